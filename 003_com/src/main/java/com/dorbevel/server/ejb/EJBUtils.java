/*
 * Static helpers for an EJB container. They read nullable JDBC columns into wrapper types, turn
 * any throwable into the EJB, RMI or XA exception a caller expects, and deep-copy values passed
 * between beans. They also keep many-to-many relationship collections tied to the current
 * transaction. Copying flows from cloneObject to unprivileged_cloneObject, which picks a copier by
 * exact runtime class; element copiers call back through cloneOneObjectInstance, and serialization
 * is the fallback. Shared static state is limited to lazily cached Class fields filled by
 * loadClass, one SecureRandom locked on itself, and a cached JDK probe flag.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.io.IOUtils;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ApplicationServerTransactionSynchronization;
import com.dorbevel.server.ThreadState;
import com.dorbevel.util.CollectionEnumeration;
import com.dorbevel.util.EJBProperties;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.rmi.RemoteException;
import java.security.SecureRandom;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.RemoveException;
import javax.ejb.TransactionRequiredLocalException;
import javax.ejb.TransactionRolledbackLocalException;
import javax.rmi.CORBA.Stub;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionRolledbackException;
import javax.transaction.xa.XAException;

import oracle.oc4j.rmi.OracleRemoteException;
import oracle.oc4j.security.OC4JPrivilegedAction;
import oracle.oc4j.security.OC4JSecurity;
import oracle.oc4j.transport.TransportManager;

public class EJBUtils {
  /**
   * Name of a method looked up on java.lang.Class by isJdk50; the lookup succeeds only when the
   * running Class declares it.
   */
  private final static String JDK50_MARKER_METHOD = "getDeclaredAnnotations";
  /**
   * Stays null until isJdk50 first runs, then holds the probe result for every later call.
   */
  private static Boolean isJdk50 = null;
  private static SecureRandom randomGenerator = new SecureRandom();

  /**
   * JDBC reports SQL NULL only through wasNull right after the get, so the check must follow the
   * read; NULL therefore yields null rather than the 0 that getInt returns. The overloads down to
   * getBoolean apply the same rule to positional columns.
   */
  public static Integer getInteger(ResultSet resultset, int index) throws SQLException {
    int value = resultset.getInt(index);
    if (resultset.wasNull())
      return null;
    return new Integer(value);
  }

  public static Float getFloat(ResultSet resultset, int index) throws SQLException {
    float value = resultset.getFloat(index);
    if (resultset.wasNull())
      return null;
    return new Float(value);
  }

  public static Long getLong(ResultSet resultset, int index) throws SQLException {
    long value = resultset.getLong(index);
    if (resultset.wasNull())
      return null;
    return new Long(value);
  }

  public static Double getDouble(ResultSet resultset, int index) throws SQLException {
    double value = resultset.getDouble(index);
    if (resultset.wasNull())
      return null;
    return new Double(value);
  }

  public static Byte getByte(ResultSet resultset, int index) throws SQLException {
    byte value = resultset.getByte(index);
    if (resultset.wasNull())
      return null;
    return new Byte(value);
  }

  /**
   * Characters are read as strings: SQL NULL or an empty string gives null, otherwise the first
   * character, so "abc" yields 'a'.
   */
  public static Character getCharacter(ResultSet resultset, int index) throws SQLException {
    String value = resultset.getString(index);
    if (resultset.wasNull())
      return null;
    if (value == null || value.length() < 1)
      return null;
    return new Character(value.charAt(0));
  }

  public static Short getShort(ResultSet resultset, int index) throws SQLException {
    short value = resultset.getShort(index);
    if (resultset.wasNull())
      return null;
    return new Short(value);
  }

  /**
   * Returns the shared Boolean constants instead of allocating, so results can be compared by
   * reference.
   */
  public static Boolean getBoolean(ResultSet resultset, int index) throws SQLException {
    boolean value = resultset.getBoolean(index);
    if (resultset.wasNull())
      return null;
    return value ? Boolean.TRUE : Boolean.FALSE;
  }

  /**
   * Label-based twins of the positional readers above, with identical null handling.
   */
  public static Integer getInteger(ResultSet resultset, String index) throws SQLException {
    int value = resultset.getInt(index);
    if (resultset.wasNull())
      return null;
    return new Integer(value);
  }

  public static Float getFloat(ResultSet resultset, String index) throws SQLException {
    float value = resultset.getFloat(index);
    if (resultset.wasNull())
      return null;
    return new Float(value);
  }

  public static Long getLong(ResultSet resultset, String index) throws SQLException {
    long value = resultset.getLong(index);
    if (resultset.wasNull())
      return null;
    return new Long(value);
  }

  public static Double getDouble(ResultSet resultset, String index) throws SQLException {
    double value = resultset.getDouble(index);
    if (resultset.wasNull())
      return null;
    return new Double(value);
  }

  public static Byte getByte(ResultSet resultset, String index) throws SQLException {
    byte value = resultset.getByte(index);
    if (resultset.wasNull())
      return null;
    return new Byte(value);
  }

  public static Character getCharacter(ResultSet resultset, String index) throws SQLException {
    String value = resultset.getString(index);
    if (resultset.wasNull())
      return null;
    if (value == null || value.length() < 1)
      return null;
    return new Character(value.charAt(0));
  }

  public static Short getShort(ResultSet resultset, String index) throws SQLException {
    short value = resultset.getShort(index);
    if (resultset.wasNull())
      return null;
    return new Short(value);
  }

  public static Boolean getBoolean(ResultSet resultset, String index) throws SQLException {
    boolean value = resultset.getBoolean(index);
    if (resultset.wasNull())
      return null;
    return value ? Boolean.TRUE : Boolean.FALSE;
  }

  /**
   * Primitive variant: NULL and the empty string both map to (char)0, so the caller cannot tell
   * them apart.
   */
  public static char getChar(ResultSet resultset, String index) throws SQLException {
    String s = resultset.getString(index);
    if (s == null || s.length() < 1)
      return (char)0;
    else
      return s.charAt(0);
  }

  public static char getChar(ResultSet resultset, int index) throws SQLException {
    String s = resultset.getString(index);
    if (s == null || s.length() < 1)
      return (char)0;
    else
      return s.charAt(0);
  }

  /**
   * Counterpart of getChar: the character is bound as a one-character string parameter.
   */
  public static void setChar(PreparedStatement preparedstatement, int index, char c) throws SQLException {
    char ac[] = new char[1];
    ac[0] = c;
    preparedstatement.setString(index, new String(ac));
  }

  /**
   * Renders the full stack trace into memory; the writer is flushed before the buffer is read so
   * no text is left behind.
   */
  public static String toString(Throwable exception) {
    CharArrayWriter writer = new CharArrayWriter();
    PrintWriter w = new PrintWriter(writer, true);
    exception.printStackTrace(w);
    w.flush();
    return new String(writer.toCharArray());
  }

  /**
   * With flag true the EJBException chain is followed to its innermost cause, which is returned if
   * it is already a TransactionRolledbackLocalException and otherwise wrapped in one. With flag
   * false an EJBException is returned unchanged without unwrapping. A non-Exception throwable such
   * as an Error cannot be the nested exception, so it is passed as null and attached only through
   * withCause.
   */
  public static EJBException getLocalUserException(Throwable exception, boolean flag) {
    if (flag) {
      // Stops at the first link that is not an EJBException or has no nested exception, e.g.
      // EJBException(EJBException(SQLException)) ends at the SQLException.
      for (; exception instanceof EJBException && ((EJBException)exception).getCausedByException() != null; exception = ((EJBException)exception).getCausedByException())
        ;
      if (exception instanceof TransactionRolledbackLocalException)
        return (TransactionRolledbackLocalException)exception;

      return withCause(new TransactionRolledbackLocalException
        (exception.toString(),
         exception instanceof Exception ? (Exception)exception : null), exception);
    }
    if (exception instanceof EJBException)
      return (EJBException)exception;
    return withCause(new EJBException
      (exception.toString(),
       exception instanceof Exception ? (Exception)exception : null), exception);
  }

  /** Sets the cause unless the EJB API's constructor has set it already. */
  private static EJBException withCause(EJBException ex, Throwable cause) {
    // initCause throws IllegalStateException once a cause is set, so it is called only when
    // getCause is still null.
    return ex.getCause() != null ? ex : (EJBException)ex.initCause(cause);
  }

  /**
   * Unlike the local variant, this one always unwraps first. In a user transaction the result is a
   * TransactionRolledbackException whose detail is the unwrapped throwable; its message comes from
   * getMessage and may be null. Otherwise a RemoteException passes through and anything else is
   * wrapped with its toString as the message.
   */
  public static RemoteException getUserException(Throwable exception, boolean isUserTransaction) {
    while (exception instanceof EJBException && ((EJBException)exception).getCausedByException() != null) {
      exception = ((EJBException)exception).getCausedByException();
    }
    if (isUserTransaction) {
      if (exception instanceof TransactionRolledbackException) {
        return (TransactionRolledbackException)exception;
      }
      TransactionRolledbackException trbex = new TransactionRolledbackException(exception.getMessage());
      trbex.detail = exception;
      return trbex;
    }
    if (exception instanceof RemoteException) {
      return (RemoteException)exception;
    }
    return new OracleRemoteException(exception.toString(), exception);
  }

  /**
   * The message is e.getMessage(), which may be null.
   */
  public static EJBException createEJBException(Exception e) {
    return createEJBException(e.getMessage(), e);
  }

  public static EJBException createEJBException(String msg, Exception e) {
    EJBException ex = new EJBException(msg, e);
    // initCause also sets the standard Throwable cause, so getCause returns e (an EJB 3.0 API sets it already).
    return withCause(ex, e);
  }

  public static EJBException createEJBException(String msg) {
    return new EJBException(msg);
  }

  public static XAException createXAException(String msg, Throwable exception) {
    XAException xaException;
    xaException = new XAException(msg);
    // The error code must be set on the instance because these XAException constructors take only
    // a message.
    xaException.errorCode = -3; // XAER_RMERR -- resource manager error
    xaException.initCause(exception);
    return xaException;
  }

  /**
   * Uses toString as the message, so the class name of the cause is included.
   */
  public static XAException createXAException(Throwable exception) {
    return createXAException(exception.toString(), exception);
  }

  public static byte [] getContent(InputStream in) throws IOException
  {
    // A null stream yields null instead of an exception; otherwise reading is left to IOUtils.
    if (in == null) return null;
    return IOUtils.getContent (in);
  }

  public static char [] getContent(Reader in) throws IOException
  {
    if (in == null) return null;
    return IOUtils.getContent (in);
  }

  /**
   * Create a deep copy of the specified object. Truly immutable classes are directly
   * passed through, other classes are serialized/deserialized in a new EJB environment
   */
  public final static Object cloneObject(final Object object, final AbstractEJBHome home) throws RemoteException {
    // Null and EJB references are returned unchanged instead of being copied.
    if (object == null) return null;
    if (object instanceof EJBObject || object instanceof EJBHome || object instanceof EJBLocalObject || object instanceof EJBLocalHome)
      return object;
    // While the thread has a current invocation, no copy is made and the caller gets the same
    // instance.
    if (ThreadState.getCurrentState().getCurrentInvocation() != null)
      return object;

    // With security off the copy runs directly; otherwise the same copy runs inside
    // OC4JSecurity.doPrivileged.
    if (!OC4JSecurity.isSecurityOn()) {
      return unprivileged_cloneObject(object, home);
    }
    OC4JPrivilegedAction oc4jAction = new OC4JPrivilegedAction() {
      public Object oc4jRun()
      throws RemoteException {
        return unprivileged_cloneObject(object, home);
      }
    };
    // Runtime exceptions and RemoteException propagate as they are; any other checked exception
    // becomes a RemoteException that carries only its message.
    try {
      return OC4JSecurity.doPrivileged(oc4jAction);
    } catch (RuntimeException rex) {
      throw rex;
    } catch (Exception ex) {
      if (ex instanceof java.rmi.RemoteException) {
        throw (RemoteException)ex;
      }
      throw new RemoteException(ex.getMessage());
    }
  }

  /**
   * Class handles used by the identity checks below. Each is loaded on first use by loadClass and
   * then reused; a concurrent first use just stores the same Class again.
   */
  static Class handleClass;
  static Class j2eeContextClass;
  static Class orSetClass;
  static Class orCollectionClass;
  static Class arrayListClass;
  static Class collectionEnumerationClass;
  static Class vectorClass;
  static Class hashSetClass;
  static Class hashMapClass;
  static Class classClass;

  /**
   * Chooses a copier by exact class identity, so subclasses of ArrayList, HashMap and the rest do
   * not match and fall through to serialization; for example, a LinkedList is serialized. Order
   * matters because the first match wins.
   */
  private final static Object unprivileged_cloneObject(Object object, AbstractEJBHome home) throws RemoteException {
    try {
      Class objectClass = object.getClass();
      if (objectClass.isPrimitive())
        return object;
      if (objectClass == (handleClass != null ? handleClass : (handleClass = loadClass("javax.ejb.Handle"))))
        return object;
      // Arrays are copied by TransportManager with the same home.
      if (objectClass.isArray())
        return TransportManager.getInstance().cloneArray(object, home);
      if (objectClass == (j2eeContextClass != null ? j2eeContextClass : (j2eeContextClass = loadClass("com.oracle.naming.J2EEContext"))))
        return object;
      // ORSet and ORCollection become a plain HashSet or ArrayList holding the same element
      // references; the elements themselves are not copied.
      if (objectClass == (orSetClass != null ? orSetClass : (orSetClass = loadClass("com.dorbevel.server.ejb.ORSet")))) {
        return new HashSet((Set)object);
      }
      if (objectClass == (orCollectionClass != null ? orCollectionClass : (orCollectionClass = loadClass("com.dorbevel.server.ejb.ORCollection")))) {
        return new ArrayList((Collection)object);
      }
      // An ArrayList is copied element by element only when this property is enabled; otherwise it
      // reaches cloneSerialize at the end. The Vector branch below follows the same rule.
      if (EJBProperties.getOracleArrayListDeepCopy()) {
        if (objectClass == (arrayListClass != null ? arrayListClass : (arrayListClass = loadClass("java.util.ArrayList"))))
          return cloneArrayList((ArrayList)object, home);
      }
      // A CollectionEnumeration is always copied element by element, whatever the properties say.
      if (objectClass == (collectionEnumerationClass != null ? collectionEnumerationClass : (collectionEnumerationClass = loadClass("com.dorbevel.util.CollectionEnumeration"))))
        return cloneCollectionEnumeration(objectClass, (CollectionEnumeration)object, home);

      if (EJBProperties.getOracleVectorDeepCopy()) {
        if (objectClass == (vectorClass != null ? vectorClass : (vectorClass = loadClass("java.util.Vector"))))
          return cloneVector((Vector)object, home);
      }
      if (objectClass == (hashSetClass != null ? hashSetClass : (hashSetClass = loadClass("java.util.HashSet"))))
        return cloneHashSet((HashSet)object, home);
      if (objectClass == (hashMapClass != null ? hashMapClass : (hashMapClass = loadClass("java.util.HashMap"))))
        return cloneHashMap((HashMap)object, home);
      // Every other class is copied by a full serialization round trip.
      return cloneSerialize(object, home);
    } catch (Throwable throwable) {
      throw throwable;
    }
  }

  /**
   * The object is written into a growable buffer starting at 128 bytes and read back through an
   * EJBInputStream bound to home. IOException and ClassNotFoundException become
   * OracleRemoteException with the original as cause.
   */
  private final static Object cloneSerialize(Object obj, AbstractEJBHome home) throws OracleRemoteException {
    try {
      ByteArrayOutputStream s = new ByteArrayOutputStream(128);
      EJBOutputStream v = new EJBOutputStream(s);
      v.writeObject(obj);
      // The stream is closed before toByteArray so that all buffered bytes reach s.
      v.close();

      byte b[] = s.toByteArray();
      EJBInputStream i = new EJBInputStream(new ByteArrayInputStream(b), home);
      return i.readObject();
    } catch (IOException e) {
      throw new OracleRemoteException("Error (de-)serializing object: " + e.getMessage(), e);
    }
    catch (ClassNotFoundException e) {
      throw new OracleRemoteException("Error (de-)serializing object, class not found: " + e.getMessage(), e);
    }
  }

  /**
   * Entry point for single elements of collections. After the same shortcuts it calls cloneObject,
   * so nested collections are dispatched again.
   */
  public final static Object cloneOneObjectInstance(Object object, AbstractEJBHome home) throws RemoteException {
    if (object == null || object instanceof EJBObject || object instanceof EJBHome || object instanceof EJBLocalObject || object instanceof EJBLocalHome || object.getClass().isPrimitive())
      return object;
    return cloneObject(object, home);
  }

  /**
   * The component type comes from initialClass, not from param. A primitive array gets a fresh
   * array of equal length filled by System.arraycopy, e.g. int[]{1,2,3} becomes a new int[3] with
   * the same values. An object array is either kept as is (IIOP stubs) or serialized as a whole.
   */
  public final static Object cloneArray(Object param, Class initialClass, AbstractEJBHome home) throws RemoteException {
    Object retData = null;
    Class componentType = initialClass.getComponentType();
    if (componentType.isPrimitive()) {
      int size = 0;
      if (componentType == Boolean.TYPE) {
        size = ((boolean[])param).length;
        retData = new boolean[size];
      } else
      if (componentType == Character.TYPE) {
        size = ((char[])param).length;
        retData = new char[size];
      } else
      if (componentType == Byte.TYPE) {
        size = ((byte[])param).length;
        retData = new byte[size];
      } else
      if (componentType == Short.TYPE) {
        size = ((short[])param).length;
        retData = new short[size];
      } else
      if (componentType == Integer.TYPE) {
        size = ((int[])param).length;
        retData = new int[size];
      } else
      if (componentType == Long.TYPE) {
        size = ((long[])param).length;
        retData = new long[size];
      } else
      if (componentType == Float.TYPE) {
        size = ((float[])param).length;
        retData = new float[size];
      } else
      if (componentType == Double.TYPE) {
        size = ((double[])param).length;
        retData = new double[size];
      } else
        return cloneSerialize(param, home);
      // System.arraycopy accepts both arrays as Object, so one call serves every primitive branch;
      // size was taken from the matching cast.
      System.arraycopy(param, 0, retData, 0, size);
    } else {
      if (isIIOPStubArray(param))
        retData = param;
      else
        retData = cloneSerialize(param, home);
    }
    return retData;
  }

  /**
   * Only the first element is examined, and an empty array yields false so it is serialized. The
   * cast to Object[] relies on the caller having ruled out primitive components.
   */
  private static boolean isIIOPStubArray(Object obj){
    return ((Object[])obj).length > 0 && ((Object[])obj)[0] instanceof Stub;
  }

  /**
   * The copy is presized to the source size, and each key and value is copied separately through
   * cloneOneObjectInstance.
   */
  private final static Object cloneHashMap(HashMap map, AbstractEJBHome home) throws RemoteException {
    HashMap clone = new HashMap(map.size());
    Iterator i = map.entrySet().iterator();
    while (i.hasNext()) {
      Map.Entry each = (Map.Entry)i.next();
      Object key = cloneOneObjectInstance(each.getKey(), home);
      Object value = cloneOneObjectInstance(each.getValue(), home);
      clone.put(key, value);
    }
    return clone;
  }

  private final static Object cloneHashSet(HashSet set, AbstractEJBHome home) throws RemoteException {
    HashSet clone = new HashSet(set.size());
    Iterator i = set.iterator();
    while (i.hasNext()) {
      Object each = i.next();
      clone.add(cloneOneObjectInstance(each, home));
    }
    return clone;
  }

  /**
   * An element that is the vector itself is added by reference instead of being copied, which
   * prevents endless recursion; the copy then refers to the original vector, not to itself.
   */
  private final static Object cloneVector(Vector vector, AbstractEJBHome home) throws RemoteException {
    Vector clone = new Vector(vector.size());
    Iterator i = vector.iterator();

    while (i.hasNext()) {
      Object each = i.next();
      if (each == vector)
        clone.add(each);
      else
        clone.add(cloneOneObjectInstance(each, home));
    }
    return clone;
  }

  /**
   * Reads param through its enumeration, so its elements are consumed as they are copied. EJB
   * remote references are kept; every other element goes through cloneObject.
   */
  private final static CollectionEnumeration cloneCollectionEnumeration(Class initialClass, CollectionEnumeration param, AbstractEJBHome home) throws RemoteException {
    ArrayList list = new ArrayList(param.size());
    while (param.hasMoreElements()) {
      Object each = param.nextElement();
      if (each instanceof EJBObject || each instanceof EJBHome)
        list.add(each);
      else
        list.add(cloneObject(each, home));
    }
    return new CollectionEnumeration(list);
  }

    /**
     * Copies by index in the original order, sending each element through cloneOneObjectInstance.
     */
    private final static Object cloneArrayList(ArrayList list, AbstractEJBHome home) throws RemoteException {
      int size = list.size();
      ArrayList newList = new ArrayList(size);
      for ( int j = 0; j < size; j++) {
        Object each = list.get( j);
        newList.add(cloneOneObjectInstance(each, home));
      }
      return newList;
  }


  /**
   * For local callers, RemoteException becomes the unchecked EJBException. Its cause is used as
   * the nested exception when it is an Exception; otherwise the RemoteException itself is nested.
   */
  public static Object cloneLocalObject(Object data, AbstractEJBHome home) {
    try {
      return cloneObject(data, home);
    }
    catch (RemoteException e) {
      if( e.getCause() instanceof Exception)
        throw new EJBException( e.getMessage(), (Exception)e.getCause());
      else
        throw new EJBException( e.getMessage(), e);
    }
  }


  /**
   * Signal erzeugen, dass eine M:N Beziehung im Speicher erstellt wurde:
   * (universal für ArrayList)
   *
   * @param thisBean current bean, mandatory
   *
   * @param param collection or holder of collection
   *
   * @param jspParam entity ejb object (entity)
   */
  public static void notifyManyToManyAdd(EntityEJBObject thisBean, Object param, AbstractEJBObject jspParam) {
    // Opens a local call on the bean; the finally block below closes it with endCallLocal using
    // the nested-invocation flag returned here.
    ThreadState ts = ThreadState.getCurrentState();
    boolean nestedInvocation = thisBean.startCallLocal(ts, 90000, true);
    Transaction tx = null;
    try {
      // A SystemException leaves tx null, and the bean is then not registered with any
      // transaction.
      tx = ApplicationServer.getInstance().getTransactionManager().getTransaction();
    }
    catch( SystemException ignore) {} // odd!
    // The current transaction is cast to the server's synchronization type; the bean is registered
    // and its transaction field set, so the relationship change belongs to this transaction.
    if( tx != null) {
      ApplicationServerTransactionSynchronization sync = (ApplicationServerTransactionSynchronization)tx;
      sync.registerBeanUnchecked(thisBean);
      thisBean.transaction = (ApplicationServerTransaction)tx;
    }
    try {
      // A null param returns at once, but the finally block still ends the local call.
      if( param == null)
        return;
      else {
        // A CMRCollectionField is updated through its own add method, a plain Collection through
        // add; any other type is left untouched.
        if( param instanceof CMRCollectionField)
          ((CMRCollectionField) param).add(jspParam, false, false);  // erzeugt signal
        else
          if( param instanceof Collection)
            ((Collection) param).add( jspParam);
      }
    }
    finally {
      thisBean.endCallLocal(nestedInvocation);
    }
  }

  /**
   * Signal erzeugen, dass eine M:N Beziehung im Speicher gelöscht wurde:
   *
   * @param bean current bean fuer den ContainerCache
   *
   * @param param collection or holder of collection
   *
   * @param jspParam ejb object (entity)
   */
  public static void notifyManyToManyRemove( EntityEJBObject bean, Object param, Object jspParam) {
    // Same sequence as notifyManyToManyAdd, except the transaction registration happens inside the
    // try, so endCallLocal also runs if that step fails.
    ThreadState ts = ThreadState.getCurrentState();
    boolean nestedInvocation = bean.startCallLocal(ts, 90000, true);
    // registrieren der transaktion bei der bean im ContainerCache
    Transaction tx = null;
    try {
        tx = ApplicationServer.getInstance().getTransactionManager().getTransaction();        
    }
    catch( SystemException ignore) {} // odd!
    try {
      if( tx != null) {
        ApplicationServerTransactionSynchronization sync = (ApplicationServerTransactionSynchronization) tx;
        sync.registerBeanUnchecked(bean); // entity objekt
        bean.transaction = (ApplicationServerTransaction)tx;
      }
      if( param == null)
        return;
      else {
        // CMRCollectionField.remove is called with the last flag true, whereas add above passes
        // false.
        if( param instanceof  CMRCollectionField)
          ((CMRCollectionField)param).remove( jspParam, false, true);  
        else
          if( param instanceof Collection)
            ((Collection) param).remove( jspParam);
      }
    }
    finally {
      bean.endCallLocal(nestedInvocation);
    }
  }

  /**
   * signal an CMRCollectionField, that the specified Collection of ORs has
   * been removed.
   * 
   * @param collection the collection.
   * @param cascadeDelete true, if cascade delete shall be handled.
   * @throws javax.ejb.RemoveException
   */
  public static void deleteOR(Collection collection, boolean cascadeDelete)
  throws RemoveException
  {
    // A null collection is ignored.
    if( collection == null)
      return;
    // With cascade delete, each bean element is removed first; the first RemoteException becomes a
    // RemoveException with that cause, which stops the loop and skips the clear below.
    if( cascadeDelete) {
      Iterator freeEnum = collection.iterator();
      while( freeEnum.hasNext()) {
        Object bean = freeEnum.next();
				if (bean instanceof AbstractEJBObject) {
					try {
						((EntityEJBObject)bean).__removeIfAlive();
					} catch (RemoteException e) {
						throw (RemoveException)new RemoveException("Remote error: " + e.getMessage()).initCause(e);
					}
				}
      }
    }
    // A CMRCollectionField is cleared through clear(false); any other collection through the
    // standard clear.
    if(  collection instanceof CMRCollectionField) {
        CMRCollectionField _bmColl = (CMRCollectionField) collection;
        _bmColl.clear( false);
    }
    else
      collection.clear();
  }

  /**
   * cast the throwable object to an exception
   * If the argument is null (may happen naturally), we create an new
   * exception for simply passing over.
   *
   * @param   e   the oject
   */
  public static Exception makeException(Throwable e) {
    // For null input, a fresh Exception records where this call came from. Its toString is
    // appended to the message, giving "No Exception - originate from:java.lang.Exception: No
    // Exception - originate from:", and that Exception becomes the cause.
    if (e == null) {
      String msg = "No Exception - originate from:";
      Exception origException = new Exception(msg);
      msg += origException.fillInStackTrace();
      return new RemoteException(msg, origException);
    }
    // Exceptions are returned as they are. Errors and other throwables are wrapped in a
    // RemoteException, with a null message replaced by "".
    if (e instanceof Exception)
      return (Exception) e;
    String msg = e.getMessage();
    if( msg == null)
      msg = "";
    return new RemoteException(msg, e);
  }

  public static void throwTransactionRequiredLocalException() {
    throw new TransactionRequiredLocalException();
  }

  /**
   * Null and non-entity objects are ignored; only an EntityEJBObject is asked to confirm it is
   * alive.
   */
  public static void confirmAlive(Object o) {
    if (o == null)
      return;
    if (!(o instanceof EntityEJBObject))
      return;
    EntityEJBObject b = (EntityEJBObject)o;
    b.__confirmAlive();
  }

  public static void throwNullORCollectionSet() {
    throw new IllegalArgumentException("Illegal attempt to set a collection OR field to null, see the EJB 2.0 specification chapter 10.3.8");
  }

  public static void removeAll(Collection txSet, Object bean) {
    // Collection.remove drops one occurrence per call, so the loop repeats until it returns false;
    // e.g. [a, b, a] becomes [b] after two successful removals.
    while( txSet.remove( bean))
      ; // remove all
  }

  public static void throwGetPrimaryKeyInEJBCreateException() {
    throw new IllegalStateException("Can not call getPrimaryKey() inside ejbCreate(...) methods, the entity does not have an identity yet, see the EJB 2.0 specification chapter 10.5.4");
  }

  static int getRandomInt() {
    // Both accessors lock on the shared generator, so concurrent callers are serialized.
    synchronized (randomGenerator) {
      return randomGenerator.nextInt();
    }
  }

  static long getRandomLong() {
    synchronized (randomGenerator) {
      return randomGenerator.nextLong();
    }
  }

  public static byte[] blobToByteArray(ResultSet resultSet, int columnIndex) throws SQLException {
    // The column value is cast to Blob, so a column of any other non-null type throws
    // ClassCastException.
    return blobToByteArray((java.sql.Blob)resultSet.getObject(columnIndex));
  }

  public static byte[] blobToByteArray(ResultSet resultSet, String columnLabel) throws SQLException {
    return blobToByteArray((java.sql.Blob)resultSet.getObject(columnLabel));
  }

  /**
   * JDBC positions start at 1, so 1L is the first byte. The length is clamped to Integer.MAX_VALUE
   * because getBytes takes an int; a 5-byte blob becomes getBytes(1, 5). A null blob yields null.
   */
  public static byte[] blobToByteArray(java.sql.Blob anObject) throws SQLException {
    byte[] newObject = null;
    if (anObject != null) {
      int length = anObject.length() >= Integer.MAX_VALUE ? Integer.MAX_VALUE : (int)anObject.length();
      newObject = anObject.getBytes(1L, length);
    }
    return newObject;
  }

  public static String clobToString(ResultSet resultSet, int columnIndex) throws SQLException {
    return clobToString((java.sql.Clob) resultSet.getObject(columnIndex));
  }

  public static String clobToString(ResultSet resultSet, String columnLabel) throws SQLException {
    return clobToString((java.sql.Clob) resultSet.getObject(columnLabel));
  }

  /**
   * Same scheme as blobToByteArray: 1-based start, length clamped to int, and null for a null
   * Clob.
   */
  public static String clobToString(java.sql.Clob anObject) throws SQLException {
    String newObject = null;
    if (anObject != null) {
      int length = anObject.length() >= Integer.MAX_VALUE ? Integer.MAX_VALUE : (int)anObject.length();
      newObject = anObject.getSubString(1L, length);
    }
    return newObject;
  }

  /**
   * Goes through clobToString, so a NULL column gives null instead of an empty array.
   */
  public static char[] clobToCharArray(ResultSet resultSet, int columnIndex) throws SQLException {
    java.sql.Clob dbClob = (java.sql.Clob)resultSet.getObject(columnIndex);
    String tempString = clobToString(dbClob);
    return (tempString != null) ? tempString.toCharArray() : null;
  }

  public static char[] clobToCharArray(ResultSet resultSet, String columnLabel) throws SQLException {
    java.sql.Clob dbClob = (java.sql.Clob)resultSet.getObject(columnLabel);
    String tempString = clobToString(dbClob);
    return (tempString != null) ? tempString.toCharArray() : null;
  }

  public static Collection getAllInterfaces(Class c) {
    Collection list = new HashSet();

    Class[] interfaces = c.getInterfaces();
    for (int i=0;i<interfaces.length;i++) {
      list.add(interfaces[i]);
      list.addAll(getAllInterfaces(interfaces[i]));
    }
    Class superClass = c.getSuperclass();
    if (superClass != null) {
      list.addAll(getAllInterfaces(superClass));
    }
    return list;
  }

  /**
   * Drops Serializable, Externalizable, Remote and every javax.ejb interface by name. Removal goes
   * through the iterator so the iteration stays valid.
   */
  public static Collection getImplementedBusinessInterfaces(Class c) {
    Collection list = getAllInterfaces(c);
    Iterator i = list.iterator();
    while (i.hasNext()) {
      String className = ((Class)i.next()).getName();
      if (className.equals("java.io.Serializable") || className.equals("java.io.Externalizable") || className.equals("java.rmi.Remote") || className.startsWith("javax.ejb")) {
        i.remove();
      }
    }
    return list;
  }

  public static boolean isApplicationException(Throwable t) {
    // Anything that is not a runtime exception, RemoteException or Error counts as an application
    // exception; null also yields true, since instanceof is false for null.
    return !(t instanceof RuntimeException || t instanceof RemoteException || t instanceof Error);
  }

  /**
   * Stops at the last EJBException in the chain, e.g. EJBException(EJBException(SQLException))
   * returns the inner EJBException, unlike getUserException, which goes on to the SQLException.
   */
  public static EJBException unwrapSystemException(EJBException ex) {
    // 'unwrap' EJBExceptions if they were re-thrown a few times...
    while (ex.getCausedByException() != null && ex.getCausedByException() instanceof EJBException) {
      ex = (EJBException)ex.getCausedByException();
    }
    return ex;
  }

  public static boolean isRecoverableSystemException(Throwable e) {
    // Only TimeoutExpiredException counts as recoverable.
    return e instanceof oracle.j2ee.ejb.TimeoutExpiredException;
  }

  public static boolean isOrionCmpForced() {
    // A null property yields false; otherwise "orion" is matched ignoring case.
    return (EJBProperties.getOc4jEjbPmName() != null) && EJBProperties.getOc4jEjbPmName().equalsIgnoreCase("orion");
  }

  public static boolean isJdk50() {
    // FALSE is stored before the probe, so any failure of the lookup leaves FALSE cached. A null
    // parameter-type array looks up the no-argument method.
    if (isJdk50 == null) {
      isJdk50 = Boolean.FALSE;
      try {
        Class c = classClass != null ? classClass : (classClass = loadClass("java.lang.Class"));
        c.getMethod(JDK50_MARKER_METHOD, null);
        isJdk50 = Boolean.TRUE;
      } catch (Exception ex) {
        /* we are on pre jdk5 */
      }
    }
    return isJdk50;
  }

  /**
   * A missing class becomes NoClassDefFoundError with the ClassNotFoundException as cause, so
   * callers need no checked handling. Every throwable is then rethrown without further wrapping.
   */
  static Class loadClass(String name) {
    try {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException ex) {
        throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(ex);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  /**
   * The cast to T is erased, so the throwable leaves unchanged while the compiler sees an
   * unchecked exception. Callers write throw rethrow(x) so that flow analysis knows the method
   * does not return.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

}
