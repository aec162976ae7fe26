package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * Dutch messages for the DsUtil exception codes. ResourceBundle finds this class by the "_nl"
 * suffix on the base name. Keys missing here fall back to the base bundle.
 */
public class DsUtilExceptionRsrcBundle_nl extends ListResourceBundle
      implements DsUtilExceptionConstants {

   /**
    * ListResourceBundle calls this once and copies the pairs into its own lookup table. The array
    * itself is returned, not a copy.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * Keys are decimal strings made by Integer.toString, so a lookup must use "6000" and never the
    * Integer 6000. Placeholders {0}, {1} and {2} are filled by position from the caller's
    * arguments. A translation may move them within the sentence but must keep the same indices.
    * For example, in 6010 {0} is the error, {1} the method and {2} the URL.
    */
   static final Object[][] contents = {{Integer.toString(6000), "Er is een netwerkfout opgetreden tijdens het uitvoeren van een HTTP {0} naar {1}."}, {Integer.toString(6001), "De HTTP-invoerstroom van de server is gesloten."}, {Integer.toString(6002), "Er is een interne fout opgetreden tijdens een HTTP {0} naar {1}."}, {Integer.toString(6003), "Onbekend HTTP-protocol in de URL {0}."}, {Integer.toString(6004), "Onbekende HTTP-methode {0} die {1} benadert."}, {Integer.toString(6005), "Poging om onjuist opgebouwde URL {0} te benaderen."}, {Integer.toString(6006), "Ongeldige zoekvraag voor HTTP {0} naar {1}: {2}."}, {Integer.toString(6010), "Een fatale HTTP/S-fout {0} tijdens een HTTP {1} naar {2}."}, {Integer.toString(6011), "Een onverwachte HTTP/S-fout {0} tijdens een HTTP {1} naar {2}."}, {Integer.toString(6020), "Er zijn geen cookies opgehaald."}, {Integer.toString(6021), "Er is een ongeldige cookie opgehaald {0}."}, {Integer.toString(6022), "Fout in het decoderen van cookienaam {0}."}, {Integer.toString(6023), "Fout in het decoderen van cookiewaarde {0} met naam {1}."}, {Integer.toString(6024), "{0} kan niet worden ingesteld als een certdb."}, {Integer.toString(6025), "De transformatie van het inhoudstype {0} van de HTTP-respons naar de XML-opmaak wordt niet ondersteund."}, {Integer.toString(6026), "De interne fout voor oratidy-ontleding."}, {Integer.toString(6027), "Kan de invoerstroom niet ontleden in XML."}, {Integer.toString(6028), "Er is een ongeldige sessie-ID {0} gebruikt."},
      //SOAP
      {Integer.toString(6100), "Algemene SOAP-fout."}, {Integer.toString(6101), "{0} verwacht als MIME-type van SOAP-server maar in plaats daarvan is {1} ontvangen."}, {Integer.toString(6102), "Er is een ongeldig XML-document {0} ontvangen van de SOAP-server."}, {Integer.toString(6102), "Er is een ongeldige SOAP-envelop {0} ontvangen van de SOAP-Server."}, {Integer.toString(6103), "Er is een niet-SOAP-respons ontvangen van de SOAP-server met envelop {0}."}, {Integer.toString(6104), "Er is een niet-SOAP-fout ontvangen van de SOAP-server met envelop {0}."}};
}
