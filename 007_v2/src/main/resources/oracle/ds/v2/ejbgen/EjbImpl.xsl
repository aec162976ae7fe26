<?xml version="1.0" encoding="UTF-8"?>
<!-- Plain class that calls the service through a proxy over the service descriptor resource:
     each method puts its arguments in a request message, invokes the operation and returns the
     response part(s). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.package"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.remoteIf"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.homeIf"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.beanClass"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.implClass"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.serviceDescriptorRsrcPath"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.stateful"/>
  <xsl:template match="/Service">package <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.package"/>;

import oracle.ds.v2.DsException;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.impl.message.DefaultDsRequestMessageFactory;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.proxy.DsWebServiceProxy;
import oracle.ds.v2.proxy.DsWebServiceProxyFactory;

/** Calls the service <xsl:value-of select="Naming/Display"/>. */
public class <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.implClass"/>
{
  public static final String SERVICE_DESCRIPTOR = "<xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.serviceDescriptorRsrcPath"/>";

  private DsWebServiceProxy m_proxy;

  public <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.implClass"/>() throws DsException
  {
    java.util.Hashtable&lt;String, String&gt; htParams = new java.util.Hashtable&lt;String, String&gt;();
<xsl:if test="string(Proxy/@host)">    htParams.put("oracle.ds.v2.proxy.set", "true");
    htParams.put("http.proxyHost", "<xsl:value-of select="Proxy/@host"/>");
    htParams.put("http.proxyPort", "<xsl:value-of select="Proxy/@port"/>");
</xsl:if><xsl:if test="string(Wallet/@location)">    htParams.put("javax.net.ssl.KeyStore", "<xsl:value-of select="Wallet/@location"/>");
</xsl:if>    m_proxy = DsWebServiceProxyFactory.newInstance().newDsWebServiceProxy(htParams, SERVICE_DESCRIPTOR,
        getClass().getClassLoader(), <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.stateful = 'stateful'"/>);
  }

  public void close()
  {
    m_proxy.close();
  }

  /** Lets the service session be stored with a passivated bean. */
  public void passivate()
  {
    m_proxy.passivate();
  }

  public void activate()
  {
    m_proxy.activate(getClass().getClassLoader());
  }
<xsl:for-each select="Operation">
  public <xsl:value-of select="@returnType"/><xsl:text> </xsl:text><xsl:value-of select="@methodName"/>(<xsl:apply-templates select="Input/Part" mode="param"/>)
      throws DsException
  {
    DsMessage request = new DefaultDsRequestMessageFactory().createRequestMessage();
<xsl:for-each select="Input/Part">    request.addPart(new DefaultDsPart("<xsl:value-of select="@name"/>", <xsl:value-of select="Class"/>, p<xsl:value-of select="position()"/>));
</xsl:for-each><xsl:text>    </xsl:text><xsl:if test="@returnType != 'void'">DsMessage response = </xsl:if>m_proxy.getMethod("<xsl:value-of select="@name"/>", <xsl:apply-templates select="@input"/>, <xsl:apply-templates select="@output"/>).invoke(request);
<xsl:choose>
<xsl:when test="@returnType = 'void'"/>
<xsl:when test="count(Output/Part) = 1">    return (<xsl:choose><xsl:when test="Output/Part/Class/@isPrimitive = 'true'"><xsl:value-of select="Output/Part/Class/@objectClassName"/></xsl:when><xsl:otherwise><xsl:value-of select="@returnType"/></xsl:otherwise></xsl:choose>) response.getParts()[0].getValue();
</xsl:when>
<xsl:otherwise>    DsPart[] parts = response.getParts();
    <xsl:value-of select="@returnType"/> result = new <xsl:value-of select="@arrayType"/>[parts.length];
    for (int i = 0; i &lt; parts.length; i++)
      java.lang.reflect.Array.set(result, i, parts[i].getValue());
    return result;
</xsl:otherwise>
</xsl:choose>  }
</xsl:for-each>}
</xsl:template>
  <xsl:template match="Part" mode="param"><xsl:if test="position() &gt; 1">, </xsl:if><xsl:value-of select="Class/@name"/> p<xsl:value-of select="position()"/></xsl:template>
  <xsl:template match="@input | @output"><xsl:choose><xsl:when test="string(.)">"<xsl:value-of select="."/>"</xsl:when><xsl:otherwise>null</xsl:otherwise></xsl:choose></xsl:template>
</xsl:stylesheet>
