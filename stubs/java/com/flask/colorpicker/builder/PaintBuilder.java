// Stand-in for the colour picker library's paint builder; its PaintHolder holds an anti-aliased
// Paint in paint, or the one given.
package com.flask.colorpicker.builder;

import android.graphics.Paint;

public class PaintBuilder {
    public static class PaintHolder {
        public final Paint paint;

        public PaintHolder(Paint paint) {
            this.paint = paint != null ? paint : new Paint(Paint.ANTI_ALIAS_FLAG);
        }
    }
}
