// Stand-in for the XML-SQL utility's XSULocale: maps Java encoding names to IANA character set names.
package oracle.xml.sql;

import java.nio.charset.Charset;

public class XSULocale {
    /** The IANA name of the Java encoding (the name itself when the JDK does not know it). */
    public static String getIANACharset(String javaEncoding) {
        try {
            return Charset.forName(javaEncoding).name();
        } catch (IllegalArgumentException e) {
            return javaEncoding;
        }
    }
}
