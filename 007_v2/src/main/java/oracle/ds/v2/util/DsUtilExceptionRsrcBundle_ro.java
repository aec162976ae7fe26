package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * The interface's ERR_ constants serve, once converted to strings, as the lookup keys.
 */
public class DsUtilExceptionRsrcBundle_ro extends ListResourceBundle
      implements DsUtilExceptionConstants {

   /**
    * Returns the shared table itself; the map that ListResourceBundle builds from it is fixed
    * after the first lookup.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * Romanian word order places the method slot before "HTTP". With the arguments GET and a URL,
    * the network-error pattern reads "efectuarea unui GET HTTP la" followed by the URL. The HTTP
    * status messages still take the status as {0}, the method as {1} and the URL as {2}.
    */
   static final Object[][] contents = {{Integer.toString(ERR_HTTP_NETWORK_ERROR), "A survenit o eroare \u00een re\u0163ea la efectuarea unui {0} HTTP la {1}."}, {Integer.toString(ERR_HTTP_STREAM_CLOSED), "Fluxul de intrare HTTP de la server a fost \u00eenchis."}, {Integer.toString(ERR_HTTP_INTERNAL), "A survenit o eroare intern\u0103 \u00een timpul unui {0} HTTP la {1}."}, {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL), "Protocol HTTP necunoscut \u00een URL-ul {0}."}, {Integer.toString(ERR_HTTP_UNKNOWN_METHOD), "Metod\u0103 HTTP necunoscut\u0103 {0} la accesarea {1}."}, {Integer.toString(ERR_HTTP_MALFORMED_URL), "Se \u00eencearc\u0103 accesarea URL-ului deformat {0}."}, {Integer.toString(ERR_HTTP_INVALID_QUERY), "Interogare nevalid\u0103 pentru {0} HTTP la {1}: {2}."}, {Integer.toString(ERR_HTTP_STATUS_FATAL), "Eroare fatal\u0103 HTTP/S {0} \u00een timpul unui {1} HTTP la {2}."}, {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED), "Eroare nea\u015fteptat\u0103 HTTP/S {0} \u00een timpul unui {1} HTTP la {2}."}, {Integer.toString(ERR_HTTP_NO_COOKIES), "Nu s-a preluat nici un cookie."}, {Integer.toString(ERR_HTTP_INVALID_COOKIE), "A fost preluat un cookie nevalid {0}."}, {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME), "Eroare la decodarea numelui cookie {0}."}, {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE), "Eroare la decodarea valorii cookie {0} cu numele {1}."}, {Integer.toString(ERR_CERTDB_SET_ERROR), "{0} nu poate fi setat ca un certdb"}, {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE), "Tipul de con\u0163inut {0} din r\u0103spunsul HTTP nu este acceptat pentru transformarea \u00een format XML"}, {Integer.toString(ERR_ORATITY_PARSING_ERROR), "Eroarea intern\u0103 pentru analizarea oratidy."}, {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR), "Nu se poate analiza fluxul de intrare \u00een XML."}, {Integer.toString(ERR_HTTP_INVALID_SESSION), "Se utilizeaz\u0103 un ID de sesiune nevalid {0}."},
      //SOAP
      {Integer.toString(ERR_SOAP_GENERIC), "Exist\u0103 o eroare generic\u0103 SOAP."}, {Integer.toString(ERR_SOAP_INVALID_MIME), "Se a\u015ftepta {0} ca tip mime de la serverul SOAP, dar s-a preluat {1}."}, {Integer.toString(ERR_SOAP_NOT_XML), "S-a recep\u0163ionat un document XML nevalid {0} de la serverul SOAP."}, {Integer.toString(ERR_SOAP_NOT_ENVELOPE), "S-a recep\u0163ionat un plic SOAP nevalid {0} de la serverul SOAP."}, {Integer.toString(ERR_SOAP_NOT_RESPONSE), "S-a recep\u0163ionat un r\u0103spuns non SOAP de la serverul SOAP cu plicul {0}."}, {Integer.toString(ERR_SOAP_NOT_FAULT), "S-a recep\u0163ionat o eroare non SOAP de la serverul SOAP cu plicul {0}."}};
}
