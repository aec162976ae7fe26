package com.dorbevel.server.rmi;

import com.dorbevel.io.ClassLoaderObjectInputStream;
import com.dorbevel.io.IOUtils;
import com.dorbevel.util.LongHashMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import oracle.oc4j.rmi.Authenticatable;
import oracle.oc4j.rmi.ClientRmiTransport;
import oracle.oc4j.rmi.RmiCommandSource;
import oracle.oc4j.rmi.RmiTransport;
import oracle.oc4j.rmi.ServerRmiTransport;

/**
 * The ORMI wire format of one connection.
 * <p>
 * Connection header, sent by each side: compressed int protocol type (the version, or
 * {@link #PEER_IDENTIFICATION} for a peer asking for the servers of an application), compressed
 * int connection type ({@link #CONNECTION_PLAIN} or a kind the receiver must validate).
 * After the client's header: UTF domain, UTF user name, UTF password; the server answers with its
 * header and a compressed int, {@link #LOGIN_ACCEPTED} or {@link #LOGIN_REFUSED} followed by a
 * UTF message. Then both sides open object streams and send commands: a command byte, the
 * interceptor contexts (compressed count, then compressed identifier and object each) and the
 * command's data; replies carry the reply byte, the compressed call id, the interceptor contexts
 * and a status byte.
 */
public class RMIProtocol
{
  public static final int VERSION = 3;
  /**
   * Sent in place of a version, so it never lowers the effective protocol.
   */
  public static final int PEER_IDENTIFICATION = 228;
  public static final int CONNECTION_PLAIN = 0;
  public static final int LOGIN_ACCEPTED = 1;
  public static final int LOGIN_REFUSED = 11;

  private final InterceptorManager interceptorManager;
  /**
   * Stays VERSION until the peer's protocol type is read.
   */
  private int effectiveProtocol = VERSION;

  public RMIProtocol(RMIClient manager)
  {
    interceptorManager = new InterceptorManager(manager.getInterceptors());
  }

  /** Checks a connection type other than {@link #CONNECTION_PLAIN}; throws to refuse it. */
  public interface ConnectionTypeValidation
  {
    void validateConnectionType(int connectionType);
  }

  /** The version both sides speak: the lower of theirs. */
  public int getEffectiveProtocol()
  {
    return effectiveProtocol;
  }

  public InterceptorManager getInterceptorManager()
  {
    return interceptorManager;
  }

  // ---------------------------------------------------------------------------------------------
  // Handshake

  public int readProtocolType(InputStream in) throws IOException
  {
    int type = IOUtils.readCompressedInt(in);
    // A peer identification carries no version and must stay out of the agreement. For example, a
    // peer sending 2 gives min(3, 2) = 2, and one sending 5 gives 3.
    if (type != PEER_IDENTIFICATION)
      effectiveProtocol = Math.min(VERSION, type);
    return type;
  }

  public void writeConnectionHeader(OutputStream out) throws IOException
  {
    IOUtils.writeCompressedInt(out, VERSION);
    IOUtils.writeCompressedInt(out, CONNECTION_PLAIN);
    // Flushed at once because the peer may be blocked reading this header.
    out.flush();
  }

  public void readConnectionHeader(InputStream in, ConnectionTypeValidation validation) throws IOException
  {
    readProtocolType(in);
    readConnectionType(in, validation);
  }

  private void readConnectionType(InputStream in, ConnectionTypeValidation validation) throws IOException
  {
    int type = IOUtils.readCompressedInt(in);
    // Only types other than plain go to the validator, which refuses by throwing.
    if (type != CONNECTION_PLAIN)
      validation.validateConnectionType(type);
  }

  /**
   * Used by the login handshake, which accepts only plain connections whatever validator exists.
   */
  private static void readPlainConnectionType(InputStream in) throws IOException
  {
    int type = IOUtils.readCompressedInt(in);
    if (type != CONNECTION_PLAIN)
      throw new IOException("Unsupported connection type " + type);
  }

  /** The server side of the handshake, after the protocol type was read. */
  public void acceptClientHandshake(ServerRmiTransport transport, Authenticatable authenticatable, RMIConnection connection)
    throws IOException, RMILoginFailedException
  {
    // The caller has already read the protocol type, so only the connection type of the client's
    // header is left.
    readPlainConnectionType(transport.getInputStream());
    // The server's header goes out before the credentials are read. The client reads it before the
    // login result.
    writeConnectionHeader(transport.getOutputStream());
    DataInputStream in = new DataInputStream(transport.getInputStream());
    final String domain = in.readUTF();
    final String username = in.readUTF();
    final String password = in.readUTF();
    // If authentication throws, LOGIN_ACCEPTED is never written and the exception leaves this
    // method.
    authenticatable.authenticateConnection(domain, new Credentials()
    {
      public String getUsername() { return username; }
      public String getPassword() { return password; }
    });
    IOUtils.writeCompressedInt(transport.getOutputStream(), LOGIN_ACCEPTED);
    ServerRmiMessageHandler handler = ((RMIServerConnection) connection).getHandler();
    // Both directions pick the same kind of stream from isHeaderless().
    RMIServerOutputStream objectOut = transport.isHeaderless()
        ? new SpecialRMIOutputStream(transport.getOutputStream(), handler)
        : new RMIServerOutputStream(transport.getOutputStream(), handler);
    // Sends the object stream header together with the login result already written to the same
    // stream. The client's ObjectInputStream blocks until that header arrives.
    objectOut.flush();
    // The input stream is made after flushing the output header. ObjectInputStream's constructor
    // reads the peer's header, so opening input first on both sides would deadlock.
    transport.setObjectStreams(objectOut, transport.isHeaderless()
        ? new SpecialRMIInputStream(transport.getInputStream(), handler)
        : new RMIServerInputStream(transport.getInputStream(), handler));
  }

  /**
   * The client side of the handshake: opens the transport and logs in to the domain; the caller
   * then opens its object streams (output first, the server waits for its header).
   */
  public void openClientHandshake(ClientRmiTransport transport, String domain, String username, String password)
    throws IOException, RMILoginFailedException
  {
    transport.connect();
    DataOutputStream out = new DataOutputStream(transport.getOutputStream());
    IOUtils.writeCompressedInt((OutputStream) out, VERSION);
    IOUtils.writeCompressedInt((OutputStream) out, CONNECTION_PLAIN);
    // Nulls go out as empty strings because writeUTF cannot write null.
    out.writeUTF(domain == null ? "" : domain);
    out.writeUTF(username == null ? "" : username);
    out.writeUTF(password == null ? "" : password);
    // The header and credentials go out in one flush. The server reads the credentials right after
    // sending its own header.
    out.flush();
    // The server's version lowers the effective protocol here as well.
    readProtocolType(transport.getInputStream());
    readPlainConnectionType(transport.getInputStream());
    // Anything other than LOGIN_ACCEPTED counts as a refusal, and the following UTF is the
    // server's message.
    if (IOUtils.readCompressedInt(transport.getInputStream()) != LOGIN_ACCEPTED)
      throw new RMILoginFailedException(new DataInputStream(transport.getInputStream()).readUTF());
  }

  // ---------------------------------------------------------------------------------------------
  // Messages

  /** Reads the next command byte of the connection. */
  public RmiCommandSource.MessageIn getMessageIn(RMIConnection connection, RmiTransport transport) throws IOException
  {
    ClassLoaderObjectInputStream in = transport.getObjectInputStream();
    // Without an object stream the connection is treated as closed.
    if (in == null)
      throw new EOFException("Connection " + connection + " is closed");
    // This is a single raw byte, not an object, and -1 means end of stream.
    int command = in.read();
    if (command < 0)
      throw new EOFException("Connection closed by peer");
    return new RmiCommandSource.MessageIn(command, in);
  }

  /** Reads a value of the given declared type: primitives as such, the rest as objects. */
  public Object readValue(Class type, ObjectInputStream in) throws IOException
  {
    // Each primitive must be read exactly as writeValue writes it, or the stream loses its place.
    if (type == Integer.TYPE) return Integer.valueOf(in.readInt());
    if (type == Long.TYPE) return Long.valueOf(in.readLong());
    if (type == Boolean.TYPE) return Boolean.valueOf(in.readBoolean());
    if (type == Byte.TYPE) return Byte.valueOf(in.readByte());
    if (type == Short.TYPE) return Short.valueOf(in.readShort());
    if (type == Character.TYPE) return Character.valueOf(in.readChar());
    if (type == Float.TYPE) return Float.valueOf(in.readFloat());
    if (type == Double.TYPE) return Double.valueOf(in.readDouble());
    try
    {
      return in.readObject();
    }
    catch (ClassNotFoundException e)
    {
      throw (IOException) new IOException("Class not found: " + e.getMessage()).initCause(e);
    }
  }

  /** Writes a value of the given declared type; nothing for void. */
  public void writeValue(Class type, ObjectOutput out, Object value) throws IOException
  {
    // Void writes nothing at all.
    if (type == Void.TYPE) return;
    // For a primitive type the value must be its non-null wrapper. Otherwise a ClassCastException
    // or NullPointerException is thrown.
    if (type == Integer.TYPE) out.writeInt(((Integer) value).intValue());
    else if (type == Long.TYPE) out.writeLong(((Long) value).longValue());
    else if (type == Boolean.TYPE) out.writeBoolean(((Boolean) value).booleanValue());
    else if (type == Byte.TYPE) out.writeByte(((Byte) value).byteValue());
    else if (type == Short.TYPE) out.writeShort(((Short) value).shortValue());
    else if (type == Character.TYPE) out.writeChar(((Character) value).charValue());
    else if (type == Float.TYPE) out.writeFloat(((Float) value).floatValue());
    else if (type == Double.TYPE) out.writeDouble(((Double) value).doubleValue());
    else out.writeObject(value);
  }

  // ---------------------------------------------------------------------------------------------
  // Interceptors

  /**
   * Passes the interceptor contexts of requests and replies to and from the interceptors of the
   * process. On the server the contexts read with a request are kept by call id until its reply.
   */
  public static class InterceptorManager
  {
    private final RMIInterceptor[] interceptors;

    InterceptorManager(RMIInterceptor[] interceptors)
    {
      this.interceptors = interceptors;
    }

    private static class Call
    {
      final int command;
      /**
       * Maps interceptor identifier (Integer) to the context object its peer sent.
       */
      final Map contexts;

      Call(int command, Map contexts)
      {
        this.command = command;
        this.contexts = contexts;
      }
    }

    private static Map readContexts(ObjectInputStream in) throws IOException
    {
      // The count comes first, then id and object pairs. A later duplicate id replaces an earlier
      // one.
      int count = IOUtils.readCompressedInt(in);
      Map contexts = new HashMap();
      try
      {
        for (int i = 0; i < count; i++)
        {
          Integer id = Integer.valueOf(IOUtils.readCompressedInt(in));
          contexts.put(id, in.readObject());
        }
      }
      catch (ClassNotFoundException e)
      {
        throw (IOException) new IOException("Interceptor context class not found: " + e.getMessage()).initCause(e);
      }
      return contexts;
    }

    private void writeReplyContexts(ObjectOutputStream out, int command) throws IOException
    {
      int count = 0;
      // Indexed like interceptors, so writeContexts can pair each context with its interceptor.
      Object[] contexts = new Object[interceptors.length];
      for (int i = 0; i < interceptors.length; i++)
        if (interceptors[i].isInterested(command))
        {
          contexts[i] = interceptors[i].processSendReply();
          count++;
        }
      // writeContexts asks isInterested again. It must give the same answer both times, or the
      // count and the pairs written disagree.
      writeContexts(out, contexts, count, command);
    }

    private void writeContexts(ObjectOutputStream out, Object[] contexts, int count, int command) throws IOException
    {
      IOUtils.writeCompressedInt(out, count);
      for (int i = 0; i < interceptors.length; i++)
        if (interceptors[i].isInterested(command))
        {
          IOUtils.writeCompressedInt(out, interceptors[i].getIdentifier());
          out.writeObject(contexts[i]);
        }
    }

    /** Server: reads the contexts sent with a request and keeps them for the call. */
    public void fireReadRequestContextInterceptor(LongHashMap calls, ObjectInputStream in, int command, int callId)
      throws IOException
    {
      Map contexts = readContexts(in);
      // The calls map is shared by the connection's calls, so every access locks it.
      synchronized (calls)
      {
        calls.put(callId, new Call(command, contexts));
      }
    }

    /** Server: hands each interested interceptor the context its peer sent with the request. */
    public void fireReceiveRequestInterceptor(LongHashMap calls, int callId, RMIInterceptorContext metaContext)
      throws RMIInterceptorException
    {
      Call call;
      synchronized (calls)
      {
        call = (Call) calls.get(callId);
      }
      // With no contexts kept for the call, no interceptor is asked.
      if (call == null)
        return;
      for (int i = 0; i < interceptors.length; i++)
      {
        if (!interceptors[i].isInterested(call.command))
          continue;
        try
        {
          // An interceptor whose peer sent nothing gets null.
          interceptors[i].processReceiveRequest(call.contexts.get(Integer.valueOf(interceptors[i].getIdentifier())), metaContext);
        }
        catch (IOException e)
        {
          // The first refusal ends the loop, so later interceptors are not asked.
          throw new RMIInterceptorException("Interceptor " + interceptors[i].getIdentifier() + " refused the request", e);
        }
      }
    }

    /** Server: writes the interested interceptors' reply contexts and forgets the call. */
    public void fireSendReplyInterceptor(LongHashMap calls, ObjectOutputStream out, int callId) throws IOException
    {
      Call call;
      synchronized (calls)
      {
        // Removed here, so an entry lives only from request to reply.
        call = (Call) calls.remove(callId);
      }
      if (call == null)
        IOUtils.writeCompressedInt(out, 0);
      else
        writeReplyContexts(out, call.command);
    }

    /** Server: tells the interested interceptors of the exception, then writes the reply contexts. */
    public void fireSendExceptionInterceptor(LongHashMap calls, ObjectOutputStream out, int callId, Throwable t)
      throws IOException
    {
      Call call;
      synchronized (calls)
      {
        // Only looked up here; fireSendReplyInterceptor removes it.
        call = (Call) calls.get(callId);
      }
      if (call != null)
        for (int i = 0; i < interceptors.length; i++)
          if (interceptors[i].isInterested(call.command))
          {
            try
            {
              interceptors[i].sendException(t);
            }
            catch (InterceptorNotificationException e)
            {
              // A failing interceptor stops the notification, and the reply contexts are then not
              // written.
              throw (IOException) new IOException("Interceptor " + interceptors[i].getIdentifier() + " failed: " + e).initCause(e);
            }
          }
      fireSendReplyInterceptor(calls, out, callId);
    }

    /** Client: writes the interested interceptors' request contexts after the command byte. */
    public void fireSendRequestInterceptor(ObjectOutputStream out, int command) throws IOException
    {
      int count = 0;
      Object[] contexts = new Object[interceptors.length];
      for (int i = 0; i < interceptors.length; i++)
        if (interceptors[i].isInterested(command))
        {
          // Each interested interceptor is asked once, in array order.
          contexts[i] = interceptors[i].processSendRequest();
          count++;
        }
      writeContexts(out, contexts, count, command);
    }

    /** Client: reads the reply contexts and hands them to the interceptors they are for. */
    public void fireReceiveReplyInterceptor(ObjectInputStream in) throws IOException
    {
      Map contexts = readContexts(in);
      for (int i = 0; i < interceptors.length; i++)
      {
        Integer id = Integer.valueOf(interceptors[i].getIdentifier());
        // Contexts whose identifier matches no local interceptor are read and dropped.
        // Interceptors without a context are not called.
        if (contexts.containsKey(id))
          interceptors[i].processReceiveReply(contexts.get(id));
      }
    }
  }
}
