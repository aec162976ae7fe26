/*
 * Copies a WSDL into one directory and, as the two constructor flags allow, the WSDL and schema
 * documents it references, recursing through each copied document. localizeExt sets up the state
 * shared by one run: a map from each source URL to its local file name, and the list of files
 * written. copy parses a document, has rewrite copy each referenced document and replace the
 * attribute with the returned local name, then serializes the edited DOM. A URL is recorded before
 * its document is read, so a reference cycle stops at the recorded name instead of recursing
 * again.
 */
package oracle.j2ee.ws.common.wsdl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.wsdl.WSDLException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Copies a WSDL to a local directory together with the documents it imports: WSDL imports
 * (wsdl:import location) and/or schema imports and includes (xsd:import / xsd:include
 * schemaLocation), recursively, rewriting each reference to the local copy's file name.
 */
public class WSDLImportLocalizer {
    private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";
    private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

    /**
     * Fixed at construction: whether wsdl:import locations are followed, and whether xsd:import
     * and xsd:include schemaLocations are; a false flag leaves those references exactly as
     * written.
     */
    private final boolean m_wsdlImports;
    private final boolean m_schemaImports;

    public WSDLImportLocalizer(boolean wsdlImports, boolean schemaImports) {
        m_wsdlImports = wsdlImports;
        m_schemaImports = schemaImports;
    }

    /** Localizes wsdl into outdir; fileName names the main copy (the WSDL's own name when null). Returns the main copy. */
    public File localize(URL wsdl, File outdir, String fileName) throws WSDLException {
        // Index 0 is the main copy because copy adds its target to the list before it recurses
        // into any import.
        return localizeExt(wsdl, outdir, fileName)[0];
    }

    /** Like localize, returning every file written, the main WSDL first. */
    public File[] localizeExt(URL wsdl, File outdir, String fileName) throws WSDLException {
        outdir.mkdirs();
        Map done = new HashMap();
        List files = new ArrayList();
        copy(wsdl, outdir, fileName, done, files);
        return (File[]) files.toArray(new File[files.size()]);
    }

    /**
     * Returns the local file name for url. The name goes into done before parsing, so a document
     * reached again answers with that name without being read twice. files gets targets in
     * preorder, parents before their imports, while the files on disk are written children first,
     * because a parent is saved only after rewrite returns.
     */
    private String copy(URL url, File outdir, String fileName, Map done, List files) throws WSDLException {
        String key = url.toString();
        if (done.containsKey(key)) return (String) done.get(key);
        String name = fileName != null ? fileName : localName(url, done);
        done.put(key, name);
        File target = new File(outdir, name);
        files.add(target);
        try {
            Document doc;
            try (InputStream in = url.openStream()) {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                // External general and parameter entities, external DTD loading and XInclude are
                // all off, so parsing reads only the referenced document; the URL string is passed
                // as the system id.
                f.setFeature("http://xml.org/sax/features/external-general-entities", false);
                f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                f.setXIncludeAware(false);
                doc = f.newDocumentBuilder().parse(in, key);
            }
            if (m_wsdlImports) rewrite(doc.getElementsByTagNameNS(WSDL_NS, "import"), "location", url, outdir, done, files);
            if (m_schemaImports) {
                rewrite(doc.getElementsByTagNameNS(XSD_NS, "import"), "schemaLocation", url, outdir, done, files);
                rewrite(doc.getElementsByTagNameNS(XSD_NS, "include"), "schemaLocation", url, outdir, done, files);
            }
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            try (FileOutputStream out = new FileOutputStream(target)) {
                t.transform(new DOMSource(doc), new StreamResult(out));
            }
        } catch (WSDLException e) {
            throw e;
        } catch (Exception e) {
            throw new WSDLException(WSDLException.OTHER_ERROR, "Cannot copy " + key + ": " + e.getMessage(), e);
        }
        return name;
    }

    private void rewrite(NodeList refs, String attr, URL base, File outdir, Map done, List files) throws Exception {
        for (int i = 0; i < refs.getLength(); i++) {
            Element e = (Element) refs.item(i);
            String loc = e.getAttribute(attr);
            // A missing attribute reads as empty and is left alone; any other value is resolved
            // against the current document's URL, so a relative location such as
            // ../common/types.xsd works.
            if (loc.length() == 0) continue;
            e.setAttribute(attr, copy(new URL(base, loc), outdir, null, done, files));
        }
    }

    /** The document's own file name, made unique among the files already written. */
    private static String localName(URL url, Map done) {
        String path = url.getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.length() == 0) name = "imported.xml";
        String stem = name.indexOf('.') < 0 ? name : name.substring(0, name.lastIndexOf('.'));
        String ext = name.indexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
        String candidate = name;
        // Example: a second types.xsd from another directory becomes types1.xsd and a third
        // types2.xsd; a.b.xsd becomes a.b1.xsd, a dotless name such as schema becomes schema1, and
        // a path ending in a slash starts from imported.xml.
        for (int n = 1; done.containsValue(candidate); n++) candidate = stem + n + ext;
        return candidate;
    }
}
