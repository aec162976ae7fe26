/*
 * Generates the wrapper source for entity home business methods, which call the bean's "ejbHome"
 * method. The bean method name is formed by capitalising the home method name and prefixing it, so
 * "countAll" becomes "ejbHomeCountAll". An empty method name makes charAt(0) throw.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;

import java.lang.reflect.Method;

public class EntityHomeMethodCompilation extends BeanMethodCompilation
{
    protected EntityHomeCompilation compilation;

    public EntityHomeMethodCompilation(
            EntityHomeCompilation compilation,
            Method method,
            String methodName,
            boolean local)
            throws CompilationException
    {
        super(compilation, compilation.beanCompilation.descriptor, method, true, true, new StringBuffer()
                .append("ejbHome").append(Character
                        .toUpperCase(methodName.charAt(0)))
                .append(methodName.substring(1)).toString(), local);

        this.compilation = compilation;

        setSynchronized(false);
        synced = false;
    }

    /**
     * Marks the context as running an ejbHome method; addUnSetAction resets it to UNSPECIFIED.
     */
    protected void addSetAction()
    {
        source.append("context.setActionTaken(MethodState.EJB_HOME);\n");
    }

    protected void addUnSetAction()
    {
        source.append("context.setActionTaken(MethodState.UNSPECIFIED);\n");
    }

    /**
     * Declares a context instance, taken from the local pool when the bean has a local interface.
     * getInvocationTarget then calls through that instance, and afterwards the instance is
     * released when it is non-null.
     */
    public void addEJBInvocation()
            throws CompilationException
    {
        source
                .append(
                        new StringBuffer()
                                .append("DorbevelEntityContext context = get")
                                .append(
                                        compilation.descriptor
                                                .getLocalInterface() != null ? "Local"
                                                : "").append("ContextInstance();\n").toString());


        super.addEJBInvocation();

        source.append("if(context != null) releaseContextInstance(context);\n");
    }

    /**
     * Casts the object held by the context to the bean class so the ejbHome method can be called
     * on it.
     */
    public String getInvocationTarget()
    {
        return new StringBuffer().append("((")
                .append(this.descriptor.getEJBClassName()).append(")context.getObject())")
                .toString();
    }
}
