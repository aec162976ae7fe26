package com.dorbevel.server.http;

import com.dorbevel.server.ServerConfig;
import com.dorbevel.ssl.SSLConfig;

import java.util.List;

import oracle.oc4j.admin.management.shared.WebSiteAccessLog;
import oracle.oc4j.admin.management.shared.WebSiteODLAccessLog;

/**
 * @see ServerConfig
 */
public interface HttpSiteConfig
  extends ServerConfig
{
  /**
   * Values returned by getProtocol.
   */
  byte PROTOCOL_HTTP = 1;
  byte PROTOCOL_AJP13 = 2;
  byte PROTOCOL_JNI = 3;
  
  boolean getUseKeepAlives();
  String getID();

  /**
   * Host names this site answers to, as read from the request Host header.
   */
  List getHostNameHeaders();
  
  boolean isSecure();
  SSLConfig getSSLConfig();
  
  public String getName();

  public String getDescription();
  
  public HttpApplicationReference getDefaultApplication();

  public HttpApplicationConfigContext getUserApplication(String path)
    throws InstantiationException;

  public List getApplications()
    throws InstantiationException;

  public RequestLogger getRequestLogger();

  public long getUserApplicationMaxInactivityTime();

  public boolean getLogRequestInfo();

  /**
   * Add an HTTP Application. This method adds an application to this site.
   *
   * @param application      the HTTP Application
   */
  public void addApplication( HttpApplicationReference application);
  
  /**
   * UnBind an Application. This method unbinds the Application from the site
   * and it is no longer part of the configured applications.
   *
   * @param root   the root of a web application
   */
  boolean unBindApplication( String root);
  
  void setDisplayName(String name);

  public int getIslandID();

  /**
   * Host name and port reported to applications in place of the real ones, when set.
   */
  public String getPosingAsHostname();
  public int getPosingAsPort();
  public int getProtocol();

  void setSecure( boolean value);
  void setIslandID( int id);

  /**
   * Returns the maximum amount of bytes a request can be before 
   * it is consider to big to service further requests.
   */
  public int  getRequestMaxSize();
  
  /**
   * Get the path where the access.log file should reside.
   */
  public String getRequestLogPath();

  /**
   * Get the format (pattern) of the log entries for the access.log file.
   */
  public String getRequestLogFormat();
  
  /**
   * Get the spatial period for spliting up the logs for the access.log file.
   */
  public String getRequestLogSplit();
  
  /**
   * Get the suffix of the file name of the access.log file.
   */
  public String getRequestLogSuffix();

  /**
   * Set the access log configuration for an HTTP Server
   */
  void setAccessLog( WebSiteAccessLog accessLog)
  throws InstantiationException;

  /**
   * Set the odl access log configuration for an HTTP Website
   */
  void setODLAccessLog( WebSiteODLAccessLog odlAccessLog)
  throws InstantiationException;


  /** Whether the site configuration file changed since it was read. */
  boolean isUpdated();

  /** Reads the site configuration again when its file changed. */
  void update() throws InstantiationException;

  /** Makes the next update read the configuration again. */
  void invalidate();

  /** The port the site listens on (set to the bound one when 0 was configured). */
  void setPort(int port);

  /** Writes the site configuration back to its file. */
  void store() throws java.io.IOException;
}
