/*
 * Generates the Java source for the wrapper of one entity-bean business method by appending
 * fragments to the inherited source buffer. compile fixes the order: method and transaction
 * wrapper start, state load outside a transaction, a snapshot of container-managed fields, the
 * bean call, commit-option read/write flags, state save, then the closing transaction and method
 * wrappers. Whether the method counts as a getter decides a great deal, since getters skip both
 * the snapshot and the save block. Descriptor settings (exclusive write access, validity timeout,
 * delay-updates-until-commit, persistence type, commit option) choose which fragments appear. The
 * emitted code uses names the generated class must declare, such as context, trail,
 * methodException, isReentrantCall, transaction and connection.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.deployment.CommitOptionDescriptor;
import com.dorbevel.server.ejb.deployment.ContainerManagedField;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ClassUtils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class EntityBeanMethodCompilation extends BeanMethodCompilation
{
    /**
     * Stored with its entity-specific type so the descriptor, commit option and persistence
     * manager compilation can be reached without casts.
     */
    protected EntityBeanCompilation compilation;

    /**
     * True for an abstract method with no parameters, or for a concrete method that the entity
     * compilation reports as a getter. It stays false for abstract methods that take parameters.
     */
    protected boolean               isGetterOnly;
    protected String                qqHome;
    /**
     * Source text for the wrapper object of the context, chosen by whether the interface is local
     * or remote.
     */
    protected String                qqWrapper;

    public EntityBeanMethodCompilation(
            EntityBeanCompilation compilation,
            Method method,
            String beanMethodName,
            boolean local)
            throws CompilationException
    {
        super(compilation, compilation.getDescriptor(), method, false, true, beanMethodName, local);

        this.compilation = compilation;
        // synced is cleared after the superclass constructor runs, so this value replaces whatever
        // that constructor set.
        synced = false;

        // check, if we have a getter only
        if (Modifier.isAbstract(this.beanMethod.getModifiers()))
        {
            // Example: an abstract getName() counts as a getter, while an abstract setName(String)
            // keeps the default false.
            if (this.beanMethod.getParameterTypes().length == 0)
            {
                isGetterOnly = true;
            }
        }
        else
        {
            // Concrete methods are looked up by name together with the encoded argument and return
            // types, so two overloads with the same name can be classified differently.
            isGetterOnly = compilation.isGetterOnly(new ByteString(
                    this.beanMethod.getName()), new ByteString(ClassUtils
                    .getCodedArguments(this.beanMethod.getParameterTypes(), this.beanMethod.getReturnType())));
        }


        qqHome = "((EntityEJBHome) getMyHome())";

        if (local)
        {
            qqWrapper = " ((EntityEJBObject) context.localWrapper)";
        }
        else
        {
            qqWrapper = "((EntityEJBObject) context.remoteWrapper)";
        }
    }

    /**
     * Always emits the trail check. It adds a reload block only when the validity timeout is
     * positive. That block reloads state with the current transaction when validityCheck lies in
     * the past and an object is bound. An IOException, ClassNotFoundException, SQLException or
     * NoSuchEntityException during the reload calls releaseContext(false) and is not propagated.
     */
    protected void addStartTransactionMiddle()
    {
        addTrailCheck();

        if (compilation.descriptor.getValidityTimeout() > 0)
        {
            source.append(
                    new StringBuffer()
                            .append("if(this.validityCheck < OC4J_getCurrentTime() && this._getObject() != null)\n{\ntry\n{\nloadState(")
                            .append(EJBCompilationUtils.getTransactionString())
                            .append(");\n").append("}\n").append("catch(java.io.IOException e)\n")
                            .append("{\n")
                            .append("releaseContext(false);\n")
                            .append("}\n")
                            .append("catch(ClassNotFoundException e)\n")
                            .append("{\n").append("releaseContext(false);\n")
                            .append("}\n")
                            .append("catch(java.sql.SQLException e)\n")
                            .append("{\n").append("releaseContext(false);\n")
                            .append("}\n")
                            .append("catch(javax.ejb.NoSuchEntityException e)\n")
                            .append("{\n").append("releaseContext(false);\n")
                            .append("}\n").append("}\n").append("\n")
                            .toString());
        }
    }

    /**
     * The order matters. State is loaded before the call so the bean works on fresh data. Field
     * snapshots are taken before the call so the save block can compare them afterwards through
     * createCheckStateKeepers. The locking flags are set after the call, and the save runs last.
     */
    public void compile()
            throws CompilationException
    {
        addMethodWrapperStart();
        addTransactionWrapperStart(true);
        addLoadState();
        addCreateStateKeepers();
        addEJBInvocation();
        addOCALocking();
        addSaveState();
        addTransactionWrapperEnd(true);
        addMethodWrapperEnd();
    }

    /**
     * Writes a comment line into the generated source that records the method name, the getter
     * flag and the commit option. Only for commit option k_I, and only when getEntityBean()
     * returns non-null at run time, does the generated code mark the object with the read flag for
     * getters or the write flag for every other method.
     */
    private void addOCALocking()
            throws CompilationException
    {
        CommitOptionDescriptor co = this.compilation.descriptor.getCommitOption();

        source
                .append(new StringBuffer().append("// OC: ")
                        .append(getMethodName()).append(" ").append(
                                isGetterOnly).append(" ").append(
                                co.getOptionStr()).append(" ").append(co.getOption()).append("\n")
                        .toString());


        if (co.getOption() == CommitOptionDescriptor.k_I)
        {
            source.append("// set oc flags ...\n");

            source.append("if(this.getEntityBean() != null)\n");

            if (isGetterOnly)
            {
                source
                        .append("this._getObject()._setFlag(ExtendedContainerManagedObject.Flag.k_read,true);\n");
            }
            else
            {
                source
                        .append("this._getObject()._setFlag(ExtendedContainerManagedObject.Flag.k_write,true);\n");
            }
        }

    }

    /**
     * When there is no context or no bound object and trail is null, the generated code
     * reactivates through reActivateNew or reActivateNewLocal. NoSuchObjectLocalException (local)
     * or java.rmi.NoSuchObjectException (remote) is rethrown unchanged. Any other exception goes
     * through __handleThrowableException; a remote method rethrows the result if it is a
     * RemoteException, and otherwise it goes to __throwUncheckedException.
     */
    protected void addTrailCheck()
    {
        source
                .append("if((this.context == null) || (this.context.getObject() == null))\n{\ntraceLog(\"object is null\");\nif(trail == null) { \n");

        String localString = local ? "Local" : "";
        source
                .append(
                        new StringBuffer()
                                .append("    traceLog(\"trail is also null, calling reActivateNew()\");\n    try {\n        reActivateNew")
                                .append(localString).append("();\n")
                                .append("    } catch (").append(local ? "" : "java.rmi.").append("NoSuchObject").append(localString).append("Exception e) {\n")
                                .append("        throw e;\n")
                                .append("    } catch (Exception e) {\n")
                                .append("        methodException = __handleThrowableException(thread, e, ")
                                .append(getIsUserTransactionExpression()).append(", true, ").append(local ? "true" : "false").append(", false, ").append(local ? "true" : "false").append(", null, null);\n")
                                .toString());
        if (!local)
        {
            source
                    .append("        if (methodException instanceof java.rmi.RemoteException) {\n            throw (java.rmi.RemoteException) methodException;\n        }\n ");
        }
        source.append("        __throwUncheckedException(methodException);\n    }\n");


        source.append("}\n\n");

        // Follows trail.trail to the end of the chain and forwards the call there. Example: int
        // foo(int, String) emits "return trail.foo(argument0, argument1);". A void method emits
        // the call and then "return;".
        source
                .append("if(trail != null)\n{\nwhile(trail.trail != null) trail = trail.trail;\n");

        if (method.getReturnType() != void.class)
        {
            source.append("return ");
        }

        source.append(new StringBuffer().append("trail.").append(method.getName())
                .append("(").toString());

        for (int i = 0; i < args.length; i++)
        {
            if (i > 0)
            {
                source.append(", ");
            }

            source.append("argument");
            source.append(i);
        }

        source.append(");\n");

        if (method.getReturnType() == void.class)
        {
            source.append("return;\n");
        }

        source.append("}\n}\n\n");
    }

    /**
     * Runs only for non-getters on container-managed beans that have no isModified method. For
     * each field of the persistence table, it declares a local variable named "_" plus the field
     * name, of the field's type, and initialises it with clone code. Fields that have an OR
     * mapping are skipped unless their type is an array.
     */
    protected void addCreateStateKeepers()
    {
        if (!isGetterOnly
                && compilation.getEntityBeanDescriptor().isContainerManaged()
                && !compilation.hasIsModifiedMethod)
        {
            Iterator iterator = compilation.persistenceManagerCompilation.table
                    .getFields().iterator();

            while (iterator.hasNext())
            {
                ContainerManagedField field = (ContainerManagedField) iterator
                        .next();

                if ((field.getORMapping() != null)
                        && !field.getType().isArray())
                {
                    continue;
                }

                Class type = field.getType();

                source.append("");
                source.append(ClassUtils.getSourceNotation(type, 0));
                source.append(new StringBuffer().append(" _").append(
                        field.getName()).append(" = ").toString());

                compilation.compilation.appendCloneSource("", false, source,
                        "this._getObject()",
                        "this.context",
                        field,
                        new StringBuffer().append("_").append(field.getName())
                                .toString(),
                        local);
            }
        }
    }

    /**
     * For non-getters, the generated block runs only when an object is bound. Outside a
     * transaction, on a non-reentrant call whose exception permits it, the block saves state
     * without a transaction. For container-managed beans it also saves every EJB marked dirty
     * outside a transaction. On the remote path each SQLException is caught and stored, the last
     * one overwriting earlier ones, and after the dirty list is cleared in finally it is rethrown
     * as an EJBException.
     */
    protected void addSaveState()
    {
        if (!isGetterOnly)
        {
            source
                    .append("if(this.context != null && this.context.getObject() != null) {\n");

            source
                    .append(compilation.createCheckStateKeepers());

            // checkException is true when there is no exception or when the exception is checked
            // and not a RemoteException. An IllegalStateException therefore prevents the save,
            // while an application exception still allows it.
            source
                    .append("boolean checkException =  methodException == null ||  !(methodException instanceof RuntimeException || methodException instanceof java.rmi.RemoteException);\n");

            source
                    .append(
                            new StringBuffer().append("if(").append(
                                    EJBCompilationUtils.getTransactionString())
                                    .append(" == null && !isReentrantCall && checkException)\n").append("{\n")
                                    .append("  saveState").append(isLocal() ? "Local" : "").append("(null);\n")
                                    .toString());

            if (!compilation.getEntityBeanDescriptor().isReadOnlyBMP()
                    && compilation.getEntityBeanDescriptor().isBMP()
                    && compilation.getEntityBeanDescriptor().getCommitOption()
                    .isCacheableOptionA())
            {
                // Added only for BMP beans that are not read-only and whose commit option is
                // cacheable option A: the wrapper is cached under its primary key after the save.
                source.append(" _cacheMgr.put(getPrimaryKey(), this);");
            }

            if (compilation.getEntityBeanDescriptor().isContainerManaged())
            {
                source.append(
                        "  Exception exceptionDuringSaveState = null;\n"
                                + "  try\n"
                                + "  {\n"
                                + "    Iterator ejbs = this._getObject().getOutOfTransDirtyEjbs();\n"
                                + "    while( ejbs.hasNext() )\n"
                        );

                if (local) { // EJB Local
                    source.append(
                            "    ((EntityEJBObject)ejbs.next()).saveStateLocal(null);\n"
                    );
                } else { // EJB Remote
                    source.append(
                            "    try {\n"
                                    + "      ((EntityEJBObject)ejbs.next()).saveState(null);\n"
                                    + "    } catch( SQLException e ) {\n"
                                    + "      exceptionDuringSaveState = e;\n"
                                    + "    }\n"
                    );
                }

                source.append(
                        "\n"
                                + "  }\n"
                                + "  finally\n"
                                + "  {\n"
                                + "    this._getObject().clearOutOfTransDirtyEjbs();\n"
                                + "    if( exceptionDuringSaveState != null )\n"
                                + "      throw com.dorbevel.server.ejb.EJBUtils.createEJBException( "
                                + "\"Exception while attempting saveState of affected EJBs without a transaction context: \" + exceptionDuringSaveState.getMessage() );\n"
                );

                source.append("  }\n");

            }


            source.append("}\n");

            // The else branch attaches to the no-transaction test above. It therefore runs
            // whenever that test fails, including inside a transaction, and saves state with the
            // current transaction immediately. For local methods the save call is passed through
            // convertRemoteException.
            if (!compilation.descriptor.getDelayUpdatesUntilCommit())
            {
                source
                        .append("// generated only if delay-updates-until-commit is false \n");
                source.append("else\n");
                source.append("{\n");

                if (local)
                {
                    source
                            .append(
                                    new StringBuffer()
                                            .append(
                                                    ClassCompilation.convertRemoteException(new StringBuffer()
                                                            .append("saveState(")
                                                            .append(EJBCompilationUtils.getTransactionString()).append(")")
                                                            .toString()))
                                            .append("\n")
                                            .toString());
                }
                else
                {
                    source.append(new StringBuffer().append("saveState(").append(
                            EJBCompilationUtils.getTransactionString())
                            .append(");\n").toString());
                }

                source.append("}\n");
            }

            source.append("}\n");
        }

        if (compilation.getEntityBeanDescriptor().isContainerManaged()
                && !compilation.descriptor.hasExclusiveWriteAccess())
        {
            boolean doCommit = false;

            // For container-managed beans without exclusive write access, a non-reentrant call
            // outside a transaction returns its connection and clears the field, so the next call
            // obtains a new connection.
            source
                    .append("if(connection != null && !isReentrantCall && transaction == null)\n{\n");

            if (doCommit)
            {
                source.append("try\n{\nconnection.commit();\n");
            }

            source.append("connection.release();\nthis.connection = null;\n");

            if (doCommit)
            {
                source.append(
                        new StringBuffer().append("}\n")
                                .append("catch(Exception e)\n").append("{\n")
                                .append("releaseContext(false);\n")
                                .append(getLogAndRollbackCode("e", true))
                                .append("}\n")
                                .toString());
            }

            source.append("}\n");
        }
    }

    /**
     * Emitted only without exclusive write access, and at run time only outside a transaction on a
     * non-reentrant call. It passes four flags to the load helper: the user-transaction
     * expression, false, whether the package is EJB 3.0 or later, and whether the method throws
     * RemoteException. The returned exception replaces methodException.
     */
    protected void addLoadState()
    {
        if (!compilation.descriptor.hasExclusiveWriteAccess())
        {
            source.append(new StringBuffer().append("if(").append(
                    EJBCompilationUtils.getTransactionString())
                    .append(" == null && !isReentrantCall)\n")
                    .append("{\n").toString());

            if (isLocal())
            {
                source.append(
                        new StringBuffer().append("methodException = __doLoadStateLocal(thread, ")
                                .append(getIsUserTransactionExpression())
                                .append(", false, ")
                                .append(descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0)
                                .append(", ")
                                .append(throwsRemoteException)
                                .append(", methodException);\n").toString());
            }
            else
            {
                source.append(
                        new StringBuffer().append("methodException = __doLoadStateRemote(thread, ")
                                .append(getIsUserTransactionExpression())
                                .append(", false, ")
                                .append(descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0)
                                .append(", ")
                                .append(throwsRemoteException)
                                .append(", methodException);\n").toString());
            }

            source.append("}\n");
        }
    }

    /**
     * For remote methods that return a Collection on beans with an OR mapping, a Replaceable
     * response is swapped for its replacement and cast to the response type before the base
     * converters run.
     */
    public void appendResponseConverters()
    {
        if (compilation.containsORMapping
                && Collection.class.isAssignableFrom(method.getReturnType()))
        {
            if (!local)
            {
                source.append(new StringBuffer().append(
                        "if(response instanceof com.dorbevel.server.rmi.Replaceable) response = (").append(
                        getResponseTypeName()).append(")((com.dorbevel.server.rmi.Replaceable)response).getReplacement();\n").toString());
            }
        }

        super.appendResponseConverters();
    }

    /**
     * True exactly when the bean lacks exclusive write access, the same condition that gates the
     * load and post-call fragments.
     */
    public boolean getRegisterTransactionSource()
    {
        if (!compilation.descriptor.hasExclusiveWriteAccess())
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * The parameter named source hides the field, so these lines go into the buffer the caller
     * passes in. Outside a transaction the context is marked lazy. When an object is bound and the
     * call is not reentrant, the wrapper also removes itself from the cache, passing whether the
     * call failed.
     */
    protected void addPostCallSource(ByteString source)
    {
        if (!compilation.descriptor.hasExclusiveWriteAccess())
        {
            source.append("if (this.context != null) \n{\n");
            source
                    .append("if (transaction == null) this.context.setLazy(true);\n");
            source
                    .append(
                            new StringBuffer()
                                    .append("if(transaction == null && this.context.getObject() != null && !isReentrantCall) removeFromCacheNew")
                                    .append(local ? "Local" : "")
                                    .append("(false, false, methodException != null);\n").toString());

            source.append("}\n");
        }
    }

    /**
     * Applies only to abstract methods whose signature matches some property's write method. It
     * adds a catch that turns IllegalArgumentException into an EJBException unless a type already
     * caught, such as RuntimeException, would match it. Adding the class to the list stops a
     * second matching descriptor from emitting a duplicate catch block, which would not compile.
     */
    protected void appendExtraCatches(List caughtExceptions)
            throws CompilationException
    {

        // for an abstract setter, wrap an IllegalArgumentException into an EJBException unless it is already caught
        if (Modifier.isAbstract(beanMethod.getModifiers()))
        {
            PropertyDescriptor[] descriptors = compilation.descriptor.getProperties();
            if (descriptors != null)
            {
                for (int i = 0; i < descriptors.length; i++)
                {
                    Method writeMethod = descriptors[i].getWriteMethod();
                    if ((writeMethod == null) || !ClassUtils.signatureEquals(writeMethod, method))
                    {
                        continue;
                    }

                    boolean alreadyCaught = false;

                    for (int y = 0; y < caughtExceptions.size(); y++)
                    {
                        if (((Class) caughtExceptions.get(y)).isAssignableFrom(IllegalArgumentException.class))
                        {
                            alreadyCaught = true;
                            break;
                        }
                    }

                    if (!alreadyCaught)
                    {
                        source
                                .append("catch(java.lang.IllegalArgumentException e)\n{\nmethodException = com.dorbevel.server.ejb.EJBUtils.createEJBException(e);\n}\n");
                        caughtExceptions.add(IllegalArgumentException.class);
                    }
                }
            }
        }
    }

    protected void appendAccessToInvocationTarget()
    {
        // Sets the invocation target to the bean object currently bound to this wrapper.
        source.append("target = (javax.ejb.EnterpriseBean)this._getObject();\n");
    }
}
