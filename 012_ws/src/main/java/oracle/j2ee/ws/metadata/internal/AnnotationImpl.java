package oracle.j2ee.ws.metadata.internal;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import oracle.j2ee.ws.metadata.tools.MetadataParseException;

/**
 * Backs a dynamic proxy for an annotation interface. Each getter call on the proxy returns the
 * value stored under the method's name, or null when none was set.
 */
public class AnnotationImpl implements InvocationHandler {

	//the class of the object being proxied by this class
	private Class type;

	//a mapping of member names to the type they expose
	private HashMap types = new HashMap();

	//the element types this annotation may be applied to (none means any)
	private int[] elementTypes;

	//an instance of the attribute interface for this metadata wrapper
	private Object proxy;

	//a mapping of member names to the values converted from the strings assigned to them
	private HashMap components = new HashMap();

	//static variable that contains the java.lang.Class instance that represents
	//oracle.j2ee.ws.metadata.Annotation.
	static Class annotationClass = null;

	//a static variable that contains a java.lang.Class instance that represents java.lang.String.
	static Class stringClass = null;

	/**
	 * Create an Annotation for the provided type.
	 * @param type - the attribute type for the Annotation represented by this object.
	 * @exception MetadataParseException is thrown if the type is not valid.
	 */
	public AnnotationImpl(Class type) throws MetadataParseException {
		initialize(type);
	}

	/**
	 * Initialize this class to be a wrapper for the Annotation specified.
	 * @param type - the Annotation class this object represents.
	 */
	protected void initialize(Class type) throws MetadataParseException {
		//verify that the type is an interface extending oracle.j2ee.ws.metadata.Annotation
		if (!type.isInterface()) {
			throw new MetadataParseException("The class '" + type + "' is not an interface.");
		}

		Class[] interfaces = type.getInterfaces();

		// The lookup is cached in a static field with no locking. Concurrent first calls may each
		// load the class, which gives the same result.
		if (annotationClass == null) {
			annotationClass = classForName("oracle.j2ee.ws.metadata.Annotation");
		}
		if (!annotationClass.isAssignableFrom(type)) {
			throw new MetadataParseException(
				"The interface '" + type + "' does not extend Attribute.");
		}

		//verify that there is at most 1 field (static int[] ELEMENT_TYPES = { ... } ) on the
		//interface.
		Field[] fields = type.getDeclaredFields();
		// Only a single int[] field named ELEMENT_TYPES is allowed. An interface with no fields
		// leaves elementTypes null, which means any element type is accepted.
		if ((fields.length > 1) || ((fields.length == 1) && (isValidElementTypeField(fields[0]) == false))) {
			throw new MetadataParseException(
				"The interface '" + type + "' declares invalid field(s).");
		}

		if (fields.length == 1) {
			try {
				// The receiver argument is ignored for a static field. Interface fields are always
				// static.
				this.elementTypes = (int[]) fields[0].get(type);
			} catch (IllegalAccessException e) {
				throw new MetadataParseException(
					"Unable to retrieve element types from " + type);
			}
		}

		//verify that no classes or interface are defined in this interface
		Class[] classes = type.getDeclaredClasses();
		if (classes.length > 0) {
			throw new MetadataParseException(
				"The interface '" + type + "' declares inner classes/interfaces.");
		}

		//all we care about are the getters. look at the method names and use them as the
		//keys in the metadata instance's field hashmap.
		Method[] methods = type.getDeclaredMethods();
		for (int i = 0; i < methods.length; i++) {
			// Every getter is checked and registered before the proxy is built. An invalid method
			// throws and leaves type and proxy unset.
			initialize(methods[i]);
		}

		this.type = type;
		// This object becomes the proxy's handler, so every interface method is served by invoke.
		proxy =
			Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, this);
	}

	protected void initialize(Method method) throws MetadataParseException {
		Class clazz;

		if (method.getParameterTypes().length > 0) {
			throw new MetadataParseException(
				"The method '" + method + "' takes 1 or more parameters.");
		}

		clazz = method.getReturnType();

		if (isValidReturnType(clazz) == false) {
			throw new MetadataParseException(
				"The method '"
					+ method
					+ "' has invalid return type '"
					+ clazz
					+ "'.");
		}

		this.types.put(method.getName(), clazz);

		//if it's a primitive or other non object, put it in the component list
		//and set it to a default value.
		if (clazz.isPrimitive()) {
			// Primitive members get a default so the proxy never returns null for them, since a
			// null unboxed to a primitive would throw on the caller's side. A boolean starts as
			// "false" and any other primitive as "0", which also parses for char because it is one
			// character long.
			String initValue = (clazz.equals(Boolean.TYPE)) ? "false" : "0";
			
			//special case: documentWrapped defaults to true.
			if (method.getName().equals("documentWrapped")) {
				// This override applies to any primitive getter named documentWrapped, not only
				// boolean ones.
				initValue = "true";
			}
			
			String[] values = new String[] { initValue };

			addComponent(method.getName(), values);
		}
	}

	/**
	 * Verify that the given Class is a valid return type. To be valid the class must be a primitive other than
	 * void or String, or must be an Array with a component type that is a primitive other than void or String.
	 * @param clazz - the Class to verify.
	 * @return Returns true if the class represents a valid return type.
	 */
	protected boolean isValidReturnType(Class clazz) {
		if (clazz.isArray()) {
			clazz = clazz.getComponentType();

			// Only one-dimensional arrays are accepted. For example, int[][] is rejected.
			if (clazz.isArray()) {
				return false;
			}
		}

		if (clazz == Void.TYPE) {
			return false;
		}

		//only primitives and Strings (or 1 dimensional arrays of them) are supported.
		if (clazz.isPrimitive()) {
			return true;
		} else if (clazz == (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass)) {
			return true;
		}

		return false;
	}

	/**
	 * Verify that the given Field is a valid ELEMENT_TYPES field. To be valid the field must be
	 * an Array of int primitives, and then name of the Field must equal "ELEMENT_TYPES".
	 * @param field - the Field to verify.
	 * @return Returns true if the Field is a valid ELEMENT_TYPES field.
	 */
	protected boolean isValidElementTypeField(Field field) {
		if (!field.getName().equals("ELEMENT_TYPES")) {
			return false;
		}

		Class clazz = field.getType();

		//the ELEMENT_TYPES field must be an Array
		if (!clazz.isArray()) {
			return false;
		}

		clazz = clazz.getComponentType();

		//the ELEMENT_TYPES field must be a 1 dimensional Array
		if (clazz.isArray()) {
			return false;
		}

		//the ELEMENT_TYPES field must be an Array of int primitives.
		if (!(clazz == Integer.TYPE)) {
			return false;
		}

		//it is a valid ELEMENT_TYPES field
		return true;
	}

	/**
	 * Gets the Annotation represented by this proxy object.
	 * @return Returns the Annotation type. (Class object)
	 */
	public Class getType() {
		return this.type;
	}

	/**
	 * Indicates if the given annotation type (as defined in AnnotatedElement) is valid for the Annotation
	 * represented by this proxy object.
	 * @param annotationType - the AnnotatedElement type to check for.
	 */
	public boolean isValidForElementType(int annotationType) {
		// A missing or empty ELEMENT_TYPES array means no restriction.
		if (this.elementTypes == null || this.elementTypes.length == 0) {
			return true;
		}

		for (int i = 0; i < this.elementTypes.length; i++) {
			if (this.elementTypes[i] == annotationType) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Gets the proxy instance for this metadata type
	 * @return - the proxy instance, which implements the interface returned by getType()
	 */
	public Object getProxy() {
		return this.proxy;
	}

	/**
	 * Adds a string component of the annotation with a member of the given name. This string must be
	 * properly formatted according the compiler rules. If multiple components are passed in and the member is not
	 * an array type then an exception will be thrown.
	 * @param name - the name of the annotation member.
	 * @param values - an array of String objects that represent the value of the annotation member.
	 * @exception MetadataParseException will be thrown if the string value cannot be converted into
	 * its component value. Such exception would be raised if the member is not known, or if the
	 * string does not correspond to the values accepted by the type.
	 */
	public void addComponent(String name, String[] values)
		throws MetadataParseException {
		Class clazz = (Class) types.get(name);

		if (clazz == null) {
			throw new MetadataParseException(
				"The member '"
					+ name
					+ "' is not valid for Annotation "
					+ this.type);
		}

		//if there are > 1 strings and this isn't an array value then throw an exception
		int size = values.length;
		// A single value is allowed for an array member and gives an array of length one. An empty
		// values array gives an empty array for an array member, but throws
		// ArrayIndexOutOfBoundsException for a scalar member.
		if ((size > 1) && !clazz.isArray()) {
			throw new MetadataParseException(
				"The annotation member '"
					+ name
					+ "' is not an array but "
					+ size
					+ " values were specified.");
		}

		Object value;

		if (clazz.isArray()) {
			clazz = clazz.getComponentType();
			value = Array.newInstance(clazz, size);
			for (int i = 0; i < size; i++) {
				Array.set(value, i, getComponentFromString(values[i], clazz));
			}
		} else {
			value = getComponentFromString(values[0], clazz);
		}

		// A later call for the same member replaces the earlier value, including the primitive
		// defaults set during initialize.
		this.components.put(name, value);
	}

	/**
	 * Converts the string form of a component into an instance of the given type. Surrounding quotes are removed.
	 * @param stringValue - the value of the components as a string
	 * @param type - the instance type of the component in this annotation.
	 * @return Returns an Object containing an instance of the Class type represented by the String. 
	 */
	public Object getComponentFromString(String stringValue, Class type)
		throws MetadataParseException {

		String value = null;
		// A lone quote character satisfies both tests and yields the empty string, because
		// substring(1, 0) is never reached: the length is 1, so substring(1, 0) would throw
		// StringIndexOutOfBoundsException. For example, "\"abc\"" becomes abc.
		if (stringValue.startsWith("\"") && stringValue.endsWith("\"")) {
			value = stringValue.substring(1, stringValue.length() - 1);
		} else if (
			((stringValue.startsWith("\"") == false) && stringValue.endsWith("\""))
				|| ((stringValue.startsWith("\"")) && stringValue.endsWith("\"") == false)) {
			throw new MetadataParseException(
				"The value '" + stringValue + "' is not a valid, quoted string.");
		} else {
			value = stringValue;
		}

		try {
			if (type == Boolean.TYPE) {
				// Any text other than a case-insensitive "true" gives false and never throws.
				return new Boolean(value);
			} else if (type == Character.TYPE) {
				if (value.length() == 1) {
					return new Character(value.charAt(0));
				} else {
					throw new MetadataParseException(
						"The value '"
							+ value
							+ "' is not a valid, single character.");
				}
			} else if (type == Short.TYPE) {
				return new Short(value);
			} else if (type == Integer.TYPE) {
				return new Integer(value);
			} else if (type == Long.TYPE) {
				return new Long(value);
			} else if (type == Float.TYPE) {
				return new Float(value);
			} else if (type == Double.TYPE) {
				// Number parsing follows the wrapper constructors. For example, "1.5" fails for
				// int, and "300" fails for byte because it is out of range.
				return new Double(value);
			} else if (type == Byte.TYPE) {
				return new Byte(value);
			} else {
				//it is a string value;
				return value;
			}
		} catch (NumberFormatException nfe) {
			//the value wasn't a valid number //throw an exception
			throw new MetadataParseException(
				"The value '"
					+ value
					+ "' is not a valid number of type "
					+ type);
		}
	}

	/**
	 * Gets the value of the annotation component with the given name
	 * @return - the component value, or <code>null</code> if none is stored
	 */
	public Object getComponent(String name) {
		return components.get(name);
	}

	/**
	 * Gets the annotation component value whose member equals the name of the invoked method.
	 * @return Returns the value stored for the component, or <code>null</code> if none is stored.
	 */
	public Object invoke(Object proxy, Method method, Object[] args)
		throws Throwable {
		//equals and hashCode use the proxy's identity.
		if (method.getDeclaringClass() == Object.class) {
			if (method.getName().equals("equals")) {
				return Boolean.valueOf(proxy == args[0]);
			} else if (method.getName().equals("hashCode")) {
				return new Integer(System.identityHashCode(proxy));
			}
		}
		//just return the stored component with the given name.
		return getComponent(method.getName());
	}
	
	//loads a class, rethrowing a missing class as NoClassDefFoundError
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// Turns a checked lookup failure into an Error, so callers and static caching need no
			// throws clause.
			NoClassDefFoundError err = new NoClassDefFoundError();
			err.initCause(e);
			throw err;
		}
	}
}
