/*
 * Generates the Java source of one business-method wrapper for a stateless session bean. compile
 * writes the wrapper start, the interceptor invocation and the wrapper end. The overrides decide
 * how the target bean and the SOAP message are reached, and they make bean-managed beans always
 * report a user transaction.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;

import java.lang.reflect.Method;

public class StatelessSessionBeanMethodCompilation
  extends InterceptorBeanMethodCompilation
{
  protected StatelessSessionBeanCompilation compilation;
  
  public StatelessSessionBeanMethodCompilation(StatelessSessionBeanCompilation compilation, Method method, boolean local)
    throws CompilationException
  {
    super(compilation, compilation.getDescriptor(), method, false, false, method.getName(), local);
    

    this.compilation = compilation;
    
    synced = false;
  }
  
  public void compile()
    throws CompilationException
  {
    addMethodWrapperStart();
    addInterceptorInvocation();
    addMethodWrapperEnd();
  }
  
  public boolean containerManagedTransactions() {
    return compilation.descriptor.getTransactionType() != BeanDescriptor.TRANSACTION_BEAN;
  }
  

  public String getIsUserTransactionExpression()
  {
    if (containerManagedTransactions()) {
      return super.getIsUserTransactionExpression();
    }
    return "true";
  }
  
  protected void appendAccessToWebServiceMessageContext()
  {
    // The emitted code reads the SOAP message only when the current thread has an invocation, and
    // it uses the ctx variable that appendAccessToInvocationTarget declares.
    source.append(new StringBuffer().append("if (thread.getCurrentInvocation() != null) soapMsg = ((javax.xml.rpc.handler.soap.SOAPMessageContext)ctx.getMessageContext()).getMessage();\n ").toString());
  }
  
  protected void appendAccessToInvocationTarget() {
    source.append("StatelessSessionContext ctx = null;\n");
    // For a non-stateful descriptor the emitted code takes a context instance from the home, uses
    // its object as the target, and gives the context back to the local or remote home that
    // matches the wrapper's side; for a stateful descriptor only the null ctx declaration is
    // emitted.
    if (!compilation.descriptor.isStateful()) {
      source.append(new StringBuffer().append("ctx = ((StatelessSessionEJBHome)").append(getHomeReference()).append(").getContextInstance();\n").toString());
      



      source.append("target = (javax.ejb.EnterpriseBean)ctx.object;\n");
      if (local) {
        source.append("if(ctx != null) ((StatelessSessionEJBHome)ctx.localHome).releaseContextInstance(ctx);\n");
      }
      else {
        source.append("if(ctx != null) ((StatelessSessionEJBHome)ctx.remoteHome).releaseContextInstance(ctx);\n");
      }
    }
  }
}
