/*
 * Supplies German help text for the command-line tool, keyed by option and command names, through
 * Java's standard ResourceBundle lookup. All the text lives in one static two-column table: a key
 * such as "option-wsdl" or "mode-genProxy", and the German sentence shown for it.
 * ListResourceBundle calls getContents to read that table and builds its own key-to-value map from
 * it the first time a key is looked up. Callers then fetch text with getString or getObject, never
 * touching the table directly. areMessagesFormatted is a separate constant flag that reports the
 * values as plain text rather than formatting patterns.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.util.ListResourceBundle;

/**
 * By the standard bundle naming rule, the "_de" suffix makes this the candidate that
 * ResourceBundle.getBundle loads for a German locale under the base name without the suffix. Keys
 * it lacks are searched for in its parent bundles, and getObject throws MissingResourceException
 * only when no bundle in the chain has the key. Lookups are exact and case-sensitive, so
 * "option-ORBInitialHost" will not match "option-orbinitialhost". For example,
 * getString("option-wsdl") returns "Der relative Pfad oder URL zu einem WSDL-Dokument."
 */
public class CommandLineMessageBundle_de extends ListResourceBundle
{
    /**
     * Each row must hold exactly two elements, a String key and its value. ListResourceBundle
     * casts the first element to String and throws NullPointerException if either element is null.
     * If two rows share a key, the later row replaces the earlier one in the lookup map. Keys use
     * two prefixes: "option-" plus a command-line argument name, and "mode-" plus a command name.
     * Entries cover WSDL and schema input, WAR and EAR output, JMS destinations, database
     * publishing, CORBA and WSIF bindings. Rules stated in the text, such as sendQueue and
     * sendTopic excluding each other, are only wording and are not checked by this class.
     */
    static final Object[][] contents =
    {
        {
            "option-valueTypeClassName",
            "Der vollständige Klassenname des Werttyps JAX-RPC, der in Collection oder Map verwendet wird."
                
        },
        {
            "option-schema", "Der relative Pfad oder URL zu einem XML-Schemadokument."
        },
        {
            "option-wsdl", "Der relative Pfad oder URL zu einem WSDL-Dokument."
        },
        {
            "option-packageName",
            "Der Package-Name, der für generierte Klassen verwendet wird, wenn in der JAX-RPC-Mapping-Datei (sofern angegeben) kein Package-Name deklariert ist. Der Package-Name wird vom targetNamespace der WSDL-Definition abgeleitet. Der Befehl genValueTypes erfordert dieses Argument, wenn im angegebenen Schema kein targetNamespace definiert ist."
        },
        {
            "option-dataBinding", "Daten-Binding."
        },
        {
            "option-output",
            "Gibt an, wo die generierten Dateien erstellt werden. Dies ist in der Regel ein Verzeichnis, ausgenommen bei der Verwendung mit genConcreteWsdl. Dann ist eine Datei eforderlich."
        },
        {
            "option-debug", "Gibt an, ob alle Log-Meldungen ausgedruckt werden sollen."
        },
        {
            "option-interfaceName",
            "Der Name des Service Endpoint Interface (SEI)."
        },
        {
            "option-interfaceFileName", "Der Pfadname zum Quellcode des Service Endpoint Interface (SEI)."
        },
        {
            "option-classpath",
            "Der Classpath, der alle Klassen enthält, die von Benutzern erstellt wurden und an WSA weitergegeben wurden. Ein Grund für diese Angabe besteht darin, zu vermeiden, dass bereits erstellte Werttypklassen oder Exceptions durch WSA überschrieben werden. Bei Befehlen wie assemble, die eine WAR-Datei generieren, können Sie mit diesem Argument auf Klassen verweisen, von denen der Web Service abhängt, die jedoch nicht in der generierten WAR-Datei abgelegt werden. Beachten Sie, dass dieses Argument keine zusätzlichen Klassen in eine generierte WAR-Datei kopiert. Alle Klassen, die zur Laufzeit oder beim Deployment erforderlich sind, müssen manuell in die WAR- bzw. EAR-Datei kopiert oder mit den Optionen für die Serverkonfiguration im Classpath des Applikations-Servers bereitgestellt werden."
        },
        {
            "option-mappingFileName", "Ein Dateispeicherort, der auf eine JAX-RPC-Mapping-Datei verweist."
        },
        {
            "option-serviceName",
            "Gibt den Service-Namen an. In einer Bottom Up Web Service-Assemblierung wird das Argument serviceName zur Benennung der generierten WSDL-Datei (serviceName.wsdl) und der Mapping-Datei (serviceName-java-wsdl-mapping.xml) verwendet. Dieses Argument bietet außerdem einen Wert für service name=\"...\" WSDL element. Wird dieses Argument in einer Top Down Web Service- und Proxy-Assemblierung verwendet, erwartet WSDL einen Service mit diesem Namen. In diesem Fall wird der Wert für service name=\"...\" WSDL element nicht geändert."
        },
        {
            "option-targetNamespace",
            "Der Namensraum des Ziels, das in der generierten WSDL verwendet wird."
        },
        {
            "option-typeNamespace",
            "Der Namensraum des Typs, der in den Schematypen in der generierten WSDL verwendet wird."
        },
        {
            "option-use", "Der use-Teil des Nachrichtenformats, das in der generierten WSDL verwendet wird."
        },
        {
            "option-style",
            "Der style-Teil des Nachrichtenformats, das in der generierten WSDL verwendet wird. Der Wert document wird genauso behandelt wie der Wert document-wrapped."
        },
        {
            "option-className",
            "Der Name der Klasse oder des Interface, das WSA zum Lesen oder Generieren einer WSDL benötigt."
        },
        {
            "option-ddFileName", "Die oracle-webservices.xml-Datei mit den Einstellungen, die der Benutzer für diesen Web Service verwenden möchte."
        },
        {
            "option-genQos", "Gibt an, ob Qos-Informationen in der WSDL abgelegt werden sollen."
        },
        {
            "option-createOneWayOperations",
            "Wenn es für angegebene Methoden, die void zurückgeben, keine Antwortnachricht gibt, ist die Antwortnachricht ohne entsprechende Angabe leer."
        },
        {
            "option-context",
            "Der Root-Kontext für die Web-Anwendung. Für EJBs wird dieser Wert in oracle-webservices.xml und für die Web-Anwendung in application.xml abgelegt. Wenn der Befehl das appName-Argument unterstützt, wird der Wert für dieses Argument als Standardwert verwendet. Anderenfalls wird der Name des ersten Service in der WSDL als Standardwert verwendet. Wenn der Befehl, beispielsweise genApplicationDescriptor, keine WSDL verwendet, wird der Name der WAR-Datei ohne die Erweiterung -web.war oder .war als Standardwert verwendet."
        },
        {
            "option-help", "Zeigt Befehle und Argumente an."
        },
        {
            "option-uri",
            "Der relative URI für den Web Service. Für EJBS wird er in der Einstellung <endpoint-address-uri> der oracle-webservices.xml-Datei verwendet. In anderen Fällen wird er in der Einstellung <url-pattern> der web.xml-Datei verwendet. Der vollständige URL für die Verbindung zum Web Service setzt sich aus dem URI und den Kontextargumenten zusammen. Standardwert ist der Wert des Arguments appName."
        },
        {
            "option-war",
            "Der Name der WAR-Datei, die generiert werden soll. Eine angegebene Datei muss auf .war enden. Wenn ein Verzeichnis angegeben ist, wird der Inhalt der WAR-Datei in das angegebene Verzeichnis geschrieben."
        },
        {
            "option-ear",
            "Name und Speicherort der EAR-Datei, die generiert werden soll. Eine angegebene Datei muss auf .ear enden. Wenn ein Verzeichnis angegeben ist, wird der Inhalt der EAR-Datei in das angegebene Verzeichnis geschrieben."
        },
        {
            "option-useDimeEncoding",
            "Gibt an, das für Anhänge Dime-Codierung statt Mime-Codierung verwendet wird."
        },
        {
            "option-mapHeadersToParameters",
            "Gibt an, ob die in der WSDL definierten Header für jede Methode im generierten Java-Code Parametern zugeordnet werden sollen."
        },
        {
            "option-unwrapParameters",
            "Dieses Argument kann nur für Document-Literal-Vorgänge festgelegt werden und wird für andere Nachrichtenformate ignoriert. In der Regel hat ein Document-Literal-Vorgang einen Eingabeschematyp und einen Ausgabeschematyp. Diese Schematypen werden auch als Wrapper bezeichnet. Wenn unwrapParameters auf false eingestellt ist, wird das Service Endpoint Interface mit Wrappern an den Input-Parametern und am Rückgabetyp generiert."
        },
        {
            "option-appName",
            "Der Name einer Anwendung. Wird in der Regel als Basis für andere Parameter wie ear, war, context and uri verwendet."
        },
        {
            "option-classFileName",
            "Der Java-Dateiname der Implementierungsklasse, die im className-Argument angegeben ist. Diese Datei wird, falls nötig, während einer Assemblierung kompiliert."
        },
        {
            "option-input",
            "Für alle Befehle, ausgenommen ejbAssemble und genApplicationDescriptor, ist dies ein Verzeichnis oder eine JAR-Datei mit den Klassen, die in das WEB-INF/classes-Verzeichnis der generierten WAR-Datei kopiert werden müssen. Dieses Argument wird dem vom Assembler verwendeten Classpath hinzugefügt. Der ejbAssemble-Befehl geht davon aus, das der Eingabewert eine EJB-JAR-Datei oder ein Verzeichnis ist, das den Inhalt einer EJB-JAR-Datei enthält. Der genApplicationDescriptor-Befehl geht davon aus, dass der Wert ein Verzeichnis mit den WAR- und EJB-JAR-Dateien ist, die in der EAR-Datei abgelegt werden."
        },
        {
            "option-ejbName", "Der Name des EJBs, das als Web Service angegeben wird."
        },
        {
            "option-callScope",
            "Gibt an, das der Servant auf Aufruf-Basis erstellt werden muss und nach jedem Aufruf speicherbereinigt wird."
        },
        {
            "option-session",
            "Gibt an, dass der Servant in einer \"HTTP\"-Session gespeichert werden muss. Dies gilt nur für HTTP-Transporte. Der Session Timeout kann durch das Timeout-Argument optimiert werden."
        },
        {
            "option-timeout",
            "Gibt die Anzahl der Sekunden an, die eine Session dauert, bevor ein Timeout auftritt. Wenn dieses Argument angegeben ist, wird das Session Flag automatisch auf true festgelegt."
        },
        {
            "option-recoverable",
            "Gibt an, ob zustandsbehaftete Anwendungen verteilbar sind. Der Standardwert ist true. Ist der Wert true, wird ein distributable-Tag zu web.xml hinzugefügt. Anderenfalls wird kein distributable-Tag hinzugefügt."
        },
        {
            "option-appendToExistingDDs",
            "Bei true werden alle Deployment-Deskriptoren im Ausgabespeicherort mit den Einträgen aktualisiert, die für einen neuen Service erforderlich sind. Bei false werden alle im Ausgabespeicherort vorhandenen Deployment-Deskriptoren überschrieben."
        },
        {
            "option-javaFileName", "Der Name einer Java-Datei, die Anmerkungen enthält."
        },
        {
            "option-lib",
            "Ein Verzeichnis oder eine JAR-Datei mit den Klassen, die in einer generierten WAR-Datei enthalten sein müssen."
        },
        {
            "option-fetchWsdlImports",
            "Gibt an, ob ein Benutzer eine lokale Kopie der WSDL und aller zugehörigen Importe erstellen möchte. Bei true werden die WSDL und alle zugehörigen Importe in die WAR-Datei kopiert. Bei false wird nur die angegebene WSDL in die WAR-Datei kopiert."
        },
        {
            "option-httpProxyHost", "Der Name des HTTP-Proxy-Hosts."
        },
        {
            "option-httpNonProxyHosts",
            "Die Namen der Hosts, die keinen HTTP-Proxy verwenden dürfen. Bei Angabe mehrerer Hosts müssen diese durch \'|\' getrennt werden. Beispiel: localhost|127.0.0.1."
        },
        {
            "option-httpProxyPort", "Der Wert(Nummer) des HTTP-Proxy-Ports."
        },
        {
            "option-wsdlTimeout",
            "Der Wert dieses Arguments gibt die maximale Zeit an, die ohne Antwort auf eine Anfrage einer Remote-WSDL-Ressource vergehen darf. Der Timeout-Wert wird in Sekunden angegeben."
        },
        {
            "option-genJUnitTest", "Gibt an, ob ein JUnit-Test erstellt werden soll."
        },
        {
            "option-payloadBindingClassName",
            "Der JAVA-Klassenname des Inhaltsobjekts der javax.jms.ObjectMessage-Instanz, wenn kein Daten-Binding verwendet wird. Der Inhalt ist kein Java-Werttyp, sondern ein XML-Fragment. Die einzigen gültigen Werte sind: java.lang.String und javax.xml.soap.SOAPElement."
        },
        {
            "option-genJmsPropertyHeader",
            "Standardmäßig veröffentlichen JMS-Endpunkt-Web Services eine JMS-spezifische SOAP-Header-Definition zur generierten WSDL. Mit diesem Befehlszeilenargument kann diese Funktion deaktiviert werden. Ist diese Funktion deaktiviert, wird OracleJmsProperties in der Wire-SOAP-Nachricht ignoriert."
        },
        {
            "option-linkReceiveWithReplyTo",
            "Verknüpft den Receive-Vorgang mit dem Reply-to-Ziel. Wenn dieses Flag aktiviert ist, muss entweder ein Ziel (Verbindungs-Factory) für den Receive-Vorgang oder ein Ziel (Verbindungs-Factory) für den Reply-to-Vorgang festgelegt sein."
        },
        {
            "option-sendConnectionFactoryLocation", "JNDI-Name der JMS ConnectionFactory, die für den Send-Vorgang verwendet wird. Der ConnectionFactory-Typ muss mit dem Sendeziel übereinstimmen."
        },
        {
            "option-sendQueueLocation",
            "JNDI-Name der JMS-Queue, die für den Send-Vorgang verwendet wird. Die Argumente sendQueue und sendTopic schließen sich gegenseitig aus und können nicht beide festgelegt werden."
        },
        {
            "option-sendTopicLocation",
            "JNDI-Name des JMS-Topics, das für den Send-Vorgang verwendet wird. Die Argumente sendQueue und sendTopic schließen sich gegenseitig aus und können nicht beide festgelegt werden."
        },
        {
            "option-replyToConnectionFactoryLocation",
            "JNDI-Name der JMS ConnectionFactory, die als Standard-reply-to für alle Send-Vorgänge der JMS-Nachrichten verwendet wird. Der ConnectionFactory-Typ muss mit dem reply-to-Ziel übereinstimmen."
        },
        {
            "option-replyToQueueLocation",
            "JNDI-Name der JMS-Queue, die als Standard-reply-to für alle Send-Vorgänge der JMS-Nachrichten verwendet wird. Die Argumente replyToQueue und replyToTopic schließen sich gegenseitig aus und können nicht beide festgelegt werden."
        },
        {
            "option-replyToTopicLocation",
            "JNDI-Name des JMS-Topics, das als Standard-reply-to für alle Send-Vorgänge der JMS-Nachrichten verwendet wird. Die Argumente replyToQueue und replyToTopic schließen sich gegenseitig aus und können nicht beide festgelegt werden."
        },
        {
            "option-receiveConnectionFactoryLocation",
            "JNDI-Name der JMS ConnectionFactory, die für den Receive-Vorgang verwendet wird. Der ConnectionFactory-Typ muss mit dem Receive-Ziel übereinstimmen."
        },
        {
            "option-receiveQueueLocation",
            "JNDI-Name der JMS-Queue, die für den Receive-Vorgang verwendet wird. Die Argumente receiveQueue und receiveTopic schließen sich gegenseitig aus und können nicht beide festgelegt werden."
        },
        {
            "option-receiveTopicLocation",
            "JNDI-Name des JMS-Topics, das für den Receive-Vorgang verwendet wird. Die Argumente receiveQueue und receiveTopic schließen sich gegenseitig aus und können nicht beide festgelegt werden."
        },
        {
            "option-topicDurableSubscriptionName",
            "Der Wert dieses Arguments wird als eindeutige Identity zum Registrieren einer dauerhaften Subscription für den Topic Receive-Vorgang verwendet. Weitere Informationen zur dauerhaften Subscription finden Sie in der JMS-Spezifikation."
        },
        {
            "option-priority",
            "Der Wert dieses Arguments gibt den Standardwert im Header-Feld von JMSPriority für die Nachrichten des Send-Vorgangs an."
        },
        {
            "option-jmsTypeHeader",
            "Der Wert dieses Arguments gibt den Standardwert im Header-Feld von JMSType für die Nachrichten des Send-Vorgangs an."
        },
        {
            "option-timeToLive",
            "Der Wert dieses Arguments gibt den Standardwert für die Gültigkeitsdauer eines Send-Vorgangs an. Nach dem Senden einer Nachricht wird als Ablaufzeit die Summe der für die Send-Methode festgelegten Gültigkeitsdauer und des aktuellen GMT-Wertes berechnet."
        },
        {
            "option-deliveryMode",
            "Gibt den Standardwert im Header-Feld von JMSDeliveryMode an. Das Argument enthält den Zustellungsmodus, der beim Senden der Nachricht angegeben wurde. Der Wert muss PERSISTENT oder NON_PERSISTENT sein."
        },
        {
            "option-receiveTimeout",
            "Der Wert dieses Arguments gibt den Standardwert für die Zeit an, die die Receive-Methode zum Empfangen einer Nachricht blockiert ist. Der Timeout-Wert wird in Sekunden angegeben."
        },
        {
            "option-overwriteBeans",
            "Gibt an, ob Beans für Schematypen erstellt werden sollen, auch wenn die Klasse bereits im Classpath vorhanden ist."
        },
        {
            "option-dbUser", "Benutzername und Kennwort im Format Benutzer/Kennwort."
        },
        {
            "option-sysUser", "Benutzername und Kennwort mit SYS-Berechtigungen im Format SYS-Benutzer/SYS-Kennwort."
        },
        {
            "option-dbConnection", "Der Datenbank-Connect String."
        },
        {
            "option-sql", "Der Name des PL/SQL-Packages oder der Queue, das bzw. die veröffentlicht werden soll."
        },
        {
            "option-sqlTimeout", "Abfrage-Timeout."
        },
        {
            "option-sqlStatement", "Eine SQL-Anweisung, die veröffentlicht werden soll."
        },
        {
            "option-dbJavaClassName", "Der Name der Server-seitigen Java-Klassen, die mit Hilfe des von JPublisher bereitgestellten Dynamic Invocation Interface veröffentlicht werden sollen."
        },
        {
            "option-jpubProp", "JPUB-Eigenschaft im Format Name=Wert."
        },
        {
            "option-dataSource", "JNDI-Speicherort der Datenquelle."
        },
        {
            "option-aqConnectionLocation", "JNDI-Speicherort der Queue-Verbindung."
        },
        {
            "option-aqConnectionFactoryLocation", "Der JNDI-Speicherort der Queue-Verbindungs-Factory."
        },
        {
            "option-portName",
            "Der Name eines Ports."
        },
        {
            "option-idljPath", "Der Pfad zum IDL-Compiler."
        },
        {
            "option-idlInterfaceName", "Der Name des Interface in der IDL, über das der Web Service generiert wird."
        },
        {
            "option-corbanameURL", "Ein URL zum Lokalisieren des CORBA-Objekts mit einem CORBA Naming Service."
        },
        {
            "option-corbaObjectPath", "Ein Pfad zum CORBA-Objekt."
        },
        {
            "option-idlFile", "Die IDL-Datei."
        },
        {
            "option-ORBInitialHost",
            "Der Host-Name von ORB."
        },
        {
            "option-ORBInitialPort",
            "Der Port von ORB."
        },
        {
            "option-ORBInitRef", "Eine Ausgangsreferenz von ORB."
        },
        {
            "option-soapVersion", "Gibt die SOAP-Version an, die verwendet werden soll."
        },
        {
            "option-valueTypePackagePrefix",
            "Das Package-Namenspräfix für alle Werttypen, die aus einer WSDL erstellt werden. Alle Werttypklassen beginnen mit dem angegebenen Package-Namen. Der Package-Name für Werttypen basiert auf dem Namensraum des Complex Type im Schema. Mit diesem Argument wird ein Präfix für den Package-Namen festgelegt, der vom Namensraum abgeleitet wird. Beachten Sie, dass dieses Argument ignoriert wird, wenn in der JAX-RPC-Mapping-Datei ein Namensraum-zu-Package-Mapping definiert ist."
        },
        {
            "option-singleService", "Bei true wird ein einzelner Service mit mehreren Ports (einer für jeden Port-Typ) generiert. Bei false (Standard) wird ein Service mit einem Port für jeden Port-Typ erstellt."
        },
        {
            "option-emptySoapAction", "Für jeden SOAP-Binding-Vorgang in der generierten WSDL wird eine leere Zeichenfolge als Wert für das soapAction-Attribut verwendet."
        },
        {
            "option-qualifiedElementForm", "Für jedes generierte Schema in der generierten WSDL wird der Wert \"qualified\" für elementFormDefault eingestellt, wenn dieses Flag aktiviert ist."
        },
        {
            "option-wsifJavaBinding", "Erstellt zusätzlich zu SOAP-Bindings natives WSIF-Java-Binding."
        },
        {
            "option-wsifEjbBinding", "Erstellt zusätzlich zu SOAP-Bindings natives WSIF-EJB-Binding."
        },
        {
            "option-wsifDbBinding", "Erstellt zusätzlich zu SOAP-Bindings natives WSIF-Datenbank-Binding."
        },
        {
            "option-jndiName", "JNDI-Name für EJBs."
        },
        {
            "option-jndiProviderUrl", "URL für JNDI-Provider."
        },
        {
            "option-initialContextFactory", "Der Name der Factory, die den anfänglichen Kontext bereitstellt."
        },
        {
            "option-j2ee13", "Wenn dieses Flag angegeben ist, werden j2ee13-Web Services erstellt."
        },
        {
            "option-importAbstractWsdl",
            "Gibt an, ob die generierte WSDL die im WSDL-Argument angegebene WSDL importiert. Bei true importiert die generierte WSDL die WSDL-Datei. Bei false werden die generierten WSDL-Elemente und die Elemente in der Original-WSDL in eine einzige Ausgabedatei geschrieben."
        },
        {
            "option-strictJaxrpcValidation",
            "Gibt an, ob die Validierung von SEI, Exceptions und Werttypen mit allen JAXRPC-Validierungsregeln durchgeführt wird. Wenn für dieses Argument true festgelegt ist, wird geprüft, ob das SEI java.rmi.Remote implementiert. Alle Methoden müssen java.rmi.RemoteException auslösen, und alle Werttypen und Eigenschaften in den Exceptions müssen die JAXRPC-Regeln befolgen. Ist für dieses Argument false festgelegt, muss das SEI java.rmi.Remote nicht implementieren, und die Methoden müssen java.rmi.RemoteException nicht auslösen. Außerdem werden bei false alle Methoden mit Parametern und Exceptions, die nicht die JAXRPC-Regeln befolgen, ignoriert und nicht verarbeitet."
        },
        {
            "option-bindingName", "Der Name des Bindings, das in der generierten WSDL verwendet werden soll."
        },
        {
            "option-endpointAddress",
            "Der Wert der Endpunktadresse, die im generierten Proxy verwendet werden soll. Wenn der Wert angegeben ist, wird die in der WSDL angegebene Endpunktadresse ignoriert."
        },
        {
            "option-portTypeName", "Der Name des Port-Typs, der in der generierten WSDL verwendet werden soll."
        },
        {
            "option-restSupport", "Das Flag, das Nachrichten des Typs REST für soap:ports aktiviert."
        },
        {
            "option-searchSchema", "Dieses Attribut gibt an, ob alle Typen in den Schemas in der WSDL verarbeitet werden sollen. Bei true werden alle Typen verarbeitet. Dies ist nützlich bei der Verwendung einer Web Services-Implementierung, die Typen verwendet, die in den Schemas vorhanden sind, aber nicht direkt von der WSDL referenziert werden. Bei false werden die Typen, die nicht von der WSDL referenziert werden, nicht verarbeitet."
        },
        {
            "mode-version", "Zeigt die Version des Werkzeugs an."
        },
        {
            "mode-genValueTypes", "Generiert JAX-RPC-Werttypklassen (Beans) aus dem angegebenen Schema. Dieses Werkzeug weist dieselben Leistungsseinschränkungen hinsichtlich der Schemaverarbeitung wie alle anderen WsdlToJava-Features auf."
        },
        {
            "mode-analyze", "Legt fest, ob die angegebene WSDL von dieser WSA-Version verarbeitet werden kann."
        },
        {
            "mode-genConcreteWsdl", "Erstellt aus einer abstrakten WSDL eine konkrete WSDL. Die Teile der Port-Typen werden geparst, um festzustellen, ob die Bindings RPC-Literale oder Dokumentliterale sein sollten."
        },
        {
            "mode-fetchWsdl", "Kopiert die WSDL und alle zugehörigen Importe in das angegebene Ausgabeverzeichnis."
        },
        {
            "mode-genProxy", "Generiert einen Proxy."
        },
        {
            "mode-genWsdl", "Generiert eine WSDL."
        },
        {
            "mode-genDDs", "Generiert die Deployment-Deskriptoren web.xml, webservices.xml und oracle-webservices.xml"
        },
        {
            "mode-ejbAssemble", "Erstellt eine EAR-Datei oder eine EJB-JAR-Datei, die ein EJB als Web Service angeben kann. Der Benutzer muss eine gültige EJB-2.1-JAR-Datei als Eingabe angeben. Das System erstellt eine WSDL und einen herstellerspezifischen Deployment-Deskriptor. Der Wert des Eingabearguments ist eine EJB-JAR-Datei oder ein Verzeichnis, das den Inhalt einer EJB-JAR-Datei enthält."
        },
        {
            "mode-topDownAssemble", "Erstellt eine EAR-, eine WAR-Datei oder ein Verzeichnis, die die erforderlichen Klassen und Deployment-Deskriptoren enthält. Sie müssen entweder einen Wert für das Argument 'input' oder 'classpath' angeben, damit die angegebene Implementierungsklasse ordnungsgemäß geladen werden kann."
        },
        {
            "mode-assemble",
            "Generiert alle Dateien, die zum Erstellen eines bereitstellbaren Archivs aus einer Java-Klasse erforderlich sind."
        },
        {
            "mode-genQosWsdl", "Legt die im Deployment-Deskriptor definierten Capability Assertions in einer WSDL ab."
        },
        {
            "mode-genInterface", "Generiert ein Interface."
        },
        {
            "mode-help", "Druckt die Hilfe aus."
        },
        {
            "mode-genApplicationDescriptor",
            "Erstellt eine application.xml-Datei, die beim Generieren von EAR-Dateien verwendet wird. Das Eingabeargument muss ein Verzeichnis sein, das die WARs und EJB-JARs enthält, die in der EAR-Datei abgelegt werden. Die generierte application.xml enthält Tags für sämtliche WARs und EJB JARs, die im angegebenen Eingabeverzeichnis enthalten sind."
        },
        {
            "mode-annotationAssemble",
            "NUR FÜR DEN INTERNEN GEBRAUCH. DIESER BEFEHL WIRD NICHT UNTERSTÜTZT. Erstellt ein Archiv, das einen Web Service enthält, der auf den Anmerkungen in der angegebenen Java-Datei basiert. Ist keine Ausgabe angegeben, wird das aktuelle Verzeichnis als Ausgabeverzeichnis verwendet."
        },
        {
            "mode-plsqlAssemble", "Erstellt aus Funktionen und Packages einen Datenbank-Web Service."
        },
        {
            "mode-sqlAssemble", "Erstellt aus SQL-Anweisungen und DML-Anweisungen einen Datenbank-Web Service."
        },
        {
            "mode-aqAssemble", "Erstellt aus AQ-Topics und -Queues einen Datenbank-Web Service."
        },
        {
            "mode-dbJavaAssemble", "Erstellt aus Java-Klassen einen Datenbank-Web Service."
        },
        {
            "mode-jmsAssemble", "Erstellt ein EAR- oder WAR-Verzeichnis für den JMS-Endpunkt-Web Service."
        },
        {
            "mode-corbaAssemble", "Erstellt einen CORBA Web Service-Endpunkt."
        }
    };

    /**
     * This is the abstract hook of ListResourceBundle. The base class calls it once per bundle
     * instance, on the first key lookup or key-set request, and caches the map it builds from the
     * rows. Later edits to the table therefore do not reach a bundle that is already loaded.
     * Because the table is static, every instance of this class reads the same rows.
     */
    @Override
    protected Object[][] getContents()
    {
        // The shared static array itself is returned, not a copy. Anything that writes through
        // this reference changes the table for every later reader of the field and for any
        // instance that loads after the change.
        return contents;
    }

    /**
     * This flag is not a ResourceBundle method, and nothing in this class reads it, so it only has
     * meaning to whatever caller asks for it. It takes no input and depends on no state.
     */
    public boolean areMessagesFormatted()
    {
        // The constant false marks the values as text to be shown as written, not as patterns.
        // This fits the stored strings: mode-topDownAssemble contains single quotes around 'input'
        // and 'classpath', which java.text.MessageFormat treats as quoting characters and would
        // drop from the output. The values also contain no {0}-style placeholders to fill in.
        return false;
    }
}
