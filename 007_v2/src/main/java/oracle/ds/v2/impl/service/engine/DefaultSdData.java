package oracle.ds.v2.impl.service.engine;

import oracle.ds.v2.impl.service.DServiceExceptionConstants;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdConstants;
import oracle.ds.v2.service.common.SdXmlConstants;
import oracle.ds.v2.service.engine.mutable.SdData;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class is a base class for all Service Descriptor Data (SD Fragment)
 * supported data objects.
 * 
 * @see oracle.ds.v2.service.engine.mutable.SdData
 * @see oracle.ds.v2.service.common.SdXmlConstants
 * @see oracle.ds.v2.impl.service.DServiceExceptionConstants
 */

abstract class DefaultSdData implements SdXmlConstants, SdData,
		DServiceExceptionConstants {

	protected Element m_elSdFragment;

	/*
	 * 
	 * CONSTRUCTOR METHODS
	 * 
	 */

	protected DefaultSdData() {
		// initElement runs inside the superclass constructor, before subclass field initializers
		// and constructor bodies.
		initElement();
	}

	/**
	 * Constructor
	 * 
	 * @param elem
	 *            The element representing this DIT fragment
	 */
	protected DefaultSdData(Element elem) {
		m_elSdFragment = elem;
	}

	/*
	 * 
	 * NON-INTERFACE METHODS
	 * 
	 */
	protected abstract void initElement();

	protected void setSdFragmentValue(SdConstants path, String szValue)
			throws DServiceException {
		// A null path or a null or blank value is ignored silently, so a value cannot be cleared
		// through this method.
		if ((path == null) || (szValue == null)
				|| (szValue.trim().length() == 0)) {
			return;
		}
		// sanity check
		// throw exception if the path is invalid
		Node node;
		try {
			node = XmlUtil
					.selectNode(m_elSdFragment, path.toString());
		}
		catch (Exception e) {
			throw new DServiceException(ERR_INTERNAL_OTHER, e);
		}
		// Missing target node gives code 898; setting never creates new nodes.
		if (node == null) {
			throw new DServiceException(ERR_INTERNAL_NODE_NOT_FOUND);
		}

		// set the value if node is found
		try {
			XmlUtil.setXPathValue(m_elSdFragment, path
					.toString(), szValue);
		}
		catch (Exception e) {
			throw new DServiceException(ERR_INTERNAL_OTHER, e);
		}
	}

	protected String getSdFragmentValue(SdConstants path) {
		String szValue;
		try {
			// Any XPath error is turned into null, the same as a missing or empty value.
			szValue = XmlUtil.getNonEmptyXPathValue(m_elSdFragment, path
					.toString());
		}
		catch (Exception e) {
			szValue = null;
		}
		return (szValue);
	}

	/*
	 * 
	 * INTERFACE METHODS
	 * 
	 */
	public Element toXml() {
		// Returns the live element, so changes by the caller alter this object's state.
		return (m_elSdFragment);
	}
}
