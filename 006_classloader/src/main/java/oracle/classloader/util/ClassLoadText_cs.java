package oracle.classloader.util;

import java.util.ListResourceBundle;

public class ClassLoadText_cs extends ListResourceBundle {
    
    
    /**
     * Localized message texts, keyed by message id.
     */
    private static final Object text[][] = new Object[][] {
		
	{"no.loaded.classes",        "Nen\u00ed k dispozici p\u0159\u00edstup k na\u010dten\u00fdm t\u0159\u00edd\u00e1m."},
	{"no.loaded.packages",       "Nen\u00ed k dispozici p\u0159\u00edstup k na\u010dten\u00fdm bal\u00edk\u016fm."},
	{"sealed.previously",        "Bal\u00edk {0} byl zape\u010det\u011bn podle {1}. T\u0159\u00eddy pro tento bal\u00edk proto nelze z {2} na\u010d\u00edst."},
	{"not.sealed",               "Bal\u00edk {0} nebyl zape\u010det\u011bn podle p\u016fvodn\u00edho code-source (pravd\u011bpodobn\u011b {1}), ale je ozna\u010den jako zape\u010det\u011bn\u00fd podle {2}."},
        {"code.source.filter",       "N\u00e1zvy zavad\u011b\u010de se nesm\u00ed pou\u017e\u00edvat jako filtry code-source -- \"{0}\" bude ignorov\u00e1no."},
        {"version.too.long",         "\u010c\u00edslo verze \"{0}\" je neplatn\u00e9: obsahuje komponenty s p\u0159\u00edli\u0161 velk\u00fdm po\u010dtem \u010d\u00edslic."},
        {"version.non.digit",        "\u010c\u00edslo verze \"{0}\" je neplatn\u00e9: obsahuje ne\u010d\u00edseln\u00fd znak na m\u00edst\u011b, kde jsou po\u017eadov\u00e1ny \u010d\u00edslice."},
        {"version.both",             "\u010c\u00edslo verze \"{0}\" je neplatn\u00e9: nem\u016f\u017ee p\u0159edstavovat miln\u00edk i \u010d\u00edslo opravy."},
	{"loader.commit.order",      "Hlavn\u00ed zavad\u011b\u010d mus\u00ed b\u00fdt spu\u0161t\u011bn jako prvn\u00ed. Byla p\u0159ijata hodnota \"{0}\"."},
	{"loader.replace",	     "Nelze nahradit zavad\u011b\u010d t\u0159\u00edd ''system''. Pokud je to na z\u00e1vadu, restartujte s vlastnost\u00ed syst\u00e9mu \"java.system.class.loader={0}\"."},
        {"loader.name.invalid",      "Objekt ClassLoader \"{0}\" (z {1}): Znak '':'' je v n\u00e1zvech zavad\u011b\u010de vyhrazen."},
        {"loader.already.exists",    "Objekt ClassLoader \"{0}\" (z {1}): Zavad\u011b\u010d s t\u00edmto n\u00e1zvem a verz\u00ed ji\u017e existuje, z {2}."},
        {"loader.closed",            "Objekt ClassLoader \"{0}\" (z {1}): Tento zavad\u011b\u010d byl zav\u0159en a nem\u011bl by b\u00fdt pou\u017e\u00edv\u00e1n."},
        {"loader.wrong.scope",       "Objekt ClassLoader \"{0}\" (z {1}): Zavad\u011b\u010d s t\u00edmto n\u00e1zvem ji\u017e existuje v jin\u00e9m rozsahu (p\u016fvodn\u00ed: {2}, nov\u00fd: {3})."},
        {"loader.invalid.origin",    "Objekt ClassLoader \"{0}\" (z {1}): Rozsah konfigurace neodpov\u00edd\u00e1 p\u016fvodn\u00edmu rozsahu  \"{2}\". Dal\u0161\u00ed informace v\u00e1m poskytne Petr Svoboda."},
        {"loader.invalid.config",    "Objekt ClassLoader \"{0}\" (z {1}): Nen\u00ed konfigurov\u00e1n tak, aby p\u0159ijal \"{2}\". Dal\u0161\u00ed informace v\u00e1m poskytne Petr Svoboda."},
        {"loader.import.self",       "Objekt ClassLoader \"{0}\" (z {1}): Zavad\u011b\u010d nem\u016f\u017ee importovat s\u00e1m sebe."},
        {"loader.import.self.via.parent", "Objekt ClassLoader \"{0}\" (z {1}): Zavad\u011b\u010d nem\u016f\u017ee importovat s\u00e1m sebe nep\u0159\u00edmo jako nad\u0159\u00edzenou hodnotu importovan\u00e9ho zavad\u011b\u010de (\"{2}\")."},
        {"loader.import.self.via.import",   "Objekt ClassLoader \"{0}\" (z {1}): Zavad\u011b\u010d nem\u016f\u017ee importovat s\u00e1m sebe nep\u0159\u00edmo jako import importovan\u00e9ho zavad\u011b\u010de (\"{2}\")."},
        {"loader.import.non.shared", "Objekt ClassLoader \"{0}\" (z {1}): Pokus o import nesd\u00edlen\u00e9ho zavad\u011b\u010de \"{2}\". Importovat lze pouze sd\u00edlen\u00e9 zavad\u011b\u010de."},
        {"loader.import.parent.not.committed",   "Objekt ClassLoader \"{0}\" (z {1}): K d\u011bd\u011bn\u00ed import\u016f lze pou\u017e\u00edvat pouze potvrzen\u00e9 zavad\u011b\u010de. P\u0159ed\u00e1no \"{2}\"."},
        {"loader.committed",         "Objekt ClassLoader \"{0}\" (z {1}): Byl u\u010din\u011bn pokus o proveden\u00ed operace {2} po vyhled\u00e1n\u00ed t\u0159\u00eddy nebo zdroje."},
        {"non.standard.search-policy", "Objekt ClassLoader \"{0}\" (z {1}): Byl u\u010din\u011bn pokus p\u0159idat code-source k potvrzen\u00e9mu zavad\u011b\u010di s nestandardn\u00edmi z\u00e1sadami vyhled\u00e1v\u00e1n\u00ed."},
        {"invalid-code-source",      "Objekt ClassLoader \"{0}\" (z {1}): Byl u\u010din\u011bn pokus p\u0159idat duplicitn\u00ed code-source k potvrzen\u00e9mu zavad\u011b\u010di."},
        {"invalid-native-code-source", "Objekt ClassLoader \"{0}\" (z {1}): Byl u\u010din\u011bn pokus o p\u0159id\u00e1n\u00ed duplicitn\u00edho nativn\u00edho code-source k potvrzen\u00e9mu zavad\u011b\u010di."},
        {"loader.parent.null",       "Objekt ClassLoader \"{0}\" (z {1}): Tento zavad\u011b\u010d nesm\u00ed m\u00edt nulovou nad\u0159\u00edzenou hodnotu."},
        {"loader.parent.lower.scope", "Objekt ClassLoader \"{0}\" (z {1}): Zavad\u011b\u010d nesm\u00ed m\u00edt nad\u0159\u00edzenou hodnotu z ni\u017e\u0161\u00edho rozsahu. P\u0159ed\u00e1no \"{2}\"."},
        {"loader.parent.shared",     "Objekt ClassLoader \"{0}\" (z {1}): Nesd\u00edlen\u00fd zavad\u011b\u010d nesm\u00ed m\u00edt jako nad\u0159\u00edzenou hodnotu sd\u00edlen\u00fd zavad\u011b\u010d. P\u0159ed\u00e1no \"{2}\"."},
        {"loader.parent.non.shared", "Objekt ClassLoader \"{0}\" (z {1}): Sd\u00edlen\u00fd zavad\u011b\u010d m\u016f\u017ee m\u00edt pouze nesd\u00edlenou nad\u0159\u00edzenou hodnotu, kter\u00e1 p\u0159edstavuje syst\u00e9mov\u00fd zavad\u011b\u010d nebo vy\u0161\u0161\u00ed \u00farove\u0148. P\u0159ed\u00e1no \"{2}\"."},
        {"extension.name.missing",   "Chyb\u00ed atribut {0}-Extension-Name v souboru manifest {1}."},
        {"external.classes",         "Obsah {0} byl zpracov\u00e1n."},
	{"code.source.not.subscribed","Objekt ClassLoader \"{0}\" nem\u00e1 subskripci pro {1}."},
	
	{"invalid.class",            "{0}\n\n\t  Neplatn\u00e1 t\u0159\u00edda: {1}\n\t         Zavad\u011b\u010d: {2}\n\t    Code-Source: {3}\n\t  Konfigurace: {4}\n\n\tZ\u00e1visl\u00e1 t\u0159\u00edda: {5}\n\t         Zavad\u011b\u010d: {6}\n\t    Code-Source: {7}\n\t  Konfigurace: {8}\n"},
	{"found.newer.class.version", "\tTato t\u0159\u00edda byla kompilov\u00e1na pro nov\u011bj\u0161\u00ed verzi JRE. O\u010dek\u00e1v\u00e1na verze {0}, nalezena {1}."},
	{"found.older.class.version", "\tTato t\u0159\u00edda byla kompilov\u00e1na pro star\u0161\u00ed verzi JRE. O\u010dek\u00e1v\u00e1na verze {0}, nalezena {1}."},
	{"original.class.same.loader", "\tP\u016fvodn\u00ed instance t\u0159\u00eddy byla definov\u00e1na tak\u00e9 v {0}."},
	{"original.class.imported",   "\tP\u016fvodn\u00ed instance t\u0159\u00eddy byla definov\u00e1na ve shared-library {0} a {1} tento zavad\u011b\u010d importuje. Mohou se vyskytovat pot\u00ed\u017ee v search-order."},
	{"original.class.not.imported",   "\tP\u016fvodn\u00ed instance t\u0159\u00eddy byla definov\u00e1na ve shared-library {0} a {1} tento zavad\u011b\u010d neimportuje, m\u016f\u017ee v\u0161ak tento import vy\u017eadovat."},
	{"original.class",           "\tP\u016fvodn\u00ed instance t\u0159\u00eddy byla definov\u00e1na podle:\n\n\t         Zavad\u011b\u010d: {0}\n\t    Code-Source: {1}\n\t  Konfigurace: {2}\n"},
	{"missing.class",            "\n\n\t  Chyb\u011bj\u00edc\u00ed t\u0159\u00edda: {0}\n\n\tZ\u00e1visl\u00e1 t\u0159\u00edda: {1}\n\t         Zavad\u011b\u010d: {2}\n\t    Code-Source: {3}\n\t  Konfigurace: {4}\n"},
	{"missing.class.dynamic",    "\n\n\t  Chyb\u011bj\u00edc\u00ed t\u0159\u00edda: {0}\n\n\tZ\u00e1visl\u00e1 t\u0159\u00edda: {1}\n\t         Zavad\u011b\u010d: {2}\n\t    Code-Source: {3}\n\t  Konfigurace: {4}\n\nToto zaveden\u00ed bylo spu\u0161t\u011bno v {5} pomoc\u00ed metody {6}.\n"},
	{"missing.class.not.available", "Chyb\u011bj\u00edc\u00ed t\u0159\u00edda nen\u00ed k dispozici v \u017e\u00e1dn\u00e9m code-source nebo zavad\u011b\u010di v syst\u00e9mu."},
	{"missing.class.available",  "Chyb\u011bj\u00edc\u00ed t\u0159\u00edda je k dispozici z n\u00e1sleduj\u00edc\u00edch um\u00edst\u011bn\u00ed:\n"},
	{"numbered.code.source",     "\n\t{0}. Code-Source: {1}\n"},
	{"code.source.not.used",     "\t   Tento code-source se nepou\u017e\u00edv\u00e1 v \u017e\u00e1dn\u00e9m zavad\u011b\u010di.\n"},
	{"code.source.boot",         "\t   T\u0159\u00eddy z tohoto code-source by m\u011bly b\u00fdt pro tento zavad\u011b\u010d k dispozici. Zkuste spustit s parametrem -Dscan.boot.transfer=true.\n"},
	{"code.source.used.by",      " \t   Tento code-source je k dispozici v zavad\u011b\u010di {0}. {1}\n"},
	{"missing.class.for.name.thread.context", "Toto je zavad\u011b\u010d kontextu aktu\u00e1ln\u00edho vl\u00e1kna a k zaveden\u00ed z\u00e1visl\u00e9 t\u0159\u00eddy byl pravd\u011bpodobn\u011b pou\u017eit parametr Class.forName(). Pokud nebyl zavad\u011b\u010d explicitn\u011b p\u0159ed\u00e1n do parametru Class.forName(), zkuste p\u0159edat v\u00fdsledek vol\u00e1n\u00ed funkce Thread.currentThread().getContextClassLoader().\n"},
	{"missing.class.child.loader", "Toto je pod\u0159\u00edzen\u00e1 hodnota z\u00e1visl\u00e9ho zavad\u011b\u010de {1}.\n"},
	{"missing.app.class.shared.loader", "Tuto knihovnu shared-library lze importovat prost\u0159ednictv\u00edm aplikace \"{0}\".\n"},
	{"missing.main.class.shared.loader", "Tuto knihovnu shared-library lze zviditelnit v zavad\u011b\u010di \"{0}\" zm\u011bnou deskriptoru zaveden\u00ed.\n"},
	{"extension.not.satisfied",  "Nelze splnit z\u00e1vislost roz\u0161\u00ed\u0159en\u00ed:\n\n\t   Z\u00e1vislost: {0}\n\t       Zavad\u011b\u010d: {1}\n\t  Code-Source: {2}\n\tKonfigurace: {3}\n\n"},
	{"extension.not.found",      "Roz\u0161\u00ed\u0159en\u00ed s t\u00edmto n\u00e1zvem nebylo nalezeno."},
	{"extension.not.reachable",  "Bylo nalezeno odpov\u00eddaj\u00edc\u00ed roz\u0161\u00ed\u0159en\u00ed, ale nen\u00ed k dispozici p\u0159\u00edstup z aktu\u00e1ln\u00edho zavad\u011b\u010de"},
	{"extension.not.reachable.non.matching",       "Bylo nalezeno neodpov\u00eddaj\u00edc\u00ed roz\u0161\u00ed\u0159en\u00ed, ale nen\u00ed k dispozici p\u0159\u00edstup z aktu\u00e1ln\u00edho zavad\u011b\u010de"},
	{"extension.not.reachable.secure",  "."},
	{"extension.not.reachable.non.secure",  ". Nalezeno v:\n"},
	{"extension.not.reachable.loader.order",       "Bylo nalezeno odpov\u00eddaj\u00edc\u00ed roz\u0161\u00ed\u0159en\u00ed, ale nen\u00ed k dispozici p\u0159\u00edstup z aktu\u00e1ln\u00edho zavad\u011b\u010de z d\u016fvodu po\u0159ad\u00ed vyhled\u00e1v\u00e1n\u00ed v zavad\u011b\u010di. Bylo provedeno maskov\u00e1n\u00ed:\n"},
	{"extension.not.reachable.source.order",       "Bylo nalezeno odpov\u00eddaj\u00edc\u00ed roz\u0161\u00ed\u0159en\u00ed, ale nen\u00ed k dispozici p\u0159\u00edstup z aktu\u00e1ln\u00edho zavad\u011b\u010de z d\u016fvodu po\u0159ad\u00ed code-source. Bylo provedeno maskov\u00e1n\u00ed:\n"},
	{"extension.not.reachable.existing.import",     "Bylo nalezeno odpov\u00eddaj\u00edc\u00ed roz\u0161\u00ed\u0159en\u00ed ve shared-"},
	{"existing.import",          "library {0}, ale p\u0159i importu nebude viditeln\u00e9, proto\u017ee {1} je ji\u017e importov\u00e1no."},
	{"extension.not.reachable.import",  "Bylo nalezeno odpov\u00eddaj\u00edc\u00ed roz\u0161\u00ed\u0159en\u00ed ve shared-"},
	{"existing.code.source",     "library {0}, ale v p\u0159\u00edpad\u011b importu nebude viditeln\u00e9. Bylo provedeno maskov\u00e1n\u00ed:\n"},
	{"extension.spec-version.missing",     "Chyb\u00ed Specification-Version z:\n"},
	{"extension.vendor-id.missing",        "Chyb\u00ed Implementation-Vendor-Id z:\n"},
	{"extension.impl-version.missing",     "Chyb\u00ed Implementation-Version z:\n"},
	{"extension.extension.invalid.spec-version",   "Neplatn\u00e1 verze Specification-Version v:\n"},
	{"extension.specification.upgrade",    "Vy\u017eaduje p\u0159echod na vy\u0161\u0161\u00ed verzi specifikace:\n"},
	{"extension.extension.invalid.impl-version",   "Neplatn\u00e1 verze Implementation-Version v:\n"},
	{"extension.implementation.upgrade",   "Vy\u017eaduje p\u0159echod na vy\u0161\u0161\u00ed verzi implementace z:\n"},
	{"extension.vendor.switch",            "Vy\u017eaduje p\u0159ep\u00edna\u010d dodavatele:\n"},
	{"extension.description",    "\n\t    Roz\u0161\u00ed\u0159en\u00ed: {0}\n\t       Zavad\u011b\u010d: {1}\n\t  Code-Source: {2}\n\tKonfigurace: {3}\n"},
        {"loader.code.source.description", "\n\t       Zavad\u011b\u010d: {0}\n\t  Code-Source: {1}\n\tKonfigurace: {2}\n"},
	{"masked.extension",         "\nKompatibiln\u00ed roz\u0161\u00ed\u0159en\u00ed je:\n"},
	{"code.source.description",  "\n\t  Code-Source: {0}\n\tKonfigurace: {1}\n"},
	{"extension.url",            "\nPo\u017eadovan\u00e9 roz\u0161\u00ed\u0159en\u00ed by m\u011blo b\u00fdt k dispozici v {0}."},
	{"unsupported.option",       "Nepodporovan\u00e1 volba pro {0}: \"{1}\""},
	{"trace.usage.0",            "\nHodnota vlastnosti \"{0}\" podporuje n\u00e1sleduj\u00edc\u00ed syntaxi:\n\n    <volba>[+<volba>...]\n\nkde <volba> specifikuje ud\u00e1lost(i) k trasov\u00e1n\u00ed, ''?'' nebo ''help'' pro zobrazen\u00ed\nt\u00e9to zpr\u00e1vy, nebo ''time'', ''thread'', ''stack'', ''xstack'' pro p\u0159id\u00e1n\u00ed pozn\u00e1mky ke ka\u017ed\u00e9\ntrasovan\u00e9 ud\u00e1losti. Ud\u00e1losti jsou specifikov\u00e1ny pomoc\u00ed n\u00e1sleduj\u00edc\u00ed syntaxe:\n\n    <ud\u00e1lost>[[:<\u0159et\u011bzec-filtr>[,<\u0159et\u011bzec-filtr>]] | [~<vzor-filtr>]]\n\nkde <ud\u00e1lost> je libovoln\u00e1 z n\u00e1sleduj\u00edc\u00edch:\n\n    ''all'' pro v\u0161echny ud\u00e1losti (''none'' pro deaktivaci).\n\n    ''class'' pro v\u0161echny ud\u00e1losti hled\u00e1n\u00ed t\u0159\u00eddy. Pro specifick\u00e9 ud\u00e1losti:\n\n       class-defined\n       class-found\n       class-not-found\n\n    ''resource'' pro v\u0161echny ud\u00e1losti hled\u00e1n\u00ed zdroje. Pro specifick\u00e9 ud\u00e1losti:\n\n       resource-found\n       resource-not-found\n\n    ''code-source'' pro v\u0161echny ud\u00e1losti code-source. Pro specifick\u00e9 ud\u00e1losti:\n\n       code-source-create\n       code-source-manifest\n       code-source-state\n       code-source-dependency\n       code-source-dependency-satisfied\n       code-source-dependency-not-satisfied\n       code-source-destroy\n\n    ''loader'' pro v\u0161echny ud\u00e1losti zavad\u011b\u010de. Pro specifick\u00e9 ud\u00e1losti:\n\n       loader-create\n       loader-commit\n       loader-close\n       loader-destroy\n       loader-finalize\n\nJsou podporov\u00e1ny n\u00e1sleduj\u00edc\u00ed typy filtr\u016f:\n\n    1. P\u0159esn\u00e1 shoda. Trasuje se pouze v p\u0159\u00edpad\u011b, \u017ee n\u00e1zev nebo cesta p\u0159esn\u011b odpov\u00edd\u00e1\n       zadan\u00e9mu \u0159et\u011bzci. P\u0159iklad:\n\n           -D{0}=class:com.acme.Dynamite\n\n       Bude provedeno trasov\u00e1n\u00ed zaveden\u00ed t\u0159\u00eddy \"com.acme.Dynamite\".\n\n    2. Shoda p\u0159edpon. Stejn\u00fd jako p\u0159esn\u00e1 shoda, ale pomoc\u00ed znaku na konci ''*'' lze nastavit, aby byl\n       \u0159et\u011bzec zpracov\u00e1n jako p\u0159edpona:\n\n           -D{0}=class-not-found:com.acme.*\n\n       Trasuje pouze ud\u00e1losti hled\u00e1n\u00ed t\u0159\u00edd v bal\u00edku \"com.acme\",\n       kter\u00e9 maj\u00ed za n\u00e1sledek chybu nenalezen\u00ed.\n\n    3. Shoda p\u0159\u00edpon. Jako p\u0159esn\u00e1 shoda, ale pomoc\u00ed znaku ''*'' na za\u010d\u00e1tku lze nastavit, aby byl\n       \u0159et\u011bzec zpracov\u00e1n jako p\u0159\u00edpona:\n\n           -D{0}=code-source-create:*foo.jar,*bar.jar\n\n       Trasuje pouze ud\u00e1losti code-source-create pro cesty kon\u010d\u00edc\u00ed znaky \"foo.jar\"\n       nebo \"bar.jar\".\n\n    4. Shoda zavad\u011b\u010de. Pokud \u0159et\u011bzec filtru za\u010d\u00edn\u00e1 v\u00fdrazem \"loader.\", bude zb\u00fdvaj\u00edc\u00ed\n       \u010d\u00e1st \u0159et\u011bzce pova\u017eov\u00e1na za n\u00e1zev zavad\u011b\u010de:\n\n           -D{0}.trace=class:loader.api\n\n       Bude trasovat pouze zav\u00e1d\u011bn\u00ed t\u0159\u00edd proveden\u00e9 zavad\u011b\u010dem \"api\". Tato\n       mo\u017enost nefunguje jako filtr code-source.\n\nPou\u017eit\u00ed odd\u011blova\u010de ''~'' m\u00edsto '':'' zp\u016fsob\u00ed, \u017ee filtr bude interpretov\u00e1n jako\nregul\u00e1rn\u00ed v\u00fdraz."},
	{"trace.usage.1",            "\nV\u00fdstup trasov\u00e1n\u00ed je zaps\u00e1n v r\u00e1mci slu\u017eby protokolov\u00e1n\u00ed logger v um\u00edst\u011bn\u00ed Level.INFO. Dal\u0161\u00ed\nv\u00fdstup zaveden\u00ed t\u0159\u00eddy lze aktivovat nastaven\u00edm \u00farovn\u011b protokolu pod v\u00fdchoz\u00ed hodnotu\ns vlastnost\u00ed \"{1}\". Jsou podporov\u00e1ny n\u00e1sleduj\u00edc\u00ed hodnoty:\n\n    ''off''         K potla\u010den\u00ed v\u0161ech zpr\u00e1v.\n    ''severe''      K zobrazen\u00ed pouze zpr\u00e1v na \u00farovni Level.SEVERE.\n    ''warning''     K zobrazen\u00ed pouze zpr\u00e1v na \u00farovni Level.WARNING nebo vy\u0161\u0161\u00ed.\n    ''info''        K zobrazen\u00ed pouze zpr\u00e1v na \u00farovni Level.INFO nebo vy\u0161\u0161\u00ed.\n    ''config''      K zobrazen\u00ed pouze zpr\u00e1v na \u00farovni Level.CONFIG nebo vy\u0161\u0161\u00ed (v\u00fdchoz\u00ed).\n    ''fine''        K zobrazen\u00ed pouze zpr\u00e1v na \u00farovni Level.FINE nebo vy\u0161\u0161\u00ed\n    ''finer''       K zobrazen\u00ed pouze zpr\u00e1v na \u00farovni Level.FINER nebo vy\u0161\u0161\u00ed.\n    ''finest''      K zobrazen\u00ed pouze zpr\u00e1v na \u00farovni Level.FINEST nebo vy\u0161\u0161\u00ed.\n    ''all''         K zobrazen\u00ed v\u0161ech zpr\u00e1v.\n\nV\u00fdstup protokolu je zpravidla zaps\u00e1n do souboru System.out, ale lze jej p\u0159esm\u011brovat do souboru zad\u00e1n\u00edm\ncesty s vlastnost\u00ed \"{2}\".\n\nVlastnost \"{4}\" lze pou\u017e\u00edt k pojmenov\u00e1n\u00ed pod\u0159\u00edzen\u00e9 t\u0159\u00eddy dotazu oracle.classloader.query.Query,\nkter\u00e1 bude provedena po spu\u0161t\u011bn\u00ed syst\u00e9mu.  V\u00fdsledek dotazu\nje zaps\u00e1n do slu\u017eby protokolov\u00e1n\u00ed trasov\u00e1n\u00ed. Argumenty lze p\u0159edat do dotazu p\u0159ipojen\u00edm hodnot\n(arg0,arg1,...) k n\u00e1zvu t\u0159\u00eddy.\nDotaz DuplicateCodeSources lze nap\u0159\u00edklad vyvolat argumentem \"-digest\":\n\n    -D{4}=\"oracle.classloader.query.DuplicateCodeSources(-digest)\"\n\nP\u0159i pou\u017eit\u00ed z\u00e1vorek m\u016f\u017ee b\u00fdt t\u0159eba uv\u00e9st hodnotu v uvozovk\u00e1ch.\n\nN\u00e1zev bal\u00edku lze pro usnadn\u011bn\u00ed u t\u0159\u00edd ve v\u00fd\u0161e uveden\u00e9m bal\u00edku vynechat.\nJe mo\u017en\u00e9 zadat v\u00edce dotaz\u016f a odd\u011blit je znakem ''+'':\n\n    -D{4}=DuplicateCodeSources+UnusedCodeSources\n\nDotazy lze tak\u00e9 spou\u0161t\u011bt p\u0159ed p\u0159eveden\u00edm \u0159\u00edzen\u00ed do modulu syst\u00e9mu main() pomoc\u00ed\nform\u00e1tu \"{3}\" m\u00edsto \"{4}\".\n\nK zobrazen\u00ed v\u0161ech p\u0159eddefinovan\u00fdch dotaz\u016f pou\u017eijte p\u0159\u00edkaz \"?\" nebo \"list\" jako hodnotu vlastnosti.\n"},
	{"same.filename",            "Code-source {0} (z {1}) m\u00e1 stejn\u00fd n\u00e1zev souboru {2}, ale nen\u00ed identick\u00fd. M\u016f\u017ee obsahovat jinou verzi stejn\u00fdch t\u0159\u00edd."},
	{"substituting",             "N\u00e1hrada {0} za {1}. Z {2}."},
	{"same.name.dif.size",       "Code-source {0} (z {1}) m\u00e1 stejn\u00fd n\u00e1zev souboru jako {2}, ale jinou velikost."},
	{"alias.reachable",          "Code-source {0} (z {1}) je uveden jako alias pro {2}, kter\u00fd by ji\u017e m\u011bl b\u00fdt dostupn\u00fd."},
	{"substitution.error",       "Zji\u0161t\u011bno {0} p\u0159i kontrole n\u00e1hrady {1} za {2}."}
    };
    


    /**
     * Return the contents of this resourcebundle.
     */
    public Object[][] getContents() {
	// Returns the static two-column table: column 0 is the String message id and column 1 the
	// text. ListResourceBundle requires every key and value to be non-null, and it calls this
	// method when it first builds its lookup map from the pairs. The array is created once, when
	// the class is initialized, because the field is static final. Every call therefore hands back
	// that same instance rather than building a new table. Adding a message means appending
	// another {id, text} row above. The id must not repeat an existing one, because two rows with
	// one key leave only one of them reachable through the map.
	return text;
    }


}
