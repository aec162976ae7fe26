/*
 * Supplies Italian help text for the commands of the JAZN admin tool, packaged as a Java resource
 * bundle. It holds one static table that pairs a key of the form "man-" plus a command name with
 * that command's manual page: name, syntax, description and, for some commands, cases and notes.
 * The standard ResourceBundle machinery calls getContents to fetch the table and then answers
 * lookups by key. The class keeps no other state, and it needs no particular order of calls.
 */
package oracle.security.jazn.tools;

import java.util.ListResourceBundle;

/**
 * The "_it" suffix follows the ResourceBundle naming convention, so ResourceBundle.getBundle
 * chooses this class when the requested locale is Italian. Keys not found here go to the parent
 * bundle for the same base name, if one exists. Extending ListResourceBundle means the subclass
 * only supplies key/value rows. On the first lookup the base class reads them all into its own
 * map, and it answers every later lookup from that map.
 */
public class AdmintoolResources_it extends ListResourceBundle
{
  /**
   * Returns the static table itself, not a copy, so every call yields the same array.
   * ListResourceBundle reads it when it first needs its lookup map, so edits made to the array
   * after that point would not show up in lookups. The returned rows must each hold a non-null
   * String key at index 0 and a non-null value at index 1, or building the lookup throws.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a key/value pair. The key is the "man-" prefix followed by the command name as
   * typed at the prompt (for example "man-ls" or "man-grantperm"). The value is the whole Italian
   * manual page as a single String, joined with "+" at compile time. Inside the values, "\n"
   * breaks lines, tab characters indent the body under each heading, and "\\" puts one literal
   * backslash into the text. Callers that look up a key with no row here get the parent bundle's
   * value, or a MissingResourceException if no bundle in the chain has that key. To add a command,
   * add a row whose key matches what the other locale bundles use.
   */
  private static final Object[][] contents = {
    // LOCALIZE THE SECOND ELEMENT OF EACH ROW BELOW
    {"man-cd", "NOME\n" +
               "	cd - modifica la directory di lavoro\n\n" +
               "SINTASSI\n" +
               "	cd [ argomento ]\n\n" +
               "DESCRIZIONE\n" +
               "	La utility cd cambierà la directory di lavoro della\n" +
               "	shell corrente. La directory di lavoro è una rappresentazione     \n" +
               "	relativa di realm, utenti, ruoli e autorizzazioni. \n" +
               "	Se richiamato senza operandi, il comando non ha alcun       \n" +
               "	effetto.\n"
    },

		{"man-ls", "NOME\n" +
		           "	ls - elenca il contenuto della directory\n\n" +
		           "SINTASSI\n" +
		           "	ls\n\n" +
		           "DESCRIZIONE\n" +
		           "	Per ogni directory ls elenca il contenuto della directory.\n" +
		           "	Questo contenuto viene mappato alle informazioni sullo stato del realm, dei criteri e del modulo login cor\n" +
		           "	renti. Ad esempio, \n" +
		           "	nella directory radice, ls elenca tutti i realm mentre\n" +
		           "	 mentre quando viene richiamato\n" +
	             "	nella sottodirectory degli utenti di un realm elenca tutti gli utenti nel \n" +
		           "	realm. \n\n      "
		},

		{"man-add", "NOME\n"+
                "	mkdir, mk, add - crea le directory\n\n"+
                "SINTASSI\n"+
                "	mkdir <directory name> [altri parametri]\n"+
                "DESCRIZIONE\n"+
                "	Il comando mkdir crea la directory specificata all'interno della\n"+
                "	 directory di lavoro corrente. La directory ottenuta\n"+
                "	rappresenta un nuovo realm, utente, ruolo o modulo login oppure una nuova auto\n"+
                "	rizzazione \n"+
                "	a seconda della directory di lavoro corrente. Ad \n"+
                "	esempio, un comando mkdir eseguito nella directory radice\n\\"+
                " creerà un realm, mentre un comando mkdir eseguito nella \n"+
                "\\sottodirectory degli utenti di un realm creerà un nuovo utente nel \n"+
                "	 realm. Notare che alcuni comandi mkdir richiedono parametri aggiun-\n"+
                "	tivi affinché l'esecuzione riesca.\n"+
                "CASI\n"+
                "	/realm          Durante la creazione di un nuovo realm, il\n"+
                "	                  comando mkdir richiede 4 parametri per il\n"+
                "	                  tipo di provider XML e 6 parametri per un\n"+
                "	                  provider LDAP. I 4 parametri per\n"+
                "	                  XML sono:   <realm name>  <admin name>\n"+
                "	                  <admin password>  <admin role> dove\n"+
                "	                  l'utente amministratore e il ruolo amministratore\n"+
                "	                  vengono creati insieme al realm. I 6\n"+
                "	                  parametri per LDAP sono: <realm name>\n"+
                "	                  <admin name> <user search base> <role\n"+
                "	                  search base> <realm type> dove..\n"+
                "	../utenti          Per creare un utente, il coman-\n"+
                "	do mkdir                 richiede 2 parametri:\n"+
                "	                  <user name> <password>\n"+
                "	../ruoli         Per creare o concedere un ruolo, non\n"+
                "	                  sono necessari altri parametri.\n"+
                "	../autorizzazioni    Non esiste alcun supporto per la creazione di auto\n"+
                "	rizzazioni. \n"+
                "	../loginmodules  Per creare una nuova applicazione il\n"+
                "	                  comando mkdir richiede almeno 3 para-\n"+
                "	                  metri. Tali parametri vengono forniti nell\n"+
                "	                  ordine <application_name> <loginm-\n"+
                "	                  odule_class> <control_flag> <options>\n"+
                "	../loginmodules/  Per creare un nuovo modulo login per \n"+
                "	<application>     un'applicazione esistente,  il comando mkdir\n"+
                "	                  richiede almeno 2 parametri \n"+
                "	                  .Tali parametri vengono  forniti nell'or\n"+
                "	                  dine <loginmodule_class> <control_flag>\n"+
                "	                  <options>\n"+
                "	../opzioni       Per la creazione di una nuova opzione per un modu-\n"+
                "	                 lo login è richiesto solo 1 parametro con il seguente \n"+
                "	                 aspetto <name>=<value>.\n\n"+
		            "" },
    {"man-set", "NOME\n" +
                "	set - aggiorna il valore delle voci\n\n" +
                "SINTASSI\n" +
                "	set <name>=<value>\n\n" +
                "DESCRIZIONE\n" +
                "	La utility set aggiorna il valore del nome specificato.\n" +
                "	Essa viene utilizzata per aggiornare la classe login module, un flag di controllo del \n" +
                "\\modulo login o un'opzione della classe del modulo login a se\n" +
                "\\conda della directory di lavoro corrente.\n" +
                "CASI\n" +
                "	../loginmodules/  È possibile aggiornare il nome della classe loginmodule e \n" +
                "	<application>/    il flag di controllo tramite \n" +
                "	<loginmodule>     utilizzando rispet-\n" +
                "	tivamente la sintassi class=<class_name>\n" +
                "	                  e control_flag=<control_flag>.\n" +
                "	../opzioni       È possibile aggiornare il valore di un'opzione esistente \n" +
                "	                  di un modulo login utilizzando\n" +
                "	                  la sintassi <name>=<value>.\n\n" +
		            "" },

		{"man-rm", "NOME\n"+
               "	rm - rimuove le voci della directory\n\n"+
               "SINTASSI\n"+
               "	rm <directory name>\n\n"+
               "DESCRIZIONE\n"+
               "	La utility rm rimuove la voce della directory specificata.\n"+
               "	Il risultato viene mappato a un comando di eliminazione o di revoca\n"+
               "	nello spazio di definizione dei criteri del realm e di gestione del modulo login a seconda della \n"+
               "	 directory di lavoro corrente.\n\n" +
		           "" },

    {"man-pwd", "NOME\n" +
                "	pwd - restituisce il nome della directory di lavoro\n\n" +
                "SINTASSI\n" +
                "	pwd\n\n" +
                "DESCRIZIONE\n" +
                "	pwd restituisce il nome di un percorso assoluto che corrisponde alla\n" +
                "	directory di lavoro usata attualmente dall'utente.\n\n" +
		            ""
    },

    {"man-clear", "NOME\n" +
		              "	clear - cancella la schermata del terminale\n\n" +
		              "SINTASSI\n" +
		              "	clear\n\n" +
		              "DESCRIZIONE\n" +
		              "	Il comando clear cancella la schermata visualizzando 80 righe vuote.\n" +
		              " \n"
    },

		 {"man-help","NOME\n"+
                 "	help - visualizza la schermata della Guida all'uso\n\n"+
                 "SINTASSI\n"+
                 "	help [<command>]\n\n"+
                 "DESCRIZIONE\n"+
                 "	Il comando help visualizza l'uso di un determinato comando.\n"+
                 "	Se si richiama la Guida senza argomenti viene visualizzata una guida rapida\n"+
                 "	relativa a tutti i comandi della riga di comando. In modalità shell il comando help\n"+
                 "	visualizza tutti i comandi univoci della shell JAZN.\n"+
                 "	Utilizzare -help per visualizzare i comandi in genere disponibili tramite\n"+
                 "	la riga di comando.\n\n" +
		             ""},

     {"man-man","NOME\n"+
                "	man - visualizza le informazioni di riferimento\n\n"+
                "SINTASSI\n"+
                "	man <command>\n\n"+
                "DESCRIZIONE\n"+
                "	Il comando man visualizza le informazioni sul\n"+
                "	comando specificato.\n\n"},

		 {"man-listusers","NOME\n"+
                      "	listusers - elenca gli utenti\n\n"+
                      "SINTASSI\n"+
                      "	listusers [<realm> [-role <role>|-perm <permission>]]\n\n"+
                      "DESCRIZIONE\n"+
                      "	Il comando listusers elenca gli utenti nel realm specificato\n"+
                      "	appartenente a un ruolo o con un'autorizzazione\n"+
                      "	specificata. Se si richiama listusers senza argomenti, vengono elencati tutti\n"+
                      "	gli utenti in tutti i realm.\n\n"+
                      "CASI\n\n"+
                      "	No_Parameter               elenca gli utenti in tutti i realm\n\n"+
                      "	<realm>                    elenca tutti gli utenti nel realm\n\n"+
                      "	<realm> -role <role>       elenca tutti gli utenti con il ruolo\n"+
                      "	                           specificato nel realm specificato\n\n"+
                      "	<realm> -perm <permission> elenca tutti gli utenti con l'autorizzazione\n"+
                      "	                           specificata nel\n"+
                      "	                           realm specificato\n\n"+
      		            ""},

		 {"man-listroles","NOME\n"+
                      "	listroles - elenca i ruoli\n\n"+
                      "SINTASSI\n"+
                      "	listroles [<realm> [<user>|-role <role>]]\n\n"+
                      "DESCRIZIONE\n"+
                      "	Il comando listroles elenca i ruoli nel realm\n"+
                      "	specificato, appartenente a un ruolo o con un'autorizzazione\n"+
                      "	specificata. Se si richiama listroles senza argomenti,\n"+
                      "	vengono elencati tutti i ruoli in tutti i realm.\n\n" +
                      "CASI\n\n" +
                      "	No_Parameter               elenca tutti i ruoli in tutti i realm\n\n" +
                      "	<realm>                    elenca tutti i ruoli nel realm\n\n" +
                      "	<realm> -role <role>       elenca tutti i ruoli con il ruolo\n" +
                      "	                           specificato nel realm\n\n" +
                      "	<realm> -perm <permission> elenca tutti i ruoli con l'autorizzazione\n" +
                      "	                           specificata nel realm\n\n" +
      		     ""},

		 {"man-listrealms","NOME\n"+
                       "	listrealms - elenca i realm\n\n"+
                       "SINTASSI\n"+
                       "	listrealms [<realm>]\n\n"+
                       "DESCRIZIONE\n"+
                       "	Il comando listrealms elenca tutti i realm corrispondenti a\n"+
                       "	<realm>, che può contenere al massimo un carattere jolly '*'.\n"+
                       "	Se si richiama listrealms senza argomenti, vengono elencati tutti i\n"+
                       "	realm nel sistema.\n\n"+
                       ""},

	   {"man-listperms", "NOME\n"+
	                    "	listperms - elenca le autorizzazioni\n\n"+
	                    "SINTASSI\n"+
	                    "	listperms [<realm> "+
	                    " {-user <user> |-role <role>} |\n"+
	                    "	   <principal_class> <principal_params> | "+
	                    "<permission_name>] |\n\n"+
	                    "DESCRIZIONE\n"+
	                    "	Il comando listperms elenca le autorizzazioni concesse a un utente, \n"+
	                    "	 a un ruolo o a un principal o che corrispondono a <permission_name> che\n"+
	                    "	possono contenere al massimo un carattere jolly '*'.\\.\n\n"+
	                    "CASI\n\n"+
	                    "	No_Parameter               elenca tutte le autorizzazioni registrate\n"+
	                    "	                           in base al nome visualizzato.\n"+
	                    "	<realm> <user>                                  elenca tutte le autorizzazioni concesse\n"+
	                    "	                           all'utente specificato.\n"+
	                    "	<realm> -role <role>       elenca tutte le autorizzazioni concesse\n"+
	                    "	                           al ruolo specificato.\n"+
	                    "	<principal_class>          elenca tutte le autorizzazioni concesse al\n"+
	                    "	        principal specificato <principal_params>.\n"+
	                    "	<permission_name>          elenca tutte le autorizzazioni corrispondenti a\n"+
	                    "	                           <permission_name>\n\n"+
	                    ""},

 {"man-listperm",
             "NOME\n"+
             "	listperm - elenca le informazioni dettagliate su un'autorizzazione\n\n"+
             "SINTASSI\n"+
             "	listperm <permission name>\n\n"+
             "DESCRIZIONE\n"+
             "	Il comando listperm visualizza le informazioni dettagliate\n"+
             "	sull'autorizzazione specificata compresi\n"+
             "	il nome visualizzato, la classe, la descrizione\n"+
             "	e le azioni.\n" },

 {"man-listprncpls", "NOME\n"+
                     "	listprncpls - elenca tutte le classi del principal registrate.\n\n"+
                     "SINTASSI\n"+
                     "	listprncpls [<principal_name>]\n\n"+
                     "DESCRIZIONE\n"+
                     "	Il comando listprncpl elenca tutte le classi del principal \n"+
                     "	corrispondenti a <principal_name>, che può contenere al massimo\n"+
                     "	un carattere jolly '*'. Se si richiama listprncpls senza\n"+
                     "	argomenti, vengono elencate tutte le classi del principal\n"+
                     "	registrate con il PrincipalClassManager.\n\n"+
                     ""},

 {"man-listprncpl", "NOME\n"+
                    "	listprncpl - elenca le informazioni dettagliate su un principal\n\n"+
                    "SINTASSI\n"+
                    "	listprncpl <principal name>\n\n"+
                    "DESCRIZIONE\n"+
                    "	Il comando listprncpl visualizza le informazioni dettagliate\n"+
                    "	sul principal specificato compresi\n"+
                    "	il nome visualizzato, la classe, la descrizione\n"+
                    "	e le azioni.\n" },

 {"man-listloginmodules", "NOME\n"+
                          "	listloginmodules - elenca le classi login-module registrate\n\n"+
                          "SINTASSI\n"+
                          "	listloginmodules [<application name> [<login-module_class>]]\n\n"+
                          "DESCRIZIONE\n"+
                          "	Il comando listloginmodules visualizza i nomi delle classi \n"+
                          "	login-module registrate per una determinata applicazione\n"+
                          "	oppure elenca informazioni dettagliate su un modulo login.\n"+
                          "	Se si richiama listloginmodules senza argomenti vengono elencati\n"+
                          "	tutti i moduli login per tutte le applicazioni.\n\n"+
                          "CASI\n\n"+
                          "	No_Parameter               elenca tutti i moduli login presenti in tutte le\n"+
                          "	                           applicazioni\n\n"+
                          "	<application name>         elenca tutti i moduli login presenti nell'\n"+
                          "	                           applicazione specificata\n\n"+
                          "	<application name>         elenca una descrizione dettagliata del modulo login\n"+
                          "	<login-module_class>\n\n"+
                          ""},

 {"man-adduser",
             "NAME\n"+
             "	adduser - crea un nuovo utente\n\n"+
             "SINTASSI\n"+
             "	adduser <realm> <username> <password>\n\n"+
             "DESCRIZIONE\n"+
             "	Il comando adduser crea un nuovo utente con la password\n"+
             "	specificata nel realm specificato. Per inserire un utente\n"+
             "	senza password, utilizzare -null come password dell'utente. Questa funzione\n"+
             "	non è attualmente supportata per i provider LDAP.\n\n"+
             "" },

 {"man-addrole", "NOME\n"+
                 "	addrole - crea un nuovo ruolo\n\n"+
                 "SINTASSI\n"+
                 "	addrole <realm> <role>\n\n"+
                 "DESCRIZIONE\n"+
                 "	Il comando addrole crea un nuovo ruolo nel realm\n"+
                 "	specificato. Questa funzione non è attualmente supportata per i\n"+
                 "	provider LDAP.\n\n"+
                 "" },

 {"man-addrealm",
             "NOME\n"+
             "	addrealm - aggiunge un nuovo realm\n\n"+
             "SINTASSI\n"+
             "	addrealm <realm> <admin> {<adminpwd> <adminrole> |\n\n"+
             "	         <adminrole> <userbase> <rolebase> <realmtype>}\n"+
             "DESCRIZIONE\n"+
             "	Il comando addrealm crea un nuovo realm nel sistema.\n"+
             "	Notare che la sintassi per creare realm varia\n"+
             "	sensibilmente a seconda del tipo di provider.\n\n"+
             "CASI\n\n"+
             "	<realm> <admin>            crea un realm XML con\n"+
             "	<adminpwd> <adminrole>      utente admin,\n"+
             "	                           password e ruolo specificati.\n"+
             "\n"+
             "	<realm> <admin>            crea un realm LDAP con\n"+
             "	<adminrole> <userbase>     ruolo admin,\n"+
             "	<rolebase> <realmtype>     base di ricerca utente, base di ricerca ruolo\n"+
             "	                            e tipo di realm specificati.\n\n"+
             "" },

 {"man-addperm", "NOME\n"+
                 "	addperm - registra una nuova autorizzazione\n\n"+
                 "SINTASSI\n"+
                 "	addperm <perm_name> <perm_class> <action> <target> [<description>]\n\n"+
                 "DESCRIZIONE\n"+
                 "	Il comando addperm registra una nuova autorizzazione con\n"+
                 "	PermissionClassManager. Sia per perm_name che per description\n"+
                 "	è possibile utilizzare più parole purché siano racchiuse tra \"\". Action non può essere\n"+
                 "	 un valore nullo, mentre può esserlo target, utilizzando -null \n"+
                 "	al posto di una destinazione reale.\n\n"+
                 ""},

 {"man-addprncpl", "NOME\n"+
                   "	addprncpl - registra un nuovo principal\n\n"+
                   "SINTASSI\n"+
                   "	addprncpl <prncpl_name> <prncpl_class> <params> [<description>]\n\n"+
                   "DESCRIZIONE\n"+
                   "\\Il comando addprncpl registra un nuovo principal con \n"+
                   "	PrincipalClassManager. Sia per  prncpl_name che per description\n"+
                   "	 è possibile utilizzare più parole purché racchiuse tra \" \". È possibile utilizzare \n"+
                   "	un valore nullo per params utilizzando -null anziché un para-\n"+
                   "	metro reale.\n\n"+
                   "" },

 {"man-addloginmodule",
             "NAME\n"+
             "	addloginmodule - registra un nuovo modulo login\n\n"+
             "SINTASSI\n"+
             "	<application_name> <login-module_class> <control_flag> [<options>]\n\n"+
             "DESCRIZIONE\n"+
             "	Il comando addloginmodule registra un nuovo modulo login \n"+
             "	con LoginModuleManager o aggiorna il flag di controllo  \n"+
             "	e le opzioni di un modulo e le opzioni di un modulo login esistente. L'argomento control_flag \n"+
             "	può essere di tipo required, requisite, sufficient o\n"+
             "	optional. Le opzioni possono essere fornite sotto forma di una sequenza di coppie\n"+
             "	nome=valore.\n\n"+
             "NOTE\n"+
             "	Esempio di utilizzo:\n"+
             "	addloginmodule myApp oracle.security.jazn.realm.RealmLoginModule\n"+
             "		required debug=true addAllRoles=true\n\n"+
             "" },

 {"man-remuser", "NOME\n"+
                 "	remuser - rimuove un utente\n\n"+
                 "SINTASSI\n"+
                 "	remuser <realm> <user>\n\n"+
                 "DESCRIZIONE\n"+
                 "	Il comando remuser rimuove dal sistema\n"+
                 "	l'utente specificato. Se l'utente non esiste, viene visualizzato un messaggio\n"+
                 "	di errore.\n\n"+
                 ""},

 {"man-remrole",
             "NOME\n"+
             "	remrole - rimuove un ruolo\n\n"+
             "SINTASSI\n"+
             "	remrole <realm> <role>\n\n"+
             "DESCRIZIONE\n"+
             "	Il comando remrole rimuove dal sistema\n"+
             "	il ruolo specificato. Se il ruolo non esiste, viene visualizzato un messaggio\n"+
             "	di errore.\n\n"+
             ""},

 {"man-remrealm", "NOME\n"+
                  "	remrealm - rimuove un realm\n\n"+
                  "SINTASSI\n"+
                  "	remrealm <realm>\n\n"+
                  "DESCRIZIONE\n"+
                  "	Il comando remrealm rimuove dal sistema\n"+
                  "	il realm specificato. Se il realm non esiste, viene visualizzato un messaggio\n"+
                  "	di errore.\n\n"+
                  ""},

 {"man-remperm", "NOME\n"+
                 "	remperm - annulla la registrazione di un'autorizzazione a PermissionClassManager\n\n"+
                 "SINTASSI\n"+
                 "	remperm <permission_name>\n\n"+
                 "DESCRIZIONE\n"+
                 "	Il comando remperm annulla dal sistema la registrazione\n"+
                 "	dell'autorizzazione specificata.\n\n"+
                 "" },

 {"man-remprncpl",
             "NOME\n"+
             "	remprncpl - annulla la registrazione di un principal da PrincipalClassManager\n\n"+
             "SINTASSI\n"+
             "	remprncpl <principal_name>\n\n"+
             "DESCRIZIONE\n"+
             "	Il comando remprncpl annulla dal sistema la registrazione del principal\n"+
             "	specificato.\n\n"+
             "" },

 {"man-remloginmodule",
	     "NOME\n"+
	     "	remloginmodule - annulla la registrazione di un modulo login da LoginModuleManager\n\n"+
	     "SINTASSI\n"+
	     "	remloginmodule <application_name> <login-module_name>\n\n"+
	     "DESCRIZIONE\n"+
	     "	Il comando remloginmodule annulla la registrazione del modulo\n"+
	     "	login specificato dell'applicazione specificata \n"+
	     "	nel sistema.\n\n"+
	     "" },

 {"man-grantperm",
              "NOME\n"+
              "	grantperm - concede un'autorizzazione a un principal\n\n"+
              "SINTASSI\n"+
              "	grantperm {<realm> {-user user|-role <role>} |\n"+
              "	              <principal_class> <principal_params>}\n"+
              "	                  <permission_class> [<permission_params>]\n\n"+
              "DESCRIZIONE\n"+
              "	Il comando grantperm concede un'autorizzazione all'utente, al ruolo o al principal specificato.\n\\ "+
              "Il nome della classe dell'autorizzazione \n"+
              "	deve essere completamente definito (ossia java.security.permission)   e i\n"+
              "	parametri dell'autorizzazione forniti devono corrispondere al constructor per la classe\n"+
              "	dell'autorizzazione specificata. Ad esempio,  per le autorizzazioni \n"+
              "	che richiedono sia una destinazione che un'azione, <permission_params>\n"+
              "	sarà costituito da due parametri composti da <target_name> e\n"+
              "	<action_name>.\n\n"+
              "CASI\n\n"+
              "	<realm> <user> . . .       concede a un utente l'autorizzazione\n"+
              "	                           specificata.\n\n"+
              "	<realm> -role <role> . . . concede a un ruolo l'autorizzazione\n"+
              "	                           specificata.\n\n"+
              "	<principal_class>          concede a un principal l'autorizzazione specificata\n"+
              "	  <principal_params> . . .\n\n"+
              "" },

 {"man-grantrole",
              "NAME\n"+
              "	grantrole - concede un ruolo a un principal\n\n"+
              "SINTASSI\n"+
              "	grantrole <role> <realm> [user|-role <from_role>]\n\n"+
              "DESCRIZIONE\n"+
              "	Il comando grantrole concede un ruolo al\n"+
              "	ruolo o all'utente specificato.\n\n"+
              "CASI\n\n"+
              "	<realm> <user>             concede a un utente il ruolo\n"+
              "	                           specificato.\n\n"+
              "	<realm> -role <role>       concede un ruolo al ruolo\n"+
              "	                           specificato.\n\n"+
              "" },

 {"man-revokeperm",
         "NOME\n"+
         "	revokeperm - revoca un'autorizzazione a un principal\n\n"+
         "SINTASSI\n"+
         "	revokeperm {<realm> {-user user|-role <role>} |\n"+
         "	              <principal_class> <principal_params>}\n"+
         "	                  <permission_class> [<permission_params>]\n\n"+
         "DESCRIZIONE\n"+
         "	Il comando revokeperm revoca un'autorizzazione all'utente, al ruolo o al principal speci-\n"+
         "\ficato.  "+
         "Il nome della classe dell'autorizzazione\n"+
         "	deve essere completamente definito (ossia java.security.permission) e i \n"+
         "	 parametri dell'autorizzazione specificati devono corrispondere al constructor per la\n"+
         "	classe dell'autorizzazione specificata. Ad esempio, per le autorizzazioni \n"+
         "	 che richiedono sia una destinazione che un'azione, <permission_params>\n"+
         "	sarà costituito da due parametri composti da  <target_name> e \n"+
         "	<action_name>.\n\n"+
         "CASI\n\n"+
         "	<realm> <user> . . .       revoca a un utente l'autorizzazione\n"+
         "	                           specificata.\n\n"+
         "	<realm> -role <role> . . . revoca a un ruolo l'autorizzazione\n"+
         "	                           specificata.\n\n"+
         "	<principal_class>          revoca al principal l'autorizzazione specificata\n"+
         "	  <principal_params> . . .\n\n"+
         "" },

 {"man-revokerole",
              "NOME\n"+
              "	revokerole - revoca un ruolo da un principal\n\n"+
              "SINTASSI\n"+
              "	revokerole <role> <realm> {user|-role <from_role>}\n\n"+
              "DESCRIZIONE\n"+
              "	Il comando revokerole revoca un ruolo all'utente o al ruolo\n"+
              "	specificato.\n\n"+
              "" },

 {"man-revokerole",
                 "NOME\n"+
                 "	revokerole - revoca un ruolo da un principal\n\n"+
                 "SINTASSI\n"+
                 "	revokerole <role> <realm> {user|-role <to_role>}\n\n"+
                 "DESCRIZIONE\n"+
                 "	Il comando revokerole revoca un ruolo a un utente o a un ruolo\n"+
                 "	specificato.\n\n"+
                 "" },

 {"man-setpasswd",
            "NOME\n"+
            "	setpasswd - imposta una password per un utente\n\n"+
            "SINTASSI\n"+
            "	setpasswd <realm> <user> <old_pwd> <new_pwd>\n\n"+
            "DESCRIZIONE\n"+
            "	Il comando setpasswd imposta una nuova password per l'utente\n"+
            "	specificato. Usando un flag -null per new_pwd si otterrà \n"+
            "	una password vuota.\n\n"+
            ""},

{"man-checkpasswd",
            "NOME\n"+
            "  	checkpasswd - controlla se la password esiste per un utente\n\n"+
            "  SINTASSI\n"+
            "  	checkpasswd <realm> <user> [-pw <password]\n\n"+
            "  DESCRIZIONE\n"+
            "  	Il comando checkpasswd fornisce informazioni sulla\n"+
            "  	verifica dell'utente specificato.\n\n"+
            "  CASI\n\n"+
            "  	<realm> <user>             visualizza un messaggio che indica\n"+
            "  	                           se una password è impostata per\n"+
            "  	                           l'utente specificato.\n\n"+
            "  	<realm> <user> -pw <password> visualizza un messaggio che indica\n"+
            "  	                           se la password specificata\n"+
            "  	                           è in grado di autenticare appropriatamente\n"+
            "  	                           l'utente specificato.\n\n"+
            "" },

{"man-getconfig",
            "NOME\n"+
            "  	getconfig - visualizza l'impostazione del parametro application.xml\n\n"+
            "  SINTASSI\n"+
            "  	getconfig\n\n"+
            "  DESCRIZIONE\n"+
            "  	Il comando getconfig visualizza i valori XML da inserire in\n"+
            "  	orion-application.xml per usare JAZN \n"+
            "  	UserManager con i provider LDAP. \n\n"+
            "" },

{"man-convert",
            "NOME\n"+
            "  	convert - converte gli utenti da princpals.xml\n\n"+
            "  SINTASSI\n"+
            "  	convert <filename> <realm>\n\n"+
            "  DESCRIZIONE\n"+
            "  	Il comando convert converte gli utenti e i gruppi da\n"+
            "  	principals.xml a JAZN. Gli utenti vengono mappati a JAZN \n"+
            "  	RealmUsers nel realm specificato e i gruppi vengono\n"+
            "  	mappati ai ruoli che dispongono di autorizzazioni di gruppo.\n"+
            "  	Notare che non viene eseguita la conversione degli utenti disattivati.\n\n"+
            "  NOTE\n"+
            "  	Con questo processo di conversione possono verificarsi due problemi.\n"+
            "  	Il primo deriva dalla mancanza di un URI di file DTD\n"+
            "  	appropriato. In questo caso, la funzione convert si blocca\n"+
            "  	in attesa di recuperare il DTD nella rete.\n"+
            "  	Per risolvere questo problema, modificare principals.xml in modo che punti a un URI funzionante\n"+
            "  	. Il secondo problema può verificarsi quando le autorizzazioni\n"+
            "  	concesse in principals.xml non si trovano nel classpath.\n"+
            "  	Per risolvere questo problema, modificare il parametro classpath\n"+
            "  	nella riga di comando, ambiente o Manifest\n"+
            "  	di conseguenza.\n\n"+
            "" },

{"man-migrate",
            "NOME\n"+
            "  	migrate - esegue la migrazione degli utenti da princpals.xml\n\n"+
            "  SINTASSI\n"+
            "  	migrate <filename> <realm>\n\n"+
            "  DESCRIZIONE\n"+
            "  	Il comando migrate esegue la migrazione di utenti e gruppi\n"+
            "  	da principals.xml a JAZN. Gli utenti vengono mappati a JAZN \n"+
            "  	RealmUsers nel realm specificato e i gruppi vengono mappati ai\n"+
            "  	ruoli che dispongono di autorizzazioni di gruppo.\n"+
            "  	Notare che non viene eseguita la migrazione degli utenti disattivati.\n\n"+
            "  NOTE\n"+
            "  	Questo comando non è più valido.\n"+
            "  	Al suo posto utilizzare il comando convert.\n\n"+
            "" },

{"man-activateadmin",
            "NOME\n"+
            "  	activateadmin - attiva l'utente amministratore\n\n"+
            "SYNOPSIS\n"+
            "  	activateadmin <password>\n\n"+
            "DESCRIZIONE\n"+
            "  	Il comando activateadmin attiva l'account dell'utente amministratore\n"+
            "  	nel realm predefinito con la password\n"+
            "  	specificata. Questa funzione non è attualmente supportata\n"+
            "  	per il provider LDAP.\n\n"+
            "" },

{"man-clustersupport",
            "NOME\n"+
            "  	clustersupport - abilita clustersupport nello strumento di amministrazione jazn\n\n"+
            "  SINTASSI\n"+
            "  	clustersupport <oracle_home>\n\n"+
            "  DESCRIZIONE\n"+
            "  	Se è stato abilitato clustersupport, lo strumento di amministrazione jazn propagherà le modifiche effettuate sui file locali di tutti i plugin al repository e a tutte le altre istanze del cluster. \n\n"+
            "" },

{"man-shell",
            "NOME\n"+
            "  	shell - avvia la shell di JAZN\n\n"+
            "  SINTASSI\n"+
            "  	shell\n\n"+
            "  DESCRIZIONE\n"+
            "  	Il comando shell avvia la shell.\n\n"+
            ""}
  };
}
