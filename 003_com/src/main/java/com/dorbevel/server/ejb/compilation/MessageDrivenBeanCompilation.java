/*
 * Generates the Java source of a message endpoint wrapper class for one message-driven bean
 * descriptor: a class extending the message-inflow MessageEndpointImpl and implementing both
 * MessageEndpoint and the bean's message-listener interface. compile() writes the imports, the
 * class header and a constructor that forwards to the superclass, then appends the compiled
 * methods and closes the class. compileMethod builds each listener method with a
 * MessageDrivenBeanMethodCompilation. The write helpers share the tabCnt indentation counter:
 * every begin call raises it and endBlock lowers it, so they must be called in pairs. Once
 * generation succeeds, the wrapper's name is stored on the descriptor.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.deployment.MessageDrivenBeanDescriptor;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MessageDrivenBeanCompilation extends ClassCompilation {
	/**
	 * Indentation depth for lines this class writes. It starts at 0 because class-level text is
	 * unindented; method bodies use the method compilation's own counter instead.
	 */
	private int tabCnt = 0;
	private static Logger m_logger = EJBTraceLogger.getLogger(MessageDrivenBeanCompilation.class);
	private MessageDrivenBeanDescriptor m_descriptor;

	@Override
	public boolean areYouRemote() {
		return false;
	}

	/**
	 * Hands the superclass the "MessageEndpoint" label and the listener interface, and keeps the
	 * descriptor for logging and for recording the wrapper's class name.
	 */
	public MessageDrivenBeanCompilation(MessageDrivenBeanDescriptor descriptor) throws InstantiationException {
		super("MessageEndpoint", descriptor.getMessageListener());
		m_descriptor = descriptor;
	}

	@Override
	public void compile() throws CompilationException {
		writeln("import javax.ejb.EJBException;");
		writeln("import javax.resource.spi.endpoint.MessageEndpoint;");
		writeln("import javax.transaction.xa.XAResource;");
		writeln("import com.dorbevel.server.ejb.interceptor.MethodState;");
		writeln("import com.dorbevel.server.ejb.MessageInflowContract;");
		writeln("import oracle.j2ee.connector.messageinflow.*;");
		writeln();
		writeln("public class " + className);
		// The extends and implements lines are indented one level as continuation lines; the level
		// is lowered again so the class brace starts at column 0.
		increaseIndent();
		writeln("extends oracle.j2ee.connector.messageinflow.MessageEndpointImpl");
		writeln("implements MessageEndpoint,"+interfaceClass.getName());
		decreaseIndent();
		beginClass();
		// The generated constructor takes the inflow contract, the XA resource and the endpoint
		// factory, and passes all three straight to MessageEndpointImpl.
		writeln("public " + className + "(MessageInflowContract mdbHome, XAResource res, MessageEndpointFactoryImpl factory)");
		beginMethod();
			writeln("super(mdbHome, res, factory);");
		endMethod();
		compileMethods();
		appendMethods();
		endClass();
		// The isLoggable check avoids concatenating the whole generated source when FINE logging
		// is off.
		if(m_logger.isLoggable(Level.FINE)) {
			m_logger.log(Level.FINE, "Generating wrapper = "+getName()+" for :"+m_descriptor.getName());
			m_logger.log(Level.FINE, "Generated code follows: "+source);
		}
		// Reached only if every step above completed without throwing, so the descriptor never
		// names a wrapper whose generation failed.
		m_descriptor.setWrapperClassName(getName());
	}

	@Override
	@SuppressWarnings("rawtypes")
	public MethodCompilation compileMethod(Method method) throws CompilationException {
		// The method compilation is compiled right away, so its source is ready when it is
		// returned.
		MethodCompilation methodWrapper = new MessageDrivenBeanMethodCompilation(this, method);
		methodWrapper.compile();
		return methodWrapper;
	}

	@Override
	public void cleanSource() {
		resetSource();
	}

	// Language construct methods and variables

	void startPartialLn(String s) {
		indent();
		source.append(s);
	}

	void continuePartialLn(String s) {
		source.append(s);
	}
	void endPartialLn(String s) {
		writeln(s);
	}

	void writeln(String s) {
		indent();
		source.append(s + "\n");
	}

	/**
	 * Writes a bare newline with no indentation, for blank lines.
	 */
	void writeln() {
		source.append("\n");
	}

	void beginMethod() {
		writeln("{");
		increaseIndent();
	}

	void endMethod() {
		endBlock();
	}

	void beginTryBlock() {
		writeln("try");
		writeln("{");
		increaseIndent();
	}

	void beginCatchBlock(String catchType) {
		writeln("catch (" + catchType + ")");
		writeln("{");
		increaseIndent();
	}

	void beginFinallyBlock() {
		writeln("finally");
		writeln("{");
		increaseIndent();
	}

	void decreaseIndent() {
		tabCnt--;
	}

	void increaseIndent() {
		tabCnt++;
	}

	void indent() {
		for (int i = 0; i < tabCnt; i++) {
			source.append("\t");
		}
	}

	/**
	 * The level is lowered before the brace is written so that it lines up with its opening brace.
	 * For example, after beginMethod at level 1 the body is at level 2, and endBlock writes "}"
	 * back at level 1.
	 */
	void endBlock() {
		decreaseIndent();
		writeln("}");
	}

	void beginBlock() {
		writeln("{");
		increaseIndent();
	}

	void beginClass() {
		beginBlock();
	}

	void endClass() {
		endBlock();
	}
}
