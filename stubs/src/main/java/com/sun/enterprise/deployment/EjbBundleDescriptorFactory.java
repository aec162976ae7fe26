// Stand-in for the reference implementation's EjbBundleDescriptorFactory: reads the entity beans and their declared queries from an ejb-jar.xml with the JDK's DOM parser.
package com.sun.enterprise.deployment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;

public class EjbBundleDescriptorFactory {

    public static EjbBundleDescriptor makeEjbBundleDescriptor(Object owner, InputStream in,
                                                              EntityResolver resolver, boolean validating) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        dbf.setValidating(validating);
        DocumentBuilder db = dbf.newDocumentBuilder();
        if (resolver != null) db.setEntityResolver(resolver);
        Element root = db.parse(in).getDocumentElement();
        EjbBundleDescriptor bundle = new EjbBundleDescriptor();
        for (Element entity : children(root, "enterprise-beans", "entity")) {
            EjbCMPEntityDescriptor ejb = new EjbCMPEntityDescriptor(text(entity, "ejb-name"), text(entity, "ejb-class"), bundle);
            for (Element query : children(entity, "query")) {
                Element qm = children(query, "query-method").get(0);
                List params = new ArrayList();
                for (Element p : children(qm, "method-params", "method-param")) params.add(p.getTextContent().trim());
                ejb.getPersistenceDescriptor().addQuery(new QueryDescriptor(text(qm, "method-name"), params, text(query, "ejb-ql")));
            }
            bundle.addEjb(ejb);
        }
        return bundle;
    }

    /** Child elements reached from parent along the path of local names. */
    private static List<Element> children(Element parent, String... path) {
        List<Element> level = new ArrayList<Element>();
        level.add(parent);
        for (String name : path) {
            List<Element> next = new ArrayList<Element>();
            for (Element e : level) {
                NodeList nl = e.getChildNodes();
                for (int i = 0; i < nl.getLength(); i++) {
                    Node n = nl.item(i);
                    String ln = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
                    if (n instanceof Element && name.equals(ln)) next.add((Element) n);
                }
            }
            level = next;
        }
        return level;
    }

    private static String text(Element parent, String name) {
        List<Element> l = children(parent, name);
        return l.isEmpty() ? null : l.get(0).getTextContent().trim();
    }
}
