package com.dorbevel.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The entity resolver used for configuration and descriptor files: DTDs and schemas are found by
 * file name in the configuration directory or on the class path (also where the servlet and JSP
 * spec jars keep the J2EE ones); anything else on the network resolves to an empty document, so
 * parsing never fetches remote files.
 */
public class EntityResolverUtil
{
  /**
   * Guarded by the class lock; each init call replaces it as a whole.
   */
  private static EntityResolver configured;

  /** Resolves against the given configuration directory (may be null). */
  public static synchronized void init(String configDir)
  {
    configured = new LocalResolver(configDir == null ? null : new File(configDir));
  }

  /** Resolves against the class path only. */
  public static synchronized void initDefault()
  {
    configured = new LocalResolver(null);
  }

  /** The resolver set by init or initDefault, or null before either ran. */
  public static synchronized EntityResolver getConfiguredEntityResolver()
  {
    return configured;
  }

  /** Where on the class path DTDs and schemas are looked for: its root, then where the servlet and JSP spec jars keep theirs. */
  private static final String[] RESOURCE_DIRS = { "", "javax/servlet/resources/", "javax/servlet/jsp/resources/" };

  private static class LocalResolver implements EntityResolver
  {
    private final File dir;

    LocalResolver(File dir)
    {
      this.dir = dir;
    }

    public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException
    {
      // With no system id there is nothing to look up, so the parser's default applies.
      if (systemId == null) return null;
      // Only the last path segment counts: ".../dtds/a.dtd" is looked up as "a.dtd".
      String name = systemId.substring(systemId.lastIndexOf('/') + 1);
      if (dir != null)
      {
        File local = new File(dir, name);
        // A file in the configuration directory wins over the class path. It is passed by URI, so
        // the parser opens it itself.
        if (local.isFile())
        {
          InputSource source = new InputSource(local.toURI().toString());
          source.setPublicId(publicId);
          return source;
        }
      }
      ClassLoader loader = EntityResolverUtil.class.getClassLoader();
      InputStream resource = null;
      // The first hit in RESOURCE_DIRS order wins. A null class loader (bootstrap) skips the class
      // path.
      for (int i = 0; loader != null && resource == null && i < RESOURCE_DIRS.length; i++)
        resource = loader.getResourceAsStream(RESOURCE_DIRS[i] + name);
      if (resource != null)
      {
        InputSource source = new InputSource(resource);
        // Keeps the original system id for messages and for relative references.
        source.setSystemId(systemId);
        source.setPublicId(publicId);
        return source;
      }
      if (systemId.startsWith("http:") || systemId.startsWith("https:") || systemId.startsWith("ftp:"))
      {
        // Network ids get an empty document, so a missing DTD never triggers a download. Other
        // schemes return null and the parser's default applies.
        InputSource empty = new InputSource(new StringReader(""));
        empty.setSystemId(systemId);
        return empty;
      }
      return null;
    }
  }
}
