/*
 * Describes one EJB method selector: a bean name, an interface kind, a method name and a
 * parameter-type list, any of which may be left open (null bean, unknown origin, name "*", null
 * params). Instances are built from a reflected Method, from plain names, or from a <method> DOM
 * element that is checked while it is parsed. The implies methods match a selector against another
 * selector or against a concrete reflected method, and return getScope as a specificity score so
 * callers can pick the most specific match. The same fields are written back out as XML, turned
 * into a JACC EJBMethodPermission, and used to build a monitoring noun name.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.util.ClassUtils;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.security.jacc.EJBMethodPermission;

import oracle.dms.instrument.NounIntf;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MethodDescriptor
      extends AbstractDescribable
      implements XMLizable {
    /**
     * Interface kinds a method can come from; METHOD_UNKNOWN lets the selector apply to any kind,
     * and the values map to and from method-intf text through setMethodOrigin and
     * getMethodOriginName.
     */
    public final static int METHOD_UNKNOWN = 0;
    public final static int METHOD_REMOTE = 1;
    public final static int METHOD_HOME = 2;
    public final static int METHOD_LOCAL = 3;
    public final static int METHOD_LOCALHOME = 4;
    public final static int METHOD_SERVICEENDPOINT = 5;

    /**
     * Null means the selector is not tied to one bean; after XML parsing only
     * QueryMethodDescriptor instances may keep it null.
     */
    private String beanName;

    private int methodOrigin = METHOD_UNKNOWN;
    /**
     * Parameter types in source notation; null means any parameter list, while an empty array
     * means exactly zero parameters.
     */
    private String[] params;

    /**
     * Method spec for all methods of the given bean
     */
    public MethodDescriptor(String beanName) {
        this.beanName = beanName;
        // With name "*", null params and an unknown origin, this is the widest selector for a
        // bean: getScope gives 1 + 8 = 9.
        setName("*");
    }

    /**
     * Method spec for specified method
     */
    public MethodDescriptor(String beanName, Method method, int methodOrigin) {
        this.beanName = beanName;
        setName(method.getName());

        this.methodOrigin = methodOrigin;

        // Types are stored in the same source notation that implies(String, Method, int) computes,
        // so a descriptor built here matches its own method exactly.
        Class[] types = method.getParameterTypes();
        this.params = new String[types.length];
        for (int i = 0; i < types.length; i++)
            this.params[i] = ClassUtils.getSourceNotation(types[i], 0);
    }

    /**
     * Method spec for the <method>..</method> node.
     */
    public MethodDescriptor(Node parent)
        throws InstantiationException {
        // Child elements are read in document order; comments and ID nodes are skipped, and any
        // unrecognised element name aborts parsing.
        NodeList nl = parent.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            String name = n.getNodeName();

            if (XMLUtils.isCommentOrID(name))
                continue;

            if (name.equals("ejb-name")) {
                this.beanName = XMLUtils.getStringValue(n);
            } else if (name.equals("method-intf")) {
                setMethodOrigin(XMLUtils.getStringValue(n));
            } else if (name.equals("method-name")) {
                // A lone "*" is accepted as the wildcard, but a name that only contains '*', such
                // as "get*", is rejected.
                String origName = XMLUtils.getStringValue(n);

                /*
                 * Spec 22.5: However, the use of an asterisk (*) for the method name is not allowed as part of a method element in which the method-intf element
                 * is present or the method-params element is present.
                 */
                if (origName.compareTo("*") != 0 && origName.indexOf('*') >= 0)
                    throw new InvalidEJBAssemblyException("Invalid method name: " + origName, "22.5");

                setName(origName);
            } else if (name.equals("description")) {
                this.setDescription(XMLUtils.getStringValue(n));
            } else if (name.equals("method-params")) {
                // A method-params element, even an empty one, makes params non-null, which limits
                // matching to that exact signature.
                parseMethodParams(n);
            } else {
                throw new InvalidEJBAssemblyException("Unknown method subtag: " + name, "22.5");
            }
        }

        // empty beanName only allowed for QueryMethodDescriptor
        if (beanName == null && !(this instanceof QueryMethodDescriptor))
            throw new InvalidEJBAssemblyException("method tag with missing ejb-name tag", "22.5");
    }

    /**
     * Maps the method-intf text by exact, case-sensitive comparison to an origin constant; any
     * other value throws.
     */
    public void setMethodOrigin(String str) throws InstantiationException {
        if (str.equals("Home"))
            methodOrigin = METHOD_HOME;
        else if (str.equals("Remote"))
            methodOrigin = METHOD_REMOTE;
        else if (str.equals("Local"))
            methodOrigin = METHOD_LOCAL;
        else if (str.equals("LocalHome"))
            methodOrigin = METHOD_LOCALHOME;
        else if (str.equals("ServiceEndpoint"))
            methodOrigin = METHOD_SERVICEENDPOINT;
        else
            throw new InvalidEJBAssemblyException("Illegal method-intf value: '" + str + "', legal values are "
                + "'Remote', 'Home', 'Local' and 'LocalHome'", "22.5");
    }

    /**
     * Method spec for a method name in the given bean
     */
    public MethodDescriptor(String beanName, String methodName) {
        this.beanName = beanName;
        setName(methodName);
    }

    /**
     * Filled on first use by getMethodNoun; later calls return the cached noun even if a different
     * bean noun is passed.
     */
    protected NounIntf methodNoun = null;

    protected NounIntf getMethodNoun(NounIntf beanNoun) {
        if (this.methodNoun != null)
            return methodNoun;
        else {
            methodNoun = getTheMethodNoun(beanNoun, createFullMethodName());
            return methodNoun;
        }
    }

    /**
     * For name "find" with params ["A", "B"] this yields "find(A,B)"; with null params it yields
     * "find()", the same text as an empty parameter list.
     */
    protected String createFullMethodName() {
        StringBuffer paramsAsString = new StringBuffer(getName() + "(");
        if (this.params != null) {
            for (int i = 0; i < this.params.length; i++) {
                if (i != 0) {
                    paramsAsString.append(",");
                }
                paramsAsString.append(params[i]);
            }
        }
        paramsAsString.append(")");
        return paramsAsString.toString();
    }

    public static NounIntf getTheMethodNoun(NounIntf beanNoun, String methodName) {
        // Creates a child noun of the bean's noun under the given method name with a fixed method
        // noun type.
        return ApplicationServer.nounFactory().create(beanNoun, methodName, "oc4j_ejb_method");
    }

    /**
     * Only method-param children are collected, in order; other element names are ignored here,
     * unlike in the constructor. Each value goes through verifyClassName and a failure is rethrown
     * with its reason prefixed.
     */
    protected void parseMethodParams(Node methodParams) throws InstantiationException {
        List list = new ArrayList();

        NodeList nl = methodParams.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);

            String name = n.getNodeName();
            if (XMLUtils.isCommentOrID(name))
                continue;

            if (name.equals("method-param")) {
                String param = XMLUtils.getStringValue(n);
                try {
                    verifyClassName(param);
                } catch (InstantiationException in) {
                    throw new InstantiationException("Invalid method-param value, bad classname: " + in.getMessage());
                }
                list.add(param);
            }
        }

        this.params = (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * A syntactic check only: the name must be non-empty, start with a legal Java identifier
     * character, and not be one of a few unqualified java.lang names. No class is loaded.
     */
    public static void verifyClassName(final String paramName) throws InstantiationException {
        final int length = paramName.length();
        if ( length == 0 )
            throw new InstantiationException( "cannot be empty" );

        final char firstCharacter = paramName.charAt( 0 );

        /*
         * Spec 22.5: The method-param values must appear in left-to-right order, and a missing method-param
         * element signifies a params with zero arguments.
         *
         * A method-param is interpreted as the classname of a parameter. Unqualified names of common
         * java.lang classes (e.g. "String" instead of "java.lang.String") are rejected, since such a
         * bad method-param would otherwise only surface later as an obscure runtime exception.
         */
        if (length <= 9) {
            // The length guard and the switch on the first letter skip the string comparisons for
            // most names; "Character", at 9 characters, is the longest name checked. For example
            // "Long" hits case 'L' with length 4 and throws, while "Longer" falls through.
            switch (firstCharacter) {
            case 'S':
              if (length == 5 && paramName.equals("Short")) {
                signalMistakenCoreClassname(paramName);
              }
              if (length == 6 && paramName.equals("String")) {
                signalMistakenCoreClassname(paramName);
              }
              break;
            case 'L':
              if (length == 4 && paramName.equals("Long")) {
                signalMistakenCoreClassname(paramName);
              }
              break;
            case 'I':
              if (length == 7 && paramName.equals("Integer")) {
                signalMistakenCoreClassname(paramName);
              }
              break;
            case 'B':
              if (length == 4 && paramName.equals("Byte")) {
                signalMistakenCoreClassname(paramName);
              }
              break;
            case 'C':
              if (length == 9 && paramName.equals("Character")) {
                signalMistakenCoreClassname(paramName);
              }
              break;
            case 'D':
              if (length == 6 && paramName.equals("Double")) {
                signalMistakenCoreClassname(paramName);
              }
              break;
            }
        }

        // Only the first character is tested, so names such as "int" or "byte[]" pass.
        if (!Character.isJavaIdentifierStart( firstCharacter ))
          throw new InstantiationException( "not a legal name: '" + paramName + "'" );
    }

    private static void signalMistakenCoreClassname(final String classname) throws InstantiationException {
      // Always throws; for "String" the message points to "java.lang.String".
      throw new InstantiationException( "must be fully qualified, ie 'java.lang." + classname + "' instead of '" + classname + "'");
    }

    /**
     * @return how well 'method' is implied by this due to wildcards of beanName, methodName and params list. 0 means not at all, higher return values means
     *         that this descriptor implies method by a more specific match.
     */
    public int implies(MethodDescriptor md) {
        // Each of the four parts matches when either side is a wildcard or both are equal, and the
        // score is this descriptor's scope, not the argument's. For example, this = bean "A" with
        // name "*" (scope 9) against md = "A".foo(x) returns 9. Parameter lists of different
        // lengths fall through to 0.
        if (this.beanName == null || md.beanName == null || beanName.equals(md.beanName)) {
            if (this.methodOrigin == METHOD_UNKNOWN || md.methodOrigin == METHOD_UNKNOWN || this.methodOrigin == md.methodOrigin) {
                if (this.getName().equals("*") || md.getName().equals("*") || md.getName().equals(this.getName())) {
                    if (this.params == null || md.params == null) {
                        return this.getScope();
                    } else if (this.params.length == md.params.length) {
                        // Parameter strings are compared exactly, so "String" and
                        // "java.lang.String" count as different.
                        for (int i = 0; i < params.length; i++) {
                            if (params[i].equals(md.params[i]) == false)
                                return 0;
                        }
                        return this.getScope();
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Matches against a concrete reflected method: only this descriptor's wildcards, or an unknown
     * origin passed by the caller, widen the match, and the method's parameter types are converted
     * to source notation before comparing.
     */
    public int implies(String beanName, Method method, int methodOrigin) {
        if (this.beanName != null && this.beanName.equals(beanName) == false)
            return 0;

        if (methodOrigin != METHOD_UNKNOWN && this.methodOrigin != METHOD_UNKNOWN && methodOrigin != this.methodOrigin)
            return 0;

        if (getName().equals("*") == false && method.getName().equals(this.getName()) == false)
            return 0;

        if (params == null)
            return this.getScope();
        else {
            Class[] methodParams = method.getParameterTypes();
            if (params.length != methodParams.length)
                return 0;

            for (int i = 0; i < methodParams.length; i++) {
                if (ClassUtils.getSourceNotation(methodParams[i], 0).equals(params[i]) == false)
                    return 0;
            }

            return this.getScope();
        }
    }

    /**
     * Highest is best, which is what is returned by implies.
     */
    public int getScope() {
        // Weights 8, 4, 2 and 1 make every set bean name outrank all lower fields together, so
        // each combination of set fields gets its own score from 1 to 16. For example bean, name
        // and params set with an unknown origin gives 1 + 8 + 2 + 1 = 12.
        int res = 1;
        if (beanName != null)
            res += 8;
        if (methodOrigin != METHOD_UNKNOWN)
            res += 4;

        if (this.getName().equals("*") == false)
            res += 2;

        if (params != null)
            res += 1;

        return res;
    }

    public String getBeanName() {
        return beanName;
    }

    public void writeXML(PrintWriter out, String indent) throws IOException {
        // QueryMethodDescriptor subclasses share this writer but emit a query-method element.
        String tagName = "method";
        if (this instanceof QueryMethodDescriptor)
            tagName = "query-method";

        out.println(indent + "<" + tagName + ">");
        if (this.getDescription() != null) {
            out.println(indent + "\t<description>" + XMLUtils.encode(getDescription()) + "</description>");
        }
        if (beanName != null)
            out.println(indent + "\t<ejb-name>" + XMLUtils.encode(this.getBeanName()) + "</ejb-name>");
        if (methodOrigin != METHOD_UNKNOWN)
            out.println(indent + "\t<method-intf>" + getMethodOriginName(methodOrigin) + "</method-intf>");

        // A null name is written out as the "*" wildcard.
        if (this.getName() != null)
            out.println(indent + "\t<method-name>" + XMLUtils.encode(this.getName()) + "</method-name>");
        else
            out.println(indent + "\t<method-name>*</method-name>");

        // Params are written only when non-null, so a wildcard list round-trips as an absent
        // element and an empty list as an empty method-params.
        if (this.params != null) {
            out.println(indent + "\t<method-params>");
            XMLUtils.writeStrings(Arrays.asList(params), "method-param", out, indent + "\t\t");
            out.println(indent + "\t</method-params>");
        }

        out.println(indent + "</" + tagName + ">");
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;

        if (!(o instanceof MethodDescriptor))
            return false;

        MethodDescriptor that = (MethodDescriptor) (o);

        return false;
    }

    /**
     * Stores the array as given; passing null makes the parameter list a wildcard again.
     */
    public void setParameterNames(String[] names) {
        params = names;
    }

    public void setBeanName(String value) {
        beanName = value;
    }

    /**
     * Takes one of the METHOD_ constants; the value is not range-checked.
     */
    public void setType(int type) {
        methodOrigin = type;
    }

    public int getType() {
        return methodOrigin;
    }

    public String[] getParameterNames() {
        return params;
    }

    public String toString() {
        String paramString = null;
        for (int i = 0; params != null && i < params.length; i++)
            if (i == 0)
                paramString = params[i];
            else
                paramString = paramString + ", " + params[i];

        return beanName + "." + getName() + "(" + paramString + ")";
    }

    /**
     * Inverse of setMethodOrigin; METHOD_UNKNOWN and any value outside the constants give
     * "Unknown".
     */
    public static String getMethodOriginName(int methodOrigin) {
        switch (methodOrigin) {
        case METHOD_REMOTE:
            return "Remote";

        case METHOD_HOME:
            return "Home";

        case METHOD_LOCAL:
            return "Local";

        case METHOD_LOCALHOME:
            return "LocalHome";
        
        case METHOD_SERVICEENDPOINT:
            return "ServiceEndpoint";

        default:
            return "Unknown";
        }
    }

    /**
     * Wildcards map to JACC nulls: a "*" name and an unknown origin become null, and null params,
     * which JACC reads as any parameter list, are passed through.
     */
    public EJBMethodPermission toEJBMethodPermission() {
        return new EJBMethodPermission(beanName, "*".equals(getName()) ? null : getName(),
            methodOrigin == METHOD_UNKNOWN ? null : getMethodOriginName(methodOrigin), params);
    }

}
