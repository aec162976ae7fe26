/*
 * Holds the Romanian text for class-loader error, diagnostic and trace-help messages as a
 * ListResourceBundle table. Each row pairs a lookup key with a message pattern. A lookup through
 * this bundle returns the pattern for a key. The caller then fills the numbered {n} slots with
 * loader names, code-source paths, versions or property names. Some patterns hold only part of a
 * sentence and are joined with another key's text at runtime, so a key's meaning can depend on
 * which entry is printed next to it.
 */
package oracle.classloader.util;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by adding the locale suffix _ro to the base name when
 * Romanian text is requested, and creates it through the implicit public no-argument constructor.
 * Renaming the class or adding a constructor with parameters would stop that lookup from finding
 * or creating it. A key absent from this table is looked up in the parent bundle, if the loading
 * machinery has set one.
 */
public class ClassLoadText_ro extends ListResourceBundle {
    private static final Object[][] text = {
            { "no.loaded.classes", "Clasele \u00eenc\u0103rcate nu pot fi accesate." },
            { "no.loaded.packages", "Pachetele \u00eenc\u0103rcate nu pot fi accesate." },
            { "sealed.previously", "Pachetul {0} a fost sigilat de {1}, deci clasele din acest pachet nu pot fi \u00eenc\u0103rcate din {2}." },
            { "not.sealed", "Pachetul {0} nu a fost sigilat de sursa code-source original\u0103 (probabil {1}), dar este marcat drept sigilat de {2}." },
            { "code.source.filter", "Numele de programe de \u00eenc\u0103rcare nu pot fi utilizate ca filtre pentru sursa code-source - se va ignora \"{0}\"." },
            { "version.too.long", "Num\u0103rul versiunii \"{0}\" este nevalid: con\u0163ine componente cu prea multe cifre." },
            { "version.non.digit", "Num\u0103rul versiunii \"{0}\" este nevalid: con\u0163ine un caracter care nu este cifr\u0103 la pozi\u0163ia la care ar trebui s\u0103 existe cifre." },
            { "version.both", "Num\u0103rul versiunii \"{0}\" este nevalid: nu poate fi \u015fi actualizare major\u0103 \u015fi versiune de patch." },
            { "loader.commit.order", "Programul de \u00eenc\u0103rcare principal trebuie confirmat primul. S-a preluat \"{0}\"." },
            { "loader.replace", "Nu se poate \u00eenlocui programul de \u00eenc\u0103rcare pentru clasa ''system''. Reporni\u0163i specific\u00e2nd proprietatea de sistem \"java.system.class.loader={0}\"." },
            { "loader.name.invalid", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): Caracterul '':'' este rezervat \u00een numele de programe de \u00eenc\u0103rcare." },
            { "loader.already.exists", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): Exist\u0103 deja un program de \u00eenc\u0103rcare cu acest nume \u015fi aceast\u0103 versiune, din {2}." },
            { "loader.closed", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): Acest program de \u00eenc\u0103rcare a fost \u00eenchis \u015fi nu ar trebui s\u0103 fie \u00een uz." },
            { "loader.wrong.scope", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): Exist\u0103 deja un program de \u00eenc\u0103rcare cu acest nume \u00eentr-un domeniu diferit (original: {2}, nou: {3})." },
            { "loader.invalid.origin", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): Domeniul configura\u0163iei nu corespunde domeniului originii \"{2}\". Pentru informa\u0163ii suplimentare, contacta\u0163i-l pe Ion Vasilescu." },
            { "loader.invalid.config", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): Nu este configurat s\u0103 accepte \"{2}\". Pentru informa\u0163ii suplimentare, contacta\u0163i-l pe Ion Vasilescu." },
            { "loader.import.self", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): Un program de \u00eenc\u0103rcare nu se poate importa pe sine." },
            { "loader.import.self.via.parent", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): Un program de \u00eenc\u0103rcare nu se poate importa pe sine \u00een mod indirect, ca p\u0103rinte al unui program de \u00eenc\u0103rcare importat (\"{2}\")." },
            { "loader.import.self.via.import", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): Un program de \u00eenc\u0103rcare nu se poate importa pe sine \u00een mod indirect, ca import al unui program de \u00eenc\u0103rcare importat (\"{2}\")." },
            { "loader.import.non.shared", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): \u00cencercare de a importa un program de \u00eenc\u0103rcare nepartajat \"{2}\". Numai programele de \u00eenc\u0103rcare partajate pot fi importate." },
            { "loader.import.parent.not.committed", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): Numai programele de \u00eenc\u0103rcare confirmate pot fi utilizate pentru a mo\u015fteni importuri. S-a transferat \"{2}\"." },
            { "loader.committed", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): \u00cencercare de a efectua opera\u0163ia de {2} dup\u0103 c\u0103utarea clasei sau resursei." },
            { "non.standard.search-policy", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): \u00cencercare de ad\u0103ugare a unei surse code-source la un program de \u00eenc\u0103rcare confirmat, cu o politic\u0103 de c\u0103utare non-standard." },
            { "invalid-code-source", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): \u00cencercare de ad\u0103ugare a unei surse code-source duplicat la un program de \u00eenc\u0103rcare confirmat." },
            { "invalid-native-code-source", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): \u00cencercare de ad\u0103ugare a unei surse code-source native duplicat la un program de \u00eenc\u0103rcare confirmat." },
            { "loader.parent.null", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): Acest program de \u00eenc\u0103rcare nu poate avea un p\u0103rinte nul." },
            { "loader.parent.lower.scope", "Program de \u00eenc\u0103rcare  clase \"{0}\" (din {1}): Un program de \u00eenc\u0103rcare nu poate avea un p\u0103rinte dintr-un domeniu inferior. S-a transferat \"{2}\"." },
            { "loader.parent.shared", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): Un program de \u00eenc\u0103rcare nepartajat nu poate avea un program de \u00eenc\u0103rcare partajat ca p\u0103rinte. S-a transferat \"{2}\"." },
            { "loader.parent.non.shared", "Program de \u00eenc\u0103rcare clase \"{0}\" (din {1}): Un program de \u00eenc\u0103rcare partajat poate avea numai un p\u0103rinte nepartajat, care este programul de \u00eenc\u0103rcare al sistemului sau un program superior. S-a transferat \"{2}\"." },
            { "extension.name.missing","Atributul {0}-Extension-Name lipse\u015fte din manifestul pentru {1}." },
            { "external.classes", "Con\u0163inutul elementului {0} a fost procesat." },
            { "code.source.not.subscribed", "Programul de \u00eenc\u0103rcare a claselor \"{0}\" nu este abonat la {1}." },
            { "invalid.class", "{0}\n\n\t  Clas\u0103 nevalid\u0103: {1}\n\t         Program de \u00eenc\u0103rcare: {2}\n\t    Code-source: {3}\n\t  Configura\u0163ie: {4}\n\n\tClas\u0103 dependent\u0103: {5}\n\t         Program de \u00eenc\u0103rcare: {6}\n\t    Code-source: {7}\n"
                + "\t  Configura\u0163ie: {8}\n" },
            { "found.newer.class.version", "\tAceast\u0103 clas\u0103 a fost compilat\u0103 pentru o versiune mai recent\u0103 a JRE. Versiunea a\u015fteptat\u0103: {0}, versiunea primit\u0103: {1}." },
            { "found.older.class.version", "\tAceast\u0103 clas\u0103 a fost compilat\u0103 pentru o versiune mai veche a JRE. Versiunea a\u015fteptat\u0103: {0}, versiunea primit\u0103: {1}." },
            { "original.class.same.loader", "\tInstan\u0163a clasei originale a fost definit\u0103 \u015fi \u00een {0}." },
            { "original.class.imported",
                "\tInstan\u0163a clasei originale a fost definit\u0103 \u00een shared-library {0}, iar {1} import\u0103 acest program de \u00eenc\u0103rcare. Aceasta poate fi o problem\u0103 privind ordinea de c\u0103utare." },
            { "original.class.not.imported",
                "\tInstan\u0163a clasei originale a fost definit\u0103 \u00een shared-library {0}, iar {1} nu import\u0103 acest program de \u00eenc\u0103rcare, dar este posibil ca acest lucru s\u0103 fie necesar." },
            { "original.class",
                "\tInstan\u0163a clasei originale a fost definit\u0103 de:\n\n\t         Program de \u00eenc\u0103rcare: {0}\n\t    Code-source: {1}\n\t  Configura\u0163ie: {2}\n" },
            { "missing.class", "\n\n\t  Clas\u0103 lips\u0103: {0}\n\n\tClas\u0103 dependent\u0103: {1}\n\t         Program de \u00eenc\u0103rcare: {2}\n"
                    + "\t    Code-source: {3}\n\t  Configura\u0163ie: {4}\n" },
            { "missing.class.dynamic",
                "\n\n\t  Clas\u0103 lips\u0103: {0}\n\n\tClas\u0103 dependent\u0103: {1}\n\t         Program de \u00eenc\u0103rcare: {2}\n\t    Code-source: {3}\n\t  Configura\u0163ie: {4}"
                        + "\n\nAceast\u0103 \u00eenc\u0103rcare a fost ini\u0163iat\u0103 la {5} utiliz\u00e2nd metoda {6}.\n" },
            { "missing.class.not.available", "Clasa lips\u0103 nu este disponibil\u0103 din nici o surs\u0103 code-source sau program de \u00eenc\u0103rcare din sistem." },
            { "missing.class.available", "Clasa lips\u0103 este disponibil\u0103 din urm\u0103toarele loca\u0163ii:\n" },
            { "numbered.code.source", "\n\t{0}. Code-source: {1}\n" },
            { "code.source.not.used", "\t   Aceast\u0103 surs\u0103 code-source nu este utilizat\u0103 de nici un program de \u00eenc\u0103rcare.\n" },
            { "code.source.boot", "\t   Clasele din aceast\u0103 surs\u0103 code-source ar trebui s\u0103 fie disponibile pentru acest program de \u00eenc\u0103rcare. "
                    + "\u00cencerca\u0163i lansarea cu -Dscan.boot.transfer=true.\n" },
            { "code.source.used.by", " \t   Aceast\u0103 surs\u0103 code-source este disponibil\u0103 \u00een programul de \u00eenc\u0103rcare {0}. {1}\n" },
            { "missing.class.for.name.thread.context", "Acesta este programul de \u00eenc\u0103rcare de context al firului curent \u015fi se pare c\u0103 "
                    + "Class.forName() a fost utilizat pentru \u00eenc\u0103rcarea clasei dependente. Dac\u0103 un program de \u00eenc\u0103rcare nu a fost "
                    + "transferat explicit la Class.forName(), \u00eencerca\u0163i transferarea rezultatului apel\u0103rii "
                    + "Thread.currentThread().getContextClassLoader().\n" },
            { "missing.class.child.loader", "Acesta este un fiu al programului de \u00eenc\u0103rcare dependent {1}.\n" },
            { "missing.app.class.shared.loader", "Aceast\u0103 bibliotec\u0103 shared-library poate fi importat\u0103 de aplica\u0163ia \"{0}\".\n" },
            { "missing.main.class.shared.loader", "Aceast\u0103 bibliotec\u0103 shared-library poate deveni vizibil\u0103 pentru programul de \u00eenc\u0103rcare \"{0}\" prin modificarea descriptorului de boot.\n" },
            { "extension.not.satisfied", "O dependen\u0163\u0103 de extensie nu a putut fi satisf\u0103cut\u0103:\n\n\t   Dependen\u0163\u0103: {0}\n\t       Program de \u00eenc\u0103rcare: {1}\n"
                    + "\t  Code-source: {2}\n\tConfigura\u0163ie: {3}\n\n" },
            { "extension.not.found", "Nu a putut fi g\u0103sit\u0103 nici o extensie cu acest nume." },
            { "extension.not.reachable", "A fost g\u0103sit\u0103 o extensie corespunz\u0103toare, dar nu poate fi accesat\u0103 din programul de \u00eenc\u0103rcare curent" },
            { "extension.not.reachable.non.matching", "A fost g\u0103sit\u0103 o extensie necorespunz\u0103toare, dar nu poate fi accesat\u0103 din programul de \u00eenc\u0103rcare curent" },
            { "extension.not.reachable.secure", "." },
            { "extension.not.reachable.non.secure", ". G\u0103sit\u0103 \u00een:\n" },
            { "extension.not.reachable.loader.order", "A fost g\u0103sit\u0103 o extensie corespunz\u0103toare, dar nu poate fi accesat\u0103 din programul de \u00eenc\u0103rcare curent "
                    + "din cauza ordinii de c\u0103utare \u00een program. Este mascat\u0103 de:\n" },
            { "extension.not.reachable.source.order", "A fost g\u0103sit\u0103 o extensie corespunz\u0103toare, dar nu poate fi accesat\u0103 din programul de \u00eenc\u0103rcare curent "
                    + "din cauza ordinii sursei code-source. Este mascat\u0103 de:\n" },
            { "extension.not.reachable.existing.import", "A fost g\u0103sit\u0103 o extensie corespunz\u0103toare \u00een shared-" },
            { "existing.import", "library {0}, dar nu ar fi vizibil\u0103 dac\u0103 ar fi importat\u0103, deoarece s-a importat deja {1}." },
            { "extension.not.reachable.import", "A fost g\u0103sit\u0103 o extensie corespunz\u0103toare \u00een shared-" },
            { "existing.code.source", "library {0}, dar nu ar fi vizibil\u0103 dac\u0103 ar fi importat\u0103. Este mascat\u0103 de:\n" },
            { "extension.spec-version.missing", "Specification-Version lipse\u015fte din:\n" },
            { "extension.vendor-id.missing", "Implementation-Vendor-Id lipse\u015fte din:\n" },
            { "extension.impl-version.missing", "Implementation-Version lipse\u015fte din:\n" },
            { "extension.extension.invalid.spec-version", "Specification-Version este nevalid\u0103 \u00een:\n" },
            { "extension.specification.upgrade", "Necesit\u0103 upgrade pentru specifica\u0163ie:\n" },
            { "extension.extension.invalid.impl-version", "Implementation-Version este nevalid\u0103 \u00een:\n" },
            { "extension.implementation.upgrade", "Necesit\u0103 upgrade pentru implementare din:\n" },
            { "extension.vendor.switch", "Necesit\u0103 comutarea furnizorului:\n" },
            { "extension.description", "\n\t    Extensie: {0}\n\t       Program de \u00eenc\u0103rcare: {1}\n\t  Code-Source: {2}\n\tConfigura\u0163ie: {3}\n" },
            { "loader.code.source.description", "\n\t       Program de \u00eenc\u0103rcare: {0}\n\t  Code-Source: {1}\n\tConfigura\u0163ie: {2}\n" },
            { "masked.extension", "\nExtensia compatibil\u0103 este:\n" },
            { "code.source.description", "\n\t  Code-Source: {0}\n\tConfigura\u0163ie: {1}\n" },
            { "extension.url", "\nExtensia obligatorie ar trebui s\u0103 fie disponibil\u0103 la {0}." },
            { "unsupported.option", "Op\u0163iunea pentru {0} nu este acceptat\u0103: \"{1}\"" },
            { "trace.usage.0", "\nValoarea propriet\u0103\u0163ii \"{0}\" accept\u0103 urm\u0103toarea sintax\u0103:\n\n    <op\u0163iune>[+<op\u0163iune>...]\n\n\u00een care <op\u0163iune> specific\u0103 "
                    + "evenimentele de urm\u0103rit, ''?'' sau ''help'' pentru afi\u015farea\nacestui mesaj, sau ''time'', ''thread'', ''stack'', ''xstack'' pentru "
                    + "adnotarea fiec\u0103rui\neveniment urm\u0103rit. Evenimentele sunt specificate utiliz\u00e2nd urm\u0103toarea sintax\u0103:\n\n    "
                    + "<eveniment>[[:<filtru-\u015fir>[,<filtru-\u015fir>]] | [~<filtru-model>]]\n\n\u00een care <eveniment> poate fi "
                    + "considerat oricare dintre urm\u0103toarele:\n\n    ''all'' pentru toate evenimentele (''none'' pentru dezactivare).\n\n"
                    + "    ''class'' pentru toate evenimentele de c\u0103utare a claselor. Pentru anumite evenimente:\n\n       class-defined\n"
                    + "       class-found\n       class-not-found\n\n    ''resource'' pentru toate evenimentele de c\u0103utare a resurselor. "
                    + "Pentru anumite evenimente:\n\n       resource-found\n       resource-not-found\n\n    ''code-source'' pentru toate evenimentele "
                    + "code-source. Pentru anumite evenimente:\n\n       code-source-create\n       code-source-manifest\n       code-source-state\n"
                    + "       code-source-dependency\n       code-source-dependency-satisfied\n       code-source-dependency-not-satisfied\n"
                    + "       code-source-destroy\n\n    ''loader'' pentru toate evenimentele programului de \u00eenc\u0103rcare. "
                    + "Pentru anumite evenimente:\n\n       loader-create\n       loader-commit\n       loader-close\n       loader-destroy\n"
                    + "       loader-finalize\n\nUrm\u0103toarele tipuri de filtre sunt acceptate:\n\n    1. Coresponden\u0163\u0103 "
                    + "exact\u0103. Se efectueaz\u0103 urm\u0103rirea numai dac\u0103 numele sau calea corespund cu exactitate\n       \u015firului specificat. De exemplu:\n\n"
                    + "           -D{0}=class:com.acme.Dynamite\n\n       Se va urm\u0103ri \u00eenc\u0103rcarea clasei \"com.acme.Dynamite\".\n\n"
                    + "    2. Coresponden\u0163\u0103 prefix. Asem\u0103n\u0103tor situa\u0163iei precedente, dar se poate utiliza caracterul "
                    + "''*'' plasat la sf\u00e2r\u015fit pentru a trata\n       \u015firul ca prefix:\n\n           -D{0}=class-not-found:com.acme.*\n\n       Se vor urm\u0103ri "
                    + "evenimentele de c\u0103utare pentru clasele din pachetul \"com.acme\"\n       care au generat o eroare de tip ''nu a fost g\u0103sit''.\n\n"
                    + "    3. Coresponden\u0163\u0103 sufix. Asem\u0103n\u0103tor coresponden\u0163ei exacte, dar se poate utiliza caracterul "
                    + "''*'' plasat la \u00eenceput pentru a trata\n       \u015firul ca sufix:\n\n           -D{0}=code-source-create:*foo.jar,*bar.jar"
                    + "\n\n       Se vor urm\u0103ri evenimentele code-source-create pentru c\u0103i care se termin\u0103 \u00een \"foo.jar\"\n       sau \"bar.jar\".\n\n"
                    + "    4. Coresponden\u0163\u0103 program de \u00eenc\u0103rcare. \u00cen cazul \u00een care \u015firul de filtrare \u00eencepe cu \"loader.\",\n"
                    + "       \u015firul care r\u0103m\u00e2ne va fi tratat ca nume al programului de \u00eenc\u0103rcare:\n\n           -D{0}.trace=class:loader.api"
                    + "\n\n       Se va urm\u0103ri \u00eenc\u0103rcarea claselor efectuat\u0103 de c\u0103tre programul de \u00eenc\u0103rcare \"api\". Re\u0163ine\u0163i\n"
                    + "       c\u0103 aceast\u0103 op\u0163iune nu se comport\u0103 ca un filtru code-source.\n\nUtilizarea separatorului ''~'' \u00een locul "
                    + "separatorului '':'' determin\u0103 interpretarea filtrului drept\no expresie logic\u0103." },
            { "trace.usage.1", "\nRezultatele urm\u0103ririi sunt scrise \u00een programul de jurnalizare pentru \u00eenc\u0103rcarea claselor la Level.INFO. "
                    + "Se pot activa\nrezultate suplimentare pentru \u00eenc\u0103rcarea claselor prin ajustarea nivelului de jurnalizare sub valoarea prestabilit\u0103\n"
                    + "cu ajutorul propriet\u0103\u0163ii \"{1}\". Sunt acceptate urm\u0103toarele valori:\n\n    ''off''         pentru suprimarea "
                    + "tuturor mesajelor.\n    ''severe''      pentru vizualizarea exclusiv a mesajelor la Level.SEVERE.\n    ''warning''     "
                    + "pentru vizualizarea exclusiv a mesajelor la Level.WARNING sau superior.\n    ''info''        pentru vizualizarea exclusiv a "
                    + "mesajelor la Level.INFO sau superior.\n    ''config''      pentru vizualizarea exclusiv a mesajelor la Level.CONFIG "
                    + "sau superior (valoare prestabilit\u0103).\n    ''fine''        pentru vizualizarea exclusiv a mesajelor la Level.FINE "
                    + "sau superior\n    ''finer''       pentru vizualizarea exclusiv a mesajelor la Level.FINER sau superior.\n    ''finest''      "
                    + "pentru vizualizarea exclusiv a mesajelor la Level.FINEST sau superior.\n    ''all''         pentru vizualizarea tuturor mesajelor."
                    + "\n\nRezultatele jurnaliz\u0103rii sunt scrise \u00een mod normal \u00een System.out, dar pot fi redirec\u0163ionate c\u0103tre un fi\u015fier,\n"
                    + "specific\u00e2nd o cale cu ajutorul propriet\u0103\u0163ii \"{2}\".\n\nProprietatea \"{4}\" poate fi utilizat\u0103 pentru a denumi o subclas\u0103 "
                    + "oracle.oc4j.query.Query\ncare va fi executat\u0103 la finalizarea pornirii sistemului. Rezultatul interog\u0103rii\neste scris \u00een "
                    + "programul de jurnalizare a urm\u0103ririi. Argumentele pot fi transmise interog\u0103rii, ad\u0103ug\u00e2nd\n(arg0,arg1,...) la "
                    + "numele clasei. De exemplu, interogarea DuplicateCodeSources poate\nfi invocat\u0103 cu argumentul \"-digest\":"
                    + "\n\n    -D{4}=\"oracle.classloader.query.DuplicateCodeSources(-digest)\"\n\nRe\u0163ine\u0163i c\u0103 este posibil ca utilizarea "
                    + "parantezelor s\u0103 necesite \u00eencadrarea valorii \u00eentre ghilimele.\n\nPute\u0163i elimina numele pachetului pentru clasele din pachetul de "
                    + "mai sus.\nInterog\u0103rile multiple pot fi specificate separ\u00e2ndu-le cu ajutorul caracterului ''+'':\n\n    "
                    + "-D{4}=DuplicateCodeSources+UnusedCodeSources\n\nDe asemenea, interog\u0103rile pot fi rulate \u00eenainte de transferul controlului "
                    + "c\u0103tre func\u0163ia main() pentru sistem,\nutiliz\u00e2nd \"{3}\" \u00een loc de \"{4}\".\n\nPentru a vizualiza toate interog\u0103rile integrate, "
                    + "utiliza\u0163i \"?\" sau \"list\" drept valori pentru proprietate.\n" },

            { "same.filename", "Sursa code-source {0} (din {1}) are acela\u015fi nume de fi\u015fier ca \u015fi {2}, dar nu este identic\u0103 cu acesta. "
                    + "Este posibil ca fi\u015fierele s\u0103 con\u0163in\u0103 versiuni diferite ale acelora\u015fi clase." },
            { "substituting", "Se utilizeaz\u0103 {1} \u00een loc de {0}. Din {2}." },
            { "same.name.dif.size", "Sursa code-source {0} (din {1}) are acela\u015fi nume de fi\u015fier ca {2}, dar are dimensiune diferit\u0103." },
            { "alias.reachable", "Sursa code-source {0} (din {1}) este listat\u0103 ca pseudonim pentru {2}, care ar trebui s\u0103 fie deja accesibil." },
            { "substitution.error",  "A survenit eroarea {0} la verificarea substituirii elementului {2} cu {1}." }
    };
    /**
     * ListResourceBundle calls this the first time a key is requested and copies the rows into a
     * lookup map once. Later lookups read that map and do not call this method again. The method
     * returns the static table itself, so every instance of the class draws on the same rows.
     */
    public Object[][] getContents() {
        // If these patterns are run through java.text.MessageFormat, each doubled apostrophe
        // prints as a single one. For example, '':'' in "loader.name.invalid" comes out as ':' and
        // ''system'' in "loader.replace" comes out as 'system'. A lone apostrophe would instead
        // start quoted text and hide the {n} slots that follow it. Some rows are fragments meant
        // to be printed back to back. "extension.not.reachable" has no final period, and
        // "extension.not.reachable.secure" or "extension.not.reachable.non.secure" supplies one.
        // "extension.not.reachable.existing.import" ends with "shared-", and "existing.import"
        // goes on with "library {0}". The same "shared-" text is used by
        // "extension.not.reachable.import", which "existing.code.source" completes.
        return text;
    }

}
