/*
 * Supplies the Finnish texts for the class loader's error, warning, diagnostic and trace-help
 * messages, as a table that maps each message key to its text. The table is a single static array,
 * and getContents hands that array to the ListResourceBundle machinery, which builds its lookup
 * from it. Callers then fetch a text by its key and fill in the numbered argument slots such as
 * {0} and {1}. The _fi suffix is the ResourceBundle naming convention that lets getBundle pick
 * this class for the Finnish language.
 */
package oracle.classloader.util;

import java.util.ListResourceBundle;

/**
 * Because this extends ListResourceBundle, all the key lookup, key listing and parent fallback
 * come from the JDK class; this class only provides the data. A key that is missing here is
 * resolved through the parent bundle chain that ResourceBundle.getBundle sets up. A key that is
 * present here shadows the same key in a less specific bundle.
 */
public class ClassLoadText_fi extends ListResourceBundle {

    /**
     * Each row is a pair: a String key followed by its text. ListResourceBundle fails with an
     * exception when it builds its lookup if any key or value is null, and it also fails if a key
     * is not a String, so every row must keep that shape. If a key appeared twice, the later row
     * would overwrite the earlier one. The {n} slots are positional and follow MessageFormat-style
     * syntax. For example, loader.already.exists takes three arguments, {0} through {2}, while
     * trace.usage.1 uses {1} through {4} and has no {0}. The embedded \n and \t sequences line up
     * the labelled fields in the multi-line reports. Some values, such as the single period under
     * extension.not.reachable.secure or the texts ending in a colon and newline, are not complete
     * sentences on their own.
     */
    private static final Object[][] text =
    {
        
        {"no.loaded.classes",                 "Ladattuja luokkia ei voitu käyttää."},
        {"no.loaded.packages",                "Ladattuja paketteja ei voitu käyttää."},            

        {"sealed.previously",                 "{1} on sinetöinyt paketin {0}, joten kyseisen paketin luokkia ei ehkä voida ladata kohteesta {2}."},
        {"not.sealed",                        "Alkuperäinen koodilähde (luultavasti {1}) ei ole sinetöinyt pakettia {0}, vaan merkinnän mukaan sen on sinetöinyt {2}."},

        {"code.source.filter",                "Lataajien nimiä ei voi käyttää koodilähdesuodattimina -- \"{0}\" ohitetaan."},
    
        {"version.too.long",                  "Versionumero \"{0}\" on virheellinen: se sisältää komponentteja, jotka sisältävät liikaa numeroita."},
        {"version.non.digit",                 "Versionumero \"{0}\" on virheellinen: se sisältää ei-numeerisen merkin numeerisen merkin sijaan."},
        {"version.both",                      "Versionumero \"{0}\" on virheellinen: se ei voi olla sekä virstanpylväs- että korjausversio."},
    
        {"loader.commit.order",               "Päälataaja on vahvistettava ensin. Saatiin \"{0}\"."},
        {"loader.replace",                    "Järjestelmäluokan lataajaa ei voitu korvata. Jos sillä on merkitystä, käynnistä uudelleen siten, että \"java.system.class.loader={0}\" on järjestelmäominaisuus."},
        {"loader.name.invalid",               "Luokkalataaja \"{0}\" (kohteesta {1}): Kaksoispiste on varattu merkki lataajanimissä."},
        {"loader.already.exists",              "Luokkalataaja \"{0}\" (kohteesta {1}): Samaa nimeä ja versiota käyttävä lataaja on jo olemassa, kohteesta {2}."},
        {"loader.closed",                     "Luokkalataaja \"{0}\" (kohteesta {1}): Tämä lataaja on suljettu, eikä sen pitäisi olla käytössä."},
        {"loader.wrong.scope",                "Luokkalataaja \"{0}\" (kohteesta {1}): Tämän niminen lataaja on jo olemassa eri alueella (alkuperäinen {2}, uusi {3})."},
        {"loader.invalid.origin",             "Luokkalataaja \"{0}\" (kohteesta {1}): Kokoonpanon alue ei vastaa alkuperäaluetta \"{2}\". Kysy lisätietoja tuesta."},
        {"loader.invalid.config",             "Luokkalataaja \"{0}\" (kohteesta {1}): Lataaja ei ole määritetty hyväksymään kohdetta \"{2}\". Kysy lisätietoja tuesta."},
  
        {"loader.import.self",                "Luokkalataaja \"{0}\" (kohteesta {1}): Lataaja ei voi tuoda itseään."},
        {"loader.import.self.via.parent",     "Luokkalataaja \"{0}\" (kohteesta {1}): Lataaja ei voi tuoda itseään epäsuorasti tuodun lataajan (\"{2}\") päätasona."},
        {"loader.import.self.via.import",     "Luokkalataaja \"{0}\" (kohteesta {1}): Lataaja ei voi tuoda itseään epäsuorasti tuodun lataajan (\"{2}\") tuontina."},
        {"loader.import.non.shared",          "Luokkalataaja \"{0}\" (kohteesta {1}): Yritettiin tuoda jakamaton lataaja \"{2}\". Vain jaettuja lataajia voidaan tuoda."},
        {"loader.import.parent.not.committed","Luokkalataaja \"{0}\" (kohteesta {1}): Tuontien periytymiseen voidaan käyttää ainoastaan vahvistettuja lataajia. Välitetty \"{2}\"."},

        {"loader.committed",                  "Luokkalataaja \"{0}\" (kohteesta {1}): Yritetty suorittaa {2} luokka- tai resurssivalinnan jälkeen."},

        {"non.standard.search-policy",        "Luokkalataaja \"{0}\" (kohteesta {1}): Yritetty lisätä koodilähde vahvistettuun lataajaan standardista poikkeavalla hakukäytännöllä."},
        {"invalid-code-source",               "Luokkalataaja \"{0}\" (kohteesta {1}): Yritettiin lisätä toistuva koodilähde vahvistettuun lataajaan."},
        {"invalid-native-code-source",        "Luokkalataaja \"{0}\" (kohteesta {1}): Yritettiin lisätä toistuva alkuperäinen koodilähde vahvistettuun lataajaan."},

        {"loader.parent.null",                "Luokkalataaja \"{0}\" (kohteesta {1}): Tällä lataajalla ei saa olla tyhjää päätasoa."},
        {"loader.parent.lower.scope",         "Luokkalataaja \"{0}\" (kohteesta {1}): Lataajan päätaso ei saa olla alemmalta alueelta. Välitetty \"{2}\"."},
        {"loader.parent.shared",              "Luokkalataaja \"{0}\" (kohteesta {1}): Jakamattomalla lataajalla ei voi olla päätasona jaettua lataajaa. Välitetty \"{2}\"."},
        {"loader.parent.non.shared",          "Luokkalataaja \"{0}\" (kohteesta {1}): Jaetulla lataajalla voi olla vain jakamaton päätaso, joka on järjestelmälataaja tai ylempi taso. Välitetty \"{2}\"."},

        {"extension.name.missing",            "Kohteen {1} määrityksestä puuttuu määrite {0}-Extension-Name."},
    
        {"external.classes",                  "Kohteen {0} sisältö on käsitelty."},
        
        {"code.source.not.subscribed",        "Luokkalataaja \"{0}\" ei ole kohteen {1} tilaaja."},

        {"invalid.class",                   "{0}\n\n" +
                                            "\t  Virheellinen luokka: {1}\n" +
                                            "\t         Lataaja: {2}\n" +
                                            "\t    Koodilähde: {3}\n" +
                                            "\t  Kokoonpano: {4}\n\n" +
                                            "\tRiippuva luokka: {5}\n" +
                                            "\t         Lataaja: {6}\n" +
                                            "\t    Koodilähde: {7}\n" +
                                            "\t  Kokoonpano: {8}\n"},
        {"found.newer.class.version",       "\tTämä luokka käännettiin JRE:n uudempaa versiota varten. Odotettiin versiota {0}, löydettiin {1}."},
        {"found.older.class.version",       "\tTämä luokka käännettiin JRE:n vanhempaa versiota varten. Odotettiin versiota {0}, löydettiin {1}."},
        {"original.class.same.loader",      "\tAlkuperäinen luokkainstanssi oli määritetty myös kohteessa {0}."},
        {"original.class.imported",         "\tAlkuperäinen luokkainstanssi määritettiin jaetussa kirjastossa {0}, eikä {1} tuo kyseistä lataajaa. Kyseessä saattaa olla hakujärjestysongelma."},
        {"original.class.not.imported",     "\tAlkuperäinen luokkainstanssi määritettiin jaetussa kirjastossa {0}, eikä {1} tuo kyseistä lataajaa, vaikka sen tuonti on ehkä tarpeen."},
        {"original.class",                  "\tAlkuperäisen luokkainstanssin määrittäjä oli:\n\n" +
                                            "\t         Lataaja: {0}\n" +
                                            "\t    Koodilähde: {1}\n" +
                                            "\t  Kokoonpano: {2}\n"},
        {"missing.class",                   "\n\n" +
                                            "\t  Puuttuva luokka: {0}\n\n" +
                                            "\tRiippuva luokka: {1}\n" +
                                            "\t         Lataaja: {2}\n" +
                                            "\t    Koodilähde: {3}\n" +
                                            "\t  Kokoonpano: {4}\n"},
        {"missing.class.dynamic",           "\n\n" +
                                            "\t  Puuttuva luokka: {0}\n\n" +
                                            "\tRiippuva luokka: {1}\n" +
                                            "\t         Lataaja: {2}\n" +
                                            "\t    Koodilähde: {3}\n" +
                                            "\t  Kokoonpano: {4}\n\n" +
                                            "Tämän latauksen aloitusajankohta oli {5}, ja se aloitettiin käyttämällä menetelmää {6}.\n"},
        {"missing.class.not.available",     "Puuttuvaa luokkaa ei voi käyttää mistään järjestelmän koodilähteestä tai lataajasta."},
        {"missing.class.available",         "Puuttuva luokka on käytettävissä seuraavista sijainneista:\n"},
        {"numbered.code.source",            "\n\t{0}. Koodilähde: {1}\n"},
        {"code.source.not.used",              "\t   Mikään lataaja ei käytä tätä koodilähdettä.\n"},
        {"code.source.boot",                  "\t   Tähän koodilähteeseen kuuluvien luokkien pitäisi olla tämän lataajan käytettävissä. Yritä käynnistää käyttämällä valintaa -Dscan.boot.transfer=true.\n"},
        {"code.source.used.by",             " \t   Tämä koodilähde on käytettävissä lataajassa {0}. {1}\n"},
        {"missing.class.for.name.thread.context", "Tämä on nykyisen säikeen kontekstilataaja, ja riippuvan luokan lataukseen käytettiin ilmeisesti Class.forName()-menetelmää. Mikäli lataajaa ei välitetty erikseen Class.forName()-menetelmälle, yritä välittää Thread.currentThread().getContextClassLoader()-menetelmän kutsun tulos.\n"},
        {"missing.class.child.loader",        "Tämä on riippuvan lataajan {1} alitaso.\n"},
        {"missing.app.class.shared.loader",   "Sovellus \"{0}\" voi tuoda tämän jaetun kirjaston.\n"},
        {"missing.main.class.shared.loader",       "Tämä jaettu kirjasto voidaan tehdä näkyväksi lataajalle \"{0}\" muokkaamalla käynnistyskuvaajaa.\n"},

        {"extension.not.satisfied",         "Laajennusriippuvuutta ei voitu täyttää:\n\n" +
                                            "\t   Riippuvuus: {0}\n" +
                                            "\t       Lataaja: {1}\n" +
                                            "\t  Koodilähde: {2}\n" +
                                            "\tKokoonpano: {3}\n\n"},
        {"extension.not.found",                         "Tämän nimistä laajennusta ei löydetty."},
        {"extension.not.reachable",                     "Vastaava laajennus löydettiin, mutta se ei ole nykyisen lataajan käytettävissä"},
        {"extension.not.reachable.non.matching",        "Ei-vastaava laajennus löydettiin, mutta se ei ole nykyisen lataajan käytettävissä"},
        {"extension.not.reachable.secure",              "."},
        {"extension.not.reachable.non.secure",          ". Löytyi kohteesta:\n"},
        {"extension.not.reachable.loader.order",        "Vastaava laajennus löydettiin, mutta se ei ole nykyisen lataajan käytettävissä lataajan hakujärjestyksen vuoksi. Peittona on:\n"},
        {"extension.not.reachable.source.order",        "Vastaava laajennus löydettiin, mutta se ei ole nykyisen lataajan käytettävissä koodilähdejärjestyksen vuoksi. Peittona on:\n"},
        {"extension.not.reachable.existing.import",     "Vastaava laajennus löydettiin jaetusta"},
        {"existing.import",                             "kirjastosta {0}, mutta se ei näy tuotuna, koska {1} on jo tuotu."},
        {"extension.not.reachable.import",              "Vastaava laajennus löydettiin jaetusta"},
        {"existing.code.source",                        "kirjastosta {0}, mutta se ei näy tuotuna. Peittona on:\n"},

        {"extension.spec-version.missing",      "Specification-Version puuttuu kohteesta:\n"},
        {"extension.vendor-id.missing",         "Implementation-Vendor-Id puuttuu kohteesta:\n"},
        {"extension.impl-version.missing",      "Implementation-Version puuttuu kohteesta:\n"},
        {"extension.extension.invalid.spec-version", "Specification-Version virheellinen kohteessa:\n"},
        {"extension.specification.upgrade",     "Edellyttää määrityspäivitystä:\n"},
        {"extension.extension.invalid.impl-version", "Implementation-Version virheellinen kohteessa:\n"},
        {"extension.implementation.upgrade",    "Edellyttää toteutuksen päivitystä kohteesta:\n"},
        {"extension.vendor.switch",             "Edellyttää toimittajan vaihtoa:\n"},

        {"extension.description",            "\n" +	
                                            "\t    Laajennus: {0}\n" +
                                            "\t       Lataaja: {1}\n"+	
                                            "\t  Koodilähde: {2}\n" +
                                            "\tKokoonpano: {3}\n"},

        {"loader.code.source.description",  "\n" +
                                            "\t       Lataaja: {0}\n" +
                                            "\t  Koodilähde: {1}\n" +
                                            "\tKokoonpano: {2}\n"},

        {"masked.extension",                "\nYhteensopiva laajennus on:\n"},
        {"code.source.description",         "\n" +
                                            "\t  Koodilähde: {0}\n" +
                                            "\tKokoonpano: {1}\n"},

        {"extension.url",                   "\nPakollisen laajennuksen on oltava käytettävissä kohteessa {0}."},
     
        {"unsupported.option",              "Valintaa ei tueta kohteelle {0}: \"{1}\""},

        
        {"trace.usage.0",
    
                "\nOminaisuuden \"{0}\" arvon syntaksi on seuraava:\n\n" +
                "    <valinta>[+<valinta>...]\n\n"

                + " <valinta> määrittää jäljitettävät tapahtumat, \"?\" tai \"help\" tulostavat näyttöön\n"
                + "tämän sanoman ja \"time\", \"thread\", \"stack\" ja \"xstack\" lisäävät kunkin kohteen\n"
                + "jäljitettyyn tapahtumaan. Tapahtumien määritykseen käytetään seuraavaa syntaksia:\n\n"

                + "    <tapahtuma>[[:<merkkijonosuodatin>[,<merkkijonosuodatin>]] | [~<mallisuodatin>]]\n\n"

                + "<tapahtuma> on jokin seuraavista:\n\n"

                + "    \"all\" valitsee kaikki tapahtumat (\"none\" poistaa määrityksen käytöstä).\n\n"
                + "    \"class\" valitsee kaikki luokkahakutapahtumat. Tiettyjen tapahtumien määritys:\n\n"
                + "       class-defined\n"
                + "       class-found\n"
                + "       class-not-found\n\n"
                + "    \"resource\" valitsee kaikki resurssihakutapahtumat. Tiettyjen tapahtumien määritys:\n\n"
                + "       resource-found\n"
                + "       resource-not-found\n\n"
                + "    \"code-source\" valitsee kaikki koodilähdetapahtumat. Tiettyjen tapahtumien määritys:\n\n"
                + "       code-source-create\n"
                + "       code-source-manifest\n"
                + "       code-source-state\n"
                + "       code-source-dependency\n"
                + "       code-source-dependency-satisfied\n"
                + "       code-source-dependency-not-satisfied\n"
                + "       code-source-destroy\n\n"
                + "    \"loader\" valitsee kaikki lataajatapahtumat. Tiettyjen tapahtumien määritys:\n\n"
                + "       loader-create\n"
                + "       loader-commit\n"
                + "       loader-close\n"
                + "       loader-destroy\n"
                + "       loader-finalize\n\n"

                +"Seuraavia suodatintyyppejä tuetaan:\n\n"

                +"    1. Tarkka vastine. Jäljitä vain, jos nimi tai polku on määritetyn merkkijonon\n"
                +"       tarkka vastine. Esimerkki:\n\n"
                +"           -D{0}=class:com.acme.Dynamite\n\n"
                +"       Jäljittää luokan \"com.acme.Dynamite\" latauksen.\n\n"

                +"    2. Vastaava etuliite. Toimii samoin kuin tarkka vastine, mutta merkkijonon loppuun voidaan lisätä \"*\", jolloin merkkijonoa\n"
                +"       käsitellään etuliitteenä:\n\n"
                +"           -D{0}=class-not-found:com.acme.*\n\n"
                +"       Jäljittää paketin \"com.acme\" luokkien hakutapahtumat,\n"
                +"       jotka päättyvät not-found-virheeseen.\n\n"

                +"    3. Vastaava loppuliite. Toimii samoin kuin tarkka vastine, mutta merkkijonon loppuun voidaan lisätä \"*\", jolloin merkkijonoa\n"
                +"       käsitellään loppuliitteenä:\n\n"
                +"           -D{0}=code-source-create:*foo.jar,*bar.jar\n\n"
                +"       Jäljittää code-source-create-tapahtumat poluille, joiden loppu on \"foo.jar\"\n"
                +"       tai \"bar.jar\".\n\n"

                +"    4. Vastaava lataaja. Jos suodatinmerkkijonon alussa on \"loader.\", merkkijonon\n"
                +"       loppuosaa käsitellään lataajan nimenä:\n\n"
                +"           -D{0}=class:loader.api\n\n"
                +"       Jäljittää \"api\"-lataajan suorittaman luokkien latauksen. Huomaa,\n"
                +"       että tämä valinta ei toimi koodilähdesuodattimena.\n\n"

                +"Kun erottimen \":\"\\ sijaan käytetään erotinta \"~\", suodatin tulkitaan\n"
                +"vakiolausekkeeksi."
        },                        
        
        {"trace.usage.1",
    
                 "\nJäljitystuloste kirjataan luokkalatauksen lokiinkirjausohjelmaan tasolla Level.INFO. Ylimääräisen\n"
                +"luokkalataustulosteen voi ottaa käyttöön säätämällä lokiinkirjaustason alle oletusarvon\n"
                +"ominaisuuden \"{1}\" avulla. Seuraavia arvoja tuetaan:\n\n"
                +"    \"off\"         Estää kaikki sanomat.\n"
                +"    \"severe\"      Näyttää vain tason Level.SEVERE sanomat.\n"
                +"    \"warning\"     Näyttää vain vähintään tason Level.WARNING sanomat.\n"
                +"    \"info\"        Näyttää vain vähintään tason Level.INFO sanomat.\n"
                +"    \"config\"      Näyttää vain vähintään tason Level.CONFIG sanomat (oletusarvo).\n"
                +"    \"fine\"        Näyttää vain vähintään tason Level.FINE sanomat.\n"
                +"    \"finer\"     Näyttää vain vähintään tason Level.FINER sanomat.\n"
                +"    \"finest\"      Näyttää vain vähintään tason Level.FINEST sanomat.\n"
                +"    \"all\"         Näyttää kaikki sanomat.\n\n"

                +"Loki tulostuu yleensä kohteeseen System.out, mutta sen voi ohjata tiedostoon\n"
                +"määrittämällä polun ominaisuuden \"{2}\" avulla.\n\n"

                +"Ominaisuuden \"{4}\" avulla voi nimetä oracle.classloader.query.Query-\n"
                +"aliluokan, joka suoritetaan järjestelmän käynnistyttyä. Kyselytulos\n"
                +"kirjoitetaan jäljityslokiin. Argumentit voi välittää kyselyyn liittämällä luokkanimeen\n"
                +"(arg0,arg1,...). Esimerkiksi DuplicateCodeSources-kyselyn voi\n käynnistää \"-digest\"-argumentilla:\n\n"
                +"    -D{4}=\"oracle.classloader.query.DuplicateCodeSources(-digest)\"\n\n"
                +"Huomaa, että arvo on ehkä sijoitettava lainausmerkkeihin sulkumerkkien käytön vuoksi.\n\n"
                +"Käytön helpottamiseksi paketin nimen voi jättää pois edellä olevan paketin luokista.\n"
                +"Useita kyselyitä voi määrittää erottamalla ne +-merkillä:\n\n"
                +"    -D{4}=DuplicateCodeSources+UnusedCodeSources\n\n"

                +"Kyselyitä voi myös ajaa ennen hallinnan siirtoa palvelimen main()-rutiinille\n"
                +"käyttämällä ominaisuutta \"{3}\" ominaisuuden \"{4}\" sijaan.\n\n"

                +"Jos haluat nähdä listan kaikista sisäänrakennetuista kyselyistä, syötä ominaisuuden arvoksi \"?\" tai \"list\".\n"
        
        },                
            
        {"same.filename",           "Koodilähteellä {0} (kohteesta {1}) on sama tiedostonimi kuin kohteella {2}, mutta ne eivät ole identtiset. Koodilähde saattaa sisältää eri version samoista luokista."},
        {"substituting",            "{0} korvataan kohteella {1}. Kohteesta {2}."},
        {"same.name.dif.size",      "Koodilähteellä {0} (kohteesta {1}) on sama tiedostonimi kuin kohteella {2}, mutta sen koko on eri."},
        {"alias.reachable",         "Koodilähde {0} (kohteesta {1}) on merkitty kohteen {2} aliakseksi, jonka pitäisi olla jo saavutettavissa."},

        {"substitution.error",       "Havaittiin {0} tarkistettaessa kohteen {1} korvausta kohteella {2}."}
        
    };
    
    
    // -------------------------------------------
    //
    // Implementation of ListResourceBundle methods
    //
    // -------------------------------------------
    
    
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy. ListResourceBundle reads it
        // once, when it first builds its lookup map, so the rows are fixed by the time the first
        // key is requested.
        return text;
    }
}
