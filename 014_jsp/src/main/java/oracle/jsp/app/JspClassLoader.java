/*
 * Loads classes and resources for JSP pages by trying, in order, the parent loader, Class.forName,
 * its own cache, the system loader, and finally a repository of directories and zip/jar archives
 * whose bytes it defines itself. Each class defined from the repository is cached with the file it
 * came from and that file's modification time, so shouldReload can report a change. System classes
 * are cached with no origin and never count as changed. Repository entries are checked (exists,
 * readable, directory or openable zip) before they are added through init, addClassPath or
 * addApplicationPath. reinstantiate builds a new loader over the same repository with an empty
 * cache.
 */
package oracle.jsp.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.CodeSource;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.cert.Certificate;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import oracle.jsp.provider.JspClassProvider;
import oracle.jsp.provider.JspResourceProvider;

public class JspClassLoader extends JspClassProvider
{
    /**
     * The parent is the thread context loader at construction time; init runs at once, so the
     * repository is checked and a generation number is assigned here.
     */
    public JspClassLoader(Vector repository) 
    {
        super(JspClassLoader.getCurrentThreadClassLoader());
        getparent = new GetParentAction();
        this.needsInit = true;
        init(repository);
    }

    /**
     * Runs only once per instance; later calls return immediately. Each element must already be a
     * File, so a String element fails with the bad_file message. If any element fails, the
     * exception leaves repository unassigned.
     */
    public void init(Vector repository) throws IllegalArgumentException
    {
      if(needsInit == false)
	return;
      needsInit = false;
      cache = new Hashtable();
      if (repository != null)
      {
	Enumeration e = repository.elements();  // verify repository
	while (e.hasMoreElements()) 
	{
	    Object repo = e.nextElement();
	    verifyRepository(repo);
	}
      }
      this.repository = repository;
      // Each initialized loader takes the next number from a static counter, so the first one gets
      // 0.
      generation = generationCounter++;
    }
    // To provide vector from string
    public static Vector classRepositoryFromString(String classRepository)
    {
      // Splits on File.pathSeparator, and StringTokenizer drops empty tokens, so on Unix "a:b::c"
      // gives [a, b, c]. The result holds Strings, which init would reject; makeRepository turns
      // them into checked Files.
      Vector v = new Vector();
      StringTokenizer toker = new StringTokenizer( classRepository, File.pathSeparator );

      while( toker.hasMoreTokens() )
      {
          v.addElement( toker.nextToken() );
      }
      return v;
    }
    /**
     * Leaves needsInit true and cache unset, so init must be called before any class is loaded,
     * since cache is created there.
     */
    public JspClassLoader() 
    {
        super(JspClassLoader.getCurrentThreadClassLoader());
        getparent = new GetParentAction();
        this.needsInit = true;
    }

    static final String  APPLICATION_CLASSES     = "/WEB-INF/classes";
    static final String  APPLICATION_JARS        = "/WEB-INF/lib";

    private boolean      needsInit;
    private static int   generationCounter = 0;
    private int          generation;
    /**
     * Maps a class name to its ClassCacheEntry, for both repository classes and system classes.
     */
    private Hashtable    cache;
    /**
     * Verified File objects, searched in insertion order by privilegedLoadClass,
     * getResourceAsStream and getResource.
     */
    private Vector       repository;
    private GetParentAction getparent;
    private static final String MSG_FILE =
        "oracle.jsp.app.LocalStrings";
    private static ResourceBundle msgs =
        ResourceBundle.getBundle(MSG_FILE);
    // If we reflect on the loaded classes when they are loaded, we will not
    // run into linker errors at runtime when we reflect. If we do not, we
    // will not detect the linker errors.
    //
    // Off by default; callers can turn it on.
    private boolean verifyReflection = false;

    // Cache entry for a loaded class. Classes loaded from the system code
    // source are cached too; they have no origin and are never reloaded.
    private static class ClassCacheEntry
    {
     Class loadedClass;
     File  origin;
     long  lastModified;
     public boolean isSystemClass() { return (origin == null); }
    }

    /**
     * Wraps getParent so it can run under doPrivileged, since ClassLoader.getParent may perform a
     * permission check when a SecurityManager is installed.
     */
    private class GetParentAction implements PrivilegedAction
    {
	public Object run() {return getParent();}
    };
    public synchronized void setVerifyReflection(boolean ref)
    {
      verifyReflection = ref;
    }

    public Vector getRepository()
    {
	return repository;
    }
   /*
    * can accept paths delimited by File.pathSeparator
    * if skipErrors it true then directories that throw IllegalArgumentExceptions
    * are just skipped over and exception is not thrown - used for classpath
    * components other than the document root and working directory
    */
    public synchronized void addClassPath(String classPath, boolean skipErrors) throws IllegalArgumentException {
      // A string that is empty or holds only separators fails with no_clspath even when skipErrors
      // is true. New entries are appended, so they are searched after existing ones. Without
      // skipErrors the first bad entry throws, and the good entries before it stay added.
      Vector v = new Vector();

      StringTokenizer toker = new StringTokenizer(classPath, File.pathSeparator);
      while (toker.hasMoreTokens()) {
        v.addElement(toker.nextToken());
      }
      if (v.isEmpty())
        throw new IllegalArgumentException(msgs.getString("no_clspath"));

      // Created here when the no-argument constructor was used and init has not set a repository.
      if (repository == null)
        repository = new Vector(v.size(), 5);

      Enumeration e = v.elements();
      while (e.hasMoreElements())
      {
        try {
          repository.addElement(verifyPath(e.nextElement()));
        }catch (IllegalArgumentException ia) {
           if (skipErrors == false) {
             throw ia;
           }
        }
      }
    }
    
   /*
    * add a class repository to the loader, looked up through the provider.
    */
    public synchronized void addClassPath( JspResourceProvider provider,
                                           String classPath, boolean skipErrors)
           throws IllegalArgumentException
    {
        // Not supported by this loader.
        throw new IllegalArgumentException(msgs.getString("pcp_not_impl"));
    }
    
   /*
    * Adds the application's class path: the classes directory and the jar
    * files in the lib directory of the provider. These may very well not
    * exist; errors are ignored.
    */
    public synchronized void addApplicationPath(JspResourceProvider provider) 
    {
        try
        {
            // A missing classes directory, or any error from the provider, is ignored through both
            // skipErrors and the catch-all.
            this.addClassPath( provider.getAbsolutePath(APPLICATION_CLASSES),true );
        }
        catch (Throwable unused) { }

        // A null list means the lib directory has no archives to add.
        String[] theJars = provider.listClassRepositories( APPLICATION_JARS );

        if ( theJars == null )
            return;
        for (int i = 0; i < theJars.length; i++)
        {
            try
            {
               // Each jar path is built as, for example, "/WEB-INF/lib/x.jar" and resolved to an
               // absolute path by the provider before being checked.
               this.addClassPath( provider.getAbsolutePath(APPLICATION_JARS + '/' +
                                                         theJars[i]), true);
            }
            catch (Throwable unused) { }
        }
    }

   /*
    * add a loaded resource provider as a class loader provider
    */
    public synchronized void addProvider( JspResourceProvider provider )
    {
        // Not supported by this loader.
        throw new IllegalArgumentException(msgs.getString("racp_not_impl"));
    }

    /**
     * Converts path strings into verified Files without changing this loader's state; the result
     * is suitable for the constructor or init. With skipErrors, bad entries are left out;
     * otherwise the first one throws.
     */
    public Vector makeRepository(Vector classRepository, boolean skipErrors)
           throws IllegalArgumentException
    {
        Vector classpath = new Vector(classRepository.size(), 5);
        Enumeration e = classRepository.elements();

        while (e.hasMoreElements())
        {
          try {
            classpath.addElement(verifyPath(e.nextElement()));
          }catch(IllegalArgumentException ia) {
            if (skipErrors == false) {
              throw ia;
            }
          }
        }
        return classpath;
    }

    private File verifyPath(Object path) throws IllegalArgumentException
    {
        String pathName;

        // A non-String element becomes an IllegalArgumentException carrying the bad_string
        // message.
        try  { pathName = (String) path; }
        catch (ClassCastException objectIsNotString) {
            throw new IllegalArgumentException(
                      MessageFormat.format(msgs.getString("bad_string"), path)); }

        return verifyRepository(new File(pathName));
    }

    /**
     * Checks in this order: the object is a File, it exists, it is readable, and it is a directory
     * or an openable zip. The first check that fails supplies the message, with the absolute path
     * filled in.
     */
    private File verifyRepository(Object repo) throws IllegalArgumentException
    {
        File file;

        try  {
            file = (File) repo; }
        catch (ClassCastException objectIsNotFile) {
            throw new IllegalArgumentException(MessageFormat.format( 
                                    msgs.getString("bad_file"), repo)); }

        if (!file.exists())
            throw new IllegalArgumentException(MessageFormat.format(
                      msgs.getString("bad_rep"),file.getAbsolutePath()));

        if (!file.canRead())
            throw new IllegalArgumentException(MessageFormat.format(
                      msgs.getString("no_read"),file.getAbsolutePath()));

        if (!file.isDirectory() && !isZipOrJarArchive(file))
            throw new IllegalArgumentException(MessageFormat.format(
                      msgs.getString("bad_jar"),file.getAbsolutePath()));

        return file;
    }

   /** 
    * Check if File object specified is a valid zip/jar archive
    *
    * @param file definition file
    */
    private boolean isZipOrJarArchive(File file)
    {
        // Any ZipException or other IOException while opening the file means it is not an archive;
        // a file that did open is closed in the finally block.
        boolean isArchive = true;
        ZipFile zipFile = null;
        try
        {
            zipFile = new ZipFile(file);
        }
        catch(ZipException zipCurrupted)
        {
            // This will be thrown in case this is not a valid zip or jar
            // archive. We don't want JspClassLoader to break down
            isArchive = false;
        }
        catch(IOException anyIOError)
        {
            // We are just trying to determine if this is a zip or jar file
            // any error means to us that this cannot be called an archive
            isArchive = false;
        }
        finally
        {
            if(zipFile != null)
            {
                try
                {
                    zipFile.close();
                }
                catch(IOException ignored)
                {
                    // Disregard these errors, the others are more important
                }
            }
        }
        return isArchive;
    }



    // A reload is needed when a class loaded from the repository has
    // changed since it was loaded. System classes are never reloaded.
    public synchronized boolean shouldReload( String classname )
    {
	// Returns false for names this loader never cached and for system classes. For a class from an
	// archive the origin is the whole archive, so any change to the jar counts.
	ClassCacheEntry entry = (ClassCacheEntry)cache.get(classname);
	if (entry == null) { return(false); }
	if (entry.isSystemClass()) { return(false); }
	return (entry.origin.lastModified() != entry.lastModified);
    }
    /**
     * Returns true at the first repository class whose origin time differs from the stored one or
     * is 0. File.lastModified returns 0 when the file is missing, so a deleted jar or class file
     * makes this true.
     */
    public synchronized boolean shouldReload()
    {
	Enumeration e = cache.elements();
	while (e.hasMoreElements())
	{
	  ClassCacheEntry entry = (ClassCacheEntry)e.nextElement();
	  if (entry.isSystemClass()) { continue; }

	  long msOrigin = entry.origin.lastModified();

	  if (msOrigin == 0)
          {
	  	return true;
          }

	  if (msOrigin != entry.lastModified)
          {
	  	return true;
          }
	}
	return (false);
    }
    public JspClassProvider reinstantiate() 
    {
      // The new loader runs init on the same repository, so it gets a fresh cache and the next
      // generation number. Creating a class loader can require a permission, hence doPrivileged.
      return (JspClassProvider)AccessController.doPrivileged(
        new PrivilegedAction() {
          public Object run() { return new JspClassLoader(repository);}} );
    }

    /**
     * getMethods forces the method signatures to resolve, so a LinkageError surfaces at load time
     * rather than at a later reflective call.
     */
    private void checkReflection(Class c) throws LinkageError
    {
      if (verifyReflection) {
	c.getMethods();
      }
    }

    public synchronized Class loadClass( final String name, 
				  final boolean resolve)
	throws ClassNotFoundException
    {


	// Only ClassNotFoundException is unwrapped and rethrown; any other checked exception from the
	// action becomes a RuntimeException.
	PrivilegedExceptionAction action = new PrivilegedExceptionAction()
	  {
	    public Object run() throws ClassNotFoundException
	    {
	      return privilegedLoadClass(name, resolve);
	    }
	  };

	try
	{
	  return (Class) AccessController.doPrivileged(action);
	}
	catch (PrivilegedActionException ex)
	{
	  Exception cause = ex.getException();
	  if (cause instanceof ClassNotFoundException) 
	  {
	    throw (ClassNotFoundException) cause;
	  }
	  throw new RuntimeException("Internal error", ex);
	}
    }
    protected synchronized Class privilegedLoadClass(String name, 
				boolean resolve)
         throws ClassNotFoundException
    {
        Class c = null;
	// first try for the parent class if one can be obtained.
	try
	{
	  // When there is no parent this step is skipped.
	  ClassLoader cl = (ClassLoader)AccessController.doPrivileged(getparent);
	  if (cl != null)
	  {
	    // A class from the parent is returned at once and never cached, so shouldReload never
	    // considers it.
	    c = cl.loadClass(name);
	    checkReflection(c);
	    return(c);
	  }


	} 
	catch (ClassNotFoundException cnfe) { }
	catch (LinkageError le) { }

        // Then try the default lookup.
	try
	{
	  // Class.forName(String) uses the defining loader of this class, not this instance.
	  c = Class.forName(name);
	  checkReflection(c);
	  return(c);
	} 
	catch (ClassNotFoundException cnfe)  { }
	catch (LinkageError le) { }


	// A cache hit returns the existing Class, so each name is defined at most once by this loader.
	ClassCacheEntry entry = (ClassCacheEntry)cache.get(name);
	if (entry != null)
	{
	    c = entry.loadedClass;
	    if (resolve) { resolveClass(c); }
	    return(c);
	}

        // When the SecurityManager refuses definition in the class's package, only the system
        // loader is tried, and its failure propagates instead of falling through to the
        // repository.
        if (!securityAllowsClass(name))
        {
	    c = loadSystemClass(name, resolve);
	    checkReflection(c);
	    return c;
        }

        // Class is allowed by SecurityManager to be loaded as system class
	try
	{
            // Here a failed system lookup is swallowed and the search continues in the repository.
            c = loadSystemClass(name, resolve);
	    checkReflection(c);
            if (c != null)
	    {
              if (resolve) { resolveClass(c); }
              return(c);
            }
        }
	catch(Exception e)
	{
           c = null;
        }
	catch(LinkageError le) {
      	  c = null;
        }

	if (repository == null)
	{
	  // With no repository the exception carries no class name.
	  throw new ClassNotFoundException();
	}

        Enumeration repEnum = repository.elements();

        byte[] classData;

        // One entry is shared across all repository elements; the loadClassFrom methods set its
        // origin only when the class is found.
        ClassCacheEntry classCache = new ClassCacheEntry();

        // See if the specified File contains the class, go until found
        while (repEnum.hasMoreElements())
        {
            File file = (File)repEnum.nextElement();
	    File resFile = null;

	    try
	    {
		// For a directory the origin is the .class file itself; for an archive both the origin and
		// the CodeSource location are the archive.
		if (file.isDirectory())
		{
		  classData = loadClassFromDirectory(file, name, classCache);
		  resFile = new File(file,name.replace('.', 
		    File.separatorChar)+".class");
		}
		else 
		{
		  classData = loadClassFromZipfile(file, name, classCache);
		  resFile = file;
		}
	    }
	    catch (IOException ioe) { classData = null; }

	    if (classData != null)
	    {
		CodeSource cs = null;

		try 
		{
		  // The class gets a CodeSource for its file or archive URL with no certificates; a bad
		  // URL ends the whole lookup with ClassNotFoundException.
		  cs = new CodeSource(makeURL(resFile), (Certificate[])null);
		} 
		catch (MalformedURLException badurl)  
		{
		  badurl.printStackTrace(System.err);
		  throw new ClassNotFoundException(name);
		}

	        c = defineClass(name, classData, 0, classData.length,cs);
		classCache.loadedClass = c;
		// The origin's time is read after the bytes are loaded, and shouldReload compares against
		// this value.
		classCache.lastModified = classCache.origin.lastModified();
		cache.put(name,classCache);

	  	if (resolve) { resolveClass(c); }

	  	return (c);
	    }

        }

        throw new ClassNotFoundException(name);
    }

    public static ClassLoader getCurrentThreadClassLoader()
    {
	try
        {
	  // Any Throwable, such as a SecurityException, yields null instead of a context loader.
	  return Thread.currentThread().getContextClassLoader();
	}
        catch (Throwable th)
        {
          return null;
        }
    }

    private Class loadSystemClass( String name, boolean resolve)
            throws NoClassDefFoundError, ClassNotFoundException

    {
        // The class is cached with a null origin and Long.MAX_VALUE as its time, so isSystemClass
        // is true and it is never reported as changed.
        Class c = findSystemClass(name);


	ClassCacheEntry cacheEntry = new ClassCacheEntry();
	cacheEntry.origin = null;
	cacheEntry.loadedClass = c;
	cacheEntry.lastModified = Long.MAX_VALUE;

	cache.put(name,cacheEntry);

  	if (resolve) { resolveClass(c); }
	return(c);
    }
    private boolean securityAllowsClass(String className)
    {
	try
        {
           // Now get the package of the class.
           SecurityManager security = System.getSecurityManager();
	   // With no SecurityManager every class is allowed. Otherwise the package is checked, for
	   // example "a.b" for "a.b.C", or "" for a name with no dot.
	   if (security == null) { return(true); }
           int lastDot = className.lastIndexOf('.');
	    

           security.checkPackageDefinition( lastDot > -1 ?  
                  className.substring( 0, lastDot ) : "" );
           return(true);
        }
        catch (SecurityException se) { return(false); }
    }

    private byte[] loadClassFromDirectory( File directory, 
					   String name,
					   ClassCacheEntry cache )
      throws IOException
    {
	// For example "com.x.Foo" becomes "com/x/Foo.class" on Unix, resolved against the directory.
	String classFileName = name.replace('.',File.separatorChar) + ".class";
	// skip leading characters that cannot start a Java identifier
	if (!Character.isJavaIdentifierStart(classFileName.charAt(0)))
	{
	  int start = 1;
	  while (
	    !Character.isJavaIdentifierStart(classFileName.charAt(start++)));
	  classFileName = classFileName.substring(start);
	    	
	}

	File classFile = new File(directory,classFileName);

	if (classFile.exists()) 
	{
	  // Origin is set only when the file exists; the stream is closed in finally even if reading
	  // fails.
	  cache.origin = classFile;
	  InputStream in = new FileInputStream(classFile);
	  try { return loadBytesFromStream(in, (int)classFile.length()); }
	  finally { in.close(); }
	}

	return null;
    }
    

    private byte[] loadClassFromZipfile( File archive, String name, 
					ClassCacheEntry cache) throws IOException 
    {
       	// Zip entry names always use '/', whatever the platform, for example "com/x/Foo.class".
       	String classFileName = name.replace('.','/') + ".class";
	ZipFile zipFile = new ZipFile(archive);
	try
	{
	  ZipEntry entry = zipFile.getEntry(classFileName);
	  // A missing entry returns null and leaves the origin untouched; the archive is closed by
	  // finally in every case.
	  if (entry == null) { return null; }
	  cache.origin = archive;
	  return loadBytesFromStream(zipFile.getInputStream(entry), 
				     (int)entry.getSize());
	}
	finally { zipFile.close();}
    }

    private byte[] loadBytesFromStream(InputStream in, int length) 
	throws IOException
    {
        byte[] buf = new byte[length];
	int nRead, count = 0;

        // Loops because a single read may return fewer bytes than requested.
        while (length > 0 && (nRead = in.read(buf,count,length))!=-1)
        {
          count += nRead; length -= nRead;
        }
	return buf;
    }

    /**
     * Lookup order is the parent, then the system resources, then each repository element in
     * order; the first non-null stream wins. Unlike getResource, this also searches archives.
     */
    public InputStream getResourceAsStream(String name)
    { 
	ClassLoader cLoader = (ClassLoader)AccessController.doPrivileged(getparent);
	if (cLoader != null)
	{
	  InputStream is = cLoader.getResourceAsStream(name);
	  if (is != null)  { return(is); }
	}
	
	InputStream s = getSystemResourceAsStream(name);
	if (s == null && repository != null)
	{
          Enumeration repEnum = repository.elements();
	  while (s == null && repEnum.hasMoreElements())
	  {
            File file = (File)repEnum.nextElement();
	    if (file.isDirectory())
	    {
	      s = loadResourceFromDirectory(file, name);
	    }
	    else
	    {
	      s = loadResourceFromZipfile(file, name);
	    }
	  }
	}
        return s;
    }

    private InputStream loadResourceFromDirectory( File directory, 
                                                   String name )
    {
       // Resource names use '/', which is converted to the platform separator before resolving
       // against the directory.
       String fileName = name.replace('/',File.separatorChar);
       File resFile = new File(directory,fileName);

       if (resFile.exists())
       {
	 try { return new FileInputStream(resFile);} 
	 catch (FileNotFoundException shouldnothappen) { 
	   return(null); 
	 }
       }
       else
       {
	 return(null);
       }
    }
    
    /**
     * The ZipFile is closed with the returned stream, or at once when the entry is absent.
     */
    private InputStream loadResourceFromZipfile( File file, String name)
    {
	// Any IOException, for example from a file that is not a valid zip, yields null, so that
	// element is skipped.
	try
	{
	  ZipFile zipFile = new ZipFile(file);
	  ZipEntry entry = zipFile.getEntry(name);
	  if (entry != null)
          {
          	// Closing the returned stream closes the ZipFile, and with it the entry stream.
          	return(new FilterInputStream(zipFile.getInputStream(entry)) {
          	  public void close() throws IOException { zipFile.close(); }
          	});
          }
	  else
	  {
	    zipFile.close();
	    return null;
	  }
	} 
	catch (IOException e) { return(null);}
    }

    /**
     * Uses the same order as getResourceAsStream, but the repository search looks only in
     * directories, so resources inside repository archives are not found here.
     */
    public URL getResource(String name)
    {
	ClassLoader cLoader = (ClassLoader)AccessController.doPrivileged(getparent);
	if (cLoader != null)
	{
	  URL u = cLoader.getResource(name);
	  if (u != null)  { return(u); }
	}

	URL u = getSystemResource(name);
	if (u == null && repository != null)
	{
          Enumeration repEnum = repository.elements();
	  while(repEnum.hasMoreElements())
	  {
            File file = (File)repEnum.nextElement();
	    if (file.isDirectory())
	    {
              String fileName = name.replace('/',File.separatorChar);
              File resFile = new File(file,fileName);
	      if (resFile.exists())
	      {
		try
		{
		  // The first existing file wins; a malformed URL prints the trace and returns null
		  // without trying the remaining elements.
		  return(makeURL(resFile));
		} 
		catch (MalformedURLException badurl)  
		{
		   badurl.printStackTrace(System.err);
		   return(null);
		}
	      }
	    }
	    else
	    {
	      // ignore zip files
	    }
	  }
	  return(null);

	}
	return(u);		
    }

    public URL makeURL(File resFile) throws MalformedURLException
    {
      if( File.separatorChar == '/' )
         return(new URL("file://"+resFile.getAbsolutePath()));
      else
         return(new URL("file:/"+resFile.getAbsolutePath()));
    }
}
