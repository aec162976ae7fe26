/*
 * Supplies the German-language text for class-loading diagnostics as a ListResourceBundle. It
 * holds a fixed table of key and message pairs, which the standard ResourceBundle lookup reads
 * through getContents and then serves by key. The messages cover package sealing, version-number
 * parsing, and loader naming, scope, import and parent rules. They also cover missing or invalid
 * classes, extension dependency failures, and the usage text for the tracing and query properties.
 * Placeholders such as {0} are filled by whatever formatter the caller applies, and the class
 * keeps no state beyond the static table.
 */
package oracle.classloader.util;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle builds its key lookup from the pairs that getContents returns. A key absent
 * from this table falls through to the parent bundle if one is set; if no bundle in the chain has
 * it, getString throws MissingResourceException. Under ResourceBundle.getBundle, the _de suffix on
 * the class name makes this class the candidate bundle for German locales of its base name.
 */
public class ClassLoadText_de extends ListResourceBundle {
	/**
	 * Each row is a two-element pair of a String key and its message, and keys must stay distinct
	 * and non-null. The placeholders a message uses must match the arguments callers pass. For
	 * example, formatting substituting with a, b, c gives "a ersetzt b. Von c.", invalid.class
	 * needs nine arguments {0} to {8}, and trace.usage.1 uses {1} to {4} but never {0}. Doubled
	 * apostrophes such as ''help'' come out as single ones when formatted by MessageFormat. The
	 * texts under extension.not.reachable.existing.import and extension.not.reachable.import end
	 * mid-phrase, and they read as sentences only when followed by existing.import or
	 * existing.code.source.
	 */
	private static final Object[][] text = {
	    {"no.loaded.classes", "Auf geladene Klassen kann nicht zugegriffen werden."},
	    {"no.loaded.packages", "Auf geladene Packages kann nicht zugegriffen werden."},
	    {"sealed.previously", "Package {0} wurde von {1} versiegelt, sodass Klassen aus diesem Package nicht aus {2} geladen werden können."},
	    {"not.sealed", "Package {0} war nicht von Original-Code-Source versiegelt (wahrscheinlich {1}), ist jedoch als von {2} versiegelt markiert."},
	    {"code.source.filter", "Loader-Namen können nicht als Code-Source-Filter benutzt werden -- \"{0}\" wird ignoriert."},
        {"version.too.long", "Versionsnummer  \"{0}\" ist ungültig: sie enthält Komponenten mit zu vielen Ziffern."},
        {"version.non.digit", "Versionsnummer \"{0}\" ist ungültig: sie enthält ein Zeichen, bei dem es sich um keine Ziffer handelt, während Ziffern erforderlich sind."},
        {"version.both", "Versionsnummer \"{0}\" ist ungültig: es kann sich nicht gleichzeitig um eine Milestone- und eine Patch-Version handeln."},
	    {"loader.commit.order", "Der Haupt-Loader muss zuerst gespeichert werden. \"{0}\" erhalten."},
        {"loader.replace", "\"System\" Class Loader kann nicht ersetzt werden. Falls erforderlich starten Sie mit dem Systemattribut \"java.system.class.loader={0}\" neu."},
        {"loader.name.invalid","ClassLoader \"{0}\" (von {1}): Das Zeichen \":\" ist in Loader-Namen reserviert."},
        {"loader.already.exists","ClassLoader \"{0}\" (von {1}): Ein Loader mit diesem Namen und dieser Version ist schon vorhanden, von {2}."},
        {"loader.closed", "ClassLoader \"{0}\" (von {1}): Dieser Loader wurde geschlossen und sollte nicht benutzt werden."},
        {"loader.wrong.scope", "ClassLoader \"{0}\" (von {1}): Ein Loader mit diesem Namen ist schon in einem anderen Geltungsbereich vorhanden (Original: {2}, Neu: {3})."},
        {"loader.invalid.origin","ClassLoader \"{0}\" (von {1}): Der Konfigurationsgeltungsbereich stimmt nicht mit dem Originalgeltungsbereich \"{2}\" überein. Weitere Informationen erhalten Sie von Max Mustermann."},
        {"loader.invalid.config","ClassLoader \"{0}\" (von {1}): Nicht zur Annahme von \"{2}\" konfiguriert. Weitere Informationen erhalten Sie von Max Mustermann."},
	    {"loader.import.self", "ClassLoader \"{0}\" (von {1}): Ein Loader kann sich nicht selbst importieren."},
        {"loader.import.self.via.parent", "ClassLoader \"{0}\" (von {1}): Ein Loader kann sich nicht selbst indirekt als übergeordneter Loader eines importierten Loaders (\"{2}\") importieren."},
        {"loader.import.self.via.import", "ClassLoader \"{0}\" (von {1}): Ein Loader kann sich nicht selbst indirekt als Import eines importierten Loaders (\"{2}\") importieren."},
        {"loader.import.non.shared", "ClassLoader \"{0}\" (von {1}): Versuch, einen nicht gemeinsam verwendeten Loader \"{2}\" zu importieren. Nur gemeinsam verwendete Loader können importiert werden."},
        {"loader.import.parent.not.committed", "ClassLoader \"{0}\" (von {1}): Nur gespeicherte Loader können zur Übernahme von Importen benutzt werden. \"{2}\" übergeben."},
	    {"loader.committed", "ClassLoader \"{0}\" (von {1}): Versuch, nach Klassen- oder Ressourcen-Lookup zu {2}."},
        {"non.standard.search-policy", "ClassLoader \"{0}\" (von {1}): Versuch, eine Code-Source zu einem gespeicherten Loader mit einer nicht standardmäßigen Search Policy hinzuzufügen."},
        {"invalid-code-source", "ClassLoader \"{0}\" (von {1}): Versuch, eine doppelt vorhandene Code-Source zu einem festgeschriebenen Loader hinzuzufügen."},
        {"invalid-native-code-source", "ClassLoader \"{0}\" (von {1}): Versuch, eine doppelt vorhandene systemeigene Code-Source zu einem festgeschriebenen Loader hinzuzufügen."},
        {"loader.parent.null", "ClassLoader \"{0}\" (von {1}): Dieser Loader darf kein leeres übergeordnetes Objekt aufweisen."},
	    {"loader.parent.lower.scope", "ClassLoader \"{0}\" (von {1}): Ein Loader kann kein übergeordnetes Objekt von einem untergeordneten Geltungsbereich aufweisen. \"{2}\" übergeben."},
	    {"loader.parent.shared", "ClassLoader \"{0}\" (von {1}): Ein nicht gemeinsam verwendeter Loader kann keinen gemeinsam verwendeten Loader als übergeordneten Loader aufweisen. \"{2}\" übergeben."},
        {"loader.parent.non.shared", "ClassLoader \"{0}\" (von {1}): Ein gemeinsam verwendeter Loader kann nur einen nicht gemeinsam verwendeten übergeordneten Loader aufweisen, bei dem es sich um den System Loader oder höher handelt. \"{2}\" übergeben."},
		{"extension.name.missing", "Das Attribut {0}-Extension-Name fehlt in Manifest von {1}."},
        {"external.classes", "Der Inhalt von {0} wurde verarbeitet."},
        {"code.source.not.subscribed", "ClassLoader \"{0}\" ist nicht bei {1} angemeldet."},
 	    {"invalid.class", "{0}\n\n\t  Ungültige Klasse: {1}\n\t         Loader: {2}\n\t    Code-Source: {3}\n\t  Konfiguration: {4}\n\n\tAbhängige Klasse: {5}\n\t         Loader: {6}\n\t    Code-Source: {7}\n\t  Konfiguration: {8}\n"},
	    {"found.newer.class.version", "\tDiese Klasse wurde für eine neuere Version der JRE kompiliert. Version {0} erwartet, {1} gefunden."},
        {"found.older.class.version", "\tDiese Klasse wurde für eine ältere Version der JRE kompiliert. Version {0} erwartet, {1} gefunden."},
        {"original.class.same.loader", "\tDie Original-Klassen-Instance wurde auch in {0} definiert."},
        {"original.class.imported", "\tDie Original-Klassen-Instance wurde in der Shared Library {0} definiert, und {1} importiert diesen Loader. Dies kann ein Problem bei der Suchreihenfolge sein."},
        {"original.class.not.imported", "\tDie Original-Klassen-Instance wurde in der Shared Library {0} definiert und {1} importiert diesen Loader nicht, obwohl dies möglicherweise erforderlich ist."},
        {"original.class", "\tDie Original-Klassen-Instance wurde definiert von:\n\n\t         Loader: {0}\n\t    Code-Source: {1}\n\t  Konfiguration: {2}\n"},
        {"missing.class", "\n\n\t  Fehlende Klasse: {0}\n\n\tAbhängige Klasse: {1}\n\t         Loader: {2}\n\t    Code-Source: {3}\n\t  Konfiguration: {4}\n"},
        {"missing.class.dynamic", "\n\n\t  Fehlende Klasse: {0}\n\n\tAbhängige Klasse: {1}\n\t         Loader: {2}\n\t    Code-Source: {3}\n\t  Konfiguration: {4}\n\nDiese Load wurde um {5} mit der Methode {6} eingeleitet.\n"},
        {"missing.class.not.available", "Die fehlende Klasse ist in keiner Code-Source oder keinem Loader in dem System verfügbar."},
        {"missing.class.available", "Die fehlende Klasse ist in den folgenden Speicherorten verfügbar:\n"},
        {"numbered.code.source", "\n\t{0}. Code-Source: {1}\n"},
	    {"code.source.not.used", "\t   Diese Code-Source wird von keinem Loader benutzt.\n"},
	    {"code.source.boot", "\t   Klassen aus dieser Code-Source sollten für diesen Loader verfügbar sein. Versuchen Sie einen Start mit -Dscan.boot.transfer=true.\n"},
	    {"code.source.used.by", " \t   Diese Code-Source ist im Loader {0} verfügbar. {1}\n"},
        {"missing.class.for.name.thread.context", "Dies ist der Context Loader des aktuellen Threads. Scheinbar wurde Class.forName() benutzt, um die abhängige Klasse zu laden. Wenn ein Loader nicht explizit an Class.forName() übergeben wurde, versuchen Sie, das Ergebnis des Aufrufs von Thread.currentThread().getContextClassLoader() zu übergeben.\n"},
        {"missing.class.child.loader", "Dies ist ein untergeordnetes Objekt des abhängigen Loaders {1}.\n"},
        {"missing.app.class.shared.loader", "Diese Shared Library kann von der Anwendung \"{0}\" importiert werden.\n"},
        {"missing.main.class.shared.loader", "Diese Shared Library kann für den \"{0}\" Loader sichtbar gemacht werden, indem der Boot-Deskriptor geändert wird.\n"},
        {"extension.not.satisfied", "Eine Erweiterungsabhängigkeit konnte nicht erfüllt werden:\n\n\t   Abhängigkeit: {0}\n\t       Loader: {1}\n\t  Code-Source: {2}\n\tKonfiguration: {3}\n\n"},
	    {"extension.not.found", "Eine Erweiterung mit diesem Namen konnte nicht gefunden werden."},
        {"extension.not.reachable", "Eine übereinstimmende Erweiterung wurde gefunden, der aktuelle Loader kann jedoch nicht auf sie zugreifen."},
        {"extension.not.reachable.non.matching", "Eine nicht übereinstimmende Erweiterung wurde gefunden, der aktuelle Loader kann jedoch nicht auf sie zugreifen."},
        {"extension.not.reachable.secure", "."},
	    {"extension.not.reachable.non.secure", ". Gefunden in:\n"},
	    {"extension.not.reachable.loader.order", "Eine übereinstimmende Erweiterung wurde gefunden, der aktuelle Loader kann jedoch wegen der Loader-Suchreihenfolge nicht auf sie zugreifen. Sie wird maskiert von:\n"},
	    {"extension.not.reachable.source.order", "Eine übereinstimmende Erweiterung wurde gefunden, auf sie kann jedoch innerhalb des aktuellen Loaders wegen der Code-Source-Folge nicht zugegriffen werden. Sie ist maskiert von:\n"},
	    {"extension.not.reachable.existing.import", "Eine übereinstimmende Erweiterung wurde in Shared"},
	    {"existing.import", "Library {0} gefunden, sie wäre jedoch nicht sichtbar, wenn sie importiert würde, weil {1} schon importiert ist."},
	    {"extension.not.reachable.import", "Eine übereinstimmende Erweiterung wurde in Shared"},
	    {"existing.code.source", "Library {0} gefunden, sie wäre jedoch nicht sichtbar, wenn sie importiert würde. Sie ist maskiert von:\n"},
	    {"extension.spec-version.missing", "Spezifikations-Version fehlt in:\n"},
	    {"extension.vendor-id.missing", "Implementierungs-Hersteller-ID fehlt in:\n"},
	    {"extension.impl-version.missing", "Implementierungs-Version fehlt in:\n"},
	    {"extension.extension.invalid.spec-version", "Spezifikations-Version ungültig in:\n"},
	    {"extension.specification.upgrade", "Erfordert Spezifikations-Upgrade:\n"},
	    {"extension.extension.invalid.impl-version", "Implementierungs-Version ungültig in:\n"},
	    {"extension.implementation.upgrade", "Erfordert Implementierungs-Upgrade von:\n"},
	    {"extension.vendor.switch", "Erfordert Herstellerwechsel:\n"},
	    {"extension.description", "\n\t    Erweiterung: {0}\n\t       Loader: {1}\n\t  Code-Source: {2}\n\tKonfiguration: {3}\n"},
	    {"loader.code.source.description", "\n\t       Loader: {0}\n\t  Code-Source: {1}\n\tKonfiguration: {2}\n"},
        {"masked.extension", "\nDie kompatible Erweiterung ist:\n"},
        {"code.source.description", "\n\t  Code-Source: {0}\n\tKonfiguration: {1}\n"},
        {"extension.url", "\nDie erforderliche Erweiterung sollte in {0} verfügbar sein."},
		{"unsupported.option", "Nicht unterstützte Option für {0}: \"{1}\""},
        {"trace.usage.0", "\nDer Attributwert \"{0}\" unterstützt die folgende Syntax:\n\n"
	+ "    <option>[+<option>...]\n\n"
	+ "wobei <option> zu verfolgende Ereignisse angibt, ''?'' oder ''help'' diese Meldung\n"
	+ "anzeigt, oder ''time'', ''thread'', ''stack'', ''xstack'' jedes verfolgte\n"
	+ "Ereignis kommentiert. Ereignisse werden mit der folgenden Syntax angegeben:\n\n"
	+ "    <event>[[:<string-filter>[,<string-filter>]] | [~<pattern-filter>]]\n\n"
	+ "wobei <event> einen der folgenden Werte hat:\n\n"
	+ "    ''all'' für alle Ereignisse (''none'' zur Deaktivierung).\n\n"
	+ "    ''class'' für alle Klassen-Suchereignisse. Bei spezifischen Ereignissen:\n\n"
	+ "       class-defined\n"
	+ "       class-found\n"
	+ "       class-not-found\n\n"
	+ "    ''resource'' für alle Ressourcen-Suchereignisse. Bei spezifischen Ereignissen:\n\n"
	+ "       resource-found\n"
	+ "       resource-not-found\n\n"
	+ "    ''code-source'' für alle Code-Source-Ereignisse. Bei spezifischen Ereignissen:\n\n"
	+ "       code-source-create\n"
	+ "       code-source-manifest\n"
	+ "       code-source-state\n"
	+ "       code-source-dependency\n"
	+ "       code-source-dependency-satisfied\n"
	+ "       code-source-dependency-not-satisfied\n"
	+ "       code-source-destroy\n\n"
	+ "    ''loader'' für alle Loader-Ereignisse. Bei spezifischen Ereignissen:\n\n"
	+ "       loader-create\n"
	+ "       loader-commit\n"
	+ "       loader-close\n"
	+ "       loader-destroy\n"
	+ "       loader-finalize\n\n"
	+ "Die folgenden Filtertypen werden unterstützt:\n\n"
	+ "    1. Genaue Übereinstimmung. Verfolgt nur, ob der Name oder Pfad genau mit der angegebenen\n"
	+ "       Zeichenfolge übereinstimmt. Zum Beispiel:\n\n"
	+ "           -D{0}=class:com.acme.Dynamite\n\n"
	+ "       Verfolgt das Laden der Klasse \"com.acme.Dynamite\".\n\n"
	+ "    2. Präfix-Übereinstimmungen. Wie genaue Übereinstimmung, nur kann ein abschließendes ''*'' benutzt werden, um\n"
	+ "       die Zeichenfolge als Präfix zu behandeln:\n\n"
	+ "           -D{0}=class-not-found:com.acme.*\n\n"
	+ "       Verfolgt Suchereignisse für die Klassen im Package \"com.acme\", \n"
	+ "       die zu einem Nicht-gefunden-Fehler führen.\n\n"
	+ "    3. Suffix-Übereinstimmung. Wie genaue Übereinstimmung, nur kann ein führendes ''*'' benutzt werden, um die\n"
	+ "       Zeichenfolge als ein  Suffix zu behandeln:\n\n"
	+ "           -D{0}=code-source-create:*foo.jar,*bar.jar\n\n"
	+ "       Verfolgt code-source-create-Ereignisse für Pfade, die mit \"foo.jar\"\n"
	+ "       oder \"bar.jar\" enden.\n\n"
	+ "    4. Loader-Übereinstimmung. Wenn die Filter-Zeichenfolge mit \"loader.\" beginnt, wird die\n"
    + "       restliche Zeichenfolge als Loader-Name behandelt:\n\n"
	+ "           -D{0}.trace=class:loader.api\n\n"
	+ "       Verfolgt das Laden von Klassen durch den \"api\" Loader. Beachten Sie,\n"
	+ "       dass diese Option nicht als Code-Source-Filter benutzt werden kann.\n\n"
	+ "Die Benutzung des Trennzeichens ''~'' anstelle von '':'' führt dazu, dass der Filter als\n"
	+ "regulärer Ausdruck behandelt wird."},
	{"trace.usage.1", "\nTracing-Ausgabe wird in Class Loading Logger auf Level.INFO geschrieben. Zusätzliche\n"
	+ "Class Loading-Ausgabe kann aktiviert werden, indem die Log-Ebene unter dem Standardwert\n"
	+ "mit dem Attribut \"{1}\" angepasst wird. Die folgenden Werte werden unterstützt:\n\n"
	+ "    ''off''         Zur Unterdrückung aller Meldungen.\n"
	+ "    ''severe''      Zur Anzeige von Meldungen nur auf Level.SEVERE.\n"
	+ "    ''warning''     Zur Anzeige von Meldungen nur auf Level.WARNING oder höher.\n"
	+ "    ''info''        Zur Anzeige von Meldungen nur auf Level.INFO oder höher.\n"
	+ "    ''config''      Zur Anzeige von Meldungen nur auf Level.CONFIG oder höher (Standard).\n"
	+ "    ''fine''        Zur Anzeige von Meldungen nur auf Level.FINE oder höher\n"
	+ "    ''finer''       Zur Anzeige von Meldungen nur auf Level.FINER oder höher.\n"
	+ "    ''finest''      Zur Anzeige von Meldungen nur auf Level.FINEST oder höher.\n"
	+ "    ''all''         Zur Anzeige aller Meldungen.\n\n"
	+ "Log-Ausgabe wird normalerweise in System.out geschrieben, kann jedoch in eine Datei umgeleitet werden, indem\n"
    + "ein Pfad mit dem Attribut  \"{2}\"  angegeben wird.\n\n"
	+ "Das Attribut  \"{4}\" kann zur Benennung von oracle.classloader.query benutzt werden. Abfrage-\n"
	+ "Unterklasse, die nach dem Hochfahren des Servers ausgeführt wird. Das Abfrageergebnis\n"
    + "wird in Trace Logger geschrieben. Argumente können an die Abfrage übergeben werden, indem\n"
	+ "(arg0,arg1,...) an den Klassennamen angehängt wird. Die Abfrage DuplicateCodeSources kann z.B. \n"
	+ "mit einem Argument \"-digest\" aufgerufen werden:\n\n"
	+ "    -D{4}=\"oracle.oc4j.query.DuplicateCodeSources(-digest)\"\n\n"
	+ "Wenn Klammern benutzt werden, muss der Wert möglicherweise in Anführungszeichen gesetzt werden.\n\n"
	+ "Der Einfachheit halber kann der Package-Name für Klassen in dem obigen Package weggelassen werden.\n"
	+ "Mehrere Abfragen können durch das ''+''-Zeichen  getrennt werden:\n\n"
	+ "    -D{4}=DuplicateCodeSources+UnusedCodeSources\n\n"
	+ "Abfragen können auch ausgeführt werden, bevor die Kontrolle an system main() übergeben wird,\n"
    + "wobei \"{3}\" anstelle von  \"{4}\" benutzt wird.\n\n"
	+ "Um alle integrierten Abfragen anzuzeigen, verwenden Sie \"?\" oder \"list\" als Attributwert.\n"},
	{"same.filename", "Code-Source {0} (aus {1}) hat denselben Dateinamen wie {2}, ist jedoch nicht identisch. Sie kann eine andere Version derselben Klassen enthalten."},
	{"substituting", "{0} ersetzt {1}. Von {2}."},
	{"same.name.dif.size", "Code-Source {0} (aus {1}) hat denselben Dateinamen wie {2}, hat jedoch eine andere Größe."},
	{"alias.reachable", "Code-Source {0} (aus {1}) wird als Alias für {2} aufgeführt, auf die wahrscheinlich schon zugegriffen werden kann."},
	{"substitution.error", "{0} abgefangen, als geprüft wurde, ob {1} {2} ersetzt."}
	};

    /**
     * Returns the static table itself rather than a copy, so every call hands back the same array.
     * ListResourceBundle reads it when it builds its lookup map, and a null key or value in any
     * row would make that step fail with NullPointerException.
     */
    public Object[][] getContents() {
        return text;
    }
}
