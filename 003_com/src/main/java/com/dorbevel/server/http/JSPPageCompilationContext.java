/*
 * Declares what a JSP page compilation asks of its surroundings: default charset, real paths, the
 * JSP cache file, class loader and classpath, a compiler, bean info by name and scope, page name
 * encoding, resources, public-path checks and tag library archives by URI and prefix.
 */
package com.dorbevel.server.http;

import com.dorbevel.compiler.LinkedCompiler;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public interface JSPPageCompilationContext
{
  String getDefaultCharSet();
  public String getRealPath(String file);
  public File getJSPCacheFile();
  public ClassLoader getClassLoader();
  public LinkedCompiler getCompiler() throws InstantiationException;

  public JSPBeanInfo getBean(String name,
			     String scope,
			     List attributes);

  public String jspPageNameEncode(String source, JSPPage p);

  public URL getArchiveURL();
  public String getClassPath();

  public URL getResource( String name )
    throws MalformedURLException;

  public boolean isPublicPath( String path );

  public TagLibraryArchive getTagLibContext( String uri, String tagPrefix )
    throws InstantiationException;
}
