/*
 * Holds the four lifecycle callback method names of a bean and an optional listener class. The
 * Node constructor reads a callback-listener element, requires its class name, and passes each
 * child element whose name ends in "-method" to parseCallbackNode. parseCallbackNode is public, so
 * callbacks declared on the bean itself can be fed in one at a time. Each callback may be declared
 * once, and writeXML wraps the callbacks in callback-listener only when a listener class is set.
 */
package com.dorbevel.server.ejb.deployment;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

/**
 * The EJB 3.0 lifecycle callback methods of a bean (post-construct, pre-destroy, post-activate,
 * pre-passivate), on the bean itself or on a callback listener class. Each callback is read from
 * and written as &lt;post-construct-method&gt;&lt;method-name/&gt;&lt;/post-construct-method&gt;
 * and so on, inside &lt;callback-listener&gt;&lt;class-name/&gt;...&lt;/callback-listener&gt;
 * for a listener class.
 */
public class LifecycleDescriptor implements XMLizable {
    private String callbackListenerClassName;
    private String postConstructMethodName;
    private String preDestroyMethodName;
    private String postActivateMethodName;
    private String prePassivateMethodName;

    public LifecycleDescriptor() {
    }

    /** From a &lt;callback-listener&gt; element: its class-name and the callback elements inside it. */
    public LifecycleDescriptor(BeanDescriptor bean, Node node) throws InstantiationException {
        callbackListenerClassName = XMLUtils.getSubnodeValue(node, "class-name");
        // callback-listener-class is accepted as an alternative tag for the class name, and is
        // read only when class-name is absent.
        if (callbackListenerClassName == null) callbackListenerClassName = XMLUtils.getSubnodeValue(node, "callback-listener-class");
        if (callbackListenerClassName == null)
            throw new InvalidEJBAssemblyException("<callback-listener> of bean " + bean.getName() + " has no class-name");
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE && children.item(i).getNodeName().endsWith("-method"))
                parseCallbackNode(bean, children.item(i));
    }

    /** Reads one callback element (post-construct-method, pre-destroy-method, post-activate-method, pre-passivate-method). */
    public void parseCallbackNode(BeanDescriptor bean, Node node) throws InstantiationException {
        String method = XMLUtils.getSubnodeValue(node, "method-name");
        // Without a method-name child, the element's own value is used, so a callback element
        // holding the method name directly is also accepted.
        if (method == null) method = XMLUtils.getStringValue(node);
        // An empty name is rejected just like a missing one.
        if (method == null || method.length() == 0)
            throw new InvalidEJBAssemblyException("<" + node.getNodeName() + "> of bean " + bean.getName() + " has no method-name");
        String name = node.getNodeName();
        // Holds the field's value from before this element, so the check below can tell a second
        // declaration of the same callback.
        String previous;
        if (name.equals("post-construct-method")) { previous = postConstructMethodName; postConstructMethodName = method; }
        else if (name.equals("pre-destroy-method")) { previous = preDestroyMethodName; preDestroyMethodName = method; }
        else if (name.equals("post-activate-method")) { previous = postActivateMethodName; postActivateMethodName = method; }
        else if (name.equals("pre-passivate-method")) { previous = prePassivateMethodName; prePassivateMethodName = method; }
        else throw new InvalidEJBAssemblyException("Unknown lifecycle callback <" + name + "> in bean " + bean.getName());
        // The check runs after the assignment, so when it throws, the field already holds the name
        // from the second element.
        if (previous != null)
            throw new InvalidEJBAssemblyException("<" + name + "> cannot be defined multiple times for bean " + bean.getName());
    }

    public String getCallbackListenerClassName() { return callbackListenerClassName; }
    public void setCallbackListenerClassName(String name) { callbackListenerClassName = name; }
    public boolean hasCallbackListenerClass() { return callbackListenerClassName != null; }
    public String getPostConstructMethodName() { return postConstructMethodName; }
    public void setPostConstructMethodName(String name) { postConstructMethodName = name; }
    public String getPreDestroyMethodName() { return preDestroyMethodName; }
    public void setPreDestroyMethodName(String name) { preDestroyMethodName = name; }
    public String getPostActivateMethodName() { return postActivateMethodName; }
    public void setPostActivateMethodName(String name) { postActivateMethodName = name; }
    public String getPrePassivateMethodName() { return prePassivateMethodName; }
    public void setPrePassivateMethodName(String name) { prePassivateMethodName = name; }

    public void writeXML(PrintWriter out, String indent) throws IOException {
        // Callbacks are indented one level deeper only when they sit inside a callback-listener
        // element.
        String inner = indent;
        if (callbackListenerClassName != null) {
            out.println(indent + "<callback-listener>");
            out.println(indent + "\t<class-name>" + XMLUtils.encode(callbackListenerClassName) + "</class-name>");
            inner = indent + "\t";
        }
        // The four callbacks are always written in this order, and the write helper skips any that
        // are null.
        write(out, inner, "post-construct-method", postConstructMethodName);
        write(out, inner, "pre-destroy-method", preDestroyMethodName);
        write(out, inner, "post-activate-method", postActivateMethodName);
        write(out, inner, "pre-passivate-method", prePassivateMethodName);
        // The closing tag is written only when the opening tag was, under the same condition.
        if (callbackListenerClassName != null) out.println(indent + "</callback-listener>");
    }

    private static void write(PrintWriter out, String indent, String tag, String method) {
        if (method == null) return;
        // Written with a nested method-name, the form parseCallbackNode reads first.
        out.println(indent + "<" + tag + "><method-name>" + XMLUtils.encode(method) + "</method-name></" + tag + ">");
    }
}
