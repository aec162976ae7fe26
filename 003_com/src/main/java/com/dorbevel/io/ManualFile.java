/*
 * A File whose isDirectory and isHidden answers come from constructor flags, not the file system;
 * DIRECTORY and HIDDEN are bits combined with |, so 3 sets both.
 */
package com.dorbevel.io;

import java.io.File;

/**
 ***************************************************************************** 
 * Class similar to a real java.io.File instance but with non-native properties.
 *
 ***************************************************************************** 
 */
public class ManualFile
extends File
{
	public static int DIRECTORY = 1;
	public static int HIDDEN = 2;

	private String path;
	private int flags;


	public ManualFile(String path, int flags)
	{
		super(path);
		this.path = path;
		this.flags = flags;
	}


	public boolean isDirectory()
	{
		return (flags & DIRECTORY) != 0;
	}


	public boolean isHidden()
	{
		return (flags & HIDDEN) != 0;
	}
}
