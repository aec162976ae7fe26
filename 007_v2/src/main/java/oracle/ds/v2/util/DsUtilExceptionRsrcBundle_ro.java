package oracle.ds.v2.util;

import java.util.ListResourceBundle;

public class DsUtilExceptionRsrcBundle_ro extends ListResourceBundle
      implements DsUtilExceptionConstants {

   /**
    * Returns the shared static array, which ListResourceBundle reads once to build its lookup map.
    */
   public Object[][] getContents() {
      return contents;
   }

   static final Object[][] contents = {{Integer.toString(6000), "A survenit o eroare \u00een re\u0163ea la efectuarea unui {0} HTTP la {1}."}, {Integer.toString(6001), "Fluxul de intrare HTTP de la server a fost \u00eenchis."}, {Integer.toString(6002), "A survenit o eroare intern\u0103 \u00een timpul unui {0} HTTP la {1}."}, {Integer.toString(6003), "Protocol HTTP necunoscut \u00een URL-ul {0}."}, {Integer.toString(6004), "Metod\u0103 HTTP necunoscut\u0103 {0} la accesarea {1}."}, {Integer.toString(6005), "Se \u00eencearc\u0103 accesarea URL-ului deformat {0}."}, {Integer.toString(6006), "Interogare nevalid\u0103 pentru {0} HTTP la {1}: {2}."}, {Integer.toString(6010), "Eroare fatal\u0103 HTTP/S {0} \u00een timpul unui {1} HTTP la {2}."}, {Integer.toString(6011), "Eroare nea\u015fteptat\u0103 HTTP/S {0} \u00een timpul unui {1} HTTP la {2}."}, {Integer.toString(6020), "Nu s-a preluat nici un cookie."}, {Integer.toString(6021), "A fost preluat un cookie nevalid {0}."}, {Integer.toString(6022), "Eroare la decodarea numelui cookie {0}."}, {Integer.toString(6023), "Eroare la decodarea valorii cookie {0} cu numele {1}."}, {Integer.toString(6024), "{0} nu poate fi setat ca un certdb"}, {Integer.toString(6025), "Tipul de con\u0163inut {0} din r\u0103spunsul HTTP nu este acceptat pentru transformarea \u00een format XML"}, {Integer.toString(6026), "Eroarea intern\u0103 pentru analizarea oratidy."}, {Integer.toString(6027), "Nu se poate analiza fluxul de intrare \u00een XML."}, {Integer.toString(6028), "Se utilizeaz\u0103 un ID de sesiune nevalid {0}."},
      //SOAP
      {Integer.toString(6100), "Exist\u0103 o eroare generic\u0103 SOAP."}, {Integer.toString(6101), "Se a\u015ftepta {0} ca tip mime de la serverul SOAP, dar s-a preluat {1}."}, {Integer.toString(6102), "S-a recep\u0163ionat un document XML nevalid {0} de la serverul SOAP."}, {Integer.toString(6102), "S-a recep\u0163ionat un plic SOAP nevalid {0} de la serverul SOAP."}, {Integer.toString(6103), "S-a recep\u0163ionat un r\u0103spuns non SOAP de la serverul SOAP cu plicul {0}."}, {Integer.toString(6104), "S-a recep\u0163ionat o eroare non SOAP de la serverul SOAP cu plicul {0}."}};
}
