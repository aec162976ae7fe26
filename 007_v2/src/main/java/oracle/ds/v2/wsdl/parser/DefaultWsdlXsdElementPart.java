package oracle.ds.v2.wsdl.parser;

import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.mutable.MutableWsdlXsdElementPart;
import oracle.j2ee.ws.client.wsdl.Part;

import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Implementes methods to parse and update WSDL Document Literal 
 * Wrapped Type Parts.
 */

public class DefaultWsdlXsdElementPart extends DefaultWsdlNode implements 
	MutableWsdlXsdElementPart, Part
	{


// ----------------------------------------------------------
// Members
	private String m_szElementLocalName;	    // Element local name.
	/**
	 * Despite the comment beside it, this holds the prefix text taken from the element attribute,
	 * not a URI; toXml may replace it with the prefix the target document already uses.
	 */
	private String m_szNsPrefix;		        // Element namespace URI
												// prefix.
	
	private Document m_xdSchema;				// XSD's of parts type
// ----------------------------------------------------------
// Constructors
	
	// For mutable access

	/**
	 * Creates an unpopulated WsdlXsdElementPart, called externally only for
	 * mutable access.
	 */
	public DefaultWsdlXsdElementPart()
		{
		}
	
	/**
	 * Creates a new WsdlXsdElementPart from a WSDL part definition.
	 *  
	 * @param szName name of the part.
	 * @param szNsUri target namespace URI.
	 * @param elPart the definition of the part's element type.
	 * @param wsdldoc the WSDL document.
	 */
	DefaultWsdlXsdElementPart(String szName, String szNsUri, 
		Element elPart, Document wsdldoc)
		{
		// The element attribute is read from elPart, so a part built here is expected to carry
		// element="prefix:name"; a missing attribute gives an empty string to parse.
		super(szName, szNsUri, elPart, wsdldoc);

		// Get the type of the part.
		String szElementAttr = 
			elPart.getAttribute(WsdlConstants.ELEMENTATTR);
			
		// Parse out the element local name and namespace prefix.
		m_szElementLocalName = XmlUtil.getLocalName(szElementAttr);
		// Only the prefix is kept here; the namespace URI comes from the szNsUri passed to the
		// superclass, not from resolving this prefix.
		m_szNsPrefix = XmlUtil.getPrefix(szElementAttr);

		}

// ----------------------------------------------------------
// Public Methods
	/**
	 * Answer the Kind of Part.
	 * 
	 * @return the part is an Element-Part
	 */
	public int getKind()
		{
		// Element parts report kind 2 and type parts report kind 1; callers branch on these
		// numbers, so they must stay distinct.
		return 2;
		}

	/**
	 * @return class representing element in document-literal wrapped style
	 */
	static Class clElement;
	/**
	 * Document-literal element parts always map to a DOM Element, whatever encoding style or
	 * registry is given, so both arguments are ignored.
	 */
	public Class getJavaType(String szEncodingStyle, XMLJavaMappingRegistry xjmr)
		{
		// The class is looked up lazily and cached in a static; an unsynchronised race can only
		// load the same class twice.
		return (clElement == null ? 
			(clElement = loadClass("org.w3c.dom.Element")) : 
			clElement);
		}
	
    /**
     * Turns the checked ClassNotFoundException into an unchecked error so callers need no throws
     * clause.
     */
    static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Answer the Schema Document for an element as extracted from the WSDL.
	 * Once built, the Schema Document is cached.
	 *
	 * @return Document containing the Schema related to the part.
	 * @throw WsdlException thrown if the part's element was not found.
	 */
	public Document getSchema()
		throws WsdlException
		{
		// The lookup below must use the current local name, which setElementLocalName may have
		// changed since construction.
		String szLocalName = m_szElementLocalName;
		
		// Once a schema is built or set, it is returned as is, even if the name or namespace
		// changed later; call setSchema(null) to force a rebuild.
		if (m_xdSchema != null)
			{
			return m_xdSchema; 	// Have generated once already, so use it.
			}

		try
			{
			Element elElementDefintion = null;
			String szElementXpath = null;

			// First determine if it a qualified or unqualified element:
			if (m_szNsUri == null || m_szNsUri.trim().length() == 0)
				{
				// Unqualified elements are in no namespace
				szElementXpath = XmlUtil.formatXpath(
				WsdlConstants.XPATH_TYPES_ELEMENT, szLocalName );
				}
			else
				{
				// Qualified elements are in targetNamespace of schema
				szElementXpath = XmlUtil.formatXpath(
				WsdlConstants.XPATH_TYPES_ELEMENT_TN, 
				m_szNsUri, szLocalName );
				}

			// The XPath is chosen by whether a namespace is set: with one it matches
			// xsd:schema[@targetNamespace=uri]/xsd:element[@name=name], otherwise any schema under
			// wsdl:types.
			elElementDefintion = XmlUtil.selectElement(
				m_wsdldoc.getDocumentElement(), szElementXpath );

			if ( elElementDefintion == null )
				{
				throw
					new WsdlException(
						WsdlExceptionConstants.ERR_MISSING_TYPE_DEF,
						szLocalName);
				}

			// OK, we have the element definition.
			// Need to find the <xsd:schema> element to build the schema
			// text for it.
			Element elSchema = elElementDefintion;
			// DOM nodes created without namespace support report null local names and URIs; they
			// are treated as empty so the loop's equals calls do not throw.
			String schemaLocalName = elSchema.getLocalName();
			String schemaNsUri = elSchema.getNamespaceURI();
			if (schemaLocalName == null)
				{
				schemaLocalName = "";
				}
			if (schemaNsUri == null)
				{
				schemaNsUri = "";
				}
				
			// Walks up from the element until an element named "schema" in the XML Schema
			// namespace is found, so the whole enclosing schema is copied, not just the element.
			while (!schemaLocalName.equals("schema") || 
				!schemaNsUri.equals(WsdlConstants.XSDNS))
				{
				// Reaching the Document node or a detached node ends the walk with no schema
				// found.
				if ((elSchema.getParentNode() != null) &&
					(elSchema.getParentNode().getNodeType() == 
						Node.ELEMENT_NODE))
					{
					elSchema = (Element) elSchema.getParentNode();
					schemaLocalName = elSchema.getLocalName();
					schemaNsUri = elSchema.getNamespaceURI();
					if (schemaLocalName == null)
						{
						schemaLocalName = "";
						}
					if (schemaNsUri == null)
						{
						schemaNsUri = "";
						}
					}
				else
					{
					elSchema = null;
					break;
					}
				}	

			if (elSchema == null)
				{
				throw
					new WsdlException(
					WsdlExceptionConstants.ERR_MISSING_TYPE_DEF,
					szLocalName);
				}
			// The result is cached only on success, so a failed lookup is retried on the next
			// call.
			m_xdSchema = XmlUtil.newDocumentFromElement(elSchema);
			}
		catch (WsdlException e)
			{
			// WsdlExceptions are rethrown as they are so their error code survives; anything else
			// becomes an ERR_INVALID_SYNTAX.
			throw e;
			}
		catch (Exception e)
			{
			throw new WsdlException(WsdlExceptionConstants.ERR_INVALID_SYNTAX, e);
			}

		return m_xdSchema;
		}


	/**
	 * @return String the element's local name
	 */
	public String getElementLocalName()
		{
		return m_szElementLocalName;
		}

	/**
	 * @param szLocalName the element's local name
	 */
	public void setElementLocalName(String szLocalName)
		{
		m_szElementLocalName = szLocalName;
		}

	/**
	 * @return String the element's namespace prefix
	 */
	public String getElementPrefix()
		{
		return m_szNsPrefix;
		}

	/**
	 * @param szNsPrefix the element's namespace prefix
	 */
	public void setElementPrefix(String szNsPrefix)
		{
		m_szNsPrefix = szNsPrefix;
		}

	/**
	 * @return String the element's namespace URI
	 */
	public String getElementNamespaceUri()
		{
		return m_szNsUri;
		}

	/**
	 * @param szNsUri the element's namespace URI
	 */
	public void setElementNamespaceUri(String szNsUri)
		{
		m_szNsUri = szNsUri;
		}

	/**
	 * Set the Schema Document related to the part.
	 *
	 * @param xdSchema Document containing the Schema related to the part.
	 */
	public void setSchema(Document xdSchema)
		{
		m_xdSchema = xdSchema;
		}


	/**
	 * Write parts definition to Xml
	 *
	 * @param elMessage Element representing the message which this part
	 * belongs to.
	 * @exception WsdlException
	 */
	public void toXml(Element elMessage)
		throws WsdlException
		{
		Document wsdlDoc = elMessage.getOwnerDocument();
		// Assign a prefix, override one if necessary to
		// fit with document.
		Element elDefinitions = wsdlDoc.getDocumentElement();
		// The prefix is replaced with whatever appendNsPrefix returns for this URI on the
		// definitions element, so the attribute written below resolves in the target document.
		m_szNsPrefix = appendNsPrefix( elDefinitions, m_szNsPrefix, m_szNsUri );
		
		// Add the part.
		Element elPart = wsdlDoc.createElementNS(
			WsdlConstants.WSDLNS, WsdlConstants.PART);
		elPart.setAttribute(WsdlConstants.NAME, m_szName);
		// A null prefix would be written as the text "null:name", so the prefix must be set before
		// this point.
		elPart.setAttribute(WsdlConstants.ELEMENTATTR,
			(new StringBuffer().append(m_szNsPrefix).
			append(":").
			append(m_szElementLocalName)).toString() );
		elMessage.appendChild(elPart);

		// Add the schema
		if ( m_xdSchema != null )
			{
			// The schema is added only when one was built or set; a part with no schema writes
			// just the part reference.
			appendSchema(elDefinitions, m_xdSchema );
			}
		}

	/**
	 * @return String Name of the Part
	 */
	public String getName()
		{
		return m_szName;
		}

	/**
	 * Sets name of the Part
	 */
	public void setName(String szName)
		{
		m_szName = szName;
		}
		
	/**
	 * Gets the name of the Element, implements oracle.j2ee.ws.client.wsdl.Part 
	 * interface
	 */	
	public QName	getElementName()
		{
		// The element QName uses the part's namespace URI, not the stored prefix.
		return (new QName(m_szNsUri, m_szElementLocalName));
		}

	/**
	 * Gets the name of the Element's type, implements oracle.j2ee.ws.client.wsdl.Part interface
	 */	
	public QName	getTypeName()
		{
		// Element parts have no type name; only type parts return one.
		return (null);	
		}

	/**
	 * Implements oracle.j2ee.ws.client.wsdl.Part interface
	 */
	public boolean isArrayType()
		{
		return (false);
		}			

	/**
	 * Gets the name of the Array Component's Type, implements oracle.j2ee.ws.client.wsdl.Part interface
	 */
	public QName getComponentType()
		{
		return (null);
		}	
	}
