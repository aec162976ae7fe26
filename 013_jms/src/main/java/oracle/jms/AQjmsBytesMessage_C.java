package oracle.jms;

import java.sql.Connection;

import oracle.jpub.runtime.MutableStruct;
import oracle.sql.BLOB;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

/**
 * This class models the Oracle object type sys.aq$_jms_bytes_message.
 */
public class AQjmsBytesMessage_C implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "SYS.AQ$_JMS_BYTES_MESSAGE";
  public static final int _SQL_TYPECODE = 2002;

  MutableStruct _struct;

  /**
   * Attribute types in order: header object (2002), length INTEGER (4), raw bytes BINARY (-2) and
   * BLOB (2004); indexes used by the accessors follow this order.
   */
  static int[] _sqlType =  { 2002,4,-2,2004 };
  static ORADataFactory[] _factory = new ORADataFactory[4];

  static
  {
    // Only slot 0 needs a factory, because only the header attribute is an object type; the other
    // slots stay null.
    _factory[0] = AQjmsMessageHeaderExt.getFactory();
  }

  /**
   * Created after the static block, so the factory array is already filled when this instance
   * builds its struct.
   */
  static final AQjmsBytesMessage_C _AQjmsBytesMessage_CFactory = new AQjmsBytesMessage_C();

  public static ORADataFactory getFactory()
  { return _AQjmsBytesMessage_CFactory; }


 /**
 * constructor.
 */
  public AQjmsBytesMessage_C()
  {
    _struct = new MutableStruct(new Object[4], _sqlType, _factory);
  }

  public ORAData create(Datum od, int sqlType) throws java.sql.SQLException
  {
    // A SQL NULL object maps to a Java null instead of an empty message.
    if (od == null) { return null; }
    AQjmsBytesMessage_C r = new AQjmsBytesMessage_C();
    r._struct = new MutableStruct((STRUCT) od, _sqlType, _factory);
    return r;
  }

  /**
 * get the length of bytes.
 *
 */

  public Integer getBytesLen() throws java.sql.SQLException
  { return (Integer) _struct.getAttribute(1); }

 /**
 * get the lob byte array.
 *
 */
  public BLOB getBytesLob() throws java.sql.SQLException
  { return (BLOB) _struct.getAttribute(3); }

 /**
 * get the raw byte array.
 *
 */
   public byte[] getBytesRaw() throws java.sql.SQLException
  { return (byte[]) _struct.getAttribute(2); }

 /**
 * get the message header.
 *
 */
  public AQjmsMessageHeaderExt getHeader() throws java.sql.SQLException
  { return (AQjmsMessageHeaderExt) _struct.getAttribute(0); }

 /**
 * set the length of the bytes field.
 *
 * @param bytesLen length
 */
  public void setBytesLen(Integer bytesLen) throws java.sql.SQLException
  { _struct.setAttribute(1, bytesLen); }

 /**
 * set the bytes field from a blob
 *
 * @param bytesLob the blob containing the bytes 
 */
  public void setBytesLob(BLOB bytesLob) throws java.sql.SQLException
  { _struct.setAttribute(3, bytesLob); }

 /**
 * set the bytes field.
 *
 * @param bytesRaw bytes
 */
  public void setBytesRaw(byte[] bytesRaw) throws java.sql.SQLException
  { _struct.setAttribute(2, bytesRaw); }

 /**
 * set the message header.
 *
 * @param header The message header
 */
  public void setHeader(AQjmsMessageHeaderExt header) throws java.sql.SQLException
  { _struct.setAttribute(0, header); }

  void shallowCopy(AQjmsBytesMessage_C other) throws java.sql.SQLException
  {
    // Shares the same struct object, so later setter calls on either instance show up in both.
    _struct = other._struct;
  }

  /**
   * The struct is written as the SQL type named in _SQL_NAME through the given connection.
   */
  public Datum toDatum(Connection c) throws java.sql.SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }

}
