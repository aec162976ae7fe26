package oracle.ds.v2.impl.service.engine.mutable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.ds.v2.impl.service.engine.BaseDService;
import oracle.ds.v2.impl.service.engine.DefaultSdBinaryResources;
import oracle.ds.v2.impl.service.engine.DefaultSdClassification;
import oracle.ds.v2.impl.service.engine.DefaultSdContact;
import oracle.ds.v2.impl.service.engine.DefaultSdDeployment;
import oracle.ds.v2.impl.service.engine.DefaultSdInterface;
import oracle.ds.v2.impl.service.engine.DefaultSdOrganization;
import oracle.ds.v2.impl.service.engine.DefaultSdRenderer;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdContact;
import oracle.ds.v2.service.SdContactConstants;
import oracle.ds.v2.service.SdInterfaceConstants;
import oracle.ds.v2.service.SdNamingConstants;
import oracle.ds.v2.service.SdOrganizationConstants;
import oracle.ds.v2.service.SdRenderer;
import oracle.ds.v2.service.SdRendererConstants;
import oracle.ds.v2.service.engine.SdBinaryResources;
import oracle.ds.v2.service.engine.SdOperationBinding;
import oracle.ds.v2.service.engine.SdOperationBindingConstants;
import oracle.ds.v2.service.engine.mutable.HrefPathMap;
import oracle.ds.v2.service.engine.mutable.MutableDService;
import oracle.ds.v2.service.engine.mutable.MutableSdBinaryResources;
import oracle.ds.v2.service.engine.mutable.MutableSdContact;
import oracle.ds.v2.service.engine.mutable.MutableSdDeployment;
import oracle.ds.v2.service.engine.mutable.MutableSdInterface;
import oracle.ds.v2.service.engine.mutable.MutableSdNaming;
import oracle.ds.v2.service.engine.mutable.MutableSdOperationBinding;
import oracle.ds.v2.service.engine.mutable.MutableSdOrganization;
import oracle.ds.v2.service.engine.mutable.MutableSdPackage;
import oracle.ds.v2.service.engine.mutable.MutableSdRenderer;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.io.IoUtil;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Default Implementation  of MutableDService Interface.
 */
public class DefaultMutableDService extends BaseDService implements MutableDService {
    private static Logger ms_logger = LoggerFactory.getInstance(DefaultMutableDService.class.getName());
    private final static String EMPTY_DSSD = "empty_dssd.xml";

    /** Map of href resources. key=href, value=byte[] */
    private Map m_mapResources;

    /**
     * default constructor
     */
    DefaultMutableDService(){
        // These tables cache the objects that match the descriptor XML. Each mutator updates the
        // XML and its table together.
        m_htSdContacts = new Hashtable();
        m_htInputRenderers = new Hashtable();  // key=opName+rendererType, value=sdRenderer
        m_htOutputRenderers = new Hashtable(); // key=opName+rendererType, value=sdRenderer
        m_mapResources = new Hashtable();
    }

    /**
     * Initialize from empty dssd. Service Descriptor Href is set to "__undefined_xlink:href__"
     * @exception DserviceException
     */
    void init() throws DServiceException {
        try {
            // empty_dssd.xml is loaded from the classpath next to this class. If it is missing or
            // cannot be parsed, the failure is wrapped as error 899.
            InputStream isEmptySd = this.getClass().getResourceAsStream(EMPTY_DSSD);
            m_xdServiceDescriptor = XmlUtil.createXmlDocument(isEmptySd);
            m_szServiceDescriptorHref = "__undefined_xlink:href__";
        } catch ( Exception e ){
            throw new DServiceException(ERR_INTERNAL_OTHER, e);
        }
    }


    /**
     * Initialize fromthe given Service Descriptor.
     * @param xmldoc  - the Service Descriptor Document.
     * @param href    - the Href associated to the Service Descriptor.
     * @exception DserviceException
     */
    void init(Document xmldoc, String href) throws DServiceException {
        m_xdServiceDescriptor = xmldoc;
        m_szServiceDescriptorHref = href;
    }

    /**
     * Initialize  fromthe given DService Package.
     * @param pkg   DService package.
     * @exception DserviceException
     */
    void init(DServicePkg pkg) throws DServiceException {
        // The descriptor XML is parsed first, because the create* steps that follow read from the
        // package and build the cached objects alongside this document.
        try {
            m_xdServiceDescriptor = XmlUtil.createXmlDocument(pkg.getServiceDescriptor());
        } catch ( Exception e ){
            throw new DServiceException(ERR_INTERNAL_OTHER, e);
        }
        m_szServiceDescriptorHref = pkg.getServiceDescriptorHref();
        createContacts(pkg);
        createDeployment(pkg);
        createRenderers(pkg);
        createInterface(pkg);
        createOrganization(pkg);
        createBinaryResources(pkg);
    }


    /**
     * Add the DServiceContact to the DService.
     * @param msdc  MutableSdContact to be added
     * @exception DServiceException.
     * @tag API/DS/MUTABLE_DSERVICE
     */
    public void addContact(MutableSdContact msdc) throws DServiceException {
        if ( msdc == null ){
            throw new DServiceException(ERR_INTERNAL_OTHER, "null MutableSdContact");
        }
        String szEmail = msdc.getValue(SdContactConstants.EMAIL);
        if ( szEmail == null || (szEmail.trim().length() == 0) ){
            throw new DServiceException(ERR_INVALID_CONTACT);
        }
        // Only one contact is kept per email address. An existing contact with the same email is
        // removed first, so adding it again replaces both its XML element and its map entry.
        SdContact sdcOld = this.getContact(szEmail);    // This will allow me to delete the old contact
        if ( sdcOld != null ){
            this.removeContact(szEmail);
        }
        String szHref = msdc.getHref();
        // A blank or null href is written as an empty xlink:href attribute so the CONTACT element
        // always carries the attribute.
        if ( szHref == null || (szHref.trim().length() == 0) ){
            szHref = "";
        }
        try {
            Element elContact = msdc.toXml();
            XmlUtil.setXlinkHrefAttribute(elContact, szHref );
            XmlUtil.addElement(m_xdServiceDescriptor, "./sd:SERVICE_HEADER/sd:PROVIDER/sd:CONTACTS", elContact);
            // The map entry is added only after the XML insert succeeds. A failed insert leaves
            // the map unchanged, but any old contact with this email has already been removed.
            m_htSdContacts.put ( szEmail, msdc );
        } catch (Exception e) {
            throw new DServiceException(ERR_INTERNAL_OTHER, e);
        }
    }


    /**
     * Remove the DServiceContact from the DService.
     * @param szEmail email specifying the contact
     * @returns old SdContact or null if not found
     * @exception DServiceException
     * @tag API/DS/MUTABLE_DSERVICE
     */
    public SdContact removeContact(String szEmail) throws DServiceException {
        if ( szEmail == null || (szEmail.trim().length() == 0) ){
            throw new DServiceException(ERR_INTERNAL_OTHER, "null email");
        }
        DefaultSdContact sdc = (DefaultSdContact)this.getContact(szEmail);
        // An unknown email is not an error. The caller receives null and the descriptor is left
        // untouched.
        if ( sdc == null ){
            return sdc; // this even will be null
        }
        try {
            // The contact element is located by its href, not by email. The map entry, however, is
            // removed by email.
            String szXpathContact = XmlUtil.formatXpath
                    ("./sd:SERVICE_HEADER/sd:PROVIDER/sd:CONTACTS/sd:CONTACT", sdc.getHref() );
            XmlUtil.removeElement(m_xdServiceDescriptor, szXpathContact);
            m_htSdContacts.remove(szEmail);

        } catch (Exception e) {
            throw new DServiceException(ERR_INTERNAL_OTHER, e);
        }
        return sdc;
    }


    /**
     * Set the DServiceDeployment on the DService.
     * @param msdd the MutableSdDeployment object to be substituted
     * @exception DserviceException
     * @tag API/DS/MUTABLE_DSERVICE
     */
    public void setDeployment(MutableSdDeployment msdd) throws DServiceException {
        if ( msdd == null){
            throw new DServiceException(ERR_INTERNAL_OTHER, "null MutableSdDeployment");
        }
        try {
            XmlUtil.replaceElement(m_xdServiceDescriptor, "/sd:SERVICE_DESCRIPTOR/sd:SERVICE_DEPLOYMENT", msdd.toXml());
            m_sdDeployment = (DefaultSdDeployment)msdd;
        } catch (Exception e) {
            throw new DServiceException(ERR_INTERNAL_OTHER, e);
        }
    }

    /**
     * Set the DServiceInterface on the DService.
     * @param msdi the MutableSdInterface object to be substituted
     * @exception DserviceException
     * @tag API/DS/MUTABLE_DSERVICE
     */
    public void setInterface(MutableSdInterface msdi) throws DServiceException {
        if ( msdi == null){
            throw new DServiceException(ERR_INTERNAL_OTHER, "null MutableSdInterface");
        }
        try {
            // Only the href and portType attributes of the existing INTERFACE element are updated.
            // The element itself is not replaced by msdi.toXml().
            Element elInterface = XmlUtil.selectElement(m_xdServiceDescriptor.getDocumentElement(),"./sd:SERVICE_HEADER/sd:INTERFACE");
            XmlUtil.setXlinkHrefAttribute ( elInterface, msdi.getHref() );
            elInterface.setAttribute("portType", msdi.getValue(SdInterfaceConstants.PORT_TYPE));
            m_sdInterface = (DefaultSdInterface)msdi;
        } catch (Exception e) {
            throw new DServiceException(ERR_INTERNAL_OTHER, e);
        }
    }


    /**
     * Set the DServiceNaming to the DService.
     * @param msdn - the DServiceNaming object to substitute
     * @exception DserviceException
     * @tag API/DS/MUTABLE_DSERVICE
     */
    public void setNaming(MutableSdNaming msdn) throws DServiceException {
        if ( msdn == null){
            throw new DServiceException(ERR_INTERNAL_OTHER, "null MutableSdNaming");
        }
        // The naming section is rejected before the XML is touched if it has no service ID, which
        // raises error 808.
        String szServiceId = msdn.getValue(SdNamingConstants.ID);
        if ( szServiceId == null || (szServiceId.trim().length() == 0) ){
            throw new DServiceException(ERR_INVALID_SERVICE_ID);
        }
        try {
            XmlUtil.replaceElement( m_xdServiceDescriptor, "./sd:SERVICE_HEADER/sd:NAMING", msdn.toXml() );
        }catch (Exception e) {
            throw new DServiceException(ERR_INTERNAL_OTHER, e);
        }
    }


    /**
     * Set the DServiceOrganization to the DService.
     * @param msdo - DServiceOrganization object to substitute
     * @exception DserviceException
     * @tag API/DS/MUTABLE_DSERVICE
     */
    public void setOrganization(MutableSdOrganization msdo) throws DServiceException {
        if ( msdo == null){
            throw new DServiceException(ERR_INTERNAL_OTHER, "null DefaultSdOrganization");
        }
        String szOrgUrl = msdo.getValue(SdOrganizationConstants.URL);
        // An organization without a URL is rejected with error 809 before the descriptor changes.
        if ( szOrgUrl == null || (szOrgUrl.trim().length() == 0) ){
            throw new DServiceException(ERR_INVALID_ORG_URL);
        }
        try {
            // As with the interface, only the xlink:href on the existing ORGANIZATION element
            // changes.
            Element elOrganization = XmlUtil.selectElement(m_xdServiceDescriptor.getDocumentElement(),"./sd:SERVICE_HEADER/sd:PROVIDER/sd:ORGANIZATION");
            XmlUtil.setXlinkHrefAttribute ( elOrganization, msdo.getHref() );
            m_sdOrganization = msdo;
        }catch (Exception e) {
            throw new DServiceException(ERR_INTERNAL_OTHER, e);
        }
    }

    /**
     * Set the DServicePackage to the DService.
     * @param msdp MutableSdPackage object to substitute
     * @exception DserviceException
     * @tag API/DS/MUTABLE_DSERVICE
     */
    public void setPackage(MutableSdPackage msdp) throws DServiceException {
        if ( msdp == null){
            throw new DServiceException(ERR_INTERNAL_OTHER, "null MutableSdPackage");
        }
        try {
            XmlUtil.replaceElement( m_xdServiceDescriptor, "./sd:SERVICE_HEADER/sd:PACKAGE", msdp.toXml() );
        }catch (Exception e) {
            throw new DServiceException(ERR_INTERNAL_OTHER, e);
        }
    }


    /**
     * Set the DServiceBinaryResources to the DService
     * @param msdbr   MutableSdBinaryResources Object to substitute
     * @exception DserviceException
     * @tag API/DS/MUTABLE_DSERVICE
     */
    public void setBinaryResources(MutableSdBinaryResources msdbr) throws DServiceException {
        if ( msdbr == null){
            throw new DServiceException(ERR_INTERNAL_OTHER, "null MutableSdBinaryResources");
        }
        try {
            Element elBinaryResources = XmlUtil.selectElement(m_xdServiceDescriptor.getDocumentElement(),"./sd:SERVICE_BODY/sd:BINARY_RESOURCES");
            // BINARY_RESOURCES is replaced when present. Otherwise it is inserted as the first
            // child of SERVICE_BODY, so it stays ahead of the OPERATION elements.
            if ( elBinaryResources != null ) {
                XmlUtil.replaceElement( m_xdServiceDescriptor, "./sd:SERVICE_BODY/sd:BINARY_RESOURCES", msdbr.toXml() );
            }
            else{
                XmlUtil.addFirstChildElement(m_xdServiceDescriptor, "./sd:SERVICE_BODY", msdbr.toXml());
            }
            m_sdBinaryResources = msdbr;
        }catch (Exception e) {
            throw new DServiceException(ERR_INTERNAL_OTHER, e);
        }
    }


    /**
     * Remove the DServiceBinaryResources from the DService.
     * @returns old DServiceBinaryResources or null if not found
     * @exception DserviceException
     * @tag API/DS/MUTABLE_DSERVICE
     */
    public SdBinaryResources removeBinaryResources() throws DServiceException {
        // The current resources are read before removal so they can be returned. The result is
        // null when none were set.
        SdBinaryResources sdbr = this.getBinaryResources(); // this may be null
        try {
            XmlUtil.removeElement( m_xdServiceDescriptor, "./sd:SERVICE_BODY/sd:BINARY_RESOURCES");
            m_sdBinaryResources = null;
        }catch (Exception e) {
            throw new DServiceException(ERR_INTERNAL_OTHER, e );
        }
        return sdbr;
    }

    /**
     * Add the Operation to the Service. An operation with the same name is replaced.
     * @param msdob operation descriptor
     * @exception DServiceException if it has a problem
     * @tag API/DS/MUTABLE_DSERVICE
     */
    public void addOperationBinding(MutableSdOperationBinding msdob) throws DServiceException {
        if ( msdob == null){
            throw new DServiceException(ERR_INTERNAL_OTHER, "null MutableSdOperationBinding");
        }
        try {
            String szOpName = msdob.getValue(SdOperationBindingConstants.NAME);
            // Operations are matched by their name attribute. A binding whose name already exists
            // replaces the old element in place, and any other binding is appended to
            // SERVICE_BODY.
            String szXpathOperation = XmlUtil.formatXpath("./sd:SERVICE_BODY/sd:OPERATION[@name=\"{0}\"]", szOpName);
            Element elOperation = XmlUtil.selectElement
                    ( m_xdServiceDescriptor.getDocumentElement(),szXpathOperation);
            ms_logger.info(">>> In addOperationBinding:");
            ms_logger.info(" Xpath is: "+ szXpathOperation);
            ms_logger.info(" elOperation is : "+ elOperation );
            if ( elOperation != null ){
                XmlUtil.replaceElement(m_xdServiceDescriptor,szXpathOperation,msdob.toXml());
            }
            else{
                ms_logger.info(" Add operation : " + msdob.toXml() );
                XmlUtil.addElement(m_xdServiceDescriptor, "./sd:SERVICE_BODY", msdob.toXml());
            }
        }  catch (Exception e) {
            throw new DServiceException(ERR_INTERNAL_OTHER, e );
        }
    }


    /**
     * Removes an Operation Binding from a Service Descriptor and
     * Returns the operation binding if it was there or else returns null
     * @param szOpName name of operation to be removed
     * @returns removed operation binding
     * @exception DServiceException if it has a problem
     * @tag API/DS/MUTABLE_DSERVICE
     */
    public SdOperationBinding removeOperationBinding(String szOpName) throws DServiceException {
        if ( szOpName == null || (szOpName.trim().length() == 0) ){
            throw new DServiceException( ERR_INVALID_OP_NAME, "null opName" );
        }
        try {
            // The binding is looked up before the element is removed so the old value can still be
            // returned. An unknown name yields null.
            SdOperationBinding sdob = this.getOperationBinding(szOpName); // this may be null
            String szXpathOperation = XmlUtil.formatXpath("./sd:SERVICE_BODY/sd:OPERATION[@name=\"{0}\"]", szOpName );
            XmlUtil.removeElement(m_xdServiceDescriptor, szXpathOperation);
            return sdob;
        }  catch (Exception e) {
            throw new DServiceException(ERR_INTERNAL_OTHER, e);
        }
    }

    /**
     * Add the DServiceRenderer the DService with the given operation Name.
     * @param opname     Operation name.
     * @param msdr       Renderer to be added.
     * @exception DserviceException
     * @tag API/DS/MUTABLE_DSERVICE
     */
    public void addRenderer(String opname, MutableSdRenderer msdr) throws DServiceException
    {
        if ( opname == null || (opname.trim().length() == 0) ){
            throw new DServiceException( ERR_INVALID_OP_NAME, "null opName" );
        }
        try {
            String szXpathOperation = XmlUtil.formatXpath
                    ("./sd:SERVICE_RENDERERS/sd:OPERATION[@name=\"{0}\"]", opname);
            Element elOperation = XmlUtil.selectElement(m_xdServiceDescriptor.getDocumentElement(),szXpathOperation);
            // The first renderer for an operation creates its OPERATION element with empty INPUT
            // and OUTPUT children. Later renderers can then be appended under the right child
            // without further checks.
            if ( elOperation == null ){
                elOperation = m_xdServiceDescriptor.createElementNS
                        ("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR", "sd:OPERATION");
                elOperation.setAttribute("name", opname);
                XmlUtil.addElement( m_xdServiceDescriptor, "./sd:SERVICE_RENDERERS", elOperation);
                Element elInput = m_xdServiceDescriptor.createElementNS
                                ("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR", "sd:INPUT");
                Element elOutput = m_xdServiceDescriptor.createElementNS
                        ("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR", "sd:OUTPUT");
                XmlUtil.addElement(m_xdServiceDescriptor, szXpathOperation, elInput );
                XmlUtil.addElement(m_xdServiceDescriptor, szXpathOperation, elOutput );
            }
            Element elRenderer = msdr.toXml();
            XmlUtil.setXlinkHrefAttribute ( elRenderer, msdr.getHref() );
            // A renderer type of 1 means INPUT; any other value goes to OUTPUT. removeRenderer
            // uses the same rule.
            if ( msdr.getRendererType() == SdRenderer.INPUT_RENDERER ){
                XmlUtil.addElement( m_xdServiceDescriptor,szXpathOperation + "/" + "sd:INPUT",elRenderer);
                m_htInputRenderers.put( opname+msdr.getValue(SdRendererConstants.TYPE), msdr);
            }
            else{
                XmlUtil.addElement(m_xdServiceDescriptor,szXpathOperation + "/" + "sd:OUTPUT",elRenderer);
                m_htOutputRenderers.put(opname+msdr.getValue(SdRendererConstants.TYPE), msdr);
            }
        } catch ( Exception e ){
            throw new DServiceException(ERR_INTERNAL_OTHER, e );
        }
    }


    /**
     * Removes an Operation Renderer from a Service Descriptor.
     * @param opname    Operation name.
     * @param type      Renderer type.
     * @param rendererType 1 for INPUT, otherwise OUTPUT
     * @exception DserviceException
     * @tag API/DS/MUTABLE_DSERVICE
     */
    private SdRenderer removeRenderer(String opname, String type, int rendererType ) throws DServiceException {
        if ( opname == null || (opname.trim().length() == 0) ){
            throw new DServiceException(ERR_INVALID_OP_NAME, "null opName" );
        }
        SdRenderer rdr;
        // The renderer is read before its map entry and element are removed so it can be returned.
        // The result is null if there was none.
        if ( rendererType == SdRenderer.INPUT_RENDERER ){
            rdr = this.getInputRenderer(opname, type);
        }
        else {
            rdr = this.getOutputRenderer(opname, type);
        }

        try {
            String szXpathOperation = XmlUtil.formatXpath
                    ("./sd:SERVICE_RENDERERS/sd:OPERATION[@name=\"{0}\"]", opname);
            String szXpathRenderer;
            if ( rendererType == SdRenderer.INPUT_RENDERER ){
                szXpathRenderer = szXpathOperation + "/" + "sd:INPUT" + "/"
                        + XmlUtil.formatXpath("sd:RENDERER[@type=\"{0}\"]", type);
                // The map key is the operation name concatenated with the renderer type, matching
                // the key built in addRenderer.
                m_htInputRenderers.remove( (opname+type) );
                }
            else {
                szXpathRenderer =szXpathOperation + "/" + "sd:OUTPUT" + "/"
                        + XmlUtil.formatXpath("sd:RENDERER[@type=\"{0}\"]", type);
                m_htOutputRenderers.remove( (opname+type) );
            }
            XmlUtil.removeElement(m_xdServiceDescriptor, szXpathRenderer);
        } catch ( Exception e ) {
            throw new DServiceException(ERR_INTERNAL_OTHER, e );
        }
        return rdr;
    }

    /**
     * Removes an Input Operation Renderer from a Service Descriptor.
     * @return the removed input operation renderer
     * @param opname    Operation name.
     * @param type      Renderer type.
     * @exception DserviceException
     * @tag API/DS/MUTABLE_DSERVICE
     */
    public SdRenderer removeInputRenderer(String opname, String type) throws DServiceException {
        return removeRenderer(opname, type, SdRenderer.INPUT_RENDERER);
    }

    /**
     * Removes an Output Operation Renderer from a Service Descriptor.
     * @param opname    Operation name.
     * @param type      Renderer type.
     * @exception DserviceException
     * @tag API/DS/MUTABLE_DSERVICE
     */
    public SdRenderer removeOutputRenderer(String opname, String type) throws DServiceException {
        // Any value other than 1 selects OUTPUT; 2 is passed here.
        return removeRenderer(opname, type, SdRenderer.OUTPUT_RENDERER);
    }

    /**
     * Add a binary resource with given href
     * @param szHref the uri if the resource
     * @param is     the content of the resource
     * @exception DServiceException
     */
    public void addHrefResource(String szHref, InputStream is) throws DServiceException{
        if( szHref == null || (szHref.trim().length() == 0) ){
            throw new DServiceException(ERR_INTERNAL_OTHER,"null href");
        }
        if ( is == null ){
            throw new DServiceException(ERR_INTERNAL_OTHER,"null inputstream");
        }
        try {
            // The stream is read fully into memory in 1024-byte chunks. Later reads return fresh
            // ByteArrayInputStreams over the same bytes, so a resource can be read more than once.
            byte[] bRes = IoUtil.toByteArray(is, 1024);
            m_mapResources.put ( szHref, bRes );
        } catch (Exception e) {
            throw new DServiceException(ERR_INTERNAL_OTHER, e );
        }
    }


    /**
     * Removes a resource with given href
     * @param szHref the uri if the resource
     * @returns resource as ByteArrayInputStream
     * @exception DServiceException
     */
    public InputStream removeHrefResource(String szHref) throws DServiceException{
        if( szHref == null || (szHref.trim().length() == 0) ){
            throw new DServiceException(ERR_INTERNAL_OTHER,"null href");
        }
        // Removal and lookup happen in one step. An unknown href returns null rather than
        // throwing.
        byte[] bRes = (byte[])m_mapResources.remove( szHref );
        if ( bRes != null ){
            return new ByteArrayInputStream(bRes);
        }
        return null;
    }

   /**
     * Set a Map of binary resources
     * @param mapRes   the map of binary resources: key=href, value=InputStream
     * @exception DServiceException
     */
    public void setHrefResources(Map mapRes) throws DServiceException{
        if ( mapRes == null ) {
            throw new DServiceException( ERR_INTERNAL_OTHER,"null map");
        }
        // Existing resources are cleared before the new map is loaded. If one entry has a blank
        // href or a null stream, the entries added before it stay and the rest are skipped.
        m_mapResources.clear();
        String href;
        for ( Iterator it = mapRes.keySet().iterator(); it.hasNext(); ) {
            href = (String)it.next();
            InputStream is = (InputStream)mapRes.get(href);
            this.addHrefResource( href, is );
        }
    }

    /**
     * Get an Array of available resource hrefs
     * @return the uri's of the documents that belong to the DService
     */
    public String[] getResourceHrefs() {
        Set set = m_mapResources.keySet();
        // The result is a snapshot array. Later adds or removes do not change it.
        String[] sa = new String[ set.size() ];
        set.toArray( sa );
        return sa;
    }

    /**
     * Get a resource specified by the given HREF
     * @return the input stream that corresponds to that HREF
     * @param szHref the href link
     * @exception DServiceException
     */
    public InputStream getResourceAsInputStream(String szHref) throws DServiceException{
        if( szHref == null || (szHref.trim().length() == 0) ){
            throw new DServiceException(ERR_INTERNAL_OTHER,"null href");
        }
        byte[] bRes = (byte[])m_mapResources.get( szHref );
        if ( bRes != null ){
            return new ByteArrayInputStream(bRes);
        }
        return null;
    }

   /**
     * Inspects the DService and assignes meaningful URI to all artifacts/parts.
     * @param pathMap the href path map containing paths for different kinds of urn's
     * @exception DserviceException
     */
    public void fixHrefs( HrefPathMap pathMap ) throws DServiceException {
      String szName = pathMap.getServiceName();
      String href = m_szServiceDescriptorHref;

      // A descriptor created by the no-argument init carries the placeholder href
      // "__undefined_xlink:href__"; only such placeholders are replaced, so hrefs already set by a
      // caller or a loaded package are kept.
      if ( href.startsWith( "__undefined_xlink:href__") ) {
          String szSdPath = pathMap.getHrefPath(1);
          m_szServiceDescriptorHref = szSdPath + szName + ".xml";
      }
      DefaultSdDeployment sdDeployment = (DefaultSdDeployment)this.getDeployment();
      if ( sdDeployment != null ) {
          DefaultSdClassification sdClassification = (DefaultSdClassification)sdDeployment.getClassification();
          href = sdClassification.getHref();
          if ( href.startsWith( "__undefined_xlink:href__") ){
              String path = pathMap.getHrefPath(4);
              sdClassification.setHref( path+ szName+"_classification.xml");
              sdDeployment.setClassification( sdClassification);
              this.setDeployment(sdDeployment);
          }
      }
      DefaultSdOrganization sdOrganization = (DefaultSdOrganization)this.getOrganization();
      if ( sdOrganization != null ){
          href = sdOrganization.getHref();
          if ( href.startsWith( "__undefined_xlink:href__") ) {
              String szOrgPath = pathMap.getHrefPath(3);
              sdOrganization.setHref(szOrgPath+ szName+"_organization.xml");
              this.setOrganization(sdOrganization);
          }
      }
      SdContact[] contacts = this.getContacts();
      if ( contacts != null ) {
          String path = pathMap.getHrefPath(2);
          // Every contact is renamed, even one whose href is already set, because the index i in
          // the name must match its position in the returned array. For example, with service name
          // "Foo" and path "c/", the second contact becomes "c/Foo_contact_1.xml".
          for (int i=0; i< contacts.length; i++ ) {
              DefaultSdContact sdContact = (DefaultSdContact)contacts[i];
              String szEmail = sdContact.getValue( SdContactConstants.EMAIL );
              // The contact is removed and re-added so the XML element is rebuilt with the new
              // href. removeContact looks up the CONTACT element by the contact's current href,
              // so it runs before setHref changes that value.
              this.removeContact(szEmail);
              sdContact.setHref(path + szName+"_contact_"+i+".xml");
              this.addContact(sdContact);
          }
      }
      DefaultSdInterface sdInterface = (DefaultSdInterface)this.getInterface();
      if ( sdInterface != null ){
          href = sdInterface.getHref();
          if ( href.startsWith( "__undefined_xlink:href__") ) {
              String path = pathMap.getHrefPath(5);
              sdInterface.setHref(path+ szName+".wsdl");
              this.setInterface(sdInterface);
          }
      }
      DefaultSdBinaryResources sdBinaryResources = (DefaultSdBinaryResources)this.getBinaryResources();
      // The JAR href is assigned only when the resources object holds binary content. An empty
      // BINARY_RESOURCES section keeps its current href.
      if ( sdBinaryResources != null && sdBinaryResources.getBinaryResources() != null ){
          String path = pathMap.getHrefPath(8);
          sdBinaryResources.setResourceHref(path + szName+".jar");
          this.setBinaryResources(sdBinaryResources);
      }
      String[] names = this.getOperationNames();
      if ( names != null ) {
          String path = pathMap.getHrefPath(6);
          for (int i=0; i < names.length; i++ ) {
              // Renderers are fetched per operation, and index j restarts at 0 for each one. The
              // operation index i is therefore part of the href so that hrefs of different
              // operations stay distinct.
              SdRenderer[] renderers = this.getInputRenderers(names[i]);
              if ( renderers != null ) {
                  for ( int j=0; j < renderers.length; j++ ) {
                        DefaultSdRenderer sdRenderer = (DefaultSdRenderer)renderers[j];
                        sdRenderer.setHref(path + szName+"_input_"+i+"_"+j+".xsl");
                        // addRenderer appends a new RENDERER element under the operation's INPUT
                        // without removing the existing one, so the existing one is removed first.
                        this.removeInputRenderer(names[i], sdRenderer.getValue(SdRendererConstants.TYPE));
                        this.addRenderer(names[i],sdRenderer);
                  }
              }
              renderers = this.getOutputRenderers(names[i]);
              if ( renderers != null ) {
                  for ( int j=0; j < renderers.length; j++ ) {
                        DefaultSdRenderer sdRenderer = (DefaultSdRenderer)renderers[j];
                        sdRenderer.setHref(path + szName+"_output_"+i+"_"+j+".xsl");
                        this.removeOutputRenderer(names[i], sdRenderer.getValue(SdRendererConstants.TYPE));
                        this.addRenderer(names[i],sdRenderer);
                  }
              }
          }
      }
    }
}
