/*
 * Wraps a servlet that also implements JspInterface and forwards every JspInterface call to it.
 * initializeJsp casts the inherited servlet into the jsp field, so it must run after that servlet
 * exists and before any forwarded call, which would otherwise fail on a null jsp.
 * getJspInterfaceInstance instead loads the JSP servlet class by name and instantiates it.
 * listUnjarredTldFiles gathers tag library descriptor files from a directory tree.
 */
package com.dorbevel.server.http;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class JspServletInstanceInfo
    extends ServletInstanceInfo
    implements JspInterface
{
JspInterface jsp;

  public JspServletInstanceInfo()
  {
      super();
  }

  public JspServletInstanceInfo(HttpApplication application)
  {
      super(application);
  }

  /**
   * A missing class or an inaccessible constructor becomes an IllegalStateException with the
   * original as cause; an InstantiationException from newInstance is not caught and reaches the
   * caller.
   */
  protected static JspInterface getJspInterfaceInstance()
      throws InstantiationException
  {
      try
      {
	  return (JspInterface) Class.forName(JSP_SERVLET_CLASS_NAME).newInstance();
      }
      catch( ClassNotFoundException cnfe )
      {
	  IllegalStateException ise =
	              new IllegalStateException("Must have JSP in order to initialize the Tld Cache");
          ise.initCause(cnfe);
	  throw ise;
      }
      catch( IllegalAccessException ia )
      {
	  IllegalStateException ise =
	              new IllegalStateException("Cannot access no argument constructor on the JspServlet");
          ise.initCause(ia);
	  throw ise;
      }
  }

  /**
   * Returns null, not an empty array, when webInfDir is not a directory; the collected entries are
   * copied into new File objects built from each path.
   */
  public static File[] listUnjarredTldFiles(File webInfDir, int jspCleanPageMasks)
  {
      ArrayList al = new ArrayList();

      if((webInfDir.isDirectory()) && (webInfDir.exists()))
      {
        findTldFiles(webInfDir,al,jspCleanPageMasks);
        File[] flist = new File[al.size()];
        for(int i=0;i<al.size();i++)
        {
            flist[i] = new File(((File)al.get(i)).getPath());
        }
        return flist;
      }

      return null;
  }

  /**
   * Recursively adds files ending in ".tld" or ".TLD"; a mixed-case suffix such as ".Tld" is not
   * matched. When jspCleanPageMasks is nonzero, directories named classes or lib, in any letter
   * case and at any depth, are not entered.
   */
  private static void findTldFiles(File dir, ArrayList al, int jspCleanPageMasks)
  {
      File f;
      File[] files = dir.listFiles();
      // listFiles returns null for an unreadable directory or an I/O error, which quietly ends
      // this branch.
      if (files == null)
          return;

      for (int i = 0; i < files.length; i++)
      {
	  f = new File(dir,files[i].getName());
	  if (f.isDirectory())
	  {
              if(jspCleanPageMasks == 0)       // means didn't want to prune
                 findTldFiles(f, al, jspCleanPageMasks);
              else
              {
                 if ( "classes".equalsIgnoreCase(f.getName()) ||
                      "lib".equalsIgnoreCase(f.getName()) )
                    ; // do nothing : skip the directory
                 else
                    findTldFiles(f,al, jspCleanPageMasks);
              }
	  }
	  else
	  {
              if (files[i].getName().endsWith(".tld") || files[i].getName().endsWith(".TLD"))
               al.add(files[i]);
	  }
      }
  }

  protected void initializeJsp()
  {
      // Throws ClassCastException if the servlet does not implement JspInterface.
      jsp = (JspInterface) servlet;
  }

    public Object newApplicationCache(String realPath,
					     ClassLoader loader,
					     URL jspCacheDir,
					     int jspCleanPageMasks,
					     int isRedeployment)
	throws IOException, InterruptedException, MalformedURLException
    {
        return jsp.newApplicationCache(realPath,loader,jspCacheDir,jspCleanPageMasks,isRedeployment);
    }

    public List getTldListeners(Object globalTldCache)
        throws IOException
    {
        return jsp.getTldListeners(globalTldCache);
    }

    public Class getJspClass(HttpServletRequest request, String jspPath)
        throws ServletException, ClassNotFoundException, IOException
    {
        return jsp.getJspClass(request,jspPath);
    }


    public String insertJspLineInfo(String pureJsp)
    {
      return jsp.insertJspLineInfo(pureJsp);
    }

    public File getJspClassFile(HttpServletRequest request, String jspPath)
        throws ServletException, ClassNotFoundException, IOException
    {
        return jsp.getJspClassFile(request,jspPath);
    }

    public boolean isJspPageExists( String servletPath )
	throws ServletException
    {
	return jsp.isJspPageExists(servletPath);
    }


    public Object getGlobalTldCacheInstance( String appRealPath,
                                        ClassLoader jspClassLoader,
                                        int jspCleanPageMasks,
                                        String jspGlobalResources,
                                        String jspGlobalCacheLocBase,
                                        int isRedeployment )
        throws IOException, InterruptedException, MalformedURLException
    {
        return jsp.getGlobalTldCacheInstance(appRealPath, jspClassLoader, jspCleanPageMasks, jspGlobalResources, jspGlobalCacheLocBase, isRedeployment);
    }

    public List getJspTaglibListeners(String appRealPath, ClassLoader classLoader)
    {
        return jsp.getJspTaglibListeners(appRealPath, classLoader);
    }

}
