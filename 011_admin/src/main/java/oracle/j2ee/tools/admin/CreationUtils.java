/*
 * Static helpers shared by the creation tool: consuming command-line words from the front of a
 * list, extracting a jar into a directory, copying streams, deleting a directory tree and checking
 * an instance name. Extraction and deletion report problems as IOException, while argument
 * consumption reports a missing word as CreationException.
 */
package oracle.j2ee.tools.admin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Class containing miscellaneous methods
 */
public class CreationUtils
{
    /**
     * Removes and returns the first element, so repeated calls walk the list in order. The list
     * must support remove, which a fixed-size list from Arrays.asList does not.
     */
    public static String getNextArgument(List args, String description) throws CreationException
    {
        if (args == null || args.isEmpty())
        {
            throw new CreationException("Missing argument: " + description);
        }
        return (String) args.remove(0);
    }

    public static void unjar(String dirName, File archive) throws IOException
    {
        // Append a separator to the directory name so that directory can be added to 
        // file name later
        dirName = dirName + System.getProperty("file.separator");

        JarFile jarFile = new JarFile(archive);
        File directory = null;
        boolean canAccess = false;
        String errMsg = null;

        try
        {
            directory = new File(dirName);
            // The target directory must already exist and be writable; canWrite is false for a
            // missing directory, so both cases give the same IOException.
            if (directory.canWrite() == true)
            {
                canAccess = true;
            }
        }
        catch( SecurityException se )
        {
            throw new IOException("can not write in directory " + dirName);
        }

        if (canAccess == false)
        {
            throw new IOException("can not write in directory " + dirName);
        }

        //Final buffer for the stream copy!
        byte[] buf = new byte[1024];
        // Entries are handled in jar order; a directory entry is made with mkdir, which creates
        // only one level, so this relies on parents appearing before children.
        for (Enumeration e = jarFile.entries(); e.hasMoreElements(); )
        {
            JarEntry entry = new JarEntry((ZipEntry)e.nextElement() );
            // No need for the Manifest
            if (entry.getName().equals("") || entry.getName().equals("META-INF/MANIFEST.MF")) {
                continue;
            }
            // Jar entry names use "/" and are appended to the separator-terminated directory; for
            // example "config/server.xml" under "/h/inst/" becomes "/h/inst/config/server.xml".
            String entryName = dirName + entry.getName();
            if (entry.isDirectory())
            {
                // Assume directories are stored parents first then 
                // children.
                new File(entryName).mkdir();
                continue;
            }

            // Use buffered copy, Number of bytes read must match number of bytes 
            // written
            File entryFile = new File(entryName);
            // createNewFile returns false rather than failing when the file already exists, and
            // the FileOutputStream below then truncates and overwrites it.
            entryFile.createNewFile();

            InputStream entryStream = null;
            FileOutputStream fileStream = null;
            // The finally block closes both streams even when copying throws, closing the output
            // first.
            try
            {
                entryStream = jarFile.getInputStream(entry);
                fileStream = new FileOutputStream(entryFile);
                copy(entryStream, fileStream, buf);
            }
            finally
            {
                if (fileStream != null)
                {
                    fileStream.close();
                }
                if (entryStream != null)
                {
                    entryStream.close();
                }
            }
        }
    }

    /**
     * Reads until read returns -1 and writes only the count actually read, since the last read
     * usually fills just part of the buffer; a 2500-byte entry with the 1024-byte buffer is
     * written as 1024, 1024 and 452 bytes. The shared buffer can be reused across calls because
     * each call drains its stream before returning. Closing both streams is left to the caller.
     */
    static void copy(InputStream is, OutputStream os, byte[] buffer)
        throws IOException
    {
        int bytes;
        while((bytes = is.read(buffer)) != -1)
        {
            os.write(buffer, 0, bytes);
        }
    }

    /**
     * A null or missing file returns silently, so removing an already removed tree does nothing.
     */
    static void recursiveRemove(File file) throws IOException
    {
        // Stop recursion if we're not given a file or the file doesn't exist.
        if ((null == file) || !file.exists()) {
            return;
        }
        if (file.isDirectory())
        {
            // Loop on files in this directory and remove them by calling
            // recursively
            File[] files = file.listFiles();
            // listFiles can return null, for example when the directory cannot be read; the guard
            // then skips the loop and the final delete decides the outcome.
            for ( int i = 0; files != null && i < files.length; i++ )
            {
                if ( files[i].isDirectory() )
                {
                    recursiveRemove( files[i] );
                }
                else
                {
                    if (!files[i].delete())
                    {
                       throw new IOException("Cannot delete file "+files[i].getName());
                    }

                }
            }
        }
        // Runs after the children are gone, because deleting a directory that still has contents
        // fails. The first failed delete stops the whole removal with an IOException that names
        // only the last part of that file's path.
        if (!file.delete())
        {
           throw new IOException("Cannot delete file "+file.getName());
        }
    }

    /**
     * Returns false for null, empty or dot-only names and for names containing a listed character,
     * printing that character to standard error.
     */
    static boolean isValidName(String name)
    {
        final char reserved[] = {
        };
        if (name == null || name.equals("")) {
            return false;
        }
        for (int i=0; i<reserved.length; i++)
        {
            if (name.indexOf(reserved[i]) != -1)
            {
                System.err.println("Error: Instance name contains reserved character: " + reserved[i]);
                return false;
            }
        }
        // reject a name made only of dots
        int j = 0;
        int stringLength = name.length();
        // The loop advances while the character at j is a dot, so j ends at the first non-dot; for
        // "..", j reaches 2, equal to the length, and the name is rejected, while for ".a", j
        // stops at 1 and checking goes on.
        for ( j=0; j<stringLength && name.indexOf(".",j)==j; j++ )
            ;
        if ( j == stringLength )
        {
            return false;
        }

        final char[] specialCharacters = {

        };
        for (int i=0; i<specialCharacters.length; i++)
        {
            if (name.indexOf(specialCharacters[i]) != -1)
            {
                System.err.println("Error: Instance name contains special character: " + specialCharacters[i]);
                return false;
            }
        }

        return true;
    }
}
