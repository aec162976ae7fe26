package oracle.jms;

import java.sql.Connection;

import oracle.jpub.runtime.MutableArray;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

/**
 * This class models the Oracle array type sys.aq$_jms_bytes_messages.
 */
public class AQjmsBytesMessages_C implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "SYS.AQ$_JMS_BYTES_MESSAGES";
  public static final int _SQL_TYPECODE = 2003;

  MutableArray _array;

  private static final AQjmsBytesMessages_C _AQjmsBytesMessages_CFactory = new AQjmsBytesMessages_C();

  public static ORADataFactory getORADataFactory()
  { return _AQjmsBytesMessages_CFactory; }

  /* constructor */
  public AQjmsBytesMessages_C()
  {
    this((AQjmsBytesMessage_C[])null);
  }

/**
 * creates an AQjmsBytesMessages_C Object.
 *
 * @param a array of AQjmsBytesMessage_C objects
 */

  public AQjmsBytesMessages_C(AQjmsBytesMessage_C[] a)
  {
    // Element type code 2002 means each element is an object; the factory turns each one into an
    // AQjmsBytesMessage_C.
    _array = new MutableArray(2002, a, AQjmsBytesMessage_C.getFactory());
  }

  public ORAData create(Datum od, int sqlType) throws java.sql.SQLException
  {
    // A SQL NULL collection maps to a Java null, not to an empty array.
    if (od == null) { return null; }
    AQjmsBytesMessages_C a = new AQjmsBytesMessages_C();
    // Replaces the empty array left by the constructor; a non-ARRAY datum throws
    // ClassCastException.
    a._array = new MutableArray(2002, (ARRAY) od, AQjmsBytesMessage_C.getFactory());
    return a;
  }

 /**
 * get the array.
 *
 * @return AQjmsBytesMessage_C[] 
 */
  public AQjmsBytesMessage_C[] getArray() throws java.sql.SQLException
  {
    // The result array is sized to the full collection length so every element is copied.
    return (AQjmsBytesMessage_C[]) _array.getObjectArray( 
      new AQjmsBytesMessage_C[_array.length()]);
  }

 /**
 * get the array starting at index, with number of elements specified by
 * count.
 *
 * @param index The start of the sub array
 * @param count The count of the elements in the sub array starting at index 
 * @return AQjmsBytesMessage_C[]
 */
  public AQjmsBytesMessage_C[] getArray(long index, int count) throws java.sql.SQLException
  {
    // sliceLength trims count to the elements left after index, so the result can be shorter than
    // count.
    return (AQjmsBytesMessage_C[]) _array.getObjectArray(index,
      new AQjmsBytesMessage_C[_array.sliceLength(index, count)]);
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
 * @return AQjmsBytesMessage_C 
 */
  public AQjmsBytesMessage_C getElement(long index) throws java.sql.SQLException
  {
    return (AQjmsBytesMessage_C) _array.getObjectElement(index);
  }

 /**
 * Returns the length of the array of AQjmsBytesMessage_C Objects.
 *
 * @return length 
 */
  public int length() throws java.sql.SQLException
  {
    return _array.length();
  }

  public void setArray(AQjmsBytesMessage_C[] a) throws java.sql.SQLException
  {
    _array.setObjectArray(a);
  }

  public void setArray(AQjmsBytesMessage_C[] a, long index) throws java.sql.SQLException
  {
    _array.setObjectArray(a, index);
  }

  public void setElement(AQjmsBytesMessage_C a, long index) throws java.sql.SQLException
  {
    _array.setObjectElement(a, index);
  }

  public Datum toDatum(Connection c) throws java.sql.SQLException
  {
    return _array.toDatum(c, _SQL_NAME);
  }

}
