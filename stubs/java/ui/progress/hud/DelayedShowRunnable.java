// Stand-in for the progress HUD library's delayed show: shows the HUD when its grace time ends,
// unless it was dismissed meanwhile.
package ui.progress.hud;

public class DelayedShowRunnable implements Runnable {
    private final ProgressHud hud;

    public DelayedShowRunnable(ProgressHud hud) {
        this.hud = hud;
    }

    @Override
    public void run() {
        if (!hud.finished) {
            hud.progressDialog.show();
        }
    }
}
