/*
 * Static helpers that store one serialized object per file and read it back.
 */
package com.dorbevel.io;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 ***************************************************************************** 
 * Convenience functions for the serialization of single objects in files.
 *
 ***************************************************************************** 
 */
public class ObjectStreams
{

	private ObjectStreams()
	{
	}

	public static Object readSingleObject(String fileName)
	{
		try
		{
			FileInputStream inStream = new FileInputStream(fileName);
			ObjectInputStream in = new ObjectInputStream(inStream); 
			Object object = in.readObject();
			in.close();
			inStream.close();
			return object;                    
		} 
		catch (Exception e) 
		{
			// Any failure, such as a missing file or unknown class, yields null, so null can't be
			// told apart from a stored null.
			return null;
		}
	}

	public static boolean writeSingleObject(Object object, String fileName) 
	{
		try
		{
			FileOutputStream outStream = new FileOutputStream(fileName);
			ObjectOutputStream out = new ObjectOutputStream(outStream);
			out.writeObject(object);
			out.flush();
			out.close();
			outStream.close();
			return true;
		}
		catch (IOException e) 
		{
	    	// Returns false on any IOException, including an object that cannot be serialized.
	    	return false;
		}
	}
}
