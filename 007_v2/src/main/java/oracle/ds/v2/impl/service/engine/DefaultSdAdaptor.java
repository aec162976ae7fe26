package oracle.ds.v2.impl.service.engine;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.engine.SdAdaptorConstants;
import oracle.ds.v2.service.engine.mutable.MutableSdAdaptor;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is a default implementation of an adaptor section of a service
 * descriptor.
 */
public class DefaultSdAdaptor extends DefaultSdData 
															 implements MutableSdAdaptor {

	private int     m_iType;
	protected Element m_elParams;
	private String    m_szName;

	/**
	 * Constructor
	 * 
	 * @param iType
	 *            type of SD Adaptor
	 */
	public DefaultSdAdaptor(int iType) {
		m_iType = iType;
	}

	/**
	 * Constructor
	 * 
	 * @param elem
	 *            DOM Element that represents the SD Adaptor Fragment
	 * @param iType
	 *            type of SD Adaptor
	 * @exception DServiceException
	 * 			in case of an error
	 */
	DefaultSdAdaptor(Element elem, int iType) throws DServiceException {
		// The base constructor stores the element as is and does not call initElement.
		super(elem);
		m_iType = iType;

		try {
			// m_elParams stays null when the fragment has no PARAMETERS child.
			m_elParams = XmlUtil.selectElement(m_elSdFragment,
					"./sd:PARAMETERS");
		}
		catch (Exception e) {
			throw new DServiceException(ERR_INTERNAL_OTHER, e);
		}
	}

	/*
	 * 
	 *	NON-INTERFACE METHODS
	 *
	 */

	// initialize the internal element based on the passed values
	protected void initElement() {

		// Builds an empty ADAPTOR with an empty name attribute and one PARAMETERS child, so later
		// XPath sets find their nodes.
		Document xmldoc = XmlUtil.createXmlDocument();
		m_elSdFragment = xmldoc
				.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR", "sd:ADAPTOR");
		m_elParams = xmldoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
				"sd:PARAMETERS");
		m_elSdFragment.setAttribute("name","");
		xmldoc.appendChild(m_elSdFragment);
		m_elSdFragment.appendChild(m_elParams);
	}

	/* 
	 * 	INTERFACE METHODS
	 * 
	 */

	/**
	 * Return the adaptor type
	 * 
	 * @return an int that specifies the type of SD adaptor
	 */
	public int getAdaptorType() {
		return (m_iType);
	}

	/**
	 * Return information based on the adaptor section constant passed
	 * 
	 * @param path
	 * 			Native SD part path specifies by the adaptor model constants
	 *            <code>SdAdaptorConstants.*</code>
	 * @return String value of the SD Adaptor part or null if no value is found
	 */
	public String getValue(SdAdaptorConstants path) {
		// The name is served from a cached field; other paths read the fragment each time.
		if (path.equals(SdAdaptorConstants.NAME)) {
			return (getName());
		}
		else {
			return (super.getSdFragmentValue(path));
		}
	}

	/**
	 * Set a value of a specified SD section,
	 * 
	 * @param path
	 * 			Native SD part path specifies by the adaptor model constants
	 *            <code>SdAdaptorConstants.*</code>
	 * @return void
	 * @exception DServiceException
	 * 			in case of an error
	 */
	public void setValue(SdAdaptorConstants path, String value)
			throws DServiceException {
		super.setSdFragmentValue(path, value);
		if (path.equals(SdAdaptorConstants.NAME)) {
			// The fragment is updated first, so the cached name changes only if that did not
			// throw.
			m_szName = value;
		}
	}

	/**
	 * Return the DOM Element representing the DIT fragment
	 * 
	 * @return Element
	 */
	public Element getAdaptorParameters() {
		return (m_elParams);
	}

	/**
	 * Set the parameters for the adapter.
	 * 
	 * @param elParams
	 *            DOM Element representing the parameters DIT fragment
	 * @return void
	 */
	public void setAdaptorParameters(Element elParams) {

		// create fresh node and initalize it
		Document xmldoc = m_elSdFragment.getOwnerDocument();
		// Importing makes a deep copy owned by this document; the caller's element is left
		// untouched.
		Node nNewParams = xmldoc.importNode(elParams, true);

		// clean out previous content
		NodeList nl = m_elParams.getChildNodes();
		// The length is read once; removing the first child that many times empties the node even
		// though the list shrinks.
		int iLength = nl.getLength();
		for (int i = 0; i < iLength; i++) {
			m_elParams.removeChild(m_elParams.getFirstChild());
		}

		// add content of passed elParams into it: the children of a PARAMETERS element, as
		// getAdaptorParameters returns it, or else the passed element itself.
		if (m_elParams.getLocalName().equals(nNewParams.getLocalName())
				&& m_elParams.getNamespaceURI().equals(nNewParams.getNamespaceURI())) {
			while (nNewParams.getFirstChild() != null) {
				m_elParams.appendChild(nNewParams.getFirstChild());
			}
		}
		else {
			m_elParams.appendChild(nNewParams);
		}
	}

	/*
	 * 
	 *	NON-INTERFACE METHODS
	 *
	 */

	private String getName() {
		if (m_szName == null) {
			m_szName = super.getSdFragmentValue(SdAdaptorConstants.NAME);
		}
		return (m_szName);
	}
}
