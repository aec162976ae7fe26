/*
 * Collects, as constants, the Class objects of the EJB, common, security, persistence and
 * web-service annotations used with beans. It also holds Object, java.rmi.Remote and three
 * deployment classes from an imported package, so code can name them all through this interface or
 * by implementing it. Each constant is typed as a raw Class, and as interface fields they are
 * implicitly public, static and final.
 */
package com.dorbevel.server.ejb.deployment;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.annotation.Resources;
import javax.annotation.security.DeclareRoles;
import javax.annotation.security.DenyAll;
import javax.annotation.security.PermitAll;
import javax.annotation.security.RolesAllowed;
import javax.annotation.security.RunAs;
import javax.ejb.AroundInvoke;
import javax.ejb.CallbackListener;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Interceptor;
import javax.ejb.Interceptors;
import javax.ejb.Local;
import javax.ejb.LocalHome;
import javax.ejb.MessageDriven;
import javax.ejb.PostActivate;
import javax.ejb.PrePassivate;
import javax.ejb.Remote;
import javax.ejb.RemoteHome;
import javax.ejb.Remove;
import javax.ejb.Stateful;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionManagement;
import javax.jws.WebService;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceUnit;

import oracle.j2ee.ejb.MessageDrivenDeployment;
import oracle.j2ee.ejb.StatefulDeployment;
import oracle.j2ee.ejb.StatelessDeployment;

/**
 * Every constant refers to its class directly, so each class, the three deployment classes
 * included, must be on the classpath when this interface is first initialized, or that
 * initialization fails.
 */
public interface EJBJarAnnotations
{
  /**
   * TRANSACTION_ATTR_ANNOTATION and TX_ATTRIBUTE_ANNOTATION both hold TransactionAttribute.class,
   * so the two names are interchangeable. REMOTE_ANNOTATION is the javax.ejb.Remote annotation,
   * while REMOTE_CLASS is the java.rmi.Remote interface, written fully qualified to avoid clashing
   * with that import.
   */
  public static final Class
	OBJECT = Object.class,
    TRANSACTION_ATTR_ANNOTATION = TransactionAttribute.class,
    TRANSACTION_MGMT_ANNOTATION = TransactionManagement.class,
	EJB_ANNOTATION = EJB.class,
	EJBS_ANNOTATION = EJBs.class,
	RESOURCE_ANNOTATION = Resource.class,
    RESOURCES_ANNOTATION = Resources.class,
    INTERCEPTOR_ANNOTATION = Interceptor.class,
    INTERCEPTORS_ANNOTATION = Interceptors.class,
    AROUND_INVOKE_ANNOTATION = AroundInvoke.class,
    TX_ATTRIBUTE_ANNOTATION = TransactionAttribute.class,
    STATEFUL_ANNOTATION = Stateful.class,
	ROLES_ALLOWED_ANNOTATION = RolesAllowed.class,
	PERMIT_ALL_ANNOTATION = PermitAll.class,
	RUN_AS_ANNOTATION = RunAs.class,
	DENY_ALL_ANNOTATION = DenyAll.class,
	DECLARE_ROLES_ANNOTATION = DeclareRoles.class,
	PERSISTENCE_UNIT_ANNOTATION = PersistenceUnit.class,
	PERSISTENCE_CONTEXT_ANNOTATION = PersistenceContext.class,
	CALLBACK_LSTNR_ANNOTATION = CallbackListener.class,
    POST_CONSTRUCT_ANNOTATION = PostConstruct.class,
    PRE_DESTROY_ANNOTATION = PreDestroy.class,
    PRE_PASSIVATE_ANNOTATION = PrePassivate.class,
    POST_ACTIVATE_ANNOTATION = PostActivate.class,
    TIMEOUT_ANNOTATION = Timeout.class,
    STATELESS_ANNOTATION = Stateless.class,
	REMOVE_ANNOTATION = Remove.class,
    LOCAL_ANNOTATION = Local.class,
    REMOTE_ANNOTATION = Remote.class,
    LOCAL_HOME_ANNOTATION = LocalHome.class,
    REMOTE_HOME_ANNOTATION = RemoteHome.class,
    WEB_SERVICE_ANNOTATION = WebService.class,
    REMOTE_CLASS = java.rmi.Remote.class,
	STATEFUL_DEPLOYMENT = StatefulDeployment.class,
	STATELESS_DEPLOYMENT = StatelessDeployment.class,
    MESSAGE_DRIVEN_ANNOTATION = MessageDriven.class,
    MESSAGE_DRIVEN_DEPLOYMENT = MessageDrivenDeployment.class;
}
