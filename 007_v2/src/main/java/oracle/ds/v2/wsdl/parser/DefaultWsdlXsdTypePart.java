package oracle.ds.v2.wsdl.parser;

import java.lang.reflect.Array;

import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.soap.SoapUtil;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.mutable.MutableWsdlXsdTypePart;
import oracle.j2ee.ws.client.wsdl.Part;

import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Implements methods to parse and update WSDL Type Parts.
 */

public class DefaultWsdlXsdTypePart extends DefaultWsdlNode implements
         MutableWsdlXsdTypePart, Part
    {
// ----------------------------------------------------------
// Members
    private String m_szTypeLocalName;	    // Type local name.
    /**
     * Holds the prefix parsed from the type attribute, not a URI; toXml may replace it to suit the
     * target document.
     */
    private String m_szNsPrefix;		        // Type namespace URI
                                        // prefix.

    private Document m_xdSchema;				// XSD's of parts type
                                        // included for
                                        // completeness of WSDL
    private Element m_elSchemaPartDef;  // Definition of the
                                        // type as
                                        // simpleType/complexType

// ----------------------------------------------------------
// Constructors

    // For mutable access

    /**
     * Creates an unpopulated WsdlXsdTypePart, called externally only for
     * mutable access.
     */
    public DefaultWsdlXsdTypePart()
        {
        }

    /**
     * Creates a new WSDLXSDTypePart from a WSDL part definition.
     *
     * @param szName name of the part.
     * @param szNsUri target namespace URI.
     * @param elPart the definition of the part's element type.
     * @param wsdldoc the WSDL document.
     */
    DefaultWsdlXsdTypePart(String szName, String szNsUri,
                           Element elPart, Document wsdldoc)
        {
        // The type attribute is read from elPart, so a part built here is expected to carry
        // type="prefix:name".
        super(szName, szNsUri, elPart, wsdldoc);

        // Get the type of the part.
        String szTypeAttr =
                     elPart.getAttribute(WsdlConstants.TYPEATTR);

        // Parse out the type local name and namespace prefix.
        m_szTypeLocalName = XmlUtil.getLocalName(szTypeAttr);
        // Only the prefix is kept; the namespace URI used for lookups is the szNsUri given to the
        // superclass.
        m_szNsPrefix = XmlUtil.getPrefix(szTypeAttr);

        }

// ----------------------------------------------------------
// Public Methods
    /**
     * Answer the Kind of Part.
     *
     * @return the part is a Type-Part
     */
    public int getKind()
        {
        // Type parts report kind 1, element parts kind 2.
        return 1;
        }

    /**
     * @return class that is representation of the type of this part as
     * defined in the WSDL.
     */
    public Class getJavaType(String szEncodingStyle, XMLJavaMappingRegistry xjmr) throws WsdlException
        {
        // The returned logger is discarded.
        LoggerFactory.getInstance( getClass().getName() );

        // Check for SOAP-ENC Array types
        if ( isSoapArray() )
            {
            // SOAP-encoded arrays map to a Java array class; all other types go through the
            // mapping registry for the given encoding style.
            return getArrayType(szEncodingStyle, xjmr);
            }
        else
            {
            // Look up the registered Java mapping for the type.
            String szTypeNSURI = getTypeNamespaceUri();
            String szTypeName = getTypeLocalName();

            Class clRet = SoapUtil.getType(
                                   szTypeNSURI, szTypeName,
                                   szEncodingStyle, xjmr);

            return clRet;
            }

        }

    /**
     * Return the restriction or extension element if derived type else null
     */
    private Element isDerivedType()
        throws WsdlException
        {
        // Checks if the <xsd:complexType> for our part is a derived
        // <xsd:restriction> or <xsd:extension> through either
        // <xsd:simpleContent> or <xsd:complexContent>.
        // If this is the case the return the appropriate
        // Element
        try
            {
            // Built-in XSD types have no definition, so they can never be derived types.
            Element elPartDef = getSchemaPartDefinition();
            if ( elPartDef == null )
                {
                return null;
                }
            // Check simpleContent restriction
            Element elBase = 
                XmlUtil.selectElement(
                    elPartDef, 
                    WsdlConstants.XPATH_SIMPLE_RESTR );
            if (elBase != null)
                {
                return elBase;
                }

            // Check simpleContent extension
            elBase =
                XmlUtil.selectElement(
                    elPartDef,
                    WsdlConstants.XPATH_SIMPLE_EXT );
            if (elBase != null)
                {
                return elBase;
                }

            // Check complexContent restriction
            elBase =
                XmlUtil.selectElement(
                    elPartDef,
                    WsdlConstants.XPATH_COMPLEX_RESTR );
            if (elBase != null)
                {
                return elBase;
                }

            // Check complexContent extension
            elBase =
                XmlUtil.selectElement(
                    elPartDef,
                    WsdlConstants.XPATH_COMPLEX_EXT );
            if (elBase != null)
                {
                return elBase;
                }
            }
        catch (WsdlException e)
            {
            throw e;
            }
        catch (Exception e)
            {
            e.printStackTrace();
            throw new
                WsdlException(
                    WsdlExceptionConstants.ERR_INVALID_SYNTAX,
                    e);
            }

        return null;
        }


    /**
     * Determine if the type is SOAP-ENC Array
     */
    private boolean isSoapArray()
        throws WsdlException
        {
        // Check if we have a <xsd:restriction base="SOAP-ENC:Array" ...
        // first
        try
            {
            // Returns true only when the derived type's base resolves to the SOAP encoding
            // namespace and has the local name Array.
            boolean
                bRet = false;
            Element
                elBase = isDerivedType();
            Node
                nBaseAt = null;

            if (elBase != null)
                {
                // Get the base attribute.
                nBaseAt =
                    XmlUtil.selectNode(elBase,
                                       WsdlConstants.XPATH_BASE);
                if (nBaseAt != null)
                    {
                    String
                        szBase = nBaseAt.getNodeValue();

                    // The base prefix is resolved against the document around elBase, not the
                    // prefix declared on the part.
                    String
                        szBaseNs = XmlUtil.resolveNsPrefixInDoc(
                                        elBase,
                                        XmlUtil.getPrefix(szBase));
                    // An unresolved or blank prefix falls back to the default namespace, so
                    // base="Array" under a default SOAP-ENC namespace still matches.
                    if ((szBaseNs == null) ||
                        (szBaseNs.trim().length() == 0))
                        {
                        szBaseNs = XmlUtil.resolveNsPrefixInDoc(
                                        elBase,
                                        "");    // try no prefix
                        }

                    String szBaseLn = XmlUtil.getLocalName(szBase);
                    if ((szBaseNs != null) &&
                        (szBaseNs.equals(WsdlConstants.SOAPENCNS)) &&
                        (szBaseLn != null) &&
                        (szBaseLn.equals(WsdlConstants.SOAPENCARRAY)))
                        {
                        bRet = true;
                        }
                    }
                }

            return bRet;
        }
    catch (WsdlException e)
        {
        throw e;
        }
    catch (Exception e)
        {
        e.printStackTrace();
        throw new
            WsdlException(
                WsdlExceptionConstants.ERR_INVALID_SYNTAX,
                e);
        }
    }

    /**
     * If the part's type is a SOAP-ENC Array, then return a class that represents
     * that type.
     *
     * @return class representing the Array type of a part.
     */

    private Class getArrayType(String szEncodingStyle, XMLJavaMappingRegistry xjmr)
        throws WsdlException
        {
        // An array type is built from the component's mapped class; for example a component
        // xsd:int mapped to Integer gives Integer[].
        Logger log = LoggerFactory.getInstance( getClass().getName() );
        try
            {
            String
                szArrayTypeName,    // local name of array's element
                      // base type.
                szArrayTypeNs;      // namespace URI of array's
                      //element base type.

            // Get the (namespace,localname) pair for the component
            // contained with this SOAP-ENC Array
            String
                szCompType[] = getSchemaComponentType();

            // getSchemaComponentType returns null for a non-derived type, so this method relies on
            // isSoapArray having been true first; otherwise the null access lands in the catch.
            szArrayTypeNs = szCompType[0];
            szArrayTypeName = szCompType[1];

            Class
                clBase = SoapUtil.getType(
                              szArrayTypeNs, szArrayTypeName,
                               szEncodingStyle, xjmr);

            // A one-element array is created only to get its runtime class; its contents are never
            // used.
            Object
                array = Array.newInstance(clBase,1);

            Class
                clRet = array.getClass();

            log.debug( "array type ns    =" + szArrayTypeNs + "=" );
            log.debug( "array type name  =" + szArrayTypeName + "=" );
            log.debug( "array class name =" + clRet.getName() + "=" );

            return clRet;
            }
        catch (Exception e)
            {
            e.printStackTrace();

            throw new
            WsdlException(
                WsdlExceptionConstants.ERR_INVALID_SYNTAX,
                e);

            }
        }


    /**
     * @return String array containing the [0]=ns,[1]=localname of the
     * base component of the SOAP-ENC Array's type as contained in this
     * schema fragment.
     */
    private String[] getSchemaComponentType()
        throws WsdlException
        {
        // Get array type from definition.
        // NOTE: It is assumed that the wsdl:arrayType is define in
        //       xsd:complexType/xsd:complexContent/xsd:restriction
        //       under xsd:attribute[ref="xxx:arrayType"]
        Element
            elBase = isDerivedType();

        // Null means the type is not derived, so there is no array component to report.
        if (elBase == null)
            {
            return null;
            }

        try
            {
            // Get the SOAP encoding prefix as defined in our WSDL
            Node
                nBaseAt = XmlUtil.selectNode( elBase, WsdlConstants.XPATH_BASE );
            // The prefix the WSDL uses for the SOAP encoding namespace is read from the base
            // attribute so the XPath below matches whatever prefix the document chose.
            String
                szSoapEncPrfx = XmlUtil.getPrefix(nBaseAt.getNodeValue());

            // Contstuct xpath now we know what prefix:arrayType is used
            String
                szArrayTypeXpath =
                    (new StringBuffer(WsdlConstants.XSDPRE)).
                    append(":attribute[@ref='").
                    append(szSoapEncPrfx).
                    append(":arrayType']/@").
                    append(WsdlConstants.WSDLPRE).
                    append(":arrayType").toString();
            // For example, with base="soapenc:Array" this selects
            // xsd:attribute[@ref='soapenc:arrayType']/@wsdl:arrayType.
            Node
                nArraType = XmlUtil.selectNode( elBase, szArrayTypeXpath );

            // If there is no arrayType attribute, the element type declared inside xsd:sequence is
            // used.
            if (nArraType == null)
                {
                // Otherwise use the element type within <xsd:sequence>
                szArrayTypeXpath =
                    "./xsd:sequence/xsd:element/@type";
                nArraType = XmlUtil.selectNode( elBase, szArrayTypeXpath );
                }

            if (nArraType == null)
                {
                throw
                    new WsdlException(
                        WsdlExceptionConstants.ERR_INVALID_SYNTAX);
                }
            String szArrayType = nArraType.getNodeValue();
            String szArrayTypePrfx = XmlUtil.getPrefix(szArrayType);
            String szArrayTypeNs = null;
            // An unprefixed component type is taken to be an XSD built-in rather than resolved
            // through a default namespace.
            if (szArrayTypePrfx.trim().length() != 0)
                {
                szArrayTypeNs = XmlUtil.resolveNsPrefixInDoc(
                                    elBase, szArrayTypePrfx);
                }
            else
                {
                szArrayTypeNs = WsdlConstants.XSDNS;
                }

            String
                szArrayTypeName = XmlUtil.getLocalName(szArrayType);

            // Strip any array dimension suffix such as "[]"
            int
                pos;
            // For example "int[]" becomes "int"; a "[" at position 0 is left in place.
            if ((pos = szArrayTypeName.indexOf("[")) > 0)
                {
                szArrayTypeName = szArrayTypeName.substring(0,pos);
                }

            // Array [] = component type
            String
                szaRet[] = { szArrayTypeNs, szArrayTypeName };
            return szaRet;
            }
        catch (Exception e)
            {
            throw new
                WsdlException(
                    WsdlExceptionConstants.ERR_INVALID_SYNTAX,
                    e);

            }
        }


    /**
     * Answer the Schema's definition of an simpleType/complexTyoe for
     * an element as extracted from the WSDL.
     * Once found, the definition is cached.
     *
     * @return Element containing the definition for the part, null if
     * the part's type was an XSD built-in type
     * @throw WsdlException thrown if the part's type was not found.
     */
    public Element getSchemaPartDefinition()
        throws WsdlException
        {
        // Built-ins are checked before the cache, so switching a part to a built-in type hides any
        // cached definition.
        if ( isXsdBuiltInType() )
            {
            return null;    // For built-in's no definitions.
            }

        // The definition found first is cached and kept even if the type name or namespace changes
        // later.
        if (m_elSchemaPartDef != null)
            {
            return m_elSchemaPartDef;
            }

        try
            {
            Element elTypeDefintion = null;
            String szSimpleTypeXpath = null;

            // First determine if it is a qualified or
            // unqualified simpleType:
            if (m_szNsUri == null || m_szNsUri.trim().length() == 0)
                {
                // Unqualified simpleTypes are in no namespace
                szSimpleTypeXpath = XmlUtil.formatXpath(
                                        WsdlConstants.XPATH_TYPES_SIMPLE,
                                        m_szTypeLocalName );
                }
            else
                {
                // Qualified simpleTypes are in targetNamespace of schema
                szSimpleTypeXpath = XmlUtil.formatXpath(
                                        WsdlConstants.XPATH_TYPES_SIMPLE_TN,
                                        m_szNsUri, m_szTypeLocalName );
                }

            // Look for a matching simpleType definition
            elTypeDefintion = XmlUtil.selectElement(
                                  m_wsdldoc.getDocumentElement(),
                                  szSimpleTypeXpath );

            if ( elTypeDefintion == null )
                {
                // Possibly a complexType then?
                String szComplexTypeXpath = null;

                // First determine if it is a qualified or
                // unqualified complexType:
                if (m_szNsUri == null || m_szNsUri.trim().length() == 0)
                    {
                    // Unqualified complexTypes are in no namespace
                    szComplexTypeXpath = XmlUtil.formatXpath(
                                             WsdlConstants.XPATH_TYPES_COMPLEX,
                                             m_szTypeLocalName );
                    }
                else
                    {
                    // Qualified complexTypes are in targetNamespace of schema
                    szComplexTypeXpath = XmlUtil.formatXpath(
                                             WsdlConstants.XPATH_TYPES_COMPLEX_TN,
                                             m_szNsUri, m_szTypeLocalName );
                    }

                // Look for a matching complexType definition
                elTypeDefintion = XmlUtil.selectElement(
                                      m_wsdldoc.getDocumentElement(),
                                      szComplexTypeXpath );
                }

            // Neither a simpleType nor a complexType with this name exists in the matching schema.
            if ( elTypeDefintion == null )
                {
                throw
                    new WsdlException(
                        WsdlExceptionConstants.ERR_MISSING_TYPE_DEF,
                        m_szTypeLocalName);
                }

            m_elSchemaPartDef = elTypeDefintion;

            return m_elSchemaPartDef;

            }
        catch (WsdlException e)
            {
            e.printStackTrace();
            throw e;
            }
        catch (Exception e)
            {
            throw new
                WsdlException(
                    WsdlExceptionConstants.ERR_INVALID_SYNTAX,
                    e);
            }
        }

    /**
     * Answer the Schema Document for an element as extracted from the WSDL.
     *
     * @return Document containing the Schema related to the part, null if
     * the part's type was  XSD built-in type.
     * @throw WsdlException thrown if the part's type was not found.
     */
    public Document getSchema()
        throws WsdlException
        {
        try
            {
            // Unlike the element part, this result is never read back from the cache; the schema
            // document is rebuilt and overwritten on every call.
            Element elSchema = getSchemaPartDefinition();

            if ( elSchema == null )
                {
                return null;    // A built-in, no schema.
                }

            // OK, we have the simpleType or complexType for the element.
            // Need to find the <xsd:schema> element to build the schema
            // text for it.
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

            // Walks up from the type definition to the enclosing xsd:schema so the whole schema is
            // copied.
            while (!schemaLocalName.equals("schema") ||
                   !schemaNsUri.equals(WsdlConstants.XSDNS))
                {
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
                        m_szTypeLocalName);
                }
            m_xdSchema = XmlUtil.newDocumentFromElement(elSchema);
            }
        catch (WsdlException e)
            {
            throw e;
            }
        catch (Exception e)
            {
            throw new
                WsdlException(
                    WsdlExceptionConstants.ERR_INVALID_SYNTAX,
                    e);
            }

        return m_xdSchema;
        }


    /**
     * @return String the type's local name
     */
    public String getTypeLocalName()
        {
        return m_szTypeLocalName;
        }

    /**
     * @param szTypeLocalName the type's local name
     */
    public void setTypeLocalName(String szTypeLocalName)
        {
        m_szTypeLocalName = szTypeLocalName;
        }

    /**
     * @return String the type's namespace URI
     */
    public String getTypeNamespaceUri()
        {
        return m_szNsUri;
        }

    /**
     * @return String Namespace Prefix of the type
     */
    public String getTypePrefix()
        {
        return m_szNsPrefix;
        }

    /**
     * @param szNsPrefix the type's namepace Prefix
     */
    public void setTypePrefix(String szNsPrefix)
        {
        m_szNsPrefix = szNsPrefix;
        }

    /**
     * @param szNsUri the type's namespace URI
     */
    public void setTypeNamespaceUri(String szNsUri)
        {
        m_szNsUri = szNsUri;
        }
    /**
     * @return true if the type is an XSD built-in, false if not
     */
    public boolean isXsdBuiltInType()
        {
        // Throws NullPointerException if the namespace URI was never set, for example on a part
        // built by the no-argument constructor.
        return m_szNsUri.equals(WsdlConstants.XSDNS);
        }

    /**
     * Changes part type to use built-in type
     */
    public void useXsdBuiltType()
        {
        // Only the namespace changes; the local name must already name an XSD built-in.
        m_szNsUri = WsdlConstants.XSDNS;
        }

    /**
     * Set the Schema related to a Part
     *
     * @param xdSchema Document containing the Schema related to the part, null if
     * the part's type was  XSD built-in type.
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
        // The prefix is replaced to suit the target document's declarations for this namespace
        // before the attribute is written.
        m_szNsPrefix = appendNsPrefix( elDefinitions, m_szNsPrefix, m_szNsUri );

        // Add the part.
        Element elPart = wsdlDoc.createElementNS(
                             WsdlConstants.WSDLNS, WsdlConstants.PART);
        elPart.setAttribute(WsdlConstants.NAME, m_szName);
        elPart.setAttribute(WsdlConstants.TYPEATTR,
                            (new StringBuffer().append(m_szNsPrefix).
                             append(":").
                             append(m_szTypeLocalName)).toString());
        elMessage.appendChild(elPart);

        // Add the schema
        if ( m_xdSchema != null )
            {
            appendSchema(elDefinitions, m_xdSchema);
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
     * Gets the name of the Element, implements oracle.j2ee.ws.client.wsdl.Part interface
     */
    public QName	getElementName()
        {
        return (null);
        }

    /**
     * Gets the name of the Element's type, implements oracle.j2ee.ws.client.wsdl.Part interface
     */
    public QName	getTypeName()
        {
        return (new QName(m_szNsUri, m_szTypeLocalName));
        }

    /**
     * Implements oracle.j2ee.ws.client.wsdl.Part interface
     */
    public boolean isArrayType()
        {
        // Lookup errors are reported as "not an array" rather than thrown, to fit the Part
        // interface.
        try
        {
        return (isSoapArray());
        }
        catch (WsdlException e)
        {
        return false;
        }
        }

    /**
     * Gets the name of the Array Component's Type, implements oracle.j2ee.ws.client.wsdl.Part interface
     */
    public QName getComponentType()
        {
        // Errors and non-array types both give null.
        try
        {
        if (!isSoapArray())
            return (null);
        String szaCompType[] = getSchemaComponentType();
        return (new QName(szaCompType[0], szaCompType[1]));
        }
        catch (WsdlException e)
        {
        return null;
        }
        }

    }
