/*
 * Serves a read-only deployed service from a DServicePkg. init parses the package's service
 * descriptor into an XML document and records its href, so it must run before any getter, since
 * every getter reads m_dsPkg. Each section getter builds its section from the package on first
 * call when the base-class field is still null, then delegates to the base class for the answer.
 * Operation bindings are cached in a table of tables: operation name first, then an input/output
 * key from getOpBindKey.
 */
package oracle.ds.v2.impl.service.engine;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdContact;
import oracle.ds.v2.service.SdDeployment;
import oracle.ds.v2.service.SdInterface;
import oracle.ds.v2.service.SdOrganization;
import oracle.ds.v2.service.SdRenderer;
import oracle.ds.v2.service.engine.SdBinaryResources;
import oracle.ds.v2.service.engine.SdOperationBinding;
import oracle.ds.v2.service.engine.SdOperationBindingConstants;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.xml.XmlUtil;

/**
 * This class is an implementation of a Read-only Deployed Service. It is
 * optimized for performance by using caching.
 */
public class DefaultEngineDService extends BaseDService {

	// Service Descriptor in package form
	private DServicePkg m_dsPkg;

	// Need a container to store all non-replicated operation bindings
	private Hashtable   m_htOpBindings;

	/**
	 * Default constructor
	 * 
    */
	DefaultEngineDService() {
		// Maps an operation name to a Hashtable of that operation's bindings, keyed by
		// getOpBindKey(input, output).
		m_htOpBindings = new Hashtable();
	}

	void init(DServicePkg dsPkg) throws DServiceException {
		m_dsPkg = dsPkg;

		// Get Service Descriptor XML and save it in memory
		try {
			InputStream is = m_dsPkg.getServiceDescriptor();
			m_xdServiceDescriptor = XmlUtil.createXmlDocument(is);
		}
		catch (Exception e) {
			// Any failure opening or parsing the descriptor stream is reported as
			// ERR_INVALID_DESCRIPTOR.
			throw new DServiceException(ERR_INVALID_DESCRIPTOR, e);
		}

		// Get Service Descriptor Location
		m_szServiceDescriptorHref = m_dsPkg.getServiceDescriptorHref();
	}

	public SdContact getContact(String szEmail) throws DServiceException {
		// The contacts table stays null until createContacts fills it, so the package is read for
		// contacts at most once per non-null result.
		if (m_htSdContacts == null) {
			createContacts(m_dsPkg);
		}
		return (super.getContact(szEmail));
	}

	public SdContact[] getContacts() throws DServiceException {
		if (m_htSdContacts == null) {
			createContacts(m_dsPkg);
		}
		return (super.getContacts());
	}

	public SdDeployment getDeployment() throws DServiceException {
		if (m_sdDeployment == null) {
			createDeployment(m_dsPkg);
		}
		return (super.getDeployment());
	}

	public SdRenderer [] getInputRenderers(String opName) throws DServiceException {
		if (m_htInputRenderers == null) {
			createRenderers(m_dsPkg);
		}
		return (super.getInputRenderers(opName));
	}

	public SdRenderer [] getOutputRenderers(String opName) throws DServiceException {
		if (m_htOutputRenderers == null) {
			createRenderers(m_dsPkg);
		}
		return (super.getOutputRenderers(opName));
	}

	public SdRenderer getInputRenderer(String opName, String type)
			throws DServiceException {
		if (m_htInputRenderers == null) {
			createRenderers(m_dsPkg);
		}
		return (super.getInputRenderer(opName, type));
	}

	public SdRenderer getOutputRenderer(String opName, String type)
			throws DServiceException {
		if (m_htOutputRenderers == null) {
			createRenderers(m_dsPkg);
		}
		return (super.getOutputRenderer(opName, type));
	}

	public SdInterface getInterface() throws DServiceException {
		if (m_sdInterface == null) {
			createInterface(m_dsPkg);
		}
		return (super.getInterface());
	}

	public SdOrganization getOrganization() throws DServiceException {
		if (m_sdOrganization == null) {
			createOrganization(m_dsPkg);
		}
		return (super.getOrganization());
	}

	public SdBinaryResources getBinaryResources() throws DServiceException {
		if (m_sdBinaryResources == null) {
			createBinaryResources(m_dsPkg);
		}
		return (super.getBinaryResources());
	}

	public SdOperationBinding getOperationBinding(String szOpName)
			throws DServiceException {

		SdOperationBinding sdob = null;

		// Once any binding for the operation is cached, whichever entry the inner table enumerates
		// first is returned, regardless of its input and output.
		Hashtable ht = (Hashtable) m_htOpBindings.get(szOpName);
		if (ht == null) {
			sdob = super.getOperationBinding(szOpName);
			// cacheOperationBinding ignores a null result, so an unknown operation is looked up in
			// the base class again on every call.
			cacheOperationBinding(sdob);
		}
		else {
			Enumeration e = ht.elements();
			sdob = (SdOperationBinding) e.nextElement();
		}

		return (sdob);
	}

	public SdOperationBinding getOperationBinding(String szOpName, String szInput,
			String szOutput) throws DServiceException {

		SdOperationBinding sdob = null;

		Hashtable ht = (Hashtable) m_htOpBindings.get(szOpName);
		if (ht == null) {
			sdob = super.getOperationBinding(szOpName, szInput, szOutput);
			cacheOperationBinding(sdob);
		}
		else {
			// A miss here means this input/output pair is new for an operation that already has
			// cached bindings.
			sdob = (SdOperationBinding) ht.get(getOpBindKey(szInput,szOutput));

			if (sdob == null) {
				sdob = super.getOperationBinding(szOpName, szInput, szOutput);
				// The result is cached under the binding's own NAME, INPUT and OUTPUT values, not
				// under the arguments passed in.
				cacheOperationBinding(sdob);
			}
		}

		return (sdob);
	}

	/*
	 * 
	 *	NON-INTERFACE METHODS
	 *
	 */

	// Private method to cache in a Hashtable of Hashtables all the
	// operation bindings

	private void cacheOperationBinding(SdOperationBinding sdOpBind)
			throws DServiceException {

		if (sdOpBind == null) {
			// if null was passed, just return, do not error out
			return;
		}

		// get operation name
		String szOpName = sdOpBind
				.getValue(SdOperationBindingConstants.NAME);
		String szInput = sdOpBind
				.getValue(SdOperationBindingConstants.INPUT);
		String szOutput = sdOpBind
				.getValue(SdOperationBindingConstants.OUTPUT);

		// look up the bindings already cached for this operation
		Hashtable ht = (Hashtable) m_htOpBindings.get(szOpName);

		// The first binding seen for an operation gets a fresh inner table; for later ones the
		// existing table is updated in place and re-put.
		if (ht == null) {
			ht = new Hashtable();
		}

		String szKey = getOpBindKey(szInput,szOutput);
		ht.put(szKey,sdOpBind);

		// Hashtable rejects null keys, so a binding whose NAME value is null throws
		// NullPointerException here.
		m_htOpBindings.put(szOpName,ht);
	}

	/**
	 * Null parts become empty strings, so ("xml", null) gives "xml+" and (null, null) gives "+";
	 * lookups and inserts must both use this method to match.
	 */
	private String getOpBindKey (String szInput, String szOutput) {

		String szInputTemp = "";
		if (szInput != null) {
			szInputTemp = szInput;
		}

		String szOutputTemp = "";
		if (szOutput != null) {
			szOutputTemp = szOutput;
		}

		return (	new StringBuffer().append(szInputTemp)
									.append("+")
									.append(szOutputTemp)
									.toString());
	}

	// create the implementation of the simple getResourceAsInputStream method
	public InputStream getResourceAsInputStream(String szLocation)
			throws DServiceException {

		// Passes 0 as the href type, unlike sections that pass an SdHrefTypes constant.
		return m_dsPkg.resolveHref(szLocation, 0);
	}

	public String [] getResourceHrefs() {
		return null;
	}
}
