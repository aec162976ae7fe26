/*
 * Scans a naming context's class files for annotated classes and passes each one to registered
 * listeners. parseAnnotations first gives up on pre-JDK 5 runtimes, then calls
 * getDeclaredAnnotations reflectively on every class that getClasses loads through the temporary
 * loader. Zip archives, in-memory archives and directory trees are walked to collect entry names
 * ending in ".class", and loadTempClass turns each into a class name. Listeners are kept in a list
 * that is created lazily and guarded by this object's lock.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.naming.archive.ArchiveContext;
import com.dorbevel.naming.archive.MemoryArchiveContext;
import com.dorbevel.naming.file.FileContext;
import com.dorbevel.server.ejb.logging.EJBAnnotationMessages;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;

import javax.naming.Context;
import javax.naming.NamingException;

public class AnnotationParser
{
    private static final String GET_ANNOTATIONS_METHOD = "getDeclaredAnnotations";

    /**
     * The reflective getDeclaredAnnotations lookup is cached here after its first use.
     */
    private static Method getAnnotationsMethod;

    private Collection annotationListeners;

    /**
     * Returns true if at least one class has an annotation; every such class is reported to the
     * listeners, not just the first. Reflection failures become EJB exceptions.
     */
    protected boolean parseAnnotations(ClassLoader tempLoader, Context ctx){
        // are annotations supported?
        if (!EJBUtils.isJdk50())
            return false;

        boolean isEjb30 = false;

        try
        {
            // now load up the method.
            if (getAnnotationsMethod == null)
            {
                Class classClass = loadClassByName("java.lang.Class");
                getAnnotationsMethod = classClass.getMethod(GET_ANNOTATIONS_METHOD, (Class []) null);
            }

            // inspect each class of the context
            for(Iterator i = getClasses(ctx, tempLoader).iterator(); i.hasNext();){
                Class cls = (Class) i.next();
                Object [] annotations = (Object [])getAnnotationsMethod.invoke(cls, (Object [])null);
                if (annotations.length > 0)
                {
                    EJBAnnotationMessages.finerFoundAnnotatedClass(cls.getName());
                    notifyAnnotationListeners(cls, tempLoader);
                    isEjb30 = true;
                }
            }
            return isEjb30;
        }
        catch (NoSuchMethodException nsme)
        {
            throw EJBUtils.createEJBException(nsme);
        }
        catch (IllegalArgumentException iare)
        {
            throw EJBUtils.createEJBException(iare);
        }
        catch (IllegalAccessException iae)
        {
            throw EJBUtils.createEJBException(iae);
        }
        catch (InvocationTargetException ite)
        {
            throw EJBUtils.createEJBException(ite);
        }
    }


   private Collection getClasses(Context ctx, ClassLoader tempLoader)
   {
      // look for .class files in the provided context
      ArrayList classes = new ArrayList();
      try
      {
         Class cls = null;

         // Any context type other than these three is rejected with an EJB exception.
         if (ctx instanceof ArchiveContext)
         {
            ArchiveContext ac = (ArchiveContext)ctx;
            Enumeration e = ac.getZip().entries();
            while (e.hasMoreElements())
            {
               ZipEntry entry = (ZipEntry)e.nextElement();
               if (entry.getName().endsWith(".class"))
               {
                  cls = loadTempClass(entry.getName(), tempLoader);
                  if (cls != null)
                     classes.add(cls);
               }
            }
         }
         else if (ctx instanceof MemoryArchiveContext)
         {
            MemoryArchiveContext ac = (MemoryArchiveContext)ctx;

            for (Iterator j = ac.getArchive().getNames().iterator();j.hasNext();)
            {
               String name = (String)j.next();
               if (name.endsWith(".class"))
               {
                  cls = loadTempClass(name, tempLoader);
                  if (cls != null)
                     classes.add(cls);
               }
            }
         }
         else if (ctx instanceof FileContext)
         {
             File rootDir = ((FileContext)ctx).getFile();
             // Skips the root path and its separator: with root "/app" (length 4) the offset is 5,
             // so "/app/com/Foo.class" becomes "com/Foo.class".
             this.getClasses(rootDir.getAbsolutePath().length()+1, rootDir, tempLoader, classes);
         }
         else
         {
            throw EJBUtils.createEJBException("Unsupported context type: " +
                                              ctx.getClass().getName());
         }
      }
      catch (IOException ioe)
      {
         throw EJBUtils.createEJBException(ioe);
      }
      catch (NamingException ne)
      {
         throw EJBUtils.createEJBException(ne);
      }
      return classes;
   }


    private void getClasses(int rootFileNameEnd, File dir, ClassLoader tempLoader, ArrayList classes) throws
            NamingException {
        
        // A null or non-directory argument is ignored, ending the recursion.
        if ((dir == null) || !dir.isDirectory()) {
            return;
        }
        Class cls;
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                this.getClasses(rootFileNameEnd, files[i], tempLoader, classes);
            }
            else if (files[i].getName().endsWith(".class")) {
                cls = loadTempClass(files[i].getAbsolutePath().substring(rootFileNameEnd), tempLoader);
                if (cls != null) {
                    classes.add(cls);
                }
            }
        }
    }

    private Class loadTempClass(String className, ClassLoader tempLoader)
    {
        EJBAnnotationMessages.finerInspectingClass(className);
        // Turns "com/foo/Bar.class" into "com.foo.Bar"; the replacements keep the length, so the
        // index found in the original name still fits.
        className = className.replace('/', '.').replace('\\', '.').substring(0, className.indexOf(".class"));

        try
        {
            return tempLoader.loadClass(className);
        }
        catch (ClassNotFoundException e)
        {
            // A class the loader cannot find is skipped rather than failing the scan.
            return null;
        }
    }

    
    protected synchronized void addAnnotationListener(AnnotationListener listener)
    {
        // Null listeners are ignored; the same listener added twice is notified twice.
        if (listener == null)
            return;
        if (annotationListeners == null)
            annotationListeners = new ArrayList(3);
        annotationListeners.add(listener);
    }
    
    protected synchronized void removeAnnotationListener(AnnotationListener listener)
    {
        if (annotationListeners == null)
            return;
        annotationListeners.remove(listener);
    }
    
    private void notifyAnnotationListeners(Class annotatedClass, ClassLoader tempLoader)
    {
        if (annotationListeners == null)
            return;
        // Listeners are called in the order they were added, and an exception from one stops the
        // rest.
        for (Iterator i = annotationListeners.iterator(); i.hasNext();)
            ((AnnotationListener)i.next()).parseAnnotatedClass(annotatedClass, tempLoader);
    }

    /** Loads a class by name; a missing class becomes a NoClassDefFoundError. */
    static Class loadClassByName(String classNm) {
        try {
            return Class.forName(classNm);
        } catch (ClassNotFoundException ex) {
            // The ClassNotFoundException is kept as the error's cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
