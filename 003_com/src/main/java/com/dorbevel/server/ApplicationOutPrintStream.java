/*
 * A PrintStream that forwards each overridden call to the out stream of the calling thread, which
 * must be an ApplicationServerThread, so one shared stream object sends output to a different
 * destination per thread. The stream passed to a constructor is only handed to the PrintStream
 * superclass; none of the overridden methods write to it. Methods not overridden here keep
 * PrintStream's own behaviour. From any other kind of thread, each overridden call fails with
 * ClassCastException.
 */
package com.dorbevel.server;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class ApplicationOutPrintStream extends PrintStream
{
    /**
     * The given stream is kept by PrintStream itself, while every overridden method below looks up
     * the current thread's stream on each call.
     */
    public ApplicationOutPrintStream(OutputStream out) {
	super(out);
    }

    public ApplicationOutPrintStream(OutputStream out, boolean autoflush) {
	super(out, autoflush);
    }

    @Override
    public boolean checkError() {
	// Reports the error state of the calling thread's stream, so two threads can get different
	// answers from the same object.
	return((ApplicationServerThread)Thread.currentThread()).out.checkError();
    }

    @Override
    public void close() {
	((ApplicationServerThread)Thread.currentThread()).out.close();
    }

    @Override
    public boolean equals(Object obj) {
	// Equality is decided by the calling thread's stream, so the result for the same argument
	// depends on which thread asks.
	return((ApplicationServerThread)Thread.currentThread()).out.equals(obj);
    }

    @Override
    public void flush() {
	((ApplicationServerThread)Thread.currentThread()).out.flush();
    }

    @Override
    public int hashCode() {
	// Like equals, the hash comes from the current thread's stream and so varies with the calling
	// thread.
	return((ApplicationServerThread)Thread.currentThread()).out.hashCode();
    }

    @Override
    public void print(boolean b) {
	((ApplicationServerThread)Thread.currentThread()).out.print(b);
    }

    @Override
    public void print(Object obj) {
	((ApplicationServerThread)Thread.currentThread()).out.print(obj);
    }

    @Override
    public void print(String s) {
	((ApplicationServerThread)Thread.currentThread()).out.print(s);
    }

    @Override
    public void print(char[] s) {
	((ApplicationServerThread)Thread.currentThread()).out.print(s);
    }

    @Override
    public void print(double d) {
	((ApplicationServerThread)Thread.currentThread()).out.print(d);
    }

    @Override
    public void print(float f) {
	((ApplicationServerThread)Thread.currentThread()).out.print(f);
    }

    @Override
    public void print(long l) {
	((ApplicationServerThread)Thread.currentThread()).out.print(l);
    }

    @Override
    public void print(int i) {
	((ApplicationServerThread)Thread.currentThread()).out.print(i);
    }

    @Override
    public void print(char c) {
	((ApplicationServerThread)Thread.currentThread()).out.print(c);
    }

    @Override
    public void println(boolean b) {
	((ApplicationServerThread)Thread.currentThread()).out.println(b);
    }

    @Override
    public void println(Object obj) {
	((ApplicationServerThread)Thread.currentThread()).out.println(obj);
    }

    @Override
    public void println(String s) {
	((ApplicationServerThread)Thread.currentThread()).out.println(s);
    }

    @Override
    public void println(char[] s) {
	((ApplicationServerThread)Thread.currentThread()).out.println(s);
    }

    @Override
    public void println(double d) {
	((ApplicationServerThread)Thread.currentThread()).out.println(d);
    }

    @Override
    public void println(float f) {
	((ApplicationServerThread)Thread.currentThread()).out.println(f);
    }

    @Override
    public void println(long l) {
	((ApplicationServerThread)Thread.currentThread()).out.println(l);
    }

    @Override
    public void println(int i) {
	((ApplicationServerThread)Thread.currentThread()).out.println(i);
    }

    @Override
    public void println(char c) {
	((ApplicationServerThread)Thread.currentThread()).out.println(c);
    }

    @Override
    public String toString() {
	// The text returned describes the calling thread's stream rather than this object.
	return((ApplicationServerThread)Thread.currentThread()).out.toString();
    }

    @Override
    public void write(int b) {
	((ApplicationServerThread)Thread.currentThread()).out.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
	((ApplicationServerThread)Thread.currentThread()).out.write(b, off, len);
    }

    /**
     * Unlike the other write methods, this overload declares IOException, so callers must handle
     * it even though the delegated call is what does the work.
     */
    @Override
    public void write(byte[] b) throws IOException {
	((ApplicationServerThread)Thread.currentThread()).out.write(b);
    }

}
