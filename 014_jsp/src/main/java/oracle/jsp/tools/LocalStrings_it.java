/*
 * Supplies the Italian text for the messages of a JSP translation and publishing command-line
 * tool, as a table of key and message pairs served through Java's ResourceBundle mechanism.
 * ResourceBundle.getBundle picks this class when the requested locale is Italian and the base
 * bundle name matches. It then calls getContents to build its lookup map. Callers fetch strings by
 * key with getString. Messages holding {0} or {1} are filled in by whatever formats them. Keys
 * missing here fall through to the parent bundle, if ResourceBundle has set one.
 */
package oracle.jsp.tools;

import java.util.ListResourceBundle;

/**
 * The class is public, so its implicit constructor is public too, which lets ResourceBundle create
 * it by reflection. The _it suffix on the class name is what ties it to the Italian locale during
 * bundle lookup, so renaming the class breaks that lookup.
 */
public class LocalStrings_it extends ListResourceBundle {
	/**
	 * Each row is a two-element array: a String key first, then its message. ListResourceBundle
	 * puts the rows into a hash map in order, so a repeated key keeps its last value, and a null
	 * key or value makes the lookup fail with a NullPointerException. Placeholders are numbered
	 * from zero. For example, error_translating formatted with a file name and an error text shows
	 * the name in place of {0} and the error in place of {1}. In messages with placeholders an
	 * apostrophe is doubled, as in bad_approot_notexist, because java.text.MessageFormat treats a
	 * single quote as the start of quoted text and prints '' as one apostrophe. Several messages,
	 * such as cannot_find_jsp_a, cannot_find_jsp_b, file_msg and file_path, end in a space or a
	 * colon, so a value the caller appends stays set apart from the text.
	 */
	static final Object[][] contents= {
            {"javac_msg","Compilazione file Java: {0}"},
            {"batchmask","Estensioni dei nomi file nel file contenitore di origine che devono essere trattate come codice sorgente."},
            {"print_version","Oracle JSP Translator "},
            {"directory","dove posizionare i file binari generati"},
            {"usage","Uso:"},
            {"jsp_translate","{0} file JSP convertiti."},
            {"output","nome del file contenitore generato, se diverso dal file di input."},
            {"src_directory","dove generare i file di origine Java o SQLJ"},
            {"package","nome package della pagina JSP generata"},
            {"extend","classe estesa"},
            {"implement","interfaccia implementata"},
            {"encoding","codifica di file origine"},
            {"classpath","classpath extra per javac"},
            {"sqlj_option","specificare l'opzione SQLJ"},
            {"verbose","passi di conversione di stampa"},
            {"hotload","hotload del testo statico in JSP in aurora vm"},
            {"extres","generazione dei file di risorse esterni per i testi statici"},
            {"stateless","contrassegnare JSP come senza conservazione dello stato per l'ottimizzazione mod8i"},
            {"approot","percorso da anteporre ai file relativi all'applicazione nelle direttive include"},
            {"help","Digitare \"ojspc -help\" per le opzioni disponibili"},
            {"print_desc","Pubblica una pagina JSP in base al nome nel contesto:"},
            {"print_usage","stampa queste informazioni sull'uso"},
            {"publish_param","Pubblica i parametri:"},
            {"print_unpublish_desc","Rimuove la pagina JSP da spazio di nomi:"},
            {"unpublish_param","Annulla la pubblicazione dei parametri:"},
            {"context","contesto del dominio Web per il servlet pubblicato"},
            {"virtualpath","percorso virtuale per il servlet pubblicato"},
            {"schema","schema nel quale caricare il codice convertito"},
            {"bad_option","Errore: opzione sconosciuta: {0}"},
            {"bad_opt_list","Lista di opzioni non valida o incompleta"},
            {"option_error","Errore di elaborazione dell'opzione:"},
            {"bad_file","File di input non valido \"{0}\". File non leggibile o inesistente."},
            {"bad_outdir","Posizione output non valida: {0} non è una directory."},
            {"bad_approot_notexist","Radice dell''applicazione non valida: {0} non esiste."},
            {"bad_approot_notdir","Radice dell''applicazione non valida: {0} non è una directory."},
            {"app_root_undefined","Se i file jsp sono specificati nel percorso assoluto, è necessario specificare appRoot."},
            {"invalid_file",
                "Errore: \"{0}\" è un file di archivio non valido o un file non mappato a una JavaServer Page in web.xml."},
            {"invalid_arg",
                "Errore: \"{0}\" è un''opzione o un file di archivio non valido o un file non mappato a una JavaServer Page in web.xml."},
            {"invalid_classpath","Errore: {0} non è un classpath valido"},
            {"invalid_container_args","Errore: impossibile utilizzare -dir, -extend, -implement o -srcDir nell'elaborazione di un file dell'archivio."},
            {"error","Errore:"},
            {"invalid_resolver","Valore di risoluzione non valida:"},
            {"version","Numero versione di Oracle JSP"},
            {"debug","generazione mappa riga per il debug"},
            {"readonly_file","Errore: trovate autorizzazioni di sola lettura su {0}"},
            {"dir_not_exist","Errore: directory inesistente: {0}"},
            {"nothing_to_translate","Niente da convertire."},
            {"many_globals","Errore: un solo globals.jsa per conversione."},
            {"cannot_find_jsp_a","Impossibile trovare risorsa JSP: "},
            {"cannot_find_jsp_b","nello schema "},
            {"invalid_schema","Schema non valido:"},
            {"no_classloader","Nessun loader di classe per lo schema:"},
            {"no_sqlj","Classe di SQLJ Translator non trovata:"},
            {"db_conn_error","Errore nella connessione al database:"},
            {"publishing","Pubblicazione in corso..."},
            {"publish_succeeded","Pubblicazione riuscita."},
            {"publish_error","Errore durante la pubblicazione del servlet:"},
            {"nothing_to_unpublish","Niente di cui annullare la pubblicazione"},
            {"unpublish_error","Errore durante l'annullamento della pubblicazione di JSP:"},
            {"file_path","Il percorso del file è: {0} "},
            {"file_msg","Conversione file: {0} "},
            {"sqlj_msg","SQLJ: Elaborazione file: {0}"},
            {"file_io_err","Errore di I/O per il file {0}:"},
            {"create_dir","Creazione directory: {0}"},
            {"parse_error","Errore di analisi in {0}:"},
            {"options","dove <opzioni> include: "},
            {"calling_loadjava","Chiamata di LoadJava per compilare e risolvere in corso..."},
            {"loadjava_exception","Eccezione LoadJava:"},
            {"no_file","File non trovato: {0}"},
            {"multiple_encoding","Direttive charset di pagina duplicata in {0}."},
            {"no_outdir","Impossibile creare la directory di output: {0}"},
            {"calling_loadjava_file","Chiamata di LoadJava per caricare il file: "},
            {"not_consistent_encoding","Non tutti i file jsp sono nello stesso schema di codifica."},
            {"hotloaded","è stato sottoposto a hotload."},
            {"servletname","nome del servlet JSP in named_servlets "},
            {"nocompile", "non compilare l'origine Java generata"},
            {"deleteSource","Ometti file di codice sorgente nel contenitore generato."},
            {"no_jspfiles","Nessun file jsp trovato."},
            {"start_translation_batch","Avvio della conversione di {0} file in corso..."},
            {"start_translation","Avvio della conversione su {0}"},
            {"done_translating","Conversione completata su {0}"},
            {"error_translating","Errore durante la conversione di {0}. Errore {1}"},
            // START: resolver-specific properties
            {"no_res_provider","Impossibile creare provider di risorse"},
            {"null_resource","È stato rilevato un percorso non valido o una risorsa nulla"},
            {"resource_not_found","Impossibile individuare la risorsa {0}"},
            // END: resolver-specific properties
            // START: archive-specific properties
            {"bad_compiler","Errore: specificato compilatore {0} non valido."},
            {"too_many_compilers","È consentito specificare un solo compilatore."},
            {"container_detected","Archivio individuato. Elaborazione del contenuto di {0} in corso..."},
            {"making_sandbox","Impostazione dell'area temporanea in corso..."},
            {"removing_sandbox","Rimozione dell'area temporanea in corso..."},
            {"expanding_container","Espansione dell'archivio nell'area temporanea in corso..."},
            {"extracting_entry_from_container","Espansione di {0} in corso..."},
            {"err_invoking","Errore durante il richiamo di {0}"},
            {"err_application.xml","Errore: impossibile analizzare application.xml."},
            {"err_web.xml","Errore: impossibile analizzare web.xml."},
            {"extra_jsp_config","Errore: in web.xml sono presenti più elementi jsp-config"},
            {"err_init_parms","Errore: impossibile analizzare i parametri di inizializzazione per la configurazione jsp in web.xml"},
            {"no_application.xml","Avviso: nessun application.xml in {0}"},
            {"no_web.xml","Avviso: nessun web.xml in {0}"},
            {"not_pre24","Avviso: impossibile determinare la versione di web.xml. Verrà utilizzata la versione predefinita 2.4 o successiva."},
            {"will_precompile","Precompilazione di {0}"},
            {"creating_container","Creazione di {0} in corso..."},
            {"adding_to_container","aggiunta di: {0}"},
            {"adding_to_nested_container","aggiunta di:    {0}"},
            {"initClasspath_exception","Avviso: impossibile raccogliere Class-Path in {0}"},
            {"file_overwritten","Avviso: il file {0} non verrà espanso. Nel package verrà inserito un nuovo file composto da file di classe generati. "},
            // END: archive-specific properties
            {"ignoreErrors","Continuare l'elaborazione anche se si verificano degli errori, fatta eccezione per gli errori nei file descrittori XML"},
            {"oldIncludeFromTop","includere la direttiva relativa al JSP di livello superiore (precedente a JSP 1.2)"},
            {"reqTimeIntrospection","abilitare l'introspezione dell'ora della richiesta su bean e oggetti"},
            {"extraImports","lista separata con spazi tra apici per package aggiuntivi da importare"},
            {"noTldXmlValidate","non convalidare i file xml TLD"},
            {"xmlValidate","convalidare altri file xml, come ad esempio i file web.xml"},
            {"reduceTagCode","ridurre la dimensione del codice generato per le tag personalizzate"},
            {"forgiveDupDirAttr","ignorare gli attributi della direttiva duplicati"},
            {"setpropertyOnErrContinue","continuare l'iterazione sui parametri di richiesta nella proprietà impostata quando si verifica un errore"}
    };

	/**
	 * ListResourceBundle calls this lazily, the first time a key or the key set is asked for, and
	 * copies the returned rows into its own map. Editing contents after a bundle has loaded is
	 * therefore not seen by that bundle, while a bundle loaded later would see the edited rows.
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself rather than a copy, so every instance of this
		// bundle reads the same rows, and a caller holding the returned array could change what a
		// later-loaded bundle sees.
		return contents;
	}
}
