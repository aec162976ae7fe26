// Stand-in for the XML parser's DTD: the document type node of the JDK's DOM; one read by
// DOMParser.parseDTD also keeps its text, so that DOMParser.setDoctype can validate documents against it.
package oracle.xml.parser.v2;

import org.w3c.dom.*;

public class DTD extends XMLNode implements DocumentType {
    final byte[] text;
    final String systemId;

    DTD(Node n, byte[] text, String systemId) {
        super(n);
        this.text = text;
        this.systemId = systemId;
    }

    private DocumentType d() { return (DocumentType) node; }
    public String getName() { return d().getName(); }
    public NamedNodeMap getEntities() { return w(d().getEntities()); }
    public NamedNodeMap getNotations() { return w(d().getNotations()); }
    public String getPublicId() { return d().getPublicId(); }
    public String getSystemId() { return d().getSystemId(); }
    public String getInternalSubset() { return d().getInternalSubset(); }
}
