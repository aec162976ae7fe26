package com.dorbevel.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 ***************************************************************************** 
 * An EchoOutputStream echoes a copy of everything written to this 
 * OutputStream through to an echo OutputStream. <br>
 * This may help to see the communication over a socket by the writer's 
 * eyes. (For example for debugging the HTTP protocol.)
 *
 ***************************************************************************** 
 */
public class EchoOutputStream 
extends FilterOutputStream
{
	/***************************************************************************
	 * The echo OutputStream. 
	 **************************************************************************/
	protected OutputStream echoOut;


	/***************************************************************************
	 * If true, a lot of debug output will be printed to System.out.
	 **************************************************************************/
	private boolean debug;

	/***************************************************************************
	 * Creates the OutputStream.
	 * 
	 * @param out the stream to write to.
	 * @param echoOut the stream to echo to.
	 * @param debug if true, debug information will be printed to System.out  
	 **************************************************************************/
	public EchoOutputStream(OutputStream out, OutputStream echoOut, boolean debug) 
	{
		super(out);
		this.echoOut = echoOut;
		this.debug = debug;
	}


	/**
	 * Writes the array into the stream and the echo stream.
	 * 
	 * @throws IOException if the stream or the echo-stream throws an IOException
	 */
	public void write(byte[] buffer, int offset, int length) throws IOException 
	{
		if (debug) {
			System.out.println("out write: " + length);
			new Exception("out.write: "+length).printStackTrace();
		}
		// The main stream is written first, so if it throws the echo never gets these bytes. A
		// failure in the echo is raised only after the main stream already holds them.
		out.write(buffer, offset, length);
		echoOut.write(buffer, offset, length);
	}

    
	/**
	 * Without this override FilterOutputStream would pass the byte on unchanged, and the echo
	 * would miss it.
	 */
	public void write(int b) throws IOException
	{
		if (debug)
			System.out.println("out single write");
		out.write(b);	
		echoOut.write(b);
	}        


	/**
	 * Closes the stream. The echo stream is left open.
	 * 
	 * @throws IOException 
	 */
	public void close() throws IOException 
	{
		if (debug) 
			System.out.println("out close()");
		// FilterOutputStream.close flushes and closes only out. The caller keeps ownership of
		// echoOut and must close it.
		super.close();
	}


	/**
	 * Flushes the stream. The echo stream is not flushed.
	 * 
	 * @throws IOException
	 */
	public void flush( ) throws IOException 
	{
		if (debug)
			System.out.println("out flush()");
		// Only out is flushed, so bytes may still wait inside echoOut.
		super.flush();
	}
}
