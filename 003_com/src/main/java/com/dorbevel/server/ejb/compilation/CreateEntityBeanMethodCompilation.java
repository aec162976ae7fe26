/*
 * Generates the Java source of an entity bean home's create method, for both bean-managed and
 * container-managed persistence, by appending text to the inherited source buffer. The constructor
 * checks the home create method and the bean's matching ejbCreate method. compile() then emits a
 * body that builds the wrapper and calls ejbCreate, through a privileged action when the bean
 * enables JAAS. The body then derives the primary key, registers the wrapper in the cache, inserts
 * the row for container-managed beans, and calls ejbPostCreate before or after that insert, as the
 * descriptor's synchronization option selects. The generated text uses names it does not declare
 * itself, such as response, methodException, thread and argumentN, so append order matters: a try
 * or block opened in one step is closed in a later step under the same condition.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.database.TableIteration;
import com.dorbevel.server.ejb.deployment.ContainerManagedField;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ClassUtils;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 *  This is generated for BMP and CMP entity beans. It differs in what user code
 *  is compiled.
 */
public class CreateEntityBeanMethodCompilation extends BeanMethodCompilation {
    // The bean's create method
    Method beanMethod;

    /**
     * Owning home compilation; its beanCompilation supplies the entity descriptor, the generated
     * wrapper class name and the doneNewCreate flag that every create method of the same bean
     * reads and sets.
     */
    EntityHomeCompilation home;

    /**
     * Declared exceptions of the home interface create method, captured in the constructor for the
     * RemoteException and CreateException checks.
     */
    Class[] exceptions;
    /**
     * Declared exceptions of the bean's ejbCreate method, filled on first need in compile();
     * generated catch blocks test against them so that these exceptions reach the caller without
     * the container's rollback path.
     */
    Class[] beanExceptions;

    /**
     *  "Prepared" create can have a arbitrary name (everything with prefix
     *  "create...")
     */
    String nameSuffix;

    /**
     * Supplies LOB declare/free code and the table used for the insert statement; the LOB steps
     * test it for null, but the container-managed insert steps call it directly, so it must be
     * non-null for container-managed beans.
     */
    PersistenceManagerCompilation persistenceManager;

    /**
     *  caching of the PhaseEvent used to instrument ejbPostCreate on the bean
     *  instance
     */
    String postCreatePE = "create___" + getNextID() + "__PostCreatePE";

    /**
     * Class objects loaded through loadClass on first use and shared by all instances; the inline
     * "field != null ? field : (field = loadClass(...))" form performs each load only once.
     */
    static Class remoteExceptionClass;

    static Class createExceptionClass;

    /**
     * Needed only to accept an ejbCreate that returns Object when the descriptor uses automatic
     * identity.
     */
    static Class objectClass;

    /**
     * Validates signatures at construction, so a malformed bean fails deployment with a
     * CompilationException before any source is generated; method is the home interface create
     * method, beanMethod the bean's ejbCreate counterpart.
     */
    public CreateEntityBeanMethodCompilation(PersistenceManagerCompilation persistenceManager, EntityHomeCompilation home, Method method, Method beanMethod, boolean local) throws CompilationException {
        super(home, home.beanCompilation.getDescriptor(), method, true, true, null, local);

        this.persistenceManager = persistenceManager;
        this.home = home;
        this.beanMethod = beanMethod;
        // synced is inherited; compileForReadOnlyBMP passes it to appendMethodWrapperStart, so a
        // read-only create wrapper is generated unsynchronized.
        this.synced = false;

        // Anything after the six letters of "create" becomes the suffix: createWithName gives
        // "WithName", so compile() later looks up ejbPostCreateWithName; a plain create gives "".
        if(method.getName().length() != "create".length())
            nameSuffix = method.getName().substring("create".length());
        else
            nameSuffix = "";

        exceptions = method.getExceptionTypes();

        // Each flag is set once any declared exception can stand in for the required one.
        boolean remoteSet = false;
        boolean createSet = false;

        for(int i = 0; i < exceptions.length; i++) {
            // The test runs from the declared type towards RemoteException, so a declared
            // RemoteException, IOException or Exception all count; a method declaring only
            // Exception satisfies both this and the CreateException check.
            if(exceptions[i].isAssignableFrom(remoteExceptionClass != null ? remoteExceptionClass : (remoteExceptionClass = loadClass("java.rmi.RemoteException"))))
                remoteSet = true;
            if(exceptions[i].isAssignableFrom(createExceptionClass != null ? createExceptionClass : (createExceptionClass = loadClass("javax.ejb.CreateException"))))
                createSet = true;
        }

        // RemoteException is demanded only for the remote view; a local create method may omit it.
        if(!remoteSet && !local)
            throw new CompilationException("Method " + method + " in class " + method.getDeclaringClass().getName() + " must throw java.rmi.RemoteException");

        // CreateException (or a supertype) is required for both local and remote views.
        if(!createSet)
            throw new CompilationException("Method " + method + " in class " + method.getDeclaringClass().getName() + " must throw javax.ejb.CreateException");

        // The return type must be exactly the local or remote interface class, matching the view
        // being compiled; a subtype or supertype is rejected.
        if(method.getReturnType() != (isLocal() ? home.beanCompilation.descriptor.getLocalInterface() : home.beanCompilation.descriptor.getRemoteInterface()))
            throw new CompilationException("Method " + method + " doesnt return a " + (isLocal() ? home.beanCompilation.descriptor.getLocalInterfaceName() : home.beanCompilation.descriptor.getRemoteInterfaceName()));

        // ejbCreate must return exactly the primary key class, with one exception: a bean with
        // automatic identity may return Object, since the key is then generated by the container.
        if(beanMethod.getReturnType() != home.beanCompilation.descriptor.getPrimaryKeyClass()
          && !(home.beanCompilation.descriptor.isAutomaticIdentity() &&
               beanMethod.getReturnType() == (objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")))))
            throw new CompilationException("Method " + beanMethod + " doesnt return a " + home.beanCompilation.descriptor.getPrimaryKeyClassName());
    }

    /**
     * Opens a try that addClientInvocationDmsEnd closes, so the two calls must be paired around
     * the code they time; ctoken stays 0 when DMS_GATE is off.
     */
    private void addClientInvocationDmsStart() {
        source.append("// DMS begins\n");
        source.append("long ctoken = 0;\n");
        source.append("try {\n");
        source.append("if (ApplicationServer.DMS_GATE) {\n");
        source.append("ctoken = "+ getMethodStateVariableName() +".getClientPhaseEvent().start();\n");
        source.append("}\n");
        source.append("// DMS ends\n");
    }
    /**
     * Closes the try opened by addClientInvocationDmsStart with a finally that stops the client
     * phase event using the token from start().
     */
    private void addClientInvocationDmsEnd() {
        source.append("// DMS begins\n");
        source.append("} finally {\n");
        source.append("if (ApplicationServer.DMS_GATE) {\n");
        source.append(getMethodStateVariableName() +".getClientPhaseEvent().stop(ctoken);\n");
        source.append("}\n");
        source.append("}\n");
        source.append("// DMS ends\n");
    }

    /**
     * Declares a static, initially null phase-event field named by postCreatePE in the static
     * declarations, then emits code that creates it on first use and opens a try closed by
     * addEjbPostCreateDmsEnd.
     */
    protected void addEjbPostCreateDmsStart() {
        staticDeclSource.append("protected static PhaseEventIntf "+ postCreatePE + " = null;\n");
        source.append("// DMS begins\n");
        source.append("long pctoken = 0;\n");
        source.append("if (ApplicationServer.DMS_GATE) {\n");
        // Checked once without and once inside the lock on the method state object, so concurrent
        // first calls create the phase event only once while later calls skip the lock.
        source.append("if ("+postCreatePE+ "== null) {\n");
        source.append("synchronized ("+ getMethodStateVariableName() +") {\n");
        source.append("if ("+postCreatePE+ "== null) {\n");
        source.append(postCreatePE +" = DMSInterceptor.createDMSBeanMethodPE(" +
            "getBeanDescriptor()" + ".getBeanNoun()" + "," +
            "null,"+
            "\"ejbPostCreate\"," +
            "\"oc4j_ejb_method_postCreate\"," +
            "\"ejbPostCreate\"" + ");\n");
        source.append("}\n");
        source.append("}\n");
        source.append("}\n");
        source.append("}\n");
        // This try is closed by addEjbPostCreateDmsEnd; the ejbPostCreate call generated between
        // the two is what gets timed.
        source.append("try {\n");
        source.append("if (ApplicationServer.DMS_GATE) {\n");
        source.append("pctoken = "+ postCreatePE +".start();\n");
        source.append("}\n");
        source.append("// DMS ends\n");
    }

    /**
     * stop() runs only when pctoken is non-zero, i.e. when start() actually ran in the matching
     * start block.
     */
    protected void addEjbPostCreateDmsEnd() {
        source.append("// DMS begins\n");
        source.append("} finally {\n");
        source.append("if (ApplicationServer.DMS_GATE) {\n");
        source.append("if(pctoken != 0) {\n");
        source.append(postCreatePE +".stop(pctoken);\n");
        source.append("}\n");
        source.append("}\n");
        source.append("}\n");
        source.append("// DMS ends\n");
    }

    /**
     * Returns Java source text, not a value: with exclusive write access the expression is the
     * constant "true", otherwise it tests whether the generated method's _tx variable is non-null.
     */
    public String getInTransactionOrExlusiveBoolean() {
        if(home.beanCompilation.descriptor.hasExclusiveWriteAccess())
            return "true";
        else
            return "_tx != null";
    }

    /**
     * Emits the whole create method body; the order of appends builds nested try/finally blocks,
     * so steps are tied by the braces they open and close.
     */
    public void compile() throws CompilationException {
        boolean pessi = home.descriptor.getLockingMode() == EntityBeanDescriptor.LOCKING_MODE_PESSIMISTIC;
        EntityBeanDescriptor descriptor = this.home.beanCompilation.descriptor;

        // A read-only bean-managed entity cannot be created, so only a throwing body is generated
        // and none of the steps below run.
        if(descriptor.isReadOnlyBMP()) {
            compileForReadOnlyBMP();
            return;
        }

        // newCreate is emitted only once per bean even though each create method of the home runs
        // this compile(); the flag on the shared bean compilation records that it is done.
        if(!home.beanCompilation.doneNewCreate) {
            home.beanCompilation.doneNewCreate = true;
            source.append("public synchronized AbstractEJBObject newCreate (AbstractEJBContext _ctx) {\n");
            source.append("  EntityEJBObject xx = createBeanWrapperInstance((DorbevelEntityContext)_ctx, true);\n");
            source.append("try {\n");
            // The new wrapper takes its primary key from the other view's wrapper: a local compile
            // copies from remoteWrapper, a remote one from localWrapper.
            if(local)
                source.append("  xx.setPK_X(((EntityEJBObject)_ctx.remoteWrapper).getPrimaryKey_X());\n");
            else
                source.append("  xx.setPK_X(((EntityEJBObject)_ctx.localWrapper).getPrimaryKey_X());\n");
            // Any failure while copying the key is swallowed, so newCreate still returns the
            // wrapper, then without a key.
            source.append("}\ncatch(Exception e) {\n}\n");
            source.append("return xx;\n");
            source.append("}\n\n");
        }

        // For container-managed beans the prepared select statement is written inside a block
        // comment in the generated source, for reference only.
        if(home.beanCompilation.descriptor.isContainerManaged())
        {
            source.append("/*");
            source.append(home.beanCompilation.persistenceManagerCompilation.table.getPreparedSelectStatement(true, null), true);
            source.append("*/\n");
        }

        // Wrapper starts must come first; addTransactionWrapperEnd and addMethodWrapperEnd at the
        // end of compile() close what they open.
        addMethodWrapperStart();
        addTransactionWrapperStart(true);

        if(home.beanCompilation.descriptor.isContainerManaged()) {
            // Without a transaction the connection comes straight from dataSourceContainer; inside
            // one it comes from the transaction's synchronization object, so all work in that
            // transaction shares it; the Local variants are used for the local view.
            source.append("DataSourceConnection connection = ");
            source.append(EJBCompilationUtils.getTransactionEqualsNullString());
            source.append(" ? dataSourceContainer.get");
            source.append(isLocal() ? "Local" : "");
            source.append("Connection() : ");
            source.append(EJBCompilationUtils.getSynchronizationString());
            source.append(".get");
            source.append(isLocal() ? "Local" : "");
            source.append("Connection(this.dataSourceContainer);\n");
            source.append("\n");
        }

        this.home.beanCompilation.descriptor.getEJBClass();

        //if the user wants, we craft a log statement and print it. We also then need to catch an han-
        //dle the SQLExceptions thrown by the prepated Stmt.
        source.append("String sqlStatement=null;");
        // tx keeps the transaction seen at entry; later generated code decides on tx == null
        // whether to commit and release the connection itself.
        source.append("\tTransaction tx = ");
        source.append(EJBCompilationUtils.getTransactionString());
        source.append(";\n");
        // Outer try of the generated body; it is closed after the insert and cache steps and
        // followed by the SQLException and Throwable handlers.
        source.append("try\n{\n");
        source.append("DorbevelEntityContext context = getContextInstance();\n");

        // With synchronization at ejbPostCreate the SQL has not yet run when ejbCreate returns, so
        // the context starts with sqlExecuted false; the final finally sets it true again.
        if( this.getDescriptor().getDataSynchronizationOption().isSynchronizedAtEjbPostCreate() )
            source.append("context.setSqlExecuted(false);\n"); // Set to false only if at EjbPostCreate synch is activated
        else
            source.append("context.setSqlExecuted(true);\n");

        // created instance
        source.append("response = (");
        // Builds the new wrapper around a fresh context, starts the call on the current thread
        // with the bean's call timeout in milliseconds, and binds it to the current transaction.
        source.append(home.beanCompilation.getName());
        source.append(") createBeanWrapperInstance(context, true);\n" +
                "response.startCall");
        source.append(isLocal() ? "Local" : "");
        source.append("(thread, "+ this.descriptor.getCallTimeout() + "l, true);\n");
        source.append("response.transaction = ");
        source.append(EJBCompilationUtils.getTransactionString());
        source.append(";\n");

        // The context's wrapper for this view is cleared while ejbCreate runs and restored to
        // response in the finally further on, even when ejbCreate throws.
        if(local)
            source.append("context.localWrapper = null;\n");
        else
            source.append("context.remoteWrapper = null;\n");

        // Now call the code that does the create
        source.append("\n");

        source.append("");

        // Bean-managed persistence only: the key comes from ejbCreate's return value, so a local
        // variable is declared to receive it.
        if(!descriptor.isContainerManaged()) {
            source.append(descriptor.getPrimaryKeyClassName());
            source.append(" primaryKey;\n");
        }

        // Client timing wraps the ejbCreate call; the matching end is appended after the finally
        // that restores the wrapper.
        addClientInvocationDmsStart(); // DMS start
        source.append("try\n{\n" + "context.setActionTaken(MethodState.EJB_CREATE);\n");

        // if JAAS is enabled for the bean, the call goes through a privileged action
        Class beanArgs[] = beanMethod.getParameterTypes();

        // JAAS decision is made at run time by the generated code, so both branches are always
        // emitted.
        source.append("if (getBeanDescriptor().isJAASEnabled())\n");
        source.append("{\n\t");


        // args holds the home method's parameter types; each argumentN is copied into a final argN
        // so the anonymous PrivilegedExceptionAction can capture it.
        for(int i = 0; i < args.length; i++) {
            source.append("final ");
            source.append(ClassUtils.getClassNameFromSourceNotation(args[i], 0));

            source.append(" arg");
            source.append(i);
            source.append(" = ");
            source.append(" argument");
            source.append(i);
            source.append(";\n\t");
        }

        // The bean instance is also captured through a final local for use inside the action.
        source.append("final "+this.descriptor.getEJBClassName()+" obj = ("+
                this.descriptor.getEJBClassName()+")response._getObject();\n\t");

        source.append("java.security.PrivilegedExceptionAction block = " +
                "new java.security.PrivilegedExceptionAction() {\n\t\t");
        source.append("public Object run() throws Exception {\n" +
                "\ttry {\n\t\t");
        // Each argument is converted from the home parameter type to the bean parameter type by
        // getConvertSource, so the two signatures may differ in types that it can convert.
        source.append("return obj."+beanMethod.getName()+"(");


        for(int i = 0; i < args.length; i++) {
            if(i > 0)
                source.append(", ");
            source.append(ClassUtils.getConvertSource("arg" + i, args[i], beanArgs[i]));
        }


        source.append(");\n\t");

        // Exceptions inside the action are printed and rethrown unchanged, so they reach the outer
        // handlers as the bean threw them.
        source.append("\t\t} catch (Exception e) {\n" +
                "\t\te.printStackTrace();\n"+
                "\t\t throw e;\n" +
                "\t}\n" +
                "}\n" +
                "};\n\n");

        // For bean-managed beans the Object returned by runAs is cast to the primary key class;
        // for container-managed beans the result is discarded.
        source.append((!descriptor.isContainerManaged() ? "primaryKey = (" + descriptor.getPrimaryKeyClassName() + ")" : "") + " thread.runAs(block);\n");
        source.append("} else {\n\t");

        // Non-JAAS branch calls ejbCreate directly with argument0, argument1 and so on, again
        // keeping the key only for bean-managed beans.
        source.append((!descriptor.isContainerManaged() ? "primaryKey = (" + descriptor.getPrimaryKeyClassName() + ")" : "") + "response._getObject()." + beanMethod.getName() + "(");
        appendArgs(source);
        source.append(");\n");
        // UNSPECIFIED is restored only when ejbCreate returns normally; on an exception the action
        // stays EJB_CREATE while the finally runs.
        source.append("};\n" +
              "context.setActionTaken(MethodState.UNSPECIFIED);\n" +
              "}\nfinally\n{\n");

        // Restores the view's wrapper that was cleared before ejbCreate; this finally runs whether
        // or not ejbCreate succeeded.
        if(local)
            source.append("context.localWrapper = response;\n");
        else
            source.append("context.remoteWrapper = response;\n");

        source.append("}\n\n");
        // Closes the client timing try opened before ejbCreate.
        addClientInvocationDmsEnd(); // DMS end

        // Key derivation, in order: bean-managed uses ejbCreate's result; container-managed uses
        // the named key field, else a generated identity, else the fields of a compound key.
        if(!descriptor.isContainerManaged())
            source.append("response.primaryKey = primaryKey;\n");
        else {
            if(descriptor.getPrimaryKeyFieldName() != null) {
                // A single key field is read from the bean instance and converted from the field's
                // type to the key class.
                source.append("response.primaryKey = " + ClassUtils.getConvertSource("response._getObject()." + descriptor.getPrimaryKeyFieldName(), descriptor.getPrimaryKey().getType(), descriptor.getPrimaryKeyClass()) + ";\n");
            } else if(descriptor.isAutomaticIdentity()) {
                // With automatic identity the key is a Long taken from the identity generator,
                // independent of anything the bean set.
                source.append("response.primaryKey = new java.lang.Long(this.getIdentityGenerator().getNext());\n");
            } else {
                // For a compound key each key property is copied into a wrapper field named with a
                // double underscore prefix, e.g. a field id becomes response.__id.
                for(Iterator iterator = home.beanCompilation.descriptor.getPrimaryKey().getPropertyFields().iterator(); iterator.hasNext();) {
                    ContainerManagedField field = (ContainerManagedField)iterator.next();
                    source.append("response.__");
                    source.append(field.getName());
                    source.append(" = response._getObject().");
                    source.append(field.getName());
                    source.append(";\n");
                }
            }
        }

        // invoke ejbPostCreate
        if( this.getDescriptor().getDataSynchronizationOption().isSynchronizedAtEjbPostCreate() )
        {
            // This block runs when data is synchronized at ejbPostCreate, so ejbPostCreate is
            // called before the row insert that follows.
            Method ejbPostCreateMethod;
            Class[] ejbPostCreateExceptions;
            List caughtEJBPostCreateExceptions = null;

            try {
                // The matching ejbPostCreate must have exactly the ejbCreate parameter types; a
                // missing one is a deployment error rather than a runtime failure.
                ejbPostCreateMethod = descriptor.getEJBClass().getMethod(nameSuffix == "" ? "ejbPostCreate" : "ejbPostCreate" + nameSuffix, beanMethod.getParameterTypes());
                ejbPostCreateExceptions = ejbPostCreateMethod.getExceptionTypes();
            } catch(NoSuchMethodException e) {
                throw new CompilationException("No matching ejbPostCreate" + nameSuffix + "(...) for " + beanMethod + " found");
            }

            // This try is opened only without exclusive write access for a container-managed bean;
            // the same condition guards the closing brace and its catch blocks further down,
            // keeping the braces balanced.
            if( !home.descriptor.hasExclusiveWriteAccess() && home.descriptor.isContainerManaged() )
            source.append("try\n{\n");

            // ejbPostCreate is called only if ejbCreate left no methodException.
            source.append("if(methodException == null)\n");
            source.append("{\n");
            source.append("try\n");
            source.append("{\n");
            source.append("traceLog(\"Trying to call ejbPostCreate : \");\n");

            // When isMethodEmpty reports this ejbPostCreate (by name and coded argument signature)
            // as empty, no call and no timing code are generated at all.
            if(!home.beanCompilation.isMethodEmpty(nameSuffix == "" ? EntityBeanCompilation.EJBPOSTCREATE : new ByteString("ejbPostCreate" + nameSuffix), new ByteString(ClassUtils.getCodedArguments(beanMethod.getParameterTypes(), Void.TYPE)))) {
                boolean includesRemoteException = false;

                // Each declared exception of ejbPostCreate that canThrow rejects must be a
                // RemoteException, and even that is refused for container-managed 2.x beans;
                // accepted RemoteExceptions set includesRemoteException.
                for(int i = 0; i < ejbPostCreateExceptions.length; i++)
                    if(!canThrow(ejbPostCreateExceptions[i], true, true)) {
        if(!(remoteExceptionClass != null ? remoteExceptionClass : (remoteExceptionClass = loadClass("java.rmi.RemoteException"))).isAssignableFrom(ejbPostCreateExceptions[i])) throw new CompilationException("Can not throw " + ejbPostCreateExceptions[i].getName() + " from " + ejbPostCreateMethod + ", it is not an exception thrown by the home interface create method");
                if(home.beanCompilation.descriptor.isContainerManaged() && home.beanCompilation.descriptor.isCMP2_0()) throw new CompilationException("Can not throw java.rmi.RemoteException from an ejbPostCreate method with EJB 2.0 persistence (CMP 2.x), see chapter 10.6.5 of the EJB 2.0 specification");
                        includesRemoteException = true;
                    }

                // A local view cannot surface RemoteException, so the ejbPostCreate call is
                // wrapped and any RemoteException is converted to an EJB exception.
                if(includesRemoteException && local)
                    source.append("try\n{\n");

                // Timing and the static phase-event field are added only when a call is actually
                // emitted.
                addEjbPostCreateDmsStart(); // DMS start

                source.append("if (getBeanDescriptor().isJAASEnabled())\n");
                source.append("{\n\t");


                for(int i = 0; i < args.length; i++) {
                    source.append("final ");
                    source.append(ClassUtils.getClassNameFromSourceNotation(args[i], 0));

                    source.append(" arg");
                    source.append(i);
                    source.append(" = ");
                    source.append(" argument");
                    source.append(i);
                    source.append(";\n\t");
                }

                source.append("final "+this.descriptor.getEJBClassName()+" obj = ("+
                        this.descriptor.getEJBClassName()+")response._getObject();\n\t");

                source.append("java.security.PrivilegedExceptionAction block = " +
                        "new java.security.PrivilegedExceptionAction() {\n\t\t");
                source.append("public Object run() throws Exception {\n" +
                        "\ttry {\n\t\t");
                // The post-create name carries the same suffix as the create method, so
                // createWithName pairs with ejbPostCreateWithName.
                source.append("obj.ejbPostCreate");

                if(nameSuffix != "")
                    source.append(nameSuffix);

                source.append("(");

                for(int i = 0; i < args.length; i++) {
                    if(i > 0)
                        source.append(", ");
                    source.append(ClassUtils.getConvertSource("arg" + i, args[i], beanArgs[i]));
                }


                source.append(");\n\t");

                // run() must return an Object, and ejbPostCreate returns void, so the action
                // returns null.
                source.append("return null;\n");

                source.append("\t\t} catch (Exception e) {\n" +
                        "\t\te.printStackTrace();\n"+
                        "\t\t throw e;\n" +
                        "\t}\n" +
                        "}\n" +
                        "};\n\n");

                // Unlike the ejbCreate branch, the runAs result is ignored here.
                source.append("thread.runAs(block);\n");
                source.append("} else {\n\t");

                source.append("response._getObject().ejbPostCreate");

                if(nameSuffix != "")
                    source.append(nameSuffix);

                source.append("(");
                appendArgs(source);
                source.append(");\n");

                source.append("}\n");
                // Closes the timing try so the phase event stops even if ejbPostCreate throws.
                addEjbPostCreateDmsEnd(); // DMS end

                // Closes the local-view try and turns a RemoteException into an EJB exception
                // through EJBUtils.createEJBException.
                if(includesRemoteException && local)
                    source.append("}\ncatch(java.rmi.RemoteException e)\n{\n" + "throw com.dorbevel.server.ejb.EJBUtils.createEJBException(e);\n" +    "}\n");
            }

            // Outside a transaction the create is done here: the connection is committed unless
            // the bean has exclusive write access, released and set to null so the later step can
            // tell it must get a new one.
            if(home.descriptor.isContainerManaged())
            {
                source.append("\nif(tx == null)\n{\n");
                source.append(!home.beanCompilation.descriptor.hasExclusiveWriteAccess() ? "connection.commit();\n" : "");
                source.append("connection.release();\n");
                source.append("connection = null;\n");
                source.append("}\n");
            }

            // Inside a transaction the created entity is registered with the synchronization
            // object; a rolled-back transaction becomes an EJBException locally or the remote
            // exception type remotely.
            source.append("\nif(");
            source.append(EJBCompilationUtils.getTransactionDoesNotEqualNullString());
            source.append(")\n");
            source.append("{\n");
            source.append("try\n");
            source.append("{\n");
            source.append("response.transaction = ");
            source.append(EJBCompilationUtils.getTransactionString());
            source.append(";\n");
            source.append("traceLog(\"Adding the created entity to the transaction : \");\n");
            source.append(EJBCompilationUtils.getSynchronizationString());
            source.append(".addCreatedEntity(response);\n");
            source.append("}\n");
            source.append("catch(javax.transaction.RollbackException e)\n");
            source.append("{\n");
            source.append("throw new ");
            source.append(isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException");
            source.append("(\"Transaction was rolled back: \" + e.getMessage());\n");
            source.append("}\n");
            source.append("}\n"); // end if(tx != null)
            source.append("}\n"); // end try
            source.append("finally\n");
            source.append("{\n");
            // If anything set methodException, the wrapper drops its transaction reference.
            source.append("if(methodException != null) response.transaction = null;\n");
            source.append("}\n"); // end finally
            source.append("}\n"); // end if(methodException == null)

            // When ejbCreate already failed and there is no transaction, the connection obtained
            // at the start is closed here instead of being committed.
            if(home.beanCompilation.descriptor.isContainerManaged()) // TODO Is this OK when there is no table?
            {
                source.append("else if(");
                source.append(EJBCompilationUtils.getTransactionEqualsNullString());
                source.append(")\n");
                source.append("{\n");
                source.append("if(connection != null)\n");
                source.append("{\n");
                source.append("connection.close(true);\n");
                source.append("connection = null;\n");
                source.append("}\n");
                source.append("}\n");
            }

            // Closes the try opened under the same condition and adds its handlers: SQL errors and
            // other exceptions both roll back, release the context and close the connection.
            if(home.beanCompilation.descriptor.isContainerManaged() && !home.descriptor.hasExclusiveWriteAccess())
            {
                source.append("}\n");
                source.append("catch(java.sql.SQLException e)\n");
                source.append("{\n");
                // With SQLLOG on, the failing statement text held in sqlStatement is appended to
                // the error message.
                source.append(getRollbackTransaction("\"Database error: \" + e", "e"));
                source.append("response.releaseContext(false);\n");
                source.append("if (SystemProperties.SQLLOG) \n");
                source.append("{\n");
                source.append("methodException = new ");
                source.append(isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException");
                source.append("(\"Error creating EntityBean: \" + e.getMessage()\n +  sqlStatement);\n");
                source.append("}\n");
                source.append("else \n");
                source.append("{\n");
                source.append("methodException = new ");
                source.append(isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException");
                source.append("(\"Error creating EntityBean: \" + e.getMessage());\n");
                source.append("}\n");
                source.append("connection.close(true);\n");
                source.append("connection = null;\n");

                // A home method logs through itself, otherwise through its home.
                if(homeMethod)
                    source.append("this.OC4J_log(e);\n");
                else
                    source.append("getMyHome().OC4J_log(e);\n");

                source.append("}\n");
                source.append("catch(Exception e)\n");
                source.append("{\n");

                // If there was any exceptions that the bean method was allowed to throw, we might as well check it.
                if(beanExceptions == null)
                    beanExceptions = beanMethod.getExceptionTypes();

                // Builds a guard such as "!(e instanceof A) && !(e instanceof B)", so only
                // exceptions not declared by ejbCreate roll back and get replaced; declared ones
                // are passed on as methodException.
                if(beanExceptions != null && beanExceptions.length > 0)
                {
                    source.append("if(");
                    for(int i = 0; i < beanExceptions.length; i++)
                    {
                        if(i > 0)
                            source.append(" && ");
                        source.append("!(e instanceof " + beanExceptions[i].getName() + ")");
                    }
                    source.append(")\n{\n");
                }

                source.append(getRollbackTransaction("\"Database error: \" + e", "e"));
                source.append("methodException = new oracle.oc4j.rmi.OracleRemoteException(\"Error creating EntityBean: \" + e.getMessage());\n");
                // Here the log call goes through this.context.home for non-home methods.
                source.append(homeMethod ? "this" : "this.context.home");
                source.append(".OC4J_log(e);\n");

                if(beanExceptions != null && beanExceptions.length > 0)
                    source.append("}\nelse \n{\nmethodException = e;\n}\n");

                source.append("response.releaseContext(false);\n");
                source.append("connection.close(true);\n");
                source.append("connection = null;\n");
                source.append("}\n"); // Catch Exception
                source.append("finally\n");
                source.append("{\n");
                // Outside a transaction any connection still open is closed whatever happened
                // above.
                source.append("if(connection != null && tx==null)\n");
                source.append("{\n");
                source.append("connection.close(true);\n");
                source.append("connection = null;\n");
                source.append("}\n");
                source.append("}\n"); //end finally
            }

        }
        // end invoke ejbPostCreate

        source.append("boolean wasCreatedOK = false;\n");
        // imIt becomes true only once this call has put its own wrapper into the cache; the final
        // finally uses it to decide whether to release that wrapper.
        source.append("boolean imIt = false;\n");

        //pregatesc variabilele pentru blob
        Vector _lobVariables = new Vector();

        // LOB variables are declared before the insert; the same vector is passed later to
        // appendFreeLobVariables so the declare and free code match.
        if(persistenceManager != null) {
            StringBuffer sb = new StringBuffer();
            persistenceManager.appendLOBDeclareCode(sb, _lobVariables);

            source.append(sb.toString());
        }

        //verificam daca suntem in CMP si daca avem primary field
        if(!home.beanCompilation.descriptor.isContainerManaged())
            source.append("if(response.primaryKey == null) throw com.dorbevel.server.ejb.EJBUtils.createEJBException(\"ejbCreate() returned null\");\n");

        // Bean-managed creates fail immediately (just before this try) when ejbCreate returned a
        // null key; the try opened here covers caching and insertion and ends before the last
        // finally.
        source.append("try\n{\n");

        // The post-create step may have released the connection and set it to null, so a
        // container-managed bean gets a new one here before the insert.
        if( this.getDescriptor().getDataSynchronizationOption().isSynchronizedAtEjbPostCreate() )
        {
            if( home.beanCompilation.descriptor.isContainerManaged() )
            {
                source.append(" if (connection == null) \nconnection = ");
                source.append(EJBCompilationUtils.getTransactionEqualsNullString());
                source.append(" ? dataSourceContainer.getConnection() : ");
                source.append(EJBCompilationUtils.getSynchronizationString());
                source.append(".getConnection(this.dataSourceContainer);\n");
            }
        }

        // Loops until this wrapper is cached or a duplicate is reported; the only case that
        // repeats is an expired entry being evicted.
        source.append("while(!imIt)\n");
        source.append("{\n");
        source.append("traceLog(\"In while(!imIt)\\n\");\n");
        source.append(home.beanCompilation.getName());
        source.append(" other;\n");

        source.append("other = (");
        source.append(home.beanCompilation.getName());

        // Looks up a cached wrapper for the same key, waiting at most the call timeout.
        source.append(")getWrapperInstance(response.getPrimaryKey(), "+ this.descriptor.getCallTimeout() +"l, false);\n");

        source.append("if(other == null)\n");
        source.append("{\n");
        source.append("traceLog(\"In (other == null) case\\n\");\n");

        // No cached instance with this key, so the new wrapper is added and the loop exits.
        source.append("addWrapperInstance(response.getPrimaryKey(), response);\n");
        source.append("imIt = true;\n");
        source.append("traceLog(\"Breaking out of the while loop after adding\\n\");\n");
        source.append("break;\n");
        source.append("}\n");
        source.append("\n");

        source.append("if(other != null)\n");
        source.append("{\n");
        source.append("traceLog(\"In (other != null) case\\n\");\n");

        // With exclusive write access and a validity timeout, a cached entry whose validityCheck
        // is older than the current time is removed and the loop runs again instead of reporting a
        // duplicate.
        if(home.descriptor.hasExclusiveWriteAccess() && home.descriptor.getValidityTimeout() > 0)
        {
            source.append("if(other.validityCheck < other.OC4J_getCurrentTime())\n");
            source.append("{\n");

            source.append("other.removeFromCache");
            source.append(local ? "Local" : "");
            source.append("(false, false);\n");

            source.append("}\n");
            source.append("else\n");
            source.append("{\n");
        }

        // A live cached instance with the same key means the entity already exists: the new
        // wrapper's context is released and a DuplicateKeyException is recorded in
        // methodException.
        source.append("response.releaseContext(false);\n");
        source.append("traceLog(\"throwing Duplicate exception :C1\");\n");
        source.append("methodException = new DuplicateKeyException(\"Entity already exists\");\n");
        source.append("methodException.printStackTrace(System.out);\n");
        source.append("break;\n");
        source.append("}\n");

        if(home.descriptor.hasExclusiveWriteAccess() && home.descriptor.getValidityTimeout() > 0)
            source.append("}\n"); // end else

        source.append("}\n"); // end while(!imIt)


        // Insert and state updates run only if no earlier step failed.
        source.append("if(methodException == null)\n");
        source.append("{\n");
        source.append("traceLog(\"In (methodException == null) case\\n\");\n");
        //Code for the insert statement is generated only for container managed persistence
        if(home.beanCompilation.descriptor.isContainerManaged())
        {
            // With select-before-insert, the database is queried first so an existing row gives
            // DuplicateKeyException instead of an SQL error on insert.
            if(home.beanCompilation.descriptor.getSelectBeforeInsert()) {
                source.append("Flag findStatementCached = new Flag(false);\n" +
                  " PreparedStatement findStatement = null;\n");

                source.append("if(");
                source.append(EJBCompilationUtils.getTransactionEqualsNullString());
                source.append(")\n");
                source.append("{\n");
                // Outside a transaction the plain select is used; inside one, a statement built
                // with the findStatement name, and sqlStatement keeps the text for SQLLOG
                // messages.
                source.append("findStatement = EJBPrivileged.getCustomStatement(connection, findStatementCached,\"");
                source.append(home.beanCompilation.persistenceManagerCompilation.table.getPreparedSelectStatementOld(true), true);

                source.append("\");\n");
                source.append("sqlStatement = \"");
                source.append(home.beanCompilation.persistenceManagerCompilation.table.getPreparedSelectStatementOld(true));
                source.append("\";\n");
                source.append("}\n");
                source.append("else\n");
                source.append("{\n");
                source.append("findStatement = EJBPrivileged.getCustomStatement(connection, findStatementCached,\"");
                source.append(home.beanCompilation.persistenceManagerCompilation.table.getPreparedSelectStatement(true, "findStatement"), true);

                source.append("\nsqlStatement = \"");
                source.append(home.beanCompilation.persistenceManagerCompilation.table.getPreparedSelectStatement(true, null));
                source.append("\";\n");
                source.append("}\n");

                // The call timeout is in milliseconds and the query timeout in seconds: 30000 ms
                // gives 30.
                source.append(" findStatement.setQueryTimeout(" + (descriptor.getCallTimeout() / 1000) + ");\n");
                TableIteration tableIteration = new TableIteration();

                // Key binding mirrors key derivation: each compound key field is bound from the
                // bean, otherwise the single key value is converted from response.primaryKey to
                // the field type.
                if(home.beanCompilation.descriptor.getPrimaryKeyFieldName() == null && !home.beanCompilation.descriptor.isAutomaticIdentity())
                    for(Iterator iterator = this.home.beanCompilation.getEntityBeanDescriptor().getPrimaryKey().getPropertyFields().iterator(); iterator.hasNext();) {
                        ContainerManagedField field = (ContainerManagedField)iterator.next();
                        persistenceManager.table.appendPreparedSet(source, true, "findStatement", field.getType(), tableIteration, "response._getObject()." + field.getName(), field, "context", true);
                    }
                else
                {
                    ContainerManagedField field = home.beanCompilation.descriptor.getPrimaryKey();
                    this.home.beanCompilation.persistenceManagerCompilation.table.appendPreparedSet(
                        source, true, "findStatement",
                        field.getType(), tableIteration, ClassUtils.getConvertSource("response.primaryKey", descriptor.getPrimaryKeyClass(), field.getType()), field, "context", true);
                }
                source.append("traceLog(\"about to select ... \" + response.getPrimaryKey());\n");
                source.append("traceLog(\"executing select\\n\");\n");
                source.append("boolean doesExist = false;\n");
                // Only whether a first row exists matters; the statement is closed in finally and
                // a close failure is ignored.
                source.append("try {\n" +
                    "java.sql.ResultSet set = findStatement.executeQuery();\n" +
                    "doesExist = set.next();\n" +
                    "} finally { try { findStatement.close();\n" +
                    "} catch(java.sql.SQLException e) {}\n }\n");
                source.append("traceLog(\"Done ...\\n\");\n");

                // An existing row means a duplicate; the else branch opened after it holds the
                // insert and is closed before the wasCreatedOK step.
                source.append("if(doesExist)\n");
                source.append("{\n");
                source.append("traceLog(\"set.next() is true, which means, there is already an entry\\n\");\n");
                source.append("response.releaseContext(false);\n");
                source.append("traceLog(\"throwing Duplicate exception :C1\");\n");
                source.append("methodException = new javax.ejb.DuplicateKeyException(\"Entity already exists\");\n");
                source.append("}\n");
                source.append("else\n");
                source.append("{\n");
                source.append("traceLog(\"set.next() is false, so inserting the entry\\n\");\n");
            }

            // For container-managed 2.x beans the insert uses the bean's dirty bit set and a
            // position counter starting at 1, so only dirty fields are bound; for others both stay
            // null.
            String bitIteratorVariable = null;
            String dirtyFlagVariable = null;

            if(home.beanCompilation.descriptor.isCMP2_0())
            {
                dirtyFlagVariable = "response._getObject().__dirtyBSet";
                bitIteratorVariable = "currentStatementPosition";
                source.append("int " + bitIteratorVariable + " = 1;\n");
            }

            source.append("\n");
            // When no select precedes it and the batch size exceeds 1, the batch size is passed to
            // getCustomStatement with false.
            source.append("PreparedStatement statement = EJBPrivileged.getCustomStatement(connection, \"");
            source.append(persistenceManager.table.getPreparedInsertStatementPKFirst(true,dirtyFlagVariable), true);
            source.append("\"");
            EntityBeanDescriptor bean=  home.beanCompilation.descriptor;
            if(!home.beanCompilation.descriptor.getSelectBeforeInsert() && bean.getBatchSize()>1) {
                source.append("," + bean.getBatchSize()+",false");
            }
            source.append(");\n");


            // With the OCA commit option the bean is marked changed before the insert.
            if(this.home.beanCompilation.descriptor.getCommitOption().useOCA()) {
                source.append("response._getObject()._setChanged();\n");
            }
            source.append("sqlStatement= \"");
            source.append(persistenceManager.table.getPreparedInsertStatementPKFirst(true,dirtyFlagVariable));
            source.append("\";\n");

            // The key source follows the same three cases as key derivation: fields of the bean
            // object, response.primaryKey for identity, or the response.__ fields of a compound
            // key.
            if(this.home.beanCompilation.descriptor.getPrimaryKeyFieldName() != null)
                persistenceManager.table.appendPreparedInsertStatementSetSource(home.beanCompilation.compilation.getContainer(), source, true, "statement", "response._getObject().",
                        "response._getObject().", "context", true, true, "response._getObject().__dirtyBSet", bitIteratorVariable);
            else
                if(this.home.beanCompilation.descriptor.isAutomaticIdentity())
                persistenceManager.table.appendPreparedInsertStatementSetSource(home.beanCompilation.compilation.getContainer(), source, true, "statement", "response._getObject().",
                        "response.primaryKey", "context", true, true, "response._getObject().__dirtyBSet", bitIteratorVariable);
                else
                    persistenceManager.table.appendPreparedInsertStatementSetSource(home.beanCompilation.compilation.getContainer(), source, true, "statement", "response._getObject().",
                            "response.__", "context", true, true, "response._getObject().__dirtyBSet", bitIteratorVariable);


            // Without select-before-insert this try catches the insert's SQLException so a
            // constraint violation becomes a CreateException.
            if(!home.beanCompilation.descriptor.getSelectBeforeInsert())
                source.append("try {\n");

            long timeout = descriptor.getCallTimeout();

            // Integer division truncates: 1500 ms gives 1 s and 500 ms gives 0, which JDBC treats
            // as no limit; a zero call timeout sets nothing here.
            if(timeout > 0)
                source.append(" statement.setQueryTimeout(" + ((int)(timeout / 1000)) + ");\n");

            // The statement is closed in finally, and a failing close is ignored so it cannot hide
            // the update's result.
            source.append("try\n" +
                "{ statement.executeUpdate();\n" +
                " } finally { try { statement.close();\n" +
                                "} catch(java.sql.SQLException e) {}\n }\n");

            // After the insert the bean is clean: the loop clears the highest set bit until
            // length() is 0, e.g. bits {2,5} clear 5 then 2. For 2.x beans this is skipped when
            // synchronizing at ejbPostCreate.
            if(home.beanCompilation.descriptor.isContainerManaged()) {
                if(this.home.beanCompilation.descriptor.isCMP2_0()) {
                    if(!this.getDescriptor().getDataSynchronizationOption().isSynchronizedAtEjbPostCreate())
                        // reset the dirty bit set of the bean instance
                        source.append("\n" +
                            "int i ; \n" +
                            "   while ((i = response._getObject().__dirtyBSet.length()) !=0) \n" +
                            "   { \n" +
                            "     response._getObject().__dirtyBSet.clear(i-1) ; \n" +
                            "   }\n");
                } else {
                    // For beans other than 2.x a copy of the wrapper's dirty bits is kept in a
                    // local dirtyBSet before the wrapper's set is cleared the same way.
                    source.append("\n" +
                            "BitSet dirtyBSet = (BitSet)response.dirtyBSet.clone();\n" +
                            "int i ; \n" +
                            "   while ((i = response.dirtyBSet.length()) !=0) \n" +
                            "   { \n" +
                            "     response.dirtyBSet.clear(i-1) ; \n" +
                            "   }\n");
                }
            }



            // Frees the LOB variables declared before the insert, using the same vector.
            if(persistenceManager != null)
                persistenceManager.appendFreeLobVariables(source, _lobVariables);


            // Insert failures become CreateException with the driver's message and release the
            // context; with select-before-insert they reach the outer SQLException handler
            // instead.
            if(!home.beanCompilation.descriptor.getSelectBeforeInsert()) {
                source.append("} catch (SQLException e) {\n");
                source.append("response.releaseContext(false);\n");
                source.append("traceLog(\"throwing SQL exception :C1\\n\");\n");
                source.append("methodException = new javax.ejb.CreateException(e.getMessage());\n" +
                    "}\n");
            }

            // Closes the else branch opened after the duplicate check.
            if(home.beanCompilation.descriptor.getSelectBeforeInsert())
                source.append("}\n\n");
        }

        // A bean-managed create counts as successful once it gets here, since any SQL ran inside
        // ejbCreate; a container-managed one requires no methodException.
        source.append("wasCreatedOK = ");

        source.append(home.beanCompilation.descriptor.isContainerManaged() ? "methodException == null" : "true");
        source.append(";\n");
        source.append("traceLog(\"wasCreatedOK = \" + wasCreatedOK);\n");
        source.append("if(wasCreatedOK)\n");
        source.append("{\n");

        // With a cacheable commit option the cached object is marked created.
        if(this.home.beanCompilation.descriptor.isContainerManaged() && this.home.beanCompilation.descriptor.getCommitOption().isCacheable())
        {
            source.append("((");
            source.append(home.beanCompilation.getCMPClassName());
            source.append(") context.getObject())._setState(ExtendedContainerManagedObject.State.k_created, false);\n");
        }

        source.append("}\n");
        // A failed create is removed from the current transaction when there is one.
        source.append("else if(transaction != null) transaction.removeBean( ( AbstractEJBObject ) response );\n");

        source.append("}\n");
        source.append("}\n");
        source.append("finally\n");
        source.append("{\n");

        // With synchronization at ejbPostCreate and no transaction, this finally commits only a
        // successful create (unless writes are exclusive) and releases the connection.
        if( this.getDescriptor().getDataSynchronizationOption().isSynchronizedAtEjbPostCreate()
            && this.home.beanCompilation.descriptor.isContainerManaged()) {
            source.append("if (tx == null) \n");
            source.append("{\n");
            source.append(!home.beanCompilation.descriptor.hasExclusiveWriteAccess() ? "if(wasCreatedOK) connection.commit();\n" : "");
            source.append("connection.release();\n");
            source.append("connection = null;\n");
            source.append("}\n");
        }

        // Only a wrapper this call placed in the cache is released on failure; a wrapper rejected
        // as duplicate was already released above.
        source.append("if(!wasCreatedOK && imIt)\n");
        source.append("{\n");
        source.append("response.transaction = null;\n");
        source.append("response.releaseContext(false);\n");
        source.append("}\n");
        source.append("else\n");
        source.append("{\n");
        // Otherwise the context is no longer lazy and the SQL is marked executed.
        source.append("response.context.setLazy(false);\n");
        source.append("context.setSqlExecuted(true);\n");
        source.append("}\n");
        source.append("}\n");
        source.append("\n");

        // Checked again at compile time so that synchronizing at ejbCreate also requires a
        // matching ejbPostCreate.
        if( this.getDescriptor().getDataSynchronizationOption().isSynchronizedAtEjbCreate() )
        {
            List caughtEJBPostCreateExceptions = null;

            // a matching ejbPostCreate must exist
            try {
                Method ejbPostCreateMethod = descriptor.getEJBClass().getMethod(nameSuffix == "" ? "ejbPostCreate" : "ejbPostCreate" + nameSuffix, beanMethod.getParameterTypes());
                ejbPostCreateMethod.getExceptionTypes();
            } catch(NoSuchMethodException e) {
                throw new CompilationException("No matching ejbPostCreate" + nameSuffix + "(...) for " + beanMethod + " found");
            }
        }

        source.append("}\n");

        // Closes the outer try. SQL errors become CreateException, with the statement text when
        // SQLLOG is on, and close the connection only when there is no transaction.
        if(home.beanCompilation.descriptor.isContainerManaged())
        {
            source.append("catch(java.sql.SQLException e)\n");
            source.append("{\n");
            source.append("traceLog(\"Caught SQLException S1 : \" + e.getMessage());\n");
            source.append(getRollbackTransaction("\"Database error: \" + e", "e"));
            source.append("this.OC4J_log(e);\n");
            source.append("response.releaseContext(false);\n");
            source.append("if (SystemProperties.SQLLOG) \n");
            source.append("{\n");
            source.append("methodException = new javax.ejb.CreateException(\"Error creating EntityBean: \" + e.getMessage()\n + sqlStatement);\n");
            source.append("}\n");
            source.append("else \n");
            source.append("{\n");
            source.append("methodException = new javax.ejb.CreateException(\"Error creating EntityBean: \" + e.getMessage());\n");
            source.append("}\n");
            source.append("if(");
            source.append(EJBCompilationUtils.getTransactionEqualsNullString());
            source.append(" && connection != null)\n");
            source.append("{\n");
            source.append("connection.close(true);\n");
            source.append("connection = null;\n");
            source.append("}\n");
            source.append("}\n");
        }

        // Any other Throwable is caught; the guard built from beanExceptions skips the rollback
        // for exceptions ejbCreate declares.
        source.append("catch(Throwable t)\n");
        source.append("{\n");
        source.append("traceLog(\"Caught Throwable T1 : \" + t.getMessage());\n");

        if(beanExceptions == null)
            beanExceptions = beanMethod.getExceptionTypes();

        if(beanExceptions != null && beanExceptions.length > 0)
        {
            source.append("if(");
            for(int i = 0; i < beanExceptions.length; i++)
            {
                if(i > 0)
                    source.append(" && ");
                source.append("!(t instanceof " + beanExceptions[i].getName() + ")");
            }
            source.append(")\n{\n");
        }

        source.append(getRollbackTransaction("\"Error in ejbCreate: \" + t", "t"));

        if(beanExceptions != null && beanExceptions.length > 0)
            source.append("}\n");

        // Every caught Throwable is kept as methodException, declared or not, for the wrapper code
        // to report.
        source.append("\nmethodException = t;\n");
        source.append("}\n");
        source.append("finally\n");
        source.append("{\n");
        source.append("}\n\n");

        // Invoke ejbPostCreate at ejbCreate time.
        if( this.getDescriptor().getDataSynchronizationOption().isSynchronizedAtEjbCreate() )
        {
            // With synchronization at ejbCreate ejbPostCreate runs after the insert; the block
            // matches the earlier one except that there is no JAAS branch and the no-transaction
            // test uses the generated helper.
            Method ejbPostCreateMethod;
            Class[] ejbPostCreateExceptions;
            List caughtEJBPostCreateExceptions = null;

            try {
                ejbPostCreateMethod = descriptor.getEJBClass().getMethod(nameSuffix == "" ? "ejbPostCreate" : "ejbPostCreate" + nameSuffix, beanMethod.getParameterTypes());
                ejbPostCreateExceptions = ejbPostCreateMethod.getExceptionTypes();
            } catch(NoSuchMethodException e) {
                throw new CompilationException("No matching ejbPostCreate" + nameSuffix + "(...) for " + beanMethod + " found");
            }

            // Opened and later closed under the same condition as in the earlier block.
            if( !home.descriptor.hasExclusiveWriteAccess() && home.descriptor.isContainerManaged() )
            source.append("try\n{\n");

            source.append("if(methodException == null)\n");
            source.append("{\n");
            source.append("try\n");
            source.append("{\n");
            source.append("traceLog(\"Trying to call ejbPostCreate : \");\n");

            if(!home.beanCompilation.isMethodEmpty(nameSuffix == "" ? EntityBeanCompilation.EJBPOSTCREATE : new ByteString("ejbPostCreate" + nameSuffix), new ByteString(ClassUtils.getCodedArguments(beanMethod.getParameterTypes(), Void.TYPE)))) {
                boolean includesRemoteException = false;

                for(int i = 0; i < ejbPostCreateExceptions.length; i++)
                    if(!canThrow(ejbPostCreateExceptions[i], true, true)) {
        if(!(remoteExceptionClass != null ? remoteExceptionClass : (remoteExceptionClass = loadClass("java.rmi.RemoteException"))).isAssignableFrom(ejbPostCreateExceptions[i])) throw new CompilationException("Can not throw " + ejbPostCreateExceptions[i].getName() + " from " + ejbPostCreateMethod + ", it is not an exception thrown by the home interface create method");
                if(home.beanCompilation.descriptor.isContainerManaged() && home.beanCompilation.descriptor.isCMP2_0()) throw new CompilationException("Can not throw java.rmi.RemoteException from an ejbPostCreate method with EJB 2.0 persistence (CMP 2.x), see chapter 10.6.5 of the EJB 2.0 specification");
                        includesRemoteException = true;
                    }

                if(includesRemoteException && local)
                    source.append("try\n{\n");

                // ejbPostCreate is called directly here, even for JAAS-enabled beans.
                addEjbPostCreateDmsStart(); // DMS start

                source.append("response._getObject().ejbPostCreate");

                if(nameSuffix != "")
                    source.append(nameSuffix);

                source.append("(");
                appendArgs(source);
                source.append(");\n");

                addEjbPostCreateDmsEnd(); // DMS end

                if(includesRemoteException && local)
                    source.append("}\ncatch(java.rmi.RemoteException e)\n{\n" + "throw com.dorbevel.server.ejb.EJBUtils.createEJBException(e);\n" +    "}\n");
            }

            // The row is already inserted, so outside a transaction the connection is committed
            // unless writes are exclusive, then released.
            if(home.descriptor.isContainerManaged())
            {
                source.append("\nif(");
                source.append(EJBCompilationUtils.getTransactionEqualsNullString());
                source.append(")\n");
                source.append("{\n");
                source.append(!home.beanCompilation.descriptor.hasExclusiveWriteAccess() ? "connection.commit();\n" : "");
                source.append("connection.release();\n");
                source.append("connection = null;\n");
                source.append("}\n");
            }

            source.append("\nif(");
            source.append(EJBCompilationUtils.getTransactionDoesNotEqualNullString());
            source.append(")\n");
            source.append("{\n");
            source.append("try\n");
            source.append("{\n");
            source.append("response.transaction = ");
            source.append(EJBCompilationUtils.getTransactionString());
            source.append(";\n");
            source.append("traceLog(\"Adding the created entity to the transaction : \");\n");
            source.append(EJBCompilationUtils.getSynchronizationString());
            source.append(".addCreatedEntity(response);\n");
            source.append("}\n");
            source.append("catch(javax.transaction.RollbackException e)\n");
            source.append("{\n");
            source.append("throw new ");
            source.append(isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException");
            source.append("(\"Transaction was rolled back: \" + e.getMessage());\n");
            source.append("}\n");
            source.append("}\n"); // end if(tx != null)
            source.append("}\n"); // end try
            source.append("finally\n");
            source.append("{\n");
            source.append("if(methodException != null) response.transaction = null;\n");
            source.append("}\n"); // end finally
            source.append("}\n"); // end if(methodException == null)

            if(home.beanCompilation.descriptor.isContainerManaged()) // TODO Is this OK when there is no table?
            {
                source.append("else if(");
                source.append(EJBCompilationUtils.getTransactionEqualsNullString());
                source.append(")\n");
                source.append("{\n");
                source.append("if(connection != null)\n");
                source.append("{\n");
                source.append("connection.close(true);\n");
                source.append("connection = null;\n");
                source.append("}\n");
                source.append("}\n");
            }

            if(home.beanCompilation.descriptor.isContainerManaged() && !home.descriptor.hasExclusiveWriteAccess())
            {
                source.append("}\n");
                source.append("catch(java.sql.SQLException e)\n");
                source.append("{\n");
                source.append(getRollbackTransaction("\"Database error: \" + e", "e"));
                source.append("response.releaseContext(false);\n");
                source.append("if (SystemProperties.SQLLOG) \n");
                source.append("{\n");
                source.append("methodException = new ");
                source.append(isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException");
                source.append("(\"Error creating EntityBean: \" + e.getMessage()\n +  sqlStatement);\n");
                source.append("}\n");
                source.append("else \n");
                source.append("{\n");
                source.append("methodException = new ");
                source.append(isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException");
                source.append("(\"Error creating EntityBean: \" + e.getMessage());\n");
                source.append("}\n");
                source.append("connection.close(true);\n");
                source.append("connection = null;\n");

                if(homeMethod)
                    source.append("this.OC4J_log(e);\n");
                else
                    source.append("getMyHome().OC4J_log(e);\n");

                source.append("}\n");
                source.append("catch(Exception e)\n");
                source.append("{\n");

                // If there was any exceptions that the bean method was allowed to throw, we might as well check it.
                if(beanExceptions == null)
                    beanExceptions = beanMethod.getExceptionTypes();

                if(beanExceptions != null && beanExceptions.length > 0)
                {
                    source.append("if(");
                    for(int i = 0; i < beanExceptions.length; i++)
                    {
                        if(i > 0)
                            source.append(" && ");
                        source.append("!(e instanceof " + beanExceptions[i].getName() + ")");
                    }
                    source.append(")\n{\n");
                }

                source.append(getRollbackTransaction("\"Database error: \" + e", "e"));
                source.append("methodException = new oracle.oc4j.rmi.OracleRemoteException(\"Error creating EntityBean: \" + e.getMessage());\n");

                if(beanExceptions != null && beanExceptions.length > 0)
                    source.append("}\nelse \n{\nmethodException = e;\n}\n");

                source.append("response.releaseContext(false);\n");
                source.append("connection.close(true);\n");
                source.append("connection = null;\n");
                source.append("}\n"); // Catch Exception
                source.append("finally\n");
                source.append("{\n");
                // Outside a transaction a connection left open by a failure is closed.
                source.append("if(connection != null && ");
                source.append(EJBCompilationUtils.getTransactionEqualsNullString());
                source.append(")\n");
                source.append("{\n");
                source.append("connection.close(true);\n");
                source.append("connection = null;\n");
                source.append("}\n");
                source.append("}\n"); //end finally
            }

        }
        // end invoke ejbPostCreate

        addTransactionWrapperEnd(true);
        // Closes the method wrapper after the transaction wrapper, the reverse of the order they
        // were opened.
        addMethodWrapperEnd();
    }

    /**
     * Name of the generated wrapper class, the type response is cast to.
     */
    public String getResponseTypeName() {
        return home.beanCompilation.getName();
    }

    /**
     * The inherited descriptor is the one the constructor passed from the bean compilation, so the
     * cast holds for entity beans.
     */
    protected EntityBeanDescriptor getDescriptor() {
        return (EntityBeanDescriptor)descriptor;
    }

    /**
     * Writes argument0, argument1, ... separated by commas into source, matching the parameter
     * names of the generated method.
     */
    protected void appendArgs(ByteString buffer) {
        for(int i = 0; i < args.length; i++) {
            if(i > 0)
                source.append(", ");

            source.append("argument");
            source.append(i);
        }
    }

    /**
     * Emitted cleanup that ends the call on response; without exclusive write access and outside a
     * transaction the wrapper is first removed from the cache if its key was set.
     */
    protected void addPreResetContainer() {
        // End the call on the response; without exclusive write access and outside a transaction
        // the created bean is removed from the cache first
        source.append("if(response != null)\n{\n");

        // With exclusive write access the cache entry is kept and only endCall is generated.
        if(!((EntityBeanDescriptor)descriptor).hasExclusiveWriteAccess())
        {
            source.append("if(");
            source.append(EJBCompilationUtils.getTransactionEqualsNullString());
            source.append(")\n");
            source.append("{\n");

            source.append("boolean doRemoveFromCache;\n");

            source.append("doRemoveFromCache = ");

            // For a compound key every key field must differ from its type's default, e.g.
            // "response.__a != <default of a> && response.__b != <default of b> && true";
            // otherwise the key object must be non-null.
            if(home.descriptor.isContainerManaged() && home.descriptor.getPrimaryKeyFieldName() == null) {
                Iterator iterator = home.descriptor.getPrimaryKey().getPropertyFields() != null ? home.descriptor.getPrimaryKey().getPropertyFields().iterator() : null;

                while(iterator != null && iterator.hasNext()) {
                    ContainerManagedField field = (ContainerManagedField)iterator.next();

                    source.append("response.__");
                    source.append(field.getName());
                    source.append(" != ");
                    source.append(ClassUtils.getDefaultValue(field.getType()));
                    source.append(" && ");
                }
            } else
                source.append("response.primaryKey != null && ");

            // The trailing true ends the && chain, so an empty or null field list yields just
            // "true".
            source.append("true;\n");

            // removeFromCacheNew also learns whether the create failed through methodException !=
            // null.
            source.append("if(doRemoveFromCache) response.removeFromCacheNew");
            source.append(local ? "Local" : "");
            source.append("(false, false, methodException != null);\n");

            source.append("}\n");
        }

        // endCall is emitted whenever response is non-null, after any cache removal.
        source.append("response.endCall");
        source.append(isLocal() ? "Local" : "");
        source.append("(false);\n");
        source.append("}\n");

    }


    /**
     * this is for read-only BMP :
     * - throw new CreateException.
     */
    protected void compileForReadOnlyBMP()
    {
      // Generates only the method header and a body that throws CreateException for every call.
      appendMethodWrapperStart(synced);
      source.append("\n{ throw new javax.ejb.CreateException(\"Can not create read-only entity bean\"); \n}");
    }


    /**
     * Turns a missing platform class into NoClassDefFoundError with the cause attached, so it can
     * be used inside expressions and field initializers without a checked exception.
     */
    static  Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw ((NoClassDefFoundError)new NoClassDefFoundError( ).initCause(e));
    }
  }
}
