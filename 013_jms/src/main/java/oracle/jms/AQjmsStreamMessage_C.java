/*
 * Maps the database object type SYS.AQ$_JMS_STREAM_MESSAGE to and from Java through the ORAData
 * interfaces. Its four attributes are kept in a MutableStruct: a header, a byte length, raw bytes
 * and a BLOB. create wraps a STRUCT read from the database, toDatum turns the attributes back into
 * a datum of that type, and the typed accessors read or write by attribute index.
 */
package oracle.jms;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jpub.runtime.MutableStruct;
import oracle.sql.BLOB;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class AQjmsStreamMessage_C implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "SYS.AQ$_JMS_STREAM_MESSAGE";
  public static final int _SQL_TYPECODE = 2002;

  MutableStruct _struct;

  // STRUCT, INTEGER, RAW, BLOB
  static int[] _sqlType =
  {
    2002, 4, -2, 2004 
  };
  /**
   * Only the header slot gets a factory, so attribute 0 is built as AQjmsMessageHeaderExt while
   * the other three use none.
   */
  static ORADataFactory[] _factory = new ORADataFactory[4];
  static
  {
    _factory[0] = AQjmsMessageHeaderExt.getFactory();
  };

  public Datum toDatum(Connection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }

  public ORAData create(Datum d, int sqlType)
  throws SQLException
  {
    // A null datum yields null rather than an empty message.
    if( d == null ) return null;
    AQjmsStreamMessage_C o = new AQjmsStreamMessage_C();
    o._struct = new MutableStruct((STRUCT)d, _sqlType, _factory);
    return o;
  }

  /**
   * Declared after _sqlType and _factory, so static initialization has already filled them when
   * this shared instance is built.
   */
  static final AQjmsStreamMessage_C _AQjmsStreamMessage_CFactory =
    new AQjmsStreamMessage_C();

  public static ORADataFactory getFactory()
  { 
    return _AQjmsStreamMessage_CFactory;
  }

  /* constructor */
  public AQjmsStreamMessage_C()
  {
    _struct = new MutableStruct(new Object[4], _sqlType, _factory);
  }

  //accessor methods
  public AQjmsMessageHeaderExt getHeader() throws SQLException
  {
    return (AQjmsMessageHeaderExt) _struct.getAttribute(0);
  }

  public void setHeader(AQjmsMessageHeaderExt HEADER)
  throws SQLException
  {
    _struct.setAttribute(0, HEADER);
  }


  public Integer getBytesLen() throws SQLException
  {
    return (Integer) _struct.getAttribute(1);
  }

  public void setBytesLen(Integer BYTES_LEN)
  throws SQLException
  {
    _struct.setAttribute(1, BYTES_LEN);
  }

  public byte[] getBytesRaw() throws SQLException
  {
    return (byte[]) _struct.getAttribute(2);
  }

  public void setBytesRaw(byte[] BYTES_RAW)
  throws SQLException
  {
    _struct.setAttribute(2, BYTES_RAW);
  }

  public BLOB getBytesLob() throws SQLException
  {
    return (BLOB) _struct.getAttribute(3);
  }

  public void setBytesLob(BLOB BYTES_LOB)
  throws SQLException
  {
    _struct.setAttribute(3, BYTES_LOB);
  }

  void shallowCopy(AQjmsStreamMessage_C other) throws SQLException
  {
    // Shares the other struct instead of copying it, so later setters on either object change
    // both.
    this._struct = other._struct;
  }
}
