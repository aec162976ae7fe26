package oracle.oc4j.sql.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.j2ee.connector.proxy.ProxyInterceptException;

import org.apache.bcel.generic.Type;

/**
 * Records the interface call that made a proxied object (a statement made by a connection) and
 * the arguments given to it, so that the object can be made again on a new target when its
 * parent moves to another physical connection, and so that equal calls find the same entry in
 * the statement cache. Keys are equal when they name the same method and hold equal arguments.
 */
public class ConstructionKey
{
    private final String m_className;
    private final Method m_method;
    /**
     * Arguments in parameter order, as the setArg calls append them; invoke() passes them in this
     * order.
     */
    private final List m_args = new ArrayList();
    private Object m_target;
    /**
     * A key starts valid. A cleared key stops its statement from going back to the cache.
     */
    private boolean m_isValid = true;

    protected ConstructionKey(String className, Method method)
    {
        m_className = className;
        m_method = method;
    }

    /**
     * A key for the method of the named interface (loaded through the given loader) with the given
     * JVM signature.
     */
    public static ConstructionKey createConstructionKey(String className, String interfaceName,
                                                        String methodName, String methodSignature,
                                                        ClassLoader loader)
        throws ClassNotFoundException, NoSuchMethodException
    {
        // Loaded without initializing the interface. getMethods also lists methods inherited from
        // superinterfaces.
        Method[] methods = Class.forName(interfaceName, false, loader).getMethods();
        for (int i = 0; i < methods.length; i++)
        {
            // Overloads share a name, so the JVM signature tells them apart.
            if (methods[i].getName().equals(methodName)
                && Type.getSignature(methods[i]).equals(methodSignature))
                return new ConstructionKey(className, methods[i]);
        }
        throw new NoSuchMethodException(interfaceName + "." + methodName + methodSignature);
    }

    /**
     * The name that stands for one interface method: interface, method and signature, with every
     * character that can't be part of a Java identifier replaced by an underscore.
     */
    public static String getConstructionKeyClassName(String interfaceName, String methodName,
                                                     String methodSignature)
    {
        // For example, java.sql.Connection, prepareStatement and
        // (Ljava/lang/String;)Ljava/sql/PreparedStatement; give
        // java_sql_Connection_prepareStatement__Ljava_lang_String__Ljava_sql_PreparedStatement__Key.
        StringBuffer name = new StringBuffer(interfaceName + "_" + methodName + "_" + methodSignature);
        for (int i = 0; i < name.length(); i++)
        {
            if (!Character.isJavaIdentifierPart(name.charAt(i)))
                name.setCharAt(i, '_');
        }
        return name.toString() + "_Key";
    }

    /**
     * Primitives are boxed so that equals and hashCode compare them by value, and Method.invoke
     * unboxes them for primitive parameters. Don't add arguments once the key is held in a hash
     * map, because its hash would change.
     */
    public void setArg(Object arg)  { m_args.add(arg); }
    public void setArg(boolean arg) { m_args.add(Boolean.valueOf(arg)); }
    public void setArg(byte arg)    { m_args.add(Byte.valueOf(arg)); }
    public void setArg(char arg)    { m_args.add(Character.valueOf(arg)); }
    public void setArg(short arg)   { m_args.add(Short.valueOf(arg)); }
    public void setArg(int arg)     { m_args.add(Integer.valueOf(arg)); }
    public void setArg(long arg)    { m_args.add(Long.valueOf(arg)); }
    public void setArg(float arg)   { m_args.add(Float.valueOf(arg)); }
    public void setArg(double arg)  { m_args.add(Double.valueOf(arg)); }

    /** The object the method is called on by invoke(), the parent's current target. */
    public void setTarget(Object target)
    {
        // Must be set before invoke(). The target isn't part of equals, so equal calls on
        // different connections give equal keys.
        m_target = target;
    }

    public boolean isValid()
    {
        return m_isValid;
    }

    public void setValid(boolean valid)
    {
        m_isValid = valid;
    }

    /**
     * Calls the recorded method with the recorded arguments on the target, and returns the new
     * object. A failure is passed on unchecked, with the driver's exception as its cause.
     */
    public Object invoke()
    {
        try
        {
            // m_method is the interface method, so it works on any target that implements the
            // interface. A null target fails here.
            return m_method.invoke(m_target, m_args.toArray());
        }
        catch (InvocationTargetException e)
        {
            // Unwrapped so the driver's SQLException, not the reflection wrapper, becomes the
            // cause.
            throw new ProxyInterceptException(e.getCause().toString(), e.getCause());
        }
        catch (IllegalAccessException e)
        {
            throw new ProxyInterceptException(e.toString(), e);
        }
    }

    /**
     * Compares the class name that stands for the method, plus the arguments. Target and validity
     * are ignored. deepEquals compares array arguments, such as int[] column indexes, by content,
     * and nulls match nulls.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof ConstructionKey))
            return false;
        ConstructionKey other = (ConstructionKey) obj;
        return m_className.equals(other.m_className)
            && Arrays.deepEquals(m_args.toArray(), other.m_args.toArray());
    }

    /**
     * Built from the same two parts as equals, so equal keys hash alike.
     */
    public int hashCode()
    {
        return m_className.hashCode() * 31 + Arrays.deepHashCode(m_args.toArray());
    }

    public String toString()
    {
        // For example ..._Key[SELECT 1], using the list's own formatting.
        return m_className + m_args;
    }
}
