<?xml version="1.0" encoding="UTF-8"?>
<!-- ejb-jar.xml for the generated session bean. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes" encoding="UTF-8"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.package"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.remoteIf"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.homeIf"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.beanClass"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.jndiName"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.stateful"/>
  <xsl:template match="/Service">
    <xsl:variable name="pkg" select="concat($oracle.ds.v2.ejbgen.ejb.package, '.')"/>
    <ejb-jar xmlns="http://java.sun.com/xml/ns/j2ee" version="2.1">
      <display-name><xsl:value-of select="Naming/Display"/></display-name>
      <enterprise-beans>
        <session>
          <description><xsl:value-of select="Naming/Description"/></description>
          <ejb-name><xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.jndiName"/></ejb-name>
          <home><xsl:value-of select="concat($pkg, $oracle.ds.v2.ejbgen.ejb.homeIf)"/></home>
          <remote><xsl:value-of select="concat($pkg, $oracle.ds.v2.ejbgen.ejb.remoteIf)"/></remote>
          <ejb-class><xsl:value-of select="concat($pkg, $oracle.ds.v2.ejbgen.ejb.beanClass)"/></ejb-class>
          <session-type><xsl:choose><xsl:when test="$oracle.ds.v2.ejbgen.ejb.stateful = 'stateful'">Stateful</xsl:when><xsl:otherwise>Stateless</xsl:otherwise></xsl:choose></session-type>
          <transaction-type>Container</transaction-type>
        </session>
      </enterprise-beans>
    </ejb-jar>
  </xsl:template>
</xsl:stylesheet>
