/*
 * Turns one bean's XML deployment data into BeanDescriptor settings and writes those settings back
 * out as XML, leaving bean-type-specific tags to subclasses. Parsing comes in two passes, each
 * with a final driver method and overridable hooks: parseEJBJarXML sends every child element of
 * the standard descriptor to parseEJBJarXMLNode, and the server-specific pass sends attributes and
 * children of the bean element to their own hooks. Each hook returns false for a name it does not
 * know, and the driver then throws InvalidEJBAssemblyException, so a subclass adds tags by
 * handling its own names and returning the inherited hook's result for the rest. Writing mirrors
 * this: writeEJBJarXML calls the abstract writeBeanSpecificEJBJarXMLTags between the common header
 * tags and the reference lists.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.deployment.DestinationReference;
import com.dorbevel.server.deployment.EnvironmentEntry;
import com.dorbevel.server.deployment.ResourceEnvironmentReference;
import com.dorbevel.server.deployment.ResourceReference;
import com.dorbevel.server.deployment.SecurityIdentity;
import com.dorbevel.server.deployment.SecurityRoleReference;
import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.j2ee.ws.server.deployment.ServiceReferenceDescriptor;
import oracle.oc4j.ejb.deployment.IorConfig;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class BeanDescriptorXMLFactory
{
  protected BeanDescriptorXMLFactory()
  {
  }

  /**
  * Standard EJB tags are parsed here, each child being handed to
  * parseEJBJarXMLNode.
  */
  public final void parseEJBJarXML(BeanDescriptor descriptor, Node node)
         throws InstantiationException
  {
    // A null child list is treated as having no children, so an empty element parses without
    // error.
    NodeList children = node.getChildNodes();
    for(int i=0; children != null && i<children.getLength(); i++)
    {
      Node child = children.item(i);
      String nodeName = child.getNodeName();

      // Comment and ID nodes are skipped before dispatch, so they never reach the hooks and never
      // count as unknown subtags.
      if (XMLUtils.isCommentOrID(nodeName))
        continue;

      if (!parseEJBJarXMLNode(descriptor, child))
        throw new InvalidEJBAssemblyException("Unknown <"+node.getNodeName()+"> subtag: "+child.getNodeName(),"22.5");
    }
  }

  /**
  * Parses tags common for all bean-types.
  *
  * @returns true if this tag is common for all tag types,
  *          false otherwise
  */
  protected boolean parseEJBJarXMLNode(BeanDescriptor descriptor, Node node)
         throws InstantiationException
  {
    String tagName = node.getNodeName();

    // The descriptor's config delegate gets the first chance at every node; once it claims a node,
    // none of the tags below are checked.
    if(descriptor.getConfigDelegate().parseNode(node))
      return true;

    // The text value is read before the tag is known, so it is also read for tags that end up
    // returning false.
    String value = XMLUtils.getStringValue(node);

    if (tagName.equals("description"))
    {
      descriptor.setDescription(value);
    }
    else if (tagName.equals("display-name"))
    {
      descriptor.setDisplayName(value);
    }
    else if (tagName.equals("small-icon"))
    {
      descriptor.setSmallIcon(value);
    }
    else if (tagName.equals("large-icon"))
    {
      descriptor.setLargeIcon(value);
    }
    else if (tagName.equals("ejb-name"))
    {
      descriptor.setName(value);
    }
    else if (tagName.equals("ejb-class"))
    {
      descriptor.setEJBClassName (value);
    }
    else if ( tagName.equals("security-identity") )
    {
      // A repeated security-identity replaces the earlier one, while each security-role-ref below
      // is added to a list.
      descriptor.setSecurityIdentity ( new SecurityIdentity ( node ) );
    }
    else if (tagName.equals("security-role-ref"))
    {
      descriptor.addSecurityRoleReference(new SecurityRoleReference(node));
    }
    else
    {
      return false;
    }

    return true;
  }

  /**
  * Parses the transaction-type value.
  *
  * @value The string contained in the transaction type tag
  *
  * @return Constant for <code>transaction-type</code>: 1 for Bean,
  *         0 for Container.
  * @throws InstantiationException On non-recognized value string.
  */
  protected int parseTransactionType(String value)
         throws InstantiationException
  {
    // The match ignores case, so "bean" and "CONTAINER" are accepted; any other text, including an
    // empty string, throws.
    if (value.equalsIgnoreCase("Bean"))
      return BeanDescriptor.TRANSACTION_BEAN;
    else if (value.equalsIgnoreCase("Container"))
      return BeanDescriptor.TRANSACTION_CONTAINER;
    else
      throw new InvalidEJBAssemblyException("Unknown transaction-type: "+value+" (must be either Bean or Container)","17.3.6");
  }

  /**
   * Maps the int back to the tag text by literal value, 1 to "Bean" and 0 to "Container"; any
   * other number throws an unchecked RuntimeException instead of the assembly exception used when
   * parsing.
   */
  protected String getTransactionTypeString(int value)
  {
    if (value == 1)
    {
      return "Bean";
    }

    if (value == 0)
    {
      return "Container";
    }

    throw new RuntimeException("Unknown transaction-type: "+value);
  }

  /**
  * Toplevel <orion-ejb-jar> bean tag is parsed here: its attributes
  * through parseOracleEJBJarXMLAttribute, its children through
  * parseOracleEJBJarXMLNode.
  *
   * @param descriptor the bean to which these props have to be added
   * @param node the node representing the top element of the orion-ejb-jar.xml
   */
  public final void parseOracleEJBJarXML(BeanDescriptor descriptor,
                                          Node node )
    throws InstantiationException
  {
    {
      // All attributes are checked before any child element, and the first unknown attribute
      // throws, so that bean's children are never parsed.
      NamedNodeMap attributes = node.getAttributes();
      for ( int i = 0 ; attributes != null && i < attributes.getLength() ; ++i )
      {
        Node attribute = attributes.item(i);
        if (!parseOracleEJBJarXMLAttribute( descriptor,
                                            attribute.getNodeName() ,
                                            attribute.getNodeValue() ) )
          throw new InvalidEJBAssemblyException("Unknown <"+node.getNodeName()+"> attribute: "+attribute.getNodeName(),"22.5");
      }
    }
    {
      NodeList children = node.getChildNodes();
      for ( int i = 0 ;children != null && i < children.getLength() ; ++i )
      {
        Node child = children.item(i);
        String nodeName = child.getNodeName();  
        if (XMLUtils.isCommentOrID(nodeName))
          continue;
        if ( !parseOracleEJBJarXMLNode( descriptor , child ))
          throw new InvalidEJBAssemblyException("Unknown <"+node.getNodeName()+"> subtag: "+child.getNodeName(),"22.5");
      }
    }
  }

  /**
   * Returns true for each attribute it accepts; a value that will not convert fails inside the
   * XMLUtils parse call rather than returning false.
   */
  protected boolean parseOracleEJBJarXMLAttribute ( BeanDescriptor descriptor,
                                                    String name,
                                                    String value )
    throws InstantiationException
  {
    if ( name.equals ("name") )
    {
      // accepted, but not loaded here
    }
    else if ( name.equals ("max-tx-retries") )
    {
      // The retry, wait and instance attributes are read as int, while call-timeout below is read
      // as long.
      descriptor.setMaxTxRetries(XMLUtils.parseInt("max-tx-retries",value));
    }
    else if ( name.equals ("tx-retry-wait") )
    {
      descriptor.setTxRetryWait (XMLUtils.parseInt("tx-retry-wait",value));
    }
    else if ( name.equals ("max-instances") )
    {
      descriptor.setMaxInstances (XMLUtils.parseInt("max-instances",value));
    }
    else if ( name.equals ("min-instances") )
    {
      descriptor.setMinInstances (XMLUtils.parseInt("min-instances",value));
    }
    else if ( name.equals ("pool-cache-timeout") )
    {
      // "never" is accepted here, so the stored timeout may be -1.
      int timeout = parseNeverStringOrInt ( "pool-cache-timeout", value );
      descriptor.setCacheTimeout (timeout);
    }
    else if ( name.equals ("copy-by-value") )
    {
      descriptor.setCopyByValue (XMLUtils.parseBoolean("copy-by-value",value));
    }
    else if ( name.equals ("call-timeout") )
    {
      descriptor.setCallTimeout (XMLUtils.parseLong("call-timeout",value));
    }
    else
    {
      return false;
    }

    return true;
  }

  /**
   * Turns "never", in any case, into -1 and any other text into an int, e.g. "NEVER" gives -1,
   * "30" gives 30 and "abc" throws InstantiationException; a literal "-1" is also accepted and
   * gives the same result as "never".
   */
  protected int parseNeverStringOrInt ( String tagName, String value )
    throws InstantiationException
  {
    int timeout;
    if (value.equalsIgnoreCase("never"))
    {
      timeout = -1;
    }
    else
    {
      try
      {
        timeout = Integer.parseInt(value);
      }
      catch(NumberFormatException e)
      {
        throw new InstantiationException("Illegal "+tagName+" value: '" + value + "', must be numeric or 'never'");
      }
    }
    return timeout;
  }

  /**
   * Each mapping tag finds a reference the standard descriptor already declared, by the name
   * attribute, and lets that reference read its own runtime settings from the node. A name with no
   * matching declaration is skipped without error and the tag still counts as handled.
   */
  protected boolean parseOracleEJBJarXMLNode(BeanDescriptor descriptor, Node node)
    throws InstantiationException
  {
    String tagName = node.getNodeName();

    if (tagName.equals("ejb-ref-mapping"))
    {
      String name = XMLUtils.getNodeAttribute(node, "name");
      // ejb-ref-mapping and env-entry-mapping tolerate a missing name and do nothing; the other
      // mapping tags throw when it is missing.
      if (name != null)
      {
        EJBReference ref = descriptor.getEJBReference(name);
        if (ref != null)
        {
          ref.parseOrionXML(node);
        }
      }
    }
    else if (tagName.equals("service-ref-mapping"))
    {
      String name = XMLUtils.getNodeAttribute(node, "name");
      if (name == null)
      {
        throw new InstantiationException("service-ref-mapping with missing name attribute");
      }
      ServiceReferenceDescriptor ref = descriptor.getServiceReference(name);
      if (ref != null)
      {
        ref.parseOrionXML(node);
      }
    }
    else if (tagName.equals("resource-ref-mapping"))
    {
      String name = XMLUtils.getNodeAttribute(node, "name");
      if (name == null)
      {
        throw new InstantiationException("resource-ref-mapping with missing name attribute");
      }
      // The lookup goes into a ResourceEnvironmentReference variable, so the same parseOrionXML
      // call serves both kinds of reference.
      ResourceEnvironmentReference ref = descriptor.getResourceReference(name);
      if (ref == null)
      {
        // fall back to a resource-env-ref of the same name
        ref = descriptor.getResourceEnvironmentReference(name);
      }

      if (ref != null)
      {
        ref.parseOrionXML(node);
      }
    }
    else if (tagName.equals("resource-env-ref-mapping"))
    {
      String name = XMLUtils.getNodeAttribute(node, "name");
      if (name == null)
      {
        throw new InstantiationException("resource-env-ref-mapping with missing name attribute");
      }
      ResourceEnvironmentReference ref =descriptor.getResourceEnvironmentReference(name);
      if (ref != null)
      {
        ref.parseOrionXML(node);
      }
    }
    else if (tagName.equals("message-destination-ref-mapping"))
    {
      String name = XMLUtils.getNodeAttribute(node, "name");
      if (name == null)
      {
        throw new InstantiationException("message-destination-ref-mapping with missing name attribute");
      }
      DestinationReference ref =descriptor.getDestinationReference(name);
      if (ref != null)
      {
        ref.parseOrionXML(node);
      }
    }
    else if (tagName.equals("env-entry-mapping"))
    {
      String name = XMLUtils.getNodeAttribute(node, "name");
      if (name != null)
      {
        EnvironmentEntry entry =descriptor.getEnvironmentEntry(name);
        if (entry != null)
        {
          entry.parseOrionXML(node);
        }
      }
    }
    else if (tagName.equals("ior-security-config"))
    {
      // Every ior-security-config element adds another entry to the list; none replaces an earlier
      // one.
      descriptor.getIorConfigurations().add(IorConfig.parse(node));
    }
    else
    {
      return false;
    }

    return true;
  }

  /**
   * Writes tags in a fixed order: header tags, then bean-specific tags from the subclass, then
   * lifecycle and interceptor entries for packages at EJB 3.0 or later, then environment entries
   * and references, then the security identity and, for entity beans, queries. Nested elements are
   * indented one tab deeper than indention.
   */
  public void writeEJBJarXML(BeanDescriptor descriptor,
                             PrintWriter out, String indention)
         throws IOException
  {
    writeTag("description", descriptor.getDescription(), out, indention);
    writeTag("display-name", descriptor.getDisplayName(), out, indention);
    writeTag("small-icon", descriptor.getSmallIcon(), out, indention);
    writeTag("large-icon", descriptor.getLargeIcon(), out, indention);
    writeTag("ejb-name", descriptor.getName(), out, indention);

    // The subclass output sits after ejb-name and before every list below, so changing the order
    // here changes where bean-specific tags appear.
    writeBeanSpecificEJBJarXMLTags(descriptor, out, indention);

    if(descriptor.getEJBPackage().getCompatibility() >= EJBPackage.EJB_3_0) {

      if (descriptor.getCallbackLifecycleDescriptor() != null)
        descriptor.getCallbackLifecycleDescriptor().writeXML(out,(indention + "\t"));

      if (descriptor.getLifecycleDescriptor() != null)
        descriptor.getLifecycleDescriptor().writeXML(out,(indention + "\t"));

      // The interceptor map is keyed both by the string "classInterceptors" and by
      // MethodDescriptor objects; the iterator is created first but used only when that string key
      // has no list.
      List list = (List) descriptor.getInterceptorDescriptors().get("classInterceptors");
      Iterator it = descriptor.getInterceptorDescriptors().entrySet().iterator();
      if (list == null)
      {
        // no class-level list: write the interceptors bound to methods without a bean name
        while (it.hasNext())
        {
          Map.Entry entry = (Map.Entry) it.next();
          if (entry.getKey() instanceof MethodDescriptor)
          {
            if (((MethodDescriptor) entry.getKey()).getBeanName() == null)
            {
              XMLUtils.writeAll((List) entry.getValue(), out,(indention + "\t"));
            }
          }
        }
      }
      else
      {
        XMLUtils.writeAll(list, out,(indention + "\t"));
      }
      if (descriptor.getBeanInterceptor() != null)
        descriptor.getBeanInterceptor().writeXML(out,(indention + "\t"));
    }

    XMLUtils.writeAll(descriptor.getEnvironmentEntries(), out, (indention + "\t"));
    XMLUtils.writeAll(descriptor.getEJBReferences(), out, (indention + "\t"));
    XMLUtils.writeAll(descriptor.getResourceReferences(), out, (indention + "\t"));
    XMLUtils.writeAll(descriptor.getResourceEnvironmentReferences(), out, (indention + "\t"));
    XMLUtils.writeAll(descriptor.getSecurityRoleReferences(), out, (indention + "\t"));
    
    if ( descriptor.getSecurityIdentity () != null )
    {
      descriptor.getSecurityIdentity ().writeXML(out,(indention + "\t"));
    }

    if (descriptor.isEntity())
    {
      // The cast relies on isEntity() being true only for EntityBeanDescriptor instances.
      EntityBeanDescriptor bean = (EntityBeanDescriptor)descriptor;
      if (bean.getQueries() != null)
      {
        XMLUtils.writeAll(bean.getQueries(), out, (indention + "\t"));
      }
    }
  }

  /**
   * Writes only runtime mapping data, one nested element per object, in this order: environment
   * entries, EJB references, service references, IOR configurations, resource references, resource
   * environment references and destination references.
   */
  public void writeOracleEJBJarXML(BeanDescriptor descriptor,
          PrintWriter out, String indention)
    throws java.io.IOException
  {
    String indent = indention + "\t";

    Iterator i = descriptor.getEnvironmentEntries().iterator();
    while (i.hasNext())
    {
      EnvironmentEntry entry = (EnvironmentEntry)i.next();
      // Only environment entries with a runtime value are written; every item in the other lists
      // is written.
      if (entry.hasRuntimeValue())
      {
        entry.writeOrionXML(out, indent);
      }
    }

    i = descriptor.getEJBReferences().iterator();
    while (i.hasNext())
    {
      EJBReference ref = (EJBReference)i.next();
      ref.writeOrionXML(out, indent);
    }
    i = descriptor.getServiceReferences().iterator();
    while (i.hasNext())
    {
      ServiceReferenceDescriptor ref = (ServiceReferenceDescriptor)i.next();
      ref.writeOrionXML(out, indent);
    }

    i = descriptor.getIorConfigurations().iterator();
    while (i.hasNext())
    {
      IorConfig ref = (IorConfig)i.next();
      ref.writeXml(out, indent);
    }

    i = descriptor.getResourceReferences().iterator();
    while (i.hasNext())
    {
      ResourceReference ref = (ResourceReference)i.next();
      ref.writeOrionXML(out, indent);
    }

    i = descriptor.getResourceEnvironmentReferences().iterator();
    while (i.hasNext())
    {
      ResourceEnvironmentReference ref = (ResourceEnvironmentReference)i.next();
      ref.writeOrionXML(out, indent);
    }

    i = descriptor.getDestinationReferences().iterator();
    while (i.hasNext())
    {
      DestinationReference ref = (DestinationReference)i.next();
      ref.writeOrionXML(out, indent);
    }
  }

  /**
   * Builds the attribute text for the bean element. name is written whenever it is not null; every
   * other attribute is written only when it differs from its BeanDescriptor default, so parsing
   * the result restores the same values.
   */
  protected String getOracleEJBJarXMLAttributes(BeanDescriptor descriptor)
  {
    StringBuffer buffer = new StringBuffer();

    appendAttribute("name", descriptor.getName(), buffer);

    if (descriptor.getMaxTxRetries() != BeanDescriptor.DEFAULT_MAX_TX_RETRIES)
      appendAttribute("max-tx-retries",String.valueOf(descriptor.getMaxTxRetries()),buffer);

    if (descriptor.getTxRetryWait() != BeanDescriptor.DEFAULT_TX_RETRY_WAIT)
      appendAttribute("tx-retry-wait",String.valueOf(descriptor.getTxRetryWait()),buffer);

    // copy-by-value is written only when false, which leaves true as the value assumed when the
    // attribute is absent.
    if (!descriptor.isCopyByValue())
      appendAttribute("copy-by-value",String.valueOf(descriptor.isCopyByValue()),buffer);

    if (descriptor.getMaxInstances() != BeanDescriptor.DEFAULT_MAX_INSTANCES)
      appendAttribute("max-instances",String.valueOf(descriptor.getMaxInstances()),buffer);

    if (descriptor.getMinInstances() != BeanDescriptor.DEFAULT_MIN_INSTANCES)
      appendAttribute("min-instances",String.valueOf(descriptor.getMinInstances()),buffer);

    if (descriptor.getCacheTimeout() != BeanDescriptor.DEFAULT_POOL_CACHE_TIMEOUT)
      appendAttribute("pool-cache-timeout",getIntAsStringOrNever(descriptor.getCacheTimeout()),buffer);

    if (descriptor.getCallTimeout() != BeanDescriptor.DEFAULT_CALL_TIMEOUT)
      appendAttribute("call-timeout",String.valueOf(descriptor.getCallTimeout()),buffer);

    return buffer.toString();
  }
  
  /**
   * Any negative value becomes "never", so -5 is written as "never" and parses back as -1, not -5.
   */
  protected String getIntAsStringOrNever ( int timeout )
  {
    if (timeout < 0)
    {
      return "never";
    }
    else
    {
      return String.valueOf(timeout);
    }
    
  }

  /**
   * A null value writes nothing; otherwise the tag goes on its own line, one tab deeper than
   * indention, with the value passed through XMLUtils.encode.
   */
  protected void writeTag(String tag, String value,
                          PrintWriter out, String indention)
  {
    if (value != null)
      out.println(indention+"\t<"+tag+">"+XMLUtils.encode(value)+"</"+tag+">");
  }

  protected abstract void writeBeanSpecificEJBJarXMLTags(BeanDescriptor descriptor, PrintWriter out, String indention) throws IOException;

  /**
   * Appends a leading space, the name, an equals sign and the quoted value, e.g. ("max-instances",
   * "10") appends max-instances="10" after a space, ready to follow the element name. A null value
   * appends nothing, and the value is not encoded here.
   */
  protected void appendAttribute(String name, String value, StringBuffer out)
  {
    if (value == null)
      return;

    out.append(" ");
    out.append(name);
    out.append("=\"");
    out.append(value);
    out.append("\"");
  }
}
