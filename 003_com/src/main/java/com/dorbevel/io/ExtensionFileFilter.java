package com.dorbevel.io;

import com.dorbevel.util.ObjectFilter;

import java.io.File;
import java.util.List;

/**
 ***************************************************************************** 
 * A FileFilter that accepts files for a given list of suffixes.
 *
 ***************************************************************************** 
 */
public class ExtensionFileFilter 
implements ObjectFilter
{

	/***************************************************************************
	 * List of extensions to filter with.
	 **************************************************************************/
	private List suffixes;


	/***************************************************************************
	 * Should directories be accepted?
	 **************************************************************************/
	private boolean directory;


	/***************************************************************************
	 * Creates the FileFilter using a list of extensions.
	 * 
	 * @param suffixes a List of suffixes (Strings).
	 * @param directory should directories be accepted?
	 **************************************************************************/
	public ExtensionFileFilter(List suffixes, boolean directory) 
	{
		this.suffixes = suffixes;
		this.directory = directory;
	}


	/***************************************************************************
	 * Accepts a file with path.
	 *
	 * @param object the file to test.
	 * @return true for acceptance.	 
	 **************************************************************************/
    public boolean implies(Object object)
	{
		// The object must be a File, or the cast throws ClassCastException.
		File file = (File) object;
		// The flag decides whether directories pass; plain files are always checked against the
		// suffixes.
		if (file.isDirectory())
			return this.directory;

		String name = file.getName();
		// A null list accepts every plain file.
		if (suffixes != null) {
			// The suffix is everything after the last dot, so "a.test.java" gives "java". A name
			// without a dot gives the whole name, because lastIndexOf returns -1.
			String suffix = name.substring(name.lastIndexOf('.') + 1);
			return suffixes.contains(suffix);
		}

		return true;
	}
}
