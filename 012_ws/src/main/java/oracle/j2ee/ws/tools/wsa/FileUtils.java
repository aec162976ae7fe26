package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.Vector;
import java.util.jar.JarFile;

/** A collection of file utilities.
 *
 */
public class FileUtils{

	/** Given a file and a destination, copies a file to the destination.
	 *	File might be a jar, zip or war or class file and this method will simply
	 * 	copy it to the correct place.
	 *	Throws IOException if source doesnt exist..
	 */
	public static void copyResource(File src, String packageName, File destClasses, File destLib, File workDir, File archiveDir) throws IOException{
		// Unlike the five-argument overload, a missing source raises IOException here, so callers
		// catch one type.
		if (src.exists() == false)
			throw new IOException(src + " doesn't exist");

		if (src.isDirectory()){
			File[] files = getFiles(src, "*");
			for (int i = 0; i < files.length; i++){
				String tempPack = packageName;
				if (packageName == null){
					// With no package given, the package is the path between src and the file's
					// parent. For src /a and file /a/p/q/X.class, start is 2 and end is 8, giving
					// "/p/q".
					int start = src.getAbsolutePath().length();
					int end = files[i].getAbsolutePath().length() - (files[i].getName().length() + 1);
					tempPack = files[i].getAbsolutePath().substring(start, end);
				}
				// A failure on one child is reported as a warning and the rest of the directory is
				// still copied.
				try {
				copyResource(files[i], tempPack, destClasses, destLib, workDir, archiveDir);
				}
				catch (IOException e) {
					AssemblerMessages.warningFailedToCopyResource(e.getMessage());
				}
			}
		}
		else{
			File newDest = null;
			if (src.getName().endsWith(".jar")){
				// choose the target dir from the kind of jar
                                JarFile jf = new JarFile(src);
				try {
					// A jar with an EJB or application-client descriptor goes to the work dir; any
					// other jar goes to the lib dir.
					if ((jf.getEntry("META-INF/ejb-jar.xml")!= null)
						|| (jf.getEntry("META-INF/application-client.xml")!=null))
						newDest = workDir;	// this is either an ejb jar or app client so put into work dir
					else
						newDest = destLib;	// otherwise this is a library so just put into lib dir
				}
				finally {
					if (jf != null) {
						jf.close();
					}
				}
			} else if (src.getName().endsWith(".war")) {
				JarUtils.extract(src, archiveDir);
				return;
			} else if (src.getName().endsWith(".ear")) {
				JarUtils.extract(src, workDir);
				return;
			} else{
				newDest = destClasses;
				if (packageName != null) {
					// Dotted package names become nested directories under the classes dir.
					if (packageName.indexOf(".") != -1){
						packageName = packageName.replace('.', File.separatorChar);
					}
					if (packageName.length() != 0)
						newDest = new File(newDest, packageName);
					if (newDest.exists() == false)
						newDest.mkdirs();
				}
			}
			copyFile(src, new File(newDest, src.getName()));
		}
	}

	/**
	 * Copies the classes or jars specified on the source path into the classes
	 * directory, the lib directory, or the work directory.
	 */
	public static void copySourcePathElement(Vector sourcePath, File classesDir, File workDir, File libDir, File archiveDir) throws IOException {
		int lim = sourcePath.size();
		for (int x = 0; x < lim; ++x) {
			String source = (String) sourcePath.elementAt(x);
			// Empty entries are skipped because new File("") would name the current directory.
			if (!source.equals("")) {
				copyResource(new File(source), null, classesDir, libDir, workDir, archiveDir);
			}
		}
	}


	/** Recursively copies all the files and contents of a directory to another directory.
	 *
	 */
	public static void copyDir(File src, File dest) throws IOException{
		if (src.exists() == false)
			throw new IOException(src + " doesn't exist");
		// Copying a directory onto itself is a no-op; a destination inside the source throws
		// instead of recursing forever.
		if (src.equals(dest))
			return;

		// check that dest is not a subdirectory of src
		checkForSubDir(src, dest);

		if (src.isDirectory()){
			dest.mkdirs();
			File[] files = src.listFiles();
			for (int i = 0; i < files.length; i++){
				File newDest = new File(dest, files[i].getName());
				copyDir(files[i], newDest);
			}
		}
		else
			copyFile(src, dest);
	}

    /** Determines wether a directory only contains empty subdirectories.
     */
    public static boolean dirOnlyContainsEmptySubDirs(File dir) {
        if (dir == null) return false;
        Vector files = getFileList(dir,"*");
        // An empty or unreadable directory counts as containing only empty subdirectories.
        if (files.size() == 0) return true;
            
        // Only the first entry is ever checked, since both branches return, so later siblings are
        // never looked at.
        for (int i = 0; i < files.size(); i++) {
            File file = (File) files.get(i);
            if (file.isDirectory()) {
                return dirOnlyContainsEmptySubDirs(file);
            } else {
                return false;
            }
        }
        return true;
    }

	public static void checkForSubDir(File src, File dest) throws IOException{
		String srcPath = src.getCanonicalPath();
		String destPath = dest.getCanonicalPath();
		// The trailing separator stops /a/bc from matching as a child of /a/b.
		String srcPrefix = srcPath.endsWith(File.separator) ? srcPath : srcPath + File.separator;
		if (destPath.equals(srcPath) || destPath.startsWith(srcPrefix))
			throw new IOException("destination is sub directory of source");
	}

	/** Creates a new uniquely named directory
	 * underneath the directory rootTempDir.
	 *
	 */
	public static File getNewTempDir(File rootTempDir, String prefix){
		// create unique name for our dir
		boolean done = false;
		File newDir = null;
		while (!done){
			// The name is the prefix plus the current time in milliseconds. On a clash it retries
			// with an "a" and a trailing "1" appended, looping until a free name turns up.
			newDir = new File(rootTempDir, prefix + System.currentTimeMillis());
			if (newDir.exists()){
				newDir = new File(rootTempDir, prefix + "a" + System.currentTimeMillis() + 1);
			}
			else
				done = true;
		}
		// make the directory
		if (!newDir.mkdirs())
			return null; // only a failure if dir couldnt be created.

		return newDir;
	}

	/** Copies a file to another, supporting a buffer of 10240 bytes.
	 * 	Overwrites the destination by default.
	 *
	 */
	public static void copyFile(File src, File dest) throws IOException,
		FileNotFoundException{
		FileOutputStream fout = null;
		FileInputStream fin = null;

		try {
			// Equal File objects only are caught; two different paths to the same file would
			// truncate it before it is read.
			if (src.equals(dest)) {
				// Can't copy same file onto itself
				return;
			}

			// The output is opened first, so the destination is created or truncated even if the
			// source then fails to open.
			fout = new FileOutputStream(dest);
			fin = new FileInputStream(src);

			pipe(fin, fout);
		} finally {
			if (fout != null)
				fout.close();

			if (fin != null)
				fin.close();
		}
	}

	/** Recursively removes a directory.
	 *
	 */
	public static void rmDir(File dir){
		// listFiles returns null for a plain file or an I/O error, so only dir itself is then
		// deleted. Delete failures are ignored.
		File[] elems = dir.listFiles();
		if (elems != null){
			for (int i = 0; i < elems.length; i++){
				if (elems[i].isFile())
					elems[i].delete();
				else{
					rmDir(elems[i]);
					elems[i].delete();
				}
			}
		}
		dir.delete();
	}

	/** Given a file and a destination, copies a file to the destination.
	 *	File might be a jar, zip or war or class file and this method will simply
	 * 	copy it to the correct place.
	 *	Throws NullPointerException if source doesnt exist..
	 */
	public static void copyResource(File src, String packageName, File destClasses, File destLib, File workDir) throws IOException{
		// This older overload signals a missing source with NullPointerException, not IOException.
		if (src.exists() == false)
			throw new NullPointerException(src + " doesn't exist");

		if (src.isDirectory()){
			File[] files = getFiles(src, "*");
			for (int i = 0; i < files.length; i++){
				String tempPack = packageName;
				if (packageName == null){
					int start = src.getAbsolutePath().length();
					int end = files[i].getAbsolutePath().length() - (files[i].getName().length() + 1);
					tempPack = files[i].getAbsolutePath().substring(start, end);
				}
				copyResource(files[i], tempPack, destClasses, destLib, workDir);
			}
		}
		else{
			File newDest = null;
			if (src.getName().endsWith(".jar")){
				// choose the target dir from the kind of jar
    		JarFile jf = new JarFile(src);
				try {
					if ((jf.getEntry("META-INF/ejb-jar.xml")!= null)
						|| (jf.getEntry("META-INF/application-client.xml")!=null))
						newDest = workDir;	// this is either an ejb jar or app client so put into work dir
					else
						newDest = destLib;	// otherwise this is a library so just put into lib dir
				}
				finally {
					if (jf != null) {
						jf.close();
					}
				}
			}
			else if (src.getName().endsWith(".war")){
				// just copy into work dir
				newDest = workDir;
			}
			else if (src.getName().endsWith(".ear")){
				// An ear is extracted into the work dir and not copied.
				JarUtils.extract(src, workDir);
				return;
			}
			else{
				newDest = destClasses;
				if (packageName != null) {
					if (packageName.indexOf(".") != -1){
						packageName = packageName.replace('.', File.separatorChar);
					}
					if (packageName.length() != 0)
						newDest = new File(newDest, packageName);
					if (newDest.exists() == false)
						newDest.mkdirs();
				}
			}
			copyFile(src, new File(newDest, src.getName()));
		}
	}

	/**
	 * Copies the classes or jars specified on the source path into the classes
	 * directory, the lib directory, or the work directory.
	 */
	public static void copySourcePathElement(Vector sourcePath, File classesDir, File workDir, File libDir) throws IOException {
		int lim = sourcePath.size();
		for (int x = 0; x < lim; ++x) {
			String source = (String) sourcePath.elementAt(x);
			if (!source.equals("")) {
				copyResource(new File(source), null, classesDir, libDir, workDir);
			}
		}
	}

	/**
	 *	Gets all the files in the directory that match the extension passed in.
	 * 	Recursive.
	 */
	public static File[] getFiles(File directory, String endsWith) {
		return getFiles(directory, endsWith, true);
	}

	/**
	 *	Gets all the files in the directory that match the extension passed in.
	 * 	Recurses into subdirectories if recurse is true.
	 */
	public static File[] getFiles(File directory, String endsWith, boolean recurse) {
		Vector v = getFileList(directory, endsWith, recurse);
		// The list holds only files; matching directories are recursed into, never returned.
		return (File[]) v.toArray(new File[0]);
	}

    public static Vector getFileList(File directory, String endsWith) {
        return getFileList(directory, endsWith, true);
    }
            
	public static Vector getFileList(File directory, String endsWith, boolean recurse) {
		Vector fileList = new Vector();
		if (endsWith != null) {
			// A suffix of "*" matches every file. A null suffix returns an empty list.
			File[] fileArray = directory.listFiles(new FileFilterImpl(endsWith));
			if (fileArray == null) {
				return fileList;
			}
			for (int i = 0; i < fileArray.length; i++) {
				if (fileArray[i].isDirectory()) {
				        if (recurse) {
					    // Calls the two-argument form, which recurses by default, so deeper levels
					    // are always searched.
					    Vector files = getFileList(fileArray[i], endsWith);
	 				    fileList.addAll(files);
                                        }
				} else {
					fileList.add(fileArray[i]);
				}
			}
		}
		return fileList;
	}

/**
* A filter used to return all files in a directory path which ends with
* a specified string.
*/
	private static class FileFilterImpl implements FileFilter {
		FileFilterImpl(String endsWith) {
			m_endsWith = endsWith;
		}
/**
* Tests if a specified file should be included in a file list.
*
* @param	file				the file path name to be tested
*
* @return							true if the file is a directory, if the suffix is "*"
*										or if the file ends with the specified string,
*										false otherwise
*/
		public boolean accept(File file) {
			// Directories always pass so that the caller can descend into them.
			if (file.isDirectory() || m_endsWith.equals("*")) {
				return true;
			} else {
				String filename = file.getAbsolutePath();
				if (filename.endsWith(m_endsWith)) {
					return true;
				} else {
					return false;
				}
			}
		}

		private String m_endsWith = null;
	} // End of class FileFilterImpl

/** Pipes using a buffer of 10240 bytes.
 * @see	 pipe(InputStream, OutputStream, int)
 */
	public static void pipe(InputStream in, OutputStream out)
		throws IOException
	{
		pipe(in, out, 1024 * 10);
	}

/** Pipes the inputstream to the outputstream.  Leaves both streams
 * open.
 *
 * @param	in			The inputstream to pipe from
 * @param	out			The outputstream to write to
 * @param	bufferSize	How much memory to allocate for a temp buffer
 */
	public static void pipe(InputStream in, OutputStream out,
		int bufferSize)
		throws IOException
	{
		byte[] buffer = new byte[bufferSize];
		int lengthRead;

		// read returns -1 at end of stream. A zero-length read writes nothing and loops again.
		while ((lengthRead = in.read(buffer)) >= 0) {
			out.write(buffer,0,lengthRead);
		}
	}

	/**
	 * Generates a random directory with rootDir as it's parent
	 *
	 * @param	rootDir The parent directory
	 */
	public static File getRandomDir(File rootDir) {
		// Seeding from the clock means two calls in the same millisecond produce the same name.
		// The directory is named but not created.
		String random = String.valueOf(new Random(System.currentTimeMillis()).nextDouble());
		return new File(rootDir, random);
	}

	/**
	 * Saves the String out to the file
	 *	throws FileNotFoundException when file exists, but is not a file.	
	 */

	public static void writeToFile(File whereToWrite, String whatToWrite) throws FileNotFoundException, UnsupportedEncodingException {
		// A directory at the path is refused up front. A missing file is created by the stream.
		if ((whereToWrite.exists() == true) && (whereToWrite.isFile() == false)) {
			throw new FileNotFoundException(
				"Unable to write to "+whereToWrite.getAbsolutePath()+" expected a file but got a directory");
		}

		FileOutputStream os = new FileOutputStream(whereToWrite);
		// The text is always written as UTF-8, whatever the platform default is.
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(os,"UTF-8"));
		writer.write(whatToWrite);
		writer.flush();
		writer.close();
	}
}
