/*
 * Sends naming requests and remote method calls from the client to a server over one ORMI
 * transport, and turns the answers back into Java objects, proxies or exceptions. open runs the
 * login handshake, then builds the object streams whose replace and resolve hooks turn proxies
 * into CallbackReferences on the way out and ObjectInfos into proxies on the way in. Each request
 * method is synchronized on the connection: it writes a request, then waits in readReplyStatus for
 * the matching reply. Along the way it handles connection commands and checks call ids against
 * nextCallId. Any I/O failure during a request disconnects the connection, because the stream
 * position is then unknown.
 */
package com.dorbevel.server.rmi;

import com.dorbevel.io.ClassLoaderObjectInputStream;
import com.dorbevel.io.IOUtils;
import com.dorbevel.naming.AbstractContext;
import com.dorbevel.naming.SubContext;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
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
 * requests and method calls, each answered before the next is sent. The server's names are reached
 * through {@link #getRemoteContext()}, which the client's context federates. Remote objects the
 * server sends arrive as {@link ObjectInfo}s and are read as proxies of their remote interfaces
 * whose calls travel over this connection; sent back to the server they go as
 * {@link CallbackReference}s.
 */
class RMIClientConnection extends RMIConnection
{
  /**
   * Request commands, the reply command readReplyStatus expects for each, and the status bytes
   * read from that reply; the values must match what the server writes.
   */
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
  private static final int RETURN_METHOD_INVOCATION = 10;
  private static final int ANSWER_METHOD_INVOKED = 5;

  private final ClientRmiTransport transport;
  private final String username;
  private final String password;
  private final RMIContext context;
  /**
   * Starts as the context's name and is replaced when the server sends a domain setting; used by
   * the handshake and by RemoteContext.getNameInNamespace.
   */
  private String domain;
  /**
   * Call id the next reply must carry; reset by createMessageHandler and advanced once per reply
   * read, under the connection's lock held by every request method.
   */
  private int nextCallId;
  private final RemoteContext remoteContext = new RemoteContext();
  /** The interface types the server sent with remote objects, by the number it refers to them by. */
  private final List receivedTypes = new ArrayList();
  /** The methods described to the server, with the numbers it knows them by. */
  private final Map methodNumbers = new HashMap();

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
    // The counter must be reset before the handshake, because the server numbers this connection's
    // replies from 0.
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
      // A refused login comes back as RMILoginFailedException, caught below; streams are only
      // built once the handshake succeeds.
      getProtocol().openClientHandshake(transport, domain, username, password);
      ObjectOutputStream out = new ObjectOutputStream(transport.getOutputStream())
      {
        { enableReplaceObject(true); }

        protected Object replaceObject(Object object)
        {
          // Only proxies whose handler is a RemoteObject of this very connection become a
          // CallbackReference holding the object id, so the server receives its own object back;
          // proxies from other connections and plain objects are serialized as they are.
          RemoteObject remote = Proxy.isProxyClass(object.getClass()) && Proxy.getInvocationHandler(object) instanceof RemoteObject
              ? (RemoteObject) Proxy.getInvocationHandler(object) : null;
          return remote != null && remote.getConnection() == RMIClientConnection.this ? new CallbackReference(remote.info.getId()) : object;
        }
      };
      // Flushing sends the stream header now, so the server's ObjectInputStream constructor, which
      // blocks until it reads the header, can finish.
      out.flush();
      transport.setObjectStreams(out, new ClassLoaderObjectInputStream(transport.getInputStream(), context.getClassLoader())
      {
        { enableResolveObject(true); }

        protected Object resolveObject(Object object) throws IOException
        {
          // Each ObjectInfo read from the server becomes a proxy built with the stream's class
          // loader, the context's loader.
          return object instanceof ObjectInfo ? toProxy((ObjectInfo) object, getClassLoader()) : object;
        }
      });
      return true;
    }
    catch (RMILoginFailedException e)
    {
      // Releases the transport before reporting the refusal, keeping the server's message and the
      // original exception as cause.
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
    // Replies are read by the requesting thread inside readReplyStatus, so anything reaching this
    // method must be a connection command.
    if (!isCommand(command))
      throw new IOException("Unexpected reply " + command + " outside a request");
    handleOrmiCommand(command, in);
  }

  protected void resetState(String disconnectMessage)
  {
    // The transport is released before the base class marks the connection closed.
    transport.reclaimResources();
    super.resetState(disconnectMessage);
  }

  // ---------------------------------------------------------------------------------------------
  // Requests

  /** Sends a request: the command, the interceptor contexts and the string argument unless null. */
  private ObjectOutputStream startRequest(int command, String name) throws IOException
  {
    // A null stream means the streams were never set up or have been released, and is reported as
    // a closed connection with its reason.
    ObjectOutputStream out = transport.getObjectOutputStream();
    if (out == null)
      throw new IOException("Connection closed: " + getDisconnectMessage());
    out.write(command);
    getProtocol().getInterceptorManager().fireSendRequestInterceptor(out, command);
    if (name != null)
      out.writeUTF(name);
    return out;
  }

  /** Reads up to the status of the reply to the request just sent, handling connection commands met on the way. */
  private int readReplyStatus(int reply) throws IOException
  {
    // Connection commands may arrive before the reply: a PING is answered with a PONG and the loop
    // goes on, while a DISCONNECT stops the wait with an IOException.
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
      // Any other reply command means the two ends disagree on the request, and the caller's
      // failure handling closes the connection.
      if (message.getCommand() != reply)
        throw new IOException("Unexpected reply " + message.getCommand() + ", expected " + reply);
      ClassLoaderObjectInputStream in = message.getInputStream();
      int callId = IOUtils.readCompressedInt(in);
      // The id advances even on a mismatch: the first reply must carry 0, the second 1, and so on.
      // The status is a single byte, or -1 at end of stream.
      if (callId != nextCallId++)
        throw new IOException("Reply to call " + callId + " out of order");
      getProtocol().getInterceptorManager().fireReceiveReplyInterceptor(in);
      return in.read();
    }
  }

  private NamingException failure(String what, Exception e)
  {
    // The connection is closed without telling the peer. The NamingException returned is a
    // CommunicationException carrying the cause.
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
      // The flag is true only when the environment's "OPMN" entry is exactly the string "true".
      out.writeBoolean("true".equals(context.getEnvironment().get("OPMN")));
      out.flush();
      int status = readReplyStatus(RETURN_OBJECT_INFORMATION);
      ClassLoaderObjectInputStream in = transport.getObjectInputStream();
      // A found object is read through resolveObject, so a remote object arrives as a proxy; any
      // status other than found or not found carries the server's message as UTF.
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
      // Resetting after the flush makes the next request send every object in full rather than as
      // a back reference to one sent earlier.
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
      // The flag goes to the server as the values choice; RemoteContext.listBindings always passes
      // true and expects objects rather than class names.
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

  /** A proxy of the remote interfaces of a remote object the server sent. */
  private Object toProxy(ObjectInfo info, ClassLoader loader) throws IOException
  {
    RMIInterfaceType type = info.getType();
    synchronized (receivedTypes)
    {
      // A negative type id means the server sends the type in full and it is appended, so its list
      // index becomes its number. For example, the first type sent takes number 0, and a later
      // object with type id 0 reuses it. A number not yet seen throws IndexOutOfBoundsException.
      if (info.getTypeId() < 0)
        receivedTypes.add(type);
      else
        type = (RMIInterfaceType) receivedTypes.get(info.getTypeId());
    }
    String[] names = type.getInterfaceNames();
    Class[] interfaces = new Class[names.length];
    try
    {
      for (int i = 0; i < names.length; i++)
        interfaces[i] = Class.forName(names[i], false, loader);
    }
    catch (ClassNotFoundException e)
    {
      throw new IOException("Remote interface of " + type + " not found: " + e.getMessage(), e);
    }
    return Proxy.newProxyInstance(loader, interfaces, new RemoteObject(info));
  }

  /**
   * Calls the method of the remote object: its id and checksum, the method (described in full the
   * first time, by number after that), the arguments; answered by the return value or the exception
   * the call ended with, which is thrown here.
   */
  synchronized Object invoke(ObjectInfo info, Method method, Object[] args) throws Throwable
  {
    Object result;
    try
    {
      ObjectOutputStream out = startRequest(ASK_FOR_METHOD_INVOCATION, null);
      out.writeLong(info.getId());
      out.writeLong(info.getChecksum());
      Class[] types = method.getParameterTypes();
      Integer number = (Integer) methodNumbers.get(method);
      if (number != null)
        out.writeInt(number.intValue());
      else
      {
        // A method's number is the map's size when it is first called, and it is written as
        // -number-1 so it is always negative. For example, the first method is sent as -1 and the
        // fourth as -4, each followed by its description; later calls send the plain number, which
        // the server must have recorded the same way.
        number = Integer.valueOf(methodNumbers.size());
        out.writeInt(-number.intValue() - 1);
        out.writeUTF(method.getDeclaringClass().getName());
        out.writeUTF(method.getName());
        out.writeInt(types.length);
        for (int i = 0; i < types.length; i++)
          out.writeUTF(types[i].getName());
        methodNumbers.put(method, number);
      }
      // Each argument is written according to its declared parameter type, so args must be as long
      // as the parameter list; RemoteObject passes an empty array when there are none.
      IOUtils.writeCompressedInt(out, types.length);
      for (int i = 0; i < types.length; i++)
        getProtocol().writeValue(types[i], out, args[i]);
      out.flush();
      out.reset();
      int status = readReplyStatus(RETURN_METHOD_INVOCATION);
      ClassLoaderObjectInputStream in = transport.getObjectInputStream();
      // Any status other than invoked carries the Throwable the remote call ended with. It is
      // thrown after the try, so it reaches the caller unwrapped and does not close the
      // connection.
      if (status != ANSWER_METHOD_INVOKED)
        result = in.readObject();
      else
        return method.getReturnType() == Void.TYPE ? null : getProtocol().readValue(method.getReturnType(), in);
    }
    catch (Exception e)
    {
      // Transport, protocol and class errors all close the connection and surface as
      // RemoteException.
      disconnect(String.valueOf(e), false);
      throw new RemoteException("Call of " + method.getName() + " on " + info + " failed: " + e.getMessage(), e);
    }
    throw (Throwable) result;
  }

  /** Passes the calls of a proxy to the connection; the methods of Object are answered here. */
  private class RemoteObject implements InvocationHandler
  {
    final ObjectInfo info;

    RemoteObject(ObjectInfo info)
    {
      this.info = info;
    }

    RMIClientConnection getConnection()
    {
      return RMIClientConnection.this;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
      // A proxy passes only equals, hashCode and toString from Object to its handler: equals
      // compares proxies by identity, and the last return serves toString.
      if (method.getDeclaringClass() != Object.class)
        return RMIClientConnection.this.invoke(info, method, args == null ? new Object[0] : args);
      if (method.getName().equals("equals"))
        return Boolean.valueOf(proxy == args[0]);
      if (method.getName().equals("hashCode"))
        return Integer.valueOf(System.identityHashCode(proxy));
      return "Remote" + info + "@" + transport;
    }
  }

  /** The server's names as a context: each operation is a request over this connection. */
  class RemoteContext extends AbstractContext
  {
    public Object lookup(String name) throws NamingException
    {
      Object object = RMIClientConnection.this.lookup(name);
      // The sub context marker becomes a SubContext over this remote context, so further names are
      // resolved on the server.
      return RMIContext.CONTEXT_MARKER.equals(object) ? new SubContext(this, name) : object;
    }

    public void bind(String name, Object obj) throws NamingException
    {
      RMIClientConnection.this.bind(name, obj);
    }

    public void rebind(String name, Object obj) throws NamingException
    {
      // Sends the same request as bind, so replacing an existing name depends on how the server
      // answers a bind.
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
        // Marker entries become SubContexts named by composeName from the child and the listed
        // name.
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
      // The default application's null domain reads as the empty name.
      return domain == null ? "" : domain;
    }

    public String toString()
    {
      return "RemoteContext[" + transport + ", " + domain + "]";
    }
  }
}
