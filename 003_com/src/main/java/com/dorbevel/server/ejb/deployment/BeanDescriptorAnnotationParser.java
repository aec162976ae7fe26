/*
 * Turns the annotations on a bean class into entries on a BeanDescriptor and its EJBPackage.
 * parseAnnotations picks a parser from the bean-type annotation and asks the subclass for the
 * descriptor. It then reads class-level annotations, then each declared field, then each declared
 * method, so references declared on the class already exist when field or setter injections look
 * them up by name. Injection sites are recorded with a target code of 0 for a field, 1 for a
 * setter and -1 for a class-level declaration. A reference's name defaults to the field or derived
 * property name, and invalid combinations are rejected by throwing, mostly InstantiationException.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.deployment.EnvironmentEntry;
import com.dorbevel.server.deployment.InjectableReference;
import com.dorbevel.server.deployment.ResourceEnvironmentReference;
import com.dorbevel.server.deployment.ResourceReference;
import com.dorbevel.server.deployment.SecurityIdentity;
import com.dorbevel.server.deployment.SecurityRole;
import com.dorbevel.server.deployment.SecurityRoleReference;
import com.dorbevel.server.ejb.EJBUtils;
import com.dorbevel.server.ejb.persistence.PersistenceUnitManagerFactory;
import com.dorbevel.util.ClassUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.annotation.Resources;
import javax.annotation.security.DeclareRoles;
import javax.annotation.security.RolesAllowed;
import javax.annotation.security.RunAs;
import javax.ejb.CallbackListener;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Interceptor;
import javax.ejb.Interceptors;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceContextType;
import javax.persistence.PersistenceUnit;

/**
 * Parses the class, field and method annotations of a bean class into its
 * bean descriptor.
 */
public abstract class BeanDescriptorAnnotationParser {

  public static void parseAnnotations(EJBPackage ejbPackage, Class beanClass) throws InstantiationException {
    BeanDescriptorAnnotationParser parser = getAnnotationParserForClass(beanClass);
    if (parser == null)
      return;

    // The subclass decides which descriptor is filled; every later step writes into the object
    // returned here.
    BeanDescriptor descriptor = parser.getDescriptor(ejbPackage, beanClass);

    // This must run before the field and method passes, because parseInjectedEJBAnnotation and
    // addResourceReference look up references by name and check the injected type against whatever
    // the class level already declared.
    parser.parseBeanAnnotations(descriptor, beanClass);

    Field[] fields = beanClass.getDeclaredFields();
    for (Field field : fields) {
      parser.parseFieldAnnotations(descriptor, field);
    }

    Method[] methods = beanClass.getDeclaredMethods();
    for (Method method : methods) {
      parser.parseMethodAnnotations(descriptor, method);
    }
  }

  private static BeanDescriptorAnnotationParser getAnnotationParserForClass(Class beanClass) throws InstantiationException {
    int parserCount = 0;
    BeanDescriptorAnnotationParser parser = null;
    
    if (beanClass.isAnnotationPresent(EJBJarAnnotations.STATEFUL_ANNOTATION)) {
      parser = SessionBeanDescriptorAnnotationParser.getInstance();
      parserCount++;
    }
  
    if (beanClass.isAnnotationPresent(EJBJarAnnotations.STATELESS_ANNOTATION)) {
      parser = SessionBeanDescriptorAnnotationParser.getInstance();
      parserCount++;
    }
  
    if (beanClass.isAnnotationPresent(EJBJarAnnotations.MESSAGE_DRIVEN_ANNOTATION)) {
      parser = MessageDrivenBeanDescriptorAnnotationParser.getInstance();
      parserCount++;
    }

    // Any count above 1 implies parser was assigned, so this throws whenever two or three
    // bean-type annotations appear together.
    if (parserCount > 1 && parser != null) {
      throw new InstantiationException("Bean class may only have one of @Stateless, @Stateful or @MessageDriven");
    }
    
    return parser;
  }
    
  /**
   * Called exactly once per bean class from parseAnnotations, before any parse method, to supply
   * the descriptor all of them fill.
   */
  protected abstract BeanDescriptor getDescriptor(EJBPackage ejbPackage, Class beanClass);
  
  protected void parseBeanAnnotations(BeanDescriptor descriptor, Class beanClass) throws InstantiationException {
    descriptor.setEJBClassName(beanClass.getName());

    Annotation annotation = beanClass.getAnnotation(EJBJarAnnotations.TX_ATTRIBUTE_ANNOTATION);
    if (null != annotation) {
      // A null method makes the transaction attribute apply to the bean as a whole rather than to
      // one method.
      parseTxAttributeAnnotation(descriptor, null, ((TransactionAttribute) annotation).value());
    }

    annotation = beanClass.getAnnotation(EJBJarAnnotations.TRANSACTION_MGMT_ANNOTATION);
    if (null != annotation) {
      parseTxManagementAnnotation(descriptor, ((TransactionManagement) annotation).value());
    }

    annotation = beanClass.getAnnotation(EJBJarAnnotations.EJB_ANNOTATION);
    if (null != annotation) {
      parseEJBAnnotation(descriptor, (EJB) annotation);
    }

    annotation = beanClass.getAnnotation(EJBJarAnnotations.EJBS_ANNOTATION);
    if (null != annotation) {
      // Each entry of @EJBs goes through the same path as a single @EJB, so a name repeated within
      // the list throws just as two separate declarations would.
      for (EJB ejb : ((EJBs) annotation).value()) {
        parseEJBAnnotation(descriptor, ejb);
      }
    }

    annotation = beanClass.getAnnotation(EJBJarAnnotations.RESOURCE_ANNOTATION);
    if (null != annotation) {
      parseResourceAnnotation(descriptor, (Resource) annotation);
    }

    annotation = beanClass.getAnnotation(EJBJarAnnotations.RESOURCES_ANNOTATION);
    if (null != annotation) {
      for (Resource resource : ((Resources) annotation).value()) {
        parseResourceAnnotation(descriptor, resource);
      }
    }

    annotation = beanClass.getAnnotation(EJBJarAnnotations.PERSISTENCE_UNIT_ANNOTATION);
    if (null != annotation) {
      parsePersistenceUnitAnnotation(descriptor, (PersistenceUnit) annotation);
    }

    annotation = beanClass.getAnnotation(EJBJarAnnotations.PERSISTENCE_CONTEXT_ANNOTATION);
    if (null != annotation) {
      parsePersistenceContextAnnotation(descriptor, (PersistenceContext) annotation);
    }

    annotation = beanClass.getAnnotation(EJBJarAnnotations.CALLBACK_LSTNR_ANNOTATION);
    if (null != annotation) {
      parseCallbackListenerAnnotation(descriptor, ((CallbackListener) annotation).value());
    }

    // The interceptor is keyed by a MethodDescriptor with a null name, binding it to the bean as a
    // whole; method-level interceptors below use a descriptor built from the Method instead.
    annotation = beanClass.getAnnotation(EJBJarAnnotations.INTERCEPTOR_ANNOTATION);
    if (null != annotation) {
      if (beanClass.isAnnotationPresent(EJBJarAnnotations.INTERCEPTORS_ANNOTATION)) {
        throw new InstantiationException("Only one of @Interceptor or @Interceptors can be defined on a bean.");
      }
      
      descriptor.addInterceptorDescriptor(new MethodDescriptor((String)null), parseInterceptorAnnotation(((Interceptor) annotation).value()));
    }

    annotation = beanClass.getAnnotation(EJBJarAnnotations.INTERCEPTORS_ANNOTATION);
    if (null != annotation) {
      if (beanClass.isAnnotationPresent(EJBJarAnnotations.INTERCEPTOR_ANNOTATION)) {
        throw new InstantiationException("Only one of @Interceptor or @Interceptors can be defined on a bean.");
      }
      
      // Each listed class must declare an @AroundInvoke method, or parseInterceptorAnnotation
      // throws before anything is added for this bean.
      List interceptors = new ArrayList();
      for (Class sClass : ((Interceptors) annotation).value()) {
        InterceptorDescriptor interceptorDescriptor = parseInterceptorAnnotation(sClass);
        interceptors.add(interceptorDescriptor);
      }

      descriptor.addInterceptorDescriptors(new MethodDescriptor((String)null), interceptors);
    }

    // A null method makes the permission cover the bean through nameless method descriptors for
    // the local, remote and service-endpoint views.
    annotation = beanClass.getAnnotation(EJBJarAnnotations.ROLES_ALLOWED_ANNOTATION);
    if (null != annotation) {
      if (beanClass.isAnnotationPresent(EJBJarAnnotations.PERMIT_ALL_ANNOTATION)) {
        throw new InstantiationException("Cannot have both @RolesAllowed and @PermitAll as class level annotations.");
      }
    
      parseRolesAllowedAnnotation(descriptor, null, ((RolesAllowed) annotation).value());
    }    

    annotation = beanClass.getAnnotation(EJBJarAnnotations.PERMIT_ALL_ANNOTATION);
    if (null != annotation) {
      if (beanClass.isAnnotationPresent(EJBJarAnnotations.ROLES_ALLOWED_ANNOTATION)) {
        throw new InstantiationException("Cannot have both @RolesAllowed and @PermitAll as class level annotations.");
      }
      
      parsePermitAllAnnotation(descriptor, null);
    }    

    annotation = beanClass.getAnnotation(EJBJarAnnotations.RUN_AS_ANNOTATION);
    if (null != annotation) {
      parseRunAsAnnotation(descriptor, ((RunAs) annotation).value());
    }    

    // Each declared role is added both as a package security role and as a bean role reference.
    annotation = beanClass.getAnnotation(EJBJarAnnotations.DECLARE_ROLES_ANNOTATION);
    if (null != annotation) {
      parseDeclareRolesAnnotation(descriptor, ((DeclareRoles) annotation).value());
    }    

  }

  protected void parseFieldAnnotations(BeanDescriptor descriptor, Field field)
      throws InstantiationException {
    Annotation annotation = null;
    if (null != (annotation = field.getAnnotation(EJBJarAnnotations.EJB_ANNOTATION))) {
      // The declared field type name is the default interface, replaced later by beanInterface
      // when that is set.
      parseInjectedEJBAnnotation(descriptor, (EJB) annotation, 0, field.getName(), field.getType().getName());
    } else if (null != (annotation = field.getAnnotation(EJBJarAnnotations.RESOURCE_ANNOTATION))) {
      // addResourceReference classifies only by class names such as java.lang.Integer, and a
      // primitive name like int appears in none of its lists, so the type goes through
      // ClassUtils.getNonPrimitiveType before its name is taken.
      parseInjectedResourceAnnotation(descriptor, (Resource) annotation, 0, field.getName(), ClassUtils.getNonPrimitiveType(field.getType()).getName());
    } else if (null != (annotation = field.getAnnotation(EJBJarAnnotations.PERSISTENCE_UNIT_ANNOTATION))) {
      parseInjectedPersistenceUnitAnnotation(descriptor, (PersistenceUnit) annotation, 0, field.getName());
    } else if (null != (annotation = field.getAnnotation(EJBJarAnnotations.PERSISTENCE_CONTEXT_ANNOTATION))) {
      parseInjectedPersistenceContextAnnotation(descriptor, (PersistenceContext) annotation, 0, field.getName());
    }
  }

  protected void parseMethodAnnotations(BeanDescriptor descriptor, Method method)
      throws InstantiationException {
    Annotation annotation = null;
    if (null != (annotation = method.getAnnotation(EJBJarAnnotations.TX_ATTRIBUTE_ANNOTATION))) {
      parseTxAttributeAnnotation(descriptor, method, ((TransactionAttribute) annotation).value());
    }

    if (null != (annotation = method.getAnnotation(EJBJarAnnotations.EJB_ANNOTATION))) {
      // Validation runs before the parameter type is read, so getParameterTypes()[0] on the next
      // line always finds exactly one element.
      String fieldName = validateInjectionSetter(method);

      parseInjectedEJBAnnotation(descriptor, (EJB) annotation, 1, fieldName, method.getParameterTypes()[0].getName());
    } else if (null != (annotation = method.getAnnotation(EJBJarAnnotations.RESOURCE_ANNOTATION))) {
      String fieldName = validateInjectionSetter(method);
      parseInjectedResourceAnnotation(descriptor, (Resource) annotation, 1, fieldName, ClassUtils.getNonPrimitiveType(method.getParameterTypes()[0]).getName());
    } else if (null != (annotation = method.getAnnotation(EJBJarAnnotations.PERSISTENCE_UNIT_ANNOTATION))) {
      String fieldName = validateInjectionSetter(method);
      parseInjectedPersistenceUnitAnnotation(descriptor, (PersistenceUnit) annotation, 1, fieldName);
    } else if (null != (annotation = method.getAnnotation(EJBJarAnnotations.PERSISTENCE_CONTEXT_ANNOTATION))) {
      String fieldName = validateInjectionSetter(method);
      parseInjectedPersistenceContextAnnotation(descriptor, (PersistenceContext) annotation, 1, fieldName);
    }

    // The lifecycle descriptor is created on the first callback seen and reused afterwards.
    // checkForDuplicateCallback rejects a second method in this class carrying the same callback
    // annotation.
    if (method.isAnnotationPresent(EJBJarAnnotations.POST_CONSTRUCT_ANNOTATION)) {
      initLifecycleDescriptor(descriptor);
      checkForDuplicateCallback(descriptor.getLifecycleDescriptor().getPostConstructMethodName(), EJBJarAnnotations.POST_CONSTRUCT_ANNOTATION);
      descriptor.getLifecycleDescriptor().setPostConstructMethodName(method.getName());
    }

    if (method.isAnnotationPresent(EJBJarAnnotations.PRE_DESTROY_ANNOTATION)) {
      initLifecycleDescriptor(descriptor);
      checkForDuplicateCallback(descriptor.getLifecycleDescriptor().getPreDestroyMethodName(), EJBJarAnnotations.PRE_DESTROY_ANNOTATION);
      descriptor.getLifecycleDescriptor().setPreDestroyMethodName(method.getName());
    }

    if (method.isAnnotationPresent(EJBJarAnnotations.POST_ACTIVATE_ANNOTATION)) {
      initLifecycleDescriptor(descriptor);
      checkForDuplicateCallback(descriptor.getLifecycleDescriptor().getPostActivateMethodName(), EJBJarAnnotations.POST_ACTIVATE_ANNOTATION);
      descriptor.getLifecycleDescriptor().setPostActivateMethodName(method.getName());
    }

    if (method.isAnnotationPresent(EJBJarAnnotations.PRE_PASSIVATE_ANNOTATION)) {
      initLifecycleDescriptor(descriptor);
      checkForDuplicateCallback(descriptor.getLifecycleDescriptor().getPrePassivateMethodName(), EJBJarAnnotations.PRE_PASSIVATE_ANNOTATION);
      descriptor.getLifecycleDescriptor().setPrePassivateMethodName(method.getName());
    }    

    // The descriptor gets only a method name and no class name, marking an around-invoke method on
    // the bean itself rather than on a separate interceptor class.
    if (method.isAnnotationPresent(EJBJarAnnotations.AROUND_INVOKE_ANNOTATION)) {
      InterceptorDescriptor interceptorDesc = new InterceptorDescriptor();
      interceptorDesc.setMethodName(method.getName());

      descriptor.setBeanInterceptor(interceptorDesc);
    }

    // Method-level security follows the same permission path as the class level, but with
    // descriptors bound to this Method.
    if (null != (annotation = method.getAnnotation(EJBJarAnnotations.ROLES_ALLOWED_ANNOTATION))) {
      if (method.isAnnotationPresent(EJBJarAnnotations.PERMIT_ALL_ANNOTATION)) {
        throw new InstantiationException("Cannot have both @RolesAllowed and @PermitAll as method level annotations.");
      }
                                                                                
      parseRolesAllowedAnnotation(descriptor, method, ((RolesAllowed) annotation).value());
    }    

    if (method.isAnnotationPresent(EJBJarAnnotations.PERMIT_ALL_ANNOTATION)) {
      if (method.isAnnotationPresent(EJBJarAnnotations.ROLES_ALLOWED_ANNOTATION)) {
        throw new InstantiationException("Cannot have both @RolesAllowed and @PermitAll as method level annotations.");
      }

      parsePermitAllAnnotation(descriptor, method);
    }    

    if (null != (annotation = method.getAnnotation(EJBJarAnnotations.INTERCEPTOR_ANNOTATION))) {
      if (method.isAnnotationPresent(EJBJarAnnotations.INTERCEPTORS_ANNOTATION)) {
        throw new InstantiationException("Only one of @Interceptor or @Interceptors can be defined on a method.");
      }
      
      // Keyed by this Method, unlike the null-name descriptor used for class-level interceptors.
      descriptor.addInterceptorDescriptor(new MethodDescriptor(null, method, MethodDescriptor.METHOD_UNKNOWN), parseInterceptorAnnotation(((Interceptor) annotation).value()));
    }

    if (null != (annotation = method.getAnnotation(EJBJarAnnotations.INTERCEPTORS_ANNOTATION))) { 
      if (method.isAnnotationPresent(EJBJarAnnotations.INTERCEPTOR_ANNOTATION)) {
        throw new InstantiationException("Only one of @Interceptor or @Interceptors can be defined on a method.");
      }
      
      List interceptors = new ArrayList();
      for (Class sClass : ((Interceptors) annotation).value()) {
        InterceptorDescriptor interceptorDescriptor = parseInterceptorAnnotation(sClass);
        interceptors.add(interceptorDescriptor);
      }
                                                                                                        
      descriptor.addInterceptorDescriptors(new MethodDescriptor(null, method, MethodDescriptor.METHOD_UNKNOWN), interceptors);
    }
    
    // @DenyAll is read only at method level; it places the method on the package exclude list.
    if (method.isAnnotationPresent(EJBJarAnnotations.DENY_ALL_ANNOTATION)) {
      parseDenyAllAnnotation(descriptor, method);
    }
  }

  /**
   * Any value other than BEAN maps to container-managed transactions.
   */
  private void parseTxManagementAnnotation(BeanDescriptor descriptor, TransactionManagementType tmType) {
    if (tmType == TransactionManagementType.BEAN)
      descriptor.setTransactionType(BeanDescriptor.TRANSACTION_BEAN);
    else
      descriptor.setTransactionType(BeanDescriptor.TRANSACTION_CONTAINER);
  }

  /**
   * Builds one ContainerTransaction per annotation and adds it to the package. With m null the
   * descriptor names only the bean, covering all its methods; otherwise it is bound to the given
   * Method. Each enum value maps to the deployment-descriptor spelling, so REQUIRES_NEW becomes
   * "RequiresNew".
   */
  private void parseTxAttributeAnnotation(BeanDescriptor descriptor, Method m, TransactionAttributeType txType) throws InstantiationException {
    MethodDescriptor methodDesc = null;
    if (m == null)
      methodDesc = new MethodDescriptor(descriptor.getName());
    else
      methodDesc = new MethodDescriptor(descriptor.getName(), m, MethodDescriptor.METHOD_UNKNOWN);

    ContainerTransaction tx = new ContainerTransaction(descriptor.getEJBPackage(), methodDesc);

    if (txType == TransactionAttributeType.REQUIRED)
      tx.setTransactionType("Required");
    else if (txType == TransactionAttributeType.REQUIRES_NEW)
      tx.setTransactionType("RequiresNew");
    else if (txType == TransactionAttributeType.MANDATORY)
      tx.setTransactionType("Mandatory");
    else if (txType == TransactionAttributeType.SUPPORTS)
      tx.setTransactionType("Supports");
    else if (txType == TransactionAttributeType.NOT_SUPPORTED)
      tx.setTransactionType("NotSupported");
    else if (txType == TransactionAttributeType.NEVER)
      tx.setTransactionType("Never");
    
    descriptor.getEJBPackage().addContainerTransaction(tx);
  }

  private void parseEJBAnnotation(BeanDescriptor descriptor, EJB ejbAnnot) throws InstantiationException {
    String refName = ejbAnnot.name();
    if (valueIsEmpty(refName))
      throw new InstantiationException("@EJB annotation defined on class with missing name");

    // beanInterface defaults to Object.class, which valueIsEmpty treats as absent.
    if (valueIsEmpty(ejbAnnot.beanInterface())) {
      throw new InstantiationException("@EJB annotation defined on class with missing businessInterface");
    }
    
    if (descriptor.getConfigDelegate().getEJBReference(refName) != null) {
      throw EJBUtils.createEJBException("Reference " + refName + " is already defined for bean " + descriptor.getName());
    }

    String intfName = null;
    
    if (!valueIsEmpty(ejbAnnot.beanInterface())) {
      intfName = ejbAnnot.beanInterface().getName();
    } 

    // A non-empty beanName becomes the EJB link; the description is copied only when non-empty.
    addEJBReference(descriptor, ejbAnnot.beanName(), ejbAnnot.description(), refName, intfName);
  }

  private void parseInjectedEJBAnnotation(BeanDescriptor descriptor, EJB ejbAnnot, int injectableType, String targetName, String intfName) throws InstantiationException {
    // This logic is used both for references declared at the field and setter levels.
    
    String refName = targetName;
    if (!valueIsEmpty(ejbAnnot.name()))
      refName = ejbAnnot.name();
    
    if (!valueIsEmpty(ejbAnnot.beanInterface())) {
      intfName = ejbAnnot.beanInterface().getName();
    } 
    
    // If a reference with the same name is already declared, verify that its
    // type does not contradict the type of the injected interface.
    EJBReference ejbRef = descriptor.getConfigDelegate().getEJBReference(refName);
    if (ejbRef != null) {
      // The existing reference's type is read from its home name when set, else its remote name;
      // addEJBReference sets both to the same interface name.
      String oldRefName = ejbRef.getRemoteName();

      if (ejbRef.getHomeName() != null)
        oldRefName = ejbRef.getHomeName();
      
      // Comparison is by exact class name, so a field typed with any other interface than the
      // declared one, even a related one, throws.
      if (!intfName.equals(oldRefName)) {
        throw new InstantiationException("Injected field/property " + targetName + "'s type ( " + intfName + 
                                         ")does not match the declared @EJB type (" + oldRefName + ")");
      }
    } else {
      ejbRef = addEJBReference(descriptor, ejbAnnot.beanName(), ejbAnnot.description(), refName, intfName);
    }

    // Attach the injection target to the reference.
    ejbRef.setTargetName(targetName);
    ejbRef.setTarget(injectableType);
  }

  /**
   * Creates the reference with the interface name as both home and remote name, adds the optional
   * link and description, and registers it on the descriptor as annotation-declared. Callers set
   * the injection target on the returned reference afterwards.
   */
  private EJBReference addEJBReference(BeanDescriptor descriptor, String beanName,
                                       String description, String refName,
                                       String interfaceName) {
    EJBReference ejbRef = new EJBReference(refName, false);

    if (!valueIsEmpty(interfaceName)) {
      ejbRef.setHomeName(interfaceName);
      ejbRef.setRemoteName(interfaceName);
    }
    
    if (!valueIsEmpty(beanName)) {
      ejbRef.setEJBLink(beanName);
    }

    if (!valueIsEmpty(description)) {
      ejbRef.setDescription(description);
    }

    descriptor.addAnnotatedEJBReference(ejbRef);

    return ejbRef;
  }

  private void parseResourceAnnotation(BeanDescriptor descriptor, Resource resourceAnnot) throws InstantiationException {
    String resourceName = resourceAnnot.name();
    Class resourceType = resourceAnnot.type();

    if (valueIsEmpty(resourceName))
      throw new InstantiationException("@Resource annotation with missing name");

    if (valueIsEmpty(resourceType))
      throw new InstantiationException("@Resource annotation with missing type");

    addResourceReference(descriptor, resourceName, resourceType.getName(), resourceAnnot.authenticationType(),
                         resourceAnnot.shareable(), resourceAnnot.description(), null, -1);
  }
    

  private void parseInjectedResourceAnnotation(BeanDescriptor descriptor, Resource resourceAnnot, int target, 
                                               String targetName, String resourceType) throws InstantiationException {

    // This logic is used both for resources declared at the field and setter levels.
    
    String resourceName = targetName;
    if (!valueIsEmpty(resourceAnnot.name()))
      resourceName = resourceAnnot.name();

    if (!valueIsEmpty(resourceAnnot.type()))
      resourceType = ClassUtils.getNonPrimitiveType(resourceAnnot.type()).getName();
    
    
    addResourceReference(descriptor, resourceName, resourceType, resourceAnnot.authenticationType(),
                         resourceAnnot.shareable(), resourceAnnot.description(), targetName, target);
  }

  /**
   * Classifies by type name into four kinds. Container-provided objects become internal
   * dependencies. String and the boxed primitive types become environment entries. DataSource,
   * connection factories, mail Session and URL become resource references, and everything else
   * becomes a resource environment reference. For the last three, a name already registered must
   * carry the same type name or this throws; a match reuses that entry and updates its target and
   * description.
   */
  private void addResourceReference(BeanDescriptor descriptor, String resourceName, String resourceType,
                                    Resource.AuthenticationType authType, boolean shareable, String description, 
                                    String targetName, int target) throws InstantiationException {
    if ( resourceType.equals("javax.persistence.EntityManager") || resourceType.equals("javax.ejb.EJBContext")
         || resourceType.equals("javax.ejb.SessionContext") || resourceType.equals("javax.ejb.EntityContext")
         || resourceType.equals("javax.ejb.MessageDrivenContext")
         || resourceType.equals("javax.transaction.UserTransaction") ) {

      // Container-provided types are registered as internal dependencies and
      // can only be injected into a field or setter.

      if (target == -1) {
      
        throw new InstantiationException("@Resource with type " + resourceType + " can only be defined at the field or method level.");
      } else {
        // The dependency carries only the injection site and type; its name is set to null.
        InjectableReference ref = new InjectableReference(target, targetName, resourceType);
        ref.setName(null);
        descriptor.addInternalDependency(ref);
      }
      
    } else if (resourceType.equals("java.lang.Boolean") || resourceType.equals("java.lang.String")
               || resourceType.equals("java.lang.Integer") || resourceType.equals("java.lang.Double")
               || resourceType.equals("java.lang.Byte") || resourceType.equals("java.lang.Short")
               || resourceType.equals("java.lang.Long") || resourceType.equals("java.lang.Character")
               || resourceType.equals("java.lang.Float")) {

      // Looked up by resource name on the config delegate, so an entry of that name that is
      // already registered is reused rather than duplicated.
      EnvironmentEntry envEntry = descriptor.getConfigDelegate().getEnvironmentEntry(resourceName);

      if (envEntry == null) {
        envEntry = new EnvironmentEntry(resourceName, null, resourceType, null);
        descriptor.getConfigDelegate().addEnvironmentEntry(envEntry);
      } else if (!envEntry.getTargetClass().equals(resourceType)) {
        throw new InstantiationException("@Resource for field/property " + targetName + "'s type ( " + resourceType + 
                                         ")does not match the declared dependency's type (" 
                                         + envEntry.getTargetClass() + ")");
      }

      // Target and target name are set here without testing for -1, so a class-level declaration
      // of these types records target -1 and a null target name. The other two branches skip the
      // target when it is -1.
      envEntry.setTarget(target);
      envEntry.setTargetName(targetName);

      envEntry.setDescription(description);
    } else if (resourceType.equals("javax.sql.DataSource") || resourceType.equals("javax.jms.ConnectionFactory")
               || resourceType.equals("javax.jms.QueueConnectionFactory")
               || resourceType.equals("javax.jms.TopicConnectionFactory")
               || resourceType.equals("javax.resource.cci.ConnectionFactory") 
               || resourceType.equals("javax.mail.Session") || resourceType.equals("java.net.URL")) {
      
      ResourceReference resRef = descriptor.getConfigDelegate().getResourceReference(resourceName);
      if (resRef == null) {
        // The boolean is true only for AuthenticationType.CONTAINER; any other value gives false.
        resRef = new ResourceReference(resourceName, resourceType, authType == Resource.AuthenticationType.CONTAINER,
                                       shareable);
        descriptor.getConfigDelegate().addResourceReference(resRef);
      } else if (!resRef.getTargetClass().equals(resourceType)) {
        throw new InstantiationException("@Resource for field/property " + targetName + "'s type ( " + resourceType + 
                                         ")does not match the declared dependency's type ("
                                         + resRef.getTargetClass() + ")");
      }

      if (target != -1) {
        resRef.setTarget(target);
        resRef.setTargetName(targetName);
      }

      // The description is set unconditionally, including the empty string an annotation yields
      // when none is given.
      resRef.setDescription(description);
    } else {    
      // None of the special cases match...just treat it like a resource-env-ref

      ResourceEnvironmentReference resRef = descriptor.getConfigDelegate().getResourceEnvironmentReference(resourceName);

      if (resRef == null) {
        resRef = new ResourceEnvironmentReference(resourceName, resourceType);
        descriptor.getConfigDelegate().addResourceEnvironmentReference(resRef);
      } else if (!resRef.getTargetClass().equals(resourceType)) {
        throw new InstantiationException("@Resource for field/property " + targetName + "'s type ( " + resourceType + 
                                         ")does not match the declared dependency's type (" 
                                         + resRef.getTargetClass() + ")");
      }

      if (target != -1) {
        resRef.setTarget(target);
        resRef.setTargetName(targetName);
      } 

      resRef.setDescription(description);
    }
  }

  private void parsePersistenceUnitAnnotation(BeanDescriptor descriptor, PersistenceUnit puAnnot) throws InstantiationException {
    String resourceName = puAnnot.name();
    if (valueIsEmpty(resourceName))
      throw new InstantiationException("@PersistenceUnit annotation with missing name");

    addPersistenceUnitReference(descriptor, resourceName, puAnnot.unitName());
  }

  /**
   * The reference name falls back to the field or property name. Unlike EJB and resource
   * references, no existing reference is looked up, so each annotation adds a new reference.
   */
  private void parseInjectedPersistenceUnitAnnotation(BeanDescriptor descriptor, PersistenceUnit puAnnot, int target, String targetName) throws InstantiationException {
    String refName = targetName;
    if (!valueIsEmpty(puAnnot.name()))
      refName = puAnnot.name();

    PersistenceUnitReference ref = addPersistenceUnitReference(descriptor, refName, puAnnot.unitName());    
    ref.setTargetName(targetName);
    ref.setTarget(target);
  }

  /**
   * Fails first when PersistenceUnitManagerFactory reports no provider classes, so in that case no
   * reference is created or added.
   */
  private PersistenceUnitReference addPersistenceUnitReference(BeanDescriptor descriptor, String refName, 
                                                               String unitName) throws InstantiationException {

    if (!PersistenceUnitManagerFactory.persistenceProviderClassesAvailable())
      throw new InstantiationException("@PersistenceUnit annotation can only be used when a javax.spi.PersistenceProvider is installed.");
    
    PersistenceUnitReference ref = new PersistenceUnitReference(refName);
    
    if (!valueIsEmpty(unitName))
      ref.setUnitName(unitName);
    
    descriptor.addPersistenceUnitReference(ref);

    return ref;
  }

  
  private void parsePersistenceContextAnnotation(BeanDescriptor descriptor, PersistenceContext pcAnnot) throws InstantiationException {
    String resourceName = pcAnnot.name();
    if (valueIsEmpty(resourceName))
      throw new InstantiationException("@PersistenceContext annotation with missing name");

    addPersistenceContextReference(descriptor, resourceName, pcAnnot.unitName(), pcAnnot.type());
  }

  
  /**
   * Same defaults as the persistence-unit path: the annotation name if given, else the field or
   * property name, with the target code set on the returned reference.
   */
  private void parseInjectedPersistenceContextAnnotation(BeanDescriptor descriptor, PersistenceContext pcAnnot, int target, String targetName) throws InstantiationException {
    String refName = targetName;
    if (!valueIsEmpty(pcAnnot.name()))
      refName = pcAnnot.name();

    PersistenceContextReference ref = addPersistenceContextReference(descriptor, refName, pcAnnot.unitName(), pcAnnot.type());
    ref.setTargetName(targetName);
    ref.setTarget(target);
  }

  /**
   * Same shape as addPersistenceUnitReference. An EXTENDED type is rejected after the reference is
   * built but before it is added, so nothing is registered for that annotation.
   */
  private PersistenceContextReference addPersistenceContextReference(BeanDescriptor descriptor, String refName, 
                                                                     String unitName, PersistenceContextType type) throws InstantiationException {

    if (!PersistenceUnitManagerFactory.persistenceProviderClassesAvailable())
      throw new InstantiationException("@PersistenceContext annotation can only be used when a javax.spi.PersistenceProvider is installed.");
    
    PersistenceContextReference ref = new PersistenceContextReference(refName);
    
    if (!valueIsEmpty(unitName))
      ref.setUnitName(unitName);

    if (type == PersistenceContextType.EXTENDED) {
      throw new InstantiationException("PersistenceContextType of EXTENDED not currently supported");
    }
    
    descriptor.addPersistenceContextReference(ref);

    return ref;
  }

  /**
   * Builds a separate LifecycleDescriptor from the listener class's own declared methods and
   * attaches it as the callback descriptor, leaving the bean's lifecycle descriptor alone. Because
   * of the else-if chain, one listener method registers only its first callback in the order
   * PostConstruct, PreDestroy, PostActivate, PrePassivate. A second method with the same callback
   * throws.
   */
  private void parseCallbackListenerAnnotation(BeanDescriptor descriptor, Class callbackListenerClass) throws InstantiationException {
    LifecycleDescriptor lifecycleDescriptor = new LifecycleDescriptor();
    lifecycleDescriptor.setCallbackListenerClassName(callbackListenerClass.getName());
    
    Method[] methods = callbackListenerClass.getDeclaredMethods();
    for (Method method : methods) {
      if (method.isAnnotationPresent(EJBJarAnnotations.POST_CONSTRUCT_ANNOTATION)) {
        checkForDuplicateCallback(lifecycleDescriptor.getPostConstructMethodName(), EJBJarAnnotations.POST_CONSTRUCT_ANNOTATION);
        lifecycleDescriptor.setPostConstructMethodName(method.getName());
      } else if (method.isAnnotationPresent(EJBJarAnnotations.PRE_DESTROY_ANNOTATION)) {
        checkForDuplicateCallback(lifecycleDescriptor.getPreDestroyMethodName(), EJBJarAnnotations.PRE_DESTROY_ANNOTATION);
        lifecycleDescriptor.setPreDestroyMethodName(method.getName());
      } else if (method.isAnnotationPresent(EJBJarAnnotations.POST_ACTIVATE_ANNOTATION)) {
        checkForDuplicateCallback(lifecycleDescriptor.getPostActivateMethodName(), EJBJarAnnotations.POST_ACTIVATE_ANNOTATION);
        lifecycleDescriptor.setPostActivateMethodName(method.getName());
      } else if (method.isAnnotationPresent(EJBJarAnnotations.PRE_PASSIVATE_ANNOTATION)) {
        checkForDuplicateCallback(lifecycleDescriptor.getPrePassivateMethodName(), EJBJarAnnotations.PRE_PASSIVATE_ANNOTATION);
        lifecycleDescriptor.setPrePassivateMethodName(method.getName());
      }
    }

    descriptor.setCallbackLifecycleDescriptor(lifecycleDescriptor);
  }

  /**
   * Precondition: the callback slot must still be null. Any method name already stored means the
   * annotation was seen on another method of the same class.
   */
  private static void checkForDuplicateCallback(String currentValue, Class annot) throws InstantiationException {
    if (currentValue != null)
      throw new InvalidEJBAssemblyException("@" + annot.getName() + "> annotation cannot be defined multiple times", null);
  }
  
  private InterceptorDescriptor parseInterceptorAnnotation(Class interceptorClass) throws InstantiationException {
    InterceptorDescriptor interceptorDescriptor = new InterceptorDescriptor();
    interceptorDescriptor.setClassName(interceptorClass.getName());

    Method[] interceptorMethods = interceptorClass.getDeclaredMethods();

    // Only the first @AroundInvoke method is used.
    for (Method interceptorMethod : interceptorMethods) {
      if (interceptorMethod.isAnnotationPresent(EJBJarAnnotations.AROUND_INVOKE_ANNOTATION)) {
        interceptorDescriptor.setMethodName(interceptorMethod.getName());
        break;
      }
    }

    if (interceptorDescriptor.getMethodName() == null) {
      throw new InstantiationException("No @AroundInvoke method found on interceptor class: " + interceptorDescriptor.getClassName());
    }

    return interceptorDescriptor;
  }
  
  /**
   * Creates the bean's lifecycle descriptor only when none exists, so callbacks found on several
   * methods accumulate in one object.
   */
  private void initLifecycleDescriptor(BeanDescriptor descriptor) throws InstantiationException {
    if (descriptor.getLifecycleDescriptor() == null)
      descriptor.setLifecycleDescriptor(new LifecycleDescriptor());
  }

  private MethodPermission parseRolesAllowedAnnotation(BeanDescriptor descriptor, Method method, String[] rolesAllowed)
      throws InstantiationException {

    MethodPermission permission = new MethodPermission(descriptor.getEJBPackage());

    // The permission is added for each of the three method types; a class-level
    // annotation has no method, so a nameless method descriptor is used.
    
    if (method == null) {
      MethodDescriptor methodDesc = new MethodDescriptor(descriptor.getName());
      methodDesc.setType(MethodDescriptor.METHOD_LOCAL);
      permission.addMethod(methodDesc);

      methodDesc = new MethodDescriptor(descriptor.getName());
      methodDesc.setType(MethodDescriptor.METHOD_REMOTE);
      permission.addMethod(methodDesc);

      methodDesc = new MethodDescriptor(descriptor.getName());
      methodDesc.setType(MethodDescriptor.METHOD_SERVICEENDPOINT);
      permission.addMethod(methodDesc);
      
    } else {
      MethodDescriptor methodDesc = new MethodDescriptor(descriptor.getName(), method, MethodDescriptor.METHOD_LOCAL);
      permission.addMethod(methodDesc);

      methodDesc = new MethodDescriptor(descriptor.getName(), method, MethodDescriptor.METHOD_REMOTE);
      permission.addMethod(methodDesc);

      methodDesc = new MethodDescriptor(descriptor.getName(), method, MethodDescriptor.METHOD_SERVICEENDPOINT);
      permission.addMethod(methodDesc);
    }

    // A null array comes from parsePermitAllAnnotation, and then no roles are added.
    if (rolesAllowed != null) {
      for (String r : rolesAllowed) {
        permission.addRoleName(r);
        descriptor.getEJBPackage().addSecurityRole(new SecurityRole(r));
      }
    }

    descriptor.getEJBPackage().addMethodPermission(permission);
    
    return permission;
  }

  private void parsePermitAllAnnotation(BeanDescriptor descriptor, Method method) throws InstantiationException {
    parseRolesAllowedAnnotation(descriptor, method, null).setUnchecked(true);
  }

  private void parseDenyAllAnnotation(BeanDescriptor descriptor, Method method) throws InstantiationException {
    if (descriptor.getPackage().getExcludeList() == null)
      descriptor.getPackage().setExcludeList(new ExcludeList());

    descriptor.getPackage().getExcludeList().addMethod(new MethodDescriptor(descriptor.getName(), method, MethodDescriptor.METHOD_UNKNOWN));
  }

  private void parseRunAsAnnotation(BeanDescriptor descriptor, String runAs) {
    descriptor.setSecurityIdentity(new SecurityIdentity(runAs));
  }

  /**
   * Each name becomes a package security role and a bean role reference carrying only that name.
   */
  private void parseDeclareRolesAnnotation(BeanDescriptor descriptor, String[] roleNames) {
    for (String role : roleNames) {
      descriptor.getEJBPackage().addSecurityRole(new SecurityRole(role));
      
      SecurityRoleReference roleRef = new SecurityRoleReference();
      roleRef.setName(role);
      descriptor.addSecurityRoleReference(roleRef);
    }
  }
 
  /**
   * The cast to T is unchecked; a caller that picks the wrong T gets a ClassCastException where
   * the result is used, not here.
   */
  protected static <T extends Annotation> T getAnnotation(AnnotatedElement element, Class annotationCls) {
    return (T) element.getAnnotation(annotationCls);
  }

  /**
   * Strips the package: "com.example.CartBean" gives "CartBean". A name with no dot gives
   * lastIndexOf -1, so substring(0) returns the whole name.
   */
  protected String getDefaultBeanName(Class beanClass) {
    return beanClass.getName().substring(beanClass.getName().lastIndexOf('.')+1);
  }
  
  /**
   * Null and the empty string are treated alike, so an annotation member left at "" counts as
   * absent.
   */
  protected boolean valueIsEmpty(String value) {
    return value == null || value.equals("");
  }

  /**
   * Null, or the same Class object as EJBJarAnnotations.OBJECT (compared by reference), counts as
   * absent.
   */
  protected boolean valueIsEmpty(Class value) {
    return value == null || value == EJBJarAnnotations.OBJECT;
  }

  /**
   * Checks that the method looks like a setter, with a name starting with "set" and exactly one
   * parameter. It returns the property name, which callers use as the default reference name and
   * the target name.
   */
  protected String validateInjectionSetter(Method method) throws InstantiationException {
    String methodName = method.getName();

    if (!methodName.startsWith("set")) {
      throw new InstantiationException("Setter injection being applied to non-setter method: " + methodName);
    }

    if (method.getParameterTypes().length != 1) {
      throw new InstantiationException("Setter injection being applied to setter method: " + methodName + 
                                       "with wrong number of arguments: " + method.getParameterTypes().length + ".  Should be 1.");
    }

    // Lowercases the fourth character and appends the rest: "setDataSource" gives "d" +
    // "ataSource" = "dataSource".
    return String.valueOf(methodName.charAt(3)).toLowerCase() + methodName.substring(4);
  }
}
