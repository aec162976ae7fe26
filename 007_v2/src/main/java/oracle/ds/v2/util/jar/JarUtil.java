/*
 * Builds a JAR file on disk from the files under a directory, optionally merging in the entries of
 * helper JARs, and returns a FileInputStream over the written file. All content is first held in
 * memory in a Hashtable that maps each entry name to a ByteArrayInputStream. Helper JAR entries go
 * in first and directory files second, so a directory file replaces a helper entry with the same
 * name. ht2JarInputStream then writes every table entry to the destination and reopens that file
 * for reading. The caller owns the returned stream and must close it.
 */
package oracle.ds.v2.util.jar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;

public class JarUtil {
	/**
	 * The Class object is looked up once through loadClass and cached in jarUtilClass before its
	 * name selects the logger.
	 */
	private static Logger ms_logger = LoggerFactory.getInstance((JarUtil.jarUtilClass==null?(jarUtilClass=loadClass("oracle.ds.v2.util.jar.JarUtil")):JarUtil.jarUtilClass).getName());

	//===========================================================
	static public InputStream jarDirectory(File fDestination, File fSourceDirectory, File[] fHelperClassJars) throws IOException , FileNotFoundException {
		
		// A null helper array takes the plain directory path; an empty array merges nothing and
		// gives the same result.
		if(fHelperClassJars == null) {
			return jarDirectory(fDestination,fSourceDirectory);
		} 
		
		Hashtable htFiles = new Hashtable();
		for(int i=0;i<fHelperClassJars.length;i++) {
			FileInputStream fis = null;

			try { 

				fis = new FileInputStream(fHelperClassJars[i]);

				ZipInputStream  zis = new ZipInputStream(fis) ;
 
				ZipEntry        entry ;

				// Every entry is stored, directory entries included; when several helper JARs hold
				// the same name, the later JAR's bytes replace the earlier ones.
				for (entry = zis.getNextEntry() ;
						entry != null ;
						entry = zis.getNextEntry()) {
				
					// getSize returns -1 when the size is unknown, which loadBytesFromZipEntry
					// handles by reading until the stream ends.
					int size =(int) entry.getSize();
					byte[] bContent=loadBytesFromZipEntry(zis, size);
					ms_logger.info("jar. Adding in hashtable from jar: <" + entry.getName() + ">");
					htFiles.put(entry.getName(),new ByteArrayInputStream(bContent));
				}
			} finally {
				if(fis != null) { fis.close(); }
			}
		}

		// The +1 skips the separator after the root path: for root "/tmp/src" (length 8) the index
		// is 9, so "/tmp/src/a/B.class" becomes "a/B.class".
		int iRelativePathIndex = fSourceDirectory.getPath().length() + 1;	
		appendFiles(fSourceDirectory,iRelativePathIndex,htFiles);
			
		return ht2JarInputStream(fDestination,htFiles);
	}
	
	//===========================================================
	static public InputStream jarDirectory(File fDestination, File fSourceDirectory) throws IOException {
		Hashtable htFiles = new Hashtable();

		int iRelativePathIndex = fSourceDirectory.getPath().length() + 1;	
		appendFiles(fSourceDirectory,iRelativePathIndex,htFiles);
			
		return ht2JarInputStream(fDestination,htFiles);
	}
	//===========================================================
	private static void appendFiles(File fSourceDirectory, int iRelativePathIndex, Hashtable htFiles) throws IOException {
		FileInputStream fis;
		File[] fFiles = fSourceDirectory.listFiles();
			  
		for(int i=0;i<fFiles.length;i++) {
			if(fFiles[i].isDirectory()) {
				// The recursive call keeps the top-level index, so nested files are still named
				// relative to the original root.
				appendFiles(fFiles[i],iRelativePathIndex,htFiles);
			} else {
				// Each file is read into memory here and its stream closed before it is added.
				fis = new FileInputStream(fFiles[i]);
				if(fis == null) {
					continue;
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					byte[] buf = new byte[4096];
					for(int n=fis.read(buf,0,buf.length);n>=0;n=fis.read(buf,0,buf.length)) {
						baos.write(buf,0,n);
					}
				} finally {
					fis.close();
				}

			  String szRelFileName = fFiles[i].getPath().substring(iRelativePathIndex);
			  // Because JAR specification uses Posix Filenames, which use the slash /
			  // as the file seperator, not windows \ as the file seperator.
			  // Otherwise this jar file won't work correctly when running on windows
			  szRelFileName = szRelFileName.replace(File.separatorChar, '/');
				ms_logger.debug("jar. Adding in hashtable classes: <" + szRelFileName + ">");
				htFiles.put(szRelFileName,new ByteArrayInputStream(baos.toByteArray()));
			}
		}
	}
	//===========================================================
	/**
      Method for saving a Hashtable with file names and InputStream objects to
			disk as a JAR file.
     	@param file = File for generated jar
     	@param htBinRsrcs = Hashtable with jar resources
	*/
	public static InputStream ht2JarInputStream(File file, Hashtable htBinRsrcs) 
		throws IOException {
		// Any existing file is overwritten; entries are written in Hashtable enumeration order,
		// which follows no sorting.
		FileOutputStream fos = new FileOutputStream(file);
		JarOutputStream jos = new JarOutputStream(fos);

		for (Enumeration e = htBinRsrcs.keys(); e.hasMoreElements(); ) {
			String name = (String)e.nextElement();
			InputStream is = (InputStream)htBinRsrcs.get(name);

			ZipEntry   ze = new ZipEntry(name);
			jos.putNextEntry(ze);


			// Each stored stream is read once to its end, so the same table cannot be written a
			// second time.
			int iChunk = 1024;
			int iRead = -1;
			byte[] bBuff = new byte[iChunk];

			iRead = is.read(bBuff, 0, iChunk);
			while (iRead != -1) {
				jos.write(bBuff, 0, iRead);
				iRead = is.read(bBuff, 0, iChunk);
			}
			jos.closeEntry();
		}
		jos.close();
		fos.close();

		// The JAR is fully closed before this stream reopens it, so readers see the complete
		// archive.
		return new FileInputStream(file);
	}
	//===========================================================
		public static byte[] loadBytesFromZipEntry(ZipInputStream zis, int size) throws IOException  {
			byte[] res = null;

			// A positive size is read into an exact array until it is full or the stream ends
			// early, leaving any unread bytes zero; a size of 0 or -1 falls through to the chunked
			// read below.
			if(size > 0) {
				res = new byte[size];
				// a single read may return fewer bytes than requested
				int off = 0;
				while(off < size) {
					int n = zis.read(res,off,size-off);
					if(n < 0) { break; }
					off += n;
				}
				return res;
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int iRead=0;

			for(int i=zis.read(buf,0,buf.length);i>=0;i=zis.read(buf,0,buf.length)) {
				baos.write(buf,0,i);
				iRead=iRead+i;
			}
			return baos.toByteArray();
		}
    //===========================================================
    static Class loadClass(String className) {
        try {
           return Class.forName(className);
        } catch( ClassNotFoundException e) {
            // The checked exception is turned into an error so the static logger initializer can
            // call this method.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    static Class jarUtilClass;
}
