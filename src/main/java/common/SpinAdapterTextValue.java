/*
 * Adds nothing to ArrayAdapter: the shown text comes from Spinner_text_value.toString, and
 * getValue stays available for sending.
 */
package common;

import android.content.Context;
import android.widget.ArrayAdapter;

/** Shows each entry's text in the spinner and its drop-down. */
public class SpinAdapterTextValue extends ArrayAdapter<Spinner_text_value> {

    public SpinAdapterTextValue(Context context, int resource, Spinner_text_value[] values) {
        super(context, resource, values);
    }
}
