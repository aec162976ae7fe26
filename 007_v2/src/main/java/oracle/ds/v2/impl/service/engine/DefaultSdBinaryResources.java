package oracle.ds.v2.impl.service.engine;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdHrefTypes;
import oracle.ds.v2.service.engine.SdBinaryResourcesConstants;
import oracle.ds.v2.service.engine.mutable.MutableSdBinaryResources;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.io.IoUtil;
import oracle.ds.v2.util.jar.JarUtil;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is a default implementation of a Binary Resources section of a
 * service descriptor.
 */
public class DefaultSdBinaryResources extends DefaultSdData
												   						implements MutableSdBinaryResources {

	private static final String	XPATH_JAR_POINTER	= "./sd:JAR_POINTER";

	private String	m_szHref;
	private byte []	m_binRsrcBytes;

	/**
	 * Default constructor
	 * 
	 */
	public DefaultSdBinaryResources() {
		m_szHref = null;
		m_binRsrcBytes = null;
	}

	/**
	 * Constructs a DefaultSdBinaryResources object from a Hashtable
	 * of binary resources
	 * 
	 * @param ht
	 *            Hashtable of binary resources
	 */
	public DefaultSdBinaryResources(Hashtable ht)
			throws DServiceException {
		this("__undefined_xlink:href__",ht);
	}

	/**
	 * Constructs a DefaultSdBinaryResources object from a Hashtable
	 * of binary resources
	 * 
	 * @param ht
	 *            Hashtable of binary resources
	 * @param szHref
	 *            xlink:href url string
	 */
	public DefaultSdBinaryResources(String szHref, Hashtable ht)
			throws DServiceException {
		m_szHref = szHref;
		m_binRsrcBytes = null;

		try {
			// The table is written out as a JAR through a temp file that is removed on JVM exit;
			// only the bytes are kept.
			File fTemp = File.createTempFile("ods",".jar",null);
			fTemp.deleteOnExit();
			InputStream isBinRsrc = JarUtil.ht2JarInputStream(fTemp,ht);
			m_binRsrcBytes = IoUtil
					.toByteArray(isBinRsrc, 1024);
		}
		catch (Exception e) {
			throw new DServiceException(ERR_INTERNAL_OTHER,
					e);
		}

		// Runs after the bytes are read, so the href is written into the JAR_POINTER element.
		initBinaryResourceHref(szHref);
	}


	/**
	 * Constructs a DefaultSdBinaryResources object from an
	 * InputStream containing JAR file 
	 * 
	 * @param is
	 *            Inputstream containing the JAR file
	 */
	public DefaultSdBinaryResources(InputStream is) {
		this("__undefined_xlink:href__",is);
	}

	/**
	 * Constructs a DefaultSdBinaryResources object from an
	 * InputStream containing JAR file 
	 * 
	 * @param is
	 *            inputstream containing the binary resource
	 * @param szHref
	 *            xlink:href url string
	 */
	public DefaultSdBinaryResources(String szHref, InputStream is) {
		m_szHref = szHref;
		m_binRsrcBytes = null;

		try {
			m_binRsrcBytes = IoUtil
					.toByteArray(is, 1024);
		}
		catch (Exception e) {
			// A read failure is only printed; the object is still built with no bytes, and
			// getBinaryResources then returns null.
			e.printStackTrace();
		}

		initBinaryResourceHref(szHref);
	}

	DefaultSdBinaryResources(Element elem, DServicePkg pkg)
			throws DServiceException {

		super(elem);

		m_binRsrcBytes = null;
		try {
			Element elJarPointer = XmlUtil
					.selectElement(m_elSdFragment, XPATH_JAR_POINTER);

			// Without a JAR_POINTER, href and bytes both stay null.
			if (elJarPointer != null) {
				m_szHref = XmlUtil
						.getXlinkHrefAttribute(elJarPointer);
				// Passes HREF_BINARYRESOURCES as the second argument to resolveHref.
				InputStream isBinRsrc = pkg.resolveHref(
						m_szHref, SdHrefTypes.HREF_BINARYRESOURCES);
				m_binRsrcBytes = IoUtil.toByteArray(isBinRsrc, 1024);
			}
		}
		catch (Exception e) {
			throw new DServiceException(ERR_INTERNAL_OTHER,
					e);
		}
	}

	/*
	 * 
	 *	NON-INTERFACE METHODS
	 *
	 */

	// initialize the internal element based on the passed values
	protected void initElement() {

		Document xmldoc = XmlUtil.createXmlDocument();
		Element eBinaryResources = xmldoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
				"sd:BINARY_RESOURCES");
		Element eJarPointer = xmldoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
				"sd:JAR_POINTER");

		xmldoc.appendChild(eBinaryResources);
		eBinaryResources.appendChild(eJarPointer);

		m_elSdFragment = xmldoc.getDocumentElement();
	}

	/* 
	 * 	INTERFACE METHODS
	 * 
	 */

	/**
	 * Return information based on the binary resources section constant passed
	 * 
	 * @param path
	 * 			Native SD part path specifies by the Binary Resources Model
	 *            constants <code>SdBinaryResourcesConstants.*</code>
	 * @return String value of the SD Binary Resources part or null if no value
	 *         is found
	 */
	public String getValue(SdBinaryResourcesConstants path) {
		return (super.getSdFragmentValue(path));
	}

	/**
	 * Set a value of a specified SD section,
	 * 
	 * @param path
	 * 			native SD part path specifies by the Binary Resources Model
	 *            constants <code>SdBinaryResourcesConstants.*</code>
	 * @return void
	 * @exception DServiceException
	 * 			in case of an error
	 */
	public void setValue(SdBinaryResourcesConstants path, String value)
			throws DServiceException {
		super.setSdFragmentValue(path, value);
	}

	/**
	 * Get an InputStream for the binary resources
	 * 
	 * @return InputStream or null if no binary resources are found
	 */
	public InputStream getBinaryResources() {
		if (m_binRsrcBytes == null) {
			return (null);
		}

		// Each call returns a new stream over the same bytes, so callers can read it again
		// independently.
		return (new ByteArrayInputStream(m_binRsrcBytes));
	}

	/**
	 * Get the href that points to the resource
	 * 
	 * @return String containing href
	 */
	public String getResourceHref() {
		return (m_szHref);
	}

	/**
	 * Set the href that points to the resource
	 * 
	 * @param szHref
	 *            String containing href
	 * @return void
	 */
	public void setResourceHref(String szHref) {
		m_szHref = szHref;
		initBinaryResourceHref(m_szHref);
	}

	/*
	 * 
	 *	NON-INTERFACE METHODS
	 *
	 */

	// create xlink:href url into the Binary Resources XML fragment of
	// the Service Descriptor
	private void initBinaryResourceHref(String szHref) {

		// Null or empty href leaves the XML unchanged, though the field may already be set.
		if ((szHref == null) || (szHref.length() == 0)) {
			return;
		}

		// Errors are swallowed, so a fragment without JAR_POINTER silently keeps no href.
		try {
			Element eJarRef = XmlUtil.selectElement(
					m_elSdFragment, XPATH_JAR_POINTER);
			XmlUtil.setXlinkHrefAttribute(eJarRef, szHref);
		}
		catch (Exception e) {
		}
		return;
	}
}
