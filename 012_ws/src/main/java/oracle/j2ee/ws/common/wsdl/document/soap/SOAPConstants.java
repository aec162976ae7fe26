/*
 * Qualified names of the address, binding, body and operation extension elements, each built from
 * the one WSDL SOAP 1.1 binding namespace.
 */
package oracle.j2ee.ws.common.wsdl.document.soap;

import javax.xml.namespace.QName;

/** Names of the WSDL SOAP 1.1 binding extension elements. */
public interface SOAPConstants {
    String NS_WSDL_SOAP = "http://schemas.xmlsoap.org/wsdl/soap/";
    QName QNAME_ADDRESS = new QName(NS_WSDL_SOAP, "address");
    QName QNAME_BINDING = new QName(NS_WSDL_SOAP, "binding");
    QName QNAME_BODY = new QName(NS_WSDL_SOAP, "body");
    QName QNAME_OPERATION = new QName(NS_WSDL_SOAP, "operation");
}
