/*
 * Extends java.io.File with filesystem helpers: building a file together with all its missing
 * parent directories, creating a temporary directory, deleting a tree depth-first, and extracting
 * a jar into a directory. Deletion passes every entry through attemptDelete, which first calls
 * ArchiveContext.close on the file. Extraction checks each entry's canonical path before writing.
 * It then uses createNewFileRecursive to build parent directories for file entries and copies the
 * bytes through one shared buffer. Debug output depends on
 * ServerProperties.getApplicationServerDebug().
 */
package com.dorbevel.util;

import com.dorbevel.naming.archive.ArchiveContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class ExtendedFile extends File
{

    public ExtendedFile(File parent, String child) throws NullPointerException
    {
        super(parent, child);
    }


    public ExtendedFile(String pathname) throws NullPointerException
    {
        super(pathname);
    }


    public ExtendedFile(String parent, String child)
        throws NullPointerException
    {
        super(parent, child);
    }

    /**
    * Will remove the file/directory with all entries under it;
    * beware that archive contexts on the removed files will be closed
    */
    public final void recursiveRemove () throws IOException 
    {
        // Delegates to the static version, so a failure anywhere in the tree surfaces as one
        // IOException only after every entry has been tried.
        recursiveRemove(this);
    }
    
    public final void createNewFileRecursive () throws IOException {
        // Walks the path one component at a time, creating each missing directory and finally this
        // file itself; components that already exist are skipped.
        final String fileName = getPath();
        String partialPath = "";

        // Keeps a leading separator so an absolute path stays absolute; an empty path makes
        // charAt(0) throw StringIndexOutOfBoundsException.
        if (fileName.charAt (0) == '/'||fileName.charAt (0) =='\\') 
                partialPath+=fileName.charAt(0);
        // Splits on both '/' and '\\', so either separator style is accepted whatever the
        // platform.
        StringTokenizer st = new StringTokenizer (fileName, "/\\");

        while (st.hasMoreTokens ()) {
                partialPath+=st.nextToken();
                File file = new File (partialPath);
                if (!file.exists ()) {
                        // Only the last token is treated as the file; every earlier missing token
                        // becomes a single directory via mkdir, which works because its parent was
                        // handled on the previous pass.
                        if (st.hasMoreTokens ()) {
                                if (!file.mkdir ())
                                        throw new IOException("Cannot create directory " + file);
                        } else {
                                // Calls createNewFile on this, not on the partial File, which is
                                // the same path once all tokens are consumed.
                                if (!createNewFile ())
                                        throw new IOException("Cannot create file " + this);
                        }
                }
                // For "a/b/c.txt" on Unix the checked paths are "a", "a/b" and "a/b/c.txt"; the
                // trailing separator added after the last token is never used.
                partialPath+=File.separator;
        }
    }
    
    public static File createTempDir() throws IOException {
        try {
                // createTempFile reserves a unique name in the default temp directory; the file is
                // then deleted so a directory can take that same name.
                File tmpFile = File.createTempFile ("dir", "tmp");
                final File tmpDir = new File (tmpFile.getAbsolutePath ());
                tmpFile.delete ();
                
                if (tmpDir.mkdir ())
                    return tmpDir;
                else
                    throw new IOException ("Cannot create temp directory " + tmpDir.getAbsolutePath ());
        }
        catch (Exception e) {
            // Any failure, including the IOException thrown just above, is rewrapped here with
            // only its message kept.
            throw new IOException ("Cannot create temp directory: " + e.getMessage ());
        }
    }
    
    /**
    * Will remove the file/directory with all entries under it
    */
    
    public static void recursiveRemove (File file) 
	throws IOException {

        // A null or missing file is not an error: the method just returns, logging only in debug
        // mode.
        if (file == null) {
            if (ServerProperties.getApplicationServerDebug())
                System.err.println ("ExtendedFile.recursiveRemove(): file is null");
            return;
        }

        if (!file.exists ()) {
            if (ServerProperties.getApplicationServerDebug())
                System.err.println ("ExtendedFile.recursiveRemove(): file " + file.getAbsolutePath () + " does not exist");
            return;
        }
        
        if (ServerProperties.getApplicationServerDebug())
            System.err.println ("ExtendedFile.recursiveRemove(" + 
                                    file.getAbsolutePath () + ")");

	// accumulate wholesale success || failure
        boolean success = true;
        
	// Children are removed before the parent, because File.delete only removes empty directories.
	if (file.isDirectory ()) {
	    // it is a directory
	    File[] xfiles = file.listFiles ();
	    for (int i = 0; i < xfiles.length; i++) {
		if (xfiles[i].isDirectory ()) {
                    // recursively delete
                    try {
  		        // A failing subtree only clears success, so the remaining siblings and the parent
  		        // are still attempted.
  		        recursiveRemove (xfiles[i]);
                    }
                    // on any failure, set success to false
                    catch (IOException e) {
                        success = false;
                    }
                    
		} else {
                    // attempt delete of standard file
		    boolean deleted = attemptDelete (xfiles[i]);

                    // on any failure, set success to false
                    if (!deleted)
                        success = false;
		}
	    }
	}
        
        // attempt to delete this file, whatever it is
        boolean deleted = attemptDelete (file);
        
        // on any failure, set success to false
        if (!deleted)
            success = false;
       
        // if there was an overall failure, throw an exception
        if (!success)
            throw new IOException("Unable to remove " + file.getAbsolutePath ());
    }

    // a separate method, because the file must be closed in the archive
    // contexts before it is deleted
    private static boolean attemptDelete (File xfile) {
        // ensure that the file is closed in all ArchiveContexts
        boolean closed = ArchiveContext.close(xfile); 

        // Deletion comes after ArchiveContext.close; the result of close is only used in the
        // diagnostic below.
        boolean deleted = xfile.delete();
            
        // diagnose, just in case
        if (!deleted) {
            // Printed whether or not debug is on, to help explain why the delete failed.
            System.err.print(xfile.getAbsolutePath () + " could not be deleted ...");
            System.err.print("ArchiveContext.close() returns " + closed);
            System.err.println(" Read: " + xfile.canRead() + " Write: " + xfile.canWrite());
            System.err.flush(); 
        }
            
        return deleted;
    }
                      
    public static void unjar (File archive, String dirName)
        throws IllegalArgumentException, IOException, FileNotFoundException, SecurityException
    {

        if (ServerProperties.getApplicationServerDebug ())
            System.out.println ("unjar " + archive.getAbsolutePath () + " in " + dirName);


        JarFile jarFile = null;

        File directory = new File (dirName);

        if (directory.exists ()) {
            if (!directory.isDirectory ())
                throw new IllegalArgumentException (dirName + " already exist, but is not a directory");

        } else {
            // mkdir creates just one level, so the parent of dirName must already exist.
            if (!directory.mkdir ())
                throw new IOException ("Cannot create directory " + dirName);
        }
                
        if (!directory.canWrite ())
            throw new IOException ("Cannot write to directory " + dirName);

        // Adding a trailing separator lets entry names be appended directly, so "out" plus
        // "a/b.txt" gives "out/a/b.txt".
        if (dirName.charAt (dirName.length () -1) != File.separatorChar)
            dirName = dirName+File.separatorChar;

        if (!archive.exists ())
            throw new FileNotFoundException ("Archive file " + archive + " does not exist"); 

        try {
            jarFile = new JarFile (archive);
	
            // One 4096-byte buffer is reused by copy for every entry.
            byte buf []= new byte[0x1000];

            String targetPath = directory.getCanonicalPath ();
	
            for (Enumeration e = jarFile.entries (); e.hasMoreElements ();) {
		   
                JarEntry entry = new JarEntry ((ZipEntry) e.nextElement ());
		    
                String entryName = dirName+entry.getName ();

                // refuse entries that would end up outside the target directory
                String canonicalEntry = new File (entryName).getCanonicalPath ();
                // With target /tmp/out, an entry "../x" resolves to /tmp/x, which fails both tests
                // and aborts extraction; entries written before it remain on disk.
                if (!canonicalEntry.equals (targetPath) && !canonicalEntry.startsWith (targetPath + File.separator))
                    throw new IOException ("Archive entry " + entry.getName () + " lies outside of " + dirName);
		     
                // Directory entries create a single level; file entries below build their own
                // parents via createNewFileRecursive, so entry order does not matter.
                if (entry.isDirectory ())
                    (new File (entryName)).mkdir ();
                else {
                    ExtendedFile entryFile = new ExtendedFile (entryName);
                    if (!entryFile.exists ())
                        entryFile.createNewFileRecursive ();
				    
                    InputStream  entryStream = null;
                    FileOutputStream fileStream = null;
		    
                    try {
                        entryStream = jarFile.getInputStream (entry);
                        fileStream = new FileOutputStream (entryFile);
                        copy (entryStream, fileStream, buf);
                    } finally {
                        // The output is closed before the entry stream, and both are closed even
                        // when copy throws.
                        if (fileStream != null) fileStream.close ();
                        if (entryStream != null) entryStream.close ();
                    }
                }
            }
        } finally {
            // Closing the jar in finally releases it on every exit path, including the
            // outside-the-directory IOException.
            if (jarFile != null) jarFile.close ();
        }
    }

    private static void copy (InputStream is, OutputStream os, byte[] buffer)
        throws IOException
    {
        int bytes;
	
        // read returns -1 only at end of stream; each chunk is written with the count actually
        // read, which can be less than the buffer length.
        while ((bytes = is.read (buffer)) != -1)
            os.write (buffer, 0, bytes);
    }
}
