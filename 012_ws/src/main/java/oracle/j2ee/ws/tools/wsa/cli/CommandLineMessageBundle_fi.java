/*
 * Supplies Finnish help texts for a command-line tool as a Java resource bundle. Keys starting
 * with "option-" hold descriptions of arguments, and keys starting with "mode-" hold descriptions
 * of commands. All pairs live in one static array, which getContents hands to the
 * ListResourceBundle machinery. That base class copies them into a lookup map on the first key
 * request and answers getString or getObject from that map afterwards. ResourceBundle.getBundle
 * picks this class by its "_fi" suffix for a Finnish locale, and any key not listed here is
 * searched in the parent bundles that getBundle links in. A separate method returns a constant
 * false.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.util.ListResourceBundle;

/**
 * Must stay public and keep a public no-argument constructor (here the implicit one), because
 * ResourceBundle.getBundle builds the class name from the base name plus "_fi" and instantiates it
 * reflectively. If the class or its package is renamed, that lookup fails for a Finnish locale,
 * and getBundle moves on to the next candidate in its locale fallback chain instead of loading
 * these texts.
 */
public class CommandLineMessageBundle_fi extends ListResourceBundle{
    /**
     * Each row must be a two-element array of the form {key, value}, since ListResourceBundle
     * reads index 0 as a String key and index 1 as the value. A null in either position throws
     * NullPointerException when the table is first loaded. Keys match exactly and
     * case-sensitively, so "option-ORBInitialHost" is not "option-orbInitialHost". If a key
     * appears twice, the later row overwrites the earlier one. Example: getString("mode-genProxy")
     * returns "Luo välipalvelun.", while an unlisted key such as "mode-unknown" is passed to the
     * parent bundle and throws MissingResourceException if no bundle in the chain has it.
     */
    static final Object[][] contents = {
        {"option-valueTypeClassName", "Tässä keräilyssä tai määrityksessä käytettävän JAX-RPC-arvotyypin täydellisesti tarkennettu luokkanimi."},
        {"option-schema", "XML-kaava-asiakirjan suhteellinen polku tai URL-osoite."},        
        {"option-wsdl", "WSDL-asiakirjan suhteellinen polku tai URL-osoite."},
        {"option-packageName", "Paketin nimi, jota käytetään luoduissa luokissa, jos JAX RPC -määritystiedostossa (jos sellainen on määritetty) ei ole esitelty paketin nimeä. Paketin nimi johdetaan WSDL-koodin määrityksen targetNamespace-määritteestä. genValueTypes-komento tarvitsee tämän argumentin, jos määritetty kaava ei määritä targetNamespace-määritettä."},
        {"option-dataBinding", "tietosidos."},
        {"option-output", "Sijainti, johon luodut tiedostot kirjoitetaan. Yleensä se on hakemisto, mutta kun käytetään genConcreteWsdl-komentoa, sen on oltava tiedosto."},
        {"option-debug", "Määrittää, tulostetaanko kaikki lokisanomat."},
        {"option-interfaceName", "Service Endpoint Interface (SEI) -liittymän nimi."},
        {"option-interfaceFileName", "Service Endpoint Interface (SEI) -liittymän lähdekoodin polun nimi."},
        {"option-classpath", "Luokkapolku sisältää kaikki WSA-arkkitehtuurille määritetyt käyttäjien luomat luokat. Argumentti on hyvä määrittää esimerkiksi silloin, kun olet jo luonut joitain arvotyyppiluokkia tai poikkeuksia, etkä halua WSA-arkkitehtuurin korvaavan näitä luokkia. Jos komento luo WAR-tiedoston, kuten assemble-komento, tämän argumentin avulla voit osoittaa luokat, joihin Web-palvelulla on riippuvuussuhde ja joita ei sijoiteta luotuun WAR-tiedostoon. Argumentti ei kuitenkaan kopioi luokkia WAR-tiedostoon. Ajon tai käyttöönoton aikana tarvittavat luokat on kopioitava WAR- tai EAR-arkistoon manuaalisesti tai ne on määritettävä käytettäviksi sovelluspalvelimen luokkapolussa käyttämällä palvelimen kokoonpanovalintoja."},
        {"option-mappingFileName", "JAX RPC -määritystiedostoon osoittava tiedostosijainti."},
        {"option-serviceName", "Määrittää palvelun nimen. serviceName-argumenttia käytetään Web-palvelun alhaalta-ylös-käännöksessä luodun WSDL-tiedoston (serviceName.wsdl) ja määritystiedoston (serviceName-java-wsdl-mapping.xml) nimeämiseen. Argumentti määrittää myös WSDL-elementin name=\"...\" arvon. Kun tätä argumenttia käytetään Web-palvelun ja välipalvelun ylhäältä-alas-käännöksessä, WSDL olettaa löytävänsä nimeä käyttävän palvelun. Siinä tapauksessa WSDL-elementtiä service name=\"...\" ei muuteta."},
        {"option-targetNamespace", "Luodussa WSDL-koodissa käytettävä kohdenimialue."},
        {"option-typeNamespace", "Luodun WSDL-koodin kaavatyypeissä käytettävä tyyppinimialue."},
        {"option-use", "Luodussa WSDL-koodissa käytettävä sanomamuodon use-määrite."},
        {"option-style", "Luodussa WSDL-koodissa käytettävä viestimuodon style-määrite. Arvo document käsitellään samalla tavalla kuin arvo document-wrapped."},
        {"option-className", "Luokan tai liittymän nimi, jota WSA tarvitsee WSDL-koodin lukua, tarkistusta tai luontia varten."},
        {"option-ddFileName", "oracle-webservices.xml-tiedosto, joka sisältää käyttäjän haluamat Web-palvelun asetukset."},
        {"option-genQos", "Määrittää sen, pitääkö Qos-tiedot sijoittaa WSDL-koodiin."},
        {"option-createOneWayOperations", "Jos tämä on määritetty, void-arvon palauttaville menetelmille ei lähetetä vastaussanomaa. Jos tätä ei ole määritetty, vastaussanoma on tyhjä."},
        {"option-context", "Web-sovelluksen juurikonteksti. EJB-kohteiden juurikonteksti sijaitsee oracle-webservices.xml-tiedostossa ja Web-sovellusten juurikonteksti application.xml-tiedostossa. Jos komento tukee appName-argumenttia, oletusarvo on appName-argumentin arvo. Muussa tapauksessa oletusarvo on WSDL-asiakirjan ensimmäisen palvelun nimi. Jos komento ei käytä WSDL-koodia, kuten genApplicationDescriptor, oletusarvo on WAR-arkiston nimi ilman -web.war- tai .war-liitettä."},
        {"option-help", "Tulostaa komennot ja argumentit näyttöön."},
        {"option-uri", "Web-palvelulle käytettävä suhteellinen URI-tunniste. EJB-kohteissa sitä käytetään oracle-webservices.xml-tiedoston <endpoint-address-uri>-elementin määritykseen. Muissa tapauksissa sitä käytetään web.xml-tiedoston <url-pattern>-elementin määritykseen. Täydellinen URL-osoite, jolla luodaan yhteys Web-palveluun, on URI-tunnisteen ja kontekstiargumentin yhdistelmä. Oletusarvo on appName-argumentin arvo."},
        {"option-war", "Luotavan WAR-arkiston nimi. Jos määrität tiedoston, sen nimen loppuosan on oltava .war. Jos määrität hakemiston, WAR-arkiston sisältö kirjoitetaan määritettyyn hakemistoon."},
        {"option-ear", "Luotavan EAR-tiedoston nimi ja sijainti. Jos määrität tiedoston, sen loppuosan on oltava .ear. Jos määrität hakemiston, EAR-arkiston sisältö kirjoitetaan määritettyyn hakemistoon."},
        {"option-useDimeEncoding", "Määrittää sen, käytetäänkö liitteissä DIME-koodausta MIME-koodauksen sijaan."},
        {"option-mapHeadersToParameters", "Määrittää sen, onko WSDL-koodissa määritetyt otsikot määritettävä vastaamaan luodun Java-koodin menetelmien parametreja."},
        {"option-unwrapParameters", "Tämän argumentin voi määrittää vain Document-Literal-toiminnoille, ja se ohitetaan muiden viestimuotojen kohdalla. Document-Literal-toiminnolla on yleensä yksi syötekaavatyyppi ja yksi tulostekaavatyyppi. Kaavatyyppejä kutsutaan myös kokoajiksi. Kun unwrapParameters-argumentin arvo on epätosi, Service Endpoint Interface -liittymä luodaan siten, että syöteparametrin ja paluutyypin ympärillä on kokoaja."},
        {"option-appName", "Sovelluksen nimi. Tätä käytetään tavallisesti muiden parametrien, kuten ear, war, context ja uri, perusarvona."},
        {"option-classFileName", "className-argumentissa määritetyn toteutusluokan Java-tiedoston nimi. Tiedosto käännetään tarvittaessa käännöksen aikana."},
        {"option-input", "Muissa komennoissa kuin ejbAssemble ja genApplicationDescriptor tämä on hakemisto tai JAR-tiedosto, joka sisältää luokat, jotka on kopioitava luotavan WAR-arkiston WEB-INF/classes-hakemistoon. Tämä argumentti lisätään kääntäjän käyttämään luokkapolkuun. Komento ejbAssemble olettaa, että syötearvo on EJB-JAR-arkisto tai hakemisto, joka sisältää EJB-JAR-arkiston sisällön. Komento genApplicationDescriptor olettaa, että arvo on hakemisto, joka sisältää EAR-arkistoon sijoitettavat WAR- ja EJB-JAR-arkistot."},
        {"option-ejbName", "Sen EJB-kohteen nimi, joka näytetään Web-palveluna."},
        {"option-callScope", "Määrittää, että servant-objekti luodaan kutsukohtaisesti ja että roskienkeruu suoritetaan jokaisen kutsun jälkeen."},
        {"option-session", "Määrittää, että servant-objekti tallennetaan HTTP-istuntoon. Tämä pätee vain HTTP-siirtoon. Istunnon aikakatkaisua voi muuttaa timeout-argumentilla."},
        {"option-timeout", "Istunnon kesto sekunteina ennen aikakatkaisua. Jos tämä argumentti määritetään, istunto-osoittimen arvoksi määritetään automaattisesti tosi."},
        {"option-recoverable", "Määrittää, ovatko tilansa säilyttävät sovellukset jaettavia. Oletusarvo on tosi. Jos arvo on tosi, web.xml-tiedostoon lisätään jaettavuuden tunniste. Muussa tapauksessa jaettavuuden tunnistetta ei lisätä."},
        {"option-appendToExistingDDs", "Jos tämä on tosi, kaikki tulostesijainnin käyttöönoton kuvaajat päivitetään uuden palvelun tarvitsemilla merkinnöillä. Jos tämä on epätosi, tulostesijainnin käyttöönoton kuvaajat korvataan."},
        {"option-javaFileName", "Huomautukset sisältävän Java-tiedoston nimi."},
        {"option-lib", "Hakemisto tai JAR-tiedosto, joka sisältää luokat, jotka pitää sisällyttää luotavaan WAR-arkistoon."},
        {"option-fetchWsdlImports", "Määrittää, luoko käyttäjä paikallisen kopion WSDL-koodista ja kaikista sen tuonneista. Jos tämä on tosi, WSDL ja kaikki sen tuonnit kopioidaan WAR-arkistoon. Jos tämä on epätosi, vain WSDL kopioidaan WAR-arkistoon."},
        {"option-httpProxyHost", "HTTP-välipalvelimen nimi."},
        {"option-httpNonProxyHosts", "Niiden pääkoneiden nimi, joiden ei pidä käyttää HTTP-välipalvelinta. Jos pääkoneita on useita, niiden nimet pitää erotella |-merkeillä. Esimerkki: localhost|127.0.0.1."},
        {"option-httpProxyPort", "HTTP-välipalvelimen portin arvo (numero)."},
        {"option-wsdlTimeout", "Tämän argumentin arvo määrittää, kuinka kauan WSDL-etäresurssilta voidaan odottaa pyynnön vastausta. Aikakatkaisuarvo ilmoitetaan sekunteina."},
        {"option-genJUnitTest", "Määrittää, luodaanko JUnit-testi."},
        {"option-payloadBindingClassName", "javax.jms.ObjectMessage-instanssin sisältöobjektin Java-luokan nimi, jos no-databinding on käytössä. Sisältö ei ole Java-arvotyyppi, vaan XML-sirpale. Ainoat sallitut arvot ovat java.lang.String ja javax.xml.soap.SOAPElement."},
        {"option-genJmsPropertyHeader", "JMS-loppupiste-Web-palvelut julkaisevat oletusarvoisesti JMS-muotoisen SOAP-otsikkomäärityksen luodussa WSDL-koodissa. Ominaisuuden voi poistaa käytöstä tämän komentoriviargumentin avulla. Jos ominaisuus on poistettu käytöstä, OracleJmsProperties-SOAP-sanoma ohitetaan."},
        {"option-linkReceiveWithReplyTo", "Yhdistää vastaanottotoiminnon vastauskohteeseen. Kun tämä osoitin on käytössä, joko vastaanoton destination/connection-factory tai vastauskohteen destination/connection-factory on asetettava."},
        {"option-sendConnectionFactoryLocation", "Lähetystoiminnossa käytettävän JMS:n ConnectionFactory-objektin JNDI-nimi. ConnectionFactory-tyypin on oltava yhdenmukainen lähetyksen Destination-objektin kanssa."},
        {"option-sendQueueLocation", "Lähetystoiminnossa käytettävän JMS:n Queue-objektin JNDI-nimi. Argumentit sendQueue ja sendTopic sulkevat toisensa pois, eikä niitä voi asettaa yhtä aikaa."},
        {"option-sendTopicLocation", "Lähetystoiminnossa käytettävän JMS:n Topic-objektin JNDI-nimi. Argumentit sendQueue ja sendTopic sulkevat toisensa pois, eikä niitä voi asettaa yhtä aikaa."},
        {"option-replyToConnectionFactoryLocation", "Kaikkien lähetystoiminnon JMS-sanomien oletusvastauskohteena käytettävän JMS:n ConnectionFactory-objektin JNDI-nimi. ConnectionFactory-tyypin on oltava yhdenmukainen vastauskohteen Destination-objektin kanssa."},
        {"option-replyToQueueLocation", "Kaikkien lähetystoiminnon JMS-sanomien oletusvastauskohteena käytettävän JMS:n Queue-objektin JNDI-nimi. Argumentit replyToQueue ja replyToTopic sulkevat toisensa pois, eikä niitä voi asettaa yhtä aikaa."},
        {"option-replyToTopicLocation", "Kaikkien lähetystoiminnon JMS-sanomien oletusvastauskohteena käytettävän JMS:n Topic-objektin JNDI-nimi. Argumentit replyToQueue ja replyToTopic sulkevat toisensa pois, eikä niitä voi asettaa yhtä aikaa."},
        {"option-receiveConnectionFactoryLocation", "Vastaanottotoiminnossa käytettävän JMS:n ConnectionFactory-objektin JNDI-nimi. ConnectionFactory-tyypin on oltava yhdenmukainen vastaanoton Destination-objektin kanssa."},
        {"option-receiveQueueLocation", "Vastaanottotoiminnossa käytettävän JMS:n Queue-objektin JNDI-nimi. Argumentit receiveQueue ja receiveTopic sulkevat toisensa pois, eikä niitä voi asettaa yhtä aikaa."},
        {"option-receiveTopicLocation", "Vastaanottotoiminnossa käytettävän JMS:n Topic-objektin JNDI-nimi. Argumentit receiveQueue ja receiveTopic sulkevat toisensa pois, eikä niitä voi asettaa yhtä aikaa."},
        {"option-topicDurableSubscriptionName", "Tätä argumenttia käytetään Topic-vastaanottotoiminnon pysyvän tilauksen yksilöivään tunnistukseen. Lisätietoja pysyvästä tilauksesta on JMS-määrityksessä."},
        {"option-priority", "Tämän argumentin arvo määrittää lähetystoiminnon sanomien JMSPriority-otsikkokentän oletusarvon."},
        {"option-jmsTypeHeader", "Tämän argumentin arvo määrittää lähetystoiminnon sanomien JMSType-otsikkokentän oletusarvon."},
        {"option-timeToLive", "Tämän argumentin arvo määrittää lähetystoiminnon voimassaoloajan oletusarvon. Kun sanoma lähetetään, sen vanhentumisaika saadaan laskemalla yhteen lähetysmenetelmälle määritetty voimassaoloaika ja nykyinen GMT-aika."},
        {"option-deliveryMode", "Määrittää JMSDeliveryMode-otsikkokentän oletusarvon. Tämä kenttä sisältää sanoman lähetyksen aikana määritetyn toimitustilan. Arvon on oltava PERSISTENT tai NON_PERSISTENT."},
        {"option-receiveTimeout", "Tämän argumentin arvo määrittää, kuinka kauan vastaanottomenetelmää estetään oletusarvoisesti saamasta sanomaa. Aikakatkaisuarvo ilmoitetaan sekunteina."},
        {"option-overwriteBeans", "Määrittää, luodaanko kaavatyypeille bean-kohteet, vaikka luokka on jo luokkapolussa."},
        {"option-dbUser", "Käyttäjätunnus ja salasana muodossa käyttäjätunnus/salasana."},
        {"option-sysUser", "Käyttäjätunnus ja salasana SYS-oikeuksin muodossa sys-käyttäjätunnus/sys-salasana."},
        {"option-dbConnection", "Tietokannan yhteysmerkkijono."},
        {"option-sql", "julkaistavan PL/SQL-paketin tai jonon nimi."},
        {"option-sqlTimeout", "kyselyn aikakatkaisu."},
        {"option-sqlStatement", "julkaistava SQL-lause."},
        {"option-dbJavaClassName", "JPublisherin dynaamisen kutsuliittymän avulla julkaistavan palvelinpuolen Java-luokan nimi."},
        {"option-jpubProp", "jpub-ominaisuus muodossa nimi=arvo."},
        {"option-dataSource", "Tietolähteen JNDI-sijainti."},
        {"option-aqConnectionLocation", "Jonoyhteyden JNDI-sijainti."},
        {"option-aqConnectionFactoryLocation", "Jonon yhteyden factory-tietotyypin JNDI-sijainti."},
        {"option-portName", "Portin nimi."},
        {"option-idljPath", "IDL-kääntäjän polku."},
        {"option-idlInterfaceName", "Sen IDL-liittymän nimi, josta Web-palvelu luodaan."},
        {"option-corbanameURL", "URL-osoite, jota CORBA-nimipalvelu käyttää CORBA-objektin hakuun."},
        {"option-corbaObjectPath", "CORBA-objektin polku."},
        {"option-idlFile", "IDL-tiedosto."},
        {"option-ORBInitialHost", "ORB-pääkoneen nimi."},
        {"option-ORBInitialPort", "ORB-portti."},
        {"option-ORBInitRef", "ORB-alkuviittaus."},
        {"option-soapVersion", "Määrittää käytettävän SOAP-version."},
        {"option-valueTypePackagePrefix", "Kaikkien WSDL-koodista luotujen arvotyyppien paketin nimen etuliite. Kaikkien arvotyyppien luokkien nimet alkavat määritetyllä paketin nimellä. Arvotyyppien paketin nimi perustuu kaavan monimutkaisen tyypin nimialueeseen. Tämän argumentin avulla nimialueesta johdettuun paketin nimeen voidaan lisätä etuliite. Huomaa, että argumentti ohitetaan, jos JAX RPC -määritystiedostossa on tehty nimialueen ja paketin vastaavuusmääritys."},
        {"option-singleService", "Jos tämä on tosi, luodaan yksi palvelu, jolla on useita portteja (yksi porttityyppiä kohti). Kun tämä on epätosi (oletusarvo), jokaiselle porttityypille luodaan palvelu, jolla on yksi portti."},
        {"option-emptySoapAction", "Käyttää jokaisen luodun WSDL-koodin toiminnon SOAP-sidoksen soapAction-määritteen arvona tyhjää merkkijonoa."},
        {"option-qualifiedElementForm", "Jos tämä osoitin on käytössä, luodun WSDL-koodin jokaisen luodun kaavan elementFormDefault-arvoksi asetetaan \"qualified\"."},
        {"option-wsifJavaBinding", "Luo alkuperäinen WSIF-Java-sidos SOAP-sidosten lisäksi."},
        {"option-wsifEjbBinding", "Luo alkuperäinen WSIF-EJB-sidos SOAP-sidosten lisäksi."},
        {"option-wsifDbBinding", "Luo alkuperäinen WSIF-tietokantasidos SOAP-sidosten lisäksi"},
        {"option-jndiName", "EJB-kohteiden JNDI-nimi."},
        {"option-jndiProviderUrl", "JNDI-toimittajan URL-osoite."},
        {"option-initialContextFactory", "Alkukontekstin toimittavan factory-tietotyypin nimi."},
        {"option-j2ee13", "Jos tämä osoitin on käytössä, luodaan j2ee13-Web-palveluita."},
        {"option-importAbstractWsdl", "Määrittää, tuoko luotu WSDL-koodi WSDL-argumentissa määritetyn WSDL-tiedoston. Jos tämä on tosi, luotu WSDL-koodi tuo WSDL-tiedoston. Jos tämä on epätosi, luodut WSDL-elementit ja alkuperäisen WSDL-koodin elementit kirjoitetaan samaan tulostetiedostoon."},
        {"option-strictJaxrpcValidation", "Määrittää, tarkistetaanko SEI, poikkeukset ja arvotyypit jaxrpc-tarkistussääntöjen mukaan. Kun tämä argumentti on tosi, ohjelma tarkistaa, että SEI toteuttaa liittymän java.rmi.Remote. Kaikkien menetelmien on aiheutettava poikkeus java.rmi.RemoteException, ja kaikkien poikkeusten arvotyyppien ja ominaisuuksien on noudatettava jaxrpc-sääntöjä.  Kun tämä argumentti on epätosi, SEI:n ei tarvitse toteuttaa liittymää java.rmi.Remote eikä menetelmien tarvitse aiheuttaa poikkeusta java.rmi.RemoteException. Kun argumentti on epätosi, kaikki parametrit ja poikkeukset, jotka eivät noudata jaxrpc-sääntöjä, ohitetaan eikä niitä käsitellä."},
        {"option-bindingName", "Luodussa WSDL-koodissa käytettävän sidoksen nimi."},
        {"option-endpointAddress", "Luodussa välipalvelussa käytettävän loppupisteen osoite. Kun tämä on määritetty, WSDL-koodissa oleva loppupisteen osoite ohitetaan."},
        {"option-portTypeName", "Luodussa WSDL-koodissa käytettävän porttityypin nimi."},
        {"option-restSupport", "Osoitin, joka ottaa REST-tyyliset sanomat käyttöön elementissä soap:ports."},
        {"option-searchSchema", "Määrittää, käsitelläänkö kaikki WSDL-koodin kaavojen tyypit. Kun tämä on tosi, kaikki tyypit käsitellään. Se on hyödyllistä silloin, kun käytössä on Web-palvelun toteutus, jonka tyypit ovat kaavoissa, mutta niihin ei viitata suoraan WSDL-koodissa. Kun tämä on epätosi, tyyppejä, joihin ei viitata WSDL-koodissa, ei käsitellä."},
        {"mode-version", "Näyttää työkalun version."},
        {"mode-genValueTypes", "Luo JAX-RPC-arvotyyppiluokkia (bean) määritetystä kaavasta. Tätä työkalua koskevat samat kaavankäsittelyrajoitukset kuin muita WsdlToJava-ominaisuuksia."},
        {"mode-analyze", "Määrittää, voiko tämä WSA-versio käsitellä määritetyn WSDL-koodin."},
        {"mode-genConcreteWsdl", "Luo konkreettista WSDL-koodia abstraktista WSDL-koodista. Porttityyppien osat jäsennetään, jotta voidaan määrittää, tarvitaanko rpc literal- vai document literal -sidoksia."},
        {"mode-fetchWsdl", "Kopioi WSDL-koodin ja kaikki sen tuonnit määritettyyn tulostehakemistoon."},
        {"mode-genProxy", "Luo välipalvelun."},
        {"mode-genWsdl", "Luo WSDL-koodin."},
        {"mode-genDDs", "Luo käyttöönoton kuvaajat web.xml, webservices.xml ja oracle-webservices.xml"},
        {"mode-ejbAssemble", "Luo EAR- tai EJB-JAR-arkiston, joka näyttää EJB-kohteen Web-palveluna. Käyttäjän on määritettävä syötteeksi sallittu EJB 2.1 -JAR-arkisto, ja järjestelmä luo WSDL-koodin ja oman käyttöönoton kuvaajan. Syöteargumentin arvo on EJB-JAR-arkisto tai hakemisto, joka sisältää EJB-JAR-arkiston sisällön."},
        {"mode-topDownAssemble", "Luo EAR- tai WAR-arkiston tai hakemiston, joka sisältää tarvittavat luokat ja käyttöönoton kuvaajat. input- tai classpath-argumenteille on määritettävä arvo, jotta määritetty toteutusluokka latautuisi oikein."},
        {"mode-assemble", "Luo kaikki tiedostot, joita tarvitaan käyttöönotettavan arkiston luomiseksi Java-luokasta."},
        {"mode-genQosWsdl", "Sijoittaa käyttöönoton kuvaajassa määritetyt kykenevyysvahvistukset WSDL-koodiin."},
        {"mode-genInterface", "Luo liittymän."},
        {"mode-help", "Tulostaa ohjeen."},
        {"mode-genApplicationDescriptor", "Luo tiedoston application.xml, jota voidaan käyttää EAR-arkiston luonnissa. Syöteargumentin on oltava hakemisto, joka sisältää EAR-arkistoon sijoitettavat WAR- ja EJB-JAR-arkistot. Luotu application.xml sisältää tunnisteet jokaiselle määritetyn syötehakemiston WAR- ja EJB-JAR-arkistolle."},
        {"mode-annotationAssemble", "VAIN SISÄISEEN KÄYTTÖÖN! TÄTÄ KOMENTOA EI TUETA! Luo arkiston, joka sisältää määritetyn Java-tiedoston huomautuksiin perustuvan Web-palvelun. Jos tulostetta ei ole määritetty, tulostehakemistona käytetään nykyistä hakemistoa."},
        {"mode-plsqlAssemble", "Luo tietokanta-Web-palvelun funktioista ja paketeista."},
        {"mode-sqlAssemble", "Luo tietokanta-Web-palvelun SQL- ja DML-lauseista."},
        {"mode-aqAssemble", "Luo tietokanta-Web-palvelun AQ-aiheista ja -jonoista."},
        {"mode-dbJavaAssemble", "Luo tietokanta-Web-palvelun Java-luokista."},
        {"mode-jmsAssemble", "Luo JMS-loppupiste-Web-palvelun EAR- tai WAR-hakemisto."},
        {"mode-corbaAssemble", "Luo CORBA-Web-palvelun loppupisteen."}        
    };

    /**
     * Returns the shared static array itself, not a copy. ListResourceBundle calls this once per
     * instance, at the first key lookup, and copies the pairs into its own map. Later changes to
     * array cells therefore reach only instances that have not yet been queried, and because the
     * field is static, every instance reads the same rows.
     */
    protected Object[][] getContents() {
        return contents;
    }
    /**
     * Answers a constant false regardless of bundle state or key. It is not declared by
     * ResourceBundle, so getString and getObject never consult it, and only callers holding this
     * class's type, or using reflection, see the value. It agrees with the table, whose values
     * contain no {0}-style placeholders for java.text.MessageFormat to fill.
     */
    public boolean areMessagesFormatted(){
        return false;
    }
}
