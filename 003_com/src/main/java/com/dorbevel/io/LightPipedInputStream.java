/*
 * Reading end of an in-memory pipe whose buffer and positions live in the paired
 * LightPipedOutputStream, and every access synchronizes on that object. Readers see only bytes
 * between startPos and commitedPos, meaning bytes the writer has flushed, and they block until
 * more are flushed or the pipe closes.
 */
package com.dorbevel.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

public class LightPipedInputStream 
	extends InputStream
{

	LightPipedOutputStream out;
	private long timeout;
	
	/**
	 * Creates a LightPipedInputStream for out
	 * @param out the out stream
	 */
	LightPipedInputStream(LightPipedOutputStream out)
	{
		this.out = out;
	}
	
	
	public int read() throws IOException
	{
		synchronized (out)
		{
			// Waits while no flushed bytes are pending. A closed, empty pipe throws, after waking
			// one more waiter so it sees the close too.
			while (out.startPos == out.commitedPos)
			{
				if (out.closed)
				{
					out.notifyQueue();
					throw new IOException("Stream was closed");	
				}
				try
				{
					if (timeout > 0) 
					{
						out.waitForQueue(timeout);
						// If the pipe is still empty and open after a timed wait, the time ran
						// out, and this is reported as an InterruptedIOException.
						if (out.startPos == out.commitedPos && !out.closed) {
							throw new InterruptedIOException("SO_TIMEOUT timeout");
						}
					}
					else 
					{
						out.waitForQueue();
					}
				}
				catch (InterruptedException e)
				{
					throw new IOException("Interrupted");					
				}					
			}
					
			int data = ((char) out.buffer[out.startPos++] & 0xff);

			// Once more than FREED_SPACE_TRESHOLD bytes are consumed, the unread bytes are moved
			// to the buffer start.
			if (out.startPos > LightPipedOutputStream.FREED_SPACE_TRESHOLD)
				out.freeSpace();
			out.notifyQueue();
			return data;
		}
	}


	public int read(byte[] data, int start, int length) throws IOException
	{
		synchronized (out)
		{
			while (out.startPos == out.commitedPos)
			{
				if (out.closed)
				{
					out.notifyQueue();
					throw new IOException("Stream was closed");	
				}
				try
				{
					if (timeout > 0) {
						out.waitForQueue(timeout);
						if (out.startPos == out.commitedPos && !out.closed) {
							throw new InterruptedIOException("SO_TIMEOUT timeout");
						}
					}
					else {
						out.waitForQueue();
					}
						
				}
				catch (InterruptedException e)
				{
					throw new IOException("Interrupted");					
				}					
			}
		
			// Returns only bytes already committed, up to length, so fewer than asked can come
			// back.
			int available = out.commitedPos-out.startPos;
			if (available > length)
				available = length;
			System.arraycopy(out.buffer, out.startPos, data, start, available);
			out.startPos += available;
	
			if (out.startPos > LightPipedOutputStream.FREED_SPACE_TRESHOLD)
				out.freeSpace();
			out.notifyQueue();
				
			return available;
		}
	}
	

	public int available()
	{
		synchronized (out)
		{
			return out.commitedPos - out.startPos;
		}
	}
	
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}
	
	public long getTimeout() {
		return timeout;
	}

}
