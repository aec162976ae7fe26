/*
 * Supplies Swedish message text for the class-loading subsystem. It covers sealed-package
 * conflicts, malformed version strings, loader naming, scope, parent and import rules, diagnostics
 * for missing or invalid classes, unmet extension dependencies, and the usage help for the tracing
 * and logging system properties. The class holds one static table of key/value pairs and hands it
 * to ListResourceBundle through getContents. Because of the _sv suffix, ResourceBundle.getBundle
 * can pick this class for the Swedish locale under the base name ClassLoadText. Most values are
 * MessageFormat patterns whose numbered arguments and quoting rules decide how callers must format
 * them.
 */
package oracle.classloader.util;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so the only member it must provide is getContents. The superclass
 * builds its key lookup from that table the first time a key is requested and answers later
 * getString calls from that lookup. A key absent here makes ResourceBundle fall back to a parent
 * bundle if one is chained, and otherwise throw MissingResourceException. Keys therefore have to
 * match the ones callers pass exactly, including the mix of dots and hyphens seen in entries such
 * as "non.standard.search-policy" and "extension.spec-version.missing".
 */
public class ClassLoadText_sv extends ListResourceBundle {

    private static final Object[][] text = {
        {"no.loaded.classes",
            "Ingen åtkomst till laddade klasser."},
        {"no.loaded.packages",
            "Ingen åtkomst till laddade paket."},
        {"sealed.previously",
            "Paketet {0} förseglades av {1} så det går inte att ladda klasser från det paketet från {2}."},
        {"not.sealed",
            "Paketet {0} förseglades inte av den ursprungliga kodkällan (troligen {1}), men är markerad som förseglad av {2}."},
        {"code.source.filter",
            "Det går inte att använda namn på laddare som kodkällfilter -- \"{0}\" ignoreras."},
        {"version.too.long",
            "Versionsnumret \"{0}\" är ogiltigt. Det innehåller komponenter med för många siffror."},
        {"version.non.digit",
            "Versionsnumret \"{0}\" är ogiltigt. Det innehåller ett tecken som inte är en siffra där siffror krävs."},
        {"version.both",
            "Versionsnumret \"{0}\" är ogiltigt. Det kan inte både vara en milstolpe och en patchversion."},
        {"loader.commit.order",
            "Huvudladdaren måste först sparas. Fick \"{0}\"."},
        {"loader.replace",
            "Det går inte att byta ut systemklassladdaren. Om det är viktigt startar du om med systemegenskapen \"java.system.class.loader={0}\"."},
        {"loader.name.invalid",
            "Klassladdaren \"{0}\" (från {1}): Tecknet '':'' är reserverat i namn på laddare."},
        {"loader.already.exists",
            "Klassladdaren \"{0}\" (från {1}): En laddare med det här namnet och versionen finns redan, från {2}."},
        {"loader.closed", 
            "Klassladdaren \"{0}\" (från {1}): Laddaren har avslutats och bör inte vara aktiv."},
        {"loader.wrong.scope", 
            "Klassladdaren \"{0}\" (från {1}): En laddare med det här namnet finns redan i ett annat omfång (ursprungligt {2}, nytt: {3})."},
        {"loader.invalid.origin",
            "Klassladdaren \"{0}\" (från {1}): Konfigurationsomfånget överensstämmer inte med det ursprungliga omfånget \"{2}\". Kontakta Sven Holm om du vill ha mer information."},
        {"loader.invalid.config",
            "Klassladdaren \"{0}\" (från {1}): Inte konfigurerat för att acceptera \"{2}\". Kontakta Sven Holm om du vill ha mer information."},
        {"loader.import.self",
            "Klassladdaren \"{0}\" (från {1}): En laddare kan inte importera sig själv."},
        {"loader.import.self.via.parent",
            "Klassladdaren \"{0}\" (från {1}): En laddare kan inte importera sig själv indirekt som en överordnad laddare till en importerad laddare (\"{2}\")."},
        {"loader.import.self.via.import",
            "Klassladdaren \"{0}\" (från {1}): En laddare kan inte importera sig själv indirekt som en import av en importerad laddare (\"{2}\")."},
        {"loader.import.non.shared",
            "Klassladdaren \"{0}\" (från {1}): Försök att importera ej delad laddare \"{2}\" gjordes. Endast delade laddare kan importeras."},
        {"loader.import.parent.not.committed",
            "Klassladdaren \"{0}\" (från {1}): Endast sparade laddare kan användas till att ärva importer.  \"{2}\" användes."},
        {"loader.committed",
            "Klassladdaren \"{0}\" (från {1}): Försök att {2} efter klass- eller resurssökning gjordes."},
        {"non.standard.search-policy",
            "Klassladdaren \"{0}\" (från {1}): Försök att lägga till en kodkälla till en sparad laddare med en sökpolicy som inte är av standardtyp gjordes."},
        {"invalid-code-source",
            "Klassladdaren \"{0}\" (från {1}): Försök att lägga till en kodkällsdublett till en sparad laddare gjordes."},
        {"invalid-native-code-source",
            "Klassladdaren \"{0}\" (från {1}): Försök att lägga till en ursprunglig kodkällsdublett till en sparad laddare gjordes."},
        {"loader.parent.null",
            "Klassladdaren \"{0}\" (från {1}): Den här laddaren får inte ha en överordnad laddare som är NULL."},
        {"loader.parent.lower.scope",
            "Klassladdaren \"{0}\" (från {1}): En laddare får inte ha en överordnad laddare från ett lägre omfång. \"{2}\" användes."},
        {"loader.parent.shared",
            "Klassladdaren \"{0}\" (från {1}): En ej delad laddare får inte ha en delad laddare som överordnad laddare. \"{2}\" användes."},
        {"loader.parent.non.shared",
            "Klassladdaren \"{0}\" (från {1}): En delad laddare får bara ha en ej delad laddare, som är systemladdare eller högre, som överordnad laddare. \"{2}\" användes."},
	{"extension.name.missing",
            "{0}-Extension-Name-attributet saknas i följesedeln till {1}."},
        {"external.classes",
            "Innehållet i {0} har bearbetats."},
        {"code.source.not.subscribed",
            "Klassladdaren \"{0}\" prenumererar inte på {1}."},
        {"invalid.class",
            "{0}\n\n" +
            "\t  Ogiltig klass: {1}\n" +
            "\t         Laddare: {2}\n" +
            "\t    Kodkälla: {3}\n" +
            "\t  Konfiguration: {4}\n\n" +
            "\tBeroende klass: {5}\n" +
            "\t         Laddare: {6}\n" +
            "\t    Kodkälla: {7}\n" +
            "\t  Konfiguration: {8}\n"},
        {"found.newer.class.version",
            "\tDenna klass kompilerades för en nyare version av JRE. Förväntad version {0}, påträffad {1}."},
        {"found.older.class.version",
            "\tDenna klass kompilerades för en äldre version av JRE. Förväntad version {0}, påträffad {1}."},
        {"original.class.same.loader",
            "\tDen ursprungliga klassinstansen definierades också i {0}."},
        {"original.class.imported",
            "\tDen ursprungliga klassinstansen definierades i det delade biblioteket {0} och {1} importerar den laddaren. Det här kan vara ett sökföljdsproblem."},
        {"original.class.not.imported",
            "\tDen ursprungliga klassinstansen definierades i det delade biblioteket {0} och {1} importerar inte den laddaren men det kan vara nödvändigt."},
        {"original.class",
            "\tDen ursprungliga klassinstansen definierades av:\n\n" +
            "\t         Laddare: {0}\n" +
            "\t    Kodkälla: {1}\n" +
            "\t  Konfiguration: {2}\n"},
	{"missing.class",
	    "\n\n" +
	    "\t  Klass som saknas: {0}\n\n" +
	    "\tBeroende klass: {1}\n" +
	    "\t         Laddare: {2}\n" +
	    "\t    Kodkälla: {3}\n" +
	    "\t  Konfiguration: {4}\n"},
        {"missing.class.dynamic",
	    "\n\n" +
	    "\t  Klass som saknas: {0}\n\n" +
	    "\tBeroende klass: {1}\n" +
	    "\t         Laddare: {2}\n" +
	    "\t    Kodkälla: {3}\n" +
	    "\t  Konfiguration: {4}\n\n" +
            "Den här laddningen startades {5} med metoden {6}.\n"},
        {"missing.class.not.available",
            "Klassen som saknas är inte tillgänglig från någon kodkälla eller laddare i systemet."},
        {"missing.class.available",
            "Klassen som saknas är tillgänglig på följande platser:\n"},
        {"numbered.code.source",
            "\n\t{0}. Kodkälla: {1}\n"},
        {"code.source.not.used",
            "\t   Den här kodkällan används inte av någon laddare.\n"},
        {"code.source.boot",
            "\t   Klasser från den här kodkällan bör vara tillgängliga från den här laddaren. Försök starta med -Dscan.boot.transfer=true.\n"},
        {"code.source.used.by",
            "\t   Den här kodkällan är tillgänglig i laddaren {0}. {1}\n"},
        {"missing.class.for.name.thread.context",
            "Det här är den aktuella trådens kontextladdare och det verkar som Class.forName() användes till att ladda den beroende klassen. Om en laddare inte explicit överfördes till Class.forName() försöker du med att överföra resultatet av anrop till Thread.currentThread().getContextClassLoader().\n"},
        {"missing.class.child.loader",
            "Det här är en underordnad laddare till den beroende laddaren {1}.\n"},
        {"missing.app.class.shared.loader",
            "Det här delade biblioteket kan importeras av applikationen \"{0}\".\n"},
        {"missing.main.class.shared.loader",
            "Det här delade biblioteket kan göras synligt för laddaren \"{0}\" genom att startbeskrivningen ändras.\n"},
        {"extension.not.satisfied",
            "Det gick inte att uppfylla ett tilläggsberoende:\n\n" +
            "\t   Beroende: {0}\n" +
            "\t       Laddare: {1}\n" +
            "\t  Kodkälla: {2}\n" +
            "\tKonfiguration: {3}\n\n"},
        {"extension.not.found",
            "Ett tillägg med det här namnet hittades inte."},
        {"extension.not.reachable",
            "Ett överensstämmande tillägg hittades men det är inte tillgängligt från den aktuella laddaren."},
        {"extension.not.reachable.non.matching",
            "Ett ej överensstämmande tillägg hittades men det är inte tillgängligt från den aktuella laddaren."},
        {"extension.not.reachable.secure",
            "."},
        {"extension.not.reachable.non.secure",
            ". Hittades i:\n"},
        {"extension.not.reachable.loader.order",
            "Ett överensstämmande tillägg hittades men det är inte tillgängligt från den aktuella laddaren på grund av laddarsökföljden. Det är maskerat av:\n"},
        {"extension.not.reachable.source.order",
            "Ett överensstämmande tillägg hittades men det är inte tillgängligt inom den aktuella laddaren på grund av kodkällsföljden. Det är maskerat av:\n"},
        {"extension.not.reachable.existing.import",
            "Ett överensstämmande tillägg hittades i det delade "},
        {"existing.import",
            "biblioteket {0} men skulle inte vara synligt om det " +
            "importerades eftersom {1} redan importerats."},
        {"extension.not.reachable.import",
            "Ett överensstämmande tillägg hittades i det delade "},
        {"existing.code.source",
            "biblioteket {0} men skulle inte vara synligt om det " +
            "importerades. Det är maskerat av:\n"},
	{"extension.spec-version.missing",
	    "Specifikationversion saknas i:\n"},
	{"extension.vendor-id.missing",
	    "Implementationsleverantörs-id saknas i:\n"},
        {"extension.impl-version.missing",
            "Implementationsversion saknas i:\n"},
        {"extension.extension.invalid.spec-version",
            "Specifikationversion ogiltig i:\n"},
        {"extension.specification.upgrade",
            "Specifikationsuppgradering krävs:\n"},
        {"extension.extension.invalid.impl-version",
            "Implementationsversion ogiltig i:\n"},
        {"extension.implementation.upgrade",
            "Implementationsuppgradering från:\n"},
        {"extension.vendor.switch",
            "Byte av leverantör krävs:\n"},
        {"extension.description",
            "\n\t    Tillägg: {0}\n" +
            "\t       Laddare: {1}\n" +
            "\t  Kodkälla: {2}\n" +
            "\tKonfiguration: {3}\n"},
        {"loader.code.source.description",
            "\n\t       Laddare: {0}\n" +
            "\t  Kodkälla: {1}\n" +
            "\tKonfiguration: {2}\n"},
        {"masked.extension",
            "\nDet kompatibla tillägget är:\n"},
        {"code.source.description",
            "\n\t  Kodkälla: {0}\n" +
            "\tKonfiguration: {1}\n"},
        {"extension.url",
            "\nDet obligatoriska tillägget bör vara tillgängligt i {0}."},
        {"unsupported.option",
            "Ogiltigt alternativ för {0}: \"{1}\""},
        {"trace.usage.0",
            "\nEgenskapsvärdet \"{0}\" har stöd för följande syntax:\n\n"
            + "    <alternativ>[+<alternativ>...]\n\n"
            + "där <alternativ> anger de händelser som ska spåras, ''?'' eller ''help'' för visning av\n"
            + "det här meddelandet samt ''time'', ''thread'', ''stack'', ''xstack'' om du vill anteckna varje\n"
            + "spårad händelse. Händelserna anges med följande syntax:\n\n"
            + "    <händelse>[[:<strängfilter>[,<strängfilter>]] | [~<mönsterfilter>]]\n\n"
            + "där <händelse> är något av följande:\n\n"
            + "    ''all'' för samtliga händelser (''none'' för avaktivering).\n\n"
            + "    ''class'' för alla klassökhändelser. För specifika händelser:\n\n"
            + "       class-defined\n       class-found\n       class-not-found\n\n"
            + "    ''resource'' för samtliga resurssökhändelser. För specifika händelser:\n\n"
            + "       resource-found\n       resource-not-found\n\n"
            + "    ''code-source'' för samtliga kodkällshändelser. För specifika händelser:\n\n"
            + "       code-source-create\n       code-source-manifest\n       code-source-state\n"
            + "       code-source-dependency\n       code-source-dependency-satisfied\n"
            + "       code-source-dependency-not-satisfied\n       code-source-destroy\n\n"
            + "    ''loader'' för samtliga laddningshändelser. För specifika händelser:\n\n"
            + "       loader-create\n       loader-commit\n       loader-close\n       loader-destroy\n"
            + "       loader-finalize\n\n"
            + "Följande filtertyper stöds:\n\n"
            + "    1. Exakt matchning. Spåra endast om namnet eller sökvägen matchar den angivna\n"
            + "       strängen exakt. Exempel:\n\n"
            + "           -D{0}=class:com.acme.Dynamite\n\n"
            + "       Kommer att spåra laddning av klassen \"com.acme.Dynamite\".\n\n"
            + "    2. Prefixmatchning. Som exakt matchning, men avslutande ''*'' kan användas till att behandla\n"
            + "       strängen som ett prefix:\n\n"
            + "           -D{0}=class-not-found:com.acme.*\n\n"
            + "       Kommer att spåra sökhändelser i paketet \"com.acme\"\n"
            + "       som resulterar i fel på grund av misslyckad sökning.\n\n"
            + "    3. Suffixmatchning. Som exakt, men inledande ''*'' kan användas till att behandla\n"
            + "       strängen som ett suffix:\n\n"
            + "           -D{0}=code-source-create:*foo.jar,*bar.jar\n\n"
            + "       Kommer att spåra kodskaparhändelser för sökvägar som slutar på \"foo.jar\"\n"
            + "       eller \"bar.jar\".\n\n"
            + "    4. Laddarmatchning. Om filtersträngen börjar med \"loader.\", kommer\n"
            + "       den kvarvarande strängen att behandlas som ett laddarnamn:\n\n"
            + "           -D{0}.trace=class:loader.api\n\n"
            + "       Kommer att spåra laddning av klasser som utförs av laddaren \"api\". Obs!\n"
            + "       det här alternativet fungerar inte som ett kodkällsfilter.\n\n"
            + "Om separatorn ''~'' används snarare än '':'' kommer filtret att tolkas\n"
            + "som ett vanligt uttryck."},
        {"trace.usage.1",
            "\nSpårningsutdata skrivs till klassladdningsloggaren vid Level.INFO. Ytterligare\n"
            + "klassladdningsutdata kan aktiveras genom att justera loggnivån under standardvärdet\n"
            + "med hjälp av egenskapen \"{1}\". Följande värden stöds:\n\n"
            + "    ''off''         Om du inte vill visa några meddelanden.\n"
            + "    ''severe''      Om du endast vill visa meddelanden på nivån Level.SEVERE.\n"
            + "    ''warning''     Om du endast vill visa meddelanden på nivån Level.WARNING eller ovanför.\n"
            + "    ''info''        Om du endast vill visa meddelanden på nivån Level.INFO eller ovanför.\n"
            + "    ''config''      Om du endast vill visa meddelanden på nivån Level.CONFIG eller ovanför (standard).\n"
            + "    ''fine''        Om du endast vill visa meddelanden på nivån Level.FINE eller ovanför\n"
            + "    ''finer''       Om du endast vill visa meddelanden på nivån Level.FINER eller ovanför.\n"
            + "    ''finest''      Om du endast vill visa meddelanden på nivån Level.FINEST eller ovanför.\n"
            + "    ''all''         Om du vill visa samtliga meddelanden.\n\n"
            + "Loggutdata skrivs vanligen till System.out, men kan omdirigeras till en fil genom att du\n"
            + "anger en sökväg med egenskapen \"{2}\".\n\n"
            + "Egenskapen \"{4}\" kan användas till att namnge en underklass av typen oracle.classloader.query.Query\n"
            + "som kommer att köras efter systemstart. Frågeresultatet\n"
            + "skrivs till spårningsloggen. Argument kan skickas till frågan genom att lägga till\n"
            + "(arg0,arg1,...) i klassnamnet. Exempel: Frågan DuplicateCodeSources kan\n"
            + "anropas med hjälp av argumentet \"-digest\":\n\n"
            + "    -D{4}=\"oracle.classloader.query.DuplicateCodeSources(-digest)\"\n\n"
            + "Tänk på att användandet av parenteser kan göra att värdet måste skrivas inom citattecken.\n\n"
            + "För enkelhets skull kan paketnamnet utelämnas för klasser i ovanstående paket.\n"
            + "Du kan ange flera frågor om du separerar dem med tecknet ''+'':\n\n"
            + "    -D{4}=DuplicateCodeSources+UnusedCodeSources\n\n"
            + "Frågor kan dessutom köras innan kontrollen återlämnas till serverns main(), genom\n"
            + "att du använder \"{3}\" istället för \"{4}\".\n\n"
            + "Om du vill visa samtliga inbyggda frågor kan du skriva \"?\" eller \"list\" som egenskapsvärde.\n"},
	{"same.filename",
	    "Kodkällan {0} (från {1}) har samma filnamn som {2} men är inte identisk. Den kan innehålla en annan version av samma klasser."},
        {"substituting",
            "Ersätter {0} med {1}. Från {2}."},
        {"same.name.dif.size",
            "Kodkällan {0} (från {1}) har samma filnamn som {2} men har en annan storlek."},
        {"alias.reachable",
            "Kodkällan {0} (från {1}) listas som ett alias för {2} vilket redan ska kunna nås."},
        {"substitution.error",
            "{0} påträffades vid kontroll av ersättning av {1} med {2}."}
    };

    /**
     * Get the text.
     *
     * @return the text.
     **/
    public Object[][] getContents() {

        // Returns the static table itself, so every instance and call shares the same array.
        // ListResourceBundle reads it while building its lookup, and entries are resolved from
        // that lookup after that point.
        return (text);
    }
}
