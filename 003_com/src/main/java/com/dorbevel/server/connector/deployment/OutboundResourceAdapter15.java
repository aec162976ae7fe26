package com.dorbevel.server.connector.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class models the XML element <outbound-resourceadapter> in an 
 * ra.xml deployment descriptor of the Sun RA Deployment DTD version 1.5
 */
public class OutboundResourceAdapter15
  extends AbstractDescribable
  implements XMLizable, OutboundResourceAdapter
{
  protected int m_transactionSupport;
  protected boolean   m_reauthenticationSupport;
  protected List m_authenticationMechanisms;
  protected Map m_connectionDefinitions;
  
  public OutboundResourceAdapter15(Node node)
    throws InstantiationException
  {
    // Zero means no valid transaction-support was read. setTransactionSupport only stores 1 to 3,
    // so the check after the loop catches both a missing tag and an unrecognised value such as
    // "Global".
    m_transactionSupport = UNDEFINED_TRANSACTION; // default

    NodeList nl = node.getChildNodes();

    if (nl != null) {
      for (int n = 0; n<nl.getLength(); n++) {
        Node subNode = nl.item(n);
        String s = subNode.getNodeName();

        // Names starting with "#" are DOM text, comment and similar nodes, such as the whitespace
        // between tags; without this skip they would reach the unknown-subtag exception.
        if (s.startsWith("#"))
          continue;

        String value = XMLUtils.getStringValue(subNode);

        // Reauthentication is true only for the exact lowercase "true". Unlike
        // transaction-support, "TRUE" or "yes" give false.
        if (s.equals("connection-definition"))
          addConnectionDefinition(new ConnectionDefinition(subNode));

         else if (s.equals("transaction-support"))
          setTransactionSupport(value);

        else if (s.equals("authentication-mechanism"))
          addAuthenticationMechanism(new AuthenticationMechanism(subNode));

        else if (s.equals("reauthentication-support"))
          setReauthenticationSupported("true".equals(value));
          
        else {
          throw new InstantiationException("Unknown outbound-resourceadapter "+
                                           "subtag: "+s);
        }
      }
    }

    if (m_transactionSupport == UNDEFINED_TRANSACTION)
      throw new InstantiationException("Missing 'transaction-support' subtag "+
                                       "in outbound-resourceadapter tag");

    // At least one connection definition is required, so an element without one fails here.
    if ( (m_connectionDefinitions == null) || (m_connectionDefinitions.isEmpty()) )
      throw new InstantiationException("Missing 'connection-definition' subtag in "+
                                       "outbound-resourceadapter tag");
  }

  
  /**
   * Applications encapsulate the management contracts of a resource adapter in
   * a Common Client Interface(CCI). A CCI is defined for each resource 
   * adapter and is shared across application codes. There are also some 
   * standardized CCIs. This method adds a connection definition that is used 
   * by the application components for accessing the underlying resources.
   * 
   * @param connectionDefinition The connection definition the application
   * component uses for accessing underlying resources.
   */  
  public void addConnectionDefinition(ConnectionDefinition connectionDefinition)
  {
    if (m_connectionDefinitions == null)
      m_connectionDefinitions = new HashMap();
    
    // Definitions are keyed by their connection factory interface, so a later definition with the
    // same interface replaces the earlier one.
    m_connectionDefinitions.put(connectionDefinition.getConnectionFactoryInterface(), connectionDefinition);

  }
  
  /**
   * Get the connection definition that is used 
   * by the application components for accessing the underlying resources.
   * @param connectionFactoryInterface The name of the javax.resource.cci.ConnectionFactory 
   * <b>or other non-standard connection factory interface</b> implementation that an connection is accessed by.
   * For standard connection factory <interface> is always the fully qualified name of 
   * the javax.resource.cci.ConnectionFactory interface for example :
   * <i>javax.resource.cci.ConnectionFactory</i>.
   * In case of a non-standard connection factory it would be the name implemented by the <connectionfactory-impl-class>
   * subtag in the <i>connection-definition</i> tag in the ra.xml config file
   * @return null if no connection definition is found otherwise an instance of the connection definition
   */  
  public ConnectionDefinition getConnectionDefinition(String connectionFactoryInterface)
  {
    ConnectionDefinition connDef=null;
    if(m_connectionDefinitions == null)
    	return null;
    
    // A null interface name is resolved only when exactly one definition exists. With two or more,
    // the lookup falls through to get(null), which finds only a definition stored under a null
    // interface.
    if ((connectionFactoryInterface == null)  && (m_connectionDefinitions.size() == 1))
    {
    	Collection values = m_connectionDefinitions.values();
    	Iterator iter = values.iterator();
    	connDef = (ConnectionDefinition) iter.next();
    }
    else
    {
    	connDef = (ConnectionDefinition) m_connectionDefinitions.get(connectionFactoryInterface);
    }
    
    
    return connDef;
  }
  

  /**
   * Get an iterator over the connection definitions that application components use for accessing
   * the underlying resources.
   * 
   * @return an Iterator of connection definitions used by the application components
   */
  public Iterator getConnectionDefinitions()
  {
	  if(m_connectionDefinitions == null)
	  {
		  // An empty iterator rather than null lets callers loop without a null check.
		  return Collections.EMPTY_LIST.iterator();
	  }
	  
	  return m_connectionDefinitions.values().iterator();
  }
  
  /**
   * This attribute specifies a level of transaction support provided 
   * by the resource adapter. The permitted values are "NoTransaction",
   * "LocalTransaction" and "XATransaction".
   * 
   * @param transactionSupport A <String> denoting the level of transaction 
   * support provided by the resource adapter.
   */
  public void setTransactionSupport(String transactionSupport)
  {
    // The match ignores case: NoTransaction=1, LocalTransaction=2, XATransaction=3. The underscore
    // names written by writeXML are accepted too. Any other text leaves the current value
    // unchanged, and a null argument throws NullPointerException.
    if (transactionSupport.equalsIgnoreCase("NoTransaction")
        || transactionSupport.equalsIgnoreCase("no_transaction"))
      m_transactionSupport = NO_TRANSACTION;
      
    else if (transactionSupport.equalsIgnoreCase("LocalTransaction")
             || transactionSupport.equalsIgnoreCase("local_transaction"))
      m_transactionSupport = LOCAL_TRANSACTION;
      
    else if (transactionSupport.equalsIgnoreCase("XATransaction")
             || transactionSupport.equalsIgnoreCase("xa_transaction"))
      m_transactionSupport = XA_TRANSACTION;
  }

  /**
   * This method returns the level of transaction support provided 
   * by the resource adapter.
   * 
   * @return An <int> denoting the level of transaction support provided 
   * by the resource adapter.
   */
  public int getTransactionSupport()
  {
    return m_transactionSupport;
  }

  /**
   * This methods adds a authentication mechanism supported by the resource adapter.
   * 
   * @param authenticationMechanism A <AuthenticationMechanism> object containing the details of
   * the authentication mechanism supported by the resource adapter
   */
  public void addAuthenticationMechanism(AuthenticationMechanism authenticationMechanism)
  {
    if (m_authenticationMechanisms == null)
      m_authenticationMechanisms = new ArrayList();

    // Mechanisms keep descriptor order, and duplicates are not removed.
    m_authenticationMechanisms.add(authenticationMechanism);
  }
  
  /**
   * This method returns the authentication mechanism(s) supported by the 
   * resource adapter as a list.
   * 
   * @return <List> of <AuthenticationMechanism> denoting the supported mechanisms.
   */
  public List getAuthenticationMechanisms()
  {
	// The empty case returns a shared immutable list, so callers must not add to it. Otherwise the
	// internal list itself is returned, and changes to it are kept.
	if (m_authenticationMechanisms == null)
      return Collections.EMPTY_LIST;
	  
    return m_authenticationMechanisms;
  }

  /**
   * This sets the support for re-authentication that can be done during resource get allocation.
   * 
   * @param isSupported true if re-authentication during conn get allocation is supported
   * false otherwise
   */
  public void setReauthenticationSupported(boolean isSupported)
  {
    m_reauthenticationSupport = isSupported;
  }

  /**
   * This method indicates if the resource adapter implementation supports connection
   * re-authentication support.
   * 
   * @return boolean true if the resource adapter implementation supports connection
   * re-authentication support; false otherwise.
   */
  public boolean isReauthenticationSupported()
  {
    return m_reauthenticationSupport;
  }
  
  public void writeXML(PrintWriter pw,String indention)
    throws IOException
  {
    pw.println(indention+"<outbound-resourceadapter>");
    
    // Writes the level as its name through ResourceAdapter, which is the form
    // setTransactionSupport parses back.
    pw.println(indention+"\t<transaction-support>"+ResourceAdapter.getTransactionSupportName(m_transactionSupport)+"</transaction-support>");    
    pw.println(indention+"<reauthentication-support>"+m_reauthenticationSupport+"</reauthentication-support>");
    if (m_authenticationMechanisms!=null)
      XMLUtils.writeAll(m_authenticationMechanisms,pw,indention+"\t");    

    // Definitions are written in HashMap order, which may differ from the order in the descriptor.
    if (m_connectionDefinitions!=null)
      XMLUtils.writeAll(m_connectionDefinitions.values(),pw,indention+"\t");    
    
    pw.println(indention+"</outbound-resourceadapter>");
  }  
  /**
   * Writes nothing, so this element adds no output in this form.
   */
  public void writeOrionXML(PrintWriter pw,String indention)
	    throws IOException
	  {
	  }
}
