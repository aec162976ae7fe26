/*
 * Converts Java values into a tree of beans that a SOAP layer can serialize, and back again.
 * fromObject checks the shapes in a fixed order: simple text first, then array items, collection
 * items, map or composite-data named parts, and finally toString plus getter values for anything
 * else. toObject reverses this by loading the recorded class name and rebuilding an array, map,
 * collection or simple value. Getter values that are not simple are reduced to text, so conversion
 * never descends into nested objects through getters.
 */
package oracle.j2ee.jmx.remote.soapadapter.shared;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

/**
 * A Java value in a form SOAP can carry: its class name, and either its text (strings, numbers,
 * booleans, object names), its elements (arrays, collections) or its named parts (maps, open
 * composite data, and other objects through their getters).
 */
public class ComplexObjectBean implements Serializable
{
    /**
     * Null only for a converted null, which toObject turns back into null.
     */
    private String className;
    /**
     * fromObject sets exactly one of value, items and properties, except for plain objects, which
     * get both value and properties.
     */
    private String value;
    private ComplexObjectBean[] items;
    private ObjectBeanProperties[] properties;

    public ComplexObjectBean()
    {
    }

    public String getClassName() { return className; }

    public void setClassName(String className) { this.className = className; }

    public String getValue() { return value; }

    public void setValue(String value) { this.value = value; }

    public ComplexObjectBean[] getItems() { return items; }

    public void setItems(ComplexObjectBean[] items) { this.items = items; }

    public ObjectBeanProperties[] getProperties() { return properties; }

    public void setProperties(ObjectBeanProperties[] properties) { this.properties = properties; }

    /** Converts a value; null gives a bean without class name. */
    public static ComplexObjectBean fromObject(Object o)
    {
        ComplexObjectBean b = new ComplexObjectBean();
        if (o == null)
            return b;
        Class c = o.getClass();
        b.className = c.getName();
        // Enums are written by name so that toObject can rebuild them through the enum's static
        // valueOf(String); other simple values use toString.
        if (isSimple(c)) {
            b.value = o instanceof Enum ? ((Enum) o).name() : o.toString();
        } else if (c.isArray()) {
            // Primitive arrays are read through reflection too, which boxes each element, so an
            // int[] becomes items each holding an Integer bean.
            b.items = new ComplexObjectBean[Array.getLength(o)];
            for (int i = 0; i < b.items.length; i++)
                b.items[i] = fromObject(Array.get(o, i));
        } else if (o instanceof Collection) {
            List l = new ArrayList();
            for (Iterator it = ((Collection) o).iterator(); it.hasNext();)
                l.add(fromObject(it.next()));
            b.items = (ComplexObjectBean[]) l.toArray(new ComplexObjectBean[l.size()]);
        } else if (o instanceof Map) {
            List l = new ArrayList();
            for (Iterator it = ((Map) o).entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                // Keys become text through String.valueOf, so a rebuilt map always has String
                // keys; keys with equal text, such as Integer 1 and "1", give two parts with the
                // same name.
                l.add(new ObjectBeanProperties(String.valueOf(e.getKey()), fromObject(e.getValue())));
            }
            b.properties = (ObjectBeanProperties[]) l.toArray(new ObjectBeanProperties[l.size()]);
        } else if (o instanceof CompositeData) {
            CompositeData cd = (CompositeData) o;
            List l = new ArrayList();
            // Parts follow the iteration order of the composite type's key set.
            for (Iterator it = cd.getCompositeType().keySet().iterator(); it.hasNext();) {
                String key = (String) it.next();
                l.add(new ObjectBeanProperties(key, fromObject(cd.get(key))));
            }
            b.properties = (ObjectBeanProperties[]) l.toArray(new ObjectBeanProperties[l.size()]);
        } else {
            b.value = o.toString();
            b.properties = gettersOf(o);
        }
        return b;
    }

    /** The values of the public no-argument getters of an object, by property name. */
    private static ObjectBeanProperties[] gettersOf(Object o)
    {
        List l = new ArrayList();
        // getMethods lists public methods only, inherited ones included.
        Method[] ms = o.getClass().getMethods();
        for (int i = 0; i < ms.length; i++) {
            Method m = ms[i];
            String n = m.getName();
            // The Object check drops getClass, and the length check drops a method named just get,
            // which would otherwise give an empty property name.
            if (m.getParameterTypes().length != 0 || Modifier.isStatic(m.getModifiers())
                || m.getDeclaringClass() == Object.class || !n.startsWith("get") || n.length() < 4)
                continue;
            try {
                Object v = m.invoke(o, new Object[0]);
                // A getter returning a list is not simple, so its text, such as "[a, b]", becomes
                // one string part; this stops recursion through getters.
                Object shown = v == null || isSimple(v.getClass()) ? v : String.valueOf(v);
                // The get prefix is dropped and the next letter lowercased: getHeapSize gives
                // heapSize.
                l.add(new ObjectBeanProperties(Character.toLowerCase(n.charAt(3)) + n.substring(4),
                                               fromObject(shown)));
            } catch (Exception e) {
                // a getter that fails is left out
            }
        }
        // Part order follows getMethods, which the platform does not fix.
        return (ObjectBeanProperties[]) l.toArray(new ObjectBeanProperties[l.size()]);
    }

    private static boolean isSimple(Class c)
    {
        // Each of these classes can be rebuilt from its text by toObject. Character uses the first
        // char, Integer uses Integer.valueOf(String), and ObjectName has no valueOf(String), so it
        // goes through its String constructor.
        return c == String.class || Number.class.isAssignableFrom(c) || c == Boolean.class
            || c == Character.class || c == ObjectName.class || c.isEnum();
    }

    /**
     * Converts back: simple values through the class's valueOf(String) method or String
     * constructor, arrays through their elements, maps from their named parts.
     */
    public Object toObject() throws Exception
    {
        // A bean made from null has no class name and so rebuilds as null.
        if (className == null)
            return null;
        Class c = classFor(className);
        if (c.isArray()) {
            // Missing items give an empty array of the recorded component type. Each element uses
            // its own recorded class, and Array.set unboxes it into a primitive array.
            Object a = Array.newInstance(c.getComponentType(), items == null ? 0 : items.length);
            for (int i = 0; items != null && i < items.length; i++)
                Array.set(a, i, items[i].toObject());
            return a;
        }
        if (Map.class.isAssignableFrom(c)) {
            // The recorded map class is used if its no-argument constructor can be called.
            // Otherwise a LinkedHashMap is used, which keeps the part order.
            Map m = (Map) newInstanceOr(c, new LinkedHashMap());
            for (int i = 0; properties != null && i < properties.length; i++)
                m.put(properties[i].getName(), properties[i].getValue().toObject());
            return m;
        }
        if (Collection.class.isAssignableFrom(c)) {
            Collection coll = (Collection) newInstanceOr(c,
                Set.class.isAssignableFrom(c) ? (Collection) new LinkedHashSet() : new ArrayList());
            for (int i = 0; items != null && i < items.length; i++)
                coll.add(items[i].toObject());
            return coll;
        }
        if (c == String.class)
            return value;
        // Only the first character is kept; an empty value throws StringIndexOutOfBoundsException.
        if (c == Character.class)
            return Character.valueOf(value.charAt(0));
        // valueOf(String) is tried first, which covers wrappers and enums. A class without it
        // falls back to a public String constructor, for example new BigDecimal("1.5").
        try {
            return c.getMethod("valueOf", new Class[] { String.class }).invoke(null, new Object[] { value });
        } catch (NoSuchMethodException e) {
            return c.getConstructor(new Class[] { String.class }).newInstance(new Object[] { value });
        }
    }

    /** A new instance of the class, or the given substitute when it cannot be made. */
    private static Object newInstanceOr(Class c, Object substitute)
    {
        try {
            // Any failure, including an exception thrown by the constructor, yields the
            // substitute.
            return c.newInstance();
        } catch (Exception e) {
            return substitute;
        }
    }

    private static Class classFor(String name) throws ClassNotFoundException
    {
        // The calling thread's context loader is tried first; without one, this class's own loader
        // is used. The class is initialized on loading.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return Class.forName(name, true, cl != null ? cl : ComplexObjectBean.class.getClassLoader());
    }
}
