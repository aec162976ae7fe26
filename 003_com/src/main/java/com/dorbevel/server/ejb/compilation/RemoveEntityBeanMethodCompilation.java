/*
 * Generates the Java source of an entity bean's remove method. The outer method, written inside
 * the method and transaction wrappers, only delegates to a generated __removeCore helper. The
 * helper's text goes into a separate buffer and is appended after the wrapper ends. The helper
 * calls the bean, cascades or unlinks related container-managed fields, and runs the prepared SQL
 * delete bound to the primary key. It then unregisters the synchronization and releases the
 * context. Read-only BMP beans instead get a method and helper that just throw RemoveException.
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

public class RemoveEntityBeanMethodCompilation extends EntityBeanMethodCompilation
{
	/**
	 * Source-text fragments spliced into the generated code: the home cast, and the context
	 * wrapper reference in cast and uncast form. The constructor chooses the wrapper by the local
	 * flag.
	 */
	String quickHome;
	String quickWrapper;
	String qqWrapper;
	
	/**
	 * True while the outer wrapper is written. compile() sets it false while it writes
	 * __removeCore, so generated code then refers to that method's isUserTransaction parameter. It
	 * is set back to true afterwards.
	 */
	private boolean useSuperUserTransaction = true;

    public RemoveEntityBeanMethodCompilation(EntityBeanCompilation parentCompilation, Method m, boolean local)
	throws CompilationException
    {
    	// The parent class receives "ejbRemove" as the bean method this compilation targets.
    	super(parentCompilation, m, "ejbRemove", local);
	
	quickHome = "((EntityEJBHome) getMyHome())";
	// The uncast qqWrapper form exists so generated code can assign null to the wrapper field
	// directly.
	if (local) {
		quickWrapper = "((EntityEJBObject)context.localWrapper)";
		qqWrapper = "context.localWrapper";
	} else {
		quickWrapper = "((EntityEJBObject)context.remoteWrapper)";
		qqWrapper = "context.remoteWrapper";
	}
    }


	/**
	 * Shared generation helpers called while __removeCore is being written get the helper's
	 * boolean parameter name instead of the inherited expression.
	 */
	public String getIsUserTransactionExpression() {
		if (useSuperUserTransaction) {
			return super.getIsUserTransactionExpression();
		} else {
			return "isUserTransaction";
		}
	}
	
	
  	public void compile() 
	    throws CompilationException 
	{
		// Read-only BMP beans take a separate path that emits only throwing methods and skips all
		// delete logic.
		if (compilation.getEntityBeanDescriptor().isReadOnlyBMP()) {
			compileForReadOnlyBMP();
			return;
		}

		// For container-managed beans, the delete SQL text is written as a line comment at the
		// head of the generated method.
		if (compilation.getEntityBeanDescriptor().isContainerManaged()) {
			source.append("// ");
			source.append(compilation.persistenceManagerCompilation.table.getPreparedDeleteStatement(false), true);
			source.append("\n");		
		}
		
		addMethodWrapperStart();
		addTransactionWrapperStart(true);

		// The flag is still true here, so the inherited expression is passed explicitly as the
		// helper's isUserTransaction argument. The helper's returned Throwable replaces
		// methodException.
		source.append("methodException = __removeCore(thread, methodException, " + super.getIsUserTransactionExpression() + ");\n");
		
		// Output is redirected to newSource until the swap back near the end. The helper text is
		// appended after the wrapper closes and so becomes a sibling method rather than nested
		// code.
		ByteString newSource = new ByteString(200);
		ByteString originalSource = source;
		source = newSource;
		useSuperUserTransaction = false;
		
		source.append("\n" +
			"public Throwable __removeCore(ThreadState thread, Throwable methodException, boolean isUserTransaction) throws javax.ejb.RemoveException" + (local ? "" : ", java.rmi.RemoteException") + "\n" +
			"{\n");

       
        source.append("Transaction tx = " + EJBCompilationUtils.getTransactionString() + ";\n");


	if (!isGetterOnly)
		source.append(compilation.createStateKeepers());
		
		// Emits the bean invocation; this class's addTargetInvocation override contributes the
		// preDestroy call and, for BMP, timer removal.
		addEJBInvocation(false);
		
		// If the invocation produced an exception, the generated code clears the wrapper and
		// releases the context instance to the home. It then returns early, so no cascade or
		// delete runs.
		source.append("if(methodException != null)\n" +
			"{\n" +
			qqWrapper + " = null;\n" +
			"((EntityEJBHome)getMyHome()).releaseContextInstance(this.context);\n" +
			"this.context = null;\n " +
			"return methodException;\n" +
			"}\n");
		    source.append("try\n" +
		    	"{\n");
		    	
		// One iteration object is shared by every appendPreparedSet call that binds this delete
		// statement.
		TableIteration tableIteration = new TableIteration();
		
		if (compilation.getEntityBeanDescriptor().isContainerManaged()) {
			// Without a transaction the connection comes from the home's data source container;
			// otherwise the transaction supplies it. Local interfaces use the Local variant of
			// either getter.
			source.append("DataSourceConnection connection = " + EJBCompilationUtils.getTransactionEqualsNullString() +
	       		" ? ((EntityEJBHome)getMyHome()).dataSourceContainer.get" + (isLocal() ? "Local" : "") + "Connection() : " + EJBCompilationUtils.getTransactionString() + ".get" + (isLocal() ? "Local" : "") + "Connection(((EntityEJBHome)getMyHome()).dataSourceContainer);\n");
	
			// Declared before the try so the SQLException handler can add the statement text to
			// its error message.
			source.append(
				"String sqlStatement = null;\n"
			);
			source.append(
				"try\n" +
				"{\n");
			 	// Cascade and unlink code runs only when the context still holds an object and no
			 	// exception is pending.
			 	source.append("if(this.context.getObject() != null && methodException == null) {\n");
				
				// Only fields with a peer are handled. Cascade-delete peers remove the related
				// side; other peers with a relation are only unlinked.
				for (Iterator cmfs=compilation.getEntityBeanDescriptor().getContainerManagedFields().iterator(); cmfs.hasNext(); ) {
			 		ContainerManagedField field = (ContainerManagedField) cmfs.next();
					
					// handle the case when we have cleaning after removal
					if (field.getPeer() != null) {
						// handle the cascade-delete in case of cmr
						if (field.getPeer().isCascadeDelete()) {
							// CMP start
							if (field.getORMapping() != null) {
 								// The OR wrapper is created on demand when the field is null, so
 								// deleteOR always receives an object.
 								source.append("if(this._getObject()." + field.getName() +" == null)\n");
								source.append("this._getObject()." + field.getName() + " = new " + field.getORMapping().getWrapperName() + "(context);\n");
								source.append("com.dorbevel.server.ejb.EJBUtils.deleteOR(this._getObject()." + field.getName() + ", true);\n\n");
								
							}
							// CMP end
							else {
								// The related EJB object is copied to a local and the field is
								// nulled before __removeIfAlive. Each of the three caught
								// exception types is logged and rolls back.
								source.append("if(this.context.getObject() != null && this._getObject()." + field.getName() + " != null)\n" +
										 "{\n" +
										 "try\n" +
										 "{\n" +
										 "com.dorbevel.server.ejb.EntityEJBObject cascadeRemove = (com.dorbevel.server.ejb.EntityEJBObject)this._getObject()." + field.getName() + ";\n" +
										 "this._getObject()." + field.getName() + " = null;\n" +
										 "cascadeRemove.__removeIfAlive();\n" +
										 "}\n" +
										 "catch(java.rmi.RemoteException e)\n" +
										 "{\n" +
										 getLogAndRollbackCode("e", true) +
										 "}\n" +
										 "catch(javax.ejb.EJBException e)\n" +
										 "{\n" +
										 getLogAndRollbackCode("e", true) +
										 "}\n" +
										 "catch(javax.ejb.RemoveException e)\n" +
										 "{\n" +
										 getLogAndRollbackCode("e", true) +
										 "}\n" +
										 "}\n");										
							}
						}
						// break the link in case field is relation
						else if (field.getPeer().getRelation() != null) {
							// The relation is reset through __core__set to an empty value matching
							// the field type. A Collection field gets an empty list, a Set field
							// gets an empty set, and any other type gets null.
							String emptyType;
							if (field.getType() == (collectionClass == null ? collectionClass = classForName("java.util.Collection") : collectionClass)){
								emptyType = "java.util.Collections.EMPTY_LIST";
							} else if (field.getType() == (setClass == null ? setClass = classForName("java.util.Set") : setClass)){
								// The emptyType choice depends on a reflective lookup of
								// Collections.EMPTY_SET; if the lookup throws, a new HashSet
								// expression is emitted instead.
								try {
									Class klass = Class.forName("java.util.Collections");
									if (klass.getField("EMPTY_SET") == null) {
										emptyType = "new java.util.HashSet()";										
									} else {
										emptyType = "java.util.Collections.EMPTY_SET";
									}
								} catch (Throwable e) {
									emptyType = "new java.util.HashSet()";
								}
							} else {
								emptyType = "null";
							}
							source.append("if(this.context != null && this.context.getObject() != null) this._getObject().__core__set" + field.getName() + "(" + emptyType + ");\n");
						}
					}
				}
			source.append("}\n");			

			// CMP start

			if (compilation.getEntityBeanDescriptor().isContainerManaged()) {
  				source.append(
  					"if(this.context != null)\n" +
  					"{\n"
  				);


  			        // For CMP beans timers are cancelled here, just before the delete; BMP beans
  			        // get this in addTargetInvocation.
  			        addRemoveTimers();
			

  				source.append(
  					"PreparedStatement statement = EJBPrivileged.getCustomStatement(connection, \"");
 
 				source.append(
  					compilation.persistenceManagerCompilation.table.getPreparedDeleteStatement(false), true
  				);

  				source.append(
  					"\"");
					
  				EntityBeanDescriptor bean = compilation.descriptor;

 				// A batch size above 1 adds the batch size and a false flag as extra arguments to
 				// getCustomStatement.
 				if (bean.getBatchSize() > 1)
  				{
					source.append(
						"," + bean.getBatchSize() + "," + "false");
				}
  				source.append(");\n");

	
				// The same delete text is stored in sqlStatement for error reporting.
				source.append(
					"sqlStatement = \"");
				source.append(
					compilation.persistenceManagerCompilation.table.getPreparedDeleteStatement(false), true);
				source.append(
					"\";\n");
	
				// With a single primary-key field or automatic identity, this.primaryKey is
				// converted to that field's type and bound. Otherwise each property field of the
				// compound key is bound from its this.__<name> member.
				if (compilation.getEntityBeanDescriptor().getPrimaryKeyFieldName() != null
					|| compilation.getEntityBeanDescriptor().isAutomaticIdentity()) {
						ContainerManagedField mainField = compilation.getEntityBeanDescriptor().getPrimaryKey();
													
						try {
							compilation.persistenceManagerCompilation.table.appendPreparedSet(
								source, 
								false,
								"statement", 
								mainField.getType(), 
								tableIteration, 
								ClassUtils.getConvertSource("this.primaryKey", compilation.descriptor.getPrimaryKeyClass() ,mainField.getType()),
								mainField,
								"context",
								true
							);
						} catch (IllegalArgumentException e) {
							// A prim-key-class that cannot be converted to the primkey-field type
							// fails compilation rather than generating bad code.
							throw new CompilationException("Incompatible type for prim-key-class and the type of the specified primkey-field: " + e.getMessage());
						}
				}
				else {
		  			for(Iterator pfs = compilation.descriptor.getPrimaryKey().getPropertyFields().iterator(); pfs.hasNext();) {                
						ContainerManagedField field = (ContainerManagedField)pfs.next();
    
						compilation.persistenceManagerCompilation.table.appendPreparedSet(source, 
								false,
								"statement", 
								field.getType(),
								tableIteration, 
								"this.__" + field.getName(),
								field, "context", true);
					}
				}
			
				// The call timeout is divided by 1000 and truncated, e.g. 2500 becomes
				// setQueryTimeout(2). Any value from 1 to 999 therefore emits setQueryTimeout(0).
				long timeout = compilation.getEntityBeanDescriptor().getCallTimeout();
				if(timeout > 0) {
					source.append(" statement.setQueryTimeout(" + ((int)(timeout / 1000)) + ");\n");
				}

				source.append(
  					"try\n{");
 				// With batching the update count is ignored. Otherwise a count below 1 sets a
 				// RemoveException naming the primary key.
 				if (bean.getBatchSize() > 1) {
 				    source.append("statement.executeUpdate();\n");
				}
				else {
  				    source.append(

					  		"if(statement.executeUpdate() < 1)\n" +
	  				"{\n" +
					"methodException = new javax.ejb.RemoveException(\"No such entity: \" + this.getPrimaryKey());\n" +
				    "}\n");
				}				    
					// The statement is always closed, and any SQLException from close is
					// swallowed.
					source.append("} finally { try{\n statement.close();\n } catch(java.sql.SQLException e) {}\n }\n");
					source.append("}\n");
			}

			// CMP end
		}
		
		
		// With a cacheable commit option, the cached object is marked k_removed once the delete
		// block completes.
		if (compilation.getEntityBeanDescriptor().isContainerManaged() 
			&& compilation.getEntityBeanDescriptor().getCommitOption().isCacheable()) {
				source.append("this._getObject()._setState(ExtendedContainerManagedObject.State.k_removed, false);");
			
		}
		    		    	
		    	source.append(
		    		"}\n");
		
		if (compilation.getEntityBeanDescriptor().isContainerManaged()) {
		    source.append(
		    	"catch(SQLException e) {\n" );
		    source.append( 		    		
		    		getLogAndRollbackCode("e", true)
				);
	     	// The database error becomes an EJBException for local beans and a remote exception
	     	// for remote ones. The SQL text is appended only when SystemProperties.SQLLOG is set.
	     	source.append(
"if (SystemProperties.SQLLOG) \n" + 
"{" + "\n" +
"methodException = new " + (isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException") + "(\"Database error: \" + e.getMessage()\n"+
" +  sqlStatement, e);\n" +
"}\nelse \n{\n" +
"methodException = new " + (isLocal() ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException") + "(\"Database error: \" + e.getMessage(), e);\n}\n");
			
		    source.append(		    	
		    	"}\n");
			
				// Only outside a transaction is the connection closed here, and the context set
				// lazy.
				source.append(
"finally\n{\n" +
    "if( tx == null )\n{\n" +
    "" +
	"connection.close(true);\n" +
	"connection = null;\n" +
	"this.context.setLazy(true);\n" +
    "}\n" +
"}\n");
			    
		    // closes the outer try block
		    source.append(
		    	"}\n");
		}

    	source.append(    	
"finally\n{\n"
	);

    	// This finally block runs even after the early database errors. It unregisters the bean
    	// from the transaction synchronization and releases the context only when no exception is
    	// pending.
    	source.append("ApplicationServerTransactionSynchronization sync = " + EJBCompilationUtils.getSynchronizationString() + ";\n" +
"if (sync != null) {\n" +
"" +
"sync.unregisterEntityBean(this);\n" +  
"}\n");
	    	

    	// call release context but take care of transaction
	    source.append(
	    	"if(this.context != null)\n{\n" +
	    	"if(methodException == null) {\n" +
	    	quickHome + ".releaseContextInstance(this.context);\n" +
	    	"this.context = null;\n" +
		"}\n");

	    
	    
    // beans that are not container managed are removed from the transaction here
	if (!compilation.getEntityBeanDescriptor().isContainerManaged()) {
	// Only beans that are not container-managed are removed from the transaction here. BMP beans
	// with cache option A are also dropped from the BMP cache manager.
	source.append(
		"if (transaction != null) transaction.removeBean(this);"
	);
	    

		if (
			compilation.getEntityBeanDescriptor().isReadOnlyBMP()
			||
			compilation.getEntityBeanDescriptor().isBMP()
				&& compilation.getEntityBeanDescriptor().getCommitOption().isCacheableOptionA()						
		){
			source.append("((com.dorbevel.server.ejb.cache.BMPCacheManager) _cacheMgr).removeForBMP(getPrimaryKey(), getBeanDescriptor());");
		}
	}

	    source.append(

			"}\n" +
			"}\n");
			
	source.append(
		"return methodException;\n" +
		"}\n");			

			// The flag and buffer are restored before the wrappers close, so the closing code uses
			// the inherited expression and the original source.
			useSuperUserTransaction = true;
			source = originalSource;		

		
		addTransactionWrapperEnd(true);		
		addMethodWrapperEnd();
		source.append(newSource);

    }
	
	/**
	 * Both the method body and the __removeCore helper just throw RemoveException. The helper
	 * declares RemoteException even for local beans.
	 */
	protected void compileForReadOnlyBMP() 
	{
		appendMethodWrapperStart(synced);
		
		source.append(
			"\n{ throw new javax.ejb.RemoveException(\"Can not remove read-only entity bean.\"); \n}");
		source.append(
			"public Throwable __removeCore(ThreadState thread, Throwable methodException, boolean isUserTransaction) \n" +
			"   throws javax.ejb.RemoveException, java.rmi.RemoteException \n");
		source.append(
			"\n{ throw new javax.ejb.RemoveException(\"Can not remove read-only entity bean.\"); \n}");
	}
	
	/**
	 * Remove needs no extra code after the bean call, so this override emits nothing.
	 */
	protected void addPostCallSource(ByteString source) 
	{
	}

	/**
	 * preDestroy runs through the bean descriptor's lifecycle manager before any BMP timer
	 * removal.
	 */
	protected void addTargetInvocation(String variableName) 
	{		

		source.append(
			"this.getMyHome().getBeanDescriptor().getLifecycleManager().preDestroy(this._getObject(), context);\n");

		if (compilation.getEntityBeanDescriptor().isBMP())
		    addRemoveTimers();
	}

	/**
	 * Emits code only when the bean class implements javax.ejb.TimedObject. A failure to cancel
	 * timers is traced and does not abort the remove.
	 */
	protected void addRemoveTimers() {

	    if (
		(timedObjectClass == null ? timedObjectClass = classForName("javax.ejb.TimedObject") :  timedObjectClass).isAssignableFrom(compilation.getEntityBeanDescriptor().getEJBClass())) {
		source.append(
			      "try { context.removeTimers();\n" +
			      "} catch (Exception e ) {\n" +
			      "   traceLog(\"Warning: unable to cancel timers during entity bean remove, exception = \" + e.getMessage());\n" +			      
			      "}\n");
	    }
    }

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps the cause.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * Lazily filled caches for classForName lookups, each set on first use.
	 */
	static Class collectionClass, setClass, timedObjectClass;

}
