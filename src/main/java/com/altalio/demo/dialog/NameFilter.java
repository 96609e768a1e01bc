/*
 * An InputFilter for name fields. It rejects an insertion outright if the insertion has any
 * character outside a whitelist of Unicode ranges, or has any of a set of reserved punctuation
 * marks. Otherwise it caps the text by a weighted length in which characters up to 0xFF count 1
 * and all others count 3. It returns "" to reject, a shortened sequence when the cap is exceeded,
 * or the source unchanged. Any exception also rejects the input.
 */
package com.altalio.demo.dialog;

import android.text.InputFilter;
import android.text.Spanned;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameFilter implements InputFilter {
    /**
     * This is a negated class, so a match means the input holds a character outside the listed
     * ranges (CR and LF are allowed).
     */
    Pattern emoji = Pattern.compile("[^\\u0020-\\u007E\\u00A0-\\u00BE\\u2E80-\\uA4CF\\uF900-\\uFAFF\\uFE30-\\uFE4F\\uFF00-\\uFFEF\\u0080-\\u009F\\u2000-\\u201f\r\n]");
    int maxLen;
    /**
     * A single occurrence of any of these characters in the inserted text rejects the whole
     * insertion.
     */
    Pattern pattern = Pattern.compile("[|`''<>/”“’？*:?\"\\\\]");

    public NameFilter(int maxLen) {
        this.maxLen = maxLen;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        int cn = 0;

        try {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }

            if (source.equals("\\") || source.equals("'")) {
                return "";
            }
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.find()) {
                return "";
            }

            cn = dest.toString().getBytes(StandardCharsets.UTF_8).length;

            int sourceSize = source.toString().getBytes(StandardCharsets.UTF_8).length;

            // Characters up to 0xFF count as one byte, all others as three
            int index = 0;
            int enCh = 0;
            // Dest is counted except for the range being replaced. The loop stops as soon
            // as the count passes maxLen.
            while (enCh <= maxLen && index < dest.length()) {
                if (index >= dstart && index < dend) {
                    index++;
                    continue;
                }
                if ((dest.charAt(index++) & 0xFFFF) <= 0xFF) {
                    enCh++;
                } else {
                    enCh += 3;
                }

            }
            // The remaining text alone already passes the cap, so the prefix of dest before the
            // character that crossed it becomes the replacement. For example, with maxLen 4 and
            // dest "ab中", the count goes 1, 2, 5, index ends at 3, and "ab" is returned.
            if (enCh > maxLen) {
                int startCh2 = index - 1;
                return dest.subSequence(0, (startCh2));
            }

            // The count continues from the existing text
            index = 0;
            // Example: maxLen 10 with 8 already counted. Source "x中" goes to 9 and then 12, index
            // is 2, and only "x" is kept.
            while (enCh <= maxLen && index < source.length()) {
                if ((source.charAt(index++) & 0xFFFF) <= 0xFF) {
                    enCh++;
                } else {
                    enCh += 3;
                }
            }

            if (enCh > maxLen) {
                return source.subSequence(0, (index - 1));
            } else {
                // A deletion (empty source over a non-empty range) returns an empty slice of dest,
                // so it goes through. Any other input that fits is accepted as typed.
                return source.length() < 1 && dend - dstart >= 1 ? dest.subSequence(dstart, dstart) : source;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
