/*
 * Generates the source of one listener method inside the message endpoint wrapper. The generated
 * method first resolves, on its first call, the matching listener-interface Method by reflection
 * and caches the MethodState obtained from the bean home in a per-method field. It then boxes the
 * arguments into params, delivers them through invokeMessageInflowCallbacks, and rethrows declared
 * application exceptions unchanged. Anything else that is not already an EJBException is wrapped
 * in one. Finally, for a non-void method, it converts and returns the result. Text goes into the
 * inherited source buffer, using this class's own indentation counter.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.util.ClassUtils;

import java.lang.reflect.Method;

public class MessageDrivenBeanMethodCompilation extends MethodCompilation {

	/**
	 * Starts at 1 because the method is written inside the wrapper class's braces.
	 */
	private int tabCnt = 1;

	@SuppressWarnings("rawtypes")
	public MessageDrivenBeanMethodCompilation(MessageDrivenBeanCompilation declaringClass, Method mthd) {
		super(declaringClass, mthd);
	}

	@Override
	public void compile() throws CompilationException {
		// The ID comes from the shared static counter, so field names stay unique across all
		// methods of the wrapper, e.g. onMessageMethodState0, onMessageMethodState1.
		String currMehtodState = "onMessageMethodState" + getNextID();
		writeln();
		writeln("private MethodState " + currMehtodState + ";\n");
		addMethodHeader();
		beginMethod();

		String returnVal = null;
		Class returnType = this.method.getReturnType();
		// Void methods get no retVal. The invocation is then emitted as a plain statement and no
		// return line is written.
		if(returnType != void.class) {
			returnVal = "retVal";
			writeln("Object " + returnVal + " = null;");
		}

		// The generated null check means the reflective lookup runs only until the state field is
		// set. The matching endBlock after the catch closes this if block.
		writeln("if ("+currMehtodState+" == null) {\n");
		increaseIndent();
		beginTryBlock();

		writeln("java.lang.Class msgListenerIface = Class.forName(\""+declaringClass.interfaceClass.getName()+"\");");
		// The parameter list is emitted in pieces. Primitives become class literals such as
		// int.class, because Class.forName cannot load primitive names. Reference types are loaded
		// by name. For (String, int) this gives new Class[] {Class.forName("java.lang.String") ,
		// int.class}. With no parameters it gives null, which getMethod treats as an empty
		// parameter list.
		startPartialLn("java.lang.reflect.Method thisMthd = msgListenerIface.getMethod(\"" + method.getName() + "\", ");
		Class[] params = this.method.getParameterTypes();
		int numParams = params.length;
		if (numParams > 0) {
			continuePartialLn("new Class[] {");
			for (int i = 0; i < numParams; i++) {
				if (i> 0) continuePartialLn(" , ");
				continuePartialLn(params[i].isPrimitive() ? params[i].getName() + ".class" : "Class.forName(\"" + params[i].getName()+"\")");
			}
			continuePartialLn("}");
		} else {
			continuePartialLn("null");
		}

		endPartialLn(");");
		writeln(currMehtodState+" = "+"((com.dorbevel.server.ejb.MessageDrivenHome)getMdbHome()).getMethodState(thisMthd);\n");
		// The three endBlock calls close the try, the catch and the lazy-init if block, in that
		// order.
		endBlock();
		beginCatchBlock("Exception e");
			writeln("throw com.dorbevel.server.ejb.EJBUtils.createEJBException(\"Unable to determine the method used for delivery\");");
		endBlock();
		endBlock();
		// Defines the params array, with arguments named argument0 upward, that the invocation
		// below passes on.
		this.appendParamsToObjectArray();
		writeln("");

		beginTryBlock();

		final String invocationStr = "invokeMessageInflowCallbacks("+currMehtodState+", params);";
		if(returnVal != null) writeln("retVal = " + invocationStr);
		else writeln(invocationStr);

		endBlock();

		beginCatchBlock("Throwable t");
			// Emits an if chain joined by " else ", ending when i reaches the array length. With
			// two declared exceptions A and B it produces if(t instanceof A){throw} else if(t
			// instanceof B){throw}. The length check guarantees that exceptions[0] exists.
			if(exceptions.length > 0) {
				writeln("// handle declared application exception");
				for(int i=0;;) {
					writeln("if(t instanceof "+exceptions[i].getName()+") {");
					writeln("   throw ("+exceptions[i].getName()+") t;");
					writeln("} ");
					if(++i < exceptions.length) {
						writeln(" else ");
					} else
						break;
				}
			}
			writeln("// handle system exception if no application exception is declared or matched");
			writeln("if(t instanceof EJBException) {");
			writeln("   throw (EJBException) t;");
			writeln("} else {");
			writeln("   throw com.dorbevel.server.ejb.EJBUtils.createEJBException(new Exception(t));");
			writeln("}");
		endBlock();

		// retVal is an Object. For a primitive return it is cast to the wrapper type, and
		// getConvertSource supplies the expression turning it into the primitive. For an int
		// return, the cast is to java.lang.Integer.
		if(returnVal != null) {
			if(returnType.isPrimitive()) {
				Class primitiveWrapper = ClassUtils.getNonPrimitiveType(returnType);
				String formatedReturnVal = "((" + primitiveWrapper.getName() + ")" + returnVal + ")";
				writeln("return " + ClassUtils.getConvertSource(formatedReturnVal, primitiveWrapper, returnType) + ";");
			} else {
				writeln("return (" + ClassUtils.getSourceNotation(returnType, 0) + ")" + returnVal + ";");
			}
		}

		endMethod();
	}

	/**
	 * Writes the method signature without the synchronized modifier. The opening brace comes from
	 * beginMethod.
	 */
	void addMethodHeader() {
		indent();
		appendMethodWrapperStart(false);
	}

	// Language construct methods and variables

	void startPartialLn(String s) {
		indent();
		source.append(s);
	}

	void continuePartialLn(String s) {
		source.append(s);
	}
	/**
	 * Unlike the class-level helper, this does not indent again, because the line was already
	 * indented by startPartialLn.
	 */
	void endPartialLn(String s) {
		source.append(s);
		writeln();
	}

	void writeln(String s) {
		indent();
		source.append(s + "\n");
	}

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
