/*
 * Converts AJP13 messages from a front-end server into HTTP request text in the request's input
 * buffer, which request.init then parses before the inherited processRequest path serves the
 * request. run(Thread) obtains the AJP output and body streams, calls initRequest to read one
 * message, runs processRequest, and finishes with endRun. The order of the stream calls matters:
 * the output step creates the buffered socket input and socket output that the body stream is
 * built on. initRequest uses readAJPPackets to fill m_buffer. initAJP then walks that buffer with
 * the shared cursor inputPos through readString, readHeaderString and readInt, writing a request
 * line, headers and a blank line. Attributes after the headers fill request fields, SSL data and
 * request attributes, and loadRemoteUser maps a forwarded user name to a User.
 */
package com.dorbevel.server.http;

import com.dorbevel.io.IOUtils;
import com.dorbevel.io.SingleReadBufferInputStream;
import com.dorbevel.security.MemoryUser;
import com.dorbevel.security.User;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ApplicationStateStopped;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;
import com.dorbevel.util.ObjectUtils;
import com.dorbevel.util.ReleasableResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import oracle.dms.console.DMSConsole;
import oracle.dms.instrument.PhaseEvent;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.dms.instrument.TransTraceIntf;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.security.SecurityUtil;
import oracle.security.jazn.oc4j.WebSSOAuthenticator;

public class AJPRequestHandler extends HttpRequestHandler implements ReleasableResource {
	/* attribute keys */
	private static final byte SC_A_CONTEXT = 1;
	private static final byte SC_A_SERVLET_PATH = 2;
	private static final byte SC_A_REMOTE_USER = 3;
	private static final byte SC_A_AUTH_TYPE = 4;
	private static final byte SC_A_QUERY_STRING = 5;
	private static final byte SC_A_JVM_ROUTE = 6;

	/* SSL attributes */
  private static final byte SC_A_SSL_CERT = 7;
  private static final byte SC_A_SSL_CIPHER = 8;
  private static final byte SC_A_SSL_SESSION = 9;
  
  private static final byte SC_A_REQ_ATTRIBUTE = 10;
  private static final byte SC_A_SSL_KEY_SIZE = 11;
	
	/**
	 * Compared in initAJP against a byte widened to int. Java bytes are signed, so a key of 0xff
	 * reads as -1, and this constant is also -1, which makes the comparison match.
	 */
	private static final byte SC_A_ARE_DONE = (byte) 0xff;

	/**
	 * Names of request attributes that can set the request's unparsed URI, which initAJP prefers
	 * over the packet URI when it resolves the application.
	 */
	private static final String ENV_UNPARSED_URI_V = "OC4J_UNPARSED_URI_V";
	private static final String ENV_UNPARSED_URI = "OC4J_UNPARSED_URI";

	private static Logger m_traceLogger = TraceLogger.getLogger(AJPRequestHandler.class);

  /**
   * Static and non-final, so every handler shares them; initRequest reloads both from
   * HTTPProperties at the start of each message, so a property change applies from the next
   * request on.
   */
  static boolean AJP_IO_DEBUG = false;
  static boolean AJP_DEBUG = false;

	/**
	 * Creates one AJP request/response pair per handler and links them both ways; the same two
	 * objects are reset and reused for every request this handler serves.
	 */
	public AJPRequestHandler (final HttpServer server) {
		super(server);

		request = new AJPHttpServletRequest();
		response = new AJPHttpServletResponse();

		request.response = response;
		response.request = request;
		((AJPHttpServletResponse) response).ajpRequest = (AJPHttpServletRequest) request;
	}

	/**
	 * Disables the TCP send delay so small AJP packets go out at once, then applies the configured
	 * socket buffer sizes.
	 */
	public void bindSocket () throws IOException {
		getSocket().setTcpNoDelay(true);

		setSendBufferSize();
		setRecvBufferSize();
	}

	public void unbindSocket () {
	}

	/**
	 * Registers this handler on the current thread; the cast requires the caller to be an
	 * ApplicationServerThread.
	 */
	public void bindThread () throws Exception {
		((ApplicationServerThread) Thread.currentThread()).httpHandler = this;
	}

	public void unbindThread () {
	}

	/**
	 * Prefixes the thread name for the duration of run(Thread) and puts the previous name back
	 * afterwards.
	 */
	@Override
	public void run () {
		Thread thread = Thread.currentThread();
		String threadName = thread.getName();
		thread.setName("AJPRequestHandler-" + threadName);

		run(Thread.currentThread());

		thread.setName(threadName);
	}

	/**
	 * Serves one AJP message on the bound socket and reports through endRun whether the connection
	 * may be kept. The flag is false after end of stream, a PING, any caught failure, a refused
	 * processRequest or a stopping application, and true otherwise.
	 */
	public void run (final Thread genericThread) {
		ApplicationServerThread thread = (ApplicationServerThread) genericThread;

		AJPHttpServletRequest request;
		DorbevelHttpServletResponse response;

		// Ensures endRun is called at most once per run, since early-return and exception paths
		// may already have called it.
		boolean endrun_invoked = false;
		boolean _reuseSocket = true;

		OutputStream out = null;
		InputStream in = null;

		try {
			try {
				// Output must be obtained before input: getSocketOutputStream creates bufferIn and
				// socketOut, which getSocketInputStream passes to the body stream.
				out = getSocketOutputStream(this.getSocket());
				in = getSocketInputStream(this.getSocket());

				((AJPHttpServletResponse) this.response).socketOut = this.socketOut;
				((AJPHttpServletResponse) this.response).ajpOut = this.out;

				request = (AJPHttpServletRequest) this.request;
				response = this.response;

				boolean processedRequest = false;

				handleRequest:
				try {
					// Clears the phase-event handles for this request; if processedRequest stays
					// false, the finally block aborts whichever handles are non-null by then.
					if (ApplicationServer.DMS_GATE) {
						processedRequest = false;
						request.AJPRequest = true;

						processRequest = null;
						contextProcessRequest = null;
					}

					// From the second request on, the shared request, response, body stream and
					// output close-buffer flag still hold the previous request's state, so they
					// are cleared before the next message is read.
					if (!this.firstRequest) {
						response.resetState();
						request.reset();
						
						((AJPBodyInputStream)in).resetState();
						
						this.out.setCloseBuffer(false);
					}

					// Binds the request to the socket and the response to the AJP output, but only
					// when the request has no socket yet.
					if (request.socket == null) {
						request.preset(this.getSocket());
						response.preset(out);
					}

					try {
						// initRequest runs only when no application is attached yet. A false
						// result means end of stream or an answered PING, so endRun(false) is
						// called and the method returns. The return still passes through the
						// finally blocks below but skips the thread cleanup after them.
						if (request.application == null) {
							if (!this.initRequest(request, in, out, this.site, this.oldStartPos, this.oldEndPos)) {
								if (endrun_invoked == false) {
									endrun_invoked = true;
									this.endRun(false);
								}
								return;
							}

							// When request.site is set, the application is looked up again from
							// that site and the parsed request URI, replacing any application
							// initAJP took from site[0].
							if (request.site != null) {
								HttpSite currentSite = ((DorbevelHttpServletRequest) request).site;
								String currentURI = request.getRequestURI();
								request.application = currentSite.getApplication(new ByteString(currentURI.toCharArray()));
							}

							if (ApplicationServer.DMS_GATE) {
								parseRequest.stop(request.startParseToken);
								parseRequest = null;
							}
						}

						request.site.hitsLastMinute++;

						// Sets the application's response buffer size on every request, using the
						// same size as the handler's inBuffer.
						request.application.responseBufferSize = AJPBodyInputStream.MAX_READ_SIZE;

						// A false result stops connection reuse and skips endRequest and the
						// metric stops; the labelled break jumps to the finally block.
						if (!this.processRequest(thread, request, response, in, out, false)) {
							_reuseSocket = false;
							break handleRequest;
						}
						
						((AJPOutputStream)out).endRequest();

						// Setting processedRequest keeps the finally block from aborting these
						// phase events after they have been stopped here.
						if (ApplicationServer.DMS_GATE) {
							contextProcessRequest.stop(request.startParseToken);
							processRequest.stop(request.startParseToken);
							DMSConsole cons = ApplicationServer.dmsConsole;
							TransTraceIntf ttFactory = cons.getTransTrace();
							ttFactory.requestStop();
							processRequest = null;
							contextProcessRequest = null;

							processedRequest = true;
						}

						// A stopping application receives no further requests over this
						// connection; the finally block may then run its cleanup.
						if (request.application.getComponentState() == HttpApplication.STOPPING) {
							m_traceLogger.log(Level.FINE, "Application marked to stop");
							_reuseSocket = false;
							break handleRequest;
						}
					} catch (HttpException e) {
						_reuseSocket = false;

						if (HTTPProperties.getHttpErrorDebug()) {
							m_traceLogger.log(Level.FINE, "Internal Error", e);
						}

						this.handleHttpException(request, response, e);
						this.currentDispatcher = null;
						break handleRequest;
					} catch (ApplicationStateStopped.ApplicationStoppedException iae) {
						_reuseSocket = false;
						PrintWriter errorWriter = new PrintWriter (new OutputStreamWriter(out), false);
            errorWriter.println("HTTP/1.1 404 Not Found");
            errorWriter.println("Content-Type: text/html");
            errorWriter.println();
            errorWriter.println("<html><head><title>The web application being accesses has been"
                                + "stopped</title></head><body><h1>web-application has been stopped</h1>");
            errorWriter.flush();
            errorWriter.close();
            out.close();
            throw new IOException();
					} catch (Throwable t) {
						_reuseSocket = false;
						m_traceLogger.log(Level.FINE, "Internal Error", t);

						response.handleException(t);
						this.currentDispatcher = null;
						break handleRequest;
					}

					// Reached only when the request completes without a break; later runs then
					// take the reset branch above.
					this.firstRequest = false;

					request.resetSocket();
				} catch (IOException e) {
					_reuseSocket = false;

					if (HTTPProperties.getHttpErrorDebug()) {
						m_traceLogger.log(Level.FINE, e.getMessage(), e);
					}
					throw e;
				}

				finally {
					// When processing did not reach the metric stops, the phase events started in
					// initAJP are aborted and the transaction trace begun in initRequest is ended.
					if (ApplicationServer.DMS_GATE && !processedRequest) {
						if (contextProcessRequest != null) {
							((PhaseEvent)contextProcessRequest).abort(request.startParseToken);
						}

						if (processRequest != null) {
							((PhaseEvent)processRequest).abort(request.startParseToken);
						}

						if (parseRequest != null) {
							((PhaseEvent)parseRequest).abort(request.startParseToken);
						}

						DMSConsole cons = ApplicationServer.dmsConsole;
						TransTraceIntf ttFactory = cons.getTransTrace();
						ttFactory.requestStop();
					}

					// The last outstanding request of a stopping application (request count zero)
					// triggers its component cleanup.
					if ((request.application != null) && (request.application.getComponentState() == HttpApplication.STOPPING)
							&& (request.application.getHttpReqCount() == 0)) {
						m_traceLogger.log(Level.FINE, "This is the last request thread for app, Calling stopCleanUp");
						request.application.stopCleanUp(request.application.application.getAppComponentList());
					}

					// For POST or PUT requests whose connection is not reused, the output is
					// closed and up to two more bytes are read from the body stream into the
					// request's input buffer; IOExceptions here are ignored.
					if (!_reuseSocket && ((request.method == "POST") || (request.method == "PUT"))) {
						try {
							out.close();
							in.read(request.getInput(), 0, 2);
						} catch (IOException e) {
						}
					}

					// Request and response are reset after every request, so the reused pair is
					// clean for the next run.
					response.resetState();
					request.reset();

					request.resetSocket();
				}
			} catch (IOException e) {
				// Stream failures that reach here end the handler without reuse; a failure inside
				// endRun is only logged.
				this.currentDispatcher = null;

				if (HTTPProperties.getHttpErrorDebug()) {
					m_traceLogger.log(Level.FINE, e.getMessage(), e);
				}

				try {
					if (endrun_invoked == false) {
						endrun_invoked = true;
						this.endRun(false);
					}
				} catch (Exception ioe) {
					if (HTTPProperties.getHttpErrorDebug()) {
						m_traceLogger.log(Level.FINE, ioe.getMessage(), ioe);
					}
				}
			} catch (Throwable t) {
				// Failures outside the request handling, such as obtaining the streams, are logged
				// and reported through HttpMessages.internalError.
				if (HTTPProperties.getHttpErrorDebug()) {
					m_traceLogger.log(Level.FINE, t.getMessage(), t);
				}

				this.currentDispatcher = null;
				if (HTTPProperties.getHttpErrorDebug()) {
					m_traceLogger.log(Level.FINE, t.getMessage(), t);
				}
				HttpMessages.internalError(t);
			}
		}

		finally {
			in = null;
			out = null;
		}

		// Detaches the handler from the thread and resets the thread state before endRun.
		thread.httpHandler = null;
		thread.state.reset();
		this.request.resetSocket();

		try {
			if (endrun_invoked == false) {
				endrun_invoked = true;
				this.endRun(_reuseSocket);
			}
		} catch (Throwable t) {
			if (HTTPProperties.getHttpErrorDebug()) {
				m_traceLogger.log(Level.FINE, t.getMessage(), t);
			}

		}
	}

	/**
	 * Initial size of m_buffer; readAJPPackets grows the buffer when a message's payload is
	 * larger.
	 */
	private static final int AJP_PACKET_SIZE = 8192; // 2^13
	/**
	 * Returned by readAJPPackets when the socket input ends before the first byte of a packet.
	 */
	private static final int AJP_EOS = -1;

	/**
	 * Indexed by the method code byte of a forward request. Index 0 stays empty, and initAJP
	 * rejects codes outside 1 to 19. Code 19 means the method name follows as a string.
	 */
	private static final String[] METHODS = new String[20];
	private static final int METHODCODE_ARBITRARY = 19;
	static {
		METHODS[1] = "OPTIONS";
		METHODS[2] = "GET";
		METHODS[3] = "HEAD";
		METHODS[4] = "POST";
		METHODS[5] = "PUT";
		METHODS[6] = "DELETE";
		METHODS[7] = "TRACE";
		METHODS[8] = "CONNECT";
		METHODS[9] = "PATCH";
		METHODS[10] = "PROPFIND";
		METHODS[11] = "PROPPATCH";
		METHODS[12] = "MKCOL";
		METHODS[13] = "COPY";
		METHODS[14] = "MOVE";
		METHODS[15] = "LOCK";
		METHODS[16] = "UNLOCK";
		METHODS[17] = "LOGOUT";
		METHODS[18] = "GETTOKENCRED";
		METHODS[19] = "ARBITRARY";
	}
	/**
	 * Holds the payload of the current message without packet headers or command bytes.
	 * ByteStrings filled by readString with a holder point into this array rather than copying it.
	 * Those strings are therefore only meaningful until the next message overwrites or replaces
	 * the array.
	 */
	private byte[] m_buffer = new byte[AJP_PACKET_SIZE];

	/**
	 * Read cursor into the payload, advanced by readString, readHeaderString, readInt and initAJP
	 * itself; initAJP resets it to 0 at its start.
	 */
	private int inputPos;
	private AJPBodyInputStream in;
	private AJPOutputStream out;

	/**
	 * Buffer handed to AJPOutputStream when that stream is first created.
	 */
	private byte[] outBuffer = new byte[10];
	private InputStream socketIn;
	private OutputStream socketOut;
	/**
	 * Buffer for the SingleReadBufferInputStream over the socket input; allocated once and reused
	 * for every connection.
	 */
	private byte[] readBuffer = new byte[4096]; // for socket

	private AJPConnectionListener listener;

	/**
	 * Buffer for the body stream, the same size run gives the application's response buffer.
	 */
	private byte[] inBuffer = new byte[AJPBodyInputStream.MAX_READ_SIZE];

	SingleReadBufferInputStream bufferIn; // used internally to optimize read

	/**
	 * Holders passed to readString: their data field is pointed at the payload array, so the
	 * method, protocol, URI, context and JVM route are read without copying bytes.
	 */
	private ByteString tempURIString = new ByteString(0x1);
	private ByteString tempByteString = new ByteString(0x1);
	private ByteString tempJVMRouteString = new ByteString(0x1);

	/**
	 * Command byte values checked after readAJPPackets. Only FORWARD_REQUEST leads to a request.
	 * MORE_HEADER packets are appended to the payload before them, and PING is answered with a
	 * single zero byte.
	 */
	private static final byte AJP13_FORWARD_REQUEST = 2;
	private static final byte AJP13_SHUTDOWN = 7;
	private static final byte AJP13_MORE_HEADER = 8;
	private static final byte AJP13_PING = 9;

	/**
	 * Command byte of the last packet read; initRequest switches on it.
	 */
	int m_ajpCommand;

	// this one is called internally from run()
	protected OutputStream getSocketOutputStream (final Socket socket) throws IOException {
		// Clears the previous connection's streams before taking the new ones.
		socketIn = null;
		socketOut = null;

		bufferIn = null;

		socketIn = this.getInputStream();
		// All packet bytes are read through this buffered wrapper over the socket input.
		bufferIn = new SingleReadBufferInputStream(socketIn, readBuffer);
		socketOut = this.getOutputStream();

		// The AJP output stream is created once per handler and re-pointed at each new socket
		// output.
		if (out == null) {
			out = new AJPOutputStream(socketOut, outBuffer);
		} else {
			out.setNewState(socketOut);
		}

		return out;
	}

	/**
	 * Must follow getSocketOutputStream, because it passes on the bufferIn and socketOut made
	 * there; the body stream is likewise created once and re-pointed on later connections.
	 */
	protected InputStream getSocketInputStream (final Socket socket) throws IOException {
		if (in == null) {
			in = new AJPBodyInputStream(request, bufferIn, socketOut, inBuffer);
		} else {
			in.setNewState(request, bufferIn, socketOut);
		}

		return in;
	}

	/**
	 * Reconciles the user name forwarded by the front end in remoteUserString with the remote user
	 * the request already has. With no forwarded name, nothing changes for Form or Basic
	 * authenticators, and a WebSSO authenticator has any existing user cleared. With a forwarded
	 * name, setRemoteUser runs unless the current user's name compares equal to it.
	 */
	protected void loadRemoteUser (AJPHttpServletRequest request) {
		String ru = null;
		String remoteUser = null;

		if (request.remoteUserString == null) {
			if (request.application != null) {
				if (request.application.authenticator != null
						&& (request.application.authenticator instanceof FormHttpAuthenticator 
						|| request.application.authenticator instanceof BasicHttpAuthenticator)) {
					return;
				}
			}
			
			remoteUser = request.getRemoteUser();

			if (remoteUser == null) {
				return;
			}
			
			if (request.application != null && request.application.authenticator != null && request.application.authenticator instanceof WebSSOAuthenticator) {
				request.setRemoteUser(null);
			}

		} else {
			remoteUser = request.getRemoteUser();

			if (remoteUser == null) {
				ru = request.remoteUserString.toString();
			} else {
				if (request.remoteUserString.compareTo(remoteUser) == 0) {
					return;
				}

				ru = request.remoteUserString.toString();
			}

			setRemoteUser(request, ru);
		}

	}

	/**
	 * Resolves the name through the application's user manager, using the JAZN lookup when
	 * SecurityUtil reports one and the plain lookup otherwise. An unknown name becomes a
	 * MemoryUser with a null second argument. Without an application or user manager the request
	 * is left unchanged. A failure building the MemoryUser is logged at FINEST and leaves nothing
	 * set.
	 */
	protected void setRemoteUser (AJPHttpServletRequest request, String ru) {
		UserManager um = null;
		User u = null;

		if (request.application != null) {
			um = request.application.getUserManager();
		}

		if (um != null) {
			if (SecurityUtil.isJAZN(um))
				u = SecurityUtil.toJAZN(um).getUser(request, ru);
			else
				u = um.getUser(ru);

			try {
				if (u == null) {
					u = new MemoryUser(ru, null);
				}
			} catch (Exception e) {
				m_traceLogger.log(Level.FINEST, e.getMessage(), e);
			}

			if (u != null) {
				request.setRemoteUser(u);
			}
		}
	}

	/**
	 * Reads one AJP message and dispatches on its command. A forward request is decoded by initAJP
	 * and handed to request.init over the rebuilt bytes from 0 to inputEndPos. End of stream and
	 * PING give false, and shutdown and unknown codes throw IOException.
	 */
	protected boolean initRequest (AJPHttpServletRequest request, InputStream ajpIn, OutputStream out, HttpSite[] site,
			int oldStartPos, int oldEndPos) throws HttpIOException, HttpException, IOException {
		AJP_DEBUG = HTTPProperties.getAjpDebug();
		AJP_IO_DEBUG = HTTPProperties.getAJPIODebug();

		int length = readAJPPackets();
		if (length == AJP_EOS)
			return false;

    // The phase token and transaction trace started here are stopped in run after processing, or
    // aborted there when processing does not finish.
    if (ApplicationServer.DMS_GATE) {
        request.startParseToken = ApplicationServer.phaseEventFactory().getToken();

        DMSConsole cons = ApplicationServer.dmsConsole;
        TransTraceIntf ttFactory = cons.getTransTrace();
        ttFactory.requestStart();
    }

		switch (m_ajpCommand) {
		case AJP13_FORWARD_REQUEST:
			this.initAJP(request, m_buffer, length, site);

			if (site == null) {
				throw new NullPointerException("sites was null");
			}

			boolean retVal = request.init(in, out, site, 0, request.inputEndPos);
			// Runs after request.init has parsed the rebuilt request.
			loadRemoteUser(request);
			return retVal;

		case AJP13_SHUTDOWN:
			throw new IOException("The AJP shutdown signal is not supported by OC4J");

		case AJP13_PING:
			try {
				if (AJP_IO_DEBUG)
					m_traceLogger.log(Level.FINE, "Got PING at " + new Date());
				// A PING is answered with one zero byte and the socket output is closed; errors
				// are only logged, and the result is false either way.
				socketOut.write(0);
				socketOut.close();
			} catch (Exception e) {
				if (HTTPProperties.getHttpErrorDebug()) {
					m_traceLogger.log(Level.FINE, e.getMessage(), e);
				}
			}
			return false;

		default:
			if (AJP_IO_DEBUG)
				m_traceLogger.log(Level.FINE, "Invalid AJP code: " + m_ajpCommand);
			throw new IOException("Invalid AJP code: " + m_ajpCommand);
		}

	}

	/**
	 * Reads packets until one whose command is not MORE_HEADER. It returns the total payload
	 * length gathered in m_buffer with command bytes excluded, 0 for a PING, or AJP_EOS if the
	 * stream ends first. Each packet has two signature bytes, a 16-bit big-endian length that
	 * counts the command byte, the command byte, then the payload. For example, length bytes 0x01
	 * 0x2C give 300, so 299 payload bytes follow the command.
	 */
	protected int readAJPPackets () throws IOException {
		int size = 0;
		int firstByte = 0;

		while (true) {
			try {
				// Any read failure is rethrown as an IOException with the same message.
				firstByte = bufferIn.read();
			} catch (Exception e) {
				throw new IOException(e.getMessage());
			}

			// AJP_EOS is returned only when the stream ends exactly at a packet boundary.
			if (firstByte < 0)
				return AJP_EOS;

			// every packet starts with the signature 0x12 0x34
			if (firstByte != 0x12 || (bufferIn.read() != 0x34)) {
				if (AJP_IO_DEBUG) {
					m_traceLogger.log(Level.FINE, "Invalid packet (signature not found)");
				}
				throw new IOException("Invalid packet header");
			}

			int lengthHigh = bufferIn.read();
			int lengthLow = bufferIn.read();

			int length = ((lengthHigh & 0xFF) << 8) + (lengthLow & 0xFF);

			m_ajpCommand = bufferIn.read();

			if (AJP_IO_DEBUG) {
				m_traceLogger.log(Level.FINE, "AJP: Packet size so far: " + size);
				m_traceLogger.log(Level.FINE, "AJP: Input request length is: " + length + "\ncommand is " + m_ajpCommand);
			}

			switch (m_ajpCommand) {
			case AJP13_PING:
				return 0;

			default:
				length--; // we've already read off type code 

				// The buffer grows to exactly size plus length, keeping the payload gathered so
				// far; it is never shrunk, so after a large message the handler keeps the larger
				// buffer.
				if (m_buffer.length < size + length) {
					byte[] tempBuffer = new byte[size + length];
					System.arraycopy(m_buffer, 0, tempBuffer, 0, size);
					m_buffer = tempBuffer;

					if (AJP_IO_DEBUG) {
						m_traceLogger.log(Level.FINE, "AJP: Resized recv buffer to " + m_buffer.length);
					}
				}

				IOUtils.readFully(bufferIn, m_buffer, size, length);

				size += length;

				// A MORE_HEADER packet appends to the payload and the loop reads the next packet;
				// any other command ends the message.
				if (m_ajpCommand != AJP13_MORE_HEADER)
					return size;

				break;
			}
		}
	}

	/**
	 * Decodes the forward-request payload in order: method, protocol, request URI, remote address,
	 * remote host, server name, port, secure flag, header count, headers, then attributes until
	 * SC_A_ARE_DONE. The request line and headers are written as text into
	 * request.getInput(length). Their end position is stored in request.inputEndPos for
	 * request.init to parse.
	 */
	protected void initAJP (AJPHttpServletRequest request, byte[] data, int length, HttpSite[] sites) throws IOException {
		inputPos = 0;

		// Method code byte; code 19 means the name follows as a length-prefixed string.
		int methodCode = data[inputPos++];

		if (methodCode <= 0 || methodCode >= METHODS.length)
			throw new IOException("Invalid method code");

		String method = null;

		if (methodCode == METHODCODE_ARBITRARY) {
			method = readString(data, tempByteString).toString();
		} else {
			method = METHODS[methodCode];
		}

		String protocol = null;

		// Fast path for a protocol string of length 8 whose first nine characters match the
		// commented bytes. inputPos then skips 2 length bytes, 8 characters and the terminator, 11
		// in all.
		if ((data[inputPos] == 0x00) && (data[inputPos + 1] == 0x08) && (data[inputPos + 2] == 0x48) // H
				&& (data[inputPos + 3] == 0x54) // T
				&& (data[inputPos + 4] == 0x54) // T
				&& (data[inputPos + 5] == 0x50) // P
				&& (data[inputPos + 6] == 0x2F) // /
				&& (data[inputPos + 7] == 0x31) // 1
				&& (data[inputPos + 8] == 0x2E) // .
		) {

			if (data[inputPos + 9] == 0x31) {
				protocol = "HTTP/1.1";
			} else if (data[inputPos + 9] == 0x30) {
				protocol = "HTTP/1.0";
			}

			inputPos += 11;
		}

		// Any protocol not matched above is read as a general string.
		if (protocol == null)
			protocol = readString(data, tempByteString).toString();

		// The URI holder points into data; its bytes are copied into resultData further down.
		ByteString requestURI = readString(data, tempURIString);

		// These reads reuse the request's own ByteString holders.
		request.remoteAddress = readString(data, request.remoteAddress);
		request.remoteHost = readString(data, request.remoteHost);
		request.serverName = readString(data, request.serverName);

		// The port is 16-bit big-endian, so bytes 0x1F 0x90 give 8080. The next byte marks the
		// connection secure when it is nonzero.
		request.port = readInt(data);
		request.secure = (data[inputPos++] != 0);

		// construct the HTTP request line from all the data above + 
		// headers below 
		int resultPos = 0;
		byte[] resultData = request.getInput(length);

		// For the GET and POST constants from METHODS, fixed bytes are written. Any other method,
		// including an arbitrary one, is written character by character through
		// ObjectUtils.toByte.
		if (method == "GET") {
			resultData[resultPos++] = 0x47;
			resultData[resultPos++] = 0x45;
			resultData[resultPos++] = 0x54;
		} else if (method == "POST") {
			resultData[resultPos++] = 0x50;
			resultData[resultPos++] = 0x4F;
			resultData[resultPos++] = 0x53;
			resultData[resultPos++] = 0x54;
		} else {
			for (int i = 0; i < method.length(); i++)
				resultData[resultPos++] = ObjectUtils.toByte(method.charAt(i));
		}

		// Separator bytes around the copied URI bytes complete the request line together with the
		// protocol below.
		resultData[resultPos++] = 0x20;
		System.arraycopy(requestURI.data, requestURI.offset, resultData, resultPos, requestURI.length);
		resultPos += requestURI.length;
		resultData[resultPos++] = 0x20;

		if (protocol == "HTTP/1.1") {
			resultData[resultPos++] = 0x48;
			resultData[resultPos++] = 0x54;
			resultData[resultPos++] = 0x54;
			resultData[resultPos++] = 0x50;
			resultData[resultPos++] = 0x2F;
			resultData[resultPos++] = 0x31;
			resultData[resultPos++] = 0x2E;
			resultData[resultPos++] = 0x31;

		} else if (protocol == "HTTP/1.0") {
			resultData[resultPos++] = 0x48;
			resultData[resultPos++] = 0x54;
			resultData[resultPos++] = 0x54;
			resultData[resultPos++] = 0x50;
			resultData[resultPos++] = 0x2F;
			resultData[resultPos++] = 0x31;
			resultData[resultPos++] = 0x2E;
			resultData[resultPos++] = 0x30;
		} else {
			for (int i = 0; i < protocol.length(); i++) {
				resultData[resultPos++] = ObjectUtils.toByte(protocol.charAt(i));
			}

		}

		resultData[resultPos++] = 0x0D;
		resultData[resultPos++] = 0x0A;

		// read headers now into request directly
		int headerCount = readInt(data);

		for (int i = 0; i < headerCount; i++) {
			resultPos = readHeaderString(data, resultData, resultPos);
			resultData[resultPos++] = 0x3A;
			resultData[resultPos++] = 0x20;
			resultPos = readHeaderString(data, resultData, resultPos);
			resultData[resultPos++] = 0x0D;
			resultData[resultPos++] = 0x0A;
		}

		resultData[resultPos++] = 0x0D;
		resultData[resultPos++] = 0x0A;

		// request.init later parses resultData from position 0 up to this end.
		request.inputStartPos = 0;
		request.inputEndPos = resultPos;

		if (AJP_DEBUG) {
			m_traceLogger.log(Level.FINE, "*********** AJP REQUEST *****************");
			m_traceLogger.log(Level.FINE, new String(resultData, 0, resultPos));
			m_traceLogger.log(Level.FINE, "*********** AJP REQUEST DONE ************");
		}

		// SSL fields are cleared on every request because the request object is reused; an
		// existing certificate list is emptied rather than replaced.
		if (request.sslCertificate == null) {
			request.sslCertificate = new ArrayList(3);
		} else {
			request.sslCertificate.clear();
		}
		request.sslCipher = null;
		request.sslSession = null;


		// Now read out any available attribute pair
		long resolveContextToken = 0;
		if (ApplicationServer.DMS_GATE) {
      resolveContextToken = ApplicationServer.phaseEventFactory().getToken();
      }
    
		while (true) {
			// The byte is widened to int, so keys above 0x7f come out negative; only the done
			// marker depends on that.
			int command = data[inputPos++];

			if (AJP_DEBUG) {
				m_traceLogger.log(Level.FINE, "AJP: Attribute key: " + command);
			}

			if (command == SC_A_ARE_DONE) {
				try {
					// When no application is set yet and site[0] exists, the application is
					// resolved from the URL-decoded unparsed URI if a request attribute supplied
					// one, and from the packet's request URI otherwise. A failed lookup sends 404
					// and ends with an IOException.
					if (request.application == null && site != null && site[0] != null) {
						String requestURIStr = request.getUnparsedURI();
						if (requestURIStr == null)
							requestURIStr = requestURI.toString();
						request.application = site[0].getApplication(new ByteString(URLDecoder.decode(requestURIStr)));
					}
				} catch (Exception e) {
					response.sendError(HttpServletResponse.SC_NOT_FOUND, e.getMessage());
					HttpMessages.internalErrorWhileTryingToInstantiate(e);
					throw new IOException(e.getMessage());
				}
				
        // Starts the process, context-process and parse phase events of the resolved application.
        // run stops parseRequest right after initRequest returns and stops the other two after
        // processRequest.
        if (ApplicationServer.DMS_GATE && request.application != null) {
          PhaseEventIntf resolveContext = request.application.getResolveContextMetric();  
          resolveContext.start(resolveContextToken);
          resolveContext.stop(resolveContextToken);

          resolveContext = null;

          processRequest = request.application.getProcessRequestMetric();
          processRequest.start(request.startParseToken);
          contextProcessRequest = request.application.getContextProcessRequestMetric();
          contextProcessRequest.start(request.startParseToken);
          parseRequest = request.application.getParseRequestMetric();
          
          parseRequest.start(request.startParseToken);
        }

				return;
			}

			switch (command) {
			case SC_A_CONTEXT:
				// The context value is read here and not used further in this method.
				tempByteString = readString(data, tempByteString);
				break;
			case SC_A_SERVLET_PATH:
				request.servletPath = readString(data, request.servletPath);
				break;

			case SC_A_REMOTE_USER:
				request.remoteUserString = readString(data, request.remoteUserString);
				if (AJP_DEBUG) {
					m_traceLogger.log(Level.FINE, "AJP: Remote User: " + request.remoteUserString.toString());
				}
				break;

			case SC_A_AUTH_TYPE:
				request.authType = readString(data, request.authType);
				if (AJP_DEBUG) {
					m_traceLogger.log(Level.FINE, "AJP: authType: " + request.authType.toString());
				}
				break;

			case SC_A_QUERY_STRING:
				request.queryString = readString(data, request.queryString);
				if (AJP_DEBUG && request.queryString != null) {
					m_traceLogger.log(Level.FINE, "AJP: Query string: " + request.queryString.toString());
				}
				break;

			// The JVM route is kept in a holder that points into the payload array.
			case SC_A_JVM_ROUTE:
				request.jvmRoute = readString(data, tempJVMRouteString);
				if (AJP_DEBUG) {
					m_traceLogger.log(Level.FINE, "AJP: jvmRoute: " + request.jvmRoute.toString());
				}
				break;
			case SC_A_SSL_CERT:
        // Each certificate attribute adds a copied ByteString to the list, so several certificates
        // can build up for one request.
        request.sslCertificate.add(readString(data));
        if (AJP_DEBUG && request.sslCertificate != null) {
          for (int i=0;i<request.sslCertificate.size();i++) {
            if (request.sslCertificate.get(i) != null) {
              m_traceLogger.log(Level.FINE, "AJP: SSL Certificate:");
              m_traceLogger.log(Level.FINE, request.sslCertificate.get(i).toString());
            }
            else
              m_traceLogger.log(Level.FINE, "AJP: SSL Certificate at index: "+i+" is null");
          }
         }
				break;
			case SC_A_SSL_CIPHER:
				// Cipher and session are read without a holder, so each gets its own copied bytes.
				request.sslCipher = readString(data);

        if (AJP_DEBUG && request.sslCipher != null) {
          m_traceLogger.log(Level.FINE, "AJP: SSL Cipher: " + request.sslCipher.toString());
        }
				break;
			case SC_A_SSL_SESSION:
        request.sslSession = readString(data);
        break;
			case SC_A_SSL_KEY_SIZE:
				// The key size is consumed as a 16-bit value and discarded.
				readInt(data);
				break;
			// Unknown keys are skipped by reading one length-prefixed string.
			default:
				readString(data);
				break;
			case SC_A_REQ_ATTRIBUTE:

					String env = null;
					String val = null;
					ByteString t;

					// The name is turned into a String before the holder is reused for the value,
					// because both reads share tempByteString.
					t = readString(data, tempByteString);
					if (t != null)
						env = t.toString();

					t = readString(data, tempByteString);
					if (t != null) {
						// decode the value as ISO-8859-1
						val = request.newISOString(t.data, t.offset, t.length);
					}

					if (AJP_DEBUG) {
						m_traceLogger.log(Level.FINE, "Adding (" + env + "," + val + ") (env,val) pair");
					}

					if (request.attributes == null) {
						request.attributes = new HashMap();
					}
					
					if (env != null) {
						// A null value is still stored under its name.
						request.attributes.put(env, val);
						
						// ENV_UNPARSED_URI sets the unparsed URI only if none is set yet, while
						// ENV_UNPARSED_URI_V overrides it each time it appears.
						if ((env.equals(ENV_UNPARSED_URI) && request.getUnparsedURI() == null) || env.equals(ENV_UNPARSED_URI_V)) {
							if (AJP_DEBUG) {
								m_traceLogger.log(Level.FINE, "Setting the request URI to: " + val);
							}
							
							request.setUnparsedURI(val);
						}
					}
					
					
			}
		}
	}

	/**
	 * Copying variant: allocates a new ByteString for every string that is not null.
	 */
	private ByteString readString (byte[] data) {
		return readString(data, null);
	}

	/**
	 * Reads a 16-bit length, the bytes and a terminator. A high length byte of 0xff marks a null
	 * string: null is returned, the holder's length is set to 0, and inputPos moves by only two.
	 * With a holder, no bytes are copied. For example, 0x00 0x03 followed by three bytes and a
	 * terminator yields length 3 and moves inputPos by 6.
	 */
	private ByteString readString (byte[] data, ByteString recycled) {
		int lengthHigh = (char) data[inputPos++] & 0xFF;
		int lengthLow = (char) data[inputPos++] & 0xFF;

		if (lengthHigh == 0xff) {
			if (recycled != null)
				recycled.length = 0;
			return null;
		}

		int length = (lengthHigh << 8) + lengthLow;

		ByteString result = null;

		if (recycled == null) {
			result = new ByteString(length);
			result.length = length;
			System.arraycopy(data, inputPos, result.data, 0, length);
		} else {
			result = recycled;
			result.data = data;
			result.offset = inputPos;
			result.length = length;
		}

		// +1 for the 0x00 terminator
		inputPos += length + 1;

		return result;
	}

	/**
	 * Like readString, but writes the bytes into result at pos and returns the new position; it is
	 * used for both header names and values. A high byte of 0xA0 selects a predefined header name
	 * by the low byte, per the case comments, and skips no terminator. An unlisted low byte throws
	 * IOException.
	 */
	private int readHeaderString (byte[] data, byte[] result, int pos) throws IOException {
		int lengthHigh = (char) data[inputPos++] & 0xFF;
		int lengthLow = (char) data[inputPos++] & 0xFF;

		if (lengthHigh == 0xA0) {
			switch (lengthLow) {
			case 0x01: //SC_REQ_ACCEPT
				result[pos++] = 0x41;
				result[pos++] = 0x63;
				result[pos++] = 0x63;
				result[pos++] = 0x65;
				result[pos++] = 0x70;
				result[pos++] = 0x74;
				return pos;

			case 0x02: // SC_REQ_ACCEPT_CHARSET
				result[pos++] = 0x41;
				result[pos++] = 0x63;
				result[pos++] = 0x63;
				result[pos++] = 0x65;
				result[pos++] = 0x70;
				result[pos++] = 0x74;
				result[pos++] = 0x2D;
				result[pos++] = 0x43;
				result[pos++] = 0x68;
				result[pos++] = 0x61;
				result[pos++] = 0x72;
				result[pos++] = 0x73;
				result[pos++] = 0x65;
				result[pos++] = 0x74;
				return pos;

			case 0x03: //SC_REQ_ACCEPT_ENCODING
				result[pos++] = 0x41;
				result[pos++] = 0x63;
				result[pos++] = 0x63;
				result[pos++] = 0x65;
				result[pos++] = 0x70;
				result[pos++] = 0x74;
				result[pos++] = 0x2D;
				result[pos++] = 0x45;
				result[pos++] = 0x6E;
				result[pos++] = 0x63;
				result[pos++] = 0x6F;
				result[pos++] = 0x64;
				result[pos++] = 0x69;
				result[pos++] = 0x6E;
				result[pos++] = 0x67;
				return pos;

			case 0x04: //SC_REQ_ACCEPT_LANGUAGE
				result[pos++] = 0x41;
				result[pos++] = 0x63;
				result[pos++] = 0x63;
				result[pos++] = 0x65;
				result[pos++] = 0x70;
				result[pos++] = 0x74;
				result[pos++] = 0x2D;
				result[pos++] = 0x4C;
				result[pos++] = 0x61;
				result[pos++] = 0x6E;
				result[pos++] = 0x67;
				result[pos++] = 0x75;
				result[pos++] = 0x61;
				result[pos++] = 0x67;
				result[pos++] = 0x65;
				return pos;

			case 0x05: //SC_REQ_AUTHORIZATION
				result[pos++] = 0x41;
				result[pos++] = 0x75;
				result[pos++] = 0x74;
				result[pos++] = 0x68;
				result[pos++] = 0x6F;
				result[pos++] = 0x72;
				result[pos++] = 0x69;
				result[pos++] = 0x7A;
				result[pos++] = 0x61;
				result[pos++] = 0x74;
				result[pos++] = 0x69;
				result[pos++] = 0x6F;
				result[pos++] = 0x6E;
				return pos;

			case 0x06: //SC_REQ_CONNECTION
				result[pos++] = 0x43;
				result[pos++] = 0x6F;
				result[pos++] = 0x6E;
				result[pos++] = 0x6E;
				result[pos++] = 0x65;
				result[pos++] = 0x63;
				result[pos++] = 0x74;
				result[pos++] = 0x69;
				result[pos++] = 0x6F;
				result[pos++] = 0x6E;
				return pos;

			case 0x07: //SC_REQ_CONTENT_TYPE
				result[pos++] = 0x43;
				result[pos++] = 0x6F;
				result[pos++] = 0x6E;
				result[pos++] = 0x74;
				result[pos++] = 0x65;
				result[pos++] = 0x6E;
				result[pos++] = 0x74;
				result[pos++] = 0x2D;
				result[pos++] = 0x54;
				result[pos++] = 0x79;
				result[pos++] = 0x70;
				result[pos++] = 0x65;
				return pos;

			case 0x08: //SC_REQ_CONTENT_LENGTH
				result[pos++] = 0x43;
				result[pos++] = 0x6F;
				result[pos++] = 0x6E;
				result[pos++] = 0x74;
				result[pos++] = 0x65;
				result[pos++] = 0x6E;
				result[pos++] = 0x74;
				result[pos++] = 0x2D;
				result[pos++] = 0x4C;
				result[pos++] = 0x65;
				result[pos++] = 0x6E;
				result[pos++] = 0x67;
				result[pos++] = 0x74;
				result[pos++] = 0x68;
				return pos;

			case 0x09: //SC_REQ_COOKIE
				result[pos++] = 0x43;
				result[pos++] = 0x6F;
				result[pos++] = 0x6F;
				result[pos++] = 0x6B;
				result[pos++] = 0x69;
				result[pos++] = 0x65;
				return pos;

			case 0x0a: //SC_REQ_COOKIE2
				result[pos++] = 0x43;
				result[pos++] = 0x6F;
				result[pos++] = 0x6F;
				result[pos++] = 0x6B;
				result[pos++] = 0x69;
				result[pos++] = 0x65;
				result[pos++] = 0x32;
				return pos;

			case 0x0b: //SC_REQ_HOST
				result[pos++] = 0x48;
				result[pos++] = 0x6F;
				result[pos++] = 0x73;
				result[pos++] = 0x74;
				return pos;

			case 0x0c: //SC_REQ_PRAGMA
				result[pos++] = 0x50;
				result[pos++] = 0x72;
				result[pos++] = 0x61;
				result[pos++] = 0x67;
				result[pos++] = 0x6D;
				result[pos++] = 0x61;
				return pos;

			case 0x0d: //SC_REQ_REFERER
				result[pos++] = 0x52;
				result[pos++] = 0x65;
				result[pos++] = 0x66;
				result[pos++] = 0x65;
				result[pos++] = 0x72;
				result[pos++] = 0x65;
				result[pos++] = 0x72;
				return pos;

			case 0x0e: //SC_REQ_USER_AGENT
				result[pos++] = 0x55;
				result[pos++] = 0x73;
				result[pos++] = 0x65;
				result[pos++] = 0x72;
				result[pos++] = 0x2D;
				result[pos++] = 0x41;
				result[pos++] = 0x67;
				result[pos++] = 0x65;
				result[pos++] = 0x6E;
				result[pos++] = 0x74;
				return pos;

			default:
				throw new IOException("Unknown 0xa0 escape code: " + lengthLow);
			}
		} else {
			// it's another header !!

			int length = (lengthHigh << 8) + lengthLow;
			// Plain strings are copied as-is and the terminator after them is skipped.
			System.arraycopy(data, inputPos, result, pos, length);
			pos += length;

			// +1 for the 0x00 terminator
			inputPos += (length + 1);

		}
		return pos;
	}

	/**
	 * Reads an unsigned 16-bit big-endian value; Java evaluates the left operand first, so the
	 * high byte is consumed first. For example, 0x01 0xBB gives 443.
	 */
	private int readInt (byte[] data) {
		return (((char) data[inputPos++] & 0xFF) << 8) + ((char) data[inputPos++] & 0xFF);
	}

	/**
	 * Cleared after the first completed request; run then resets the shared objects before each
	 * later one.
	 */
	boolean firstRequest = true;

	/**
	 * Does nothing; the handler's buffers and streams stay allocated for reuse.
	 */
	public void releaseResource () {
	}
}
