/*
 * Builds an XAResource for transaction recovery from a new managed connection of the manager's
 * factory. connect reads the factory and the XA recovery credentials from the manager on each
 * call. It turns every credential into a PasswordCredential bound to that factory and puts them
 * all in one Subject. With no credentials the subject stays null, and the factory then uses its
 * own configured sign-on. A ResourceException comes back as a TPCException with the cause kept.
 */
package com.dorbevel.server.connector;

import com.dorbevel.server.connector.deployment.PrincipalHolder;

import java.util.Iterator;
import java.util.List;

import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

import oracle.as.j2ee.transaction.tpc.ResourceManagerFactory;
import oracle.as.j2ee.transaction.tpc.TPCException;

/**
 * Gives transaction recovery an XAResource of a connector's resource manager: a new managed
 * connection of the connector's factory, signed on with its XA recovery credentials if it has
 * any.
 */
public class JCAResourceManagerFactory implements ResourceManagerFactory
{
    private final ApplicationConnectionManager m_manager;

    public JCAResourceManagerFactory(ApplicationConnectionManager manager)
    {
        m_manager = manager;
    }

    public XAResource connect(String rmFactoryArg) throws TPCException
    {
        ManagedConnectionFactory mcf = m_manager.getMcf();
        if (mcf == null)
            throw new TPCException("No ManagedConnectionFactory for recovery of " + rmFactoryArg);
        Subject subject = null;
        List credentials = m_manager.getXARecoveryCredentials();
        if (credentials != null && !credentials.isEmpty())
        {
            subject = new Subject();
            for (Iterator it = credentials.iterator(); it.hasNext();)
            {
                PrincipalHolder holder = (PrincipalHolder) it.next();
                String password = holder.getPassword();
                PasswordCredential pc = new PasswordCredential(holder.getUser(),
                    (password == null) ? new char[0] : password.toCharArray());
                // Binding the credential to mcf marks it for that factory; under the Connector
                // architecture a factory uses only credentials set for it.
                pc.setManagedConnectionFactory(mcf);
                subject.getPrivateCredentials().add(pc);
            }
        }
        try
        {
            // The request info is null, so only the subject carries sign-on data; just the
            // XAResource is returned, not the managed connection.
            return mcf.createManagedConnection(subject, null).getXAResource();
        }
        catch (ResourceException e)
        {
            TPCException te = new TPCException("Cannot connect for recovery of " + rmFactoryArg + ": " + e.getMessage());
            // The cause is attached here because TPCException is built from a message alone.
            te.initCause(e);
            throw te;
        }
    }
}
