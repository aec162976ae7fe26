/*
 * Handles the session and entity bean tags for the home, component and endpoint interfaces and the
 * wrapper classes. Each parse method casts the descriptor to ExposableBeanDescriptor, handles its
 * own names and returns true, and passes any other name to the superclass, returning that method's
 * result. A descriptor of any other type therefore fails with ClassCastException. Writing emits
 * the interface tags and then ejb-class.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;

/**
 * Parser and writer of the tags session and entity beans share: their home, component and
 * service endpoint interfaces, and the wrapper classes of the deployment descriptor.
 */
public abstract class ExposableBeanDescriptorXMLFactory extends BeanDescriptorXMLFactory
{
  protected boolean parseEJBJarXMLNode(BeanDescriptor desc, Node node)
         throws InstantiationException
  {
    ExposableBeanDescriptor descriptor = (ExposableBeanDescriptor) desc;
    String name = node.getNodeName();
    // The value is read before the tag is known, but it is used only when one of the four
    // interface tags matches.
    String value = XMLUtils.getStringValue(node);

    // home and local-home replace the stored home name, while remote and local are handed to add
    // methods.
    if (name.equals("home"))
      descriptor.setRemoteHomeName(value);
    else if (name.equals("remote"))
      descriptor.addRemoteInterfaceName(value);
    else if (name.equals("local-home"))
      descriptor.setLocalHomeName(value);
    else if (name.equals("local"))
      descriptor.addLocalInterfaceName(value);
    else
      return super.parseEJBJarXMLNode(desc, node);
    return true;
  }

  /**
   * Reads attributes of the vendor bean element and maps the four wrapper attribute names to the
   * wrapper class names of the descriptor.
   */
  protected boolean parseOracleEJBJarXMLAttribute(BeanDescriptor desc, String name, String value)
         throws InstantiationException
  {
    ExposableBeanDescriptor descriptor = (ExposableBeanDescriptor) desc;

    if (name.equals("wrapper"))
      descriptor.setRemoteHomeWrapperName(value);
    else if (name.equals("local-wrapper"))
      descriptor.setLocalHomeWrapperName(value);
    else if (name.equals("remote-wrapper-name"))
      descriptor.setRemoteWrapperName(value);
    else if (name.equals("local-wrapper-name"))
      descriptor.setLocalWrapperName(value);
    else
      return super.parseOracleEJBJarXMLAttribute(desc, name, value);
    return true;
  }

  protected void writeBeanSpecificEJBJarXMLTags(BeanDescriptor desc, PrintWriter out, String indentation)
         throws IOException
  {
    ExposableBeanDescriptor descriptor = (ExposableBeanDescriptor) desc;

    // ejb-jar order: home, remote, local-home, local, service-endpoint, ejb-class
    writeTag("home", descriptor.getRemoteHomeName(), out, indentation);
    // Each interface is read through a getter that returns one name, even though parsing adds
    // interface names one by one.
    writeTag("remote", descriptor.getRemoteInterfaceName(), out, indentation);
    writeTag("local-home", descriptor.getLocalHomeName(), out, indentation);
    writeTag("local", descriptor.getLocalInterfaceName(), out, indentation);
    writeTag("service-endpoint", descriptor.getServiceEndpointName(), out, indentation);
    writeTag("ejb-class", descriptor.getEJBClassName(), out, indentation);
  }
}
