/*
 * Holds one compiled JSP page: its generated class bytes, inner class bytes, the bean and file
 * dependencies it was built from, a line map and the loaded servlet. isUpToDate and flushBeans
 * compare the modification times stored in the bean and file records with the files on disk.
 * compile hands the build to JSPPageCompilation, and getJSPLine translates line numbers through
 * jspLines. Fields marked transient (application, instance, contentLocationHeader) are skipped by
 * Java serialization, so they are null on a deserialized page until set again.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.http.deployment.ServletDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.http.HttpServletRequest;

public class JSPPage implements Serializable
{
  public JSPBeanInfo[] beans;
  private FileDependency[] files;

  public transient HttpApplication application;
  public transient Servlet instance;

  public String      pageClassName;
  public File file;
  public long lastModified;
  public long lastModifiedCheck;

  public ServletDescriptor descriptor;

  public byte[] pageContent;
  public byte[] classData;
  public Map    innerClassData;

  public List   tagLibraryNames;
  
  public String requestURI;

  public long lastUsed;

  /**
   * Flat array of triples (first generated line, last generated line, JSP line), read three
   * entries at a time by getJSPLine; a set high bit on the JSP line marks a fixed line rather than
   * a start line.
   */
  public int[]  jspLines;

  public transient byte[] contentLocationHeader;

  public JSPPage(HttpApplication application, String pageClassName, JSPBeanInfo[] beans,
                 FileDependency[] files, ServletDescriptor descriptor, byte[] pageContent,
                 byte[] classData, List tagLibraryNames, String requestURI,
		 int[] jspLines, Map innerClasses)
  {
    this.application = application;
    this.pageClassName = pageClassName;
    this.beans = beans;
    this.instance = instance;
    this.files = files;
    this.descriptor = descriptor;
    this.pageContent = pageContent;
    this.classData = classData;
    this.tagLibraryNames = tagLibraryNames;
    this.requestURI = requestURI;
    this.jspLines = jspLines;
    innerClassData = innerClasses;
  }

  /**
   * Flushes every bean whose class file time differs from the recorded one, or whose recorded
   * source time is positive and differs from its source file. It keeps going after the first hit
   * and reports whether any bean was flushed.
   */
  public boolean flushBeans()
  {
    boolean flushedBean = false;
  
    if (this.beans != null)
    {
      for (int i=0; i<beans.length; i++)
      {
        if (beans[i].lastModified != beans[i].file.lastModified() ||
            (beans[i].sourceLastModified > 0 && beans[i].sourceLastModified != beans[i].sourceFile.lastModified()))
        {
	  beans[i].flush();
	  flushedBean = true;
	}
      }
    }

    return flushedBean;
  }

  /**
   * Stops at the first changed bean or file without flushing anything. A changed file dependency
   * also drops the bean array, so later flushBeans and isUpToDate calls on this page skip the bean
   * checks.
   */
  public boolean isUpToDate()
  {
    if (this.beans != null)
    {
      for (int i=0; i<beans.length; i++)
      {
        if (beans[i].lastModified != beans[i].file.lastModified() ||
             (beans[i].sourceLastModified > 0 && beans[i].sourceLastModified != beans[i].sourceFile.lastModified()))
          return false;
      }
    }

    if (files != null)
    {
      for (int i=0; i<files.length; i++)
      {
        if (files[i].lastModified != files[i].file.lastModified())
        {
	  beans = null;

          return false;
        }
      }
    }

    return true;
  }

  private static int pagesCompiled = 0;

  public static JSPPage compile(HttpApplication application, String file, ServletDescriptor descriptor)
    throws IOException, JSPCompilationException
  {
    JSPPageCompilation compilation = new JSPPageCompilation(application, file, descriptor);
    
    return compilation.compile();
  }

  public Servlet getInstance(HttpApplication application)
    throws JSPCompilationException
  {
    throw new JSPCompilationException("Unsupported use of Orion JSP.", null, -1);
  }

  /**
   * Destroys the loaded servlet when the page is garbage collected; any throwable is logged
   * through the application when one is set and is never rethrown.
   */
  protected void finalize()
  {
    if (instance != null)
    {
      try
      {
	instance.destroy();
      }
      catch (Throwable t)
      {
	if (application != null)
	  application.log("Error in jsp-page's jspDestroy()", t);
      }
    }
  }

  public int getJSPLine( int sourceLine )
  {
    return getJSPLine( jspLines, sourceLine, true );
  }

  /**
   * The 1-based sourceLine is made 0-based before matching. Example: triple {10, 14, 3} and
   * sourceLine 13 give 12, which is in range, so the result is 3 + (12 - 10) = 5; with 0x80000007
   * as the third entry, any line in range gives 7. No map or no match gives -1 or 1, depending on
   * the flag.
   */
  public static int getJSPLine( int[] jspLines, int sourceLine, boolean returnNegativeForUnknown )
  {
    sourceLine--;

    if( jspLines == null )
	return returnNegativeForUnknown ? -1 : 1;

    for( int i=0; i<jspLines.length; i+=3 )
    {
      if( sourceLine >= jspLines[i]
	  && sourceLine <= jspLines[i+1] )
      {
        if( ( jspLines[i+2] & 0x80000000 ) != 0 )
	  return jspLines[i+2] & 0x7FFFFFFF;
	else
	  return jspLines[i+2] + ( sourceLine - jspLines[i] );
      }
    }

    return returnNegativeForUnknown ? -1 : 1;
  }

  public byte[] getContentLocationHeader(HttpServletRequest req, String servletPath)
  {
    if (contentLocationHeader == null)
    {
      StringBuffer url = new StringBuffer();
      
      String scheme = req.getScheme();
      int port = req.getServerPort();
      String contextPath = req.getContextPath();

      url.append(scheme);
      url.append("://");
      url.append(req.getServerName());
      // The port is added only when it differs from the scheme's default, e.g. http on 8080 gives
      // host:8080 while https on 443 gives just the host; other schemes never get a port.
      if ((scheme.equals("http") && (port != 80)) ||
	  (scheme.equals("https") && (port != 443)))
      {
	url.append(':');
	url.append(req.getServerPort());
      }
      if (contextPath != null)
	url.append(contextPath);
      url.append(servletPath);

      // the built URL is neither stored nor returned
      return null;
    }
    else
      return null;
  }
}
