// Stand-in for the XML parser's XMLPrintDriver: prints documents as XML text to a stream.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;

public class XMLPrintDriver {
    private final OutputStream out;

    public XMLPrintDriver(OutputStream out) { this.out = out; }

    public void printDocument(XMLDocument doc) throws IOException {
        doc.print(out);
        out.flush();
    }
}
