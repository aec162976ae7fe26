package com.dorbevel.server.rmi;

import com.dorbevel.io.ClassLoaderObjectInputStream;
import com.dorbevel.io.IOUtils;
import com.dorbevel.naming.AbstractContext;
import com.dorbevel.naming.SubContext;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.Binding;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

import oracle.oc4j.rmi.ClientRmiTransport;
import oracle.oc4j.rmi.RmiCommandSource;
import oracle.oc4j.rmi.RmiTransport;

/**
 * The client end of an ORMI connection: logs in to a domain of a server and sends it naming
 * requests, each answered before the next is sent. The server's names are reached through
 * {@link #getRemoteContext()}, which the client's context federates.
 */
class RMIClientConnection extends RMIConnection
{
  private static final int ASK_FOR_LOOKUP = 3;
  private static final int ASK_FOR_BIND = 14;
  private static final int ASK_FOR_UNBIND = 17;
  private static final int ASK_FOR_LIST = 30;
  private static final int RETURN_OBJECT_INFORMATION = 9;
  private static final int RETURN_OBJECT_BOUND = 15;
  private static final int RETURN_OBJECT_UNBOUND = 18;
  private static final int RETURN_OBJECT_LISTED = 39;
  private static final int ANSWER_OBJECT_NOT_FOUND = 1;
  private static final int ANSWER_OBJECT_FOUND = 2;
  private static final int OBJECT_BOUND = 16;
  private static final int OBJECT_UNBOUND = 19;
  private static final int CONTEXT_LISTED = 34;

  private final ClientRmiTransport transport;
  private final String username;
  private final String password;
  private final RMIContext context;
  private String domain;
  private int nextCallId;
  private final RemoteContext remoteContext = new RemoteContext();

  RMIClientConnection(RMIClient manager, ClientRmiTransport transport, String username, String password, RMIContext context)
  {
    super(manager);
    this.transport = transport;
    this.username = username;
    this.password = password;
    this.context = context;
    this.domain = context.getName();
  }

  /** Connects and logs in; requests may be sent afterwards. */
  void open() throws IOException
  {
    createMessageHandler();
    mayStartConnectionThread();
  }

  RMIContext getContext()
  {
    return context;
  }

  Context getRemoteContext()
  {
    return remoteContext;
  }

  protected RmiTransport getTransport()
  {
    return transport;
  }

  /** The server numbers the calls of a connection from 0: so does the client. */
  protected void createMessageHandler()
  {
    nextCallId = 0;
  }

  protected boolean mayStartConnectionThread() throws IOException
  {
    try
    {
      getProtocol().openClientHandshake(transport, domain, username, password, context.getClassLoader());
      return true;
    }
    catch (RMILoginFailedException e)
    {
      transport.reclaimResources();
      throw (IOException) new IOException("Login refused: " + e.getMessage()).initCause(e);
    }
  }

  protected void receiveDomainSetting(String domain)
  {
    this.domain = domain;
  }

  /** Only connection commands arrive unasked; a reply outside a request is a protocol error. */
  public void processReceivedCommand(int command, ClassLoaderObjectInputStream in) throws IOException
  {
    if (!isCommand(command))
      throw new IOException("Unexpected reply " + command + " outside a request");
    handleOrmiCommand(command, in);
  }

  protected void resetState(String disconnectMessage)
  {
    transport.reclaimResources();
    super.resetState(disconnectMessage);
  }

  // ---------------------------------------------------------------------------------------------
  // Requests

  /** Sends a request: the command, the interceptor contexts and the string argument. */
  private ObjectOutputStream startRequest(int command, String name) throws IOException
  {
    ObjectOutputStream out = transport.getObjectOutputStream();
    if (out == null)
      throw new IOException("Connection closed: " + getDisconnectMessage());
    out.write(command);
    getProtocol().getInterceptorManager().fireSendRequestInterceptor(out, command);
    out.writeUTF(name);
    return out;
  }

  /** Reads up to the status of the reply to the request just sent, handling connection commands met on the way. */
  private int readReplyStatus(int reply) throws IOException
  {
    while (true)
    {
      RmiCommandSource.MessageIn message = receiveInputMessage();
      if (isCommand(message.getCommand()))
      {
        handleOrmiCommand(message.getCommand(), message.getInputStream());
        if (!isConnected())
          throw new IOException("Connection closed: " + getDisconnectMessage());
        continue;
      }
      if (message.getCommand() != reply)
        throw new IOException("Unexpected reply " + message.getCommand() + ", expected " + reply);
      ClassLoaderObjectInputStream in = message.getInputStream();
      int callId = IOUtils.readCompressedInt(in);
      if (callId != nextCallId++)
        throw new IOException("Reply to call " + callId + " out of order");
      getProtocol().getInterceptorManager().fireReceiveReplyInterceptor(in);
      return in.read();
    }
  }

  private NamingException failure(String what, Exception e)
  {
    disconnect(String.valueOf(e), false);
    NamingException ne = new CommunicationException(what + ": " + e.getMessage());
    ne.setRootCause(e);
    return ne;
  }

  synchronized Object lookup(String name) throws NamingException
  {
    try
    {
      ObjectOutputStream out = startRequest(ASK_FOR_LOOKUP, name);
      out.writeBoolean("true".equals(context.getEnvironment().get("OPMN")));
      out.flush();
      int status = readReplyStatus(RETURN_OBJECT_INFORMATION);
      ClassLoaderObjectInputStream in = transport.getObjectInputStream();
      if (status == ANSWER_OBJECT_FOUND)
        return in.readObject();
      if (status == ANSWER_OBJECT_NOT_FOUND)
        throw new NameNotFoundException(name + " not found");
      throw new NamingException(in.readUTF());
    }
    catch (IOException e)
    {
      throw failure("Lookup of " + name, e);
    }
    catch (ClassNotFoundException e)
    {
      throw failure("Lookup of " + name, e);
    }
  }

  synchronized void bind(String name, Object object) throws NamingException
  {
    try
    {
      ObjectOutputStream out = startRequest(ASK_FOR_BIND, name);
      out.writeObject(object);
      out.flush();
      out.reset();
      if (readReplyStatus(RETURN_OBJECT_BOUND) != OBJECT_BOUND)
        throw new NamingException(transport.getObjectInputStream().readUTF());
    }
    catch (IOException e)
    {
      throw failure("Bind of " + name, e);
    }
  }

  synchronized void unbind(String name) throws NamingException
  {
    try
    {
      startRequest(ASK_FOR_UNBIND, name).flush();
      if (readReplyStatus(RETURN_OBJECT_UNBOUND) != OBJECT_UNBOUND)
        throw new NamingException(transport.getObjectInputStream().readUTF());
    }
    catch (IOException e)
    {
      throw failure("Unbind of " + name, e);
    }
  }

  synchronized Map list(String name, boolean values) throws NamingException
  {
    try
    {
      ObjectOutputStream out = startRequest(ASK_FOR_LIST, name);
      out.writeBoolean(values);
      out.flush();
      ClassLoaderObjectInputStream in = transport.getObjectInputStream();
      if (readReplyStatus(RETURN_OBJECT_LISTED) != CONTEXT_LISTED)
        throw new NamingException(in.readUTF());
      return (Map) in.readObject();
    }
    catch (IOException e)
    {
      throw failure("Listing of " + name, e);
    }
    catch (ClassNotFoundException e)
    {
      throw failure("Listing of " + name, e);
    }
  }

  /** The server's names as a context: each operation is a request over this connection. */
  class RemoteContext extends AbstractContext
  {
    public Object lookup(String name) throws NamingException
    {
      Object object = RMIClientConnection.this.lookup(name);
      return RMIContext.CONTEXT_MARKER.equals(object) ? new SubContext(this, name) : object;
    }

    public void bind(String name, Object obj) throws NamingException
    {
      RMIClientConnection.this.bind(name, obj);
    }

    public void rebind(String name, Object obj) throws NamingException
    {
      RMIClientConnection.this.bind(name, obj);
    }

    public void unbind(String name) throws NamingException
    {
      RMIClientConnection.this.unbind(name);
    }

    public NamingEnumeration listBindings(String name) throws NamingException
    {
      List list = new ArrayList();
      for (Iterator i = RMIClientConnection.this.list(name, true).entrySet().iterator(); i.hasNext();)
      {
        Map.Entry entry = (Map.Entry) i.next();
        String child = (String) entry.getKey();
        Object value = entry.getValue();
        if (RMIContext.CONTEXT_MARKER.equals(value))
          value = new SubContext(this, composeName(child, name));
        list.add(new Binding(child, value));
      }
      return new ListEnumeration(list);
    }

    public Context createSubcontext(String name) throws NamingException
    {
      throw new OperationNotSupportedException("Sub contexts of a remote server are made by binding below them: " + name);
    }

    public void destroySubcontext(String name) throws NamingException
    {
      throw new OperationNotSupportedException("Sub contexts of a remote server go when their last binding is unbound: " + name);
    }

    public String getNameInNamespace()
    {
      return domain == null ? "" : domain;
    }

    public String toString()
    {
      return "RemoteContext[" + transport + ", " + domain + "]";
    }
  }
}
