package com.dorbevel.server.rmi;

import com.dorbevel.io.ClassLoaderObjectInputStream;
import com.dorbevel.util.ThreadPoolThread;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.ObjectOutputStream;

import oracle.oc4j.rmi.RmiCommandSource;
import oracle.oc4j.rmi.RmiTransport;

/**
 * One ORMI connection, client or server end: the handshake, then a loop reading commands off the
 * transport. Commands about the connection itself (disconnect, domain setting, ping) are handled
 * here; the others go to the subclass.
 */
public abstract class RMIConnection implements Runnable, RmiCommandSource
{
  /** The peer closes the connection; a UTF reason follows. */
  public static final int COMMAND_DISCONNECT = 25;
  /** The peer switches the connection to another domain; its UTF name follows. */
  public static final int COMMAND_SET_DOMAIN = 26;
  /** The peer asks whether the connection lives; answered with {@link #COMMAND_PONG}. */
  public static final int COMMAND_PING = 27;
  public static final int COMMAND_PONG = 28;
  /** A request to invoke a method of a bound object. */
  public static final int ASK_FOR_METHOD_INVOCATION = 4;

  private final RMIProtocol protocol;
  /**
   * Volatile because the reading loop checks it while other threads clear it through disconnect.
   */
  private volatile boolean connected;
  private String disconnectMessage;
  private long lastActivity = System.currentTimeMillis();

  protected RMIConnection(RMIClient manager)
  {
    protocol = new RMIProtocol(manager);
  }

  public static boolean isMethodInvocationCommand(int command)
  {
    return command == ASK_FOR_METHOD_INVOCATION;
  }

  public RMIProtocol getProtocol()
  {
    return protocol;
  }

  public boolean isConnected()
  {
    return connected;
  }

  /** Why the connection was closed, null while it is open. */
  public String getDisconnectMessage()
  {
    return disconnectMessage;
  }

  public long getLastActivity()
  {
    return lastActivity;
  }

  // ---------------------------------------------------------------------------------------------
  // What the ends supply

  protected abstract RmiTransport getTransport();

  /** Makes the handler requests go to before the peer has logged in. */
  protected abstract void createMessageHandler() throws InstantiationException;

  /** Runs the handshake; false when the connection is done with afterwards. */
  protected abstract boolean mayStartConnectionThread() throws IOException;

  protected abstract void receiveDomainSetting(String domain);

  protected boolean isDisconnectOnInterrupt()
  {
    return false;
  }

  protected String getConnectionThreadName(Thread thread)
  {
    return "RMIConnection-" + thread.getName();
  }

  protected void initializeConnectionThread()
  {
    Thread.currentThread().setName(getConnectionThreadName(Thread.currentThread()));
  }

  protected RmiCommandSource.MessageIn receiveInputMessage() throws IOException
  {
    return protocol.getMessageIn(this, getTransport());
  }

  // ---------------------------------------------------------------------------------------------
  // Running

  /** Makes the first handler, runs the handshake and reads commands until disconnected. */
  public void run()
  {
    try
    {
      initializeConnectionThread();
      if (Thread.currentThread() instanceof ThreadPoolThread)
        Thread.currentThread().setName(getConnectionThreadName(Thread.currentThread()));
      createMessageHandler();
      // Set before the handshake, so that a disconnect during the handshake stops the loop that
      // follows before it reads anything.
      connected = true;
      if (mayStartConnectionThread())
        listenForOrmiCommands();
    }
    catch (Exception e)
    {
      // Any failure while starting or reading closes the connection without notifying the peer.
      disconnect(String.valueOf(e), false);
    }
  }

  protected void listenForOrmiCommands()
  {
    while (connected)
    {
      try
      {
        receiveInputMessage().dispatchTo(this);
        // Activity is recorded only after a whole message has been dispatched.
        lastActivity = System.currentTimeMillis();
      }
      catch (InterruptedIOException e)
      {
        // A read timeout keeps the loop running unless the subclass opts in to disconnecting.
        if (isDisconnectOnInterrupt())
          disconnect("Connection timed out", false);
      }
      catch (EOFException e)
      {
        disconnect("Connection closed by peer", false);
      }
      catch (IOException e)
      {
        disconnect(String.valueOf(e), false);
      }
    }
  }

  protected boolean isCommand(int command)
  {
    return command == COMMAND_DISCONNECT || command == COMMAND_SET_DOMAIN
        || command == COMMAND_PING || command == COMMAND_PONG;
  }

  protected void handleOrmiCommand(int command, ClassLoaderObjectInputStream in) throws IOException
  {
    switch (command)
    {
      case COMMAND_DISCONNECT:
        disconnect(in.readUTF(), false);
        break;
      case COMMAND_SET_DOMAIN:
        receiveDomainSetting(in.readUTF());
        break;
      case COMMAND_PING:
        // The pong has no argument.
        writeCommand(COMMAND_PONG, null);
        break;
      case COMMAND_PONG:
        lastActivity = System.currentTimeMillis();
        break;
      default:
        throw new IOException("Unknown connection command: " + command);
    }
  }

  /** Sends a connection command, with its UTF argument unless null. */
  protected void writeCommand(int command, String argument) throws IOException
  {
    ObjectOutputStream out = getTransport().getObjectOutputStream();
    if (out == null)
      throw new IOException("Connection not open");
    // Holding the stream's lock keeps this command's bytes from mixing with another command
    // written on the same stream at the same time.
    synchronized (out)
    {
      out.write(command);
      if (argument != null)
        out.writeUTF(argument);
      out.flush();
    }
  }

  /** Closes the connection, first telling the peer why when notifyPeer is set. */
  public void disconnect(String reason, boolean notifyPeer)
  {
    synchronized (this)
    {
      // Only the first reason is kept. Later calls return at once, so the peer is notified and the
      // state is reset only once.
      if (disconnectMessage != null)
        return;
      disconnectMessage = reason == null ? "Disconnected" : reason;
    }
    if (notifyPeer)
    {
      try
      {
        // The peer is told before resetState runs, because the client's resetState releases the
        // transport.
        writeCommand(COMMAND_DISCONNECT, disconnectMessage);
      }
      catch (IOException e)
      {
        // the peer is gone already
      }
    }
    resetState(disconnectMessage);
  }

  protected void resetState(String disconnectMessage)
  {
    connected = false;
    // The message is also set here, so that callers of resetState other than disconnect record it
    // too.
    this.disconnectMessage = disconnectMessage;
  }

  public String toString()
  {
    return getClass().getName() + "[" + getTransport() + (connected ? "" : ", " + disconnectMessage) + "]";
  }
}
