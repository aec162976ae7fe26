/*
 * Models one persistence-manager entry of the deployment XML: a manager name, an implementation
 * class, a descriptor file name and an optional pm-properties DOM subtree. A new instance starts
 * with DEFAULT_CLASS_NAME and DEFAULT_DESCRIPTOR, and buildOrionDescriptor blanks both for the
 * orion manager. parseOrionXML overrides these defaults from a parsed element and marks the
 * instance as user-defined. writeOrionXML produces output only after that has happened, copying
 * the properties subtree through a JAXP identity transform. The static isTopLinkPM and isOrionPM
 * tests compare names case-insensitively, and isOrionPM treats "native_cmp" as an orion alias.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.ejb.logging.EJBDeploymentMessages;
import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class defines the XML Tag <persistence-manager> in the
 * orion-ejb-jar.xml.
 *
 *
 */
public class PersistenceManagerDescriptor
{
  private static final String DEFAULT_CLASS_NAME = "oracle.toplink.internal.ejb.cmp.oc4j.Oc4jPersistenceManager";
  public static final String DEFAULT_DESCRIPTOR = "toplink-ejb-jar.xml";
  public static final String DEFAULT_TOPLINK_PM = "toplink";
  public static final String ORION_PM = "orion";
  private static final String ORION_PM_OLD = "native_cmp";

  private String name;
  private String className = null;
  private String descriptorName = null;
  private Node properties = null;
  /**
   * Set only by parseOrionXML. While it is false, writeOrionXML writes nothing, so descriptors
   * built from the factories or the constructor alone produce no output.
   */
  private boolean isUserDefined = false;

  public static PersistenceManagerDescriptor buildTopLinkDescriptor()
  {
    return new PersistenceManagerDescriptor(DEFAULT_TOPLINK_PM);
  }

  public static PersistenceManagerDescriptor buildOrionDescriptor()
  {
    PersistenceManagerDescriptor pm = new PersistenceManagerDescriptor(ORION_PM);
    // Empty strings are needed here rather than null. The setters ignore null, so passing null
    // would leave the constructor's default class and descriptor in place.
    pm.setClassName("");
    pm.setDescriptorName("");
    return pm;
  }

  public PersistenceManagerDescriptor(String newName)
  {
    // A null name falls back to DEFAULT_TOPLINK_PM. This keeps getName non-null, so the instance
    // isOrionPM and isTopLinkPM calls do not fail on a null receiver.
    if(newName == null)
        newName = DEFAULT_TOPLINK_PM;
    setName(newName);
    setClassName(DEFAULT_CLASS_NAME);
    setDescriptorName(DEFAULT_DESCRIPTOR);
  }

  public String getName()
  {
    return name;
  }

  private void setName(String newName)
  {
    name = newName;
  }

  public String getDescriptorName()
  {
    return descriptorName;
  }

  private void setDescriptorName(String newDescriptorName)
  {
    // A null argument is ignored and the previous value is kept. This lets parseOrionXML keep the
    // defaults whenever XMLUtils.getNodeAttribute yields null.
    if(newDescriptorName != null)
      descriptorName = newDescriptorName;
  }

  private void setClassName(String newClassName)
  {
    if(newClassName != null)
      className = newClassName;
  }

  public String getClassName()
  {
    return className;
  }

  public Node getProperties()
  {
    return properties;
  }

  protected void parseOrionXML(Node parent)
    throws InstantiationException
  {
    isUserDefined = true;

    // The legacy "native_cmp" name still parses but triggers a warning first.
    if(getName().equalsIgnoreCase(ORION_PM_OLD))
      EJBDeploymentMessages.warningNativeCMPName();
    setClassName(XMLUtils.getNodeAttribute(parent, "class"));
    setDescriptorName(XMLUtils.getNodeAttribute(parent, "descriptor"));
    NodeList nodes = parent.getChildNodes();
    // Children whose DOM node name starts with "#", such as #text and #comment, are skipped,
    // pm-properties is kept, and any other element aborts parsing. For example, a
    // persistence-manager containing pm-properties followed by foo throws on foo, after properties
    // has already been set.
    for(int i = 0; nodes != null &&  i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);
      String name = node.getNodeName();
      if(name.startsWith("#"))
        continue;
      else if(name.equals("pm-properties"))
      {
        // If pm-properties appears more than once, the last one read is kept.
        properties = node;
      }
      else
      {
        throw new InstantiationException("Unknown persistence-manager tag: "+name);
      }
    }
  }

  public void writeOrionXML(PrintWriter out, String indention)
    throws IOException
  {
    if(!isUserDefined)
      return;//no one set it - nothing to write

    out.print(indention+"<persistence-manager");
    out.print(" name=\"" + XMLUtils.encode(getName())+"\"");
      out.print(" class=\"" + XMLUtils.encode(className)+"\"");
        out.print(" descriptor=\"" + XMLUtils.encode(getDescriptorName())+"\"");
          out.println(">");

    if(getProperties() != null)
    {
      try
      {
        out.print(indention+"\t");
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = transformerFactory.newTransformer();
        // Without this setting the identity transformer would write an XML declaration into the
        // middle of the surrounding document.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        DOMSource source = new DOMSource(getProperties());
        // The result wraps the same PrintWriter, so the copied subtree lands between the opening
        // and closing persistence-manager lines.
        StreamResult result = new StreamResult(out);
        transformer.transform(source, result);
      }
      catch (TransformerException e)
      {
        //translate to IO exception
        throw new IOException(e.getMessage());
      }
    }

    out.println(indention+"</persistence-manager>");
  }

  public String toString()
  {
    StringBuffer string = new StringBuffer("Persistence Manager: ");
    string.append("\n\tname=").append(name);
    string.append("\n\tclass=").append(className);
    string.append("\n\tdescriptor=").append(descriptorName);

    return string.toString();
  }

  static public boolean isTopLinkPM(String name)
  {
      // A null argument throws NullPointerException, because equalsIgnoreCase is invoked on the
      // argument itself.
      return name.equalsIgnoreCase(PersistenceManagerDescriptor.DEFAULT_TOPLINK_PM);
  }

  static public boolean isOrionPM(String name)
  {
      return name.equalsIgnoreCase(PersistenceManagerDescriptor.ORION_PM) || name.equalsIgnoreCase(ORION_PM_OLD);
  }

  public boolean isOrionPM()
  {
      return isOrionPM(this.getName());
  }

  public boolean isTopLinkPM()
  {
      return isTopLinkPM(this.getName());
  }

}
