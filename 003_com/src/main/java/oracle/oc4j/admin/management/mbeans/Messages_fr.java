/*
 * Supplies French text for management descriptions and messages through the standard Java resource
 * bundle mechanism. The class holds one static table of key and text pairs and hands it to
 * ListResourceBundle through getContents. ListResourceBundle builds its key lookup from that table
 * on first use and serves later getString or getObject calls from it. Most keys follow a lowercase
 * type prefix, an underscore and a member name, such as "jvm_freeMemory". Seven public constants
 * give callers fixed names for keys that also appear in the table. Nothing here changes after
 * class initialization.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle resolves the "_fr" suffix to French locales, so this class answers for
 * that locale, and a key missing from the table is looked up in the parent bundle chain. Being
 * final, no subclass can add or replace entries, so any new key must go into contents_ here. The
 * bundle holds no instance state; every instance returns the same static table.
 */
public final class Messages_fr extends ListResourceBundle {
  /**
   * Each of these ID constants must equal, character for character, a key in contents_: lookups
   * compare keys case-sensitively, so "connectionpooljdbcresource_createcountdescription" would
   * not match. Being static final String literals, they are compile-time constants that javac
   * copies into calling classes, so a changed value reaches callers only after they are recompiled
   * too.
   */
  public static final String CONNECTIONPOOLJDBCRESOURCE_CREATECOUNTDESCRIPTION_ID = "connectionpooljdbcresource_createCountDescription";
  /**
   * Matches the key whose text counts closed connections, listed beside the creation count near
   * the end of contents_.
   */
  public static final String CONNECTIONPOOLJDBCRESOURCE_CLOSECOUNTDESCRIPTION_ID = "connectionpooljdbcresource_closeCountDescription";
  /**
   * Matches the key for the total connection pool size; renaming either this value or the table
   * key alone makes a lookup through the constant fail with MissingResourceException unless a
   * parent bundle has the key.
   */
  public static final String CONNECTIONPOOLJDBCRESOURCE_POOLSIZEDESCRIPTION_ID = "connectionpooljdbcresource_poolSizeDescription";
  /**
   * Matches the key for the number of free connections in the pool.
   */
  public static final String CONNECTIONPOOLJDBCRESOURCE_FREEPOOLSIZEDESCRIPTION_ID = "connectionpooljdbcresource_freePoolSizeDescription";
  /**
   * This ID and the two below have no "Description" suffix, unlike the four above; the value must
   * match the table key exactly as written.
   */
  public static final String CONNECTIONPOOLJDBCRESOURCE_WAITINGTHREADCOUNT_ID = "connectionpooljdbcresource_waitingThreadCount";
  /**
   * Matches the key for the time spent waiting for a connection.
   */
  public static final String CONNECTIONPOOLJDBCRESOURCE_WAITTIME_ID = "connectionpooljdbcresource_waitTime";
  /**
   * Matches the key for the time spent using a connection.
   */
  public static final String CONNECTIONPOOLJDBCRESOURCE_USETIME_ID = "connectionpooljdbcresource_useTime";

  /**
   * ListResourceBundle calls this to build its lookup map, and it does so when a lookup first
   * needs the map, not on every getString call, so the contents are read once per bundle instance.
   * Each returned row must be a two-element array of a non-null String key and a non-null value; a
   * null in either place makes that first lookup fail with NullPointerException.
   */
  public Object[][] getContents()  {
    // Returns the static array itself, not a copy, so every caller and every bundle instance sees
    // the same object. The array is filled during class initialization, which is over before any
    // instance can call this method.
    return contents_;
  }
  private static final Object[][] contents_ = {

    // J2EEManagedObject
    { "j2eemanagedObject_description", "Objets g\u00e9r\u00e9s JSR-77" },

    { "j2eemanagedObject_stateManageable", "Si la valeur est True, le MBean fournit des fonctions de gestion d'\u00e9tats tel qu'il est d\u00e9fini par JSR-77" },

    { "j2eemanagedObject_statisticsProvider", "Si la valeur est True, le MBean est un fournisseur de statistiques tel qu'il est d\u00e9fini par JSR-77" },

    { "j2eemanagedObject_eventProvider", "Si la valeur est True, le MBean est un fournisseur d'\u00e9v\u00e9nements tel qu'il est d\u00e9fini par JSR-77" },
    { "j2eemanagedObject_objectName", "Nom de JMX unique du MBean" },
    { "j2eemanagedObject_getMBeanInfo", "Obtient des m\u00e9tadonn\u00e9es localis\u00e9es pour ce MBean" },
    { "j2eemanagedObject_getMBeanInfo_locale", "Instance de param\u00e8tres locaux " +
                   "\u00e0 utiliser \u00e0 des fins de localisation" },

    // J2EEDomain
    { "j2eedomain_description", "Objet de gestion de niveau sup\u00e9rieur. Repr\u00e9sente un domaine de gestion." },
    { "j2eedomain_servers", "Liste de tous les serveurs J2EE dans ce domaine" },

    // J2EEServer
    { "j2eeserver_description", "Objet de gestion pour le serveur J2EE OC4J autonome" },

    { "j2eeserver_deployedObjects", "Liste de tous les types d'application et de module J2EE d\u00e9ploy\u00e9s sur ce serveur J2EE" },

    { "j2eeserver_resources", "Liste des ressources disponibles sur ce serveur J2EE" },

    { "j2eeserver_javaVMs", "Liste de toutes les JVM sur lesquelles ce serveur J2EE a des threads en cours d'ex\u00e9cution" },

    { "j2eeserver_j2eeWebSites", "Liste de tous les sites Web pris en charge par ce serveur J2EE" },
    { "j2eeserver_serverVendor", "Identifie le fournisseur de plate-forme J2EE de ce serveur J2EE" },
    { "j2eeserver_serverVersion", "Identifie la version d'impl\u00e9mentation J2EE de ce serveur J2EE" },
    { "j2eeserver_defaultApplication", "Application racine du syst\u00e8me" },

    { "j2eeserver_sharedLibraries", "Liste des biblioth\u00e8ques partag\u00e9es disponibles sur ce serveur J2EE" },
    { "j2eeserver_installedLibraries", "Liste des biblioth\u00e8ques install\u00e9es disponibles sur ce serveur J2EE" },
    { "j2eeserver_serverBuildDate", "Date de version (build) du serveur" },

    { "j2eeserver_installSharedLibrary", "Installe une biblioth\u00e8que partag\u00e9e" },
    { "j2eeserver_installSharedLibrary_input", "Contenu de la biblioth\u00e8que partag\u00e9e" },

    { "j2eeserver_installedLibrary_names", "Liste des noms des biblioth\u00e8ques install\u00e9es sur ce serveur J2EE" },
    { "j2eeserver_installedLibrary_name", "Nom d'une biblioth\u00e8que install\u00e9e sur ce serveur J2EE" },
    { "j2eeserver_installedLibrary_version", "Version d'une biblioth\u00e8que install\u00e9e sur ce serveur J2EE" },
    { "j2eeserver_installedLibrary_versions", "Liste des versions d'une biblioth\u00e8que install\u00e9e sur ce serveur J2EE" },
    { "j2eeserver_installedLibrary_codeSources", "Liste des sources de code d'une biblioth\u00e8que install\u00e9e sur ce serveur J2EE" },

    { "j2eeserver_sharedLibrary_name", "Nom de la biblioth\u00e8que partag\u00e9e" },
    { "j2eeserver_sharedLibrary_version", "Version de la biblioth\u00e8que partag\u00e9e" },
    { "j2eeserver_sharedLibrary_codeSource", "Source de code de la biblioth\u00e8que partag\u00e9e" },
    { "j2eeserver_removeSharedLibrary", "Enl\u00e8ve une biblioth\u00e8que partag\u00e9e" },
    { "j2eeserver_sharedLibrary_parentName", "Nom du parent de la biblioth\u00e8que partag\u00e9e" },
    { "j2eeserver_sharedLibrary_parentVersion", "Version du parent de la biblioth\u00e8que partag\u00e9e" },
    { "j2eeserver_addSharedLibrary", "Ajoute une biblioth\u00e8que partag\u00e9e" },

    { "j2eeserver_removeCodeSource", "Enl\u00e8ve une source de code dans une biblioth\u00e8que partag\u00e9e" },
    { "j2eeserver_sharedLibrary_codeSourcePath", "Chemin d'acc\u00e8s \u00e0 la source de code de la biblioth\u00e8que partag\u00e9e" },
    { "j2eeserver_addCodeSource", "Ajoute une source de code \u00e0 une biblioth\u00e8que partag\u00e9e" },

    { "j2eeserver_removeImport", "Enl\u00e8ve un import dans une biblioth\u00e8que partag\u00e9e" },
    { "j2eeserver_sharedLibrary_importName", "Nom de l'import vers la biblioth\u00e8que partag\u00e9e" },
    { "j2eeserver_addImport", "Ajoute un import \u00e0 une biblioth\u00e8que partag\u00e9e" },
    { "j2eeserver_sharedLibrary_importMinVersion", "Version minimale de l'import vers la biblioth\u00e8que partag\u00e9e" },
    { "j2eeserver_sharedLibrary_importMaxVersion", "Version maximale de l'import vers la biblioth\u00e8que partag\u00e9e" },
    { "j2eeserver_sharedLibrary_Names", "Liste des noms des biblioth\u00e8ques partag\u00e9es disponibles sur ce serveur J2EE" },
    { "j2eeserver_sharedLibrary_Versions", "Liste des versions d'une biblioth\u00e8que partag\u00e9e disponible sur ce serveur J2EE" },
    { "j2eeserver_sharedLibrary_CodeSourcePaths", "Liste des chemins de source de code pour une biblioth\u00e8que partag\u00e9e disponible sur ce serveur J2EE" },
    { "j2eeserver_sharedLibrary_ImportNames", "Liste des noms d'import pour une biblioth\u00e8que partag\u00e9e disponible sur ce serveur J2EE" },
    { "j2eeserver_sharedLibrary_ImportMinVersion", "Version minimale d'un import pour une biblioth\u00e8que partag\u00e9e disponible sur ce serveur J2EE" },
    { "j2eeserver_sharedLibrary_ImportMaxVersion", "Version maximale d'un import pour une biblioth\u00e8que partag\u00e9e disponible sur ce serveur J2EE" },

    { "j2eeserver_instantiateSharedLibrary", "Instancie une biblioth\u00e8que partag\u00e9e. Cette op\u00e9ration suit g\u00e9n\u00e9ralement l'ajout d'une biblioth\u00e8que partag\u00e9e." },
    { "j2eeserver_isSharedLibraryInstantiated", "D\u00e9termine si une biblioth\u00e8que partag\u00e9e est instanci\u00e9e." },

    { "j2eeserver_node", "Obtient le nom de l'h\u00f4te sur lequel est ex\u00e9cut\u00e9 ce processus OC4J" },
    { "j2eeserver_OracleHome", "Chemin absolu du r\u00e9pertoire d'origine Oracle Home \u00e0 partir duquel s'ex\u00e9cute cette instance" },
    { "j2eeserver_instanceName", "Nom de cette instance OC4J" },
    { "j2eeserver_loadApplication", "Charge une application" },
    { "j2eeserver_loadApplication_name", "Nom de l'application \u00e0 charger" },

    { "j2eeserver_defaultRoutingId", "ID de routage OHS par d\u00e9faut pour ce serveur J2EE" },
    { "j2eeserver_dmsOn", "Renvoie la valeur True si DMS est activ\u00e9 ; sinon, renvoie la valeur False" },

    { "j2eeserver_lifecycle_notifications", "Indique un \u00e9v\u00e9nement de cycle de vie." },
    { "j2ee.lifecycle.application.added", "La nouvelle application nomm\u00e9e {0} est maintenant disponible." },
    { "j2ee.lifecycle.application.removed", "L''application nomm\u00e9e {0} n''est plus disponible." },
    { "j2ee.lifecycle.application.replaced", "L''instance runtime de l''application nomm\u00e9e {0} a \u00e9t\u00e9 remplac\u00e9e." },
    { "j2ee.lifecycle.server.ready", "Le processus de serveur d'applications est pr\u00eat \u00e0 traiter des demandes." },
    { "j2ee.lifecycle.server.shutdown", "Le processus de serveur d'applications est en cours d'arr\u00eat." },

    // JVM
    { "jvm_description", "Identifie une JVM ex\u00e9cutant un processus OC4J" },
    { "jvm_javaVersion", "Identifie la version Java Runtime Environment (JRE) de cette JVM" },
    { "jvm_javaVendor", "Identifie le fournisseur Java Runtime Environment (JRE) de cette JVM" },
    { "jvm_node", "Identifie le noeud (machine) sur lequel est ex\u00e9cut\u00e9e cette JVM" },
    { "jvm_properties", "Renvoie les propri\u00e9t\u00e9s syst\u00e8me d\u00e9finies sur cette JVM" },
    { "jvm_getproperty", "Renvoie la valeur d'une propri\u00e9t\u00e9 syst\u00e8me donn\u00e9e" },
    { "jvm_getproperty_key", "Identifie une propri\u00e9t\u00e9 syst\u00e8me" },
    { "jvm_setproperty", "D\u00e9finit la valeur d'une propri\u00e9t\u00e9 syst\u00e8me donn\u00e9e" },
    { "jvm_setproperty_value", "Valeur \u00e0 affecter \u00e0 une propri\u00e9t\u00e9 syst\u00e8me" },
    { "jvm_totalMemory", "Renvoie la quantit\u00e9 totale de m\u00e9moire de la JVM" },
    { "jvm_freeMemory", "Renvoie la quantit\u00e9 de m\u00e9moire libre de la JVM" },
    { "jvm_rungc", "Ex\u00e9cute Garbage Collector" },
    { "jvm_load", "Charge un fichier de code avec le nom de fichier indiqu\u00e9 \u00e0 partir du syst\u00e8me de fichiers local en tant que biblioth\u00e8que dynamique" },
    { "jvm_load_filename", "Nom de fichier de code" },
    { "jvm_loadlibrary", "Charge la biblioth\u00e8que syst\u00e8me indiqu\u00e9e par l'argument de nom de biblioth\u00e8que" },
    { "jvm_loadlibrary_libname", "Biblioth\u00e8que syst\u00e8me" },
    { "jvm_maplibraryname", "Met en correspondance un nom de biblioth\u00e8que avec une cha\u00eene propre \u00e0 la plate-forme repr\u00e9sentant une biblioth\u00e8que native" },
    { "jvm_maplibraryname_libname", "Nom de la biblioth\u00e8que" },
    { "jvm_opmnenabled", "Renvoie la valeur True si OPMN est activ\u00e9" },
    { "jvm_instanceid", "Renvoie l'instance DCM \u00e0 laquelle appartient cette JVM" },
    { "jvm_clusterid", "Renvoie le cluster DCM auquel appartient cette JVM" },
    { "jvm_forcecheckforupdates", "Force le processus OC4J \u00e0 recharger sa configuration" },
    { "jvm_rmiport", "Obtient le port RMI sur lequel \u00e9coute ce processus OC4J" },
    { "jvm_stats", "Renvoie une instance de JVMStats donnant acc\u00e8s aux diverses instances de statistiques de JVM." },
    { "jvm_executingUsers", "Obtient des m\u00e9tadonn\u00e9es sur les utilisateurs ex\u00e9cutant actuellement du code sur cette JVM. " +
                  "Renvoie un java.util.Set contenant des \u00e9l\u00e9ments de type " +
                  "oracle.oc4j.admin.management.shared.UserInfo identifiant chacun un utilisateur." },
    { "jvm_ApplicationsInUse", "Obtient des m\u00e9tadonn\u00e9es sur les applications actuellement en cours d'ex\u00e9cution. " +
                  "Renvoie un java.util.Map dont les cl\u00e9s sont des \u00e9l\u00e9ments " +
                  "java.lang.String correspondant aux noms des applications en ex\u00e9cution, " +
                  "et les valeurs des \u00e9l\u00e9ments java.util.Set contenant des \u00e9l\u00e9ments " +
                  "oracle.oc4j.admin.management.shared.UserInfo qui d\u00e9crivent chacun une association utilisateur/application."},
    { "jvm_ready", "Renvoie True si le serveur est pr\u00eat \u00e0 traiter les demandes. Sinon, renvoie False." },
    { "jvm_removeApplicationFromRuntime_appName", "Nom de l'application qui doit \u00eatre enlev\u00e9e" },
    { "jvm_removeApplicationFromRuntime", "Enl\u00e8ve une application du processus runtime, sans l'enlever physiquement du syst\u00e8me de fichiers. " +
                  "S'applique \u00e0 l'annulation de d\u00e9ploiement de cluster." },
    { "jvm_addApplicationToRuntime", "Ajoute une application au processus runtime. L'application doit " +
                  "d\u00e9j\u00e0 \u00eatre install\u00e9e sur le disque. S'applique au d\u00e9ploiement de cluster." },
    { "jvm_addApplicationToRuntime_appName", "Nom de l'application qui doit \u00eatre ajout\u00e9e" },
    { "jvm_addApplicationToRuntime_params", "Param\u00e8tres suppl\u00e9mentaires indiqu\u00e9s lors du d\u00e9ploiement d'origine" },
    { "jvm_userDefinedMBeanServerNames",
        "Renvoie le nom de domaine par d\u00e9faut pour chaque MBeanServer cr\u00e9\u00e9 \u00e0 l'aide de " +
        "la m\u00e9thode javax.managmenet.MBeanServerFactory.createMbeanServer(). Ceux-ci " +
        "correspondent aux MBeanServers cr\u00e9\u00e9s par les utilisateurs." },


    // J2EEStateManageableObjectBase
    { "j2eestatemanageableobjectbase_server", "Serveur J2EE sur lequel est d\u00e9ploy\u00e9 ce module ou cette application" },


    // J2EEDeployedObjectBase
    { "j2eedeployedobjectbase_deploymentDescriptor", "Renvoie le descripteur de d\u00e9ploiement XML standard pour ce module" },

    { "j2eedeployedobjectbase_wsDeploymentDescriptor", "Renvoie le descripteur de d\u00e9ploiement XML de services Web standard pour ce module" },

    { "j2eedeployedobjectbase_proprietaryDeploymentDescriptor", "Renvoie le descripteur de d\u00e9ploiement XML propre \u00e0 OC4J pour ce module" },

    { "j2eedeployedobjectbase_proprietaryWsDeploymentDescriptor",
                  "Renvoie le descripteur de d\u00e9ploiement XML de services Web propre \u00e0 OC4J pour ce module" },


    // J2EEApplication
    { "j2eeapplication_description", "Identifie un fichier EAR d'application J2EE qui a \u00e9t\u00e9 d\u00e9ploy\u00e9" },

    { "j2eeapplication_modules", "Liste des modules J2EE que comprend cette application" },

    { "j2eeapplication_users", "Obtient la ou les identit\u00e9s utilisateur d\u00e9finies pour cette application. " +
                  "Renvoie un java.util.Set contenant des \u00e9l\u00e9ments du type " +
                  "oracle.oc4j.admin.management.shared.User" },

    { "j2eeapplication_groups", "Obtient le ou les groupes d\u00e9finis pour cette application. " +
                  "Renvoie un java.util.Set contenant des \u00e9l\u00e9ments du type " +
                  "oracle.oc4j.admin.management.shared.Group" },

    { "j2eeapplication_iiopStubs", "Obtient les sous-programmes de remplacement IIOP de l'application. " +
                  "Renvoie un tableau d'octets contenant le fichier JAR de sous-programmes de remplacement." },

    { "j2eeapplication_dataSourcesDescriptor", "Obtient les sources de donn\u00e9es de l'application sous forme de fichier data-sources.xml." },

    { "j2eeapplication_metricRulesDescriptor", "Obtient les r\u00e8gles de mesure de l'application sous forme de fichier metric-rules.xml." },

    { "j2eeapplication_sharedLibraryImport", "Obtient les imports de biblioth\u00e8que partag\u00e9e de cette application, en suivant les r\u00e8gles de traitement pour l'ajout de biblioth\u00e8ques partag\u00e9es h\u00e9rit\u00e9es \u00e0 celles indiqu\u00e9es dans l'\u00e9l\u00e9ment de configuration <imported-shared-libraries>. La valeur ne peut pas \u00eatre Null." },

    { "j2eeapplication_removeJDBCConnectionPool", "Enl\u00e8ve un pool de connexions JDBC." },

    { "j2eeapplication_createJDBCConnectionPool", "Cr\u00e9e un pool de connexions JDBC." },

    { "j2eeapplication_createJDBCConnectionPool_name", "Nom de pool de connexions." },

    { "j2eeapplication_createJDBCConnectionPool_factoryClass", "Chemin qualifi\u00e9 complet de l'impl\u00e9mentation de la factory de connexion." },

    { "j2eeapplication_createJDBCConnectionPool_user", "Utilisateur par d\u00e9faut \u00e0 utiliser pour obtenir des connexions." },

    { "j2eeapplication_createJDBCConnectionPool_password", "Mot de passe par d\u00e9faut \u00e0 utiliser pour obtenir des connexions." },

    { "j2eeapplication_createJDBCConnectionPool_url", "URL de factory de connexion permettant d'obtenir des connexions." },

    { "j2eeapplication_removeDataSource_dataSourceName", "Nom de la source de donn\u00e9es \u00e0 enlever." },

    { "j2eeapplication_createNativeDataSource", "Cr\u00e9e une nouvelle source de donn\u00e9es native." },

    { "j2eeapplication_removeNativeDataSource", "Enl\u00e8ve une source de donn\u00e9es native." },

    { "j2eeapplication_createManagedDataSource", "Cr\u00e9e une nouvelle source de donn\u00e9es g\u00e9r\u00e9e." },

    { "j2eeapplication_removeManagedDataSource", "Enl\u00e8ve une source de donn\u00e9es g\u00e9r\u00e9e." },

    { "j2eeapplication_createDataSource_dataSourceName", "Nom de la nouvelle source de donn\u00e9es." },

    { "j2eeapplication_createDataSource_user", "Utilisateur par d\u00e9faut pour la nouvelle source de donn\u00e9es." },

    { "j2eeapplication_createDataSource_password", "Mot de passe par d\u00e9faut pour la nouvelle source de donn\u00e9es." },

    { "j2eeapplication_createDataSource_jndiLocation", "Emplacement \u00e0 utiliser pour lier la nouvelle source de donn\u00e9es \u00e0 JNDI." },

    { "j2eeapplication_createDataSource_loginTimeout", "Temporisation de connexion pour la nouvelle source de donn\u00e9es." },

    { "j2eeapplication_createDataSource_dataSourceClass", "Classe qualifi\u00e9e compl\u00e8te de la nouvelle source de donn\u00e9es." },

    { "j2eeapplication_createDataSource_url", "URL utilis\u00e9e par la nouvelle source de donn\u00e9es permettant la connexion \u00e0 la base de donn\u00e9es." },

    { "j2eeapplication_createDataSource_properties", "Propri\u00e9t\u00e9s pour la nouvelle source de donn\u00e9es." },

    { "j2eeapplication_createDataSource_connectionPoolName", "Nom du pool de connexions avec lequel dialogue la source de donn\u00e9es." },

    { "j2eeapplication_createDataSource_txLevel", "Niveau de transaction ('local' ou 'global')." },

    { "j2eeapplication_createDataSource_dbSchema", "Sch\u00e9ma de base de donn\u00e9es \u00e0 utiliser si l'impl\u00e9mentation de EJB CMP est Orion CMP (TopLink CMP est la valeur par d\u00e9faut)." },

    { "j2eeapplication_removeMailSession", "Enl\u00e8ve une ressource de session Mail dans cette application" },

    { "j2eeapplication_removeMailSession_location", "Emplacement de session Mail (valeur de l'attribut XML d'emplacement)" },

    { "j2eeapplication_addMailSession", "Ajoute une ressource de session Mail \u00e0 cette application" },

    { "j2eeapplication_addMailSession_location", "Emplacement de session Mail (valeur de l'attribut XML d'emplacement)" },

    { "j2eeapplication_addMailSession_properties", "Configuration de session Mail sous forme de paires de valeurs de nom. Par exemple : { (mail.smtp.host, localhost), (mail.smtp.from, id@provider.com), (mail.from, Mail@provider.com), (mail.transport.protocol, smtp) }" },

    { "j2eeapplication_addUser", "Ajoute un principal de s\u00e9curit\u00e9 \u00e0 cette application" },

    { "j2eeapplication_addUser_username", "ID du principal" },

    { "j2eeapplication_addUser_password", "Informations d'identification et de connexion du principal" },

    { "j2eeapplication_addUser_description", "Description du principal" },

    { "j2eeapplication_removeUser", "Enl\u00e8ve un principal de s\u00e9curit\u00e9 dans cette application" },

    { "j2eeapplication_removeUser_userName", "ID du principal" },

    { "j2eeapplication_addGroup", "Ajoute un r\u00f4le de s\u00e9curit\u00e9 \u00e0 cette application" },

    { "j2eeapplication_addGroup_groupName", "Nom du r\u00f4le de s\u00e9curit\u00e9" },

    { "j2eeapplication_addGroup_description", "Description du r\u00f4le de s\u00e9curit\u00e9" },

    { "j2eeapplication_removeGroup", "Enl\u00e8ve un r\u00f4le de s\u00e9curit\u00e9 dans cette application" },

    { "j2eeapplication_addUserToGroup", "Ajoute un principal \u00e0 un r\u00f4le de s\u00e9curit\u00e9 pour cette application" },

    { "j2eeapplication_addUserToGroup_userName", "Principal" },

    { "j2eeapplication_addUserToGroup_groupName", "R\u00f4le" },

    { "j2eeapplication_addPermissionToGroup_s1", "Ajoute un droit d'acc\u00e8s de s\u00e9curit\u00e9 Java \u00e0 un r\u00f4le pour cette application" },

    { "j2eeapplication_addPermissionToGroup_s1_permissionClass", "Classe du droit d'acc\u00e8s de s\u00e9curit\u00e9 Java" },

    { "j2eeapplication_addPermissionToGroup_s1_permissionName", "Nom du droit d'acc\u00e8s de s\u00e9curit\u00e9 Java" },

    { "j2eeapplication_addPermissionToGroup_s1_actions", "Actions" },

    { "j2eeapplication_addPermissionToGroup_s1_groupName", "R\u00f4le auquel accorder le droit d'acc\u00e8s" },

    { "j2eeapplication_getGroupsForUser", "Obtient le ou les r\u00f4les auxquels appartient un principal" },

    { "j2eeapplication_getGroupsForUser_username", "Principal" },

    { "j2eeapplication_getPermissionsForGroup", "Obtient les droits d'acc\u00e8s accord\u00e9s \u00e0 ce r\u00f4le de s\u00e9curit\u00e9" },

    { "j2eeapplication_getPermissionsForGroup_groupName", "R\u00f4le de s\u00e9curit\u00e9" },

    { "j2eeapplication_removeUserFromGroup", "Enl\u00e8ve un principal dans un r\u00f4le de s\u00e9curit\u00e9 pour cette application" },

    { "j2eeapplication_removeUserFromGroup_userName", "Principal \u00e0 enlever" },

    { "j2eeapplication_removeUserFromGroup_groupName", "R\u00f4le de s\u00e9curit\u00e9" },

    { "j2eeapplication_removePermissionFromGroup", "Enl\u00e8ve un droit d'acc\u00e8s de s\u00e9curit\u00e9 Java dans un r\u00f4le de s\u00e9curit\u00e9 pour cette application" },

    { "j2eeapplication_removePermissionFromGroup_groupName", "R\u00f4le duquel enlever le droit d'acc\u00e8s" },

    { "j2eeapplication_libraryClassLoaderPath", "Chemin de classe de programme de chargement de classes de biblioth\u00e8que" },

    { "j2eeapplication_EJBClassLoaderPath", "Chemin de classe de programme de chargement de classes EJB" },

    { "j2eeapplication_parentApplication", "Nom d'objet identifiant l'application parent de cette application" },

    { "j2eeapplication_allusers", "Obtient la ou les identit\u00e9s utilisateur d\u00e9finies pour cette application ou " +
                  "n'importe laquelle de ses applications parent. " +
                  "Renvoie un java.util.Set contenant des \u00e9l\u00e9ments de type oracle.oc4j.admin.management.shared.User" },

    { "j2eeapplication_allgroups", "Obtient le ou les groupes d\u00e9finis pour cette application ou " +
                  "n'importe laquelle de ses applications parent. " +
                  "Renvoie un java.util.Set contenant des \u00e9l\u00e9ments de type oracle.oc4j.admin.management.shared.Group" },

    { "j2eeapplication_childApplications", "Nom(s) d'objet identifiant la ou les applications enfant de cette application" },
    { "j2eeapplication_parentApplicationName", "Cha\u00eene identifiant l'application parent de cette application" },
    { "j2eeapplication_childApplicationNames", "Cha\u00eene(s) identifiant la ou les applications enfant de cette application" },

    { "j2eeapplication_OHSRouting", "valeur True si tous les modules Web li\u00e9s \u00e0 des sites Web AJP sont activ\u00e9s pour le routage OHS" },

    { "j2eeapplication_RoutingId", "ID de routage OHS pour cette application" },

    { "j2eeapplication_archivePath",
                  "Renvoie le chemin absolu de l'archive d'application (fichier EAR). Si l'application est " +
                  "d\u00e9ploy\u00e9e sous forme de structure de r\u00e9pertoire et qu'elle n'inclut pas de fichier EAR, " +
                  "cette m\u00e9thode renvoie la valeur Null." },

    { "j2eeapplication_applicationRootDirectoryPath",
                  "Renvoie le chemin absolu du r\u00e9pertoire racine de l'application. Ce r\u00e9pertoire est le " +
                  "r\u00e9pertoire de niveau sup\u00e9rieur d'application sous lequel est ventil\u00e9 le fichier d'application EAR." },

    { "j2eeapplication_updateEJBModule", "Met \u00e0 jour un module EJB avec un nouveau fichier JAR." },

    { "j2eeapplication_updateEJBModule_input", "Contenu du fichier JAR." },

    { "j2eeapplication_updateEJBModule_name", "Nom du fichier de module. Il doit correspondre au chemin relatif indiqu\u00e9 dans le fichier " +
        "application.xml pour cette application." },

    // J2EEModule(Base)
    { "j2eemodule_javaVMs", "Identifie la ou les JVM sur lesquelles est ex\u00e9cut\u00e9 ce module" },


    // J2EEWebSite
    { "j2eewebsite_description", "Identifie un site Web pris en charge par un serveur J2EE" },

    { "j2eewebsite_descriptor", "Renvoie le descripteur XML OC4J pour le site Web. Il s'agit du contenu du fichier webSiteName-web-site.xml" },

    { "j2eewebsite_displayName", "Description textuelle de ce site Web" },

    { "j2eewebsite_defaultWebApplicationInfo", "Renvoie les m\u00e9tadonn\u00e9es pour l'application Web par d\u00e9faut li\u00e9e \u00e0 ce site Web" },

    { "j2eewebsite_webApplicationsInfo", "Renvoie les m\u00e9tadonn\u00e9es pour les applications Web par d\u00e9faut li\u00e9es \u00e0 ce site Web" },

    { "j2eewebsite_port", "Port sur lequel \u00e9coute ce site Web" },

    { "j2eewebsite_host", "H\u00f4te sur lequel est ex\u00e9cut\u00e9 ce site Web" },

    { "j2eewebsite_secure", "Valeur True si ce site Web est un site s\u00e9curis\u00e9" },

    { "j2eewebsite_protocol", "Protocole de ce site Web" },

    { "j2eewebsite_accessLog", "Chemin relatif/absolu et format du journal d'acc\u00e8s pour ce site Web" },

    { "j2eewebsite_defaultWebApp", "Application Web par d\u00e9faut de ce site" },

    { "j2eewebsite_description", "Description de ce site Web" },

    { "j2eewebsite_odlAccessLog", "Fichier journal format\u00e9 en ODL" },

    { "j2eewebsite_sslConfig", "Indique les param\u00e8tres de configuration SSL" },

    { "j2eewebsite_webApps", "R\u00e9f\u00e9rence au tableau d'application Web" },

    { "j2eewebsite_maxRequestSize", "Taille de demande maximale prise en charge par ce site Web" },

    { "j2eewebsite_useKeepAlives", "Indique si une connexion est g\u00e9r\u00e9e ou non entre les demandes" },

    { "j2eeajpwebsite_setOHSRouting_objname", "Nom d'objet (application J2EE ou module Web)" },
    { "j2eeajpwebsite_setOHSRouting_value", "valeur bool\u00e9enne (true/false)" },
    { "j2eeajpwebsite_setOHSRouting", "d\u00e9finit l'attribut de routage OHS" },
    { "j2eeajpwebsite_OHSRouting", "Valeur True si tous les modules sur ce site Web sont activ\u00e9es pour le routage OHS" },
    { "j2eeajpwebsite_OHSRoutingDetail", "D\u00e9tail du routage OHS pour ce site Web AJP" },


    // EJBModule
    { "ejbmodule_description", "Identifie un module JAR EJB d\u00e9ploy\u00e9" },

    { "ejbmodule_ejbs", "Liste des composants EJB contenus dans le module JAR EJB d\u00e9ploy\u00e9" },


    // WebModule
    { "webmodule_description", "Identifie un module WAR d\u00e9ploy\u00e9" },

    { "webmodule_servlets", "Liste des servlets contenus dans le module WAR d\u00e9ploy\u00e9 et ex\u00e9cut\u00e9s sur le serveur J2EE" },

    { "webmodule_JSPs", "Liste des JSP contenus dans le module WAR d\u00e9ploy\u00e9 et ex\u00e9cut\u00e9s sur le serveur J2EE" },

    { "webmodule_WebURL", "Renvoie l'URL de ce module Web (contexte racine)" },

    { "webmodule_stats", "Renvoie une instance de WebModuleStats donnant acc\u00e8s aux diverses instances de statistiques du module Web." },

    { "webmodule_j2eewebsites", "J2EEWebSite(s) pris en charge par cette application Web" },

    { "webmodule_OHSRouting", "Valeur True si ce module Web est activ\u00e9 pour le routage OHS sur des " +
                                "sites Web AJP pris en charge par cette application Web." },

    { "webmodule_description", "Description du module Web" },

    { "webmodule_displayName", "Nom d'affichage du module Web" },

    { "webmodule_distributable", "Indique que cette application Web est correctement programm\u00e9e pour \u00eatre d\u00e9ploy\u00e9e dans un conteneur de servlet distribu\u00e9." },

    { "webmodule_contextParams", "Param\u00e8tres d'initialisation de contexte de servlet de l'application Web." },

    { "webmodule_filters", "Filtres d\u00e9clar\u00e9s dans l'application Web." },

    { "webmodule_filterMappings", "Mappings de filtre d\u00e9clar\u00e9s dans l'application Web." },

    { "webmodule_servletMappings", "Mapping entre un servlet et un mod\u00e8le d'URL." },

    { "webmodule_sessionTimeout", "La temporisation indiqu\u00e9e doit \u00eatre un nombre entier de minutes." },

    { "webmodule_mimeMappings", "Mapping entre une extension et un type MIME." },

    { "webmodule_welcomeFileList", "Nom de fichier \u00e0 utiliser en tant que fichier de bienvenue par d\u00e9faut, index.html, par exemple." },

    { "webmodule_errorPages", "Mapping entre un code d'erreur ou un type d'exception et le chemin d'une ressource " +
                                    "dans l'application Web." },

    { "webmodule_securityConstraint", "Associe des contraintes de s\u00e9curit\u00e9 \u00e0 un ou plusieurs ensembles de ressources Web." },

    { "webmodule_loginConfig", "Configure la m\u00e9thode d'authentification \u00e0 utiliser, le nom de domaine (realm) " +
                  "\u00e0 utiliser pour cette application et les attributs n\u00e9cessaires au m\u00e9canisme " +
                  "de connexion de panneau" },

    { "webmodule_jspConfig", "Configure les param\u00e8tres initiaux de JSP" },

    { "webmodule_securityRoles", "D\u00e9finition d'un r\u00f4le de s\u00e9curit\u00e9" },

    { "webmodule_ejbRefs", "D\u00e9claration d'une r\u00e9f\u00e9rence au r\u00e9pertoire d'origine d'un EJB." },

    { "webmodule_ejbLocalRefs", "D\u00e9claration d'une r\u00e9f\u00e9rence au r\u00e9pertoire d'origine local d'un EJB." },

    { "webmodule_resourceRefs", "D\u00e9claration de la r\u00e9f\u00e9rence d'une application Web \u00e0 une source externe." },

    { "webmodule_resourceEnvRefs", "D\u00e9claration de la r\u00e9f\u00e9rence d'une application Web \u00e0 un objet administr\u00e9 associ\u00e9 \u00e0 une ressource dans l'environnement de l'application Web." },

    { "webmodule_messageDestinationRefs", "R\u00e9f\u00e9rence \u00e0 une destination de message." },

    { "webmodule_localeEncodingMappingList", "Indique le nom des param\u00e8tres locaux au mapping de nom d'encodage." },

    { "webmodule_welcomeFile", "Nom du fichier de bienvenue." },

    { "webmodule_addWelcomeFile", "Ajoute un nouveau fichier de bienvenue \u00e0 ce module Web." },

    { "webmodule_removeWelcomeFile", "Enl\u00e8ve un fichier de bienvenue d\u00e9clar\u00e9 dans ce module Web." },

    { "webmodule_sessionTimeout", "valeur de la temporisation de session" },

    { "webmodule_setSessionTimeout", "D\u00e9finit la nouvelle temporisation de session." },

    { "webmodule_addFilterMapping", "Ajoute un nouveau mapping de filtre. L'application doit \u00eatre red\u00e9marr\u00e9e." },

    { "webmodule_removeFilterMapping", "Enl\u00e8ve un nouveau mapping de filtre. L'application doit \u00eatre red\u00e9marr\u00e9e." },

    { "webmodule_filterName", "Nom de filtre." },

    { "webmodule_urlPattern", "Mod\u00e8le d'URL." },

    { "webmodule_servletName", "Nom de servlet." },

    { "webmodule_dispatchers", "Types de r\u00e9partition du filtrage." },

    { "webmodule_loadServletMBean", "Cr\u00e9e un ServletMBean pour le servlet indiqu\u00e9." },

    { "webmodule_loadAllServletMBeans", "Cr\u00e9e des ServletMBeans pour les servlets d\u00e9clar\u00e9s dans ce module Web." },

    { "webmodule_servletName", "Nom de servlet." },

    { "webmodule_envEntries", "El\u00e9ments de l'entr\u00e9e d'environnement (env-entry) d\u00e9clar\u00e9s dans cette application Web. Le mapping d'entr\u00e9e d'environnement correspondant (env-entry-mapping) provenant d'orion-web.xml est \u00e9galement indiqu\u00e9." },

    { "oc4jwebmodule_classpath", "Indique une base de code o\u00f9 les classes utilis\u00e9es par cette application (servlets/beans, etc) " +
                 "peuvent \u00eatre recherch\u00e9es." },

    { "oc4jwebmodule_virtualDirectory", "Un mapping de r\u00e9pertoire virtuel est utilis\u00e9 pour inclure dans les fichiers Web " +
                 "expos\u00e9s des fichiers qui ne r\u00e9sident pas physiquement sous la racine du document." },

    { "oc4jwebmodule_sessionTracking", "Param\u00e8tres de session-tracking pour cette application." },

    { "oc4jwebmodule_resourceRefMappings", "R\u00e9f\u00e9rence \u00e0 une ressource externe, telle qu'une source de donn\u00e9es, une file d'attente JMS, une " +
                 "session Mail ou une session semblable." },

    { "oc4jwebmodule_envEntryMappings", "Remplace la valeur d'une entr\u00e9e d'environnement (env-entry) dans le descripteur d'assemblage." },

    { "oc4jwebmodule_ejbRefMappings", "R\u00e9f\u00e9rence au r\u00e9pertoire d'origine d'un autre EJB." },

    { "oc4jwebmodule_expirationSettings", "Param\u00e8tre d'expiration d'un ensemble de ressources donn\u00e9" },

    { "oc4jwebmodule_webAppClassLoader", "Configuration de programme de chargement de classes d'application Web." },

    { "oc4jwebmodule_defaultBufferSize", "Taille de m\u00e9moire tampon par d\u00e9faut de cette application Web." },

    { "oc4jwebmodule_directoryBrowsing", "Indique si l'exploration de r\u00e9pertoire est autoris\u00e9e ou non." },

    { "oc4jwebmodule_fileModificationCheckInterval", "D\u00e9finit l'intervalle (en secondes) entre les v\u00e9rifications des mises \u00e0 jour de fichier." },

    { "oc4jwebmodule_persistencePath", "D\u00e9finit le chemin des objets persistants." },

    { "oc4jwebmodule_servletWebDir", "D\u00e9finit le r\u00e9pertoire de recherche des servlets." },

    { "oc4jwebmodule_sourceDirectory", "D\u00e9finit le r\u00e9pertoire de recherche des fichiers source de servlets." },

    { "oc4jwebmodule_temporaryDirectory", "D\u00e9finit le r\u00e9pertoire de stockage des fichiers temporaires." },

    { "oc4jwebmodule_realPath", "chemin r\u00e9el du r\u00e9pertoire virtuel." },

    { "oc4jwebmodule_virtualPath", "chemin virtuel du r\u00e9pertoire virtuel." },

    { "oc4jwebmodule_addVirtualDirectory", "Ajoute un mapping de r\u00e9pertoire virtuel." },

    { "oc4jwebmodule_removeVirtualDirectory", "Enl\u00e8ve un mapping de r\u00e9pertoire virtuel." },

    { "oc4jwebmodule_ejbRefMappingName", "Nom du mapping de r\u00e9f\u00e9rence EJB." },

    { "oc4jwebmodule_ejbRefMappingLocation", "Emplacement du mapping de r\u00e9f\u00e9rence EJB." },

    { "oc4jwebmodule_setEjbRefMapping", "Ajoute/modifie/enl\u00e8ve un nouveau mapping de r\u00e9f\u00e9rence EJB." },

    { "oc4jwebmodule_envEntryMappingName", "Nom du mapping d'entr\u00e9e d'environnement (env-entry-mapping)." },

    { "oc4jwebmodule_envEntryMappingLocation", "Emplacement du mapping d'entr\u00e9e d'environnement (env-entry-mapping)." },

    { "oc4jwebmodule_setEnvEntryMapping", "Ajoute/modifie/enl\u00e8ve un mapping d'entr\u00e9e d'environnement (env-entry-mapping)." },

    { "oc4jwebmodule_setIncludeWarManifestClassPath", "D\u00e9finit web-app-class-loader/include-war-manifest-class-path. " +
                 "L'application doit \u00eatre red\u00e9marr\u00e9e." },

    { "oc4jwebmodule_setSearchLocalClassFirst", "D\u00e9finit web-app-class-loader/search-local-class-first. " +
                   "L'application doit \u00eatre red\u00e9marr\u00e9e." },

    { "oc4jwebmodule_setBoolean", "valeur True = d\u00e9finir, valeur False = r\u00e9initialiser" },

    { "oc4jwebmodule_expirationSettingUrlPattern", "Param\u00e8tre de URLPattern du expiration-setting." },

    { "oc4jwebmodule_expirationSettingExpires", "Param\u00e8tre d'expiration du expiration-setting." },

    { "oc4jwebmodule_removeExpirationSetting", "Enl\u00e8ve un expiration-setting existant d\u00e9clar\u00e9 dans ce module Web." },

    { "oc4jwebmodule_addExpirationSetting", "Ajoute un nouveau expiration-setting \u00e0 ce module Web." },

    { "oc4jwebmodule_useCookies", "Valeur de session-tracking/cookies." },

    { "oc4jwebmodule_autoEncodeURLs", "Valeur de session-tracking/auto-encode-urls." },

    { "oc4jwebmodule_autoEncodeAbsoluteURLs", "Valeur de session-tracking/auto-encode-absolute-urls." },

    { "oc4jwebmodule_cookieMaxAge", "Valeur de session-tracking/cookie-max-age." },

    { "oc4jwebmodule_cookieDomain", "Valeur de session-tracking/cookie-domain." },

    { "oc4jwebmodule_cookiePath", "Valeur de session-tracking/cookie-path." },

    { "oc4jwebmodule_cookieIsSecure", "Valeur de session-tracking/set-secure." },

    { "oc4jwebmodule_autoJoinSession", "Valeur de session-tracking/autojoin-session." },

    { "oc4jwebmodule_allowedHostMask", "Valeur de session-tracking/allowed-host-mask." },

    { "oc4jwebmodule_sessionTracker", "Liste des noms de servlet de session-tracking/session-tracker." },

    { "oc4jwebmodule_sessionTrackerServletName", "Nom de servlet." },

    { "oc4jwebmodule_addSessionTracker", "Ajoute un nouveau session-tracking/session-tracker." },

    { "oc4jwebmodule_removeSessionTracker", "Enl\u00e8ve un suivi de session-tracking/session-tracker." },

    { "oc4jwebmodule_resourceRefMappingName", "Nom de ressource du resource-ref-mapping." },

    { "oc4jwebmodule_resourceRefMappingLocation", "emplacement du resource-ref-mapping." },

    { "oc4jwebmodule_setResourceRefMappingLocation", "D\u00e9finit l'emplacement du resource-ref-mapping." },

    { "oc4jwebmodule_resourceRefMappingCtx", "contexte de recherche du resource-ref-mapping." },

    { "oc4jwebmodule_resourceRefMappingContextLocation", "Emplacement JNDI dans le contexte de recherche du resource-ref-mapping." },

    { "oc4jwebmodule_setResourceRefMappingContextLocation", "D\u00e9finit l'emplacement JNDI dans le contexte de recherche du resource-ref-mapping." },

    { "oc4jwebmodule_resourceRefMappingAttrName", "Nom d'attribut du contexte de recherche du resource-ref-mapping." },

    { "oc4jwebmodule_resourceRefMappingAttrValue", "Valeur d'attribut du contexte de recherche du resource-ref-mapping." },

    { "oc4jwebmodule_addResourceRefMappingContextAttribute", "Ajoute un nouvel attribut au contexte de recherche du resource-ref-mapping." },

    { "oc4jwebmodule_removeResourceRefMappingContextAttribute", "Enl\u00e8ve un attribut dans le contexte de recherche du resource-ref-mapping." },


    // ResourceAdapterModule
    { "resourceadaptermodule_description", "Identifie un fichier RAR d\u00e9ploy\u00e9" },
    { "resourceadaptermodule_resourceAdapters", "Liste des adaptateurs de ressource contenus dans ce module d'adaptateurs de ressource" },
    { "resourceadaptermodule_nativeLibraryPath", "Chemin des biblioth\u00e8ques natives dans le fichier RAR" },
    { "resourceadaptermodule_startOrder", "Ordre relatif dans lequel est d\u00e9marr\u00e9 ce module d'adaptateurs." },
    { "resourceadaptermodule_path", "Liste des adaptateurs de ressource contenus dans ce module d'adaptateurs de ressource" },
    { "resourceadaptermodule_eisType", "Type de l'EIS auquel permet de se connecter le module d'adaptateurs de ressource." },
    { "resourceadaptermodule_persistConfigChange", "Modifications de configuration persistantes." },

    // AdminObject
    { "adminobject_interface", "Interface impl\u00e9ment\u00e9e par l'objet administr\u00e9." },
    { "adminobject_class", "Classe impl\u00e9mentant l'objet administr\u00e9." },
    { "adminobject_configProperties", "Propri\u00e9t\u00e9s de configuration prises en charge par l'objet administr\u00e9, et leurs valeurs par d\u00e9faut." },
    { "adminobject_jndiLocation", "Emplacement JNDI de l'instance d'objet administr\u00e9." },
    { "adminobject_addAdminObjectInstance", "Ajoute dynamiquement une instance d'objet administr\u00e9." },
    { "adminobject_removeAdminObjectInstance", "Enl\u00e8ve un objet administr\u00e9 existant." },

    // AdminObjectInstance
    { "adminobjectinstance_adminObjectType", "Type (interface) de l'instance d'objet administr\u00e9." },
    { "adminobjectinstance_adminObjectClass", "Classe d'objet administr\u00e9 sous-jacent \u00e0 cette instance" },
    { "adminobjectinstance_configurationProperties", "Propri\u00e9t\u00e9s de configuration propres \u00e0 cette instance" },

    // ConnectionDefinition
    { "connectiondefinition_managedConnectionFactoryClass", "Classe de factory de connexion g\u00e9r\u00e9e associ\u00e9e \u00e0 cette d\u00e9finition de connexion." },
    { "connectiondefinition_configurationProperties", "Propri\u00e9t\u00e9s de configuration et valeurs par d\u00e9faut propres \u00e0 cette d\u00e9finition de connexion." },
    { "connectiondefinition_connectionFactoryInterface", "Type (interface) de la factory de connexion associ\u00e9e \u00e0 cette d\u00e9finition de connexion." },
    { "connectiondefinition_connectionFactoryImplClass", "Classe d'impl\u00e9mentation de factory de connexion associ\u00e9e \u00e0 cette d\u00e9finition de connexion." },
    { "connectiondefinition_connectionInterface", "Type (interface) de la connexion associ\u00e9e \u00e0 cette d\u00e9finition de connexion." },
    { "connectiondefinition_connectionImplClass", "Classe d'impl\u00e9mentation de connexion associ\u00e9e \u00e0 cette d\u00e9finition de connexion." },
    { "connectiondefinition_jndiLocation", "Emplacement JNDI de la factory de connexion." },
    { "connectiondefinition_addConnectionFactory", "Ajoute dynamiquement une instance de factory de connexion." },
    { "connectiondefinition_removeConnectionFactory", "Enl\u00e8ve dynamiquement une instance de factory de connexion." },
    { "connectiondefinition_poolOption", "Associe un pool de connexions lors de la cr\u00e9ation de la factory de connexion. Les valeurs possibles sont 0 (aucun), 1 (priv\u00e9) ou 2 (partag\u00e9)." },
    { "connectiondefinition_sharedPoolName", "Associe un pool de connexions partag\u00e9 existant lors de la cr\u00e9ation de la factory de connexion." },

    // ConnectionFactory
    { "connectionfactory_connectionFactoryInterface", "Interface de factory de connexion associ\u00e9e \u00e0 cet objet." },
    { "connectionfactory_connectionInterface", "Type (interface) de la connexion distribu\u00e9e par cet objet de factory de connexion." },
    { "connectionfactory_managedConnectionFactory", "MBean de factory de connexion g\u00e9r\u00e9e associ\u00e9 \u00e0 la factory de connexion." },
    { "connectionfactory_managedConnectionFactoryClass", "Classe de factory de connexion g\u00e9r\u00e9e associ\u00e9e \u00e0 la factory de connexion." },
    { "connectionfactory_configProperties", "Propri\u00e9t\u00e9s de configuration propres \u00e0 cette factory de connexion. Elles remplacent la d\u00e9finition de connexion." },
    { "connectionfactory_inUseConnectionPool", "MBean de pool de connexions partag\u00e9, si un pool partag\u00e9 est utilis\u00e9." },
    { "connectionfactory_privateConnectionPool", "MBean de pool de connexions priv\u00e9, si un pool priv\u00e9 est utilis\u00e9." },
    { "connectionfactory_log", "Emplacement de journal pour l'instance de classe de ManagedConnectionFactory." },
    { "connectionfactory_securityConfig", "Mod\u00e8le de configuration de s\u00e9curit\u00e9. Quatre possibilit\u00e9s : " +
                  "Aucun, Entr\u00e9es de mapping de principal, Interface de mapping de principal, Module JAAS." },
    { "connectionfactory_principalMappingInterface", "Classe \u00e0 utiliser pour le mapping de l'utilisateur initiateur avec le principal de ressource." },
    { "connectionfactory_xaRecoveryConfig",
                  "Liste des combinaisons nom utilisateur-mot de passe utilis\u00e9es pour recr\u00e9er les ressources XA requises lors de la r\u00e9cup\u00e9ration." },
    { "connectionfactory_defaultResourceUser", "Utilisateur de ressource par d\u00e9faut si le mapping de principal est utilis\u00e9." },
    { "connectionfactory_defaultResourcePassword", "Mot de passe de l'utilisateur de ressource par d\u00e9faut si le mapping de principal est utilis\u00e9." },
    { "connectionfactory_getPrincipalMappings", "Renvoie un mapping des entr\u00e9es de mapping de principal, avec la cl\u00e9 \u00e9tant l'utilisateur initiateur et la valeur permettant d'acc\u00e9der \u00e0 l'utilisateur/mot de passe de principal de ressource." },
    { "connectionfactory_principalMappings", "Mapping de l'utilisateur initiateur avec la combinaison utilisateur-mot de passe de principal de ressource. Il ne peut pas \u00eatre cr\u00e9\u00e9 via la console JMX." },
    { "connectionfactory_setPrincipalMappings", "D\u00e9finit les entr\u00e9es de mapping de principal (\u00e0 l'exception du mapping de principal par d\u00e9faut). Prise en compte au red\u00e9marrage." },
    { "connectionfactory_resourceUserName", "Utilisateur de ressource." },
    { "connectionfactory_resourcePassword", "Mot de passe de ressource." },
    { "connectionfactory_setDefaultPrincipalMapping", "D\u00e9finit le mapping de principal par d\u00e9faut avec la combinaison utilisateur-mot de passe indiqu\u00e9e. Prise en compte au red\u00e9marrage." },
    { "connectionfactory_initiatingUser", "Utilisateur initiateur." },
    { "connectionfactory_resourceUser", "Utilisateur de ressource." },
    { "connectionfactory_addPrincipalMapping", "Ajoute un mapping de principal pour un utilisateur initiateur donn\u00e9 avec la combinaison utilisateur-mot de passe de ressource indiqu\u00e9e. Prise en compte au red\u00e9marrage." },
    { "connectionfactory_removePrincipalMapping", "description" },
    { "connectionfactory_className", "Nom de la classe d'interface de mapping de principal \u00e0 utiliser." },
    { "connectionfactory_setPrincipalMappingInterfaceClass", "D\u00e9finit la classe d'interface de mapping de principal \u00e0 utiliser. Prise en compte au red\u00e9marrage." },
    { "connectionfactory_jaasModuleName", "Nom du module JAAS \u00e0 utiliser." },
    { "connectionfactory_setJaasModule", "D\u00e9finit le nom du module JAAS \u00e0 utiliser. Prise en compte au red\u00e9marrage." },
    { "connectionfactory_poolName", "Nom du pool de connexions." },
    { "connectionfactory_useConnectionPool", "D\u00e9finit le pool de connexions partag\u00e9 \u00e0 associer \u00e0 cette factory de connexion." },
    { "connectionfactory_properties", "Propri\u00e9t\u00e9s de pool de connexions. Elles mettent en correspondance des paires nom-valeur." },
    { "connectionfactory_addConnectionPool", "Ajoute un pool de connexions priv\u00e9 s'il n'en existe pas." },
    { "connectionfactory_scheme", "Mod\u00e8le de connexion \u00e0 EIS." },
    { "connectionfactory_setEISSignOnScheme", "D\u00e9finit le mod\u00e8le de connexion \u00e0 EIS. Prise en compte au red\u00e9marrage." },
    { "connectionfactory_stats", "Statistiques relatives \u00e0 la factory de connexion." },
    { "connectionfactory_attributeChangeNotification", "Indique que la valeur d'un attribut a chang\u00e9." },

    // EndpointActivation
    { "endpointactivation_messageEndpointFactory", "MBean de factory de point d'extr\u00e9mit\u00e9 de message associ\u00e9 \u00e0 cette activation de point d'extr\u00e9mit\u00e9." },

    // ManagedConnectionFactory
    { "mcf_className", "Nom de la classe impl\u00e9mentant l'interface de ManagedConnectionFactory." },
    { "mcf_supportsValidation", "Valeur True si l'impl\u00e9mentation de factory de connexion g\u00e9r\u00e9e prend en charge la validation." },

    // MessageEndpointFactory
    { "mepf_messageListenerType", "Type de processus d'\u00e9coute de messages pris en charge par la factory de point d'extr\u00e9mit\u00e9." },

    // JCAResource
    { "jcaresource_connectionFactories", "Factories de connexion disponibles associ\u00e9es \u00e0 cette ressource JCA." },
    { "jcaresource_adminObjectInstances", "Objets administr\u00e9s disponibles associ\u00e9s \u00e0 cette ressource JCA." },
    { "jcaresource_resourceAdapter", "MBean d'adaptateur de ressource associ\u00e9 \u00e0 cette ressource JCA." },

    // ConnectionPool
    { "connectionpool_stats", "Statistiques relatives au pool de connexions." },
    { "connectionpool_connectionPoolScheme", "Mod\u00e8le de pool de connexions : none, dynamic, fixed ou fixed wait (fixed_wait)" },
    { "connectionpool_initialCapacity", " Nombre de connexions \u00e0 cr\u00e9er au d\u00e9marrage du pool. " },
    { "connectionpool_minConnections", " Nombre minimal de connexions du pool. " },
    { "connectionpool_maxConnections", "Taille maximale du pool. Ne s'applique pas au mod\u00e8le fixed." },
    { "connectionpool_fixedWaitTimeout", "Nombre de secondes pendant lesquelles une demande peut attendre la lib\u00e9ration d'une connexion. Ne s'applique qu'au mod\u00e8le fixed wait (fixed_wait)." },
    { "connectionpool_connectionCleanupScheme", "mod\u00e8le de nettoyage des connexions - quatre valeurs possibles : jamais, p\u00e9riodique, empil\u00e9 ou tout (\u00e0 la fois p\u00e9riodique et empil\u00e9)" },
    { "connectionpool_invalidConnectionTimeout", "Temps apr\u00e8s lequel une connexion non utilis\u00e9e peut \u00eatre nettoy\u00e9e." },
    { "connectionpool_managedConnectionFactoryClass", "Classe de factory de connexion g\u00e9r\u00e9e qui est unique pour toutes les factories de connexion se servant de ce pool, si celui-ci est utilis\u00e9." },
    { "connectionpool_isPoolInUse", "Valeur True si le pool est utilis\u00e9. Pour le pool partag\u00e9, cela signifie qu'il est associ\u00e9 \u00e0 une ou plusieurs factories de connexion, et pour le pool priv\u00e9, que le pool de connexions est activ\u00e9 et qu'il n'y a pas de pool partag\u00e9 utilis\u00e9." },
    { "connectionpool_cleanup", "Force le nettoyage des connexions expir\u00e9es et non valides dans le pool." },

    // ResourceAdapter
    { "resourceadapter_configProperties", "Propri\u00e9t\u00e9s de configuration associ\u00e9es \u00e0 cette instance d'adaptateur de ressource. Ne s'appliquent pas aux adaptateurs JCA 1.0." },
    { "resourceadapter_resourceAdapterClass", "Classe impl\u00e9mentant l'interface d'adaptateur de ressource. Ne s'applique pas aux adaptateurs JCA 1.0." },
    { "resourceadapter_messageListenerTypes", "Types de processus d'\u00e9coute de messages pris en charge par cet adaptateur. Ne s'appliquent pas aux adaptateurs JCA 1.0." },
    { "resourceadapter_connectionDefinitions", "Liste des MBeans de d\u00e9finition de connexion associ\u00e9s \u00e0 cet adaptateur." },
    { "resourceadapter_connectionFactoryInterfaces", "Liste des interfaces de factory de connexion prises en charge par cet adaptateur." },
    { "resourceadapter_managedConnectionFactories", "Liste des MBeans de factory de connexion g\u00e9r\u00e9e associ\u00e9s \u00e0 cet adaptateur." },
    { "resourceadapter_managedConnectionFactoryClasses", "Liste des classes de factory de connexion g\u00e9r\u00e9e prises en charge par cet adaptateur." },
    { "resourceadapter_adminObjects", "Liste des MBeans d'objet administr\u00e9 associ\u00e9s \u00e0 cet adaptateur." },
    { "resourceadapter_adminObjectClasses", "Liste des classes d'objet administr\u00e9 prises en charge par cet adaptateur." },
    { "resourceadapter_jcaResource", "MBean de ressource JCA associ\u00e9 \u00e0 cet adaptateur." },
    { "resourceadapter_workManager", "MBean de gestionnaire de travaux associ\u00e9 \u00e0 cet adaptateur." },
    { "resourceadapter_endpointActivations", "MBeans associ\u00e9s \u00e0 chaque point d'extr\u00e9mit\u00e9 activ\u00e9 avec cet adaptateur." },
    { "resourceadapter_adapterType", "Type d'adaptateur tel qu'il est indiqu\u00e9 dans ra.xml" },
    { "resourceadapter_description", "Description tel qu'il est indiqu\u00e9 dans ra.xml" },
    { "resourceadapter_vendorName", "Nom de fournisseur tel qu'il est indiqu\u00e9 dans ra.xml" },
    { "resourceadapter_eisType", "Type d'EIS : inbound, outbound ou bidirectional." },
    { "resourceadapter_adapterVersion", "Version d'adaptateur tel qu'il est indiqu\u00e9 dans ra.xml" },
    { "resourceadapter_specVersion", "Versions de sp\u00e9cification tel qu'il est indiqu\u00e9 dans ra.xml" },
    { "resourceadapter_transactionSupport", "Support de transaction tel qu'il est indiqu\u00e9 dans ra.xml" },
    { "resourceadapter_authenticationMechanisms", "Liste des m\u00e9canismes d'authentification tel qu'il est indiqu\u00e9 dans ra.xml" },
    { "resourceadapter_reauthenticationSupport", "Support de r\u00e9authentification tel qu'il est indiqu\u00e9 dans ra.xml" },
    { "resourceadapter_licenseRequired", "Exigences relatives aux licences tel qu'il est indiqu\u00e9 dans ra.xml" },
    { "resourceadapter_start", "D\u00e9marre cet adaptateur de ressource." },
    { "resourceadapter_stop", "Arr\u00eate cet adaptateur de ressource." },
    { "resourceadapter_restart", "Red\u00e9marre cet adaptateur de ressource." },
    { "resourceadapter_managedConnectionFactory", "Nom de la classe de factory de connexion g\u00e9r\u00e9e." },
    { "resourceadapter_getSharedPoolCandidates", "Si le pool est utilis\u00e9, renvoie une liste des candidats de pool de connexions partag\u00e9 \u00e0 choisir en fonction de la factory de connexion g\u00e9r\u00e9e correspondante. Sinon, il n'y a pas de correspondance." },
    { "resourceadapter_poolName", "Nom du pool de connexions." },
    { "resourceadapter_properties", "Met en correspondance des paires nom-valeur pour les propri\u00e9t\u00e9s de pool de connexions." },
    { "resourceadapter_addSharedConnectionPool", "Cr\u00e9e dynamiquement un pool de connexions partag\u00e9." },
    { "resourceadapter_poolName", "Nom du pool de connexions." },
    { "resourceadapter_removeSharedConnectionPool", "Enl\u00e8ve un pool de connexions partag\u00e9 par nom." },
    { "resourceadapter_messageListenerType", "Type (interface) de processus d'\u00e9coute de messages." },
    { "resourceadapter_getactivationspecClass", "Renvoie la classe de sp\u00e9cification d'activation en fonction du processus d'\u00e9coute de messages." },
    { "resourceadapter_getrequiredConfigProperties", "Renvoie la liste de propri\u00e9t\u00e9s de configuration requise en fonction du processus d'\u00e9coute de messages." },

    // WorkManager
    { "workmanager_threadPool", "Renvoie le pool de threads sous-jacent au gestionnaire de travaux associ\u00e9 \u00e0 cet adaptateur." },

    // JCA Statistics
    { "stats_jcaconnectionfactory_useTime", "Renvoie le temps d'utilisation d'une connexion" },
    { "stats_jcaconnectionfactory_waitTime", "Renvoie le temps d'attente d'une connexion" },
    { "stats_jcaconnectionfactory_closecount", "Renvoie le nombre de connexions ferm\u00e9es" },
    { "stats_jcaconnectionfactory_createcount", "Renvoie le nombre de connexions cr\u00e9\u00e9es" },
    { "stats_jcaconnectionpool_useTime", "Renvoie le temps d'utilisation d'une connexion" },
    { "stats_jcaconnectionpool_waitTime", "Renvoie le temps d'attente d'une connexion" },
    { "stats_jcaconnectionpool_closecount", "Renvoie le nombre de connexions ferm\u00e9es" },
    { "stats_jcaconnectionpool_errorcount", "Renvoie le nombre de connexions en erreur" },
    { "stats_jcaconnectionpool_createcount", "Renvoie le nombre de connexions cr\u00e9\u00e9es" },
    { "stats_jcaconnectionpool_freePoolSize", "Renvoie la taille de pool libre." },
    { "stats_jcaconnectionpool_poolSize", "Renvoie la taille de pool." },
    { "stats_jcaconnectionpool_waitingThreadCount", "Renvoie le nombre de threads en attente d'une connexion." },

    // AppClientModule
    { "appclientmodule_description", "Identifie un module de client d'application d\u00e9ploy\u00e9" },


    // Servlet
    { "servlet_description", "Identifie un composant servlet en cours d'ex\u00e9cution" },

    { "servlet_stats", "Renvoie une instance de ServletStats qui donne acc\u00e8s aux diverses instances de statistiques du servlet" },
    { "servlet_decription", "Description du servlet." },
    { "servlet_displayName", "Nom d'affichage du servlet." },
    { "servlet_loadOnStartup", "Indique que ce servlet doit \u00eatre charg\u00e9 " +
                  "(instanci\u00e9 avec appel de son init()) au d\u00e9marrage de l'application Web." },
    { "servlet_jspFile", "Chemin complet d'un fichier JSP de l'application Web, commen\u00e7ant par `/'." },
    { "servlet_servletClass", "Nom de classe qualifi\u00e9 complet du servlet." },
    { "servlet_initParams",
    "El\u00e9ment de param\u00e8tre d'initialisation contenant une paire nom-valeur en tant que param\u00e8tre d'initialisation du servlet." },
    { "servlet_securityRoleRef", "D\u00e9claration d'une r\u00e9f\u00e9rence de r\u00f4le de s\u00e9curit\u00e9 dans le code de l'application Web." },
    { "servlet_runAs", "Identit\u00e9 \"run as\" \u00e0 utiliser pour l'ex\u00e9cution de l'application Web." },

    // JSPConfig
    { "JSPConfig_description", "Fournit les param\u00e8tres de configuration JSP globale" },

    { "JSPConfig_timeout", "Indique le d\u00e9lai devant s'\u00e9couler avant qu'une classe de pages JSP ne soit enlev\u00e9e de la m\u00e9moire" },
    { "JSPConfig_printNull", "Indique si le conteneur JSP doit indiquer Null ou \"\" pour les valeurs Null" },
    { "JSPConfig_cacheTld", "Indique si le conteneur JSP doit mettre en m\u00e9moire cache les descripteurs de biblioth\u00e8que de balises" },
    { "JSPConfig_taglibLocation", "Indique l'emplacement des biblioth\u00e8ques de balises que doivent partager les applications lorsque la mise en m\u00e9moire cache des descripteurs de biblioth\u00e8ques de balises est utilis\u00e9e" },
    { "JSPConfig_debug", "Indique si le conteneur JSP doit fournir des traces de pile avec certains messages d'erreur" },
    { "JSPConfig_externalResource", "Externalise les ressources pour le contenu statique JSP" },
    { "JSPConfig_staticTextInChars", "Indique si le texte statique doit \u00eatre g\u00e9n\u00e9r\u00e9 en caract\u00e8res (versus octets)" },
    { "JSPConfig_tagReuseDefault", "Indique si  les gestionnaires d'indicateurs doivent \u00eatre r\u00e9utilis\u00e9s " +
                  "par d\u00e9faut ou non" },
    { "JSPConfig_reduceTagCode", "Indique si la g\u00e9n\u00e9ration de code r\u00e9duit des gestionnaires d'indicateurs " +
                  "est activ\u00e9e" },
    { "JSPConfig_emitDebugInfo", "Indique si les informations de d\u00e9bogage JDev doivent \u00eatre g\u00e9n\u00e9r\u00e9es" },
    { "JSPConfig_runMode", "Recompile/recharge/n'ex\u00e9cute aucune action lors d'un changement de JSP" },
    { "JSPConfig_checkPrecompile", "Indique si l'option de pr\u00e9compilation est activ\u00e9e ou non" },
    { "JSPConfig_xmlValidate", "Indique si le mode de validation XML est activ\u00e9 ou non" },
    { "JSPConfig_forgiveDupDirAttr", "Indique si les attributs de directive en double sont accept\u00e9s" },
    { "JSPConfig_extraImportList", "Liste des packages Java suppl\u00e9mentaires \u00e0 importer dans une page JSP." },

    // JSP
    { "JSP_description", "Identifie un composant JSP en cours d'ex\u00e9cution" },
    { "JSP_stats", "Fournit l'acc\u00e8s aux diverses statistiques expos\u00e9es par le MBean JSP" },
    { "JSP_exec_time", "Temps d'ex\u00e9cution de la m\u00e9thode de service JSP" },
    { "JSP_active_req", "Nombre de demandes actives" },

    // EJB
    { "ejbbase_stats", "Renvoie une instance d'EJBStats qui donne acc\u00e8s \u00e0 diverses instances de statistiques d'EJB" },

    // EntityBean
    { "entitybean_description", "Identifie un bean Entit\u00e9 d\u00e9ploy\u00e9" },

    // MDB
    { "messagedrivenbean_description", "Identifie un bean orient\u00e9 message" },

    // MDB
    { "messagedrivenbean_statemanageable_mdb_stopped", "Arr\u00eat signal\u00e9 par le bean orient\u00e9 message" },

    // TimerService
    { "timerservice_getTimers", "Renvoie toutes les horloges inscrites" },
    { "timerservice_getTimers_beanName", "Renvoie toutes les horloges inscrites pour le nom de bean complet indiqu\u00e9 (application|jar|BeanName)" },
    { "timerservice_findTimerById_containerID_timerID", "Renvoie une horloge unique pour l'ID de conteneur et l'ID d'horloge indiqu\u00e9s" },
    { "timerservice_findTimerById_containerID", "ID de conteneur" },
    { "timerservice_findTimerById_timerID", "ID d'horloge" },
    { "timerservice_cancel", "Annule une horloge" },
    { "timerservice_cancel_timer", "Annule une horloge donn\u00e9e" },
    { "timerservice_getEJBName", "Renvoie le nom de bean" },
    { "timerservice_getEJBName_timer", "Renvoie le nom de bean pour une horloge donn\u00e9e" },
    { "timerservice_getEJBApplication", "Renvoie l'application de bean" },
    { "timerservice_getEJBApplication_timer", "Renvoie l'application de bean pour une horloge donn\u00e9e" },
    { "timerservice_getEJBJar", "Renvoie le fichier JAR de bean" },
    { "timerservice_getEJBJar_timer", "Renvoie le fichier JAR de bean pour une horloge donn\u00e9e" },
    { "timerservice_getLastExecution", "Renvoie le dernier temps d'ex\u00e9cution" },
    { "timerservice_getLastExecution_timer", "Renvoie le dernier temps d'ex\u00e9cution pour une horloge donn\u00e9e" },
    { "timerservice_getNextExecution", "Renvoie le temps d'ex\u00e9cution suivant" },
    { "timerservice_getNextExecution_timer", "Renvoie le temps d'ex\u00e9cution suivant pour une horloge donn\u00e9e" },
    { "timerservice_getExpiringTimers_startTime_endTime", "Renvoie les horloges pour une p\u00e9riode de temps donn\u00e9e" },
    { "timerservice_getExpiringTimers_startTime", "D\u00e9but d'une p\u00e9riode" },
    { "timerservice_getExpiringTimers_endTime", "Fin d'une p\u00e9riode" },
    { "timerservice_getstartTime", "Renvoie l'heure de d\u00e9but d'un service d'horloge " },
    { "timerservice_getstate", "Renvoie l'\u00e9tat du service d'horloge. Les valeurs sont les suivantes : STARTING(0), RUNNING(1), STOPPING(2), STOPPED(3) et FAILED(4)." },
    { "timerservice_startRecursive", "d\u00e9marre le service d'horloge" },

    // ClusteredApplication
    { "clusteredApplication_getProtocol", "Renvoie le param\u00e8tre de protocole de l'application" },
    { "clusteredApplication_setProtocol", "Permet de modifier le param\u00e8tre de protocole. Les valeurs admises sont les suivantes : MULTICAST, PEER, DATABASE" },
    { "clusteredApplication_setProtocol_protocolType", "Permet de modifier le param\u00e8tre de protocole avec le type indiqu\u00e9." },
    { "clusteredApplication_isClustered", "Renvoie la valeur True lorsque l'application est incluse dans un cluster" },
    { "clusteredApplication_setClustered", "Permet d'activer/d\u00e9sactiver la mise en cluster" },
    { "clusteredApplication_setClustered_flag", "Permet d'activer/d\u00e9sactiver la mise en cluster" },
    { "clusteredApplication_isClusterTagAvailable", "Renvoie True lorsque le <cluster/> est disponible dans orion-application.xml pour l'application en cours" },
    { "clusteredApplication_useParentClusterConfig", "Renvoie la valeur True lorsque l'application est incluse dans un cluster \u00e0 l'aide de la configuration parent" },
    { "clusteredApplication_setUseParentClusterConfig", "Permet d'activer/d\u00e9sactiver la mise en cluster \u00e0 l'aide de la configuration parent" },
    { "clusteredApplication_setUseParentClusterConfig_flag", "Permet d'activer/d\u00e9sactiver la mise en cluster \u00e0 l'aide de la configuration parent" },
    { "clusteredApplication_getProtocolSettings", "Renvoie le param\u00e8tre de protocole de l'application" },
    { "clusteredApplication_setProtocolSettings", "Permet de modifier les param\u00e8tres de protocole et de d\u00e9tails de ce dernier. Les param\u00e8tres sont d\u00e9finis dans une table de hachage ; les messages admis sont PROTOCOL, IP, PORT, BIND_ADDRESS, START_PORT, RANGE, TIMEOUT, OUT, DATA_SOURCE_NAME, PEER_LIST" },
    { "clusteredApplication_setProtocolSettings_detail", "Permet de modifier le param\u00e8tre de protocole avec le type indiqu\u00e9." },
    { "clusteredApplication_getReplicationPolicyTrigger", "Renvoie le param\u00e8tre de d\u00e9clencheur de r\u00e8gle de r\u00e9plication de l'application" },
    { "clusteredApplication_getReplicationPolicyScope", "Renvoie le param\u00e8tre d'\u00e9tendue de r\u00e8gle de r\u00e9plication de l'application" },
    { "clusteredApplication_setReplicationPolicy", "Permet de modifier le param\u00e8tre de r\u00e8gle de r\u00e9plication. Les valeurs possibles sont : onCall, onChange, onShutdown" },
    { "clusteredApplication_setReplicationPolicy_triggerName", "Permet de modifier le param\u00e8tre de r\u00e8gle de r\u00e9plication avec le type indiqu\u00e9" },
    { "clusteredApplication_setReplicationPolicy_scopeName", "Permet de modifier le param\u00e8tre de r\u00e8gle de r\u00e9plication. Les valeurs possibles pour l'\u00e9tendue sont : (modifiedAttributes, allAttributes)" },
    { "clusteredApplication_getGroupName", "Renvoie le nom de groupe du param\u00e8tre de cluster ; la valeur par d\u00e9faut est le nom d'application" },
    { "clusteredApplication_getApplicationName", "Renvoie le nom d'application du param\u00e8tre de cluster" },

    // StatelessSessionBean
    { "statelessSessionBean_description", "Identifie un bean Session d\u00e9ploy\u00e9 sans conservation d'\u00e9tat (stateless)" },

    // StatefulSessionBean
    { "statefulSessionBean_description", "Identifie un bean Session d\u00e9ploy\u00e9 avec conservation d'\u00e9tat (stateful)" },
    { "statefulsessionbean_setReplicationPolicy", "Permet de modifier le param\u00e8tre de r\u00e8gle de r\u00e9plication. Les valeurs possibles sont pour le d\u00e9clencheur : (h\u00e9rit\u00e9, onRequestEnd, onShutdown), et pour l'\u00e9tendue : (modifiedAttributes, allAttributes)" },
    { "statefulsessionbean_setReplicationPolicy_triggerName", "Permet de modifier le param\u00e8tre de r\u00e8gle de r\u00e9plication. Les valeurs possibles pour le d\u00e9clencheur sont : (h\u00e9rit\u00e9, onRequestEnd, onShutdown)" },
    { "statefulsessionbean_setReplicationPolicy_scopeName", "Permet de modifier le param\u00e8tre de r\u00e8gle de r\u00e9plication. Les valeurs possibles pour l'\u00e9tendue sont : (modifiedAttributes, allAttributes)" },
    { "statefulsessionbean_getReplicationPolicyTrigger", "Renvoie le param\u00e8tre de d\u00e9clencheur de r\u00e8gle de r\u00e9plication avec le type indiqu\u00e9" },
    { "statefulsessionbean_getReplicationPolicyScope", "Renvoie le param\u00e8tre d'\u00e9tendue de r\u00e8gle de r\u00e9plication avec le type indiqu\u00e9" },

    // JavaMailResource
    { "javamailresource_description", "Identifie une ressource Java Mail." },
    { "javamailresource_Location", "Emplacement JNDI pour cette ressource Java Mail" },
    { "javamailresource_Properties", "Propri\u00e9t\u00e9s d\u00e9finissant cette ressource Java Mail" },
    { "javamailresource_XMLDescriptor", "XML abstract d\u00e9crivant cette ressource Java Mail" },

    // JDBCResource
    { "jdbc_testConnection", "Teste une connexion JDBC." },
    { "jdbc_testConnection_sqlStatement", "Instruction SQL \u00e0 utiliser pour tester la connexion." },
    { "jdbc_testConnection_user", "Utilisateur \u00e0 utiliser." },
    { "jdbc_testConnection_password", "Mot de passe \u00e0 utiliser." },
    { "jdbc_testConnection_factoryClass", "Factory JDBC \u00e0 tester (instance de Driver, DataSource, ConnectionPoolDataSource ou XADataSource)." },
    { "jdbc_testConnection_url", "URL \u00e0 d\u00e9finir sur le factory JDBC." },
    { "jdbc_addProperty_propertyName", "Nom de la propri\u00e9t\u00e9." },
    { "jdbc_addProperty_propertyValue", "Valeur de la propri\u00e9t\u00e9." },
    { "jdbc_removeProperty_propertyName", "Nom de la propri\u00e9t\u00e9 \u00e0 enlever." },

    { "jdbcresource_description", "Identifie une ressource JDBC" },

    { "jdbcresource_jdbcDataSources", "Identifie les sources de donn\u00e9es JDBC disponibles sur la ressource JDBC correspondante" },

    { "jdbcresource_DisplayName", "Description textuelle de cette ressource JDBC" },

    { "connectionpooljdbcresource_ConnectionPoolName", "Nom de pool de connexions." },

    { "connectionpooljdbcresource_MinConnections", "Nombre minimal de connexions qui seront g\u00e9r\u00e9es par le pool de connexions." },

    { "connectionpooljdbcresource_MaxConnections", "Nombre maximal de connexions qui seront g\u00e9r\u00e9es par le pool de connexions." },

    { "connectionpooljdbcresource_InitialLimit", "Nombre de connexions \u00e0 cr\u00e9er et \u00e0 mettre dans le pool de connexions lors de sa cr\u00e9ation." },

    { "connectionpooljdbcresource_UsedConnectionWaitTimeout", "Temps d'attente (en secondes) pour qu'une connexion utilis\u00e9e soit lib\u00e9r\u00e9e par un client." },

    { "connectionpooljdbcresource_InactivityTimeout", "Temps d'inactivit\u00e9 (en secondes) d'une connexion non utilis\u00e9e avant d'\u00eatre enlev\u00e9e du pool." },

    { "connectionpooljdbcresource_LowerThresholdLimit", "Seuil inf\u00e9rieur du pool de connexions. Valeur par d\u00e9faut : 20 % du nombre maximal de connexions. (Oracle uniquement)" },

    { "connectionpooljdbcresource_ConnectionRetryInterval", "Intervalle (en secondes) entre les tentatives de connexion." },

    { "connectionpooljdbcresource_MaxConnectAttempts", "Nombre de tentatives de connexion." },

    { "connectionpooljdbcresource_ValidateConnection", "Indique si une connexion, lorsqu'elle est emprunt\u00e9e du pool, " +
                  "doit \u00eatre valid\u00e9e ou non aupr\u00e8s de la base de donn\u00e9es." },

    { "connectionpooljdbcresource_ValidateConnectionStatement", "Instruction SQL \u00e0 ex\u00e9cuter lorsqu'une connexion est " +
                  "emprunt\u00e9e du pool." },

    { "connectionpooljdbcresource_NumCachedStatements", "Nombre maximal d'instructions \u00e0 mettre en m\u00e9moire cache pour " +
                  "chaque connexion." },

    { "connectionpooljdbcresource_TimeToLiveTimeout", "Temps maximal, en secondes, pendant lequel peut \u00eatre active une " +
                  "connexion utilis\u00e9e." },

    { "connectionpooljdbcresource_DisableServerConnectionPooling", "D\u00e9termine si le pool de connexions du serveur " +
                  "d'application doit \u00eatre d\u00e9sactiv\u00e9 ou non." },
    { "connectionpooljdbcresource_AbandonedConnectionTimeout", "Temps d'inactivit\u00e9 (en secondes) d'une connexion avant " +
                  "d'\u00eatre collect\u00e9e. (Oracle uniquement)" },

    { "connectionpooljdbcresource_PropertyCheckInterval", "Intervalle (en secondes) \u00e0 laquelle le thread de d\u00e9mon de " +
                  "cache impose les limites de temporisation. (Oracle uniquement)" },

    { "connectionpooljdbcresource_FactoryClass", "Classe d'impl\u00e9mentation de factory de connexion." },

    { "connectionpooljdbcresource_User", "Utilisateur par d\u00e9faut \u00e0 utiliser pour la connexion \u00e0 la base de donn\u00e9es." },

    { "connectionpooljdbcresource_Password", "Mot de passe par d\u00e9faut \u00e0 utiliser pour la connexion \u00e0 la base de donn\u00e9es." },

    { "connectionpooljdbcresource_Url", "URL \u00e0 utiliser pour la connexion \u00e0 la base de donn\u00e9es." },

    { "connectionpooljdbcresource_ImplicitConnectionCache", "Indique si le pool de connexions utilise Oracle Implicit " +
                  "Connection Cache." },

    { "connectionpooljdbcresource_copyConnectionPool", "Copie ce pool de connexions." },

    { "connectionpooljdbcresource_copyConnectionPool_newName", "Nom du nouveau pool de connexions." },

    { "connectionpooljdbcresource_copyConnectionPool_newFactoryClass", "Classe qualifi\u00e9e compl\u00e8te de l'impl\u00e9mentation " +
                  "de la factory de connexion." },

    { "connectionpooljdbcresource_refreshConnectionPool", "R\u00e9g\u00e9n\u00e8re le pool de connexions." },

    { "connectionpooljdbcresource_deleteConnectionPool", "Supprime le pool de connexions." },

    { "connectionpooljdbcresource_addConnectionFactoryProperty", "Ajouter une propri\u00e9t\u00e9 \u00e0 la d\u00e9finition de factory de " +
                  "connexion." },

    { "connectionpooljdbcresource_setConnectionFactoryProperty", "D\u00e9finit la propri\u00e9t\u00e9 sur la factory de connexion." },

    { "connectionpooljdbcresource_addConnectionFactoryProperty_propertyName", "Nom de la propri\u00e9t\u00e9." },

    { "connectionpooljdbcresource_addConnectionFactoryProperty_propertyValue", "Valeur de la propri\u00e9t\u00e9." },

    { "connectionpooljdbcresource_stats", "Statistiques relatives au pool de connexions." },

    { "connectionpooljdbcresource_createCountDescription", "Nombre de connexions cr\u00e9\u00e9es." },

    { "connectionpooljdbcresource_closeCountDescription", "Nombre de connexions ferm\u00e9es." },

    { "connectionpooljdbcresource_poolSizeDescription", "Taille du pool de connexions." },

    { "connectionpooljdbcresource_freePoolSizeDescription", "Nombre de connexions disponibles dans le pool de connexions." },

    { "connectionpooljdbcresource_waitingThreadCount", "Nombre de threads en attente d'une connexion." },

    { "connectionpooljdbcresource_waitTime", "Temps pass\u00e9 \u00e0 attendre une connexion." },

    { "connectionpooljdbcresource_useTime", "Temps pass\u00e9 \u00e0 utiliser une connexion." },


    // JDBCDataSource

    { "jdbcdatasource_description", "Identifie une source de donn\u00e9es JDBC physique" },

    { "jdbcdatasource_dataSourceName", "Nom de la source de donn\u00e9es." },

    { "jdbcdatasource_jdbcDriver", "Pilote JDBC pour cette source de donn\u00e9es" },

    { "jdbcdatasource_jndiName", "Emplacement \u00e0 utiliser pour lier la nouvelle source de donn\u00e9es \u00e0 JNDI." },

    { "jdbcdatasource_user", "Utilisateur par d\u00e9faut \u00e0 utiliser pour la connexion \u00e0 la base de donn\u00e9es." },

    { "jdbcdatasource_password", "Mot de passe par d\u00e9faut \u00e0 utiliser pour la connexion \u00e0 la base de donn\u00e9es." },

    { "jdbcdatasource_loginTimeout", "Temps d'attente maximal, en secondes, de cette source de donn\u00e9es lors d'une tentative de connexion \u00e0 une base de donn\u00e9es." },

    { "jdbcdatasource_copyDataSource", "Copie la source de donn\u00e9es." },

    { "jdbcdatasource_copyDataSource_newDataSourceName", "Nom de la nouvelle source de donn\u00e9es." },

    { "jdbcdatasource_copyDataSource_jndiLocation", "Emplacement \u00e0 utiliser pour lier la nouvelle source de donn\u00e9es \u00e0 JNDI." },

    { "jdbcdatasource_removeDataSource", "Enl\u00e8ve cette source de donn\u00e9es." },

    // ManagedJDBCDataSource

    { "managedjdbcdatasource_ActiveSQLTrace", "Indique si une trace SQL est active." },

    { "managedjdbcdatasource_activateSQLTrace", "Active une trace SQL." },

    { "managedjdbcdatasource_deactivateSQLTrace", "D\u00e9sactive une trace SQL." },

    { "managedjdbcdatasource_TransactionLevel", "Niveau de transaction de la source de donn\u00e9es g\u00e9r\u00e9e." },

    { "managedjdbcdatasource_ValidTransactionLevels", "Niveaux de transaction disponibles pour une source de donn\u00e9es g\u00e9r\u00e9e." },

    { "managedjdbcdatasource_stats", "Renvoie une instance de JDBCStats qui donne acc\u00e8s aux diverses instances de " +
                  "statistiques de JDBC" },


    // NativeJDBCDataSource

    { "nativejdbcdatasource_DataSourceClass", "Classe qualifi\u00e9e compl\u00e8te de l'impl\u00e9mentation de la source de donn\u00e9es." },

    { "nativejdbcdatasource_Url", "URL \u00e0 utiliser pour la connexion \u00e0 la base de donn\u00e9es." },

    { "nativejdbcdatasource_addProperty", "Ajoute une propri\u00e9t\u00e9 \u00e0 la d\u00e9finition de source de donn\u00e9es." },

    { "nativejdbcdatasource_getProperties", "Obtient les propri\u00e9t\u00e9s d'une d\u00e9finition de source de donn\u00e9es native." },

    { "nativejdbcdatasource_removeProperty", "Enl\u00e8ve une propri\u00e9t\u00e9 dans la d\u00e9finition de source de donn\u00e9es." },

    { "nativejdbcdatasource_replaceProperties", "Remplace les propri\u00e9t\u00e9s d'une d\u00e9finition de source de donn\u00e9es native." },
    { "nativejdbcdatasource_replaceproperties_properties", "Propri\u00e9t\u00e9s rempla\u00e7ant les propri\u00e9t\u00e9s existantes de configuration de source de donn\u00e9es native." },
    { "nativejdbcdatasource_setProperty", "D\u00e9finit la propri\u00e9t\u00e9 sur la source de donn\u00e9es." },


    { "jdbcdriver_description", "Identifie un pilote JDBC" },

    { "connectionfactoryjdbcdriver_FactoryClass", "Classe d'impl\u00e9mentation de factory de connexion." },

    { "connectionfactoryjdbcdriver_User", "Utilisateur par d\u00e9faut \u00e0 utiliser pour la connexion \u00e0 la base de donn\u00e9es." },

    { "connectionfactoryjdbcdriver_Password", "Mot de passe par d\u00e9faut \u00e0 utiliser pour la connexion \u00e0 la base de donn\u00e9es." },

    { "connectionfactoryjdbcdriver_Url", "URL \u00e0 utiliser pour la connexion \u00e0 la base de donn\u00e9es." },

    { "connectionfactoryjdbcdriver_LoginTimeout", "Temps d'attente maximal, en secondes, de cette source de donn\u00e9es lors " +
                   "d'une tentative de connexion \u00e0 une base de donn\u00e9es." },

    { "connectionfactoryjdbcdriver_addProperty", "Ajoute une propri\u00e9t\u00e9 \u00e0 la d\u00e9finition de factory de connexion." },

    { "connectionfactoryjdbcdriver_setProperty", "D\u00e9finit la propri\u00e9t\u00e9 sur la factory de connexion." },

    { "connectionfactoryjdbcdriver_getProperties", "Obtient les propri\u00e9t\u00e9s d'une d\u00e9finition de factory de connexion." },

    { "connectionfactoryjdbcdriver_removeProperty", "Enl\u00e8ve une propri\u00e9t\u00e9 dans la d\u00e9finition de factory de connexion." },

    { "connectionfactoryjdbcdriver_replaceProperties", "Remplace les propri\u00e9t\u00e9s d'une d\u00e9finition de factory de connexion." },

    { "connectionfactoryjdbcdriver_replaceproperties_properties",
                  "Propri\u00e9t\u00e9s rempla\u00e7ant les propri\u00e9t\u00e9s existantes de configuration de factory de connexion." },

    { "connectionfactoryjdbcdriver_getProxyInterfaces",
                  "Obtient les interfaces de proxy d'une d\u00e9finition de factory de connexion." },

    { "connectionfactoryjdbcdriver_addProxyInterface",
                  "Ajoute une interface de proxy \u00e0 la d\u00e9finition de factory de connexion." },

    { "connectionfactoryjdbcdriver_addProxyInterface_sqlObject",
                  "Interface java.sql.* \u00e0 laquelle est associ\u00e9e l'interface de proxy." },

    { "connectionfactoryjdbcdriver_addProxyInterface_interface",
                  "Chemin qualifi\u00e9 complet de l'interface qui sera impl\u00e9ment\u00e9e par le proxy." },

    { "connectionfactoryjdbcdriver_removeProxyInterface",
                  "Enl\u00e8ve une interface de proxy dans la d\u00e9finition de factory de connexion." },

    { "connectionfactoryjdbcdriver_replaceProxyInterfaces",
                  "Remplace les interfaces de proxy d'une d\u00e9finition de factory de connexion." },

    { "connectionfactoryjdbcdriver_replaceproxyInterfaces_proxyInterfaces",
                  "Interfaces de proxy rempla\u00e7ant les interfaces de proxy existantes de configuration de factory de connexion." },

    { "connectionfactoryjdbcdriver_ProxyInterfaceSQLObjects",
                  "Interfaces java.sql.* valides pour une d\u00e9finition d'interface de proxy." },

    { "connectionfactoryjdbcdriver_xaRecoveryUsername",
                  "Nom utilisateur \u00e0 utiliser pour la r\u00e9cup\u00e9ration XA." },

    { "connectionfactoryjdbcdriver_xaRecoveryPassword",
                  "Mot de passe \u00e0 utiliser pour la r\u00e9cup\u00e9ration XA." },

    { "connectionfactoryjdbcdriver_addFatalErrorCode_code",
                  "Code d'erreur grave \u00e0 ajouter." },

    { "connectionfactoryjdbcdriver_removeFatalErrorCode_code",
                  "Code d'erreur grave \u00e0 supprimer." },

    { "connectionfactoryjdbcdriver_replaceFatalErrorCodes_codes",
                  "Codes d'erreur grave \u00e0 remplacer." },

    { "connectionfactoryjdbcdriver_addFatalErrorCode",
                  "Ajoute un code d'erreur grave \u00e0 la d\u00e9finition de factory de connexion." },

    { "connectionfactoryjdbcdriver_removeFatalErrorCode",
                  "Enl\u00e8ve un code d'erreur grave de la d\u00e9finition de factory de connexion." },

    { "connectionfactoryjdbcdriver_getFatalErrorCodes",
                  "Obtient les codes d'erreur grave pour une d\u00e9finition de factory de connexion." },

    { "connectionfactoryjdbcdriver_replaceFatalErrorCodes",
                  "Remplace les codes d'erreur grave pour une d\u00e9finition de factory de connexion." },

    { "connectionfactoryjdbcdriver_addConnectionProperty_name",
                  "Nom de propri\u00e9t\u00e9 de connexion \u00e0 ajouter." },

    { "connectionfactoryjdbcdriver_addConnectionProperty_value",
                  "Valeur de propri\u00e9t\u00e9 de connexion \u00e0 ajouter." },

    { "connectionfactoryjdbcdriver_removeConnectionPropety_name",
                  "Nom de la propri\u00e9t\u00e9 de connexion \u00e0 enlever." },

    { "connectionfactoryjdbcdriver_replaceConnectionProperties_connectionProperties",
                  "Propri\u00e9t\u00e9s de connexion \u00e0 remplacer." },

    { "connectionfactoryjdbcdriver_addConnectionProperty",
                  "Ajoute une propri\u00e9t\u00e9 de connexion \u00e0 la d\u00e9finition de factory de connexion." },

    { "connectionfactoryjdbcdriver_removeConnectionProperty",
                  "Enl\u00e8ve une propri\u00e9t\u00e9 de connexion de la d\u00e9finition de factory de connexion." },

    { "connectionfactoryjdbcdriver_getConnectionProperties",
                  "Obtient les propri\u00e9t\u00e9s de connexion de la d\u00e9finition de factory de connexion." },

    { "connectionfactoryjdbcdriver_replaceConnectionProperties",
                  "Remplace les propri\u00e9t\u00e9s de connexion d'une d\u00e9finition de factory de connexion." },



    // JMSServer

    { "jms_connections", "Nombre total de connexions au serveur JMS OC4J (en cours et ferm\u00e9es)." },

    { "jms_stats", "Statistiques JMX" },

    { "jms_starttime", "Diff\u00e9rence, en millisecondes, entre l'heure de d\u00e9marrage du serveur et minuit le " +
      "1er janvier 1970 UTC (temps universel coordonn\u00e9)." },

    { "jms_taskmanagerinterval", "Intervalle, en millisecondes, entre les ex\u00e9cutions du gestionnaire de t\u00e2ches." },

    { "jms_address", "Adresse d'h\u00f4te du serveur JMS OC4J." },

    { "jms_host", "Adresse d'h\u00f4te normalis\u00e9e du serveur JMS OC4J." },

    { "jms_port", "Port sur lequel \u00e9coute le serveur JMS OC4J." },


    { "jmsadministrator_list", "R\u00e9pertorie la configuration de serveur JMS OC4J en cours en XML" },

    { "jmsadministrator_sync", "Ecrit la configuration de serveur JMS OC4J en cours." },

    { "jmsadministrator_getenabled", "Serveur JMS OC4J activ\u00e9 ?" },

    { "jmsadministrator_setenabled", "Active ou d\u00e9sactive le serveur JMS OC4J" },

    { "jmsadministrator_setenabled_enable", "valeur True = activer, valeur False = d\u00e9sactiver (valeur par d\u00e9faut : True)." },

    { "jmsadministrator_server", "Configure le nom d'h\u00f4te et le port du serveur JMS OC4J." },

    { "jmsadministrator_server_host", "Nom d'h\u00f4te du serveur JMS OC4J (valeur par d\u00e9faut : [ALL])" },

    { "jmsadministrator_server_port", "Port number for the OC4J JMS server. (defaults to 9127)" },

    { "jmsadministrator_addfactory", "Cr\u00e9e une nouvelle factory de connexion JMS OC4J." },

    { "jmsadministrator_addfactory_domain", "Domaine JMS de cette factory de connexion (`QUEUE', `TOPIC' ou `UNIFIED')." },

    { "jmsadministrator_addfactory_location", "Emplacement JNDI auquel sera li\u00e9e cette factory de connexion." },

    { "jmsadministrator_addfactory_host", "Nom d'h\u00f4te associ\u00e9 \u00e0 cette factory de connexion (valeur par d\u00e9faut : h\u00f4te du serveur JMS OC4J)" },

    { "jmsadministrator_addfactory_port", "Num\u00e9ro de port associ\u00e9 \u00e0 cette factory de connexion (valeur par d\u00e9faut : port du serveur JMS OC4J)" },

    { "jmsadministrator_addfactory_username", "Nom utilisateur associ\u00e9 \u00e0 cette factory de connexion (valeur par d\u00e9faut : utilisateur anonyme)" },

    { "jmsadministrator_addfactory_password", "Mot de passe associ\u00e9 \u00e0 cette factory de connexion (valeur par d\u00e9faut : Null)" },

    { "jmsadministrator_addfactory_clientid", "ID de client JMS associ\u00e9 \u00e0 cette factory de connexion (valeur par d\u00e9faut : Null)" },

    { "jmsadministrator_addfactory_isxa", "Factory de connexion de classe XA (valeur par d\u00e9faut : False) ?" },

    { "jmsadministrator_removefactory", "Supprime une factory de connexion JMS OC4J existante." },

    { "jmsadministrator_removefactory_location", "Emplacement JNDI de la factory de connexion \u00e0 enlever." },

    { "jmsadministrator_adddestination", "Cr\u00e9e une nouvelle destination JMS OC4J." },

    { "jmsadministrator_adddestination_domain", "Domaine JMS de cette destination (`QUEUE' ou `TOPIC')." },

    { "jmsadministrator_adddestination_name", "Nom propre au fournisseur JMS OC4J de cette destination." },

    { "jmsadministrator_adddestination_location", "Emplacement JNDI auquel sera li\u00e9e cette destination." },

    { "jmsadministrator_adddestination_persistencefile", "Fichier de persistance associ\u00e9 \u00e0 cette destination (valeur par d\u00e9faut : Null)" },

    { "jmsadministrator_adddestination_description", "Description textuelle de cette destination (valeur par d\u00e9faut : Null)" },

    { "jmsadministrator_removedestination", "Supprime une destination JMS OC4J existante." },

    { "jmsadministrator_removedestination_name", "Nom propre au fournisseur JMS OC4J de la destination \u00e0 supprimer." },

    { "jmsadministrator_removedestination_force", "Enlever m\u00eame si des messages ou des destinataires existent sur la destination " +
                 "(valeur par d\u00e9faut : False)" },

    { "jmsadministrator_removedestination_removepfile", "Enl\u00e8ve le fichier de persistance dans le syst\u00e8me de fichiers (valeur par d\u00e9faut : False)" },

    { "jmsadministrator_getdestinations", "Renvoie une liste contenant un mapping des attributs pour chaque destination JMS OC4J." },

    { "jmsadministrator_getconnectionfactories", "Renvoie une liste contenant un mapping des attributs pour chaque factory de connexion JMS OC4J." },

    { "jmsadministrator_getconfigproperties", "Renvoie les propri\u00e9t\u00e9s et les valeurs de configuration du serveur JMS OC4J." },

    { "jmsadministrator_setconfigproperty", "D\u00e9finit la propri\u00e9t\u00e9 de configuration du serveur JMS OC4J." },

    { "jmsadministrator_setconfigproperty_property", "Propri\u00e9t\u00e9 de configuration JMS OC4J" },

    { "jmsadministrator_setconfigproperty_value", "Valeur de propri\u00e9t\u00e9 de configuration JMS OC4J." },

    { "jmsadministrator_validateselector", "V\u00e9rifie la validit\u00e9 du s\u00e9lecteur indiqu\u00e9." },

    { "jmsadministrator_validateselector_selector", "S\u00e9lecteur \u00e0 valider." },

    { "jmsadministrator_areselectorsequal", "V\u00e9rifie si les deux s\u00e9lecteurs sont \u00e9gaux." },

    { "jmsadministrator_areselectorsequal_sel1", "S\u00e9lecteur \u00e0 comparer au second s\u00e9lecteur." },

    { "jmsadministrator_areselectorsequal_sel2", "S\u00e9lecteur \u00e0 comparer au premier s\u00e9lecteur." },

    { "jmsadministrator_addxmlconfiglistener", "Inscrit XMLConfigListener pour les mises \u00e0 jour de la balise " +
                 "d'\u00e9l\u00e9ment de XMLJMSServerConfig." },

    { "jmsadministrator_addxmlconfiglistener_cbobjectname", "ObjectName du MBean de rappel." },

    { "jmsadministrator_addxmlconfiglistener_xcefact", "XMLConfigElementFactory qui g\u00e9n\u00e9rera le XMLConfigElement " +
                 "repr\u00e9sentant l'\u00e9l\u00e9ment XML observ\u00e9." },

    { "jmsadministrator_removexmlconfiglistener", "D\u00e9sinscrit XMLConfigListener pour les mises \u00e0 jour de la " +
                 "balise d'\u00e9l\u00e9ment de XMLJMSServerConfig." },

    { "jmsadministrator_setxmlconfigelement", "Met \u00e0 jour la balise elementTag de XMLJMSServerConfig avec la " +
                 "configuration transmise, puis \u00e9crit l'\u00e9tat dans le fichier de configuration XML." },

    { "jmsadministrator_setxmlconfigelement_config", "El\u00e9ment de configuration avec lequel mettre \u00e0 jour XMLJMSServerConfig." },


    // JMSBrowser

    { "jmsbrowser_destination", "Destination utilis\u00e9e par le navigateur." },

    { "jmsbrowser_name", "Nom du navigateur" },

    { "jmsbrowser_domain", "Domaine ('QUEUE' ou 'TOPIC') du navigateur." },

    { "jmsbrowser_selector", "Cha\u00eene de s\u00e9lecteur de message." },


    // JMSConnection

    { "jmsconnection_starttime", "Diff\u00e9rence, en millisecondes, entre l'heure de cr\u00e9ation de la connexion et " +
      "minuit le 1er janvier 1970 UTC (temps universel coordonn\u00e9)." },

    { "jmsconnection_user", "Nom utilisateur de l'utilisateur de la connexion." },

    { "jmsconnection_domain", "Domaine ('QUEUE' ou 'TOPIC') de la connexion." },

    { "jmsconnection_islocal", "Connexion \u00e0 partir d'une JVM locale ?" },

    { "jmsconnection_isxa", "Connexion compatible XA ?" },

    { "jmsconnection_address", "Adresse du serveur JMS." },

    { "jmsconnection_host", "Nom d'h\u00f4te du serveur JMS." },

    { "jmsconnection_port", "Num\u00e9ro de port du serveur JMS." },


    // JMSConnectionConsumer

    { "jmsconnectionconsumer_destination", "Destination utilis\u00e9e par le destinataire." },

    { "jmsconnectionconsumer_name", "Nom du destinataire de connexion." },

    { "jmsconnectionconsumer_totalmessages", "Nombre total de messages re\u00e7us par le destinataire de connexion." },

    { "jmsconnectionconsumer_maxmessages", "Nombre maximal de messages que peut d\u00e9tenir le destinataire de connexion." },

    { "jmsconnectionconsumer_selector", "Cha\u00eene de s\u00e9lecteur de message." },


    // JMSConsumer

    { "jmsconsumer_destination", "Destination utilis\u00e9e par le destinataire." },

    { "jmsconsumer_domain", "Domaine ('QUEUE' ou 'TOPIC') du destinataire." },

    { "jmsconsumer_name", "Nom du destinataire." },

    { "jmsconsumer_messagelistener", "Processus d'\u00e9coute de messages du destinataire." },

    { "jmsconsumer_nolocal", "Indique si le destinataire est dans une JVM diff\u00e9rente de celle du serveur JMS OC4J." },

    { "jmsconsumer_selector", "Cha\u00eene de s\u00e9lecteur de message." },


    // JMSDestination

    { "jmsdestination_clientid", "ID de client de connexion (facultatif)." },

    { "jmsdestination_domain", "Domaine ('QUEUE' ou 'TOPIC') de la destination." },

    { "jmsdestination_name", "Nom de la destination." },

    { "jmsdestination_description", "Description de la destination." },

    { "jmsdestination_location", "Emplacement JNDI de la destination." },

    { "jmsdestination_connectionid", "ID de connexion de la destination." },

    { "jmsdestination_browse", "Parcourt la destination." },

    { "jmsdestination_drain", "Extrait les messages de la destination." },

    { "jmsdestination_drain_count", "Nombre maximum de messages \u00e0 traiter (0 = tous ; la valeur par d\u00e9faut est 0)" },

    { "jmsdestination_copy", "Copie les messages de cette destination \u00e0 la destination indiqu\u00e9e." },

    { "jmsdestination_copy_todestination", "Destination vers laquelle copier les messages." },

    { "jmsdestination_copy", "Transf\u00e8re les messages de cette destination \u00e0 la destination indiqu\u00e9e." },

    { "jmsdestination_move", "Transf\u00e8re les messages de cette destination \u00e0 la destination indiqu\u00e9e." },

    { "jmsdestination_move_todestination", "Destination vers laquelle transf\u00e9rer les messages." },

    { "jmsdestination_subscribe", "Cr\u00e9e un abonnement durable sur la destination." },

    { "jmsdestination_subscribe_name", "Nom de l'abonnement durable." },

    { "jmsdestination_subscribe_selector", "Nom du s\u00e9lecteur de message (facultatif)." },

    { "jmsdestination_subscribe_nolocal", "Avec la valeur True, l'abonnement est distant (valeur par d\u00e9faut : False)." },

    { "jmsdestination_subscribe_xact", "La session donne-t-elle lieu \u00e0 des transactions ? (valeur par d\u00e9faut : True)" },

    { "jmsdestination_unsubscribe", "Enl\u00e8ve cet abonnement durable." },


    // JMSDurableSubscriber

    { "jmsdurablesubscriber_name", "Nom du destinataire." },

    { "jmsdurablesubscriber_destination", "Nom de la destination." },

    { "jmsdurablesubscriber_clientid", "ID de client du destinataire." },

    { "jmsdurablesubscriber_selector", "Cha\u00eene de s\u00e9lecteur de message." },

    { "jmsdurablesubscriber_nolocal", "Destinataire distant ?" },

    { "jmsdurablesubscriber_isactive", "Destinataire actif ?" },


    // JMSPersistence

    { "jmspersistence_destination", "Destination utilisant le fichier de persistance." },

    { "jmspersistence_persistencefile", "Nom du fichier de persistance." },

    { "jmspersistence_lastused", "Date/heure de la derni\u00e8re utilisation du fichier." },

    { "jmspersistence_usedpagecount", "Nombre de pages utilis\u00e9es." },

    { "jmspersistence_holepagecount", " Nombre de pages avec des trous." },

    { "jmspersistence_isopen", "Fichier de persistance ouvert ?" },


    // JMSProducer

    { "jmsproducer_domain", "Domaine ('QUEUE' ou 'TOPIC') de l'exp\u00e9diteur." },

    { "jmsproducer_destination", "Destination de l'exp\u00e9diteur." },

    { "jmsproducer_deliverymode", "Mode de livraison de l'exp\u00e9diteur." },

    { "jmsproducer_priority", "Priorit\u00e9 par d\u00e9faut des nouveaux messages." },

    { "jmsproducer_timetolive", "Dur\u00e9e de vie par d\u00e9faut des nouveaux messages." },

    { "jmsproducer_disablemessageid", "Indique si un ID de message doit \u00eatre mis ou non dans l'en-t\u00eate de message." },

    { "jmsproducer_disabletimestamp", "Indique si un horodatage doit \u00eatre mis ou non dans l'en-t\u00eate de message." },


    // JMSRemoteServer

    { "jmsremoteserver_address", "Adresse d'h\u00f4te du serveur distant." },

    { "jmsremoteserver_host", "Adresse d'h\u00f4te normalis\u00e9e du serveur distant." },

    { "jmsremoteserver_port", "Port sur lequel est connect\u00e9 le serveur distant." },

    { "jmsremoteserver_user", "Utilisateur qui s'est connect\u00e9 au serveur JMS OC4J." },

    { "jmsremoteserver_currentuser", "Utilisateur actuel du serveur distant." },

    { "jmsremoteserver_clientid", "ID de client du serveur distant." },

    { "jmsremoteserver_connectionid", "ID de connexion du serveur distant." },


    // JMSRequestHandler

    { "jmsrequesthandler_address", "Adresse d'h\u00f4te du gestionnaire de demandes." },

    { "jmsrequesthandler_host", "Adresse d'h\u00f4te normalis\u00e9e du gestionnaire de demandes." },

    { "jmsrequesthandler_port", "Port sur lequel est connect\u00e9 le gestionnaire de demandes." },

    { "jmsrequesthandler_user", "Utilisateur qui s'est connect\u00e9 au serveur JMS OC4J." },

    { "jmsrequesthandler_currentuser", "Utilisateur actuel du gestionnaire de demandes." },

    { "jmsrequesthandler_clientid", "ID de client du gestionnaire de demandes." },

    { "jmsrequesthandler_connectionid", "ID de connexion du gestionnaire de demandes." },

    { "jmsrequesthandler_starttime", "Diff\u00e9rence, en millisecondes, entre l'heure de d\u00e9marrage du serveur " +
      "et minuit le 1er janvier 1970 UTC (temps universel coordonn\u00e9)." },


    // JMSSession

    { "jmssession_domain", "Domaine ('QUEUE' ou 'TOPIC') de la session." },

    { "jmssession_acknowledgemode", "Mode accus\u00e9 de r\u00e9ception de la session." },

    { "jmssession_txid", "ID de transaction en cours." },

    { "jmssession_xid", "ID de session XA en cours." },

    { "jmssession_sessionlistener", "Processus d'\u00e9coute de session pour cette session." },

    { "jmssession_isxa", "Indique si la session est compatible XA ou non." },

    { "jmssession_transacted", "Indique si la session donne lieu ou non \u00e0 des transactions." },


    // JMSStore

    { "jmsstore_destination", "Destination associ\u00e9e \u00e0 ce magasin." },

    { "jmsstore_messagecount", "Nombre de messages dans le magasin." },

    { "jmsstore_pendingmessagecount", "Nombre de messages dans le magasin en attente d'\u00eatre utilis\u00e9s." },

    { "jmsstore_storesize", "Taille totale de tous les messages dans le magasin." },


    { "jmsresource_description", "Identifie une ressource JMS" },

    { "jmsresource_Location", "Renvoie l'emplacement JNDI pour cette ressource JMS" },

    { "jmsresource_ResourceName", "Renvoie le nom de cette ressource JMS" },

    { "jmsresource_Description", "Renvoie une description de cette ressource JMS" },

    { "jmsresource_Queue", "Renvoie la valeur True si la ressource JMS est QUEUE" },

    { "jmsresource_Topic", "Renvoie la valeur True si la ressource JMS est TOPIC" },


    // JTAResource

    { "jmsresource_description", "Identifie une ressource JMS" },

    { "jmsresource_Location", "Renvoie l'emplacement JNDI pour cette ressource JMS" },

    { "jmsresource_ResourceName", "Renvoie le nom de cette ressource JMS" },

    { "jmsresource_Description", "Renvoie une description de cette ressource JMS" },

    { "jmsresource_Queue", "Renvoie la valeur True si la ressource JMS est QUEUE" },

    { "jmsresource_Topic", "Renvoie la valeur True si la ressource JMS est TOPIC" },

    { "jtaresource_TransactionTimeout", "Temporisation de transaction par d\u00e9faut en secondes" },

    { "jtaresource_MaxConcurrentTransactions", "Nombre maximal de transactions simultan\u00e9es sur le serveur " +
                   "avant que soient g\u00e9n\u00e9r\u00e9es des exceptions NotSupportedExceptions " +
                   "(-1 indique un nombre illimit\u00e9)" },

    { "jtaresource_CurrentTransactionDetail", "D\u00e9tails de toutes les transactions actives sur le serveur" },

    { "jtaresource_TransactionManagerConfigurationDetail", "D\u00e9tails de la configuration du gestionnaire de transactions" },

    { "jtaresource_InDoubtXids", "Tableau des XID de transaction \u00e9quivoque." },

    { "jtaresource_ActiveXids", "Tableau des XID de transaction active." },

    { "jtaresource_HeuristicCommittedXids", "Tableau des XID de transaction valid\u00e9e (committed) de fa\u00e7on heuristique." },

    { "jtaresource_HeuristicRolledbackXids", "Tableau des XID de transaction annul\u00e9e (rolledback) de fa\u00e7on heuristique." },

    { "jtaresource_HeuristicCommit", "Prend une d\u00e9cision de validation (commit) autonome pour une transaction " +
                        "\u00e9quivoque." },

    { "jtaresource_HeuristicRollback", "Prend une d\u00e9cision d'annulation (rollback) autonome pour une transaction " +
                        "\u00e9quivoque." },

    { "jtaresource_SetRollbackOnly", "Prend une d\u00e9cision setRollbackOnly autonome pour une transaction active." },

    { "jtaresource_RollbackTransaction", "Prend une d\u00e9cision d'annulation (rollback) autonome pour une " +
                        "transaction active." },

    { "jtaresource_ConfigureCoordinator", "Configure le coordinateur de validation (commit) en deux phases " +
                        "(le serveur doit \u00eatre red\u00e9marr\u00e9 pour que ces param\u00e8tres soient pris en compte)" },

    { "jtaresource_ConfigureCoordinator_commitcoordinator", "Type de coordinateur de validation (commit) : 'database' " +
                        "ou 'middle-tier'" },

    { "jtaresource_ConfigureCoordinator_logType", "Type de journal : 'none', 'file' ou 'database' " +
                        "(ne s'applique qu'au coordinateur de niveau interm\u00e9diaire (middle tier))" },

    { "jtaresource_ConfigureCoordinator_logLocation", "Emplacement de journal : chemin de r\u00e9pertoire pour le " +
                        "fichier ou emplacement JNDI pour la journalisation de base de donn\u00e9es" },

    { "jtaresource_ConfigureCoordinator_userName", "Nom utilisateur de base de donn\u00e9es" },

    { "jtaresource_ConfigureCoordinator_password", "Mot de passe de base de donn\u00e9es" },

    { "jtaresource_ConfigureCoordinator_retryCount",
                       "Nombre de fois que le coordinateur, lorsque valide, va ressayer " +
                       "de fa\u00e7on synchrone les commandes \u00e0 destination des gestionnaires de ressources. De " +
                       "nouvelles tentatives peuvent avoir lieu, par exemple, si un gestionnaire de " +
                       "ressources renvoie XA_RETRY." },

    { "jtaresource_ConfigureFileLoggingPerformance", "Configure les param\u00e8tres de performances de journalisation " +
                       "de fichier du coordinateur de validation (commit) en deux phases" },

    { "jtaresource_ConfigureFileLoggingPerformance_minPoolSize",
                       "Nombre de fichiers qui seront pr\u00e9-affect\u00e9s au pool au cours du d\u00e9marrage ; valeur par " +
                       "d\u00e9faut : 40 - valeur optimale suffisante pour couvrir le nombre maximal de demandes " +
                       "simultan\u00e9es." },

    { "jtaresource_ConfigureFileLoggingPerformance_maxOpenFiles",
                       "Nombre maximal de canaux de fichier pouvant demeurer ouverts/actifs ; lorsque ce " +
                       "nombre est d\u00e9pass\u00e9, les canaux les plus anciens sont archiv\u00e9s tant que le XID est " +
                       "redemand\u00e9 ; valeur par d\u00e9faut : 256 - valeur optimale suffisante pour couvrir le " +
                       "nombre maximal de demandes simultan\u00e9es." },

    { "jtaresource_ConfigureFileLoggingPerformance_oldFileReleaseSize",
                       "Nombre de descripteurs de fichier les plus anciens qui seront ferm\u00e9s lorsque le " +
                       "nombre maximal de fichiers ouverts  est atteint ; valeur par d\u00e9faut : 20 - valeur " +
                       "optimale relative au nombre impair maximal de fichiers ouverts ayant \u00e9t\u00e9 d\u00e9pass\u00e9, " +
                       "qui doit \u00eatre limit\u00e9 autant que possible." },

    { "jtaresource_ConfigureFileLoggingPerformance_batchPoolInterval",
                       "P\u00e9riode en millisecondes pendant laquelle les ensembles de fichiers appartenant aux " +
                       "transactions termin\u00e9es sont renvoy\u00e9s au pool." },

    { "jtaresource_ConfigureDatabaseLoggingPerformance", "Configure les param\u00e8tres de performances de journalisation " +
                       "de base de donn\u00e9es du coordinateur de validation (commit) en deux phases" },

    { "jtaresource_ConfigureDatabaseLoggingPerformance_batchCreateInterval",
                       "Temps en millisecondes entre chaque \u00e9criture en batch des transactions ; " +
                       "valeur par d\u00e9faut : 10 - valeur optimale faible se rapportant au co\u00fbt d'appel de base " +
                       "de donn\u00e9es (temps d'attente r\u00e9seau, par ex.) et \u00e0 la taille de segment de m\u00e9moire " +
                       "JVM." },

    { "jtaresource_ConfigureDatabaseLoggingPerformance_batchStateInterval",
                       "Temps en millisecondes entre chaque \u00e9criture en batch des modifications d'\u00e9tat de " +
                       "transaction ; valeur par d\u00e9faut : 10 - valeur optimale faible se rapportant au " +
                       "co\u00fbt d'appel de base de donn\u00e9es (temps d'attente r\u00e9seau, par ex.) et \u00e0 la taille de " +
                       "segment de m\u00e9moire JVM." },

    { "jtaresource_ConfigureDatabaseLoggingPerformance_batchPurgeInterval",
                       "Temps en millisecondes entre chaque purge en batch des transactions termin\u00e9es ; " +
                       "valeur par d\u00e9faut : 100, valeur par d\u00e9faut : 10 - valeur optimale \u00e9lev\u00e9e se rapportant au " +
                       "co\u00fbt de l'appel de base de donn\u00e9es (le temps d'attente r\u00e9seau, par ex.) et \u00e0 la " +
                       "taille de segment de m\u00e9moire JVM." },

    { "jtaresource_AddThresholdEvent",
                       "Ajoute une notification d'\u00e9v\u00e9nement qui est d\u00e9clench\u00e9e lorsque le nombre " +
                       "de JTAStats indiqu\u00e9 d\u00e9passe le seuil sp\u00e9cifi\u00e9, et aux intervalles indiqu\u00e9s" },

    { "jtaresource_AddThresholdEvent_statName", "nom de la statistique \u00e0 surveiller" },

    { "jtaresource_AddThresholdEvent_threshold", "nombre \u00e0 partir duquel doit \u00eatre diffus\u00e9 l'\u00e9v\u00e9nement" },

    { "jtaresource_AddThresholdEvent_repeatNotificationInterval", "intervalle \u00e0 laquelle doivent \u00eatre " +
                                                                      "diffus\u00e9s les \u00e9v\u00e9nements ult\u00e9rieurs" },

    { "jtaresource_RemoveThresholdEvent", "Enl\u00e8ve un \u00e9v\u00e9nement de seuil" },

    { "jtaresource_RemoveThresholdEvent_statName",
                       "nom de la statistique dont l'\u00e9v\u00e9nement de seuil doit \u00eatre enlev\u00e9" },

    { "jtaresource_ThresholdEventNofication",
                       "Notifie un processus d'\u00e9coute lorsque la valeur d'une statistique JTA donn\u00e9e d\u00e9passe " +
                       "un certain seuil, et aux intervalles indiqu\u00e9s" },

    { "jtaresource_ClearStats", "R\u00e9initialise tous les JTAStats \u00e0 0" },

    { "jtaresource_statisticsProvider", "Indique que la classe fournit des statistiques" },

    { "jtaresource_stats", "JTAStats tel qu'il est d\u00e9fini pour JSR 77 avec extensions pour OC4J" },

    { "jtaresource_activeCount", "Nombre total de transactions actives" },

    { "jtaresource_committedCount", "Nombre total de transactions valid\u00e9es (committed)" },

    { "jtaresource_rolledbackCount", "Nombre total de transactions annul\u00e9es (rolledback)" },

    { "jtaresource_rolledbackDueToTimedOutCount",
                       "Nombre total de transactions annul\u00e9es (rolledback) en raison du d\u00e9passement de d\u00e9lai" },

    { "jtaresource_rolledbackDueToAppCount",
                       "Nombre total de transactions annul\u00e9es (rolledback) en raison de l'appel " +
                       "de setRollbackOnly par l'application ou d'une annulation (rollback) explicite" },

    { "jtaresource_rolledbackDueToResourceCount",
                       "Nombre total de transactions annul\u00e9es (rolledback) en raison d'une erreur " +
                       "dans une ressource participant \u00e0 une transaction" },

    { "jtaresource_rolledbackDueToAdminCount",
                       "Nombre total de transactions annul\u00e9es (rolledback) en raison d'une action d'administration" },

    { "jtaresource_rollbackExceptionCount", "Nombre total d'exceptions RollbackException survenues" },

    { "jtaresource_heuristicMixedExceptionCount", "Nombre total d'exceptions HeuristicMixedException survenues" },

    { "jtaresource_heuristicRollbackExceptionCount", "Nombre total d'exceptions HeuristicRollbackException survenues" },

    { "jtaresource_securityExceptionCount", "Nombre total d'exceptions SecurityException survenues" },

    { "jtaresource_illegalStateExceptionCount", "Nombre total d'exceptions IllegalStateException survenues" },

    { "jtaresource_systemExceptionCount", "Nombre total d'exceptions SystemException survenues" },

    { "jtaresource_heuristicCommittedCount",
                       "Nombre total de transactions valid\u00e9es (committed) de fa\u00e7on heuristique" },

    { "jtaresource_heuristicRolledbackCount",
                       "Nombre total de transactions annul\u00e9es (rolledback) de fa\u00e7on heuristique" },

    { "jtaresource_heuristicCount",
                       "Nombre total de transactions annul\u00e9es (rolledback) et valid\u00e9es (committed) " +
                       "de fa\u00e7on heuristique" },

    { "jtaresource_averageCommitTime", "Temps moyen de validation de toutes les transactions" },

    { "jtaresource_performTransaction", "Temps \u00e9coul\u00e9 entre le d\u00e9but et la fin de la transaction" },

    { "jtaresource_singlePhaseCommitCompletion", "Temps requis pour r\u00e9aliser une validation (commit) en une phase" },

    { "jtaresource_twoPhaseCommitCompletion", "Temps requis pour r\u00e9aliser une validation (commit) en deux phases" },

    { "jtaresource_transactionSuspended", "Temps pendant lequel la transaction a \u00e9t\u00e9 suspendue" },

    { "jtaresource_rollbackCompletion", "Temps requis pour r\u00e9aliser une annulation (rollback)" },


    // StateManageable
    { "statemanageable_start", "D\u00e9marre l'objet state manageable" },

    { "statemanageable_stop", "Arr\u00eate l'objet state manageable et tous ses enfants" },

    { "statemanageable_startrecursive", "D\u00e9marre l'objet state manageable et tous ses enfants" },

    { "statemanageable_startTime", "Heure \u00e0 laquelle a \u00e9t\u00e9 d\u00e9marr\u00e9 l'objet g\u00e9r\u00e9. La valeur correspond au nombre " +
                   "de millisecondes depuis le 1er janvier 1970, 00:00:00" },

    { "statemanageable_state", "Etat en cours de cet objet state manageable. Les valeurs sont les suivantes : STARTING(0), RUNNING(1), STOPPING(2), STOPPED(3) et FAILED(4)." },

    { "statemanageable_notifications", "Ev\u00e9nements d\u00e9clench\u00e9s par un MBean prenant en charge la gestion d'\u00e9tats tel qu'il est d\u00e9crit dans JSR-77" },

    // Internal error messages
    { "statemanageable_error_start", "ERREUR lors du d\u00e9marrage de l'objet state manageable : " },

    { "statemanageable_success_start", "D\u00e9marrage ex\u00e9cut\u00e9 de l'objet state manageable : " },

    { "statemanageable_error_stop", "ERREUR lors de l'arr\u00eat de l'objet state manageable : " },

    { "statemanageable_success_stop", "Arr\u00eat ex\u00e9cut\u00e9 de l'objet state manageable : " },

    { "statemanageable_error_startrec", "ERREUR lors du d\u00e9marrage de l''objet state manageable {0} et de ses enfants" },

    { "statemanageable_success_startrec", "D\u00e9marrage ex\u00e9cut\u00e9 de l''objet state manageable {0} et de ses enfants" },

    { "statemanageable_starting", "D\u00e9marrage de l'objet g\u00e9rable : " },

    { "statemanageable_stopping", "Arr\u00eat de l'objet g\u00e9rable : " },

    { "statemanageable_starting_rec", "D\u00e9marrage des enfants de l'objet g\u00e9r\u00e9 : " },


    // General
    { "general_attribute_change_notification", "Signale une modification apport\u00e9e \u00e0 la valeur d'un attribut" },


    // EJBStatsImpl

    { "stats_ejbstatsimpl_create", "Nombre de fois qu'ont \u00e9t\u00e9 appel\u00e9es la ou les m\u00e9thodes de cr\u00e9ation des beans" },
    { "stats_ejbstatsimpl_remove", "Nombre de fois qu'ont \u00e9t\u00e9 appel\u00e9es la ou les m\u00e9thodes de suppression des beans" },
    { "stats_ejbstatsimpl_method", "Temps d''ex\u00e9cution de {0} pour la m\u00e9thode EJB {1} " },
    { "stats_ejbstatsimpl_active_req", "Statistiques sur les demandes actives pour la m\u00e9thode : {0} " },


    // JDBCStatsImpl
    { "stats_jdbcstatsimpl_exec_time", "Temps d''ex\u00e9cution de {0}" },
    { "stats_jdbcstatsimpl_conn_open", "nombre de connexions qui ont \u00e9t\u00e9 ouvertes" },
    { "stats_jdbcstatsimpl_conn_closed", "nombre de connexions qui ont \u00e9t\u00e9 ferm\u00e9es" },
    { "stats_jdbcstatsimpl_conn_time", "Temps de cr\u00e9ation d'une connexion" },
    { "stats_jdbcconnectionstats_usetime", "Temps d'utilisation d'une connexion." },
    { "stats_jdbcconnectionstats_waittime", "Temps d'attente d'une connexion disponible" },
    { "stats_jdbcconnectionpoolstats_closeconnectioncount", "Nombre de connexions ferm\u00e9es." },
    { "stats_jdbcconnectionpoolstats_createconnectioncount", "Nombre de connexions cr\u00e9\u00e9es." },
    { "stats_jdbcconnectionpoolstats_freepoolsizeupperbound", "Limite maximale du nombre de connexions disponibles dans le pool." },
    { "stats_jdbcconnectionpoolstats_freepoolsize", "Nombre de connexions disponibles dans le pool." },
    { "stats_jdbcconnectionpoolstats_poolsizelowerbound", "Limite minimale du nombre total de connexions dans le pool." },
    { "stats_jdbcconnectionpoolstats_poolsizeupperbound", "Limite maximale du nombre total de connexions dans le pool." },
    { "stats_jdbcconnectionpoolstats_poolsize", "Nombre total de connexions dans le pool (utilis\u00e9es et disponibles)." },
    { "stats_jdbcconnectionpoolstats_waitingthreadcount", "Nombre de threads en attente d'une connexion." },


    // JMSEndpointStatsImpl
    { "stats_jmsendpointstatsimpl_expiredmessagecount", "Nombre de messages expir\u00e9s dans ce point d'extr\u00e9mit\u00e9." },

    { "stats_jmsendpointstatsimpl_messagecount", "Nombre total de messages contenus dans ce point d'extr\u00e9mit\u00e9." },

    { "stats_jmsendpointstatsimpl_pendingmessagecount", "Nombre de messages en attente dans ce point d'extr\u00e9mit\u00e9." },

    { "stats_jmsendpointstatsimpl_messagewaittime", "Temps total d'attente pour tous les messages dans ce point d'extr\u00e9mit\u00e9." },


    // JMSSessionStatsImpl

    { "stats_jmssessionstatsimpl_durablesubscribercount", "Nombre total d'abonn\u00e9s durables dans cette session." },

    { "stats_jmssessionstatsimpl_expiredmessagecount", "Nombre de messages expir\u00e9s dans cette session." },

    { "stats_jmssessionstatsimpl_messagecount", "Nombre total de messages contenus dans cette session." },

    { "stats_jmssessionstatsimpl_pendingmessagecount", "Nombre de messages en attente dans cette session." },

    { "stats_jmssessionstatsimpl_messagewaittime", "Temps total d'attente pour tous les messages dans cette session." },


    // JMSStatsImpl

    { "stats_jmsstatsimpl_activeconnections", "Nombre de connexions actives sur ce serveur JMS." },

    { "stats_jmsstatsimpl_activehandlers", "Nombre de gestionnaires actifs sur ce serveur JMS." },

    { "stats_jmsstatsimpl_messagecommitted", "Nombre total de messages valid\u00e9s." },

    { "stats_jmsstatsimpl_messagecount", "Nombre total de messages." },

    { "stats_jmsstatsimpl_messagedequeued", "Nombre total de messages retir\u00e9s de la file d'attente de ce serveur JMS." },

    { "stats_jmsstatsimpl_messageenqueued", "Nombre total de messages mis en file d'attente." },

    { "stats_jmsstatsimpl_messagediscarded", "Nombre total de messages rejet\u00e9s." },

    { "stats_jmsstatsimpl_messageexpired", "Nombre total de messages expir\u00e9s." },

    { "stats_jmsstatsimpl_messagepagedin", "Nombre de messages charg\u00e9s en m\u00e9moire." },

    { "stats_jmsstatsimpl_messagepagedout", "Nombre de messages \u00e9vacu\u00e9s de la m\u00e9moire." },

    { "stats_jmsstatsimpl_messagerecovered", "Nombre total de messages r\u00e9cup\u00e9r\u00e9s." },

    { "stats_jmsstatsimpl_messagerolledback", "Nombre total de messages annul\u00e9s (rollback)." },

    { "stats_jmsstatsimpl_pendingmessagecount", "Nombre total de messages en attente." },


    // JMSStoreStatsImpl

    { "stats_jmsstorestatsimpl_storesize", "Nombre total d'octets utilis\u00e9s dans cette banque de persistance." },



    // JVMStats

    { "stats_jvmstatsimpl_up_time", "Temps pendant lequel la JVM a \u00e9t\u00e9 en cours d'ex\u00e9cution" },

    { "stats_jvmstatsimpl_heap_size", "Taille du segment de m\u00e9moire de la JVM" },

    { "stats_jvmstatsimpl_heap_free", "Nombre de segments de m\u00e9moire libres" },

    { "stats_jvmstatsimpl_active_threads", "Nombre de threads actifs" },


    // ServletStatsImpl

    { "stats_servletstatsimpl_exec_time", "Temps d'ex\u00e9cution de la m\u00e9thode de service de servlets " },

    { "stats_servletstatsimpl_active_req", "Nombre de demandes actives" },


    // WebModuleStatsImpl

    { "stats_webmodulestatsimpl_resolve", "Temps d'ex\u00e9cution pour r\u00e9soudre les instances de servlet" },

    { "stats_webmodulestatsimpl_resolve_active_req", "Nombre de demandes actives pour r\u00e9soudre les servlets" },

    { "stats_webmodulestatsimpl_exec_time", "Temps d'ex\u00e9cution pour traiter les demandes du servlet" },

    { "stats_webmodulestatsimpl_active_req", "Nombre de demandes de servlet actives" },

    { "stats_webmodulestatsimpl_active_sess", "Temps d'ex\u00e9cution pour activer une session" },

    { "stats_webmodulestatsimpl_number_active_sess", "Nombre de sessions actives" },


    // EJBCompiler
    { "ejbcompiler_description", "Param\u00e8tres du compilateur EJB" },

    { "ejbcompiler_generateIIOP", "G\u00e9n\u00e8re des sous-programmes de remplacement client IIOP lors de la compilation des EJB" },

    { "ejbcompiler_iiopDebug", "Mode d\u00e9bogage IIOP" },

    { "ejbcompiler_keepiiop", "Indique si le code source g\u00e9n\u00e9r\u00e9 doit \u00eatre conserv\u00e9" },

    { "ejbcompiler_iiopverbose", "Mode verbose" },

    { "ejbcompiler_debugiiopwrappercode", "Mode d\u00e9bogage de code wrapper" },

    { "ejbcompiler_buildcompiler", "Compilateur EJB pour la construction (options : 'classique', 'moderne', 'javac', 'ojc')" },


    // ThreadPool
    { "threadpool_description", "Instance de pool de threads" },

    { "threadpool_MinPoolSize", "Nombre minimum de threads voulus dans le pool" },

    { "threadpool_MaxPoolSize", "Nombre maximum de threads voulus dans le pool" },

    { "threadpool_PoolSize", "Nombre actuel de threads dans le pool" },

    { "threadpool_KeepAliveTime", " Temps de conservation (en ms) d'un thread inactif dans le pool" },

    { "threadpool_QueueSize", "Nombre de t\u00e2ches dans la file d'attente en attente d'un thread disponible" },

    { "threadpool_Debug", "Mode d\u00e9bogage de pool de threads" },

    { "threadpool_QueueCapacity", "Taille maximale de la file d'attente" },

    { "threadpool_ExecutingThreadNames", "Nom de tous les threads en cours d'ex\u00e9cution dans ce pool de threads" },
    { "threadpool_dumpExecutingThreads", "Vide la trace de pile des threads en cours d'ex\u00e9cution dans ce pool de threads" },
    { "threadpool_executingUsers", "Obtient des m\u00e9tadonn\u00e9es sur les utilisateurs ex\u00e9cutant actuellement " +
                  "du code. Renvoie un java.util.Set contenant des \u00e9l\u00e9ments " +
                  "de type oracle.oc4j.admin.management.shared.UserInfo identifiant " +
                  "chacun un utilisateur." },
    { "threadpool_ApplicationsInUse", "Obtient des m\u00e9tadonn\u00e9es sur les applications actuellement en cours d'ex\u00e9cution. " +
                  "Renvoie un java.util.Map dont les cl\u00e9s sont des \u00e9l\u00e9ments " +
                  "java.lang.String correspondant aux noms des applications en ex\u00e9cution, " +
                  "et les valeurs des \u00e9l\u00e9ments java.util.Set contenant des \u00e9l\u00e9ments " +
                  "oracle.oc4j.admin.management.shared.UserInfo qui d\u00e9crivent chacun une association "+
                  "utilisateur/application."},

    //TaskManager

    { "taskManager_description", "Instance de gestionnaire de t\u00e2ches" },

    { "taskManager_granularity", "Intervalle d'attente (en ms) entre les programmations de t\u00e2che. Valeur minimale : 1000." },

    { "taskManager_numberOfTasks", "Nombre actuel de t\u00e2ches relevant de ce gestionnaire de t\u00e2ches" },

    { "taskManager_taskNames", "Nom de chaque t\u00e2che prise en charge par ce gestionnaire de t\u00e2ches" },


    // JVMAgregation
    { "ias_jvmagr_description", "Repr\u00e9sente une JVM ex\u00e9cutant un processus OC4J." },

    { "ias_jvmagr_AccessDomain", "Renvoie une instance Domain permettant d'acc\u00e9der au serveur de MBeans local de la JVM" },

    { "ias_jvmagr_pid", "Obtient l'identificateur de processus JVM. " +
      "Il s'agit du PID attribu\u00e9 par l'OS." },

    { "ias_jvmagr_ready", "Renvoie True si le processus JVM a termin\u00e9 " +
                  "son initialisation et est pr\u00eat \u00e0 traiter les demandes." },

    { "ias_jvmagr_opmnStatus", "Statut de processus tel qu'il a \u00e9t\u00e9 signal\u00e9 par OPMN." },

    { "ias_jvmagr_island", "Ilot auquel appartient ce processus OC4J." },

    { "ias_jvmagr_addNotificationListener_name", "Nom du MBean sur lequel doit \u00eatre ajout\u00e9 le processus d'\u00e9coute" },

    { "ias_jvmagr_addNotificationListener_listener", "Objet de processus d'\u00e9coute qui traitera la notification "+
                  "\u00e9mise par le MBean inscrit" },

    { "ias_jvmagr_addNotificationListener_filter", "Objet de filtre. Si la valeur Null est affect\u00e9e au filtre, " +
                  "il n'y aura aucun filtrage avant le traitement des notifications" },

    { "ias_jvmagr_addNotificationListener_handback", "Contexte \u00e0 envoyer au processus d'\u00e9coute lorsqu'est \u00e9mise " +
                  "une notification" },

    { "ias_jvmagr_addNotificationListener", "Cette m\u00e9thode n'est disponible que localement (m\u00eame espace " +
                  "d'adresses de processus). Une notification \u00e9mise par le MBean sera retransmise au processus " +
                  "d'\u00e9coute par le serveur de MBeans." },

    { "ias_jvmagr_addNotificationListener_listener_1", "Nom d'objet du processus d'\u00e9coute qui traitera les " +
                  "notifications \u00e9mises par le MBean inscrit." },

    { "ias_jvmagr_addNotificationListener_1", "Une notification \u00e9mise par le MBean sera retransmise " +
                  "par le serveur de MBeans au processus d'\u00e9coute." },

    { "ias_jvmagr_removeNotificationListener_name", "Nom du MBean sur lequel doit \u00eatre enlev\u00e9 le processus d'\u00e9coute" },

    { "ias_jvmagr_removeNotificationListener_listener", "Objet de processus d'\u00e9coute \u00e0 enlever" },

    { "ias_jvmagr_removeNotificationListener", "Enl\u00e8ve un processus d'\u00e9coute dans un MBean inscrit. Si le " +
                  "processus d'\u00e9coute est inscrit plusieurs fois, \u00e9ventuellement aupr\u00e8s de divers filtres " +
                  "ou appels, cette m\u00e9thode enl\u00e8ve toutes ces inscriptions." },

    { "ias_jvmagr_removeNotificationListener_listener_1", "Nom d'objet du processus d'\u00e9coute \u00e0 enlever" },

    { "ias_jvmagr_removeNotificationListener_filter", "Filtre indiqu\u00e9 lors de l'ajout du processus d'\u00e9coute" },

    { "ias_jvmagr_removeNotificationListener_handback", "Handback indiqu\u00e9 lors de l'ajout du processus d'\u00e9coute" },

    { "ias_jvmagr_removeNotificationListener_1", "Enl\u00e8ve un processus d'\u00e9coute dans un MBean inscrit. " +
                  "Le MBean doit avoir un processus d'\u00e9coute qui correspond exactement aux param\u00e8tres " +
                  "de processus d'\u00e9coute, de filtre et de handback. S'il existe plusieurs de ces processus d'\u00e9coute, " +
                  "un seul est enlev\u00e9." },

    { "ias_jvmagr_getDomains", "Renvoie la liste des domaines dans lesquels est actuellement inscrit un MBean." },

    { "ias_jvmagr_unregisterMBean_name", "Nom d'objet du MBean \u00e0 d\u00e9sinscrire" },

    { "ias_jvmagr_unregisterMBean", "D\u00e9sinscrit un MBean du serveur de MBeans." },

    { "ias_jvmagr_getObjectInstance_name", "Nom d'objet du MBean" },

    { "ias_jvmagr_getObjectInstance", "Obtient l'instance d'objet pour un MBean donn\u00e9 inscrit aupr\u00e8s " +
                  "du serveur de MBeans" },

    { "ias_jvmagr_queryMBeans_name", "Motif de nom d'objet identifiant les MBeans \u00e0 extraire." },

    { "ias_jvmagr_queryMBeans_query", "Expression d'interrogation \u00e0 appliquer pour la s\u00e9lection des MBeans." },

    { "ias_jvmagr_queryMBeans", "Obtient un ensemble de MBeans indiqu\u00e9s par correspondance de motif " +
                  "sur le nom d'objet et/ou une expression d'interrogation. " +
                  "Renvoie un java.util.Set contenant des \u00e9l\u00e9ments de type " +
                  "javax.mamangement.ObjectInstance." },

    { "ias_jvmagr_queryNames", "Obtient un ensemble de MBeans indiqu\u00e9s par correspondance de motif " +
                  "sur le nom d'objet et/ou une expression d'interrogation. " +
                  "Renvoie un java.util.Set contenant des \u00e9l\u00e9ments de type " +
                  "javax.management.RemoteObjectNames." },

    { "ias_jvmagr_queryLocalNames", "Obtient un ensemble de MBeans indiqu\u00e9s par correspondance de motif " +
                  "sur le nom d'objet et/ou une expression d'interrogation. " +
                  "Renvoie un java.util.Set contenant des \u00e9l\u00e9ments de type " +
                  "javax.management.ObjectNames." },

    { "ias_jvmagr_isRegistered_name", "Nom d'objet du MBean \u00e0 v\u00e9rifier" },

    { "ias_jvmagr_isRegistered", "V\u00e9rifie si un MBean, identifi\u00e9 par son nom d'objet, est d\u00e9j\u00e0 inscrit "+
                  "aupr\u00e8s du serveur de MBeans." },

    { "ias_jvmagr_getMBeanCount", "Renvoie le nombre de MBeans inscrits aupr\u00e8s du serveur de MBeans." },

    { "ias_jvmagr_getAttribute_name", "Nom d'objet du MBean duquel est extrait l'attribut" },

    { "ias_jvmagr_getAttribute_attribute", "Cha\u00eene indiquant le nom de l'attribut \u00e0 extraire" },

    { "ias_jvmagr_getAttribute", "Obtient la valeur d'un attribut sp\u00e9cifique d'un MBean nomm\u00e9." },

    { "ias_jvmagr_getAttributes_attributes", "Liste des attributs \u00e0 extraire" },

    { "ias_jvmagr_getAttributes", "Extrait les valeurs de plusieurs attributs d'un MBean nomm\u00e9." },

    { "ias_jvmagr_setAttribute_name", "Nom du MBean dans lequel doit \u00eatre d\u00e9fini l'attribut" },

    { "ias_jvmagr_setAttribute_attribute", "Identification de l'attribut \u00e0 d\u00e9finir et de la valeur " +
                  "qui doit lui \u00eatre affect\u00e9e." },

    { "ias_jvmagr_setAttribute", "D\u00e9finit la valeur d'un attribut sp\u00e9cifique d'un MBean nomm\u00e9." },

    { "ias_jvmagr_setAttributes_attributes", "Liste d'attrituts (ID + valeurs)" },

    { "ias_jvmagr_setAttributes", "D\u00e9finit les valeurs de plusieurs attributs du MBean nomm\u00e9." },

    { "ias_jvmagr_invoke_name", "Nom d'objet du MBean sur lequel doit \u00eatre appel\u00e9e la m\u00e9thode" },

    { "ias_jvmagr_invoke_operationName", "Nom de l'op\u00e9ration \u00e0 appeler" },

    { "ias_jvmagr_invoke_params", "Tableau contenant les param\u00e8tres \u00e0 d\u00e9finir lors de l'appel de l'op\u00e9ration" },

    { "ias_jvmagr_invoke_signature", "Tableau contenant la signature de l'op\u00e9ration." },

    { "ias_jvmagr_invoke", "Appelle une op\u00e9ration sur un MBean" },

    { "ias_jvmagr_getDefaultDomain", "Renvoie le domaine par d\u00e9faut permettant de nommer le MBean." },

    { "ias_jvmagr_getMBeanInfo_name", "Nom du MBean \u00e0 analyser" },

    { "ias_jvmagr_getMBeanInfo", "Cette m\u00e9thode rep\u00e8re les attributs et les op\u00e9rations qu'expose un " +
                  "MBean pour la gestion" },

    { "ias_jvmagr_isInstanceOf_name", "Nom d'objet du MBean" },

    { "ias_jvmagr_isInstanceOf_className", "Nom de la classe" },

    { "ias_jvmagr_isInstanceOf", "Renvoie la valeur True si le MBean indiqu\u00e9 est une instance de " +
                  "la classe sp\u00e9cifi\u00e9e ; sinon, renvoie la valeur False" },

    // J2eeServerPoolAgr

    { "ias_j2eeServerPool_description", "Repr\u00e9sente un cluster de configuration OC4J statique." },

    { "ias_j2eeServerPool_j2eeServers", "Renvoie tous les serveurs J2EE appartenant \u00e0 ce groupe de " +
                  "serveurs J2EE." },

    { "ias_j2eeServerPool_getj2eeServersForJ2eeApp_appName", "Nom d'une application J2EE d\u00e9ploy\u00e9e vers " +
                  "ce pool de serveurs J2EE." },

    { "ias_j2eeServerPool_getj2eeServersForJ2eeApp", "Renvoie toutes les instances de serveur J2EE " +
                  "appartenant \u00e0 ce groupe de serveurs J2EE et ex\u00e9cute l'application dont le nom " +
                  "est transmis en tant que param\u00e8tre." },

    { "ias_j2eeServerPool_nodes", "H\u00f4tes sur lesquels est d\u00e9ploy\u00e9 ce groupe de serveurs J2EE." },

    { "ias_j2eeServerPool_JavaVMs", "JVM appartenant \u00e0 ce groupe de serveurs J2EE." },


    // J2eeDomainAgr
    { "ias_j2eeDomainAgr_TopologyPoolingFrequency", "Intervalle (en ms) entre les mises en pool de la " +
                  "topologie." },

    { "ias_j2eeDomainAgr_OpmnTimeoutForStartStop", "Valeur de temporisation (en secondes) transmise \u00e0 OPMN " +
                  "pour le d\u00e9marrage ou l'arr\u00eat des processus." },

    { "ias_j2eeDomainAgr_topology", "Noms d'objet du MBean d\u00e9crivant la topologie de groupe d'instances (farm)" },

    { "ias_j2eeDomainAgr_host", "Nom d'h\u00f4te sans extension pour lequel doit \u00eatre group\u00e9e la topologie" },

    { "ias_j2eeDomainAgr_topology_host", "Noms d'objet du MBean d\u00e9crivant la topologie d'h\u00f4te indiqu\u00e9e" },

    { "ias_j2eeDomainAgr_nodes", "Renvoie le nom des h\u00f4tes sur lesquels est d\u00e9ploy\u00e9 ce groupe d'instances (farm)." },

    { "ias_j2eeDomainAgr_topologyMonitorRunning", "Renvoie True si le thread de surveillance de topologie " +
                  "est en cours d'ex\u00e9cution. Sinon, renvoie False." },

    { "ias_j2eeDomainAgr_startTopologyMonitor", "D\u00e9marre le thread de surveillance de topologie." },

    { "ias_j2eeDomainAgr_stopTopologyMonitor", "Arr\u00eate le thread de surveillance de topologie." },

    // J2eeServerAgr
    { "ias_J2EEServerAgr_description", "Repr\u00e9sente une installation OC4J qui utilise un jeu unique de " +
                  "fichiers de configuration." },

    { "ias_J2EEServerAgr_OC4JProcs", "Renvoie tous les processus OC4J quittant cette installation." },

    { "ias_J2EEServerAgr_island", "Ilot(s) OC4J d\u00e9fini(s) pour cette installation OC4J" },

    { "ias_J2EEServerAgr_node", "Obtient le nom de l'h\u00f4te sur lequel est install\u00e9 le serveur J2EE." },

    { "ias_J2EEServerAgr_pids", "Obtient l'ID de processus (PID) de toutes les JVM en cours d'ex\u00e9cution sur " +
                  "cette installation de serveur J2EE. Chaque PID est repr\u00e9sent\u00e9 en tant qu'instance de " +
                  "type cha\u00eene." },

    // Oracle HTTP Server
    { "ias_OHS_description", "Repr\u00e9sente une instance Oracle HTTP Server (OHS)." },

    { "ias_OHS_pid", "ID de processus Oracle HTTP Server (OHS)" },

    { "ias_OHS_indexInSet", " Obtient l'index de d\u00e9finition de processus. Chaque processus se voit affecter " +
                  "une valeur d'index (commen\u00e7ant par 1), qui repr\u00e9sente une position dans la d\u00e9finition " +
                  "de processus de d\u00e9limitation, tel qu'il est d\u00e9fini dans opmn.xml. L'index de d\u00e9finition " +
                  "de processus affect\u00e9 \u00e0 un processus demeure constant au cours de la vie du processus. Les " +
                  "index de d\u00e9finition de processus sont r\u00e9utilis\u00e9es lorsqu'un nouveau processus en remplace un " +
                  "autre qui a \u00e9t\u00e9 arr\u00eat\u00e9. Renvoie la valeur Null si Oracle HTTP Server (OHS) est arr\u00eat\u00e9." },

    { "ias_OHS_stats", "Statistiques d'Oracle HTTP Server (OHS)" },

    { "ias_OHS_node", "Obtient le nom de l'h\u00f4te sur lequel est ex\u00e9cut\u00e9 le processus" },

    // OPMN processStats
    { "stats_opmprocesstatsimpl_up_time", "Temps d'ex\u00e9cution du processus. " +
                  "Nombre de millisecondes \u00e9coul\u00e9es depuis le lancement du processus." },

    { "stats_opmprocesstatsimpl_cpu_time", "Temps UC du processus. " +
                  "Nombre de millisecondes UC utilis\u00e9es par le processus depuis son lancement." },

    { "stats_opmprocesstatsimpl_heap_size", "Taille de segment de m\u00e9moire du processus." },

    { "stats_opmprocesstatsimpl_memory_used", "Utilisation de m\u00e9moire du processus." },

    { "stats_opmprocesstatsimpl_shared_memory", "Utilisation de m\u00e9moire partag\u00e9e du processus." },

    { "stats_opmprocesstatsimpl_private_memory", "Utilisation de m\u00e9moire priv\u00e9e du processus." },

    { "jndiresource_getBindingsAsString", "Renvoie un cha\u00eene contenant toutes les liaisons JNDI pour cette " +
                  "application" },

    { "jndiresource_getBindingsAsXMLString", "Renvoie un cha\u00eene java.lang.String contenant un document " +
                  "XML pr\u00e9sentant toutes les liaisons JNDI pour cette application" },

    { "jndinamespace_getAllBindingsAsXMLString", "Renvoie un cha\u00eene java.lang.String contenant un document " +
                  "XML pr\u00e9sentant toutes les liaisons JNDI pour toutes les applications de cette instance " +
                  "OC4J" },

    // MDB

    { "messagedrivenbean_description", "Identifie un bean orient\u00e9 message qui a \u00e9t\u00e9 d\u00e9ploy\u00e9" },

    { "messagedrivenbean_objectName", "Nom JMX unique du MBean de bean orient\u00e9 message" },

    { "messagedrivenbean_CreateCount", "Nombre de fois qu'est appel\u00e9e la m\u00e9thode de cr\u00e9ation de bean" },

    { "messagedrivenbean_RemoveCount", "Nombre de fois qu'est appel\u00e9e la m\u00e9thode de suppression de bean" },

    { "messagedrivenbean_transactionType", "<type de transaction> du bean orient\u00e9 message" },

    { "messagedrivenbean_transactionAttribute", "<attribut de transaction> du bean orient\u00e9 message" },

    { "messagedrivenbean_raEnabled", "Si la valeur est True, le bean orient\u00e9 message est configur\u00e9 avec " +
                  "un adaptateur de ressource comme processus d'\u00e9coute" },

    { "messagedrivenbean_resourceAdapter", "Nom de l'instance d'adaptateur de ressource qui alimente en " +
                  "messages le bean orient\u00e9 message" },

    { "messagedrivenbean_destination", "Emplacement de destination du bean orient\u00e9 message" },

    { "messagedrivenbean_connectionFactory", "Emplacement de factory de connexion du bean orient\u00e9 message" },

    { "messagedrivenbean_messagingType", "Interface de processus d'\u00e9coute de messages du bean orient\u00e9 message" },

    { "messagedrivenbean_destinationType", "Type de la destination pour le bean orient\u00e9 message" },

    { "messagedrivenbean_subscriptionName", "Nom d'abonnement durable fourni par l'utilisateur pour le " +
                  "bean orient\u00e9 message" },

    { "messagedrivenbean_listenerThreads", "Threads de processus d'\u00e9coute pr\u00e9configur\u00e9s pour le bean orient\u00e9 message" },

    { "messagedrivenbean_transactionTimeout", "Temporisation de transaction pr\u00e9configur\u00e9e pour le bean orient\u00e9 message" },

    { "messagedrivenbean_active_instances_high_water_mark", "Nombre maximum d'instances actives de ce bean "+
                  "orient\u00e9 message \u00e0 un moment donn\u00e9." },

    { "messagedrivenbean_messageSelector", "S\u00e9lecteur de message pour le bean orient\u00e9 message" },

    { "messagedrivenbean_acknowledgeMode", "Mode accus\u00e9 de r\u00e9ception pour le bean orient\u00e9 message" },

    { "messagedrivenbean_subscriptionDurability", "Durabilit\u00e9 d'abonnement pour le bean orient\u00e9 message" },

    { "messagedrivenbean_setactivationConfigProperties_map", "Met \u00e0 jour les propri\u00e9t\u00e9s de traitement de messages " +
                  "du bean orient\u00e9 message" },

    { "messagedrivenbean_setactivationConfigProperties_map_params", "Paires de valeurs de nom utilis\u00e9es pour " +
                  "la mise \u00e0 jour des propri\u00e9t\u00e9s de traitement de messages d'un bean orient\u00e9 message. Pour un " +
                  "bean orient\u00e9 message JMS, les noms sont les suivants : destinationType, destinationName, " +
                  "messageSelector, ConnectionFactoryJndiName, acknowledgeMode, subscriptionDurability" },

    { "messagedrivenbean_getactivationConfigProperties", "Obtient les propri\u00e9t\u00e9s de traitement " +
                  "de messages d'un bean orient\u00e9 message. Pour un bean orient\u00e9 message de type JMS, " +
                  "les propri\u00e9t\u00e9s sont les suivantes : destinationType, destinationName, messageSelector, " +
                  "ConnectionFactoryJndiName, acknowledgeMode, subscriptionDurability. " +
                  "Pour un bean orient\u00e9 message autre que JMS, ce sont des propri\u00e9t\u00e9s de configuration " +
                  "compl\u00e8tement diff\u00e9rentes, propres aux syst\u00e8mes de messagerie, qui sont renvoy\u00e9es." },

    { "messagedrivenbean_start", "D\u00e9marre le bean orient\u00e9 message qui \u00e9coute les messages entrants. " +
                  "Dans le mod\u00e8le RA, le bean orient\u00e9 message est r\u00e9activ\u00e9 en tant que point d'extr\u00e9mit\u00e9 " +
                  "de message et traite les messages provenant d'un adaptateur de ressource. " +
                  "Dans le mod\u00e8le de fournisseur de ressource, le thread de processus d'\u00e9coute du bean " +
                  "orient\u00e9 objet prend en charge les messages entrants" },

    { "messagedrivenbean_stop", "Met en pause le bean orient\u00e9 message qui \u00e9coute les messages entrants. " +
                  "Dans le mod\u00e8le RA, le bean orient\u00e9 message est d\u00e9sactiv\u00e9 " +
                  "en tant que point d'extr\u00e9mit\u00e9 de message et l'adaptateur de ressource ne transmet plus " +
                  "les messages. Dans le mod\u00e8le de fournisseur de ressource, le bean orient\u00e9 message ne traite " +
                  "plus les messages entrants. Les messages sont mis en file d'attente dans un emplacement backend " +
                  "(AQ/OJMS) ou dans une m\u00e9moire (JMS OC4J)" },

    { "messagedrivenbean_setresourceAdapter_raName", "Nom de l'instance d'adaptateur de ressource " +
                  "qui alimente en messages le bean orient\u00e9 message" },

    { "messagedrivenbean_setresourceAdapter", "D\u00e9finit le nom de l'instance d'adapteur de ressource " +
                  "qui alimente en messages le bean orient\u00e9 message. Le bean orient\u00e9 message doit \u00eatre " +
                  "red\u00e9marr\u00e9 via la m\u00e9thode de d\u00e9marrage de MBean" },

    { "messagedrivenbean_enabled", "Etat activ\u00e9 du bean orient\u00e9 message (MDB). " +
                  "Cet attribut ne peut \u00eatre modifi\u00e9 que si l'\u00e9tat du bean orient\u00e9 message est STOPPED." },

    { "messagedrivenbean_messageDelivery", "Tentatives de livraison de message" },

    { "messagedrivenbean_successfulMessageDeliveryCount", "Nombre de livraisons de message r\u00e9ussies" },

    { "messagedrivenbean_failedMessageDeliveryCount", "Nombre de livraisons de message non r\u00e9ussies" },

    { "messagedrivenbean_stats", "MessageDrivenBeanStats tel qu'il est d\u00e9fini pour JSR 77" },

    // Entity bean

    { "entitybean_beanPoolingMinInstance", "Nombre maximal d'instances devant exister dans le pool de beans" },

    { "entitybean_beanPoolingMaxInstance", "Nombre maximal d'instances pouvant exister dans le pool de beans" },

    { "entitybean_beanPoolingNumberOfInstanceUsed", "Nombre d'instances actuellement en utilisation" },

    { "entitybean_active_instances_high_water_mark", "Nombre maximum d'instances de ce bean Entit\u00e9 actives " +
                   "\u00e0 un moment donn\u00e9" },

    { "entitybean_typeOfPersistence", "Type de persistance du bean Entit\u00e9" },



    // Stateful session bean

    { "statefulsessionbean_passivationIdleTimeout", "Temps d'inactivit\u00e9, en minutes, avant qu'un bean Session " +
                  "avec conservation d'\u00e9tat (stateful) soit passiv\u00e9" },
    { "statefulsessionbean_max_instances", "Nombre maximum d'instances de ce bean Session avec conservation " +
                       "d'\u00e9tat (stateful) autoris\u00e9es dans le pool" },
    { "statefulsessionbean_min_instances", "Nombre minimum d'instances de ce bean Session avec conservation " +
                       "d'\u00e9tat (stateful) dans le pool" },
    { "statefulsessionbean_active_instances_high_water_mark", "Nombre maximum d'instances de ce bean Session " +
      "avec conservation d'\u00e9tat (stateful) actives \u00e0 un moment donn\u00e9 (y compris les instances ayant " +
      "fait l'objet d'une passivation)" },
    { "statefulsessionbean_transaction_timeout", "Temporisation des transactions d\u00e9marr\u00e9es par ce bean Session " +
                   "avec conservation d'\u00e9tat (stateful)" },



    // Stateless session bean
    { "statelesssessionbean_max_instances", "Nombre maximum d'instances de ce bean Session sans conservation " +
                  "d'\u00e9tat (stateless) autoris\u00e9es dans le pool" },
    { "statelesssessionbean_min_instances", "Nombre minimum d'instances de ce bean Session sans conservation " +
                  "d'\u00e9tat (stateless) dans le pool" },
    { "statelesssessionbean_active_instances_high_water_mark", "Nombre maximum d'instances de ce bean Session " +
                   "sans conservation d'\u00e9tat (stateless) actives \u00e0 un moment donn\u00e9" },
    { "statelesssessionbean_transaction_timeout", "Temporisation des transactions d\u00e9marr\u00e9es par ce bean " +
                  "Session sans conservation d'\u00e9tat (stateless)" },


    // Logging
    { "j2eelogging_level_description", "Niveau de journalisation qui a \u00e9t\u00e9 indiqu\u00e9 pour ce logger. Le r\u00e9sultat " +
                  "peut \u00eatre Null, ce qui signifie que le niveau effectif de ce logger sera h\u00e9rit\u00e9 de son parent. " +
                  "Niveaux valides : SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST." },

    { "j2eelogging_logger_name", "Nom de logger." },

    { "j2eelogging_get_logger_level", "Obtient le nom du niveau de journalisation associ\u00e9 au logger indiqu\u00e9." },

    { "j2eelogging_get_logger_names", "Renvoie la liste des loggers inscrits actuellement." },

    { "j2eelogging_get_parent_logger_name", "Renvoie le nom du parent du logger indiqu\u00e9." },

    { "j2eelogging_new_level", "Nouvelle valeur du niveau de journalisation (valeur Null possible)." },

    { "j2eelogging_set_logger_level", "D\u00e9finit le niveau de journalisation pour ce logger. " +
        "Niveaux valides : SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST." },

    { "j2eelogging_notif_desc", "Ev\u00e9nements d\u00e9clench\u00e9s par la journalisation J2EE." },

    { "j2eelogging_level_changed", "Le niveau de journalisation a chang\u00e9." },

    { "j2eelogging_general_exception", "Exception d\u00e9tect\u00e9e : {0}." },

    { "j2eelogging_logger_exception", "Impossible d''obtenir le logger Oracle racine. " +
        "Exception d\u00e9tect\u00e9e : {0}." },

    { "j2eelogging_mbean_desc", "MBean pour l'administration de journalisation des composants OC4J." },

    { "j2eelogging_level_changed_desc", "Le niveau de journalisation est pass\u00e9 \u00e0 {0} pour le logger {1}." },

    { "j2eelogging_level_changed_all", "Le niveau de journalisation est pass\u00e9 de {0} \u00e0 {1} pour tous les " +
        "loggers qui ont Oracle comme noeud racine." },

    // Scheduler aggregation
    { "scheduleraggregation_list_schedulers", "Obtient la liste de tous les MBeans du programmateur OracleAS." },

    { "scheduleraggregation_list_jobs", "Obtient la liste de tous les MBeans de travaux du programmateur OracleAS." },

    { "scheduleraggregation_pause_all", "Met en pause tous les travaux du programmateur OracleAS." },

    { "scheduleraggregation_cancel_all", "Annule toutes les ex\u00e9cutions de travaux du programmateur OracleAS." },

    { "scheduleraggregation_resume_all", "Reprend tous les travaux mis en pause du programmateur OracleAS." },

    { "scheduleraggregation_addblackout", "Cr\u00e9e une nouvelle fen\u00eatre occult\u00e9e du programmateur OracleAS" },
    { "scheduleraggregation_description", "MBean d'agr\u00e9gation utilis\u00e9 pour g\u00e9rer tous les programmateurs sur cette " +
                  "instance OC4J." },
    { "scheduleraggregation_replay_on_resume", "Relecture sur reprise" },
    { "scheduleraggregation_blackout_window_desc", "Description de fen\u00eatre occult\u00e9e" },
    { "scheduleraggregation_blackout_window_startinstant", "Instant du d\u00e9marrage de la fen\u00eatre occult\u00e9e" },
    { "scheduleraggregation_blackout_window_duration", "Dur\u00e9e de la fen\u00eatre occult\u00e9e en minutes" },
    { "classloadingmbean_longDescription", "Description de ce MBean sur plusieurs lignes, avec ses attributs, " +
        "ses op\u00e9rations et ses notifications." },
    { "classloadingmbean_thisLongDescription", "Description de ce MBean sur plusieurs lignes." },

    // class loading
    { "classloading_description", "Donne acc\u00e8s \u00e0 tous les \u00e9tats " +
        "associ\u00e9s au chargement de classes sur le serveur. Les MBeans repr\u00e9sentant des sources " +
        "de code et des programmes de chargement individuels sont cr\u00e9\u00e9s en diff\u00e9r\u00e9 " +
        "par ce MBean." },
    { "classloading_rootLoader", "Obtient le programme de chargement de classes racine." },
    { "classloading_apiLoader", "Obtient le programme de chargement de classes API." },
    { "classloading_oc4jLoader", "Obtient le programme de chargement de classes OC4J." },
    { "classloading_allCodeSources", "Obtient toutes les sources de code." },
    { "classloading_allExtensionDeclarations", "Obtient les d\u00e9clarations de nom d'extension manifest " +
        "de toutes les sources de code." },
    { "classloading_sharedLoaders", "Obtient tous les programmes de chargement partag\u00e9s " +
        "(c.-\u00e0-d. les biblioth\u00e8ques partag\u00e9es)" },
    { "classloading_findLoader", "Recherche un programme de chargement de classes." },
    { "classloading_loaderName", "Nom du programme de chargement de classes." },
    { "classloading_loaderVersion", "Num\u00e9ro de version du programme de chargement de classes." },
    { "classloading_executeQuery", "Ex\u00e9cute une interrogation du programme de chargement de classes." },
    { "classloading_query", "Nom de classe d'interrogation, \u00e9ventuellement suivi entre parenth\u00e8ses par des " +
        "arguments s\u00e9par\u00e9es par des virgules." },
    { "classloading_queryClassName", "Nom qualifi\u00e9 complet d'une sous-classe ClassLoaderQuery." },
    { "classloading_queryArguments", "Arguments d'interrogation." },
    { "classloading_queryClassData", "Donn\u00e9es de fichier de classe d'interrogation." },


    // class loader
    { "classloader_description", "Repr\u00e9sente une instance de programme de chargement de classes" +
        " unique. Les MBeans de ce type sont cr\u00e9\u00e9s en diff\u00e9r\u00e9 " +
        "par le MBean ClassLoading." },
    { "classloader_origin", "Origine de ce programme de chargement." },
    { "classloader_scope", "Etendue de ce programme de chargement." },
    { "classloader_shared", "A la valeur True si ce programme de chargement " +
        "est partag\u00e9 (c.-\u00e0-d. est une biblioth\u00e8que partag\u00e9e)." },
    { "classloader_system", "A la valeur True si ce programme de chargement " +
        "fait partie du syst\u00e8me (et n'est donc pas configurable)." },
    { "classloader_application", "A la valeur True si ce programme de chargement " +
        "fait partie d'une application." },
    { "classloader_searchPolicyDescription", "Description de la strat\u00e9gie de recherche " +
        "utilis\u00e9e par ce programme de chargement." },
    { "classloader_configurationOptions", "Options de configuration prises en charge " +
        "par ce programme de chargement." },
    { "classloader_parent", "Parent de ce programme de chargement de classes." },
    { "classloader_children", "Enfants de ce programme de chargement de classes." },
    { "classloader_sharedLibraries", "Biblioth\u00e8ques partag\u00e9es import\u00e9es " +
        "par ce programme de chargement de classes." },
    { "classloader_codeSources", "Sources de code utilis\u00e9s par ce programme de chargement de classes." },
    { "classloader_nativeCodeSources", "Sources de code natives (biblioth\u00e8ques OS) utilis\u00e9es par ce " +
        "programme de chargement de classes." },
    { "classloader_loadedClasses", "Classes charg\u00e9es par ce programme de chargement de classess." },
    { "classloader_loadedPackages", "Packages charg\u00e9s par ce programme de chargement de classess." },
    { "classloader_classPath", "Liste des sources de code consult\u00e9es au cours d'une recherche, " +
        "en ordre de recherche, \u00e0 partir de ce programme de chargement de classes." },
    { "classloader_bufferSize", "Taille de la m\u00e9moire tampon de code ex\u00e9cutable utilis\u00e9e " +
        "par ce programme de chargement de classes." },
    { "classloader_importedBy", "Programmes de chargement important ce programme de chargement. " +
        "Vide s'il ne s'agit pas d'un programme de chargement partag\u00e9." },


    // code source
    { "codesource_description", "Repr\u00e9sente une source de code de programme de chargement de classes unique " +
        "(un fichier JAR, par exemple). Les MBeans de ce type sont cr\u00e9\u00e9s en diff\u00e9r\u00e9 " +
        "par le MBean ClassLoading." },
    { "codesource_lastModifiedTime", "La derni\u00e8re fois que cette source a \u00e9t\u00e9 modifi\u00e9e, en millisecondes, " +
        "depuis le temps z\u00e9ro du syst\u00e8me d'exploitation." },
    { "codesource_size", "Taille de stockage ou -1 si elle est inconnue." },
    { "codesource_state", "Etat : 0=cr\u00e9\u00e9, 1=ferm\u00e9, 2=ouvert, 3=suspendu, 4=orphelin, 5=d\u00e9truit" },
    { "codesource_stateNames", "Noms d'\u00e9tat. La valeur d'\u00e9tat peut \u00eatre utilis\u00e9e comme index dans ce tableau." },
    { "codesource_lastAccessTick", "La derni\u00e8re fois que cette source de code a \u00e9t\u00e9 acc\u00e9d\u00e9e. " +
        "Les unit\u00e9s sont exprim\u00e9es en minutes (approximatives) \u00e0 partir du d\u00e9marrage du serveur." },
    { "codesource_lastReadTick", "La derni\u00e8re fois que cette source de code a renvoy\u00e9 avec succ\u00e8s " +
        "le r\u00e9sultat d'une recherche. Les unit\u00e9s sont exprim\u00e9es en minutes (approximatives) \u00e0 partir " +
        "du d\u00e9marrage du serveur." },
    { "codesource_extensionDeclaration", "D\u00e9claration de nom d'extension manifest, ou \"none\" " +
        "s'il n'y en a aucune." },
    { "codesource_extensionDependencies", "D\u00e9clarations de liste d'extensions manifest." },
    { "codesource_classPathDependencies", "D\u00e9clarations de chemin de classe manifest." },
    { "codesource_location", "Emplacement de la source de code." },
    { "codesource_subscribers", "Programmes de chargement de classes qui sont abonn\u00e9s " +
        "\u00e0 cette source de code." },
    { "codesource_origins", "Origines de cette source de code." },
    { "codesource_contents", "Chemins contenus dans cette source de code." },
    { "codesource_digest", "Condens\u00e9 SHA de cette source de code." },


    // session timing bean
    { "stats_sessionbeanstatsimpl_method_ready_count", "Nombre de m\u00e9thodes de bean Session dans l'\u00e9tat Ready." },

    { "stats_statefulsessionbeanstatsimpl_passive_count", "Nombre de beans dans l'\u00e9tat Passive " +
            "avec conservation d'\u00e9tat (stateful)." },


    // entity timing bean
    { "stats_entitybeanstatsimpl_ready_count", "Nombre de beans Entit\u00e9 dans l'\u00e9tat Ready." },

    { "stats_entitybeanstatsimpl_pooled_count", "Nombre de beans Entit\u00e9 dans l'\u00e9tat Pooled." }

  };
}
