/*
 * Reports a text change and a numeric value change to one listener.
 */
package app.island;

public interface  TextValueListener {
    void onTextChanged(String content);

    void onValueChanged(long value);
}
