package com.dorbevel.server.http;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * This interface is used for communicating with the oracle
 * JspServlet (actually now <tt>oracle.jsp.runtimev2.JspServlet</tt>)
 */
public interface JspInterface
{
    /**
     * Name of the attribute used to exchange the OJSP integration object.
     */
    public static final String OC4JOJSP_ATTR_NAME = "oracle.jsp.oc4jojsp.Oc4jOjsp";
    /**
     * The class is loaded by name at runtime, so JSP support is optional on the classpath.
     */
    public static final String JSP_SERVLET_CLASS_NAME = "oracle.jsp.runtimev2.JspServlet";

    /**
     * jspCleanPageMasks of 0 means no pruning. isRedeployment is passed as an int flag.
     */
    public Object newApplicationCache(String realPath,
					     ClassLoader loader,
					     URL jspCacheDir,
					     int jspCleanPageMasks,
					     int isRedeployment)
	throws IOException, InterruptedException, MalformedURLException;

    public List getTldListeners(Object globalTldCache)
        throws IOException;


    public Class getJspClass(HttpServletRequest request, String jspPath)
        throws ServletException, ClassNotFoundException, IOException;


    public String insertJspLineInfo(String pureJsp);

    /**
     * Get the class file for the JSP page specified. The return
     * file File object points to the compiled '.class' file or null
     * if none exists.
     * @param request the HttpServletRequest object that identifies the JSP page
     * @param jspPath String Server specified path to the JSP page
     * @return File compilation unit or null if it doesn't exist
     * @throws ServletException
     * @throws ClassNotFoundException
     * @throws IOException
     */
    public File getJspClassFile(HttpServletRequest request, String jspPath )
                                        throws ServletException, ClassNotFoundException, IOException;


    /**
     * Reports whether a JSP exists for the given servlet path.
     */
    public boolean isJspPageExists(String servletPath)
        throws ServletException;


    public Object getGlobalTldCacheInstance( String appRealPath,
                                        ClassLoader jspClassLoader,
                                        int jspCleanPageMasks,
                                        String jspGlobalResources,
                                        String jspGlobalCacheLocBase,
                                        int isRedeployment )
        throws IOException, InterruptedException, MalformedURLException;

    public List getJspTaglibListeners(String appRealPath, ClassLoader classLoader);
}
