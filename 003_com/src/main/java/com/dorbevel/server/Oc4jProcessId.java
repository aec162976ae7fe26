package com.dorbevel.server;

import com.dorbevel.util.OpmnException;
import com.dorbevel.util.OpmnHelper;
import com.dorbevel.util.ServerProperties;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class represents a unique identifier for an OC4J process.
 *
 */
public class Oc4jProcessId
{
  /** The separator used to delimit sub-strings within the identifier */
  public static final String SEPARATOR = "_";
  
  /** Prefix for OPMN ids */
  static final String OPMN_ID_PREFIX = "OPMN_";
  
  /** Prefix for ORMI ids */
  static final String RMI_ID_PREFIX = "ORMI_";

  /** The unique identifier string */
  private String m_uniqueId = null;
  
  /** The host for this process */
  private String m_host = null;
  
  /** The ORMI port for this process */
  private int m_ormiPort = -1;

  // Constructor
  private Oc4jProcessId(String host, String uniqueId, int ormiPort)
  {
    m_host = host;
    m_ormiPort = ormiPort;
    m_uniqueId = uniqueId;
  }
  
  /**
   * Method that returns the unique id for the currently running process. The 
   * following patterns are used for determining a uniqueId, where possible:
   * 
   * iAS            : OPMN_<hostname>_<opmn index id>
   * OJ2EE (dev env): ORMI_<hostname>_<rmiPort>
   * anything else  : <hostname>_<httpPort>, or <hostname>
   * 
   * @return process id
   * @throws UnknownHostException
   */
  public static Oc4jProcessId currentProcessId() throws UnknownHostException
  {
    // The strategies are tried in order OPMN, ORMI, generic; only the generic one never returns
    // null.
    String host = InetAddress.getLocalHost().getHostName();
    
    Oc4jProcessId processId = encodeOpmnId(host);
        
    if(processId == null)
      processId = encodeRmiId(host);     
    
    if(processId == null)
      processId = encodeGenericId(host);

    return processId;
  }
  
  /**
   * Method to create a process id object based on a process id string, for the
   * purpose of parsing out and verifying the id string.
   * 
   * @param uniqueId the unique id for the process
   * @return a process id object
   * @throws NonRecoverableIdException exception if id is not recoverable
   */
  public static Oc4jProcessId recreateIdForRecovery(String uniqueId) throws NonRecoverableIdException
  {
    if(uniqueId == null)
      throw new NonRecoverableIdException("Unique id is null");
     
    // Only OPMN and ORMI ids can be recovered; generic ids always fail.
    if(uniqueId.startsWith(OPMN_ID_PREFIX))
      return decodeOpmnId(uniqueId);
    else if(uniqueId.startsWith(RMI_ID_PREFIX))
      return decodeRmiId(uniqueId);
    
    // Not recoverable ids 
    throw new NonRecoverableIdException("Unable to recreate process id for recovery: " + uniqueId);
  }
  
  /**
   * Method that encodes the current process id as an OPMN id. It is unique to 
   * the current iAS box.
   * 
   * @return process id, or null if it was not possible to create an OPMN id
   */
  private static Oc4jProcessId encodeOpmnId(String host)
  {
    String opmnId = null;
    Oc4jProcessId oc4jProcessId = null;
    if((opmnId = ServerProperties.getOracleOnsIndexID()) != null)
    {
      // The ORMI port is -1 here; it is found later by decodeOpmnId through OPMN.
      oc4jProcessId = new Oc4jProcessId(host, OPMN_ID_PREFIX + host + SEPARATOR + opmnId, -1);
    }
    return oc4jProcessId;
  }
  
  /**
   * Method that encodes the current process id as an RMI id. It is unique to 
   * the current box, and must be recoverable solely from the process id string .
   * 
   * @return process id, or null if it was not possible to create an RMI id
   */
  private static Oc4jProcessId encodeRmiId(String host)
  {
    String rmiId = null;
    Oc4jProcessId oc4jProcessId = null;
    
    // Requires ApplicationServer.instance to be set; otherwise this throws NullPointerException.
    if(ApplicationServer.instance.getRMIServer() != null)
    {
      int rmiPort = ApplicationServer.instance.getRMIServer().getConfig().getPort();  
      rmiId = RMI_ID_PREFIX + host + SEPARATOR + rmiPort;
      oc4jProcessId = new Oc4jProcessId(host, rmiId, rmiPort);
    }
    
    return oc4jProcessId;
  }
  
  /**
   * Method that encodes the current process id as a generic id. It is unique to  
   * the current box, and probably not recoverable.
   * 
   * @return process id
   */
  private static Oc4jProcessId encodeGenericId(String host)
  {
    String id = null;
    if(ApplicationServer.instance.getHttpServer() != null)
    {
      id = host + SEPARATOR + 
           ApplicationServer.instance.getHttpServer().getConfig().getPort();
    }
    else
    {
      id = host;
    }
    
    return new Oc4jProcessId(host, id, -1);
  }
  
  /**
   * Method to parse an OPMN id string, and recreate the Oc4jProcessId object.
   *  
   * The id string is assumed to be on the following format:
   * OPMN_<hostname>_<opmn index id>
   * 
   * @param id OPMN id string.
   * @return Oc4jProcessId
   */
  private static Oc4jProcessId decodeOpmnId(String id) throws NonRecoverableIdException
  {
    // split takes a regex, and "_" matches literally. A hostname containing "_" shifts the tokens,
    // so the host is taken wrongly.
    String[] tokens = id.split(SEPARATOR);
    
    if(tokens.length < 3)
      throw new NonRecoverableIdException("Invalid OPMN id");
    
    String host = tokens[1];
     
    /* Cut the id string after the host part */
    int offset = OPMN_ID_PREFIX.length() + host.length() + SEPARATOR.length();    
    int port = getOrmiPortFromOpmn(id.substring(offset, id.length()));
    
    return new Oc4jProcessId(host, id, port);
      
  }

  /**
   * Method to parse an RMI id string, and recreate the Oc4jProcessId object.
   * 
   * The following sub-strings are extracted from the RMI id string, which is
   * assumed to be on the following format (ORMI_<hostname>_<rmiport>).
   * 
   * @param id RMI id string.
   * @return Oc4jProcessId
   */
   private static Oc4jProcessId decodeRmiId(String id) throws NonRecoverableIdException
   {
      // Parse out the hostname and RMI port number.
      String[] tokens = id.split(SEPARATOR);
      
      // Check that the id consists of the expected number of fields.
      if(tokens.length != 3)
         throw new NonRecoverableIdException("Invalid ORMI id");

      // A non-numeric port throws NumberFormatException, not NonRecoverableIdException.
      return new Oc4jProcessId(tokens[1], id, Integer.parseInt(tokens[2]));
   }
   
  /**
   * Method to determine the ORMI port for the ORMI id that we are to recover.
   * 
   * @param opmnId the OPMN id
   * @return the ORMI port
   * @throws NonRecoverableIdException if we cannot determine the ORMI port
   */
  private static int getOrmiPortFromOpmn(String opmnId) throws NonRecoverableIdException
  {
    try
    {
      return OpmnHelper.getOrmiPortForOc4jProcess(opmnId);
    }
    catch(OpmnException e)
    {
      throw new NonRecoverableIdException("Unable to determine ORMI port from OPMN", e);
    }
  }
   
   /**
    * Method to return the unique id. 
    * @return the unique id
    */
   public String getUniqueId()
   {
      return m_uniqueId;
   }
   
   /**
    * Method to return the host of the process.
    * @return the host
    */
   public String getHost()
   {
      return m_host;
   }
   
  /**
   * Method to return the ORMI port of the underlying process. This is used
   * for recovery.
   *
   * @return ORMI port if and only if it has been retrieved for the objects 
   *         containing OPMN ids for recovery, otherwise -1 is returned.
   */
   public int getOrmiPortForRecovery()
   {
      return m_ormiPort;   
   }   
}
