/*
 * Supplies Dutch message texts for the util error codes through the standard ResourceBundle
 * lookup, which picks this class for a Dutch locale by its _nl name suffix. The static table pairs
 * every listed code, turned into its decimal string, with a message pattern. ListResourceBundle
 * reads that table through getContents and answers later getString calls from it. A code with no
 * entry here is looked up further along the parent bundle chain.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * Implementing the constants interface brings the ERR_ names into scope, so the table can use them
 * without qualifying them.
 */
public class DsUtilExceptionRsrcBundle_nl extends ListResourceBundle
      implements DsUtilExceptionConstants {

   /**
    * Hands back the same static array on every call. On the first lookup, ListResourceBundle
    * copies the pairs into its own map. A duplicate key keeps the later message, and a null key or
    * value raises NullPointerException.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * Keys come from Integer.toString, so a code of 7 becomes "7", and a caller must ask for that
    * same decimal string. Placeholders use the java.text.MessageFormat {n} form, and their order
    * differs between entries: ERR_HTTP_STATUS_FATAL takes status as {0}, method as {1} and URL as
    * {2}, while ERR_HTTP_NETWORK_ERROR takes method as {0} and URL as {1}.
    */
   static final Object[][] contents = {{Integer.toString(ERR_HTTP_NETWORK_ERROR), "Er is een netwerkfout opgetreden tijdens het uitvoeren van een HTTP {0} naar {1}."}, {Integer.toString(ERR_HTTP_STREAM_CLOSED), "De HTTP-invoerstroom van de server is gesloten."}, {Integer.toString(ERR_HTTP_INTERNAL), "Er is een interne fout opgetreden tijdens een HTTP {0} naar {1}."}, {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL), "Onbekend HTTP-protocol in de URL {0}."}, {Integer.toString(ERR_HTTP_UNKNOWN_METHOD), "Onbekende HTTP-methode {0} die {1} benadert."}, {Integer.toString(ERR_HTTP_MALFORMED_URL), "Poging om onjuist opgebouwde URL {0} te benaderen."}, {Integer.toString(ERR_HTTP_INVALID_QUERY), "Ongeldige zoekvraag voor HTTP {0} naar {1}: {2}."}, {Integer.toString(ERR_HTTP_STATUS_FATAL), "Een fatale HTTP/S-fout {0} tijdens een HTTP {1} naar {2}."}, {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED), "Een onverwachte HTTP/S-fout {0} tijdens een HTTP {1} naar {2}."}, {Integer.toString(ERR_HTTP_NO_COOKIES), "Er zijn geen cookies opgehaald."}, {Integer.toString(ERR_HTTP_INVALID_COOKIE), "Er is een ongeldige cookie opgehaald {0}."}, {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME), "Fout in het decoderen van cookienaam {0}."}, {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE), "Fout in het decoderen van cookiewaarde {0} met naam {1}."}, {Integer.toString(ERR_CERTDB_SET_ERROR), "{0} kan niet worden ingesteld als een certdb."}, {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE), "De transformatie van het inhoudstype {0} van de HTTP-respons naar de XML-opmaak wordt niet ondersteund."}, {Integer.toString(ERR_ORATITY_PARSING_ERROR), "De interne fout voor oratidy-ontleding."}, {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR), "Kan de invoerstroom niet ontleden in XML."}, {Integer.toString(ERR_HTTP_INVALID_SESSION), "Er is een ongeldige sessie-ID {0} gebruikt."},
      //SOAP
      {Integer.toString(ERR_SOAP_GENERIC), "Algemene SOAP-fout."}, {Integer.toString(ERR_SOAP_INVALID_MIME), "{0} verwacht als MIME-type van SOAP-server maar in plaats daarvan is {1} ontvangen."}, {Integer.toString(ERR_SOAP_NOT_XML), "Er is een ongeldig XML-document {0} ontvangen van de SOAP-server."}, {Integer.toString(ERR_SOAP_NOT_ENVELOPE), "Er is een ongeldige SOAP-envelop {0} ontvangen van de SOAP-Server."}, {Integer.toString(ERR_SOAP_NOT_RESPONSE), "Er is een niet-SOAP-respons ontvangen van de SOAP-server met envelop {0}."}, {Integer.toString(ERR_SOAP_NOT_FAULT), "Er is een niet-SOAP-fout ontvangen van de SOAP-server met envelop {0}."}};
}
