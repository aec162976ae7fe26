/*
 * Reads EJB session bean annotations from a bean class into a SessionBeanDescriptor. getDescriptor
 * resolves the bean name from @Stateful or @Stateless and finds or registers the descriptor in the
 * EJBPackage. parseBeanAnnotations then fills that descriptor in, after the base class's own pass:
 * it fixes the bean type, collects home, business and endpoint interfaces, and copies vendor
 * deployment settings. parseMethodAnnotations runs per method and relies on the bean type already
 * stored on the descriptor, recording @Remove methods for stateful beans and a @Timeout method for
 * stateless ones. A single eagerly built instance is shared through getInstance.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.ejb.EJBUtils;
import com.oracle.bricks.j2ee.ReplicationPolicy;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.Local;
import javax.ejb.LocalHome;
import javax.ejb.Remote;
import javax.ejb.RemoteHome;
import javax.ejb.Stateful;
import javax.ejb.Stateless;
import javax.jws.WebService;

import oracle.j2ee.ejb.StatefulDeployment;
import oracle.j2ee.ejb.StatelessDeployment;

public class SessionBeanDescriptorAnnotationParser extends BeanDescriptorAnnotationParser
{
    private static SessionBeanDescriptorAnnotationParser instance = new SessionBeanDescriptorAnnotationParser();

    private SessionBeanDescriptorAnnotationParser()
    {
    }

    public static SessionBeanDescriptorAnnotationParser getInstance()
    {
        return instance;
    }

    protected BeanDescriptor getDescriptor( EJBPackage ejbPackage, Class cls )
    {
        String ejbName = null;

        // @Stateful is checked first, so a class carrying both annotations takes its name from
        // @Stateful; otherwise the name comes from @Stateless.
        if ( cls.isAnnotationPresent( EJBJarAnnotations.STATEFUL_ANNOTATION ) )
            ejbName = ( (Stateful) getAnnotation( cls, EJBJarAnnotations.STATEFUL_ANNOTATION ) ).name();
        else
            ejbName = ( (Stateless) getAnnotation( cls, EJBJarAnnotations.STATELESS_ANNOTATION ) ).name();

        // An empty name element falls back to the name getDefaultBeanName derives from the class.
        if ( valueIsEmpty( ejbName ) )
            ejbName = getDefaultBeanName( cls );

        SessionBeanDescriptor descriptor =
        (SessionBeanDescriptor) ejbPackage.getBean( ejbName );

        // The new descriptor is added to the package at once, so later lookups of the same name
        // find it.
        if ( descriptor == null )
        {
            descriptor = new SessionBeanDescriptor( ejbPackage, ejbName );
            ejbPackage.addBean( descriptor );
        }

        return descriptor;
    }

    protected void parseBeanAnnotations( BeanDescriptor desc, Class cls )
        throws InstantiationException
    {
        // The base class handles its annotations first, and the session-specific work below builds
        // on that descriptor.
        super.parseBeanAnnotations( desc, cls );

        // The bean type is set before the deployment section and before any parseMethodAnnotations
        // call, because both branch on isStateful.
        SessionBeanDescriptor descriptor = (SessionBeanDescriptor) desc;
        Annotation annot;

        // 1 = stateful, 2 = stateless
        if ( cls.isAnnotationPresent( EJBJarAnnotations.STATEFUL_ANNOTATION ) )
            descriptor.setBeanType( BeanDescriptor.SFSB_TYPE );
        else
            descriptor.setBeanType( BeanDescriptor.SLSB_TYPE );

        /** ** Process EJB 3.x specific annotations ** **/
        if ( ( annot = cls.getAnnotation( EJBJarAnnotations.WEB_SERVICE_ANNOTATION ) ) != null )
        {
            // The endpoint is taken only from a non-empty endpointInterface element. An interface
            // found in the loop below with only @WebService can still set it.
            if ( !valueIsEmpty( ( (WebService) annot ).endpointInterface() ) )
                descriptor.setServiceEndpointName( ( (WebService) annot ).endpointInterface() );
        }
        
        // Home interfaces are stored by class name, and only when the annotation carries a value.
        if ( ( annot = cls.getAnnotation( EJBJarAnnotations.LOCAL_HOME_ANNOTATION ) ) != null )
        {
            if ( !valueIsEmpty( ( (LocalHome) annot ).value() ) )
                descriptor.setLocalHomeName( ( (LocalHome) annot ).value().getName() );
        }

        if ( ( annot = cls.getAnnotation( EJBJarAnnotations.REMOTE_HOME_ANNOTATION ) ) != null )
        {
            if ( !valueIsEmpty( ( (RemoteHome) annot ).value() ) )
                descriptor.setRemoteHomeName( ( (RemoteHome) annot ).value().getName() );
        }

        // Explicit @Remote and @Local lists on the bean class are recorded before the interface
        // scan, because the scan checks these lists to decide whether an interface is already
        // classified.
        if ( ( annot = cls.getAnnotation( EJBJarAnnotations.REMOTE_ANNOTATION ) ) != null )
        {
            for (Class intf : ((Remote) annot).value())
                descriptor.addRemoteInterfaceName(intf.getName());
        }

        if ( ( annot = cls.getAnnotation( EJBJarAnnotations.LOCAL_ANNOTATION ) ) != null )
        {
            for (Class intf : ((Local) annot).value())
                descriptor.addLocalInterfaceName(intf.getName());
        }

        // Finds/merges remote and local interfaces (Use EJBUtils!)
        Collection interfaces = EJBUtils.getImplementedBusinessInterfaces( cls );
        Iterator intfIter = interfaces.iterator();

        // Interfaces already named in @Remote or @Local on the bean class must not carry the
        // opposite annotation themselves. Interfaces not yet named are classified by their own
        // annotations, then by extending REMOTE_CLASS. Otherwise the bean's sole business interface
        // becomes remote under an empty @Remote on the bean class, and local in any other case.
        while ( intfIter.hasNext())
        {
            Class intf = (Class) intfIter.next();
            String intfName = intf.getName();
            // These flags come only from annotations on the interface itself, never from the bean
            // class.
            boolean isRemote = false;
            boolean isLocal = false;
            boolean isWebService = false;

            if ( intf.isAnnotationPresent( EJBJarAnnotations.REMOTE_ANNOTATION ) )
                isRemote = true;

            if ( intf.isAnnotationPresent( EJBJarAnnotations.LOCAL_ANNOTATION ) )
                isLocal = true;

            if ( intf.isAnnotationPresent( EJBJarAnnotations.WEB_SERVICE_ANNOTATION ) )
                isWebService = true;

            // See if the interface has already been specified on the bean class, in
            // that case it's an error if the @Local and @Remote annotations don't match up.

            if ( descriptor.getRemoteInterfaceNames().contains( intfName ) )
            {
                // Shouldn't be @Local
                if ( isLocal )
                    throw new InstantiationException( "Ambiguous definition of remote/local for interface " + intfName + ": marked Remote on bean class and Local on interface" );
            }
            else if ( descriptor.getLocalInterfaceNames().contains( intfName ) )
            {
                // Shouldn't be @Remote
                if ( isRemote )
                    throw new InstantiationException( "Ambiguous definition of remote/local for interface " + intfName + ": marked Local on bean class and Remote on interface" );
            }
            else
            {
                // The order of these branches sets precedence. Conflicting pairs fail first, then
                // @Remote wins over @WebService. So an interface with both @Remote and @WebService
                // becomes remote and is not set as the endpoint, while @Local together with
                // @WebService throws.
                if ( isLocal && isRemote )
                {
                    throw new InstantiationException( "Only one of @Local or @Remote can be present on the bean's interface: " + intfName );
                }
                else if ( isLocal && isWebService )
                {
                    throw new InstantiationException( "Only one of @Local or @WebService can be present on the bean's interface: " + intfName );
                }
                else if ( isRemote )
                {
                    descriptor.addRemoteInterfaceName( intfName );
                }
                else if ( isLocal )
                {
                    descriptor.addLocalInterfaceName( intfName );
                }
                else if ( isWebService )
                {
                    // Each interface reaching this branch overwrites the endpoint name, including
                    // one taken from the class's @WebService. With several such interfaces, the
                    // last one iterated is kept.
                    descriptor.setServiceEndpointName( intfName );
                }
                else if ( EJBJarAnnotations.REMOTE_CLASS.isAssignableFrom( intf ) )
                {
                    // An unannotated interface that extends REMOTE_CLASS is treated as remote.
                    descriptor.addRemoteInterfaceName( intfName );
                }
                else if ( interfaces.size() == 1 )
                {
                    // If there is only one interface, then mark it remote when the bean
                    // class has an empty @Remote, else local. Otherwise, undefined remote/local.

                    Remote beanRemote = (Remote) cls.getAnnotation( EJBJarAnnotations.REMOTE_ANNOTATION );
                    // Example: a bean with an empty @Remote and a single unannotated interface
                    // Cart records Cart as remote. With no @Remote on the bean, or with a @Remote
                    // that lists other classes but not Cart, Cart becomes local.
                    if ( beanRemote != null && beanRemote.value().length == 0 )
                        descriptor.addRemoteInterfaceName( intfName );
                    else
                        descriptor.addLocalInterfaceName( intfName );
                }
            }
        }

        //
        // Set deployment specific settings
        //

        if (descriptor.isStateful())
        {
            // Each deployment element is copied only when it differs from the constant it is
            // compared with, so an element left at that value keeps whatever the descriptor
            // already holds. copyByValue is copied only when false, so true never overrides the
            // descriptor.
            StatefulDeployment deployment = (StatefulDeployment) getAnnotation( cls, EJBJarAnnotations.STATEFUL_DEPLOYMENT );

            // Without the annotation, every deployment setting on the descriptor stays as it was.
            if ( deployment != null )
            {
                if ( !valueIsEmpty( deployment.location() ) )
                    descriptor.setLocation( deployment.location() );

                if ( deployment.maxInstances() != 0 )
                    descriptor.setMaxInstances( deployment.maxInstances() );

                if ( !deployment.copyByValue() )
                    descriptor.setCopyByValue( deployment.copyByValue() );

                if ( deployment.callTimeout() != 90000L )
                    descriptor.setCallTimeout( deployment.callTimeout() );

                if ( deployment.maxTransactionRetries() != 0 )
                    descriptor.setMaxTxRetries( deployment.maxTransactionRetries() );

                if ( deployment.transactionRetryWait() != 0 )
                    descriptor.setTxRetryWait( deployment.transactionRetryWait() );

                if ( !valueIsEmpty( deployment.persistenceFileName() ) )
                    descriptor.setPersistenceFilename( deployment.persistenceFileName() );

                // The replication type is converted into a trigger on the descriptor's current
                // replication policy rather than on a new policy object.
                if ( !valueIsEmpty( deployment.replicationType() ) )
                    descriptor.getReplicationPolicy().setReplicationTrigger( ReplicationPolicy.convertReplicationTrigger( deployment.replicationType() ) );

                if ( deployment.timeout() != 1800 )
                    descriptor.setTimeout( deployment.timeout() );

                if ( deployment.idletime() != 300 )
                    descriptor.setIdletime( deployment.idletime() );

                if ( deployment.memoryThreshold() != 80 )
                    descriptor.setMemoryThreshold( deployment.memoryThreshold() );

                if ( deployment.maxInstancesThreshold() != 90 )
                    descriptor.setMaxInstancesThreshold( deployment.maxInstancesThreshold() );

                if ( deployment.resourceCheckInterval() != 180 )
                    descriptor.setResourceCheckInterval( deployment.resourceCheckInterval() );

                // A passivateCount of -1 is never applied.
                if ( deployment.passivateCount() != -1 )
                    descriptor.setPassivateCount( deployment.passivateCount() );
            }
        }
        else
        {
            // The stateless branch reads only a pool-related subset; stateful-only settings such
            // as timeout or passivateCount are not looked at.
            StatelessDeployment deployment = (StatelessDeployment) getAnnotation( cls, EJBJarAnnotations.STATELESS_DEPLOYMENT );

            if ( deployment != null )
            {
                if ( !valueIsEmpty( deployment.location() ) )
                    descriptor.setLocation( deployment.location() );

                if ( deployment.maxInstances() != 0 )
                    descriptor.setMaxInstances( deployment.maxInstances() );

                if ( deployment.minInstances() != 0 )
                    descriptor.setMinInstances( deployment.minInstances() );

                // poolCacheTimeout is stored through setCacheTimeout and skipped when it equals
                // 60.
                if ( deployment.poolCacheTimeout() != 60 )
                    descriptor.setCacheTimeout( deployment.poolCacheTimeout() );

                if ( !deployment.copyByValue() )
                    descriptor.setCopyByValue( deployment.copyByValue() );

                if ( deployment.callTimeout() != 90000L )
                    descriptor.setCallTimeout( deployment.callTimeout() );

                if ( deployment.maxTransactionRetries() != 0 )
                    descriptor.setMaxTxRetries( deployment.maxTransactionRetries() );

                if ( deployment.transactionRetryWait() != 0 )
                    descriptor.setTxRetryWait( deployment.transactionRetryWait() );
            }
        }
    }

    /**
     * Called for each method. It reads isStateful, so it gives correct results only after
     * parseBeanAnnotations has set the bean type.
     */
    protected void parseMethodAnnotations( BeanDescriptor desc, Method method )
        throws InstantiationException
    {
        super.parseMethodAnnotations( desc, method );

        SessionBeanDescriptor descriptor = (SessionBeanDescriptor) desc;

        if ( descriptor.isStateful() )
        {
            // Only names are stored, so overloads of one method are not told apart.
            if ( method.isAnnotationPresent( EJBJarAnnotations.REMOVE_ANNOTATION ) )
                descriptor.getRemoveMethods().add( method.getName() );
        }
        else
        {
            // Only one name is held, so a later @Timeout method replaces an earlier one. @Remove
            // on a stateless bean and @Timeout on a stateful one are ignored here.
            if ( method.isAnnotationPresent( EJBJarAnnotations.TIMEOUT_ANNOTATION ) )
                descriptor.setTimeoutMethodName( method.getName() );
        }
    }
}
