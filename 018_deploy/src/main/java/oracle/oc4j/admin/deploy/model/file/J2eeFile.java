/*
 * Presents a J2EE archive as a JSR-88 deployable object. The constructor opens the archive as a
 * jar, and getDDBeanRoot parses the subclass's descriptor entry into a DOM document once. The
 * inner Bean and Root classes wrap the document's elements as descriptor beans. Every lookup by
 * slash-separated element names ends in Root.find, which walks child elements step by step, and a
 * lookup that matches nothing returns null instead of an empty array. Listing and reading entries
 * use the jar opened at construction.
 */
package oracle.oc4j.admin.deploy.model.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.model.XpathListener;
import javax.enterprise.deploy.model.exceptions.DDBeanCreateException;
import javax.enterprise.deploy.shared.ModuleType;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A J2EE archive as a JSR-88 deployable object. Its standard deployment descriptor is read with
 * the JDK's DOM parser; descriptor beans are found by paths of element names ("a/b/c"),
 * relative to a bean or, starting with '/', to the document.
 */
public abstract class J2eeFile implements DeployableObject
{
    private final File archive_;
    private final JarFile jar_;
    private DDBeanRoot root_;

    protected J2eeFile(File archive) throws IOException
    {
        archive_ = archive;
        // Opening the jar here makes a file that is missing or is not a jar fail the constructor
        // with an IOException.
        jar_ = new JarFile(archive);
    }

    /** The entry holding the standard deployment descriptor of this kind of archive. */
    protected abstract String getDescriptorName();

    public abstract ModuleType getType();

    /**
     * Parses once and caches the result. Any failure becomes an IllegalStateException, since the
     * interface method declares no checked exceptions, and the cache stays empty so the next call
     * tries again.
     */
    public synchronized DDBeanRoot getDDBeanRoot()
    {
        if (root_ == null) {
            try {
                root_ = getDDBeanRoot(getDescriptorName());
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + getDescriptorName() + " of "
                                                + archive_ + ": " + e.getMessage());
            }
        }
        return root_;
    }

    /**
     * Parses the named entry afresh on each call without caching; a missing entry gives a
     * FileNotFoundException and a parse failure a DDBeanCreateException.
     */
    public DDBeanRoot getDDBeanRoot(String filename) throws FileNotFoundException, DDBeanCreateException
    {
        InputStream in = getEntry(filename);
        if (in == null)
            throw new FileNotFoundException(filename + " in " + archive_);
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            // Without namespace awareness, tag names are compared as written, prefix included.
            f.setNamespaceAware(false);
            f.setValidating(false);
            Document doc = f.newDocumentBuilder().parse(in);
            return new Root(doc, filename);
        } catch (Exception e) {
            throw new DDBeanCreateException("Cannot parse " + filename + ": " + e.getMessage());
        } finally {
            // The stream is closed whether or not the parse succeeded.
            try {
                in.close();
            } catch (IOException e) {
                // already read
            }
        }
    }

    public DDBean[] getChildBean(String xpath)
    {
        return getDDBeanRoot().getChildBean(xpath);
    }

    public String[] getText(String xpath)
    {
        return getDDBeanRoot().getText(xpath);
    }

    public Class getClassFromScope(String className)
    {
        try {
            // Each call makes a new loader over the archive, as a child of this class's loader;
            // any failure gives null.
            URLClassLoader cl = new URLClassLoader(new URL[] { archive_.toURI().toURL() },
                                                   getClass().getClassLoader());
            return cl.loadClass(className);
        } catch (Exception e) {
            return null;
        }
    }

    public String getModuleDTDVersion()
    {
        return getDDBeanRoot().getModuleDTDVersion();
    }

    public Enumeration entries()
    {
        // Copies the entry names, directory entries included, into a snapshot enumeration.
        Vector names = new Vector();
        for (Enumeration e = jar_.entries(); e.hasMoreElements();)
            names.add(((JarEntry) e.nextElement()).getName());
        return names.elements();
    }

    public InputStream getEntry(String name)
    {
        try {
            JarEntry e = jar_.getJarEntry(name);
            // Null both when the entry is absent and when it cannot be opened.
            return e == null ? null : jar_.getInputStream(e);
        } catch (IOException e) {
            return null;
        }
    }

    public String toString()
    {
        return archive_.getPath();
    }

    /** An element of a descriptor. */
    private class Bean implements DDBean
    {
        final Element element_;
        /**
         * The path this bean was found by, shared by every element that the same lookup matched.
         */
        final String xpath_;
        final Root root_;

        Bean(Element element, String xpath, Root root)
        {
            element_ = element;
            xpath_ = xpath;
            root_ = root;
        }

        public String getXpath() { return xpath_; }

        public String getText()
        {
            // The text of the element and all its descendants, trimmed.
            return element_.getTextContent().trim();
        }

        public String getId()
        {
            String id = element_.getAttribute("id");
            // DOM returns an empty string for a missing attribute, which becomes null here.
            return id.length() == 0 ? null : id;
        }

        public DDBeanRoot getRoot() { return root_; }

        public DDBean[] getChildBean(String xpath)
        {
            List found = new ArrayList();
            // An absolute path searches from the document element, and a relative one from this
            // element, with the path appended to this bean's. Example: on a bean
            // "/application/module", "web/web-uri" finds the web-uri elements under this module's
            // web children, each with the path "/application/module/web/web-uri".
            if (xpath.startsWith("/"))
                root_.find(root_.document().getDocumentElement(), xpath.substring(1), xpath, true, found);
            else
                root_.find(element_, xpath, xpath_ + "/" + xpath, false, found);
            return found.isEmpty() ? null : (DDBean[]) found.toArray(new DDBean[found.size()]);
        }

        public String[] getText(String xpath)
        {
            DDBean[] beans = getChildBean(xpath);
            if (beans == null)
                return null;
            String[] texts = new String[beans.length];
            for (int i = 0; i < beans.length; i++)
                texts[i] = beans[i].getText();
            return texts;
        }

        /** The archive is read only, so its descriptor never changes. */
        public void addXpathListener(String xpath, XpathListener l) {}

        public void removeXpathListener(String xpath, XpathListener l) {}

        public String[] getAttributeNames()
        {
            NamedNodeMap attrs = element_.getAttributes();
            String[] names = new String[attrs.getLength()];
            for (int i = 0; i < names.length; i++)
                names[i] = attrs.item(i).getNodeName();
            return names;
        }

        public String getAttributeValue(String name)
        {
            // Null tells a missing attribute apart from an empty one.
            return element_.hasAttribute(name) ? element_.getAttribute(name) : null;
        }
    }

    /** The document element of a descriptor. */
    private class Root extends Bean implements DDBeanRoot
    {
        private final Document doc_;
        private final String filename_;

        Root(Document doc, String filename)
        {
            // "this" cannot be passed to the super constructor, so the root field gets null. Root
            // overrides getRoot and getChildBean, the only readers of that field, so the null is
            // never used.
            super(doc.getDocumentElement(), "/" + doc.getDocumentElement().getTagName(), null);
            doc_ = doc;
            filename_ = filename;
        }

        Document document() { return doc_; }

        public DDBeanRoot getRoot() { return this; }

        public DDBean[] getChildBean(String xpath)
        {
            List found = new ArrayList();
            // The leading slash is optional, and either way the first step must name the document
            // element. Example: "/application/module" gives the steps application and module, so
            // the module children of an application root are returned.
            String path = xpath.startsWith("/") ? xpath.substring(1) : xpath;
            find(doc_.getDocumentElement(), path, "/" + path, true, found);
            return found.isEmpty() ? null : (DDBean[]) found.toArray(new DDBean[found.size()]);
        }

        /** Collects the elements the path leads to; a path from the document names its element first. */
        void find(Element from, String path, String xpath, boolean includesFrom, List found)
        {
            // Each step replaces the current set with the matching element children of all its
            // members, in document order, and an empty set ends with no results. A path that names
            // only the document element, like "application", skips the loop and returns that
            // element as a plain Bean.
            String[] steps = path.split("/");
            List level = new ArrayList();
            int start = 0;
            if (includesFrom) {
                if (!from.getTagName().equals(steps[0]))
                    return;
                start = 1;
            }
            level.add(from);
            for (int s = start; s < steps.length; s++) {
                List next = new ArrayList();
                for (int i = 0; i < level.size(); i++)
                    for (Node c = ((Element) level.get(i)).getFirstChild(); c != null; c = c.getNextSibling())
                        if (c instanceof Element && ((Element) c).getTagName().equals(steps[s]))
                            next.add(c);
                level = next;
            }
            for (int i = 0; i < level.size(); i++)
                found.add(new Bean((Element) level.get(i), xpath, this));
        }

        public ModuleType getType() { return J2eeFile.this.getType(); }

        public DeployableObject getDeployableObject() { return J2eeFile.this; }

        public String getModuleDTDVersion()
        {
            String v = doc_.getDocumentElement().getAttribute("version");
            // A descriptor without a version attribute reports 1.3.
            return v.length() > 0 ? v : "1.3";
        }

        public String getDDBeanRootVersion() { return getModuleDTDVersion(); }

        public String getFilename() { return filename_; }
    }
}
