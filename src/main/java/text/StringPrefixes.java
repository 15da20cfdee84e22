/*
 * Tests for a prefix, optionally ignoring case. An empty prefix always matches.
 */
package text;

public abstract class StringPrefixes {
    public static final boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
} /* StringPrefixes */
