/*
 * trimmed converts the text to a String before trimming it. removePrefix strips the prefix once;
 * for example, "aab" minus "a" gives "ab".
 */
package text;

public abstract class StringHelpers {
    public static final CharSequence trimmed(CharSequence text) {
        return text.toString().trim();
    }

    public static final String removePrefix(String text, String prefix) {
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }
} /* StringHelpers */
