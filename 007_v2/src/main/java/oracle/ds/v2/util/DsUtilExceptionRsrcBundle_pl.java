package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * Polish messages for the exception codes, found through the "_pl" suffix. The non-ASCII letters
 * are written directly in the source, so the file must be compiled with a matching source
 * encoding.
 */
public class DsUtilExceptionRsrcBundle_pl extends ListResourceBundle
      implements DsUtilExceptionConstants {

   /**
    * Returns the static table itself. ListResourceBundle builds its key map from it on first use.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * The keys are strings of the numeric codes, such as "6000" through "6028" and "6100" through
    * "6104". The placeholders are MessageFormat-style indices, so a literal brace or apostrophe in
    * a message would need quoting. For example, 6006 expects three arguments: method, URL and
    * query detail.
    */
   static final Object[][] contents = {{Integer.toString(6000), "Wystąpił błąd sieciowy podczas wykonywania HTTP {0} do {1}."}, {Integer.toString(6001), "Strumień wejściowy HTTP z serwera został zamknięty."}, {Integer.toString(6002), "Wystąpił wewnętrzny błąd podczas HTTP {0} do {1}."}, {Integer.toString(6003), "Nieznany protokół HTTP w URL {0}."}, {Integer.toString(6004), "Nieznana metoda HTTP {0} uzyskująca dostęp do {1}."}, {Integer.toString(6005), "Próba uzyskania dostępu do zniekształconego URL {0}."}, {Integer.toString(6006), "Niepoprawne zapytanie dla HTTP {0} do {1}: {2}."}, {Integer.toString(6010), "Krytyczny błąd HTTP/S {0} podczas HTTP {1} do {2}."}, {Integer.toString(6011), "Nieoczekiwany błąd HTTP/S {0} podczas HTTP {1} do {2}."}, {Integer.toString(6020), "Nie pobrano plików cookie."}, {Integer.toString(6021), "Pobrano niepoprawny plik cookie {0}."}, {Integer.toString(6022), "Błąd podczas dekodowania nazwy cookie {0}."}, {Integer.toString(6023), "Błąd podczas dekodowania wartości cookie {0} o nazwie {1}."}, {Integer.toString(6024), "{0} nie mógł być ustawiony jako certdb"}, {Integer.toString(6025), "Przetworzenie do formatu XML typu zawartości {0} z odpowiedzi HTTP nie jest obsługiwane"}, {Integer.toString(6026), "Błąd wewnętrzny analizy składniowej oratidy."}, {Integer.toString(6027), "Nie można dokonać analizy składniowej strumienia wejściowego do XML."}, {Integer.toString(6028), "Użyto niepoprawnego id sesji {0}."},
      //SOAP
      {Integer.toString(6100), "Wystąpił ogólny błąd SOAP."}, {Integer.toString(6101), "Oczekiwano {0} jako typu MIME od serwera SOAP, a uzyskano {1}."}, {Integer.toString(6102), "Otrzymano z serwera SOAP niepoprawny dokument XML {0}."}, {Integer.toString(6102), "Otrzymano z serwera SOAP niepoprawną kopertę SOAP {0}."}, {Integer.toString(6103), "Otrzymano odpowiedź niezgodną z SOAP z serwera SOAP z kopertą {0}."}, {Integer.toString(6104), "Otrzymano błąd niezgodny z SOAP z serwera SOAP z kopertą {0}."}};
}
