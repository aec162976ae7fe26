package oracle.jms;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** 
   Single point of control for reflective calls whose availability varies
   between JVM versions. On 1.0 and 1.1 runtimes these calls do nothing
   and return null.
*/
class AQjmsReflect
{
  /**
   * Turns a missing class into an unchecked NoClassDefFoundError, so callers resolving core
   * classes by name need no checked-exception handling.
   */
  static Class loadClass(String classname)
  {
	  try
	  {
          return Class.forName(classname);
	  }
	  catch(ClassNotFoundException e)
	  {
          throw new NoClassDefFoundError(e.getMessage());
	  }
  }

  /**
   * Shared singletons; their cached Method lookups live as long as the class.
   */
  static final AQjmsThreadReflect threadReflect = new AQjmsThreadReflect();
  static final AQjmsClassReflect classReflect = new AQjmsClassReflect();

  private static String java_version = null;
  private static boolean post_java11;

  /**
   * Reads java.version once and caches the answer; synchronized so the first read and the flag are
   * published together. A version string shorter than three characters counts as post-1.1.
   */
  static synchronized boolean post11()
  {
    if (java_version == null)
    {
      java_version = System.getProperty("java.version");
      AQjmsOracleDebug.trace(3, "AQjmsThreadReflect.post11",
               "Getting system property java.version = " + java_version);
      // Only "1.0" and "1.1" prefixes count as old runtimes; every other version, including "1.10"
      // style strings, is treated as post-1.1.
      if (  java_version.startsWith("1.0") ||
            java_version.startsWith("1.1") )
        post_java11 = false;
      else
        post_java11 = true;
    }
    return post_java11;
  }

/** 
* Reflective access to the thread context class loader methods.
*/
static class AQjmsThreadReflect
{ 
private Method getLoaderMethod = null;
private Method setLoaderMethod = null;

static Class threadClass, classLoaderClass;

/**
 * Looks up Thread.getContextClassLoader() once and caches it; a NoSuchMethodException is rethrown
 * unchecked with only its message.
 */
synchronized Method getGetLoaderMethod()
{
  if (getLoaderMethod == null)
  {
    Class [] paramTypes = new Class [0];
    try
    {
       getLoaderMethod = 
        ((threadClass == null)?(threadClass = loadClass("java.lang.Thread")):threadClass).
         getMethod("getContextClassLoader",paramTypes);
    }
    catch (NoSuchMethodException e)
    {
       AQjmsOracleDebug.traceEx(3, "AQjmsReflect.AQjmsThreadReflect.getGetLoaderMethod", e);
       throw new RuntimeException(e.getMessage());
    }
  }
  return getLoaderMethod;
}
 
/**
 * Looks up Thread.setContextClassLoader(ClassLoader) once and caches it, loading the parameter
 * type first because getMethod needs the exact signature.
 */
synchronized Method getSetLoaderMethod()
{
  if (setLoaderMethod == null)
  {
    Class[] paramTypes = new Class[1];
    paramTypes[0] = ((classLoaderClass == null)?(classLoaderClass = loadClass("java.lang.ClassLoader")):classLoaderClass);
    try
     {
       setLoaderMethod =
        ((threadClass == null)?(threadClass = loadClass("java.lang.Thread")):threadClass).
         getMethod("setContextClassLoader",paramTypes);
     }
     catch (NoSuchMethodException e)
      {
        AQjmsOracleDebug.traceEx(3, "AQjmsReflect.AQjmsThreadReflect.getSetLoaderMethod", e);
        throw new RuntimeException(e.getMessage());
      }
  }
  return setLoaderMethod;
}

/**
 * Returns null on 1.0/1.1 runtimes. The unsynchronized null check only decides whether to call the
 * synchronized lookup, which fills the field.
 */
ClassLoader getThreadContextClassLoader()
{
  ClassLoader result = null;
  if (post11())
   {
     if (getLoaderMethod == null)
       getGetLoaderMethod();
     try
     {
       result = (ClassLoader)(getLoaderMethod.invoke( Thread.currentThread()));
     }
     catch (IllegalAccessException e)
     {
       AQjmsOracleDebug.traceEx(3, "AQjmsReflect.AQjmsThreadReflect.getThreadContextClassLoader", e);
       throw new RuntimeException(e.getMessage());
     }
     catch (InvocationTargetException e)
     {
       AQjmsOracleDebug.traceEx(3, "AQjmsReflect.AQjmsThreadReflect.getThreadContextClassLoader", e);
       Throwable t = e.getTargetException();
       // A null target exception still yields a RuntimeException, with a fixed message.
       throw new RuntimeException(t==null?"Unknown target Exception when invoking reflection method forName.":t.getMessage()); 
     }
   }
  return result;
}

/** 
* Set the context class loader for the target Thread.
* Note that for jdk1.1 this is a no-op.
*/
void setThreadContextClassLoader(Thread t, ClassLoader aqclass)
{
  // No-op on 1.0/1.1 runtimes; otherwise sets the loader on the given thread t, not on the current
  // thread.
  if (post11())
   {
     if (setLoaderMethod == null)
       getSetLoaderMethod();
     try
     {
       Object[] args = { aqclass };
       setLoaderMethod.invoke(t, args);
     }
     catch (IllegalAccessException e)
     {
       AQjmsOracleDebug.traceEx(3, "AQjmsReflect.AQjmsThreadReflect.setThreadContextClassLoader", e);
       throw new RuntimeException(e.getMessage());
     }
     catch (InvocationTargetException e)
     {
       AQjmsOracleDebug.traceEx(3, "AQjmsReflect.AQjmsThreadReflect.setThreadContextClassLoader", e);
       Throwable je = e.getTargetException();
       if (je != null)
         throw new RuntimeException(je.getMessage());
       else
         throw new RuntimeException("Unknown target Exception when invoking reflection method forName.");
     }
  }
}
}

/** Reflective access to Class.forName(String, boolean, ClassLoader).
*/
static class AQjmsClassReflect 
{

private Method forNameMethod = null;
static Class stringClass, classClass, classLoaderClass;

/** Find the named class in the given class loader space with the given status
* for init. Returns null on 1.0/1.1 runtimes.
*/
Class forName(String name, boolean init, ClassLoader c_loader) throws ClassNotFoundException
{
  Class result = null;
  if (post11())
  {
    if (forNameMethod == null)
      getForNameMethod();
    try
    {
      Object[] args = {name, new Boolean(init), c_loader};
      // forName is static, so the receiver passed to invoke is ignored; the Class object is passed
      // only to satisfy the call.
      result = (Class)(forNameMethod.invoke(((classClass == null)?(classClass = loadClass("java.lang.Class")):classClass), args));
    }
    catch (IllegalAccessException e)
    {
      AQjmsOracleDebug.traceEx(3, "AQjmsReflect.AQjmsClassReflect.forName", e);
      throw new RuntimeException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      AQjmsOracleDebug.traceEx(3, "AQjmsReflect.AQjmsClassReflect.forName", e);
      Throwable t = e.getTargetException();
      // A ClassNotFoundException from the target is rethrown as-is so callers see the declared
      // checked exception; anything else becomes a RuntimeException.
      if (t != null && t instanceof ClassNotFoundException)
        throw (ClassNotFoundException)t;
      else
        throw new RuntimeException(t==null?"Unknown target Exception when invoking reflection method forName.":t.getMessage());
    }
  }
  return result;
}

/** 
* Locate the method to be used to find a named Class in a given classloader space
* and with a given initialization setting.
*/
synchronized Method getForNameMethod()
{
  if (forNameMethod == null)
  {
    // Parameter types must match forName(String, boolean, ClassLoader) exactly; boolean.class is
    // the primitive type, not Boolean.
    Class[] paramTypes = new Class[3];
    paramTypes[0] = stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String"));
    paramTypes[1] = boolean.class;
    paramTypes[2] = classLoaderClass!=null?classLoaderClass:(classLoaderClass = loadClass("java.lang.ClassLoader"));
    try
    {
     forNameMethod = (classClass!=null?classClass:(classClass = loadClass("java.lang.Class"))).getMethod("forName", paramTypes);
    }
    catch (NoSuchMethodException e)
    {
      AQjmsOracleDebug.traceEx(3, "AQjmsReflect.AQjmsClassReflect.getForNameMethod", e);
      throw new RuntimeException(e.getMessage());
    }
  }
  return forNameMethod;
}

}

}
