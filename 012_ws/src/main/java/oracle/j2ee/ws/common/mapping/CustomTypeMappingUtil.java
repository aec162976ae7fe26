/*
 * Converts custom type mappings between an oracle-webservices.xml document and CustomTypeMapping
 * objects. loadCustomTypeMappings parses the file with namespaces on, turns each type-mapping
 * element anywhere in it into one object, and resolves prefixed names through qname against the
 * namespace declarations in scope at that element. writeCustomTypeMapping does the reverse: it
 * declares a fixed prefix on the element for each namespaced name and escapes every attribute
 * value through JavaWsdlMappingWriter.esc. The two public methods share no state.
 */
package oracle.j2ee.ws.common.mapping;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.common.processor.util.IndentingWriter;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads and writes the custom type mappings of an oracle-webservices.xml file:
 * {@code <type-mapping java-class=".." xml-type="p:local" xmlns:p=".." encoding-style=".."><serializer class=".."/></type-mapping>}
 * inside {@code <type-mapping-info>}.
 */
public class CustomTypeMappingUtil {

    /** The mappings in the file; null when the file cannot be read or declares none. */
    public static CustomTypeMapping[] loadCustomTypeMappings(File file) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed both for the wildcard-namespace lookups below and for
            // lookupNamespaceURI in qname to resolve prefixes.
            f.setNamespaceAware(true);
            Element root = f.newDocumentBuilder().parse(file).getDocumentElement();
            // Matches type-mapping elements in any namespace and at any depth, in document order,
            // so both a namespaced file and an unqualified one are read.
            NodeList nl = root.getElementsByTagNameNS("*", "type-mapping");
            List out = new ArrayList();
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                CustomTypeMapping m = new CustomTypeMapping();
                m.setJavaClassName(e.getAttribute("java-class"));
                // A missing xml-type attribute gives an empty string, which qname turns into a
                // null QName.
                m.setXmlTypeQname(qname(e, e.getAttribute("xml-type")));
                if (e.hasAttribute("xml-element")) m.setXmlElementQname(qname(e, e.getAttribute("xml-element")));
                if (e.hasAttribute("encoding-style")) m.setEncodingStyle(e.getAttribute("encoding-style"));
                NodeList ser = e.getElementsByTagNameNS("*", "serializer");
                // Only the first serializer descendant is used, and a missing class attribute on
                // it yields an empty string, not null.
                if (ser.getLength() > 0) m.setSerializer(((Element) ser.item(0)).getAttribute("class"));
                out.add(m);
            }
            // An empty result becomes null rather than a zero-length array, so a file with no
            // mappings and an unreadable file look the same to the caller.
            return out.isEmpty() ? null : (CustomTypeMapping[]) out.toArray(new CustomTypeMapping[out.size()]);
        } catch (IOException | SAXException | ParserConfigurationException e) {
            // Parse, I/O and parser-setup failures are swallowed here and reported only as a null
            // result.
            return null;
        }
    }

    private static QName qname(Element scope, String value) {
        if (value == null || value.length() == 0) return null;
        int colon = value.indexOf(':');
        // An unprefixed value gets no namespace, not the default namespace in scope; for example,
        // Address gives a QName with an empty namespace URI.
        if (colon < 0) return new QName(value);
        String prefix = value.substring(0, colon);
        // For p:Address with xmlns:p in scope, this gives p's namespace URI, local part Address
        // and prefix p; an undeclared prefix yields a null URI, which QName stores as the empty
        // namespace.
        return new QName(scope.lookupNamespaceURI(prefix), value.substring(colon + 1), prefix);
    }

    public static void writeCustomTypeMapping(CustomTypeMapping[] mappings, IndentingWriter w) throws IOException {
        // Nothing is written for null or empty input, not even the type-mapping-info wrapper.
        if (mappings == null || mappings.length == 0) return;
        w.plnI("<type-mapping-info>");
        for (int i = 0; i < mappings.length; i++) {
            CustomTypeMapping m = mappings[i];
            StringBuilder sb = new StringBuilder("<type-mapping java-class=\"").append(JavaWsdlMappingWriter.esc(m.getJavaClassName())).append('"');
            // A namespaced type is written with the fixed prefix t declared on the same element,
            // as in xml-type="t:B" xmlns:t="urn:x"; the prefix that was read from the file is not
            // kept.
            if (m.getXmlTypeQname() != null && m.getXmlTypeQname().getNamespaceURI().length() > 0)
                sb.append(" xml-type=\"t:").append(JavaWsdlMappingWriter.esc(m.getXmlTypeQname().getLocalPart()))
                  .append("\" xmlns:t=\"").append(JavaWsdlMappingWriter.esc(m.getXmlTypeQname().getNamespaceURI())).append('"');
            else if (m.getXmlTypeQname() != null)
                sb.append(" xml-type=\"").append(JavaWsdlMappingWriter.esc(m.getXmlTypeQname().getLocalPart())).append('"');
            // Element names use their own prefix e, so both declarations can sit on one element
            // without clashing.
            if (m.getXmlElementQname() != null && m.getXmlElementQname().getNamespaceURI().length() > 0)
                sb.append(" xml-element=\"e:").append(JavaWsdlMappingWriter.esc(m.getXmlElementQname().getLocalPart()))
                  .append("\" xmlns:e=\"").append(JavaWsdlMappingWriter.esc(m.getXmlElementQname().getNamespaceURI())).append('"');
            else if (m.getXmlElementQname() != null)
                sb.append(" xml-element=\"").append(JavaWsdlMappingWriter.esc(m.getXmlElementQname().getLocalPart())).append('"');
            if (m.getEncodingStyle() != null) sb.append(" encoding-style=\"").append(JavaWsdlMappingWriter.esc(m.getEncodingStyle())).append('"');
            // Without a serializer the element closes itself; otherwise it is opened with plnI and
            // closed with pOln around the single serializer line, the same pairing used for
            // type-mapping-info.
            if (m.getSerializer() == null) {
                w.pln(sb.append("/>").toString());
            } else {
                w.plnI(sb.append('>').toString());
                w.pln("<serializer class=\"" + JavaWsdlMappingWriter.esc(m.getSerializer()) + "\"/>");
                w.pOln("</type-mapping>");
            }
        }
        w.pOln("</type-mapping-info>");
    }
}
