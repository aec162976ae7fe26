/*
 * Base for typed expression nodes in the Java parse tree. Subclasses supply the type, position and
 * source text; this class uses them to resolve fields and methods, report errors and build a
 * descriptor of the expression for the translator. Scope is set from outside and pushed to child
 * nodes through scopeChanged, and the nearest enclosing Node on that scope chain supplies the
 * error log, class resolver and enclosing class. The descriptor, caller class and enclosing Node
 * are cached after first use. Static and instance helpers unbox and rebox constant values for
 * subclasses that compute them.
 */
package sqlj.javac;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

import sqlj.framework.JSClass;
import sqlj.framework.JSField;
import sqlj.framework.JSMethod;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.JSError;
import sqlj.mesg.JavacErrors;
import sqlj.util.ArrayAccessDescriptor;
import sqlj.util.ClassDescriptor;
import sqlj.util.ClassNameResolver;
import sqlj.util.ExpressionDescriptor;
import sqlj.util.ExpressionMetaData;
import sqlj.util.FieldAccessDescriptor;
import sqlj.util.LValueDescriptor;
import sqlj.util.OutputContext;
import sqlj.util.Parselet;
import sqlj.util.TypeDescriptor;

public abstract class ExpressionNode extends RMSqljNode
  implements Parselet, ErrorConstants, ExpressionMetaData
{
    ExpressionNode(JavaParserImpl p)
    {
	javaParser = p;
    }

    // SCOPE - (fixed) lexical context expressed through the package,name
    // rules used for classname qualification
    public final void setScope(Parselet scope)
    {
	// The identity check means scopeChanged, which subclasses use to push the scope to their
	// children, runs only when the scope really changes, not on every repeated set.
	if (this.scope != scope)
	{
	    this.scope = scope;
	    scopeChanged();
	}
    }


    public final Parselet getScope()
    {
	return scope;
    }


    /**
     * Locally scoped log for errors associated with binding.
     */
    
    public ErrorLog getErrorLog()
    {
	// Binding errors are logged against the nearest enclosing Node, so every expression under the
	// same statement shares its log.
	Node n = getJavaScope();
	
	if (n != null)
	    return n.getErrorLog();
	else
	    return null;
    }


    /**
     * Returns the class enclosing this expression.
     */
    public final Parselet getEnclosingClass()
    {
	return getJavaScope().getEnclosingClass();
    }


    /**
     * Returns the unit defining this expression.
     */
    public final Parselet getDefiningUnit()
    {
	return getJavaScope().getDefiningUnit();
    }


    /**
     * This gives access to the info attached to this node.
     */
    public final void setInfo(Object info)
    {
	this.info = info;
    }


    public final Object getInfo()
    {
	return info;
    }

	/** translate node into a 
		{@link ExpressionDescriptor}, {@link ArrayAccessDescriptor},
		{@link FieldAccessDescriptor}, {@link LValueDescriptor}
		or {@link ErrorDescriptor} depending on what the node
		is and how it's used 
	*/

    public final TypeDescriptor getDescriptor()
    {
	// The first descriptor built is kept and returned from then on, so the type is only looked up
	// once per node.
	if (desc!=null) return desc;
	JSClass type = getType();
	// A null or invalid type always gives an ErrorDescriptor, before the name and base are looked
	// at.
	if (isInvalidType(type))
	{
	    desc = new ErrorDescriptor(this);
	    return desc;
	}
	NameNode property = getNameNode();
	ExpressionNode base = getBaseObject();
	if (property==null)
	{
		// With no name node, a base object marks an array access whose index comes from
		// getArrayIndex. A method invocation, or a node without a base, is a plain expression.
		if (base!=null && (!(this instanceof MethodInvocationNode)))
		{	// array access
			desc = new ArrayAccessDescriptor(this, type, base, getArrayIndex());
		} else
		{	// plain expression
			desc = new ExpressionDescriptor(this, type);
		}
	} else if ((!(this instanceof MethodInvocationNode)) && base!=null)
	{	// field access
		// A name with a base object, other than a method invocation, is a field access on that
		// base. A name with no base, or any method invocation that has a name, falls through to a
		// named lvalue.
		desc = new FieldAccessDescriptor(this, type, property.getText(), base);
	} else 
	{	// named lvalue
		desc = new LValueDescriptor(this, type, property.getText());
	}
	return desc;
    }

    /** overrides {@link sqlj.util.ExpressionMetaData#getClassResolver()}.
     */
    public final ClassNameResolver getClassResolver() {
	return getJavaScope().getClassResolver();
    }

    /** overrides {@link sqlj.util.Parselet#generate(OutputContext)}.
     */
    public final boolean generate(OutputContext out) throws IOException {
	// The text is gathered first with getTextTo and then written in one call through a
	// LinefeedFilter wrapped around the context's writer; the method reports success with true.
	StringBuffer sb = new StringBuffer();
	Writer w = new LinefeedFilter(out.getWriter());
	getTextTo(sb);
	w.write(sb.toString());
	return true;
    }

    // called whenever the scope of this node changes
    
    abstract void scopeChanged();



    private Node javaScope = null; // belongs to abstract syntax tree

    protected final Node getJavaScope()
    {
	if (javaScope == null)
	{
	    // Climbs getScope links from this node until it reaches a Node; the result is cached on
	    // first call, and setScope does not clear the cache.
	    Parselet p = this;

	    while(!((p = p.getScope()) instanceof Node)) ;

	    javaScope = (Node)p;
	}

	return javaScope;
    }

    
    public abstract JSClass getType();

    NameNode getNameNode()
    {
	return null;
    }


    ExpressionNode getBaseObject()
    {
	return null;
    }


    ExpressionNode getArrayIndex()
    {
	return null;
    }

   
    public abstract int getRow();

   
    public abstract int getColumn();


    final void Error(String s)
    {
	Error(s, getRow(), getColumn());
    }


    final void Error(int en)
    {
	Error(JavacErrors.get(en));
    }


    final void Error(String s, int row, int col)
    {
	ErrorLog el = null;

	// Errors go to the scope's error log when one exists, otherwise to the parser; when neither is
	// available the message is not recorded anywhere.
	if ((el = getErrorLog()) != null)
	    el.addEntry(new JSError(s), row, col);
	else if (javaParser != null)
	    javaParser.Error(s, row, col);
    }


    final void Error(int en, int row, int col)
    {
	Error(JavacErrors.get(en), row, col);
    }


    final void Error(int en, String arg, int row, int col)
    {
	Error(JavacErrors.get(en, arg), row, col);
    }


    final void Error(int en, String arg1, String arg2, int row, int col)
    {
	Error(JavacErrors.get(en, arg1, arg2), row, col);
    }


    final void Error(int en, String arg)
    {
	Error(JavacErrors.get(en, arg));
    }


    final void Error(int en, String arg1, String arg2)
    {
	Error(JavacErrors.get(en, arg1, arg2));
    }


    public abstract void getTextTo(StringBuffer sb);


    /**
     * return value, if this is a constant
     */

	public Object getValue()
		throws IllegalAccessException
	{
		throw new IllegalAccessException("ExpressionNode.getValue()");
	}


	/**
	 * expression constantness property
	 * Does it make any sense to assign to this expression ?
	 */
	public final boolean isAssignable()
	{
		// Both checks default to false here, so an expression is assignable only when a subclass
		// marks it as a left-hand side and it is not final.
		return isLeftHandSide() && !isFinal();
	}

  
    /**
     * Is this expression a compile-time constant
     * [JLS 15.28]
     */
    public boolean isConstant()
    {
	return isFinal();
    }
    
    /**
     * is this a left-hand side of an assignment
     */
	boolean isLeftHandSide()
	{
		return false;
	}

	/**
	 * check whether the name refers to a final field/local
	 */
	boolean isFinal()
	{
		return false;
	}


    /**
     * getField - find the field of the given name within the
     * type of this expression.
     *
     * [JLS2, 6.2] [JLS2, 15.10]
     */

	JSField getField(String fieldName)
	{
		JSField fld = null;

		// The caller class is passed as the access context for resolving the field. One match is
		// returned. Several matches report error 12 and give null, and no match gives null without
		// an error, leaving the report to the caller.
		JSField flds[] = getType().resolveField(fieldName, getCaller());
		if (flds.length == 1) fld = flds[0];
		// Now check for ambiguity
		else if (flds.length > 1) 
		{
			Error(12);
		}
		return fld;
	}



    boolean isTypeName()
    {
	return false;
    }


    JSClass lookupField(String fieldName)
    {
	// If this expression's own type is already invalid, the invalid type is returned at once, so
	// callers neither report a second error nor treat the field as missing.
	if (isInvalidType(getType()))
	    return JSClass.invalid_TYPE;
        else {
	JSClass result = null;
	JSField fld = getField(fieldName);

	if (fld != null)
	{
	    result = fld.getType();

	    // An instance field named through a type name still returns its type, but error 65 is
	    // reported as well.
	    if (!Modifier.isStatic(fld.getModifiers()) 
		&& isTypeName())
	    {
		// Refer to JLS 6.5.2
		Error(65, fieldName, fld.getDeclaringClass().getName(), getRow(), getColumn());
	    }

	}

	return result;
    }
    }


    JSClass lookupMethod(ArgumentListNode arguments)
    {
	// The result starts as the invalid type and stays so on every failure path. An argument list
	// already flagged by an earlier failed lookup returns it at once, so a failure is reported
	// only once per list.
	JSClass result = JSClass.invalid_TYPE, base;
	JSClass[] arg_types;
   if (!ifError(arguments)) {
	base = getBaseType();
	arg_types = arguments.getTypeList();
	if (base != JSClass.invalid_TYPE) {
	    NameNode name = getNameNode();

	    if (base != null && name != null) {
		String method_name = name.getSimpleName();

		if (method_name != null) {
		    // An invalid argument type has already been reported where it arose, so the lookup
		    // stops quietly.
		    for (int i = 0; i < arg_types.length; ++i)
			if(arg_types[i] == JSClass.invalid_TYPE) {
			    return JSClass.invalid_TYPE;
                    }

		    JSMethod[] methods;
		    methods
		      = base.resolveMethod(method_name, arg_types, getCaller());
		    // In mig mode, a method that is not found on an interface is looked up again on the
		    // Object type.
		    if (ASTCompilationUnit.mig() && methods.length < 1 && base.isInterface()) {
			methods = JSClass.Object_TYPE.resolveMethod(method_name, arg_types, getCaller());
			if (ASTCompilationUnit.migDebug())	
			    System.out.println("mig HACK: Try to resolve methods for interfaces with java.lang.Object");
		    }
		    if (methods.length < 1)
		    {
			// In mig mode a missing method is not reported. getDefaultContext and
			// setDefaultContext on the Connection type give the DefaultContext type and void; any
			// other missing method leaves the invalid type.
			if (ASTCompilationUnit.mig())
			{
			    if (base.equals(JSClass.Connection_TYPE)
				&& method_name.equals("getDefaultContext"))
			    {
				if (ASTCompilationUnit.migDebug())
				    System.out.println("mig HACK: regard java.sql.Connection as sqlj.runtime.ref.DefaultContext.");
				return JSClass.DefaultContext_TYPE;
			    }
			    else if (base.equals(JSClass.Connection_TYPE)
				&& method_name.equals("setDefaultContext"))
			    {
				if (ASTCompilationUnit.migDebug())
				    System.out.println("mig HACK: regard java.sql.Connection as sqlj.runtime.ref.DefaultContext.");
				return JSClass.void_TYPE;
			    }
			    else
			    {
				if (ASTCompilationUnit.migDebug())
				    System.out.println("mig HACK: " + getClass().getName()
					+ " ignored an error resolving method "
					+ sigToString(method_name, arg_types)
					+ " in class "
					+ base.getName() + "("
					+ getBaseObject() + "). ");
			    }
			}
			else {	     
			    Error("Method " + sigToString(method_name, arg_types)
			      + " not found in class " + base.getName() + ".", getRow(), getColumn());
			    hasError(arguments);
		        }
                    }
		    else if (methods.length > 1) {
                        Error("Method " + sigToString(method_name, arg_types)
                              + " is ambiguous in class " + base.getName() + ".");
			hasError(arguments);
		    }
		    else if ((result = methods[0].getReturnType()) == null) {
			// A single match with a null return type is treated as not accessible. A non-null
			// return type becomes the result, and the checks stop there.
			Error("Method " + sigToString(method_name, arg_types)
			      + " is not accessible in class "
			      + base.getName() + ".");
			hasError(arguments);
		    }
		    // Checking the access of reference names
		    else if (!Modifier.isStatic(methods[0].getModifiers())
			&& name.isPrefixTypeName())
		    {
			  // A non-static method called through a type name reports error 61, but the method's
			  // return type is still the result.
			  Error(61, sigToString(method_name, arg_types)
				, getRow(), getColumn());
		    }
            }
		else {
		    Error(36, getSimpleName());
		    hasError(arguments);
                }
	    }
	    else {
		// Reached when there is no base type or no name node, for example a method called with
		// nothing to call it on.
		Error(37);
		hasError(arguments);
            }
	}
     }
	return result;
    }

   /**
    * Holds the argument lists whose method lookup has failed. It is created lazily, and only its
    * keys matter; each value is an empty string.
    */
   private Hashtable aListNodeErr= null; 

   private boolean ifError (ArgumentListNode aNode) {
       if (aListNodeErr == null)
	   return false;
       else
	   return aListNodeErr.get((Object) aNode)!=null;
   }

   private void hasError (ArgumentListNode aNode) {
       if (aListNodeErr == null)
	   aListNodeErr = new Hashtable();
       aListNodeErr.put( (Object)aNode, "");
   }

    /**
     * Builds a readable signature for error messages: for name f and argument types named A and B
     * it gives f(A,B), and with no arguments f().
     */
    String sigToString(String name, JSClass[] arg_types)
    {
	StringBuffer sb = new StringBuffer(name);

        sb.append("(");

	// Every type but the last is followed by a comma, so the last is appended separately, and only
	// when there is one.
	for (int i = 0; i < arg_types.length - 1; ++i)
	{
	    sb.append(arg_types[i].getName());
	    sb.append(",");
	}

        if (arg_types.length > 0)
	    sb.append(arg_types[arg_types.length - 1].getName());

	sb.append(")");

	return  sb.toString();
    }


    String getSimpleName()
    {
	return getNameNode().getText();
    }
 
  
    private JSClass caller     = null;
    

    final JSClass getCaller()
    {
	if (caller == null)
	{
	    // The reflection of the enclosing class is computed once and kept; it is the access
	    // context for every field and method resolution on this node.
	    caller = ((ClassDescriptor)getScope()
		      .getEnclosingClass().getDescriptor())
	      .getReflection();
	}

	return caller;
    }


    JSClass getBaseType()
    {
	ExpressionNode e = getBaseObject();
	// With no base object the base type is null, which lookupMethod treats as having nothing to
	// call the method on.
	return (e == null) ? null : e.getType();
    }
  //------------------------------------------------------------


    /**
     * Type utilities; container property
     */
    
    final boolean isInvalidType()
    {
	return isInvalidType(getType());
    }

    
    final boolean isInvalidType(JSClass type)
    {
	// A null type counts as invalid as well, because some getType implementations return null
	// after reporting an error.
	return type == null || type == JSClass.invalid_TYPE;
    }

    
    /**
     * Type utilities; primitive type property
     */

    final boolean isBooleanType()
    {
	return getType() == JSClass.boolean_TYPE;
    }
    
    final boolean isIntegralType()
    {
	return getType().isIntegralType();
    }


    final boolean isFloatingPointType()
    {
	return getType().isFloatingPointType();
    }

    
    final boolean isNumericType()
    {
	return getType().isNumericType();
    }


    final boolean isPrimitiveType()
    {
	return isNumericType() || isBooleanType();
    }
    
    // static functions for ease of implementation
    protected static boolean isIntegralObjectType(Object leftOpVal)
    {
	// The boxed types that integralValueOf can widen to long; Character counts as integral through
	// its char code.
	return (leftOpVal instanceof Byte) ||
	    (leftOpVal instanceof Short) ||
	    (leftOpVal instanceof Character) ||
	    (leftOpVal instanceof Integer) ||
	    (leftOpVal instanceof Long);
    }
    
    protected static long integralValueOf(Object leftOpVal)
	throws IllegalAccessException
    {
	if (leftOpVal instanceof Byte) return ((Byte) leftOpVal).byteValue();
	else if (leftOpVal instanceof Short) return ((Short) leftOpVal).shortValue();
	else if (leftOpVal instanceof Character) return ((Character) leftOpVal).charValue();
	else if (leftOpVal instanceof Integer) return ((Integer) leftOpVal).intValue();
	else if (leftOpVal instanceof Long) return ((Long) leftOpVal).longValue();
	else throw new IllegalAccessException("Not an integral datatype: "+leftOpVal);
    }
    
    protected Object packageIntegralObject (long value)
    {
	// Narrows the long back to this node's own type. For example, 300 with a byte type gives 44,
	// and any type not listed, boolean included, also ends as a Byte.
	if (getType()==JSClass.long_TYPE) return new Long(value);
	else if (getType()==JSClass.int_TYPE) return new Integer((int) value);
	else if (getType()==JSClass.short_TYPE) return new Short((short) value);
	else if (getType()==JSClass.char_TYPE) return new Character((char) value);
	else return new Byte((byte) value);
    }

    protected static boolean isFloatingObjectType(Object leftOpVal)
    {
	return (leftOpVal instanceof Float) ||
	    (leftOpVal instanceof Double);
    }

    protected static double floatingValueOf(Object leftOpVal)
	throws IllegalAccessException
    {
	if (leftOpVal instanceof Float) return ((Float) leftOpVal).doubleValue();
	else if (leftOpVal instanceof Double) return ((Double) leftOpVal).doubleValue();
	else if (isIntegralObjectType(leftOpVal)) return new Long(integralValueOf(leftOpVal)).doubleValue();
	else throw new IllegalAccessException("Not a floating point datatype: "+leftOpVal);
    }
    
    protected Object packageFloatingObject (double value)
    {
	// Only a float-typed node gets a Float; every other type gets a Double.
	if (getType()==JSClass.float_TYPE) return new Float((float) value);
	else return new Double(value);
    }

    protected static boolean booleanValueOf(Object leftOpVal)
	throws IllegalAccessException
    {
	if (leftOpVal instanceof Boolean) return ((Boolean) leftOpVal).booleanValue();
	else throw new IllegalAccessException("Not a boolean datatype: "+leftOpVal);
    }

	private JavaParserImpl javaParser = null;

	// Java Context

	private Parselet scope       = null; // belongs to abstract syntax tree
	/**
	 * An opaque value attached by other code; this class only stores and returns it.
	 */
	private Object info          = null;
	private TypeDescriptor desc	= null;

	private static final boolean debug = false;

	/** sets the package name of this expression.
	 */
	public void setPackageName(String pkg) {
		// Subclasses override this to pass the package name on to their child nodes.
		m_packageName = pkg;
	}

	/** returns the package name of this expression.
	 */
	public String getPackageName() {
		return m_packageName;
	}

	private String m_packageName;
}
