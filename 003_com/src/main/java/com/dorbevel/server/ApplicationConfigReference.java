/*
 * Holds one application entry of the server configuration without parsing the application: name,
 * path, parent, start flag, routing id, IIOP flag, user delegation and deployment directory, with
 * path and deployment directory resolved to URLs against a base. Values come from one of three
 * constructors, the richest reading them from an XML element. toString writes them back as a
 * single element, which writeXML prints. The parsed configuration can be attached later through
 * setConfig.
 */
package com.dorbevel.server;

import com.dorbevel.util.ConfigUtils;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;

import oracle.oc4j.transport.ApplicationTransportConfig;

import org.w3c.dom.Node;

/**
 * This is a Reference to an application WITHOUT the parsed
 * application.
 * This is used by the application server config to reference an application 
 * The name and and the path are required, everything else is optional
 *
 * not thread safe.
 * 
 */
public class ApplicationConfigReference implements ApplicationTransportConfig, XMLizable {

  public String name;
  private String routingId;  
  private boolean _start = true;  // defaults to starting the application at startup
  private boolean _enableIIOP = false;  // defaults to NOT enabling IIOP
  public String parentName;  
  /**
   * Left at 0 by the first two constructors; the XML constructor sets USERS_LOCAL or USERS_PARENT.
   */
  public int userDelegation;

  public String urlPath;
  public URL url;  // the url of the resolved path
  public String deploymentDirectoryPath;  // a value specified by the user, can be null
  public URL deploymentDescriptorURL;  // the resolved url of the deploymentDirectoryPath
  public boolean lazyLoading = false;
  /**
   * Set only by the XML constructor; when true it makes toString write a global-application
   * element and forces the parent to the system application.
   */
  private boolean isDefault;
  public static final int USERS_LOCAL = 1;
  public static final int USERS_PARENT = 2;
  
  protected ApplicationConfig archive;

  /**
   * Resolves urlPath against base via ConfigUtils.getURL; start stays true, IIOP off and no
   * deployment directory is set.
   */
  public ApplicationConfigReference(URL base, String name, String urlPath, String parentApplicationName)
    throws IOException
  {
    this.name = name;
    this.urlPath = urlPath;
    this.url = ConfigUtils.getURL(base, urlPath);
    this.parentName = parentApplicationName;
  }

  /**
   * Uses base as the application URL directly and points the deployment directory at
   * ../application-deployments relative to it, wrapping any IOException together with its cause.
   */
  public ApplicationConfigReference(URL base, String name)
    throws InstantiationException
  {
    this.name = name;    
    this.parentName = null;
    this.url = base;
    try {
      setDeploymentDirectory(this.url, ".." + File.separatorChar + "application-deployments");
    } catch (IOException ioe) {
      InstantiationException ie = new InstantiationException("Exception while reading configuration for system application");
      ie.initCause(ioe);
      throw ie;
    }
  }

  /**
   * Reads every attribute before checking name and path, so a missing name or path is reported
   * only after the other values were parsed.
   */
  public ApplicationConfigReference(Node parent, URL base, boolean isDefault)
    throws InstantiationException
  {
    this.isDefault = isDefault;
    try {
      this.name = XMLUtils.getNodeAttribute(parent, "name");
      this.urlPath = XMLUtils.getNodeAttribute(parent, "path");
      if (isDefault) {
        this.parentName = com.dorbevel.server.ApplicationServer.getSystemApplicationName();
      } else {
        this.parentName = XMLUtils.getNodeAttribute(parent, "parent");
      }
      String startStr = XMLUtils.getNodeAttribute(parent, "start");
      // Only "false" in any case disables start; a missing attribute or a value such as "no" keeps
      // it true.
      this._start = !"false".equalsIgnoreCase(startStr);
      this.routingId = XMLUtils.getNodeAttribute(parent, "routing-id");
      
      String delegStr = XMLUtils.getNodeAttribute(parent, "user-delegation");
      // Only the exact, case-sensitive "parent" picks USERS_PARENT; "Parent", any other value or
      // no attribute gives USERS_LOCAL.
      if (delegStr != null && delegStr.equals("parent"))
        this.userDelegation = USERS_PARENT;
      else
        this.userDelegation = USERS_LOCAL;
      
      if (this.name == null) {
        throw new InstantiationException("<application> tag with missing name attribute");
      }
      if (this.urlPath == null) {
        throw new InstantiationException("<application> tag with missing path attribute");
      }

      this.url = ConfigUtils.getURL(base, this.urlPath);
      setDeploymentDirectory(base, XMLUtils.getNodeAttribute(parent, "deployment-directory"));
      
      String str = XMLUtils.getNodeAttribute(parent, "enable-iiop");
      // Only "true" in any case enables IIOP; any other value or no attribute leaves it off.
      this._enableIIOP = "true".equalsIgnoreCase(str);
    } catch (MalformedURLException mue) {
      // MalformedURLException extends IOException, so it must be caught before it; both handlers
      // keep only the message text.
      InstantiationException ie = new InstantiationException(new StringBuilder().append("Malformed URL: ").append(mue.getMessage()).toString());
      throw ie;
    } catch (IOException ioe) {
      InstantiationException ie = new InstantiationException(new StringBuilder().append("IO Error: ").append(ioe.getMessage()).toString());
      throw ie;
    }
  }

  public URL getURL()
  {
    return this.url;
  }

  public String getName()
  {
    return this.name;
  }

  public void setURL(URL url)
  {
    this.url = url;
  }

  public URL getDeploymentDescriptorURL()
  {
    return this.deploymentDescriptorURL;
  }

  /**
   * Writes the whole reference as one line behind the given indentation.
   */
  public void writeXML(PrintWriter out, String indention) {
    out.println(new StringBuilder().append(indention).append(this).toString());
  }

  /**
   * Optional attributes appear only when set: deployment-directory, parent and routing-id when
   * non-null, enable-iiop only when true and user-delegation only for USERS_PARENT. start is
   * written for every application except the system one. A plain reference thus gives an
   * application element with name, path and start="true", closed by " />".
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append(new StringBuilder().append("<").append(this.isDefault ? "global-" : "").append("application name=\"").append(XMLUtils.encode(this.name)).append("\" path=\"").append(XMLUtils.encode(this.urlPath)).append("\"").toString());
    if (this.deploymentDirectoryPath != null) {
      buffer.append(new StringBuilder().append(" deployment-directory=\"").append(XMLUtils.encode(this.deploymentDirectoryPath)).append("\"").toString());
    }
    if (this.parentName != null) {
      buffer.append(new StringBuilder().append(" parent=\"").append(XMLUtils.encode(this.parentName)).append("\"").toString());
    }
    if (this.name.equals(com.dorbevel.server.ApplicationServer.getSystemApplicationName()) == false) {
        buffer.append(new StringBuilder().append(" start=\"").append(this._start).append("\"").toString());
    }
    
    if (this.routingId != null) {
      buffer.append(new StringBuilder().append(" routing-id=\"").append(this.routingId).append("\"").toString());
    }
    
    if (this._enableIIOP) {
      buffer.append(new StringBuilder().append(" enable-iiop=\"").append(this._enableIIOP).append("\"").toString());
    }
    
    if (this.userDelegation == USERS_PARENT) {
      buffer.append(" user-delegation=\"parent\"");
    }
    
    buffer.append(" />");
    return buffer.toString();
  }

  public void setRoutingId(String rid)
  {
    this.routingId = rid;
  }
  
  public String getRoutingId()
  {
    return this.routingId;
  }

  public String getParentName()
  {
    return this.parentName;
  }

  public int getUserDelegation()
  {
    return this.userDelegation;
  }

  public void setConfig(ApplicationConfig archive)
  {
    this.archive = archive;
  }
  public ApplicationConfig getConfig() {
    return this.archive;
  }


  /**
   * The raw path is stored even when it is null or "[none]" in any case; then no descriptor URL is
   * resolved, while toString still writes a "[none]" value back, so it survives a round trip.
   */
  public void setDeploymentDirectory(URL base, String deploymentDirectoryPath) throws MalformedURLException, IOException {
    this.deploymentDirectoryPath = deploymentDirectoryPath;

    if (deploymentDirectoryPath == null  || "[none]".equalsIgnoreCase(deploymentDirectoryPath)) {
      this.deploymentDescriptorURL = null;
    } else {
      this.deploymentDescriptorURL = ConfigUtils.getURL(base, deploymentDirectoryPath);
    }
  }

  public void setIiopEnabled(boolean iiopEnabled) {
    this._enableIIOP = iiopEnabled;
  }
  
  public boolean isIiopEnabled() {
    return this._enableIIOP;
  }

  public final void setStart(boolean start) {
    this._start = start;
  }
  public final boolean getStart() {
    return this._start;
  }
  
  public final boolean isDefaultApplication() {
    return this.isDefault;
  }
}
