/*
 * Supplies the Canadian French help text for the web service assembly command-line tool, as a Java
 * ListResourceBundle that maps string keys to descriptions. Keys starting with "option-" describe
 * command-line arguments, and keys starting with "mode-" describe the tool's commands. All pairs
 * sit in one static two-column array, which getContents hands to the ListResourceBundle machinery.
 * On the first lookup, that machinery copies the pairs into its own map and answers later calls
 * from there. The extra areMessagesFormatted method tells callers that the texts are plain strings
 * rather than MessageFormat patterns.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.util.ListResourceBundle;

/**
 * Locale-specific bundle whose class name ends in the fr_CA suffix, so ResourceBundle.getBundle
 * picks it for a Canadian French locale when asked for the CommandLineMessageBundle base name in
 * this package. A key missing here is looked up in any parent bundle that the loader finds. If no
 * bundle in the chain has the key, getString throws MissingResourceException. For example,
 * getString("option-help") goes through getObject and handleGetObject to the map built from
 * contents and returns "Affiche les commandes et les arguments." Every value is a String, so
 * getString's cast to String succeeds for every key here.
 */
public class CommandLineMessageBundle_fr_CA extends ListResourceBundle {
    /**
     * Key/value table. Each row holds exactly two elements: the key in column 0 and the French
     * text in column 1. ListResourceBundle throws NullPointerException when it builds its lookup
     * map if either element of a row is null, so every row needs both. Keys are matched exactly
     * and are case-sensitive, so "option-ORBInitialHost" and "option-orbinitialhost" are different
     * keys. Adding a command-line argument or command needs a row with the same "option-" or
     * "mode-" key that the other locale bundles use. Otherwise the French user silently sees the
     * parent bundle's text, or gets MissingResourceException if no bundle has the key.
     */
    static final Object[][] contents = { 
        {"option-valueTypeClassName","Nom de classe qualifié complet du type de valeur JAX-RPC utilisé dans la collection ou la mappe."},
        {"option-schema","Chemin relatif ou URL d'un document de schéma XML."},
        {"option-wsdl","Chemin relatif ou URL d'un document WSDL."},
        {"option-packageName","Nom de package à utiliser pour les classes générées si aucun nom de package n'est déclaré dans le fichier de mapping JAXRPC (si indiqué). Il est dérivé du targetNamespace de la définition du WSDL. La commande genValueTypes exige cet argument si le schéma indiqué ne définit pas de targetNamespace."},
        {"option-dataBinding","binding de données."},
        {"option-output","Emplacement où les fichiers doivent être écrits. Il s'agit en général d'un répertoire, sauf avec genConcreteWsdl qui exige un fichier."},
        {"option-debug","Indique si tous les messages du journal doivent être imprimés."},
        {"option-interfaceName","Nom de la SEI (Service Endpoint Interface)."},
        {"option-interfaceFileName","Nom de chemin du code source de la SEI (Service Endpoint Interface)."},
        {"option-classpath","Variable d'environnement CLASSPATH contenant toutes les classes, créées par les utilisateurs, données à WSA. Vous devez indiquer cette variable si vous avez déjà des classes de type de valeur ou des exceptions créées et que vous ne voulez pas que WSA écrase ces classes. Pour les commandes générant un fichier WAR, telles que assemble, cet argument vous permet de pointer les classes dont dépend le service Web qui ne seront pas placées dans le fichier WAR généré. A noter que cet argument ne copie pas de classes supplémentaires dans le fichier WAR généré. Toutes les classes requises au moment de l'exécution ou du déploiement doivent être copiées manuellement dans le fichier WAR ou EAR ou être mises à disposition dans la variable d'environnement CLASSPATH du serveur d'application via les options de configuration du serveur."},
        {"option-mappingFileName","Emplacement de fichier pointant vers un fichier de mapping JAXRPC."},
        {"option-serviceName","Indique le nom de service. Dans un assemblage de service Web ascendant, l'argument serviceName permet de nommer le fichier WSDL (serviceName.wsdl) généré et le fichier de mapping (serviceName-java-wsdl-mapping.xml). Cet argument fournit également une valeur pour l'élément WSDL nom de service=\"...\". Lorsque cet argument est utilisé dans un service Web descendant et un assemblage proxy, le WSDL s'attend à trouver un service ayant ce nom. Dans ce cas, la valeur de l'élément WSDL nom de service=\"...\" ne sera pas modifiée."},
        {"option-targetNamespace","Espace de noms cible utilisé dans le WSDL généré."},
        {"option-typeNamespace","Espace de noms de types utilisé dans les types de schéma, dans le WSDL généré."},
        {"option-use","Partie use du format de message utilisé dans le WSDL généré."},
        {"option-style","Partie style du format de message utilisé dans le WSDL généré. Une valeur de document est traitée comme document-wrapped."},
        {"option-className","Nom d'une classe ou d'une interface que WSA doit lire pour la validation ou la génération d'un WSDL."},
        {"option-ddFileName","Fichier oracle-webservices.xml contenant les paramètres que l'utilisateur souhaite pour le service Web."},
        {"option-genQos","Indique si des informations de qualité de service doivent être placées dans le WSDL."},
        {"option-createOneWayOperations","Lorsqu'elles sont indiquées, les méthodes renvoyant un vide (void) ne recevront pas de message de réponse ; lorsqu'elles ne sont pas indiqués, le message de réponse sera vide."},
        {"option-context","Contexte racine de l'application Web. Pour EJBS, il sera placé dans oracle-webservices.xml ; pour les applications Web, il sera placé dans application.xml. Si la commande prend en charge l'argument appName, la valeur par défaut est la valeur de cet argument, sinon, la valeur par défaut est le nom du premier service dans le WSDL. Si la commande n'utilise pas de WSDL, par exemple genApplicationDescriptor, la valeur par défaut est le nom du fichier WAR sans l'extension -web.war ou .war."},
        {"option-help","Affiche les commandes et les arguments."},
        {"option-uri","URI relatif à utiliser pour le service Web. Pour EJBS, il sera utilisé dans le paramètre <endpoint-address-uri> du fichier oracle-webservices.xml. Dans les autres cas, il sera utilisé dans le paramètre <url-pattern> du fichier web.xml. L'URL complète permettant de contacter le service Web est une combinaison de l'URI et des arguments de contexte. La valeur par défaut est la valeur de l'argument appName."},
        {"option-war","Nom et emplacement du fichier WAR à générer. Si un fichier est indiqué, il doit se terminer par .war. Si un répertoire est indiqué, le contenu du fichier WAR sera écrit dans ce répertoire."},
        {"option-ear","Nom et emplacement du fichier EAR à générer. Si un fichier est indiqué, il doit se terminer par .ear. Si un répertoire est indiqué, le contenu du fichier EAR sera écrit dans ce répertoire."},
        {"option-useDimeEncoding","Indique l'utilisation de l'encodage dime pour les pièces jointes au lieu de l'encodage mime."},
        {"option-mapHeadersToParameters","Indique si les en-têtes définis le WSDL doivent être mappées à des paramètres pour chaque méthode dans le code Java généré."},
        {"option-unwrapParameters","Cet argument ne peut être défini que pour les opérations Document-Literal et ne sera pas pris en compte pour les autres formats de message. Une opération Document-Literal comporte en général un type de schéma d'entrée unique ainsi qu'un type de schéma de sortie unique. Les types de schéma sont parfois appelés des wrappers. Lorsque la valeur false est affectée à unwrapParameters, la SEI (Service Endpoint Interface) est générée avec des wrappers autour du paramètre d'entrée et du type de valeur renvoyée."},
        {"option-appName","Nom d'une d'application. Il est utilisé en général comme valeur de base pour les autres paramètres, tels que EAR, WAR, CONTEXT  et URI."},
        {"option-classFileName","Nom de fichier Java de la classe d'implémentation indiqué dans l'argument className. Ce fichier sera compilé au besoin au cours d'un assemblage."},
        {"option-input","Pour toutes les commandes, à l'exception de ejbAssemble et genApplicationDescriptor, il s'agit d'un répertoire ou d'un fichier JAR contenant les classes qui doivent être copiées dans le répertoire WEB-INF/classes du fichier WAR généré. L'assembleur ajoute cet argument à la variable d'environnement CLASSPATH. La commande ejbAssemble suppose que la valeur de l'entrée est un fichier JAR EJB ou un répertoire contenant un fichier JAR EJB. La commande genApplicationDescriptor suppose que la valeur est un répertoire contant les fichiers WAR et les fichiers JAR EJB qui seront placés dans le fichier EAR."},
        {"option-ejbName","Nom du EJB à afficher en tant que service Web."},
        {"option-callScope","Indique que le servant doit être créé sur une base d'appel et qu'il doit faire l'objet d'une opération Garbage Collection après chaque appel."},
        {"option-session","Indique que le servant doit être stocké dans une session \"HTTP\". Ceci ne s'applique que pour le transport HTTP. La temporisation de session peut être réglée par l'argument de temporisation."},
        {"option-timeout","Nombre de secondes que doit durer une session avant d'être désactivée. Si cet argument est spécifié, l'indicateur de session prend automatiquement la valeur true."},
        {"option-recoverable","Indique si les applications avec conservation de statut (stateful) sont distribuables ou pas. La valeur par défaut est true. Si la valeur est true, une balise distribuable est ajoutée à web.xml. Sinon, il n'y a aucun ajout de balise."},
        {"option-appendToExistingDDs","Lorsque la valeur est true tous les descripteurs de déploiement à l'emplacement de sortie sont mis à jour avec les entrées requises pour un nouveau service. Lorsque la valeur est false, tous les descripteurs de déploiement à l'emplacement de sortie sont écrasés."},
        {"option-javaFileName","Nom d'un fichier Java contenant des annotations."},
        {"option-lib","Répertoire ou fichier JAR contenant les classes à inclure dans un fichier WAR généré."},
        {"option-fetchWsdlImports","Indique si l'utilisateur veut effectuer une copie locale du WSDL et de tous ses imports. Lorsque la valeur est true, le WSDL indiqué et tous ses imports sont copiés dans le fichier WAR. Lorsque la valeur est false, seul le WSDL indiqué est copié dans le fichier WAR."},
        {"option-httpProxyHost","Nom de l'hôte proxy HTTP."},
        {"option-httpNonProxyHosts","Nom des hôtes ne devant pas utiliser de proxy HTTP. S'il en existe plusieurs, ils doivent être séparés par un caractère '|' (par exemple : localhost|127.0.0.1)."},
        {"option-httpProxyPort","Valeur (nombre) du port proxy HTTP."},
        {"option-wsdlTimeout","Cet argument permet d'indiquer le temps maximal autorisé pour effectuer une transmission sans réponse à une demande d'une ressource WSDL distante. La valeur de temporisation est exprimée en secondes."},
        {"option-genJUnitTest","Indique si un test JUnit doit être créé."},
        {"option-payloadBindingClassName","Nom de classe Java de content Object de l'interface javax.jms.ObjectMessage si no-databinding est utilisé. Le contenu n'est pas un type de valeur Java, mais un fragment XML. Les seules valeurs valides sont java.lang.String et javax.xml.soap.SOAPElement."},
        {"option-genJmsPropertyHeader","Par défaut, le service Web de point d'extrémité JMS publie toujours la définition d'en-tête SOAP spécifique de JMS sur le WSDL généré. Cet argument de ligne de commande permet de désactiver cette fonctionnalité. Si tel est le cas, OracleJmsProperties sur le message SOAP wire est ignoré."},
        {"option-linkReceiveWithReplyTo","Lie l'opération receive à reply-to destination. Lorsque cet indicateur est activé, receive destination/connection-factory ou reply-to destination/connection-factory doit être défini."},
        {"option-sendConnectionFactoryLocation","Nom de JNDI de JMS ConnectionFactory utilisé pour une opération send. Le type de ConnectionFactory doit être cohérent avec send Destination."},
        {"option-sendQueueLocation","Nom de JNDI de JMS QUEUE utilisé pour une opération send. Les arguments sendQueue et sendTopic s'excluent l'un l'autre. Ils ne peuvent pas être définis simultanément."},
        {"option-sendTopicLocation","Nom de JNDI de JMS Topic utilisé pour une opération send. Les arguments sendQueue et sendTopic s'excluent l'un l'autre. Ils ne peuvent pas être définis simultanément."},
        {"option-replyToConnectionFactoryLocation","Nom de JNDI de JMS ConnectionFactory utilisé comme valeur reply-to par défaut pour tous les messages JMS d'opération send. Le type de ConnectionFactory doit être cohérent avec reply-to Destination."},
        {"option-replyToQueueLocation","Nom de JNDI de JMS Queue utilisé comme valeur reply-to par défaut pour tous les messages JMS d'opération send. Les arguments replyToQueue et replyToTopic s'excluent l'un l'autre. Ils ne peuvent pas être définis simultanément."},
        {"option-replyToTopicLocation","Nom de JNDI de JMS Topic utilisé comme valeur reply-to par défaut pour tous les messages JMS d'opération send. Les arguments replyToQueue et replyToTopic s'excluent l'un l'autre. Ils ne peuvent pas être définis simultanément."},
        {"option-receiveConnectionFactoryLocation","Nom de JNDI de JMS ConnectionFactory utilisé pour un opération receive. Le type de ConnectionFactory doit être cohérent avec receive Destination."},
        {"option-receiveQueueLocation","Nom de JNDI de JMS Queue utilisé pour une opération receive. Les arguments receiveQueue et receiveTopic s'excluent l'un l'autre. Ils ne peuvent pas être définis simultanément."},
        {"option-receiveTopicLocation","Nom de JNDI de JMS Topic utilisé pour une opération receive. Les arguments receiveQueue et receiveTopic s'excluent l'un l'autre. Ils ne peuvent pas être définis simultanément."},
        {"option-topicDurableSubscriptionName","La valeur de cet argument est utilisée comme identité unique pour inscrire un abonnement durable pour une opération receive Topic. Pour plus de détails sur l'abonnement durable, consultez la spécification JMS."},
        {"option-priority","La valeur de cet argument permet d'indiquer la valeur par défaut du champ d'en-tête JMSPriority pour les messages de l'opération send."},
        {"option-jmsTypeHeader","La valeur de cet argument permet d'indiquer la valeur par défaut du champ d'en-tête JMSType pour les messages de l'opération send."},
        {"option-timeToLive","La valeur de cet argument permet d'indiquer la valeur par défaut de la durée de vie d'une opération send. Lorsqu'un message est envoyé, son temps d'expiration est calculé par la sommation de la valeur de durée de vie indiquée dans la méthode send et la valeur GMT en cours."},
        {"option-deliveryMode","Indique la valeur par défaut du champ d'en-tête JMSDeliveryMode contenant le mode de livraison indiqué lors de l'envoi du message. La valeur doit être PERSISTENT ou NON_PERSISTENT."},
        {"option-receiveTimeout","La valeur de cet argument permet d'indiquer la valeur par défaut du temps pendant lequel la méthode receive est bloquée pour obtenir un message. La valeur de temporisation est exprimée en secondes."},
        {"option-overwriteBeans","Indique si les beans doivent être générés pour les types de schéma même si la classe existe déjà dans la variable d'environnement CLASSPATH."},
        {"option-dbUser","Nom utilisateur et mot de passe au format user/password."},
        {"option-sysUser","Nom utilisateur et mot de passe d'un utilisateur avec privilèges SYS au format sysuser/syspassword."},
        {"option-dbConnection","Chaîne de connexion à la base de données."},
        {"option-sql","nom du package PL/SQL ou de la file d'attente à publier."},
        {"option-sqlTimeout","temporisation d'interrogation."},
        {"option-sqlStatement","instruction SQL à publier."},
        {"option-dbJavaClassName","nom de la classe Java côté serveur utilisant une interface d'appel dynamique fournie par JPublisher."},
        {"option-jpubProp","propriété JPublisher au format nom=valeur."},
        {"option-dataSource","Emplacement JNDI de la source de données."},
        {"option-aqConnectionLocation","Emplacement JNDI de la connexion de file d'attente."},
        {"option-aqConnectionFactoryLocation","Emplacement JNDI de la factory de connexion de file d'attente."},
        {"option-portName","Nom d'un port."},
        {"option-idljPath","Chemin d'accès au compilateur IDL."},
        {"option-idlInterfaceName","Nom de l'interface dans l'IDL à partir de laquelle sera généré le service Web."},
        {"option-corbanameURL","URL permettant de localiser l'objet CORBA via un service de noms CORBA."},
        {"option-corbaObjectPath","Chemin d'accès à l'objet CORBA."},
        {"option-idlFile","Fichier IDL."},
        {"option-ORBInitialHost","Nom d'hôte de l'ORB (Object Request Broker)"},
        {"option-ORBInitialPort","Port de l'ORB (Object Request Broker)."},
        {"option-ORBInitRef","Référence initiale de l'ORB (Object Request Broker)."},
        {"option-soapVersion","Indique la version SOAP à utiliser."},
        {"option-valueTypePackagePrefix","Préfixe de nom de package des types de valeur créés à partir d'un WSDL. Toutes les classes de type de valeur commencent par le nom de package indiqué. Le nom de package des types de valeur est fondé sur l'espace de noms du type complexe dans le schéma. Cet argument peut être utilisé pour affecter un préfixe au nom de package qui est dérivé de l'espace de noms. A noter que cet argument est ignoré s'il existe un espace de noms dans le mapping de package défini dans le fichier de mapping JAXRPC."},
        {"option-singleService","Lorsque la valeur est true, un service unique avec plusieurs ports (un pour chaque type de port) est généré. Lorsque la valeur est false (valeur par défaut), un service avec un seul port est créé pour chaque type de port."},
        {"option-emptySoapAction","Utilise une chaîne vide comme valeur de l'attribut soapAction pour chaque opération de binding SOAP sur le WSDL généré."},
        {"option-qualifiedElementForm","Pour chaque schéma généré sur le WSDL généré, la valeur \"qualified\" est affectée à elementFormDefault si cet indicateur est activé."},
        {"option-wsifJavaBinding","Génère le binding Java WSIF natif en plus des bindings SOAP."},
        {"option-wsifEjbBinding","Génère le binding Java EJB WSIF natif en plus des bindings SOAP."},
        {"option-wsifDbBinding","Génère le binding de base de données WSIF natif en plus des bindings SOAP."},
        {"option-jndiName","Nom JNDI des EJB."},
        {"option-jndiProviderUrl","URL du fournisseur JNDI."},
        {"option-initialContextFactory","Nom de la factory qui fournira le contexte initial."},
        {"option-j2ee13","Si cet indicateur est spécifié, les services Web j2ee13 seront créés."},
        {"option-importAbstractWsdl","Indique si le WSDL généré doit importer le WSDL indiqué dans l'argument WSDL. Si la valeur est true, le WSDL généré importe le fichier WSDL. Si la valeur est false, les éléments du WSDL généré et les éléments dans le WSDL d'origine sont écrits dans un fichier de sortie unique."},
        {"option-strictJaxrpcValidation","Indique si la SEI (Service Endpoint Interface), les exceptions et les types de valeur doivent être validés au moyen de toutes les règles de validation JAXRPC. Lorsque cet argument a la valeur true, une vérification de la SEI est effectuée pour déterminer si celle-ci implémente java.rmi.Remote, toutes les méthodes doivent générer java.rmi.RemoteException et tous les types de valeur et toutes les propriétés dans les exceptions doivent suivrent les règles JAXRPC. Lorsque cet argument a la valeur false, une SEI n'a pas à implémenter java.rmi.Remote et les méthodes n'ont pas à générer java.rmi.RemoteException. De plus, toute méthode ayant des paramètres ou des exceptions qui ne respectent pas les règles JAXRPC est ignorée et n'est pas traitée."},
        {"option-bindingName","Nom du binding à utiliser dans le WSDL généré."},
        {"option-endpointAddress","Valeur de l'adresse de point d'extrémité à utiliser dans le proxy généré. Si cette valeur est indiquée, l'adresse de point d'extrémité dans le WSDL est ignorée."},
        {"option-portTypeName","Nom du type de port à utiliser dans le WSDL généré."},
        {"option-restSupport","Indicateur permettant d'activer les messages de style REST pour soap:ports."},
        {"option-searchSchema","Cet attribut permet d'indiquer si tous les types dans les schémas du WSDL doivent être traités. Lorsque la valeur est true, tous les types sont traités, ce qui est utile lors de l'utilisation d'une implémentation de service Web qui utilise les types trouvés dans les schémas mais qui ne sont pas référencés directement par le WSDL. Lorsque la valeur est false, les types qui ne sont pas référencés par le WSDL ne sont pas traités."},
        {"mode-version","Affiche la version de l'outil."},
        {"mode-genValueTypes","Génère des classes de type de valeur JAX-RPC (beans) à partir d'un schéma donné. Cet outil comporte les mêmes limites de capacité de traitement de schéma que toutes les autre fonctionnalités WsdlToJava."},
        {"mode-analyze","Détermine si le WSDL indiqué peut être traité par cette version de WSA."},
        {"mode-genConcreteWsdl","Crée un WSDL concrete à partir d'un WSDL abstract. Les parties dans les types de port seront analysées pour déterminer si les bindings doivent être RPC-litteral ou document-literal."},
        {"mode-fetchWsdl","Copie le WSDL et tous ses imports dans le répertoire de sortie indiqué."},
        {"mode-genProxy","Génère un proxy."},
        {"mode-genWsdl","Génère un WSDL."},
        {"mode-genDDs","Génère les descripteurs de déploiement web.xml, webservices.xml et oracle-webservices.xml."},
        {"mode-ejbAssemble","Crée un fichier EAR ou fichier JAR EJB pouvant afficher un EJB en tant que service Web. L'utilisateur doit indiquer un fichier JAR EJB 2.1 valide en entrée et le système crée un WSDL et un descripteur de déploiement propriétaire. La valeur de cet argument est un fichier JAR EJB ou un répertoire contenant un fichier JAR EJB."},
        {"mode-topDownAssemble","Crée un fichier EAR, un fichier WAR ou un répertoire contenant les classes et les descripteurs de déploiement requis. Vous devez indiquer une valeur pour les arguments 'input' ou 'classpath' afin de permettre le chargement adéquat de la classe d'implémentation indiquée."},
        {"mode-assemble","Génère tous les fichiers requis pour la création d'une archive déployable à partir d'une classe Java."},
        {"mode-genQosWsdl","Place dans un WSDL les assertions de capacité définies dans le descripteur de déploiement."},
        {"mode-genInterface","Génère une interface."},
        {"mode-help","Imprime l'aide."},
        {"mode-genApplicationDescriptor","Crée un fichier application.xml pouvant être utilisé lors de la génération d'un fichier EAR. L'argument d'entrée doit être un répertoire contenant les fichiers WAR et JAR EJB qui seront placés dans le fichier EAR. Le fichier application.xml contiendra des balises pour chaque fichier WAR et JAR EJB trouvé dans le répertoire d'entrée indiqué."},
        {"mode-annotationAssemble","USAGE INTERNE UNIQUEMENT. CETTE COMMANDE N'EST PAS PRISE EN CHARGE. Crée une archive contenant un service Web basé sur les annotations dans le fichier Java indiqué. Si la sortie n'est pas indiquée, le répertoire en cours sera utilisé comme répertoire de sortie."},
        {"mode-plsqlAssemble","Crée un service Web de base de données à partir de fonctions et de packages."},
        {"mode-sqlAssemble","Crée un service Web de base de données à partir d'instructions SQL et DML."},
        {"mode-aqAssemble","Crée un service Web de base de données à partir de rubriques et de files d'attentes AQ."},
        {"mode-dbJavaAssemble","Crée un service Web de base de données à partir de classes Java."},
        {"mode-jmsAssemble","Crée un répertoire de fichiers EAR ou WAR de service Web de point d'extrémité JMS."},
        {"mode-corbaAssemble","Crée un point d'extrémité de service Web CORBA."}
    };
  
    /**
     * Called by ListResourceBundle, not normally by users of the bundle, the first time any key is
     * requested. The pairs are then copied into an internal map, and later lookups do not call
     * this method again. The same static array object is returned on every call, so all instances
     * of this bundle share one table. Keeping each row as a two-element array is needed, because
     * the base class reads only index 0 as the key and index 1 as the value. An extra column would
     * be ignored, and a shorter row would make loading fail with an array index exception.
     */
    protected Object[][] getContents() {
        return contents;
    }
    
    /**
     * Always returns false, with no input or state involved. A caller that checks this flag can
     * therefore show the texts as they are instead of running them through
     * java.text.MessageFormat. None of the values contain {0}-style placeholders. Many, however,
     * contain apostrophes, as in "Chemin relatif ou URL d'un document". MessageFormat treats a
     * single quote as the start of quoted text and drops it, so formatting would turn "d'un" into
     * something like "dun" and leave the rest of the sentence quoted. If an entry later needs
     * placeholders, all its apostrophes would need doubling, and this answer would no longer hold
     * for it.
     */
    public boolean areMessagesFormatted() {
      return false;
    }
    
}
