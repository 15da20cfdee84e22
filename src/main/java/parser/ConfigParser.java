/*
 * Turns config text into a VpnProfile in two steps. parse collects each line's words as a
 * directive and the text of each tagged block. toProfile then reads the port and proto defaults
 * and builds one remote entry for each remote line. Several parse calls add to the same
 * collections before toProfile runs.
 */
package parser;

import de.blinkt.openvpn.core.ConfigParseException;

import profile.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads OpenVPN config text: one directive a line, '#' and ';' comments, inline blocks. */
public final class ConfigParser {
    public final int version;
    /**
     * One word list per directive line, in file order. A list is never empty, because blank lines
     * are skipped and a trimmed line starts with a non-space character.
     */
    private final List<List<String>> directives = new ArrayList<>();
    /**
     * Block text by tag; a later block with the same tag replaces the earlier one.
     */
    private final Map<String, String> inline = new LinkedHashMap<>();

    public ConfigParser(int version) {
        this.version = version;
    }

    public void parse(Reader reader) throws IOException, ConfigParseException {
        BufferedReader lines = new BufferedReader(reader);
        for (String line; (line = lines.readLine()) != null; ) {
            line = line.trim();
            // Comments count only at the start of a line after trimming; a '#' later in the line
            // stays part of a word.
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) continue;
            // A line such as <ca> opens a block. Every following line up to the exact </ca> line
            // is taken raw, with no trimming and no comment skipping.
            if (line.startsWith("<") && line.endsWith(">")) {
                String tag = line.substring(1, line.length() - 1);
                StringBuilder block = new StringBuilder();
                // The closing tag must be the whole line as read, with no spaces around it;
                // otherwise reading goes on to the end of input and throws.
                for (String inner; !("</" + tag + ">").equals(inner = lines.readLine()); ) {
                    if (inner == null) throw new ConfigParseException("missing </" + tag + ">");
                    // Each line keeps a trailing newline: block lines a and b give "a\nb\n".
                    block.append(inner).append('\n');
                }
                inline.put(tag, block.toString());
            } else {
                directives.add(words(line));
            }
        }
    }

    /** The words of a line; double quotes keep spaces, a backslash escapes. */
    private static List<String> words(String line) throws ConfigParseException {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            // A backslash takes the next character literally, even a quote or a space, so a\ b is
            // the single word "a b"; a lone backslash at the end stays as itself.
            if (c == '\\' && i + 1 < line.length()) {
                c = line.charAt(++i);
            } else if (c == '"') {
                // Quotes toggle quoting and are dropped but still start a word, so "" yields an
                // empty word and ab"c d" yields the single word abc d.
                quoted = !quoted;
                if (word == null) word = new StringBuilder();
                continue;
            } else if (!quoted && Character.isWhitespace(c)) {
                if (word != null) words.add(word.toString());
                word = null;
                continue;
            }
            if (word == null) word = new StringBuilder();
            word.append(c);
        }
        if (quoted) throw new ConfigParseException("unterminated quote: " + line);
        if (word != null) words.add(word.toString());
        return words;
    }

    /**
     * Example: with port 443 and proto tcp, "remote host1 1195" gives "host1 1195 tcp" and "remote
     * host2" gives "host2 443 tcp".
     */
    public VpnProfile toProfile() {
        VpnProfile profile = new VpnProfile(inline);
        // Defaults used when the config sets no port or proto; a later port or proto line
        // overrides an earlier one.
        String port = "1194", proto = "udp";
        // A first pass fixes port and proto before any remote is read, so where they appear in the
        // file does not matter.
        for (List<String> words : directives) {
            if (words.size() > 1 && words.get(0).equals("port")) port = words.get(1);
            if (words.size() > 1 && words.get(0).equals("proto")) proto = words.get(1);
        }
        for (List<String> words : directives) {
            // get(0) needs no size check because every stored directive has at least one word. A
            // bare remote line is skipped, and words after the fourth are ignored.
            if (words.get(0).equals("remote") && words.size() > 1) {
                profile.remotes.add(words.get(1) + " " + (words.size() > 2 ? words.get(2) : port) + " " + (words.size() > 3 ? words.get(3) : proto));
            }
        }
        return profile;
    }
} /* ConfigParser */
