/*
 * Generates the Java source of one business-method wrapper for a stateful session bean. compile
 * writes three parts into the shared source buffer: the wrapper start, the interceptor invocation
 * and the wrapper end. The overrides here adjust the steps the superclass calls along the way.
 * They add invalidation after remove methods, invalidation and passivation checks at transaction
 * start, and suspend/resume code for bean-managed transactions. They also decide how the target
 * bean is reached.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.SessionBeanDescriptor;

import java.lang.reflect.Method;

public class StatefulSessionBeanMethodCompilation
  extends InterceptorBeanMethodCompilation
{
  /**
   * Typed reference to the owning stateful bean compilation, kept next to what the superclass
   * receives so containerManagedTransactions can read the descriptor's transaction type.
   */
  protected StatefulSessionBeanCompilation compilation;
  
  public StatefulSessionBeanMethodCompilation(StatefulSessionBeanCompilation compilation, Method method, boolean local)
    throws CompilationException
  {
    super(compilation, compilation.getDescriptor(), method, false, false, method.getName(), local);
    
    this.compilation = compilation;
    
    // Assigned after the super call, so this value is the one that holds once construction
    // finishes.
    synced = false;
  }
  
  public void compile()
    throws CompilationException
  {
    // All three steps append to the same buffer, so this order is the order of the generated text;
    // the start must come first and the end last for the wrapper to be well formed.
    addMethodWrapperStart();
    addInterceptorInvocation();
    addMethodWrapperEnd();
  }
  
  protected void addTargetInvocation(String variableName)
  {
    // The normal target call is emitted first, and only then the invalidation, so the bean's
    // remove logic runs before the instance is marked invalid.
    super.addTargetInvocation(variableName);
    
    SessionBeanDescriptor bd = (SessionBeanDescriptor)descriptor;
    // Matching is by name only, so every overload of a name listed among the remove methods also
    // gets the invalidation call.
    if (bd.getRemoveMethods().contains(method.getName())) {
      source.append("__invalidate(true);\n");
    }
  }
  
  public void addStartTransactionMiddle() {
    // For a local wrapper this emits "if(invalidated) throwLocalPassivisationException();", for a
    // remote one "if(invalidated) throwPassivisationException();".
    source.append(new StringBuffer().append("if(invalidated) throw").append(local ? "Local" : "").append("PassivisationException();\n").toString());
    // The invalidation check comes before reactivation, so an invalidated bean is not activated;
    // the activation line is passed through convertRemoteException with the local flag.
    source.append(ClassCompilation.convertRemoteException("if(passivated) activateBean()", local));
  }
  
  protected void suspendBMTTransaction() {
    String home = homeMethod ? "this" : "this.getMyHome()";
    
    // Emitted code moves any active transaction into suspendedBMTTransaction, then resumes
    // savedTxn when it is non-null; a failure is stored in methodException, as EJBException for
    // local wrappers and OracleRemoteException for remote ones, instead of being thrown here.
    source.append(new StringBuffer().append("try { \nif (").append(EJBCompilationUtils.getTransactionDoesNotEqualNullString()).append(" && ").append(EJBCompilationUtils.getTransactionStatusString()).append(" == javax.transaction.Status.STATUS_ACTIVE) \n").append("this.suspendedBMTTransaction = (ApplicationServerTransaction)").append(EJBCompilationUtils.getTransactionManagerString()).append(".suspend();\n").append("if (savedTxn != null)\n").append(EJBCompilationUtils.getTransactionManagerString()).append(".resume((javax.transaction.Transaction)savedTxn);\n").append("} catch (javax.transaction.SystemException e) { \n").append("methodException = new ").append(isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException").append("(\"Error suspending/resuming transaction\", e);\n").append("} catch (javax.transaction.InvalidTransactionException e) { \n").append("methodException = new ").append(isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException").append("(\"Error resuming transaction\", e);\n").append("}\n").toString());
  }
  
  protected void resumeBMTTransaction()
  {
    String home = homeMethod ? "this" : "this.getMyHome()";
    
    // Reverse of suspendBMTTransaction: the active transaction goes into savedTxn, the one held in
    // suspendedBMTTransaction is resumed, and that field is cleared so it is not resumed a second
    // time.
    source.append(new StringBuffer().append("try { \nif (").append(EJBCompilationUtils.getTransactionDoesNotEqualNullString()).append(" && ").append(EJBCompilationUtils.getTransactionStatusString()).append(" == javax.transaction.Status.STATUS_ACTIVE)\n").append("savedTxn = (ApplicationServerTransaction)").append(EJBCompilationUtils.getTransactionManagerString()).append(".suspend();\n").append("if (this.suspendedBMTTransaction != null) \n").append(EJBCompilationUtils.getTransactionManagerString()).append(".resume((javax.transaction.Transaction)this.suspendedBMTTransaction);\n").append("this.suspendedBMTTransaction = null;\n").append("} catch (javax.transaction.SystemException e) { \n").append("methodException = new ").append(isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException").append("(\"Error suspending/resuming transaction\", e);\n").append("} catch (javax.transaction.InvalidTransactionException e) { \n").append("methodException = new ").append(isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException").append("(\"Error resuming transaction\", e);\n").append("}\n").toString());
  }

	public boolean containerManagedTransactions() {
		// True for every transaction type except bean-managed.
		return compilation.descriptor.getTransactionType() != BeanDescriptor.TRANSACTION_BEAN;
	}

	public String getIsUserTransactionExpression() {
		// With bean-managed transactions the generated expression is the literal true; otherwise
		// the superclass expression is used.
		if (containerManagedTransactions()) {
			return super.getIsUserTransactionExpression();
		}
		return "true";
	}

  protected void appendAccessToInvocationTarget()
  {
    // A stateful wrapper reaches its bean instance through getObject, not through a pooled
    // context.
    source.append("target = (javax.ejb.EnterpriseBean)getObject();\n");
  }
}
