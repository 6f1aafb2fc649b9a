// Stand-in for the colour picker library's flower renderer: dots growing from the centre outward.
package com.flask.colorpicker.renderer;

public class FlowerColorWheelRenderer extends ColorWheelRenderer {
    @Override
    protected float dotRadius(float s, float step) {
        return step * (0.2f + 0.4f * s);
    }
}
