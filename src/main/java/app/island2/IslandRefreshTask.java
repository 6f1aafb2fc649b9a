/*
 * Posted 2 s after the charging panel is drawn; it drops state 0 and rebuilds for the next state.
 */
package app.island2;

public class IslandRefreshTask implements Runnable {

    
    public final IslandController controller;

    public IslandRefreshTask(IslandController controller) {

        this.controller = controller;

    }

    @Override
    public final void run() {

        this.controller.removeState(0);

        this.controller.scheduleUpdate();

    }

}
