/*
 * Base for generators that produce the Java source of one method of a generated class. The
 * constructor captures the reflected method's parameter and exception types. Subclasses implement
 * compile() and write into source. They can use the helpers here to emit the signature, to box the
 * parameters into an Object[] named params, and to check that a required exception is declared. A
 * synchronized static counter hands out IDs that keep generated variable names unique across all
 * method compilations.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ClassUtils;

import java.lang.reflect.Method;

public abstract class MethodCompilation
{
    protected ClassCompilation declaringClass;
    @SuppressWarnings("rawtypes")
	protected Method method;
    /**
     * Source buffers with an initial capacity of 256. The two public static-section buffers can be
     * replaced from outside, which is why reset null-checks them.
     */
    protected ByteString source = new ByteString(256);
    public ByteString staticFuncSource = new ByteString(256);
    public ByteString staticDeclSource = new ByteString(256);

    protected Class[] args;
    protected Class[] exceptions;
    protected String methodStateVariableName;

    /**
     * Shared by every instance of every subclass and never reset. The post-increment in getNextID
     * returns 0 on the first call.
     */
    private static int currentID = 0;

    public static synchronized int getNextID()
    {
        return MethodCompilation.currentID++;
    }

    public void reset()
    {
        this.source.reset();

        if ( this.staticFuncSource != null ) {
            this.staticFuncSource.reset();
        }
        if ( this.staticDeclSource != null ) {
            this.staticDeclSource.reset();
        }
    }

    @SuppressWarnings("rawtypes")
	public MethodCompilation(ClassCompilation declaringClass, Method method)
    {
        this.declaringClass = declaringClass;
        this.method = method;
        // Read once here. Both the signature writer and the params array rely on these arrays
        // matching the method.
        this.args = method.getParameterTypes();
        this.exceptions = method.getExceptionTypes();
    }

    public ByteString getSource()
    {
        return source;
    }

    public abstract void compile()
            throws CompilationException;

    /**
     * Writes "public [synchronized] Type name(T0 argument0, T1 argument1) throws E1, E2" with no
     * opening brace. The argumentN names must match those used by appendParamsToObjectArray.
     */
    public void appendMethodWrapperStart( boolean synced )
    {
        source.append("\npublic "+(synced ? "synchronized " : ""));
        String returnTypeName = method.getReturnType().getName();
        // Turns nested-class binary names such as Outer$Inner into the Outer.Inner form that Java
        // source needs.
        returnTypeName = returnTypeName.replace( '$', '.' );
        source.append(ClassUtils.getSourceNotation(returnTypeName, 0) );
        source.append(" ");
        source.append(getMethodName());
        source.append("(");

        for (int i = 0; i < args.length; i++)
        {
            if (i > 0)
            {
                source.append(", ");
            }
            source.append(ClassUtils.getClassNameFromSourceNotation(args[i], 0));
            source.append(" argument");
            source.append(i);
        }

        // A throws clause is written only when exceptions are declared; otherwise just ")" closes
        // the signature.
        if (exceptions.length > 0)
        {
            source.append(") throws ");
            for (int i = 0; i < exceptions.length; i++)
            {
                if (i > 0)
                {
                    source.append(", ");
                }
                source.append(exceptions[i].getName());
            }
        }
        else
        {
            source.append(")");
        }
    }

    /**
     * An empty hook; subclasses override it to emit extra methods.
     */
    public void addSupportingMethods()
            throws CompilationException
    {
    }

    public String getMethodName()
    {
        return method.getName();
    }

    /**
     * Passes if any declared exception is the same class as type or a supertype of it. For
     * example, declaring Exception satisfies a required SQLException. Otherwise compilation fails
     * with a message naming the method.
     */
    @SuppressWarnings("rawtypes")
	public void checkThrows(Class type)
            throws CompilationException
    {
        Class[] exceptionTypes = method.getExceptionTypes();
        if (exceptionTypes != null)
        {
            for (int i = 0; i < exceptionTypes.length; i++)
            {
                if (exceptionTypes[i].isAssignableFrom(type))
                {
                    return;
                }
            }
        }
        throw new CompilationException("Method " + method + " must throw " + ClassUtils.getSourceNotation(type, 0));
    }

    /**
     * Emits the params declaration without indentation. With no parameters it is "Object[] params
     * = null;". Primitive arguments are boxed through convertFromPrimitive, while reference
     * arguments are passed as is. For (int, String) the second element is argument1.
     */
    protected void appendParamsToObjectArray()
    {
        Class[] beanArgs = method.getParameterTypes();

        if (beanArgs.length == 0)
        {
            source.append("Object[] params = null;\n");
            return;
        }

        source.append("Object[] params = new Object[]{");
        // Iterates over args while indexing beanArgs. Both come from getParameterTypes of the same
        // method, so their lengths match.
        for (int i = 0; i < args.length; i++)
        {
            if (i > 0)
            {
                source.append(", ");
            }
            if (beanArgs[i].isPrimitive())
            {
                source.append(ClassUtils.convertFromPrimitive(beanArgs[i].getName(), "argument" + i));
            }
            else
            {
                source.append("argument" + i);
            }
        }
        source.append("};\n");
    }

    public String getInvocationTarget()
    {
        return "bean";
    }

    public String getResponseTypeName()
    {
        return method.getReturnType().getName();
    }

    /**
     * The name is created on the first call and reused afterwards, so every reference in one
     * method's code uses the same variable.
     */
    protected String getMethodStateVariableName()
    {
        if (methodStateVariableName == null)
        {
            methodStateVariableName = "methodState" + getNextID();
        }
        return methodStateVariableName;
    }
}
