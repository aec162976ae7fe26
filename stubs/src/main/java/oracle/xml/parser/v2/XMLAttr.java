// Stand-in for the XML parser's XMLAttr: an attribute node of the JDK's DOM.
package oracle.xml.parser.v2;

import org.w3c.dom.*;

public class XMLAttr extends XMLNode implements Attr {
    XMLAttr(Node n) { super(n); }

    private Attr a() { return (Attr) node; }
    public String getName() { return a().getName(); }
    public boolean getSpecified() { return a().getSpecified(); }
    public String getValue() { return a().getValue(); }
    public void setValue(String v) { a().setValue(v); }
    public Element getOwnerElement() { return w(a().getOwnerElement()); }
    public TypeInfo getSchemaTypeInfo() { return a().getSchemaTypeInfo(); }
    public boolean isId() { return a().isId(); }
}
