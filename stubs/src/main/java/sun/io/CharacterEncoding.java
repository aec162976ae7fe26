// Stand-in for the JDK's removed sun.io.CharacterEncoding: the Java name of a character encoding alias.
package sun.io;

import java.nio.charset.Charset;

public class CharacterEncoding {
    /** The canonical Java name of the encoding, or null when the JDK knows no such encoding. */
    public static String aliasName(String name) {
        try {
            return Charset.isSupported(name) ? Charset.forName(name).name() : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
