/*
 * Pairs a display text with a value. toString returns the text so adapters show it, and returns
 * null if the text was never set.
 */
package common;

/** A spinner entry: the text shown and the value sent. */
public class Spinner_text_value {

    private String text;
    private String value;

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return text;
    }
}
