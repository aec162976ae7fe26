package com.dorbevel.server.http;

import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;

import com.dorbevel.server.http.deployment.FilterDescriptor;

/**
 * The configuration a filter instance is initialised with, plus what the application needs to
 * reload it in development mode (its class and source files and their times).
 */
public class DorbevelFilterConfig implements FilterConfig
{
  private final HttpApplication application;
  private final Properties parameters;
  private final String name;
  public final FilterDescriptor descriptor;

  public Filter instance;
  public File file;
  public File sourceFile;
  public long lastModified;
  public long sourceLastModified;
  /**
   * isUpToDate skips the file checks until this time. Its initial 0 makes the first call check.
   */
  public long lastModifiedCheck;

  public DorbevelFilterConfig(HttpApplication application, Properties parameters, String name,
                              FilterDescriptor descriptor)
  {
    this.application = application;
    this.parameters = parameters;
    this.name = name;
    this.descriptor = descriptor;
  }

  public String getFilterName()
  {
    return name;
  }

  public ServletContext getServletContext()
  {
    return application;
  }

  public String getInitParameter(String parameter)
  {
    // A null parameter set acts as an empty one.
    return parameters == null ? null : parameters.getProperty(parameter);
  }

  public Enumeration getInitParameterNames()
  {
    return parameters == null ? Collections.enumeration(Collections.EMPTY_LIST) : parameters.propertyNames();
  }

  /** False when the filter's class or source file changed since it was loaded (checked at most every 2 s). */
  public boolean isUpToDate()
  {
    long now = HttpDateFormat.currentTimeLong;
    // Between checks the filter counts as up to date. A check at 10000 means the next real check
    // comes at 12000 or later.
    if (now < lastModifiedCheck) return true;
    lastModifiedCheck = now + 2000;
    // Any different time, even an older one, counts as a change. A null file or sourceFile is not
    // checked.
    if (file != null && file.lastModified() != lastModified) return false;
    return sourceFile == null || sourceFile.lastModified() == sourceLastModified;
  }
}
