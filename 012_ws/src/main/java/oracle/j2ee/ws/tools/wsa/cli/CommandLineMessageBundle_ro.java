/*
 * Supplies Romanian text for a command-line tool's help through the standard ListResourceBundle
 * mechanism, which the _ro suffix ties to the Romanian locale when a bundle with this base name is
 * requested. Entries keyed "option-<name>" describe command arguments such as wsdl, classpath or
 * the JMS destinations, and entries keyed "mode-<name>" describe commands such as assemble or
 * genProxy. The bundle reads the contents table through getContents the first time a key is looked
 * up and answers all later lookups from that result. areMessagesFormatted reports that the texts
 * are plain strings, not patterns to be filled in.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.util.ListResourceBundle;

/**
 * Localizable messages for command-line tools
 *
 *
 */
public class CommandLineMessageBundle_ro extends ListResourceBundle {




    /**
     * All messages are stored here.
     *
     */
    static final Object[][] contents = {


        {"option-valueTypeClassName", "Numele clasei specificat integral pentru tipul de valoare JAX-RPC utilizat într-o colecţie sau mapare."},
        {"option-schema", "URL-ul sau calea relativă către un document pentru schema XML."},
        {"option-wsdl", "URL-ul sau calea relativă către un document WSDL."},
        {"option-packageName", "Numele pachetului de utilizat pentru clasele generate dacă nu este declarat nici un nume de pachet în fişierul de mapare JAX RPC (când acesta este specificat). Numele pachetului va fi derivat din spaţiul de nume destinaţie al definiţiei pentru WSDL. Comanda genValueTypes necesită acest argument dacă schema specificată nu defineşte un spaţiu de nume destinaţie."},
        {"option-dataBinding", "legătură de date."},
        {"option-output", "Locaţia de scriere a fişierelor generate. Acesta este de obicei un director, cu excepţia cazurilor în care este utilizat cu genConcreteWsdl, care necesită un fişier."},
        {"option-debug", "Indică dacă trebuie tipărite toate mesajele de jurnalizare."},
        {"option-interfaceName", "Numele interfeţei pentru punct final pentru serviciu (Service Endpoint Interface, SEI)."},
        {"option-interfaceFileName", "Numele căii pentru codul sursă al interfeţei pentru punct final pentru serviciu (SEI)."},
        {"option-classpath", "Classpath-ul care conţine clasele create de utilizator şi transmise către wsa. Un motiv pentru care acesta trebuie specificat este dacă aveţi deja create unele clase de tipuri de valori sau excepţii şi nu doriţi ca wsa să suprascrie aceste clase. Pentru comenzile care generează un fişier WAR, precum assemble, acest argument vă permite să indicaţi clasele pentru care serviciul Web are o dependenţă şi care nu vor fi plasate în fişierul WAR generat. Reţineţi că acest argument nu copiază nici o clasă suplimentară într-un fişier WAR generat. Clasele necesare la runtime sau la momentul instalării trebuie copiate manual în WAR sau EAR sau trebuie puse la dispoziţie prin classpath-ul pentru serverul de aplicaţii, utilizând opţiunile de configurare a serverului."},
        {"option-mappingFileName", "O locaţie de fişier care indică un fişier de mapare JAX RPC."},
        {"option-serviceName","Specifică numele serviciului. La asamblarea ascendentă a serviciului Web, argumentul serviceName este utilizat pentru a denumi fişierul WSDL generat (serviceName.wsdl) şi fişierul de mapare (serviceName-java-wsdl-mapping.xml). De asemenea, acest argument furnizează o valoare pentru elementul WSDL nume de serviciu=\"...\". Când acest argument este utilizat la asamblarea descendentă a serviciului Web şi a proxy-ului, WSDL-ul se va aştepta să găsească un serviciu cu acest nume. În acest caz, valoarea pentru elementul WSDL nume de serviciu=\"...\" nu va fi modificată."},
        {"option-targetNamespace", "Spaţiul de nume destinaţie utilizat în elementul WSDL generat."},
        {"option-typeNamespace","Spaţiul de nume pentru tip utilizat în tipurile de scheme din elementul WSDL generat."},
        {"option-use", "Componenta pentru utilizare din formatul mesajului utilizată în elementul WSDL generat."},
        {"option-style", "Componenta pentru stil din formatul mesajului utilizată în elementul WSDL generat. Valoarea document este tratată la fel ca document-wrapped."},
        {"option-className", "Numele unei clase sau interfeţe pe care wsa trebuie să îl citească pentru a valida sau genera un element WSDL."},
        {"option-ddFileName", "Fişierul oracle-webservices.xml care conţine setările dorite de utilizator pentru serviciul Web."},
        {"option-genQos", "Indică dacă informaţiile QoS (Calitatea serviciului) trebuie plasate în WSDL."},
        {"option-createOneWayOperations", "Când se specifică, metodele care returnează void nu vor avea nici un mesaj de răspuns, iar când nu se specifică, mesajul de răspuns va fi gol."},
        {"option-context", "Contextul rădăcină pentru aplicaţia Web. Pentru EJB-uri, acesta va fi plasat în fişierul oracle-webservices.xml, iar pentru aplicaţiile Web, această valoare va fi plasată în fişierul application.xml. În cazul în care comanda acceptă argumentul appName, valoarea prestabilită pentru acesta este valoarea argumentului appName; în caz contrar, valoarea prestabilită este numele primului serviciu din WSDL. În cazul în care comanda nu utilizează un WSDL, de exemplu genApplicationDescriptor, atunci valoarea prestabilită este numele elementului WAR fără extensia -web.war sau .war."},
        {"option-help", "Afişează comenzi şi argumente."},
        {"option-uri", "URI-ul relativ de utilizat pentru serviciul Web. For EJB-uri, acesta va fi utilizat la setarea elementului <endpoint-address-uri> din fişierul oracle-webservices.xml. În celelalte cazuri, acesta va fi utilizat la setarea elementului <url-pattern> din fişierul web.xml. URL-ul complet pentru contactarea serviciului Web va fi o combinaţie între argumentele context şi URI. Valoarea prestabilită este valoarea argumentului appName."},
        {"option-war", "Numele elementului WAR de generat. Dacă se specifică un fişier, acesta trebuie să se termine cu .war. Dacă se specifică un director, conţinuturile elementului WAR vor fi scrise în directorul indicat."},
        {"option-ear","Numele şi locaţia elementului EAR de generat. Dacă se specifică un fişier, acesta trebuie să se termine cu .ear. Dacă se specifică un director, conţinuturile elementului EAR vor fi scrise în directorul indicat."},
        {"option-useDimeEncoding", "Indică utilizarea codării DIME pentru ataşamente, în locul codării MIME."},
        {"option-mapHeadersToParameters", "Indică dacă anteturile definite în WSDL trebuie mapate la parametri pentru fiecare dintre metodele din codul Java generat."},
        {"option-unwrapParameters", "Acest argument poate fi setat numai pentru operaţiile Document-Literal şi va fi ignorat pentru alte formate de mesaje. De obicei, o operaţie Document-Literal are un singur tip de schemă de intrare şi un singur tip de schemă de ieşire. Tipurile de scheme sunt uneori denumite wrapper-e. Când argumentul unwrapParameters este setat la valoarea Fals (false), interfaţa pentru punct final pentru serviciu va fi generată cu wrapper-e în jurul parametrului de intrare şi a tipului de returnare."},
        {"option-appName", "Numele aplicaţiei. Acesta este de obicei utilizat ca valoare de bază pentru alţi parametri, precum EAR, WAR, context şi URI."},
        {"option-classFileName", "Numele fişierului Java pentru clasa de implementare specificată în argumentul className. Atunci când este necesar, acest fişier va fi compilat pe parcursul unei asamblări."},
        {"option-input", "Pentru toate comenzile, exceptând ejbAssemble şi genApplicationDescriptor, acesta este un director sau JAR care conţine clasele care trebuie copiate în directorul WEB-INF/classes al elementului WAR generat. Acest argument va fi adăugat în classpath-ul utilizat de asamblor. Comanda ejbAssemble presupune că valoarea pentru intrare este un fişier JAR EJB sau un director care cuprinde conţinuturile unui element JAR EJB. Comanda genApplicationDescriptor presupune că valoarea este un director care conţine elementele WAR şi JAR EJB care vor fi plasare în EAR."},
        {"option-ejbName", "Numele elementului EJB de expus ca serviciu Web."},
        {"option-callScope", "Indică faptul că obiectul servant urmează a fi creat per apel şi colectat ca deşeu după fiecare apel."},
        {"option-session", "Indică faptul că obiectul servant urmează a fi stocat într-o sesiune \"http\". Acest lucru este valabil numai pentru transportul HTTP. Durata de expirare a sesiunii poate fi setată prin argumentul pentru expirare."},
        {"option-timeout", "Durata până la expirarea unei sesiuni, exprimată în secunde. Dacă acest argument este specificat, marcajul pentru sesiune este setat automat la valoarea Adevărat (true)."},
        {"option-recoverable", "Indică dacă aplicaţiile cu stare determinată sunt distribuibile sau nu. Valoarea prestabilită este Adevărat (true). Dacă valoarea este Adevărat (true), atunci se adaugă o etichetă 'distributable' la web.xml. În caz contrar, nu se va adăuga nici o etichetă 'distributable'."},
        {"option-appendToExistingDDs", "Dacă valoarea este Adevărat (true), descriptorii de instalare din locaţia de ieşire vor fi actualizaţi cu intrările necesare pentru un serviciu nou. Dacă valoarea este Fals (false), descriptorii de instalare existenţi în locaţia de ieşire vor fi suprascrişi."},
        {"option-javaFileName","Numele unui fişier Java care conţine adnotări."},
        {"option-lib", "Un director sau un fişier JAR care conţine clasele care trebuie incluse într-un element WAR generat."},
        {"option-fetchWsdlImports", "Indică dacă utilizatorul doreşte să creeze o copie locală a elementului WSDL şi a tuturor elementelor pe care le importă. Când valoarea este Adevărat (true), se vor copia în WAR atât elementul WSDL specificat, cât şi toate elementele pe care le importă. Când valoarea este Fals (false), se va copia în WAR numai elementul WSDL specificat."},
        {"option-httpProxyHost", "Numele gazdei proxy HTTP."},
        {"option-httpNonProxyHosts", "Numele gazdelor care nu trebuie să utilizeze un proxy HTTP. Dacă există mai multe gazde, acestea trebuie separate printr-un '|', de exemplu localhost|127.0.0.1."},
        {"option-httpProxyPort", "Valoarea (numărul) portului proxy HTTP."},
        {"option-wsdlTimeout", "Valoarea acestui argument este utilizată pentru a specifica durata maximă până la primirea unui răspuns la o solicitare pentru o resursă WSDL la distanţă. Valoarea pentru expirare este exprimată în secunde."},
        {"option-genJUnitTest", "Indică dacă trebuie creat un test JUnit."},
        {"option-payloadBindingClassName", "Numele clasei JAVA a obiectului conţinut pentru instanţa javax.jms.ObjectMessage dacă nu se utilizează nici o legătură de date; conţinutul nu este un tip de valori Java, ci un fragment XML. Singurele valori valide sunt java.lang.String şi javax.xml.soap.SOAPElement."},
        {"option-genJmsPropertyHeader", "În mod prestabilit, serviciile Web pentru punct final JMS public\u0103 întotdeauna definiţia pentru antetul SOAP specific JMS pentru elementul WSDL generat. Acest argument pentru linia de comandă este utilizat pentru dezactivarea acestei caracteristici. În cazul în care caracteristica este dezactivată, argumentul OracleJmsProperties din mesajul SOAP este ignorat."},
        {"option-linkReceiveWithReplyTo","Stabileşte legătura dintre operaţia de primire şi destinaţia pentru răspuns. Când acest marcaj este activat, trebuie setată destinaţia pt. primire/generatorul de conexiuni sau destinaţia pt. răspuns/generatorul de conexiuni."},
        {"option-sendConnectionFactoryLocation", "Numele JNDI pentru generatorul ConnectionFactory JMS utilizat pentru operaţia de trimitere. Tipul generatorului ConnectionFactory trebuie să fie consistent cu destinaţia pentru trimitere."},
        {"option-sendQueueLocation", "Numele JNDI pentru coada JMS utilizat pentru operaţia de trimitere. Argumentele sendQueue şi sendTopic se exclud reciproc şi nu pot fi ambele setate."},
        {"option-sendTopicLocation", "Numele JNDI pentru subiectul JMS utilizat pentru operaţia de trimitere. Argumentele sendQueue şi sendTopic se exclud reciproc şi nu pot fi ambele setate."},
        {"option-replyToConnectionFactoryLocation", "Numele JNDI pentru generatorul ConnectionFactory JMS utilizat ca răspuns prestabilit pentru toate mesajele JMS corespunzătoare operaţiei de trimitere. Tipul generatorului ConnectionFactory trebuie să fie consistent cu destinaţia pentru răspuns."},
        {"option-replyToQueueLocation", "Numele JNDI pentru coada JMS utilizat ca răspuns prestabilit pentru toate mesajele JMS corespunzătoare operaţiei de trimitere. Argumentele replyToQueue şi replyToTopic se exclud reciproc şi nu pot fi ambele setate."},
        {"option-replyToTopicLocation", "Numele JNDI pentru subiectul JMS utilizat ca răspuns prestabilit pentru toate mesajele JMS corespunzătoare operaţiei de trimitere. Argumentele replyToQueue şi replyToTopic se exclud reciproc şi nu pot fi ambele setate."},
        {"option-receiveConnectionFactoryLocation", "Numele JNDI pentru generatorul ConnectionFactory JMS utilizat pentru operaţia de primire. Tipul generatorului ConnectionFactory trebuie să fie consistent cu destinaţia pentru primire."},
        {"option-receiveQueueLocation", "Numele JNDI pentru coada JMS utilizat pentru operaţia de primire. Argumentele receiveQueue şi receiveTopic se exclud reciproc şi nu pot fi ambele setate."},
        {"option-receiveTopicLocation", "Numele JNDI pentru subiectul JMS utilizat pentru operaţia de primire. Argumentele receiveQueue şi receiveTopic se exclud reciproc şi nu pot fi ambele setate."},
        {"option-topicDurableSubscriptionName", "Valoarea acestui argument este utilizată ca identitate unică pentru a înregistra un abonament durabil pentru operaţia de primire a subiectului. Pentru detalii despre abonamentul durabil, consultaţi specificaţiile JMS."},
        {"option-priority", "Valoarea acestui argument este utilizată pentru a specifica valoarea prestabilită a câmpului antet JMSPriority pentru mesajele corespunzătoare operaţiei de trimitere."},
        {"option-jmsTypeHeader", "Valoarea acestui argument este utilizată pentru a specifica valoarea prestabilită a câmpului antet JMSType pentru mesajele corespunzătoare operaţiei de trimitere."},
        {"option-timeToLive", "Valoarea acestui argument este utilizată pentru a specifica valoarea prestabilită pentru durata de viaţă a unei operaţii de trimitere. La trimiterea unui mesaj, durata de expirare a acestuia se calculează ca sumă între valoarea pentru durata de viaţă specificată în metoda de trimitere şi valoarea GMT curentă."},
        {"option-deliveryMode", "Specifică valoarea prestabilită pentru câmpul antet JMSDeliveryMode care conţine modul de livrare specificat la trimiterea mesajului. Valoarea trebuie să fie PERSISTENT sau NON_PERSISTENT."},
        {"option-receiveTimeout", "Valoarea acestui argument este utilizată pentru a specifica valoarea prestabilită pentru durata în care metoda de primire este blocată la primirea unui mesaj. Valoarea pentru expirare este exprimată în secunde."},
        {"option-overwriteBeans", "Indică dacă trebuie generate bean-uri pentru tipurile de scheme chiar şi atunci când clasa există deja în classpath."},
        {"option-dbUser", "Numele de utilizator şi parola sub formă de utilizator/parolă."},
        {"option-sysUser", "Numele de utilizator şi parola cu privilegii SYS sub formă de utilizatorsys/parolăsys."},
        {"option-dbConnection", "Şirul de conectare la BD."},
        {"option-sql", "numele pachetului PL/SQL sau al cozii de publicat."},
        {"option-sqlTimeout", "expirare interogare."},
        {"option-sqlStatement", "o instrucţiune SQL de publicat."},
        {"option-dbJavaClassName", "numele clasei Java de pe server de publicat, utilizând interfaţa pentru invocare dinamică furnizată de JPublisher."},
        {"option-jpubProp", "proprietatea jpub în formatul nume=valoare."},
        {"option-dataSource", "Locaţia JNDI a sursei de date."},
        {"option-aqConnectionLocation", "Locaţia JNDI a conexiunii pentru coadă."},
        {"option-aqConnectionFactoryLocation", "Locaţia JNDI a generatorului de conexiuni pentru coadă."},
        {"option-portName", "Numele unui port."},
        {"option-idljPath", "Calea către compilatorul IDL."},
        {"option-idlInterfaceName", "Numele interfeţei din IDL din care va fi generat serviciul Web."},
        {"option-corbanameURL", "Un URL pentru localizarea obiectului CORBA utilizând un Naming Service CORBA."},
        {"option-corbaObjectPath", "O cale către obiectul CORBA."},
        {"option-idlFile", "Fişierul IDL."},
        {"option-ORBInitialHost", "Numele gazdei pentru ORB."},
        {"option-ORBInitialPort", "Portul pentru ORB."},
        {"option-ORBInitRef", "O referinţă iniţială pentru ORB."},
        {"option-soapVersion", "Specifică versiunea SOAP de utilizat."},
        {"option-valueTypePackagePrefix", "Prefixul numelui de pachet pentru toate tipurile de valori create dintr-un WSDL. Toate clasele de tipuri de valori vor începe cu numele de pachet specificat. Numele de pachet pentru tipurile de valori se bazează pe spaţiul de nume al tipului complex din schemă. Acest argument poate fi utilizat pentru a adăuga un prefix la numele de pachet derivat din spaţiul de nume. Reţineţi că acest argument este ignorat dacă există un spaţiu de nume pentru maparea pachetului definită în fişierul de mapare JAX RPC."},
        {"option-singleService", "Când valoarea este Adevărat (true), va fi generat un singur serviciu cu mai multe porturi (câte unul pentru fiecare tip de port). Când valoarea este Fals (false) (prestabilită), pentru fiecare tip de port va fi creat un serviciu cu un singur port."},
        {"option-emptySoapAction", "Pentru fiecare legătură SOAP pentru operaţii din elementul WSDL generat, utilizează un şir vid ca valoare pentru atributul soapAction."},
        {"option-qualifiedElementForm", "Pentru fiecare schemă generată din elementul WSDL generat, valoarea pentru elementFormDefault este setată la \"qualified\", dacă acest marcaj este activat."},
        {"option-wsifJavaBinding", "Se generează o legătură Java WSIF nativă, pe lângă legăturile SOAP."},
        {"option-wsifEjbBinding", "Se generează o legătură EJB WSIF nativă, pe lângă legăturile SOAP."},
        {"option-wsifDbBinding", "Se generează o legătură BD WSIF nativă, pe lângă legăturile SOAP."},
        {"option-jndiName", "numele JNDI pentru EJB-uri."},
        {"option-jndiProviderUrl", "URL-ul pentru furnizorul JNDI."},
        {"option-initialContextFactory", "Numele generatorului care va furniza contextul iniţial."},
        {"option-j2ee13", "Dacă acest marcaj este specificat, atunci vor fi create serviciile Web j2ee13."},
        {"option-importAbstractWsdl", "Indică dacă elementul WSDL generat va importa WSDL-ul specificat în argumentul WSDL. Dacă valoarea este Adevărat (true), elementul WSDL generat va importa fişierul WSDL. Dacă valoarea este Fals (false), elementele WSDL generate şi elementele din WSDL-ul original vor fi scrise într-un singur fişier de ieşire."},
        {"option-strictJaxrpcValidation", "Indică dacă validarea interfeţei SEI, a excepţiilor şi a tipurilor de valori trebuie efectuată utilizând toate regulile de validare JAXRPC. Când acest argument este setat la Adevărat (true), interfaţa SEI este verificată pentru a stabili dacă implementează java.rmi.Remote, toate metodele trebuie să genereze java.rmi.RemoteException şi toate tipurile de valori şi proprietăţile din excepţii trebuie să respecte regulile JAXRPC. Când acest argument este Fals (false), o interfaţă SEI nu trebuie să implementeze java.rmi.Remote, iar metodele nu trebuie să genereze java.rmi.RemoteException. De asemenea, când argumentul este Fals (false), metodele cu parametri sau excepţii care nu respectă regulile JAXRPC vor fi ignorate şi nu vor fi procesate."},
        {"option-bindingName", "Numele legăturii de utilizat în elementul WSDL generat."},
        {"option-endpointAddress", "Valoarea adresei pentru punctul final de utilizat în proxy-ul generat. Atunci când aceasta este specificată, adresa pentru punctul final din WSDL este ignorată."},
        {"option-portTypeName", "Numele tipului de port de utilizat în elementul WSDL generat."},
        {"option-restSupport", "Marcajul de activare a mesajelor de stil REST pentru soap:ports."},
        {"option-searchSchema", "Acest atribut este utilizat pentru a indica dacă trebuie procesate toate tipurile din schemele din WSDL. Când acesta este setat la Adevărat (true), vor fi procesate toate tipurile, ceea ce este util la folosirea unei implementări de servicii Web care foloseşte tipurile găsite în scheme, dar care nu sunt referite în mod direct de WSDL. Când acest atribut este setat la Fals (false), tipurile care nu sunt referite de WSDL nu vor fi procesate."},

        {"mode-version","Afişează versiunea instrumentului."},
        {"mode-genValueTypes", "Se generează clase (bean-uri) de tipuri de valori JAX-RPC din schema specificată. Acest instrument are aceeaşi limitare a capacităţii de procesare a schemei ca toate celelalte caracteristici WsdlToJava."},
        {"mode-analyze", "Stabileşte dacă elementul WSDL specificat poate fi procesat de această versiune de wsa."},
        {"mode-genConcreteWsdl", "Creează un WSDL concret dintr-un WSDL abstract. Componentele din tipurile de porturi vor fi interpretate pentru a stabili dacă legăturile trebuie să fie RPC-literal sau document-literal."},
        {"mode-fetchWsdl", "Copiază elementul WSDL şi toate importurile acestuia în directorul de ieşire specificat."},

        {"mode-genProxy", "Generează un proxy."},

        {"mode-genWsdl", "Generează un WSDL."},

        {"mode-genDDs", "Generează descriptori de instalare web.xml, webservices.xml şi oracle-webservices.xml"},


        {"mode-ejbAssemble", "Creează un element EAR sau JAR EJB care poate expune un EJB ca serviciu Web. Utilizatorul trebuie să specifice un element JAR EJB 2.1 valid drept ieşire, iar sistemul va crea un WSDL şi un descriptor de instalare proprietar. Valoarea argumentului de intrare este un fişier JAR EJB sau un director care cuprinde conţinuturile unui element JAR EJB."},

        {"mode-topDownAssemble", "Creează un fişier EAR, WAR sau un director care conţine clasele şi descriptorii de instalare obligatorii. Trebuie să specificaţi o valoare fie pentru argumentul 'input', fie pentru 'classpath', pentru a permite încărcarea corespunzătoare a clasei de implementare specificate."},

        {"mode-assemble", "Generează toate fişierele obligatorii pentru crearea unei arhive care poate fi instalată dintr-o clasă Java."},

        {"mode-genQosWsdl", "Plasează aserţiuni de capacitate definite în descriptorul de instalare într-un WSDL."},


        {"mode-genInterface", "Generează o interfaţă."},


        {"mode-help", "Tipăreşte asistenţa."},

        {"mode-genApplicationDescriptor", "Creează un fişier application.xml care poate fi utilizat la generarea unui element EAR. Argumentul de intrare trebuie să fie un director care conţine elemente WAR şi JAR EJB care vor fi plasate în EAR. Fişierul application.xml generat va conţine etichete pentru fiecare dintre elementele WAR şi JAR EJB găsite în directorul de intrare specificat."},
        {"mode-annotationAssemble", "Numai pentru uz intern. Această comandă nu este acceptată. Creează o arhivă care conţine un serviciu Web bazat pe adnotările din fişierul Java specificat. Dacă ieşirea nu este specificată, atunci directorul curent va fi utilizat ca director de ieşire."},
        {"mode-plsqlAssemble", "Creează un serviciu Web BD din funcţii şi pachete."},
        {"mode-sqlAssemble", "Creează un serviciu Web BD din instrucţiuni SQL şi DML."},
        {"mode-aqAssemble", "Creează un serviciu Web BD din subiecte şi cozi AQ."},
        {"mode-dbJavaAssemble", "Creează o bază de date de servicii Web BD din clase Java."},
        {"mode-jmsAssemble", "Creează un director EAR sau WAR pentru servicii Web pentru punct final JMS."},
        {"mode-corbaAssemble", "Creează un punct final pentru servicii Web CORBA."}

    };



    /**
     * Returns all the messages in this resource bundle.
     *
     * @return Messages as above. Contents is nothing but the mapping of keys to
     *          message text.
     */
    protected Object[][] getContents() {
        // Hands back the shared static table itself rather than a copy, so any change to the
        // contents array is exactly what the bundle serves. ListResourceBundle turns this into its
        // key-to-text map on the first lookup. Every row must therefore be a two-element pair of a
        // non-null String key and a non-null value, because a null in either position makes that
        // load throw NullPointerException. If a key appears twice, the row further down replaces
        // the earlier one, because the rows are put into the map in order. A key missing here,
        // such as "option-foo", is looked up in the parent bundle instead.
        return contents;
    }

    /**
     * Indicates whether the returned messages must be formatted before
     * being used.
     *
     * @return <code>false</code> if the message is fully baked, ready
     *         to use. <code>true</code> if the message must be formatted
     *         before use.
     */
    public boolean areMessagesFormatted () {
        // Always false, because every text in the contents table is final wording with no
        // {0}-style placeholders to fill. That matters because several texts contain single
        // quotes, for example 'input', 'classpath' and '|' in the httpNonProxyHosts entry.
        // java.text.MessageFormat treats a single quote as an escape, so running "separate
        // printr-un '|'" through it would print the bar without its quotes. Any entry added later
        // with arguments to substitute would contradict this value, so it would need to change as
        // well.
        return false;
    }

}
