/*
 * Maps a six-attribute database object to Java and back. create wraps a fetched STRUCT in a
 * MutableStruct that uses the shared type codes and factories, and toDatum turns the held struct
 * back into a database value under _SQL_NAME. One static instance serves as the factory that
 * getFactory hands out.
 */
package oracle.jms;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

/**
 * This class models the database object type sys.aq$_jms_header: reply-to agent, type, user id,
 * application id, group id and group sequence of a JMS message.
 */
public class AQjmsMessageHeaderExt implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "SYS.AQ$_JMS_HEADER";
  public static final int _SQL_TYPECODE = 2002;

  MutableStruct _struct;

  static int[] _sqlType = { 2002, 12, 12, 12, 12, 4 };
  static ORADataFactory[] _factory = new ORADataFactory[6];
  /**
   * Only the first attribute gets a factory, AQjmsAgent's, so it is built as an object; the other
   * five slots stay null.
   */
  static
  {
    _factory[0] = AQjmsAgent.getFactory();
  }
  static final AQjmsMessageHeaderExt _AQjmsMessageHeaderExtFactory = new AQjmsMessageHeaderExt();

  public static ORADataFactory getFactory()
  { return _AQjmsMessageHeaderExtFactory; }

  public AQjmsMessageHeaderExt()
  {
    _struct = new MutableStruct(new Object[6], _sqlType, _factory);
  }

  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    // A null datum gives null, not an empty header.
    if (d == null) return null;
    AQjmsMessageHeaderExt o = new AQjmsMessageHeaderExt();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }
}
