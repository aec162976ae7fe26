/*
 * Maps session bean elements between XML deployment descriptors and a SessionBeanDescriptor.
 * parseEJBJarXMLNode and parseOracleEJBJarXMLAttribute each handle one element or attribute name
 * per call. They return true when the name was consumed here and otherwise hand it to the parent
 * factory. The write methods go the other way, wrapping the parent's output in session or
 * session-deployment elements and emitting vendor attributes only when they differ from the
 * descriptor's constants. One eagerly built instance is shared through getInstance.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.ejb.logging.EJBDeploymentMessages;
import com.dorbevel.xml.XMLUtils;
import com.oracle.bricks.j2ee.ReplicationPolicy;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;

public class SessionBeanDescriptorXMLFactory extends ExposableBeanDescriptorXMLFactory
{
  private static SessionBeanDescriptorXMLFactory instance = new SessionBeanDescriptorXMLFactory();

  private SessionBeanDescriptorXMLFactory()
  {
  }

  public static SessionBeanDescriptorXMLFactory getInstance()
  {
    return instance;
  }

  protected boolean parseEJBJarXMLNode(BeanDescriptor desc, Node node)
    throws InstantiationException
  {
    String name = node.getNodeName();
    // The text value is read up front for every element, though only some branches use it.
    String value = XMLUtils.getStringValue(node);

    SessionBeanDescriptor descriptor =
      (SessionBeanDescriptor) desc;

    // Branches gated on EJB_3_0 recognise their element only when the package compatibility is at
    // least EJB_3_0. In older packages those names fall through to the parent factory.
    if( name.equals( "session-type" ))
    {
      descriptor.setBeanType( parseSessionType( descriptor, value ));
    }
    else if( name.equals("service-endpoint") )
    {
      descriptor.setServiceEndpointName( value );
    }
    else if( name.equals( "transaction-type" ))
    {
      descriptor.setTransactionType(parseTransactionType( value ));
    }
    else if( descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0 &&
             name.equals( "remove-method" ))
    {
      parseRemoveMethod ( descriptor, node );
    }
    else if( descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0 &&
             name.equals( "callback-listener" ))
    {
      // A second callback-listener element for the same bean fails instead of replacing the first.
      if ( descriptor.getCallbackLifecycleDescriptor() != null )
        throw new InvalidEJBAssemblyException("callback-listener tag cannot be defined multiple times", null);

      descriptor.setCallbackLifecycleDescriptor( new LifecycleDescriptor( desc, node ) );
    }
    else if( name.equals( "post-construct-method" ) ||
             name.equals( "pre-destroy-method" ) ||
             name.equals( "post-activate-method" ) ||
             name.equals( "pre-passivate-method" ) )
    {
      // These four lifecycle elements are not version-gated and share one lazily created
      // LifecycleDescriptor.
      parseLifecycleNode( descriptor, node );
    }
    else if( descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0 &&
             name.equals( "interceptor" ))
    {
      descriptor.addInterceptorDescriptor( new InterceptorDescriptor( desc, node ) );
    }
    else if( descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0 &&
             name.equals( "around-invoke-method" ))
    {
      // Only one bean-level interceptor is allowed, whereas interceptor elements may repeat and
      // each one is added.
      if ( descriptor.getBeanInterceptor() != null )
        throw new InvalidEJBAssemblyException("around-invoke-method tag cannot be defined multiple times for a bean", null);

      descriptor.setBeanInterceptor( new InterceptorDescriptor( desc, node ) );
    }
    else if( descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0 &&
             name.equals( "timeout-method" ))
    {
        // The method name comes from the nested method-name element; a timeout-method without one
        // is rejected.
        String methodName = XMLUtils.getSubnodeValue( node, "method-name" );

        if ( methodName == null )
            throw new InvalidEJBAssemblyException("Missing <method-name> from <timeout-method>" );

        descriptor.setTimeoutMethodName( methodName );
    }
    else
    {
      // Names not handled above return the parent's result unchanged.
      return super.parseEJBJarXMLNode(descriptor, node);
    }

    return true;
  }

  /**
   * Matching ignores case, so "STATELESS" and "stateless" both give SLSB_TYPE. Any other text,
   * including an empty one, throws InvalidEJBAssemblyException.
   */
  protected int parseSessionType(BeanDescriptor desc, String type)
    throws InstantiationException
  {
    // 1 = stateful, 2 = stateless
    if( type.equalsIgnoreCase("Stateful") )
    {
      return BeanDescriptor.SFSB_TYPE;
    }
    else if( type.equalsIgnoreCase("Stateless") )
    {
      return BeanDescriptor.SLSB_TYPE;
    }

    throw new InvalidEJBAssemblyException("Invalid <session-type>, type=" + type, "Appendix B.2");
  }

  protected void parseLifecycleNode( BeanDescriptor desc, Node node )
    throws InstantiationException
  {
    // Created on first use, so all four callback kinds collect into the same descriptor.
    if( desc.getLifecycleDescriptor() == null )
      desc.setLifecycleDescriptor( new LifecycleDescriptor() );

    desc.getLifecycleDescriptor().parseCallbackNode( desc, node );
  }

  protected void parseRemoveMethod ( SessionBeanDescriptor desc, Node node )
    throws InstantiationException
  {
    // The parameter is rebound to the bean-method child, so method-name is read from inside
    // bean-method, not directly under remove-method.
    node = XMLUtils.getSubnode(node, "bean-method");

    if ( node == null )
      throw new InstantiationException("Missing <bean-method> tag under <remove-method> for bean " + desc.getName());
        
    String value = XMLUtils.getSubnodeValue( node, "method-name" );

    if ( value == null)
      throw new InstantiationException("Missing or null <method-name> tag under <remove-method> for bean " + desc.getName());

    // Only the method name is kept; no parameter types are read here.
    desc.getRemoveMethods().add( value );
  }

  protected boolean parseOracleEJBJarXMLAttribute(BeanDescriptor desc, String name, String value)
    throws InstantiationException
  {
    SessionBeanDescriptor descriptor =
      (SessionBeanDescriptor) desc;

    if( name.equals("replication") )
    {
      // "inherited" leaves the current policy object as it is. Any other value installs a fresh
      // ReplicationPolicy with the converted trigger, replacing the old one.
      if ( !"inherited".equals( value ) )
      {
        descriptor.setReplicationPolicy( new ReplicationPolicy() );

        descriptor.getReplicationPolicy().setReplicationTrigger( ReplicationPolicy.convertReplicationTrigger(value) );
      }
    }
    else if( name.equals("persistence-filename") )
    {
      descriptor.setPersistenceFilename( value );
    }
    else if( name.equals("home") )
    {
      // ignored
    }
    else if(name.equals("transaction-timeout"))
    {
        // Parsed with XMLUtils.parseInt, unlike the stateful values below, which go through
        // parseNeverStringOrInt.
        descriptor.setTransactionTimeout( XMLUtils.parseInt( "transaction-timeout", value ) );
    }
    else if( name.equals("timeout") ||
             name.equals("idletime") ||
             name.equals("memory-threshold") ||
             name.equals("max-instances-threshold") ||
             name.equals("resource-check-interval") ||
             name.equals("passivate-count") )
    {
      // On a stateless bean these attributes only raise a warning, yet they are still reported as
      // handled. The parent never sees them and nothing is stored.
      if (!descriptor.isStateful())
        EJBDeploymentMessages.warningStatefulSessionBeanTags( descriptor, name );
      else if( name.equals("timeout") )
        descriptor.setTimeout( parseNeverStringOrInt( name, value ) );
      else if( name.equals("idletime") )
        descriptor.setIdletime( parseNeverStringOrInt( name, value ) );
      else if( name.equals("memory-threshold") )
        descriptor.setMemoryThreshold( parseNeverStringOrInt( name, value ) );
      else if( name.equals("max-instances-threshold") )
        descriptor.setMaxInstancesThreshold( parseNeverStringOrInt( name, value ) );
      else if( name.equals("resource-check-interval") )
        descriptor.setResourceCheckInterval( parseNeverStringOrInt( name, value ) );
      else if( name.equals("passivate-count") )
        descriptor.setPassivateCount( parseNeverStringOrInt( name, value ) );
    }
    else
    {
      return super.parseOracleEJBJarXMLAttribute(descriptor, name, value);
    }

    return true;
  }

  public void writeOracleEJBJarXML( BeanDescriptor desc, PrintWriter out, String indentation )
    throws IOException
  {
    // The attribute string is built before the parent writes the body, so the attributes sit in
    // the opening session-deployment tag.
    out.println(indentation + "<" + "session-deployment" + getOracleEJBJarXMLAttributes(desc) + ">");
    super.writeOracleEJBJarXML(desc,out,indentation);
    out.println(indentation + "</" + "session-deployment" + ">");
  }

  public void writeEJBJarXML(BeanDescriptor descriptor, PrintWriter out, String indentation)
    throws IOException
  {
    // The parent writes the shared bean body between the session tags.
    out.println(indentation + "<" + "session" + ">");
    super.writeEJBJarXML(descriptor,out,indentation);
    out.println(indentation + "</" + "session" + ">");
  }

  protected String getOracleEJBJarXMLAttributes( BeanDescriptor desc )
  {
    SessionBeanDescriptor descriptor =
      (SessionBeanDescriptor) desc;

    // Session attributes are appended after the parent's, in the fixed order below.
    StringBuffer attributes = new StringBuffer(super.getOracleEJBJarXMLAttributes( desc ));

    if( descriptor.isStateful() )
    {
      // Stateful values are written only when they differ from the SessionBeanDescriptor default
      // constants, so unchanged values produce no attribute.
      if( descriptor.getTimeout() != SessionBeanDescriptor.DEFAULT_TIMEOUT )
        appendAttribute("timeout",getIntAsStringOrNever(descriptor.getTimeout()),attributes);

      if( descriptor.getIdletime() != SessionBeanDescriptor.DEFAULT_IDLETIME )
        appendAttribute("idletime",getIntAsStringOrNever(descriptor.getIdletime()),attributes);

      if( descriptor.getMemoryThreshold() != SessionBeanDescriptor.DEFAULT_MEMORY_THRESHOLD )
        appendAttribute("memory-threshold",getIntAsStringOrNever(descriptor.getMemoryThreshold()),attributes);

      if( descriptor.getMaxInstancesThreshold() != SessionBeanDescriptor.DEFAULT_MAX_INSTANCES_THRESHOLD )
        appendAttribute("max-instances-threshold",getIntAsStringOrNever(descriptor.getMaxInstancesThreshold()),attributes);

      if( descriptor.getResourceCheckInterval() != SessionBeanDescriptor.DEFAULT_RESOURCE_CHECK_INTERVAL )
        appendAttribute("resource-check-interval",getIntAsStringOrNever(descriptor.getResourceCheckInterval()),attributes);

      // passivate-count uses a sign test instead: zero or more is written, and a negative value is
      // omitted.
      if( descriptor.getPassivateCount() >= 0 )
        appendAttribute("passivate-count",String.valueOf(descriptor.getPassivateCount()),attributes);
    }

    if( descriptor.getLocalWrapperName() != null )
      appendAttribute("local-wrapper-name",descriptor.getLocalWrapperName(),attributes);

    if( descriptor.getRemoteWrapperName() != null )
      appendAttribute("remote-wrapper-name",descriptor.getRemoteWrapperName(),attributes);

    if( descriptor.getTransactionTimeout() != SessionBeanDescriptor.UNDEFINED_TIMEOUT )
      appendAttribute("transaction-timeout",String.valueOf(descriptor.getTransactionTimeout()),attributes);

    if( descriptor.getPersistenceFilename() != null )
      appendAttribute("persistence-filename",descriptor.getPersistenceFilename(),attributes);
    else // writes out [NONE] if persistence filename was not set
      appendAttribute("persistence-filename","[NONE]",attributes);

    // The replication trigger name is written unless the policy reports none.
    if( !descriptor.getReplicationPolicy().isNone() )
      appendAttribute("replication",descriptor.getReplicationPolicy().getReplicationTriggerName(),attributes);

    // A wrapper attribute is written only when the home wrapper differs from the built-in class
    // for the bean kind; stateful and stateless beans compare against different class names.
    // Example: a stateless bean whose remote home wrapper is StatelessSessionDefaultRemoteHomeImpl
    // writes no wrapper attribute.
    if( descriptor.isStateful() &&
        descriptor.getRemoteHomeWrapperName() != null &&
        !descriptor.getRemoteHomeWrapperName().equals("com.dorbevel.server.ejb.StatefulSessionDefaultRemoteHomeImpl") )
    {
      appendAttribute("wrapper",descriptor.getRemoteHomeWrapperName(),attributes);
    }

    if( descriptor.isStateful() &&
        descriptor.getLocalHomeWrapperName() != null &&
        !descriptor.getLocalHomeWrapperName().equals("com.dorbevel.server.ejb.StatefulSessionDefaultLocalHomeImpl") )
    {
      appendAttribute("local-wrapper",descriptor.getLocalHomeWrapperName(),attributes);
    }

    if( descriptor.isStateless() &&
        descriptor.getRemoteHomeWrapperName() != null &&
        !descriptor.getRemoteHomeWrapperName().equals("com.dorbevel.server.ejb.StatelessSessionDefaultRemoteHomeImpl") )
    {
      appendAttribute("wrapper",descriptor.getRemoteHomeWrapperName(),attributes);
    }

    if( descriptor.isStateless() &&
        descriptor.getLocalHomeWrapperName() != null &&
        !descriptor.getLocalHomeWrapperName().equals("com.dorbevel.server.ejb.StatelessSessionDefaultLocalHomeImpl") )
    {
        appendAttribute("local-wrapper",descriptor.getLocalHomeWrapperName(),attributes);
    }

    return attributes.toString();
  }

  protected void writeBeanSpecificEJBJarXMLTags(BeanDescriptor descriptor,
                                                PrintWriter out,
                                                String indentation)
    throws IOException
  {
    // The parent's tags come first, then session-type and transaction-type, so their place in the
    // output follows whatever the parent writes.
    super.writeBeanSpecificEJBJarXMLTags(descriptor,out,indentation);

    writeTag("session-type",descriptor.getBeanTypeString(),out,indentation);
    writeTag("transaction-type",getTransactionTypeString(descriptor.getTransactionType()),out,indentation);
  }
}
