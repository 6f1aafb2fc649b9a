/*
 * Reports seek drag start, position changes and release.
 */
package app.island;

import android.view.View;

public interface SeekListener {

    void onSeekChanged(View rootView, long pos);

    void onSeekReleased(View rootView, long pos);

    void onSeekStarted();

}
