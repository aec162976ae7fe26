/*
 * Supplies the Slovak text for the class-loading messages as a ResourceBundle keyed by string, for
 * the "sk" locale picked out by the standard _sk name suffix. The class holds a single static
 * two-column table of key and text pairs, and getContents hands that table to ListResourceBundle,
 * which builds its lookup from it. Many values carry numbered placeholders such as {0} and {1} in
 * the form used by java.text.MessageFormat, so callers must supply arguments in the positions each
 * text expects. A key not found here falls back to the parent bundle in the standard
 * ResourceBundle chain.
 */
package oracle.classloader.util;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means the only member a subclass must supply is getContents; key
 * lookup, the key set and parent fallback all come from the superclass. ListResourceBundle reads
 * the table lazily, on the first key lookup, and keeps its own map afterwards, so changes to the
 * array after that point are not seen by lookups. The keys here must match the keys that callers
 * and the other language bundles use, because a misspelt key here silently falls back to the
 * parent bundle's text rather than failing.
 */
public class ClassLoadText_sk extends ListResourceBundle {

  private static final Object[][] text = {
    {"no.loaded.classes", "Nemožno získať prístup k zavedeným triedam."},
    {"no.loaded.packages", "Nemožno získať prístup k zavedeným balíkom."},
    {"sealed.previously",
                "Balík {0} bol zapečatený prostredníctvom {1}, takže triedy z tohto balíka sa " +
                "nemusia zaviesť z {2}."},
    {"not.sealed",
                "Balík {0} nebol zapečatený pôvodným prvkom code-source (pravdepodobne {1}), " +
                "ale je označený ako zapečatený prostredníctvom {2}."},
    {"code.source.filter",
                "Názvy zavádzačov nemožno použiť ako filtre prvku code-source - \"{0}\" bude ignorované."},
    {"version.too.long",
                "Číslo verzie \"{0}\" je neplatné: obsahuje komponenty s priveľkým množstvom číslic."},
    {"version.non.digit",
                "Číslo verzie \"{0}\" je neplatné: obsahuje nečíselný znak, pričom sa požadujú číslice."},
    {"version.both",
                "Číslo verzie \"{0}\" je neplatné: nemôže ísť zároveň o hlavnú verziu i verziu opravy."},
    {"loader.commit.order",
                "Najskôr musí byť potvrdený hlavný zavádzač. " +
                "Načítaná hodnota je \"{0}\"."},
    {"loader.replace",
                "Nemožno nahradiť zavádzač systémovej triedy. V prípade potreby reštartujte so " +
                "systémovou vlastnosťou \"java.system.class.loader={0}\"."},
    {"loader.name.invalid",
                "Zavádzač triedy \"{0}\" (z {1}): Znak : je v názvoch zavádzačov vyhradený."},
    {"loader.already.exists",
                "Zavádzač triedy \"{0}\" (z {1}): Zavádzač s týmto názvom a verziou už existuje - z {2}."},
    {"loader.closed",
                "Zavádzač triedy \"{0}\" (z {1}): Tento zavádzač bol zatvorený a nemal " +
                "by sa používať."},
    {"loader.wrong.scope",
                "Zavádzač triedy \"{0}\" (z {1}): Zavádzač s týmto názvom už existuje " + 
                "v inom rozsahu (pôvodný: {2}, nový: {3})."},
    {"loader.invalid.origin",
                "Zavádzač triedy \"{0}\" (z {1}): Rozsah konfigurácie nezodpovedá pôvodnému rozsahu " + 
                "\"{2}\". Ďalšie informácie získate od oddelenia technickej podpory."},
    {"loader.invalid.config",
                "Zavádzač triedy \"{0}\" (z {1}): Konfigurácia nepovoľuje akceptovať \"{2}\". " 
                + "Ďalšie informácie získate od oddelenia technickej podpory."},
    {"loader.import.self",
                "Zavádzač triedy \"{0}\" (z {1}): Zavádzač sa nemôže sám importovať."},
    {"loader.import.self.via.parent",
                "Zavádzač triedy \"{0}\" (z {1}): Zavádzač sa nemôže sám importovať nepriamo ako nadradená " +
                "položka importovaného zavádzača (\"{2}\")."},
    {"loader.import.self.via.import",
                "Zavádzač triedy \"{0}\" (z {1}): Zavádzač sa nemôže sám importovať nepriamo ako import " +
                "importovaného zavádzača (\"{2}\")."},
    {"loader.import.non.shared",
                "Zavádzač triedy \"{0}\" (z {1}): Došlo k pokusu o import nezdieľaného zavádzača \"{2}\". " +
                "Importovať možno iba zdieľané zavádzače."},
    {"loader.import.parent.not.committed",
                "Zavádzač triedy \"{0}\" (z {1}): Na prevzatie importov možno použiť iba potvrdené " +
                "zavádzače. Odovzdaná hodnota je \"{2}\"."},
    {"loader.committed",
                "Zavádzač triedy \"{0}\" (z {1}): Došlo k pokusu o {2} po vyhľadávaní triedy " +
                "alebo prostriedku."},
    {"non.standard.search-policy",
                "Zavádzač triedy \"{0}\" (z {1}): Došlo k pokusu o " + 
                "pridanie prvku code-source do potvrdeného zavádzača " + 
                "s neštandardnou stratégiou vyhľadávania."},
    {"invalid-code-source",
                "Zavádzač triedy \"{0}\" (z {1}): Došlo k pokusu o " +
                "pridanie duplicitného prvku code-source do potvrdeného " + 
                "zavádzača."},
    {"invalid-native-code-source",
                "Zavádzač triedy \"{0}\" (z {1}): Došlo k pokusu o " +
                "pridanie duplicitného natívneho prvku code-source do potvrdeného " +
                "zavádzača."},
    {"loader.parent.null",
                "Zavádzač triedy \"{0}\" (z {1}): Tento zavádzač nemôže mať nadradenú položku null."},
    {"loader.parent.lower.scope",
                "Zavádzač triedy \"{0}\" (z {1}): Zavádzač nemôže mať nadradenú položku z nižšieho rozsahu. " + 
                "Odovzdaná hodnota je \"{2}\"."},
    {"loader.parent.shared",
                "Zavádzač triedy \"{0}\" (z {1}): Nezdieľaný zavádzač nemôže mať ako nadradenú položku zdieľaný " + 
                "zavádzač. Odovzdaná hodnota je \"{2}\"."},
    {"loader.parent.non.shared",
                "Zavádzač triedy \"{0}\" (z {1}): Zdieľaný zavádzač môže mať iba nezdieľanú nadradenú položku, ktorá je systémovým zavádzačom alebo položkou vyššej úrovne. " + 
                "Odovzdaná hodnota je \"{2}\"."},
    {"extension.name.missing",
                "Atribút {0}-Extension-Name chýba v manifeste pre {1}."},
    {"external.classes",
                "Obsah {0} bol spracovaný."},
    {"code.source.not.subscribed",
                "Zavádzač triedy \"{0}\" nemá subskripciu na {1}."},
    {"invalid.class",
                "{0}\n\n" +
                "\t  Neplatná trieda: {1}\n" +
                "\t         Zavádzač: {2}\n" +
                "\t    Code-Source: {3}\n" +
                "\t  Konfigurácia: {4}\n\n" +
                "\tZávislá trieda: {5}\n" +
                "\t         Zavádzač: {6}\n" +
                "\t    Code-Source: {7}\n" +
                "\t  Konfigurácia: {8}\n"
    },
    {"found.newer.class.version",
                "\tTáto trieda bola kompilovaná pre novšiu verziu JRE. Očakávaná verzia je {0}, " +
                "našla sa verzia {1}."
    },
    {"found.older.class.version",
                "\tTáto trieda bola kompilovaná pre staršiu verziu JRE. Očakávaná verzia je {0}, " +
                "našla sa verzia {1}."
    },
    {"original.class.same.loader",
                "\tInštancia pôvodnej triedy bola tiež definovaná v {0}."
    },
    {"original.class.imported",
                "\tInštancia pôvodnej triedy bola definovaná v zdieľanej knižnici {0} a {1} " +
                "neimportuje daný zavádzač. Môže ísť o problém poradia vyhľadávania."
    },
    {"original.class.not.imported",
                "\tInštancia pôvodnej triedy bola definovaná v zdieľanej knižnici {0} a {1} " + 
                "neimportuje daný zavádzač, pričom to môže byť potrebné."
    },
    {"original.class",
                "\tInštancia pôvodnej triedy bola definovaná prostredníctvom:\n\n" +
                "\t         Zavádzač: {0}\n" +
                "\t    Code-Source: {1}\n" +
                "\t  Konfigurácia: {2}\n"
    },
    {"missing.class",
                "\n\n\t  Chýbajúca trieda: {0}\n\n" +
                "\tZávislá trieda: {1}\n" +
                "\t         Zavádzač: {2}\n" +
                "\t    Code-Source: {3}\n" +
                "\t  Konfigurácia: {4}\n"
    },
    {"missing.class.dynamic",
                "\n\n\t  Chýbajúca trieda: {0}\n\n" +
                "\tZávislá trieda: {1}\n" +
                "\t         Zavádzač: {2}\n" +
                "\t    Code-Source: {3}\n" +
                "\t  Konfigurácia: {4}\n\n" +
                "Toto zavedenie bolo iniciované v {5} pomocou metódy {6}.\n"
    },
    {"missing.class.not.available",
                "Chýbajúca trieda nie je k dispozícii v žiadnom prvku code-source ani v zavádzači v systéme."
    },
    {"missing.class.available",
                "Chýbajúca trieda je k dispozícii v nasledovných umiestneniach:\n"
    },
    {"numbered.code.source",
                "\n\t{0}. Code-Source: {1}\n"
    },
    {"code.source.not.used",
                "\t   Tento prvok code-source nepoužíva žiadny zavádzač.\n"
    },
    {"code.source.boot",
                "\t   Triedy z tohto prvku code-source majú byť dostupné pre tento zavádzač."
                 + " Pokúste sa o spustenie s parametrom -Dscan.boot.transfer=true.\n"
    },
    {"code.source.used.by",
                " \t   Tento prvok code-source je dostupný v zavádzači {0}. {1}\n"
    },
    {"missing.class.for.name.thread.context",
                "Toto je kontextový zavádzač aktuálnej väzby a na zavedenie závislej triedy bola pravdepodobne použitá položka Class.forName(). " +
                "Ak zavádzač nebol explicitne odovzdaný položke Class.forName(), pokúste sa odovzdať výsledok volania Thread.currentThread().getContextClassLoader().\n"
    },
    {"missing.class.child.loader",
                "Toto je podradená položka závislého zavádzača {1}.\n"
    },
    {"missing.app.class.shared.loader",
                "Túto zdieľanú knižnicu môže importovať aplikácia \"{0}\".\n"
    },
    {"missing.main.class.shared.loader",
                "Túto zdieľanú knižnicu možno nastaviť ako viditeľnú pre zavádzač \"{0}\" úpravou deskriptora zavedenia.\n"
    },
    {"extension.not.satisfied",
                "Nebolo možné dodržať závislosť rozšírenia:\n\n" +
                "\t   Závislosť: {0}\n" +
                "\t       Zavádzač: {1}\n" +
                "\t  Code-Source: {2}\n" +
                "\tKonfigurácia: {3}\n\n"
    },
    {"extension.not.found",
                "Rozšírenie s týmto názvom sa nenašlo."
    },
    {"extension.not.reachable",
                "Našlo sa zhodujúce sa rozšírenie, z aktuálneho zavádzača však nie je dostupné."
    },
    {"extension.not.reachable.non.matching",
                "Našlo sa nezhodujúce sa rozšírenie, z aktuálneho zavádzača však nie je dostupné."
    },
    {"extension.not.reachable.secure",
                "."
    },
    {"extension.not.reachable.non.secure",
                ". Našlo sa v:\n"
    },
    {"extension.not.reachable.loader.order",
                "Našlo sa zhodujúce sa rozšírenie, z aktuálneho zavádzača však nie " + 
                "je dostupné kvôli poradiu vyhľadávania zavádzača. " +
                "Používa masku:\n"
    },
    {"extension.not.reachable.source.order",
                "Našlo sa zhodujúce sa rozšírenie, v rámci aktuálneho zavádzača " + 
                "však nie je dostupné kvôli poradiu " +
                "prvkov code-source. Používa masku:\n"
    },
    {"extension.not.reachable.existing.import",
                "Našlo sa zhodujúce sa rozšírenie v zdieľanej"
    },
    {"existing.import",
                "knižnici {0}, po importovaní však nebude viditeľné, keďže {1} už bolo importované."
    },
    {"extension.not.reachable.import",
                "Našlo sa zhodujúce sa rozšírenie v zdieľanej"
    },
    {"existing.code.source",
                "knižnici {0}, po importovaní však nebude viditeľné. Používa masku:\n"
    },
    {"extension.spec-version.missing",
                "Položka Specification-Version chýba v:\n"
    },
    {"extension.vendor-id.missing",
                "Položka Implementation-Vendor-ID chýba v:\n"
    },
    {"extension.impl-version.missing",
                "Implementation-Version chýba v:\n"
    },
    {"extension.extension.invalid.spec-version",
                "Položka Specification-Version je neplatná v:\n"
    },
    {"extension.specification.upgrade",
                "Vyžaduje sa zvýšenie verzie špecifikácie:\n"
    },
    {"extension.extension.invalid.impl-version",
                "Položka Implementation-Version je neplatná v:\n"
    },
    {"extension.implementation.upgrade",
                "Vyžaduje sa zvýšenie verzie implementácie v:\n"
    },
    {"extension.vendor.switch",
                "Vyžaduje sa prepnutie dodávateľa:\n"
    },
    {"extension.description",
                "\n\t    Rozšírenie: {0}\n" +
                "\t       Zavádzač: {1}\n" +
                "\t  Code-Source: {2}\n" +
                "\tKonfigurácia: {3}\n"
    },
    {"loader.code.source.description",
                "\n\t       Zavádzač: {0}\n" +
                "\t  Code-Source: {1}\n" +
                "\tKonfigurácia: {2}\n"
    },
    {"masked.extension",
                "\nKompatibilné rozšírenie je:\n"
    },
    {"code.source.description",
                "\n\t  Code-Source: {0}\n" +
                "\tKonfigurácia: {1}\n"
    },
    {"extension.url",
                "\nPožadované rozšírenie má byť dostupné v {0}."
    },
    {"unsupported.option",
                "Nepodporovaná voľba pre {0}: \"{1}\""
    },
    {"trace.usage.0",
                "\nHodnota vlastnosti \"{0}\" podporuje nasledujúcu syntax:\n\n" +
                "    <voľba>[+<voľba>...]\n\n" +
                "kde <voľba> určuje udalosti na sledovanie, ? alebo help slúžia na zobrazenie\n" +
                "tohto hlásenia a time, thread, stack, xstack na anotáciu každej\n" +
                "sledovanej udalosti. Udalosti sú zadané s použitím nasledujúcej syntaxe:\n\n" +
                "    <udalosť>[[:<reťazec-filter>[,<reťazec-filter>]] | [~<vzor-filter>]]\n\n" +
                "kde <udalosť> môže mať ľubovoľnú z nasledujúcich hodnôt:\n\n" +
                "    all pre všetky udalosti (none na deaktiváciu).\n\n" +
                "    class pre všetky udalosti vyhľadania tried. Pre konkrétne udalosti:\n\n" + 
                "       class-defined\n" +
                "       class-found\n" +
                "       class-not-found\n\n" +
                "    resource pre všetky udalosti vyhľadania prostriedkov. Pre konkrétne udalosti:\n\n" +
                "       resource-found\n" +
                "       resource-not-found\n\n" +
                "    code-source pre všetky udalosti typu code-source. Pre konkrétne udalosti:\n\n" +
                "       code-source-create\n" +
                "       code-source-manifest\n" +
                "       code-source-state\n" +
                "       code-source-dependency\n" +
                "       code-source-dependency-satisfied\n" +
                "       code-source-dependency-not-satisfied\n" +
                "       code-source-destroy\n\n" +
                "    loader pre všetky udalosti zavádzača. Pre konkrétne udalosti:\n\n" +
                "       loader-create\n" +
                "       loader-commit\n" +
                "       loader-close\n" +
                "       loader-destroy\n" +
                "       loader-finalize\n\n" +
                "Podporované sú nasledujúce typy filtrov:\n\n" +
                "    1. Presná zhoda. Názov alebo cesta sú sledované len v prípade, že sa presne\n" +
                "       zhodujú so zadaným reťazcom. Príklad:\n\n" +
                "           -D{0}=class:com.acme.Dynamite\n\n" +
                "       Bude sledovať zavedenie triedy com.acme.Dynamite.\n\n" +
                "    2. Zhoda s predponou. Podobné ako pri presnej zhode, ale koncový znak * umožňuje\n" +
                "       spracovanie reťazca ako predpony:\n\n" +
                "           -D{0}=class-not-found:com.acme.*\n\n" +
                "       Bude sledovať udalosti vyhľadania pre triedy v balíku com.acme,\n" +
                "       ktoré vyvolajú chybu nenájdenej položky.\n\n" +
                "    3. Zhoda s príponou. Podobné ako pri presnej zhode, ale počiatočný znak * umožňuje\n" +
                "       spracovanie reťazca ako prípony:\n\n" +
                "           -D{0}=code-source-create:*foo.jar,*bar.jar\n\n" +
                "       Bude sledovať udalosti typu code-source-create pre cesty končiace reťazcom\n" +
                "       foo.jar alebo bar.jar.\n\n" +
                "    4. Zhoda zavádzača. Ak reťazec filtra začína textom " + 
                "loader., zostávajúci\n" +
                "       reťazec sa spracuje ako názov zavádzača:\n\n" + 
                "           -D{0}.trace=class:loader.api\n\n" +
                "       Bude sledovať zavádzanie tried vykonané zavádzačom api. Táto voľba\n" + 
                "       nie je použiteľná ako filter typu code-source.\n\n" +
                "Použitie oddeľovača ~ namiesto : spôsobuje, že filter sa bude interpretovať\n" + 
                "ako regulárny výraz."
    },
    {"trace.usage.1",
                "\nVýstup sledovania sa zapíše do protokolu zavádzania tried na úrovni " +
                "Level.INFO. Ďalší\nvýstup zavádzania tried možno aktivovať nastavením nižšej než predvolenej úrovne\n" +
                "protokolovania pomocou vlastnosti \"{1}\". Podporované sú tieto hodnoty:\n\n" +
                "    off         Zamedzí všetky hlásenia.\n" +
                "    severe      Zobrazia sa iba hlásenia úrovne Level.SEVERE.\n" +
                "    warning     Zobrazia sa iba hlásenia úrovne Level.WARNING " +
                "alebo vyššej.\n" +
                "    info        Zobrazia sa iba hlásenia úrovne Level.INFO alebo vyššej.\n" +
                "    config      Zobrazia sa iba hlásenia úrovne Level.CONFIG " + 
                "alebo vyššej (predvolené).\n" +
                "    fine        Zobrazia sa iba hlásenia úrovne Level.FINE alebo vyššej\n" +
                "    finer       Zobrazia sa iba hlásenia úrovne Level.FINER " + 
                "alebo vyššej.\n" +
                "    finest      Zobrazia sa iba hlásenia úrovne Level.FINEST " + 
                "alebo vyššej.\n" +
                "    all         Zobrazia sa všetky hlásenia.\n\n" +
                "Výstup protokolu sa normálne zapíše do súboru System.out, " + 
                "môže však byť presmerovaný do súboru zadaním\n" +
                "cesty s vlastnosťou \"{2}\".\n\n" +
                "Na pomenovanie podtriedy oracle.classloader.query.Query,\n" +
                "ktorá sa spustí po dokončení spustenia systému, možno použiť vlastnosť \"{4}\". " +
                "Výsledok dopytu\nsa zapíše do protokolu sledovania. Dopytu možno odovzdať " +
                "argumenty pripojením\n(arg0,arg1,...) k názvu triedy. Napríklad dopyt DuplicateCodeSources možno\n" +
                "vyvolať pomocou argumentu -digest:\n\n" +
                "    -D{4}=\"oracle.classloader.query.DuplicateCodeSources(-digest)\"\n\n" +
                "Použitie zátvoriek môže vyžadovať uvedenie hodnoty v úvodzovkách.\n\n" +
                "Z praktických dôvodov môže byť názov balíka pre triedy v nadradenom " +
                "balíku " + 
                "vynechaný.\nMožno zadať viaceré dopyty, pričom je potrebné oddeliť ich " +
                "znakom +:\n\n" +
                "    -D{4}=DuplicateCodeSources+UnusedCodeSources\n\n" +
                "Dopyty možno spustiť aj pred prevodom ovládania na serverové nastavenie " + 
                "main()\npoužitím \"{3}\" namiesto \"{4}\".\n\n" +
                "Ak chcete zobraziť všetky vstavané dopyty, použite ? alebo list ako hodnotu vlastnosti.\n"
    },
    {"same.filename",
                "Prvok code-source {0} (z {1}) má rovnaký názov súboru ako {2}, ale nie je identický. " + 
                "Môže obsahovať odlišnú verziu tých istých tried."
    },
    {"substituting",
                "Substitúcia {0} za {1}. Z {2}."
    },
    {"same.name.dif.size",
                "Prvok code-source {0} (z {1}) má rovnaký názov súboru ako {2}, ale má odlišnú veľkosť."
    },
    {"alias.reachable",
                "Prvok code-source {0} (z {1}) je uvedený ako alias pre " + 
                "{2}, ktorý by už mal byť dostupný."
    },
    {"substitution.error",
                "Zachytené {0} počas kontroly substitúcie {1} za {2}."
    }
  };

  /**
   * Implements {@link ListResourceBundle#getContents()} to provide the localized text table.
   *
   * @return the content
   */
  public Object[][] getContents() {
    // Returns the shared static array itself rather than a copy, so every call yields the same
    // object. ListResourceBundle uses it once to fill its internal lookup map.
    return text;
  }
}
