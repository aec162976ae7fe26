/*
 * Creates XA queue connections, using an in-process LocalXAQueueConnection when the factory's
 * target is the JMSServer it was built with, and a network DorbevelXAQueueConnection in every
 * other case. Both create methods apply the same address and port test; the generic JMS 1.1 XA
 * connection methods throw.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.server.multicastjms.deployment.QueueConnectionFactoryConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.jms.JMSException;
import javax.jms.XAConnection;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueConnectionFactory;

public class DorbevelXAQueueConnectionFactory extends DorbevelQueueConnectionFactory
    implements XAQueueConnectionFactory
{
    public DorbevelXAQueueConnectionFactory (
        QueueConnectionFactoryConfig config, JMSServer server)
        throws UnknownHostException , InstantiationException 
    {
        super(config, server);
    }

    public DorbevelXAQueueConnectionFactory(InetAddress address, int port, String username, String password)
    {
        super(address, port, username, password);
    }

    public XAQueueConnection createXAQueueConnection()
        throws JMSException
    {
        try
        {
            if(server != null && (address.equals(server.getConfig().getAddress()) || address.equals(InetAddress.getByName("127.0.0.1")) && server.getConfig().getAddress().equals(InetAddress.getByName("0.0.0.0"))) && port == server.getConfig().getPort())
                return new LocalXAQueueConnection(server);
        } catch(UnknownHostException e)
        {
        } catch(InstantiationException e)
        {
        }
        // Lookup and local-construction failures are swallowed above, so they fall through to a
        // network connection to the same address and port.
        return new DorbevelXAQueueConnection(address, port, username, password);
    }

    public XAQueueConnection createXAQueueConnection(String username, String password)
        throws JMSException
    {
        try
        {
            // The parameters shadow the factory's fields, so the credentials passed in reach only
            // the network connection; the local one is built from the server alone.
            if(server != null && (address.equals(server.getConfig().getAddress()) || address.equals(InetAddress.getByName("127.0.0.1")) && server.getConfig().getAddress().equals(InetAddress.getByName("0.0.0.0"))) && port == server.getConfig().getPort())
                return new LocalXAQueueConnection(server);
        } catch(UnknownHostException e)
        {
        } catch(InstantiationException e)
        {
        }
        return new DorbevelXAQueueConnection(address, port, username,password);
    }

    public XAConnection createXAConnection()
        throws JMSException
    {
	throw new JMSException("JMS 1.1 features not supported");
    }

    public XAConnection createXAConnection(String user, String pwd)
        throws JMSException
    {
	throw new JMSException("JMS 1.1 features not supported");
    }
}
