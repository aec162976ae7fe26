package oracle.j2ee.connector.proxy;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.bcel.classfile.Attribute;
import org.apache.bcel.classfile.ConstantPool;
import org.apache.bcel.classfile.Field;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.InstructionFactory;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.Type;

/**
 * Implements the <code>ProxyFactory</code> interface, and manages the runtime
 * generation of cloned proxies.
 * 
 */
public class BCELProxyFactory implements ProxyFactory
{ 
  //
  // symbolic constants used to control whether or not to proxy method return 
  // values
  //
  
  /**
   * make no proxy result method return values
   */
  public final static int PROXY_RESULTS_NONE = 0;
  
  /**
   * make proxy result only for method return values whose types are 
   * specified in <code>m_proxySuperClassMap</code>
   */
  public final static int PROXY_RESULTS_SPECIFIED = 1; 
      
  /**
   * make proxy results for method return values whose types are 
   * specified in <code>m_proxySuperClassMap</code> and for method
   * return values whose type is <code>Object</code>
   */
  public final static int PROXY_RESULTS_SPECIFIED_AND_OBJECT = 2; 
  
  /**
   * make proxy results for all method return values of interfaces.
   */
  public final static int PROXY_RESULTS_ALL = 3;

  protected BCELProxyClassLoader m_BCELProxyClassLoader = null;
  
  /*
   * m_proxyInterfaces is a map of (non-proxy classes : proxy interfaces)
   * The map is used to determine the proxy interfaces to be generated for 
   * the specified non-proxy type.
   * Note: this is the map of Class : Class[]
   */
  private Map m_proxyInterfaces = null; 
  
  /**
   * m_getNoProxyResultMethods maps a proxy super class to the set of
   * methods whose results should not be proxied.
   */
  private Map m_getNoProxyResultMethods = new HashMap();
  
  /**
   * m_knownProxyTypes is an optimization to help us quickly lookup and
   * verify if the type we are handed by the user can be cloned.
   */
  private HashSet m_knownProxyTypes = new HashSet();
  
  /**
   * m_knownNonProxyTypes is an optimization to help us quickly lookup and
   * verify if a type that was tested to be non proxy previously
   */
  private HashSet m_knownNonProxyTypes = new HashSet();
      
  /**
   * Flag to indicate whether proxy should be returned for return value.
   * It will take on of the PROXY_RESULTS_* symbolic constants if it's set.
   */
  private int m_proxyResults = PROXY_RESULTS_NONE;
   
  /**
   * A cache of target classes and their proxy type names 
   */
  private Map m_proxyClassNames = new HashMap();
  
  /**
   * Constant pool magic identifier at the top of every valid class file.
   */
  private static final int JAVA_CAFE_BABE = 0xCAFEBABE;
    
  /**
   * Map of proxy super classes for proxied types.  This will be null by default.
   * The key is the non-proxied type and the value is the super class to be
   * used as the generated super class.
   */
  private Map m_proxySuperClassMap;
  
  /**
   * The proxy super class type to be used by default
   */
  private Class m_defaultProxySuperClassType;
  
  /** 
   * map of type : AbstractProxy 
   */
  private Map m_proxyCloneableInstances = new HashMap();
  
  /** 
   * name to the pre-invoke method 
   */
  protected static final String PRE_INVOKE_METHOD_NAME_PREFIX = "preInvokeBCELProxy_";
  
 
  /**
   * The interface and super class maps are merged into fresh internal maps rather than kept, so
   * later changes to the caller's maps are not seen.
   */
  public BCELProxyFactory(BCELProxyClassLoader BCELProxyClassLoader, Map proxyInterfaceMap, Map proxySuperClass, Class defaulProxySuperClassType, int proxyResults)
  {
    m_BCELProxyClassLoader = BCELProxyClassLoader;
    
    setProxyInterfaceMap(proxyInterfaceMap);
    setProxySuperClassMap(proxySuperClass);
    m_defaultProxySuperClassType = defaulProxySuperClassType;
    m_proxyResults = proxyResults;
  }

  public AbstractProxy getProxy(ProxyBuilder builder) throws InstantiationException
  {
    Object target = builder.getTarget();
    
    // no target - nothing to proxy.
    //
    if (target == null)
      return null;

    AbstractProxy proxy = null;

    /*
     * Find the correct cloneable instance
     */
    Class targetClass = target.getClass();
    AbstractProxy cloneableInstance = null;

    // One template instance per target class, created under the map lock so two threads cannot
    // both generate it. Each caller then gets a clone of the template, which is cheaper than
    // building a new instance each time.
    synchronized (m_proxyCloneableInstances) {
      cloneableInstance = (AbstractProxy) m_proxyCloneableInstances.get(targetClass);
      if (cloneableInstance == null) {
        /*
         * Create a proxy for the target class and retain it in the map.
         */
        cloneableInstance = createProxy(getProxyClassName(targetClass), (BCELProxyBuilder) builder, targetClass, builder.getRequiredTypeClassName());
        m_proxyCloneableInstances.put(targetClass, cloneableInstance);
      }
    }

    // The factory is set on the clone, not the template, so every returned proxy can build proxies
    // for its own results.
    proxy = builder.cloneProxy(cloneableInstance);
    proxy.oc4j_setFactory(this);

    return proxy;
  }
    
  /**
   * Determines whether we can generate a proxy for the input type.
   * 
   * @param type the input type to check
   * @return true if we can generate a proxy, false otherwise.
   */
  public boolean isProxyType(Class type)
  {
    boolean retval = false;

    // String and primitives are never proxied. Both result caches are plain HashSets touched
    // without a lock, so the answer is remembered per type after the first check.
    if (type == String.class || type.isPrimitive())
      return false;
    
    if (m_knownNonProxyTypes.contains(type))
      return false;
      
    // check to see if it's been done already.
    if (m_knownProxyTypes.contains(type))
      return true;
      
    // A type can be proxied only when it has a public interface with methods and a super class is
    // mapped for it or a default is set.
    retval = (getProxySuperClass(type) != null);
        
    if (retval)
      m_knownProxyTypes.add(type);
    else
      m_knownNonProxyTypes.add(type);
    
    return retval;
  }
  
  public synchronized  void setProxyInterfaceMap(Map proxyInterfaces)
  { 
    if (proxyInterfaces != null) {      
      this.getProxyInterfaceMap().putAll(proxyInterfaces);
    }
  }                
  
  public synchronized void setProxyInterfaceMapping(Class targetClass, Class[] proxyInterfaces)
  {
    this.getProxyInterfaceMap().put(targetClass, proxyInterfaces);
  }
  
  public synchronized void setNoProxyResultMethods(Class superType, Set methods)
  {
    if (methods != null) {
      Iterator imethods = methods.iterator();
      while (imethods.hasNext()) {
        Method method = (Method) imethods.next();        
        setNoProxyResultMethod(superType, method); 
      }
    }
  }
  
  public synchronized void setNoProxyResultMethod(Class superType, Method method)
  {
    Set methods = getNoProxyResultMethods(superType);
    methods.add(method);
  }
  
  public void setDefaultProxySuperClassType(Class defaultProxySuperClassType)
  {
    m_defaultProxySuperClassType = defaultProxySuperClassType;
  }
      
  public synchronized void setProxySuperClassMap(Map superClassMap)
  {
    if (superClassMap != null) {      
      this.getProxySuperClassMap().putAll(superClassMap);
    }
  }
  
  public synchronized void setProxySuperClassMapping(Class targetClass, Class superType)
  {   
    this.getProxySuperClassMap().put(targetClass, superType);
  }
  
  /**
   * Return raw bytes which are the values of class file
   */  
  private static byte[] getBytes(ClassGen gen) throws IOException {
     
    // Writes the class file by hand in the standard layout: magic, minor and major version,
    // constant pool, access flags, this and super indexes, then interfaces, fields, methods and
    // attributes, each preceded by a 16-bit count. The order must not change or the loader rejects
    // the bytes.
    int[] interfaces = gen.getInterfaces();
    Field[] fields = gen.getFields();
    org.apache.bcel.classfile.Method[] methods = gen.getMethods();   
    Attribute[] attrs = gen.getAttributes();
    ConstantPool finalCP;
    ByteArrayOutputStream baos;    
    
    
    // The constant pool is fixed before any other part is written, because the indexes written
    // after it refer into it.
    finalCP = gen.getConstantPool().getFinalConstantPool();
        
    baos = new ByteArrayOutputStream();
            
    try {
      DataOutputStream file=new DataOutputStream(baos);

      try {
    
        file.writeInt(JAVA_CAFE_BABE);
        file.writeShort(gen.getMinor());
        file.writeShort(gen.getMajor());
        
         // Constants
        finalCP.dump(file);
       
        file.writeShort(gen.getAccessFlags());
        file.writeShort(gen.getClassNameIndex());
        file.writeShort(gen.getSuperclassNameIndex());
       
       
        file.writeShort(interfaces.length);
        for(int i=0; i < interfaces.length; i++)
          file.writeShort(interfaces[i]);
       
        file.writeShort(fields.length);
        for(int i=0; i < fields.length; i++)
           fields[i].dump(file);
           
        file.writeShort(methods.length);
       
        for (int i=0; i < methods.length; i++)
          methods[i].dump(file);
        
      
        // Attributes
        if (attrs != null) {
          file.writeShort(attrs.length);
          for(int i=0; i < attrs.length; i++)
            attrs[i].dump(file);
        }
        else
          file.writeShort(0);
       
      } finally {
        file.close();
      }
    } finally {
      baos.close();
    }
    
    return baos.toByteArray();    
   }
  
 /**
  * @param proxyClassName the proxy class name
  * @param builder The <code>BCELProxyBuilder</code> instance
  * @param targetClass The class of the target object that the new proxy is being created to proxy for
  * @param requiredTypeClassName the name of the type the proxy is required to implement, may be null
  * @return A proxy instance that proxies for the target
  * @throws InstantiationException if an error occurs
  */
  protected AbstractProxy createProxy(String proxyClassName, BCELProxyBuilder builder, Class targetClass, String requiredTypeClassName) throws InstantiationException
  { 
    Class proxyClass = null;    
    AbstractProxy proxy = null;
    // Locking the loader makes the check for an existing class and its definition one step;
    // without it two threads could both define the same name, and the second definition fails.
    synchronized(m_BCELProxyClassLoader) {
    // See if there is an existing class
    // if it is defined and loaded, then reuse it
    if(m_BCELProxyClassLoader.isClassDefined(proxyClassName)) {
      proxyClass = getProxyClass(proxyClassName);
    }
    else {
      
      synchronized (BCELProxyFactory.class) {
        
        try {
          //
          // Create the proxy class
          // 
          Class proxySuperClass = getProxySuperClass(targetClass);
          Class[] proxyInterfaces = getTargetInterfacesForProxy(targetClass, requiredTypeClassName);
          // With no mapped or default super class the proxy extends Object.
          if (proxySuperClass == null)
            proxySuperClass = Object.class;
        
          ClassGen cg = new ClassGen(proxyClassName,
                                     proxySuperClass.getName(),
                                     "",
                                     Modifier.PUBLIC,
                                     getInterfaceNames(proxyInterfaces));
     
          ConstantPoolGen pool = cg.getConstantPool();
          InstructionFactory ifactory = new InstructionFactory(cg);
          // Add the constructor
          addConstructor(proxyClassName, builder, proxySuperClass, pool, ifactory, cg);
        
          // Add the methods
          addMethods(proxyClassName, builder, proxySuperClass, proxyInterfaces, pool, ifactory, cg);
        
          proxyClass = defineClass(cg, proxyClassName, m_BCELProxyClassLoader);
        
        }
        catch (Exception e) {
          // Any failure while generating or defining the class is rethrown as
          // InstantiationException with the original cause attached.
          InstantiationException ie = new InstantiationException(e.toString());
          ie.initCause(e);
          throw ie;
        }
      }
    }  
      
      // instantiate the proxy.
      proxy = builder.instantiate(proxyClass);
    }
    return proxy;
  }
  
  public static Class defineClass(ClassGen cg, String proxyName, BCELProxyClassLoader classLoader) throws IOException
  {    
    byte[] classBytes = getBytes(cg);
    return classLoader.defineClass(proxyName, classBytes);
  }
 
  public BCELProxyClassLoader getBCELProxyClassLoader()
  {
    return m_BCELProxyClassLoader;
  }
  
  /**
   * Derives the class name from the target class name with every non-identifier character replaced
   * by an underscore. For example, the nested class a.B$C becomes a_B_C_Proxy. The dots are also
   * replaced, so the proxy is in the default package. Names are cached per class in an
   * unsynchronized map.
   */
  protected String getProxyClassName(Class targetClass)
  {
    StringBuffer proxyClassName = (StringBuffer)m_proxyClassNames.get(targetClass);
    
    // not cached, create a new name.
    //
    if (proxyClassName == null) {                 
      proxyClassName = new StringBuffer(targetClass.getName() + "_Proxy");
      for(int i = 0; i < proxyClassName.length(); i++) {
        if (!Character.isJavaIdentifierPart(proxyClassName.charAt(i))) {
          proxyClassName.setCharAt(i, '_');
        }
      }
      m_proxyClassNames.put(targetClass, proxyClassName);
    }
        
    return proxyClassName.toString();
  }
  
  protected Class getProxySuperClass(Class targetType)
  {
      Class superType = null;
    
      if (canTypeBeProxied(targetType)) { 
          // first try to see if we have it in the map
          // if it is not there then check to see if we have a default to use
          superType = getProxySuperClassFromMap(targetType);
          if (superType == null) {
              superType = m_defaultProxySuperClassType;
          }
      }
      
      return superType;
  }
  
  private Class getProxyClass(String proxyClassName) throws InstantiationException
  {
  	Class proxyClass = null;
  	try {
  		proxyClass = m_BCELProxyClassLoader.loadClass(proxyClassName);
  	}
  	catch (ClassNotFoundException cnfe) {
  		InstantiationException ie = new InstantiationException(cnfe.toString());
			throw ie;            
  	}
  
  	return proxyClass;
  }
      
  private void addConstructor(String className, BCELProxyBuilder builder, Class proxySuperClass, 
                              ConstantPoolGen constantPool, InstructionFactory instructionFactory,
													ClassGen classGenerator)
  {   
    MethodGen mg = builder.buildConstructor(className, proxySuperClass, constantPool, instructionFactory);
    
    /*
     * Strip the debug info attributes and compute max stack/locals
     * before adding the method.
     */     
    mg.stripAttributes(true);  
        
    mg.setMaxStack();
    mg.setMaxLocals();
    classGenerator.addMethod(mg.getMethod());
  }

  private void addMethods(String className, BCELProxyBuilder builder, Class proxySuperClass, Class[] proxyInterfaces, 
                          ConstantPoolGen constantPool, InstructionFactory instructionFactory,
													ClassGen classGenerator)
  {
    if (proxyInterfaces == null)
      return;
      
    for (int i = 0; i < proxyInterfaces.length; i++) {
      addInterfaceMethods(className, builder, proxySuperClass, proxyInterfaces[i], constantPool, instructionFactory, classGenerator);
    }
  }
  
  private void addInterfaceMethods(String className, BCELProxyBuilder builder, Class proxySuperClass, 
                                   Class intf, ConstantPoolGen constantPool, 
                                   InstructionFactory instructionFactory, ClassGen classGenerator)
  {    
    Method[] methods = intf.getMethods();

    for (int i = 0; i < methods.length; i++) {
      // skip methods the super class already implements
      if (!shouldMethodBeAdded(proxySuperClass, methods[i])) {
        continue;
      }
      // skip methods that have already been added
      String sig = Type.getSignature(methods[i]);
      // An interface method reachable through several interfaces is generated once, keyed on name
      // and signature.
      if(classGenerator.containsMethod(methods[i].getName(), sig) != null)
          continue;
      
      boolean getProxied = shouldProxyMethodResults(proxySuperClass, methods[i]);
 
      MethodGen mg = builder.buildMethod(
          className, intf, methods[i], constantPool, instructionFactory, getProxied, getPreInvokeMethod(proxySuperClass, methods[i]));
      /*
       * Strip the debug info attributes and compute max stack/locals
       * before adding the method.
       */     
      mg.stripAttributes(true);  
          
      mg.setMaxStack();
      mg.setMaxLocals();
      classGenerator.addMethod(mg.getMethod());
    }
  }
  
  
  
  /**
   * A super class may declare a public method named with this prefix plus the interface method
   * name and the same parameters; it is passed to the builder as a hook. Null when absent.
   */
  private java.lang.reflect.Method getPreInvokeMethod(Class proxySuperClass, java.lang.reflect.Method intfMethod ) {
    try {
        return proxySuperClass.getMethod(PRE_INVOKE_METHOD_NAME_PREFIX+intfMethod.getName(), 
                intfMethod.getParameterTypes());
    } catch (NoSuchMethodException e) {
        return null;
    }
  }
  
  private boolean shouldMethodBeAdded(Class proxySuperClass, Method method)
  {
    try {
        Method superMethod = proxySuperClass.getMethod(method.getName(), method.getParameterTypes());
        // An interface's default method is delegated to the target too, not inherited.
        if ((superMethod.getModifiers() & Modifier.ABSTRACT) != 0 || superMethod.getDeclaringClass().isInterface()) {
            return true;
        } else {
            return false;
        }
    }
    catch (NoSuchMethodException nsme) {
        return true;
    }
  }
  
  private String[] getInterfaceNames(Class[] interfaces)
  {
    String[] interfaceNames = new String[interfaces.length];    
    
    for (int i = 0; i < interfaces.length; i++) {
      interfaceNames[i] = interfaces[i].getName();
    }
        
    return interfaceNames;
  }
  
  /**
   * A class qualifies only if one of its public interfaces, including those from super classes,
   * declares at least one method. Marker-only types never do.
   */
  private boolean canTypeBeProxied(Class targetType)
  {
    Class[] interfaces;
    
    if (targetType.isInterface()) {
      interfaces = new Class[] {targetType};
    }
    else {
      InterfaceList interfaceList = new InterfaceList(targetType);
      interfaces = interfaceList.getInterfaces();
    }
    
    for (int i = 0; i < interfaces.length; i++) {
        if (interfaces[i].getMethods().length > 0)
            return true;
    }
    
    return false;      
  }
  
  /**
   * Without a configured interface map, all public interfaces of the target are used. Otherwise
   * the required type's mapped interfaces take precedence, falling back to the target's
   * interfaces. The required type is loaded with Class.forName, which can throw
   * ClassNotFoundException.
   */
  private Class[] getTargetInterfacesForProxy(Class targetType, String requiredTypeClassName) throws ClassNotFoundException
  {
    if (m_proxyInterfaces == null) {
      InterfaceList interfaceList = new InterfaceList(targetType);
      return interfaceList.getInterfaces();      
    }
    
    Class requiredType = null;
    Class[] proxyInterfaces = null;
    // if the requiredTypeClassName does not exist in the map
    // or it has not been set, use the targetType directly to get the interfaces.
    // otherwise use the requiredType to get the interfaces directly.
    synchronized(m_proxyInterfaces) {
      if (proxyInterfaces == null) {
        if (requiredTypeClassName != null) {
          requiredType = Class.forName(requiredTypeClassName);
          proxyInterfaces = (Class[])m_proxyInterfaces.get(requiredType);
        }
        if (proxyInterfaces == null) {
          InterfaceList interfaceList = new InterfaceList(targetType);
          proxyInterfaces = interfaceList.getInterfaces();
        }
      } 
    }   
    return proxyInterfaces;
  }
  // return true if the method's results should be proxied.
  //
  private boolean shouldProxyMethodResults (Class proxySuperClass, Method method)
  {
    // Steps in order: the mode filter, then the super class's exclusion set, then the final test
    // that the return type is Object or a proxyable interface. Concrete return types are never
    // proxied, even in PROXY_RESULTS_ALL.
    Class methodReturnType = method.getReturnType();
      
    // quick return if we should never proxy results
    //
    if (m_proxyResults == PROXY_RESULTS_NONE)
      return false;
    
    if (m_proxyResults == PROXY_RESULTS_SPECIFIED) {      
      Class superType = getProxySuperClassFromMap(methodReturnType);

      if (superType == null) {
        return false;    
      }
    }
    // else if PROXY_RESULTS_SPECIFIED_AND_OBJECT, we should return proxy result
    // only when the method's return type is Object or it is explicitly specified in map
    else if (m_proxyResults == PROXY_RESULTS_SPECIFIED_AND_OBJECT) {
      if (methodReturnType != Object.class) {
          
        Class superType = getProxySuperClassFromMap(methodReturnType);
        if (superType == null) {
          return false;
        }
      }      
    }
    
    // if the method is on the list of excluded methods, then don't
    // proxy the result.
    Set methods = getNoProxyResultMethods(proxySuperClass);      
    
    if (methods != null) {
      if (methods.contains(method))
        return false;        
    }      
     
    boolean shouldProxyMethodResults = false;
    
    shouldProxyMethodResults = ((methodReturnType == Object.class) ||
                               (methodReturnType.isInterface() && isProxyType(methodReturnType)));
            
    return shouldProxyMethodResults;         
  }
  
  /**
   * Creates and stores an empty set when none exists, so callers never see null.
   */
  private synchronized Set getNoProxyResultMethods(Class superType)
  {
    Set methods = (Set)m_getNoProxyResultMethods.get(superType);
    if (methods==null) {
      methods = new HashSet();
      m_getNoProxyResultMethods.put(superType, methods);
    }
    return methods;
  }
  
  
  private synchronized Map getProxyInterfaceMap()
  {
    if (m_proxyInterfaces == null) {
      m_proxyInterfaces = new HashMap();
    }
    
    return m_proxyInterfaces;
  }
  
    /*
       * get most specific implementation in calss hierarchy list and interface
       * hierarchy list. 
       * 
       * Returns The implementation class that specific to the supplied class type
       *       
       * 
       */
    private Class getProxySuperClassFromMap(Class targetType)
    {
        if( targetType == null || m_proxySuperClassMap == null){
            return null;
        }
            
        Class superType = null;        
        
        synchronized (m_proxySuperClassMap) {
            superType = (Class)m_proxySuperClassMap.get(targetType);
            if (superType == null) {
                Set classes= m_proxySuperClassMap.keySet();
                Iterator it = classes.iterator();
                Class tmpClass;
                
                while(it.hasNext()){
                    tmpClass = (Class)(it.next());
                    if( ! tmpClass.isInterface())
                        continue;                  
                    if( tmpClass.isAssignableFrom(targetType)){
                        /*
                         * it's an interface, also assigned to targetType
                         */
                        Class tmpSuperType = (Class)m_proxySuperClassMap.get(tmpClass);
                        if( superType != null && ! superType.isAssignableFrom(tmpSuperType)){
                            /*
                             * The proxy class is not a subclass of the existing one,
                             * skip it
                             */
                            continue;
                        }
                        superType = tmpSuperType;
                    }
                }
                if (superType != null) {
                    m_proxySuperClassMap.put(targetType, superType);            
                }
            }
        }
        return superType;
    } 
  
  private synchronized Map getProxySuperClassMap()
  {
    if (m_proxySuperClassMap == null) {
      m_proxySuperClassMap = new HashMap();
    }
    
    return m_proxySuperClassMap;
  }
  
  class InterfaceList
  {
    HashSet m_interfaces;
    

    public InterfaceList(Class targetType) 
    {
      m_interfaces = new HashSet();

      addInterfaces(targetType);
    }


    /**
     * Collects the public interfaces declared directly on the class and each of its super classes,
     * without duplicates. Interfaces those interfaces extend are not added; non-public interfaces
     * are left out because a generated class in another package could not implement them.
     */
    public void addInterfaces(Class targetType)
    {
      if (targetType == null) {
        return;
      }
      
      // populate interfaces for current class
      Class[] proxyInterfaces = targetType.getInterfaces();

      for (int i = 0; i < proxyInterfaces.length; i++) {
        Class proxyInterface = proxyInterfaces[i];

        //Restriction is the interface must be public
        if (Modifier.isPublic(proxyInterface.getModifiers())) {
          m_interfaces.add(proxyInterface);
        }
      }          
        
      addInterfaces(targetType.getSuperclass());
    }

    public Class[] getInterfaces() 
    {
      Class[] newInterfaces = new Class[m_interfaces.size()];
      int i = 0;

      Iterator iface = m_interfaces.iterator();

      while (iface.hasNext()) {
        newInterfaces[i++] = (Class)iface.next();
      }

      return newInterfaces;       
    }
  }   
}
