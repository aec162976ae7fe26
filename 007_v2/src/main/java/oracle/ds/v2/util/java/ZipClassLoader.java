package oracle.ds.v2.util.java;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.ds.v2.util.jar.JarUtil;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;

/**
 * This class is able to load classes from a zip archive:
 * its constructor expects an InputStream which points to
 * a Java 2 compliant archive (according to SUN specifications);
 * in particular:
 *
 *    all classes are fully resolved names and separated
 *    by a slash '/' instead of the dot '.' - as an example
 *    a java.lang.Object appears as java/lang/Object.class
 *    irrespective of the operating system in use.
 */

public class ZipClassLoader extends ClassLoader
{
   /**
    * Keyed by binary class name; entries are added but never removed.
    */
   private Hashtable m_htClassCache;  // --- A cache of loaded classes
   
   /**
    * Keyed by zip entry name, for example "a/b/C.class", holding the full bytes of each entry read
    * once at construction.
    */
   private Hashtable m_htBinaryCache; // --- A binary cache of the zip archive

   private ClassLoader m_clParent;
    private static Logger ms_logger = LoggerFactory.getInstance(ZipClassLoader.class.getName());


   private static class ClassCacheEntry
      {
         Class loadedClass;      // the loaded class

         String origin = null;   // null means it's a system class

         long lastModified;

         public boolean isSystemClass() { return origin == null; }
      }


   public ZipClassLoader( ClassLoader cl, InputStream is ) throws IllegalArgumentException
      {
	      super( cl );
         init( is );
      }


   public ZipClassLoader( InputStream is ) throws IllegalArgumentException
      {
	      super();
         init( is );
      }


   private void init( InputStream is ) throws IllegalArgumentException
      {
         // With the no-argument constructor this is the system class loader, so the parent branch
         // is normally taken.
         m_clParent = getParent();

         m_htBinaryCache = new Hashtable();
         m_htClassCache  = new Hashtable();

         // first step:  loading the binary cache

         try
            {
               ZipInputStream zis = new ZipInputStream( is );

               for ( ZipEntry entry = zis.getNextEntry();
                     entry != null;
                     entry  = zis.getNextEntry() )
                  {
                      // getSize returns -1 when the entry header has no size; how the loader
                      // handles that depends on JarUtil.
                      int size = (int)entry.getSize();
                      byte[] bContent = JarUtil.loadBytesFromZipEntry(zis, size);
ms_logger.info(
              "ZipClassLoader.init"
            + ". Adding in cache"
            + ": <" + entry.getName()
            + "> size: " + bContent.length);
                     m_htBinaryCache.put( entry.getName(), bContent );
                  }
            }
         catch ( Exception e )
            {
               // Any failure reading the archive is reported as IllegalArgumentException, after
               // the finally block closes the stream.
               throw new IllegalArgumentException( "arguments do not point to a propery class repository. " + e.getMessage() );
            }
         finally {
            try {
               if (is != null)
                  is.close();
            }
            catch (IOException ioe) {
               throw new IllegalArgumentException( "arguments do not point to a propery class repository. " + ioe.getMessage() );
            }
         }
      }


   protected synchronized Class loadClass( String name, boolean resolve ) throws ClassNotFoundException
      {
ms_logger.info(
              "ZipClassLoader.loadClass "
            + name + "...");
         Class c = null;

         // first step: look at the cache

         ClassCacheEntry entry = (ClassCacheEntry) m_htClassCache.get( name );

         if ( entry != null )
            {
ms_logger.info(
              "ZipClassLoader.loadClass "
            + "cache found.");
               c = entry.loadedClass;
            }
         else
            // if the security manager allows for it, and if it's not a forbidden class
            if ( securityAllowsClass( name ) && ! classInForbiddenPackage( name ) )
               {
                  // second step: try the parent (system) classloader, if available, or just the standard system classloader
ms_logger.info(
              "ZipClassLoader.loadClass "
            + "trying system load class 2.");
                  try
                     {
                        // The parent is tried first, so a class present both there and in the
                        // archive is taken from the parent.
                        c = loadSystemClass( name );
                     }
                  catch( Exception innerException )
                     {
                        c = null;
                     }

                  // third step: fallback to the binary cache
                  if ( c == null )
                     {
ms_logger.info(
              "ZipClassLoader.loadClass "
            + "trying loading from jar.");
                        ClassCacheEntry classCache = new ClassCacheEntry();

                        byte[] classData = loadClassFromBinaryCache( name );

                        if ( classData != null )
                           {
ms_logger.info(
              "ZipClassLoader.loadClass "
            + "found in jar.");
               // defineClass throws LinkageError if the same name is defined twice, which the
               // cache check above prevents within this loader.
               c = defineClass( name, classData, 0, classData.length );

                              classCache.loadedClass = c;
                              // Classes defined from the archive are also marked with a null
                              // origin, so isSystemClass cannot tell the two apart.
                              classCache.origin = null;
                              classCache.lastModified = System.currentTimeMillis();

                              m_htClassCache.put( name, classCache );
                           }
                     }
               }
            else
               {
                  // the package is forbidden by the security manager
                  // or the class is a forbidden class
ms_logger.info(
              "ZipClassLoader.loadClass "
            + "trying system load class 1.");
                  // load only through the parent or system class loader
                  c = loadSystemClass( name );
               }
         if ( c == null )
            throw new ClassNotFoundException( name );

         if ( resolve )
            resolveClass( c );

         return c;
      }


   private Class loadSystemClass( String name ) throws NoClassDefFoundError, ClassNotFoundException
      {
	 Class c;

         // With a parent, the result is returned without being cached; only findSystemClass
         // results are cached.
         if(m_clParent != null)
	     return m_clParent.loadClass(name); 
         
         // no parent: lets try the default class loader
         c = findSystemClass( name );

         ClassCacheEntry cacheEntry = new ClassCacheEntry();

         cacheEntry.origin = null; // we have to refer to the system loader
         cacheEntry.loadedClass = c;
         cacheEntry.lastModified = Long.MAX_VALUE;
         m_htClassCache.put(name, cacheEntry);

         return c;
      }


   private boolean classInForbiddenPackage( String className )
      {
         return
            className.startsWith("java.") ||
            className.startsWith("oracle.ds.v2.");
      }


   private boolean securityAllowsClass( String className )
      {
         try
            {
               SecurityManager security = System.getSecurityManager();

               if ( security == null )
                  {
                     return true;
                  }
               else
                  {
                     int lastDot = className.lastIndexOf( '.' );

                     security.checkPackageDefinition(
                         (lastDot > -1) ? className.substring( 0, lastDot ) : "" );

                     return true;
                  }
            }
         catch ( SecurityException e )
            {
               return false;
            }
      }


   private byte[] loadClassFromBinaryCache( String name )
      {
         String classFileName = name.replace('.', '/') + ".class";

         return (byte[]) m_htBinaryCache.get( classFileName );
      }


   public InputStream getResourceAsStream( String name )
      {
ms_logger.info(
              "ZipClassLoader.getResourceAsStream"
            + " ... name = " + name);
        InputStream s = null;

      	// Resources in the archive win over the parent and system resources; a name must match the
      	// zip entry name exactly.
      	s = loadResourceFromBinaryCache( name );
        
        if ( s == null )
           {
              if(m_clParent != null)
                  s = m_clParent.getResourceAsStream(name);
   
              if ( s == null )  // not found through the parent
                 s = getSystemResourceAsStream( name );
           }

         return s;
      }


   private InputStream loadResourceFromBinaryCache( String name )
      {
         byte[] data = (byte[]) m_htBinaryCache.get( name );

         if ( data != null )
            return new ByteArrayInputStream( data );

         return null;
      }
}
