/*
 * Reads from either the raw stream or a BufferedInputStream wrapped around it, and copies every
 * byte actually read to the output stream while echo is on. The buffer flag is checked on every
 * call, so setBuffer changes which of the two streams the next read, mark, reset, skip or
 * available uses. When isKeyboard is set, echo stays at its constructor value. With debug on, each
 * call prints a trace line to System.out.
 */
package com.dorbevel.io;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Echo input stream. This decorates another input stream and for each
 * byte or bytes copied, echos the bytes to the second output stream
 *
 */
public class EchoInputStream
   extends InputStream
{
    private InputStream in;
    private BufferedInputStream bufferedIn;
    private OutputStream out;
    private boolean echo;
    private boolean buffer;
    private boolean isKeyboard;
    private boolean debug;

    public EchoInputStream( InputStream in, OutputStream out ) {
	// Defaults are echo on, unbuffered, not a keyboard, and no debug output.
	this( in, out, true, false, false, false );
    }

    public EchoInputStream( InputStream in, OutputStream out,
			    boolean echo, boolean buffer,
			    boolean isKeyboard, boolean debug ) {
	this.debug = debug;
	this.in = in;
	// The wrapper is created even when buffering starts off, so setBuffer(true) can switch to it
	// later.
	this.bufferedIn = new BufferedInputStream( in );
	this.out = out;
	this.echo = echo;
	this.buffer = buffer;
	this.isKeyboard = isKeyboard;
    }

    public int read() throws IOException {
	if( debug )
	    System.out.println( "Single in read" );

	int b;
	if(buffer)
	    b = bufferedIn.read();
	else
	    b = in.read();

	// The -1 end marker is never echoed. Only the low byte of b is written.
	if( echo && b != -1 )
	    out.write((byte)b);

	return b;
    }

    public int read(byte[] buf, int off, int len) throws IOException {
	if(debug)
	    System.out.println( "byte[] in read: " + len );

	// Only the upper bound is checked here. Negative off or len values are left to the underlying
	// stream.
	if( off+len > buf.length )
	    throw new IllegalArgumentException( "Invalid paremeters, " + off +
						" + " + len + " is more than " +
						buf.length );
    int l;
	if(buffer)
	    l = bufferedIn.read(buf, off, len);
	else
	    l = in.read(buf, off, len);

	// Only the l bytes actually read are echoed, not len. A -1 or 0 result writes nothing.
	if( echo && l > 0 )
	    out.write( buf, off, l );

	return l;
    }


    public int read( byte[] bytes ) throws IOException {
	return read( bytes, 0, bytes.length );
    }


    public int available() throws IOException {
	if(debug)
	    System.out.println( "in available" );

	if(buffer)
	    return bufferedIn.available();
	else
	    return in.available();
    }

    public void mark(int readAheadLimit) {
	if(buffer)
	    bufferedIn.mark(readAheadLimit);
	else
	    in.mark(readAheadLimit);
    }

    public boolean markSupported() {
	if(buffer)
	    return bufferedIn.markSupported();
	else
	    return in.markSupported();
    }

    public void reset() throws IOException {
	if(debug)
	    System.out.println( "in reset()" );

	if(buffer)
	    bufferedIn.reset();
	else
	    in.reset();
    }

    public long skip(long n) throws IOException {
	if(debug)
	    System.out.println( "in skip(" + n + ")" );

	if(buffer)
	    return bufferedIn.skip(n);
	else
	    return in.skip(n);
    }

    public void setEcho(boolean b) {
	// For keyboard input, calls to change echo are ignored.
	if( !isKeyboard )
	    echo = b;
    }

    public void setBuffer(boolean b) {
	buffer = b;
    }

    public boolean getEcho() {
	return echo;
    }

    public boolean getBuffer() {
	return buffer;
    }

    public void close() throws IOException {
	if(debug)
	    System.out.println( "in close()" );
	// This is InputStream.close, so neither the wrapped input stream nor the output stream is
	// closed here.
	super.close();
    }

}
