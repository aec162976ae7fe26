/*
 * Supplies the Italian wording of the class-loading utilities' messages through the standard
 * ResourceBundle mechanism. A static two-column table pairs each message key with an Italian text
 * pattern, and getContents hands that table to ListResourceBundle, which indexes it so that
 * lookups by key return the matching pattern. Because the class name ends in _it,
 * ResourceBundle.getBundle picks this bundle for Italian locales when asked for the ClassLoadText
 * base name. The table is built once, when the class is initialized, and nothing in this class
 * changes it afterwards.
 */
package oracle.classloader.util;

import java.util.ListResourceBundle;

/**
 * Italian Resources for the ClassLoaders util package.
 */
public class ClassLoadText_it extends ListResourceBundle {

    private static final Object[][] text = {

        {"no.loaded.classes",	"Impossibile accedere alle classi caricate."},

        {"no.loaded.packages",	"Impossibile accedere ai package caricati."},

        {"sealed.previously",	"Il package {0} \u00e8 stato sigillato da {1}, quindi le classi di tale package " +
                                "potrebbero non venire caricate da {2}."},

        {"not.sealed",		"Il package {0} non \u00e8 stato sigillato dall''origine codice originale " +
                                "(probabilmente {1}), ma \u00e8 contrassegnato come sigillato da {2}."},

        {"code.source.filter",	"\u00c8 possibile che i nomi dei loader non vengano utilizzati come filtri dell''origine codice. " +
                                "\"{0}\" verr\u00e0 ignorato."},

        {"version.too.long",	"Il numero di versione \"{0}\" non \u00e8 valido: contiene componenti con troppe cifre."},

        {"version.non.digit",	"Il numero di versione \"{0}\" non \u00e8 valido: contiene un carattere non numerico, " +
                                "mentre sono richiesti caratteri numerici."},

        {"version.both",	"Il numero di versione \"{0}\" non \u00e8 valido: non pu\u00f2 essere allo stesso tempo " +
                                "una versione milestone e una versione patch."},

        {"loader.commit.order",	"Deve essere eseguito il commit del loader principale per primo. Trovato \"{0}\"."},

        {"loader.replace",	"Impossibile sostituire il loader di classe ''system''. Se \u00e8 importante, riavviare " +
                                "con la propriet\u00e0 di sistema \"java.system.class.loader={0}\"."},

        {"loader.name.invalid",	"ClassLoader \"{0}\" (da {1}): il carattere '':'' \u00e8 riservato nei nomi dei " +
                                "loader."},

        {"loader.already.exists","ClassLoader \"{0}\" (da {1}): un loader con questo nome e versione esiste " +
                                 "gi\u00e0, da {2}."},

        {"loader.closed",	"ClassLoader \"{0}\" (da {1}): questo loader \u00e8 stato chiuso e non deve " +
                                "utilizzato."},

        {"loader.wrong.scope",	"ClassLoader \"{0}\" (da {1}): un loader con questo nome esiste gi\u00e0 in un " +
                                "altro ambito (originale: {2}; nuovo: {3})."},

        {"loader.invalid.origin","ClassLoader \"{0}\" (da {1}): l''ambito di configurazione non corrisponde " +
                                 "all''ambito di origine \"{2}\". Contattare Paolo Verdi per ulteriori informazioni."},

        {"loader.invalid.config","ClassLoader \"{0}\" (da {1}): non configurato per accettare \"{2}\". Contattare " +
                                 "Paolo Verdi per ulteriori informazioni."},

        {"loader.import.self",	"ClassLoader \"{0}\" (da {1}): un loader non pu\u00f2 importare se stesso."},

        {"loader.import.self.via.parent", "ClassLoader \"{0}\" (da {1}): un loader non pu\u00f2 importare " +
                                          "se stesso indirettamente come elemento padre di un loader importato (\"{2}\")."},

        {"loader.import.self.via.import", "ClassLoader \"{0}\" (da {1}): un loader non pu\u00f2 importare " +
                                          "se stesso indirettamente come importazione di un loader importato (\"{2}\")."},

        {"loader.import.non.shared",	"ClassLoader \"{0}\" (da {1}): tentativo di importare il loader non condiviso " +
                                         "\"{2}\". \u00c8 possibile importare solo i loader condivisi."},

        {"loader.import.parent.not.committed", "ClassLoader \"{0}\" (da {1}): per ereditare le importazioni \u00e8 possibile " +
                                               "utilizzare solo loader su cui \u00e8 stato eseguito il commit. \u00c8 stato passato \"{2}\"."},

        {"loader.committed",	"ClassLoader \"{0}\" (da {1}): tentativo di {2} dopo la ricerca di classe o risorsa."},

        {"non.standard.search-policy","ClassLoader \"{0}\" (da {1}): tentativo di aggiungere un''origine codice a " +
                                      "un loader su cui \u00e8 stato eseguito il commit con un criterio di ricerca non standard."},

        {"invalid-code-source",	"ClassLoader \"{0}\" (da {1}): tentativo di aggiungere un''origine codice duplicata a un " +
                                "loader su cui \u00e8 stato eseguito il commit."},

        {"invalid-native-code-source", "ClassLoader \"{0}\" (da {1}): tentativo di aggiungere un''origine codice nativa " +
                                       "duplicata a un loader su cui \u00e8 stato eseguito il commit."},

        {"loader.parent.null",	"ClassLoader \"{0}\" (da {1}): questo loader non pu\u00f2 avere un elemento padre duplicato."},

        {"loader.parent.lower.scope", "ClassLoader \"{0}\" (da {1}): un loader non pu\u00f2 avere un elemento padre da un " +
                                      "ambito inferiore. \u00c8 stato passato \"{2}\"."},

        {"loader.parent.shared","ClassLoader \"{0}\" (da {1}): un loader non condiviso non pu\u00f2 avere un loader " +
                                "condiviso come suo elemento padre. \u00c8 stato passato \"{2}\"."},

        {"loader.parent.non.shared","ClassLoader \"{0}\" (da {1}): un loader condiviso pu\u00f2 avere solo un elemento " +
                                    "padre non condiviso che sia il loader di sistema o un ambito superiore." +
                                    " \u00c8 stato passato \"{2}\"."},

        {"extension.name.missing","L''attributo {0}-Extension-Name non \u00e8 presente nel " +
                                  "file manifest di {1}."},

        {"external.classes",	"Il contenuto di {0} \u00e8 stato elaborato."},

        {"code.source.not.subscribed", "ClassLoader \"{0}\" non sottoscritto a {1}."},

        {"invalid.class",	"{0}\n" +
                                "\n" +
                                "\t  Classe non valida: {1}\n" +
                                "\t         Loader: {2}\n" +
                                "\t    Origine codice: {3}\n" +
                                "\t  Configurazione: {4}\n" +
                                "\n" +
                                "\tClasse dipendente: {5}\n" +
                                "\t         Loader: {6}\n" +
                                "\t    Origine codice: {7}\n" +
                                "\t  Configurazione: {8}\n"},

        {"found.newer.class.version","\tQuesta classe \u00e8 stata compilata per una versione pi\u00f9 recente " +
                                     "di JRE. Versione prevista {0}, trovata {1}."},

        {"found.older.class.version","\tQuesta classe \u00e8 stata compilata per una versione precedente " +
                                     "di JRE. Versione prevista {0}, trovata {1}."},

        {"original.class.same.loader","\tL''istanza di classe originale era definita anche in {0}."},

        {"original.class.imported","\tL''istanza di classe originale era definita nella libreria " +
                                   "condivisa {0} e {1} importa quel loader. Potrebbe trattarsi di un " +
                                   "problema relativo all''ordine di ricerca."},

        {"original.class.not.imported","\tL''istanza di classe originale era definita nella " +
                                       "libreria condivisa {0} e {1} non importa quel loader, " +
                                       "anche se potrebbe essere necessario."},

        {"original.class",	"\tL''istanza di classe originale era definita da:\n" +
                                "\n" +
                                "\t         Loader: {0}\n" +
                                "\t    Origine codice: {1}\n" +
                                "\t  Configurazione: {2}\n"},

        {"missing.class",	"\n" +
                                "\n" +
                                "\t  Classe mancante: {0}\n" +
                                "\n" +
                                "\tClasse dipendente: {1}\n" +
                                "\t         Loader: {2}\n" +
                                "\t    Origine codice: {3}\n" +
                                "\t  Configurazione: {4}\n"},

        {"missing.class.dynamic",	"\n" +
                                "\n" +
                                "\t  Classe mancante: {0}\n" +
                                "\n" +
                                "\tClasse dipendente: {1}\n" +
                                "\t         Loader: {2}\n" +
                                "\t    Origine codice: {3}\n" +
                                "\t  Configurazione: {4}\n" +
                                "\n" +
                                "Questo caricamento \u00e8 stato iniziato alle {5} utilizzando il metodo {6}.\n"},

        {"missing.class.not.available","La classe mancante non \u00e8 disponibile in nessuna origine codice o loader " +
                                       "nel sistema."},

        {"missing.class.available","La classe mancante \u00e8 disponibile nelle seguenti posizioni:\n"},

        {"numbered.code.source",	"\n" +
                                "\t{0}. Origine codice: {1}\n"},

        {"code.source.not.used",	"\t   Questa origine codice non \u00e8 utilizzata da nessun loader.\n"},

        {"code.source.boot",	"\t   Le classi da questa origine codice devono essere disponibili per questo loader. " +
                                "Provare ad avviare con -Dscan.boot.transfer=true.\n"},

        {"code.source.used.by", " \t   Questa origine codice \u00e8 disponibile nel loader {0}. {1}\n"},

        {"missing.class.for.name.thread.context", "Questo \u00e8 il loader di contesto del thread corrente. Risulta che " +
                                                  "Class.forName() sia stato utilizzato per caricare la classe dipendente. " +
                                                  "Se un loader non \u00e8 stato passato esplicitamente a Class.forName(), " +
                                                  "provare a passare il risultato della chiamata " +
                                                  "Thread.currentThread().getContextClassLoader().\n"},

        {"missing.class.child.loader", "Questo \u00e8 un elemento figlio del loader dipendente {1}.\n"},

        {"missing.app.class.shared.loader", "Questa libreria condivisa pu\u00f2 essere importata dall''applicazione " +
                                            "\"{0}\".\n"},

        {"missing.main.class.shared.loader", "Questa libreria condivisa pu\u00f2 essere resa visibile al loader " +
                                             "\"{0}\" mediante la modifica del descrittore di boot.\n"},

        {"extension.not.satisfied",	"Impossibile soddisfare una dipendenza di estensione:\n" +
                                "\n" +
                                "\t   Dipendenza: {0}\n" +
                                "\t       Loader: {1}\n" +
                                "\t  Origine codice: {2}\n" +
                                "\tConfigurazione: {3}\n" +
                                "\n"},

        {"extension.not.found",		"Impossibile trovare un'estensione con questo nome."},

        {"extension.not.reachable",	"\u00c8 stata trovata un'estensione corrispondente, ma non \u00e8 raggiungibile dal loader corrente"},

        {"extension.not.reachable.non.matching",	"\u00c8 stata trovata un'estensione non corrispondente, ma non \u00e8 raggiungibile dal loader corrente"},

        {"extension.not.reachable.secure",	"."},

        {"extension.not.reachable.non.secure",	". Trovata in:\n"},

        {"extension.not.reachable.loader.order",	"\u00c8 stata trovata un'estensione corrispondente, ma non \u00e8 raggiungibile dal loader corrente " +
                                                    "a causa dell'ordine di ricerca del loader. \u00c8 criptata da:\n"},

        {"extension.not.reachable.source.order",	"\u00c8 stata trovata un'estensione corrispondente, ma non \u00e8 raggiungibile all'interno del loader " +
                                                    "corrente a causa dell'ordine dell'origine codice. \u00c8 criptata da:\n"},

        {"extension.not.reachable.existing.import",	"\u00c8 stata trovata un'estensione corrispondente nella libreria condivisa"},

        {"existing.import",	"{0}, ma non sar\u00e0 visibile, qualora sia stata importata, poich\u00e9 {1} \u00e8 gi\u00e0 stato importato."},

        {"extension.not.reachable.import",	"\u00c8 stata trovata un'estensione corrispondente nella libreria condivisa"},

        {"existing.code.source",	"{0}, ma non sar\u00e0 visibile, qualora sia stata importata. \u00c8 criptata da:\n"},

        {"extension.spec-version.missing",	"Versione di specifica mancante da:\n"},

        {"extension.vendor-id.missing",		"ID fornitore di implementazione mancante da:\n"},

        {"extension.impl-version.missing",	"Versione di implementazione mancante da:\n"},

        {"extension.extension.invalid.spec-version",	"Versione di specifica non valida in:\n"},

        {"extension.specification.upgrade", "Richiede l'aggiornamento della specifica:\n"},

        {"extension.extension.invalid.impl-version",	"Versione di implementazione non valida in:\n"},

        {"extension.implementation.upgrade", "Richiede un aggiornamento dell'implementazione da:\n"},

        {"extension.vendor.switch",		"Richiede il cambio del fornitore:\n"},

        {"extension.description",	"\n" +
                                "\t    Estensione: {0}\n" +
                                "\t       Loader: {1}\n" +
                                "\t  Origine codice: {2}\n" +
                                "\tConfigurazione: {3}\n"},

        {"loader.code.source.description",	"\n" +
                                "\t       Loader: {0}\n" +
                                "\t  Origine codice: {1}\n" +
                                "\tConfigurazione: {2}\n"},

        {"masked.extension", "\nL'estensione compatibile \u00e8:\n"},

        {"code.source.description",	"\n" +
                                "\t  Origine codice: {0}\n" +
                                "\tConfigurazione: {1}\n"},

        {"extension.url",	"\nL''estensione richiesta potrebbe essere disponibile in {0}."},

        {"unsupported.option",	"Opzione non supportata per {0}: \"{1}\""},

        {"trace.usage.0",	"\nIl valore della propriet\u00e0 \"{0}\" supporta la seguente sintassi:\n" +
                                "\n" +
                                "    <opzione>[+<opzione>...]\n" +
                                "\n" +
                                "dove <opzione> specifica l''evento o gli eventi da tracciare, ''?'' o ''help'' per visualizzare\n" +
                                "questo messaggio o ''time'', ''thread'', ''stack'', ''xstack'' per annotare ciascun\n" +
                                "evento tracciato. Gli eventi vengono specificati utilizzando la seguente sintassi:\n" +
                                "\n" +
                                "    <evento>[[:<filtro-stringa>[,<filtro-stringa>]] | [~<filtro-pattern>]]\n" +
                                "\n" +
                                "dove il valore di <evento> \u00e8 uno qualsiasi dei seguenti:\n" +
                                "\n" +
                                "    ''all'' per tutti gli eventi (''none'' per disabilitare).\n" +
                                "\n" +
                                "    ''class'' per tutti gli eventi di ricerca delle classi. Per eventi specifici:\n" +
                                "\n" +
                                "       class-defined\n" +
                                "       class-found\n" +
                                "       class-not-found\n" +
                                "\n" +
                                "    ''resource'' per tutti gli eventi di ricerca delle risorse. Per eventi specifici:\n" +
                                "\n" +
                                "       resource-found\n" +
                                "       resource-not-found\n" +
                                "\n" +
                                "    ''code-source'' per tutti gli eventi di origine codice. Per eventi specifici:\n" +
                                "\n" +
                                "       code-source-create\n" +
                                "       code-source-manifest\n" +
                                "       code-source-state\n" +
                                "       code-source-dependency\n" +
                                "       code-source-dependency-satisfied\n" +
                                "       code-source-dependency-not-satisfied\n" +
                                "       code-source-destroy\n" +
                                "\n" +
                                "    ''loader'' per tutti gli eventi del loader. Per eventi specifici:\n" +
                                "\n" +
                                "       loader-create\n" +
                                "       loader-commit\n" +
                                "       loader-close\n" +
                                "       loader-destroy\n" +
                                "       loader-finalize\n" +
                                "\n" +
                                "Tipi di filtro supportati:\n" +
                                "\n" +
                                "    1. Corrispondenza esatta. Il trace viene eseguito solo se il nome o il percorso corrisponde esattamente\n" +
                                "       alla stringa specificata. Ad esempio:\n" +
                                "\n" +
                                "           -D{0}=class:com.acme.Dynamite\n" +
                                "\n" +
                                "       Verr\u00e0 eseguito solo il trace del caricamento della classe \"com.acme.Dynamite\".\n" +
                                "\n" +
                                "    2. Corrispondenza del prefisso. Come la corrispondenza esatta, ma \u00e8 possibile utilizzare un asterisco ''*'' in posizione finale per trattare\n" +
                                "       la stringa come prefisso:\n" +
                                "\n" +
                                "           -D{0}=class-not-found:com.acme.*\n" +
                                "\n" +
                                "       Verr\u00e0 eseguito il trace degli eventi di ricerca per le classi nel package \"com.acme\"\n" +
                                "       che restituiscono l''errore \"non trovato\".\n" +
                                "\n" +
                                "    3. Corrispondenza del suffisso. Come la corrispondenza esatta, ma \u00e8 possibile utilizzare un asterisco ''*'' in posizione iniziale per trattare\n" +
                                "       la stringa come suffisso:\n" +
                                "\n" +
                                "            -D{0}=code-source-create:*foo.jar,*bar.jar\n" +
                                "\n" +
                                "       Verr\u00e0 eseguito il trace degli eventi code-source-create per i percorsi che terminano in \"foo.jar\"\n" +
                                "       o \"bar.jar\".\n" +
                                "\n" +
                                "    4. Corrispondenza del loader. Se la stringa del filtro inizia con \"loader.\", la\n" +
                                "       stringa rimanente verr\u00e0 trattata come nome del loader:\n" +
                                "\n" +
                                "           -D{0}.trace=class:loader.api\n" +
                                "\n" +
                                "       Verr\u00e0 eseguito il trace del caricamento delle classi eseguito dal loader \"api\". Questa\n" +
                                "       opzione non funziona come filtro di origine codice.\n" +
                                "\n" +
                                "L''uso del separatore ''~'' invece di '':'' fa s\u00ec che il filtro sia interpretato\n" +
                                "come espressione regolare."},

        {"trace.usage.1",	"\nL''output di trace viene scritto nella classe che carica il logger al livello Level.INFO. Abilitare l''output\n" +
                                " aggiuntivo del caricamento classi regolando il livello di log sotto il valore predefinito\n" +
                                "con la propriet\u00e0 \"{1}\". Valori supportati:\n" +
                                "\n" +
                                "    ''off''         Per eliminare tutti i messaggi.\n" +
                                "    ''severe''      Per vedere solo i messaggi in Level.SEVERE.\n" +
                                "    ''warning''     Per vedere solo i messaggi in Level.WARNING o superiore.\n" +
                                "    ''info''        Per vedere solo i messaggi in Level.INFO o superiore.\n" +
                                "    ''config''      Per vedere solo i messaggi in Level.CONFIG o superiore (predefinito).\n" +
                                "    ''fine''        Per vedere solo i messaggi in Level.FINE o superiore.\n" +
                                "    ''finer''       Per vedere solo i messaggi in Level.FINER o superiore.\n" +
                                "    ''finest''      Per vedere solo i messaggi in Level.FINEST o superiore.\n" +
                                "    ''all''         Per vedere tutti i messaggi.\n" +
                                "\n" +
                                "L''output di log viene scritto in System.out, ma pu\u00f2 essere reindirizzato su un file\n" +
                                "specificando un percorso con la propriet\u00e0 \"{2}\".\n" +
                                "\n" +
                                "La propriet\u00e0 \"{4}\" pu\u00f2 essere usata per denominare una classe secondaria oracle.classloader.query.Query\n" +
                                "che verr\u00e0 eseguita dopo l''avvio del sistema. Il risultato della query\n" +
                                "viene scritto nel logger di trace. Gli argomenti possono essere passati alla query aggiungendo\n" +
                                "(arg0,arg1,...) al nome classe. Ad esempio, la query DuplicateCodeSources pu\u00f2\n" +
                                "essere richiamata con un argomento \"-digest\":\n" +
                                "\n" +
                                "    -D{4}=\"oracle.classloader.query.DuplicateCodeSources(-digest)\"\n" +
                                "\n" +
                                "L''uso delle parentesi potrebbe richiedere l''inserimento del valore tra virgolette.\n" +
                                "\n" +
                                "Inoltre, il nome package pu\u00f2 essere omesso per le classi nel package riportato in alto.\n" +
                                "\u00c8 possibile specificare pi\u00f9 query separandole con il carattere ''+'' :\n" +
                                "\n" +
                                "    -D{4}=DuplicateCodeSources+UnusedCodeSources\n" +
                                "\n" +
                                "Le query possono essere eseguite anche prima di trasferire il controllo al sistema main() \n" +
                                "usando \"{3}\" invece di \"{4}\".\n" +
                                "\n" +
                                "Per visualizzare tutte le query built-in, usare \"?\" o \"list\" come valore della propriet\u00e0.\n"},

        {"same.filename",	"L''origine codice {0} (da {1}) ha lo stesso nome file di {2} ma non \u00e8 " +
                                "identica. Potrebbe contenere una versione diversa delle stesse classi."},

        {"substituting",	"Sostituzione di {0} a {1}. Da {2}."},

        {"same.name.dif.size",	"L''origine codice {0} (da {1}) ha lo stesso nome file di {2} " +
                                "ma dimensione diversa."},

        {"alias.reachable",	"L''origine codice {0} (da {1}) \u00e8 elencata come alias di {2} che deve " +
                                "essere gi\u00e0 raggiungibile."},

        {"substitution.error",	"Rilevato {0} durante il controllo della sostituzione di " +
                                "{1} a {2}."}

    };

    /**
     * ListResourceBundle calls this when it builds its key index, and it serves later lookups from
     * that index rather than by calling this again. The method returns the static array itself,
     * not a copy, so every call yields the same rows. A key that is absent here is looked up in
     * the parent bundle that ResourceBundle links for the same base name, if such a bundle exists.
     * Otherwise getString throws MissingResourceException. In a message formatted with
     * MessageFormat, any slot that has no matching argument is printed literally. For example,
     * "trace.usage.1" uses slots {1} through {4}, so it needs at least five arguments for all of
     * them to be filled.
     */
    public Object[][] getContents() { return text; }
}
