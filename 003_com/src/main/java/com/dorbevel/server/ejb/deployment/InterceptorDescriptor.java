package com.dorbevel.server.ejb.deployment;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

/**
 * An EJB 3.0 interceptor of a bean: the interceptor class and its around-invoke method. Without
 * a class it is the bean's own around-invoke method. Read from and written as
 * &lt;interceptor&gt;&lt;class-name/&gt;&lt;method-name/&gt;&lt;/interceptor&gt; or
 * &lt;around-invoke-method&gt;&lt;method-name/&gt;&lt;/around-invoke-method&gt;.
 */
public class InterceptorDescriptor implements XMLizable {
    private String className;
    private String methodName;

    public InterceptorDescriptor() {
    }

    /**
     * Accepts either class-name or interceptor-class for the class, and method-name either
     * directly or nested in an around-invoke-method child.
     */
    public InterceptorDescriptor(BeanDescriptor bean, Node node) throws InstantiationException {
        className = XMLUtils.getSubnodeValue(node, "class-name");
        if (className == null) className = XMLUtils.getSubnodeValue(node, "interceptor-class");
        methodName = XMLUtils.getSubnodeValue(node, "method-name");
        // Tried only when no direct method-name exists, so a direct one always takes precedence
        // over the nested one.
        if (methodName == null) methodName = XMLUtils.getSubnodeValue(XMLUtils.getSubnode(node, "around-invoke-method"), "method-name");
        // An element naming neither a class nor a method is an assembly error;
        // InvalidEJBAssemblyException is an InstantiationException, so callers catch it like the
        // other parse failures.
        if (className == null && methodName == null)
            throw new InvalidEJBAssemblyException("<" + node.getNodeName() + "> of bean " + bean.getName()
                    + " names neither a class-name nor a method-name");
    }

    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public boolean hasClassName() { return className != null; }
    public String getMethodName() { return methodName; }
    public void setMethodName(String methodName) { this.methodName = methodName; }

    public void writeXML(PrintWriter out, String indent) throws IOException {
        // Without a class the descriptor is the bean's own method, so the around-invoke-method
        // form is written. The class is always written as class-name, never as interceptor-class.
        String tag = className == null ? "around-invoke-method" : "interceptor";
        out.println(indent + "<" + tag + ">");
        if (className != null) out.println(indent + "\t<class-name>" + XMLUtils.encode(className) + "</class-name>");
        if (methodName != null) out.println(indent + "\t<method-name>" + XMLUtils.encode(methodName) + "</method-name>");
        out.println(indent + "</" + tag + ">");
    }

    /**
     * Prints "com.acme.Audit.log" for an interceptor class and plain "log" for a bean method; a
     * missing method name prints as "null".
     */
    public String toString() { return (className == null ? "" : className + ".") + methodName; }
}
