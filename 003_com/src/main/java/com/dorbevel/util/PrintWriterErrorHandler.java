/*
 * Prints each message on the writer, returning false for types 2 and 3 and true for all others.
 */
package com.dorbevel.util;

import java.io.PrintWriter;

public class PrintWriterErrorHandler
	implements ErrorHandler
{
	private PrintWriter writer;

	public PrintWriterErrorHandler( PrintWriter writer )
	{
		this.writer = writer;
	}

	public boolean handleEvent ( String message, int type )
	{
		writer.println( message );
		return type != 2 && type != 3;
	}

}
