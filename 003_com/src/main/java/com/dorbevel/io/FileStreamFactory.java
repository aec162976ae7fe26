/*
 * Opens one file for reading and writing and hands out input and output streams, each keeping its
 * own position starting at 0. Every access goes through the synchronized read and write methods.
 * These seek only when the requested position differs from pos, the file pointer after the last
 * access, so streams used in turn don't disturb each other.
 */
package com.dorbevel.io;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class FileStreamFactory 
{
	private RandomAccessFile file;
	/**
	 * Mirrors the file pointer after the last access; it starts at 0, matching a newly opened
	 * file.
	 */
	int pos;
	
	public FileStreamFactory(String filename) throws FileNotFoundException
	{
		// Mode "rw" creates the file if it does not exist.
		file = new RandomAccessFile(filename, "rw");	
	}
	
	public InputStream getInputStream()
	{
		return new InputStream()
		{
			FileStreamFactory factory = FileStreamFactory.this;
			int pos;
			
			public int read() throws IOException
			{
				return factory.read(pos++);	
			}
			
			public int read(byte[] data) throws IOException
			{
				return read(data, 0, data.length);	
			}
			
			public int read(byte[] data, int start, int length) throws IOException
			{
				int l = factory.read(pos, data, start, length);
				pos += l;
				return l;
			}
		};
	}
	
	public OutputStream getOutputStream()
	{
		return new OutputStream()
		{
			FileStreamFactory factory = FileStreamFactory.this;
			int pos;
			
			public void write(int b) throws IOException
			{
				factory.write(pos++, b);
			}
			
			public void write(byte[] data) throws IOException
			{
				write(data, 0, data.length);
			}
			
			public void write(byte[] data, int start, int length) throws IOException
			{
				factory.write(pos, data, start, length);
				pos += length;
			}
		};
	}

	synchronized int read(int pos) throws IOException
	{
		if (pos != this.pos)
		{
			file.seek(pos);		
		}
		int b =  file.read();
		// The pointer is cast to int, so positions are limited to the int range.
		this.pos = (int) file.getFilePointer();
		return b;
	}
	
	synchronized int read(int pos, byte[] data, int start, int length) throws IOException
	{
		if (pos != this.pos)
		{
			file.seek(pos);	
		}
		int l = file.read(data, start, length);
		this.pos = (int) file.getFilePointer();
		return l;
	}
	
	synchronized void write(int pos, int b) throws IOException
	{
		if (pos != this.pos)
		{
			file.seek(pos);		
		}
		file.write(b);
		this.pos = (int) file.getFilePointer();
	}
	
	synchronized void write(int pos, byte[] data, int start, int length) throws IOException
	{
		if (pos != this.pos)
		{
			file.seek(pos);	
		}
		file.write(data, start, length);
		this.pos = (int) file.getFilePointer();
	}
}
