/*
 * Supplies the Italian text for the message keys of the JSP parser, so that
 * ResourceBundle.getBundle picks this class for an Italian locale through the _it suffix on the
 * bundle's base name. The class is a ListResourceBundle whose only data is a static table of key
 * and text pairs, handed to the base class through getContents. The texts cover parse errors,
 * directive and attribute checks, tag library and tag file problems, encoding conflicts and a few
 * debug traces. Placeholders such as {0} and {1} mark where callers' arguments go. When a text
 * goes through java.text.MessageFormat, a doubled apostrophe such as nell''ambito yields one
 * apostrophe, because a single one opens a quoted span.
 */
package oracle.jsp.parse;

import java.util.ListResourceBundle;

/**
 * Each row of the table is a two-element Object array: a String key first, then its Italian text.
 * ListResourceBundle builds its key lookup from these rows. A key that is missing here is looked
 * up next in the parent bundles that ResourceBundle.getBundle chains in. If no bundle in that
 * chain has the key, getString throws MissingResourceException. A new message therefore needs a
 * unique key in the same row format, or lookups on that key return whatever the parents hold.
 */
public class LocalStrings_it extends ListResourceBundle
{

    /** Resources contained within this bundle*/
    static final Object[][] contents =
    {
        /** Expression cannot be empty */
        {"empty_expr", "L'espressione non può essere vuota"},

        /** Missing attribute */
        {"no_attr", "Attributo mancante: {0}"},

        /** Null Known Tags used to create parser */
        { "null_known_tag",
          "Errore interno: createTagParser richiamato con foundKnownTag == "
          +"null, nome tag: {0}"
        },

        /** Expected file attribute */
        {"no_inc_file_attr",
             "La direttiva Include deve avere un attributo del file valido."},

        /** Bad property name */
        {"bad_bean_prop", "{0} non è una proprietà di {1}"},
        {"bean_not_in_scope", "Bean \"{0}\" non trovato nell''ambito \"{1}\""},
        {"need_expr_for_prop", "Il tipo di proprietà non può essere impostato con una costante. Specificare un'espressione."},
        {"bad_text_in_plugin", "Non è previsto del testo nel corpo del plugin"},
        {"emit_ex", "Eccezione di emissione"},

        /** Expected JSP tag but found EOF */
        {"bad_eof_in_tag", "Fine file non prevista nella tag standard"},
        /** Not found */
        {"not_found", "{0} non trovato."},

        {"no_body", "{0} deve avere un corpo; non può essere terminato con ''/>''"},
        /** No class when create directive handler */

        {"no_direct_class", "Errore interno. ClassNotFound durante "+
         "la creazione della direttiva, classe: {0}"
        },
        {"seen_bean", "La tag ha tentato di definire un bean che esiste già: {0}"},
        /** Bad prefix position */
        { "bad_prefix_posn", "Il prefisso {0} è stato "+
          "utilizzato prima della direttiva taglib. Utilizzare un"+
          " altro prefisso o spostare la direttiva taglib prima "+
         "di tutti i riferimenti a questo prefisso."
        },
        /** Cannot convert value to type */
        {"no_convert_to_type", "Impossibile convertire la costante nel tipo di proprietà: {0}"},
        /** Bad getproperty type */
        { "bad_get_prop", "Tipo non valido per getproperty. "+
          "Impossibile ottenere proprietà a più valori utilizzando "+
         "getproperty."
        },

        /** Must have a quoted value */
        { "no_quoted_val", "Previsto un valore tra apici, ottenuto un carattere: " },

        /** Cannot instantiate tag parser */
        { "no_tag_parser", "Errore interno. InstantiationException "+
          "durante la creazione del parser di tag per: {0}"
        },
        /** Cannot instantiate directive handler */

        { "no_direct_create", "Errore interno. InstantiationException "+
          "durante la creazione dell''handler di direttiva per: {0}"
        },
        /** Encoding mismatch */
        { "encoding_mismatch", "Codifica specificata non valida: previsto {0}, ricevuto {1}."
        },
        /** Duplicate encoding */
        { "dup_encoding_in_file", "L'attributo di codifica della pagina è già specificato in questo file"
        },
        /** Needs to DERIVE from the proper type */

        { "bad_reg_tagh",  "Errore interno: i taghandler registrati DEVONO "+
          "discendere da JspParseTag o da una delle sue classi secondarie: {0}"
        },
        /** parse called on an noparse tag */
        { "bad_parse_call", "Errore interno, analisi richiamata per "+
         "classe non di analisi - JspParseText"
        },
        /** Must have a slash */
        { "no_slash", "{0} deve essere terminato con ''/>'' o ''%>'' "+
          "e non con ''>''"
        },
        /** Not a tag in the name space */
        { "bad_tag", "{0} non è una tag registrata nello spazio di nomi."
        },
        { "bad_jspattribute_jspbody", "{0} può comparire solo all''interno di un''azione standard o personalizzata."
        },
        { "bad_jspattribute_body", "{0} non è un contenuto valido del corpo."
        },
        { "bad_jspattribute_requesttime", "{0} solo testo può comparire all''interno di <jsp:attribute> per attributi che non siano di tempo di richiesta."
        },
        { "bad_tag_after_jspbody_jspattribute", "{0} non è consentito dopo <jsp:body> o <jsp:attribute>."
        },
        { "bad_tag_after_jspbody", "Dopo {0} è consentito solo testo bianco."
        },
        { "jspbody_jspattribute_not_allowed", "{0} non è valido qui."
        },
        {"dynamic_attributes_not_implemented", "La tag {0} specifica che accetta attributi dinamici, ma che non implementa l''interfaccia richiesta."},

        /** Debug message */

        { "dbg_class_loaded", "Classe caricata: {0}, con loader di classe "+
          "OracleJsp2Java che utilizza loadClass();"
        },
        /** Bad attribute */
        { "bad_attr", "Attributo non valido: {0}"
        },
        /** unexpected error */

        { "bad_class_cast", "Errore non previsto durante il caricamento della "+
          "classe: {0}, JspParseTag.class.isInstance(obj) riuscita "+
          "ma operazione di cast su tag = (JspParseTag) obj non riuscita."
        },
        { "bad_direct_classcast",
          "Errore non previsto durante il caricamento dell''handler di direttiva {0}, "+
          "JspDirective.class.isInstance(obj) riuscita ma operazione di cast "+
          "su (JspDirective) obj non riuscita."
        },

        /** Bad attribute value */
        { "bad_attr_value", "Valore non valido. {0} per l''attributo: {1}"
        },
        /** unexpected error */

        { "bad_tagh_load", "Errore non previsto durante il caricamento del "+
          "tagHandler {0}, JspParseTag.class.isInstance(obj) riuscita "+
          "ma operazione di cast su tag = (JspParseTag) obj non riuscita."
        },
        /** Prefix to error messages */
         {"error_hdr", "Errore: " },
         /** Type or class required */
         { "no_type_class", "è necessario specificare il tipo o la classe"
         },
        /** Bad param attr when property is '*' */
        { "bad_param_attr", "Non è possibile utilizzare l'attributo param quando la proprietà è '*'"
        },
        /** Error in emitting end of JSpParse */
        { "emit_end_error", "Errore durante l''emissione della fine di {0}, {1}"
        },
        /** Need the expression */
        { "need_expr", "Prevista espressione"
        },

        /** Invalid buffer value */
        { "bad_buffer_val", "Valore non valido per l''attributo ''buffer'': {0}; era "+
          "previsto ''none'' o una dimensione buffer numerica in kilobyte "+
          "con suffisso KB [Buffer di esempio=\"8KB\"]"
        },

        /** Not allowed inside a tag */
        { "tag_in_tag", "{0} non è consentito nel corpo di una tag {1}."
        },
        /** Bad type */
        { "bad_type", "Tipo non valido: prevista una stringa, un valore booleano o un numero"
        },
        /** Cannot create tag library info */
        { "cannot_create_taglib", "Impossibile creare le informazioni sulla TagLibrary per: {0}"
        },
        /** Attribute must be boolean */
        { "bad_bool_attr", "Il valore dell''attributo deve essere True o False, {0} = {1}"
        },
        /** Missing body */
        { "missing_body", "è previsto il corpo della tag; la tag non può essere terminata con '/>'"
        },
       /** Cannot register */
       { "cannot_register_taglib", "Impossibile registrare la direttiva taglib globale: {0}"
       },
       /** Cannot access directive handler */
       { "bad_direct_access",
          "Errore interno IllegalAccessException durante "+
          "la creazione dell''handler di direttiva per: {0}"
       },
       /** Include Error */
       { "cannot_include", "Impossibile includere il file: {0}, nessun JspResourceProvider disponibile."
       },
       /** Bean class not found */
       { "no_bean_class", "Impossibile trovare la classe del bean: {0} definita mediante la tag con classe: {1}"
       },
       /** Tag.Jar doesn't contain a TagLibrary file */
       { "jar_tld_not_found", "META-INF/taglib.tld non trovato nel file jar"
       },
       /** Attr value has bad type */
       { "bad_attr_val_type",  "Tipo di valore non valido per l''attributo: {0}" },
       /** Attr list is malformed */
       { "bad_attr_list",  "Errore nella lista degli attributi: {0}" },

       { "not_bean", "{0} non è un bean definito."
       },
       /** Bad Tag parser access for class of name */
       { "bad_tagp_access", "Errore interno IllegalAccessException durante "+
         "la creazione del parser di tag per: {0}"
       },
       /** Cannot FLUSH under 1.0 */
       { "true_flush", "Jsp 1.0 supporta solo 'True' per l''attributo flush"
       },
       /** No text in plugin */
       { "bad_text_in_plugin_param", "Non è previsto del testo nel corpo dei parametri del plugin"
       },

       /** Undefined directive */
       { "undef_direct", "Direttiva non definita: {0}"
       },
       /** Need a name or a parent id */
       { "need_name_id", "Se non è specificato un attributo del nome, la tag "
         +"padre deve contenere un attributo 'id'"
       },
       /** Bad attr name */
       { "bad_attr_name", "Attributo: {0} non è un nome di attributo valido"
       },
       /** Must be JSP only */
       { "only_jsp", "può solo trasformare il tipo JSPPAGE"
       },
       /** Must be TagFile only */
       { "only_tagfile", "può solo trasformare il tipo TAGFILE"
       },
       /** Attribute contraint */
       { "bad_aflush_val", "autoFlush non può essere False se buffer='none'"
       },
       /** Illegal character */
       { "bad_char", "Carattere non valido: {0} nel valore di {1}"
       },
       /** Missing value for required attribute */
       { "no_attr_value", "Valore mancante per l''attributo richiesto: {0}"
       },
       /** Missing name attribute */
       { "no_name", "Attributo name mancante"
       },
       /** Bad prefix value */
       { "bad_prefix_val", "Valore non valido per il prefisso"
       },
         /** Unexpected end of line in quoted value */
         {"eof_in_Str", "Non è prevista una fine di riga nel valore tra apici."},
         /** Invalid body content value in TLD */
          {"invalid_tld_body_value", "Valore del contenuto del corpo non valido in TLD: {0}."},
          /** Invalid body content value in tag file */
          {"invalid_bodycontent_value", "Valore del contenuto del corpo non valido nel file di tag: {0}."},
          {"tagfile_dynamic_attrs_attribute_name",
                "l''attributo dynamic-attribute della direttiva tag è uguale all''attributo del nome della direttiva di attributo {0}."},
          {"tagfile_dynamic_attrs_var_name",
                "l''attributo dynamic-attribute della direttiva tag è uguale all''attributo name-given o alias della direttiva di variabile {0}."},
          {"tagfile_var_namegiven_equals_attribute_name",
                "l''attributo name-given della direttiva di variabile è uguale "+
                "all''attributo del nome della direttiva di attributo {0}."},
          {"tagfile_namegiven_equals_alias",
                "l''attributo name-given della direttiva di variabile è uguale all''attributo alias di un''altra direttiva di attributo {0}."},
        {"error_line_hdr", "Riga {0} n. {1}, {2} " },
        /** Bad value attribute.  Cannot use when property is '*' */
        { "bad_value_attr", "Impossibile utilizzare l'attributo value se la proprietà è '*'"
        },
        /** No text inside */
        { "bad_text_inside", "Non è previsto testo all'interno di questa tag"
        },
        /** Bad directive value */
        { "bad_direct", "Valore non valido per la direttiva: {0}"
        },
        /** Value cannot be empty */
        {"empty_value", "il valore non può essere vuoto. Specificare un identificativo Java valido: {0}"},
        /** Session scope not allowed when the page has no session */
        { "bad_session_scope", "Non è possibile utilizzare la visibilità di sessione quando "+
          "l'attributo session della direttiva page è False."
        },
        { "need_attr", "È necessario specificare l''attributo {0}"
        },
        { "dbg_class_loaded2",
          "Classe caricata: {0}, con loader di classe "+
          "Jsp2JavaParms che utilizza loadClass();"
        },
        {"both_class_bean", "non è possibile specificare sia la classe che beanName."},
        {"dbg_try_class_load2",
          "Jsp2JavaParms.classLoader != null, tentativo di caricare la classe: {0}"
        },
        { "dbg_class_load", "Classe caricata: {0}, con Class.forName();"
        },
        /** Attrbiute expression cannot be empty */
        {"empty_attr_expr", "L''espressione non può essere vuota per l''attributo: {0} "},
        {"invalid_eval_value", "Valore calcolato {0} dalla classe {1} non valido." },
        /** bad class */
        { "bad_direct_class",  "Errore interno: gli handler di direttiva registrati "+
          "DEVONO discendere da JspDirective o da una delle sue "+
          "classi secondarie: {0}"
        },
        /** bad getAttribute */
        { "cannot_get_attr",  "Errore nell''ottenere l''attributo nella tag: {0}"
         },
        {"invalid_attr_value",  "Attributo non valido in {0} verificato dalla classe {1}."},
        /** No end tag */
        {"no_tag_end", "Tag non terminata"},
        /** Extra end tag found */
        {"extra_etag", "Rilevata tag finale {0} senza tag iniziale corrispondente."},
        /** Error */
        { "emit_error", "Errore durante l''emissione: {0}, {1}" },
        /** Language must be java or sqlj */
        {"bad_lang", "Linguaggio non valido: deve essere java o sqlj"},
        /** Cannot use param and value together */
        { "both_param_value_attr", "Non è possibile utilizzare insieme gli attributi param e value."
        },
        /** need a > */
        {"missing_rtAngle", "previsto '>'"},
        /** unexpected EOF */
        {"bad_eof", "Fine file non prevista"},
        /** Debug message */

        { "dbg_try_class_load", "OracleJsp2Java.class.getClassLoader() != "+
          "null, tentativo di caricare la classe: {0}"
        },
        /** Include file not found */
        { "no_includef", "File Include non trovato: {0}"
        },
        {"include_unresolved", "Impossibile risolvere il file Include all''interno del contesto dell''applicazione Web: {0}"},
        /** Bad ID */
        { "bad_id", "Identificativo Java non valido per l''attributo: {0}"
        },
        /** No directive exists in directive table */
        { "no_direct",  "Errore interno, ricevuta una coppia di direttive a/v "
          +"senza una direttiva definita."
        },
        /** Need type when using beanName */
        { "need_type", "quando viene utilizzato beanName è necessario specificare "
          +"il tipo."
        },
        /** No class when create tag parser */
        { "no_tag_class", "Errore interno ClassNotFound durante la creazione "+
          "del parser di tag per {0}, classe: {1}"
        },
        /** End tag not terminated by '>' */
        {"bad_term", "Previsto '>' per terminare la tag finale."},
        /** Expected end tag */
        {"no_end_tag", "Prevista tag finale: {0}"},
        /** Directive cannot be empty */
        {"no_direct_name", "Direttiva non valida, nessun nome di direttiva specificato"},
        /** Seen the same prefix twice */
        {"seen_prefix", "Il prefisso {0} è già utilizzato da una direttiva taglib precedente."},
        /** Same attribute was seen twice */
        {"same_attr", "Errore: attributo {0} definito due volte"},
        /** Same attribute, different values, seen twice */
        {"same_attr_dif_val", "Attributo definito due volte con valori diversi: {0}"},
         /** Same attribute used twice in one directive */
        {"duplicate_attr", "Attributo utilizzato due volte nella stessa direttiva: {0}"},
        /** validator failure header */
        {"validator_reports", "report {0} convalidatore:\n"},
        /** Invalid tag id */
        {"invalid_tag_id", "Id della tag non valido: {0}" },
        {"cannot_Specify_var_and_varReader", "Impossibile specificare sia Var che VarReader in: " },
        {"NoScope_For_NullVarVarReader", "Impossibile impostare l'ambito se Var e VarReader sono nulli in: " },
        /** Attribute and <variable> have same name */
        {"tagfile_attrVar_nameexists", "Esiste già lo stesso nome attributo/variabile: {0}" },


        /** Error in fragment attr */
        {"fragment_with_typevalue", "il tipo non deve essere specificato per gli attributi di frammenti "
        },


        /** Error in fragment attr */
        {"fragment_with_rtexprvalue", "rtexprvalue non deve essere specificato per gli attributi di frammenti "
        },

        /** Error */
        {"cannot_specify_both_name", "impossibile specificare sia name-given che name-from-attribute" },

        /** Error */
        {"specify_alias_with_nameFromAttribute", "l'alias può essere specificato solo con name-from-attribute e viceversa " },

        /** Error */
        {"specify_atleast_one_name", "deve specificare name-given o name-from-attribute" },

        {"fill_out_id_map", "Origine: {0} Tag: {1} Riga: {2} Colonna: {3}" },

        /** Unknown */
        {"unknown", "sconosciuto" },
        /** Line number label */
        {"line_num", "N. riga:" },
        /** Column number label */
        {"col_num", "N. colonna:" },
        /** Non-text XML child node not allowed */
        {"non_text_not_allowed", "Utilizzare CDATA. Un nodo secondario XML non di testo non è consentito all'interno"},
        {"bad_elignored_val", "Valore \"{0}\" di isELIgnored non valido" },
        {"jsp_root_in_non_xml", "Tag <jsp:root> trovata in un file JSP {0} non XML " },
        {"jsp_root_in_non_xml_1", "Tag {0} trovata in un file JSP non XML." },
        {"mixed_el_no_prop", "È supportata solo l'espressione EL singola senza un editor delle proprietà con tipi di classi diversi da String, Object e Boxer. " },
        {"no_scripting", "qui non sono consentiti elementi di script " },
        {"simple_not_jsp", "SimpleTag {0} non deve avere un contenuto del corpo JSP" },
        {"tld_in_jar", "durante la lettura di TLD {0} nel file .jar {1}" },
        {"tld_in_dir", "durante la lettura di TLD {0}" },
        {"duplicate_tags", "Definizione di tag {0} duplicata all''interno dello stesso TLD" },
        {"duplicate_functions", "Definizione di funzione {0} duplicata all''interno dello stesso TLD" },
        {"duplicate_tagfile_defs", "Definizione di file di tag {0} duplicata all''interno dello stesso TLD" },
        {"tag_body_disallowed", "Non è consentito un corpo della tag all'interno di una tag <jsp:useBean> se gli attributi di classe e beanName non sono stati specificati" },
        {"el_in_nonrtexpr", "Lingua dell''espressione non supportata nell''attributo {0} per il tempo di compilazione" },
        {"expr_in_nonrtexpr", "L''attributo {0} non accetta espressioni in fase di esecuzione " },
        {"incomplete_el_expr", "Parentesi graffa non corrispondente o espressione EL incompleta con inizio nella colonna {0} alla riga {1}" },
        {"jsp_root_invalid_attr", "Attributo {0} non valido nell''elemento <jsp:root>" },
        {"invalid_jsp_version", "Numero di versione JSP non valido: {0} " },
        {"doctype_attr_missing", "{0} fornito senza {1}" },
        {"invalid_omit_decl_value", "{0} non è un valore valido per omit-xml-declaration" },
        {"xml_config_encoding_mismatch", "Codifica non corrispondente: il prologo XML denomina una codifica diversa da un elemento <page-encoding> il cui pattern URL corrisponde a questo file" },
        {"xml_page_encoding_mismatch", "Codifica non corrispondente: il prologo XML denomina una codifica diversa dall'attributo pageEncoding per le direttive di pagina" },
        {"config_page_encoding_mismatch", "Codifica non corrispondente: un elemento <page-encoding> il cui pattern URL corrisponde a questo file denomina una codifica diversa dall'attributo pageEncoding per le direttive di pagina" },
        {"slash_needed", "{0} deve iniziare con \"/\"" },
        {"invalid_tld_namespace", "\"{0}\" non è uno spazio di nomi TLD registrato" },
        {"invalid_taglib_loc", "Posizione di taglib JSP non valida: {0} non esiste o non è una directory" },
        {"invalid_tagfile_loc", "La directory {0} del file di tag non esiste" },
        {"invalid_func_signature", "La funzione {0} contiene una firma non valida. Sono richieste parentesi corrispondenti." },
        {"tagfiles_unsupported", "TagFiles non supportato nella versione TLD {0} della libreria di tag" },
        {"invalid_tag_variable_scope", "\"{0}\" non è un ambito di variabili di tag valido. Gli ambienti validi sono: AT_BEGIN, NESTED, AT_END." },
        {"propertyEditor_setup_failure", "Impossibile creare la classe propertyEditor per l''attributo {0}: {1}" },
        {"no_convert_to_class", "Impossibile convertire la stringa {0} nella classe {1} per l''attributo {2} : {3}" },
        {"file_not_found" , "File {0} non trovato" },
                {"null_tagfilecompiler" , "TagFileCompiler è nullo e non è stata ancora avviata un'istanza" },
                { "tagfile_not_found", "File di tag {0} specificato non trovato" },
                {"bad_tagdir" , "Specificato valore di directory delle tag \"{0}\" non valido. Il valore della directory delle tag deve iniziare con /WEB-INF/tags/" },
                {"nonexistent_tagdir" , "Posizione \"{0}\" della directory delle tag non valida. La posizione specificata non esiste o non è una directory." },
                {"bad_tagfileinfo" , "Errore interno: nessuna informazione relativa al file delle tag per {0}" },
                {"prefix_lookup_failure" , "Errore interno: informazioni relative alla libreria delle tag per {0} non trovate" },
                {"illegal_request_time_value", "Valore ({1}) non valido per la direttiva {0}. I valori degli attributi per il tempo di richiesta non sono consentiti nelle direttive." },
                {"bad_tagfile_extension", "Estensione di file delle tag non valida per {0}. Le uniche estensioni consentite per un file delle tag sono .tag o .tagx." },
                { "jsp_root_not_top", "L''elemento radice nello spazio di nomi jsp non è un elemento superiore. Spostare l''elemento radice all''inizio della pagina oppure rimuovere {0} dalla pagina." },
                { "jsp_tag_not_allowed_here", "L''utilizzo del prefisso dello spazio di nomi JSP per le tag sconosciute non è consentito. {0} è una tag sconosciuta oppure una tag jsp non è consentita in questo contesto. Modificare il prefisso o spostare la tag in una posizione corretta, ad esempio un file di tag. " },
                { "empty_tagfile", "Valore mancante per il file delle tag. Specificare un percorso di file delle tag valido." },
                { "func_bad_prefix_no_default_ns",
                          "La funzione {0} presenta un prefisso non valido oppure utilizza lo spazio di nomi predefinito, che non è stato definito. Correggere il prefisso o, in un documento JSP, inserire la funzione in una tag che definisce lo spazio di nomi della libreria delle tag." },
                { "unknown_function",
                          "La funzione {0} non è dichiarata nella libreria delle tag associata a {1}. Dichiarare la funzione nel descrittore della libreria delle tag corrispondente o utilizzare il prefisso associato alla libreria delle tag che dichiara la funzione. " },
                { "both_uri_taglib_present", "Gli attributi uri e tagdir non possono essere specificati entrambi in una direttiva taglib." },
                { "disallow_page_encoding_in_xml",
                          "Il  file di tag {0} contiene l''attributo pageEncoding. L''attributo pageEncoding non può essere utilizzato nei file di tag con la sintassi XML." },
                { "tld_in_webinf_lib_or_classes",
                         "Rilevato descrittore della libreria delle tag {0}. I descrittori della libreria delle tag non sono consentiti in WEB-INF/lib o WEB-INF/classes con livello della cache TLD \"standard\" o \"off\". Spostare il descrittore della libreria delle tag o impostare jsp-cache-tlds su \"on\" ed eseguire nuovamente la distribuzione dell''applicazione." },
                {"reserved_prefix_jsp",
                        "Rilevato prefisso riservato {0}. Impossibile utilizzare \"jsp\" come prefisso della libreria delle tag. Utilizzare un altro prefisso per la libreria delle tag.  "
                },
                {"duplicate_taglib_uri", "Sono state trovate voci duplicate per taglib-uri \"{0}\". Assicurarsi che venga specificata solo una voce per taglib-uri in web.xml." },
                {"empty_validator_class",  "Classe nome convalidatore per taglib con uri: {0} vuota" },
                { "missing_validator_class",  "Impossibile caricare la classe convalidatore {0}" }
    };

    /**
     * Returns the contents of this ListResourceBundle.
     *
     * @return  the contents of this ListResourceBundle.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself, not a copy, so every instance of this bundle hands the
        // base class the same rows. ListResourceBundle reads these rows to build its own key map
        // and answers lookups from that map.
        return contents;
    }
}
