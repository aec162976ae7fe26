/*
 * Generates the Java source of a container wrapper method around one bean or home interface
 * method, appending everything to the inherited `source` buffer. compile() emits, in fixed order,
 * the method wrapper start, the transaction wrapper start, the bean invocation with its catch
 * blocks, the matching transaction and method wrapper ends, and then supporting methods. Each
 * start/end pair opens and closes nested try, finally and do/while blocks, so calling only one
 * half leaves the generated braces unbalanced. The constructor resolves and validates the bean
 * implementation method, fixes the transaction attribute and records whether the interface method
 * declares RemoteException; these values then steer every emitting method. Subclasses plug in
 * through empty hook methods such as addStartTransactionMiddle, addPostCallSource and
 * addPreResetContainer.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.deployment.MethodDescriptor;
import com.dorbevel.server.ejb.deployment.SessionBeanDescriptor;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ClassUtils;

import java.beans.IntrospectionException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class BeanMethodCompilation extends MethodCompilation
{
  /**
   * Reflection classes loaded on first use through loadClass in the conditional expressions below;
   * a null field means the class has not been looked up yet.
   */
  static Class exceptionType;
  static Class remoteExceptionType;
  static Class handleType;
  static Class stringType;
  static Class ejbObjectType;
  static Class entityContextType;
  static Class ejbHomeType;
  static Class ejbLocalObjectType;
  static Class ejbLocalHomeType;
  static Class remoteType;
  static Class userTransactionType;
  static Class localeType;
  static Class bigIntegerType;
  static Class initialContextType;
  static Class utilDateType;
  static Class sqlDateType;
  static Class sqlTimestampType;
  static Class throwableType;
  static Class runtimeExceptionType;
  static Class errorType;
  static Class objectType;

  /**
   * Filled during class initialisation and also primes exceptionType;
   * appendCatchApplicationExceptions compares against it by identity to spot an interface method
   * that declares plain java.lang.Exception.
   */
  private static final Class EXCEPTION_CLASS = exceptionType == null ? (exceptionType = loadClass("java.lang.Exception")) : exceptionType;

  /**
   * Passed to appendMethodWrapperStart when the wrapper signature is emitted; true unless
   * setSynchronized changes it before addMethodWrapperStart runs.
   */
  protected boolean synced = true;
  /**
   * When non-null, getInvocationTarget returns this expression instead of choosing one from the
   * bean kind.
   */
  protected String incovationTarget;
  protected BeanDescriptor descriptor;
  /**
   * One of the ApplicationServerTransaction TX_ constants, obtained from the descriptor per
   * method, view and home/component side; it picks the transaction code emitted in both wrapper
   * halves, and getIsUserTransactionExpression throws InternalError for any other value.
   */
  protected int transactionType;
  protected Collection invokers;
  protected boolean homeMethod;
  protected boolean entityMethod;
  /**
   * True when some declared exception of the interface method is RemoteException or one of its
   * supertypes, so a method declaring IOException or Exception also counts.
   */
  protected boolean throwsRemoteException;
  /**
   * Null when the constructor receives no bean method name; then beanExceptions also stays null.
   */
  protected Method beanMethod;
  protected Class[] beanExceptions;
  protected boolean local;

  /**
   * A one-shot override for getResponseTypeName, returned once for entity home methods with an
   * invocation target and then cleared.
   */
  protected String finderResponseTypeName;

  public BeanMethodCompilation ( ClassCompilation compilation, BeanDescriptor descriptor,
      Method method, boolean homeMethod, boolean entityMethod,
      String beanMethodName, boolean local )
      throws CompilationException
  {
    // The superclass supplies method, exceptions, args, source and declaringClass, which
    // everything below reads.
    super( compilation, method );

    // The descriptor must be assigned before getTransactionType and getBeanMethod run, since both
    // read it.
    this.descriptor = descriptor;
    this.local = local;
    this.transactionType = descriptor.getTransactionType( method, homeMethod,
        local );
    this.homeMethod = homeMethod;
    this.entityMethod = entityMethod;
    // getBeanMethod also assigns this.beanMethod itself before checking the return type, so a
    // mismatch message can name the bean method.
    this.beanMethod = getBeanMethod( beanMethodName );

    if ( beanMethod != null )
      beanExceptions = beanMethod.getExceptionTypes();

    throwsRemoteException = false;

    // The test asks whether each declared type can hold a RemoteException: declaring IOException
    // sets the flag, while declaring only NoSuchObjectException (a subclass) does not.
    for ( int i = 0; i < exceptions.length; i++ )
      if ( exceptions[ i
          ].isAssignableFrom(remoteExceptionType == null ? (remoteExceptionType = loadClass("java.rmi.RemoteException") ) : remoteExceptionType) )
      {
        throwsRemoteException = true;
      }

    // Before EJB 3.0 every remote method has to declare RemoteException; from 3.0 on, remote
    // business methods without it get their RemoteExceptions converted by
    // appendConvertRemoteExceptionStart/End instead.
    if ( descriptor.getPackage().getCompatibility() < EJBPackage.EJB_3_0 && !local
        && !throwsRemoteException )
      throw new CompilationException( method.getDeclaringClass().getName()
          + "." + method.getName() + "() must explicitly throw "
          + "java.rmi.RemoteException" );
  }

  /**
   * Empty by default; subclasses may override to emit extra source.
   */
  protected void addSetAction()
  {
  }

  protected void addUnSetAction()
  {
  }

  /**
   * declaringClass is either a BeanCompilation or a HomeCompilation; for a home the bean
   * compilation is reached through its beanCompilation field, and any other kind raises
   * ClassCastException.
   */
  public BeanCompilation getCompilation()
  {
    if ( declaringClass instanceof BeanCompilation )
      return (BeanCompilation) declaringClass;
    else
      return ( (HomeCompilation) declaringClass ).beanCompilation;
  }

  /**
   * Resolves the public bean class method with the given name and exactly the interface method's
   * parameter types, then rejects it if the return type differs or it is final, abstract (except a
   * CMP 2.0 property accessor), static or non-public. Each failure becomes a CompilationException
   * that names the method.
   */
  protected Method getBeanMethod ( String beanMethodName )
      throws CompilationException
  {
    // Without a name there is no bean method to check against; callers then get null and
    // checkBeanAndRemoteExceptions skips its loop.
    if ( beanMethodName == null )
    {
      return null;
    }
    else
    {
      try
      {
        Method beanMethod = descriptor.getEJBClass().getMethod( beanMethodName,
            method.getParameterTypes() );
        // Set here before checkReturnType so that check takes its detailed-message branch.
        this.beanMethod = beanMethod;
        checkReturnType( method.getReturnType(), beanMethod.getReturnType() );
        if ( Modifier.isFinal( beanMethod.getModifiers() ) )
        {
          throw new CompilationException( "Method " + beanMethod
              + " can not be declared final" );
        }
        if ( Modifier.isAbstract( beanMethod.getModifiers() ) )
        {
          // check if cmp 2.0 and an abstract get/setXXXX, which
          // was mapped to a valid cmp field;

          boolean isValid = false;

          // Only a CMP 2.0 entity descriptor can accept an abstract method, and only when
          // isPropertyMethod reports it; an IntrospectionException from that check is turned into
          // a CompilationException naming the bean class.
          if ( descriptor instanceof EntityBeanDescriptor
              && ( (EntityBeanDescriptor) descriptor ).isCMP2_0() )
          {
            EntityBeanDescriptor entityDescriptor = (EntityBeanDescriptor) descriptor;

            try
            {
              isValid = entityDescriptor.isPropertyMethod( beanMethod );
            }
            catch ( IntrospectionException e )
            {
              throw new CompilationException( "Error introspecting entity bean "
                  + descriptor.getEJBClassName()
                  + ": "
                  + e );
            }
          }

          if ( !isValid )
            throw new CompilationException( "Method " + beanMethod
                + " can not be declared abstract for EJB '" + descriptor.getName() + "'" );
        }
        if ( Modifier.isStatic( beanMethod.getModifiers() ) )
        {
          throw new CompilationException( "Method " + beanMethod
              + " can not be declared static" );
        }
        if ( !Modifier.isPublic( beanMethod.getModifiers() ) )
        {
          throw new CompilationException( "Method " + beanMethod
              + " must be declared public" );
        }
        return beanMethod;
      }
      catch ( NoSuchMethodException e )
      {
        // Class.getMethod throws NoSuchMethodException when no public method matches; the message
        // shows the expected signature, e.g. "public int MyBean.getCount(...)" for an interface
        // method returning int.
        throw new BeanMethodNotFoundException( "Bean implementation of "
            + method + " (bean method signature should be public "
            + ClassUtils.getSourceNotation( method.getReturnType(), 0 ) + " "
            + descriptor.getEJBClassName() + "." + beanMethodName
            + "(...)) not found", method );
      }
    }
  }

  /**
   * Compares Class objects by identity, so no widening is accepted: an interface returning Object
   * with a bean returning String fails, and so does int against Integer.
   */
  protected void checkReturnType ( Class returnType, Class beanReturnType )
      throws CompilationException
  {
    if ( returnType != beanReturnType )
    {
      // With no bean method resolved only the interface method can be named; the path through
      // getBeanMethod always has beanMethod set and takes the other branch.
      if ( beanMethod == null )
      {
        throw new CompilationException( "Unmatched return-type for " + method );
      }
      else
      {
        throw new CompilationException( "Method "
            + beanMethod.getDeclaringClass() + "." + beanMethod.getName()
            + "(...) does not return "
            + ClassUtils.getSourceNotation( method.getReturnType(), 0 )
            + " as specified by the remote interface "
            + method.getDeclaringClass().getName() );
      }
    }
  }

  /**
   * The calls run in nesting order: each start opens blocks its matching end closes, and the
   * invocation sits innermost, between the transaction wrapper halves.
   */
  public void compile () throws CompilationException
  {
    addMethodWrapperStart();
    addTransactionWrapperStart( true );
    addEJBInvocation();
    addTransactionWrapperEnd( true );
    addMethodWrapperEnd();
    addSupportingMethods();
  }

  public String getResponseTypeName ()
  {
    // The override is consumed: after one call finderResponseTypeName is null, so later calls fall
    // back to the declared return type.
    if ( entityMethod && homeMethod && getInvocationTarget() != null
        && finderResponseTypeName != null )
    {
      String tmp = finderResponseTypeName;
      finderResponseTypeName = null;
      return tmp;
    }
    // A nested class such as a.B$C has the binary name "a.B$C"; replacing '$' yields "a.B.C"
    // before ClassUtils.getSourceNotation formats it.
    String returnType = method.getReturnType().getName();

    // nested class names use '.' in source notation
    returnType = returnType.replace( '$', '.' );

    return ClassUtils.getSourceNotation( returnType, 0 );
  }

  /**
   * Opens a try that addMethodWrapperDmsEnd closes with a finally; the wrapper phase event is
   * started only when ApplicationServer.DMS_GATE is set at run time, and wtoken carries its token
   * to the stop call.
   */
  protected void addMethodWrapperDmsStart ()
  {
    source.append( "// DMS begins\n" );
    source.append( "long wtoken = 0;\n" );
    source.append( "try {\n" );
    source.append( "if (ApplicationServer.DMS_GATE) {\n" );
    source.append( "wtoken = " + getMethodStateVariableName()
        + ".getWrapperPhaseEvent().start();\n" );
    source.append( "}\n" );
    source.append( "// DMS ends\n" );
  }

  /**
   * Must be emitted after the response is returned or the exception rethrown, so stop(wtoken) runs
   * on every exit from the block started above.
   */
  protected void addMethodWrapperDmsEnd ()
  {
    source.append( "// DMS begins\n" );
    source.append( "} finally {\n" );
    source.append( "if (ApplicationServer.DMS_GATE) {\n" );
    source.append( getMethodStateVariableName()
        + ".getWrapperPhaseEvent().stop(wtoken);\n" );
    source.append( "}\n" );
    source.append( "}\n" );
    source.append( "// DMS ends\n" );
  }

  /**
   * Runs only for remote views of beans with copy-by-value. It first checks whether any argument
   * needs copying, then declares _firstEJBOn_RMI_Stack when arguments or the return type need
   * copying, because the copy code below and the response copy from appendResponseConverters both
   * read that variable.
   */
  protected void appendCopyByValue ()
  {

    boolean needsCopyByValue = descriptor.isCopyByValue() && !isLocal();
    // Make a clone of all non-primitive arguments if copy
    // by value is turned on...
    if ( needsCopyByValue )
    {
      // Reused as "some argument needs copying"; a method whose arguments are all Strings or
      // primitives leaves it false.
      needsCopyByValue = false;
      for ( int i = 0; i < args.length; i++ )
      {
        Class type = args[ i ];
        if ( needsCopyByValue( type ) )
        {
          needsCopyByValue = true;
          break;
        }
      }

      // The return type check is needed because appendResponseConverters emits a reference to
      // _firstEJBOn_RMI_Stack whenever the return type needs copying, even if no argument does.
      if ( needsCopyByValue || needsCopyByValue( method.getReturnType() ) )
      {
        //we are already in RMI Thread and first EJB that is called via RMI
        source
            .append( "boolean _firstEJBOn_RMI_Stack = false;\n"
                + "if (_firstEJBOnStack  && thread.isRMICall()) \n"
                + "_firstEJBOn_RMI_Stack = true;\n" );
      }

      if ( needsCopyByValue )
      {
        // Argument copies happen only when a context container is already set on the thread and
        // this is not the first EJB reached over RMI.
        source.append( "if((thread.contextContainer != null) "
            + "&& (!_firstEJBOn_RMI_Stack)) \n{\n" );
        for ( int i = 0; i < args.length; i++ )
        {
          Class type = args[ i ];

          // Arguments are named argument0, argument1 and so on; types that need no copy produce no
          // statement.
          appendCopyByValue( source, type, type.getName(), "argument" + i, "" );
        }

        source.append( "}\n" );
      }
    }
  }

  protected void appendExcludeMethod ()
  {
    // Each exclude-list entry is tested with a view code: 1 for the remote component, 2 for the
    // remote home, 3 for the local component and 4 for the local home; a positive result means the
    // entry covers this method.
    for ( int i = 0; i < descriptor.getEJBPackage().getExcludeListMethods()
        .size(); i++ )
    {
      if ( ( (MethodDescriptor) descriptor.getEJBPackage()
          .getExcludeListMethods().get( i ) ).implies( descriptor.getName(),
          method, local ? ( homeMethod ? 4 : 3 ) : ( homeMethod ? 2 : 1 ) ) > 0 )
      {
        // The throw sits inside an always-true if so the generated statements that follow it are
        // still reachable for the Java compiler; a method matched by several entries gets several
        // such blocks.
        source.append( "\nif ( " + 1
            + " == 1 ) {\n" );

        if ( local )
        {
          source
              .append(
                  "throw com.dorbevel.server.ejb.EJBUtils.createEJBException(\"Method in exclude-list\");\n}" );
        }
        else
        {
          source
              .append(
                  "throw new oracle.oc4j.rmi.OracleRemoteException(\"Method in exclude-list\");\n}" );
        }
      }
    }
  }

  protected void appendSecurityCheck ()
  {
    // The test is by identity with Collections.EMPTY_LIST, so the check is skipped only when the
    // descriptor returns that exact instance; any other list, even an empty one, emits the hook
    // call.
    if ( descriptor.getSecurityRoles( method, homeMethod, local ) != Collections.EMPTY_LIST )
    {
      if ( !homeMethod )
      {
        if ( isLocal() )
                    // Invoke method on the special hook for this
          source.append( "__authorizeAndAuthenticateLocal("
              + getMethodStateVariableName() + ", params, thread);\n" );
        else
                    // Invoke method on the special hook for this
          source.append( "__authorizeAndAuthenticateRemote("
              + getMethodStateVariableName() + ", params, thread);\n" );

      }
      else
      {
        if ( isLocal() )
        {
                    // Invoke method on the special hook for this
          source.append( "__authorizeAndAuthenticateLocal("
              + getMethodStateVariableName() + ", params, thread);\n" );
        }
        else
        {
                    // Invoke method on the special hook for this
          source.append( "__authorizeAndAuthenticateRemote("
              + getMethodStateVariableName() + ", params, thread);\n" );
        }
      }
    }
  }
  
  //this section will record the run-as-user
  //and will reset to current logged in user on
  //the finally block
  protected void appendRunAsStart ()
  {
    // With a specified run-as identity this opens a try that appendRunAsEnd closes with a finally
    // resetting the user; both methods test the same condition so the braces balance. Otherwise
    // only shieldedUser is cleared and no block is opened.
    if ( descriptor.getSecurityIdentity() != null && descriptor.getSecurityIdentity().getSpecifiedIdentity() != null )
    {
      source.append("com.dorbevel.server.ejb.interceptor.system.RunAsInterceptor.RunAsHelper runAsHelper = new com.dorbevel.server.ejb.interceptor.system.RunAsInterceptor.RunAsHelper(thread, "
              + getHomeReference()
              + ".getBeanDescriptor().getRunAsUser(), this);\n"
              + "runAsHelper.setRunAsUser();\n"
              + "try {\n");
    }
    else
    {
      source.append( "thread.shieldedUser = false;\n\n" ); 
    }
  }
  
  /**
   * checkRunningState is emitted before beginMethodCall and outside the try, so a failed check
   * never reaches the endMethodCall in the finally from appendStateCheckEnd.
   */
  protected void appendStateCheckStart ()
  {
    source.append( getHomeReference() + ".checkRunningState();\n" );
    source.append( getHomeReference()
        + ".getBeanDescriptor().getCallManager().beginMethodCall();\n" );
    source.append( "try\n{\n" );
  }

  protected void appendExceptionConversionStart ()
  {
    // Generated code stores failures here instead of throwing at once;
    // appendExceptionConversionEnd rethrows whatever is left after the transaction code has
    // finished.
    source.append( "\nThrowable methodException = null;\n\n" );
  }

  protected void appendConvertRemoteExceptionStart ()
  {
    // Applies to EJB 3.0+ remote component methods of non-entity beans that do not declare
    // RemoteException; the end method tests the identical condition so the try it opens is always
    // closed.
    if ( descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0 && !local
        && !homeMethod && !entityMethod && !throwsRemoteException )
      source.append( "try {\n" );
  }

  protected void appendConvertRemoteExceptionEnd ()
  {
    if ( descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0 && !local
        && !homeMethod && !entityMethod && !throwsRemoteException )
      source
          .append( "} catch (java.rmi.RemoteException e) {\n"
          + "    if (e.getCause() != null && e.getCause() instanceof Exception) {\n"
          + "        throw com.dorbevel.server.ejb.EJBUtils.createEJBException(e.getMessage(), (Exception)e.getCause());\n"
          + "    } else {\n"
          + "        throw com.dorbevel.server.ejb.EJBUtils.createEJBException(e);\n"
          + "    }\n}\n" );
  }

  public void addMethodWrapperStart ()
  {
    // One static MethodState field per generated method, filled lazily by the code from
    // appendInitMethodState.
    source.append( "private static "
        + "MethodState " + getMethodStateVariableName() + ";\n" );

    appendMethodWrapperStart( synced );
    source.append( "\n{\n" );

    // The state check try is opened first, so it is the outermost block and its endMethodCall runs
    // after all inner finally blocks.
    appendStateCheckStart();

    appendInitMethodState();

    source.append( "ThreadState thread = ThreadState.getCurrentState();\n" );

    // Reading and resetting the flag makes nested EJB calls see false; the finally from
    // addMethodWrapperEnd sets it again only when this call had taken it.
    source.append( "boolean _firstEJBOnStack = thread.getAndReset_firstEJBOnStack();\n" ); 
    
    // Closed by the finally that addMethodWrapperEnd emits after the wrapper phase end.
    source.append( "try {\n" );

    appendCopyByValue();

    // The params array must exist before the security check, whose hook call passes params.
    appendParamsToObjectArray();

    addMethodWrapperDmsStart();

    appendExcludeMethod();
    
    appendSecurityCheck();

    // The response starts at the type's default value so it is assigned on every path, including
    // those where the invocation only records methodException.
    if ( method.getReturnType() != void.class )
    {
      source.append( getResponseTypeName() );
      source.append( " response = " );
      source.append( ClassUtils.getDefaultValue( method.getReturnType() ) );
      source.append( ";\n\n" );
    }

    appendExceptionConversionStart();

    appendRunAsStart();
  }

  // whether values of this type have to be copied when passed by value;
  // primitives, strings, handles and remote/EJB references are not copied
  private boolean needsCopyByValue ( Class type )
  {

    // Handle and String are matched by identity, so a Handle subtype is still copied, while the
    // other listed types also exclude their subclasses. A type for which
    // ClassUtils.getPrimitiveType yields a primitive is never copied. Example: java.util.Date
    // returns true, while a subinterface of EJBObject returns false.
    if ( ( handleType == null ? (handleType = loadClass("javax.ejb.Handle") ) : handleType ) != type
        && !ClassUtils.getPrimitiveType( type ).isPrimitive()
        && ((stringType == null ? (stringType = loadClass("java.lang.String")) : stringType)) != type
        
        && !(ejbObjectType == null ? (ejbObjectType = loadClass("javax.ejb.EJBObject")) : ejbObjectType).isAssignableFrom( type )
        && !(entityContextType == null ? (entityContextType = loadClass("javax.ejb.EntityContext")) : entityContextType).isAssignableFrom( type )
        && !(ejbHomeType == null ? (ejbHomeType = loadClass("javax.ejb.EJBHome")) : ejbHomeType).isAssignableFrom( type )
        && !(ejbLocalObjectType == null ? (ejbLocalObjectType = loadClass("javax.ejb.EJBLocalObject")) : ejbLocalObjectType).isAssignableFrom( type )
        && !(ejbLocalHomeType == null ? (ejbLocalHomeType = loadClass("javax.ejb.EJBLocalHome")) : ejbLocalHomeType).isAssignableFrom( type )
        && !(remoteType == null ? (remoteType = loadClass("java.rmi.Remote")) : remoteType).isAssignableFrom( type )
        && !(userTransactionType == null ? (userTransactionType = loadClass("javax.transaction.UserTransaction")) : userTransactionType).isAssignableFrom( type )
        && !(localeType == null ? (localeType = loadClass("java.util.Locale")) : localeType).isAssignableFrom( type )
        && !((bigIntegerType == null ? (bigIntegerType = loadClass("java.math.BigInteger")) : bigIntegerType)).isAssignableFrom( type )
        && !((initialContextType == null ? (initialContextType = loadClass("javax.naming.InitialContext")) : initialContextType)).isAssignableFrom( type ) )
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Appends one reassignment of variable to a copy, prefixed by pre (a guard such as the one from
   * appendResponseConverters). Date, java.sql.Date and Timestamp are matched by exact class and
   * rebuilt from getTime(); every other copyable type goes through EJBUtils cloning.
   */
  private void appendCopyByValue ( ByteString source, Class type,
      String typeName, String variable, String pre )
  {
    if ( !needsCopyByValue( type ) )
      return;

    if ( (utilDateType == null ? (utilDateType = loadClass("java.util.Date")) : utilDateType) == type )
    {

      // Example for argument0: "argument0 = argument0 == null ? null : new
      // java.util.Date(argument0.getTime());"; null values stay null.
      source
          .append( pre
              + variable
              + " = "
              + variable
              + " == null ? null : new java.util.Date("
              + variable
              + ".getTime());\n" );

    }
    else if ( (sqlDateType == null ? (sqlDateType = loadClass("java.sql.Date")) : sqlDateType) == type )
    {
      source
          .append( pre
              + variable
              + " = "
              + variable
              + " == null ? null : new java.sql.Date("
              + variable
              + ".getTime());\n" );
    }
    else if ( (sqlTimestampType == null ? (sqlTimestampType = loadClass("java.sql.Timestamp")) : sqlTimestampType) == type )
    {
      source.append( pre + variable + " = " + variable
          + " == null ? null : new java.sql.Timestamp(" + variable
          + ".getTime());\n" );
    }
    else
    {
      // EJB 3.0+ remote business methods that do not declare RemoteException use the local clone
      // variant, matching the condition used for RemoteException conversion.
      boolean isLocal = local;
      if ( descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0 && !local
          && !homeMethod && !entityMethod && !throwsRemoteException )
      {
        isLocal = true;
      }
      // The clone result is cast back to the source form of typeName, and the home reference is
      // passed to the clone call.
      source.append( pre + variable + " = " + variable + " == null ? null : ("
          + ClassUtils.getSourceNotation( typeName, 0, true )
          + ")EJBUtils.clone" + ( isLocal ? "Local" : "" ) + "Object("
          + variable + ", " + getHomeReference() + ");\n" );
    }
  }

  protected void appendRunAsEnd()
  {
    // Closes the try opened by appendRunAsStart under the same condition, so the run-as user is
    // reset however the block exits.
    if ( descriptor.getSecurityIdentity() != null && descriptor.getSecurityIdentity().getSpecifiedIdentity() != null ){
      source.append( "} finally {\n"+
                     "    runAsHelper.resetRunAsUser();\n"+
                     "}\n" );
    }
  }    
  
  protected void appendStateCheckEnd ()
  {

    // Pairs with beginMethodCall in appendStateCheckStart and closes the outermost try of the
    // wrapper.
    source.append( "} finally {\n" + getHomeReference()
        + ".getBeanDescriptor().getCallManager().endMethodCall();\n" + "}\n" );
  }

  protected void appendExceptionConversionEnd ()
  {

    // Declared exception types are tested in declaration order and the first match is rethrown
    // with a cast; with FinderException declared first, an ObjectNotFoundException is thrown as
    // FinderException. Anything unmatched goes through the failure hook source and then
    // __throwUncheckedException.
    source.append( "if(methodException != null) {\n" );
    for ( int i = 0; i < exceptions.length; i++ )
    {
      source.append( "if(methodException instanceof "
          + exceptions[ i ].getName() + ") {\n" + "throw ("
          + exceptions[ i ].getName() + ")methodException;\n" + "}\n" );
    }
    source.append( getFailedExecutionEndSource() );
    source.append( "__throwUncheckedException(methodException);\n" );
    source.append( "}\n" );
  }

  public void addMethodWrapperEnd ()
  {
    // The rethrow is emitted inside the run-as try, so the run-as finally resets the user even
    // when methodException is thrown.
    appendExceptionConversionEnd();

    appendRunAsEnd();
    
    // The response copy and return come after the run-as block has closed but still inside the
    // wrapper phase try.
    if ( method.getReturnType() != void.class )
    {
      appendResponseConverters();
      source.append( "\n" );
      appendReturnResponse();
    }

    addMethodWrapperDmsEnd();

    // Closes the try opened right after _firstEJBOnStack was read, restoring the flag for the
    // caller whether the call returned or threw.
    source
        .append( "} finally {\n"
            + "if (_firstEJBOnStack)\n"
            + "thread.set_firstEJBOnStack();\n"
            + "}\n" );

    appendStateCheckEnd();

    // Closes the method body opened after the wrapper signature.
    source.append( "}\n\n" );
  }

  protected void appendReturnResponse ()
  {
    Class type = method.getReturnType();

    // From EJB 3.0 on, only primitives, arrays and Strings bypass transport conversion; before 3.0
    // only EJBObject return types are converted and all others are returned directly.
    if ( descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0 )
    {
      // primitives, arrays and strings are returned as they are
      if ( ClassUtils.getPrimitiveType( type ).isPrimitive() || type.isArray()
          || type == (stringType == null ? (stringType = loadClass("java.lang.String")) : stringType) )
      {
        source.append( "return response;\n" );
        return;
      }

      appendTransportSpecificResponse( type );
    }
    else
    {
      if ( ( ejbObjectType == null ? (ejbObjectType = loadClass("javax.ejb.EJBObject")) : ejbObjectType ).isAssignableFrom( type ) )
      {
        appendTransportSpecificResponse( type );
      }
      else
      {
        source.append( "return response;\n" );
      }
    }
  }
  
  private void appendTransportSpecificResponse( Class type )
  {
    // At run time the response is returned unchanged for ORMI callers and non-RMI calls; other RMI
    // calls get the transport manager's object, cast to the declared return type's binary name.
    source.append( "if (thread.isCallerORMI()) {\n" +
                   "  return response;\n" +
                   "} else if (thread.isRMICall()) {\n" );

    source.append( "  return (" + type.getName() + ")" + getHomeReference()
                    + ".getApplication().getTransportManager().getTransportSpecificResponseObject ( response );\n" );

    source.append("} else {\n" + "  return response;\n}\n" );
  }

  public void appendResponseConverters ()
  {
    // Applies only to remote views with copy-by-value; the prefix guard reuses
    // _firstEJBOn_RMI_Stack, which appendCopyByValue declared whenever the return type needs
    // copying, and appendCopyByValue emits nothing for types that don't.
    if ( descriptor.isCopyByValue() && !isLocal() )
    {
      Class type = method.getReturnType();

      String typeName = null;

      // translate serialized name to source-name for arrays
      // or primitives that are created via inner classes
      if ( !type.isPrimitive() && !type.isArray() )
        typeName = getResponseTypeName();
      else
        // we can use a simple getName() without resolving anything
        // for primitives or arrays
        typeName = type.getName();

      appendCopyByValue( source, type, typeName, "response",
          "if((thread.contextContainer != null) "
              + "&& !_firstEJBOn_RMI_Stack)\n" );
    }
  }

  /**
   * Emits registration of this bean with the transaction's synchronization inside a try. With
   * alwaysExists false the block is guarded by a non-null transaction test. When
   * getRegisterTransactionSource is true, a registration result of true or a lazy context triggers
   * the local or remote load-state helper into methodException. A RollbackException becomes a user
   * exception when throwException is set and is otherwise ignored.
   */
  public void writeRegisterToTransaction ( boolean alwaysExists,
      boolean throwException )
  {
    boolean registerTransactionSource = getRegisterTransactionSource();

    // Only the SUPPORTS attribute passes false, since there the transaction may be absent.
    if ( !alwaysExists )
      source.append( "if(" + EJBCompilationUtils.getTransactionDoesNotEqualNullString() + ") {\n" );

    source.append( "try {\n" );

    if ( registerTransactionSource )
      source.append( "if(" );
    source.append( EJBCompilationUtils.getSynchronizationString()
        + ".registerBean(this)" );

    if ( registerTransactionSource )
    {
      source.append( "|| this.context.isLazy()) {\n" );

      if ( isLocal() )
        source.append( "methodException = __doLoadStateLocal(thread," + " "
            + getIsUserTransactionExpression() + ", false, "
            + ( descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0 ) + ", "
            + throwsRemoteException + ", methodException);\n" );
      else
        source.append( "methodException = __doLoadStateRemote(thread," + " "
            + getIsUserTransactionExpression() + ", false, "
            + ( descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0 ) + ", "
            + throwsRemoteException + ", methodException);\n" );
      source.append( "}\n" );
    }
    else
      source.append( ";\n" );

    if ( throwException )
    {
      source
          .append( "} catch(javax.transaction.RollbackException e) {\n"
              + "methodException = EJBUtils.get"
              + ( local ? "Local" : "" ) + "UserException(e, "
              + getIsUserTransactionExpression() + ");\n" + "}\n" );
    }
    else
    {
      source
          .append( "} catch(javax.transaction.RollbackException e) {}\n" );
    }

    if ( !alwaysExists )
      source.append( "}\n" );
  }

  /**
   * Saves the thread's context container and sets it to the home; addContextContainerEnd restores
   * it in a finally, making this the outermost block of the transaction wrapper.
   */
  protected void addContextContainerStart ()
  {
    source
        .append( "com.dorbevel.server.ContextContainer previousContainer = thread.contextContainer;\n"
            + "try {\n"
            + "thread.contextContainer = "
            + getHomeReference() + ";\n" + "\n" );
  }

  protected void addContextContainerEnd ()
  {
    source
        .append( "} finally {\n" + "thread.contextContainer = previousContainer;\n" + "}\n" );
  }

  /**
   * Emits the transaction setup for the method's attribute, then opens the try that
   * addTransactionWrapperEnd closes with a finally. REQUIRED and REQUIRES_NEW also open a do-loop
   * so a failed commit can rerun the whole invocation; methodException is cleared at the start of
   * each pass.
   */
  public void addTransactionWrapperStart ( boolean waitForTX )
  {
    addContextContainerStart();

    if ( transactionType == ApplicationServerTransaction.TX_REQUIRES_NEW
        || transactionType == ApplicationServerTransaction.TX_REQUIRED )
    {
      source.append( "int txRetries = 0;\n" );
      source.append( "boolean redoTX;\n" );
      source.append( "do\n{\n" + "redoTX = false;\n" + "methodException = null;\n\n" );
    }

    // startCall is emitted only for component methods with waitForTX, under the same condition
    // used for endCall in addTransactionWrapperEnd.
    if ( !homeMethod && waitForTX )
    {
      source.append( "boolean isReentrantCall = startCall"
          + ( isLocal() ? "Local" : "" ) + "(thread, "
          + descriptor.getCallTimeout() + "l, " + "false);\n" );
    }

    // Home methods declare their own transaction local here; created records whether this wrapper
    // began the transaction it must later complete.
    if ( containerManagedTransactions() )
    {
      if ( homeMethod )
        source.append( "ApplicationServerTransaction transaction = null;\n" );
      source.append( "ApplicationServerTransaction suspendedTransaction = null;\n" );
      source.append( "boolean created = false;\n" );
    }
    else
    {
      source.append( "ApplicationServerTransaction savedTxn = null;\n" );
    }

    // For entity component methods a removed bean fails with NoSuchObjectLocalException or
    // NoSuchObjectException before the main try is opened.
    if ( !homeMethod && entityMethod )
    {
      source.append( "if (this.isBeanremoved()) \n" );
      source.append( "{\n" );
      if ( local )
        source
            .append( "throw new javax.ejb.NoSuchObjectLocalException(\"Object is not registered\");\n" );
      else
        source
            .append( "throw new java.rmi.NoSuchObjectException(\"Object is not registered\");\n" );

      source.append( "}\n" );
    }

    source.append( "try\n{\n" );

    if ( containerManagedTransactions() )
    {
      // NOT_SUPPORTED suspends the caller's transaction; a SystemException is stored in
      // methodException rather than thrown, and the end half resumes the suspended transaction.
      if ( transactionType == ApplicationServerTransaction.TX_NOT_SUPPORTED )
      {
        String home = homeMethod ? "this" : "this.getMyHome()";

        source
            .append( "try { \n"
                + "suspendedTransaction = ("
                + "ApplicationServerTransaction)"
                + EJBCompilationUtils.getTransactionManagerString() + ".suspend();\n"
                + "} catch (javax.transaction.SystemException e) { \n"
                + "methodException = " + "new "
                + ( isLocal() ? "javax.ejb.EJBException"
                    : "oracle.oc4j.rmi.OracleRemoteException" )
                + "(" + "\"Error suspending transaction\", e);\n" + "}\n"
                + "traceLog(" + "\"[\"+" + home
                + ".getBeanDescriptor().getName() + \"]: transaction suspended\");\n" );

        addStartTransactionMiddle();
      }
      else if ( transactionType == ApplicationServerTransaction.TX_REQUIRED )
      {
        // The runtime helper returns an array: index 0 is an exception or null and index 1 tells
        // whether it began a new transaction; on failure the break leaves the do-loop, and the
        // finally still runs.
        source.append( "Object[] "
            + "_objects = __beginRequiredTransactionManager(thread, "
            + isLocal() + ", " + "methodException);\n" );
        source.append( "methodException = (Throwable)_objects[0];\n" );
        source.append( "created = ((Boolean)_objects[1]).booleanValue();\n" );
        source
            .append( "if(methodException != null) break;\n"
                + "transaction = "
                + EJBCompilationUtils.getTransactionString() + ";\n" + "\n" );

        addStartTransactionMiddle();

        // Only REQUIRED component methods with waitForTX register with throwException true,
        // turning a RollbackException into methodException.
        if ( !homeMethod && waitForTX )
        {
          writeRegisterToTransaction( true, true );
        }
      }
      else if ( transactionType == ApplicationServerTransaction.TX_MANDATORY )
      {
        // MANDATORY takes the current transaction and fails with a transaction-required exception
        // when there is none, before any registration.
        source.append( "transaction = "
            + EJBCompilationUtils.getTransactionString() + ";\n" );
        if ( local )
        {
          source
              .append( "if(transaction == null) com.dorbevel.server.ejb.EJBUtils.throwTransactionRequiredLocalException();\n" );
        }
        else
        {
          source
              .append( "if(transaction == null)  throw new javax.transaction.TransactionRequiredException();\n" );
        }

        addStartTransactionMiddle();

        if ( !homeMethod )
        {
          writeRegisterToTransaction( true, false );
        }
      }
      else if ( transactionType == ApplicationServerTransaction.TX_SUPPORTS )
      {
        source.append( "transaction = "
            + EJBCompilationUtils.getTransactionString() + ";\n" );

        addStartTransactionMiddle();

        if ( !homeMethod )
        {
          writeRegisterToTransaction( false, false );
        }
      }
      else if ( transactionType == ApplicationServerTransaction.TX_REQUIRES_NEW )
      {
        // REQUIRES_NEW suspends the caller's transaction and begins a new one; created becomes
        // true only if begin succeeded, so a failed begin leaves nothing to complete in the end
        // half.
        String home = homeMethod ? "this" : "this.getMyHome()";

        source
            .append( "try { \n"
                + "suspendedTransaction = ("
                + "ApplicationServerTransaction)"
                + EJBCompilationUtils.getTransactionManagerString() + ".suspend();\n"
                + "} catch (javax.transaction.SystemException e) { \n"
                + "methodException = " + "new "
                + ( isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException" )
                + "(" + "\"Error suspending transaction\", e);\n" + "}\n"
                + "traceLog(" + "\" transaction suspended\");\n" );

        source
            .append( "transaction = null;\n"
                + "try\n{\n"
                + EJBCompilationUtils.getTransactionManagerString() + ".begin();\n"
                + "transaction = " + EJBCompilationUtils.getTransactionString() + ";\n" + "created = true;\n" + "}\n"
                + "catch(javax.transaction.SystemException e)\n"
                + "{\n"
                + "methodException = "
                + "new "
                + ( isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException" )
                + "(\"Error" + " creating transaction\", e);\n" + "}\n"
                + "catch(javax.transaction.NotSupportedException e)\n" + "{\n"
                + "methodException = " + "new "
                + ( isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException" )
                + "(" + "\"Error creating transaction\", e);\n" + "}\n" + "\n" );

        addStartTransactionMiddle();

        if ( !homeMethod )
        {
          writeRegisterToTransaction( true, false );
        }
      }

      // NEVER rejects a call made inside a global transaction by throwing before the hook runs.
      if ( transactionType == ApplicationServerTransaction.TX_NEVER )
      {
        source.append( "if(" + EJBCompilationUtils.getTransactionDoesNotEqualNullString() + ")\n"
                + "\tthrow new "
                + ( isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException" )
                + "("
                + "\"EntityBean method with attribute 'Never' "
                + "set as TransactionLevel invoked in a global "
                + "transaction-context\");\n" );

        addStartTransactionMiddle();
      }
    }
    else
    { // BEAN-MANAGED-TRANSACTION

      // For bean-managed transactions a stateless session bean suspends any active caller
      // transaction into savedTxn; other beans use the resumeBMTTransaction hook. This branch runs
      // only when containerManagedTransactions is overridden to return false.
      if ( this instanceof StatelessSessionBeanMethodCompilation )
        beforeEjbMethod();
      else
        resumeBMTTransaction();
      addStartTransactionMiddle();
    }
  }

  /**
   * Hook called once the transaction is in place, for each of the six attributes and for
   * bean-managed transactions; empty here.
   */
  protected void addStartTransactionMiddle ()
  {
  }

  public void addTransactionWrapperEnd ( boolean waitForTX )
  {
    // Closes the try from addTransactionWrapperStart; everything emitted up to the closing brace
    // below runs in its finally.
    source.append( "}\nfinally\n{\n" );

    if ( containerManagedTransactions() )
    {
      if ( transactionType == ApplicationServerTransaction.TX_NOT_SUPPORTED )
      {
        String home = homeMethod ? "this" : "this.getMyHome()";

        // Resumes the transaction suspended for NOT_SUPPORTED; resume failures are stored in
        // methodException instead of being thrown from the finally.
        source.append( "try { \n" + "if(suspendedTransaction != null)\n"
            + "\t " + EJBCompilationUtils.getTransactionManagerString() + ".resume"
            + "(suspendedTransaction);\n"
            + "} catch (javax.transaction.SystemException e) { \n"
            + "methodException = " + "new "
            + ( isLocal() ? "javax.ejb.EJBException"
        : "oracle.oc4j.rmi.OracleRemoteException" ) + "("
            + "\"Error resuming transaction\", e);\n"
            + "} catch (javax.transaction.InvalidTransactionException e) { \n"
            + "methodException = " + "new "
            + ( isLocal() ? "javax.ejb.EJBException"
        : "oracle.oc4j.rmi.OracleRemoteException" ) + "("
            + "\"Error resuming transaction\", e);\n" + "}\n"

        );
      }
      else if ( transactionType == ApplicationServerTransaction.TX_REQUIRED )
      {
        // Only a transaction this wrapper began is completed. The helper returns an array of the
        // resulting exception, the updated retry count and whether to redo; a true redoTX makes
        // the while(redoTX) loop rerun the invocation up to the descriptor's maximum retries.
        source.append( "if(created)\n{\n" );

        if ( homeMethod )
        {
          // Home methods call the helper without the waitForTX argument that component methods
          // pass first.
          source.append( "Object[] _objects = __completeGlobalTransaction("
              + isLocal() + ", " + descriptor.getMaxTxRetries()
              + ", txRetries, redoTX, methodException);\n" );
        }
        else
        {
          source.append( "Object[] _objects = __completeGlobalTransaction("
              + waitForTX + ", " + isLocal() + ", "
              + descriptor.getMaxTxRetries()
              + ", txRetries, redoTX, methodException);\n" );
        }
        source.append( "methodException = (Throwable)_objects[0];\n" );
        source.append( "txRetries = ((Integer)_objects[1]).intValue();\n" );
        source.append( "redoTX = ((Boolean)_objects[2]).booleanValue();\n" );

        source.append( "}\n" );
      }
      else if ( transactionType == ApplicationServerTransaction.TX_SUPPORTS )
      {
      }
      else if ( transactionType == ApplicationServerTransaction.TX_REQUIRES_NEW )
      {
        String home = homeMethod ? "this" : "this.getMyHome()";
        source.append( "if(created)\n{\n" );

        if ( homeMethod )
        {
          source.append( "Object[] _objects = __completeGlobalTransaction("
              + isLocal() + ", " + descriptor.getMaxTxRetries()
              + ", txRetries, redoTX, methodException);\n" );
        }
        else
        {
          source.append( "Object[] _objects = __completeGlobalTransaction("
              + waitForTX + ", " + isLocal() + ", "
              + descriptor.getMaxTxRetries()
              + ", txRetries, redoTX, methodException);\n" );
        }
        source.append( "methodException = (Throwable)_objects[0];\n" );
        source.append( "txRetries = ((Integer)_objects[1]).intValue();\n" );
        source.append( "redoTX = ((Boolean)_objects[2]).booleanValue();\n" );
        source.append( "}\n" );

        // Type 6 resumes the suspended caller transaction after the created block, whether or not
        // its own transaction was begun.
        source
            .append( "try { \n" + "if(suspendedTransaction != null) \n"
                + "\t " + EJBCompilationUtils.getTransactionManagerString()
                + ".resume(suspendedTransaction);\n"
                + "} catch (javax.transaction.SystemException e) { \n"
                + "methodException = " + "new "
                + ( isLocal() ? "javax.ejb.EJBException"
            : "oracle.oc4j.rmi.OracleRemoteException" ) + "("
                + "\"Error resuming transaction\", e);\n"
                + "} catch (javax.transaction.InvalidTransactionException e) { \n"
                + "methodException = " + "new "
                + ( isLocal() ? "javax.ejb.EJBException"
            : "oracle.oc4j.rmi.OracleRemoteException" ) + "("
                + "\"Error resuming transaction\", e);\n" + "}\n" );
      }
      else if ( transactionType == ApplicationServerTransaction.TX_NEVER )
      {
      }
      else if ( transactionType == ApplicationServerTransaction.TX_MANDATORY )
      {
      }
    }
    else
    { // BEAN-MANAGED-TRANSACTION
      // Bean-managed counterpart of the start half: stateless session beans resume savedTxn
      // through afterEjbMethod, other beans use the suspendBMTTransaction hook.
      if ( this instanceof StatelessSessionBeanMethodCompilation )
        afterEjbMethod();
      else
        suspendBMTTransaction();
    }

    addPreResetContainer();

    // The context is saved before addPostCallSource runs so the handler below still reaches the
    // context that was active during the call.
    if ( this instanceof EntityBeanMethodCompilation )
      source.append( "AbstractEJBContext prePostCallSourceContext = this.context;\n" );

    addPostCallSource( source );

    if ( this instanceof EntityBeanMethodCompilation )
    {
      EntityBeanMethodCompilation entityCompilationTemp = (EntityBeanMethodCompilation) this;
      String exHandler = "if(methodException != null ";

      // A system exception (EJBException for the local view, RemoteException for the remote view)
      // clears the matching wrapper reference on the saved context and nulls this.context.
      if ( entityCompilationTemp.isLocal() )
      {
        exHandler = exHandler
            + "&& methodException instanceof javax.ejb.EJBException) {\n"
            + "   // Non-application exception handling for local entity bean\n"
            + "   if (prePostCallSourceContext != null) {"
            + "      prePostCallSourceContext.localWrapper = null;\n";

      }
      else
      {
        exHandler = exHandler
            + "&& methodException instanceof java.rmi.RemoteException) {\n"
            + "   // Non-application exception handling for remote entity bean\n"
            + "   if (prePostCallSourceContext != null) {"
            + "      prePostCallSourceContext.remoteWrapper = null;\n";

      }

      exHandler = exHandler + " this.context = null;\n   }\n";

      String removeFromCacheStr = "";

      // For read-only BMP beans, and for BMP beans whose commit option is cacheable option A, the
      // failed instance is also removed from the cache by primary key.
      if ( entityCompilationTemp.compilation.getEntityBeanDescriptor().isReadOnlyBMP()
              || ( entityCompilationTemp.compilation.getEntityBeanDescriptor().isBMP() &&
                  entityCompilationTemp.compilation.getEntityBeanDescriptor().getCommitOption ().isCacheableOptionA () ) ) 
      {
        removeFromCacheStr = "((com.dorbevel.server.ejb.cache.BMPCacheManager) _cacheMgr).removeForBMP(getPrimaryKey(), getBeanDescriptor());\n";
      }


      exHandler = exHandler + removeFromCacheStr + "}\n";

      source.append( exHandler );
    }

    // Pairs with the startCall emitted in addTransactionWrapperStart under the same condition,
    // passing back its reentrancy result.
    if ( !homeMethod && waitForTX )
      source.append( "endCall" + ( isLocal() ? "Local" : "" )
          + "(isReentrantCall);\n" );

    source.append( "}\n" );

    // Closes the do block opened for REQUIRED and REQUIRES_NEW and repeats it while the completion
    // helper asked for a redo.
    if ( transactionType == ApplicationServerTransaction.TX_REQUIRED
        || transactionType == ApplicationServerTransaction.TX_REQUIRES_NEW )
    {
      source.append( "}\n" );
      source.append( "while(redoTX);\n\n" );
    }

    addContextContainerEnd();
  }

  protected void suspendBMTTransaction ()
  {
  }

  protected void resumeBMTTransaction ()
  {
  }
  
  /**
   * Suspends the caller's transaction only when one exists and its status is ACTIVE; otherwise
   * savedTxn stays null and afterEjbMethod resumes nothing.
   */
  protected void beforeEjbMethod ()
  {
    String home = homeMethod ? "this" : "this.getMyHome()";
    source
        .append( "try { \n"
            + "if ("
            + EJBCompilationUtils.getTransactionDoesNotEqualNullString()
            + " && "
            + EJBCompilationUtils.getTransactionStatusString()
            + " == javax.transaction.Status.STATUS_ACTIVE)\n"
            + "savedTxn = ("
            + "ApplicationServerTransaction)"
            + EJBCompilationUtils.getTransactionManagerString() + ".suspend();\n"
            + "} catch (javax.transaction.SystemException e) { \n"
            + "methodException = " + "new "
            + ( isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException" )
            + "(" + "\"Error suspending transaction\", e);\n" + "}\n" );
  }

  protected void afterEjbMethod ()
  {
    String home = homeMethod ? "this" : "this.getMyHome()";

    // Fails when the bean method left a transaction active on the thread, then resumes the
    // transaction saved by beforeEjbMethod; resume errors go to methodException.
    source.append( "try { \n Transaction tx = "
        + EJBCompilationUtils.getTransactionString() + ";\n"
        + "if (tx !=null && " + "tx.getStatus() == javax.transaction.Status.STATUS_ACTIVE) \n"
        + "  throw  new "
        + ( isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException" )
        + "(" + "\"Error open transaction is not closed\");\n"
        + "if (savedTxn != null)\n" + EJBCompilationUtils.getTransactionManagerString() + ".resume"
        + "((javax.transaction.Transaction)savedTxn);\n"
        + "} catch (javax.transaction.SystemException e) { \n"
        + "methodException = " + "new "
        + ( isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException" )
        + "(" + "\"Error resuming transaction\", e);\n"
        + "} catch (javax.transaction.InvalidTransactionException e) { \n"
        + "methodException = " + "new "
        + ( isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException" )
        + "(" + "\"Error resuming transaction\", e);\n" + "}\n"

    );
  }

  protected void addPreResetContainer ()
  {
  }

  protected void addPostCallSource ( ByteString source )
  {
  }

  public void addCompleteLocalTransaction ()
  {

  }

  /**
   * Overloads default the variable to "response" and wasTxnWrapperStartCalled to true, the case
   * where the transaction wrapper declared created and txRetries.
   */
  protected void addEJBInvocation () throws CompilationException
  { //has response string
    addEJBInvocation( "response" );
  }

  public void addEJBInvocation ( String variableName )
      throws CompilationException
  {
    addEJBInvocation( variableName, true );
  }

  protected void addEJBInvocation ( boolean wasTxnWrapperStartCalled )
      throws CompilationException
  {

    addEJBInvocation( "response", wasTxnWrapperStartCalled );
  }

  /**
   * 
   * @param variableName
   *          the variable that receives the invocation result
   * @param wasTxnWrapperStartCalled -
   *          comes from call chain that addTransactionWrapperStart() and
   *          addTransactionWrapperEnd() methods were called, so in appendThrow
   *          and appendCatchApplicationException need to call handleThrowable
   *          method with boolean param e.i. handleThrowable(boolean)
   */
  public void addEJBInvocation ( String variableName,
      boolean wasTxnWrapperStartCalled )
      throws CompilationException
  {
    // The catches follow the try in this order because Java rejects a catch for a subclass placed
    // after a catch for its superclass; application exceptions come first and Throwable last.
    source.append( "try\n{\n" );

    addTargetInvocation( variableName );
    appendPostEJBInvocation();

    source.append( "}\n" );

    // Fails compilation when the bean method declares a checked exception the interface method
    // does not allow.
    checkBeanAndRemoteExceptions();

    // RemoteException types are left out here, so they reach the catch-all Throwable handler.
    List applicationExceptions = gatherApplicationExceptions( true );

    // Catch all application exceptions and just rethrow them
    appendCatchApplicationExceptions( applicationExceptions,
        wasTxnWrapperStartCalled );

    appendExtraCatches( applicationExceptions );

    // Catch all other throwables and throw
    appendThrowable( applicationExceptions, wasTxnWrapperStartCalled );
  }

  public void appendThrowable ( List applicationExceptions,
      boolean wasTxnWrapperStartCalled )
  {
    /*
     * Catch all other throwables and throw (unchecked exceptions don't have to
     * be declared)
     */
    if ( applicationExceptions != null
        && !applicationExceptions.contains(((throwableType == null ? (throwableType = loadClass("java.lang.Throwable") )  : throwableType)) ) )
    {
      source.append( "catch(Throwable e)\n{\n" );
      handleThrowable( wasTxnWrapperStartCalled );
      source.append( "}\n" );
    }
  }

  /**
   * 
   * @param wasTxnWrapperStartCalled
   *          - comes from call chain that addTransactionWrapperStart() and
   *          addTransactionWrapperEnd() methods were called, so I handle
   *          differently this method
   */
  public void handleThrowable ( boolean wasTxnWrapperStartCalled )
  {
    // Builds a call to __handleThrowableException on the caught e. Retry-aware attributes also
    // pass created, txRetries and the retry limit, and the last argument is context for stateless
    // session component methods, null for other component methods, and absent for home methods.
    // Example for a remote REQUIRED stateless EJB 3.0 method not declaring RemoteException: "...,
    // !created, true, false, created, true, false, methodException, txRetries, <max>, <type>,
    // true, context);".
    String errStr = "e";

    boolean ejbComp30 = (descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0);

    boolean isTxRetries = transactionType == ApplicationServerTransaction.TX_REQUIRES_NEW
        || transactionType == ApplicationServerTransaction.TX_REQUIRED;
    StringBuffer methodParams = new StringBuffer( "methodException ="
        + " __handleThrowableException(thread, " + errStr + "," + " "
        + getIsUserTransactionExpression() + ", true, " + isLocal() );

    // created and txRetries exist in the generated scope only when the transaction wrapper start
    // ran for REQUIRED or REQUIRES_NEW under container-managed transactions.
    if ( wasTxnWrapperStartCalled && isTxRetries && containerManagedTransactions() )
    {
      methodParams.append( ", created, " + ejbComp30 + ", "
          + throwsRemoteException + ", methodException" + ", txRetries, "
          + descriptor.getMaxTxRetries() + ", " + transactionType + ", "
          + containerManagedTransactions() );

      if ( homeMethod )
      {
        source.append( methodParams.toString() + ");\n" );
      }
      else
      {
        if ( descriptor instanceof SessionBeanDescriptor
            && !( (SessionBeanDescriptor) descriptor ).isStateful() )
          source.append( methodParams.toString() + ", context);\n" );
        else
          source.append( methodParams.toString() + ", null);\n" );
      }

    }
    else
    {
      // no transaction retries to pass along
      methodParams.append( ", " + ejbComp30 + ", " + throwsRemoteException
          + ", methodException" );

      if ( homeMethod )
      {
        source.append( methodParams.toString() + ");\n" );
      }
      else
      {
        if ( descriptor instanceof SessionBeanDescriptor
            && !( (SessionBeanDescriptor) descriptor ).isStateful() )
          source.append( methodParams.toString() + ", context);\n" );
        else
          source.append( methodParams.toString() + ", null);\n" );
      }

    }
  }

  protected void
      appendExtraCatches ( List applicationExceptions )
          throws CompilationException
  {
  }

  /**
   * By default checks against the bean method's exceptions and counts unchecked types as
   * throwable.
   */
  public boolean canThrow ( Class type )
  {
    return canThrow( type, false, true );
  }

  public boolean canThrow ( Class type, boolean inInterface,
      boolean includeRuntime )
  {
    // The test asks whether type is a supertype of a declared exception: with FinderException
    // declared, canThrow(Exception) is true but canThrow(ObjectNotFoundException) is false; when
    // beanExceptions is null only the unchecked test can succeed.
    Class[] exceptions = inInterface ? this.exceptions : beanExceptions;

    if ( includeRuntime
        && ( ( runtimeExceptionType == null ? (runtimeExceptionType = loadClass("java.lang.RuntimeException")) : runtimeExceptionType ).isAssignableFrom( type ) || ( errorType == null ? (errorType = loadClass("java.lang.Error")) : errorType ).isAssignableFrom( type ) ) )
    {
      return true;
    }

    if ( exceptions != null )
    {
      for ( int i = 0; i < exceptions.length; i++ )
      {
        if ( type.isAssignableFrom( exceptions[ i ] ) )
        {
          return true;
        }
      }
    }

    return false;
  }

  public String getLogAndRollbackCode ( String exceptionName,
      boolean setMethodException )
  {
    // Emits the rollback-only line, a logging call on the home with the exception, and optionally
    // an assignment of the wrapped exception to methodException.
    return getRollbackTransaction( exceptionName + ".toString()",
        exceptionName )
        + getHomeReference()
        + ".OC4J_log("
        + exceptionName
        + ");\n"
        + ( setMethodException ? "methodException = "
            + getMethodExceptionConstructor( exceptionName ) + ";\n" : "" );
  }

  public static String getRollbackTransaction ( String message,
      String throwable )
  {
    return getRollbackTransaction( message, throwable,
        EJBCompilationUtils.getTransactionString() );
  }

  public static String getRollbackTransaction ( String message,
      String throwable, String transactionName )
  {
    return getRollbackTransaction( message, throwable, transactionName, null );
  }

  public static String getRollbackTransaction ( String message,
      String throwable, String transactionName, String objectPrefix )
  {
    // Output example with the default transaction expression t: "if(t != null)
    // EJBTransactionManager.getInstance().setContainerRollbackOnly();".
    StringBuffer buffer = new StringBuffer();

    buffer.append( "if(" );
    buffer.append( transactionName );
    buffer.append( " != null) " );
    buffer.append( "EJBTransactionManager.getInstance().setContainerRollbackOnly();\n" );

    return buffer.toString();
  }

  public String getMethodExceptionConstructor ( String exceptionName )
  {
    // EJB 3.0+ remote methods that do not declare RemoteException wrap the user exception in an
    // EJBException; the others use the local or remote user exception helper directly.
    if ( descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0 && !local
        && !throwsRemoteException )
      return "com.dorbevel.server.ejb.EJBUtils.createEJBException(" + "EJBUtils.getUserException("
          + exceptionName + ", " + getIsUserTransactionExpression() + "))";
    else
      return "EJBUtils.get" + ( local ? "Local" : "" ) + "UserException("
          + exceptionName + ", " + getIsUserTransactionExpression() + ")";
  }

  public String getIsUserTransactionExpression ()
  {
    // Yields a generated boolean expression telling whether the caller supplied the transaction:
    // REQUIRED joined one when it did not create one, MANDATORY always has one, SUPPORTS has one
    // only if it is non-null, and the remaining attributes never run in a caller's transaction.
    switch ( transactionType )
    {
    case ApplicationServerTransaction.TX_REQUIRED:
    {
      return "!created";
    }
    case ApplicationServerTransaction.TX_NOT_SUPPORTED:
    case ApplicationServerTransaction.TX_NEVER:
    case ApplicationServerTransaction.TX_REQUIRES_NEW:
    {
      return "false";
    }
    case ApplicationServerTransaction.TX_MANDATORY:
    {
      return "true";
    }
    case ApplicationServerTransaction.TX_SUPPORTS:
    {
      return EJBCompilationUtils.getTransactionDoesNotEqualNullString();
    }
    default:
    {
      throw new InternalError( "Unknown transaction type: " + transactionType );
    }
    }
  }

  public boolean containerManagedTransactions ()
  {
    // Returning true selects the container-managed branches; an override returning false selects
    // the bean-managed handling in both wrapper halves.
    return true;
  }

  public String getHomeReference ()
  {
    // Home methods are generated into the home wrapper itself; component wrappers reach their home
    // through getMyHome().
    return homeMethod ? "this" : "this.getMyHome()";
  }

  public String getInvocationTarget ()
  {
    // An explicit target set through setInvocationTarget wins. Home methods target the context's
    // object (a field for session beans, an accessor for others), entity components use
    // _getObject(), and all other beans use the object field.
    if ( incovationTarget != null )
    {
      return incovationTarget;
    }
    else if ( homeMethod )
    {
      if ( descriptor instanceof SessionBeanDescriptor )
        return "context.object";
      else
        return "context.getObject()";
    }
    else if ( descriptor instanceof EntityBeanDescriptor )
    {
      return "this._getObject()";
    }
    else
    {
      return "object";
    }
  }

  public void setInvocationTarget ( String incovationTarget )
  {
    this.incovationTarget = incovationTarget;
  }

  public void setSynchronized ( boolean synced )
  {
    this.synced = synced;
  }

  public boolean checkIfThrows ( Class type )
  {
    // Unlike canThrow, only the interface method's declared exceptions are checked and unchecked
    // types are not counted.
    for ( int i = 0; i < exceptions.length; i++ )
    {
      if ( type.isAssignableFrom( exceptions[ i ] ) )
      {
        return true;
      }
    }
    return false;
  }

  public String getFailedExecutionEndSource ()
  {
    return "";
  }

  public boolean getRegisterTransactionSource ()
  {
    return false;
  }

  public boolean canBeTransaction ()
  {
    // False only for NEVER and NOT_SUPPORTED, the attributes that never run inside a transaction.
    return transactionType != ApplicationServerTransaction.TX_NEVER
        && transactionType != ApplicationServerTransaction.TX_NOT_SUPPORTED;
  }

  public boolean isLocal ()
  {
    return local;
  }

  public String getMethodName ()
  {
    // remote methods of a bean that is local get a prefixed name
    if ( !isLocal()
        && ( declaringClass instanceof BeanCompilation ? ( (BeanCompilation) declaringClass ).local
            : ( (HomeCompilation) declaringClass ).beanCompilation.local ) )
    {
      return "__REMOTE__" + method.getName();
    }
    else
    {
      return method.getName();
    }
  }

  protected void appendPostEJBInvocation ()
  {
  }

  public void appendApplicationExceptionHandling ()
  {
  }

  public void appendCatchApplicationExceptions ( List applicationExceptions,
      boolean wasTxnWrapperStartCalled )
  {
    // Class.toString() gives "class X" or "interface X"; the "class " prefix is cut off so the
    // catch names the type. A catch is emitted only for types canThrow accepts.
    for ( int i = 0; i < applicationExceptions.size(); i++ )
    {
      Class exceptionClass = (Class) applicationExceptions.get( i );

      String exceptionToString = exceptionClass.toString();

      if ( canThrow( exceptionClass ) )
      {
        if ( exceptionToString.startsWith( "class " ) )
          source
              .append( "catch(" + exceptionToString.substring( 6 ) + " e) {\n" );
        else
          source.append( "catch(" + exceptionToString + " e) {\n" );

        // Identity test: only plain java.lang.Exception triggers the run-time application
        // exception check; its subclasses are caught directly.
        boolean checkForAppException = (exceptionClass == EXCEPTION_CLASS);

        if ( checkForAppException )
        {
          source.append( "\tif (!EJBUtils.isApplicationException(e)) {\n" );

          // a plain Exception that is no application exception is
          // handled like any other throwable
          handleThrowable( wasTxnWrapperStartCalled );
          source.append( "\t} else {\n" );
        }

        // a FinderException without a message is not passed on
        if ( exceptionToString.startsWith( "class " )
            && exceptionToString.substring( 6 ).equals(
                "javax.ejb.FinderException" ) )
        {
          source.append( "\tif (e.getMessage() != null)\n" );
        }

        source.append( "\tmethodException = e;\n" );
        appendApplicationExceptionHandling();

        if ( checkForAppException )
          source.append( "\t}\n" );

        source.append( "}\n" );
      }
    }
  }

  /**
   * Collects the checked exceptions of the interface method in declaration order, optionally
   * skipping RemoteException types, and drops any type already covered by an earlier entry. Throws
   * Exception, FinderException gives [Exception], whereas FinderException, Exception keeps both,
   * in an order that is still valid for catch blocks.
   */
  List gatherApplicationExceptions ( boolean skipRemoteException )
  {
    List applicationExceptions = new ArrayList();

    for ( int i = 0; i < exceptions.length; i++ )
    {
      if ( !( runtimeExceptionType == null ? (runtimeExceptionType = loadClass("java.lang.RuntimeException")) : runtimeExceptionType ).isAssignableFrom( exceptions[ i ] )

      && ( !( remoteExceptionType == null ? (remoteExceptionType = loadClass("java.rmi.RemoteException")) : remoteExceptionType ).isAssignableFrom( exceptions[ i ] ) || !skipRemoteException ) )
      {
        boolean alreadyCaught = false;
        for ( int y = 0; y < applicationExceptions.size(); y++ )
        {
          if ( ( (Class) applicationExceptions.get( y ) )
              .isAssignableFrom( exceptions[ i ] ) )
          {
            alreadyCaught = true;
            break;
          }
        }

        if ( !alreadyCaught )
          applicationExceptions.add( exceptions[ i ] );
      }
    }

    return applicationExceptions;
  }

  /**
   * Each checked bean exception must be the same as, or a subclass of, some interface exception:
   * ObjectNotFoundException against a declared FinderException passes, while an undeclared checked
   * exception throws a CompilationException naming the view.
   */
  void checkBeanAndRemoteExceptions () throws CompilationException
  {
    for ( int i = 0; beanExceptions != null && i < beanExceptions.length; i++ )
    {
      if ( !( runtimeExceptionType == null ? (runtimeExceptionType = loadClass("java.lang.RuntimeException")) : runtimeExceptionType ).isAssignableFrom( beanExceptions[ i ] ) )
      {
        boolean isAssignable = false;
        for ( int x = 0; x < exceptions.length; x++ )
        {
          if ( ( exceptions[ x ] ).isAssignableFrom( beanExceptions[ i ] ) )
          {
            isAssignable = true;
            break;
          }
        }
        if ( !isAssignable )
          throw new CompilationException( "Cannot throw "
              + beanExceptions[ i ].getName() + " from "
              + beanMethod.getDeclaringClass() + "." + beanMethod.getName()
              + "(), it is not an exception specified in the "
              + ( local ? "local" : "remote" ) + " interface "
              + method.getDeclaringClass().getName() );
      }
    }
  }

  /**
   * Opens an if block for REQUIRED and REQUIRES_NEW when the exception is unchecked or the retry
   * limit is reached, and under container-managed transactions also when this wrapper did not
   * create the transaction; the generated code needs e, txRetries and, for CMT, created in scope,
   * and addEndCheckMaxTxretries closes the block under the same condition.
   */
  public void addBeginCheckMaxTxretries ()
  {
    // check for RuntimeException and the retry limit
    if ( transactionType == ApplicationServerTransaction.TX_REQUIRES_NEW
            || transactionType == ApplicationServerTransaction.TX_REQUIRED ){

      if( containerManagedTransactions() ){
        source
            .append( "if (e instanceof java.lang.RuntimeException || !created || txRetries == "
            + descriptor.getMaxTxRetries() + ")\n" + "{\n" );  
      }else{
        source
            .append( "if (e instanceof java.lang.RuntimeException || txRetries == "
            + descriptor.getMaxTxRetries() + ")\n" + "{\n" );  
      }
      
    }
  }

  public void addEndCheckMaxTxretries ()
  {

    if ( transactionType == ApplicationServerTransaction.TX_REQUIRES_NEW
            || transactionType == ApplicationServerTransaction.TX_REQUIRED )
      source.append( "}\n" );
  }

  protected void appendAccessToWebServiceMessageContext ()
  {
  }

  protected void appendAccessToInvocationTarget ()
  {
  }

  public void
      appendApplicationExceptionRethrow ( List applicationExceptions )
  {
    // Generated code must have a throwable t in scope; each throwable application exception gets a
    // typed rethrow, and the final unconditional throw t covers the rest.
    for ( int i = 0; i < applicationExceptions.size(); i++ )
    {
      if ( canThrow( (Class) applicationExceptions.get( i ) ) )
      {
        String cast;
        if ( applicationExceptions.get( i ).toString().startsWith( "class " ) )
        {
          cast = applicationExceptions.get( i ).toString().substring( 6 );
        }
        else
        {
          cast = applicationExceptions.get( i ).toString();
        }

        source.append( "if (t instanceof " + cast + ") {\n\t" );
        source.append( "throw (" + cast + ") t;\n" );
        source.append( "}\n" );
      }
    }

    source.append( "throw t;\n" );
  }

  /**
   * Looks up the method state of this method on first use.
   */
  protected void appendInitMethodState ()
  {
    // The static field means the descriptor lookup happens once; the key joins the method name
    // with ClassUtils.getCodedArguments for the method, so overloads get separate states, together
    // with the local and home flags.
    source.append( "if (" + getMethodStateVariableName() + " == null) {\n" );
    source.append( "    " + getMethodStateVariableName() + " = "
        + "((ExposableBeanDescriptor)" + getHomeReference()
        + ".getBeanDescriptor())" + ".getMethodState(" + isLocal() + ", "
        + homeMethod + ", \"" + method.getName()
        + ClassUtils.getCodedArguments( method ) + "\");\n" );
    source.append( "}\n" );
  }

  protected void addTargetInvocation ( String variableName )
  {
    addTargetInvocation( variableName, "context" );
  }

  /**
   * Emits an InvocationContextImpl built from the method state, target, context expression,
   * params, thread, bean wrapper (null for home methods) and home reference, and calls proceed().
   * A null variableName or void return discards the result, and an Object return needs no cast.
   */
  protected void addTargetInvocation ( String variableName, String contextName )
  {
    source.append( "\n" );

    Class returnType = method.getReturnType();

    // has the method any return type other than void

    if ( returnType != void.class && variableName != null )
    {

      // A primitive result comes back boxed; for int it is held as "java.lang.Integer tempReturn =
      // (java.lang.Integer) ..." and converted back to int below.
      if ( returnType.isPrimitive() )
      {
        String tempReturnTypeName = ClassUtils.getNonPrimitiveType(returnType).getName();
        source.append( tempReturnTypeName + " tempReturn = ("
            + tempReturnTypeName + ") " );
      }
      else if ( returnType == (objectType == null ? (objectType = loadClass("java.lang.Object")) : objectType) )
      {
        source.append( variableName + " = " );

      }
      else
      {
        source.append( variableName + " = (" + getResponseTypeName() + ") " );
      }
    }
    String homeWrapper = getHomeReference();

    String beanWrapper = homeMethod ? "null" : "this";
    source.append( "new InvocationContextImpl("
            + getMethodStateVariableName() + ", " + getInvocationTarget() + ", "
            + contextName + ", params, thread," + beanWrapper + ","
            + homeWrapper + ").proceed();\n" );
    
    // convert the boxed result back to the primitive return type
    if ( returnType != void.class && variableName != null && returnType.isPrimitive() ){
      
      source.append(variableName + " = ");
      source.append( ClassUtils.getConvertSource("tempReturn", ClassUtils.getNonPrimitiveType(returnType), returnType));
      source.append(";\n");
    }
      
    source.append( "\n" );
  }

  /**
   * Class.forName uses this class's loader; a ClassNotFoundException is rethrown as a
   * NoClassDefFoundError carrying it as the cause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
