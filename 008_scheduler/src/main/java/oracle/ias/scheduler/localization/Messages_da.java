/*
 * Supplies Danish text for the scheduler's SCH message ids as a fixed ListResourceBundle table,
 * which ResourceBundle.getBundle picks through the _da suffix for a Danish locale. The base
 * Messages bundle becomes its parent, so lookups for ids absent here return the English text
 * instead of failing. The table holds the same ids in the same order as the base. Each value keeps
 * the base placeholders, so callers can pass one argument list whatever the language. SCH-20000
 * and the state labels ACTIVE, PAUSED and COMPLETED are kept as in the base table.
 */
package oracle.ias.scheduler.localization;

import java.util.ListResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * Final, like the Czech bundle. Only its package and the Messages_da name link it to the base
 * family, so renaming or moving it would leave Danish lookups falling back to the English text.
 */
public final class Messages_da extends ListResourceBundle implements MessageIdKeyResourceBundle {
   /**
    * Returns the class's single static array each time. ListResourceBundle copies its pairs into a
    * map on the first lookup, and after that getContents is not consulted again for the same
    * bundle instance.
    */
   public Object[][] getContents() { return s_contents; }
   /**
    * Row order does not matter. What matters is that ids are unique and match the base names,
    * since a repeated id keeps only the last row and an id that differs from the base only adds a
    * separate key. Placeholders are positional, so SCH-11105 must still carry its leading {0} and
    * the elapsed time in {1}, even if Danish word order moves them. Swapping the numbers would
    * swap the printed values. Values with surrounding spaces, as in SCH-20001 and SCH-21004, are
    * returned with those spaces.
    */
   private static final Object[][] s_contents = {
      /* SCHEDULER EXCEPTIONS */
      {"SCH-10200", "ugyldigt beskednavn"},

      /* 10300 - 10399: Notification Exceptions */ 
      {"SCH-10301", "ugyldigt beskednavn, reserveret"},
      {"SCH-10302", "ugyldigt navn, indeholder ikke-alfanumeriske tegn"},
      {"SCH-10100", "ugyldig udløbsangivelse, skal være nul eller større"},
      {"SCH-10101", " ugyldig udløbsangivelse, er allerede udløbet"},
      {"SCH-10102", "ugyldigt interval, skal være større end nul"},
      {"SCH-10103", "vinduesskema og varighed er inkompatible"},
      {"SCH-10000", "trigger er inkompatibel med udførelsestærskel"},
      {"SCH-10002", "ugyldig jobafsendelse, trigger og skema kan ikke begge være NULL"},
      {"SCH-10003", "ugyldig jobafsendelse, forkert klassenavn (NULL)"},
      {"SCH-10007", "ugyldig jobafsendelse, klassen {0} implementerer ikke oracle.ias.scheduler. Eksekvérbar grænseflade"},
      {"SCH-10004", "startudløb maskeret af blackout-vindue"},
      {"SCH-10005", "ulovligt joblogniveau"},
      {"SCH-10001", "skema med fast varighed er inkompatibel med tærskel"},
      {"SCH-10006", "klassen {0} blev ikke fundet "},

      /* 10400 - 10499: Job State Exceptions */ 
      {"SCH-10400", "ulovlig tilstand"},
      {"SCH-10401", "ikke-understøttet operation, inkompatibel med tilstand"},
      {"SCH-10402", "kan ikke annulleres, implementerer ikke grænseflade, der kan annulleres"},

      // SCHEDULER LOCALIZED MESSAGES

      /* Job Trigger Information */
      {"SCH-11000", "job blev ikke fundet (job-id={0})"},
      {"SCH-11001", "{0}: spring evaluering over, afspil igen efter pause"},
      {"SCH-11002", "{0}: spring evaluering over, forsøger fejlet udførelse igen"},
      {"SCH-11003", "{0}: evaluerer beskeden {1}"},
      {"SCH-11004", "{0}: triggertilstand er {1} før evaluering"},
      {"SCH-11005", "{0}: triggertilstand er {1} efter evaluering"},
      {"SCH-11006", "{0}: evaluerer betingelsen {1}"},
      {"SCH-11007", "{0}: trigger er nulstillet"},
      {"SCH-11008", "{0}: trigger blev ikke udløst, job er ikke udført "},
      {"SCH-11009", "{0}: job er sat på pause, udførelse undertrykkes"},
      {"SCH-11010", "{0}: udfører job"},

      /* 11100 - 11199: Job Execution Information */
      {"SCH-11100", "{0}: opdatering af jobdata før udførelse fejlede. Job blev ikke fundet"},
      {"SCH-11101", "{0}: opdatering af jobdata efter udførelse fejlede. Job blev ikke fundet"},
      {"SCH-11102", "{0}: opsætning af jobudførelse fejlede"},
      {"SCH-11103", "{0}: jobudførelse fejlede"},
      {"SCH-11104", "{0}: jobudførelse er annulleret"},
      {"SCH-11105", "{0}: jobudførelse er afsluttet, forløbet tid {1}"},
      {"SCH-11106", "{0}: begynd jobudførelse"},
      {"SCH-11107", "{0}: afslut jobudførelse"},
      {"SCH-11108", "{0}: jobblackout, udførelse undertrykkes"},
      {"SCH-11109", "{0}: jobudførelsestærskel er overskredet, udførelse undertrykkes"},

      /* 12000 - 12999: Notification Dispatch Exceptions */ 
      {"SCH-12000", "besked om køindsættelse fejlede"},
      {"SCH-12001", "besked om afsendelse fejlede"},
      {"SCH-12002", "afsendelseshændelse fejlede"},
      {"SCH-12003", "udtrækning af hændelse fra meddelelse fejlede"},

      /* 13000 - 13999: Scheduler Administrative Information/Warning Messages */
      {"SCH-13000", "ugyldig frekvens, bruger standard {0} ms"},
      {"SCH-13001", "scheduler-initialisering fejlede"},
      {"SCH-13002", "initialisering af scheduler-joblager fejlede"},
      {"SCH-13003", "ugyldigt logniveau, bruger standarden {0}"},
      {"SCH-13004", "ugyldig tærskel, bruger standarden {0} min"},

      /* SCHEDULER TUI */

      /* 20000 - 20999: Scheduler TUI */
      {"SCH-20000", " OracleAS Job Scheduler "},
      {"SCH-20001", " job "},
      {"SCH-20002", "navn på implementeringsklasse for joblager-provider"},
      {"SCH-20003", "Scheduler-statistik"},

      {"SCH-20004", "tilføjer et blackout-vindue"},
      {"SCH-20005", "beskrivelse af blackout-vindue"},
      {"SCH-20006", "skema over, hvornår blackout-vindue træder i kraft"},
      {"SCH-20007", "varighed af vindue i minutter"},
      {"SCH-20008", "fjerner et blackout-vindue"},
      {"SCH-20009", "viser beskrivelser af alle blackout-vinduer"},
      {"SCH-20010", "tilføj et job"},
      {"SCH-20011", "jobbeskrivelse"},
      {"SCH-20012", "jobklassenavn"},
      {"SCH-20013", "Startudløb i millisekunder"},
      {"SCH-20014", "Gentagelsesinterval i millisekunder, nul for ikke-gentaget"},

      /* 21000 - 21999: Job Interactive TUI */
      {"SCH-21000", "OracleAS Scheduler-job"},
      {"SCH-21001", "sætter et job på pause"},
      {"SCH-21002", "genoptager et job"},
      {"SCH-21003", "annullerer et job"},
      {"SCH-21004", " afspil igen ved genoptagelse "},
      {"SCH-21005", "jobbeskrivelse"},
      {"SCH-21006", "navn på eksekvérbar klasseimplementering"},
      {"SCH-21007", "plan for jobbet"},
      {"SCH-21010", "trigger for jobbet"},
      {"SCH-21008", "egenskaber for udførelsestidspunkt"},
      {"SCH-21009", "jobtilstand"},
      {"SCH-21011", "logniveau for jobbet. Mulige værdier er ALL, OFF, SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST"},
      {"SCH-21012", "tidsperiode i minutter, hvorefter et job forsøges udført igen i tilfælde af fejlet udførelse"},
      {"SCH-21013", "tidsperiode i millisek. efter planlagt udførelse, hvorefter et jobs udførelse undertrykkes"},
      {"SCH-21014", "Jobstatistik"},
      {"SCH-21015", "ACTIVE"},
      {"SCH-21016", "PAUSED"},
      {"SCH-21017", "COMPLETED"},
   };
}
