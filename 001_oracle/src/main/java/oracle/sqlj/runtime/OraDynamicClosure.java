package oracle.sqlj.runtime;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.SQLException;

import oracle.jdbc.OracleResultSet;

import sqlj.runtime.error.ProfileRefErrors;

/** Base of the closures that reach driver or user methods through reflection. */
public abstract class OraDynamicClosure implements OraTypeClosure
{
  static final Class[] NO_PARAMS = new Class[0];
  static final Object[] NO_ARGS = new Object[0];
  static final Class RESULT_SET_CLASS = OracleResultSet.class;

  /** Returns the public method, or null when the class has none with that signature. */
  public static Method getMethodInstance(Class cls, String name, Class[] params)
  {
    try {
      return cls.getMethod(name, params);
    } catch (NoSuchMethodException e) {
      // Callers must check for null, because a missing method is not an error here.
      return null;
    }
  }

  /** Calls the method; an SQLException it throws is passed on as it is. */
  public static Object invoke(Method m, Object target, Object[] args) throws SQLException
  {
    try {
      return m.invoke(target, args);
    } catch (InvocationTargetException e) {
      Throwable t = e.getTargetException();
      // An SQLException from the called method reaches the caller unchanged. Any other cause is
      // reported as an exception in that method.
      if (t instanceof SQLException)
        throw (SQLException) t;
      // A cause that is an Error is not an Exception, so the wrapping exception is reported
      // instead.
      ProfileRefErrors.raise_EXCEPTION_IN_METHOD(m.getName(), t instanceof Exception
                                                 ? (Exception) t : e);
    } catch (IllegalAccessException e) {
      ProfileRefErrors.raise_EXCEPTION_IN_METHOD(m.getName(), e);
    }
    // This line is not reached, since the raise_ calls always throw. Java still requires a return
    // or throw here.
    throw new SQLException("unreachable: " + m.getName());
  }

  public static Integer toInteger(int i)
  {
    return Integer.valueOf(i);
  }

  /**
   * Calls the static method of the given name on the class or the nearest superclass that
   * declares it.
   * @throws NoSuchMethodError when no class in the chain declares it
   */
  Object invokeStaticRecurse(Class cls, String name, Class[] params, Object[] args)
    throws SQLException
  {
    for (Class c = cls; c != null; c = c.getSuperclass()) {
      try {
        // getDeclaredMethod sees non-public methods, but only those of this one class. That is why
        // the loop walks up the superclass chain.
        Method m = c.getDeclaredMethod(name, params);
        // A non-static method of that name does not end the search; it goes on to the superclass.
        if (Modifier.isStatic(m.getModifiers())) {
          // This allows a private or package-private static method to be called.
          m.setAccessible(true);
          return invoke(m, null, args);
        }
      } catch (NoSuchMethodException e) {
        // look in the superclass
      }
    }
    throw new NoSuchMethodError(cls.getName() + "." + name);
  }
}
