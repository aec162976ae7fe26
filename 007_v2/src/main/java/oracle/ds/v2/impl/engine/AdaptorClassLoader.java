/*
 * A class loader for a service's adaptor code. It reads the service's binary resources, a zip or
 * jar stream, fully into memory as a map from entry name to bytes when it is constructed. For
 * classes it checks its own cache, then asks the parent loader (or the system loader when there is
 * no parent), and only if that fails defines the class from the stored bytes. Names in the java.
 * and oracle.ds.v2. packages, and packages the security manager forbids, are never defined from
 * the stored bytes. Resources are looked up the other way round: stored bytes first, then parent,
 * then system.
 */
package oracle.ds.v2.impl.engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdNamingConstants;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.engine.SdBinaryResources;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;

/**
 * Loader implementing adapter (dynamic) class loading.
 * Classes are first looked up through the parent (or system) class loader
 * and then in the binary resources of the service.
 */
public class AdaptorClassLoader extends ClassLoader
{
    /**
     * May be null; every delegation then goes to the system class loader instead.
     */
    private ClassLoader                       myParentClassLoader;
    /**
     * Maps class name to ClassCacheEntry. It holds classes found by the system loader and classes
     * defined from stored bytes; classes returned by the parent loader are not added.
     */
    private Hashtable                         cache = new Hashtable();
    /**
     * Maps zip entry name (slash-separated path) to that entry's bytes. A later entry with the
     * same name replaces an earlier one.
     */
    private Hashtable                         htBinaryRepository = new Hashtable();
    private EngineDService                    m_dServ;
    
    private static Logger ms_logger = LoggerFactory.getInstance(AdaptorClassLoader.class.getName());
    
    /**
     * super() makes the system class loader the JVM-level parent. The chained loader is stored
     * before the repository is filled. Failure to read the resources surfaces as
     * IllegalArgumentException.
     */
    public AdaptorClassLoader(ClassLoader chainedClassLoade, EngineDService dServ)
         throws IllegalArgumentException
    {
        super();
        m_dServ = dServ;
        setParentClassLoader(chainedClassLoade);
        initBinaryRepository(dServ);
    }
    
      protected void setParentClassLoader(ClassLoader chainedClassLoader)
      {
          this.myParentClassLoader = chainedClassLoader;
      }
      
      /**
       * The service id is used only for logging; if it cannot be read it stays null. A null
       * resource holder or null stream leaves the repository empty. Any failure while reading
       * entries is rethrown as IllegalArgumentException.
       */
      protected void initBinaryRepository(EngineDService dServ)
         throws IllegalArgumentException
      {
        String szServiceId = null;
        try
        {
            szServiceId = dServ.getNaming().getValue(SdNamingConstants.ID);
        }
        catch (DServiceException e) {}
        
        InputStream is = null;
        try
        {
            // Taken before the stream is fetched, so the logged "openstream" time covers getting
            // the stream.
            long lStart = System.currentTimeMillis();
            SdBinaryResources sdBinRsrc = dServ.getBinaryResources();
            if (sdBinRsrc == null) 
                return; // nothing there
                
            is = sdBinRsrc.getBinaryResources();
            ms_logger.info("AdaptorClassLoader ... BinIS = " + is);

            if (is != null)
            {
              // direct knowledge on format: jar (zip) format
              ZipInputStream zis = new ZipInputStream(is);
              ms_logger.info("AdaptorClassLoader.initBinaryRepository() - servcie id  = " + szServiceId);
              
              long lStartLoad = System.currentTimeMillis();
              for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry())
              {
                  ms_logger.info("AdaptorClassLoader.initBinaryRepository() - currentZipEntry = " + entry.getName());
                  // getSize returns -1 when the entry header has no size; that value goes to the
                  // chunked branch of the reader.
                  int size = (int)entry.getSize();
                  
                  // if the size is not available from the entry header, the content is read in chunks.
                  byte[] bContent = loadBytesFromCurrentZipEntry(zis, size);  
                  htBinaryRepository.put(entry.getName(), bContent);
              }
              
              long lEnd = System.currentTimeMillis();
              ms_logger.info("DSAdaptorLoader.initBinaryRepository() - timing:  openstream: " + (lStartLoad - lStart) + " load from stream : " + (lEnd - lStartLoad) + " total: " + (lEnd - lStart));
            }

        }
        catch (Exception e)
        {
            ms_logger.warn("Failure in create an insatnce of AdaptorClassLoader. " + e.getMessage());
            throw new IllegalArgumentException("arguments do not point to a propery class repository. " + e.getMessage());
        }
        finally
        {
            // Just clean up any loaded resources
            try { if (is != null) is.close(); } catch (IOException ioe) 
            { 
              ms_logger.warn("Failure in create an insatnce of DSAdaptorLoader. " + ioe.getMessage()); 
              throw new IllegalArgumentException("arguments do not point to a propery class repository. " + ioe.getMessage());                
            }

        }
        
        return;
      }
      
      /**
       * For a known size, reads in a loop until that many bytes are in the array. For example, a
       * 10-byte entry read as 6 then 4 bytes ends with off = 10. If the entry ends early the
       * remaining bytes stay zero. For an unknown or zero size it reads 4096-byte chunks.
       * ZipInputStream.read returns -1 at the end of the current entry, so only that entry is
       * consumed.
       */
      private byte[] loadBytesFromCurrentZipEntry(ZipInputStream zis, final int size) throws IOException
      {
          byte[] res = null;
          
          if (size > 0)
          {
              res = new byte[size];
              // a single read may return fewer bytes than requested
              int off = 0;
              while (off < size)
              {
                  int n = zis.read(res, off, size - off);
                  if (n < 0)
                      break;
                  off += n;
              }
          }
          else
          {
              // unknown size
              ByteArrayOutputStream baos = new ByteArrayOutputStream();
              byte[] buf = new byte[4096];
              int iRead = 0;
              int i = zis.read(buf, 0, buf.length);
              while (i>=0)
              {
                  baos.write(buf, 0, i);
                  iRead += i;
                  i = zis.read(buf, 0, buf.length);
              }
              
              res = baos.toByteArray();
          }
          
          return res;
      }
      
    /**
     * The method is synchronized, so cache checks and definitions do not interleave. Checking the
     * cache before defineClass means a name is not defined twice by this loader. A forbidden name
     * goes only to the parent or system loader, and its failure propagates. Otherwise delegation
     * comes first, with the repository as the fallback.
     */
    protected synchronized Class loadClass(String name, boolean resolve)
      throws ClassNotFoundException {
        Class c=null;
        // Look for the class in the cache
        ClassCacheEntry entry = (ClassCacheEntry)cache.get(name);
        if (entry!=null) {
            c = entry.loadedClass;
          if (resolve)
            resolveClass(c);
          return c;
        }
        // Is it OK to try to load this class at all?
        if (!securityAllowsClass(name) || classInForbiddenPackage(name))
        {
          // not to be loaded from the repository: defer to the parent or system class loader
          return loadSystemClass(name, resolve);
        }
        // try to load the system class
        try {
                c = loadSystemClass(name, resolve);
                if (c!=null) {
                    if (resolve)
                        resolveClass(c);

                    return c;
                }
        }
        catch (Exception e) {
            // Only Exceptions fall through to the repository; a NoClassDefFoundError from
            // delegation propagates to the caller.
            c = null;
        }
        ClassCacheEntry classCache = new ClassCacheEntry();
        byte[] classData = null;
        {
            classData = loadClassFromRepository(name);
        }

        if(classData != null) {
            c = defineClass(name, classData, 0, classData.length);
            classCache.loadedClass = c;

            // Class is loaded internal to the adaptor, thus, not a system class. 
            try { classCache.origin = m_dServ.getNaming().getValue(SdNamingConstants.ID);} catch (DServiceException e) {}
            classCache.lastModified = System.currentTimeMillis();
            cache.put(name, classCache);
            if (resolve)
                resolveClass(c);
                
            return c;
        } else
        {
          throw new ClassNotFoundException(name);
        }
  }

    /**
     * With a parent, the resolve flag is not passed on and nothing is cached, so each request for
     * that name delegates again. Without a parent, the system class is cached with a null origin
     * and a lastModified of Long.MAX_VALUE.
     */
    private Class loadSystemClass(String name, boolean resolve)
        throws NoClassDefFoundError, ClassNotFoundException {
        if (myParentClassLoader != null)
        {
            // Class is loaded from the parent class loader; its origin is not recorded.
            return myParentClassLoader.loadClass(name);
        }
        
        Class c=null;
        c = findSystemClass(name);
        ClassCacheEntry cacheEntry = new ClassCacheEntry();
        cacheEntry.origin = null;   // in the shared pool loaded by system classloader, which has no origin. 
        cacheEntry.loadedClass = c;
        cacheEntry.lastModified = Long.MAX_VALUE;
        cache.put(name, cacheEntry);
        if (resolve)
            resolveClass(c);
        return c;
    }

    /**
     * For example, "oracle.ds.v2.message.DsMessage" matches, so the engine's own types always come
     * from the parent or system loader.
     */
    private boolean classInForbiddenPackage(String className) {
          return className.startsWith("java.") || className.startsWith("oracle.ds.v2.");
    }


  /**
   * Without a security manager every package is allowed. Otherwise the package part is checked, so
   * "a.b.C" checks "a.b" and a name without a dot checks "". A SecurityException means the class
   * is handed to the parent or system loader instead.
   */
  private boolean securityAllowsClass(String className)
  {
      try {
          SecurityManager security = System.getSecurityManager();
          if (security == null)
            return true;
          int lastDot = className.lastIndexOf('.');
          security.checkPackageDefinition(lastDot>-1 ? className.substring(0,lastDot) : "");
          return true;
      } catch (SecurityException se) {
          return false;
      }
  }

  /**
   * Converts a binary name to its jar path; "a.b.C$D" becomes "a/b/C$D.class", matching the
   * repository keys.
   */
  private byte[] loadClassFromRepository(String name) {
    String classFileName = name.replace('.', '/') +
      ".class";
    return loadBytesFromRepository(classFileName);
  }

  private InputStream loadResourceFromRepository(String name) {
      
    
      byte[] data = loadBytesFromRepository(name);
    if (data!=null)
      return new ByteArrayInputStream(data);
    else
      return null;
  }

  private byte[] loadBytesFromRepository(String name)
  {
      return (byte[])htBinaryRepository.get(name);
  }

  /**
   * The name must match a zip entry name exactly. Each lookup is logged, and null is returned when
   * the repository, the parent and the system loader all miss.
   */
  public InputStream getResourceAsStream(String name) {
      ms_logger.info("AdaptorClassLoader.getResourceAsStream ... name = " + name);
      InputStream s = null;
      
        s = loadResourceFromRepository(name);
        if (s==null) {
            if (myParentClassLoader != null)
            {
                s = myParentClassLoader.getResourceAsStream(name);
            }
            if (s == null)
            {
                s = getSystemResourceAsStream(name);
            }
        }
        return s;
    }

    /**
     * An entry records the loaded class, its origin and a timestamp. lastModified is the define
     * time for repository classes and Long.MAX_VALUE for system classes.
     */
    private static class ClassCacheEntry {
        Class loadedClass;
        // if origin is not null, the class has been loaded from repository. 
        String origin = null;
        long lastModified;
        public boolean isSystemClass() {
            return origin==null;
        }
    }

}
