/*
 * Wraps the SQL collection SYS.AQ$_JMS_ARRAY_ERRORS as a JDBC ORAData, holding its elements in a
 * MutableArray that builds each element through the AQjmsArrayErrorInfo factory. The shared
 * instance from getORADataFactory acts as the reader: create wraps an ARRAY datum fetched from the
 * database in a new object. The getters and setters then work on that array, and toDatum turns it
 * back into a datum for a given connection.
 */
package oracle.jms;

import java.sql.Connection;

import oracle.jpub.runtime.MutableArray;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

/**
 * This class models the Oracle array type sys.aq$_jms_array_errors.
 */
public class AQjmsArrayErrors implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "SYS.AQ$_JMS_ARRAY_ERRORS";
  /**
   * 2003 is the JDBC typecode for an SQL ARRAY.
   */
  public static final int _SQL_TYPECODE = 2003;

  MutableArray _array;

  /**
   * Serves only as the ORADataFactory, so create never changes its own _array.
   */
  private static final AQjmsArrayErrors _AQjmsArrayErrorsFactory = new AQjmsArrayErrors();

  public static ORADataFactory getORADataFactory()
  { return _AQjmsArrayErrorsFactory; }
  /* constructor */
  public AQjmsArrayErrors()
  {
    this((AQjmsArrayErrorInfo[])null);
  }

/**
 * creates an AQjmsArrayErrors Object.
 *
 * @param a array of AQjmsArrayErrorInfo objects
 */
  public AQjmsArrayErrors(AQjmsArrayErrorInfo[] a)
  {
    // 2002, the JDBC STRUCT typecode, matches the element type's _SQL_TYPECODE.
    _array = new MutableArray(2002, a, AQjmsArrayErrorInfo.getORADataFactory());
  }

  public ORAData create(Datum od, int sqlType) throws java.sql.SQLException
  {
    // A null datum gives null rather than an empty wrapper.
    if (od == null) { return null; }
    // Each call returns a new wrapper, so results from the shared factory never share state.
    AQjmsArrayErrors a = new AQjmsArrayErrors();
    a._array = new MutableArray(2002, (ARRAY) od, AQjmsArrayErrorInfo.getORADataFactory());
    return a;
  }

  public AQjmsArrayErrorInfo[] getArray() throws java.sql.SQLException
  {
    // The typed array sized to the current length lets the cast to AQjmsArrayErrorInfo[] succeed.
    return (AQjmsArrayErrorInfo[]) _array.getObjectArray( 
      new AQjmsArrayErrorInfo[_array.length()]);
  }

  public AQjmsArrayErrorInfo[] getArray(long index, int count) throws java.sql.SQLException
  {
    return (AQjmsArrayErrorInfo[]) _array.getObjectArray(index,
      new AQjmsArrayErrorInfo[_array.sliceLength(index, count)]);
  }

  public int getBaseType() throws java.sql.SQLException
  {
    return _array.getBaseType();
  }

  public String getBaseTypeName() throws java.sql.SQLException
  {
    return _array.getBaseTypeName();
  }

  public ArrayDescriptor getDescriptor() throws java.sql.SQLException
  {
    return _array.getDescriptor();
  }

 /**
 * get element at index.
 *
 * @param index The position of the array element to return
 * @return AQjmsArrayErrorInfo 
 */
  public AQjmsArrayErrorInfo getElement(long index) throws java.sql.SQLException
  {
    return (AQjmsArrayErrorInfo) _array.getObjectElement(index);
  }

 /**
 * Returns the length of the array of AQjmsArrayErrorInfo Objects.
 *
 * @return length 
 */
  public int length() throws java.sql.SQLException
  {
    return _array.length();
  }

  public void setArray(AQjmsArrayErrorInfo[] a) throws java.sql.SQLException
  {
    _array.setObjectArray(a);
  }

  public void setArray(AQjmsArrayErrorInfo[] a, long index) throws java.sql.SQLException
  {
    _array.setObjectArray(a, index);
  }

  public void setElement(AQjmsArrayErrorInfo a, long index) throws java.sql.SQLException
  {
    _array.setObjectElement(a, index);
  }

  public Datum toDatum(Connection c) throws java.sql.SQLException
  {
    // The SQL type name is needed to describe the collection when converting on this connection.
    return _array.toDatum(c, _SQL_NAME);
  }

}
