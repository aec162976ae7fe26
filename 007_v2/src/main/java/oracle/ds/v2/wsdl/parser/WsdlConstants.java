/*
 * Holds the fixed strings the WSDL parser uses to read and write documents: prefixes, namespace
 * URIs, prefixed element names and XPath expressions. The XPath entries with {0} or {1} are
 * templates that XmlUtil.formatXpath fills before XmlUtil.selectElement or selectNode runs them.
 * The part classes use the _TN templates when a part has a non-empty namespace URI, and the plain
 * templates otherwise. All the paths name nodes with the literal wsdl: and xsd: prefixes.
 */
package oracle.ds.v2.wsdl.parser;

/**
 * An interface from which classes in the parser framework can
 * access parsing syntax.
 */
public interface WsdlConstants
  {
  final String WSDLPRE              = "wsdl";
  final String WSDLNS               = "http://schemas.xmlsoap.org/wsdl/";
  final String XSDPRE               = "xsd";
  /**
   * A part whose namespace equals XSDNS counts as a built-in type. The walk up to the enclosing
   * schema also stops only at an element named "schema" in this namespace.
   */
  final String XSDNS                = "http://www.w3.org/2001/XMLSchema";
  /**
   * A type is treated as a SOAP-encoded array only when its restriction or extension base resolves
   * to SOAPENCNS and its local name is exactly SOAPENCARRAY.
   */
  final String SOAPENCNS            = "http://schemas.xmlsoap.org/soap/encoding/";
  final String SOAPENCARRAY         = "Array";

  /**
   * These are prefixed qualified names. For example, toXml passes PART to createElementNS together
   * with WSDLNS.
   */
  final String DEFINITIONS          = "wsdl:definitions";
  final String DOCUMENTATION        = "wsdl:documentation";
  final String PORT_TYPE            = "wsdl:portType";
  final String OPERATION            = "wsdl:operation";
  final String MESSAGE              = "wsdl:message";
  final String PART                 = "wsdl:part";
  /**
   * The _TOKEN values are bare local names; each prefixed form is built from its token.
   */
  final String INPUT_TOKEN          = "input";
  final String INPUT                = "wsdl:" + INPUT_TOKEN; // input message
  final String OUTPUT_TOKEN         = "output";
  final String OUTPUT               = "wsdl:" + OUTPUT_TOKEN; // output message
  final String FAULT_TOKEN          = "fault";
  final String FAULT                = "wsdl:" + FAULT_TOKEN; // fault message
  final String NAME                 = "name";
  final String TARGET_NAMESPACE     = "targetNamespace";
  final String MESSAGEATTR          = "message";
  final String PARAMETER_ORDERATTR  = "parameterOrder";
  final String TYPEATTR             = "type";
  final String ELEMENTATTR          = "element";
  final String TYPES                = "wsdl:types";
  final String SCHEMA_TOKEN         = "schema";
  final String SCHEMA               = "xsd:schema";
  final String ELEMENT              = "xsd:element";
  final String COMPLEX              = "xsd:complexType";
  final String SIMPLE               = "xsd:simpleType";

  final String XPATH_NAME           = 
                                        "/wsdl:definitions/@name";
  final String XPATH_TARGETNAME_SPACE =
                                        "/wsdl:definitions/@targetNamespace";
  final String XPATH_DOCUMENTATION  = 
                                        "/wsdl:definitions/wsdl:documentation";
  final String XPATH_PORT_TYPES     = 
                                        "/wsdl:definitions/wsdl:portType";
  final String XPATH_PORT_TYPE      = 
                                        "/wsdl:definitions/wsdl:portType[@name=\"{0}\"]";
  final String XPATH_MESSAGE        = 
                                        "/wsdl:definitions/wsdl:message[@name=\"{0}\"]";

  final String XPATH_RESTRICTION    = "xsd:restriction";
  final String XPATH_EXTENSION      = "xsd:extension";
  /**
   * These four paths are relative to a simpleType or complexType definition. isDerivedType tries
   * them in this order and returns the first match.
   */
  final String XPATH_SIMPLE_RESTR   = "xsd:simpleContent/xsd:restriction";
  final String XPATH_SIMPLE_EXT     = "xsd:simpleContent/xsd:extension";
  final String XPATH_COMPLEX_RESTR  = "xsd:complexContent/xsd:restriction";
  final String XPATH_COMPLEX_EXT    = "xsd:complexContent/xsd:extension";

  /**
   * This path selects the attribute node itself, so its node value is the raw prefixed base, such
   * as "pfx:Array".
   */
  final String XPATH_BASE           = "./@base";
  final String XPATH_PT_OPERATIONS  = 
                                        "./wsdl:operation";
  final String XPATH_PT_OP_NAMES    = 
                                        "./wsdl:operation/@name";
  final String XPATH_PT_OPERATION   = 
                                        "./wsdl:operation[@name=\"{0}\"]";
  /**
   * The placeholder takes a whole step. Filling it with INPUT gives "./wsdl:input".
   */
  final String XPATH_OP_MESSAGE     = 
                                        "./{0}";
  final String XPATH_MSG_PARTS      = 
                                        "./wsdl:part";
  final String XPATH_MSG_PART       = 
                                        "./wsdl:part[@name=\"{0}\"]";

  final String XPATH_TYPES          = "/wsdl:definitions/wsdl:types";
  final String XPATH_SCHEMA_TN      = 
                                        "/wsdl:definitions/wsdl:types/xsd:schema[@targetNamespace=\"{0}\"]";
  final String XPATH_TYPES_ELEMENT_TN = 
                                        "/wsdl:definitions/wsdl:types/xsd:schema[@targetNamespace=\"{0}\"]/xsd:element[@name=\"{1}\"]";
  final String XPATH_TYPES_SIMPLE_TN = 
                                        "/wsdl:definitions/wsdl:types/xsd:schema[@targetNamespace=\"{0}\"]/xsd:simpleType[@name=\"{1}\"]";
  final String XPATH_TYPES_COMPLEX_TN = 
                                        "/wsdl:definitions/wsdl:types/xsd:schema[@targetNamespace=\"{0}\"]/xsd:complexType[@name=\"{1}\"]";

  final String XPATH_SCHEMA         = 
                                        "/wsdl:definitions/wsdl:types/xsd:schema";
  /**
   * With no namespace filter, these forms match a definition of that name in any schema under
   * wsdl:types.
   */
  final String XPATH_TYPES_ELEMENT  = 
                                        "/wsdl:definitions/wsdl:types/xsd:schema/xsd:element[@name=\"{0}\"]";
  final String XPATH_TYPES_SIMPLE   = 
                                        "/wsdl:definitions/wsdl:types/xsd:schema/xsd:simpleType[@name=\"{0}\"]";
  final String XPATH_TYPES_COMPLEX  = 
                                        "/wsdl:definitions/wsdl:types/xsd:schema/xsd:complexType[@name=\"{0}\"]";
  }
