/*
 * Serves one client connection of the JMS server on its own thread. run first exchanges a fixed
 * magic value and protocol version, then checks a user name and password, then reads integer
 * command codes in a loop and passes each command and its arguments to the server's JMSProvider. A
 * successful reply starts with the marker 1234. A failed command instead gets 4321 and the
 * serialized JMSException, and the loop goes on. doOneCommand sorts codes into three reply shapes:
 * marker only, marker plus an int, or marker plus an optional object.
 */
package com.dorbevel.server.jms;

import com.dorbevel.net.NetworkConnection;
import com.dorbevel.net.SocketNetworkConnection;
import com.dorbevel.security.User;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;

import javax.jms.JMSException;
import javax.jms.JMSSecurityException;
import oracle.jms.Tset;

final
public
class JMSRequestHandler implements Runnable
	 {

	//************************************************************************
	// Constants
	//************************************************************************

	private static final JMSTraceLogger s_traceLogger = new JMSTraceLogger (JMSRequestHandler.class);

	/**
	 * Socket and stream buffer size: the configured oc4j.jms.socketBufsize, but never below 8192,
	 * so a setting of 4096 gives 8192 and one of 65536 gives 65536. It is read once at class
	 * initialization, so later changes to the property do not apply.
	 */
	public static final int BUFSIZE = 
		Math.max (8192, ((Integer)JMSServerProxy.getProxy().getPropertiesController().getConfigProperty ("oc4j.jms.socketBufsize")).intValue());

	//************************************************************************
	// Private
	//************************************************************************

	private final Tset m_open = new Tset (true);
	/**
	 * Set when an unknown command code arrives; run leaves its command loop once it sees this.
	 */
	private final Tset m_isBad = new Tset (false);
	/**
	 * Set by die; close then skips the provider's closeConnection for this handler.
	 */
	private final Tset m_isDead = new Tset (false);

	/**
	 * Form id:host:port, for example id 7 on port 5000 gives 7:<host name>:5000; toString wraps
	 * it, and run uses toString as the thread name.
	 */
	private final String m_name;
	private final JMSStats m_jstats;
	private final JMSServer m_svr;
	private final JMSProvider m_provider;
	private final NetworkConnection m_conn;
	private final int m_id;

	/**
	 * Set by run when it starts; 0 before that, which is what getStartedTime returns until then.
	 */
	private long m_start = 0;
	private String m_clientID = null;
	/**
	 * Non-null only after command 1000 has registered a connection; close uses it to decide
	 * whether the provider connection must be closed.
	 */
	private String m_connID = null;
	private final DataInputStream m_dinp;
	private final DataOutputStream m_dout;

	/**
	 * Set by login from the server's user lookup; command 1000 takes the user name from it, so it
	 * must be set before commands run.
	 */
	private User m_user = null;

	//************************************************************************
	// Constructor
	//************************************************************************

	JMSRequestHandler (final JMSServer svr, final NetworkConnection conn) throws IOException
		 {
		m_svr = svr;
		m_provider = m_svr.getProvider();
		m_conn = conn;
		// Number from the server's getNextID; it starts m_name and keys the MBean.
		m_id = m_svr.getNextID();
		m_name = "" + m_id + ":" +
			m_conn.getInetAddress().getHostName() + ":" +
			m_conn.getPort();

		// Only a SocketNetworkConnection exposes a Socket, so other connection kinds keep whatever
		// buffer sizes they already have.
		if (m_conn instanceof SocketNetworkConnection)
			 {
			final Socket s = ((SocketNetworkConnection)m_conn).getSocket();
			s.setReceiveBufferSize (JMSRequestHandler.BUFSIZE);
			s.setSendBufferSize (JMSRequestHandler.BUFSIZE);
			}

		// Both streams are buffered, so every reply below must end with flush or the client does
		// not receive it.
		m_dinp = new DataInputStream (new BufferedInputStream (m_conn.getInputStream(), JMSRequestHandler.BUFSIZE));
		m_dout = new DataOutputStream (new BufferedOutputStream (m_conn.getOutputStream(), JMSRequestHandler.BUFSIZE));

		final String self = ("RequestHandler." + m_name);

		final InetAddress addr = conn.getInetAddress();
		final InetAddress naddr = JMSUtils.normalize (addr);

		// Stats node RequestHandler.<m_name> under /JMS with an MBean built from the id, address
		// and port; run closes it on each of its return paths.
		m_jstats = JMSStats.create ("/JMS", self, "JMSRequestHandler");
		m_jstats.setMBean (new oracle.oc4j.admin.management.mbeans.JMSRequestHandler (String.valueOf (m_id), addr, conn.getPort()));
		m_jstats.state ("address", addr, true);
		m_jstats.state ("host", naddr, true);
		m_jstats.state ("port", new Integer (conn.getPort()), true);
		}

	//************************************************************************
	// Standardish Methods
	//************************************************************************

	public String toString()
		 {
		return "JMSRequestHandler[" + m_name + "]";
		}

	public void run()
		 {
		m_start = System.currentTimeMillis();
		Thread.currentThread().setName (this.toString());

		m_jstats.state ("startTime", new Long (m_start), true);

		// A handshake failure is logged and ends the handler before addClient, so no removeClient
		// is needed on this path.
		try
			 {
			this.protocol();
			}
		catch (final Throwable ex)
			 {
			JMSRequestHandler.s_traceLogger.fine ("protocol", ex);
			this.close();
			m_jstats.close();
			return;
			}

		// A failed login ends the handler the same way, without logging; a refused password has
		// already been answered with -1 inside login.
		try
			 {
			this.login();
			}
		catch (final Throwable ex)
			 {
			this.close();
			m_jstats.close();
			return;
			}

		// Added only after handshake and login succeed; the removeClient after the loop pairs with
		// this.
		m_svr.addClient (this);

		boolean ok = true;

		// Runs until doOneCommand returns false (command 1002) or an unknown code has set m_isBad.
		while (ok && !m_isBad.test())
			 {
			try
				 {
				ok = this.doOneCommand();
				Thread.yield();
				}
			catch (final RuntimeException ex)
				 {
				// A RuntimeException from a command is wrapped and sent back like a JMSException,
				// and the loop continues with the next command.
				this.sendException (JMSUtils.makeJMSException ("run", ex));
				}
			catch (final JMSException ex)
				 {
				this.sendException (ex);
				}
			catch (final Throwable ex)
				 {
				// Any other Throwable, such as an IOException when the client disconnects
				// mid-read, ends the loop without a reply.
				break;
				}
			}

		// Teardown order: streams and connection first, then the server's client list, then the
		// stats and MBean.
		this.close();
		m_svr.removeClient (this);
		m_jstats.close();
		}

	//************************************************************************
	// Getter Methods
	//************************************************************************

	public NetworkConnection getConnection()
		 {
		return m_conn;
		}

	public User getUser()
		 {
		return m_user;
		}

	public long getStartedTime()
		 {
		return m_start;
		}

	//************************************************************************
	// Package Methods
	//************************************************************************

	void die()
		 {
		// Runs the teardown only when testAndSet finds m_isDead not yet set; it leaves m_open
		// alone, so a later close still runs but skips the provider's closeConnection.
		if (!m_isDead.testAndSet (true))
			 {
			try
				 {
				JMSUtils.closeIt (m_dout);
				JMSUtils.closeIt (m_dinp);
				m_conn.close();
				}
			catch (final Throwable ex)
				 {
				JMSRequestHandler.s_traceLogger.throwing ("die", ex);
				}
			}
		}

	//************************************************************************
	// Private Methods
	//************************************************************************

	private void close()
		 {
		// Returns at once if m_open was already false, so the teardown runs once although run
		// reaches close on several paths.
		if (!m_open.testAndSet (false))
			return;

		try
			 {
			// The provider connection is closed only if command 1000 registered one and die has
			// not run.
			if ((null!=m_connID) && !m_isDead.test())
				 {
				m_provider.closeConnection();
				}

			JMSUtils.closeIt (m_dout);
			JMSUtils.closeIt (m_dinp);
			m_conn.close();
			}
		catch (final Throwable ex)
			 {
			JMSRequestHandler.s_traceLogger.fine ("close", ex);
			}
		}

	private void readCheck (final String what, final int val) throws Throwable
		 {
		this.readCheck (what, val, 0);
		}

	/**
	 * Reads one int and compares it with val; the message reports both values less diff. With diff
	 * 0 the raw numbers appear; for the magic check the expected value appears as 3 and a received
	 * value r as r+559038737.
	 */
	private void readCheck (final String what, final int val, final int diff) throws Throwable
		 {
		final int ret = m_dinp.readInt();
		if (ret != val)
			 {
			// The mismatch goes to JMSUtils.toJMSException under message key J2EE JMS2402; its
			// return value is not used.
			JMSUtils.toJMSException (
				JMSMessages.getMessage (
					"J2EE JMS2402",	this, what, new Integer (val-diff), new Integer (ret-diff)
				)
				);
			}
		}

	// exchanges the protocol magic and the major/minor version with the client
	private void protocol() throws Throwable
		 {
		// The server speaks first: magic, major 1, minor 0, flushed before any read so the client
		// can see them before answering.
		m_dout.writeInt (-559038734);
		m_dout.writeInt (1);
		m_dout.writeInt (0);
		m_dout.flush();

		// The client must send back the same magic, then major 1, then minor 0, in that order.
		readCheck ("OC4J JMS protocol", -559038734, -559038737);
		readCheck ("JMS major version", 1);
		readCheck ("JMS minor version", 0);
		}

	private void login() throws Throwable
		 {
		// Credentials follow the handshake as two strings in the modified UTF-8 form of
		// DataInput.readUTF.
		final String user = m_dinp.readUTF();
		final String pass = m_dinp.readUTF();

		try
			 {
			// Called only to check the credentials; its result is not kept.
			JMSServer.getJMSServer (user, pass);
			}
		catch (final JMSSecurityException ex)
			 {
			// -1 tells the client the login was refused, and the rethrow makes run end the
			// handler. Other exceptions from the check propagate with no reply written.
			m_dout.writeInt (-1);
			m_dout.flush();
			throw ex;
			}

		// Success reply: this marker, then the provider name, then one flush.
		m_dout.writeInt (-1161901314);
		JMSUtils.write (JMSProvider.NAME, m_dout);
		m_dout.flush();
			
		// Looked up after the reply is sent; the MBean gets the user's name only if setMBean
		// managed to register one.
		m_user = m_svr.getUser (user);
		final oracle.oc4j.admin.management.mbeans.JMSRequestHandler mbean =
			(oracle.oc4j.admin.management.mbeans.JMSRequestHandler)m_jstats.getMBean();

			
		if (mbean != null)
		    mbean.setuser (m_user.getName());

		m_jstats.state ("user", user, true);
		}

	private void sendException (final JMSException ex)
		 {
		try
			 {
			// 4321 marks an error reply and is followed by the serialized exception instead of a
			// result.
			m_dout.writeInt (4321);
			JMSUtils.write (ex, m_dout);
			m_dout.flush();
			}
		catch (final Throwable nex)
			 {
			// If the error reply cannot be written, only the original exception is logged at fine
			// level and run carries on.
			JMSRequestHandler.s_traceLogger.fine ("sendException", ex);
			}
		}

	/**
	 * Acts only when both client and connection IDs are known, which command 1000 ensures before
	 * calling it; passes false to the proxy's setState.
	 */
	private void setState()
		 {
		if (m_clientID != null && m_connID != null)
			JMSServerProxy.getProxy().setState (m_clientID, m_connID, false);
		}

	private boolean doOneCommand() throws Throwable
		 {
		boolean ok = true;
		// Every command starts with an int code, and its arguments follow on the same stream in
		// the order the handlers read them.
		final int cmd = m_dinp.readInt();

		// Codes are grouped by reply shape: the first group gets only the 1234 marker, the second
		// the marker plus an optional object, 4000 the marker plus an int.
		switch (cmd)
			 {
			//****************************************************************
			case 1000:
			case 1001:
			case 1002:
			case 2002:
			case 2003:
			case 3000:
			case 3001:
			case 3002:
			case 4001:
			case 4002:
			case 6000:
				ok = this.handleVoidCmd (cmd);
				break;
			//****************************************************************
			case 1003:
			case 1004:
			case 2000:
			case 2001:
			case 3003:
			case 5000:
			case 5001:
			case 6001:
				ok = this.handleDataCmd (cmd);
				break;
			//****************************************************************
			case 4000:
				ok = this.handleIntCmd (cmd);
				break;
			//****************************************************************
			default:
				// The handler cannot tell how many argument bytes follow an unknown code, so the
				// stream is marked bad and run stops after this call.
				m_isBad.set (true);
				JMSUtils.toJMSException (
						JMSMessages.getMessage("J2EE JMS2404",this,"doOneCommand", new Integer(cmd))
						);
				break;
			//****************************************************************
			}

		return ok;
		}

	private boolean handleVoidCmd (final int cmd) throws Throwable
		 {
		boolean ok = true;

		switch (cmd)
			 {
			//****************************************************************
			// register connection
			case 1000:
				// Register connection: client ID, connection ID, then a third string that must be
				// read to consume it from the stream but is then dropped.
				m_clientID = m_dinp.readUTF();
				m_connID = m_dinp.readUTF();
				m_dinp.readUTF();
				// The user is the one authenticated at login, not anything sent with this command.
				final String user = m_user.getName();

				this.setState();
				m_provider.registerConnection (m_clientID, m_connID, user);
				
				m_jstats.state ("clientID", m_clientID, true);
				m_jstats.state ("connectionID", m_connID, true);
				m_jstats.state ("currentUser", user, true);
				break;
			//****************************************************************
			case 1001:
				// Command 1001 does nothing except draw the 1234 acknowledgement.
				break;
			//****************************************************************
			// close connection
			case 1002:
				// Close connection: ok false suppresses the acknowledgement and makes run leave
				// its loop and tear down.
				ok = false;
				break;
			//****************************************************************
			// create temporary destination
			case 2002:
				// Arguments in wire order: destination name, queue flag, then an int domain passed
				// straight to the provider.
				final String dName1 = m_dinp.readUTF();
				final boolean isQ = m_dinp.readBoolean();
				final int domain = m_dinp.readInt();
				m_provider.createTemporary (dName1,isQ,domain);
				break;
			//****************************************************************
			// delete temporary destination
			case 2003:
				final String dName2 = m_dinp.readUTF();
				m_provider.deleteTemporary (dName2);
				break;
			//****************************************************************
			// commit
			case 3000:
				final SessionID sessionID3 = SessionID.readSessionID (m_dinp);
				m_provider.commit (sessionID3);
				break;
			//****************************************************************
			// rollback
			case 3001:
				final SessionID sessionID4 = SessionID.readSessionID (m_dinp);
				m_provider.rollback (sessionID4);
				break;
			//****************************************************************
			// XA prepare
			case 3002:
				final SessionID sessionID5 = SessionID.readSessionID (m_dinp);
				m_provider.prepareX (sessionID5);
				break;
			//****************************************************************
			// close consumer
			case 4001:
				final int consID7 = m_dinp.readInt();
				m_provider.closeConsumer (consID7);
				break;
			//****************************************************************
			// unsubscribe
			case 4002:
				final String name8 = m_dinp.readUTF();
				m_provider.unsubscribe (name8);
				break;
			//****************************************************************
			// enqueue message
			case 6000:
				// Enqueue arguments in wire order: destination name, session, keep-state flag, the
				// message in DorbevelMessage's own format, then the XA flag.
				final String dName12 = m_dinp.readUTF();
				final SessionID sessionID12 = SessionID.readSessionID (m_dinp);
				final boolean keepState12 = m_dinp.readBoolean();
				final DorbevelMessage msg12 = DorbevelMessage.readMessage (m_dinp);
				final boolean isXA12 = m_dinp.readBoolean();
				
				m_provider.enqMessage (dName12, sessionID12, keepState12, msg12, isXA12);
				break;
			//****************************************************************
			default:
				m_isBad.set (true);
				JMSUtils.toJMSException (
						JMSMessages.getMessage("J2EE JMS2404",this,"handleVoidCommand",new Integer(cmd))
						);
				break;
			//****************************************************************
			}

		// Reached only if no exception was thrown; on an exception run sends 4321 instead of this
		// marker.
		if (ok)
			 {
			m_dout.writeInt (1234);
			m_dout.flush();
			}

		return ok;
		}

	private boolean handleIntCmd (final int cmd) throws Throwable
		 {
		boolean ok = true;
		// Stays -1 in the reply if no case sets it.
		int ret = -1;

		switch (cmd)
			 {
			//****************************************************************
			// create consumer
			case 4000:
				final String dName1 = m_dinp.readUTF();
				final String name1 = m_dinp.readUTF();
				final String selector1 = m_dinp.readUTF();
				final boolean noLocal1 = m_dinp.readBoolean();
				// The provider's int result is what the client receives after the marker.
				ret = m_provider.createConsumer (dName1, name1, selector1, noLocal1);
				break;
			//****************************************************************
			default:
				m_isBad.set (true);
				JMSUtils.toJMSException (
						JMSMessages.getMessage("J2EE JMS2404",this,"handleIntCommand",new Integer(cmd))
						);
				break;
			//****************************************************************
			}

		m_dout.writeInt (1234);
		m_dout.writeInt (ret);
		m_dout.flush();

		return ok;
		}

	private boolean handleDataCmd (final int cmd) throws Throwable
		 {
		boolean ok = true;
		// Stays null if the provider returns null; the reply then carries false and no payload.
		Serializable ret = null;

		switch (cmd)
			 {
			//****************************************************************
			case 1003:
				ret = m_provider.getKnobs();
				break;
			//****************************************************************
			case 1004:
				ret = m_provider.getStats();
				break;
			//****************************************************************
			case 2000:
				final boolean forAPI2 = m_dinp.readBoolean();
				// The result must be Serializable; otherwise this cast throws ClassCastException,
				// which run turns into an error reply.
				ret = (Serializable)m_provider.getDestinations (forAPI2);
				break;
			//****************************************************************
			case 2001:
				ret = (Serializable)m_provider.getDurables();
				break;
			//****************************************************************
			case 3003:
				ret = m_provider.recoverX();
				break;
			//****************************************************************
			case 5000:
				final String dName6 = m_dinp.readUTF();
				final String name6 = m_dinp.readUTF();
				final SessionID sessionID6 = SessionID.readSessionID (m_dinp);
				final String selector6 = m_dinp.readUTF();
				ret = (Serializable)m_provider.listMessages (dName6, name6, sessionID6, selector6);
				break;
			//****************************************************************
			case 5001:
				final String dName9 = m_dinp.readUTF();
				final String name9 = m_dinp.readUTF();
				final String msgID9 = m_dinp.readUTF();
				ret = m_provider.peekMessage (dName9, name9, msgID9);
				break;
			//****************************************************************
			// dequeue message
			case 6001:
				// Dequeue arguments in wire order: consumer id, session, transaction id string,
				// keep-state flag, XA flag.
				final int consID12 = m_dinp.readInt();
				final SessionID sessionID12 = SessionID.readSessionID (m_dinp);
				final String txid12 = m_dinp.readUTF();
				final boolean keepState12 = m_dinp.readBoolean();
				final boolean isXA12 = m_dinp.readBoolean();
				
				ret = m_provider.deqMessage (consID12, sessionID12, txid12, keepState12, isXA12);
				break;
			//****************************************************************
			default:
				m_isBad.set (true);
				JMSUtils.toJMSException (
						JMSMessages.getMessage("J2EE JMS2404",this,"handleObjectCommand",new Integer(cmd))
						);
				break;
			//****************************************************************
			}

		m_dout.writeInt (1234);
		// Reply: marker, presence flag, then the payload. A DorbevelMessage writes itself in its
		// own format and anything else goes through JMSUtils.write, so the client must read by the
		// same rule.
		m_dout.writeBoolean (ret != null);
		if (ret instanceof DorbevelMessage)
			 {
			((DorbevelMessage)ret).writeTo (m_dout);
			}
		else if (ret != null)
			 {
			JMSUtils.write (ret, m_dout);
			}
		m_dout.flush();

		return ok;
		}
	}
