package oracle.ds.v2.impl.service.engine.serializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdClassification;
import oracle.ds.v2.service.SdContact;
import oracle.ds.v2.service.SdDeployment;
import oracle.ds.v2.service.SdInterface;
import oracle.ds.v2.service.SdRenderer;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.engine.SdBinaryResources;
import oracle.ds.v2.service.engine.SdRefData;
import oracle.ds.v2.service.engine.serializer.DServiceSerializer;
import oracle.ds.v2.service.engine.serializer.DServiceSerializerException;
import oracle.ds.v2.util.io.IoUtil;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLException;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.w3c.dom.Document;

/**
 * Basic directory based DServiceSerializer. This serializes a file based
 * DService, which represents a DService package, to an actual directory
 * (which normally contains a serialized DService package).
 */
public class DirDServiceSerializer implements DServiceSerializer, DServiceSerializerExceptionConstants
{
	private static final String ATTR_XLINK_HREF = "xlink:href";
	private static final String ATTR_KEY 				= "key";

	private File m_fRoot;
	private boolean m_bCreateManifest;
	private boolean m_bBeautify;
	private Vector m_vFileLocations;

	public DirDServiceSerializer (String rootDirectory)
	{
		// A manifest is written by default.
		this.init (rootDirectory, true);
	}

	public DirDServiceSerializer (String rootDirectory,boolean bCreateManifest)
	{
		this.init (rootDirectory, bCreateManifest);
	}

	/**
	 * If building the File throws, the error is only printed and m_fRoot stays null, so the next
	 * write fails on the root check.
	 */
	private void init (String rootDirectory, boolean bCreateManifest)
	{
		try
		{
			m_fRoot = new File (rootDirectory);
		} catch (Exception e)
		{
			e.printStackTrace ();
		}

		// Stays null until write runs, so getFileLocations returns null before the first write.
		m_vFileLocations = null;
		// Always false here, so the identity_indent.xsl branch when writing XML is never taken by
		// this class.
		m_bBeautify = false;
		m_bCreateManifest = bCreateManifest;
	}

	/**
	 * write the EngineDservice to a directory
	 * @param rds EngineDService
	 */
	public void write (EngineDService rds) throws DServiceException
	{
		// Each write starts a fresh list, so the locations reflect only the last write.
		m_vFileLocations = new Vector ();

		// Sanity Check directory
		sanityCheck (m_fRoot);

		// convert EngineDService to Directory format
		createContacts (rds);
		createOrganization (rds);
		createClassification (rds);
		createInterface (rds);
		createBinaryResources (rds);
		createHrefResources (rds);
		createRenderers (rds);
		// Runs last so the descriptor is written after every referenced file, and the MANIFEST
		// then names only the descriptor path.
		createServiceDescriptorAndManifest (rds);
	}

	private void createServiceDescriptorAndManifest (EngineDService rds) throws DServiceSerializerException
	{
		Document doc = rds.getServiceDescriptor ();

		// get the relative path
		String relPath = rds.getServiceDescriptorHref ();

		// make the absolute path if we have to
		String absPath = IoUtil.getAbsolutePathFromRelative (m_fRoot, relPath);
		
		// Also add this to the manifest list.
		m_vFileLocations.add (relPath);

		// finally write the xmlDoc to file
		writeXmlDocToFile (absPath, doc);

		// if we need to write MANIFEST
		if (m_bCreateManifest)
		{
			// The MANIFEST holds one line, the descriptor's relative path, and overwrites any
			// earlier MANIFEST.
			writeDocToFile (m_fRoot.getAbsolutePath () + "/" + "MANIFEST", relPath + "\n");
		}
	}

	private void createContacts (EngineDService rds) throws DServiceException
	{
		SdContact[] contacts = rds.getContacts ();
		if (contacts == null)
		{
			return;
		}

		for (int i = 0; i < contacts.length; i++)
		{
			// Each contact must also be an SdRefData, or the cast throws ClassCastException.
			createFileFromRefData ((SdRefData)contacts[i]);
		}
	}

	private void createOrganization (EngineDService rds) throws DServiceException
	{
		createFileFromRefData ((SdRefData)rds.getOrganization ());
	}

	private void createInterface (EngineDService rds) throws DServiceException
	{
		SdInterface sdInterface = rds.getInterface ();

		createFileFromRefData ((SdRefData)sdInterface);
	}

	private void createClassification (EngineDService rds) throws DServiceException
	{
		SdDeployment deploy = rds.getDeployment ();
		if (deploy != null)
		{
			SdClassification classification = deploy.getClassification ();

			// A null classification is skipped by createFileFromRefData; a missing deployment
			// skips the step entirely.
			createFileFromRefData ((SdRefData)classification);
		}
	}

	private void createRenderers (EngineDService rds) throws DServiceException
	{
		// lets do this for all operation names
		String[] names = rds.getOperationNames ();
		if (names != null)
		{
			for (int i = 0; i < names.length; i++)
			{
				// get input renderers
				SdRenderer[] renderers = rds.getInputRenderers (names[i]);
				// Null renderer arrays are skipped inside writeRenderers, so operations without
				// renderers are fine.
				writeRenderers (renderers);
				// get output renderers
				renderers = rds.getOutputRenderers (names[i]);
				writeRenderers (renderers);
			}
		}
	}

	private void writeRenderers (SdRenderer[] renderers) throws DServiceException
	{
		if (renderers == null)
		{
			return;
		}

		for (int i = 0; i < renderers.length; i++)
		{
			createFileFromRefData ((SdRefData)renderers[i]);
		}
	}

	private void createBinaryResources (EngineDService rds) throws DServiceException
	{
		SdBinaryResources binsrc = rds.getBinaryResources ();
		if (binsrc == null)
			return;

		String relPath = binsrc.getResourceHref ();
		String absPath = IoUtil.getAbsolutePathFromRelative (m_fRoot, relPath);
		// Also add this to the manifest list.
		m_vFileLocations.add (relPath);
	
		writeInputStreamToFile (absPath, binsrc.getBinaryResources ());

	}

	
	private void createHrefResources (EngineDService rds) throws DServiceException
	{
		String[] ha = rds.getResourceHrefs ();
		if (ha == null)
			return;

		for (int i = 0; i < ha.length; i++)
		{
			String relPath = ha[i];
			String absPath = IoUtil.getAbsolutePathFromRelative (m_fRoot, relPath);
			// Also add this to the manifest list.
			m_vFileLocations.add (relPath);

			// Each href is read back from the service by the same relative path it is written
			// under.
			writeInputStreamToFile (absPath, rds.getResourceAsInputStream (relPath));
		}

	}


	/**
	 * This writes one file.
	 *
	 */
	private void createFileFromRefData (SdRefData rdata) throws DServiceSerializerException
	{
		// Null entries are skipped without being added to the file list.
		if (rdata == null)
		{
			return;
		}

		Document xmldoc = rdata.getRefDoc ();
		String relPath = rdata.getHref (); // get the relPath
		// Also add this to the file list for the MANIFEST file.
		m_vFileLocations.add (relPath);
		String absPath = IoUtil.getAbsolutePathFromRelative (m_fRoot, relPath);
		writeXmlDocToFile (absPath, xmldoc);
	}

	// performs some sanity checking
	private void sanityCheck (File f) throws DServiceSerializerException
	{
		// A missing root is created with all parents; a failure throws code 852.
		if (!f.exists ()) // try to create directories
		{
			createDirectories (f.getPath ());
		}

		// Reached also for an existing path that is a plain file, giving code 851.
		if (!f.isDirectory ())
		{
			throw (new DServiceSerializerException (ERR_NOT_A_DIRECTORY, f.toString ()));
		}

		if (!f.canWrite ())
		{
			throw (new DServiceSerializerException (ERR_CANNOT_WRITE, f.toString ()));
		}
	}

	private void writeXmlDocToFile (String filename, Document xmldoc) throws DServiceSerializerException
	{
		if (xmldoc == null)
		{
			return;
		}

		try
		{
			File f = new File (filename);
			// The parent directories are created first so FileOutputStream can open the file.
			createDirectories (f.getParentFile ().getPath ());
			FileOutputStream fos = new FileOutputStream (f);

			if (m_bBeautify) // we write in pretty print
			{
				try
				{
					URL urlId = getClass().getResource ("identity_indent.xsl");
					XSLStylesheet xsl = new XSLStylesheet (urlId, urlId);
					XSLProcessor xslp = new XSLProcessor ();
					xslp.processXSL (xsl, (XMLDocument)xmldoc, fos);
				} catch (XSLException e)
				{
					// On a stylesheet error the output may already hold partial XSL output before
					// the plain print is appended.
					System.err.println ("DirDServiceSerializer.writeXMLDocToFile. Cannot Apply identity_indent.xsl");
					((XMLDocument)xmldoc).print (fos); // vanilla print
				}
			}
			else
			{
				((XMLDocument)xmldoc).print (fos);
			}
			// Not closed if printing throws, so the stream is left open on that path.
			fos.close ();
		} catch (IOException ioe)
		{
			throw (new DServiceSerializerException (ERR_CANNOT_WRITE, ioe, filename));
		}
	}

	private void writeDocToFile (String filename, String doc) throws DServiceSerializerException
	{
		if (doc == null)
		{
			return;
		}

		try
		{
			File f = new File (filename);
			createDirectories (f.getParentFile ().getPath ());

			FileWriter fw = new FileWriter (f);
			fw.write (doc);
			fw.close ();
		} catch (IOException ioe)
		{
			throw (new DServiceSerializerException (ERR_CANNOT_WRITE, ioe, filename));
		}
	}

	private static void writeInputStreamToFile (String filename, InputStream is) throws DServiceSerializerException
	{
		if (is == null)
		{
			return;
		}

		try
		{
			File f = new File (filename);
			createDirectories (f.getParentFile ().getPath ());
			FileOutputStream fos = new FileOutputStream (f);
			// Copies in 1024-byte chunks until read returns -1; the input stream itself is never
			// closed here.
			int iBufferSize = 1024;
			byte bBuffer[] = new byte[iBufferSize];
			int iRead = is.read (bBuffer, 0, iBufferSize);
			while (iRead != -1)
			{
				fos.write (bBuffer, 0, iRead);
				iRead = is.read (bBuffer, 0, iBufferSize);
			}
			fos.close ();
		} catch (IOException ioe)
		{
			throw (new DServiceSerializerException (ERR_CANNOT_WRITE, ioe, filename));
		}
	}

	/**
	 * Creates all directories up to and including the directory specified.
	 *
	 * @param szPath The path of the directories to be created.
	 * @exception DServiceSerializerException
	 */
	public static void createDirectories (String szPath) throws DServiceSerializerException
	{
		File fDir = new File (szPath);
		if (!fDir.exists ()) // If the directory doesn't exist create it
		{
			// mkdirs returns false when any part cannot be created, reported as code 852.
			boolean bCreated = fDir.mkdirs ();
			if (!bCreated)
			{
				throw (new DServiceSerializerException (ERR_CANNOT_CREATE, szPath));
			}
		}
		else if (fDir.isFile ())
		{
			// The directory is already a file
			throw (new DServiceSerializerException (ERR_NOT_A_DIRECTORY, szPath));
		}
	}

	// relative locations of all files written by the last write()
	public Vector getFileLocations ()
	{
		return (m_vFileLocations);
	}
}
