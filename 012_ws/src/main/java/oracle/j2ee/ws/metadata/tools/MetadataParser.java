/*
 * The whole tag text is parsed eagerly in the constructor, so any syntax error surfaces there as a
 * MetadataParseException. The resulting members are then read in order through hasMoreComponents
 * and nextComponent. A single position, held in a one-element array so the static helpers skip and
 * value can advance it, walks the text once.
 */
package oracle.j2ee.ws.metadata.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the text of an annotation tag into members: {@code name=value} pairs where a value is a
 * word, a double-quoted string (quotes kept, backslash escapes the next character) or a braced,
 * comma-separated list of such values. Parentheses around the whole list and commas between the
 * pairs are allowed.
 */
public class MetadataParser {
    private final List m_components = new ArrayList();
    private int m_next;

    public MetadataParser(String text) throws MetadataParseException {
        String s = text.trim();
        // Only one outer pair is stripped, and only when the trimmed text starts with '('; such
        // text must then end with ')'.
        if (s.startsWith("(")) {
            if (!s.endsWith(")")) throw new MetadataParseException("Missing ')' in: " + text);
            s = s.substring(1, s.length() - 1);
        }
        int[] pos = {0};
        while (true) {
            // Commas and whitespace before a member are skipped, so separators, trailing commas
            // and empty text raise no error; empty text yields no components.
            skip(s, pos, ",");
            if (pos[0] >= s.length()) break;
            int start = pos[0];
            while (pos[0] < s.length() && Character.isJavaIdentifierPart(s.charAt(pos[0]))) pos[0]++;
            String name = s.substring(start, pos[0]);
            if (name.length() == 0) throw new MetadataParseException("Member name expected at '" + s.substring(start) + "'");
            skip(s, pos, "");
            if (pos[0] >= s.length() || s.charAt(pos[0]) != '=')
                throw new MetadataParseException("'=' expected after member '" + name + "'");
            pos[0]++;
            skip(s, pos, "");
            List values = new ArrayList();
            if (pos[0] < s.length() && s.charAt(pos[0]) == '{') {
                pos[0]++;
                while (true) {
                    // Inside braces, commas and whitespace between values are skipped, so {x,
                    // "y",} is accepted; reaching the end before '}' is an error.
                    skip(s, pos, ",");
                    if (pos[0] >= s.length()) throw new MetadataParseException("Missing '}' for member '" + name + "'");
                    if (s.charAt(pos[0]) == '}') { pos[0]++; break; }
                    values.add(value(s, pos, name));
                }
            } else {
                values.add(value(s, pos, name));
            }
            // Example: name="a\"b", roles={x, "y"} gives name with the single value "a"b" (outer
            // quotes kept, backslash dropped) and roles with the values x and "y".
            m_components.add(new Component(name, (String[]) values.toArray(new String[values.size()])));
        }
    }

    private static void skip(String s, int[] pos, String extra) {
        while (pos[0] < s.length() && (Character.isWhitespace(s.charAt(pos[0])) || extra.indexOf(s.charAt(pos[0])) >= 0)) pos[0]++;
    }

    private static String value(String s, int[] pos, String name) throws MetadataParseException {
        int start = pos[0];
        if (start >= s.length()) throw new MetadataParseException("Value expected for member '" + name + "'");
        if (s.charAt(start) == '"') {
            StringBuilder sb = new StringBuilder("\"");
            int i = start + 1;
            for (; i < s.length() && s.charAt(i) != '"'; i++) {
                // A backslash makes the next character literal, including a quote; a backslash as
                // the last character is kept, and the string is then reported unterminated.
                if (s.charAt(i) == '\\' && i + 1 < s.length()) i++;
                sb.append(s.charAt(i));
            }
            if (i >= s.length()) throw new MetadataParseException("Unterminated string for member '" + name + "'");
            pos[0] = i + 1;
            return sb.append('"').toString();
        }
        while (pos[0] < s.length() && !Character.isWhitespace(s.charAt(pos[0])) && ",}".indexOf(s.charAt(pos[0])) < 0) pos[0]++;
        return s.substring(start, pos[0]);
    }

    public boolean hasMoreComponents() { return m_next < m_components.size(); }

    /**
     * Advances the shared cursor; calling it after hasMoreComponents is false throws the list's
     * IndexOutOfBoundsException.
     */
    public Component nextComponent() { return (Component) m_components.get(m_next++); }

    /** One member of the tag: its name and its value or values as written. */
    public static class Component {
        private final String m_name;
        private final String[] m_values;

        public Component(String name, String[] values) { m_name = name; m_values = values; }

        public String getName() { return m_name; }
        public String[] getValues() { return m_values; }
    }
}
