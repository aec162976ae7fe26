package oracle.ds.v2.impl.service.engine;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdCachingConstants;
import oracle.ds.v2.service.engine.mutable.MutableSdCaching;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is an implementation of a Caching of Service descriptor which
 * holds caching behavior for a service description.
 */
public class DefaultSdCaching extends DefaultSdData
                                                             implements MutableSdCaching {

	/**
	 * Default Constructor
	 * 
	 * 
	 */
	public DefaultSdCaching() {
	}

	/**
	 * Constructor
	 * 
	 * @param elem
	 *            DOM Element that represents the SD Caching Fragment
	 */
	DefaultSdCaching(Element elem) {
		super(elem);
	}

	/*
	 * 
	 *	NON-INTERFACE METHODS
	 *
	 */

	// initialize the internal element based on the passed values
	protected void initElement() {

		// The skeleton holds every caching child, because setValue only writes to nodes that
		// already exist.
		Document xmldoc = XmlUtil.createXmlDocument();
		Element eOperation = xmldoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
				"sd:OPERATION");
		Element eMaxAge = xmldoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR", "sd:MAX_AGE");
		Element eSessionPrivate = xmldoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
				"sd:SESSION_PRIVATE");
		Element eUseProtocol = xmldoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
				"sd:USE_PROTOCOL");

		xmldoc.appendChild(eOperation);
		eOperation.setAttribute("name","");
		eOperation.appendChild(eMaxAge);
		eOperation.appendChild(eSessionPrivate);
		eOperation.appendChild(eUseProtocol);

		m_elSdFragment = xmldoc.getDocumentElement();
	}

	/* 
	 * 	INTERFACE METHODS
	 * 
	 */

	/**
	 * Return values based on the passed constant
	 * <code>SdCachingConstants</code>
	 * 
	 * @param path
	 *            Native SD part path specifies by the Caching Model constants
	 *            <code>SdCachingConstants.*</code>
	 * @return String value
	 */
	public String getValue(SdCachingConstants path) {
		return (super.getSdFragmentValue(path));
	}

	/**
	 * Set a value of a specified SD section,
	 * 
	 * @param path
	 *            Native SD part path specifies by the Caching Model constants
	 *            <code>SdCachingConstants.*</code>
	 * @param value
	 *            new value to be set
	 * 
	 * @return void
	 * @exception DServiceException
	 * 			in case of an error
	 */
	public void setValue(SdCachingConstants path, String value)
			throws DServiceException {

		super.setSdFragmentValue(path, value);
	}
}
