package oracle.jms;

import java.sql.Connection;

import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

/**
 * This class models the Oracle object type sys.aq$_jms_array_error_info.
 */
public class AQjmsArrayErrorInfo implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "SYS.AQ$_JMS_ARRAY_ERROR_INFO";
  public static final int _SQL_TYPECODE = 2002;

  protected MutableStruct _struct;

  /**
   * Attribute SQL types in declaration order: error_position and error_no are INTEGER (4),
   * error_msg is VARCHAR (12); getter and setter indexes 0, 1 and 2 must match this order.
   */
  private static int[] _sqlType =  { 4,4,12 };
  /**
   * All three slots stay null because no attribute is itself an object type.
   */
  private static ORADataFactory[] _factory = new ORADataFactory[3];
  /**
   * Built with init false so the shared factory instance carries no struct of its own; create()
   * fills in a fresh instance for each datum.
   */
  protected static final AQjmsArrayErrorInfo _AQjmsArrayErrorInfoFactory = new AQjmsArrayErrorInfo(false);

  public static ORADataFactory getORADataFactory()
  { return _AQjmsArrayErrorInfoFactory; }
  /* constructor */
  public AQjmsArrayErrorInfo()
  {
    this(true);
  }

/**
 * creates an AQjmsArrayErrorInfo Object.
 *
 * @param error_position  the error_position parameter of AQjmsArrayErrorInfo
 * @param error_no  the error_no parameter of AQjmsArrayErrorInfo
 * @param error_msg  the error_msg parameter of AQjmsArrayErrorInfo
 */
  public AQjmsArrayErrorInfo(Integer error_position,
                             Integer error_no,
                             String error_msg)
                             throws java.sql.SQLException
  {
   this(true);
   this.setErrorPosition(error_position);
   this.setErrorNo(error_no);
   this.setErrorMsg(error_msg);
  }

  /**
   * With init false, _struct stays null until create() assigns one, so getters on such an instance
   * would fail.
   */
  protected AQjmsArrayErrorInfo(boolean init)
  {
    if(init)
      _struct = new MutableStruct(new Object[3], _sqlType, _factory);
  }

  protected ORAData create(AQjmsArrayErrorInfo d, Datum od, int _sql_type) throws java.sql.SQLException
  {
    // A SQL NULL object maps to a Java null rather than to an empty instance.
    if (od == null) { return null; }
    if (d == null) { d = new AQjmsArrayErrorInfo(false); }
    // Casts to STRUCT, so any datum that is not a STRUCT throws ClassCastException.
    d._struct = new MutableStruct((STRUCT) od, _sqlType, _factory);
    return d;
  }

  public ORAData create(Datum od, int _sql_type) throws java.sql.SQLException
  {
    return create(null, od, _sql_type);
  }
/** get the error_msg attribute of AQjmsArrayErrorInfo
 *
 */
  public String getErrorMsg() throws java.sql.SQLException
  { return (String) _struct.getAttribute(2); }

/** get the error_no attribute of AQjmsArrayErrorInfo
 *
 */
  public Integer getErrorNo() throws java.sql.SQLException
  { return (Integer) _struct.getAttribute(1); }

/** get the error_position attribute of AQjmsArrayErrorInfo
 *
 */
  public Integer getErrorPosition() throws java.sql.SQLException
  { return (Integer) _struct.getAttribute(0); }

/** set the error_msg attribute of AQjmsArrayErrorInfo
 *
 */
  public void setErrorMsg(String errorMsg) throws java.sql.SQLException
  { _struct.setAttribute(2, errorMsg); }

/** set the error_no attribute of AQjmsArrayErrorInfo
 *
 */
  public void setErrorNo(Integer errorNo) throws java.sql.SQLException
  { _struct.setAttribute(1, errorNo); }

/** set the error_position attribute of AQjmsArrayErrorInfo
 *
 */
  public void setErrorPosition(Integer errorPosition) throws java.sql.SQLException
  { _struct.setAttribute(0, errorPosition); }

  public Datum toDatum(Connection c) throws java.sql.SQLException
  {
    // Needs the connection to resolve the SQL type by the name in _SQL_NAME.
    return _struct.toDatum(c, _SQL_NAME);
  }

}
