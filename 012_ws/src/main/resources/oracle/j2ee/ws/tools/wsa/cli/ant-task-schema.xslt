<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns command-line.xml into the XML schema of the assembler's Ant tasks (run by Transformer):
     one element per mode, one attribute per option of the mode. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:xsd="http://www.w3.org/2001/XMLSchema">
  <xsl:output method="xml" indent="yes"/>
  <xsl:template match="/command-line">
    <xsd:schema>
      <xsl:for-each select="modes/mode">
        <xsd:element name="{@name}">
          <xsd:complexType>
            <xsl:for-each select="mode-options/option">
              <xsd:attribute name="{@name}" type="xsd:string">
                <xsl:if test="@required = 'true'"><xsl:attribute name="use">required</xsl:attribute></xsl:if>
              </xsd:attribute>
            </xsl:for-each>
          </xsd:complexType>
        </xsd:element>
      </xsl:for-each>
    </xsd:schema>
  </xsl:template>
</xsl:stylesheet>
