/*
 * Parses a multipart form body into an Enumeration of parts. The first line is taken as the
 * boundary, and each part's headers are read up to a blank line. A part without a filename becomes
 * a PostEntry holding its text, and one with a filename becomes a PostFileInputStream that reads
 * through this parser. hasMoreElements and nextElement share currentValue and valueFetched, so the
 * next part is parsed only after the previous one was handed out. Bytes are loaded in pages of at
 * most POST_BUFFER_SIZE, and length counts the body bytes not yet loaded.
 */
package com.dorbevel.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public class FilePostParser
implements Enumeration
{

	/**
	 * How much should we read at once?
	 */
	private static final int POST_BUFFER_SIZE = 64000;

	public static FilePostParser getParser(InputStream in, int length, String encoding) throws IOException
	{
		return new FilePostParser(in, length, encoding);
	}


	InputStream in;


	byte[] buffer;


	int pos;


	int length;


	Object currentValue;


	String boundary;


	boolean eof;


	/**
	 * Set once nextElement has handed out currentValue, which tells both hasMoreElements and
	 * nextElement to parse the next part first.
	 */
	boolean valueFetched;


	String encoding;


	public FilePostParser(InputStream in, int length) throws IOException
	{
		this(in, length, null);
	}


	public FilePostParser(InputStream in, int length, String encoding) throws IOException
	{
		this.in = in;
		this.length = length;
		this.encoding = encoding;
		readBuffer();
		pos = 0;

		// The whole first line, dashes included, is the boundary that every later line is compared
		// with.
		boundary = readAnyLine();
	
		readValue();
	}
	
	
	public boolean hasMoreElements()
	{
		if (currentValue == null)
			return false;
			
		if (valueFetched)
		{	
			readValue();
		}
		return currentValue != null;		
	}
	
	
	public Object nextElement()
	{	
		if (valueFetched)
			readValue();
			
		valueFetched = true;
		return currentValue;
	}
	
	
	private void readValue()
	{

		try
		{		

			valueFetched = false;	
		
			boolean file = false;
			String name = null;
			String filename = null;
			String contentType = null;

			// A file part must be drained to its end before the next headers can be found, and the
			// line after it must be empty, otherwise the enumeration ends.
			if (currentValue instanceof PostFileInputStream)
			{
				PostFileInputStream stream = (PostFileInputStream) currentValue;
				while (stream.read() != -1) ;

				if (!"".equals(readLine()))
				{ 
					currentValue = null;
					return;
				}
			}

			String line = null;
			while ((line = readLine()) != null && !line.equals(""))
			{
				if (line.toLowerCase().startsWith("content-disposition:"))
				{
					// name=" is 6 characters long, so the value runs from nameIndex+6 to the next
					// quote: name="a" gives a; filename=" is 10 characters long.
					int nameIndex = line.indexOf("name=\"");
					name = line.substring(nameIndex+6, line.indexOf('"', nameIndex + 6));

					int filenameIndex = line.indexOf("filename=\"");
					if (filenameIndex >= 0)
						filename = line.substring(filenameIndex+10, line.indexOf('"', filenameIndex + 10));
				} 
				else if (line.toLowerCase().equals("content-type:"))
				{
					contentType = line.substring(13, line.length()).trim();
				}
			}	

			
			// A null line means end of stream or a closing boundary came before the blank line, so
			// no further part exists.
			if (line == null)
			{
				currentValue = null;
				return;
			}
			
			if (filename == null) 
			{ // normal input
			
				StringBuffer value = new StringBuffer();
				String valueLine = null;
				
				// Each line is appended with CRLF and the last CRLF is cut below, so lines a and b
				// give a\r\nb, and no lines give an empty string.
				while ((valueLine = readLine()) != null && !valueLine.equals(boundary))
				{
					value.append(valueLine);
					value.append("\r\n");		
				}	
				
				String valueString = null;
				if (value.length() >= 2)
					valueString = value.substring(0, value.length()-2);
				else
					valueString = "";
				
				currentValue = new PostEntry(name, valueString);

				if (line.equals(boundary+"--"))
					eof = true;

			} 
			else 
			{
				currentValue = new PostFileInputStream(this, boundary, name, filename);		
			}
		} 
		catch (IOException e)
		{
			currentValue = null;		
		}
	}


	private String readLine() throws IOException
	{
		if (eof)
			return null;
	
		String line = readAnyLine();
		
		
		// A closing boundary or a bare -- reads as null, which ends both the header loop and the
		// value loop.
		if ((boundary+"--").equals(line) || "--".equals(line))
		{
			return null;
		}
			
		return line;	
	}
	

	private String readAnyLine() throws IOException
	{
		ByteArrayOutputStream lineBytes = new ByteArrayOutputStream();
	
		int c = 0;
		// Bytes up to '\r' form the line, and the byte after it is skipped as '\n'. At end of
		// stream a partial line is still returned, but an empty one gives null. Without an
		// encoding the platform default charset decodes the bytes.
		while ((c = read()) != '\r')
		{
			if (c == -1)
			{
				if (lineBytes.size() == 0)
					return null;
				break;
			}
			
			lineBytes.write((byte) c);	
		}	
		read(); // skip the '\n'
	
		return encoding == null?lineBytes.toString():lineBytes.toString(encoding);
	}
	

	/**
	 * Fills the entire buffer freshly.
	 */
	void readBuffer() throws IOException
	{	
	
		int oldLength = buffer == null ? 0 : buffer.length;
		if (length > POST_BUFFER_SIZE)
		{
			buffer = new byte[POST_BUFFER_SIZE];	
		} 
		else 
		{
			buffer = new byte[length];
		}	
	
		int bytesRead = reliableRead(buffer, 0, buffer.length);
		
		length -= bytesRead;
			
		if (bytesRead != buffer.length)
		{
			length = 0;	
			
			byte[] newBuffer = new byte[bytesRead];
			System.arraycopy(buffer, 0, newBuffer, 0, bytesRead);
		}
		
		// Shifts pos back by the old page length, so a pos that had reached the end of the old
		// page becomes 0.
		pos -= oldLength;	
	}


	/**
	 * Starts the new page with the last boundaryLength bytes of the old one, so a boundary split
	 * across pages can still be matched, and moves pos back by the bytes dropped.
	 */
	void nextPage(int boundaryLength) throws IOException
	{
		byte[] oldBuffer = buffer;
	
		if (length > POST_BUFFER_SIZE)
		{
			buffer = new byte[POST_BUFFER_SIZE];	
		} 
		else 
		{
			buffer = new byte[length + boundaryLength];
		}	
			
		length -= buffer.length - boundaryLength;

		System.arraycopy(oldBuffer, oldBuffer.length - boundaryLength, buffer, 0, boundaryLength);
		int bytesRead = reliableRead(buffer, boundaryLength, buffer.length-boundaryLength);	
		if (bytesRead != buffer.length-boundaryLength)
		{
			length = 0;	
			
			byte[] newBuffer = new byte[bytesRead+boundaryLength];
			System.arraycopy(buffer, 0, newBuffer, boundaryLength, bytesRead);
		}

		pos -= oldBuffer.length - boundaryLength;	
	}
	

	int read() throws IOException
	{	
		if (pos >= buffer.length)
		{
			// Reports -1 only once the page is used up and nothing remains to load; & 0xFF keeps
			// data bytes in 0 to 255.
			if (length == 0)
				return -1;

			readBuffer();
		}
		return buffer[pos++] & 0xFF;	  	
	}

	private int reliableRead(byte[] data, int offset, int length) throws IOException
	{
		int bytesRead = 0;
		int i = 0;
		// Keeps calling in.read until length reaches 0 or in returns -1, since a single read may
		// return fewer bytes.
		while ((i = in.read(data, offset, length)) >= 0 && length > 0)
		{
			bytesRead += i;
			offset += i;
			length -= i;			
		}	
		return bytesRead;
	}

}
