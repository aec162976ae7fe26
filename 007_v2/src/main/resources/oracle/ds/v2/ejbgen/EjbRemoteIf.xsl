<?xml version="1.0" encoding="UTF-8"?>
<!-- Remote interface of the generated session bean: one method per service operation. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.package"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.remoteIf"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.homeIf"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.beanClass"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.implClass"/>
  <xsl:template match="/Service">package <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.package"/>;

/** Remote view of the service <xsl:value-of select="Naming/Display"/>. */
public interface <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.remoteIf"/> extends javax.ejb.EJBObject
{
<xsl:for-each select="Operation">  public <xsl:value-of select="@returnType"/><xsl:text> </xsl:text><xsl:value-of select="@methodName"/>(<xsl:apply-templates select="Input/Part"/>)
      throws java.rmi.RemoteException;
</xsl:for-each>}
</xsl:template>
  <xsl:template match="Part"><xsl:if test="position() &gt; 1">, </xsl:if><xsl:value-of select="Class/@name"/> p<xsl:value-of select="position()"/></xsl:template>
</xsl:stylesheet>
