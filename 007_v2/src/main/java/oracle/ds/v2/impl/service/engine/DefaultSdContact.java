package oracle.ds.v2.impl.service.engine;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdContactConstants;
import oracle.ds.v2.service.SdHrefTypes;
import oracle.ds.v2.service.engine.mutable.MutableSdContact;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is an implementation of a Contact section of a service descriptor.
 * 
 * @see DefaultSdRefData
 */
public class DefaultSdContact extends DefaultSdRefData
						   implements MutableSdContact {

	/**
	 * Default constructor
	 * 
	 */
	public DefaultSdContact() {
	}

	/**
	 * Constructs a DefaultSdContact object from an existing Contact Section DOM
	 * element.
	 * 
	 * @param elem
	 *            A DOM Element representing Contact Section of an SD
	 * @param pkg
	 *            A Service Descriptor Package that contains this Contact
	 *            Section
	 * @exception DServiceException
	 *                In case of an error
	 */
	DefaultSdContact(Element elem, DServicePkg pkg)
			throws DServiceException {
		// Passes 2 to DefaultSdRefData; the classification section passes 4.
		super(elem,pkg,SdHrefTypes.HREF_CONTACT);
	}

	/*
	 * 
	 *	NON-INTERFACE METHODS
	 *
	 */

	// initialize the internal element based on the passed values
	protected void initElement() {

		Document xmldoc = XmlUtil.createXmlDocument();

		Element elContact = xmldoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
				"sd:CONTACT");

		xmldoc.appendChild(elContact);
		m_elSdFragment = xmldoc.getDocumentElement();
	}

	// initialize referenced xml document
	protected void initRefDocument() {
		// Create XML Document tree
		m_xdRefDoc = XmlUtil.createXmlDocument();
		// The empty child elements give setValue the nodes it needs, since values can only be set
		// on existing nodes.
		Element eContact = m_xdRefDoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/CONTACT",
				"dsct:CONTACT");
		Element eName = m_xdRefDoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/CONTACT",
		"dsct:NAME");
		Element eEmail = m_xdRefDoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/CONTACT",
		"dsct:EMAIL");
		Element ePhone = m_xdRefDoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/CONTACT",
		"dsct:PHONE");
		Element eFax = m_xdRefDoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/CONTACT",
		"dsct:FAX");
		Element ePager = m_xdRefDoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/CONTACT",
		"dsct:PAGER");
		Element eMobile = m_xdRefDoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/CONTACT",
		"dsct:MOBILE");
		// Declares the dsct prefix explicitly so it is present when the document is serialized.
		eContact.setAttribute("xmlns:dsct","http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/CONTACT");
		m_xdRefDoc.appendChild(eContact);
		eContact.appendChild(eName);
		eContact.appendChild(eEmail);
		eContact.appendChild(ePhone);
		eContact.appendChild(eFax);
		eContact.appendChild(ePager);
		eContact.appendChild(eMobile);
	}

	/*
	 * 
	 *	INTERFACE METHODS
	 *
	 */

	/**
	 * Get information based on the contact section constant passed
	 * 
	 * @param path
	 * 			native SD part path specifies by the Contact Model constants
	 *            <code>SdContactConstants.*</code>
	 * @return String value of the SD Contact part or null if no value is found
	 */
	public String getValue(SdContactConstants path) {
		return (super.getRefDocumentValue(path));
	}

	/**
	 * Set a value of a specified SD section,
	 * 
	 * @param path
	 * 			native SD part path specifies by the Contact Model constants
	 *            <code>SdContactConstants.*</code>
	 * @param value
	 *            String value which needs to be set
	 * @return void
	 * @exception DServiceException
	 * 			in case of an error
	 */
	public void setValue(SdContactConstants path, String value)
			throws DServiceException {
		super.setRefDocumentValue(path, value);
	}
}
