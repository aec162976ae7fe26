// Stand-in for the globalization library's NLSLocale: maps Java charset names to IANA names
// with the JDK's Charset registry.
package oracle.gss.util;

import java.nio.charset.Charset;

public class NLSLocale {
    private static final NLSLocale INSTANCE = new NLSLocale();

    public static NLSLocale getInstance() {
        return INSTANCE;
    }

    /** The IANA (preferred MIME) name of the charset named in the given naming style; unknown names come back as given. */
    public String getIANACharset(int style, String name) {
        // The style argument is ignored in this stub, so the name is always read as a Java charset
        // name, unlike the library, which reads it in the given naming style.
        try {
            return Charset.forName(name).name();
        } catch (RuntimeException e) {
            return name;
        }
    }
}
