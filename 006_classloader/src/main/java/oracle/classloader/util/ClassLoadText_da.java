/*
 * A Danish ListResourceBundle that maps string keys to localized message texts about class
 * loaders, code sources, package sealing, version numbers, extension dependencies and tracing
 * options. When ResourceBundle.getBundle resolves a Danish locale against the base name
 * ClassLoadText, it picks this class by its _da suffix. Any key not listed here falls back to the
 * parent bundle in the chain that getBundle builds. The class keeps no state beyond one static
 * table. getContents hands that table to the ListResourceBundle machinery, which reads it on the
 * first lookup.
 */
package oracle.classloader.util;

import java.util.ListResourceBundle;

/**
 * Needs only getContents; key lookup, the keySet and the fallback to parent bundles are all
 * inherited from ListResourceBundle. Each value holds numbered placeholders such as {0} and {1},
 * which the caller fills in. The doubled apostrophes, as in ''system'' or '':'', follow
 * MessageFormat quoting. When a text goes through MessageFormat, each pair prints as one
 * apostrophe, so such a text is meant to be formatted and not printed raw.
 */
public class ClassLoadText_da extends ListResourceBundle {

    private static final Object[][] text =  {
        {"no.loaded.classes",
"Kan ikke f\u00e5 adgang til indl\u00e6ste klasser."},
        {"no.loaded.packages",
"Kan ikke f\u00e5 adgang til indl\u00e6ste pakker."},
        {"sealed.previously",
"Pakken {0} blev forseglet af {1}, s\u00e5 klasser fra den p\u00e5g\u00e6ldende pakke kan muligvis ikke indl\u00e6ses fra {2}."},
        {"not.sealed",
"Pakken {0} blev ikke forseglet af oprindelig kodekilde (sandsynligvis {1}), men den er markeret som forseglet af {2}."},
        {"code.source.filter",
"Indl\u00e6sernavne m\u00e5 ikke bruges som kodekildefiltre - \"{0}\" ignoreres."},
        {"version.too.long",
"Versionsnummeret \"{0}\" er ugyldigt: Det indeholder komponenter med for mange cifre."},
        {"version.non.digit",
"Versionsnummeret \"{0}\" er ugyldigt: Det indeholder et tegn, der ikke er et ciffer, hvor cifre er p\u00e5kr\u00e6vet."},
        {"version.both",
"Versionsnummeret \"{0}\" er ugyldigt: Det kan ikke b\u00e5de v\u00e6re en milep\u00e6l- og en programrettelsesversion."},
        {"loader.commit.order",
"Hovedindl\u00e6seren skal f\u00f8rst bekr\u00e6ftes. Fik \"{0}\"."},
        {"loader.replace",
"Kan ikke erstatte ''system''-klasseindl\u00e6ser. Hvis det er et problem, kan du genstarte med systemegenskaben \"java.system.class.loader={0}\"."},
        {"loader.name.invalid",
"ClassLoader \"{0}\" (fra {1}): Tegnet '':'' er reserveret i indl\u00e6sernavne."},
        {"loader.already.exists",
"ClassLoader \"{0}\" (fra {1}): Der findes allerede en indl\u00e6ser med" +
" dette navn og denne version, fra {2}."},
        {"loader.closed",
"ClassLoader \"{0}\" (fra {1}): Denne indl\u00e6ser er blevet lukket og " +
"burde ikke v\u00e6re i brug."},
        {"loader.wrong.scope",
"ClassLoader \"{0}\" (fra {1}): Der findes allerede en indl\u00e6ser med" +
" dette navn i et andet virkefelt (oprindelig: {2}, ny: {3})."},
        {"loader.invalid.origin",
"ClassLoader \"{0}\" (fra {1}): Konfigurationsvirkefeltet matcher ikke" +
" det oprindelige virkefelt \"{2}\". Kontakt Erik Lund for at f\u00e5 yderligere oplysninger."},
        {"loader.invalid.config",
"ClassLoader \"{0}\" (fra {1}): Ikke konfigureret til at acceptere " +
"\"{2}\". Kontakt Erik Lund for at f\u00e5 yderligere oplysninger."},
        {"loader.import.self",
"ClassLoader \"{0}\" (fra {1}): En indl\u00e6ser m\u00e5 ikke importere sig selv."},
        {"loader.import.self.via.parent",
"ClassLoader \"{0}\" (fra {1}): En indl\u00e6ser m\u00e5 ikke importere sig " +
"selv indirekte som overordnet til en importeret indl\u00e6ser (\"{2}\")."},
        {"loader.import.self.via.import",
"ClassLoader \"{0}\" (fra {1}): En indl\u00e6ser m\u00e5 ikke importere sig " +
"selv indirekte som en import i en importeret indl\u00e6ser (\"{2}\")."},
        {"loader.import.non.shared",
"ClassLoader \"{0}\" (fra {1}): Fors\u00f8g p\u00e5 at importere " +
"ikke-f\u00e6lles indl\u00e6ser \"{2}\". Kun f\u00e6lles indl\u00e6sere m\u00e5 " +
"importeres."},
        {"loader.import.parent.not.committed",
"ClassLoader \"{0}\" (fra {1}): Kun bekr\u00e6ftede indl\u00e6sere m\u00e5 " +
"bruges til nedarvning af import. \"{2}\" blev videregivet."},
        {"loader.committed",
"ClassLoader \"{0}\" (fra {1}): Fors\u00f8g p\u00e5 at {2} efter s\u00f8gning" +
" efter klasse eller ressource."},
        {"non.standard.search-policy",
"ClassLoader \"{0}\" (fra {1}): Fors\u00f8g p\u00e5 at f\u00f8je en kodekilde" +
" til en bekr\u00e6ftet indl\u00e6ser med en kke-standards\u00f8geregel."},
        {"invalid-code-source",
"ClassLoader \"{0}\" (fra {1}): Fors\u00f8g p\u00e5 at f\u00f8je en dubleret" +
" kodekilde til en bekr\u00e6ftet indl\u00e6ser."},
        {"invalid-native-code-source",
"ClassLoader \"{0}\" (fra {1}): Fors\u00f8g p\u00e5 at f\u00f8je en dubleret" +
", lokal kodekilde til en bekr\u00e6ftet indl\u00e6ser."},
        {"loader.parent.null",
"ClassLoader \"{0}\" (fra {1}): Denne indl\u00e6ser m\u00e5 ikke have en" +
" NULL-overordnet."},
        {"loader.parent.lower.scope",
"ClassLoader \"{0}\" (fra {1}): En indl\u00e6ser m\u00e5 ikke have en " +
"overordnet fra et lavere virkefelt. \"{2}\" blev videregivet."},
        {"loader.parent.shared",
"ClassLoader \"{0}\" (fra {1}): En ikke-f\u00e6lles indl\u00e6ser m\u00e5 " +
"ikke have en f\u00e6lles indl\u00e6ser som sin overordnede. \"{2}\" blev videregivet."},
        {"loader.parent.non.shared",
"ClassLoader \"{0}\" (fra {1}): En f\u00e6lles indl\u00e6ser m\u00e5 kun " +
"have en ikke-f\u00e6lles overordnet, der er systemindl\u00e6seren eller derover. \"{2}\" blev videregivet."},
        {"extension.name.missing",
"Attributtet {0}-Extension-Name mangler i manifestet for {1}."},
        {"external.classes",
"Indholdet af {0} er behandlet."},
        {"code.source.not.subscribed",
"ClassLoader \"{0}\" er ikke tilmeldt {1}."},

        {"invalid.class",
"{0}\n\n" +
"\t  Ugyldig klasse: {1}\n" +
"\t         Indl\u00e6ser: {2}\n" +
"\t    Kodekilde: {3}\n" +
"\t  Konfiguration: {4}\n\n" +
"\tAfh\u00e6ngig klasse: {5}\n" +
"\t         Indl\u00e6ser: {6}\n" +
"\t    Kodekilde: {7}\n" +
"\t  Konfiguration: {8}\n"},
        {"found.newer.class.version",
"\tDenne klasse blev kompileret for en nyere verson af JRE. Forventede version {0}, fandt {1}."},
        {"found.older.class.version",
"\tDenne klasse blev kompileret for en \u00e6ldre version af JRE. Forventede version {0}, fandt {1}."},
        {"original.class.same.loader",
"\tDen oprindelige klasseinstans var ogs\u00e5 defineret i {0}."},
        {"original.class.imported",
"\tDen oprindelige klasseinstans var defineret i det f\u00e6lles bibliotek {0} " +
"og {1} importerer ikke den p\u00e5g\u00e6ldende indl\u00e6ser. Dette er muligvis " +
"et problem med s\u00f8ger\u00e6kkef\u00f8lgen."},
        {"original.class.not.imported",
"\tDen oprindelige klasseinstans var defineret i det f\u00e6lles bibliotek {0} " +
"og {1} importerer ikke den p\u00e5g\u00e6ldende indl\u00e6ser, men har muligvis brug for den."},
        {"original.class",
"\tDen oprindelige klasseinstans var defineret af:\n\n" +
"\t         Indl\u00e6ser: {0}\n" +
"\t    Kodekilde: {1}\n" +
"\t  Konfiguration: {2}\n"},
        {"missing.class",
"\n\n" +
"\t  Manglende klasse: {0}\n\n" +
"\tAfh\u00e6ngig klasse: {1}\n" +
"\t         Indl\u00e6ser: {2}\n" +
"\t    Kodekilde: {3}\n" +
"\t  Konfiguration: {4}\n"},
        {"missing.class.dynamic",
"\n\n" +
"\t  Manglende klasse: {0}\n\n" +
"\tAfh\u00e6ngig klasse: {1}\n" +
"\t         Indl\u00e6ser: {2}\n" +
"\t    Kodekilde: {3}\n" +
"\t  Konfiguration: {4}\n\n" +
"Denne indl\u00e6sning blev initieret i {5} ved brug af metoden {6}.\n"},
        {"missing.class.not.available",
"Den manglende klasse er ikke tilg\u00e6ngelig i nogen kodekilde eller indl\u00e6ser i systemet."},
        {"missing.class.available",
"Den manglende klasse er tilg\u00e6ngelig p\u00e5 f\u00f8lgende lokationer:\n"},
        {"numbered.code.source",
"\n\t{0}. Kodekilde: {1}\n"},
        {"code.source.not.used",
"\t   Denne kodekilde bruges ikke af nogen indl\u00e6ser.\n"},
        {"code.source.boot",
"\t   Klasser fra denne kodekilde skal v\u00e6re tilg\u00e6ngelige for denne " +
"indl\u00e6ser. Pr\u00f8v at starte ved brug af -Dscan.boot.transfer=true.\n"},
        {"code.source.used.by",
" \t   Denne kodekilde er tilg\u00e6ngelig i indl\u00e6seren {0}. {1}\n"},
        {"missing.class.for.name.thread.context",
"Dette er den aktuelle tr\u00e5ds kontekstindl\u00e6ser, og Class.forName() " +
"blev tilsyneladende brugt til at ind\u00e6se den afh\u00e6ngige klasse. Hvis en " +
"indl\u00e6ser ikke eksplicit blev videregivet til Class.forName(), skal du " +
"fors\u00f8ge at videregive resultatet af kaldet " +
"Thread.currentThread().getContextClassLoader().\n"},
        {"missing.class.child.loader",
"Dette er en underordnet indl\u00e6ser til den afh\u00e6ngige indl\u00e6ser {1}.\n"},
        {"missing.app.class.shared.loader",
"Dette f\u00e6lles bibliotek kan importeres af applikationen \"{0}\".\n"},
        {"missing.main.class.shared.loader",
"Dette f\u00e6lles bibliotek kan g\u00f8res synligt for indl\u00e6seren " +
"\"{0}\", ved at genstarts-descriptoren \u00e6ndres.\n"},
        {"extension.not.satisfied",
"En udvidelsesafh\u00e6ngighed kunne ikke opfyldes:\n\n" +
"\t   Afh\u00e6ngighed: {0}\n" +
"\t       Indl\u00e6ser: {1}\n" +
"\t  Kodekilde: {2}\n" +
"\tKonfiguration: {3}\n\n"},
        {"extension.not.found",
"En udvidelse med dette navn kunne ikke findes."},
        {"extension.not.reachable",
"Der blev fundet en matchende udvidelse, men den er ikke tilg\u00e6ngelig fra " +
"den aktuelle indl\u00e6ser"},
        {"extension.not.reachable.non.matching",
"Der blev fundet en ikke-matchende udvidelse, men den er ikke tilg\u00e6ngelig " +
"fra den aktuelle indl\u00e6ser"},
        {"extension.not.reachable.secure",
"."},
        {"extension.not.reachable.non.secure",
". Fundet i:\n"},
        {"extension.not.reachable.loader.order",
"Der blev fundet en matchende udvidelse, men den er ikke tilg\u00e6ngelig fra " +
"den aktuelle indl\u00e6ser p\u00e5 grund af indl\u00e6sers\u00f8ger\u00e6kkef\u00f8lgen. " +
"Den er maskeret af:\n"},
        {"extension.not.reachable.source.order",
"Der blev fundet en matchende udvidelse, men den er ikke tilg\u00e6ngelig fra " +
"den aktuelle indl\u00e6ser p\u00e5 grund af kodekilder\u00e6kkef\u00f8lgen. " +
"Den er maskeret af:\n"},
        {"extension.not.reachable.existing.import",
"Der blev fundet en matchende udvidelse i f\u00e6lles-"},
        {"existing.import",
"biblioteket {0}, men den er ikke synlig, hvis den er importeret, " +
"da {1} allerede er importeret."},
        {"extension.not.reachable.import",
"Der blev fundet en matchende udvidelse i f\u00e6lles-"},
        {"existing.code.source",
"biblioteket {0}, men den er ikke synlig, hvis den er importeret." +
" Den er maskeret af:\n"},
        {"extension.spec-version.missing",
"Specifikationsversion mangler i:\n"},
        {"extension.vendor-id.missing",
"Implementerings-leverand\u00f8r-ID mangler i:\n"},
        {"extension.impl-version.missing",
"Implementeringsversion mangler i:\n"},
        {"extension.extension.invalid.spec-version",
"Specifikationsversion er ugyldig i:\n"},
        {"extension.specification.upgrade",
"Kr\u00e6ver opgradering af specifikation:\n"},
        {"extension.extension.invalid.impl-version",
"Implementeringsversion er ugyldig i:\n"},
        {"extension.implementation.upgrade",
"Kr\u00e6ver opgradering af implementering fra:\n"},
        {"extension.vendor.switch",
"Kr\u00e6ver leverand\u00f8rskift:\n"},
        {"extension.description",
"\n\t    Udvidelse: {0}\n" +
"\t       Indl\u00e6ser: {1}\n" +
"\t  Kodekilde: {2}\n" +
"\tKonfiguration: {3}\n"},
        {"loader.code.source.description",
"\n\t       Indl\u00e6ser: {0}\n" +
"\t  Kodekilde: {1}\n" +
"\tKonfiguration: {2}\n"},
        {"masked.extension",
"\nDen kompatible udvidelse er:\n"},
        {"code.source.description",
"\n\t  Kodekilde: {0}\n" +
"\tKonfiguration: {1}\n"},
        {"extension.url",
"\nDen n\u00f8dvendige udvidelse er tilg\u00e6ngelig i {0}."},

        {"unsupported.option",
"Ikke-underst\u00f8ttet valg for {0}: \"{1}\""},

        {"trace.usage.0",
"\n" +
"Egenskabsv\u00e6rdien \"{0}\" underst\u00f8tter f\u00f8lgende syntaks\n\n" +
"    <valg>[+<valg>...]\n\n" +
"hvor <valg> angiver den eller de h\u00e6ndelser, der skal spores, ''?'' eller ''help'' for at f\u00e5 vist\n" +
"denne meddelelse eller ''time'', ''thread'', ''stack'', ''xstack'' for at anm\u00e6rke hver\n" +
"sporet h\u00e6ndelse. H\u00e6ndelser angives ved brug af f\u00f8lgende syntaks:\n\n" +
"    <h\u00e6ndelse>[[:<streng-filter>[,<streng-filter>]] | [~<m\u00f8nster-filter>]],\n\n" +
"hvor <h\u00e6ndelse> er en af f\u00f8lgende:\n\n" +
"    ''all'' for alle h\u00e6ndelser (''none'' for at deaktivere).\n\n" +
"    ''class'' for alle klasses\u00f8gningsh\u00e6ndelser. Specifikke h\u00e6ndelser:\n\n" +
"       class-defined\n" +
"       class-found\n" +
"       class-not-found\n\n" +
"    ''resource'' for alle ressources\u00f8gningsh\u00e6ndelser. Specifikke h\u00e6ndelser:\n\n" +
"       resource-found\n" +
"       resource-not-found\n\n" +
"    ''code-source'' for alle kodekildeh\u00e6ndelser. Specifikke h\u00e6ndelser:\n\n" +
"       code-source-create\n" +
"       code-source-manifest\n" +
"       code-source-state\n" +
"       code-source-dependency\n" +
"       code-source-dependency-satisfied\n" +
"       code-source-dependency-not-satisfied\n" +
"       code-source-destroy\n\n" +
"    ''loader'' for alle indl\u00e6serh\u00e6ndelser. Specifikke h\u00e6ndelser:\n\n" +
"       loader-create\n" +
"       loader-commit\n" +
"       loader-close\n" +
"       loader-destroy\n" +
"       loader-finalize\n\n" +
"F\u00f8lgende filtertyper underst\u00f8ttes:\n\n" +
"    1. N\u00f8jagtigt match. Spor kun, hvis navnet eller stien matcher den angivne\n" +
"       streng n\u00f8jagtigt. F.eks. sporer:\n\n" +
"           -D{0}=class:com.acme.Dynamite\n\n" +
"       indl\u00e6sningen af klassen \"com.acme.Dynamite\" class.\n\n" +
"    2. Pr\u00e6fiksmatch. Som n\u00f8jagtig, men en efterstillet ''*'' kan bruges til at behandle\n" +
"       strengen som et pr\u00e6fiks:\n\n" +
"           -D{0}=class-not-found:com.acme.*\n\n" +
"       sporer s\u00f8geh\u00e6ndelser for klasser i pakken \"com.acme\",\n" +
"       der resulterer i en ikke-fundet fejl.\n\n" +
"    3. Suffiksmatch. Som n\u00f8jagtig, men et foranstillet ''*'' kan bruges til at behandle\n" +
"       strengen som et suffiks:\n\n" +
"           -D{0}=code-source-create:*foo.jar,*bar.jar\n\n" +
"       sporer kodekildeoprettelses-h\u00e6ndelser for stier, der slutter med \"foo.jar\"\n" +
"       eller \"bar.jar\".\n\n" +
"    4. Indl\u00e6sermatch. Hvis filterstrengen begynder med \"loader.\", behandles\n" +
"       den resterende strenge som et indl\u00e6sernavn:\n\n" +
"           -D{0}.trace=class:loader.api\n\n" +
"       sporer indl\u00e6sningen af klasser udf\u00f8rt af indl\u00e6seren \"api\". Bem\u00e6rk,\n" +
"       at dette valg ikke funterer som et kodekildefilter.\n\n" +
"Brugen af separatoren ''~'' frem for '':'' bevirker, at filteret fortolkes\n" +
"som et almindeligt udtryk."},

        {"trace.usage.1",
"\n" +
"Sporingsoutput skrives i klasseindl\u00e6sningsloggeren i Level.INFO. Yderligere\n" +
"klasseindl\u00e6sningsoutput kan aktiveres ved at indstille logniveauet under standarden\n" +
"med egenskaben \"{1}\". F\u00f8lgende v\u00e6rdier underst\u00f8ttes:\n\n" +
"    ''off''          For at undertrykke alle meddelelser.\n" +
"    ''severe''      For kun at se meddelelser p\u00e5 Level.SEVERE.\n" +
"    ''warning''     For kun at se meddelelser p\u00e5  Level.WARNING eller derover.\n" +
"    ''info''        For kun at se meddelelser p\u00e5  Level.INFO eller derover.\n" +
"    ''config''      For kun at se meddelelser p\u00e5 Level.CONFIG eller derover (standard).\n" +
"    ''fine''        For kun at se meddelelser p\u00e5 Level.FINE eller derover\n" +
"    ''finer''       For kun at se meddelelser p\u00e5 Level.FINER eller derover.\n" +
"    ''finest''      For kun at se meddelelser p\u00e5 Level.FINEST eller derover.\n" +
"    ''all''         For at se alle meddelelser.\n\n" +
"Logoutput skrives normalt til System.out, men kan omdirigeres til en fil ved\n" +
"angivelse af en sti med egenskaben \"{2}\".\n\n" +
"Egenskaben \"{4}\" kan bruges til at navngive en oracle.classloader.query.Query\n" +
"-underklasse, der udf\u00f8res efter systemopstart. Foresp\u00f8rgselsresultatet\n" +
"skrives til trace-loggeren. Du kan videregive argumenter til foresp\u00f8rgslen ved at vedh\u00e6fte\n" +
"(arg0,arg1,...) til klassenavnet. DuplicateCodeSources-foresp\u00f8rgslen kan f.eks\n" +
"kaldes med et \"-digest\"-argument:\n\n" +
"    -D{4}=\"oracle.classloader.query.DuplicateCodeSources(-digest)\"\n\n" +
"Bem\u00e6rk, at brug af parentes kan kr\u00e6ve, at v\u00e6rdien angives i anf\u00f8rselstegn.\n\n" +
"Af praktiske \u00e5rsager droppes pakkenavnet evt. for klasser i ovenn\u00e6vnte pakke.\n" +
"Du kan angive flere foresp\u00f8rgsler ved at adskille dem med tegnet ''+'':\n\n" +
"    -D{4}=DuplicateCodeSources+UnusedCodeSources\n\n" +
"Foresp\u00f8rgsler kan ogs\u00e5 k\u00f8res f\u00f8r overf\u00f8rsel af styringen til system main() ved\n" +
"brug af \"{3}\" i stedet for \"{4}\".\n\n" +
"For at se alle indbyggede foresp\u00f8rgsler, kan du bruge \"?\" eller \"list\" som egenskabsv\u00e6rdi.\n"},

        {"same.filename",
"Kodekilden {0} (fra {1}) har det samme filnavn som {2}, men er ikke identisk. " +
"Den kan indeholde en anden version af de samme klasser."},
        {"substituting",
"Erstatter {0} med {1}. Fra {2}."},
        {"same.name.dif.size",
"Kodekilden {0} (fra {1}) har det samme filnavn som {2}, " +
"men har en anden st\u00f8rrelse."},
        {"alias.reachable",
"Kodekilden {0} (fra {1}) er angivet som et alias for {2}, " +
"som allerede skal v\u00e6re tilg\u00e6ngelig."},
        {"substitution.error",
"Fandt {0} under kontrol af, om {1} er erstattet med {2}."},
    };

    /**
     * Returns the static array itself, not a copy. ListResourceBundle calls this method when it
     * first needs the table. After that it serves lookups from its own map, so each key is
     * resolved against the rows as they were at that first load.
     */
    public Object[][] getContents() {
        return text;
    }
}
