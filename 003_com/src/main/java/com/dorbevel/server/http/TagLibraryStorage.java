/*
 * Caches loaded TagLibraryArchive objects and reloads them when they report an update. Archives
 * live in two maps: one keyed by the requested URN, or the URI when no URN is given, and one keyed
 * by each archive's reliable URN. getTagLibContext first checks both maps; a stale hit is removed
 * with flush and rebuilt. It loads from a file: URL, any other URL, or a byte array looked up in a
 * naming context. Every public method synchronizes on the instance, so lookups, loads and flushes
 * on one storage never interleave.
 */
package com.dorbevel.server.http;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.server.Application;
import com.dorbevel.util.HTTPProperties;

import java.io.File;
import java.net.URL;
import java.util.Iterator;

import javax.naming.Context;

public class TagLibraryStorage {

  protected ClassLoader loader;
  /**
   * Naming contexts keyed by path without its leading slash, looked up when a URI starts with "/".
   */
  protected java.util.Map libraries;
  protected java.util.Map tagLibraries = new java.util.HashMap();
  /**
   * Indexed by the URN each archive reports, so a library stored under another key can still be
   * found by its declared URN.
   */
  protected java.util.Map tagLibrariesByURN = new java.util.HashMap();
  protected Application application;

  public TagLibraryStorage(ClassLoader loader, java.util.Map libraries, Application app) {
    this.loader = loader;
    this.libraries = libraries;
    this.application = app;
  }

  public synchronized boolean isUpdated() {
    Iterator loop = this.tagLibraries.values().iterator();
    while(loop.hasNext()) {
      TagLibraryArchive tarch = (TagLibraryArchive)loop.next();
      if (tarch.isUpdated()) return true;
    }
    return false;
  }


  /**
  * the uri is either an absolute uri
  * or it is a context
  */
  public synchronized TagLibraryArchive getTagLibContext(String uri, Context context, String urn, Object compilationContext) throws InstantiationException {

    try {
      // maybe it is already loaded???
      TagLibraryArchive tla = (TagLibraryArchive)tagLibraries.get(urn);
      if (tla == null) tla = (TagLibraryArchive)tagLibrariesByURN.get(urn);
      if (tla != null) {
        // A stale archive is removed from both maps and loading continues as if none had been
        // cached.
        if (tla.isUpdated()) {
          flush(urn);
          tla = null;
        } else {
          return tla;
        }
      }


      Context defCtx = null;

      if (uri != null && this.libraries != null) {
        if (uri.startsWith("/")) {
          defCtx = (Context)(this.libraries).get(uri.substring(1));
        }
      }

      // When no URI is given, the URN decides below whether the name ends in .tld.
      final String defIni = uri == null ? urn : uri; // it is here possible that the uri is null, then we have to use the urn!!!

      // Only without a URN does the URI become the lookup name and storage key, so its slash is
      // removed: "/WEB-INF/x.tld" becomes "WEB-INF/x.tld".
      if (uri != null && uri.startsWith("/") && urn == null) {
        uri = uri.substring(1);
      }


      // A name not ending in .tld never yields an archive: each path through this block ends in an
      // InstantiationException, the message depending on which files are missing.
      if (defIni.endsWith(".tld") == false) {
        if (defCtx == null) {
          if (urn != null) {
            defCtx = ContextUtils.getContext(new URL(urn), false);
          } else {
            defCtx = ContextUtils.getContext(context, uri, false);
          }
        }
        try {
          if (urn != null) {
            defCtx = ContextUtils.getContext(new URL(urn), false);
          } else {
            defCtx = ContextUtils.getContext(context, uri, false);
          }
          File f1 = ContextUtils.getFile(defCtx, false);
          File f2 = ContextUtils.getFile(defCtx, "META-INF/taglib.tld", false);

          if ((f1 != null) && (f1.exists() == false)) throw new InstantiationException("Unable to find taglib archive at file at " + f1.getPath());
          if ((f2 != null) && (f2.exists() == false)) throw new InstantiationException("Unable find META-INF/taglib.tld (" + f2.getPath() + ") descriptor file for taglib archive at file at " + f1.getPath());

          throw new InstantiationException("Unsupported use of Orion JSP.");

        } catch (IllegalArgumentException iae) {
          throw new InstantiationException(iae.getMessage());
        }
      }

      // A file: URL passes its File and modification time to the archive; the other sources pass 0
      // and null.
      if ((urn != null) && urn.startsWith("file:/")) {
        File f1 = new File(new URL(urn).getFile());
		tla = TagLibraryArchive.getArchive(f1.lastModified(), f1, this.loader, null, null, urn, new java.io.FileInputStream(f1), this.loader);
      } else if (urn != null) {
        tla = TagLibraryArchive.getArchive(0, null, this.loader,  null,  null, urn, new URL(urn).openStream(), this.loader);
      } else {
        try {
		  // The context entry must be a byte array; any other object, such as a subcontext, raises
		  // the ClassCastException handled below.
		  tla = TagLibraryArchive.getArchive(0, null, this.loader, null, null, "webApp://" + uri, new java.io.ByteArrayInputStream((byte[])context.lookup(uri)), this.loader);
        } catch (ClassCastException cce) {
          throw new InstantiationException(uri + " was a directory, not a file as expected");
        }
      }
      this.tagLibraries.put(urn == null ? uri : urn, tla);
      if (tla.getReliableURN() != null) this.tagLibrariesByURN.put(tla.getReliableURN(), tla);
      return tla;
    } catch (java.io.IOException io) {
      if (HTTPProperties.getTagLibraryLoadingDebug()) {
        io.printStackTrace();
      }
      throw new InstantiationException("IO error while loading tag-library '" + uri + "': " + io.getMessage());
    } catch (javax.naming.NameNotFoundException nnf) {
      throw new InstantiationException("Could not find tag-library at " + uri);
    } catch (javax.naming.NamingException ne) {
      throw new InstantiationException("IO error: " + ne.getMessage());
    }
  }

  /**
   * Removes the archive from both maps so neither index keeps a stale entry.
   */
  public synchronized void flush(String intentionalURN) {
    // we have to remove it at those two locations!
    TagLibraryArchive tla = (TagLibraryArchive)tagLibraries.remove(intentionalURN);
    if (tla != null) {
      if (tla.getReliableURN() != null) this.tagLibrariesByURN.remove(tla.getReliableURN());
    }
  }
}
