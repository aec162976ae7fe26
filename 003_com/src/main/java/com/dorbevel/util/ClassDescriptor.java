package com.dorbevel.util;

import com.dorbevel.xml.XMLUtils;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;

import oracle.j2ee.server.OC4JShutdown;
import oracle.j2ee.server.OC4JStartup;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class stores metadata related to a Startup or Shutdown class that
 * resides in the containing application's server-specific deployment descriptor
 * that is delivered with the application.
 * <p>
 * The tags that this class represents are &lt;startup-class&gt; and
 * &lt;shutdown-class&gt;.
 * <p>
 * Example of the use of this class would correspond to the following entry in
 * the server-specific deployment descriptor.
 * 
 * <pre>
 * 
 *      &lt;startup-class failure-is-fatal=&quot;true&quot; classname=&quot;a.b.c&quot;&gt;
 * 		&lt;init-param&gt;
 * 			&lt;param-name&gt;foo&lt;/param-name&gt;
 * 			&lt;param-value&gt;foo&lt;/param-value&gt;
 * 		&lt;/init-param&gt;
 * 		&lt;init-param&gt;
 * 			&lt;param-name&gt;bar&lt;/param-name&gt;
 * 			&lt;param-value&gt;bar&lt;/param-value&gt;
 * 		&lt;/init-param&gt;
 * 
 *      &lt;/startup-class&gt;
 * 
 * </pre>
 * 
 * <p>
 * There are two methods which find startup or shutdown classes in the
 * server-specific deployment descriptor that is delivered with the application.
 * They are <code>parseClasses</code> and <code>parseClass</code>
 * respectively.
 */
public class ClassDescriptor {
	/**
	 * Indicates whether startup class failure is considered fatal. This value
	 * is set from "failure-is-fatal" attribute. Is valid for startup-class tag
	 * only.
	 */
	public boolean mFailureIsFatal;

	/**
	 * Specifies the name of the startup or shutdown class. This value is set
	 * from "classname" attribute.
	 */
	public String mClassName;

	/**
	 * Specifies the initialization parameters (if any) of the startup or
	 * shutdown class. This value is set from "&lt;init-param&gt;" tag.
	 */
	public Hashtable mProperties;

	/**
	 * Specifies the execution order of this class relative to other startup or
	 * shutdown classes in the application. This value is set from
	 * "&lt;execution-order&gt;" tag.
	 */
	public int mExecutionOrder;

	/**
	 * Stores the OC4JStartup instance, set by the method
	 * ClassDescriptor.executeStartupClass. Used only for startup.
	 */
	protected OC4JStartup mOC4JStartup;

	/**
	 * Stores the OC4JShutdown instance, set by the method
	 * ClassDescriptor.executeShutdownClass. Used only for shutdown.
	 */
	protected OC4JShutdown mOC4JShutdown;

	//
	//    Construction
	//
	public ClassDescriptor(String className, boolean failureIsFatal) {
		// Starts with no init-params and an execution order of Integer.MAX_VALUE, which
		// writeSubXML treats as "not specified" and parseClasses sorts after every explicit order.
		mClassName = className;
		mFailureIsFatal = failureIsFatal;
		mProperties = new Hashtable();

		// Integer.MAX_VALUE means no execution order was specified
		mExecutionOrder = Integer.MAX_VALUE;
	}

	//
	//    Accessors
	//
	/**
	 * Sets the execution order of this class.
	 * 
	 * @param executionOrder
	 *            the new execution order
	 */
	public void setExecutionOrder(int executionOrder) {
		mExecutionOrder = executionOrder;
	}

	/**
	 * Returns the execution order of this class.
	 * 
	 * @return int the execution order
	 */
	public int getExecutionOrder() {
		return mExecutionOrder;
	}

	/**
	 * Adds the property
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void addProperty(String key, String value) {
		// Backed by a Hashtable, so a repeated key replaces the earlier value.
		mProperties.put(key, value);
	}

	/**
	 * Returns the args.
	 * 
	 * @return Hashtable
	 */
	public Hashtable getArgs() {
		// Returns the live table, not a copy, so changes made by the caller show up in this
		// descriptor.
		return mProperties;
	}

	/**
	 * Returns the keys.
	 * 
	 * @return Enumeration
	 */
	public Enumeration getKeys() {
		return mProperties.keys();
	}

	/**
	 * Returns the value.
	 * 
	 * @param key
	 *            the key
	 * @return String
	 */
	public String getValue(String key) {
		return (String) mProperties.get(key);
	}

	//
	//    Operations
	//
	/**
	 * Execute a startup class.
	 * 
	 * @param context
	 *            the context
	 * @param classLoader
	 *            the class loader
	 * @throws Exception
	 */
	public void executeStartupClass(Context context, ClassLoader classLoader)
			throws Exception {
		try {

			// The first call creates the instance and runs preDeploy; every later call reuses that
			// instance and runs postDeploy. If creating the instance fails, the field stays null
			// and the next call tries to create it again. forName is called with initialize set to
			// false, so static initializers run only when newInstance is called.
			if (mOC4JStartup == null) {

				// Instantiate the class
				mOC4JStartup = (OC4JStartup) Class.forName(mClassName, false,
						classLoader).newInstance();

				// Call preDeploy method
				mOC4JStartup.preDeploy(mProperties, context);
			} else {

				// Run the postDeploy method
				mOC4JStartup.postDeploy(mProperties, context);
			}
		} catch (Exception e) {

			// Throw exception if mFailureIsFatal is true
			if (mFailureIsFatal) {
				// A failure is rethrown only when failure-is-fatal was set; otherwise its stack
				// trace is printed and execution goes on.
				throw e;
			}

			//Print stack trace
			e.printStackTrace();
		}
	}

	/**
	 * Execute a shutdown class.
	 * 
	 * @param context
	 *            the context
	 * @param classLoader
	 *            the class loader
	 * @throws Exception
	 */
	public void executeShutdownClass(Context context, ClassLoader classLoader)
			throws Exception {
		try {
			if (mOC4JShutdown == null) {

				// Instantiate the class
				mOC4JShutdown = (OC4JShutdown) Class.forName(mClassName, false,
						classLoader).newInstance();

				// Call preUndeploy method
				mOC4JShutdown.preUndeploy(mProperties, context);
			} else {

				// Run the postUndeploy method
				mOC4JShutdown.postUndeploy(mProperties, context);
			}
		} catch (Exception e) {
			// Shutdown failures are always printed and swallowed; mFailureIsFatal is never checked
			// here.
			e.printStackTrace();
		}
	}

	/**
	 * Write XML.
	 * 
	 * @param out
	 *            the out
	 * @param indention
	 *            the indention
	 * @param isStartup
	 *            the is startup
	 */
	public void writeXML(PrintWriter out, String indention, boolean isStartup) {
		// The opening tag is left unclosed on purpose: writeSubXML finishes it with "/>" or ">",
		// and the end tag is written only when it returns true. failure-is-fatal is written only
		// for startup-class.
		if (isStartup) {
			out.print(indention + "<startup-class ");
			out.print("classname=\"" + mClassName + "\"");
			out.print(" failure-is-fatal=\"" + mFailureIsFatal + "\" ");

			if (writeSubXML(out, indention))
				out.println(indention + "</startup-class>");
		} else {
			out.print(indention + "<shutdown-class ");
			out.print("classname=\"" + mClassName + "\" ");

			if (writeSubXML(out, indention))
				out.println(indention + "</shutdown-class>");
		}

		return;
	}

	/**
	 * Prints out the child nodes under the startup-class or shutdown-class tag.
	 * 
	 * @param out
	 *            the out
	 * @param indention
	 *            the indention
	 * @return boolean
	 */
	public boolean writeSubXML(PrintWriter out, String indention) {
		// Check whether there is no init-params and execution order has 
		//its default value in which case close the tag in the same line
		if (mExecutionOrder == Integer.MAX_VALUE && mProperties.isEmpty()) {
			// False tells writeXML that the tag is already self-closed, so no end tag is written.
			out.println("/>");
			return false;
		}

		out.println(">");

		// Print the other nodes (if they do not have default values)
		if (mExecutionOrder != Integer.MAX_VALUE)
			out.println(indention + "\t<execution-order>" + mExecutionOrder
					+ "</execution-order>");

		// Parameters come out in Hashtable enumeration order, which need not match the order in
		// the original descriptor.
		if (!mProperties.isEmpty()) {
			Enumeration keys = mProperties.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				String value = (String) mProperties.get(key);

				out.println(indention + "\t<init-param>");
				out.println(indention + "\t\t<param-name>" + XMLUtils.encode(key)
						+ "</param-name>");
				out.println(indention + "\t\t<param-value>" + XMLUtils.encode(value)
						+ "</param-value>");
				out.println(indention + "\t</init-param>");
			}
		}

		return true;
	}

	/**
	 * Extracts all the startup-classes or shutdown-classes under the given
	 * node.
	 * 
	 * @param parent
	 *            the parent node
	 * @param classType
	 *            the class type
	 * @param classArrayList
	 *            the array list
	 */
	public static void parseClasses(Node parent, String classType,
			ArrayList classArrayList) {
		NodeList list = parent.getChildNodes();
		if (list != null) {
			for (int i = 0; i < list.getLength(); i++) {
				Node node = list.item(i);

				// Non-element children such as "#text" never match classType and are skipped.
				String name = node.getNodeName();

				if (name.equals(classType)) {

					// Create a new instance from each startup-class or
					// shutdown-class tag
					ClassDescriptor classDescriptor = parseClass(node);
					// Insertion sort into a list that may already hold entries. A new entry goes
					// before the first entry with a strictly greater order, so equal orders keep
					// document order. Example: existing orders 1, 5 and MAX_VALUE plus a new 5
					// gives 1, 5, new 5, MAX_VALUE.
					boolean insertedClassDescriptor = false;

					// Iterate through the arrayList to put it in the
					// right place based on its execution order  
					for (int j = 0; j < classArrayList.size(); j++) {
						ClassDescriptor cd = (ClassDescriptor) classArrayList
								.get(j);
						if (cd.getExecutionOrder() > classDescriptor
								.getExecutionOrder()) {
							classArrayList.add(j, classDescriptor);
							insertedClassDescriptor = true;
							break;
						}
					}

					// If it was not inserted yet, insert it at the end
					if (!insertedClassDescriptor) {
						classArrayList.add(classDescriptor);
					}
				}
			}
		}

		return;
	}

	/**
	 * Extracts a single &lt;startup-class&gt; or &lt;shutdown-class&gt;.
	 * 
	 * @param parent
	 *            the class node
	 * @return ClassDescriptor
	 */
	public static ClassDescriptor parseClass(Node parent) {

		// Don't verify xml tag, we assume that this is
		// not called from any other place..
		String className = XMLUtils.getNodeAttribute(parent, "classname");
		// Only a result of exactly 1 counts as true; any other result leaves failure-is-fatal
		// false.
		boolean failureIsFatal = false;
		failureIsFatal = XMLUtils.getBooleanNodeAttribute(parent,
				"failure-is-fatal") == 1;

		ClassDescriptor classDescriptor = new ClassDescriptor(className,
				failureIsFatal);
		NodeList list = parent.getChildNodes();

		if (list != null) {
			for (int i = 0; i < list.getLength(); i++) {
				Node node = list.item(i);

				String name = node.getNodeName();

				if (name.equals("execution-order")) {

					// Get the execution order
					try {
						// A value that is not a number only prints a stack trace and keeps the
						// previous order. If there are several execution-order elements, the last
						// valid one wins.
						classDescriptor.setExecutionOrder(Integer
								.valueOf(XMLUtils.getStringValue(node)).intValue());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (name.equals("init-param")) {
					parseInitParam(node, classDescriptor);
				}
			}
		}

		return classDescriptor;
	}

	/**
	 * Extracts a single &lt;init-param&gt;.
	 * 
	 * @param parent
	 *            the init-param node
	 * @param classDescriptor
	 *            the class descriptor
	 */
	protected static void parseInitParam(Node parent, ClassDescriptor classDescriptor) {
		NodeList list = parent.getChildNodes();
		String paramName = null;
		String paramValue = null;

		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);

			String name = node.getNodeName();

			if (name.equals("param-name")) {
				paramName = XMLUtils.getStringValue(node);
			}

			if (name.equals("param-value")) {
				paramValue = XMLUtils.getStringValue(node);
			}
		}

		// An init-param without a param-name is skipped. If a param-name or param-value element
		// repeats, the last one wins.
		if (paramName != null) {
			classDescriptor.addProperty(paramName, paramValue);
		}
	}
}
