/*
 * Wraps a string in a new StringBuilder for further appending.
 */
package app.shared.text.helper;

public class StringUtils {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }
}
