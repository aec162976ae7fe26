<?xml version="1.0" encoding="UTF-8"?>
<!-- Home interface of the generated session bean. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.package"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.remoteIf"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.homeIf"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.beanClass"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.implClass"/>
  <xsl:template match="/Service">package <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.package"/>;

public interface <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.homeIf"/> extends javax.ejb.EJBHome
{
  public <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.remoteIf"/> create()
      throws java.rmi.RemoteException, javax.ejb.CreateException;
}
</xsl:template>
</xsl:stylesheet>
