// Stand-in for the colour picker library's simple renderer: even dots.
package com.flask.colorpicker.renderer;

public class SimpleColorWheelRenderer extends ColorWheelRenderer {
    @Override
    protected float dotRadius(float s, float step) {
        return step * 0.45f;
    }
}
