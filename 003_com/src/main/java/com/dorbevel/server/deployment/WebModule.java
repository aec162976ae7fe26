/*
 * Describes one web module of a deployment, built from a path (optionally with a synthetic
 * descriptor) or parsed from an XML element, and written back out as XML. The node constructor
 * reads two shapes: a <module> element with a nested <web> that holds web-uri and context-root, or
 * any other element, which must carry id and path attributes. getPath returns the unpacked
 * directory once setUnpackedPath has been given one. getPackagedPath and both XML writers always
 * use the original path.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.server.http.deployment.SyntheticWebModuleDescriptor;
import com.dorbevel.xml.XMLUtils;

import java.io.PrintWriter;

import org.w3c.dom.Node;

public class WebModule extends Module
{
  protected String unpackedPath;
  
  protected String contextRoot = "/";

  public boolean synthetic = false;
  public SyntheticWebModuleDescriptor syntheticDescriptor;

  public WebModule (String path)
  {
    super (path);
  }

  public WebModule (String path, SyntheticWebModuleDescriptor descriptor, boolean synthetic)
  {
    super (path);
    // The name comes from the getName() result of the state that super(path) has just set up.
    this.name = getName ();
    this.syntheticDescriptor = descriptor;
    this.synthetic = synthetic;
  }

  public WebModule (String path, String name, SyntheticWebModuleDescriptor descriptor, boolean synthetic)
  {
    super (path);
    this.name = name;
    this.syntheticDescriptor = descriptor;
    this.synthetic = synthetic;
  }

  public WebModule (org.w3c.dom.Node node)
                    throws InstantiationException
  {
    super (node);
    if (node.getNodeName().equals ("module"))
    {
      org.w3c.dom.Node sub = XMLUtils.getSubnode (node, "web");
      name = XMLUtils.getNodeAttribute (sub, "id");
      if (sub == null)
        throw new InstantiationException ("No <web> tag found in <module> tag");
      path = checkPath (XMLUtils.getSubnodeValue (sub, "web-uri"));
      if (path == null)
        throw new InstantiationException ("Missing <web-uri> tag in <web> tag");
      // A <module> element without context-root falls back to the same "/" as the field default;
      // the attribute form never sets contextRoot, so it stays "/".
      contextRoot = XMLUtils.getSubnodeValue (sub, "context-root");
	    if (contextRoot == null) contextRoot = "/";
    }
    else
    {
      name = XMLUtils.getNodeAttribute (node, "id");
      if (name == null)
        throw new InstantiationException ("Missing 'id' attribute in <web-module> tag");
      path = XMLUtils.getNodeAttribute (node, "path");
      if (path == null)
        throw new InstantiationException ("Missing 'path' attribute in <web-module> tag");
    }
  }

  public String getContextRoot ()
  {
    return contextRoot;
  }

  public void setContextRoot (String uri)
  {
    contextRoot = uri;
  }

  /**
   * Emits the attribute form that the else branch of the node constructor reads back. The context
   * root is left out, so a module re-read from this text gets "/".
   */
  public String toString ()
  {
    return ("<web-module id=\""+XMLUtils.encode (getName ())+
            "\" path=\""+XMLUtils.encode (path)+
            "\" />");
  }

  public void writeOrionXML (PrintWriter out, String indention)
  {
    out.println (indention+this);
  }

  public String getPath ()
  {
    if (unpackedPath != null)
      return unpackedPath;
    return super.getPath ();
  }

  /**
   * Passing null makes getPath return the packaged path again.
   */
  public void setUnpackedPath (String path)
  {
    unpackedPath = path;
  }

  /**
   * Emits the <module><web> form that the first branch of the node constructor parses. It writes
   * the packaged path even when an unpacked path is set, and it does not write the id.
   */
  public void writeXML (PrintWriter out, String indention)
  {
    out.println (indention+"<module>");
    out.println (indention+"\t<web>");
    out.println (indention+"\t\t<web-uri>"+XMLUtils.encode (path)+"</web-uri>");
    out.println (indention+"\t\t<context-root>"+XMLUtils.encode (contextRoot)+"</context-root>");
    out.println (indention+"\t</web>");
    out.println (indention+"</module>");
  }
  
  public String getPackagedPath ()
  {
    return path;
  }

  public boolean isSynthetic ()
  {
    return synthetic;
  }

  public SyntheticWebModuleDescriptor getSyntheticDescriptor ()
  {
    return syntheticDescriptor;
  }
}
