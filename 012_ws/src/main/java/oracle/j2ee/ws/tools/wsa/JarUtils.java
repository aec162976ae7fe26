package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/** A collection of utilities for easily working with jars and zip files.
 *
 */
public class JarUtils{


	/** Given a jar file and a destination, extracts the contents of a jar
	 * 	into a destination.  Entries whose name has no "." are treated as
	 * 	directories and are not written.
	 *
	 */
	public static void extract(File jarPath, File destnArea) throws IOException {
		JarFile jar = null;
		FileOutputStream fileOut = null;
		try {
			jar = new JarFile(jarPath);
			Enumeration enumeration = jar.entries();

			while (enumeration.hasMoreElements()) {
				JarEntry entry = (JarEntry) enumeration.nextElement();
				InputStream entryStream = jar.getInputStream(entry);
				try {
					boolean isDir = true;

					// Entry names always use '/', which is mapped to the local separator before
					// the path is built.
					String fname = entry.getName().replace('/', File.separatorChar);
					File file = new File(destnArea, fname);
					// Entries such as "../x" that would resolve outside destnArea are rejected
					// before anything is written.
					checkEntryLocation(destnArea, file, entry.getName());
					File pFile = file.getParentFile();
					// The parent is created even for directory entries, so empty directories in
					// the archive still appear.
					if (pFile.exists() == false)
						if (pFile.mkdirs() == false)
							throw new IOException("Unable to create directory: " + file.getPath());

					// Any dot in the path marks a file, so a dotless file such as a bare "LICENSE"
					// is skipped, while a directory inside a dotted folder is opened as a file.
					if (fname.indexOf(".") != -1)
						isDir = false;
					if (isDir == false) {
						//Write the file out
						fileOut = new FileOutputStream(file);
						FileUtils.pipe(entryStream, fileOut);
						fileOut.close();

					}
				} catch (IOException e) {
					throw new IOException("JarUtilities.extract() could not extract " + jarPath + " " + e.getMessage());
				} finally {
					// close the streams in case an exception left them open
					if (fileOut != null)
						fileOut.close(); // no-op if closed
					if (entryStream != null)
						entryStream.close(); //no-op if closed
				}
			}

		} catch (IOException e) {
			throw new IOException("JarUtilities :extract() could not extract " + jarPath + " " + e.getMessage());
		} finally {
			// close the jar in case an exception left it open
			if (jar != null)
				jar.close(); // no-op if closed
		}

	} //extract()

	/** Ensures that an extracted entry resolves to a location within the destination.
	 */
	private static void checkEntryLocation(File destnArea, File file, String entryName) throws IOException {
		String destPath = destnArea.getCanonicalPath();
		String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
		String filePath = file.getCanonicalPath();
		if (!filePath.equals(destPath) && !filePath.startsWith(destPrefix))
			throw new IOException("Entry is outside of the target directory: " + entryName);
	}


	public static void putFileToJar(File file, String base, JarOutputStream out,
			boolean delete, String suffix)
		throws IOException, FileNotFoundException
	{
		String newBase;
		// An empty base puts the entry at the jar root with no leading '/'.
		if (base.length() > 0) {
			newBase = base + '/' + file.getName();
		} else {
			newBase = file.getName();
		}

		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i=0; i < files.length; i++) {
				putFileToJar(files[i],newBase,out,delete,suffix);
			}
			// Children go first, so the directory is empty by the time it is deleted.
			if (delete) {
				file.delete();
			}
		}
		else {
			// A file not matching the suffix is left out of the jar but still deleted when delete
			// is set.
			if (suffix != null && !file.getName().endsWith(suffix)) {
				if (delete) {
					file.delete();
				}
				return;
			}

			// The entry is added even if the file has vanished, leaving it empty.
			out.putNextEntry(new JarEntry(newBase));

			if (file.exists()) {
				FileInputStream fin = new FileInputStream(file);
				FileUtils.pipe(fin,out);
				fin.close();
				if (delete) {
					file.delete();
				}
			}
		}
	}


/**
*	updates a resource in the jar file
* @param jarFileName Jar file to update
* @param base specifies the directory name relative to the root directory of jar
*	The directory name should not end with a "/"
* @param newEntryFile new file to replace the file in jar file
*/
	public static void updateJar(File jarFileName, String base, File newEntryFile) throws IOException{
		JarEntry je;
		// A blank base gives a root-level entry; a base ending in '/' is not doubled.
		if (base.endsWith("/") || base.trim().length() == 0)
			je = new JarEntry(base + newEntryFile.getName());
		else
			je = new JarEntry(base + "/" + newEntryFile.getName());
		updateJar(jarFileName, je, newEntryFile);
	}

/**
* update the resource into the jar file
*/

	public static void updateJar(File jarFileName, JarEntry je, File newEntryFile)
                       throws IOException
	{
		JarFile jarFile = null;
		InputStream is = null;
		JarOutputStream tempJarOs = null;
		boolean jarUpdated = false;
		File tempJarFile = null;
		try {
			jarFile = new JarFile(jarFileName);
			tempJarFile = new File(jarFileName.getAbsolutePath() + ".tmp");
			tempJarOs = new JarOutputStream(new FileOutputStream(tempJarFile));
			is = new FileInputStream(newEntryFile);
			// The new entry is written first, and the matching old entry is skipped below so the
			// name appears only once.
			tempJarOs.putNextEntry(je);
			FileUtils.pipe(is, tempJarOs);	// put this file
			is.close();	// done copying the new entry
			Enumeration entries = jarFile.entries();

			while(entries.hasMoreElements())
            {
				JarEntry entry = (JarEntry) entries.nextElement();
				if (entry.getName().equals(je.getName()) == false) {	// not the file to be replaced
					is = jarFile.getInputStream(entry);
					tempJarOs.putNextEntry(entry);
					FileUtils.pipe(is, tempJarOs);
					is.close();
				}
            }
            // Set only after every entry is copied. Any failure leaves the original jar and
            // removes the .tmp file.
            jarUpdated = true;
        }
        finally {
			if (tempJarOs != null)
				tempJarOs.close(); // no-op if closed
			if (is != null)
				is.close(); // no-op if closed
			if (jarFile != null)
				jarFile.close(); // no-op if closed
			if (jarUpdated) {
				// The old jar is deleted before the rename, so a failed rename leaves only the
				// .tmp file.
				if (jarFileName.delete() == false)
					throw new IOException("could not delete old jar file");
				else if (tempJarFile.renameTo(jarFileName) == false)
					throw new IOException("could not rename temporary file");
			}
			else if (tempJarFile != null)
				tempJarFile.delete();
		}
	}



	/** Puts the contents of a directory into a new jar.
	*
	* @param destnJar The jar to write
	* @param base specifies the directory name relative to the root directory of jar
	*	The directory name should not end with a "/"
	*/
	public static void putFileToJar(File file, String base, File destnJar, boolean delete)
		throws IOException
	{
		putFileToJar(file,base,destnJar,delete,null);
	}

	/** Puts the contents of a directory into a new jar.
	*
	* @param destnJar The jar to write
	* @param base specifies the directory name relative to the root directory of jar
	*	The directory name should not end with a "/"
	*/
	public static void putFileToJar(File file, String base, File destnJar, boolean delete, String suffix)
		throws IOException, FileNotFoundException
	{
		FileOutputStream fout = null;
		JarOutputStream out = null;

		try {
			fout = new FileOutputStream(destnJar);
			out = new JarOutputStream(fout);

			File[] files = file.listFiles();
			for (int i=0; i < files.length; i++) {
				putFileToJar(files[i],base,out,delete,suffix);
			}
		} finally {
			if (out != null) {
				out.close();
			}
			if (fout != null) {
				fout.close();
			}
		}
	}

	/** Creates a new jar from a file or the contents of a directory.
	 *
	 * @param destnJar The jar to write
	 * @param base specifies the directory name relative to the root directory of jar
	 *	inside the jar.  Do not put the / at the beginning
	 */
	public static void createNewJar(File file, String base, File destnJar, boolean delete)
		throws IOException
	{
		createNewJar(file,base,destnJar,delete,null);
	}

	/** creates a new jar into the destnJar
	 */
	public static void createNewJar(File file, String base, File destnJar,
			boolean delete, String suffix)
		throws IOException, FileNotFoundException
	{
        // Prevents writing the jar inside the tree being archived, which would make it include
        // itself.
        FileUtils.checkForSubDir(file, destnJar);

		FileOutputStream fout = null;
		JarOutputStream out = null;

		// create dest dir if it doesn't exist
		File parentFile = destnJar.getParentFile();
		if (parentFile != null)
			parentFile.mkdirs();

		try {
			fout = new FileOutputStream(destnJar);
			File manifest = new File(file,
				"META-INF" + File.separator + "MANIFEST.MF");
			// An existing META-INF/MANIFEST.MF is copied as an ordinary entry; otherwise an empty
			// manifest is supplied.
			if (manifest.exists()) {
				out = new JarOutputStream(fout);
			}
			else {
				out = new JarOutputStream(fout,new Manifest());
			}

			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i=0; i < files.length; i++) {
					putFileToJar(files[i],base,out,delete,suffix);
				}
			}
			else {
				putFileToJar(file,base,out,delete,suffix);
			}
		} finally {
			if (out != null) {
				out.close();
			}
			if (fout != null) {
				fout.close();
			}
		}
	}

}
