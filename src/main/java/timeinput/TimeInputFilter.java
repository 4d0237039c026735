/*
 * Limits a time field to one separator: a typed ':' or '.' is discarded when the field already
 * holds either, and multi-character input must pass hasAtMostChar for each.
 */
package timeinput;

import android.text.InputFilter;
import android.text.Spanned;

import app.datetime.StringUtils;

public class TimeInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.toString();
        String destString = dest.toString();
        if (input.equals(":") && (destString.contains(":") || destString.contains("."))) {
            return "";
        } else if (input.equals(".") && (destString.contains(".") || destString.contains(":"))) {
            return "";
        } else if (!StringUtils.hasAtMostChar(input, ":".charAt(0), 1)) {
            return "";
        } else if (!StringUtils.hasAtMostChar(input, ".".charAt(0), 1)) {
            return "";
        }

        // Returning null keeps the insertion as typed; the empty strings above drop it.
        return null;

    }
}
