/*
 * Supplies Czech help text for the wsa command-line tool through standard Java resource bundle
 * lookup, pairing each command-line argument or command name with a description.
 * ResourceBundle.getBundle picks this class for a Czech locale by its _cs suffix. The static
 * contents table holds all the pairs. getContents hands that table to ListResourceBundle, which
 * turns it into a key map on first use. areMessagesFormatted reports that the strings are plain
 * text with no argument placeholders.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.util.ListResourceBundle;

/**
 * Czech command line messages for the wsa tool, keyed by option and mode name.
 */
public class CommandLineMessageBundle_cs extends ListResourceBundle {

    /**
     * Rows are {key, message} pairs, each key a String of the form "option-<argument>" or
     * "mode-<command>", and each message a Czech description. Long messages are split with + only
     * for layout; the parts join into one compile-time constant, so "option-context" still yields
     * a single string. ListResourceBundle rejects a null key or value with a NullPointerException
     * when it builds its map. For example, looking up "option-debug" returns "Tisk všech zpráv
     * protokolu."; a key absent from this table is looked for in the parent bundle, and a
     * MissingResourceException follows if no bundle has it.
     */
    static final Object[][] contents = {
            { "option-valueTypeClassName",
                    "Úplný název třídy hodnotového typu JAX-RPC, který je použit ve sběru nebo mapě." },
            { "option-schema",
                    "Relativní cesta nebo adresa URL k dokumentu schématu XML." },
            { "option-wsdl",
                    "Relativní cesta nebo adresa URL k dokumentu wsdl." },
            {
                    "option-packageName",
                    "Název balíku použitý pro generované třídy v případě, že není deklarován název balíku v souboru mapování jax rpc (pokud je zadán). " +
                            "Tento název bude odvozen z hodnoty targetNamespace definice wsdl. " +
                            "Příkaz genValueTypes požaduje tento argument, pokud zadané schéma nedefinuje hodnotu targetNamespace." },
            { "option-dataBinding", "vazba dat." },
            {
                    "option-output",
                    "Umístění zápisu generovaných souborů Jedná se obvykle o adresář. Výjimkou je použití s hodnotou genConcreteWsdl, která vyžaduje soubor." },
            { "option-debug", "Tisk všech zpráv protokolu." },
            { "option-interfaceName",
                    "Název rozhraní SEI (Service Endpoint Interface)." },
            { "option-interfaceFileName",
                    "Název cesty zdrojového kódu rozhraní SEI (Service Endpoint Interface)." },
            { "option-classpath",
                    "Cesta třídy obsahující libovolné třídy vytvořené uživatelem umístěné v souboru wsa. "
                            +
                            "Zadání cesty je důležité, pokud již existují nějaké třídy hodnotového typu nebo byly vytvořeny výjimky a je nežádoucí,"
                            +
                            " aby soubor wsa tyto třídy přepsal. Pro příkazy, které generují soubor war, jako například příkaz assemble, umožňuje tento argument odkazovat na třídy, na kterých je závislá webová služba a které nebudou umístěny v generovaném souboru war. "
                            +
                            "Poznámka: Tento argument neumožňuje kopírovat žádné dodatečné třídy do generovaného souboru war. "
                            +
                            "Třídy potřebné v době spuštění nebo rozmístění je třeba ručně zkopírovat do souboru war či ear nebo zpřístupnit cestu třídy na aplikačním serveru pomocí možností konfigurace serveru." },
            { "option-mappingFileName",
                    "Umístění souboru odkazujícího na soubor mapování JAX RPC." },
            {
                    "option-serviceName",
                    "Název služby. Při sestavení webové služby zdola nahoru je pro pojmenování generovaného souboru WSDL (serviceName.wsdl) a souboru mapování (serviceName-java-wsdl-mapping.xml) použit argument serviceName. "
                            +
                            "Tento argument zároveň určuje hodnotu prvku WSDL názvu služby=\"...\". "
                            +
                            "Pokud je tento argument použit při sestavení webové služby a proxy serveru shora dolů, WSDL očekává službu s tímto názvem. "
                            +
                            "V takovém případě se hodnota prvku WSDL názvu služby=\"...\" nemění." },
            { "option-targetNamespace",
                    "Cílový prostor názvů používaný v generovaném souboru wsdl." },
            { "option-typeNamespace",
                    "Prostor názvů typu používaný v typech schémat v generovaném souboru wsdl." },
            { "option-use",
                    "Část použití formátu zprávy použitého v generovaném souboru wsdl." },
            { "option-style",
                    "Část stylu formátu zprávy použitého v generovaném souboru wsdl. Hodnota dokumentu je zpracována stejně jako při operaci document-wrapped." },
            {
                    "option-className",
                    "Název třídy nebo rozhraní, které soubor wsa vyžaduje pro čtení při ověření platnosti nebo generování souboru wsdl." },
            {
                    "option-ddFileName",
                    "Soubor oracle-webservices.xml obsahující nastavení, která uživatel požaduje pro webovou službu." },
            { "option-genQos", "Umístění informací Qos do souboru wsdl." },
            {
                    "option-createOneWayOperations",
                    "Při zadání nebudou mít metody, které vrátí prázdnou hodnotu, žádnou zprávu odpovědi. "
                            + "Při nezadání bude zpráva odpovědi prázdná." },
            { "option-context",
                    "Kontext kořenového adresáře pro webovou aplikaci. "
                            + "Pro ejb bude umístěn v souboru oracle-webservices.xml, pro webové aplikace v souboru application.xml. "
                            + "Pokud daný příkaz podporuje argument appName, výchozí hodnota pro kontext je hodnota tohoto argumentu. "
                            + "V opačném případě bude výchozí hodnotou název první služby v souboru wsdl. "
                            + "Pokud příkaz nepoužívá soubor wsdl, například genApplicationDescriptor, pak je výchozí hodnotou název souboru war bez přípony -web.war nebo .war."
                    },
            { "option-help", "Zobrazuje příkazy a argumenty." },
            { "option-uri",
                    "Relativní uri pro webovou službu. "
                            + "Pro ejb bude použito při nastavení hodnoty <endpoint-address-uri> v souboru oracle-webservices.xml. "
                            + "V ostatních případech bude použito při nastavení <url-pattern> souboru web.xml. "
                            + "Úplná adresa URL pro kontakt s webovou službou je kombinací uri a argumentů kontextu. "
                            + "Výchozí hodnota je hodnota argumentu appName." },
            {
                    "option-war",
                    "Název souboru war, který má být generován. Pokud je zadán soubor, je nutné, aby končil příponou .war. Pokud je zadán adresář, bude obsah souboru war zapsán do označeného adresáře."
                            },
            {
                    "option-ear",
                    "Název a umístění souboru ear, který má být generován. Pokud je zadán soubor, je nutné, aby končil příponou .ear. Pokud je zadán adresář, bude obsah souboru ear zapsán do označeného adresáře."
                            },
            { "option-useDimeEncoding",
                    "Používání kódování dime pro přílohy namísto kódování mime." },
            { "option-mapHeadersToParameters",
                    "Mapování záhlaví definovaných v souboru wsdl na parametry pro jednotlivé metody v generovaném kódu Java." },
            {
                    "option-unwrapParameters",
                    "Tento argument lze nastavit pouze pro operace Document-Literal. "
                            + "Pro ostatní formáty zpráv bude ignorován. "
                            + "Běžná operace Document-Literal má jeden typ schématu vstupu a jeden typ schématu výstupu. "
                            + "Typy schémat se někdy nazývají obaly (wrapper). "
                            + "Při nastavení parametru unwrapParameters na hodnotu false bude rozhraní SEI generováno s obaly kolem vstupního parametru a typu návratu." },
            { "option-appName",
                    "Název aplikace. Je běžně používán jako základní hodnota pro ostatní parametry, jako například ear, war, context a uri." },
            { "option-classFileName",
                    "Název souboru Java třídy implementace zadaný v argumentu className. "
                            + "V případě potřeby je možné provést kompilaci tohoto souboru během sestavení." },
            { "option-input",
                    "Pro všechny příkazy kromě příkazů ejbAssemble a genApplicationDescriptor "
                            + "je toto adresář nebo soubor jar obsahující třídy, které by měly být zkopírovány do generovaného adresáře WEB-INF/classes souboru war. "
                            + "Tento argument bude přidán k cestě třídy používané modulem Assembler. "
                            + "Při zadání příkazu ejbAssemble se předpokládá, že hodnota vstupu je soubor ejb jar nebo adresář obsahující obsah souboru ejb jar. "
                            + "Při zadání příkazu genApplicationDescriptor se předpokládá, že hodnota je adresář obsahující soubory war a ejb jar, které budou umístěny v souboru ear."
                            },
            { "option-ejbName",
                    "Název technologie EJB, která bude zpřístupněna jako webová služba." },
            { "option-callScope",
                    "Objekt servant je vytvořen na základě volání a paměť využitá objektem servant je uvolněna po každém volání metodou garbage collection."
                            },
            { "option-session",
                    "Objekt servant je uložen v relaci \"http\". To se týká pouze transportu pomocí protokolu http. Časový limit relace lze upravit prostřednictvím argumentu časového limitu."
                            },
            { "option-timeout",
                    "Doba v sekundách, po kterou relace trvá, než vyprší její platnost. Pokud je tento argument zadán, příznak relace je automaticky nastaven na hodnotu true."
                            },
            { "option-recoverable",
                    "Distribuovatelnost stavových aplikací. Výchozí hodnota je true. Pokud je zadána hodnota true, je do souboru web.xml přidána značka distribuovatelnosti. V opačném případě není taková značka přidána."
                            },
            { "option-appendToExistingDDs",
                    "Pokud je zadána hodnota true, libovolné deskriptory rozmístění ve výstupním umístění budou aktualizovány položkami potřebnými pro novou službu. Jestliže je zadána hodnota false, libovolné existující deskriptory rozmístění ve výstupním umístění budou přepsány."
                            },
            { "option-javaFileName",
                    "Název souboru Java obsahujícího anotace." },
            { "option-lib",
                    "Adresář nebo soubor jar obsahující třídy, které mají být zahrnuty v generovaném souboru war."
                            },
            { "option-fetchWsdlImports",
                    "Vytvoření místní kopie souboru wsdl a všeho, co importuje. "
                            + "Pokud je zadána hodnota true, zadaný soubor wsdl a vše, co importuje, jsou zkopírovány do souboru war. "
                            +
                            "Je-li zadána hodnota false, je do souboru war kopírován pouze soubor wsdl."
                            },
            { "option-httpProxyHost", "Název hostitelského počítače http proxy." },
            {
                    "option-httpNonProxyHosts",
                    "Název hostitelských počítačů, které nesmí používat http proxy server. "
                            + "Pokud existuje více hostitelských počítačů, je třeba je oddělit pomocí '|'. Příklad: localhost|127.0.0.1."
                            },
            { "option-httpProxyPort", "Hodnota(číslo) portu http proxy." },
            {
                    "option-wsdlTimeout",
                    "Hodnota tohoto argumentu specifikuje maximální povolenou dobu bez odpovědi na požadavek vzdáleného zdroje WSDL. Hodnota časového limitu je vyjádřena v sekundách."
                            },
            { "option-genJUnitTest", "Vytvoření testu JUnit." },
            { "option-payloadBindingClassName",
                    "Název třídy JAVA objektu obsahu instance javax.jms.ObjectMessage, pokud není použita vazba dat. "
                            +
                            "Obsah netvoří hodnotový typ Java, ale fragment XML. Jediné platné hodnoty jsou java.lang.String a javax.xml.soap.SOAPElement."
                            },
            { "option-genJmsPropertyHeader",
                    "Ve výchozím nastavení webové služby koncového bodu JMS vždy zveřejňují definici záhlaví SOAP specifickou pro JMS u generovaného souboru WSDL. "
                            +
                            "Tento argument příkazového řádku slouží k deaktivaci této funkce. Pokud je tato funkce deaktivována, je parametr OracleJmsProperties u zprávy SOAP operace ignorován."
                            },
            { "option-linkReceiveWithReplyTo",
                    "Propojuje operaci přijetí s cílem odpovědi. "
                            +
                            "Pokud je tento příznak aktivován, musí být nastaveny položky receive destination/connection-factory nebo reply-to destination/connection-factory."
                            },
            { "option-sendConnectionFactoryLocation",
                    "Název JNDI parametru ConnectionFactory pro JMS použitý pro operaci odeslání. "
                            +
                            "Typ parametru ConnectionFactory musí být konzistentní s cílem odeslání."
                            },
            { "option-sendQueueLocation",
                    "Název JNDI fronty JMS použitý pro operaci odeslání. "
                            +
                            "Argumenty sendQueue a sendTopic se vzájemně vylučují a nelze je nastavit současně."
                            },
            { "option-sendTopicLocation",
                    "Název JNDI tématu JMS použitý pro operaci odeslání. "
                            +
                            "Argumenty sendQueue a sendTopic se vzájemně vylučují a nelze je nastavit současně."
                            },
            { "option-replyToConnectionFactoryLocation",
                    "Název JNDI parametru ConnectionFactory pro JMS použitý jako výchozí odpověď všech zpráv JMS operace odeslání. "
                            +
                            "Typ parametru ConnectionFactory musí být konzistentní s cílem odpovědi."
                            },
            { "option-replyToQueueLocation",
                    "Název JNDI fronty JMS použitý jako výchozí odpověď všech zpráv JMS operace odeslání. "
                            +
                            "Argumenty replyToQueue a replyToTopic se vzájemně vylučují a nelze je nastavit současně."
                            },
            { "option-replyToTopicLocation",
                    "Název JNDI tématu JMS použitý jako výchozí odpověď všech zpráv JMS operace odeslání. "
                            +
                            "Argumenty replyToQueue a replyToTopic se vzájemně vylučují a nelze je nastavit současně."
                            },
            { "option-receiveConnectionFactoryLocation",
                    "Název JNDI parametru ConnectionFactory pro JMS použitý pro operaci přijetí. "
                            +
                            "Typ parametru ConnectionFactory musí být konzistentní s cílem přijetí."
                            },
            { "option-receiveQueueLocation",
                    "Název JNDI fronty JMS použitý pro operaci přijetí. "
                            +
                            "Argumenty receiveQueue a receiveTopic se vzájemně vylučují a nelze je nastavit současně."
                            },
            { "option-receiveTopicLocation",
                    "Název JNDI tématu JMS použitý pro operaci přijetí. "
                            +
                            "Argumenty receiveQueue a receiveTopic se vzájemně vylučují a nelze je nastavit současně."
                            },
            { "option-topicDurableSubscriptionName",
                    "Hodnota tohoto argumentu je použita jako jednoznačná identita pro registraci trvalé subskripce pro operaci přijetí tématu. "
                            +
                            "Další podrobné informace o trvalé subskripci naleznete ve specifikacích JMS."
                            },
            { "option-priority",
                    "Hodnota tohoto argumentu je použita pro zadání výchozí hodnoty pole záhlaví JMSPriority pro zprávy operace odeslání."
                            },
            { "option-jmsTypeHeader",
                    "Hodnota tohoto argumentu je použita pro zadání výchozí hodnoty pole záhlaví JMSType pro zprávy operace odeslání."
                            },
            { "option-timeToLive",
                    "Hodnota tohoto argumentu je použita pro zadání výchozí hodnoty času trvání operace odeslání. "
                            +
                            "Při odeslání zprávy je vypočítána doba konce její platnosti jako součet hodnoty času trvání zadané u metody odeslání a aktuální hodnoty GMT."
                            },
            { "option-deliveryMode",
                    "Určuje výchozí hodnotu pole záhlaví JMSDeliveryMode, které obsahuje režim doručení zadaný při odeslání zprávy. Hodnota musí být PERSISTENT nebo NON_PERSISTENT."
                            },
            { "option-receiveTimeout",
                    "Hodnota tohoto argumentu je použita pro zadání výchozí hodnoty doby, po kterou je metoda přijetí zablokována pro příjem zpráv. Hodnota časového limitu je vyjádřena v sekundách."
                            },
            {
                    "option-overwriteBeans",
                    "Generování objektů bean pro typy schématu, i když daná třída již existuje v cestě třídy." },
            {
                    "option-dbUser",
                    "Uživatelské jméno a heslo ve formátu uživatel/heslo." },
            {
                    "option-sysUser",
                    "Uživatelské jméno a heslo s oprávněními SYS ve formátu uživatelsys/heslosys."
                            },
            { "option-dbConnection",
                    "Připojovací řetězec pro databázi." },
            { "option-sql",
                    "název fronty nebo balíku PL/SQL určených ke zveřejnění." },
            { "option-sqlTimeout", "časový limit dotazu." },
            { "option-sqlStatement", "příkaz sql určený ke zveřejnění." },
            { "option-dbJavaClassName",
                    "název třídy Java na straně serveru určené ke zveřejnění pomocí rozhraní dynamického volání poskytnutého aplikací JPublisher."
                            },
            { "option-jpubProp",
                    "vlastnost jpub ve formátu název=hodnota." },
            { "option-dataSource", "Umístění JNDI datového zdroje." },
            { "option-aqConnectionLocation",
                    "Umístění JNDI připojení do fronty." },
            { "option-aqConnectionFactoryLocation",
                    "Umístění JNDI factory připojení do fronty." },
            { "option-portName", "Název portu." },
            { "option-idljPath", "Cesta ke kompilátoru idl." },
            { "option-idlInterfaceName",
                    "Název rozhraní v idl, ze kterého bude webová služba generována." },
            { "option-corbanameURL",
                    "Adresa url pro určení umístění objektu corba prostřednictvím služby pojmenování Corba." },
            { "option-corbaObjectPath", "Cesta k objektu corba." },
            { "option-idlFile", "Soubor idl." },
            { "option-ORBInitialHost",
                    "Název hostitelského počítače ORB." },
            { "option-ORBInitialPort", "Port ORB." },
            { "option-ORBInitRef", "Počáteční reference ORB." },
            { "option-soapVersion",
                    "Určuje verzi protokolu soap k použití." },
            {
                    "option-valueTypePackagePrefix",
                    "Předpona názvu balíku pro všechny hodnotové typy vytvořené ze souboru wsdl. Na začátku všech tříd hodnotových typů je zadán název balíku. Název balíku pro hodnotové typy je umístěn mimo prostor názvů komplexního typu ve schématu. Tento argument lze použít pro vytvoření předpony názvu balíku, který je odvozen z prostoru názvů. Poznámka: Tento argument je ignorován, pokud existuje prostor názvů pro mapování balíku definovaný v souboru mapování jax rpc."
                            },
            { "option-singleService",
                    "Pokud je zadána hodnota true, bude generována jedna služba s více porty (jeden pro každý typ portu). "
                            + "Pokud je zadána hodnota false (výchozí), je pro každý typ portu vytvořena služba s jedním portem."
                            },
            { "option-emptySoapAction",
                    "Pro každou vazbu operace SOAP u generovaného souboru WSDL, používá prázdný řetězec jako hodnotu atributu soapAction."
                            },
            {
                    "option-qualifiedElementForm",
                    "Pro každé generované schéma u generovaného souboru WSDL, pokud je tento příznak aktivován, je hodnota parametru elementFormDefault nastavena na \"qualified\"."
                            },
            { "option-wsifJavaBinding",
                    "Generování nativní vazby WSIF Java navíc k vazbám SOAP." },
            { "option-wsifEjbBinding",
                    "Generování nativní vazby WSIF EJB navíc k vazbám SOAP." },
            { "option-wsifDbBinding",
                    "Generování nativní vazby WSIF databáze navíc k vazbám SOAP." },
            { "option-jndiName", "Název jndi pro EJB." },
            { "option-jndiProviderUrl", "Adresa URL pro poskytovatele JNDI." },
            { "option-initialContextFactory",
                    "Název factory poskytující počáteční kontext." },
            { "option-j2ee13",
                    "Pokud je zadán tento příznak, budou vytvořeny webové služby j2ee13." },
            {
                    "option-importAbstractWsdl",
                    "Určuje, zda generovaný soubor wsdl provede import WSDL zadaného v argumentu WSDL. "
                            +
                            "Pokud je zadána hodnota true, generovaný soubor wsdl importuje soubor wsdl. "
                            +
                            "Pokud je zadána hodnota false, prvky generovaného WSDL a prvky původního WSDL budou zapsány do jednoho výstupního souboru."
                            },
            {
                    "option-strictJaxrpcValidation",
                    "Ověření platnosti rozhraní SEI, výjimek a hodnotových typů pomocí všech pravidel pro ověření platnosti jaxrpc. "
                            +
                            "Pokud je tento argument nastaven na hodnotu true, u rozhraní SEI se kontroluje, zda implementuje parametr java.rmi.Remote, všechny metody musí vyvolat výjimku java.rmi.RemoteException a všechny hodnotové typy a vlastnosti ve výjimkách musí odpovídat pravidlům jaxrpc. "
                            +
                            "Pokud je hodnota tohoto argumentu false, rozhraní SEI nemusí implementovat parametr java.rmi.Remote a metody nemusí vyvolat výjimku java.rmi.RemoteException. "
                            +
                            "Metody s parametry a výjimkami, které neodpovídají pravidlům jaxrpc, jsou ignorovány a nejsou zpracovány."
                            },
            { "option-bindingName",
                    "Název vazby pro použití v generovaném souboru wsdl." },
            { "option-endpointAddress",
                    "Hodnota adresy koncového bodu pro použití v generovaném proxy serveru. " +
                    "Pokud je toto zadáno, je adresa koncového bodu v souboru wsdl ignorována." },
            { "option-portTypeName",
                    "Název typu portu pro použití v generovaném souboru wsdl." },
            { "option-restSupport",
                    "Příznak pro aktivaci zpráv stylu REST pro hodnotu soap:ports." },
            { "option-searchSchema",
                    "Tento atribut určuje, zda je třeba zpracovat všechny typy ve schématech v souboru wsdl. "
                            +
                            "Pokud je zadána hodnota true, jsou zpracovány všechny typy, což je užitečné při implementaci webové služby, která používá typy zjištěné ve schématech, ale na které není přímo odkazováno souborem wsdl. "
                            +
                            "Pokud je zadána hodnota false, typy, na které soubor wsdl neodkazuje, nejsou zpracovány."
                            },
            { "mode-version", "Zobrazuje verzi nástroje." },
            {
                    "mode-genValueTypes",
                    "Generujte třídy hodnotového typu JAX-RPC (Beans) z daného schématu. "
                            +
                            "Tento nástroj má stejné omezení schopnosti zpracování schématu jako všechny ostatní funkce WsdlToJava."
                            },
            {
                    "mode-analyze",
                    "Určuje, zda je možné zpracovat zadaný soubor wsdl pomocí této verze souboru wsa."
                            },
            { "mode-genConcreteWsdl",
                    "Vytváří konkrétní soubor wsdl z abstraktního wsdl. "
                            +
                            "Části v typech portu jsou analyzovány z důvodu určení, zda je třeba vazeb typu rpc literal nebo document literal."
                            },
            { "mode-fetchWsdl",
                    "Kopíruje soubor wsdl a všechny jeho importy do zadaného výstupního adresáře." },
            { "mode-genProxy", "Generuje proxy server." },
            { "mode-genWsdl", "Generuje soubor wsdl." },
            {
                    "mode-genDDs",
                    "Generuje deskriptory rozmístění web.xml, webservices.xml a oracle-webservices.xml" },
            { "mode-ejbAssemble",
                    "Vytváří soubory ear nebo ejb jar, které mohou zpřístupnit ejb jako webovou službu. "
                            +
                            "Uživatel musí zadat platný soubor EJB 2.1 jar jako vstup a systém vytvoří soubor wsdl a příslušný deskriptor rozmístění. "
                            +
                            "Hodnotu vstupního argumentu představuje soubor ejb jar nebo adresář, který obsahuje obsah souboru ejb jar."
                            },
            {
                    "mode-topDownAssemble",
                    "Vytváří soubory ear, war nebo adresář, které obsahují požadované třídy a deskriptory rozmístění. "
                            +
                            "Chcete-li umožnit správné načtení zadané třídy implementace, je třeba zadat hodnotu pro argumenty 'input' nebo 'classpath'."
                            },
            {
                    "mode-assemble",
                    "Generuje všechny soubory požadované pro vytvoření rozmístitelného archivu ze třídy Java."
                            },
            { "mode-genQosWsdl",
                    "Umísťuje tvrzení týkající se schopností definovaná v deskriptoru rozmístění do souboru wsdl." },
            { "mode-genInterface", "Generuje rozhraní." },
            { "mode-help", "Vytiskne nápovědu." },
            { "mode-genApplicationDescriptor",
                    "Vytváří soubor application.xml, který lze použít při generování souboru EAR. "
                            + "Vstupní argument musí být adresář obsahující soubory war a ejb jar, které budou umístěny v souboru ear. "
                            + "Generovaný soubor application.xml obsahuje značky pro jednotlivé soubory war a ejb jar, které se nacházejí v zadaném vstupním adresáři."
                            },
            { "mode-annotationAssemble",
                    "POUZE PRO INTERNÍ POUŽITÍ! TENTO PŘÍKAZ NENÍ PODPOROVÁN! Vytváří archiv, který obsahuje webovou službu založenou na anotacích v zadaném souboru Java. " +
                    "Pokud není zadán výstup, je aktuální adresář použit jako výstupní adresář." },
            { "mode-plsqlAssemble",
                    "Vytváří webovou službu databáze z funkcí a balíků." },
            { "mode-sqlAssemble",
                    "Vytváří webovou službu databáze z příkazů SQL a DML."
                            },
            { "mode-aqAssemble",
                    "Vytváří webovou službu databáze z front a témat AQ." },
            { "mode-dbJavaAssemble",
                    "Vytváří databázi webové služby databáze ze tříd Java." },
            { "mode-jmsAssemble",
                    "Vytvoření adresáře war nebo ear webové služby koncového bodu JMS."
                            },
            { "mode-corbaAssemble",
                    "Vytváří koncový bod webové služby CORBA." }, };

    /**
     * Returns the shared static table itself, with no copy made, so every instance hands
     * ListResourceBundle the same rows. ListResourceBundle calls this on the first key lookup and
     * builds its lookup map from the rows then, rather than when the bundle is constructed.
     */
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Always reports false, whatever key is asked for. None of the messages in contents holds a
     * {n}-style argument placeholder; they are fixed text.
     */
    public boolean areMessagesFormatted() {
        return false;
    }

}
