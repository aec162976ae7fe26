package com.dorbevel.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;

import javax.naming.Context;
import javax.naming.NamingException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.dorbevel.io.IOUtils;
import com.dorbevel.io.LastModifiedContainer;
import com.dorbevel.naming.ContextUtils;
import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.Logger;

/**
 * Base of the configuration objects read from XML. A configuration has up to two documents:
 * the configuration (deployment) document at its URL or under getDeploymentDescriptorPath in its
 * deployment context, whose root attributes go to parseDeploymentRootNodeValue and child elements
 * to parseDeploymentMainNode; and, for archives, the standard assembly descriptor under
 * getAssemblyDescriptorPath in the archive context, going to parseRootNodeValue and parseMainNode.
 * store writes the configuration back through writeConfig.
 */
public abstract class XMLConfig extends AbstractDescribable implements EntityResolver, AttributeContainer
{
  private URL url;
  private URL archiveURL;
  private URL deploymentURL;
  private Context context;
  private Context deploymentContext;
  private String deploymentData;
  private byte[] configContent;
  private DocumentType doctype;
  private String documentEncoding = "UTF-8";
  /**
   * Created on the first getAttributes call.
   */
  private java.util.Map attributes;

  /** When the configuration file was last read (its modification time). */
  protected long lastModified;
  /** The deployment-time the deployment document carries (0 before a first deployment). */
  protected long deploymentTime;
  /**
   * True only while initDeployment runs; its finally block clears it.
   */
  protected boolean inDeploymentMode;
  protected boolean autoUnpack;
  /**
   * Set from the always-redeploy root attribute; while true, isDeployed always asks for a
   * deployment.
   */
  protected boolean alwaysRedeploy;
  protected Logger logger;

  protected XMLConfig()
  {
  }

  /**
   * Reads the document at once, so subclass hooks run before the subclass's own field
   * initializers.
   */
  protected XMLConfig(URL url) throws IOException, SAXException, InstantiationException
  {
    init(url);
  }

  // ---------------------------------------------------------------- identity and location

  public URL getURL() { return url; }
  /** Subclasses may refuse a location (hence the exception). */
  public void setURL(URL url) throws InstantiationException { this.url = url; }
  public URL getArchiveURL() { return archiveURL; }
  public void setArchiveURL(URL archiveURL) { this.archiveURL = archiveURL; }
  public Context getContext() { return context; }
  public void setContext(Context context) { this.context = context; }

  public URL getDeploymentURL()
  {
    // Falls back to the configuration URL, but getDeploymentContext derives a directory only from
    // an explicitly set deployment URL.
    return deploymentURL != null ? deploymentURL : url;
  }

  public void setDeploymentURL(URL deploymentURL)
  {
    this.deploymentURL = deploymentURL;
    // Drops the cached context so the next getDeploymentContext derives it from the new URL.
    this.deploymentContext = null;
  }

  /** Where deployment files go: the set context, else the directory of the deployment URL. */
  public Context getDeploymentContext() throws InstantiationException
  {
    if (deploymentContext == null && deploymentURL != null)
    {
      try
      {
        // A URL ending in '/' is the directory itself; otherwise "." resolves to the directory
        // holding the file. E.g. .../app/x.xml gives .../app/. The result is cached.
        URL dir = deploymentURL.getFile().endsWith("/") ? deploymentURL : new URL(deploymentURL, ".");
        deploymentContext = ContextUtils.getContext(dir, true);
      }
      catch (Exception e)
      {
        // InstantiationException takes no cause, so only the message is carried over.
        throw new InstantiationException("No deployment directory at " + deploymentURL + ": " + e.getMessage());
      }
    }
    return deploymentContext;
  }

  public void setDeploymentContext(Context deploymentContext)
  {
    this.deploymentContext = deploymentContext;
  }

  /** Whether deployment files live apart from the archive context. */
  public boolean isSeparateDeploymentContext()
  {
    Context deployment;
    try
    {
      deployment = getDeploymentContext();
    }
    catch (InstantiationException e)
    {
      // A deployment context that cannot be made counts as not separate.
      return false;
    }
    // This is an identity comparison: a distinct context object counts as separate.
    return deployment != null && deployment != context;
  }

  /** The directory of the configuration URL, as a URL string ending in '/'. */
  public String getDirectoryURLString()
  {
    if (url == null) return null;
    String s = url.toString();
    // E.g. file:/conf/server.xml gives file:/conf/.
    return s.endsWith("/") ? s : s.substring(0, s.lastIndexOf('/') + 1);
  }

  /** Path of the standard descriptor inside the archive context, or null when there is none. */
  protected String getAssemblyDescriptorPath()
  {
    return null;
  }

  /** Path of the deployment document inside the deployment context, or null when there is none. */
  public String getDeploymentDescriptorPath()
  {
    return null;
  }

  /** The name under which this configuration's deployment files are kept. */
  protected String getDefaultDeploymentSubname()
  {
    return getName();
  }

  // ---------------------------------------------------------------- reading

  /** Reads the configuration document at url. */
  public void init(URL url) throws InstantiationException, IOException
  {
    // setURL comes first, so a refused location stops the read before anything is parsed. reset
    // then clears values from an earlier read.
    setURL(url);
    reset();
    byte[] content = IOUtils.getContent(url);
    // The whole file is read as a deployment document, so its root attributes go to the deployment
    // hooks.
    parseDocument(content, url.toString(), true);
    // The file time is recorded before postInit, so postInit does not record it again.
    initLastModifieds();
    postInit();
  }

  /** Reads the archive's assembly descriptor (when it has one). */
  public void init() throws InstantiationException
  {
    reset();
    String path = getAssemblyDescriptorPath();
    if (context != null && path != null)
    {
      Object content;
      try
      {
        // Archive files come back from the context as byte arrays; any other value is refused.
        content = context.lookup(path);
      }
      catch (NamingException e)
      {
        throw new InstantiationException("No " + path + " found in " + getName());
      }
      if (!(content instanceof byte[])) throw new InstantiationException(path + " in " + getName() + " is not a file");
      // Kept for getConfigContent.
      configContent = (byte[]) content;
      // An assembly parse, so it also sets the doctype and the encoding.
      parseDocument(configContent, path, false);
    }
    else if (isDescriptorOnly())
    {
      // the file itself is the deployment document; a missing one leaves the defaults
      try
      {
        parseDocument(IOUtils.getContent(url), url.toString(), true);
      }
      catch (java.io.FileNotFoundException e)
      {
        // nothing configured yet
      }
      catch (IOException e)
      {
        throw new InstantiationException("Error reading " + url + ": " + e.getMessage());
      }
    }
    initLastModifieds();
    // a deployment document still to be read runs postInit at the end of initDeployment
    if (getDeploymentDescriptorPath() == null || isDescriptorOnly()) postInit();
  }

  /** A configuration that is one deployment document: an .xml file with no archive context. */
  protected boolean isDescriptorOnly()
  {
    return context == null && url != null && url.getFile().endsWith(".xml");
  }

  /** Stores the deployment document given as text; initDeployment reads it in place of a file. */
  public void setDeploymentData(String data)
  {
    deploymentData = data;
  }

  /**
   * Reads the deployment document (given data, or the file under the deployment path) and tells
   * why a deployment is due: a reason, or null when the last one is current.
   */
  public String initDeployment() throws InstantiationException
  {
    // The finally block clears this on every exit, including the early return.
    inDeploymentMode = true;
    try
    {
      byte[] content = null;
      // Given data takes precedence over any stored file; it reaches the parser as UTF-8 bytes.
      if (deploymentData != null) content = deploymentData.getBytes("UTF-8");
      else if (isDescriptorOnly()) return isDeployed(); // init read it already
      else
      {
        String path = getDeploymentDescriptorPath();
        Context target = getDeploymentContext();
        if (path != null && target != null)
        {
          try
          {
            Object value = target.lookup(path);
            // A value that is not a byte array, or a failed lookup, counts as no previous
            // deployment.
            if (value instanceof byte[]) content = (byte[]) value;
          }
          catch (NamingException e)
          {
            content = null;
          }
        }
      }
      if (content == null)
      {
        // a first deployment takes the descriptor packed in the archive, when there is one
        content = getPackedDeploymentDescriptor();
        // Without a packed descriptor the defaults stay; either way a deployment is reported as
        // due.
        if (content != null) parseDocument(content, getDeploymentDescriptorPath(), true);
        postInit();
        return "no previous deployment found";
      }
      parseDocument(content, getDeploymentDescriptorPath(), true);
      postInit();
      // A stored document carries deployment-time, which isDeployed compares with the assembly
      // descriptor's time.
      return isDeployed();
    }
    catch (IOException e)
    {
      throw new InstantiationException("Error reading deployment of " + getName() + ": " + e.getMessage());
    }
    finally
    {
      inDeploymentMode = false;
    }
  }

  /** The deployment document packed in the archive under getDefaultDeploymentSubname(), or null. */
  private byte[] getPackedDeploymentDescriptor()
  {
    String path = getDeploymentDescriptorPath();
    String subname = getDefaultDeploymentSubname();
    if (context == null || path == null || subname == null) return null;
    // The subname is prefixed unless the path already starts with it: path "a/b.xml" with subname
    // "s" gives "s/a/b.xml".
    if (!path.startsWith(subname + "/")) path = subname + "/" + path;
    try
    {
      Object value = context.lookup(path);
      return value instanceof byte[] ? (byte[]) value : null;
    }
    catch (NamingException e)
    {
      return null;
    }
  }

  /** A reason to deploy again (descriptor newer than the last deployment, always-redeploy), or null. */
  public String isDeployed() throws InstantiationException
  {
    // Checked first, so it wins even over a current deployment. A deploymentTime of 0 means no
    // deployment-time was read.
    if (alwaysRedeploy) return "always-redeploy is set";
    if (deploymentTime == 0) return "never deployed";
    if (context instanceof LastModifiedContainer && getAssemblyDescriptorPath() != null)
    {
      try
      {
        // Only a container that reports modification times is checked; only a strictly newer
        // descriptor counts as changed.
        if (getAssemblyDescriptorLastModified((LastModifiedContainer) context) > deploymentTime)
          return getAssemblyDescriptorPath() + " changed";
      }
      catch (IOException e)
      {
        // A failed check asks for a deployment rather than assuming the old one is current.
        return "could not check " + getAssemblyDescriptorPath() + ": " + e.getMessage();
      }
    }
    return null;
  }

  protected long getAssemblyDescriptorLastModified(LastModifiedContainer container) throws IOException
  {
    return container.getLastModified(getAssemblyDescriptorPath());
  }

  private void parseDocument(byte[] content, String systemId, boolean deployment) throws InstantiationException
  {
    try
    {
      InputSource source = new InputSource(new ByteArrayInputStream(content));
      source.setSystemId(systemId);
      Document document = XMLUtils.getDocument(source, null, this, false);
      if (!deployment)
      {
        // Only the assembly descriptor sets the doctype and encoding; without an XML declaration
        // the encoding keeps its previous value.
        doctype = document.getDoctype();
        if (document.getXmlEncoding() != null) documentEncoding = document.getXmlEncoding();
      }
      Node root = document.getDocumentElement();
      if (root == null) throw new InstantiationException("Empty document " + systemId);
      // Only deployment documents get the root-element check.
      if (deployment) verifyDocumentType(root.getNodeName());
      parseRootNode(root, deployment);
    }
    catch (SAXException e)
    {
      throw new InstantiationException("Error parsing " + systemId + ": " + e.getMessage());
    }
    catch (IOException e)
    {
      throw new InstantiationException("Error reading " + systemId + ": " + e.getMessage());
    }
  }

  /** Checks that the document's root element is the expected one. */
  protected void verifyDocumentType(String rootElementName) throws InstantiationException
  {
    if (rootElementName == null || rootElementName.length() == 0)
      throw new InstantiationException("No root element in " + getURL());
  }

  /** Hands the root's attributes and child elements to the deployment or the assembly hooks. */
  protected void parseRootNode(Node root, boolean deployment) throws InstantiationException
  {
    NamedNodeMap attributes = root.getAttributes();
    // Attributes come before child elements, so settings such as deployment-time are already set
    // when the child hooks run.
    for (int i = 0; attributes != null && i < attributes.getLength(); i++)
    {
      Node attribute = attributes.item(i);
      if (deployment) parseDeploymentRootNodeValue(attribute.getNodeName(), attribute.getNodeValue());
      else parseRootNodeValue(attribute.getNodeName(), attribute.getNodeValue());
    }
    NodeList children = root.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      // Text, comments and whitespace between elements are skipped.
      if (child.getNodeType() != Node.ELEMENT_NODE) continue;
      if (deployment) parseDeploymentMainNode(child);
      else parseMainNode(child);
    }
  }

  /** Root attributes of the assembly descriptor; only bookkeeping attributes reach this base. */
  protected void parseRootNodeValue(String name, String value) throws InstantiationException
  {
    parseCommonRootValue(name, value);
  }

  /** A child element of the assembly descriptor that no subclass knows: the display name is kept, other descriptive ones are skipped. */
  protected void parseMainNode(Node node) throws InstantiationException
  {
    String tag = node.getNodeName();
    if (tag.equals("display-name")) setDisplayName(XMLUtils.getStringValue(node));
    else if (!tag.equals("description") && !tag.equals("icon"))
      throw new InstantiationException("Unknown tag <" + tag + "> in " + getAssemblyDescriptorPath() + " of " + getName());
  }

  /** Root attributes of the deployment document: deployment-time, always-redeploy and schema attributes. */
  protected void parseDeploymentRootNodeValue(String name, String value) throws InstantiationException
  {
    parseCommonRootValue(name, value);
  }

  private void parseCommonRootValue(String name, String value) throws InstantiationException
  {
    // Root attributes not named here are ignored.
    if (name.equals("deployment-time"))
    {
      try
      {
        // The value is hexadecimal: "1a2b" is 6699.
        deploymentTime = Long.parseLong(value.trim(), 16);
      }
      catch (NumberFormatException e)
      {
        throw new InstantiationException("Invalid deployment-time '" + value + "'");
      }
    }
    else if (name.equals("always-redeploy"))
      alwaysRedeploy = "true".equalsIgnoreCase(value.trim());
  }

  /** A child element of the deployment document that no subclass knows. */
  protected void parseDeploymentMainNode(Node node) throws InstantiationException
  {
    // Any element reaching this base is an error, so a subclass that reads deployment documents
    // must override this.
    throw new InstantiationException("Unknown tag <" + node.getNodeName() + "> in " + (getURL() == null ? getName() : getURL().toString()));
  }

  /** Clears what parsing set, before the documents are read again. */
  protected void reset()
  {
    // Clears only parse results; the URL, contexts and recorded file time stay.
    deploymentTime = 0;
    alwaysRedeploy = false;
  }

  /** Runs after the documents were read. */
  protected void postInit() throws InstantiationException
  {
    // Records the file time only when none was recorded yet.
    if (url != null && lastModified == 0) initLastModifieds();
  }

  /** Records the configuration file's time, so isUpdated can tell later changes. */
  public void initLastModifieds()
  {
    File file = getFile();
    // 0 when there is no local file; File.lastModified also gives 0 for a missing file.
    lastModified = file == null ? 0 : file.lastModified();
  }

  /** The configuration's file: the document itself, or the assembly descriptor of an unpacked archive. */
  private File getFile()
  {
    if (url == null || !"file".equals(url.getProtocol())) return null;
    File file = IOUtils.toFile(url);
    String descriptor = getAssemblyDescriptorPath();
    // An unpacked archive directory is tracked through its assembly descriptor: directory d with
    // descriptor "m/a.xml" gives d/m/a.xml.
    return file.isDirectory() && descriptor != null ? new File(file, descriptor) : file;
  }

  /** Whether the configuration file changed since it was read. */
  public boolean isUpdated()
  {
    File file = getFile();
    // With no recorded time the file counts as updated, so invalidate forces a reread. A non-file
    // URL never counts as updated.
    return file != null && (lastModified == 0 || file.lastModified() != lastModified);
  }

  /** Forgets the file time read, so the next update reads the configuration again. */
  public void invalidate()
  {
    lastModified = 0;
  }

  /** Reads the configuration again when its file changed. */
  public void update() throws InstantiationException
  {
    if (url == null || !isUpdated()) return;
    try
    {
      // init runs before initDeployment because init's reset clears the deployment-time that
      // initDeployment reads.
      if (context != null && getAssemblyDescriptorPath() != null)
      {
        init();
        if (getDeploymentDescriptorPath() != null) initDeployment();
      }
      else if (isDescriptorOnly() && !getFile().exists()) init();
      else init(url);
    }
    catch (IOException e)
    {
      throw new InstantiationException("Error reading " + url + ": " + e.getMessage());
    }
  }

  // ---------------------------------------------------------------- writing

  /** Writes the whole configuration document. */
  protected abstract void writeConfig(PrintWriter out) throws IOException;

  /** The deployment document; by default the same as the configuration document. */
  protected void writeOrionConfig(PrintWriter out) throws IOException
  {
    writeConfig(out);
  }

  private static byte[] render(XMLConfig config, boolean deployment) throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Output bytes are always UTF-8.
    PrintWriter out = new PrintWriter(new OutputStreamWriter(bytes, "UTF-8"));
    if (deployment) config.writeOrionConfig(out);
    else config.writeConfig(out);
    out.flush();
    // PrintWriter does not throw on write errors; checkError after flush is the only way to see
    // them.
    if (out.checkError()) throw new IOException("Error writing configuration " + config.getName());
    return bytes.toByteArray();
  }

  /** Writes the configuration to its URL. */
  public void store() throws IOException
  {
    if (url == null) throw new IOException("No location to store " + getName());
    IOUtils.writeContent(url, render(this, false));
    // Recorded after writing, so this store does not count as an outside change in isUpdated.
    initLastModifieds();
  }

  /** Writes the deployment document under its path in the deployment context. */
  public void storeDeployment() throws IOException, InstantiationException
  {
    String path = getDeploymentDescriptorPath();
    Context target = getDeploymentContext();
    // A descriptor-only configuration writes the deployment form into its own file.
    if (isDescriptorOnly())
    {
      IOUtils.writeContent(url, render(this, true));
      initLastModifieds();
      return;
    }
    // Without a deployment location, the whole configuration goes to its URL instead.
    if (path == null || target == null)
    {
      store();
      return;
    }
    try
    {
      // rebind replaces any existing entry at the path.
      target.rebind(path, render(this, true));
    }
    catch (NamingException e)
    {
      throw new IOException("Could not store " + path + ": " + e.getMessage());
    }
  }

  /** The assembly descriptor's content as it was read. */
  public byte[] getConfigContent()
  {
    return configContent;
  }

  /** The assembly descriptor's DOCTYPE, or null. */
  public DocumentType getDoctype()
  {
    return doctype;
  }

  public String getDocumentEncoding()
  {
    return documentEncoding;
  }

  /** DTDs and schemas come from the configured resolver; remote ones never go over the network. */
  public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException
  {
    EntityResolver resolver = EntityResolverUtil.getConfiguredEntityResolver();
    InputSource source = resolver == null ? null : resolver.resolveEntity(publicId, systemId);
    // Also applies before init or initDefault ran. Any non-file id with no source gets an empty
    // document; file ids fall back to the parser's default.
    if (source == null && systemId != null && !systemId.startsWith("file:"))
    {
      source = new InputSource(new StringReader(""));
      source.setSystemId(systemId);
    }
    return source;
  }

  /** Attributes server extensions keep with this configuration. */
  public synchronized java.util.Map getAttributes()
  {
    // Created lazily under the lock; callers get this configuration's own map, not a copy.
    if (attributes == null) attributes = new java.util.HashMap();
    return attributes;
  }
}
