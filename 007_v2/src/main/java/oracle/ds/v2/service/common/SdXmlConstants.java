/*
 * Names the elements, attributes, namespace prefixes and namespace URIs of a Service Descriptor
 * XML document, and builds XPath expressions from them. Element tokens carry their prefix (sd:,
 * dsorg:, dsct:, dscl:), so a document or XPath evaluator must bind each prefix to the URI paired
 * with it here. Most XPath strings start with SH, SR or SB, which makes them relative to a context
 * node. The ones holding {0} need a value put in its place before use.
 */
package oracle.ds.v2.service.common;

public interface SdXmlConstants
{
  // strings
  public static final String UNDEFINED_HREF = "__undefined_xlink:href__";

  /**
   * Prefixed attribute name; XPATH_CONTACT_BYNAME filters contacts on this same attribute.
   */
  public static final String XLINK_HREF = "xlink:href";
  /**
   * Attribute name for namespace declarations, which take the form xmlns or xmlns:prefix.
   */
  public static final String XMLNS      = "xmlns";
  
  // namespaces, abbreviations, etc.
  public static final String SDPRE      = "sd";
  /**
   * The sd prefix must be bound to this URI for every sd: token and XPath step below to match.
   */
  public static final String SDNS       = "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR";

  // convenience stuff
  public static final String SDORGPRE   = "dsorg";
  /**
   * Organization, contact and classification each get their own prefix and URI pair, so dsorg:NAME
   * and dsct:NAME stay distinct from sd:NAME.
   */
  public static final String SDORGNS    = "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/ORGANIZATION";

  public static final String SDCTPRE    = "dsct";
  public static final String SDCTNS     = "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/CONTACT";

  public static final String SDCLPRE    = "dscl";
  public static final String SDCLNS     = "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/CLASSIFICATION";

  // tokens
  public static final String SERVICE_DESCRIPTOR       = "sd:SERVICE_DESCRIPTOR";          // top-level element

  public static final String SERVICE_HEADER           = "sd:SERVICE_HEADER";              // top-level elements

  public static final String SERVICE_DEPLOYMENT       = "sd:SERVICE_DEPLOYMENT";           
  public static final String SERVICE_RENDERERS        = "sd:SERVICE_RENDERERS";
  public static final String SERVICE_BODY             = "sd:SERVICE_BODY";             

  public static final String NAMING                   = "sd:NAMING";                      // naming stuff      
  public static final String NAMING_ID                = "sd:ID";             
  public static final String NAMING_NAME              = "sd:NAME";             
  public static final String NAMING_DESCRIPTION       = "sd:DESCRIPTION";             
  
  public static final String PACKAGE                  = "sd:PACKAGE";           
  public static final String PACKAGE_VERSION          = "sd:VERSION";             
  public static final String PACKAGE_RELEASEDATE      = "sd:RELEASEDATE";             
  public static final String PACKAGE_UPDATEURL        = "sd:UPDATEURL";             
  
  public static final String PROVIDER                 = "sd:PROVIDER";                    // provider stuff 

  /**
   * Bare local name; it appears twice below, once as the sd: element that XPATH_ORGANIZATION
   * selects and once as the dsorg: element.
   */
  public static final String ORGANIZATION_TOKEN                  = "ORGANIZATION";
  public static final String ORGANIZATIONSD           = "sd:ORGANIZATION";
  public static final String ORGANIZATION             = "dsorg:ORGANIZATION";
  public static final String ORGANIZATION_NAME        = "dsorg:NAME";
  public static final String ORGANIZATION_COPYRIGHT   = "dsorg:COPYRIGHT";
  public static final String ORGANIZATION_URL         = "dsorg:URL";
  public static final String ORGANIZATION_LOGOURL     = "dsorg:LOGOURL";
     
  public static final String CONTACTS                 = "sd:CONTACTS";               
  /**
   * Same three-way pattern as ORGANIZATION: a bare local name, an sd: element under sd:CONTACTS,
   * and a dsct: element.
   */
  public static final String CONTACT_TOKEN                       = "CONTACT";
  public static final String CONTACTSD             = "sd:CONTACT";            
  public static final String CONTACT               = "dsct:CONTACT";            
  public static final String CONTACT_NAME          = "dsct:NAME";            
  public static final String CONTACT_EMAIL         = "dsct:EMAIL";            
  public static final String CONTACT_PHONE         = "dsct:PHONE";            
  public static final String CONTACT_FAX           = "dsct:FAX";            
  public static final String CONTACT_PAGER         = "dsct:PAGER";            
  public static final String CONTACT_MOBILE        = "dsct:MOBILE"; 
      
  public static final String INTERFACE                = "sd:INTERFACE";              
  /**
   * Unprefixed attribute names; XPATH_RENDERERS_BY_OPNAME and XPATH_OPERATION filter operations on
   * this name attribute.
   */
  public static final String NAME                     = "name";
  public static final String PORTTYPE                 = "portType";
  
  public static final String CLASSIFICATION_TOKEN                = "CLASSIFICATION";
  public static final String CLASSIFICATIONSD         = "sd:CLASSIFICATION";
  public static final String CLASSIFICATION           = "dscl:CLASSIFICATION";
  public static final String CLASSIFICATION_CATEGORY  = "dscl:CATEGORY";
  public static final String CLASSIFICATION_KEYWORDS  = "dscl:KEYWORDS";   

  public static final String CACHING                  = "sd:CACHING";
  public static final String CACHING_MAX_AGE          = "sd:MAX_AGE";
  public static final String CACHING_SESSION_PRIVATE  = "sd:SESSION_PRIVATE";
  public static final String CACHING_USE_PROTOCOL     = "sd:USE_PROTOCOL";
        
  public static final String BINARY_RESOURCES         = "sd:BINARY_RESOURCES";
  public static final String JAR_POINTER              = "sd:JAR_POINTER";
  public static final String OPERATION                = "sd:OPERATION";
  public static final String OP_INPUT                 = "input";
  public static final String OP_OUTPUT                = "output";
  /**
   * These four stage elements come in the same order as SdAdaptor's INPUT_ADAPTOR (0) through
   * OUTPUT_ADAPTOR (3).
   */
  public static final String INPUT                    = "sd:INPUT";
  public static final String EXECUTION                = "sd:EXECUTION";
  public static final String PROTOCOL                 = "sd:PROTOCOL";
  public static final String OUTPUT                   = "sd:OUTPUT";
   
  public static final String ADAPTOR                  = "sd:ADAPTOR";
  public static final String PARAMETERS               = "sd:PARAMETERS";
      
  public static final String DRIVER                   = "sd:DRIVER";

  public static final String RENDERER                 = "sd:RENDERER";
  public static final String RENDERER_NAMESPACE       = "namespace";
  public static final String RENDERER_USE             = "use";
  public static final String RENDERER_STYLE           = "style";
  public static final String RENDERER_ENCODINGSTYLE   = "encodingStyle";
  /**
   * XPATH_RD_RENDERER selects renderers by this type attribute.
   */
  public static final String RENDERER_TYPE            = "type";

  /**
   * The leading ./ makes these paths relative, so they resolve against the context node the
   * evaluator is given. That node must be the parent of the header, renderers and body elements.
   * XPATH_DEPLOYMENT is the only expression here that starts from the document root instead.
   */
  public static final String SH                       = "./sd:SERVICE_HEADER";
  public static final String SR                       = "./sd:SERVICE_RENDERERS";
  public static final String SB                       = "./sd:SERVICE_BODY";
  
  // xpath expressions
  public static final String XPATH_NAMING             = SH + "/sd:NAMING";
  /**
   * Example of the concatenation: XPATH_PACKAGE is ./sd:SERVICE_HEADER/sd:PACKAGE.
   */
  public static final String XPATH_PACKAGE            = SH + "/sd:PACKAGE";

  /**
   * Selects the sd:ORGANIZATION element, not a dsorg:ORGANIZATION element.
   */
  public static final String XPATH_ORGANIZATION       = SH + "/sd:PROVIDER/sd:ORGANIZATION";

  /**
   * Absolute path from the document root, so unlike the SH, SR and SB expressions it does not
   * depend on the context node.
   */
  public static final String XPATH_DEPLOYMENT         = "/sd:SERVICE_DESCRIPTOR/sd:SERVICE_DEPLOYMENT";

  public static final String XPATH_CONTACTS           = SH + "/sd:PROVIDER/sd:CONTACTS";
  public static final String XPATH_CONTACT            = SH + "/sd:PROVIDER/sd:CONTACTS/sd:CONTACT";
  public static final String XPATH_CONTACT_BYNAME     = SH + "/sd:PROVIDER/sd:CONTACTS/sd:CONTACT[@xlink:href=\"{0}\"]";

  public static final String XPATH_INTERFACE          = SH + "/sd:INTERFACE";

  public static final String XPATH_RENDERERS_BY_OPNAME= SR + "/sd:OPERATION[@name=\"{0}\"]";
  public static final String XPATH_RENDERERS_OPERATION= SR + "/sd:OPERATION";
  /**
   * Has neither SR nor ./ in front, so it resolves against its context node, for example an
   * sd:OPERATION node found by XPATH_RENDERERS_BY_OPNAME.
   */
  public static final String XPATH_RD_RENDERER        = "sd:RENDERER[@type=\"{0}\"]";

  public static final String XPATH_BINARY_RESOURCES   = SB + "/sd:BINARY_RESOURCES";
  public static final String XPATH_OPERATIONS         = SB + "/sd:OPERATION";
  public static final String XPATH_OPERATION          = SB + "/sd:OPERATION[@name=\"{0}\"]";
  public static final String XPATH_OPERATION_EX       = SB + "/sd:OPERATION[{0}]";
}
