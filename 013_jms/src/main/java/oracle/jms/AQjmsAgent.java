package oracle.jms;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import javax.jms.Destination;
import javax.naming.Reference;
import javax.naming.Referenceable;

import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

/**
 * Class name equivalent to AQ$_AGENT in database.
 */
public class AQjmsAgent implements ORAData, ORADataFactory, Destination,
                                   Referenceable
{
  /**
   * The SQL type name used by toDatum when the struct is written back.
   */
  public static final String _SQL_NAME = "SYS.AQ$_AGENT";
  public static final int _SQL_TYPECODE = 2002;

  /*******************************************************************
   * Agent attributes.
   *****************************************************************/
  MutableStruct _struct;
  /**
   * Attribute types in order: name, address, protocol. The codes are java.sql.Types VARCHAR,
   * VARCHAR and NUMERIC.
   */
  static int[] _sqlType = {  12,12,2 };
  static ORADataFactory[] _factory= new ORADataFactory[3];
  /**
   * The shared instance returned by getFactory.
   */
  static final AQjmsAgent _AQjmsAgentFactory = new AQjmsAgent();

  /**
   * Empty constructor to construct a factory.
   */
  public AQjmsAgent()
  {
    _struct= new MutableStruct( new Object[3],_sqlType,_factory);
  };

  /**
   * Constructor to construct an agent with name,address and protocol.
   */
  public AQjmsAgent(String name, String address, int protocol)
    throws SQLException
  {
    this();
    _struct.setAttribute(0,name);
    _struct.setAttribute(1,address);
    _struct.setAttribute(2,new BigDecimal((double)protocol));
  }

  /**
   * Constructor to construct an agent with name and address.
   */
  public AQjmsAgent(String name, String address) throws SQLException
  {
    this();
    _struct.setAttribute(0,name);
    _struct.setAttribute(1,address);
    // Without an explicit protocol the agent gets protocol 0.
    _struct.setAttribute(2,new BigDecimal(0.0));
  }

  /**
   * Creates an agent from the given datum.
   */
  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    // A null database value maps to a null agent, not to an empty one.
    if (d == null) return null;
    AQjmsAgent a= new AQjmsAgent();
    a._struct=new MutableStruct((STRUCT)d,_sqlType,_factory);
    return a;
  }

  /**
   * Get Agent address.
   * @returns a string representing address.
   */
  public String getAddress() throws SQLException
  {
    Object ret= null;

    try
    {
      // A NullPointerException from the struct is treated as a missing address.
      ret=(String)_struct.getAttribute(1);
    }
    catch(java.lang.NullPointerException ex){ret=null;}
    return (String)ret;

  }

  /**
   * Static method to retrieve this factory.
   */
  public static ORADataFactory getFactory()
  {
    return _AQjmsAgentFactory;
  }

  /**
   * Get agent name.
   * @returns a string representing agent name.
   */
  public String getName() throws SQLException
  {
    Object ret= null;

    try
    {
      ret=(String)_struct.getAttribute(0);
    }
    catch(java.lang.NullPointerException ex){ret=null;}
    return (String)ret;
  }

  /**
   * Get agent protocol.
   */
  public int getProtocol() throws SQLException
  {
    int ret = 0;
    Object obj = null;
    BigDecimal bigdecval = null;

    try
    {
      obj = _struct.getAttribute(2);
      bigdecval = (BigDecimal)obj;
    }
    catch (java.lang.NullPointerException ex)
    {
      bigdecval = null;
    }

    // A missing protocol reads as 0, which matches the two-argument constructor. intValue
    // truncates any fraction.
    if (bigdecval != null)
      ret = bigdecval.intValue();

    return ret;
  }

  /** 
    * jndi api - returns a Reference to this object, with
    * AQjmsSubscriberFactory as the object factory.
    */ 

  public Reference getReference()
  {
    // The reference only names the classes; no agent attributes are put into it.
    return (new Reference("oracle.jms.AQjmsAgent",
                          "oracle.jms.AQjmsSubscriberFactory", null)); 
  }


  /**
   * Set agent address.
   * @params address A string representing agent address.
   */
  public void setAddress(String address) throws SQLException
  {
    _struct.setAttribute(1,address);
  }

  /**
   * Set agent name.
   * @params name A string representing agent name.
   */
  public void setName(String name) throws SQLException
  {
    _struct.setAttribute(0,name);
  }

  /**
   * Set agent protocol.
   */
  public void setProtocol(int prot) throws SQLException
  {
    _struct.setAttribute(2,new BigDecimal((double)prot));
  }

  /**
   * Shallow copy contents of another Agent into this Agent instance.
   * @params from Source instance.
   */
  void shallowCopy(AQjmsAgent from)throws SQLException
  {
    // Both agents then share one struct, so a setter on either one changes both.
    this._struct=from._struct;
  }

  /**
   * Utility method to convert Agent to datum.
   */
  public Datum toDatum(Connection conn) throws SQLException
  {
    return _struct.toDatum(conn,_SQL_NAME);
  }

  /**
    * String representation of this object.
    * Prints all attributes of the object.
    */
  public String toString()
  {
    StringBuffer sb= new StringBuffer();

    try
    {
      sb.append("[AQjmsAgent]");
      sb.append("\n  name            : "        + getName() );
      sb.append("\n  address         : "        + getAddress() );
      sb.append("\n  protocol        : "        + getProtocol() );
      sb.append("\n");
    }
    catch(Exception ex)
    {
      AQjmsOracleDebug.traceEx(3, "AQjmsAgent.toString", ex);
    }

    return sb.toString();
  }

  public String toStringFormat()
  {
    StringBuffer sb= new StringBuffer();

    try
    {
      // Fields are joined with "::", for example "A::B::0". A missing name or address appears as
      // "null".
      sb.append(getName());
      sb.append("::" + getAddress() );
      sb.append("::" + getProtocol() );
    }
    catch(Exception ex)
    {
      // On failure the partial text built so far is still returned.
      AQjmsOracleDebug.traceEx(3, "AQjmsAgent.toString", ex);
    }

    return sb.toString();
  }
}
