/*
 * Writing end of an in-memory pipe: writes append at endPos to a buffer that grows, and flush
 * moves commitedPos up to endPos so the paired LightPipedInputStream can read those bytes. queue
 * counts waiting threads, so notifyQueue wakes a thread only when one waits.
 */
package com.dorbevel.io;

import java.io.IOException;
import java.io.OutputStream;

public class LightPipedOutputStream
extends OutputStream
{

	public static final int FREED_SPACE_TRESHOLD = 2048;

	byte[] buffer = new byte[4096];
	
	/**
	 * startPos <= commitedPos <= endPos: startPos is the next byte to read, commitedPos ends the
	 * flushed bytes, and endPos ends all written bytes.
	 */
	int startPos;
	int commitedPos;
	int endPos;
	
	private static int currentID = 1;
	
	int id = currentID++;
	
	int queue;
	
	boolean closed; 
	
	LightPipedInputStream in = new LightPipedInputStream(this);
	
	public LightPipedOutputStream()
	{
	}

	public synchronized void write(byte[] data, int offset, int length)
		throws IOException
	{
		if (closed)
			throw new IOException("Stream was closed");	
		// Doubles the capacity until the write fits, so a first 5000-byte write grows 4096 to
		// 8192.
		while (endPos + length > buffer.length)
		{
			byte[] newBuffer = new byte[buffer.length*2];
			System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
			buffer = newBuffer;
		}

		System.arraycopy(data, offset, buffer, endPos, length);
		endPos += length;		
	}
		
	public synchronized void write(int data) throws IOException
	{
		if (closed)
			throw new IOException("Stream was closed");	
		if (endPos >= buffer.length)
		{
			byte[] newBuffer = new byte[buffer.length*2];
			System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
			buffer = newBuffer;
		}
		buffer[endPos++] = (byte) data;
	}
	
	
	public synchronized void flush()
	{
		boolean modified = commitedPos != endPos;
		commitedPos = endPos;
		if (modified)
			notifyQueue();
	}
	
	final void notifyQueue()
	{
		if (queue > 0)
		{
			--queue;			
			notify();
		}
	}
	
	final void waitForQueue() throws InterruptedException
	{
		++queue;			
		wait();
	}

	final void waitForQueue(long timeout) throws InterruptedException
	{
		++queue;			
		wait(timeout);
	}

	/**
	 * Runs with the monitor held, moves pending bytes to index 0 and lowers all three positions by
	 * startPos.
	 */
	void freeSpace()
	{
		System.arraycopy(buffer, startPos, buffer, 0, endPos-startPos);

		endPos -= startPos;
		commitedPos -= startPos;
		startPos = 0;
	}
	
	public LightPipedInputStream getInputStream()
	{
		return in;
	}
	
	public synchronized void close()
	{
		if (closed)
			return;
		// Flushes before marking the pipe closed, so bytes written earlier stay readable, then
		// wakes a waiting reader.
		flush();
		closed = true;
		notifyQueue();
	}
	
	public String toString()
	{
		return "Out"+id;	
	}
}
