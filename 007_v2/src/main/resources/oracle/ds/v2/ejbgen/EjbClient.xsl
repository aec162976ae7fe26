<?xml version="1.0" encoding="UTF-8"?>
<!-- Command line client: looks the bean's home up by its JNDI name, creates the bean and calls
     the operation named by the first argument with the remaining arguments. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.package"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.remoteIf"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.homeIf"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.beanClass"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.implClass"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.jndiName"/>
  <xsl:param name="oracle.ds.v2.ejbgen.ejb.clientClass"/>
  <xsl:template match="/Service">
<xsl:variable name="pkg" select="$oracle.ds.v2.ejbgen.ejb.package"/>import <xsl:value-of select="$pkg"/>.<xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.homeIf"/>;
import <xsl:value-of select="$pkg"/>.<xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.remoteIf"/>;

public class <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.clientClass"/>
{
  public static void main(String[] args) throws Exception
  {
    javax.naming.Context ctx = new javax.naming.InitialContext();
    <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.homeIf"/> home = (<xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.homeIf"/>) javax.rmi.PortableRemoteObject.narrow(
        ctx.lookup("<xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.jndiName"/>"), <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.homeIf"/>.class);
    <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.remoteIf"/> bean = home.create();
    String op = args.length &gt; 0 ? args[0] : "";
<xsl:for-each select="Operation"><xsl:text>    </xsl:text><xsl:if test="position() &gt; 1">else </xsl:if>if (op.equals("<xsl:value-of select="@methodName"/>"))
    {
      <xsl:variable name="call">bean.<xsl:value-of select="@methodName"/>(<xsl:for-each select="Input/Part"><xsl:if test="position() &gt; 1">, </xsl:if><xsl:apply-templates select="Class"/></xsl:for-each>)</xsl:variable>
      <xsl:choose>
        <xsl:when test="@returnType = 'void'"><xsl:value-of select="$call"/>;
      System.out.println("done");</xsl:when>
        <xsl:when test="contains(@returnType, '[]')">System.out.println(java.util.Arrays.toString(<xsl:value-of select="$call"/>));</xsl:when>
        <xsl:otherwise>System.out.println(<xsl:value-of select="$call"/>);</xsl:otherwise>
      </xsl:choose>
    }
</xsl:for-each><xsl:text>    </xsl:text><xsl:if test="Operation">else </xsl:if>System.err.println("Usage: <xsl:value-of select="$oracle.ds.v2.ejbgen.ejb.clientClass"/> operation [arguments]; operations:<xsl:for-each select="Operation"><xsl:text> </xsl:text><xsl:value-of select="@methodName"/></xsl:for-each>");
    bean.remove();
  }
}
</xsl:template>
  <!-- argument i+1 converted to the parameter type; types without a String form get null -->
  <xsl:template match="Class">
    <xsl:variable name="arg">args[<xsl:value-of select="count(../preceding-sibling::Part) + 1"/>]</xsl:variable>
    <xsl:choose>
      <xsl:when test="@name = 'java.lang.String'"><xsl:value-of select="$arg"/></xsl:when>
      <xsl:when test="@name = 'char'"><xsl:value-of select="$arg"/>.charAt(0)</xsl:when>
      <xsl:when test="@isPrimitive = 'true'"><xsl:value-of select="@objectClassName"/>.valueOf(<xsl:value-of select="$arg"/>)</xsl:when>
      <xsl:when test="starts-with(@name, 'java.lang.') and not(contains(@name, '[')) and @name != 'java.lang.Object'"><xsl:value-of select="@name"/>.valueOf(<xsl:value-of select="$arg"/>)</xsl:when>
      <xsl:otherwise>(<xsl:value-of select="@name"/>) null</xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
