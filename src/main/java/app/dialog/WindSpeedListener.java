package app.dialog;

/**
 * Receives the chosen value; WindSpeedDialog only ever sends 0, 1 or 2.
 */
public interface WindSpeedListener {
    void onSpeedSelected(int speed);
}
