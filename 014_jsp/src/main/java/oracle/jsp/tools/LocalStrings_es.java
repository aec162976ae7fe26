/*
 * Supplies Spanish text for the messages and option descriptions of a JSP translation command-line
 * tool, keyed by short identifiers such as bad_option or jsp_translate. Nothing calls the class
 * directly for a message. java.util.ResourceBundle creates it by name when a Spanish locale is
 * requested, calls getContents, and builds its key-to-value table from the returned pairs. Callers
 * then look strings up through getString or getObject on the bundle. Values come back exactly as
 * written, so placeholders such as {0} and {1} stay in the text until the caller formats them.
 */
package oracle.jsp.tools;

import java.util.ListResourceBundle;

/**
 * The class name must be the bundle's base name followed by _es, because ResourceBundle.getBundle
 * finds locale variants only by that suffix. If the class is renamed or moved out of
 * oracle.jsp.tools, Spanish lookups go to another candidate bundle or fail with
 * MissingResourceException. The class must also stay public with its implicit public no-argument
 * constructor, since getBundle creates the instance reflectively. A request for es_ES consults
 * LocalStrings_es_ES first and reaches this class only for keys that bundle lacks, for example
 * readonly_file or batchmask.
 */
public class LocalStrings_es
  extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this the first time the bundle needs a lookup. It caches the table
   * built from the result, so the method runs once per loaded instance, not once per getString
   * call. Each inner array is read as a pair: element 0 is a String key and element 1 is its
   * value. A null key or a null value makes that table build throw NullPointerException.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every instance of this class
    // reads the same pairs. Because the lookup table is cached, changing an element of contents
    // after the first lookup would not alter strings that instance already serves.
    return contents;
  }

  static final Object[][] contents = 
  {
    {   "javac_msg",       "Compilando el archivo Java: {0}" },
    {   "schema",       "esquema en el que se carga el c\u00f3digo traducido" },
    {   "sqlj_msg",       "SQLJ: Procesando el archivo: {0}" },
    {   "loadjava_exception",       "Excepci\u00f3n de LoadJava:" },
    {   "extend",       "clase ampliada" },
    {   "file_path",       "La ruta del archivo es: {0} " },
    {   "file_io_err",       "Error de E/S para el archivo {0}:" },
    {   "readonly_file",      "Error: Se han encontrado permisos de s\u00f3lo lectura en {0}" },
    {   "not_consistent_encoding",       "No todos los archivos JSP est\u00e1n en el mismo esquema de codificaci\u00f3n." },
    {   "options",       "donde <options> incluye: " },
    {   "no_file",       "Archivo no encontrado: {0}" },
    {   "print_version",       "Traductor de Oracle JSP " },
    {   "create_dir",       "Creando el directorio: {0}" },
    { "app_root_undefined", "Si se especifican archivos JSP en una ruta de acceso absoluta, se debe especificar appRoot." },
    { "batchmask", "Extensiones de nombre de archivo del archivo del contenedor de origen que se van a tratar como c\u00f3digo de origen." },
    {   "no_res_provider",       "No se ha podido crear el proveedor de recursos" },
    {   "publishing",       "Publicando ..." },
    {   "bad_option",       "Error: Opci\u00f3n desconocida: {0}" },
    {   "dir_not_exist",       "Error: No existe dicho directorio: {0}" },
    {   "deleteSource",       "Omitir archivos de c\u00f3digo de origen en el contenedor generado." },
    {   "print_desc",       "Publica una JSP por nombre en el contexto:" },
    {   "option_error", "Error al procesar la opci\u00f3n:" }, 
    {   "output", "nombre del archivo del contenedor generado, si es distinto del archivo de entrada."},
    {   "print_usage",       "imprimir esta informaci\u00f3n de sintaxis" },
    {   "error",       "Error:" },
    {   "file_msg",       "Traduciendo el archivo: {0} " }, 
    {   "implement",       "interfaz implementada" },
    {   "publish_param",       "Par\u00e1metros de Publicaci\u00f3n:" },
    {   "encoding",       "codificaci\u00f3n de archivos de origen" },
    {   "approot",       "ruta de acceso para anteponer a los archivos relativos de la aplicaci\u00f3n en directivas de inclusi\u00f3n" },
    {   "package",       "nombre de paquete para la p\u00e1gina de JSP generada" },
    {   "print_unpublish_desc",       "Eliminar JSP del Espacio de Nombres:" },
    {   "nothing_to_unpublish",       "No hay nada cuya publicaci\u00f3n anular" },
    {   "parse_error",       "Error de an\u00e1lisis en {0}:" },
    {   "bad_approot_notexist",   "Ra\u00edz de la aplicaci\u00f3n no v\u00e1lida: no existe {0}." },
    {   "classpath",       "classpath adicional para javac" },
    {   "usage",       "Sintaxis:" },
    {   "no_outdir",       "No se ha podido crear el directorio de salida: {0}" },
    {   "version",       "N\u00famero de Versi\u00f3n de Oracle JSP" },
    {   "invalid_resolver",       "Resoluci\u00f3n no v\u00e1lida:" },
    {   "no_classloader",       "No hay classloader para el esquema:" },
    {   "bad_approot_notdir",   "Ra\u00edz de la aplicaci\u00f3n no v\u00e1lida: {0} no es un directorio." },
    {   "unpublish_error",       "Error al anular la publicaci\u00f3n de JSP:" },
    {   "verbose",       "imprimir pasos de traducci\u00f3n" },
    {   "nothing_to_translate",       "No hay nada que traducir." },
    {   "publish_succeeded",       "Publicaci\u00f3n correcta." },
    {   "src_directory",       "ubicaci\u00f3n en la que se generan los archivos de origen Java o SQLJ" },
    {   "context",       "contexto de dominio Web para el servlet publicado" },
    {   "hotload",       "cargar en caliente el texto est\u00e1tico de JSP en Aurora VM" },
    {   "directory",       "ubicaci\u00f3n de los binarios generados" },
    {   "invalid_schema",       "Esquema no v\u00e1lido:" },
    {   "jsp_translate",       "{0} archivos de JSP traducidos correctamente." },
    {   "db_conn_error",       "Error de conexi\u00f3n con la base de datos:" },
    {   "stateless",       "marcar JSP como sin estado para la optimizaci\u00f3n de mod8i" },
    {   "sqlj_option",       "especificar opci\u00f3n SQLJ" },
    {   "help",       "Escriba \"ojspc -help\" para ver las opciones disponibles" },
    {   "calling_loadjava_file",       "Llamando a LoadJava para cargar el archivo:  " },
    {   "many_globals",       "Error: S\u00f3lo un globals.jsa por traducci\u00f3n." },
    {   "nocompile",       "no compilar el origen Java generado" },
    {   "servletname",       "nombre del servlet de JSP en named_servlets " },
    {   "debug",       "generar correspondencia de l\u00edneas para depuraci\u00f3n" },
    {   "bad_opt_list",       "Lista de opciones no v\u00e1lida o incompleta" },
    {   "cannot_find_jsp_b",       "en el esquema " },
    {   "cannot_find_jsp_a",       "No se ha encontrado el recurso JSP: " },
    {   "no_jspfiles",       "No se han encontrado archivos JSP." },
    {   "virtualpath",       "ruta de acceso virtual para el servlet publicado" },
    {   "calling_loadjava",       "Llamando a LoadJava para compilar y resolver ..." },
    {   "bad_outdir",       "Ubicaci\u00f3n de salida no v\u00e1lida: {0} no es un directorio." },
    {   "unpublish_param",       "Par\u00e1metros de Anulaci\u00f3n de Publicaci\u00f3n:" },
    {   "hotloaded",       "se ha cargado en caliente." },
    {   "publish_error",       "Error al publicar el servlet:" },
    {   "extres",       "generar archivos de recursos externos para textos est\u00e1ticos" },
    {   "no_sqlj",       "No se ha encontrado la clase de traductor de SQLJ:" },
    {   "bad_file",       "Archivo de entrada no v\u00e1lido \"{0}\": No se puede leer o no existe." },
    {   "invalid_file",       "Error: \"{0}\" es un archivo de archivado no v\u00e1lido o no est\u00e1 asignado a JavaServer Page en web.xml." },
    {   "invalid_arg",       "Error: \"{0}\" es una opci\u00f3n no v\u00e1lida o un archivo de archivado no v\u00e1lido o no est\u00e1 asignado a JavaServer Page en web.xml." },
    {   "multiple_encoding",       "Directivas de juego de caracteres de p\u00e1gina duplicadas en {0}." },
    {   "start_translation_batch",       "Iniciando la traducci\u00f3n en {0} archivos..." },
    {   "start_translation",       "Iniciando la traducci\u00f3n el {0}" },
    {   "error_translating",       "Error al traducir {0}: Error {1}" },
    {   "done_translating",       "Traducci\u00f3n terminada el {0}" },
    { "bad_compiler", "Error: Se ha especificado un compilador {0} no v\u00e1lido." },
    { "too_many_compilers", "S\u00f3lo se permite especificar un compilador." },
    { "null_resource", "Ruta de acceso no v\u00e1lida o se han encontrado recursos nulos" },
    { "resource_not_found", "No se ha encontrado el recurso {0}" },
    { "oldIncludeFromTop", "directiva de inclusi\u00f3n relacionada con JSP de nivel superior (anterior a JSP 1.2)" },
    { "reqTimeIntrospection", "activar introspecci\u00f3n de tiempo de solicitud en beans y objetos" },
    { "forgiveDupDirAttr", "ignorar atributos de directiva duplicados" },
    { "reduceTagCode", "reducir tama\u00f1o de c\u00f3digo generado para etiquetas personalizadas"},
    { "noTldXmlValidate", "no validar archivos xml de TLD"},
    { "xmlValidate", "validar otros archivos xml como web.xml"},
    { "extraImports", "lista separada por espacios entre comillas de paquetes de adici\u00f3n para importaci\u00f3n"},
    { "setpropertyOnErrContinue", "continuar iterando sobre los par\u00e1metros de solicitud en la propiedad definida cuando se produzca un error " },
    { "container_detected", "Archivado detectado, procesando el contenido de {0}..." },
    {   "making_sandbox",       "Configurando \u00e1rea temporal..." },
    {   "removing_sandbox",       "Eliminando \u00e1rea temporal..." },
    {   "expanding_container",       "Ampliando archivado en \u00e1rea temporal..." },
    {   "extracting_entry_from_container",       "Ampliando {0}..." },
    { "invalid_container_args", "Error: No se puede utilizar -dir, -extend, -implement o -srcDir al procesar un archivo de archivado." },
    { "will_precompile", "Precompilando {0}" },
    { "creating_container", "Creando {0} ..." },
    { "adding_to_container", "agregando: {0}" },
    { "adding_to_nested_container", "agregando:    {0}" },
    { "err_invoking", "Error al llamar {0}" },
    { "no_web.xml", "Advertencia: No existe web.xml en {0}" },
    { "not_pre24", "Advertencia: No se ha podido determinar la versi\u00f3n de web.xml. El valor por defecto es 2.4 o posterior" },
    { "err_web.xml", "Error: No se ha podido analizar web.xml." },
    { "initClasspath_exception", "Advertencia: No se ha podido recopilar Class-Path en {0}" },
    { "file_overwritten", "Advertencia: No se ampliar\u00e1 el archivo {0}. Se empaquetar\u00e1 uno nuevo con los archivos de clase generados. " },
    { "err_application.xml", "Error: No se ha podido analizar application.xml." },
    { "no_application.xml", "Advertencia: No existe application.xml en {0}" },
    { "extra_jsp_config", "Error: M\u00e1s de un elemento de configuraci\u00f3n jsp en web.xml" },
    { "err_init_parms", "Error: No se han podido analizar los par\u00e1metros de inicio para la configuraci\u00f3n de jsp en web.xml" },
    { "ignoreErrors", "Continuar procesando aunque se produzcan errores, excepto con errores en archivos de descriptor XML"},
    { "invalid_classpath", "Error: {0} no es un classpath v\u00e1lido" },
  };
}
