package oracle.ds.v2.impl.service.engine;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdClassificationConstants;
import oracle.ds.v2.service.SdHrefTypes;
import oracle.ds.v2.service.engine.mutable.MutableSdClassification;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is an implementation of a mutable Classification section of a
 * service descriptor document that holds keywords and classification
 * categories for a service.
 */
public class DefaultSdClassification extends DefaultSdRefData
																		 implements MutableSdClassification {

	/**
	 * Default Constructor
	 * 
	 * 
	 */
	public DefaultSdClassification() {
	}

	/**
	 * Constructor
	 * 
	 * @param elem
	 *            DOM Element that represents the SD Classification Fragment
	 * @exception DServiceException
	 * 			in case of an error
	 */
	DefaultSdClassification(Element elem, 
			DServicePkg pkg) throws DServiceException {
		// Passes 4 to DefaultSdRefData; the contact section passes 2.
		super(elem,pkg,SdHrefTypes.HREF_CLASSIFICATION);
	}

	/*
	 * 
	 *	NON-INTERFACE METHODS
	 *
	 */

	// initialize the internal element based on the passed values
	protected void initElement() {
		Document xmldoc = XmlUtil.createXmlDocument();

		Element elClassification = xmldoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
				"sd:CLASSIFICATION");
		xmldoc.appendChild(elClassification);

		m_elSdFragment = xmldoc.getDocumentElement();
	}

	// initialize referenced xml document
	protected void initRefDocument() {
		// Create XML Document tree
		m_xdRefDoc = XmlUtil.createXmlDocument();
		// The referenced document uses its own CLASSIFICATION namespace, apart from the main
		// descriptor namespace.
		Element eClassif = m_xdRefDoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/CLASSIFICATION",
				"dscl:CLASSIFICATION");
		Element eCategory = m_xdRefDoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/CLASSIFICATION",
		"dscl:CATEGORY");
		Element eKeywords = m_xdRefDoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/CLASSIFICATION",
		"dscl:KEYWORDS");
		// Declares the dscl prefix explicitly so it is present when the document is serialized.
		eClassif.setAttribute("xmlns:dscl","http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/CLASSIFICATION");
		m_xdRefDoc.appendChild(eClassif);
		eClassif.appendChild(eCategory);
		eClassif.appendChild(eKeywords);
	}

	/* 
	 * 	INTERFACE METHODS
	 * 
	 */

	/**
	 * Get a value from the Classification Document based on the constant passed
	 * 
	 * @param path
	 * 			native SD part path specifies by the Classification Model
	 *            constants <code>SdClassificationConstants.*</code>
	 * @return String value of the SD Classification part or null if no value is
	 *         found
	 */
	public String getValue(SdClassificationConstants path) {
		return (super.getRefDocumentValue(path));
	}

	/**
	 * Set a value of a specified SD section,
	 * 
	 * @param path
	 * 			native SD part path specifies by the Classification Model
	 *            constants <code>SdClassificationConstants.*</code>
	 * @return void
	 * @exception DServiceException
	 * 			in case of an error
	 */
	public void setValue(SdClassificationConstants path, String value)
			throws DServiceException {
		super.setRefDocumentValue(path, value);
	}
}
