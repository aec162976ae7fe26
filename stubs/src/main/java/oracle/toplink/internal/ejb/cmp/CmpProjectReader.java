// Stand-in for the object-relational persistence framework (a host product that cannot be had here): reads a project from the XML that XMLProjectWriter writes.
package oracle.toplink.internal.ejb.cmp;

import java.io.InputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import oracle.toplink.mappings.*;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.sessions.Project;
import oracle.toplink.tools.schemaframework.FieldDefinition;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parses the whole stream with DOM and builds a Project from the first login element and every
 * descriptor element; any mapping kind other than the two foreign-reference kinds and
 * SerializedObjectMapping becomes a plain DirectToFieldMapping, and any failure is rethrown as a
 * ValidationException.
 */
public class CmpProjectReader {
    private final InputStream in;
    private final CmpDom dom;
    private final ClassLoader loader;

    public CmpProjectReader(InputStream in, CmpDom dom, ClassLoader loader) {
        this.in = in;
        this.dom = dom;
        this.loader = loader;
    }

    private Class load(String name) throws ClassNotFoundException {
        // An empty attribute or the text "null" gives no class, and classes are looked up without
        // being initialized.
        return name == null || name.isEmpty() || name.equals("null") ? null : Class.forName(name, false, loader);
    }

    public Project readProject() {
        if (in == null) throw new oracle.toplink.exceptions.ValidationException("The module has no deployed mapping descriptor", null);
        try {
            Element root = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().parse(in).getDocumentElement();
            Project p = new Project();
            p.setName(root.getAttribute("name"));
            NodeList logins = root.getElementsByTagName("login");
            if (logins.getLength() > 0) {
                Element l = (Element) logins.item(0);
                if (l.hasAttribute("sequence-table")) p.getLogin().setSequenceTableName(l.getAttribute("sequence-table"));
                if (l.hasAttribute("platform-class")) p.getLogin().setPlatformClassName(l.getAttribute("platform-class"));
            }
            NodeList ds = root.getElementsByTagName("descriptor");
            for (int i = 0; i < ds.getLength(); i++) {
                Element e = (Element) ds.item(i);
                Descriptor d = new Descriptor();
                d.setJavaClass(load(e.getAttribute("class")));
                for (String t : e.getAttribute("tables").split(",")) if (!t.isEmpty()) d.addTableName(t);
                NodeList ms = e.getElementsByTagName("mapping");
                for (int j = 0; j < ms.getLength(); j++) {
                    Element m = (Element) ms.item(j);
                    String kind = m.getAttribute("kind");
                    DatabaseMapping mapping;
                    if (kind.equals("OneToOneMapping") || kind.equals("OneToManyMapping")) {
                        ForeignReferenceMapping r = kind.equals("OneToOneMapping") ? new OneToOneMapping() : new OneToManyMapping();
                        r.setReferenceClass(load(m.getAttribute("reference-class")));
                        mapping = r;
                    } else {
                        DirectToFieldMapping f = kind.equals("SerializedObjectMapping") ? new SerializedObjectMapping() : new DirectToFieldMapping();
                        f.setFieldName(m.getAttribute("field"));
                        mapping = f;
                    }
                    mapping.setAttributeName(m.getAttribute("attribute"));
                    mapping.setIsPrimaryKey("true".equals(m.getAttribute("primary-key")));
                    d.addMapping(mapping);
                }
                NodeList fs = e.getElementsByTagName("field");
                for (int j = 0; j < fs.getLength(); j++) {
                    Element fe = (Element) fs.item(j);
                    FieldDefinition fd = new FieldDefinition(fe.getAttribute("name"), fe.getAttribute("type"));
                    fd.setSize(Integer.parseInt(fe.getAttribute("size")));
                    fd.setIsPrimaryKey("true".equals(fe.getAttribute("primary-key")));
                    if (fd.isPrimaryKey()) d.addPrimaryKeyFieldName(fd.getName());
                    d.getFields().add(fd);
                }
                p.addDescriptor(d);
            }
            return p;
        } catch (Exception e) {
            throw new oracle.toplink.exceptions.ValidationException("Cannot read the mapping descriptor: " + e.getMessage(), e);
        }
    }
}
