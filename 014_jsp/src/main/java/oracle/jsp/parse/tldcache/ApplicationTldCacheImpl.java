package oracle.jsp.parse.tldcache;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.jsp.parse.CachedConfigTable;
import oracle.jsp.parse.Jsp2JavaParms;
import oracle.jsp.parse.JspParseState;
import oracle.jsp.parse.XMLUtil;

/**
 * The tag library cache of one application: loading fills a configuration table with every
 * library descriptor under WEB-INF, in the application's jars and in the well-known jar
 * directory; the libraries' listeners are found the same way.
 */
public class ApplicationTldCacheImpl implements TldCache {
  protected String realPath;
  protected ClassLoader loader;
  protected String cacheDir;
  protected int verbosity;
  protected int searchLevel;

  public ApplicationTldCacheImpl(String realPath, ClassLoader loader, URL jspCacheDir, int verbosity,
                                 int searchLevel) throws IOException {
    this.realPath = realPath;
    this.verbosity = verbosity;
    // A null cache URL leaves cacheDir null.
    initCache(jspCacheDir == null ? null : jspCacheDir.getPath(), loader, searchLevel);
  }

  public boolean isCachePresent() {
    return true;
  }

  public void initCache(String cacheDir, ClassLoader pLoader, int searchLevel) throws IOException {
    this.cacheDir = cacheDir;
    this.loader = pLoader;
    this.searchLevel = searchLevel;
  }

  public List getTldListeners() throws IOException {
    List l = XMLUtil.getJspTaglibListeners(realPath, loader, null);
    // Never null: no listeners gives an empty list.
    return l == null ? new ArrayList() : l;
  }

  /** Where the well-known jars are searched (the translation's own setting here). */
  protected String wellKnownJarDir(Jsp2JavaParms parms) {
    return parms.wellKnownTLDJarLoc;
  }

  public CachedConfigTable loadAllTlds(CachedConfigTable parseConfig, JspParseState parseState)
    throws IOException {
    // Works on a copy of the parameters, so the fields set below do not change the caller's.
    Jsp2JavaParms p = (Jsp2JavaParms) parseState.parms.clone();
    p.cachedConfigTable = parseConfig;
    // The copy carries no tag library cache.
    p.tldCache = null;
    p.wellKnownTLDJarLoc = wellKnownJarDir(parseState.parms);
    // A parse state of its own for the scan. Results reach parseConfig through the copied
    // parameters.
    JspParseState st = new JspParseState(null, p, parseState.tps);
    try {
      // Descriptors under WEB-INF first, then those in the application's jars.
      XMLUtil.scanWebFilesTLD(st);
      XMLUtil.scanWebLibJarsTLD(st);
    } catch (IOException e) {
      // IOException passes unchanged. Any other failure is wrapped in one with its cause kept.
      throw e;
    } catch (Exception e) {
      throw (IOException) new IOException("loading the tag libraries failed: " + e.getMessage()).initCause(e);
    }
    if (getDebug())
      System.out.println("tag library cache loaded for " + realPath);
    return parseConfig;
  }

  public boolean getDebug() {
    return verbosity > 0;
  }

  public int getSearchLevel() {
    return searchLevel;
  }
}
