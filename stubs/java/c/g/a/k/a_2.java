// Stand-in for the colour picker library's dialog click-listener type; its callers use no member.
package c.g.a.k;

public interface a_2 {
}
