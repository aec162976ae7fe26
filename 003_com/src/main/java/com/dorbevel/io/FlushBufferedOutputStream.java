/*
 * A BufferedOutputStream whose flush writes out the buffered bytes and then flushes the wrapped
 * stream again.
 */
package com.dorbevel.io;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FlushBufferedOutputStream
extends BufferedOutputStream
{
	public FlushBufferedOutputStream(OutputStream out)
	{
		super (out);
	}

	public void flush() throws IOException
	{
		super.flush();	
		out.flush();
	}

}
