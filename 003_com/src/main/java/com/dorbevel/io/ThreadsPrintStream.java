/*
 * Sends console output per thread: each overridden print, println and write looks up the calling
 * thread in the shared threads map and writes to the PrintStream found there, or to
 * defaultPrintStream when the thread has no entry. The map is read on every call and is never
 * changed here, so callers register or remove a thread's stream in that map themselves. When
 * ServerProperties.getOutUsage() is true, println(String) and println(Object) first print a stack
 * trace to DEBUG_OUT, showing which code produced the line.
 */
package com.dorbevel.io;

import com.dorbevel.util.ServerProperties;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Map;

public class ThreadsPrintStream extends PrintStream {
  /**
   * Keys are Thread objects and values must be PrintStreams; a value of any other type makes get
   * throw a ClassCastException.
   */
  private Map threads;

  private PrintStream defaultPrintStream;

  /**
   * Captured when the class is initialized, which comes before any instance exists, so this is not
   * a ThreadsPrintStream later installed with System.setOut; the usage trace therefore cannot loop
   * back through this routing.
   */
  private static final PrintStream DEBUG_OUT = System.out;

  private final static PrintStream ERR_ = System.err;
  
  public ThreadsPrintStream(Map threads, PrintStream defaultPrintStream) {
    // The stream is also handed to the superclass, but resetDefaultStream changes only the field
    // below, not the superclass's stream.
    super(defaultPrintStream);
    this.defaultPrintStream = defaultPrintStream;
    this.threads = threads;
  }

  /**
   * Affects only threads that have no map entry; threads with their own stream keep writing to it.
   */
  public void resetDefaultStream(PrintStream defaultPrintStream) {
    this.defaultPrintStream = defaultPrintStream;
  }

  /**
   * Returns null both for a thread missing from the map and for one mapped to null; both cases
   * fall back to defaultPrintStream.
   */
  protected PrintStream get(Thread t) {
    return (PrintStream) threads.get(t);
  }

  public void print(char c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.print(c);
    else
      defaultPrintStream.print(c);
  }

  public void print(char[] c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.print(c);
    else
      defaultPrintStream.print(c);
  }

  public void print(String c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.print(c);
    else
      defaultPrintStream.print(c);
  }

  public void print(Object c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.print(c);
    else
      defaultPrintStream.print(c);
  }

  public void print(int c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.print(c);
    else
      defaultPrintStream.print(c);
  }

  public void print(boolean c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.print(c);
    else
      defaultPrintStream.print(c);
  }

  public void print(long c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.print(c);
    else
      defaultPrintStream.print(c);
  }

  public void print(float c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.print(c);
    else
      defaultPrintStream.print(c);
  }

  public void print(double c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.print(c);
    else
      defaultPrintStream.print(c);
  }

  public void println(char c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.println(c);
    else
      defaultPrintStream.println(c);
  }

  public void println(char[] c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.println(c);
    else
      defaultPrintStream.println(c);
  }

  public void println(String c) {
    // The trace is written before the text, so in DEBUG_OUT each trace precedes the line it
    // belongs to.
    if (ServerProperties.getOutUsage())
      new Throwable("println() trace").printStackTrace(DEBUG_OUT);

    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.println(c);
    else
      defaultPrintStream.println(c);
  }

  public void println(Object c) {
    if (ServerProperties.getOutUsage())
      new Throwable("println() trace").printStackTrace(DEBUG_OUT);

    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.println(c);
    else
      defaultPrintStream.println(c);
  }

  public void println(int c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.println(c);
    else
      defaultPrintStream.println(c);
  }

  public void println(boolean c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.println(c);
    else
      defaultPrintStream.println(c);
  }

  public void println(long c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.println(c);
    else
      defaultPrintStream.println(c);
  }

  public void println(float c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.println(c);
    else
      defaultPrintStream.println(c);
  }

  public void println(double c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.println(c);
    else
      defaultPrintStream.println(c);
  }

  public void write(int c) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.write(c);
    else
      defaultPrintStream.write(c);
  }

  /**
   * Declares IOException because FilterOutputStream.write(byte[]) does.
   */
  public void write(byte[] c) throws IOException {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.write(c);
    else
      defaultPrintStream.write(c);
  }

  public void write(byte[] c, int offset, int length) {
    PrintStream stream = get(Thread.currentThread());

    if (stream != null)
      stream.write(c, offset, length);
    else
      defaultPrintStream.write(c, offset, length);
  }

  /**
   * Returns System.err as it was when this class was initialized.
   */
  public static PrintStream err() {
    return ERR_;
  }
}
