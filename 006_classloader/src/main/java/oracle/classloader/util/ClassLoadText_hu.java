/*
 * Supplies the Hungarian text for class-loading diagnostics, loader set-up errors,
 * extension-dependency reports and the trace and query help. All of it is held as key/value pairs
 * in one static table. getContents hands that table to ListResourceBundle, which answers lookups
 * by key. When ResourceBundle.getBundle is asked for a Hungarian locale, it picks this class by
 * its _hu name suffix. Any key absent here is then looked up in the parent bundle for the same
 * base name. Values are message patterns whose positional {n} placeholders are filled in by
 * whatever code formats them.
 */
package oracle.classloader.util;

import java.util.ListResourceBundle;

/**
 * Hungarian messages for the class loaders.
 */
public class ClassLoadText_hu extends ListResourceBundle {

    /**
     * Each row is a pair: element 0 is the String key and element 1 is the localized value, which
     * is the shape ListResourceBundle reads. Placeholders are positional, not sequential.
     * invalid.class expects nine arguments, {0} through {8}. missing.class.dynamic prints {6}
     * before {5}. trace.usage.1 uses {1} to {4} and never {0}. Doubled apostrophes such as
     * ''system'' or ''*'' print as one apostrophe under java.text.MessageFormat, where a lone
     * apostrophe would open quoted text and stop the placeholders that follow from being filled.
     * extension.not.reachable.secure and extension.not.reachable.non.secure hold only trailing
     * punctuation, so they depend on the text printed before them.
     */
    private static final Object[][] text = {

                //
                // Class loading diagnostics
                //

                {"no.loaded.classes",
                 "Nem siker\u00fclt hozz\u00e1f\u00e9rni a bet\u00f6lt\u00f6tt oszt\u00e1lyokhoz."},
                {"no.loaded.packages",
                 "Nem siker\u00fclt hozz\u00e1f\u00e9rni a bet\u00f6lt\u00f6tt csomagokhoz."},
                {"sealed.previously",
                 "A(z) {0} csomagot {1} pecs\u00e9ttel lez\u00e1rta, ez\u00e9rt a csomag oszt\u00e1lyait nem lehet bet\u00f6lteni a k\u00f6vetkez\u0151b\u0151l: {2}."},
                {"not.sealed",
                 "A(z) {0} csomagot nem z\u00e1rta le az eredeti k\u00f3dforr\u00e1s (val\u00f3sz\u00edn\u0171leg {1}), de {2} lez\u00e1rtk\u00e9nt jel\u00f6lte meg."},

                {"code.source.filter",
                 "A bet\u00f6lt\u0151nevek nem haszn\u00e1lhat\u00f3k k\u00f3dforr\u00e1ssz\u0171r\u0151k\u00e9nt - \"{0}\" figyelmen k\u00edv\u00fcl hagyva."},

                {"version.too.long",
                 "A(z) \"{0}\" verzi\u00f3sz\u00e1m \u00e9rv\u00e9nytelen. Valamelyik \u00f6sszetev\u0151je t\u00fal sok sz\u00e1mjegyet tartalmaz."},
                {"version.non.digit",
                 "A(z) \"{0}\" verzi\u00f3sz\u00e1m \u00e9rv\u00e9nytelen. Valamelyik sz\u00e1mjegy hely\u00e9n m\u00e1s karakter szerepel benne."},
                {"version.both",
                 "A(z) \"{0}\" verzi\u00f3sz\u00e1m \u00e9rv\u00e9nytelen. Nem lehet m\u00e9rf\u00f6ldk\u0151- \u00e9s jav\u00edt\u00f3program-verzi\u00f3 is egyidej\u0171leg."},

                //
                // ClassLoader instantiation diagnostics
                //

                {"loader.commit.order",
                 "A f\u0151 bet\u00f6lt\u0151t kell el\u0151sz\u00f6r j\u00f3v\u00e1hagyni. A kapott \u00e9rt\u00e9k: \"{0}\"."},
                {"loader.replace",
                 "A ''system'' oszt\u00e1lybet\u00f6lt\u0151t nem siker\u00fclt lecser\u00e9lni. Ha ez probl\u00e9m\u00e1t jelent, ind\u00edtsa \u00fajra a k\u00f6vetkez\u0151 rendszertulajdons\u00e1ggal: \"java.system.class.loader={0}\"."},

                {"loader.name.invalid",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): A '':'' karakter haszn\u00e1lata csak bet\u00f6lt\u0151nevekben megengedett."},
                {"loader.already.exists",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): M\u00e1r l\u00e9tezik ilyen nev\u0171 \u00e9s verzi\u00f3sz\u00e1m\u00fa bet\u00f6lt\u0151 a(z) {2} kiszolg\u00e1l\u00f3n vagy folyamatban."},
                {"loader.closed",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): A bet\u00f6lt\u0151 be lett z\u00e1rva, nem lehet haszn\u00e1latban."},
                {"loader.wrong.scope",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): M\u00e1r l\u00e9tezik ilyen nev\u0171 bet\u00f6lt\u0151 m\u00e1s \u00e9rtelmez\u00e9si tartom\u00e1nyban (eredeti: {2}, \u00faj: {3})."},
                {"loader.invalid.origin",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): A konfigur\u00e1ci\u00f3s tartom\u00e1ny nem egyezik a kiindul\u00e1si tartom\u00e1nnyal ({2})."},
                {"loader.invalid.config",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): Nincs konfigur\u00e1lva \"{2}\" fogad\u00e1s\u00e1ra."},
                {"loader.import.self",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): A bet\u00f6lt\u0151 nem import\u00e1lhatja \u00f6nmag\u00e1t."},
                {"loader.import.self.via.parent",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): A bet\u00f6lt\u0151 nem import\u00e1lhatja \u00f6nmag\u00e1t indirekt m\u00f3don egy import\u00e1lt bet\u00f6lt\u0151 (\"{2}\") sz\u00fcl\u0151jek\u00e9nt."},
                {"loader.import.self.via.import",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): A bet\u00f6lt\u0151 nem import\u00e1lhatja \u00f6nmag\u00e1t indirekt m\u00f3don egy import\u00e1lt bet\u00f6lt\u0151 (\"{2}\") import\u00e1lt elemek\u00e9nt."},
                {"loader.import.non.shared",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): Nem megosztott bet\u00f6lt\u0151 (\"{2}\") import\u00e1l\u00e1s\u00e1ra t\u00f6rt\u00e9nt k\u00eds\u00e9rlet. Csak megosztott bet\u00f6lt\u0151k import\u00e1lhat\u00f3k."},
                {"loader.import.parent.not.committed",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): Csak j\u00f3v\u00e1hagyott bet\u00f6lt\u0151k \u00f6r\u00f6k\u00f6lhetnek import\u00e1lt elemeket. \u00c1tadott \u00e9rt\u00e9k: \"{2}\"."},
                {"loader.committed",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): Oszt\u00e1ly vagy er\u0151forr\u00e1s kikeres\u00e9se ut\u00e1n k\u00eds\u00e9rlet t\u00f6rt\u00e9nt a k\u00f6vetkez\u0151re: {2}."},
                {"non.standard.search-policy",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): K\u00eds\u00e9rlet t\u00f6rt\u00e9nt k\u00f3dforr\u00e1s hozz\u00e1ad\u00e1s\u00e1ra j\u00f3v\u00e1hagyott bet\u00f6lt\u0151h\u00f6z nem szok\u00e1sos keres\u00e9si strat\u00e9gi\u00e1val."},
                {"invalid-code-source",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): K\u00eds\u00e9rlet t\u00f6rt\u00e9nt m\u00e1r l\u00e9tez\u0151 k\u00f3dforr\u00e1s j\u00f3v\u00e1hagyott bet\u00f6lt\u0151h\u00f6z t\u00f6rt\u00e9n\u0151 hozz\u00e1ad\u00e1s\u00e1ra."},
                {"invalid-native-code-source",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): K\u00eds\u00e9rlet t\u00f6rt\u00e9nt m\u00e1r l\u00e9tez\u0151 nat\u00edv k\u00f3dforr\u00e1s j\u00f3v\u00e1hagyott bet\u00f6lt\u0151h\u00f6z t\u00f6rt\u00e9n\u0151 hozz\u00e1ad\u00e1s\u00e1ra."},
                {"loader.parent.null",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): A bet\u00f6lt\u0151nek nem lehet null \u00e9rt\u00e9k\u0171 sz\u00fcl\u0151je."},
                {"loader.parent.lower.scope",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): A bet\u00f6lt\u0151nek nem lehet alacsonyabb szint\u0171 \u00e9rtelmez\u00e9si tartom\u00e1nyban tal\u00e1lhat\u00f3 sz\u00fcl\u0151je. \u00c1tadott \u00e9rt\u00e9k: \"{2}\"."},
                {"loader.parent.shared",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): Nem megosztott bet\u00f6lt\u0151nek nem lehet megosztott bet\u00f6lt\u0151 a sz\u00fcl\u0151je. \u00c1tadott \u00e9rt\u00e9k: \"{2}\"."},
                {"loader.parent.non.shared",
                 "\"{0}\" ClassLoader (kiszolg\u00e1l\u00f3/folyamat: {1}): Megosztott bet\u00f6lt\u0151nek csak nem megosztott sz\u00fcl\u0151je lehet, amely legal\u00e1bb rendszerbet\u00f6lt\u0151 szint\u0171. \u00c1tadott \u00e9rt\u00e9k: \"{2}\"."},

                {"extension.name.missing",
                 "A(z) {0}-Extension-Name attrib\u00fatum hi\u00e1nyzik {1} jegyz\u00e9k\u00e9b\u0151l."},

                {"external.classes",
                 "{0} tartalm\u00e1nak feldolgoz\u00e1sa megt\u00f6rt\u00e9nt."},

                {"code.source.not.subscribed",
                 "A(z) \"{0}\" ClassLoader nincs el\u0151fizetve a k\u00f6vetkez\u0151re: {1}."},

                {"invalid.class",
                 "{0}\n\n\t  \u00c9rv\u00e9nytelen oszt\u00e1ly: {1}\n\t         Bet\u00f6lt\u0151: {2}\n\t    K\u00f3dforr\u00e1s: {3}\n\t  Konfigur\u00e1ci\u00f3: {4}\n\n\tF\u00fcgg\u0151 oszt\u00e1ly: {5}\n\t         Bet\u00f6lt\u0151: {6}\n\t    K\u00f3dforr\u00e1s: {7}\n\t  Konfigur\u00e1ci\u00f3: {8}\n"},
                {"found.newer.class.version",
                 "\tEzt az oszt\u00e1lyt a JRE egy \u00fajabb verzi\u00f3j\u00e1ra ford\u00edtott\u00e1k. V\u00e1rt verzi\u00f3: {0}, kapott: {1}."},
                {"found.older.class.version",
                 "\tEzt az oszt\u00e1lyt a JRE egy kor\u00e1bbi verzi\u00f3j\u00e1ra ford\u00edtott\u00e1k. V\u00e1rt verzi\u00f3: {0}, kapott: {1}."},
                {"original.class.same.loader",
                 "\tAz eredeti oszt\u00e1lyp\u00e9ld\u00e1ny is a k\u00f6vetkez\u0151ben van defini\u00e1lva: {0}."},
                {"original.class.imported",
                 "\tAz eredeti oszt\u00e1lyp\u00e9ld\u00e1ny a megosztott {0} k\u00f6nyvt\u00e1rban van defini\u00e1lva, \u00e9s {1} import\u00e1lja ezt a bet\u00f6lt\u0151t. Ez a keres\u00e9si sorrend probl\u00e9m\u00e1j\u00e1ra utalhat."},
                {"original.class.not.imported",
                 "\tAz eredeti oszt\u00e1lyp\u00e9ld\u00e1ny a megosztott {0} k\u00f6nyvt\u00e1rban van defini\u00e1lva, \u00e9s {1} nem import\u00e1lja ezt a bet\u00f6lt\u0151t, de lehet, hogy import\u00e1lnia kellene."},
                {"original.class",
                 "\tAz eredeti oszt\u00e1lyp\u00e9ld\u00e1nyt defini\u00e1lta:\n\n\t         Bet\u00f6lt\u0151: {0}\n\t    K\u00f3dforr\u00e1s: {1}\n\t  Konfigur\u00e1ci\u00f3: {2}\n"},

                {"missing.class",
                 "\n\n\t  Hi\u00e1nyz\u00f3 oszt\u00e1ly: {0}\n\n\tF\u00fcgg\u0151 oszt\u00e1ly: {1}\n\t         Bet\u00f6lt\u0151: {2}\n\t    K\u00f3dforr\u00e1s: {3}\n\t  Konfigur\u00e1ci\u00f3: {4}\n"},
                {"missing.class.dynamic",
                 "\n\n\t  Hi\u00e1nyz\u00f3 oszt\u00e1ly: {0}\n\n\tF\u00fcgg\u0151 oszt\u00e1ly: {1}\n\t         Bet\u00f6lt\u0151: {2}\n\t    K\u00f3dforr\u00e1s: {3}\n\t  Konfigur\u00e1ci\u00f3: {4}\n\nA bet\u00f6lt\u00e9st {6} met\u00f3dussal a k\u00f6vetkez\u0151 helyen kezdem\u00e9nyezt\u00e9k: {5}.\n"},
                {"missing.class.not.available",
                 "A hi\u00e1nyz\u00f3 oszt\u00e1ly nem \u00e9rhet\u0151 el a rendszer k\u00f3dforr\u00e1saib\u00f3l vagy bet\u00f6lt\u0151ib\u0151l."},
                {"missing.class.available",
                 "A hi\u00e1nyz\u00f3 oszt\u00e1ly a k\u00f6vetkez\u0151 helyekr\u0151l \u00e9rhet\u0151 el:\n"},
                {"numbered.code.source",
                 "\n\t{0}. K\u00f3dforr\u00e1s: {1}\n"},
                {"code.source.not.used",
                 "\t   A k\u00f3dforr\u00e1st nem haszn\u00e1lja bet\u00f6lt\u0151.\n"},
                {"code.source.boot",
                 "\t   A k\u00f3dforr\u00e1s oszt\u00e1lyainak el\u00e9rhet\u0151nek kellene lenni\u00fck a bet\u00f6lt\u0151 sz\u00e1m\u00e1ra. Pr\u00f3b\u00e1lja az ind\u00edt\u00e1st a k\u00f6vetkez\u0151vel: -Dscan.boot.transfer=true.\n"},
                {"code.source.used.by",
                 " \t   A k\u00f3dforr\u00e1s a k\u00f6vetkez\u0151 bet\u00f6lt\u0151ben \u00e9rhet\u0151 el: {0}. {1}\n"},
                {"missing.class.for.name.thread.context",
                 "Ez az aktu\u00e1lis sz\u00e1l k\u00f6rnyezeti bet\u00f6lt\u0151je, \u00e9s val\u00f3sz\u00edn\u0171leg a Class.forName() haszn\u00e1lat\u00e1val t\u00f6rt\u00e9nt a f\u00fcgg\u0151 oszt\u00e1ly bet\u00f6lt\u00e9se. Ha a Class.forName() r\u00e9sz\u00e9re nincs explicit m\u00f3don \u00e1tadott bet\u00f6lt\u0151, pr\u00f3b\u00e1lja a k\u00f6vetkez\u0151 h\u00edv\u00e1s eredm\u00e9ny\u00e9t \u00e1tadni: Thread.currentThread().getContextClassLoader().\n"},
                {"missing.class.child.loader",
                 "Ez a(z) {1} f\u00fcgg\u0151 bet\u00f6lt\u0151 gyermeke.\n"},
                {"missing.app.class.shared.loader",
                 "A megosztott k\u00f6nyvt\u00e1rt a(z) \"{0}\" alkalmaz\u00e1s import\u00e1lhatja.\n"},
                {"missing.main.class.shared.loader",
                 "A megosztott k\u00f6nyvt\u00e1rat a rendszerbet\u00f6lt\u00e9s le\u00edr\u00f3j\u00e1nak m\u00f3dos\u00edt\u00e1s\u00e1val lehet a(z) \"{0}\" bet\u00f6lt\u0151 sz\u00e1m\u00e1ra l\u00e1that\u00f3v\u00e1 tenni.\n"},

                {"extension.not.satisfied",
                 "A kiterjeszt\u00e9sf\u00fcgg\u0151s\u00e9g nem teljes\u00edthet\u0151:\n\n\t   F\u00fcgg\u0151s\u00e9g: {0}\n\t       Bet\u00f6lt\u0151: {1}\n\t  K\u00f3dforr\u00e1s: {2}\n\tKonfigur\u00e1ci\u00f3: {3}\n\n"},
                {"extension.not.found",
                 "Ilyen nev\u0171 kiterjeszt\u00e9s nem tal\u00e1lhat\u00f3."},
                {"extension.not.reachable",
                 "Egyez\u0151 kiterjeszt\u00e9st tal\u00e1lt a rendszer, de az aktu\u00e1lis bet\u00f6lt\u0151b\u0151l nem \u00e9rhet\u0151 el"},
                {"extension.not.reachable.non.matching",
                 "Nem egyez\u0151 kiterjeszt\u00e9st tal\u00e1lt a rendszer, de az aktu\u00e1lis bet\u00f6lt\u0151b\u0151l nem \u00e9rhet\u0151 el"},
                {"extension.not.reachable.secure",
                 "."},
                {"extension.not.reachable.non.secure",
                 ". Helye:\n"},
                {"extension.not.reachable.loader.order",
                 "Egyez\u0151 kiterjeszt\u00e9st tal\u00e1lt a rendszer, de az aktu\u00e1lis bet\u00f6lt\u0151b\u0151l a keres\u00e9si sorrend miatt nem \u00e9rhet\u0151 el. Maszkol\u00e1s m\u00f3dja:\n"},
                {"extension.not.reachable.source.order",
                 "Egyez\u0151 kiterjeszt\u00e9st tal\u00e1lt a rendszer, de az aktu\u00e1lis bet\u00f6lt\u0151b\u0151l a k\u00f3dforr\u00e1s sorrendje miatt nem \u00e9rhet\u0151 el. Maszkol\u00e1s m\u00f3dja:\n"},
                {"extension.not.reachable.existing.import",
                 "Egyez\u0151 kiterjeszt\u00e9st tal\u00e1lt a rendszer a megosztott"},
                {"existing.import",
                 "{0} k\u00f6nyvt\u00e1rban, mely azonban import\u00e1l\u00e1skor nem lenne l\u00e1that\u00f3, mert {1} import\u00e1l\u00e1sa m\u00e1r megt\u00f6rt\u00e9nt."},
                {"extension.not.reachable.import",
                 "Egyez\u0151 kiterjeszt\u00e9st tal\u00e1lt a rendszer a megosztott"},
                {"existing.code.source",
                 "{0} k\u00f6nyvt\u00e1rban, mely azonban import\u00e1l\u00e1skor nem lenne l\u00e1that\u00f3. Maszkol\u00e1s m\u00f3dja:\n"},
                {"extension.spec-version.missing",
                 "A k\u00f6vetkez\u0151 helyen hi\u00e1nyzik a Specification-Version (specifik\u00e1ci\u00f3 verzi\u00f3ja):\n"},
                {"extension.vendor-id.missing",
                 "A k\u00f6vetkez\u0151 helyen hi\u00e1nyzik az Implementation-Vendor-Id (implement\u00e1ci\u00f3sz\u00e1ll\u00edt\u00f3 azonos\u00edt\u00f3ja):\n"},
                {"extension.impl-version.missing",
                 "A k\u00f6vetkez\u0151 helyen hi\u00e1nyzik az Implementation-Version (implement\u00e1ci\u00f3 verzi\u00f3ja):\n"},
                {"extension.extension.invalid.spec-version",
                 "A k\u00f6vetkez\u0151 helyen szerepl\u0151 Specification-Version (specifik\u00e1ci\u00f3verzi\u00f3) \u00e9rv\u00e9nytelen:\n"},
                {"extension.specification.upgrade",
                 "A specifik\u00e1ci\u00f3 friss\u00edt\u00e9se sz\u00fcks\u00e9ges:\n"},
                {"extension.extension.invalid.impl-version",
                 "A k\u00f6vetkez\u0151 helyen szerepl\u0151 Implementation-Version (implement\u00e1ci\u00f3verzi\u00f3) \u00e9rv\u00e9nytelen:\n"},
                {"extension.implementation.upgrade",
                 "Az implement\u00e1ci\u00f3t friss\u00edteni kell a k\u00f6vetkez\u0151 helyr\u0151l:\n"},
                {"extension.vendor.switch",
                 "Sz\u00e1ll\u00edt\u00f3v\u00e1lt\u00e1s sz\u00fcks\u00e9ges:\n"},
                {"extension.description",
                 "\n\t    Kiterjeszt\u00e9s: {0}\n\t       Bet\u00f6lt\u0151: {1}\n\t  K\u00f3dforr\u00e1s: {2}\n\tKonfigur\u00e1ci\u00f3: {3}\n"},
                {"loader.code.source.description",
                 "\n\t       Bet\u00f6lt\u0151: {0}\n\t  K\u00f3dforr\u00e1s: {1}\n\tKonfigur\u00e1ci\u00f3: {2}\n"},

                {"masked.extension",
                 "\nA kompatibilis kiterjeszt\u00e9s a k\u00f6vetkez\u0151:\n"},
                {"code.source.description",
                 "\n\t K\u00f3dforr\u00e1s: {0}\n\tKonfigur\u00e1ci\u00f3: {1}\n"},
                {"extension.url",
                 "\nA sz\u00fcks\u00e9ges kiterjeszt\u00e9snek a k\u00f6vetkez\u0151 helyen el\u00e9rhet\u0151nek kell lennie: {0}."},

                {"unsupported.option",
                 "{0} nem t\u00e1mogatja a k\u00f6vetkez\u0151 be\u00e1ll\u00edt\u00e1st: \"{1}\""},

                { "trace.usage.0",
                              "\nA(z) \"{0}\" tulajdons\u00e1g\u00e9rt\u00e9k a k\u00f6vetkez\u0151 szintaxist t\u00e1mogatja:\n\n  <be\u00e1ll\u00edt\u00e1s>[+<be\u00e1ll\u00edt\u00e1s>...]\n\nahol az <opci\u00f3> a nyomk\u00f6vet\u00e9si esem\u00e9ny(eke)t adja meg, a \"?\" vagy a \"help\" haszn\u00e1lat\u00e1val\n megjelen\u00edthet\u0151 ez az \u00fczenet, a \"stack\" a veremki\u00edrat\u00e1st ad minden nyomk\u00f6vet\u00e9si esem\u00e9nyhez. Az esem\u00e9nyek a \nk\u00f6vetkez\u0151 szintaxisokkal adhat\u00f3k meg:\n\n <esem\u00e9ny>[[:<karakterl\u00e1ncsz\u0171r\u0151>[,<karakterl\u00e1ncsz\u0171r\u0151>]] | [~<mintasz\u0171r\u0151>]]\n\nahol az <esem\u00e9ny>a k\u00f6vetkez\u0151k egyike:\n\n \"all\" - \u00f6sszes esem\u00e9ny (\"none\" - tilt\u00e1s).\n\n \"class\" - \u00f6sszes oszt\u00e1lykeres\u00e9si esem\u00e9ny. Adott esem\u00e9nyek eset\u00e9n:\n\n class-defined\n class-found\n class not found\n\n \"resource\" - er\u0151forr\u00e1s-keres\u00e9si esem\u00e9ny. Adott esem\u00e9nyek eset\u00e9ben:\n\n resource-found\n resource-not-found\n\n \"code-source\" - \u00f6sszes k\u00f3dforr\u00e1s-esem\u00e9ny. Adott esem\u00e9nyek eset\u00e9n:\n\n code-source-create\n code-source-manifest\n code-source-state\n code-source-dependency\n code-source-dependency-satisfied\n code-source-dependency-not-satisfied\n code-source-destroy\n\n \"loader\" - bet\u00f6lt\u00e9si esem\u00e9ny. Adott esem\u00e9nyek eset\u00e9n:\n\n loader-create\n loader-commit\n loader-close\n loader-destroy\n loader-finalize\n A k\u00f6vetkez\u0151 sz\u0171r\u0151t\u00edpusok t\u00e1mogatottak:\n\n    1. Pontos egyez\u00e9s. A megadott karakterl\u00e1nccal pontosan egyez\u0151\n oszt\u00e1lyn\u00e9v vagy el\u00e9r\u00e9si \u00fatvonal nyomk\u00f6vet\u00e9se:\n\n           -D{0}=class:com.acme.Dynamite\n\n       Csak a \"com.acme.Dynamite\" oszt\u00e1ly bet\u00f6lt\u00e9s\u00e9nek nyomk\u00f6vet\u00e9se.\n\n 2. El\u0151tagegyez\u00e9s. El\u0151tagnak sz\u00e1m\u00edt a karakterl\u00e1nc, ha ut\u00e1na ''*'' \u00e1ll:\n\n   -D{0}=class-not-found:com.acme.*\n\n  3. Ut\u00f3tagegyez\u00e9s. Ut\u00f3tagnak sz\u00e1m\u00edt a karakterl\u00e1nc, ha el\u0151tte ''*'' \u00e1ll:\n\n -D{0}=code-source-create:*foo.jar,*bar.jar\n\n    Csak a \"foo.jar\" vagy a  \"bar.jar\".\n\n   el\u00e9r\u00e9si \u00fatvonalra v\u00e9gz\u0151d\u0151 k\u00f3dforr\u00e1s-esem\u00e9nyeinek nyomk\u00f6vet\u00e9se.\n\n  4.  Loader-egyez\u00e9s. Ha a sz\u0171r\u00e9si karakterl\u00e1nc \"loader.\" kezdet\u0171,\n   a karakterl\u00e1nc tov\u00e1bbi r\u00e9sze bet\u00f6lt\u0151n\u00e9vnek sz\u00e1m\u00edt:\n\n   -D{0}.trace=class:loader.api\n\n      Csak az \"api\" bet\u00f6lt\u0151vel v\u00e9gzett oszt\u00e1lybet\u00f6lt\u00e9sek nyomk\u00f6vet\u00e9se. Ez az opci\u00f3 nem alkalmazhat\u00f3 k\u00f3dforr\u00e1ssz\u0171r\u0151k\u00e9nt.\n\nHa elv\u00e1laszt\u00f3k\u00e9nt '':'' helyett ''~'' szerepel, a sz\u0171r\u0151 regul\u00e1ris kifejez\u00e9sk\u00e9nt m\u0171k\u00f6dik.",
                },

                { "trace.usage.1",
                              "\nA nyomk\u00f6vet\u00e9si eredm\u00e9ny ki\u00edr\u00e1sa az oszt\u00e1lybet\u00f6lt\u00e9si napl\u00f3ba a Level.INFO szintn\u00e9l t\u00f6rt\u00e9nik. Tov\u00e1bbi\nadatokat is ki\u00edrathat, ha a \"class.load.log.level\" tulajdons\u00e1got az\n alap\u00e9rtelmezettn\u00e9l alacsonyabb napl\u00f3z\u00e1si szintre \u00e1ll\u00edtja a(z) \"{1}\" haszn\u00e1lat\u00e1val. Lehets\u00e9ges \u00e9rt\u00e9kek:\n\n\"off\"     Minden \u00fczenet elhagy\u00e1sa.\n\"severe\"     Csak a Level.SEVERE szint\u0171 \u00fczenetek megjelen\u00edt\u00e9se.\n\"warning\"   Csak a Level.WARNING vagy ann\u00e1l magasabb szint\u0171 \u00fczenetek megjelen\u00edt\u00e9se.\n\"info\"    Csak a Level.INFO vagy ann\u00e1l magasabb szint\u0171 \u00fczenetek megjelen\u00edt\u00e9se.\n\"config\"    Csak a Level.CONFIG vagy ann\u00e1l magasabb szint\u0171 \u00fczenetek megjelen\u00edt\u00e9se (alap\u00e9rtelemez\u00e9s).\n\"fine\"    Csak a Level.FINE vagy ann\u00e1l magasabb szint\u0171 \u00fczenetek megjelen\u00edt\u00e9se.\n\"finer\"     Csak a Level.FINER vagy ann\u00e1l magasabb szint\u0171 \u00fczenetek megjelen\u00edt\u00e9se.\n\"finest\"   Csak a Level.FINEST vagy ann\u00e1l magasabb szint\u0171 \u00fczenetek megjelen\u00edt\u00e9se.\n\"all\"    Minden \u00fczenet megjelen\u00edt\u00e9se.\n\nA napl\u00f3 ki\u00edr\u00e1sa alap\u00e9rtelmez\u00e9s szerint a System.out f\u00e1jlba t\u00f6rt\u00e9nik, de a(z) \"{2}\" tulajdons\u00e1ggal m\u00e1s f\u00e1jlba\nis \u00e1tir\u00e1ny\u00edthat\u00f3.\n\nAz \"{4}\" tulajdons\u00e1ggal megnevezhet\u0151 az oracle.classloader.query.Query\naloszt\u00e1ly, melynek v\u00e9grehajt\u00e1s\u00e1ra a rendszer elind\u00edt\u00e1sa ut\u00e1n ker\u00fcl sor. A lek\u00e9rdez\u00e9s eredm\u00e9ny\u00e9nek ki\u00edr\u00e1sa\na nyomk\u00f6vet\u00e9si napl\u00f3ba t\u00f6rt\u00e9nik. A lek\u00e9rdez\u00e9shez argumentumok adhat\u00f3k az [arg0,arg1,...] oszt\u00e1lyn\u00e9vhez t\u00f6rt\u00e9n\u0151 hozz\u00e1f\u0171z\u00e9s\u00e9vel. P\u00e9ld\u00e1ul a DuplicateCodeSources lek\u00e9rdez\u00e9s\nmegh\u00edvhat\u00f3 a \"-digest\" argumentummal:\n\n-D{4}=\"oracle.classloader.query.DuplicateCodeSources[-digest]\n\nHa z\u00e1r\u00f3jelet haszn\u00e1l az \u00e9rt\u00e9ket id\u00e9z\u0151jelbe kell tenni.\n\nA fenti csomag oszt\u00e1lyain\u00e1l a csomag neve elhagyhat\u00f3.\nT\u00f6bb lek\u00e9rdez\u00e9s a \"+\" karakterrel \u00f6sszef\u0171zve adhat\u00f3 meg:\n\n    -D{4}=DuplicateCodeSources+UnusedCodeSources\n\nA(z) \"{4}\" helyett  \"{3}\" megad\u00e1s\u00e1val lek\u00e9rdez\u00e9s ind\u00edthat\u00f3 m\u00e9g azel\u0151tt, hogy a vez\u00e9rl\u00e9s a rendszer main() elj\u00e1r\u00e1s\u00e1hoz ker\u00fclne.\n\nAz \u00f6sszes be\u00e9p\u00edtett lek\u00e9rdez\u00e9s megjelen\u00edt\u00e9s\u00e9hez a tulajdons\u00e1g \u00e9rt\u00e9kek\u00e9nt adja meg a \"?\" karaktert vagy a \"list\" kifejez\u00e9st.\n",
                },

                {"same.filename",
                 "A(z) {1} elemt\u0151l kapott {0} k\u00f3dforr\u00e1s \u00e9s a(z) {2} elem f\u00e1jlneve megegyezik, de a k\u00e9t f\u00e1jl nem azonos. El\u0151fordulhat, hogy ugyanazon oszt\u00e1ly k\u00fcl\u00f6nb\u00f6z\u0151 verzi\u00f3it tartalmazza."},

                {"substituting",
                 "{0} elem {1} elemmel val\u00f3 helyettes\u00edt\u00e9se, a k\u00f6vetkez\u0151b\u0151l: {2}."},

                {"same.name.dif.size",
                 "A(z) {1} elemt\u0151l kapott {0} k\u00f3dforr\u00e1s \u00e9s a(z) {2} elem f\u00e1jlneve megegyezik, de m\u00e9ret\u00fck k\u00fcl\u00f6nb\u00f6z\u0151."},

                {"alias.reachable",
                 "A(z) {1} elemt\u0151l kapott {0} k\u00f3dforr\u00e1st a(z) {2} elem aliasnevek\u00e9nt sorolt\u00e1k fel, amely m\u00e1r el\u00e9rhet\u0151."},
                {"substitution.error", "{1} elem {2} elemmel t\u00f6rt\u00e9n\u0151 helyettes\u00edt\u00e9s\u00e9nek ellen\u0151rz\u00e9sekor a k\u00f6vetkez\u0151 fordult el\u0151: {0}."},

            };

    /**
     * ListResourceBundle calls this to build its key lookup, and getString or getObject then
     * answer from that lookup rather than calling this method again. A key defined here hides the
     * parent bundle's value for that key. A key missing here falls through to the parent, so a
     * misspelled key silently shows the parent's text.
     */
    public Object[][] getContents() {
        // Returns the static table itself rather than a copy, so every call yields the same array
        // object, built once when the class is initialized.
        return text;
    }
}
