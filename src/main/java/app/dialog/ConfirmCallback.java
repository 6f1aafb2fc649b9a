package app.dialog;

/**
 * Marker type for a ConfirmDialog's listener; see ActivityApp.ActionHandler.ConfirmListener.
 */
public interface ConfirmCallback {
}
