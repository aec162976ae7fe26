package oracle.oc4j.admin;

import java.util.ListResourceBundle;

/**
 *  The French translation for OC4J Admin resources.
 */
public final class Messages_fr extends ListResourceBundle
{
    /**
     * ResourceBundle.getBundle finds this class by its name, the base bundle name plus "_fr", when
     * the requested locale is French. Renaming or moving it breaks that lookup. ListResourceBundle
     * calls this method once, on the first key lookup, and copies every pair into its own map.
     * Later changes to the array therefore do not reach a bundle that is already loaded.
     */
    public Object[][] getContents() {
        // This returns the shared static array itself, not a copy. Each row must be a two-element
        // pair of a String key and its value. A null key or value, or a key that is not a String,
        // makes the first lookup fail for the whole bundle.
        return messages_;
    }

    private static final Object[][] messages_ = {

    	// MBeans for pattern
      { "MBeansForPattern",           "MBeans de motif"},
      { "ApplyPattern",               "Appliquer l'interrogation"},
			
			// MBeans for java EE Type
      { "MBeansForJ2eeType",          "MBeans de type J2EE"},
      { "Find",                       "Rechercher"},

			// Mbean Info - General
      { "MBeanGeneralInfo",          	"Informations générales de MBean"},
			{ "Name",												"Nom"},
			{ "Description",								"Description"},
      { "Class",                      "Classe"},

			// Mbean Info - Attributes
      { "MBeanAttributes",          	"Attributs de MBean"},
      { "GetDetails",              		"Obtenir les détails"},

			// Mbean Info - Operations
      { "MBeanOperations",          	"Opérations de MBean"},

			// Mbean Info - Back to JMX main page
      { "BackToJMXMainPage",          	"Retour à la page principale de JMX"},

			// Mbean Info - Back
      { "BackToAdministrationMainPage",   "Retour à la page principale de l'administration"},

			// Mbean Info - MBean Notification
      { "MBeanNotifications",          	"Notifications de MBean"},

			// Mbean Info - MBean Statistics
      { "MBeanStatistics",          	"Statistiques de MBean"},

			// mbean Attribute details - General 
			// - uses "MBean" and "Class" in "MBean Info"
      { "MBean",                  "MBean"},
      { "Type",                  	"Type"},
      { "NotRetrieved",           "Non extrait"},
			{ "Value",									"Valeur"},

			// mbean Attribute details - set attributes
      { "GetValue",          			"Obtenir la valeur"},
			{ "SetTo",									"Définir à"},
      { "SetValue",               "Définir une valeur"},

			// Return type
      { "ReturnType",          		"Type renvoyé"},

			// mbean Operation details - General
      { "MethodImpact",          		"Impact de méthode"},

			// mbean Operation details - Setup parameters
      { "SetUpParameter",          	"Configurer le(s) paramètre(s)"},

			// mbean Operation details - Invoke method
      { "Parameter",               	"Paramètre"},
      { "ValueToSet",               	"Valeur à définir"},
			{ "InvokeMethod",				      "Appeler une méthode"},
			{ "CannotInvokeMethod",         "Impossible d'appeler la méthode. Au moins un des paramètres est de type complexe."},
			{ "BackToMBeanPage",				    "Retour à la page de MBean"},
			 
			// mbean Operation details - Operation successfully executed
			{ "OperationExecutedSuccessfully", "Opération exécutée avec succès"},
     
      // mbean Operation details - Result opaque type
      { "Result",                            "Résultat"},
      
			// mbean Notification details
      { "Meta-dataForNotification",      "Métadonnées pour notification"},
     	{ "SupportedNotificationType",    	"Type(s) de notification pris en charge"},

      // mbean Statistic details
      { "StatName",                       "Nom de statistiques"},
      { "Unit",                           "Unité"},
      { "MeasurementStartTime",           "Heure de début de mesure"},
      { "MeasurementLastSamplingTime",    "Heure du dernier échantillonnage de mesure"},
			{ "Reload",													"Recharger"},
      { "NumberOfOccurrence",             "Nombre d'occurrences"},
			{ "HighestValueHeld", 							"Plus grande valeur maintenue"},
			{ "LowestValueHeld",								"Plus petite valeur maintenue"},
			{ "CurrentValue",										"Valeur en cours"},
			{ "UpperLimitValue",								"Valeur limite supérieure"},
			{ "LowerLimitValue",								"Valeur limite inférieure"},
			{ "MaximumTimeForOccurrence",		"Temps maximum pour une occurrence"},
			{ "MinimumTimeForOccurrence",		"Temps minimum pour une occurrence"},
			{ "TotalTimeForAllOccurrence",	"Temps total pour toutes les occurrences"},
			{ "AverageTimePerOccurrence",		"Temps moyen par occurrence"},

      // Deploy Application
      { "DeployApplication",                 "Déployer une application"},
      { "ParentApplication",                 "Application parent"},
      
      // Bind Web Module to Web Site
      { "BindWebModuleToWebSite",            "Lier un ou plusieurs modules Web au site Web"},
      { "File",																"Fichier"},
      
      // Deploy
      { "Deploy",                            "Déployer"},
      
      // Deploy Resource Adapter Module
      { "DeployResourceAdapterModule",       "Déployer un module d'adaptateurs de ressource"},
      
      // Resource Adapter Deployment Name
      { "ResourceAdapterDeploymentName",     "Nom de déploiement de l'adaptateur de ressource"},

      // Native Library Path Within RAR File
      { "NativeLibraryPathWithinRARFile",     "Chemin de bibliothèque native dans le fichier RAR"},
			
      // Grant All Runtime Permissions
      { "GrantAllRuntimePermissions",     "Accorder tous les droits d'accès runtime"},
      
      // Yes
      { "Yes",     "Oui"},
      
      // No
      { "No",     "Non"},
      
      // RAR File
      { "RARFile",     "Fichier RAR"},
      
      // DeploySingleJ2EEModule
      { "DeploySingleJ2EEModule",     "Déployer un module J2EE unique"},
      
      // ApplicationName
      { "ApplicationName",     "Nom d'application"},
      
      // ModuleType
      { "ModuleType",     "Type de module"},

      // Undeploy Application
      { "UndeployApplication",          "Annuler le déploiement d'une application"},
      
      // Application
      { "Application",                 "Application"},
      
      // Undeploy
      { "Undeploy",                 "Annuler le déploiement"},
      
      // Undeploy Resource Adapter Module
      { "UndeployResourceAdapterModule",                 "Annuler le déploiement d'un module d'adaptateurs de ressource"},
      
      // Resource Adapter Module
      { "ResourceAdapterModule",                 "Module d'adaptateurs de ressource"},
      
      // Bind Web Module
      { "BindWeb-module",              		    "Lier un module Web"},
      
      // Web Site
      { "WebSite",                          "Site Web"},
      
      // Web Module
      { "WebModule",                          "Module Web"},
      
      // Root Context
      { "RootContext",                          "Contexte racine"},
      
      // Bind
      { "Bind",                          "Lier"},

      // Data Source Name
      { "DataSourceName",                "Nom de source de données"},

      // Connection Pool Name
      { "ConnectionPoolName",        "Nom de pool de connexions"},

      // Connection Pools
      { "ConnectionPools",        "Pools de connexions"},
      
      // Factory Class
      { "FactoryClass",         "Classe de factory"},

      // Host
      { "Host",                          "Hôte"},
      
      // Port
      { "Port",                          "Port"},
      
      // SID
      { "SID",                          "SID"},
      
      // Username
      { "Username",                          "Nom utilisateur"},
      
      // Password
      { "Password",                          "Mot de passe"},
      
      // Add Data Source
      { "AddDataSource",                          "Ajouter une source de données"},
      
      // Add Data Source (longform)
      { "AddDataSource(longform)",                          "Ajouter une source de données (de type long)"},
      
      // connection-driver
      { "connection-driver",                          "pilote de connexion"},
      
      // jndiLocation
      { "jndiLocation",                          "Emplacement JNDI"},
      
      // logintimeout
      { "logintimeout",                          "Temporisation de connexion"},
      
      // txlevel
      { "txlevel",                          "Niveau de transaction"},
      
      // connectionpoolname
      { "connectionpoolname",                          "Nom de pool de connexions"},
      
      // url
      { "url",                          "url"},
      
      // class
      { "class",                          "classe"},

      
      // min-connections
      { "min-connections",                          "nombre minimum de connexions"},
      
      // max-connections
      { "max-connections",                          "nombre maximum de connexions"},
      
      // inactivity-timeout
      { "inactivity-timeout",                          "temporisation d'inactivité"},
      
      // schema-path
      { "schema-path",                          "chemin de schéma"},
      
      // connection-retry-interval
      { "connection-retry-interval",                          "intervalle entre les tentatives de connexion"},
      
      // max-connection-attemps
      { "max-connection-attemps",                          "nombre maximum de tentatives de connexion"},
      
      // wait-timeout
      { "wait-timeout",                          "Temporisation d'attente"},
      
      // IsDefaultDataSource
      { "IsDefaultDataSource?",                          "Source de données par défaut ?"},
      
      // Add Java Mail Resource
      { "AddJavaMailResource",                          "Ajouter une ressource Java Mail"},
      
      // location
      { "location",                          "emplacement"},
      
      // Properties
      { "Properties",                          "Propriétés"},
      
      // Add Java Mail
      { "AddJavaMail",                          "Ajouter Java Mail"},
      
      // Remove Managed Data Source
      { "RemoveManagedDataSource",                          "Enlever une source de données gérée"},
      
      // Remove Data Source
      { "RemoveDataSource",                          "Enlever une source de données"},
      
      // Data Source(s)
      { "DataSource(s)",                          "Source(s) de données"},
      
      // Remove Java Mail
      { "RemoveJavaMail",                          "Enlever Java Mail"},
      
      // JavaMail Resource(s)
      { "JavaMailResource(s)",                          "Ressource(s) Java Mail"},
      
      // Remove Java Mail
      { "RemoveJavaMail",                          "Enlever Java Mail"},
      
      // Add User
      { "AddUser",                          "Ajouter un utilisateur"},
      
      // User Name
      { "UserName",                          "Nom utilisateur"},
      
      // User Password
      { "UserPassword",                          "Mot de passe d'utilisateur"},
      
      
      
      // Add Group
      { "AddGroup",                          "Ajouter un groupe"},
      
      // Group Name
      { "GroupName",                          "Nom de groupe"},
      
      // Add User to group
      { "AddUsertoGroup",                          "Ajouter un utilisateur à un groupe"},
      
      // Retrieve Users and Groups
      { "RetrieveUsersandGroups",                          "Extraire des utilisateurs et des groupes"},
      
      // Add User to Group for Application
      { "AddUsertoGroupforApplication",                          "Ajouter un utilisateur à un groupe pour l'application :"},
      
      // User
      { "User",                          "Utilisateur"},
      
      // Group
      { "Group",                          "Groupe"},
      
      // Remove User from Group
      { "RemoveUserfromGroup",                          "Enlever un utilisateur d'un groupe"},
      
      // Remove User from Group for Application
      { "RemoveUserfromGroupforApplication",                          "Enlever un utilisateur d'un groupe pour l'application :"},
      
      // Remove User
      { "RemoveUser",                          "Enlever un utilisateur"},
      
      // Retrieve Users
      { "RetrieveUsers",                          "Extraire des utilisateurs"},
      
      // Remove User for Application
      { "RemoveUserforApplication",                          "Enlever un utilisateur pour l'application :"},
      
      // Remove Group
      { "RemoveGroup",                          "Enlever un groupe"},
      
      // Retrieve Groups
      { "RetrieveGroups",                          "Extraire des groupes"},
      
      // Remove Group for Application
      { "RemoveGroupforApplication",                          "Enlever un groupe pour l'application :"},
      
       // Back to administration's main page
      { "Backtoadministration'smainpage",                          "Retour à la page principale de l'administration"},
      
      // Operation carried out successfully
      { "Operationcarriedoutsuccessfully",                          "Opération exécutée avec succès"},
      
      // Set value for each element
      { "SetValueForEachElement",                          "Définir la valeur de chaque élément :"},
       
       // Select Type of Elements of
      { "SelectTypeOfElementsOf",                          "Sélectionner le type des éléments de"},
      
      // element
      { "Element",                          "Elément"},
      
      // Next
      { "Next",                          "Suivant"},
      
      // Done
      { "Done",                          "Terminé"},
      
      // Pre
      { "Pre",                          "Précédent"},
      
      // Input values
      { "InputValues",                          "Valeurs d'entrée"},
      
      // Input values for map
      { "InputValuesForMap",                          "Valeurs d'entrée pour le mapping"},
	
	// Type of Keys
      { "TypeOfKeys",                          "Type des clés :"},
      
      // Type of Values
      { "TypeOfValues",                          "Type des valeurs :"},
      
      // Entry Key
      { "EntryKey",                          "Clé d'entrée :"},
      
      // Entry Value
      { "EntryValue",                          "Valeur d'entrée :"},
      
      // Attribute
      { "Attribute",                          "Attribut :"},
      
      // Operation
      { "Operation",                          "Opération :"},
      
      // Value
      { "Value",                          "Valeur :"},
      
      // Query
      { "Query",                          "Expression d'interrogation facultative"},
      
      //  Wrong Query operation value type
      { "WrongQueryValueType",                          "Type de valeur erroné pour l'opération d'interrogation facultative. La valeur doit être numérique ou booléenne."},
      
      // Query Match
      { "QueryMatch",                          "motif de chaîne correspondante"},
      
      // Contains
      { "QueryAnySubString",                          "contient une chaîne"},
      
      // Match the beginning of
      { "QueryStartWithString",                          "commence par une chaîne"},
      
      // Match the ending of
      { "QueryEndWithString",                          "se termine par une chaîne"},
      
      // Query Help general
      { "QueryHelpGeneral",                          "Les interrogations extraient des ensembles de MBeans du serveur de MBeans, selon leurs noms d'objet, leurs valeurs d'attribut en cours, ou les deux."},
      
      // Query Help expression
      { "QueryHelpExpression",                          "Une expression d'interrogation représente une contrainte sur une valeur d'attribut (telle que le symbole 'égal' et le symbole 'plus petit que' pour les valeurs numériques, et les 'correspondances' pour les chaînes). Par exemple : Extraire les MBeans dont l'âge de l'attribut est égal ou supérieur à 20 (age >= 20). Extraire les MBeans pour lesquels le nom de l'attribut correspond au motif '*a?u*' (name match string pattern *a?u*)."},
      
      // Full MBean info
     { "FullMBeanInfo",                          "description complète"},
      
      // access
      { "Access",                          "Accès"},
      
      // Operation Signature
      { "OperationSignature",                          "Signature d'opération"},
      
      // Impact
      { "Impact",                          "Impact"},
      
      // Operation parameter(s)/return type
      { "OperationParameter",                          "Paramètre(s) d'opération/Type renvoyé"},
      
      // Return type
      { "ReturnType",                          "Type renvoyé"},
      
      // Types
      { "Types",                          "Types"},
      
      // descriptor properties
      { "descriptor_properties",                          "Propriétés de descripteur :"},
      
      { "RegisterListener",             "Inscrire un processus d'écoute"},
      { "UnRegisterListener",           "Désinscrire un processus d'écoute"},
      { "Events",                       "Evénements reçus"},
      { "Listeners",                    "Processus d'écoute inscrits"},
      { "ClearEvents",                  "Effacer des événements"},
      	

      // Main Page
      { "TITLE",   "Console d'administration OC4J"},
      { "DESCRIPTION",   "Outils de type HTTP d'administration OC4J"},
			{ "JMX_MANAGEMENT", "Gestion JMX"},
			{ "OC4J_JMX_CONSOLE", "Console JMX OC4J"},
			{ "CLUSTER_JMX_CONSOLE", "Console JMX de cluster"},
      { "OC4J_ADMINISTRATION", "Administration OC4J"},
			{ "DEPLOYMENT_UNDEPLOYMENT", "Déploiement/Annulation du déploiement"},
      { "DEPLOY_APP", "Déployer une application (fichier EAR)"},
      { "UNDEPLOY_APP", "Annuler le déploiement d'une application"},
      { "DEPLOY_RAR", "Déployer un module d'adaptateurs de ressource (fichier RAR)"},
      { "UNDEPLOY_RAR", "Annuler le déploiement d'un module d'adaptateurs de ressource (fichier RAR)"},
      { "DEPLOY_MODULE", "Déployer un module unique Web, EJB ou client d'application"},
			{ "BINDING","Liaison"},
			{ "BIND_WEB_MODULE","Lier un module Web"},
			{ "RESOURCE_MANAGEMENT","Gestion des ressources"},
      { "CREATE_JDBC_CONNECTION_POOL","Créer un pool de connexions JDBC"},
      { "CREATE_MANAGED_DATA_SOURCE","Créer une source de données gérée"},
      { "REMOVE_DS","Enlever une source de données"},
      { "REMOVE_MANAGED_DS","Enlever une source de données gérée"},
      { "REMOVE_CONNECTION_POOL","Enlever un pool de connexions JDBC"},
      { "ADD_MAIL","Ajouter une ressource Java Mail"},
      { "REMOVE_MAIL","Enlever une ressource Java Mail"},
      { "USER_GROUP_MANAGEMENT","Gestion des utilisateurs/groupes"},
      { "ADD_USER","Ajouter un utilisateur"},
      { "REMOVE_USER","Enlever un utilisateur"},
      { "ADD_GROUP","Ajouter un groupe"},
      { "REMOVE_GROUP","Enlever un groupe"},
      { "ADD_USER_TO_GROUP","Ajouter un utilisateur à un groupe"},
      { "REMOVE_USER_FROM_GROUP","Enlever un utilisateur d'un groupe"},
      
    };
}
