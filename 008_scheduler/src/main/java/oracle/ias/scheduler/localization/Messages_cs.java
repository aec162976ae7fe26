/*
 * Supplies Czech text for the same SCH message ids as the base Messages bundle, again as a fixed
 * ListResourceBundle table. ResourceBundle.getBundle selects it through the _cs suffix when the
 * requested locale's language is Czech, and it sets the base Messages bundle as its parent, so any
 * id missing here falls back to the English text. The entries follow the base table in the same
 * order and keep each placeholder such as {0} and {1}, so the same arguments format correctly in
 * either language. Some values, such as the log level names and the ACTIVE, PAUSED and COMPLETED
 * labels, are left as in the base table.
 */
package oracle.ias.scheduler.localization;

import java.util.ListResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * Declared final, so this locale bundle cannot be subclassed. Its name must stay the base name
 * plus _cs, because that is how getBundle's candidate lookup finds it.
 */
public final class Messages_cs extends ListResourceBundle implements MessageIdKeyResourceBundle {
   /**
    * Hands ListResourceBundle the single static table. The array is read once, when the bundle
    * first builds its lookup map, so later calls on the same bundle see the same pairs.
    */
   public Object[][] getContents() { return s_contents; }
   /**
    * Keys must match the base bundle exactly: a misspelt key does not replace the English text but
    * adds a separate id, while the English row keeps being served through the parent. Values keep
    * the base spacing, for example SCH-20000 and SCH-21004 still begin and end with a space.
    * SCH-11003 keeps {0} before the colon and {1} at the end. A null entry would make the map load
    * throw NullPointerException, and a repeated key would keep only the later row.
    */
   private static final Object[][] s_contents = {
      /* SCHEDULER EXCEPTIONS */
      {"SCH-10200", "neplatný název upozornění"},

      /* 10300 - 10399: Notification Exceptions */ 
      {"SCH-10301", "neplatný název upozornění, vyhrazený"},
      {"SCH-10302", "neplatný název, obsahuje jiné než alfanumerické znaky"},
      
      {"SCH-10100", "neplatná doba konce platnosti, musí být nula nebo vyšší"},
      {"SCH-10101", " neplatný konec platnosti, platnost již vypršela"},
      {"SCH-10102", "neplatný interval, musí být větší než nula"},
      {"SCH-10103", "plán a doba trvání okna jsou nekompatibilní"},
      {"SCH-10000", "trigger je nekompatibilní s prahem provedení"},
      {"SCH-10002", "neplatné spuštění úlohy, trigger i plán nemohou mít hodnotu null"},
      {"SCH-10003", "neplatné spuštění úlohy, chybný název třídy (null)"},
      {"SCH-10007", "neplatné spuštění úlohy, třída {0} neimplementuje rozhraní oracle.ias.scheduler.Executable"},
      {"SCH-10004", "počáteční konec platnosti maskovaný oknem uzavření"},
      {"SCH-10005", "neplatná úroveň protokolu úlohy"},
      {"SCH-10001", "plán s pevnou dobou trvání nekompatibilní s prahem"},
      {"SCH-10006", "třída {0} nebyla nalezena"},

      /* 10400 - 10499: Job State Exceptions */ 
      {"SCH-10400", "neplatný stav"},
      {"SCH-10401", "nepodporovaná operace, nekompatibilní se stavem"},
      {"SCH-10402", "nelze zrušit, neimplementuje rozhraní s možností zrušení"},

      // SCHEDULER LOCALIZED MESSAGES

      /* Job Trigger Information */
      {"SCH-11000", "úloha nebyla nalezena (job-id={0})"},
      {"SCH-11001", "{0}: vynechání vyhodnocení triggeru, opakování po pauze"},
      {"SCH-11002", "{0}: vynechání vyhodnocení, opakovaný pokus provedení s předchozím selháním"},
      {"SCH-11003", "{0}: upozornění na vyhodnocení {1}"},
      {"SCH-11004", "{0}: stav triggeru je {1} předběžné vyhodnocení"},
      {"SCH-11005", "{0}: stav triggeru je {1} vyhodnocení po ukončení"},
      {"SCH-11006", "{0}: podmínka vyhodnocení {1}"},
      {"SCH-11007", "{0}: resetování triggeru"},
      {"SCH-11008", "{0}: trigger nebyl spuštěn, úloha nebyla provedena"},
      {"SCH-11009", "{0}: úloha je pozastavena, provedení je potlačeno"},
      {"SCH-11010", "{0}: provedení úlohy"},

      /* 11100 - 11199: Job Execution Information */
      {"SCH-11100", "{0}: aktualizace dat úlohy před provedením selhala, úloha nebyla nalezena"},
      {"SCH-11101", "{0}: aktualizace dat úlohy po provedení selhala, úloha nebyla nalezena"},
      {"SCH-11102", "{0}: nastavení provedení úlohy selhalo"},
      {"SCH-11103", "{0}: provedení úlohy selhalo"},
      {"SCH-11104", "{0}: provedení úlohy bylo zrušeno"},
      {"SCH-11105", "{0}: provedení úlohy bylo dokončeno, doba zpracování {1}"},
      {"SCH-11106", "{0}: začátek provedení úlohy"},
      {"SCH-11107", "{0}: konec provedení úlohy"},
      {"SCH-11108", "{0}: úloha je uzavřena, provedení je potlačeno"},
      {"SCH-11109", "{0}: byl překročen práh provedení úlohy, provedení je potlačeno"},

      /* 12000 - 12999: Notification Dispatch Exceptions */ 
      {"SCH-12000", "zařazení upozornění do fronty selhalo"},
      {"SCH-12001", "odeslání upozornění selhalo"},
      {"SCH-12002", "odeslání události selhalo"},
      {"SCH-12003", "extrakce události ze zprávy selhala"},

      /* 13000 - 13999: Scheduler Administrative Information/Warning Messages */
      {"SCH-13000", "neplatná frekvence, použije se výchozí hodnota {0} ms"},
      {"SCH-13001", "inicializace programu Scheduler selhala"},
      {"SCH-13002", "inicializace úložiště úloh programu Scheduler selhala"},
      {"SCH-13003", "neplatná úroveň protokolu, použije se výchozí hodnota {0}"},
      {"SCH-13004", "neplatný práh, použije se výchozí hodnota {0} min"},

      /* SCHEDULER TUI */

      /* 20000 - 20999: Scheduler TUI */
      {"SCH-20000", " OracleAS Job Scheduler "},
      {"SCH-20001", " úlohy "},
      {"SCH-20002", "název třídy implementace poskytovatele úložiště úloh"},
      {"SCH-20003", "Statistika programu Scheduler"},

      {"SCH-20004", "přidá okno uzavření"},
      {"SCH-20005", "popis okna uzavření"},
      {"SCH-20006", "rozpis časů, kdy vstoupí okno uzavření v platnost"},
      {"SCH-20007", "doba trvání okna v minutách"},
      {"SCH-20008", "odebere okno uzavření"},
      {"SCH-20009", "uvede seznam všech popisů okna uzavření"},
      {"SCH-20010", "přidat úlohu"},
      {"SCH-20011", "popis úlohy"},
      {"SCH-20012", "název třídy úloh"},
      {"SCH-20013", "Počáteční konec platnosti v milisekundách"},
      {"SCH-20014", "Interval opakování v milisekundách, v případě neopakování nula"},

      /* 21000 - 21999: Job Interactive TUI */
      {"SCH-21000", "Úloha programu OracleAS Scheduler"},
      {"SCH-21001", "pozastaví úlohu"},
      {"SCH-21002", "obnoví úlohu"},
      {"SCH-21003", "zruší úlohu"},
      {"SCH-21004", " zopakuje při obnovení "},
      {"SCH-21005", "popis úlohy"},
      {"SCH-21006", "název implementace spustitelné třídy"},
      {"SCH-21007", "plán úlohy"},
      {"SCH-21010", "trigger úlohy"},
      {"SCH-21008", "vlastnosti času spuštění"},
      {"SCH-21009", "stav úlohy"},
      {"SCH-21011", "úroveň protokolu pro úlohu. Možné hodnoty jsou ALL, OFF, SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST"},
      {"SCH-21012", "časové období v minutách, kdy je provedení úlohy opakováno v případě selhání provedení"},
      {"SCH-21013", "časové období v milisekundách následující po plánovaném provedení, po němž je potlačeno provedení úloh"},
      {"SCH-21014", "Statistika úlohy"},
      {"SCH-21015", "ACTIVE"},
      {"SCH-21016", "PAUSED"},
      {"SCH-21017", "COMPLETED"},
   };
}
