<?xml version="1.0" encoding="UTF-8"?>
<!-- Session bean class: holds one implementation object and hands each business method on to it. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.package"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.remoteIf"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.homeIf"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.beanClass"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.implClass"/>
  <xsl:template match="/Service">package <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.package"/>;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.SessionContext;

public class <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.beanClass"/> implements javax.ejb.SessionBean
{
  private SessionContext m_ctx;
  private <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.implClass"/> m_impl;

  public void ejbCreate() throws CreateException
  {
    try
    {
      m_impl = new <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.implClass"/>();
    }
    catch (Exception e)
    {
      throw new CreateException(e.toString());
    }
  }

  public void ejbRemove()
  {
    if (m_impl != null) m_impl.close();
    m_impl = null;
  }

  public void ejbActivate()
  {
    m_impl.activate();
  }

  public void ejbPassivate()
  {
    m_impl.passivate();
  }

  public void setSessionContext(SessionContext ctx)
  {
    m_ctx = ctx;
  }
<xsl:for-each select="Operation">
  public <xsl:value-of select="@returnType"/><xsl:text> </xsl:text><xsl:value-of select="@methodName"/>(<xsl:for-each select="Input/Part"><xsl:if test="position() &gt; 1">, </xsl:if><xsl:value-of select="Class/@name"/> p<xsl:value-of select="position()"/></xsl:for-each>)
      throws RemoteException
  {
    try
    {
      <xsl:if test="@returnType != 'void'">return </xsl:if>m_impl.<xsl:value-of select="@methodName"/>(<xsl:for-each select="Input/Part"><xsl:if test="position() &gt; 1">, </xsl:if>p<xsl:value-of select="position()"/></xsl:for-each>);
    }
    catch (oracle.ds.v2.DsException e)
    {
      throw new RemoteException("<xsl:value-of select="@name"/> failed", e);
    }
  }
</xsl:for-each>}
</xsl:template>
</xsl:stylesheet>
