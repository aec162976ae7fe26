/*
 * Creates XA topic connections: an in-process LocalXATopicConnection when the target address and
 * port match the JMSServer given at construction, otherwise a MulticastXATopicConnection for a
 * multicast address or a PointcastXATopicConnection for any other address. Both create methods run
 * the same two steps in the same order; the generic JMS 1.1 XA connection methods throw.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.server.multicastjms.deployment.TopicConnectionFactoryConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.jms.JMSException;
import javax.jms.XAConnection;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;

public class DorbevelXATopicConnectionFactory extends DorbevelTopicConnectionFactory
    implements XATopicConnectionFactory
{
    public DorbevelXATopicConnectionFactory (
        TopicConnectionFactoryConfig config, JMSServer server)
        throws UnknownHostException , InstantiationException 
    {
        super(config, server);
    }

    public DorbevelXATopicConnectionFactory(InetAddress address, int port, int id, String username, String password)
    {
        super(address, port, id,username, password);
    }

    public XATopicConnection createXATopicConnection()
        throws JMSException
    {
        try
        {
            if(server != null && (address.equals(server.getConfig().getAddress()) || address.equals(InetAddress.getByName("127.0.0.1")) && server.getConfig().getAddress().equals(InetAddress.getByName("0.0.0.0"))) && port == server.getConfig().getPort())
                return new LocalXATopicConnection(server);
        } catch(IOException e)
        {
        } catch(InstantiationException e)
        {
        } 
        try
        {
            if(address.isMulticastAddress())
                return new MulticastXATopicConnection(address, port, id);
            else
                return new PointcastXATopicConnection (address, port,username, password);
        } catch(IOException e)
        {
            // Only the message "Unable to connect" reaches the caller; the IOException is not
            // attached as a cause.
            throw new JMSException("Unable to connect");
        }
    }

    public XATopicConnection createXATopicConnection(String username, String password)
        throws JMSException
    {
        try
        {
            // The parameters shadow the factory's fields, so the credentials passed in reach only
            // PointcastXATopicConnection.
            if(server != null && (address.equals(server.getConfig().getAddress()) || address.equals(InetAddress.getByName("127.0.0.1")) && server.getConfig().getAddress().equals(InetAddress.getByName("0.0.0.0"))) && port == server.getConfig().getPort())
                return new LocalXATopicConnection(server);
        } catch(IOException e)
        {
        } catch(InstantiationException e)
        {
        } 
        try
        {
            if(address.isMulticastAddress())
                return new MulticastXATopicConnection(address, port, id);
            else
                return new PointcastXATopicConnection (address, port,username, password);
        } catch(IOException e)
        {
            throw new JMSException("Unable to connect");
        }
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
