package oracle.ds.v2.impl.service.engine;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.ds.v2.adaptor.AdaptorParameters;
import oracle.ds.v2.impl.service.DServiceExceptionConstants;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdContact;
import oracle.ds.v2.service.SdContactConstants;
import oracle.ds.v2.service.SdDeployment;
import oracle.ds.v2.service.SdInterface;
import oracle.ds.v2.service.SdNaming;
import oracle.ds.v2.service.SdOrganization;
import oracle.ds.v2.service.SdPackage;
import oracle.ds.v2.service.SdRenderer;
import oracle.ds.v2.service.SdRendererConstants;
import oracle.ds.v2.service.common.SdXmlConstants;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.engine.SdBinaryResources;
import oracle.ds.v2.service.engine.SdOperationBinding;
import oracle.ds.v2.service.engine.mutable.MutableSdBinaryResources;
import oracle.ds.v2.service.engine.mutable.MutableSdDeployment;
import oracle.ds.v2.service.engine.mutable.MutableSdInterface;
import oracle.ds.v2.service.engine.mutable.MutableSdOrganization;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class implements most but not all methods in EngineDService.
 */
public abstract class BaseDService implements EngineDService,
                                              SdXmlConstants,
                                              DServiceExceptionConstants
{
  private static Logger ms_logger =
      LoggerFactory.getInstance(BaseDService.class.getName());

  protected Document m_xdServiceDescriptor;
  protected String   m_szServiceDescriptorHref;

  protected MutableSdDeployment   m_sdDeployment     = null;
  protected MutableSdOrganization m_sdOrganization   = null;
  protected Hashtable             m_htSdContacts     = null;
  protected Hashtable             m_htInputRenderers = null;
  protected Hashtable             m_htOutputRenderers = null;
  protected MutableSdInterface    m_sdInterface      = null;
  protected MutableSdBinaryResources m_sdBinaryResources = null;
  protected Hashtable     m_htParams;

  /**
   * Constructor.
   */
  public BaseDService()
  {
    m_xdServiceDescriptor    = null;
    m_szServiceDescriptorHref = null;
    m_htParams               = new Hashtable();
  }

  /**
   * Return a contact according to the specified email address.
   * @see Contact
   * @return An SdContact object.
   * @param emailaddress email address of the contact.
   * @exception DServiceException
   */
  public SdContact getContact(String emailaddress)
      throws DServiceException
  {
    if (emailaddress == null || emailaddress.trim().length() == 0)
    {
      throw new DServiceException(ERR_INTERNAL_OTHER, "null email");
    }

    // Returns null, not an empty array or exception, when no contacts were loaded.
    if (m_htSdContacts == null || m_htSdContacts.size() == 0)
    {
      return null;
    }

    return (SdContact) m_htSdContacts.get(emailaddress);
  }

  /**
   * Return a list of contacts.
   * @see Contact
   * @return A list of contacts.
   * @exception DServiceException
   */
  public SdContact[] getContacts()
      throws DServiceException
  {
    // Returns null rather than an empty array when no contacts were loaded.
    if (m_htSdContacts == null || m_htSdContacts.size() == 0)
    {
      return null;
    }

    int iSize = m_htSdContacts.size();
    SdContact [] sdca = new SdContact[iSize];

    int iIndex = 0;
    // Entries come back in Hashtable key order, not document order.
    for (Enumeration enumEmails = m_htSdContacts.keys();
        enumEmails.hasMoreElements();)
    {
      String szEmail = (String) enumEmails.nextElement();
      sdca[iIndex ] = this.getContact(szEmail);

      iIndex++;
    }

    return sdca;
  }

  /**
   * Return the service deployment block for this service
   * @return The service deployment block for this service
   * @exception DServiceException
   */
  public SdDeployment getDeployment()
      throws DServiceException
  {
    return m_sdDeployment;
  }

  /**
   * Return the renderers for an operation of specified type.
   * @return The renderers for an operation of specified type.
   * @see SdRenderer
   * @param opName operation name
   * @param htRenderers renderers keyed by operation name and renderer type
   */
  private SdRenderer [] getRenderers(String  opName, Hashtable htRenderers)
  {
    // Null checks.
    if (htRenderers == null || htRenderers.size() == 0)
    {
      return null;
    }

    Vector rv = new Vector();
    for (Enumeration enumNameType = htRenderers.keys();
        enumNameType.hasMoreElements();)
    {
      String szNameType = (String) enumNameType.nextElement();
      // Exact match of the operation name joined to the renderer's own type: its number when
      // loaded from the descriptor, its type attribute when added through the mutable service.
      // Returns an empty array, not null, when the table exists but nothing matches.
      SdRenderer sdRenderer = (SdRenderer) htRenderers.get(szNameType);
      if (szNameType.equals(opName + sdRenderer.getRendererType())
          || szNameType.equals(opName + sdRenderer.getValue(SdRendererConstants.TYPE)))
      {
        rv.add(sdRenderer);
      }
    }

    int size = rv.size();
    SdRenderer [] ra = new SdRenderer[size];
    for (int i=0; i<size; i++)
    {
      ra[i] = (SdRenderer) rv.elementAt(i);
    }

    return ra;
  }

  /**
   * Return the renderer for an operation of specified type and
   * renderer type.
   *
   * @param opName operationName
   * @param type Renderer Type
   * @see SdRenderer
   * @return The renderer for an operation of specified type and renderer
   *         type.
   */
  private SdRenderer getRenderer(String opName, String type,
                                 Hashtable htRenderers)
  {
    // Null checks.
    if (htRenderers == null || htRenderers.size() == 0)
    {
      return null;
    }

    for (Enumeration enumNameType = htRenderers.keys();
         enumNameType.hasMoreElements();)
    {
      String szNameType = (String) enumNameType.nextElement();
      // Matches by prefix of opName + type, so the first key found in hash order wins when one
      // name+type is a prefix of another, such as "op" + "html" and "op" + "html2".
      if (szNameType.startsWith(opName + type))
      {
        return (SdRenderer) htRenderers.get(szNameType);
      }
    }

    return null;
  }

  /**
   * Return the renderers for an operation of specified type.
   * @return The renderers for an operation of specified type.
   * @see SdRenderer
   * @param opName operation name
   * @exception DServiceException
   */
  public SdRenderer [] getInputRenderers(String opName)
      throws DServiceException
  {
    return getRenderers(opName, m_htInputRenderers);
  }

  /**
   * Return the renderers for an operation of specified type.
   * @return The renderers for an operation of specified type.
   * @see SdRenderer
   * @param opName operation name
   * @exception DServiceException
   */
  public SdRenderer [] getOutputRenderers(String opName)
      throws DServiceException
  {
    return getRenderers(opName, m_htOutputRenderers);
  }

  /**
   * Return the renderer for an operation of specified type and
   * renderer type.
   *
   * @param opName operationName
   * @param type Renderer Type
   * @see SdRenderer
   * @return The renderer for an operation of specified type and renderer type.
   */
  public SdRenderer getInputRenderer(String opName, String type)
      throws DServiceException
  {
    return getRenderer(opName, type, m_htInputRenderers);
  }

  /**
   * Return the renderer for an operation of specified type and
   * renderer type.
   *
   * @param opName operationName
   * @param type Renderer Type
   * @see SdRenderer
   * @return The renderer for an operation of specified type and renderer type.
   */
  public SdRenderer getOutputRenderer(String opName, String type)
      throws DServiceException
  {
    return getRenderer(opName, type, m_htOutputRenderers);
  }

  /**
   * Return the service binary resources block for this service.
   * @return The service binary resources block for this service.
   * @exception DServiceException
   */
  public SdBinaryResources getBinaryResources()
      throws DServiceException
  {
    return m_sdBinaryResources;
  }

  /**
   * Return the service naming block for this service.
   * @return Service naming block.
   * @exception DServiceException
   */
  public SdNaming getNaming()
      throws DServiceException
  {
    try
    {
      Element elDoc = m_xdServiceDescriptor.getDocumentElement();
      Element elNaming =
          XmlUtil.selectElement(elDoc, "./sd:SERVICE_HEADER/sd:NAMING");

      return new DefaultSdNaming(elNaming);
    }
    catch (Exception e)
    {
      throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
  }

  /**
   * Return the package block for this service.
   * @return The package block for this service.
   * @exception DServiceException
   */
  public SdPackage getPackage()
      throws DServiceException
  {
    try
    {
      Element elDoc = m_xdServiceDescriptor.getDocumentElement();
      Element elPackage =
          XmlUtil.selectElement(elDoc, "./sd:SERVICE_HEADER/sd:PACKAGE");

      return new DefaultSdPackage(elPackage);
    }
    catch (Exception e)
    {
      throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
  }

  /**
   * Return a organization.
   * @see SdOrganization
   * @return An organization.
   * @exception DServiceException
   */
  public SdOrganization getOrganization()
      throws DServiceException
  {
    return m_sdOrganization;
  }

  /**
   * Return an OperationBinding according to the specified operation name.
   * @param szOpName operation name
   * @see SdOperationBinding
   * @see SdOperationBindingConstants
   * @return An operation binding
   * @exception DServiceException
   */
  public SdOperationBinding getOperationBinding(String szOpName)
      throws DServiceException
  {
    if (szOpName == null || szOpName.trim().length() == 0)
    {
      throw new DServiceException(ERR_INVALID_OP_NAME,
                                  "null opName");
    }

    String szXpathOperation = null;

    szXpathOperation = XmlUtil.formatXpath("./sd:SERVICE_BODY/sd:OPERATION[@name=\"{0}\"]",
                                           szOpName);

    return getOperationBindingWithXPath(szXpathOperation);
  }

  /**
   * Return an OperationBinding according to the specified operation name.
   * @param szOpName operation name
   * @param szInputName input message name, used when the name is ambiguous
   * @param szOutputName output message name, used when the name is ambiguous
   * @see SdOperationBinding
   * @see SdOperationBindingConstants
   * @return An operation binding
   * @exception DServiceException
   */
  public SdOperationBinding getOperationBinding(String szOpName,
                                                String szInputName,
                                                String szOutputName)
      throws DServiceException
  {
    if (szOpName == null || szOpName.trim().length() == 0)
    {
      throw new DServiceException(ERR_INVALID_OP_NAME,
                                  "null opName");
    }

    String szXpathOperation = null;

    try
    {
      String szXpathOperations = null;
      szXpathOperations = XmlUtil.formatXpath("./sd:SERVICE_BODY/sd:OPERATION[@name=\"{0}\"]",
                                              szOpName);

      Element elDoc        = m_xdServiceDescriptor.getDocumentElement();
      NodeList nlOps = XmlUtil.selectElements(elDoc, szXpathOperations);

      // A single operation with this name is selected by name alone, and the input and output
      // names are ignored. Otherwise the input and output attributes narrow the match when they
      // are given.
      if (nlOps.getLength() == 1)
      {
        szXpathOperation = szXpathOperations;
      }
      else
      {
        StringBuffer sbConstraints = new StringBuffer();
        // The names are placed between double quotes unescaped, so a name containing a quote
        // changes the XPath expression.
        sbConstraints.append("@name=\"" + szOpName + "\"");

        if (szInputName != null && szInputName.trim().length() != 0)
        {
          sbConstraints.append(" and @input=\"" + szInputName + "\"");
        }

        if (szOutputName != null && szOutputName.trim().length() != 0)
        {
          sbConstraints.append(" and @output=\"" + szOutputName + "\"");
        }

        szXpathOperation = XmlUtil.formatXpath("./sd:SERVICE_BODY/sd:OPERATION[{0}]",
                                               sbConstraints.toString());
      }
    }
    catch (Exception e)
    {
      throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }

    return getOperationBindingWithXPath(szXpathOperation);
  }

  /**
   * Return an OperationBinding according to the specified
   * xpathOperation.
   *
   * @param szXpathOperation xpath of the operation element.
   * @see SdOperationBinding
   * @see SdOperationBindingConstants
   * @return An operation binding
   */
  private SdOperationBinding getOperationBindingWithXPath(String szXpathOperation)
      throws DServiceException
  {
    try
    {
      ms_logger.debug("inside getOperationBindingWithXPath: operation xpath=" + szXpathOperation);

      Element elDoc = m_xdServiceDescriptor.getDocumentElement();
      Element elOperation = XmlUtil.selectElement(elDoc, szXpathOperation);

      // A missing operation gives null; XPath or construction failures are wrapped as code 899.
      if (elOperation == null) // There is no such operation.
      {
        return null;
      }

      return new DefaultSdOperationBinding(elOperation);
    }
    catch (Exception e) // catch checked exceptions.
    {
      throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
  }

  /**
   * Return all OperationBinding objects for this service.
   * @see SdOperationBinding
   * @see SdOperationBindingConstants
   * @return All OperationBinding objects for this service.
   * @exception DServiceException
   */
  public SdOperationBinding[] getOperationBindings()
      throws DServiceException
  {
    try
    {
      Element elDoc = m_xdServiceDescriptor.getDocumentElement();
      NodeList nl = XmlUtil.selectElements(elDoc,
                                           "./sd:SERVICE_BODY/sd:OPERATION");

      int iLength = nl.getLength();
      SdOperationBinding[] sdops = new SdOperationBinding[iLength];
      for (int i = 0; i < iLength; i++)
      {
        Element elem = (Element) nl.item(i);

        String szOpName = elem.getAttribute("name");
        // Each binding is built from its own element, so operations sharing a name stay distinct.
        sdops[i] = new DefaultSdOperationBinding(elem);
      }

      return sdops;
    }
    catch (Exception e) // catch checked exceptions and throw
    // DServiceExceptions
    {
      throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
  }

  /*
   * Return the service interface block.
   * @see SdInterface
   * @return The service interface block.
   * @exception DServiceException
   */
  public SdInterface getInterface()
      throws DServiceException
  {
    return m_sdInterface;
  }

  /*
   * Return the service descriptor document.
   * @see org.w3c.dom.Document
   * @return The service descriptor document.
   */
  public Document getServiceDescriptor()
  {
    return m_xdServiceDescriptor;
  }

  /**
   * Return the service descriptor href.
   *
   * @return The service descriptor href.
   */
  public String getServiceDescriptorHref()
  {
    return m_szServiceDescriptorHref;
  }

  /**
   * Return the operation names
   *
   * @return all operation names.
   * @exception DServiceException
   */
  public String [] getOperationNames() throws DServiceException
  {
    try
    {
      NodeList nl =
        XmlUtil.selectElements(
            m_xdServiceDescriptor.getDocumentElement(),
            "./sd:SERVICE_BODY/sd:OPERATION");

      // Returns null rather than an empty array when the service has no operations.
      if (nl == null || nl.getLength() == 0)
      {
        return null;
      }

      String [] names = new String[nl.getLength()];
      for (int i=0; i<nl.getLength(); i++)
      {
        Element el = (Element) nl.item(i);
        names[i] = el.getAttribute("name");
      }
      return names;
    }
    catch (Exception e)
    {
      throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  ////                            Protected methods                         ////
  //////////////////////////////////////////////////////////////////////////////

  protected void createContacts(DServicePkg pkg)
      throws DServiceException
  {
    try
    {
      Element elDoc = m_xdServiceDescriptor.getDocumentElement();
      NodeList nl = XmlUtil.selectElements(elDoc, "./sd:SERVICE_HEADER/sd:PROVIDER/sd:CONTACTS/sd:CONTACT");

      if (nl == null || nl.getLength() == 0)
      {
        return;
      }

      // The table is created only when at least one CONTACT exists, so getContacts and getContact
      // keep returning null otherwise.
      m_htSdContacts = new Hashtable();
      for (int i=0; i<nl.getLength(); i++)
      {
        Element elContact = (Element) nl.item(i);
        DefaultSdContact sdContact =
            new DefaultSdContact(elContact, pkg);

        String szEmail = sdContact.getValue(SdContactConstants.EMAIL);

        if (szEmail == null || szEmail.trim().length() == 0)
        {
          // Every contact must have a non-blank email, since it is the lookup key; duplicate
          // emails keep the last contact.
          throw new DServiceException(ERR_INVALID_CONTACT);
        }

        this.m_htSdContacts.put(szEmail, sdContact);
      }//End of for
    }
    catch (DServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
  }

  protected void createDeployment(DServicePkg pkg)
      throws DServiceException
  {
    try
    {
      Element elDoc        = m_xdServiceDescriptor.getDocumentElement();
      // Absolute path from the root, unlike the other blocks, which are relative to the document
      // element.
      Element elDeployment = XmlUtil.selectElement(elDoc, "/sd:SERVICE_DESCRIPTOR/sd:SERVICE_DEPLOYMENT");

      if (elDeployment != null)
      {
        m_sdDeployment = new DefaultSdDeployment(elDeployment, pkg);
      }
    }
    catch (DServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
  }

  protected void createRenderers(DServicePkg pkg)
      throws DServiceException
  {
    try
    {
      Element elDoc        = m_xdServiceDescriptor.getDocumentElement();
      NodeList nl = XmlUtil.selectElements(elDoc,
                                           "./sd:SERVICE_RENDERERS/sd:OPERATION");

      if (nl == null || nl.getLength() == 0)
      {
        return;
      }

      // Both tables are created only when the descriptor has renderer operations; otherwise both
      // stay null and the lookups return null.
      m_htInputRenderers = new Hashtable();
      m_htOutputRenderers = new Hashtable();
      for (int i=0; i<nl.getLength(); i++)
      {
        Element elOperation = (Element) nl.item(i);
        String opname = elOperation.getAttribute("name");

        NodeList nlRenderers = XmlUtil.selectElements(elOperation,
                                                      "./sd:INPUT/sd:RENDERER");
        for (int j=0; j<nlRenderers.getLength(); j++)
        {
          Element elRenderer = (Element) nlRenderers.item(j);
          DefaultSdRenderer sdRenderer = new DefaultSdRenderer(elRenderer, pkg,
              SdRenderer.INPUT_RENDERER);

          // Key is the operation name joined directly to the renderer type with no separator; a
          // second renderer with the same name and type replaces the first.
          m_htInputRenderers.put(opname + sdRenderer.getRendererType(),
                                 sdRenderer);
        }

        nlRenderers = XmlUtil.selectElements(elOperation,
                                             "./sd:OUTPUT/sd:RENDERER");
        for (int j=0; j<nlRenderers.getLength(); j++)
        {
          Element elRenderer = (Element) nlRenderers.item(j);
          DefaultSdRenderer sdRenderer = new DefaultSdRenderer(elRenderer, pkg,
              SdRenderer.OUTPUT_RENDERER);

          m_htOutputRenderers.put(opname + sdRenderer.getRendererType(),
                                  sdRenderer);
        }
      }
    }
    catch (DServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
  }

  protected void createInterface(DServicePkg pkg)
      throws DServiceException
  {
    try
    {
      Element elDoc = m_xdServiceDescriptor.getDocumentElement();
      Element elInterface = XmlUtil.selectElement(elDoc,
                                                  "./sd:SERVICE_HEADER/sd:INTERFACE");

      if (elInterface != null)
      {
        m_sdInterface = new DefaultSdInterface(elInterface, pkg);
      }
    }
    catch (DServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
  }

  protected void createOrganization(DServicePkg pkg)
      throws DServiceException
  {
    try
    {
      Element elDoc = m_xdServiceDescriptor.getDocumentElement();
      Element elOrganization = XmlUtil.selectElement(elDoc,
                                                     "./sd:SERVICE_HEADER/sd:PROVIDER/sd:ORGANIZATION");

      if (elOrganization != null)
      {
        m_sdOrganization =
            new DefaultSdOrganization(elOrganization, pkg);
      }
    }
    catch (DServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
  }

  protected void createBinaryResources(DServicePkg pkg)
    throws DServiceException
  {
      try
      {
          Element elDoc = m_xdServiceDescriptor.getDocumentElement();
          Element elBinaryResources = XmlUtil.selectElement(elDoc,
              "./sd:SERVICE_BODY/sd:BINARY_RESOURCES");

          if (elBinaryResources != null)
          {
              m_sdBinaryResources =
                  new DefaultSdBinaryResources(elBinaryResources, pkg);
          }
      }
      catch (DServiceException e)
      {
          throw e;
      }
      catch (Exception e)
      {
          throw new DServiceException(ERR_INTERNAL_OTHER, e);
      }
  }

  public void cacheAdaptorParameters(String szOpName,
                                     String szInputMsgName,
                                     String szOutputMsgName,
                                     int iType,
                                     AdaptorParameters ap)
  {
    // An entry for the operation is created even when ap is null, so a null ap records the
    // operation without caching parameters.
    Hashtable ht = (Hashtable)m_htParams.get(szOpName);

    if (ht == null)
    {
      ht = new Hashtable();
      m_htParams.put(szOpName, ht);
    }

    if (ap != null)
    {
      String szKey = getAdaptorParamsKey(szInputMsgName, szOutputMsgName, iType);
      ht.put(szKey, ap);
    }
  }

  public AdaptorParameters getCachedAdaptorParameters(String szOpName,
                                                      String szInputMsgName,
                                                      String szOutputMsgName,
                                                      int iType)
  {
    Hashtable ht = (Hashtable)m_htParams.get(szOpName);

    if (ht == null)
    {
      return null;
    }

    // Null message names are treated as empty strings, so null and "" share a cache entry.
    String szKey = getAdaptorParamsKey(szInputMsgName, szOutputMsgName, iType);
    return (AdaptorParameters)ht.get(szKey);
  }

  private String getAdaptorParamsKey(String szInput,
                                     String szOutput,
                                     int iType)
  {
    String szInputTemp = "";
    if (szInput != null)
    {
      szInputTemp = szInput;
    }

    String szOutputTemp = "";
    if (szOutput != null)
    {
      szOutputTemp = szOutput;
    }

    // Example: input "in", output "out", type 1 gives "in+out1". The type digits follow the output
    // name directly, so output "a1" with type 2 and output "a" with type 12 give the same key.
    return (szInputTemp + "+" + szOutputTemp + String.valueOf(iType));
  }

  /**
   * Not supported here; always returns null.
   *
   * @param szLocation
   * @return null.
   * @exception DServiceException
   */
    public InputStream getResourceAsInputStream(String szLocation) throws DServiceException
    {
        return (null);
    }
}
