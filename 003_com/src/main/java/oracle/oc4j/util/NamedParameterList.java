/*
 * Holds a header's name/value pairs in order. parse fills the list from header text; put and get
 * change and read single pairs, with byte arrays stored as base64 text. toString writes the pairs
 * back in insertion order.
 */
package oracle.oc4j.util;

import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The name=value list of an HTTP authentication header (e.g. KeyExchange key=..., username=...).
 * Values are quoted when written; binary values are base64.
 */
public class NamedParameterList {
    /**
     * Re-putting a name replaces its value but keeps its original position.
     */
    private final Map values = new LinkedHashMap();

    public static NamedParameterList create() {
        return new NamedParameterList();
    }

    /** Reads the pairs of a header; a leading word without "=" (the scheme) is skipped. */
    public static NamedParameterList parse(String header) {
        NamedParameterList list = new NamedParameterList();
        String s = header.trim();
        int firstEq = s.indexOf('=');
        int firstSpace = s.indexOf(' ');
        // The first word is dropped only when a space comes before the first '='. Example:
        // "KeyExchange key=abc" has its space at 11 and '=' at 15, leaving "key=abc". In "a=b c=d"
        // the '=' comes first, so nothing is dropped.
        if (firstSpace > 0 && (firstEq < 0 || firstSpace < firstEq)) s = s.substring(firstSpace + 1);
        int i = 0;
        while (i < s.length()) {
            while (i < s.length() && (s.charAt(i) == ',' || Character.isWhitespace(s.charAt(i)))) i++;
            int eq = s.indexOf('=', i);
            // Trailing text with no '=' is ignored.
            if (eq < 0) break;
            String name = s.substring(i, eq).trim();
            i = eq + 1;
            String value;
            // A quoted value runs to the next quote, so commas inside it are kept: a="x,y", b=z
            // gives a = x,y. An unclosed quote runs to the end of the text.
            if (i < s.length() && s.charAt(i) == '"') {
                int end = s.indexOf('"', i + 1);
                if (end < 0) end = s.length();
                value = s.substring(i + 1, end);
                i = end + 1;
            } else {
                int end = s.indexOf(',', i);
                if (end < 0) end = s.length();
                value = s.substring(i, end).trim();
                // i stays on the comma, and the loop's separator skip steps past it.
                i = end;
            }
            // When a name appears twice, the later value wins.
            list.values.put(name, value);
        }
        return list;
    }

    public String get(String name) {
        return (String) values.get(name);
    }

    /**
     * Returns null when the name is absent; the decoder throws IllegalArgumentException on text
     * that is not base64.
     */
    public byte[] getBase64Decoded(String name) {
        String value = get(name);
        return value == null ? null : Base64.getDecoder().decode(value);
    }

    public void put(String name, String value) {
        values.put(name, value);
    }

    public void put(String name, byte[] value) {
        values.put(name, Base64.getEncoder().encodeToString(value));
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            if (sb.length() > 0) sb.append(", ");
            // Every value is written quoted, even one read unquoted: key=abc, user=bob comes out
            // as key="abc", user="bob".
            sb.append(e.getKey()).append("=\"").append(e.getValue()).append('"');
        }
        return sb.toString();
    }
}
