/*
 * Generates, as text, the Java source of an entity bean's home wrapper class, for the local or the
 * remote view depending on the owning bean compilation's local flag. The constructor checks the
 * bean class's no-arg constructor and resolves findByPrimaryKey. compile() compiles that finder
 * and the other home methods, writes the class header, emits a fixed series of helper methods,
 * then the compiled method bodies, static persistence-manager fields, finder cache maps, a
 * constructor and init(), and finally registers the generator with the overall compilation.
 * compileMethod sends each home method to a create, finder or plain home-method compilation. For
 * container-managed finders with no bean implementation, it derives a query from a field on the
 * home interface or from the method name.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.database.TableView;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.ContainerManagedField;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.deployment.FinderMethod;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ClassUtils;
import com.dorbevel.util.ServerProperties;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Most generated code depends on four descriptor properties: container-managed or not, a single
 * primary-key field name, automatic identity, and the local flag. These choose how keys are cast,
 * hashed, compared and copied into wrappers.
 */
public class EntityHomeCompilation extends HomeCompilation
{
  /**
   * Owning bean compilation. Its local flag picks, throughout this class, between the local and
   * remote home interface, exception types and base class.
   */
  public EntityBeanCompilation beanCompilation;
  
  /**
   * findByPrimaryKey of the home interface for this view. Its return type and first parameter type
   * drive the casts and key conversions in remove(Object), getEJBObject and getLocalWrapperByPK.
   * cleanSource nulls it and compile() resolves it again.
   */
  public Method findByPrimaryKeyMethod;
  public Method remoteFindByPrimaryKeyMethod;
  public Method findByPrimaryKeyBeanMethod;

  public EntityBeanDescriptor descriptor;
  public FindByPrimaryKeyMethodCompilation findByPrimaryKeyMethodCompilation;
  /**
   * Compiled and added to the methods in compile() only when it is non-null.
   */
  public FindByPrimaryKeyMethodCompilation remoteFindByPrimaryKeyMethodCompilation;

  /**
   * The bean compilation must already hold its descriptor and local flag, because both are read
   * before any other setup.
   */
  public EntityHomeCompilation(EntityBeanCompilation beanCompilation)
         throws CompilationException
  {
    // Passes the wrapper base name and the home interface for this view. The interface is the
    // local home when the bean compilation is local, otherwise the remote home.
    super(beanCompilation, 
          "EntityHomeWrapper",
          beanCompilation.local ? beanCompilation.descriptor.getLocalHome() : 
	                          beanCompilation.descriptor.getRemoteHome());
    this.beanCompilation = beanCompilation;
    this.descriptor = beanCompilation.descriptor;

    // Stores the generated wrapper's name in the descriptor slot that matches the view being
    // compiled.
    if(beanCompilation.local)
      descriptor.setLocalHomeWrapperName(getName());
    else
      descriptor.setRemoteHomeWrapperName(getName());

    try
    {
      // Class.getConstructor finds only public constructors, so a missing or non-public no-arg
      // constructor both end in the NoSuchMethodException handler below.
      Constructor constructor = descriptor.getEJBClass().getConstructor(ClassUtils.CLASS_NOARGS);
      int modifiers = constructor.getModifiers();
      
      if(!Modifier.isPublic(modifiers))
        throw new
          CompilationException("EJB class '" + descriptor.getEJBClassName() +
                               "' must have a public no-arg constructor");
      // Final is rejected only for container-managed beans. Bean-managed beans skip this check.
      if(Modifier.isFinal(modifiers) && descriptor.isContainerManaged())
        throw new
          CompilationException("EJB class '" + descriptor.getEJBClassName() +
	                       "' cannot mark it's no-arg constructor as final");

      // Each declared exception must be exactly RemoteException or CreateException, and each sets
      // a flag that addCreateInstanceMethod reads. Any other type, for example IOException, fails
      // compilation. A subclass of an allowed type also fails, because the test is identity, not
      // assignability.
      Class[] exceptionTypes = constructor.getExceptionTypes();
      
      // An empty array, for a constructor that declares nothing, leaves both flags false.
      if(exceptionTypes != null)
      {
        for(int i = 0; i < exceptionTypes.length; i++)
        {
          if(exceptionTypes[i] == java.rmi.RemoteException.class)
	    constructorHasRemoteException = true;
          else if(exceptionTypes[i] == javax.ejb.CreateException.class)
	    constructorHasCreateException = true;
          else
            throw new
              CompilationException("EJB class '" + descriptor.getEJBClassName() +
	                           "' cannot throw exception '" + exceptionTypes[i].getName() +
	 		           "' in it's no-arg constructor");
        }
      }
    }
    catch(NoSuchMethodException e)
    {
      throw new
        CompilationException("EJB class '" + descriptor.getEJBClassName() +
	                   "' must contain a public no-arg constructor");
    }

    try
    {
      // The descriptor chooses the local or remote finder. Its InstantiationException is turned
      // into a CompilationException that keeps only the message.
      findByPrimaryKeyMethod = descriptor.getFindByPrimaryKeyMethod(this.beanCompilation.local);
    }
    catch(InstantiationException e)
    {
      throw new CompilationException(e.getMessage());
    }

    // The finder compilation is created here but compiled only in compile(), after
    // findByPrimaryKeyMethod has been checked again.
    findByPrimaryKeyMethodCompilation = new FindByPrimaryKeyMethodCompilation(this, findByPrimaryKeyMethod, this.beanCompilation.local);
  }
  
  /**
   * Discards generated text and cached reflection results so that compile() can run again from a
   * clean state. The existing findByPrimaryKeyMethodCompilation object is kept. compile() looks up
   * findByPrimaryKeyMethod again because it is nulled here.
   */
  public void cleanSource()
  {
    resetSource();
    
    if(findByPrimaryKeyMethod != null)
      findByPrimaryKeyMethod = null;
    if(remoteFindByPrimaryKeyMethod != null)
      remoteFindByPrimaryKeyMethod = null;

    if(findByPrimaryKeyBeanMethod != null)
      findByPrimaryKeyBeanMethod = null;

    // The list is cleared, not nulled, so later getFinderCacheVariable calls reuse it. Names start
    // over from an empty list.
    if(finderCacheVariables != null)
      finderCacheVariables.clear();
  }
  
  /**
   * Nothing is prepared before compile(). All work, including the findByPrimaryKey lookup, happens
   * in the constructor or in compile().
   */
  public void preCompile() throws CompilationException
  {
  }
  
  /**
   * Order matters. The methods are compiled first, the class header and helpers are written next,
   * and the compiled bodies are appended after the helpers. Fields that depend on names requested
   * earlier come after that, and the generator is registered only once the closing brace is
   * written.
   */
  public void compile() throws CompilationException
  {
    // Non-null unless cleanSource ran since the constructor. In that case the finder is resolved
    // again with the same local flag.
    if(findByPrimaryKeyMethod == null)
    {
      try
      {
        findByPrimaryKeyMethod = descriptor.getFindByPrimaryKeyMethod(this.beanCompilation.local);
      }
      catch(InstantiationException e)
      {
        throw new CompilationException(e.getMessage());
      }
    }

    // The primary-key finder is compiled and added here, ahead of the other methods. compileMethod
    // returns null for findByPrimaryKey, so this is where it enters the method list.
    findByPrimaryKeyMethodCompilation.compile();
    methods.add(findByPrimaryKeyMethodCompilation);

    if(remoteFindByPrimaryKeyMethodCompilation != null)
    {
      remoteFindByPrimaryKeyMethodCompilation.compile();
      methods.add(remoteFindByPrimaryKeyMethodCompilation);
    }
    
    // Compiles the rest of the home methods. Their bodies are held and written later by
    // appendMethods, after the helper methods.
    compileMethods();
    
    addDmsImports();

    String dbClass;

    // The generated class extends a different base class for each view. For example, a remote bean
    // gets ...RemoteDBEntityEJBHome.
    if(beanCompilation.local)
      dbClass = "LocalDBEntityEJBHome";
    else
      dbClass = "RemoteDBEntityEJBHome";
      
    String baseClassName = "com.dorbevel.server.ejb." + dbClass;
    
    addSharedImports();
    
    // className and interfaceClass come from the superclass. The generated class extends the
    // view's base class and implements this view's home interface.
    source.append( "import com.dorbevel.server.ejb.*;\n" +
                   "import com.dorbevel.server.*;\n" +
                   "import java.util.*;\n" +
                   "import java.lang.reflect.*;\n" +
                   "import java.sql.*;\n" +
                   "import javax.ejb.*;\n" +
                   "import java.rmi.*;\n" +
                   "import javax.transaction.*;\n" +
                   "\n" +
                   "public class ").append( className )
                                .append( " extends " )
                                .append( baseClassName )
                                .append( " implements " )
                                .append( interfaceClass.getName() )
                                .append( "\n" )
                                .append( "{\n" );

    TableView table;

    if(beanCompilation.persistenceManagerCompilation != null)
      table = beanCompilation.persistenceManagerCompilation.table;
    else
      table = null;
                                     
    // Each helper below writes one or more complete methods. Together with appendMethods they form
    // the body of the generated class in this order.
    addRemoveByPrimaryKeyMethod();
    
    // Only EJBHome declares remove(Handle). A local home gets only the remove(Object) written
    // above.
    if(!beanCompilation.local)
      addRemoveByHandleMethod();

    addFindExistingEntityMethod();
    addCompareMethod();
    addCreateInstanceMethod();
    addCreateWrapperInstanceMethod();
    addResetStateMethod();
    addHashCodeMethod();
    addGetEJBObjectMethod();
    addGetWrapperByPKMethod();
    addIfEntityExistMethod();
    addGetLazyInstanceMethod();
    // The no-arg overload writes lookups for unidirectional one-to-one relationship owners. It
    // writes nothing for bean-managed beans.
    addOneToOneGetMasterInMasterBean();
    
    appendMethods();
        
    // Each map value is the name of a static field declared here. The matching key is the argument
    // later passed to getFieldPersistenceManager in init().
    if(beanCompilation.fieldPersistenceManagers != null)
    {
      Iterator iterator = beanCompilation.fieldPersistenceManagers.values().iterator();
      
      while(iterator.hasNext())
      {
        source.append("static FieldPersistenceManager ").append(iterator.next()).append(";\n");
      }
    }
    
    // Declares one HashMap field for each name handed out by getFinderCacheVariable before this
    // point, including names requested while the methods were compiled above.
    if(finderCacheVariables != null)
    {
      for(int i = 0; i < finderCacheVariables.size(); i++)
        source.append("java.util.Map ").append(finderCacheVariables.get(i)).append(" = new HashMap();\n");
      
      source.append("\n");
    }

    // The generated constructor only records the view in isRemote. For example, a local bean
    // produces isRemote = false;.
    source.append("public ").append(getName()).append("() throws java.rmi.RemoteException\n")
          .append("{\n");
   
    if(beanCompilation.local)
      source.append("isRemote = false;\n");
    else
      source.append("isRemote = true;\n");

    source.append("}\n\n");

    // For a map entry with key k and value m, this writes m = getFieldPersistenceManager("k");.
    // This fills the static fields declared above.
    if(beanCompilation.fieldPersistenceManagers != null)
    {
      source.append("\nprotected void init()\n{\n");
      Iterator iterator = beanCompilation.fieldPersistenceManagers.entrySet().iterator();

      while(iterator.hasNext())
      {
	Map.Entry entry = (Map.Entry)iterator.next();
        source.append(entry.getValue()).append(" = getFieldPersistenceManager(\"").append(entry.getKey()).append("\");\n");
      }
      source.append("}\n");
    }

    // The inherited static declarations and static function come last, just before the class's
    // closing brace.
    appendStaticDeclaration();
    appendStaticFunction();
    

    source.append("}\n");

    // Registration happens only after the whole source is complete, so the compilation never
    // receives a partial class.
    beanCompilation.compilation.addGenerator(this);
  }
  
  /**
   * Set by the constructor when the bean's no-arg constructor declares RemoteException or
   * CreateException. addCreateInstanceMethod uses these flags to decide which catch blocks to
   * generate.
   */
  boolean constructorHasRemoteException = false;
  boolean constructorHasCreateException = false;
  
  /**
   * Writes keyHashCode(Object) for a raw primary key, and hashCode(Object) that accepts either a
   * key or a generated wrapper instance. A container-managed bean with no single primary-key field
   * hashes the key's fields through getHashCodeExpression. Every other bean delegates to the key's
   * own hashCode().
   */
  private void addHashCodeMethod()
    throws CompilationException
  {
    source.append("public int keyHashCode(Object object)\n{\n");
   
    source.append(beanCompilation.descriptor.getPrimaryKeyClassName())
          .append(" key = (").append(beanCompilation.descriptor.getPrimaryKeyClassName()).append(")object;\n");
    
    // Same condition as in the hashCode branches below. It must stay consistent with equalKeys, or
    // equal keys could hash differently.
    if(descriptor.isContainerManaged() && descriptor.getPrimaryKeyFieldName() == null)
      source.append("return ").append(beanCompilation.descriptor.getPrimaryKey().getHashCodeExpression("key.")).append(";\n");
    else
      source.append("return key.hashCode();\n");

    source.append("}\n");

    // With automatic identity, the instanceof test uses the primary key's declared type instead of
    // the primary key class name. Anything that fails the test is treated as a wrapper.
    source.append("public int hashCode(Object object)\n{\n").
           append("try\n{\n").
           append("if(object instanceof ").
           append(beanCompilation.descriptor.isAutomaticIdentity() ? beanCompilation.descriptor.getPrimaryKey().getType().getName() : beanCompilation.descriptor.getPrimaryKeyClassName()).append(")\n").
           append("{\n").
           append(beanCompilation.descriptor.getPrimaryKeyClassName()).append(" key = (").append(beanCompilation.descriptor.getPrimaryKeyClassName()).append(")object;\n");

    if(descriptor.isContainerManaged() && descriptor.getPrimaryKeyFieldName() == null) 
      source.append("return ").append(beanCompilation.descriptor.getPrimaryKey().getHashCodeExpression("key.")).append(";\n");
    else
      source.append("return key.hashCode();\n");
      
    // In the wrapper branch the key comes from the wrapper. Composite key fields are held in
    // "__"-prefixed copies, which getWrapperByPK fills, so the prefix becomes "key.__" when
    // property fields exist and "key." otherwise.
    source.append("}\n\n").
           append(beanCompilation.getName()).append(" key = (").append(beanCompilation.getName()).append(")object;\n");

    if(descriptor.getPrimaryKeyFieldName() == null && descriptor.isContainerManaged()) 
    {
      String aValueName = beanCompilation.descriptor.getPrimaryKey().getPropertyFields() == null ? "key." : "key.__";
      source.append("return ").append(beanCompilation.descriptor.getPrimaryKey().getHashCodeExpression(aValueName)).append(";\n");
    }
    else
      source.append("return key.primaryKey.hashCode();\n");
      
    // A null key, or a composite key with a null field, raises NullPointerException inside the
    // generated hashing. It is rethrown with a message, and the longer hint is used when the
    // argument itself is null.
    source.append("}\ncatch(NullPointerException e)\n{\n").
                 append("if(object == null) throw new NullPointerException(\"Primary key was null, make sure you are not passing a null primary key or a composite primary key with null fields\");\n").
                 append("throw new NullPointerException(\"Primary key was null\");\n").
           append("}\n").
           append("}\n\n");
  }
  
  /**
   * Writes equalKeys for two raw keys and equals(Object, Object) for key/wrapper and
   * wrapper/wrapper pairs. Plain equals() is used for bean-managed beans, single-field keys and
   * automatic identity. Other container-managed keys use getComparationExpression with a field
   * prefix for each side.
   */
  private void addCompareMethod()
    throws CompilationException
  {
    source.append("public boolean equalKeys(Object object1, Object object2)\n{\n");

    source.append(beanCompilation.descriptor.getPrimaryKeyClassName()).append(" key1 = (").append(beanCompilation.descriptor.getPrimaryKeyClassName()).append(")object1;\n");
    source.append(beanCompilation.descriptor.getPrimaryKeyClassName()).append(" key2 = (").append(beanCompilation.descriptor.getPrimaryKeyClassName()).append(")object2;\n");

    // The condition must match the one in addHashCodeMethod, so that keys judged equal here also
    // hash alike.
    if(beanCompilation.descriptor.getPrimaryKeyFieldName() != null || !descriptor.isContainerManaged())
      source.append("return key1.equals(key2);\n");
    else
    {
      if(beanCompilation.descriptor.isAutomaticIdentity())
        source.append("return key1.equals(key2);\n");
      else
        source.append("return ").append(beanCompilation.descriptor.getPrimaryKey().getComparationExpression("key1.", "key2.")).append(";\n");
    }
    source.append("}\n\n");

    // If object1 is a key, object2 is cast to the wrapper class. The mixed form therefore expects
    // the key in object1 and a wrapper in object2.
    source.append("public boolean equals(Object object1, Object object2)\n{\n").
           append("if(object1 instanceof ").
           append(beanCompilation.descriptor.isAutomaticIdentity() ? beanCompilation.descriptor.getPrimaryKey().getType().getName() : beanCompilation.descriptor.getPrimaryKeyClassName()).append(")\n").
           append("{\n").
           append(beanCompilation.descriptor.getPrimaryKeyClassName()).append(" key1 = (").append(beanCompilation.descriptor.getPrimaryKeyClassName()).append(")object1;\n").
           append(beanCompilation.getName()).append(" key2 = (").append(beanCompilation.getName()).append(")object2;\n");

    // In the key/wrapper branch the wrapper side is read through primaryKey or its "__" fields,
    // because a wrapper holds the key in those fields, not as itself.
    if(beanCompilation.descriptor.getPrimaryKeyFieldName() != null || !descriptor.isContainerManaged())
      source.append("return key1.equals(key2.primaryKey);\n");
    else
    {
      if(beanCompilation.descriptor.isAutomaticIdentity())
        source.append("return key1.equals(key2.primaryKey);\n");
      else
        source.append("return ").append(beanCompilation.descriptor.getPrimaryKey().getComparationExpression("key1.", "key2.__")).append(";\n");
    }
        
    // Otherwise both arguments are cast to the wrapper class and compared through their primaryKey
    // or "__" field copies.
    source.append("}\n\n").
           append(beanCompilation.getName()).
           append(" key1 = (").
           append(beanCompilation.getName()).
           append(")object1;\n").
           append(beanCompilation.getName()).
           append(" key2 = (").
           append(beanCompilation.getName()).
           append(")object2;\n");
    
    if(descriptor.getPrimaryKeyFieldName() != null || !descriptor.isContainerManaged())
      source.append("return key1.primaryKey.equals(key2.primaryKey);\n");
    else
    {
      if(descriptor.isAutomaticIdentity())
        source.append("return key1.primaryKey.equals(key2.primaryKey);\n");
      else
        source.append("return ").append(beanCompilation.descriptor.getPrimaryKey().getComparationExpression("key1.__", "key2.__")).append(";\n");
    }
    
    source.append("}\n\n");
  }
  
  /**
   * Writes remove(Object primaryKey). On the first call it asks ExcludeInterceptor whether remove
   * is excluded and caches the answer. It then finds the instance by key and removes it. Finder
   * failures and missing entities become the view's no-such-object exception, and any other
   * failure becomes a RemoveException.
   */
  private void addRemoveByPrimaryKeyMethod()
    throws CompilationException
  {
    // Null until the first remove call. After that it holds the cached answer, so the reflective
    // lookup and exclude check run only while it is still null.
    source.append
      ("\nprivate Boolean excludeRemove = null;\n");
    source.append
      ("\npublic void remove(Object primaryKey) throws " +
       (beanCompilation.local ? "" : "java.rmi.RemoteException, ") +
       "javax.ejb.RemoveException\n" +
       "{\n");
    source.append
      ("if (excludeRemove == null) {\n");
    source.append
      ("try {\n");
    source.append
      ("Method method = " +
       "getClass().getMethod(\"remove\", new Class[]{java.lang.Object.class});\n");
    source.append
      ("MethodState state = new MethodState(getBeanDescriptor()," +
       " MethodState.WRAPPER_REMOVE, method, null, false, true);\n");
    source.append
      ("excludeRemove = Boolean.valueOf(ExcludeInterceptor.isInExcludeList(state));\n");
    source.append
      ("} catch(Exception e) {\n");
    source.append
      ("// should never happen, but just in case...\n");
    // The failure is wrapped in the unchecked EJBException for a local home. A remote home uses
    // RemoteException, which its throws clause declares.
    if (beanCompilation.local)
    {
      source.append
        ("throw new EJBException(e.getMessage(), e);\n");
    }
    else
    {
      source.append
        ("throw new RemoteException(e.getMessage(), e);\n");
    }
    source.append
      ("}\n");
    source.append
      ("}\n");
    // An excluded remove throws the interceptor's exception before any lookup is made, cast to the
    // view's exception type.
    source.append
      ("if (excludeRemove.booleanValue()) {\n");
    if (beanCompilation.local)
    {
      source.append
        ("throw (EJBException)ExcludeInterceptor.localExclude();\n");
    }
    else
    {
      source.append
        ("throw (RemoteException)ExcludeInterceptor.remoteExclude();\n");
    }
    source.append
      ("}\n");

    // getConvertSource writes code that turns the key from the primary key class into
    // findByPrimaryKey's parameter type. This lets the finder take a form of the key other than
    // the primary key class. The catch for Exception also catches a RemoveException from
    // instance.remove() and rewraps it.
    source.append
      ("try\n{\n").
                append(findByPrimaryKeyMethod.getReturnType().getName()).
                append(" instance = (").
                append(findByPrimaryKeyMethod.getReturnType().getName()).
                append(")this.findByPrimaryKey(").
                append(ClassUtils.getConvertSource("((" + descriptor.getPrimaryKeyClassName() + ")primaryKey)", descriptor.getPrimaryKeyClass(), findByPrimaryKeyMethod.getParameterTypes()[0])).
                append(");\n").
                append("instance.remove();\n").
           append("}\n").
           append("catch(javax.ejb.FinderException e)\n").
           append("{\n").
           append("throw new ").
           append(beanCompilation.local ? "javax.ejb.NoSuchObjectLocalException" : "java.rmi.NoSuchObjectException").
           append("(\"Object not found\");\n").
           append("}\n").
           append("catch(NoSuchEntityException e)\n").
           append("{\n").
           append("throw new ").
           append(beanCompilation.local ? "javax.ejb.NoSuchObjectLocalException" : "java.rmi.NoSuchObjectException").
           append("(\"No such entity: \" + primaryKey);\n").
           append("}\n").
           append("catch(Exception e)\n").
           append("{\n").
           append("throw new javax.ejb.RemoveException").
           append("(\"Exception due to: \"  + e + \":\" + e.getMessage());\n").
           append("}\n").
           append("}\n");
  }
  
  /**
   * Removing by handle is left entirely to the base class. Only the remote view writes this
   * method.
   */
  private void addRemoveByHandleMethod()
    throws CompilationException
  {
    source.append("\npublic void remove(javax.ejb.Handle handle) throws java.rmi.RemoteException, javax.ejb.RemoveException\n{\nsuper.remove(handle);\n}\n");
  }

  /**
   * Upper-cases the first character and prefixes "ejb". For example, "create" becomes "ejbCreate"
   * and "findByName" becomes "ejbFindByName". An empty string throws
   * StringIndexOutOfBoundsException from charAt(0).
   */
  public static String addEJBPrefix(String s)
  {
    return new StringBuffer().append("ejb").append(Character.toUpperCase(s.charAt(0))).append(s.substring(1)).toString();
  }
  
  /**
   * Uses the bean compilation's own view.
   */
  public MethodCompilation compileMethod(Method method)
    throws CompilationException
  {
    return compileMethod(method,  beanCompilation.local);
  }  
  
  
  /**
   * Returns null for methods declared directly on EJBHome or EJBLocalHome and for
   * findByPrimaryKey. Otherwise it returns a method compilation that has already been compiled.
   * create* methods map to ejbCreate*, other find* methods map to finders, and every other name
   * becomes a plain home method.
   */
  public MethodCompilation compileMethod(Method method, boolean local)
    throws CompilationException
  {
    MethodCompilation methodWrapper = null;
    Class declaringClass = method.getDeclaringClass();

    // The base interface is chosen from the bean compilation's local flag, not from the local
    // parameter.
    Class homeInterface;
    if(beanCompilation.local)
      homeInterface = javax.ejb.EJBLocalHome.class;
    else
      homeInterface = javax.ejb.EJBHome.class;

    if(declaringClass == homeInterface)
      // Methods declared by EJBHome or EJBLocalHome itself are not generated here
      return null;

    // A create method needs a public bean method with the "ejb"-prefixed name and identical
    // parameter types. For example, create(String, int) requires ejbCreate(String, int).
    if(method.getName().startsWith("create"))
    {
      Method beanMethod;

      try
      {
        beanMethod = beanCompilation.descriptor.getEJBClass().getMethod(addEJBPrefix(method.getName()), method.getParameterTypes());
      }
      catch(NoSuchMethodException e)
      {
	// Builds the expected signature text for the error message, with each parameter type written
	// in source notation and separated by ", ".
	ByteString b = new ByteString(100);
	b.append(addEJBPrefix(method.getName()) + "(");
	Class[] parameters = method.getParameterTypes();
	for(int i = 0; i < parameters.length; i++)
	{
	   if (i > 0)
	    b.append(", ");
	   b.append(ClassUtils.getSourceNotation(parameters[i], 0));
	}      
	b.append(")");
        throw new CompilationException(b + " method not found in bean-class " + beanCompilation.descriptor.getEJBClassName());
      }
      
      methodWrapper = new CreateEntityBeanMethodCompilation(beanCompilation.persistenceManagerCompilation, this, method, beanMethod, local);
    }
    else 
    {
      // The primary-key finder is compiled in compile(), so null is returned. A findByPrimaryKey
      // other than the resolved one is accepted only when the bean has both remote and local
      // interfaces and the method's declaring class is assignable from the remote home.
      if (method.getName().equals("findByPrimaryKey"))
      {
        if (!method.equals(findByPrimaryKeyMethod) 
         && (beanCompilation.descriptor.getRemoteInterface() == null
            ||beanCompilation.descriptor.getLocalInterface() == null
            || !method.getDeclaringClass().isAssignableFrom(beanCompilation.descriptor.getRemoteHome())))
          throw new CompilationException("Invalid additional findByPrimaryKey method in "+descriptor.getRemoteHomeName()+": " + method);
        return null;
      }
      
      else if(method.getName().startsWith("find")) 
      {
        // The allowed return types are Collection, Enumeration or the component interface of this
        // view: the local interface for local, the remote interface otherwise.
        Class returnType = method.getReturnType();
        
        if(returnType != java.util.Collection.class &&
           returnType != java.util.Enumeration.class &&
           returnType != (local ? beanCompilation.descriptor.getLocalInterface() : beanCompilation.descriptor.getRemoteInterface()))
          throw new CompilationException(method.getName() + "() in " + 
            (local ? beanCompilation.descriptor.getLocalHomeName() : beanCompilation.descriptor.getRemoteHomeName()) + 
            " must return either a Collection, Enumeration or " + beanCompilation.descriptor.getPrimaryKeyClass());

        try 
        {
          // A descriptor finder on a container-managed bean is marked used and compiled as a
          // custom finder. In any other case that gets a result, a generic finder calls the bean's
          // "ejb"-prefixed method.
          FinderMethod finder = beanCompilation.descriptor.getFinderMethod(method);

	  if(finder != null && beanCompilation.descriptor.isContainerManaged())
          {
            finder.setUsed(true);

            methodWrapper = new CustomFinderMethodCompilation(beanCompilation.persistenceManagerCompilation, this, (EntityBeanDescriptor)beanCompilation.getDescriptor(), method, finder, local);
          }
          else 
            methodWrapper = new FinderMethodCompilation(this, method, addEJBPrefix(method.getName()), local);
        }
        catch(BeanMethodNotFoundException e) 
        {
          // A bean-managed bean must implement every finder itself, so a missing bean method is
          // fatal. Container-managed beans go on to build a query.
          if(!beanCompilation.descriptor.isContainerManaged())
            throw new CompilationException("Bean implementation of " + method + " in bean " + beanCompilation.descriptor.getName() + " (" + addEJBPrefix(method.getName()) + "(...) is the expected bean-method name) not found");
  
          String query = "";
          boolean partial = true;
          // Lazy loading defaults to the server property. A prefix on the query field can override
          // it and marks the choice as explicit.
          boolean _lazyLoading = ServerProperties.getCustomFinderMethodNoLazyLoading(); 
          boolean _lazyLoading_specified = false;
        
          try
          {
            Class homeClass;

            // The query is read from a public static String field named "<finder>_query" on this
            // view's home interface. For example, findByCity looks for findByCity_query.
            if (areYouRemote())
              homeClass = beanCompilation.getDescriptor().getRemoteHome();
            else
              homeClass = beanCompilation.getDescriptor().getLocalHome();
      
            // getField never returns null. An absent field ends in the NoSuchFieldException
            // handler and leaves the query empty.
            Field queryField = homeClass.getField(new StringBuffer().append(method.getName()).append("_query").toString());

            if(queryField != null &&
	       Modifier.isPublic(queryField.getModifiers()) &&
               Modifier.isStatic(queryField.getModifiers()) && 
	      (queryField.getType() == String.class))
            {
              query = (String)queryField.get(null);
              if(query == null)
                query = "";
              
                // Prefixes are removed in a fixed order: an optional lazy-loading prefix, then an
                // optional "full:". For example, "nonLazyLoading:full:q" gives lazy false,
                // specified true, partial false and query "q". "full:lazyLoading:q" keeps
                // "lazyLoading:q" as the query.
                final String NON_LAZY_LOADING = "nonLazyLoading:";
                final String LAZY_LOADING = "lazyLoading:";

                if (query.startsWith(NON_LAZY_LOADING))
                {
                  _lazyLoading = false;
                  query = query.substring(NON_LAZY_LOADING.length());
                  _lazyLoading_specified = true;
                }
                else if (query.startsWith(LAZY_LOADING))
                {
                  _lazyLoading = true;
                  query = query.substring(LAZY_LOADING.length());
                  _lazyLoading_specified = true;
                }
                
                if(query.startsWith("full:"))
                {
                  partial = false;
                  query = query.substring("full:".length());
                }
            }
          } catch(NoSuchFieldException nsfe)
          {
             // ok to ignore; query will be blank
          }
          catch(IllegalAccessException iae)
          {
             // ok to ignore; query will be blank
          }

          // Without a query, derive one from a single-parameter findBy<Field> method
          // whose name matches a CMP field or primary key field of the parameter's type
          if(query.equals("") && partial)
          {
            // A query is derived only when no query was given, partial is still true, the
            // descriptor has no EJB query for the method, and the method takes one parameter and
            // starts with "findBy".
            if(beanCompilation.descriptor.getEJBQuery(method) == null)
            {
              if(method.getParameterTypes().length == 1)
              {
                if(method.getName().startsWith("findBy"))
                {
                  // The property is the text after "findBy". For findByCity(String) and a CMP
                  // field "city" of type String, the query becomes "$city = $1". Names match
                  // ignoring case, but types must be identical, so an int field does not match an
                  // Integer parameter.
                  String property = method.getName().substring(6);
           
      	        if(beanCompilation.descriptor.isContainerManaged())
                {
                  Iterator iterator = beanCompilation.descriptor.getContainerManagedFields().iterator();

                  while(iterator.hasNext())
                  {
                     ContainerManagedField field = (ContainerManagedField)iterator.next();
                     if(field.getName().equalsIgnoreCase(property) && (field.getType() == method.getParameterTypes()[0]))
                     {
                         query = "$" + field.getName() + " = $1";
                         break;
                     }
                  }
                }

                // Primary key property fields are tried only when no CMP field matched, using the
                // same name and type rules.
                if(query.equals("") && beanCompilation.descriptor.getPrimaryKey() != null &&
                   beanCompilation.descriptor.getPrimaryKey().getPropertyFields() != null)
                {
                      Iterator iterator = beanCompilation.descriptor.getPrimaryKey().getPropertyFields().iterator();
                      while (iterator.hasNext()) 
                      {
                        ContainerManagedField field = (ContainerManagedField)iterator.next();
                        if (field.getName().equalsIgnoreCase(property) && (field.getType() == method.getParameterTypes()[0]))
                        {
                          query = "$" + field.getName() + " = $1";
                          break;
                        }
                      }
                }
              }
            }
          }
        }
          
          // The finder is built from whatever query resulted, which may still be empty. It is
          // marked used and added to the descriptor before its compilation is created.
          FinderMethod finder = FinderMethod.lookupEjbqlFinderMethod(descriptor, method, query, partial, _lazyLoading, _lazyLoading_specified);
          finder.setUsed(true);
          beanCompilation.descriptor.addFinderMethod(finder);
          methodWrapper = new CustomFinderMethodCompilation(beanCompilation.persistenceManagerCompilation, this, (EntityBeanDescriptor)beanCompilation.getDescriptor(), method, finder, local);
        }
      } 
      else
         methodWrapper = new EntityHomeMethodCompilation(this, method, method.getName(), local);
    }
    
    // Each method compilation is compiled right away, so the caller receives a ready result.
    if(methodWrapper != null)
      methodWrapper.compile();

    return methodWrapper;
  }
  
  /**
   * Writes findExistingEntity(wrapper, transaction), which copies the key fields from the wrapper
   * and loads its state. For container-managed beans each known failure type releases the
   * wrapper's context, removes the wrapper instance, and throws a view-specific exception. Any
   * other Throwable also rolls back the transaction.
   */
  public void addFindExistingEntityMethod()
  {
    source.append("\nprotected void findExistingEntity(").append(beanCompilation.getName()).append(" wrapper").append(", ApplicationServerTransaction transaction) throws javax.ejb.FinderException").
                                                     append(beanCompilation.local ? ", javax.ejb.NoSuchObjectLocalException" : ", java.rmi.RemoteException").
                                                     append("\n").
                                                     append("{\n");

   source.append("try\n{\n");
    
    beanCompilation.appendCopyObjectPkFieldFromWrapper(source, "wrapper");

    source.append("wrapper.loadState(transaction);\n\n");
    
    source.append("}\n");

    // These specific catches are written only for container-managed beans. For bean-managed beans
    // every load failure reaches the Throwable handler. They must come before that handler,
    // because javac rejects a catch that an earlier broader catch makes unreachable.
    if(beanCompilation.descriptor.isContainerManaged())
    {
      // releaseContext(false) and removeWrapperInstance run before the throw, so the failed
      // wrapper is not left in the home's cache.
      source.append("catch(javax.ejb.NoSuchEntityException e)\n{\ntraceLog(\"loadState returned NoSuchEntityException: \" + e);\nwrapper.releaseContext(false);\n").
             append(ClassCompilation.convertRemoteException("removeWrapperInstance(wrapper)")).
             append(beanCompilation.local ? "throw new javax.ejb.NoSuchObjectLocalException(e.getMessage());\n" : "throw new java.rmi.NoSuchObjectException(e.getMessage());\n").
             append("}\n");

      source.append("catch(java.rmi.NoSuchObjectException e)\n{\ntraceLog(\"loadState returned NoSuchObejctException: \" + e);\nwrapper.releaseContext(false);\n").
             append(ClassCompilation.convertRemoteException("removeWrapperInstance(wrapper)")).
             append(beanCompilation.local ? "throw new javax.ejb.NoSuchObjectLocalException(e.getMessage());\n" : "throw new java.rmi.NoSuchObjectException(e.getMessage());\n").
             append("}\n").
             append("catch(java.sql.SQLException e)\n")  .
             append("{\n").
             append("traceLog(\"loadState returned a SQLException : \" + e);\n").
             append("wrapper.releaseContext(false);\n").
             append(ClassCompilation.convertRemoteException("removeWrapperInstance(wrapper)")).
             append("OC4J_log(e);\n").
             append("throw new ").
             append(beanCompilation.local ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException").
             append("(\"Database error: \" + e.getMessage(), e);\n").
             append("}\n").
             append("catch(java.io.IOException e)\n")  .
             append("{\n").
             append("traceLog(\"loadState returned an IOException: \" + e);\n").
             append("wrapper.releaseContext(false);\n").
             append(ClassCompilation.convertRemoteException("removeWrapperInstance(wrapper)")).
             append("OC4J_log(e);\n").
             append("throw new ").
             append(beanCompilation.local ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException").
             append("(\"Database error, IO failure: \" + e, e);\n").
             append("}\n").
             append("catch(ClassNotFoundException e)\n")  .
             append("{\n").
             append("wrapper.releaseContext(false);\n").
             append(ClassCompilation.convertRemoteException("removeWrapperInstance(wrapper)")).
             append("OC4J_log(e);\n").
             append("throw new ").
             append(beanCompilation.local ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException").
             append("(\"Database error, class not found: \" + e.getMessage(), e);\n").
             append("}\n");
    }
    
    // The catch-all removes the wrapper, logs the failure and rolls back the current transaction
    // through the generated rollback code before rethrowing.
    source.append("catch(Throwable t)\n{\n").
           append(ClassCompilation.convertRemoteException("removeWrapperInstance(wrapper)")).
           append("OC4J_log(\"Error in ejbLoad()\", t);\n").
           append(BeanMethodCompilation.getRollbackTransaction("\"Error in ejbLoad: \" + t",
	                                                       "t", EJBCompilationUtils.getTransactionString()));
   // For the local view, an Exception is wrapped directly. Any other Throwable, such as an Error,
   // is first wrapped in a remote exception, because createEJBException is called here only with
   // an Exception.
   if(beanCompilation.local)
     source.append("if(t instanceof Exception) throw com.dorbevel.server.ejb.EJBUtils.createEJBException(\"Error in ejbLoad: \" + t, (Exception)t);\n").
            append("else throw com.dorbevel.server.ejb.EJBUtils.createEJBException(\"Error in ejbLoad: \" + t, ").
            append("new oracle.oc4j.rmi.OracleRemoteException(\"Error in ejbLoad: \" + t, t));\n");
   else
     source.append("throw new oracle.oc4j.rmi.OracleRemoteException(\"Error in ejbLoad: \" + t, t);\n");

   source.append("}\n").
          append("}\n\n");
  }
  
  /**
   * Factory used by the generated home's base class. It creates a wrapper of this bean's generated
   * wrapper class, bound to this home.
   */
  public void addCreateWrapperInstanceMethod()
  {
    source.append("public EntityEJBObject createBeanWrapperInstance(DorbevelEntityContext ctx, boolean init)\n{\n").
           append("return new ").append(beanCompilation.getName()).append("(ctx, init, this);\n").
           append("}\n");
  }
  
  /**
   * Writes getWrapperByPK(tx, pk). A null key is logged and yields null. The transaction's cached
   * wrapper is used first, otherwise a wrapper comes from getWrapperInstance and receives the key.
   * A wrapper is registered with the transaction only when it did not come from its cache. The
   * thread's context container points at this home for the duration and is restored in finally.
   */
  public void addGetWrapperByPKMethod()
  {
    source.append("public AbstractEJBObject getWrapperByPK (ApplicationServerTransaction _tx, Object _pk) throws RemoteException {\n");

    source.append("if (_pk == null) {\nthis.OC4J_log(new Exception(\"passing a null as primary key to getWrapperByPK\"));\nreturn null;\n}\n");

    // The descriptor's call timeout is embedded as a long literal. For example, 30000 becomes
    // "30000l".
    long callTimeout = descriptor.getCallTimeout(); 
    boolean containerManaged = descriptor.isContainerManaged();

    source.append(beanCompilation.getName()).append(" wrapper = null;\n");

    source.append("boolean addedNow = false;\n");

    source.append("boolean reentrantCall = false;\n").
           append("EntityEJBObject wrapperToCallEndCallOn = null;\n").
           append("boolean hasBeenCached = false; \n").
           // we are entering the bean code, create a new context
           // mark the home with this context container
           append("ThreadState thread = ThreadState.getCurrentState();\n").
           append("com.dorbevel.server.ContextContainer previousContainer = thread.contextContainer;\n").
           append("thread.contextContainer = this;\n").
           append("try\n{\n");

    // Without a transaction, the transaction cache is skipped and a wrapper always comes from
    // getWrapperInstance.
    source.append("if (_tx != null) {\n");
    source.append("wrapper = (").append(beanCompilation.getName()).append(")_tx.getCachedEntityObject(\"").append(beanCompilation.getName()).append("\", _pk);\n");
    source.append("hasBeenCached = (wrapper != null);\n");    
    source.append("}\n");
    source.append("if (wrapper == null)\n {\n");

    // The last argument to getWrapperInstance is the expression (_tx != null) unless the bean has
    // exclusive write access, in which case it is true.
    if(!descriptor.hasExclusiveWriteAccess())
      source.append(ClassCompilation.convertRemoteException
        ("wrapper = ("+beanCompilation.getName()+
         ")getWrapperInstance(_pk, " +
         callTimeout+"l, true, (_tx != null))", beanCompilation.local));
    else
      source.append(ClassCompilation.convertRemoteException("wrapper = ("+beanCompilation.getName()+")getWrapperInstance(_pk, " + callTimeout + "l, true, true)", beanCompilation.local));
      
    source.append("wrapper.transaction = _tx;\n");
      
    // The key is stored in the wrapper in the same form hashCode and equals read it. Bean-managed
    // beans and single-field keys get a cast, automatic identity gets a conversion to Long, and
    // composite keys get one "__" field per property field.
    if(!containerManaged)
     {
      source.append("wrapper.primaryKey = (").append(descriptor.getPrimaryKeyClassName()).append(") _pk;\n");
      
     }
    else
    {
      if(descriptor.getPrimaryKeyFieldName() != null)
        source.append("wrapper.primaryKey = (").append(descriptor.getPrimaryKeyClassName()).append(") _pk;\n");
      else if(descriptor.isAutomaticIdentity())
        source.append("wrapper.primaryKey = ").append(ClassUtils.getConvertSource("_pk", Object.class, Long.class)).append(";\n");
      else
      {
        Iterator iterator = descriptor.getPrimaryKey().getPropertyFields().iterator();
        while(iterator.hasNext())
        {
          ContainerManagedField field = (ContainerManagedField)iterator.next();
          source.append("wrapper.__").append(field.getName()).append(" = ((").append(descriptor.getPrimaryKeyClassName()).append(")_pk).").append(field.getName()).append(";\n");
        }
      }
    }

    // When the commit option is not cacheable and the bean is not read-only bean-managed, a newly
    // obtained wrapper inside a transaction is passed to the lifecycle manager's postActivate.
    if(!descriptor.getCommitOption().isCacheable() && !descriptor.isReadOnlyBMP())
    {
      source.append("if (_tx != null)\n");
      source.append("getBeanDescriptor().getLifecycleManager().postActivate(wrapper.context.getObject(), wrapper.context);\n");
    }

    // With exclusive write access the state is loaded here, when the wrapper is obtained.
    if(descriptor.hasExclusiveWriteAccess())
      source.append("wrapper.loadState(_tx);\n");
      
    source.append("}\n");

    source.append("else\n{\n");
    // A cached wrapper that has lost its context is reactivated before it is returned.
    source.append("if (wrapper.context == null)\nwrapper.reActivateNew(false);\n");
    source.append("}\n");

   source.append("if (_tx != null) {\n");
   source.append("if (!hasBeenCached)\n");
   source.append("_tx.registerBean(wrapper, false);\n");
   source.append("} \n");
    
    source.append("return wrapper;\n");
    // Every failure becomes a RemoteException that carries only the original message.
    source.append("} catch (Exception e) {\n");
    source.append("throw new RemoteException(e.getMessage());\n");
    source.append("}\n");
    source.append("finally\n");
    source.append("{\n");
    source.append("thread.contextContainer = previousContainer;\n");
    source.append("}\n");
    source.append("}\n\n");
  }

 /**
  * Container-managed beans only. Writes ifEntityExist(pk), which runs a select by primary key on a
  * connection from the view's data source and returns whether the result set has a first row.
  */
 public void addIfEntityExistMethod()
   throws CompilationException
 {
   if (! descriptor.isContainerManaged())
     return;

   boolean pessi = (descriptor.getLockingMode() == EntityBeanDescriptor.LOCKING_MODE_PESSIMISTIC);

   source.append("public boolean ifEntityExist (").append(descriptor.getPrimaryKeyClassName()).append(" _pk) throws RemoteException {\n");

   source.append("// according to Pat, this is the right way to get connection\n");
   // Remote homes call getConnection() and local homes call getLocalConnection().
   source.append("DataSourceConnection connection = dataSourceContainer.get").append(areYouRemote() ? "" : "Local").append("Connection();\n");
   source.append("java.sql.ResultSet set = null; \n");
   source.append("String sqlStatement =\"\"; \n");
   source.append("try {\n");

   source.append("Flag findStatementCached = new Flag(false);\n PreparedStatement findStatement = null;\n");
   // The statement text depends on whether the generated code runs outside a transaction. The same
   // text is also kept in sqlStatement for error messages.
   source.append("if(").append(EJBCompilationUtils.getTransactionEqualsNullString()).append(")\n").
          append("{\n").
          append("findStatement = EJBPrivileged.getCustomStatement(connection, findStatementCached,\"");
   source.append(beanCompilation.persistenceManagerCompilation.table.getPreparedSelectStatementOld(true), true);
   source.append("\");\n");
   source.append("sqlStatement = \"").append(beanCompilation.persistenceManagerCompilation.table.getPreparedSelectStatementOld(true)).append("\";\n"); 
   source.append("}\n").
          append("else\n").
          append("{\n").
          append("findStatement = EJBPrivileged.getCustomStatement(connection, findStatementCached,\"");
   source.append(beanCompilation.persistenceManagerCompilation.table.getPreparedSelectStatement(true, "findStatement"), true);
   source.append("\n");
   source.append("sqlStatement = \"").append(beanCompilation.persistenceManagerCompilation.table.getPreparedSelectStatement(true, null)).append("\";\n").
            append("}\n");
   // Only pessimistic locking sets a query timeout. The call timeout is in milliseconds and is
   // divided by 1000 with integer division, so 30000 gives 30 and 500 gives 0.
   if (pessi) source.append(" findStatement.setQueryTimeout(").append(descriptor.getCallTimeout()/1000).append(");\n");

   // Binds the primary key's values into the statement's parameters.
   beanCompilation.setPKVariablesInJDBCStatement(source, "findStatement", "_pk2", "_pk", "context");

   source.append("traceLog(\"about to select ... \" + _pk);\n");
   
   source.append("traceLog(\"executing select\\n\");\n");
   source.append("boolean hasNext = false;\n");
   source.append("try {\n");
   source.append("set = findStatement.executeQuery();\n");
   source.append("hasNext = set.next();\n");
   // The statement is closed in its own finally block whether or not the query succeeds. Errors
   // from close are ignored.
   source.append("} finally { try {  findStatement.close();\n} catch(java.sql.SQLException e) {}\n }\n");
   source.append("traceLog(\"Done ...\\n\");\n");
   source.append("return hasNext;\n");

   // On SQLException the connection is closed with true and nulled, so the outer finally does not
   // close it a second time. SystemProperties.SQLLOG appends the statement text to the message.
   source.append("} catch (SQLException e) {\n");
   source.append("String aMessage = null;\n");
   source.append("if (connection != null) {\n");
   source.append("// Pat said that we should close with true when SQLException occurs\n");
   source.append("connection.close(true);\n");
   source.append("connection = null;\n");
   source.append("}\n");
   source.append("if (SystemProperties.SQLLOG) \n{\n");
   source.append("aMessage = e.getMessage() +  sqlStatement;\n");
   source.append("}\n");
   source.append("else \n{\n");
   source.append("aMessage = e.getMessage();\n");
   source.append("}\n");
   source.append("throw new RemoteException(aMessage);\n");

   source.append("} finally { \n");
   source.append("// Pat said that we should always close with *false* unless SQLException occurs\n");
   // On the normal path, and on failures other than SQLException, the connection is closed with
   // false.
   source.append("if (connection != null) connection.close(false);\n");
   source.append("}\n");

   source.append("}\n\n");
 }

  /**
   * Writes getLocalWrapperByPK(tx, pk). It calls findByPrimaryKey only to surface errors:
   * not-found results are ignored, and other failures become an EJBException. It always returns
   * getLazyInstance(pk).
   */
  public void addGetLocalWrapperByPKMethod()
  {
    source.append("public EJBLocalObject getLocalWrapperByPK (ApplicationServerTransaction tx, Object pk) {\n");
    
    source.append(beanCompilation.getName()).append(" entity = null;\n");

    source.append("try {\n");
    source.append("entity = (").append(beanCompilation.getName()).append(")findByPrimaryKey(").append(ClassUtils.getConvertSource("((" + beanCompilation.descriptor.getPrimaryKeyClassName() + ")pk)", beanCompilation.descriptor.getPrimaryKeyClass(), findByPrimaryKeyMethod.getParameterTypes()[0])).append(");\n");
    source.append("} catch (javax.ejb.ObjectNotFoundException e) {\n");
    source.append("} catch (javax.ejb.NoSuchEntityException e) {\n");
    source.append("} catch (Exception e) {\n");
    source.append("throw com.dorbevel.server.ejb.EJBUtils.createEJBException(e);\n");
    source.append("}\n");

    source.append("return entity = (").append(beanCompilation.getName()).append(")getLazyInstance(pk);\n");
    source.append("}\n\n");
  }
  
  /**
   * Opens getLazyInstance. appendNewFindLazyMethod writes its return statement and closing brace,
   * so the two must be called together.
   */
  public void addGetLazyInstanceMethod()
  {
    source.append("public AbstractEJBObject getLazyInstance(Object keyObject) throws java.rmi.RemoteException\n{\n");
    source.append("traceLog(\"getLazyInstanceMethod() is called\\n\");\n");
    
    appendNewFindLazyMethod();
  }
  
  /**
   * Handles one unidirectional one-to-one relationship field in which this bean is the master. The
   * private method it writes selects this bean's row that refers to the given peer key, reads this
   * bean's key from it, and returns getWrapperByPK. It returns null when no row is found or when
   * any error occurs, which is logged.
   */
  public void addOneToOneGetMasterInMasterBean(ContainerManagedField field)
         throws CompilationException
  {        
    // The peer bean is found through the field's reference home and must already be part of the
    // compilation.
    EntityBeanCompilation peerBeanComp = (EntityBeanCompilation) beanCompilation.compilation.getBeanCompilation(field.getEJBReferenceHome());
    if (peerBeanComp == null)
      throw new CompilationException("Can not find the descriptor for Reference Home:" + field.getEJBReferenceHome());

    source.append("\n// statement caching maybe not properly supported; defined column types not supported yet\n");
    source.append("private AbstractEJBObject getOneToOneOwnerFor").append(field.getPeerName()).append("_").append(field.getPureName()).append(" (").append("Object _pkx, ApplicationServerTransaction _tx) {\n");

    source.append("DataSourceConnection connection = null;\n");
    source.append("try {\n");
    // The argument is the peer bean's key, so it is cast to the peer's primary key class and bound
    // with the peer's key-binding code.
    source.append(peerBeanComp.descriptor.getPrimaryKeyClassName()).append(" _pk = (").append(peerBeanComp.descriptor.getPrimaryKeyClassName()).append(") _pkx;\n");
    source.append("connection = dataSourceContainer.get").append(areYouRemote() ? "" : "Local").append("Connection();\n");
    source.append(descriptor.getPrimaryKeyClassName()).append(" key = null;\n");
    source.append("java.sql.ResultSet set = null; \n");

    source.append("Flag findStatementCached = new Flag(false);\n java.sql.PreparedStatement findStatement;\n // we should not do any \"for update\" in the this statement\n");
    source.append("findStatement = EJBPrivileged.getCustomStatement(connection, findStatementCached,\"");

    source.append(beanCompilation.persistenceManagerCompilation.table.getPreparedOneToOneSelectStatement(false, "findStatement", field.getEJBReferenceHome() + "_" + field.getName()), true); 
    source.append("\");\n\n");

    peerBeanComp.setPKVariablesInJDBCStatement(source, "findStatement", "_pk2", "_pk", "context");

    source.append("traceLog(\"executing select\\n\");\n");
    source.append("try {\n");
    source.append("set = findStatement.executeQuery();\n");
    
    // Only the first row is read. Any further matching rows are ignored.
    source.append("\n if (set.next()) {\n");
    beanCompilation.getPKFromJDBCResultSet(source, "key", false);
    source.append("\n// lee_todo: multiple results not OK but we have not checked for it yet.\n");
    source.append("return getWrapperByPK(_tx, key);\n");
    source.append("}\n");
    
    source.append("} finally { try {  findStatement.close();\n} catch(java.sql.SQLException e) {}\n }\n");
    // SQLException closes the connection with true and nulls it. Other exceptions are only logged
    // and fall through to close with false and return null.
    source.append("} catch (SQLException e) {\n");
    source.append("OC4J_log(e);\n");
    source.append("// Pat said that we should close with true when SQLException occurs\n");
    source.append("if (connection != null) {connection.close(true); connection = null; }\n");
    source.append("} catch (Exception e) {\n");
    source.append("OC4J_log(e);\n");
    source.append("} finally {\n// Pat said that we should always close with *false* unless SQLException occurs\n");
    source.append("if (connection != null) connection.close(false);\n");
    source.append("} \n");    
    source.append("return null;\n");
    source.append("}\n\n");
  }

  /**
   * Container-managed beans only. The first pass writes one private lookup per qualifying field.
   * The second pass writes a getOneToOneOwnerFor(beanName, pk, tx) dispatcher that matches
   * "<peer>_<name>" and calls that field's lookup. With no qualifying field, no dispatcher is
   * written.
   */
  public void addOneToOneGetMasterInMasterBean()
         throws CompilationException
  {        
    if (!beanCompilation.descriptor.isContainerManaged())
      return;

    Iterator iterator = beanCompilation.descriptor.getContainerManagedFields().iterator();

    while (iterator.hasNext())
    {
      ContainerManagedField field = (ContainerManagedField)iterator.next(); 
      // A field qualifies only if it is a relationship field that is one-to-one, unidirectional
      // and marks this bean as master.
      if (! field.isCMR() || ! field.isOneToOne() || ! field.isUniDirectional() || ! field.isMasterInUniDirectional())
        continue;
      addOneToOneGetMasterInMasterBean(field);
    }

    boolean first = true;

    iterator = beanCompilation.descriptor.getContainerManagedFields().iterator();
    while (iterator.hasNext())
    {
      ContainerManagedField field = (ContainerManagedField)iterator.next(); 
      if (! field.isCMR() || ! field.isOneToOne() || ! field.isUniDirectional() || ! field.isMasterInUniDirectional())
        continue;

      // The first match opens the method and its "if". Later matches chain "} else if". For two
      // fields a and b this produces if (a) ... } else if (b) ..., followed by a closing brace and
      // return null.
      if (first)
      {
        source.append("\npublic AbstractEJBObject getOneToOneOwnerFor (String _beanName, Object _pk, ApplicationServerTransaction _tx) {\n");
        // The dispatcher compares against the field's getName(), while the called method's name
        // uses getPureName(), matching the names built in the single-field overload.
        source.append("if (_beanName.equals(\"").append(field.getPeerName()).append("_").append(field.getName()).append("\")) {\n");
        source.append("return getOneToOneOwnerFor").append(field.getPeerName()).append("_").append(field.getPureName()).append("(_pk, _tx);\n");
        first = false;
      }
      else
      {
        source.append("} else if (_beanName.equals(\"").append(field.getPeerName()).append("_").append(field.getName()).append("\")) {\n");
        source.append("return getOneToOneOwnerFor").append(field.getPeerName()).append("_").append(field.getPureName()).append("(_pk, _tx);\n");
      }
    }

    // first stays true only when no field qualified. In that case nothing was opened, so nothing
    // is closed.
    if (!first)
    {
      source.append("}\n");
      source.append("return null;\n");
      source.append("}\n\n");
    }
  }
  
  /**
   * Same body as getLazyInstance, under the local signature.
   */
  public void addGetLocalLazyInstanceMethod()
  {
    source.append("public EJBLocalObject getLocalLazyInstance(Object keyObject) throws java.rmi.RemoteException\n{\n");
    source.append("traceLog(\"getLazyInstanceMethod() is called\\n\");\n");
    
    appendNewFindLazyMethod();
  }
  
  /**
   * Writes the body's return statement and the closing brace. The caller must have opened the
   * method. The current transaction is read through the expression EJBCompilationUtils supplies.
   */
  private void appendNewFindLazyMethod()
  {
    source.append("return  getWrapperByPK(").append(EJBCompilationUtils.getTransactionString()).append(",keyObject);\n").
           append("}\n");
  } 
  
  /**
   * Writes getEJBObject(key), which converts the key to findByPrimaryKey's parameter type and
   * casts the result. EJBException, FinderException and, for remote homes, RemoteException pass
   * through unchanged. Any other exception is wrapped in an EJBException. The pass-through catches
   * must come before catch(Exception).
   */
  public void addGetEJBObjectMethod()
  {
      source.append("public EJBObject getEJBObject(Object key) throws EJBException, FinderException").append(beanCompilation.local ? "\n" : ", RemoteException\n").                                          
                                                                                                     append("{\n").
                                                                                                     append("try\n").
                                                                                                     append("{\n").  
                                                                                                     append("return (EJBObject)findByPrimaryKey(").  
                                                                                                     append(ClassUtils.getConvertSource("((" + descriptor.getPrimaryKeyClassName() + ")key)", descriptor.getPrimaryKeyClass(), findByPrimaryKeyMethod.getParameterTypes()[0])).
                                                                                                     append(");\n"). 
                                                                                                     append("}\n").
                                                                                                     append("catch(EJBException e)\n").
                                                                                                     append("{\n").
                                                                                                     append("throw e;\n").
                                                                                                     append("}\n").
                                                                                                     append("catch(FinderException e)\n").
                                                                                                     append("{\n").
                                                                                                     append("throw e;\n").
                                                                                                     append("}\n").
                                                                                                     append(beanCompilation.local ? "" : "catch(RemoteException e)\n{\nthrow e;\n}\n").
                                                                                                     append("catch(Exception e)\n").
                                                                                                     append("{\n").
                                                                                                     append("throw new EJBException").
                                                                                                     append("(\"Exception due to: \"  + e + \":\" + e.getMessage());\n").
                                                                                                     append("}\n").
                                                                                                     append("}\n").
                                                                                                     append("\n");

  }
  
  /**
   * Returns the owning bean compilation's descriptor.
   */
  public BeanDescriptor getDescriptor()
  {
    return beanCompilation.getDescriptor();
  }
  
  /**
   * Writes createInstance(), which instantiates the CMP class. createInstance declares no checked
   * exceptions, so a RemoteException or CreateException declared by the bean constructor is caught
   * and converted to an EJB exception. Each catch is written only for a type that was declared,
   * because javac rejects a catch for a checked exception that the try body cannot throw.
   */
  public void addCreateInstanceMethod()
    throws CompilationException
  {
    if(!constructorHasRemoteException && !constructorHasCreateException)
    {
      source.append("public EntityBean createInstance()\n{\n").
             append("return new ").append(beanCompilation.getCMPClassName()).append("();\n").
             append("}\n").
             append("\n");
    }
    else
    {
      source.append("public EntityBean createInstance()\n{\n").
             append("try\n{\n").
             append("return new ").append(beanCompilation.getCMPClassName()).append("();\n").
             append("}\n");
      
      if(constructorHasRemoteException)
        source.append("catch(java.rmi.RemoteException e)\n{\nthrow com.dorbevel.server.ejb.EJBUtils.createEJBException(e);\n}\n");

      if(constructorHasCreateException)
        source.append("catch(javax.ejb.CreateException e)\n{\nthrow com.dorbevel.server.ejb.EJBUtils.createEJBException(e);\n}\n");
                  
      source.append("}\n\n");
    }
  }
  
  /**
   * Writes resetState(bean), which casts the instance to the CMP class. Only container-managed
   * beans get field-reset code, so for bean-managed beans the method holds only the cast.
   */
  public void addResetStateMethod()
  {
     source.append("public void resetState(EntityBean bean)\n{\n").
            append(beanCompilation.getCMPClassName()).append(" object = (").append(beanCompilation.getCMPClassName()).append(")bean;\n");

    if(descriptor.isContainerManaged())
      beanCompilation.appendFieldReset(source, "object");

     source.append("}\n\n");
  }
  

  
  /**
   * Null until the first name is requested. compile() declares one HashMap field for each name in
   * it.
   */
  private List finderCacheVariables;
  
  /**
   * Each call reserves a fresh name from ClassCompilation's counter and records it. For example,
   * if the next id is 7 the name is "__finderCache7". Names requested before compile() writes its
   * fields are all declared.
   */
  public String getFinderCacheVariable()
  {
    if(finderCacheVariables == null)
      finderCacheVariables = new ArrayList();
      
    String name = "__finderCache" + ClassCompilation.getNextID();
    
    finderCacheVariables.add(name);
    
    return name;
  }
}
