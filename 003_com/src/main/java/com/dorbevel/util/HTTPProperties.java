package com.dorbevel.util;

/**
 * Static accessors over OC4JProperties entries, grouped by area: HTTP, AJP, clustering, JSP,
 * multicast and tunnelling.
 */
public class HTTPProperties
{
  // ================================ BEGIN Http ==============================

  public static boolean getFilterOnDispatch()
  {
    return
      OC4JProperties.ORACLE_J2EE_FILTER_ON_DISPATCH.getBooleanValue();
  }

  public static int getHttpSocketTimeout()
  {
    return 
      OC4JProperties.ORACLE_J2EE_HTTP_SOCKET_TIMEOUT.getIntValue();
  }

  /**
   * Setters only write the JVM system property under the entry's name; whether a later getter sees
   * the new value depends on how OC4JProperties reads its entries.
   */
  public static void setHttpSocketTimeout(int aORACLE_J2EE_HTTP_SOCKET_TIMEOUT)
  {
    // The value is stored as its decimal text, so any int, including zero or negative, is accepted
    // without range checks.
    System.setProperty(OC4JProperties.ORACLE_J2EE_HTTP_SOCKET_TIMEOUT.getName(),String.valueOf(aORACLE_J2EE_HTTP_SOCKET_TIMEOUT));
  }
  public static int getHttpSocketLinger()
  {
    return 
      OC4JProperties.ORACLE_J2EE_HTTP_SOCKET_LINGER.getIntValue();
  }

  public static void setHttpSocketLinger(int aORACLE_J2EE_HTTP_SOCKET_LINGER)
  {
    System.setProperty(OC4JProperties.ORACLE_J2EE_HTTP_SOCKET_LINGER.getName(),String.valueOf(aORACLE_J2EE_HTTP_SOCKET_LINGER));
  }
  public static boolean getHttpDebug()
  {
    return 
      OC4JProperties.HTTP_REQUEST_DEBUG.getBooleanValue();
  }

  public static void setHttpDebug(boolean aHTTP_REQUEST_DEBUG)
  {
    System.setProperty(OC4JProperties.HTTP_REQUEST_DEBUG.getName(),String.valueOf(aHTTP_REQUEST_DEBUG));
  }

  /**
   * Has no setter, so the packet size can only come from configuration read by OC4JProperties.
   */
  public static int getAjpPacketSize()
  {
    return 
      OC4JProperties.ORACLE_OC4J_AJP_PACKET_SIZE.getIntValue();
  }

  public static boolean getAJPIODebug()
  {
    return 
      OC4JProperties.AJP_IO_DEBUG.getBooleanValue();
  }

  public static void setAJPIODebug(boolean aAJP_IO_DEBUG)
  {
    System.setProperty(OC4JProperties.AJP_IO_DEBUG.getName(),String.valueOf(aAJP_IO_DEBUG));
  }
  public static boolean getAjpTCPNoDelay()
  {
    return 
      OC4JProperties.AJP_TCPNODELAY.getBooleanValue();
  }

  public static boolean getAjpKeepAlive()
  {
    return 
      OC4JProperties.AJP_KEEPALIVE.getBooleanValue();
  }

  public static int getAjpSoTimeout()
  {
    return 
      OC4JProperties.AJP_SOTIMEOUT.getIntValue();
  }

  public static boolean getAjpUseUnparsedUri()
  {
    return 
      OC4JProperties.AJP_USE_UNPARSED_URI.getBooleanValue();
  }

  public static boolean getAjpDebug()
  {
    return 
      OC4JProperties.AJP_DEBUG.getBooleanValue();
  }

  public static void setAjpDebug(boolean aAJP_DEBUG)
  {
    System.setProperty(OC4JProperties.AJP_DEBUG.getName(),String.valueOf(aAJP_DEBUG));
  }
  public static String getAjpConnectionListenerState()
  {
    return 
      OC4JProperties.AJP_CONNECTION_LISTENER_STATE.getStringValue();
  }

  /**
   * String.valueOf turns a null argument into the text "null" rather than clearing the property.
   */
  public static void setAjpConnectionListenerState(String aAJP_CONNECTION_LISTENER_STATE)
  {
    // System.setProperty rejects a null value, so the string conversion here is what lets a null
    // argument through.
    System.setProperty(OC4JProperties.AJP_CONNECTION_LISTENER_STATE.getName(),String.valueOf(aAJP_CONNECTION_LISTENER_STATE));
  }
  public static boolean getOracleAjptunnelDebug()
  {
    return 
      OC4JProperties.ORACLE_AJPTUNNEL_DEBUG.getBooleanValue();
  }

  public static void setOracleAjptunnelDebug(boolean aORACLE_AJPTUNNEL_DEBUG)
  {
    System.setProperty(OC4JProperties.ORACLE_AJPTUNNEL_DEBUG.getName(),String.valueOf(aORACLE_AJPTUNNEL_DEBUG));
  }
  public static boolean getHttpClusterDebug()
  {
    return 
      OC4JProperties.HTTP_CLUSTER_DEBUG.getBooleanValue();
  }

  public static void setHttpClusterDebug(boolean aHTTP_CLUSTER_DEBUG)
  {
    System.setProperty(OC4JProperties.HTTP_CLUSTER_DEBUG.getName(),String.valueOf(aHTTP_CLUSTER_DEBUG));
  }
  /**
   * Read-only; there is no matching setter in this class.
   */
  public static int getClusterStartupTimeout()
  {
    return 
      OC4JProperties.OC4J_CLUSTER_STARTUPTIMEOUT.getIntValue();
  }

  public static boolean getHttpServerHeaderVersion()
  {
    return 
      OC4JProperties.HTTP_SERVER_HEADER_VERSION.getBooleanValue();
  }

  public static boolean getHttpMethodTraceAllow()
  {
    return 
      OC4JProperties.HTTP_METHOD_TRACE_ALLOW.getBooleanValue();
  }

  public static boolean getHttpFileDontCollapse()
  {
    return 
      OC4JProperties.HTTP_FILE_DONT_COLLAPSE.getBooleanValue();
  }

  public static boolean getHttpSessionDebug()
  {
    return 
      OC4JProperties.HTTP_SESSION_DEBUG.getBooleanValue();
  }

  public static void setHttpSessionDebug(boolean aHTTP_SESSION_DEBUG)
  {
    System.setProperty(OC4JProperties.HTTP_SESSION_DEBUG.getName(),String.valueOf(aHTTP_SESSION_DEBUG));
  }
  public static boolean getOc4JDeveloperUseCTSInfo()
  {
    return 
      OC4JProperties.OC4J_DEVELOPER_USECTSPATHINFO.getBooleanValue();
  }

  public static boolean getOracleAuthorizationShare()
  {
    return 
      OC4JProperties.ORACLE_AUTHORIZATION_SHARE.getBooleanValue();
  }

  public static boolean getHttpSingleThreaded()
  {
    return 
      OC4JProperties.HTTP_SINGLE_THREADED.getBooleanValue();
  }

  public static int getHttpHandlerCache()
  {
    return 
      OC4JProperties.HTTP_HANDLER_CACHE.getIntValue();
  }

  public static int getHttpServletdispatcherCache()
  {
    return 
      OC4JProperties.HTTP_SERVLETDISPATCHER_CACHE.getIntValue();
  }

  public static boolean getHttpErrorDebug()
  {
    return 
      OC4JProperties.HTTP_ERROR_DEBUG.getBooleanValue();
  }

  public static void setHttpErrorDebug(boolean aHTTP_ERROR_DEBUG)
  {
    System.setProperty(OC4JProperties.HTTP_ERROR_DEBUG.getName(),String.valueOf(aHTTP_ERROR_DEBUG));
  }
  public static boolean getHttpSendEtag()
  {
    return 
      OC4JProperties.HTTP_SEND_ETAG.getBooleanValue();
  }

  public static boolean getJSPDebugCorruptBinary()
  {
    return 
      OC4JProperties.DEBUG_CORRUPTBINARY.getBooleanValue();
  }

  public static boolean getJspReuseTags()
  {
    return 
      OC4JProperties.JSP_REUSE_TAGS.getBooleanValue();
  }

  public static boolean getTagLibraryLoadingDebug()
  {
    return 
      OC4JProperties.TAG_LIBRARY_LOADING_DEBUG.getBooleanValue();
  }

  public static void setTagLibraryLoadingDebug(boolean aTAG_LIBRARY_LOADING_DEBUG)
  {
    System.setProperty(OC4JProperties.TAG_LIBRARY_LOADING_DEBUG.getName(),String.valueOf(aTAG_LIBRARY_LOADING_DEBUG));
  }
  public static String getHttpServerHeader()
  {
    return 
      OC4JProperties.HTTP_SERVER_HEADER.getStringValue();
  }

  public static String getOc4jBreakpointRequestURI()
  {
    return 
      OC4JProperties.OC4J_BREAKPOINT_REQUESTURI.getStringValue();
  }

  public static String getOc4jBreakpointQueryString()
  {
    return 
      OC4JProperties.OC4J_BREAKPOINT_QUERYSTRING.getStringValue();
  }

  public static String getOc4jSecureScheme()
  {
    return 
      OC4JProperties.OC4J_SECURE_SCHEME.getStringValue();
  }

  public static boolean getDebugHttpContentLength()
  {
    return 
      OC4JProperties.DEBUG_HTTP_CONTENTLENGTH.getBooleanValue();
  }

  public static void setDebugHttpContentLength(boolean aDEBUG_HTTP_CONTENTLENGTH)
  {
    System.setProperty(OC4JProperties.DEBUG_HTTP_CONTENTLENGTH.getName(),String.valueOf(aDEBUG_HTTP_CONTENTLENGTH));
  }
  public static boolean getHttpRedirectDebug()
  {
    return 
      OC4JProperties.HTTP_REDIRECT_DEBUG.getBooleanValue();
  }

  public static void setHttpRedirectDebug(boolean aHTTP_REDIRECT_DEBUG)
  {
    System.setProperty(OC4JProperties.HTTP_REDIRECT_DEBUG.getName(),String.valueOf(aHTTP_REDIRECT_DEBUG));
  }
  public static String getOc4jCookieOverridePath()
  {
    return 
      OC4JProperties.OC4J_COOKIE_OVERRIDEPATH.getStringValue();
  }

  public static int getHttpSingleThreadedMaxSize()
  {
    return 
      OC4JProperties.HTTP_SINGLETHREADED_MAXSIZE.getIntValue();
  }

  public static String getNativeUser()
  {
    return 
      OC4JProperties.NATIVE_USER.getStringValue();
  }

  /**
   * Ports are read-only here and returned as ints parsed by OC4JProperties.
   */
  public static int getPortHttp()
  {
    return 
      OC4JProperties.PORT_HTTP.getIntValue();
  }

  public static int getPortAjp()
  {
    return 
      OC4JProperties.PORT_AJP.getIntValue();
  }

  public static boolean getOc4JClusterIslandIDClassic()
  {
    return 
      OC4JProperties.OC4J_CLUSTER_ISLANDID_CLASSIC.getBooleanValue();
  }

  public static String getIsland()
  {
    return 
      OC4JProperties.ISLAND.getStringValue();
  }

  /**
   * Returned as a String, unlike the HTTP and AJP ports, so callers must parse it themselves.
   */
  public static String getMcastport()
  {
    return 
      OC4JProperties.MCASTPORT.getStringValue();
  }

  public static String getMcasthost()
  {
    return 
      OC4JProperties.MCASTHOST.getStringValue();
  }

  public static boolean getMulticastDebug()
  {
    return 
      OC4JProperties.MULTICAST_DEBUG.getBooleanValue();
  }

  public static void setMulticastDebug(boolean aMULTICAST_DEBUG)
  {
    System.setProperty(OC4JProperties.MULTICAST_DEBUG.getName(),String.valueOf(aMULTICAST_DEBUG));
  }
  public static String getOc4jMulticastBindInterface()
  {
    return 
      OC4JProperties.OC4J_MULTICAST_BINDINTERFACE.getStringValue();
  }

  public static boolean getHttpVirtualdirectoryDebug()
  {
    return 
      OC4JProperties.HTTP_VIRTUALDIRECTORY_DEBUG.getBooleanValue();
  }

  public static void setHttpVirtualdirectoryDebug(boolean aHTTP_VIRTUALDIRECTORY_DEBUG)
  {
    System.setProperty(OC4JProperties.HTTP_VIRTUALDIRECTORY_DEBUG.getName(),String.valueOf(aHTTP_VIRTUALDIRECTORY_DEBUG));
  }
  public static boolean getCacheControlAttribute()
  {
    return 
      OC4JProperties.CACHE_CONTROL_ATTRIBUTE.getBooleanValue();
  }

  public static String getHttpTunnelPath()
  {
    return 
      OC4JProperties.HTTP_TUNNEL_PATH.getStringValue();
  }

  public static String getHttpProxyHost()
  {
    return 
      OC4JProperties.HTTP_PROXYHOST.getStringValue();
  }

  public static boolean getTunnelingShortcut()
  {
    return 
      OC4JProperties.TUNNELING_SHORTCUT.getBooleanValue();
  }

  public static boolean getEnableWebdir()
  {
    return 
      OC4JProperties.HTTP_WEBDIR_ENABLE.getBooleanValue();
  }

  public static void setEnableWebdir(boolean aHTTP_WEBDIR_ENABLE)
  {
    System.setProperty(OC4JProperties.HTTP_WEBDIR_ENABLE.getName(),String.valueOf(aHTTP_WEBDIR_ENABLE));
  }
  public static String getAllowFileAlias()
  {
    return 
      OC4JProperties.HTTP_FILE_ALLOWALIAS.getStringValue();
  }

  /**
   * A null alias is stored as the literal text "null", the same as for every other String setter.
   */
  public static void setAllowFileAlias(String aHTTP_FILE_ALLOWALIAS)
  {
    System.setProperty(OC4JProperties.HTTP_FILE_ALLOWALIAS.getName(),String.valueOf(aHTTP_FILE_ALLOWALIAS));
  }
  public static int getHttpSocketSendBufferSize()
  {
    return 
      OC4JProperties.ORACLE_OC4J_HTTP_SOCKET_SENDBUFFERSIZE.getIntValue();
  }

  public static void setHttpSocketSendBufferSize(int aORACLE_OC4J_HTTP_SOCKET_SENDBUFFERSIZE)
  {
    System.setProperty(OC4JProperties.ORACLE_OC4J_HTTP_SOCKET_SENDBUFFERSIZE.getName(),String.valueOf(aORACLE_OC4J_HTTP_SOCKET_SENDBUFFERSIZE));
  }
  public static int getHttpSocketRecvBufferSize()
  {
    return 
      OC4JProperties.ORACLE_OC4J_HTTP_SOCKET_RECEIVEBUFFERSIZE.getIntValue();
  }

  public static void setHttpSocketRecvBufferSize(int aORACLE_OC4J_HTTP_SOCKET_RECEIVEBUFFERSIZE)
  {
    System.setProperty(OC4JProperties.ORACLE_OC4J_HTTP_SOCKET_RECEIVEBUFFERSIZE.getName(),String.valueOf(aORACLE_OC4J_HTTP_SOCKET_RECEIVEBUFFERSIZE));
  }
  public static String getSetLocaleDefaultEncoding()
  {
    return 
      OC4JProperties.HTTP_RESPONSE_SETLOCALE_DEFAULTENCODING.getStringValue();
  }

  public static void setSetLocaleDefaultEncoding(String aHTTP_RESPONSE_SETLOCALE_DEFAULTENCODING)
  {
    System.setProperty(OC4JProperties.HTTP_RESPONSE_SETLOCALE_DEFAULTENCODING.getName(),String.valueOf(aHTTP_RESPONSE_SETLOCALE_DEFAULTENCODING));
  }
  public static boolean getSendContinueOnPost()
  {
    return 
      OC4JProperties.HTTP_SENDCONTINUEONPOST.getBooleanValue();
  }

  public static void setSendContinueOnPost(boolean aHTTP_SENDCONTINUEONPOST)
  {
    System.setProperty(OC4JProperties.HTTP_SENDCONTINUEONPOST.getName(),String.valueOf(aHTTP_SENDCONTINUEONPOST));
  }
  public static boolean getUseCanonicalName()
  {
    return 
      OC4JProperties.USECANONICALNAME.getBooleanValue();
  }

  public static void setUseCanonicalName(boolean aUSECANONICALNAME)
  {
    System.setProperty(OC4JProperties.USECANONICALNAME.getName(),String.valueOf(aUSECANONICALNAME));
  }
  public static boolean getFormAuthClientSideRedirect()
  {
    return 
      OC4JProperties.OC4J_FORMAUTH_REDIRECT.getBooleanValue();
  }

  public static boolean getOracleUseSessionIDFromCookie()
  {
    return 
      OC4JProperties.ORACLE_USESESSIONIDFROMCOOKIE.getBooleanValue();
  }

  public static void setOracleUseSessionIDFromCookie(boolean aORACLE_USESESSIONIDFROMCOOKIE)
  {
    System.setProperty(OC4JProperties.ORACLE_USESESSIONIDFROMCOOKIE.getName(),String.valueOf(aORACLE_USESESSIONIDFROMCOOKIE));
  }
}
