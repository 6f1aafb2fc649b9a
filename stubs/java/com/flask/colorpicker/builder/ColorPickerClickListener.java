// Stand-in for the colour picker library's dialog click-listener type; its callers use no member.
package com.flask.colorpicker.builder;

public interface ColorPickerClickListener {
}
