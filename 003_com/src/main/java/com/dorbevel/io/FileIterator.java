package com.dorbevel.io;

import com.dorbevel.util.ObjectFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 ***************************************************************************** 
 * Allows to iterate recursively over a directory. Every File is filtered 
 * using a Filter.
 *
 ***************************************************************************** 
 */
public class FileIterator
implements Iterator
{
	/***************************************************************************
	 * The root file.
	 **************************************************************************/
	protected File root;
	
	/***************************************************************************
	 * The current list of files.
	 **************************************************************************/
	protected File[] currentDir;

	/***************************************************************************
	 * The index in the current directory list.
	 **************************************************************************/
	protected int pos;

	/***************************************************************************
	 * A List of File[] containing the file lists of the recursively entered
	 * subdirectories.
	 **************************************************************************/
	protected List recursiveFiles = new ArrayList();


	/***************************************************************************
	 * A List of Integers containing the indexes of the various File[] stored
	 * in recursiveFiles. 
	 **************************************************************************/
	protected List recursivePos = new ArrayList();


	/***************************************************************************
	 * The stored filter to filter the files with
	 **************************************************************************/
	protected ObjectFilter filter;

	/***************************************************************************
	 * The next file fetched.
	 **************************************************************************/
	protected File currentFile;

	/***************************************************************************
	 * The file last returned by next().
	 **************************************************************************/
	private File lastFile;


	/***************************************************************************
	 * @param root the directory to iterate over
	 * @param filter the filter to apply to the files
	 **************************************************************************/
	public FileIterator(File root, ObjectFilter filter)
	{
		this.root = root;
		this.filter = filter;
		// listFiles returns null when root is not a readable directory, and the iteration then
		// ends at once.
		currentDir = root.listFiles();
		// The first match is fetched ahead, so hasNext only has to check currentFile.
		nextEntry();
	}


	/***************************************************************************
	 * Iterator method returning whether this returns more elements.
	 **************************************************************************/
	public boolean hasNext()
	{
		return currentFile != null;
	}


	/***************************************************************************
	 * Removes the file last returned by next().
	 **************************************************************************/
	public void remove()
	{
		if (lastFile == null)
			throw new IllegalStateException();
		// This deletes the file that next() returned last. A directory here has already been
		// entered.
		lastFile.delete();
		lastFile = null;
	}


	/***************************************************************************
	 * Iterator method returning the next file.
	 **************************************************************************/
	public Object next()
	{
		if (currentFile == null)
			throw new NoSuchElementException();
		File returnFile = currentFile;
		nextEntry();	
		lastFile = returnFile;
		return returnFile;
	}


	/***************************************************************************
	 * Finds the next file fulfilling the filter.
	 **************************************************************************/
	protected void nextEntry()
	{
		// The filter is applied only after nextEntryCore has descended. A rejected directory is
		// still walked, and its children are still offered to the filter.
		do
		{
			nextEntryCore();	
		}
		while (currentFile != null && filter != null && !filter.implies(currentFile));
	}


	protected void nextEntryCore()
	{
		if (currentDir == null)
		{
			currentFile = null;
			return;	
		}
		// This is a loop, not an if: an empty directory, or several used-up levels, need more than
		// one pop.
		while (pos >= currentDir.length)
		{
			if (recursiveFiles.isEmpty())
			{
				currentFile = null;
				return;	
			} 
			else 
			{
				// recursivePos and recursiveFiles are pushed and popped in pairs, so their sizes
				// always match.
				pos = ((Integer) recursivePos.remove(recursivePos.size()-1)).intValue();
				currentDir = (File[]) recursiveFiles.remove(recursiveFiles.size()-1);
			}
		}
		// pos is advanced before it is saved, so returning to the parent resumes after this
		// directory. Directories come before their contents.
		currentFile = currentDir[pos++];
		if (currentFile.isDirectory())
		{
			recursivePos.add(new Integer(pos));
			recursiveFiles.add(currentDir);
			currentDir = currentFile.listFiles();
			if (currentDir == null)
				currentDir = new File[0];
			pos = 0;
		}
	}
}
