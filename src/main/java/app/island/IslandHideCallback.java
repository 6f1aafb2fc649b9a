/*
 * EventCardView calls it once the hide animation has ended and the card is gone.
 */
package app.island;

public interface IslandHideCallback {

    void onHide();
}
