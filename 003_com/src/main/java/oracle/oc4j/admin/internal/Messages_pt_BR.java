/*
 * Supplies Brazilian Portuguese texts for deployment, resource adapter, EJB, application-client
 * and application start/stop messages, each stored under a fixed string key. The class extends
 * ListResourceBundle, so the standard ResourceBundle lookup can select it for the pt_BR locale,
 * and the only code here hands the static key/text table to that machinery.
 * ResourceBundle.getBundle picks this class by the _pt_BR suffix of its name. Keys that are absent
 * here fall back to parent bundles in the usual ResourceBundle chain. Texts containing
 * placeholders such as {0} through {3} are patterns that the caller fills with arguments in index
 * order, so the number and order of placeholders for a key must stay the same across every
 * language bundle that defines that key.
 */
package oracle.oc4j.admin.internal;

import java.util.ListResourceBundle;

/**
 * Portuguese/Brazilian language-specific messages.
 */

public final class Messages_pt_BR extends ListResourceBundle
{
   /**
    * ListResourceBundle calls this the first time a key is requested and turns each two-element
    * row into an entry of an internal lookup table, with the first element as key and the second
    * as value. If a key or value in the table is null, building that table throws
    * NullPointerException. If the same key appears twice, the later row replaces the earlier one,
    * so an added key must not reuse an existing one unless the override is intended. Keys are
    * matched exactly as written, including case and any spaces inside a key.
    */
   public Object[][] getContents()
   {
      // Returns the same static array on every call without copying it. Because ListResourceBundle
      // reads the contents only once to build its cached lookup, the messages_ initializer is the
      // only place where texts should be changed. For example, getString("OPERATION_FAILED")
      // resolves to the row that contains "{0} para {1} com FALHA." The caller then supplies the
      // two arguments that replace {0} and {1}.
      return messages_;
   }

   /**
    * Message keys and their language-specific texts.
    */
   private static final Object[][] messages_ =
   {
      {"NOTIFICATION", "Notificação"},
      {"ERROR", "ERROR"},
      {"WARNING", "WARNING"},
      {"RUNTIME_EXCEPTION", "Exceção: {0}"},
      {"RESTART_MSG", "ADVERTÊNCIA: o container deve ser reiniciado para "
            + "que as alterações tenham efeito."},
      {"START_OPERATION", "{0} para {1} ser INICIADO."},
      {"OPERATION_COMPLETES_TIME", "{0} para {1} ser CONCLUÍDO. Tempo de operação: "
            + "{2} {3}"},
      {"OPERATION_COMPLETES_AND_RESTART_REQUIRED_TIME", "{0} para {1} ser "
            + "CONCLUÍDO. Tempo de operação: {2} {3}. ADVERTÊNCIA: a aplicação default "
            + "deve ser reiniciada para que as alterações tenham efeito."},
      {"OPERATION_COMPLETES", "{0} para {1} ser CONCLUÍDO."},
      {"OPERATION_COMPLETES_AND_RESTART_REQUIRED", "{0} para {1} ser "
            + "CONCLUÍDO. ADVERTÊNCIA: a aplicação default "
            + "deve ser reiniciada para que as alterações tenham efeito."},
      {"OPERATION_CANCELLED", "{0} para {1} ser CANCELADO."},
      {"OPERATION_FAILED", "{0} para {1} com FALHA."},
      {"DO_NOT_UNDEPLOY_PREVIOUS_DEPLOYMENT", "Não cancelar disponibilização anterior"},
      {"UNDEPLOY_PREVIOUS_DEPLOYMENT", "Cancelar disponibilização anterior"},
      {"COPY_ARCHIVE_TO", "Copiar o archive para {0}"},
      {"INITIALIZE_BEGINS", "A inicialização {0} começa..."},
      {"INITIALIZE_ENDS", "A inicialização {0} termina..."},
      {"BIND_WEB_APPS_BEGINS", "Bind da(s) aplicação(ões) Web no site {0} iniciado..."},
      {"BIND_WEB_APPS_ENDS", "Bind da(s) aplicação(ões) Web no site {0} finalizado..."},
      {"DELETING", "Deletando: {0}"},
      {"WARNING_UNABLE_TO_REMOVE_APP_DIR",
            "ADVERTÊNCIA. Não é possível remover o diretório da aplicação: {0}"},
      {"WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_DEPLOYMENT",
            "ADVERTÊNCIA. Não é possível cancelar a disponibilização anterior da aplicação: {0}"},
      {"WARNING_UNABLE_TO_REMOVE_FILE_AFTER_DEPLOYMENT",
            "ADVERTÊNCIA. Não é possível remover arquivos ear e war após disponibilização"},
      {"NO_PREVIOUS_DEPLOYMENT_FOR_CONNECTOR",
            "Não há disponibilização anterior para conector: {0}"},
      {"WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_CONNECTOR_DEPLOYMENT",
            "ADVERTÊNCIA. Não é possível cancelar a disponibilização anterior para conector: {0}"},
      {"WARNING_SQLERROR", "Ocorreu um erro SQL durante disponibilização: {0}"},
      {"COPY_FILE_TO", "Copiar arquivos para: {0}"},
      {"BINDING_WEBMODULE_TO_SITE", "Efetuando bind do módulo Web {0} da "
            + "aplicação {1} no site {2} na raiz de contexto {3}"},
      {"REMOVING_ALL_WEB_BINDINGS_FOR_APPLICATION", "Removendo todos os binds "
            + "efetuados na Web da aplicação {0} de todos os Web sites"},
      {"PROCESSING_EJB_MODULE", "Processando módulo EJB: {0}"},
      {"COMPILING EJB GENERATED CODE", "Compilando código gerado EJB"},
      {"ERROR_DEPLOYING_EJB_HOMES", "Erro ao disponibilizar homes EJB para: {0}"},
      {"ERROR_LOADING_PACKAGE_FOR_APP", "Erro ao carregar pacote em: {0} para "
            + "aplicação: {1}"},
      {"INITIALIZING_EJB_SESSIONS", "Inicializando sessões EJB"},
      {"ERROR_PROCESSING_ARCHIVE_WHILE_DEPLOYING_PACKAGE_AT", "Erro ao processar "
            + "archive ao disponibilizar pacote em {0}"},
      {"ERROR_WHILE_COMPILING_EJB_COMPONENT", "Erro ao compilar componente EJB: {0}"},
      {"ERROR_INITIALIZING_EJB_MODULE_MALFORMED_URL", "Erro ao inicializar módulo "
            + "ejb em URL incorreto."},
      {"ERROR_INITIALIZING_EJB_MODULE", "Erro ao inicializar módulo ejb"},
      {"INITIALIZING_SERVLET_FOR_WEB_APP", "Inicializando Servlet: {0} da "
            + "aplicação Web {1}"},
      {"STARTING_UP_RESOURCE_ADAPTER", "Inicializando adaptador de recursos"},
      {"STARTING_UP_RESOURCE_ADAPTERS", "Inicializando adaptadores de recursos"},
      {"WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER", "Advertência. "
            + "Não é possível configurar factory de conexão na localização {0} "
            + "para um adaptador de recursos disponibilizado como stand-alone."},
      {"WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER_IN",
            "Advertência. Não é possível configurar factory de conexão na "
            + "localização {0} para um adaptador de recursos em {1}"},
      {"WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER", "Advertência. "
            + "Não é possível configurar objeto administrado na localização {0} "
            + "para um adaptador de recursos disponibilizado como stand-alone."},
      {"WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER_IN",
            "Advertência. Não é possível configurar objeto administrado na "
            + "localização {0} para um adaptador de recursos em {1}"},
      {"WARNING_CANNOT_START_RESOURCE_ADAPTER", "Advertência. Não é possível "
            + "iniciar um adaptador de recursos disponibilizado como stand-alone."},
      {"WARNING_CANNOT_START_RESOURCE_ADAPTER_IN", "Advertência. Não é possível "
            + "iniciar um adaptador de recursos em {0}"},
      {"INSTALLING_APPLICATION_CLIENT", "Instalando aplicação-cliente {0}"},
      {"ERROR_CREATING_CONTEXT_FOR", "Erro ao criar contexto para {0}"},
      {"ERROR_LOOKUP_CONTEXT_FOR", "Erro ao procurar contexto para {0}"},
      {"IO_ERROR_DEPLOYING", "Erro de E/S ao disponibilizar {0}"},
      {"ERROR_LOADING_APP_CLIENT", "Erro ao carregar aplicação-cliente em: {0}"},
      {"STARTING_APP_CLIENT", "Iniciando aplicação-cliente: {0}"},
      {"MISSING_REQUIRED_USER_FOR_APP_CLIENT_IN_AUTO_START",
            "Nenhum usuário foi especificado para a aplicação-cliente {0}. "
            + "Isso é necessário quando a inicialização automática é definida."},
      {"STOPPING_APPLICATION_CLIENTS", "Interrompendo aplicações-clientes"},
      {"STARTING_APPLICATION", "Iniciando aplicação: {0}"},
      {"RUNNING_APPLICATION", "Aplicação iniciada : {0}"},
      {"STOPPING_APPLICATION", "Interrompendo aplicação: {0}"},
      {"STOPPED_APPLICATION", "Aplicação interrompida : {0}"},
      {"FAILED_APPLICATION", "aplicação: {0} com falha"},
      {"ERROR_STOPPING_APPLICATION", "Erro ao interromper a aplicação: {0}."},
      {"INITIALIZING_DATASOURCES", "Inicializando Origem(ns) de Dados"},
      {"INITIALIZING_CLASSLOADER", "Inicializando ClassLoader(s)"},
      {"EJB_CONTAINER_INITIALIZING", "Inicializando container EJB"},
      {"LOADING_CONNECTORS", "Carregando conector(es)"},
      {"COMMITING_CLASSLOADER", "Submetendo ClassLoader(s) a Commit"},
      {"ERROR_STORING_WEBSERVICE_DEPLOYMENT_DESC", "Erro ao armazenar descritor "
            + "de disponibilização de serviços Web Oracle para aplicação Web: {0}"},
      {"ERROR_COMPILING_GENERATED_ARTIFACTS", "Erro ao compilar artefatos gerados: {0}"}, 
      {"REMOVING_EVERYTHING_UNDER", "Removendo tudo em: {0}"},
      {"WARNING_APPLICATIONSERVER_AUTOUNPACK", "ADVERTÊNCIA: erro durante "
            + "desempacotamento automático de {0}"},
      {"UNPACKING", "Desempacotando {0}"},
      {"DONE_UNPACKING", "Desempacotamento de {0} concluído"},
      {"ERROR_UNPACKING", "Erro ao desempacotar {0}"},
      {"REGISTERING_APP_MBEAN", "Registrando MBean da aplicação JMX {0}"},
      {"ERROR_REGISTERING_APP_MBEAN", "Erro ao tentar criar e registrar MBean "
            + "da aplicação JMX {0}"},
      {"UPLOAD_CANCELLED", "A operação de upload para {0} foi cancelada"},
      {"INSTALL_COMPLETE", "A Instalação do Arquivo {0} foi concluída com sucesso."},
      {"INSTALL_FAILED",
            "Falha no upload e na instalação subseqüente do arquivo {0}."},
      {"UPLOADING", "Fazendo upload do arquivo {0}..."},
      {"DATASOURCES_FROM_DEPL_PLAN", "Usando conteúdo de origens de dados "
            + "do plano de disponibilização."},
      {"JAZNDATA_FROM_DEPL_PLAN", "Usando conteúdo de jazn-data "
            + "do plano de disponibilização."},
      {"WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED", "Advertência. Localização "
            + "da JNDI não definida no adaptador de recursos {0}. "
            + "Isso pode afetar a recuperação em transações importadas."},
      {"WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED_IN", "Advertência. Localização "
            + "da JNDI não definida no adaptador de recursos {0} na aplicação {1}. "
            + "Isso pode afetar a recuperação em transações importadas."},
      {"WARNING_RESOURCE_ADAPTER_JNDI_ALREADY_IN_USE", "Advertência. Falha ao "
            + "efetuar bind de ResourceAdapterWrapper. A localização da JNDI {0} "
            + "já está em uso por um objeto do tipo {1}. O adaptador de recursos "
            + "é {2}."},
      {"WARNING_RESOURCE_ADAPTER_JNDI_ALREADY_IN_USE_IN", "Advertência. Falha "
            + "ao efetuar bind de ResourceAdapterWrapper. A localização da JNDI "
            + "{0} já está em uso por um objeto do tipo {1}. O adaptador de "
            + "recursos é {2} na aplicação {3}."},
      {"WARNING_RESOURCE_ADAPTER_JNDI_BIND_FAILED", "Advertência. Falha ao "
            + "efetuar bind de ResourceAdapterWrapper para a localização da JNDI "
            + "{0} devido ao erro {1}. O adaptador de recursos é {2}."},
      {"WARNING_RESOURCE_ADAPTER_JNDI_BIND_FAILED_IN", "Advertência. Falha ao "
            + "efetuar bind de ResourceAdapterWrapper para a localização da JNDI "
            + "{0} devido ao erro {1}. O adaptador de recursos é {2} na aplicação {3}."},
      {"EMBEDDED_RESOURCE_ADAPTER_NOT_LOADED", "Não é possível carregar o "
            + "adaptador de recursos empacotado na aplicação {0} devido a este "
            + "erro: {1}."},
      {"UNABLE_TO_REMOVE_CONNECTOR_DIR", "Não é possível remover RA no diretório "
            + "de conectores (em uso). Remova manualmente após fazer shutdown."},
      {"UNABLE_TO_REMOVE_CONNECTOR_DIR_IN_APP_DEPLOY", "Não é possível remover "
            + "RA no diretório de disponibilização de aplicações (em uso). "
            + "Remova manualmente após fazer shutdown."},
      {"WARNING_APPLICATION_DOESNOT_EXIT_FOR_UNDEPLOY", "Advertência. Não é "
            + "possível cancelar a disponibilização da aplicação {0} porque ela "
            + "não existe."},
      {"WARNING_UNABLE_TO_REPORT_ERROR", "Advertência: Não é possível "
            + "reportar erro: {0}"},
      {"WARNING_UNABLE_TO_REPORT_ERROR_MSGID", "Advertência: Não é possível "
            + "reportar erro ({0}): {1}"},
   };
}
