/*
 * Generates the body of an entity home finder. The constructor sorts the finder by return type
 * (single object, Collection or Enumeration) and decides whether a bean-managed result must be
 * converted to the key class. addEJBInvocation then emits, in order, the lazy-loading flag, the
 * key variable and, for bean-managed beans only, the bean call. It ends with response processing
 * that turns each key into a wrapper through getWrapperByPK. Emitted text reads variables it does
 * not declare itself, such as transaction, created and methodException.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ClassUtils;

import java.lang.reflect.Method;

public class FinderMethodCompilation extends BeanMethodCompilation {

  protected EntityHomeCompilation compilation;

  protected boolean needsConvertor;
  /**
   * multiResponse is true exactly when collectionResponse or enumerationResponse is. All three
   * compare the declared return type by identity, so java.util.List counts as neither.
   */
  protected boolean multiResponse;
  protected boolean collectionResponse;
  protected boolean enumerationResponse;

  protected boolean containerManaged;

  /**
   * Each is loaded on first use through field == null ? field = loadClass(..) : field, then reused
   * by every instance.
   */
  static Class collectionClass;
  static Class enumerationClass;
  static Class finderExceptionClass;
  

  public FinderMethodCompilation( EntityHomeCompilation compilation, Method method, String beanMethodName, boolean isLocal )
    throws CompilationException
  {
    super( compilation, compilation.beanCompilation.descriptor, method, true, true, beanMethodName, isLocal );
    
    this.compilation = compilation;

    setSynchronized(false);

   this.containerManaged = compilation.descriptor.isContainerManaged();
    
    this.collectionResponse = this.method.getReturnType() == ( collectionClass == null ? collectionClass = loadClass("java.util.Collection") : collectionClass );
    this.enumerationResponse = this.method.getReturnType() == ( enumerationClass == null ? enumerationClass = loadClass("java.util.Enumeration") : enumerationClass );
    this.multiResponse = this.method.getReturnType() == ( collectionClass == null ? collectionClass = loadClass("java.util.Collection") : collectionClass ) ||  this.method.getReturnType() == ( enumerationClass == null ? enumerationClass = loadClass("java.util.Enumeration") : enumerationClass );
    
    // containerManaged is tested first, so beanMethod, which is null for a container-managed
    // findByPrimaryKey, is never read. Example: with an Integer key, a bean method returning int
    // for a finder returning the remote interface sets needsConvertor.
    if(
      !containerManaged &&
      !multiResponse &&
      method.getReturnType() != beanMethod.getReturnType() &&
      beanMethod.getReturnType() != compilation.descriptor.getPrimaryKeyClass()
    ) {
      needsConvertor = true;
    }

    synced = false;

    if( !checkIfThrows( ( finderExceptionClass == null ? finderExceptionClass = loadClass("javax.ejb.FinderException") : finderExceptionClass ) ) )
      throw new CompilationException( "Finder method "+method+" does not throw javax.ejb.FinderException" );
  }

  /**
   * Returns boolean source text, not a value. Exclusive write access gives true; otherwise the
   * result depends on whether the method can run in a transaction.
   */
  public String getInTransactionOrExlusiveBoolean() {
    if (compilation.beanCompilation.descriptor.hasExclusiveWriteAccess()) {
        return "true";
    } else {
        if (canBeTransaction())
            return "transaction != null";
        else // no transaction
            return "false";
    }
  }
  
  /**
   * Without a possible transaction the flag is true. Otherwise the descriptor's lazy-loading
   * setting picks true or transaction == null. Under TX_REQUIRED, a freshly created transaction
   * forces it to true.
   */
  private final void append_boolean_lazyloading(ByteString _source) {
    _source.append("boolean doing_lazyloading_here;\n");
    
    if (!canBeTransaction()) {
    	_source.append("// do not bother loading here because the data will be thrown away before returning from this finder\n");
    	_source.append("doing_lazyloading_here = true;\n");
    } else {
        if (compilation.descriptor.getFindByPrimaryKeyLazyLoading()) { // user says to use lazy
          _source.append("// customers specify lazy loading ON for findByPrimaryKey\n"+
          "doing_lazyloading_here = true;\n");
        } else {
          _source.append("// customers specify lazy loading OFF for findByPrimaryKey, still do lazy loading on if tx==null\n"+
          			"doing_lazyloading_here = (transaction == null);\n");
        } 
        
        if (transactionType == ApplicationServerTransaction.TX_REQUIRED)
            _source.append("// always doing lazy loading if a new tx is created\n"+
            		" if (created) doing_lazyloading_here = true;\n");
    }
  }

  public void addEJBInvocation() throws CompilationException {
    setInvocationTarget("((" + compilation.descriptor.getEJBClassName() + ")context.getObject())");

    append_boolean_lazyloading(source);

    // Container-managed finders never call the bean: the key is the first finder argument
    // converted to the key class, so such a finder needs at least one parameter.
    if( containerManaged ) {
      source.append(compilation.descriptor.getPrimaryKeyClassName()+" key = "+ClassUtils.getConvertSource( "argument0",  method.getParameterTypes()[ 0 ], compilation.descriptor.getPrimaryKeyClass() )+";\n");
    } else {
      source.append(compilation.descriptor.getPrimaryKeyClassName()+" key = null;\n");
    }

    if(!containerManaged) {
      // The bean-managed context is obtained here and released by appendPostEJBInvocation or
      // appendApplicationExceptionHandling.
      source.append("DorbevelEntityContext context = this.get"+(local ? "Local" : "" )+"ContextInstance();\n");
    }
    if( needsConvertor )
      source.append(ClassUtils.getSourceNotation( beanMethod.getReturnType(), 0 )+" tempKey = "+ClassUtils.getDefaultValue( beanMethod.getReturnType() )+";\n");
    if (!containerManaged) {
      if( !multiResponse )
        finderResponseTypeName = compilation.descriptor.getPrimaryKeyClassName();
      // The bean result goes to response for Collection or Enumeration finders, to tempKey when a
      // conversion follows, and otherwise straight to key.
      super.addEJBInvocation( multiResponse ? "response" : needsConvertor ? "tempKey" : "key", false );
    }
    
    if( needsConvertor )
      source.append("key = "+ClassUtils.getConvertSource( "tempKey", beanMethod.getReturnType(), compilation.beanCompilation.descriptor.getPrimaryKeyClass() )+";\n");
    
    source.append("if(methodException == null)\n{\n");

    appendResponseProcessing();

    source.append("}\n");
  }  
  
  protected void appendResponseProcessing() throws CompilationException
  {
    compilation.descriptor.getCallTimeout();
    
    // Multi-result finders add one wrapper per key to an ArrayList. The Collection branch opens a
    // loop; the Enumeration branch opens a null guard plus a loop, closed further below.
    if( multiResponse ) {
      source.append("java.util.Collection collection = new java.util.ArrayList();\n");
    } 
    
    if( collectionResponse ) {
      source.append("Iterator iterator = response.iterator();\n\nwhile(iterator.hasNext())\n{\nkey = ("+compilation.beanCompilation.getEntityBeanDescriptor().getPrimaryKeyClassName()+")iterator.next();\n");  
    } else if (enumerationResponse) {
	  source.append("if (methodException == null && response != null) {\nwhile(response.hasMoreElements()) {\nkey = (" + 
              compilation.beanCompilation.getEntityBeanDescriptor().getPrimaryKeyClassName() + ")response.nextElement();\n");
	}
    
    
    String myTx = "null";
    if (canBeTransaction())
    	myTx = "transaction";
    
    // A lazy container-managed findByPrimaryKey loads no state, so the key's existence is checked
    // up front. For local interfaces the RemoteException is turned into FinderException.
    if (method.getName().equals("findByPrimaryKey") && compilation.beanCompilation.descriptor.isContainerManaged()){
      source.append("if (doing_lazyloading_here) {\n");
      if( local ) 
        source.append("try{\n");
      source.append("boolean isValidPK = ifEntityExist(key);\n");
      source.append("if (!isValidPK) \n");
      source.append("throw new javax.ejb.ObjectNotFoundException(\"No such entity: \" + key);\n");
      if( local ) { 
        source.append("} catch (RemoteException ee) {\n");
        source.append("throw new FinderException(ee.getMessage());\n");
        source.append("}\n");
      }
      source.append("}\n");
    } 
    
    if( getResponseTypeName().equals( "java.util.Collection" ) || getResponseTypeName().equals( "java.util.Enumeration" ) )
    {
      if( local )
        source.append("try {\n");
      // Each key becomes a wrapper bound to the transaction or to null, mapped to its
      // transport-specific response object.
      source.append("collection.add("+getHomeReference()+".getApplication().getTransportManager().getTransportSpecificResponseObject(getWrapperByPK("+myTx+", key)));\n");
      if( local ) { 
        source.append("} catch (RemoteException ex) {\n");
        source.append("OC4J_log(ex);\n");
        source.append("throw new javax.ejb.FinderException(ex.getMessage());\n");
        source.append("}\n");
      }
    }
    else
    {
        // The try opened here for findByPrimaryKey or any local finder closes in the matching
        // catch below; other remote finders get none.
        if( method.getName().equals("findByPrimaryKey") || local )
         source.append("try{\n");
 
        String _allowForUpdate = (transactionType != ApplicationServerTransaction.TX_REQUIRES_NEW) ? "true" : "false";
        
        // Lazy loading fetches the wrapper without loading state, bound to no transaction if this
        // method created one. Otherwise loadStateCheckObject loads the state at once.
        if( method.getName().equals("findByPrimaryKey") )
        {
          // with lazy loading the state is not loaded here; otherwise it is checked right away
          source.append("if (doing_lazyloading_here) {\n" +
          		"if" + " (" + "created" + ")\nresponse = (" + compilation.beanCompilation.getName() + ")getWrapperByPK(" + "null" + ", key);\n" +
          		"else\n" +
          		"response = (" + compilation.beanCompilation.getName() + ")getWrapperByPK(transaction, key);\n" +
          		" } else {\n" +
          		"response = (" + compilation.beanCompilation.getName() + ")getWrapperByPK(transaction, key);\n" +
          		"((" + compilation.beanCompilation.getName() + ") response).loadStateCheckObject(transaction);\n" +
          		"}\n");
        }
        else 
        {
          if( local )
            source.append("try {\n");
          source.append("response = (" + compilation.beanCompilation.getName() +")getWrapperByPK(" + myTx + ", key);\n");
          if( local ) { 
            source.append("} catch (RemoteException ex) {\n");
            source.append("OC4J_log(ex);\n");
            source.append("throw new javax.ejb.FinderException(ex.getMessage());\n");
            source.append("}\n");
          }
        }
        
        if( method.getName().equals("findByPrimaryKey") )
        {
          // On any failure the key is logged and the wrapper removed from the transaction. Its
          // context is released inside a startCall/endCall pair if it still holds a bean, then
          // ObjectNotFoundException is thrown; cleanup errors are only logged.
          source.append("} catch (Exception e) {"+
          	"\nOC4J_log(e);\nOC4J_log(new Exception (\"The key used for query \" + key));\n" +
          	"if ((transaction != null) && ( response != null )) transaction.removeBean( ( AbstractEJBObject ) response );\n"+
          	"try {\n"+
          	"if (((" + compilation.beanCompilation.getName() + ")response).context.getObject() != null) {\n"+
            "boolean _recursive = ((" + compilation.beanCompilation.getName() + ")response).startCall(thread, 90000l, true);\n"+
            " ((" + compilation.beanCompilation.getName() + ")response).releaseContext(" + Boolean.toString( false ) + ");\n"+
            "((" + compilation.beanCompilation.getName() + ")response).endCall(_recursive);\n"+
            "}\n"+
          	"} catch (Exception e2) {\n"+
          	" OC4J_log(e2);\n"+
          	"}\n" +
          	"throw new javax.ejb.ObjectNotFoundException(\"No such entity: \" + key);\n" +
          	"}\n");
        }
        else if( local )
        {
          source.append("} catch (Exception e) {\n");
          source.append("try {\n" +
        	  "if (((" + compilation.beanCompilation.getName() + ")response).context.getObject() != null) {\n"+
              "boolean _recursive = ((" + compilation.beanCompilation.getName() + ")response).startCall(thread, 90000l, true);\n"+
              " ((" + compilation.beanCompilation.getName() + ")response).releaseContext(" + Boolean.toString( false ) + ");\n"+
              "((" + compilation.beanCompilation.getName() + ")response).endCall(_recursive);\n"+
              "}\n"+
              "} catch (Exception e2) {\n"+
              " OC4J_log(e2);\n"+
              "}\n");
            source.append("  throw new FinderException(e.getMessage());\n");
            source.append("}\n");
        }
    }

    // Closes the per-key loop. For Enumeration the leading brace emitted below closes the null
    // guard.
    if( multiResponse ) {
      source.append("}\n");
    }

    // A Collection finder returns the ArrayList itself; an Enumeration finder wraps it in
    // CollectionEnumeration only if the bean call succeeded.
    if( multiResponse ) {
      if( collectionResponse ) {
        source.append("response = collection;\n");
      } else if( enumerationResponse ) {
        source.append("}\nif(methodException == null) response = new com.dorbevel.util.CollectionEnumeration(collection);\n");
      } else throw new CompilationException( "Unknown return-type for custom finder method: "+getResponseTypeName() );
    } 
  }
    
  /**
   * The finder may return the component interface of its kind (local or remote). In that case a
   * bean-managed bean method must return the key class, primitive and wrapper counting as equal.
   * Otherwise the finder must return exactly Collection or Enumeration, and a bean-managed bean
   * method must return the same type or the key class.
   */
  protected void checkReturnType(Class returnType, Class beanReturnType)
    throws CompilationException
  {
    EntityBeanDescriptor descriptor = ((EntityHomeCompilation)declaringClass).descriptor;

    if( returnType == ( local ? descriptor.getLocalInterface() : descriptor.getRemoteInterface() ) ) {
      
      if(!containerManaged                       &&
         !ClassUtils.equalsIgnorePrimitive(beanReturnType, descriptor.getPrimaryKeyClass())) {
        throw new CompilationException( beanMethod+" must return either a Collection, Enumeration or a "+descriptor.getPrimaryKeyClassName()+", not a "+
          ( beanReturnType == null ? beanMethod.getReturnType().getName() : beanReturnType.getName() ) 
        );
      }
    } else if( returnType != ( collectionClass == null ? collectionClass = loadClass( "java.util.Collection" ) : collectionClass ) && 
               returnType != ( enumerationClass == null ? enumerationClass = loadClass( "java.util.Enumeration") : enumerationClass ) ) {
      throw new CompilationException( method+" must return either a Collection, Enumeration or "+descriptor.getRemoteInterfaceName()+", not a "+returnType.getName() );
    }

    if(
      !containerManaged &&
      returnType != beanReturnType &&
      !ClassUtils.equalsIgnorePrimitive(beanReturnType, descriptor.getPrimaryKeyClass())
    ) {
      throw new CompilationException(
       	"Method "+beanMethod.getReturnType().getName()+" "+beanMethod.getDeclaringClass().getName()+"."+beanMethod.getName()+"(...) "+
        "does not return "+ClassUtils.getSourceNotation( method.getReturnType(), 0 )+" as specified by the remote interface "+method.getDeclaringClass().getName()
      );
    }
  }

  public String getWrapperReturnName()
  {
    return "wrapper";
  }

  protected void appendPostEJBInvocation()
  {
    // A null bean result is refused, since the Collection loop calls response.iterator() on it.
    if( multiResponse )
      source.append("if(response == null)\n\tthrow new NullPointerException(\"finder returned null\");\n");
    
    source.append("this.releaseContextInstance(context);\n");
  }

  public void appendApplicationExceptionHandling()
  {
    if( !containerManaged )
      source.append("this.releaseContextInstance(context);\ncontext = null;\n");
  }
  
  /**
   * A missing class becomes a NoClassDefFoundError carrying the original exception as cause. Being
   * unchecked, it needs no throws clause in the lazy-load expressions.
   */
  static Class loadClass(String className)
 {
   try
   {
     return Class.forName(className);
   }
   catch (ClassNotFoundException e)
   {
     throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
   }
 }
}
