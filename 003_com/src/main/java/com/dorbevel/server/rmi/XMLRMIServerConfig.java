package com.dorbevel.server.rmi;

import com.dorbevel.net.AccessRegionSet;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.OC4JServer;
import com.dorbevel.server.XMLApplicationServerConfig;
import com.dorbevel.server.XMLServerConfig;
import com.dorbevel.ssl.SSLConfig;
import com.dorbevel.util.RMIProperties;
import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

/**
 * Holds the settings read from an rmi-server document. Fields set by parsing are cleared again in
 * reset, and the ssl-port and plain-port values use -1 to mean "not configured".
 */
public class XMLRMIServerConfig extends XMLServerConfig implements RMIServerConfig {
  /**
   * Returns every field that parsing can set to its unconfigured state, so a reparse does not keep
   * values from an earlier document.
   */
  protected void reset ()
  {
    super.reset ();
    mNodes = null;
    m_accessRegionSet = null;
    m_subjectPropagationAccessRegionSet = null;
    _serverConnectionTimeout = 0;
    m_serializeCalls = false;
    m_sslConfig = null;
    // -1 means no SSL port; getPort and assignDefaultPort both rely on this value.
    m_sslPort = -1;
  }

  public XMLRMIServerConfig(XMLApplicationServerConfig parent) {
    super(parent);
  }
  
  protected void verifyDocumentType(String documentType)
      throws InstantiationException {
    if (!documentType.equals("rmi-server")) {
      throw new InstantiationException("rmi-server document type expected");
    }
  }

  /**
   * Handles attributes of the root element and hands any other name to the superclass.
   */
  protected void parseDeploymentRootNodeValue(String name, String value)
      throws InstantiationException {
    if (name.equals("serialize-connection-calls")) {
      // Any value other than "true" in any letter case turns serialization off.
      this.m_serializeCalls = "true".equalsIgnoreCase(value);
    }
    else if (name.equals("ssl-port"))
    {
      try
      {
        // No range check is made here, so a negative or oversized number is stored as given.
        setSslPort(Integer.parseInt(value));
	  }
      catch (NumberFormatException nfe)
      {
        throw new InstantiationException(
            "Illegal port value (not a number between 0 and 65535): '"
            + value + "'");
      }
    } else {
      super.parseDeploymentRootNodeValue(name, value);
    }
  }

  /**
   * Dispatches one child element of rmi-server by its name; any name not listed here goes to the
   * superclass.
   */
  public void parseDeploymentMainNode(Node mainNode)
      throws InstantiationException {
    String nodeName = mainNode.getNodeName();
    if (nodeName.equals("server")) {
      addNode(new RMIServerInfo(mainNode));
    } else if (nodeName.equals("cluster")) {
        // A cluster element is accepted and ignored, so older documents still load.
        if (m_logger.isLoggable(Level.FINEST))
        {
          m_logger.log(Level.FINEST,
                       "<cluster> not supported in <rmi-server> configuration.");
        }

    }
    else if (nodeName.equals("ssl-config"))
    {
      // The document URL is passed so SSLConfig can resolve paths relative to this file.
      m_sslConfig = new SSLConfig(mainNode, getURL());
    }
    else if (nodeName.equals("access-mask"))
    {
      try
      {
        m_accessRegionSet = AccessRegionSet.getSet(mainNode);
      }
      catch (Exception p)
      {
        throw new InstantiationException(
          "Error initializing AccessRegionSet: " + p.getMessage());
      }
    }
    else if (nodeName.equals("subject-propagation-mask"))
    {
      try
      {
        m_subjectPropagationAccessRegionSet = AccessRegionSet.getSet(mainNode);
      }
      catch (Exception p)
      {
        throw new InstantiationException(
          "Error initializing SubjectPropagationAccessRegionSet: " + p.getMessage());
      }
    }
    else if (nodeName.equals("server-connection"))
    {
      try
      {
        // A missing attribute makes parseInt fail with NumberFormatException, which is swallowed
        // below.
        _serverConnectionTimeout = Integer
            .parseInt(XMLUtils.getNodeAttribute(mainNode, "connection-timeout"));
      }
      catch (NumberFormatException nfe)
      {
        // a missing or malformed timeout keeps the current value
      }
    } else {
      super.parseDeploymentMainNode(mainNode);
    }
  }


  /**
   * The list is created lazily, so mNodes stays null until the first server element.
   */
  public void addNode(RMIServerInfo node) {
    if (mNodes == null) {
      mNodes = new ArrayList<>();
    }

    mNodes.add(node);
  }
  
  
  /**
   * When no plain port is configured, no default is assigned, which leaves room for an SSL-only
   * setup.
   */
  protected void assignDefaultPort()
  {
    // Only assign a default when a port has been configured
    if (-1 != port)
    {
      super.assignDefaultPort();
    }
  }

  protected int getDefaultPort()
  {
    return RMIInitialContextFactory.DEFAULT_PORT;
  }  
  
  
  /**
   * For example, with no port and ssl-port 23943, this returns -1 instead of a default port.
   */
  public int getPort()
  {
    // Without a plain port but with an SSL port, no plain port is reported
    return ((-1 == port) && (getSslPort() >= 0)) ? -1 : super.getPort();
  }
  
  
  public void setSslPort(int port)
  {
    m_sslPort = port;
  }  

  public int getSslPort()
  {
    return m_sslPort;
  }  
  /**
   * Returns the live list, or an immutable empty list when no server element was seen.
   */
  public List getNodes() {
    return (mNodes == null) ? Collections.EMPTY_LIST : mNodes;
  }

  public AccessRegionSet getAccessRegionSet()
  {
    return m_accessRegionSet;
  }

  /**
   * Replaces the current AccessRegionSet with a copy of the given one.
   *
   * @param ars the new Masks that are used for the AccessRegionSet
   * <br>
   * if a null-value is sent as a parameter:
   * the access-mask is removed.
   * Calling getAccessRegionSet() will return a null-value.
   * <br>
   * if another value is sent as a parameter:
   * the access-mask is updated. the new one will be returned when calling getAccessRegionSet().
   */
  public void setAccessRegionSet(AccessRegionSet ars)
  {
    if (null == ars)
    {
      m_accessRegionSet = null;
    }
    else
    {
      m_accessRegionSet = new AccessRegionSet(ars);
    }
  }

  public AccessRegionSet getSubjectPropagationAccessRegionSet()
  {
    return m_subjectPropagationAccessRegionSet;
  }

  /**
   * Replaces the current subject propagation AccessRegionSet with a copy of the given one.
   *
   * @param ars the new Masks that are used for the AccessRegionSet
   * <br>
   * if a null-value is sent as a parameter:
   * the subject-propagation-mask is removed.
   * Calling getSubjectPropagationAccessRegionSet() will return a null-value.
   * <br>
   * if another value is sent as a parameter:
   * the subject-propagation-mask is updated. the new one will be returned when calling
   * getSubjectPropagationAccessRegionSet().
   */
  public void setSubjectPropagationAccessRegionSet(AccessRegionSet ars)
  {
    if (null == ars)
    {
      m_subjectPropagationAccessRegionSet = null;
    }
    else
    {
      m_subjectPropagationAccessRegionSet = new AccessRegionSet(ars);
    }
  }

	/**
	 * Falls back to the parent's SSL configuration when this document has none; it returns null
	 * only if both are absent.
	 */
	public SSLConfig getSslConfig()
  {
    if (null != m_sslConfig)
    {
      return m_sslConfig;
    }

    return (null != getParent()) ? ((XMLApplicationServerConfig) (getParent())).getSslConfig() : null;
  }
	
  public void setSslConfig(SSLConfig sslConfig) {
  	m_sslConfig = sslConfig;
  }

  protected void writeConfig(PrintWriter w) throws IOException
  {
    w.println("<?xml version=\"1.0\"?>");
    w.println();

    writeXML(w, "");
  }

  /**
   * The order of attributes and child elements here follows the order the parser reads them back
   * in.
   */
  public void writeXML(PrintWriter w, String p) throws IOException {
  	w.print(p
        + "<rmi-server xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"http://xmlns.oracle.com/oracleas/schema/rmi-server-10_0.xsd\"   ");
    w.print(" host=\"" + XMLUtils.encode(getAddress().getHostName()) + "\"");
    // The default port is left out, so rereading the file gives the same port through
    // getDefaultPort.
    if (getPort() != RMIInitialContextFactory.DEFAULT_PORT)
    {
      w.print(" port=\"" + getPort() + "\"");
    }
    // An SSL port of 0 or -1 is not written.
    if (getSslPort() > 0)
    {
      w.print(" ssl-port=\"" + getSslPort() + "\"");
    }
    if ( m_serializeCalls )
      w.print(  " serialize-connection-calls=\"" + m_serializeCalls + "\"");

    // println ends the line inside the open start tag, which is still valid XML.
    if (getTaskManagerInterval() > 0)
    {
      w.println(" taskmanager-interval=\"" + getTaskManagerInterval() + "\"");
    }

    w.println(" schema-major-version=\"10\" schema-minor-version=\"0\">");

    // Write the <server> elements
    if (mNodes != null)
      XMLUtils.writeAll(mNodes, w, p + "\t");

    if (null != m_accessRegionSet)
      m_accessRegionSet.writeXML(w, p + "\t");
    if (null != m_subjectPropagationAccessRegionSet)
      m_subjectPropagationAccessRegionSet.writeXML(w, p + "\t","subject-propagation-mask");
    if (null != m_sslConfig)
      m_sslConfig.writeXML(w, p + " ");

    if( _serverConnectionTimeout > 0)
    {
      w.println(p + "<server-connection connection-timeout=\"" + _serverConnectionTimeout + "\" />");
    }

    w.println(p + "</rmi-server>");
  }

  public boolean getSerializeCalls() {
    return m_serializeCalls;
  }

  public int getServerConnectionTimeout()
  {
    return _serverConnectionTimeout;
  }

  /**
   * overwrites init() in the XMLServerConfig for changing the port and ssl port
   * @see com.dorbevel.server.XMLServerConfig#init(java.net.URL)
   */
  public void init( URL url )
  	throws InstantiationException, IOException {
    super.init( url );
    
    int port = RMIProperties.getPortRmi();
    if (port > 0) {
    	this.port = port;
    }
    
    port = RMIProperties.getPortRmis();
    if (port > 0) {
    	m_sslPort = port;
    }
  }
  
	protected void createDMSState(String value)
	{
	ApplicationServer.stateFactory().create(
	  OC4JServer.getOpmnNoun(),
	  "rmi_log",
	  "",
	  "RMI log file path",
	  value);
	}
	
	public static String islandId;
	private List mNodes;

	private SSLConfig m_sslConfig;

	private int m_sslPort = -1;
	private boolean m_serializeCalls = false;
	private AccessRegionSet m_accessRegionSet;
	private AccessRegionSet m_subjectPropagationAccessRegionSet;

	private int _serverConnectionTimeout = 0;
	public static final String DEFAULT_RMI_MULTICAST_GROUP = "230.230.0.1";
	public static final Logger m_logger;
	// initialize static members
	static
	{
      m_logger = Logger.getLogger(XMLRMIServerConfig.class.getName());
	}


}
