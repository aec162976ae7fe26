/*
 * Supplies Hungarian help text for a command-line tool as a java.util.ListResourceBundle, built
 * from one static table that pairs string keys with message strings. Keys that start with "mode-"
 * describe the tool's commands, and keys that start with "option-" describe its arguments. A
 * caller builds a key by adding a prefix to a command or argument name, then looks it up with
 * getString or getObject. ResourceBundle.getBundle selects this class by its _hu suffix when the
 * Hungarian locale is asked for. Lookups of keys that are absent here go to any parent bundle that
 * getBundle links in.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.util.ListResourceBundle;

/**
 * This class contains all the constant messages of the webservice assembly tool.
 * 
 */
public class CommandLineMessageBundle_hu  extends ListResourceBundle{
    
    /** Keys into the resources used to show the various arguments and modes in the usage message:
    option-<name> for options, mode-<name> for modes. */
    


    static final Object[][] contents =
    {

        /* modes */
        {"mode-version","Az eszköz verziószámát jeleníti meg."},
        {
	 "mode-genValueTypes",
        	"JAX-RPC értéktípusosztályok (beanek) előállítása a megadott sémából. Erre az eszközre ugyanazok " +
               	"a sémafeldolgozási korlátok vonatkoznak, mint minden más WSDL-Java funkcióra."
        },
        {
	 "mode-analyze",
        	"Meghatározza, hogy a WSA jelenlegi verziója fel tudja-e dolgozni a megadott WSDL-t."
        },
        {
	 "mode-genConcreteWsdl",
        	"Konkrét WSDL létrehozása absztrakt WSDL-ből. A program elemzi a porttípusok részeit, hogy "
               + "megállapítsa, a hozzárendeléseknek RPC-literálnak vagy dokumentumliterálnak "
               + "kell lenniük."
        },
        
        
        {"mode-fetchWsdl","A WSDL és minden hozzá tartozó import másolása a megadott kimeneti könyvtárba"},
        {"mode-genProxy","Proxy előállítása"},
        {"mode-genWsdl","WSDL előállítása"},
        {
	 "mode-genDDs",
        	"Web.xml, webservices.xml és oracle-webservices.xml telepítésleírók előállítása"
        },
        
        
        {"mode-ejbAssemble","Olyan EAR- vagy EJB-JAR létrehozása, amely alkalmas egy EJB webszolgáltatásként történő megjelenítésére. A felhasználónak " +
        " meg kell andnia egy érvényes EJB 2.1 verziójú JAR-t, és a rendszer létrehoz egy WSDL típusú és egy saját telepítésleírót. A bemeneti argumentum egy EJB-JAR-fájl, illetve az EJB-JAR tartalmát tároló könyvtár."},

        {
	 "mode-topDownAssemble",
        	"Olyan EAR, WAR vagy könyvtár létrehozása, amely a szükséges osztályokat és " +
               	"telepítésleírókat tartalmazza. A megadott megvalósítási osztály helyes betöltéséhez " +
               	"meg kell adnia vagy az 'input', vagy a 'classpath' argumentum értékét."
        },
        
        {"mode-assemble","A telepíthető archívum létrehozásához szükséges valamennyi fájl előállítása Java-osztályból"},
        {"mode-genQosWsdl","A telepítésleíróban definiált, funkcióval kapcsolatos állítások WSDL-be helyezése"},
     
        
        {"mode-genInterface","Felület létrehozása"},
        {"mode-help","Súgó nyomtatása"},
        
        {
	 "mode-genApplicationDescriptor",
        	"EAR előállításánál használható application.xml fájl létrehozása. Bemeneti argumentumként "+
               "azt a könyvtárt kell megadni, amelyik az EAR-ba helyezendő WAR- és EJB-JAR-"+
               "fájlokat tartalmazza. Az előállított application.xml fájl a megadott bemeneti "+
               "könyvtárban talált WAR- és EJB-JAR-fájlok mindegyikéhez tartalmaz címkéket."
       },
       
       {"mode-annotationAssemble", "KIZÁRÓLAG BELSŐ HASZNÁLATRA! EZ A PARANCS " +
                "NEM TÁMOGATOTT! Webszolgáltatást tartalmazó archívum létrehozása a megadott Java-fájlban "+
               "szereplő jegyzetek alapján. Ha nincs más megadva, az aktuális könyvtár lesz a kimeneti könyvtár."},
               
        
        {
	 "mode-plsqlAssemble",
        	"Adatbázis-webszolgáltatás létrehozása függvényekből és csomagokból"
        },
         {"mode-sqlAssemble",
                "Adatbázis-webszolgáltatás létrehozása SQL- és DML-utasításokból"
         },
         {"mode-aqAssemble",
                "Adatbázis-webszolgáltatás létrehozása AQ-témákból és -sorokból"
         },
        {"mode-dbJavaAssemble",
                "Adatbázis-webszolgáltatás létrehozása Java-osztályokból"
         },

          {"mode-jmsAssemble",
                "EAR- vagy WAR-könyvtár létrehozása JMS végponti webszolgáltatáshoz"
         },
        {"mode-corbaAssemble",
                "CORBA webszolgáltatási végpont létrehozása"
         },
         

        /* options */
        {
	 "option-help",
        	"Megjeleníti az utasításokat és argumentumokat."
        },        
        {
	 "option-schema",
        	"XML-sémadokumentum relatív elérési útvonala vagy URL-je."
        },
        {
	 "option-wsdl",
        	"WSDL-dokumentum relatív elérési útvonala vagy URL-je."
        },
        {
	 "option-packageName",
        	"A létrehozott osztályokhoz használt csomagnév, amennyiben a " +
               "JAX-RPC leképezési fájlban (ha meg van határozva) nincs " +
               "csomagnév deklarálva. A csomagnév létrehozása a " +
               "WSDL-definíció targetNamespace része alapján történik. " +
               "A genValueTypes parancshoz szükség van erre az argumentumra, ha a megadott " +
               "séma nem definiálja a célnévterületet."
        },
        {
	 "option-dataBinding",
        	"adathozzárendelés."
        },
        {
	 "option-output",
        	"A létrehozott fájlok írási helye. Általában könyvtár, a genConcreteWsdl használata esetén viszont fájl."
        },
        {
	 "option-debug",
        	"Az összes naplóüzenet nyomtatását jelzi."
        },
        {
	 "option-interfaceName",
        	"Az SEI (Service Endpoint Interface, Szolgáltatási végpont interfész) neve."
        },

	{
	 "option-interfaceFileName",
                "Az SEI-forráskód útvonalneve."
        },        

        {
	 "option-classpath",
        	"A WSA-nak átadott, felhasználók által létrehozott osztályokat tartalmazó osztályelérési " +
               "útvonal. Megadásának egyik oka az lehet, ha nem szeretné, hogy a már létrehozott értéktípus-" +
               "osztályokat vagy kivételeket felülírja a WSA. Azon WAR-" +
               "fájlokat létrehozó utasításoknak, mint az assemble, ez az argumentum lehetővé teszi " +
               "a létrehozott WAR-fájlba nem kerülő osztályokra történő mutatást, melyekre nézve " +
               "függőséggel rendelkezik a webszolgáltatás. Fontos megjegyezni, hogy az argumentum " +
               "nem másol további osztályokat a létrehozott WAR-fájlba. A futás és telepítés során " +
               "szükséges osztályokat manuálisan kell a WAR-, vagy EAR-fájlba másolni vagy " +
               "a kiszolgáló konfigurációs beállításainak segítségével az osztályokat elérhetővé " +
               "kell tenni az Application Server osztályelérési útvonalán."	
        },
        {
	 "option-mappingFileName",
        	"JAX RPC leképezési fájlra mutató fájl helye."
        },
        {
	 "option-serviceName",
        	"A szolgáltatás nevét határozza meg. A lentről felfelé irányuló " +
               "webszolgáltatási összeállításban a serviceName argumentum " +
               "alapján kapja a nevét a létrehozott WSDL-fájl (serviceName.wsdl) és a leképezési " +
               "fájl (serviceName-java-wsdl-mapping.xml). Az argumentum alapján kap értéket a " +
               "szolgáltatás neve=\"...\" WSDL-elem. A fentről lefelé irányuló " +
               "webszolgáltatási és proxy összeállításban a WSDL névhez kapcsolódó szolgáltatást " +
               "vár. Ebben az esetben a szolgáltatásnév értéke=\"...\" WSDL-elem nem módosul."
        },
        {
	 "option-targetNamespace",
        	"A létrehozott WSDL-ben használt célnévterület."
        },        
        {
	 "option-typeNamespace",
        	"A létrehozott WSDL sématípusaiban használt típusnévterület."
        },
        {
	 "option-use",
        	"A létrehozott WDSL-ben használt üzenetformátum használati része."
        },
        {
	 "option-style",
        	"A létrehozott WDSL-ben használt üzenetformátum stílus része. A dokumentum értéke a dokumentumhoz tördelve értéknek felel meg."
        },
        {
	 "option-className",
        	"Osztály vagy felület neve, melyre a WSA-nak WSDL érvényesítés vagy létrehozás esetén szüksége van."
        },
        {
	 "option-ddFileName",
        	"Azon beállításokat tartalmazó oracle-webservices.xml fájl, melyekre a felhasználónak szüksége van a webszolgáltatáshoz."
        },
        {
	 "option-genQos",
        	"Azt határozza meg, hogy szolgáltatásminőségi adatok kerüljenek-e a WDSL-be."
        },
        {
	 "option-createOneWayOperations",
        	"Ha ez a beállítás meg van adva, az üres értéket visszaadó "+
               "metódusok nem küldenek válaszüzenetet. Ha a beállítás nincs megadva, üres válaszüzenet érkezik."
        },
        {
	 "option-context",
        	"A webalkalmazás gyökérkörnyezete, melynek értéke EJB-elemek számára az oracle-webservices.xml fájlban, webalkalmazások számára az application.xml fájlban található. Ha az utasítás támogatja az appName argumentumot, az értéke az appName argumentum értékének felel meg, egyébként az alapértelmezett érték a WSDL első szolgáltatásának neve. Ha az utasítás nem használ WDSL-t, mint például a genApplicationDescriptor, akkor az alapértelmezett érték a WAR-fájl neve a -web.war vagy .war kiterjesztés nélkül."
        },
        {
	 "option-uri",
        	"A webszolgáltatáshoz használandó relatív URI. Az EJB-elemek esetében az oracle-webservices.xml "+
               	"<endpoint-address-uri> beállításában használatos. Egyéb esetekben a web.xml "+
               	"<url-pattern> beállításában van szerepe. "+
               	"A webszolgáltatás teljes URL-je az URI és a kontextus argumentumainak kombinációja. "+
               	"Az alapértelmezett érték az appName argumentum értéke."
        },
        {
	 "option-war",
        	"A létrehozandó WAR neve. Fájl esetében a fájlnak .war kiterjesztésűnek " +
               "kell lennie, könyvtár esetében a war tartalmát a rendszer a megadott könyvtárba " +
               "írja."
        },
        {
	 "option-ear",
        	"A létrehozandó EAR neve és helye. Fájl esetében a fájlnak .ear kiterjesztésűnek " +
               "kell lennie, könyvtár esetében az ear tartalmát a rendszer a megadott könyvtárba " +
               "írja.."
        },        
        {
	 "option-useDimeEncoding",
        	"A beállítás a mellékletek kódolásánál a MIME helyett DIME-kódolást határoz meg."
        },
        {
	 "option-mapHeadersToParameters",
        	"A beállítás azt határozza meg, hogy a WDSL-ben definiált fejlécek leképezése megtörténjen-e a paraméterekhez a létrehozott java kód minden metódusához."
        },
        {
	 "option-unwrapParameters",
        	"Ezt az argumentumot csak dokumentumliterálokkal kapcsolatos műveletekhez lehet megadni, más üzenetformátumok esetében a rendszer figyelmen kívül hagyja. A dokumentumliterál-műveletek általában egy bemeneti és egy kimeneti sématípussal rendelkeznek. Ha az unwrapParameters értéke false (hamis), a létrehozott SEI bemeneti paramétereit és visszatérési típusait a rendszer csomagolással hozza létre."
        },
        {
	 "option-appName",
        	"Alkalmazás neve. Általában az olyan paraméterek alapja, mint az EAR, WAR, CONTEXT és URI."
        },
        {
	 "option-classFileName",
        	"A className argumentumban definiált implementációs osztály java fájlneve. Szükség szerint összeállítás során a fájl fordításra kerül."
        },
        {
	 "option-input",
        	"Az ejbAssemble és a genApplicationDescriptor utasításokat leszámítva, minden utasításra vonatkozóan az a könyvtár vagy JAR, mely a létrehozott WAR WEB-INF/classes könyvtárába másolandó osztályokat tartalmazza. Az argumentumot a rendszer az összeállító által használt osztályelérési útvonalhoz adja. Az ejbAssemble utasítás azt feltételezi, hogy a bemeneti érték EJB-JAR-fájl vagy EJB-JAR tartalmát tartalmazó könyvtár. A genApplicationDescriptor utasítás azt feltételezi, hogy a bemeneti érték az EAR-be helyezendő WAR- és EJB-JAR-elemeket tartalmazó könyvtár."
        },
        {
	 "option-ejbName",
        	"Az EJB nevének webszolgáltatásként történő megjelenítése."
        },        
         {
	 "option-callScope",
        	"Azt jelzi, hogy a kiszolgálóobjektum (servant) hívásonként jön létre, és az egyes hívások után a szemétgyűjtő összeszedi.\r\n"
        },
          {
	 "option-session",
        	"Azt jelzi, hogy a kiszolgálóobjektumot \"http\" munkamenetben kell tárolni. Ez csak HTTP-átvitel esetén érvényes. A munkamenet időtúllépését az időtúllépésre vonatkozó argumentummal adhatja meg.\r\n"
        },
         {
	 "option-timeout",
        	"Azoknak a másodperceknek a száma, amelyek leteltével a munkamenet túllépi a rendelkezésre álló időt. Ha ez az argumentum meg van határozva, a munkamenet jelölője automatikusan igaz értékre vált.\r\n"
         },
         {
	 "option-recoverable",
        	"Azt jelzi, hogy az állapottal rendelkező alkalmazások terjeszthetők-e vagy nem. Az alapértelmezett érték az igaz. Ha a beállítás igaz, egy terjeszthető címke hozzáadódik a web.xnl fájlhoz. Ellenkező esetben nem adódik hozzá terjesztési címke.\r\n"
         },
         {
	 "option-appendToExistingDDs",
        	"Igaz beállítás esetén a kimeneti helyen található telepítésleírók módosulnak az új szolgáltatáshoz szükséges bejegyzésekkel. Hamis beállítás esetén a kimeneti helyen található meglévő telepítésleírókat a program felülírja.\r\n"
         },
         {
	 "option-javaFileName",
        	"A jegyzeteket tartalmazó Java-fájl neve.\r\n"
         },
         {
	 "option-lib",
        	"A létrehozott WAR-fájlba foglalt osztályokat tartalmazó könyvtár vagy JAR-fájl.\r\n"
         },

         {
	 "option-fetchWsdlImports",
        	"Azt jelzi, hogy a felhasználó kíván-e helyi másolatot készíteni a WSDL-ről és az általa importált elemekről. Igaz beállítás esetén a WDSL-t és az általa importált elemeket átmásolja a program a WAR-fájlba. Hamis beállítás esetén csak a megadott WSDL-t másolja át.\r\n"
         },

         {
	 "option-httpProxyHost",
        	"A HTTP proxygazdagép neve.\r\n"
         },

         {
	 "option-httpNonProxyHosts",
        	"Azoknak a gazdagépeknek a neve, amelyek nem használhatnak HTTP proxyt. Több gazdagép esetén függőleges vonallal ('|') kell elválasztani őket (pl. localhost|127.0.0.1.).\r\n"
         },
         {
	 "option-httpProxyPort",
        	"A HTTP proxyporthoz tartozó numerikus érték.\r\n"
         },
         {
	 "option-wsdlTimeout",
        	"Az argumentum értékével meghatározhatja, hogy mennyi idő telhet el válasz nélkül a távoli WSDL-erőforráshoz beérkezett kérés esetén. Az időtúllépés értéke másodpercekben értendő.\r\n"
         },
         {
	 "option-genJUnitTest",
        	"Azt jelzi, hogy szükséges-e létrehozni JUnit tesztet.\r\n"
         },
         {
	 "option-payloadBindingClassName",
        	"Ha nincs adathozzárendelés, a javax.jms.ObjectMessage példány tartalomobjektumához tartozó JAVA osztály neve. A tartalom nem Java értéktípus, hanem XML-töredék. Csak a java.lang.String és a javax.xml.soap.SOAPElement érvényes érték.\r\n"
         },
         {
	 "option-genJmsPropertyHeader",
        	"Alapértelmezés szerint a JMS Endpoint Web Services mindig közzéteszi a JMS-specifikus SOAP fejléc definícióját a létrehozott WSDL-en. Ez a parancssori argumentum ennek a funkciónak a letiltására használható. A funkció letiltásával a SOAP-üzeneten lévő OracleJmsProperties figyelmen kívül van hagyva.\r\n"
         },
         {
	 "option-linkReceiveWithReplyTo",
        	"Összekapcsolja a fogadási műveletet a válasz céljával. A jelölő bekapcsolásakor a fogadás célját/kapcsolódási szolgáltatást vagy a válasz célját/kapcsolódási szolgáltatást meg kell adni.\r\n"
         },
         {
	 "option-sendConnectionFactoryLocation",
        	"A küldési művelethez használt JMS ConnectionFactory JNDI-neve. A ConnectionFactory típusának illeszkednie kell a küldés céljához.\r\n"
         },
         {
	 "option-sendQueueLocation",
        	"A küldési művelethez használt JMS-sor JNDI-neve. A sendQueue és a sendTopic argumentumok kölcsönösen kizárják egymást, ezért csak az egyiket lehet megadni.\r\n"
         },
         {
	 "option-sendTopicLocation",
        	"A küldési művelethez használt JMS-téma JNDI-neve. A sendQueue és a sendTopic argumentumok kölcsönösen kizárják egymást, ezért csak az egyiket lehet megadni.\r\n"
         },

         {
	 "option-replyToConnectionFactoryLocation",
        	"Az összes küldési művelet JMS-üzenetéhez tartozó alapértelmezett válaszcímkeként használt JSM ConnectionFactory JNDI-neve. A ConnectionFactory típusának illeszkednie kell a válasz céjával.\r\n"
         },
         {
	 "option-replyToQueueLocation",
        	"Az összes küldési művelet JMS-üzenetének alapértelmezett válaszcímekeként használt JMS-sor JNDI-neve. A replyToQueue és a replyToTopic argumentumok kölcsönösen kizárják egymást, ezért csak az egyiket lehet megadni.\r\n"
         },

         {
	 "option-replyToTopicLocation",
        	"Az összes küldési művelet JMS-üzenetének alapértelmezett válaszcímekeként használt JMS-téma JNDI-neve. A replyToQueue és a replyToTopic argumentumok kölcsönösen kizárják egymást, ezért csak az egyiket lehet megadni.\r\n"
         },
         {
	 "option-receiveConnectionFactoryLocation",
        	"A fogadási művelethez használt JMS ConnectionFactory JNDI-neve. A ConnectionFactory típusának illeszkednie kell a fogadás céljához.\r\n"
         },
         {
	 "option-receiveQueueLocation",
        	"A fogadási művelethez használt JMS-sor JNDI-neve. A receiveQueue és a receiveTopic kölcsönösen kizárják egymást, ezért csak az egyiket lehet megadni.\r\n"
         },

         {
	 "option-receiveTopicLocation",
        	"A fogadási művelethez használt JMS-téma JNDI-neve. A receiveQueue és a receiveTopic argumentumok kölcsönösen kizárják egymást, ezért csak az egyiket lehet megadni.\r\n"
         },
         {
	 "option-topicDurableSubscriptionName",
        	"Az argumentum értéke egyedi azonosítóként használható, ha tartós előfizetést kíván regisztrálni a témafogadási művelethez. A tartós előfizetésekről további részleteket a JMS-specifikációban olvashat.\r\n"
         },
         {
	 "option-priority",
        	"Az argumentum értékével meghatározhatja a JMSPriority fejléc mezőjének alapértelmezett értékét a küldési művelet üzeneteihez.\r\n"
         },
         {
	 "option-jmsTypeHeader",
        	"Az argumentum értéke határozza meg a küldési műveletben részt vevő üzenetek JMSType fejlécmezőjének alapértékét."
         },
         {
	 "option-timeToLive",
        	"Az argumentum értéke határozza meg a küldési művelet megőrzési idejének alapértékét. Az elküldött üzenet elévülési idejét a küldési metódusnál megadott megőrzési idő és az aktuális greenwichi idő összege adja."
         },
         {
	 "option-deliveryMode",
        	"Meghatározza az üzenetküldéskor megadott kézbesítési módot tartalmazó JMSDeliveryMode fejlécmező alapértékét. A választható értékek a PERSISTENT és a NON_PERSISTENT."
         },
         {
	 "option-receiveTimeout",
        	"Az argumentum értéke meghatározza, hogy alapértelmezés szerint a fogadási metódus mennyi idő után legyen blokkolva az üzenet beolvasásakor. Az időtúllépés ideje másodpercben értendő."
         },
         {
	 "option-overwriteBeans",
        	"Azt jelzi, hogy a sématípusokhoz akkor is szükséges-e a beanek létrehozása, ha az osztály már szerepel az osztályelérési útvonalon."
         },
        /* database and CORBA options */
        {
	 "option-dbUser",
        	"A felhasználó neve és jelszava felhasználónév/jelszó alakban"
        },
        {"option-sysUser", "A SYS jogosultsággal rendelkező felhasználó neve és jelszava rendszergazdai felhasználónév/jelszó alakban"},
        {"option-dbConnection", "Az adatbázis-kapcsolati karakterlánc"},
        {"option-sql", "A közzéteendő PL/SQL-csomag vagy sor neve"},
        {"option-sqlTimeout","A lekérdezés időtúllépési ideje"},
        {"option-sqlStatement", "Közzéteendő SQL-utasítás"},
        {"option-dbJavaClassName","A JPublisher által biztosított dinamikus meghívási felületen közzéteendő, kiszolgálóoldali Java-osztály neve"},
        {"option-jpubProp","Jpub-tulajdonság név=érték alakban."},        
        {"option-dataSource","Az adatforrás JNDI-helye"},        
        {"option-aqConnectionLocation","A sorkapcsolat JNDI-helye"},        
        {"option-aqConnectionFactoryLocation","A sorkapcsolati szolgáltatás JNDI-helye"},        
        {"option-portName","Port neve"},
        {"option-idljPath","Az idl-fordító elérési útja"},
        {"option-idlInterfaceName","A felület neve abban az idl-ben, amelyből a webszolgáltatás létrejön"},
        {"option-corbanameURL","URL-cím CORBA-objektum CORBA elnevezési szolgáltatással végzett kereséséhez"},
        {"option-corbaObjectPath","A CORBA-objektum elérési útja"},
        {"option-idlFile","Az idl-fájl"},
        {"option-ORBInitialHost","Az ORB gazdagépneve"},
        {"option-ORBInitialPort","Az ORB portja"},
        {"option-ORBInitRef","Az ORB kezdeti hivatkozása"},
        {"option-soapVersion","A használandó SOAP-verziót határozza meg"},

         {
	 "option-valueTypePackagePrefix",
        	"A csomagnév előtagja a WSDL-ből készült valamennyi értéktípushoz."
                 + " Minden értéktípusosztály a megadott csomagnévvel fog kezdődni."
                 + " Az értéktípusok csomagneve a sémában található összetett típus"
                 + " névterületén alapul."
                 + " Ezzel az argumentummal határozható meg a névtérből származtatott csomagnevek előtagja."
                 + " Az argumentum figyelmen kívül marad azonban akkor,"
                 + " ha a JAX-RPC leképezési fájlban definiálták a csomagleképezési"
                 + " névterületet."        
        },
        {
            "option-singleService",
                    "'Igaz' érték esetén egyetlen szolgáltatás jön létre több porttal (egy-egy minden porttípusból)."
                    +" 'Hamis' érték esetén (ez az alapértelmezés) minden porttípushoz egy-egy szolgáltatás jön létre egyetlen porttal."
                        
        },


        {
            "option-emptySoapAction",
                    "A soapAction attribútum értékeként üres karakterláncot használ az előállított WSDL-hez tartozó műveleti"
                    +" SOAP-hozzárendelések mindegyikéhez."
        
        },

        {
            "option-qualifiedElementForm",
                 "Ha ez a jelölő be van kapcsolva,"
                    +" az elementFormDefault \"qualified\" értéket kap az előállított WSDL-hez"
                    +" létrejövő sémák mindegyikénél."        
        },

        {
            "option-wsifJavaBinding",
                    "A SOAP-hozzárendeléseken felül saját WSIF-Java hozzárendelések létrehozása is."
                    
        
        },

        {
            "option-wsifEjbBinding",
                 "A SOAP-hozzárendeléseken felül saját WSIF-EJB hozzárendelések létrehozása is"        
        
        },

        {
            "option-wsifDbBinding",
                 "A SOAP-hozzárendeléseken felül saját WSIF-adatbázis hozzárendelések létrehozása is"
        },
        {
            "option-jndiName",
                 "Az EJB-k JNDI-neve"        
        },

        {
            "option-jndiProviderUrl",
                 "A JNDI-szolgáltató URL-címe"
        },

        {
            "option-initialContextFactory",
                 "A kezdeti környezetet nyújtó szolgáltatás neve"
        },

        {
            "option-j2ee13",
                 "A jelölő megadásakor j2ee13 webszolgáltatások jönnek létre"        
        },

        
        {
            "option-importAbstractWsdl",
                 "Azt jelzi, hogy az előállított WSDL importálja-e a "
                 + "WSDL argumentumban megadott WSDL-fájlt. 'Igaz' érték esetén "
                 + "az előállított WSDL importálja a WSDL-fájlt. 'Hamis' érték "
                 + "esetén az előállított WSDL-elemeket és az eredeti WSDL-ben "
		 + "lévő elemeket a program egyetlen kimeneti fájlba írja."
        },
        
        
        {
            "option-strictJaxrpcValidation",
                 "Azt jelzi, hogy a SEI ellenőrzésekor a kivételeket és "
                 + "az értéktípusokat az összes jaxrpc-szabály alapján kell-e érvényesíteni."
                 + " Ha az argumentum értéke 'igaz', a program ellenőrzi, hogy "
                 + "a SEI a java.rmi.Remote megvalósítása-e, minden metódus "
                 + "java.rmi.RemoteException kivételt ad-e, továbbá a kivételekben " 
                 + "szereplő valamennyi értéktípus és tulajdonság követi-e a jaxrpc-szabályokat."
                 + " Ha az argumentum értéke 'hamis', a SEI-nek nem kell a java.rmi.Remote megvalósításának lennie,"
                 + " és a metódusoknak nem szükséges java.rmi.RemoteException kivételt adniuk. "
                 + "Ezenfelül a program figyelmen kívül hagyja és nem dolgozza fel azokat a metódusokat,"
                 + " amelyek a jaxrpc-szabályokkal ellenkező paraméterekkel vagy kivételekkel rendelkeznek."
        }, 
        {
	 "option-bindingName",
        	"Az előállított WSDL-ben a használandó hozzárendelés neve"
        },
        
        {
	 "option-endpointAddress",
        	"Az előállított proxyn a használandó végpontcím értéke. Ha ez adott, akkor a WSDL-ben szereplő végpontcím figyelmen kívül marad."
        },        
        {
	 "option-portTypeName",
        	"Az előállított WSDL-ben a használandó porttípus neve"
        },
        {
            "option-restSupport",
                "Ezzel a jelölővel engedélyezhetők a REST stílusú üzenetek a soap:ports számára"
        },
        {
            "option-searchSchema",
                 "Ez az attribútum jelzi, hogy a WSDL-ben szereplő sémákhoz "
                 + "tartozó valamennyi típust fel kell-e dolgozni. 'Igaz' érték esetén "
                 + "a program minden típust feldolgoz, ami olyan esetben hasznos, ha "
                 + "a használt webszolgáltatás-megvalósítás olyan típusokat használ, "
                 + "amelyek szerepelnek a sémában, de amelyekre a WSDL közvetlenül "
		 + "nem hivatkozik. 'Igaz' érték esetén "
                 + "a program nem dolgozza fel azokat a típusokat, "
                 + "amelyekre a WSDL nem hivatkozik."
        },            
    };

    /**
     * ListResourceBundle calls this method lazily, on the first key lookup or getKeys call, and
     * copies the rows into an internal map that serves every later lookup. Each row must be a
     * two-element array: a String key followed by its value. A row with a null key or null value
     * makes that first load throw a NullPointerException. If two rows share a key, the later row
     * wins, because each row is put into the map in order. For example, getString("mode-help")
     * finds the {"mode-help", ...} row and returns its text unchanged.
     */
    protected Object[][] getContents() {
        // Returns the shared static array itself rather than a copy, so the rows are the same
        // objects every time. The array is package-visible and its rows are not final. Changing an
        // entry before the first lookup would change what the bundle serves. After the map is
        // built, such a change has no effect on lookups. Several option texts end in "\r\n". Those
        // line breaks come back as part of the string, so whatever prints them gets the extra
        // break.
        return contents;
    }

    /**
     * This method is invoked to see if messages need to be formatted before printing
     * @return true if the messages need further processing before printing
     */
    public boolean areMessagesFormatted() {
        // Always answers false, which marks the stored strings as final text to print as they are.
        // The table has no {0}-style placeholders. It does hold single quotes, as in 'input',
        // 'classpath', 'Igaz' and '|'. If the text went through java.text.MessageFormat, those
        // quotes would be read as quoting characters and dropped from the output. Printing the
        // strings as stored keeps them.
        return false;                                    
    }
}
