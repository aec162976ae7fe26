package com.dorbevel.server.sep.demo;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.util.AttributeContainer;
import com.dorbevel.util.ThreadPool;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.Remote;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 * This RPC server demo allows a client on the same host to perform the following
 * operations over a TCP/IP socket on the loopback address (it asks for no credentials):
 * 1. lookup any remote object via JNDI
 * 2. invoke any method (with String arguments only) on any remote object returned
 *    to the client by execution of step 1 above.
 * A remote method invoked in step 2 must have one of the following return
 * types:
 *     - void
 *     - String
 *     - Remote
 * This RPC server asks its questions over a socket.  Answers
 * must be plain text (newline terminated).  Questions are:
 *   1.  Request type? (0 lookup, 1 invoke)
 *   2.  [In response to 0] Type the domain(application) name
 *   3.  [In response to 0] JNDI name of object to look up?
 *   4.  [In response to 1] Object ID?
 *   5.  [In response to 1] Method Name?
 *   6.  [In response to 1] Number of arguments?
 *   7.  [In response to 1] Argument 0?
 *   8.  [In response to 1] Argument 1?
 *   ...
 *   9.  [In response to 1] Return type? (0 void, 1 String, 2 Remote)
 */

public class RPCServer implements Runnable {
	public static final int REQUEST_TYPE_LOOKUP = 0;
	public static final int REQUEST_TYPE_INVOCATION = 1;
	public static final int RETURN_TYPE_STRING = 1;
	public static final int RETURN_TYPE_VOID = 0;
	public static final int RETURN_TYPE_REMOTE = 2;

	private RPCServerConfig config;
	private AttributeContainer application;
	private ApplicationServer server;
	private javax.naming.Context context;

	/**
	 * Launches the running thread for this server on the given thread pool.
	 * @param config contains configuration information about where to
	 *        open a socket for listening to RPC requests
	 * @param server contains information about the server on which
	 *        this server is running
	 */
	public RPCServer(RPCServerConfig config, AttributeContainer server, ThreadPool threadPool) {
		this.config = config;
		this.server = (ApplicationServer)server;
		// use the default application to get to the server's lookup
		this.context = this.server.getDefaultApplication().getContext();

		// now launch a thread
		threadPool.launch(this);

		System.out.println("RPC server started, listening to port " + config.getPort());
	}



	public void run() {
		try {
			// create a server socket on the specified port of the loopback address
			ServerSocket serverSocket = new ServerSocket(config.getPort(), 50, InetAddress.getLoopbackAddress());
			// Just keep on running forever accepting socket/session requests
			// and handle each of them in turn.
			while(true) {
				// Wait for a connection
				Socket socket = serverSocket.accept();
				// handle this session's request/response logic
				handleSession(socket);
			}
		} catch(IOException e) {
			e.printStackTrace();
			// Get out, to stop the runnable
			return;
		}
	}




	private void handleSession(Socket socket) throws IOException {
		System.out.println("RPCServer.handleSession");
		// This method gets called once per client connection and serves its
		// requests in turn.  The order of this processing is:
		// obtain, detect type of request,  dispatch to proper logic, return
		// results.

		// The following serves as a transient state for the incoming request
		// stream. This present state consists of a ObjectID->ObjectInstance
		// map that keeps track of objects visible to the remote client on this
		// direct socket.
		Map state = new HashMap();  // maps ObjectID strings to Objects
														// a map of id to objects the client is
														// allowed to reference on this server.

		// Get some streams for local interpretation
		BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));

		while(true) {
			try {

				// 1. determine what type of request to process
				// Read a request type from the input stream, which is
				// a String of either
				//   "0" (meaning lookup)
				//   "1" (meaning invoke)
				ask(writer, "Request type? (0 lookup, 1 invoke)");
				String requestLine = reader.readLine();
				// the client has closed the connection
				if(requestLine == null) {
					socket.close();
					return;
				}
				int requestType = Integer.parseInt(requestLine);
				// is it a lookup?
				if(requestType == REQUEST_TYPE_LOOKUP) {
					// perform the lookup in the requested application
					ask(writer, "Type the domain(application) name: ");
					String app = reader.readLine();
					ask(writer, "JNDI name of object to look up?");
					String name = reader.readLine();
        
					// get the application to get its context
					Context ctx = server.getApplication(app).getContext();
					Object object = ctx.lookup(name);
					System.out.println("object = " + object);

					// just make sure this is a remote object (and not a local
					// object such as a Vector, or a non-RPC object such as a servlet)
					if(!(object instanceof Remote)) {
						throw new RuntimeException("Trying to lookup a non-remote object");
					}
					// generate an object ID for use in state map
					Integer objectID = new Integer(object.hashCode());
					System.out.println("objectID = " + objectID);
					// and place this object in our local "current state" map
					state.put(objectID.toString(), object);

					// now, return this same object ID (as a string)
					writer.write(objectID.toString());
					writer.newLine();
					writer.flush();
				}
        
				// is it an invocation?
				if(requestType == REQUEST_TYPE_INVOCATION) {
					// First, determine which object to invoke
					ask(writer, "Object ID?");
					String objectID = reader.readLine();
					System.out.println("state.get(objectID) = " + state.get(objectID));
					// next, determine the method name
					ask(writer, "Method Name?");
					String methodName = reader.readLine();
					// now let's determine the arguments
					ask(writer, "Number of arguments?");
					int argumentCount = Integer.parseInt(reader.readLine());
					Object[] arguments = new Object[argumentCount];
					Class[] argumentTypes = new Class[argumentCount];
					for(int i = 0; i < argumentCount; i++) {
						ask(writer, "Argument " + i + "?");
						arguments[i] = reader.readLine();
						argumentTypes[i] = String.class;
					}
					// the return type answer is read but not used
					ask(writer, "Return type? (0 void, 1 String, 2 Remote)");
					Integer.parseInt(reader.readLine());

					// obtain the object
					Object instance = state.get(objectID);
					// and invoke the method
					Method method = instance.getClass().getMethod(methodName, argumentTypes);
					Object result = method.invoke(instance, arguments);
					// result may be null, a String, or a Remote
					System.out.println("result = " + result);
					if(result == null) {
						// the remote method returned null
						writer.write(String.valueOf(RETURN_TYPE_VOID));
						writer.newLine();
						writer.flush();
					} else if(result instanceof String) {
						writer.write(String.valueOf(RETURN_TYPE_STRING));
						writer.newLine();
						writer.write((String)result);
						writer.newLine();
						writer.flush();
					} else if(result instanceof Remote) {
						System.out.println("Remote returned: " + result);
						System.out.println("Remote returned id: " + result.hashCode());
						// We need to place the Remote in our state map, since the
						// client needs to access it and we need to be able to
						// resolve this object ID to the object
						writer.write(String.valueOf(RETURN_TYPE_REMOTE));
						writer.newLine();
						String newObjectID = String.valueOf(result.hashCode());
						state.put(newObjectID, result);
						// let's now return the id of this Remote object
						writer.write(newObjectID);
						writer.newLine();
						writer.flush();
					} else {
						throw new RuntimeException("Illegal return type");
					}
				}
			} catch(NamingException e) {
				e.printStackTrace();
				socket.close();
				return;
			} catch(NoSuchMethodException e) {
				e.printStackTrace();
				socket.close();
				return;
			} catch(IllegalAccessException e) {
				e.printStackTrace();
				socket.close();
				return;
			} catch(InvocationTargetException e) {
				e.printStackTrace();
				socket.close();
				return;
			} catch(Throwable t) {
				t.printStackTrace();  // surprise exception
				socket.close();
				return;
			}
		}
	}

	private void ask(BufferedWriter writer, String question) throws IOException {
		writer.write(question);
		writer.newLine();
		writer.flush();
	}


	public void destroy() {
		System.out.println("RPC server destroyed");
	}
}
