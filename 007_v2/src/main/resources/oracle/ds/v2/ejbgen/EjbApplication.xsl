<?xml version="1.0" encoding="UTF-8"?>
<!-- application.xml of the EAR holding the generated EJB jar. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes" encoding="UTF-8"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.remoteIf"/>
  <xsl:param name="oracle.ds.v2.ejbgen.j2eeApplication"/>
  <xsl:template match="/Service">
    <application xmlns="http://java.sun.com/xml/ns/j2ee" version="1.4">
      <display-name><xsl:value-of select="$oracle.ds.v2.ejbgen.j2eeApplication"/></display-name>
      <module>
        <ejb><xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.remoteIf"/>Ejb.jar</ejb>
      </module>
    </application>
  </xsl:template>
</xsl:stylesheet>
