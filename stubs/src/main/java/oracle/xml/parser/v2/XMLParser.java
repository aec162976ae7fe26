// Stand-in for the XML parser's XMLParser: tells which parser does the work (the JDK's).
package oracle.xml.parser.v2;

public class XMLParser {
    /**
     * This stub names the JDK's parser and Java version, unlike the real class, which gives the
     * parser's own release.
     */
    public static String getReleaseVersion() {
        Package p = javax.xml.parsers.SAXParserFactory.newDefaultInstance().getClass().getPackage();
        return "JDK XML parser " + p.getName() + " (Java " + Runtime.version() + ")";
    }
}
