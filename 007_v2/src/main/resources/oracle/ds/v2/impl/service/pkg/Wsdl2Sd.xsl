<?xml version="1.0" encoding="UTF-8"?>
<!-- Builds the service descriptor for one WSDL binding: naming, package, provider, interface
     (the WSDL by href) and, per binding operation, a SOAP protocol adaptor whose parameters
     carry the binding's soap elements and the port's soap address. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:wsdl="http://schemas.xmlsoap.org/wsdl/"
    xmlns:soap="http://schemas.xmlsoap.org/wsdl/soap/"
    xmlns:sd="http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR"
    xmlns:dssoappa="http://www.oracle.com/ds/2000/SOAP_PA_PARAMS"
    xmlns:xlink="http://www.w3.org/1999/xlink"
    exclude-result-prefixes="wsdl">
  <xsl:output method="xml" indent="yes" encoding="UTF-8"/>
  <xsl:param name="serviceName"/>
  <xsl:param name="bindingName"/>
  <xsl:param name="soapAddressLoc"/>
  <xsl:param name="portType"/>
  <xsl:param name="interfaceHref"/>
  <xsl:param name="releaseDate"/>

  <xsl:template match="/wsdl:definitions">
    <xsl:variable name="binding" select="wsdl:binding[@name = $bindingName]"/>
    <sd:SERVICE_DESCRIPTOR>
      <sd:SERVICE_HEADER>
        <sd:NAMING>
          <sd:ID><xsl:value-of select="$serviceName"/></sd:ID>
          <sd:NAME><xsl:value-of select="$serviceName"/></sd:NAME>
          <xsl:variable name="doc" select="normalize-space(wsdl:service[@name = $serviceName]/wsdl:documentation)"/>
          <sd:DESCRIPTION><xsl:value-of select="$doc"/><xsl:if test="not($doc)"><xsl:value-of select="$serviceName"/></xsl:if></sd:DESCRIPTION>
        </sd:NAMING>
        <sd:PACKAGE>
          <sd:VERSION>1.0</sd:VERSION>
          <sd:RELEASEDATE><xsl:value-of select="$releaseDate"/></sd:RELEASEDATE>
          <sd:UPDATEURL><xsl:value-of select="$soapAddressLoc"/></sd:UPDATEURL>
        </sd:PACKAGE>
        <sd:PROVIDER>
          <!-- the package registers the organization at <dir>/dServices/<service>_organization.xml,
               beside the <service> folder that holds the interface -->
          <sd:ORGANIZATION xlink:href="{substring-before($interfaceHref, concat('/', $serviceName, '/'))}/{$serviceName}_organization.xml"/>
        </sd:PROVIDER>
        <sd:INTERFACE xlink:href="{$interfaceHref}" portType="{$portType}"/>
      </sd:SERVICE_HEADER>
      <sd:SERVICE_BODY>
        <xsl:for-each select="$binding/wsdl:operation">
          <sd:OPERATION name="{@name}">
            <xsl:if test="wsdl:input/@name"><xsl:attribute name="input"><xsl:value-of select="wsdl:input/@name"/></xsl:attribute></xsl:if>
            <xsl:if test="wsdl:output/@name"><xsl:attribute name="output"><xsl:value-of select="wsdl:output/@name"/></xsl:attribute></xsl:if>
            <sd:PROTOCOL>
              <sd:ADAPTOR name="oracle.ds.v2.impl.adaptor.protocol.soap.DsSoapProtocolAdaptor">
                <sd:PARAMETERS>
                  <dssoappa:SOAP_PA_PARAMS>
                    <xsl:copy-of select="$binding/soap:binding"/>
                    <soap:address location="{$soapAddressLoc}"/>
                    <xsl:copy-of select="soap:operation | wsdl:input | wsdl:output | wsdl:fault"/>
                  </dssoappa:SOAP_PA_PARAMS>
                </sd:PARAMETERS>
              </sd:ADAPTOR>
            </sd:PROTOCOL>
          </sd:OPERATION>
        </xsl:for-each>
      </sd:SERVICE_BODY>
    </sd:SERVICE_DESCRIPTOR>
  </xsl:template>
</xsl:stylesheet>
