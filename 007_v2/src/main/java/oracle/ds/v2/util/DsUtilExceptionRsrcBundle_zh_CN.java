/*
 * Supplies Simplified Chinese text for the same set of transport, cookie, certificate and SOAP
 * error codes as a java.util.ListResourceBundle. Keys are the decimal strings of the codes in
 * DsUtilExceptionConstants. ResourceBundle.getBundle picks this class for the zh_CN locale through
 * its name suffix. It reads the rows once through getContents, and callers then fetch a pattern by
 * key and fill its numbered placeholders with their own arguments. A key absent from this table is
 * looked up in the parent bundle of the chain, if one exists.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * Oracle resource bundle class. This class contains Transport
 * error messages. Here,
 * the message representation is in <b>Simplified Chinese</b>.
 *
 * @see oracle.ds.v2.util.DsUtilExceptionConstants
 */
public class DsUtilExceptionRsrcBundle_zh_CN extends ListResourceBundle
implements DsUtilExceptionConstants
{
  /**
   * ListResourceBundle calls this to fill its lookup map, so the keys here must match the strings
   * callers build. Those strings come from Integer.toString of the code, for example "7" for a
   * code whose value is 7.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array directly; all instances of this bundle therefore expose the
    // same rows.
    return contents;
  }

  static final Object[][] contents =
  {
    {
      Integer.toString(ERR_HTTP_NETWORK_ERROR),
      "\u5c06 {0} \u901a\u8fc7 HTTP "
      + "\u534f\u8bae\u4f20\u8f93\u5230 {1} "
      + "\u65f6, \u51fa\u73b0\u7f51\u7edc\u9519\u8bef\u3002"
    },
    {
      Integer.toString(ERR_HTTP_STREAM_CLOSED),
      "\u6765\u81ea\u670d\u52a1\u5668\u7684 HTTP "
      + "\u8f93\u5165\u6d41\u5df2\u5173\u95ed\u3002"
    },
    {
      Integer.toString(ERR_HTTP_INTERNAL),
      "\u5c06 {0} \u901a\u8fc7 HTTP \u534f\u8bae\u4f20\u8f93\u5230 "
      + "{1} \u65f6, \u51fa\u73b0\u5185\u90e8\u9519\u8bef\u3002"
    },
    {
      Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL),
      "URL {0} \u4e2d\u7684 HTTP \u534f\u8bae\u662f\u672a\u77e5\u7684\u3002"
    },
    {
      Integer.toString(ERR_HTTP_UNKNOWN_METHOD),
      "\u8bbf\u95ee {1} \u65f6, \u9047\u5230\u672a\u77e5\u7684 HTTP "
      + "\u65b9\u6cd5 {0}\u3002"
    },
    {
      Integer.toString(ERR_HTTP_MALFORMED_URL),
      "\u8bd5\u56fe\u8bbf\u95ee\u683c\u5f0f\u4e0d\u6b63\u786e\u7684 URL "
      + "{0}\u3002"
    },
    {
      Integer.toString(ERR_HTTP_INVALID_QUERY),
      "\u5c06 {0} \u901a\u8fc7 HTTP \u534f\u8bae\u4f20\u8f93\u5230 {1} \u65f6, "
      + "\u9047\u5230\u65e0\u6548\u7684\u67e5\u8be2 {2}\u3002"
    },
    {
      Integer.toString(ERR_HTTP_STATUS_FATAL),
      "\u5c06 {1} \u901a\u8fc7 HTTP \u534f\u8bae\u4f20\u8f93\u5230 {2} "
      + "\u65f6, \u51fa\u73b0\u81f4\u547d\u7684 HTTP/S "
      + "\u9519\u8bef "
      + "{0}\u3002"
    },
    {
      Integer.toString(ERR_HTTP_STATUS_UNEXPECTED),
      "\u5c06 {1} \u901a\u8fc7 HTTP \u534f\u8bae\u4f20\u8f93\u5230 {2} "
      + "\u65f6, \u51fa\u73b0\u610f\u5916\u7684 HTTP/S "
      + "\u9519\u8bef "
      + "{0}\u3002"
    },
    {
      Integer.toString(ERR_HTTP_NO_COOKIES),
      "\u672a\u68c0\u7d22\u5230 cookie\u3002"
    },
    {
      Integer.toString(ERR_HTTP_INVALID_COOKIE),
      "\u68c0\u7d22\u5230\u7684 cookie {0} \u65e0\u6548\u3002"
    },
    {
      Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME),
      "\u5bf9 cookie \u540d {0} "
      + "\u8fdb\u884c\u89e3\u7801\u65f6\u51fa\u9519\u3002"
    },
    {
      Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE),
      "\u5bf9\u540d\u4e3a {1} \u7684 cookie \u503c {0} "
      + "\u8fdb\u884c\u89e3\u7801\u65f6\u51fa\u9519\u3002"
    },
    {
      Integer.toString(ERR_CERTDB_SET_ERROR),
      "{0} \u65e0\u6cd5\u8bbe\u7f6e\u4e3a certdb"
    },
    {
      Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE),
      "\u6765\u81ea HTTP \u54cd\u5e94\u7684\u5185\u5bb9\u7c7b\u578b {0} "
      + "\u4e0d\u80fd\u8f6c\u6362\u4e3a XML \u683c\u5f0f"
    },
    {
      Integer.toString(ERR_ORATITY_PARSING_ERROR),
      "\u5bf9 oratidy \u8fdb\u884c\u8bed\u6cd5\u5206\u6790\u65f6\u51fa\u73b0\u5185\u90e8\u9519\u8bef\u3002"
    },
    {
      Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR),
      "\u65e0\u6cd5\u5c06\u8f93\u5165\u6d41\u6309 XML "
      + "\u8fdb\u884c\u8bed\u6cd5\u5206\u6790\u3002"
    },
    {
      Integer.toString(ERR_HTTP_INVALID_SESSION),
      "\u4f7f\u7528\u4e86\u65e0\u6548\u7684\u4f1a\u8bdd ID {0}\u3002"
    },
    {
      Integer.toString(ERR_SOAP_GENERIC),
      "\u51fa\u73b0\u4e00\u822c\u7684 SOAP \u9519\u8bef\u3002"
    },
    {
      Integer.toString(ERR_SOAP_INVALID_MIME),
      "\u5e0c\u671b\u83b7\u5f97\u6765\u81ea SOAP \u670d\u52a1\u5668\u7684 mime \u7c7b\u578b {0}, "
      + "\u4f46\u5374\u83b7\u5f97 {1}\u3002"
    },
    {
      Integer.toString(ERR_SOAP_NOT_XML),
      "\u6536\u5230\u6765\u81ea SOAP \u670d\u52a1\u5668\u7684\u65e0\u6548 XML \u6587\u6863 {0}\u3002"
    },
    {
      Integer.toString(ERR_SOAP_NOT_ENVELOPE),
      "\u6536\u5230\u6765\u81ea SOAP \u670d\u52a1\u5668\u7684\u65e0\u6548 SOAP "
      + "\u5305\u5c01 {0}\u3002"
    },
    {
      Integer.toString(ERR_SOAP_NOT_RESPONSE),
      "\u6536\u5230\u6765\u81ea SOAP \u670d\u52a1\u5668\u7684\u975e SOAP \u54cd\u5e94, \u8be5\u54cd\u5e94\u5177\u6709\u5305\u5c01 {0}\u3002"
    },
    {
      Integer.toString(ERR_SOAP_NOT_FAULT),
      "\u6536\u5230\u6765\u81ea SOAP \u670d\u52a1\u5668\u7684\u975e SOAP \u9519\u8bef, \u8be5\u9519\u8bef\u5177\u6709\u5305\u5c01 {0}\u3002"
    }
  };
}
