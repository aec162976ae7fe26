/*
 * Supplies the Brazilian Portuguese display text for an administration console whose pages cover
 * JMX MBean browsing and queries, statistics, deployment and binding, data source and mail
 * resources, and user and group management. The class is a ListResourceBundle. The runtime finds
 * it by the pt_BR suffix on its name and calls getContents to obtain the two-column array. It then
 * builds a lookup table from that array the first time any key is requested. Callers fetch a label
 * with getString or getObject using the key in the left column, and the right column comes back
 * exactly as written, including any trailing colon or space.
 */
package oracle.oc4j.admin;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by reflection, so it must stay public with the
 * implicit public no-argument constructor. Being final, it cannot be subclassed. A key not found
 * here is looked up in the parent bundles that getBundle chains behind it, if any. A key absent
 * from every bundle makes getString throw MissingResourceException rather than return null.
 */
public final class Messages_pt_BR
extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this method when it first needs its lookup table, not on every
   * lookup, and turns each inner pair into one map entry. Every inner array must hold exactly two
   * elements: a String key first and a non-null value second. A null key or value surfaces as a
   * NullPointerException when the table is built.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself rather than a copy, so every instance of this bundle hands
    // the same table to its loader.
    return messages_;
  }

  private static final Object messages_[][] = {
    {
      "MBeansForPattern", "MBeans para padrão"
    }, {
      "ApplyPattern", "Aplicar consulta"
    }, {
      "MBeansForJ2eeType", "MBeans para Tipo j2ee"
    }, {
      "Find", "Localizar"
    }, {
      "MBeanGeneralInfo", "Informações Gerais sobre o MBean"
    }, {
      "Name", "Nome"
    }, {
      "Description", "Descrição"
    }, {
      "Class", "Classe"
    }, {
      "MBeanAttributes", "Atributos do MBean"
    }, {
      "GetDetails", "Obter detalhes"
    }, {
      "MBeanOperations", "Operações do MBean"
    }, {
      "BackToJMXMainPage", "Voltar à página principal do JMX"
    }, {
      "BackToAdministrationMainPage", "Voltar à página principal da administração"
    }, {
      "MBeanNotifications", "Notificações do MBean "
    }, {
      "MBeanStatistics", "Estatísticas do MBean"
    }, {
      "MBean", "MBean"
    }, {
      "Type", "Tipo"
    }, {
      "NotRetrieved", "Não Recuperado"
    }, {
      "Value", "Valor"
    }, {
      "GetValue", "Obter valor"
    }, {
      "SetTo", "Definir Como"
    }, {
      "SetValue", "Definir valor"
    }, {
      "ReturnType", "Retornar Tipo"
    }, {
      "MethodImpact", "Impacto do Método"
    }, {
      "SetUpParameter", "Configurar o(s) parâmetro(s)"
    }, {
      "Parameter", "Parâmetro"
    }, {
      "ValueToSet", "Valor a ser definido"
    }, {
      "InvokeMethod", "Chamar Método"
    }, {
      "CannotInvokeMethod", "Não é possível chamar método. Pelo menos um dos parâmetros é do tipo complexo."
    }, {
      "BackToMBeanPage", "Voltar à página do MBean"
    }, {
      "OperationExecutedSuccessfully", "Operação executada com sucesso"
    }, {
      "Result", "Resultado"
    }, {
      "Meta-dataForNotification", "Metadados para notificação"
    }, {
      "SupportedNotificationType", "Tipo(s) de notificação suportado(s)"
    }, {
      "StatName", "Nome de estatística"
    }, {
      "Unit", "Unidade"
    }, {
      "MeasurementStartTime", "Horário de início de mensuração"
    }, {
      "MeasurementLastSamplingTime", "Horário de amostra da última mensuração"
    }, {
      "Reload", "Recarregar"
    }, {
      "NumberOfOccurrence", "Número da ocorrência"
    }, {
      "HighestValueHeld", "Valor mais alto atingido"
    }, {
      "LowestValueHeld", "Valor mais baixo atingido"
    }, {
      "CurrentValue", "Valor atual"
    }, {
      "UpperLimitValue", "Valor do limite superior"
    }, {
      "LowerLimitValue", "Valor do limite inferior"
    }, {
      "MaximumTimeForOccurrence", "Tempo máximo de ocorrência"
    }, {
      "MinimumTimeForOccurrence", "Tempo mínimo de ocorrência"
    }, {
      "TotalTimeForAllOccurrence", "Tempo total de todas as ocorrências"
    }, {
      "AverageTimePerOccurrence", "Tempo médio por ocorrência"
    }, {
      "DeployApplication", "Disponibilizar aplicação"
    }, {
      "ParentApplication", "Aplicação mãe"
    }, {
      "BindWebModuleToWebSite", "Efetuar bind de módulo(s) Web no Web Site"
    }, {
      "File", "Arquivo"
    }, {
      "Deploy", "Disponibilizar"
    }, {
      "DeployResourceAdapterModule", "Disponibilizar Módulo de Adaptador de Recursos"
    }, {
      "ResourceAdapterDeploymentName", "Nome da disponibilização de Adaptador de Recursos"
    }, {
      "NativeLibraryPathWithinRARFile", "Caminho de biblioteca nativa dentro do arquivo RAR"
    }, {
      "GrantAllRuntimePermissions", "Conceder todas as permissões de runtime"
    }, {
      "Yes", "Sim"
    }, {
      "No", "Não"
    }, {
      "RARFile", "Arquivo RAR"
    }, {
      "DeploySingleJ2EEModule", "Disponibilizar Módulo J2EE Exclusivo"
    }, {
      "ApplicationName", "Nome da Aplicação"
    }, {
      "ModuleType", "Tipo de Módulo"
    }, {
      "UndeployApplication", "Cancelar Disponibilização de Aplicação"
    }, {
      "Application", "Aplicação"
    }, {
      "Undeploy", "Cancelar Disponibilização"
    }, {
      "UndeployResourceAdapterModule", "Cancelar Disponibilização de Módulo de Adaptador de Recursos"
    }, {
      "ResourceAdapterModule", "Módulo de Adaptador de Recursos"
    }, {
      "BindWeb-module", "Efetuar bind de módulo Web"
    }, {
      "WebSite", "Web Site"
    }, {
      "WebModule", "Módulo Web"
    }, {
      "RootContext", "Contexto-raiz"
    }, {
      "Bind", "Efetuar Bind"
    }, {
      "DataSourceName", "Nome da Origem de Dados"
    }, {
      "ConnectionPoolName", "Nome do pool de conexões"
    }, {
      "ConnectionPools", "Pools de conexão"
    }, {
      "FactoryClass", "Classe de factory"
    }, {
      "Host", "Host"
    }, {
      "Port", "Porta"
    }, {
      "SID", "SID"
    }, {
      "Username", "Nome de Usuário"
    }, {
      "Password", "Senha"
    }, {
      "AddDataSource", "Adicionar Origem de Dados"
    }, {
      "AddDataSource(longform)", "Adicionar Origem de Dados (forma longa)"
    }, {
      "connection-driver", "driver de conexão"
    }, {
      "jndiLocation", "Localização de JNDI"
    }, {
      "logintimeout", "Timeout de login"
    }, {
      "txlevel", "Nível de transação"
    }, {
      "connectionpoolname", "Nome do pool de conexões"
    }, {
      "url", "url"
    }, {
      "class", "classe"
    }, {
      "min-connections", "mínimo de conexões"
    }, {
      "max-connections", "máximo de conexões"
    }, {
      "inactivity-timeout", "timeout de inatividade"
    }, {
      "schema-path", "caminho de esquema"
    }, {
      "connection-retry-interval", "intervalo de repetição de conexão"
    }, {
      "max-connection-attemps", "máximo de tentativas de conexões"
    }, {
      "wait-timeout", "timeout de espera"
    }, {
      "IsDefaultDataSource?", "A Origem de Dados é default?"
    }, {
      "AddJavaMailResource", "Adicionar Recurso do Java Mail"
    }, {
      "location", "local"
    }, {
      "Properties", "Propriedades"
    }, {
      "AddJavaMail", "Adicionar JavaMail"
    }, {
      "RemoveManagedDataSource", "Remover ManagedDataSource"
    }, {
      "RemoveDataSource", "Remover Origem de Dados"
    }, {
      "DataSource(s)", "Origem(ns) de Dados"
    }, {
      "RemoveJavaMail", "Remover Java Mail"
    }, {
      "JavaMailResource(s)", "Recurso(s) do Java Mail"
    }, {
      "RemoveJavaMail", "Remover Java Mail"
    }, {
      "AddUser", "Adicionar Usuário"
    }, {
      "UserName", "Nome de usuário"
    }, {
      "UserPassword", "Senha do usuário"
    }, {
      "AddGroup", "Adicionar Grupo"
    }, {
      "GroupName", "Nome do grupo"
    }, {
      "AddUsertoGroup", "Adicionar Usuário ao Grupo"
    }, {
      "RetrieveUsersandGroups", "Recuperar Usuários e Grupos"
    }, {
      "AddUsertoGroupforApplication", "Adicionar Usuário ao Grupo de Aplicação:"
    }, {
      "User", "Usuário"
    }, {
      "Group", "Grupo"
    }, {
      "RemoveUserfromGroup", "Remover Usuário do Grupo"
    }, {
      "RemoveUserfromGroupforApplication", "Remover Usuário de Grupo de Aplicação:"
    }, {
      "RemoveUser", "Remover Usuário"
    }, {
      "RetrieveUsers", "Recuperar Usuários"
    }, {
      "RemoveUserforApplication", "Remover Usuário de Aplicação:"
    }, {
      "RemoveGroup", "Remover Grupo"
    }, {
      "RetrieveGroups", "Recuperar Grupos"
    }, {
      "RemoveGroupforApplication", "Remover Grupo de Aplicação:"
    }, {
      "Backtoadministration'smainpage", "Voltar à página principal da administração"
    }, {
      "Operationcarriedoutsuccessfully", "Operação executada com sucesso"
    }, {
      "SetValueForEachElement", "Definir valor para cada elemento:"
    }, {
      "SelectTypeOfElementsOf", "Selecionar tipo de elementos de"
    }, {
      "Element", "Elemento"
    }, {
      "Next", "Próximo"
    }, {
      "Done", "Concluído"
    }, {
      "Pre", "Ant"
    }, {
      "InputValues", "Valores de entrada"
    }, {
      "InputValuesForMap", "Valores de entrada para Mapa"
    }, {
      "TypeOfKeys", "Tipo de chaves:"
    }, {
      "TypeOfValues", "Tipo de valores:"
    }, {
      "EntryKey", "Chave de entrada:"
    }, {
      "EntryValue", "Valor de entrada:"
    }, {
      "Attribute", "Atributo:"
    }, {
      "Operation", "Operação:"
    }, {
      "Value", "Valor:"
    }, {
      "Query", "Expressão de consulta opcional"
    }, {
      "WrongQueryValueType", "Tipo de valor incorreto para operação de consulta opcional. Deve ser um número ou um valor booleano."
    }, {
      "QueryMatch", "padrão de string correspondente"
    }, {
      "QueryAnySubString", "contém string"
    }, {
      "QueryStartWithString", "inicia com string"
    }, {
      "QueryEndWithString", "finaliza com string"
    }, {
      "QueryHelpGeneral", "As consultas recuperam conjuntos de MBeans no servidor MBean, de acordo com seus nomes de objeto, seus valores atuais de atributo ou ambos."
    }, {
      "QueryHelpExpression", "Uma expressão de consulta representa uma restrição ao valor de um atributo (como 'iguais' e 'menor que' para valores numéricos e 'correspondências' para strings). Por exemplo: Recupere o MBeans para o qual a idade do atributo seja pelo menos 20 (idade >= 20). Recupere o MBeans para o qual o nome do atributo corresponda ao padrão '*a?u*' (nome corresponde ao padrão da string *a?u*)."
    }, {
      "FullMBeanInfo", "descrição completa"
    }, {
      "Access", "Acesso"
    }, {
      "OperationSignature", "Assinatura da Operação"
    }, {
      "Impact", "Impacto"
    }, {
      "OperationParameter", "Parâmetro(s) da Operação/Tipo de Retorno"
    }, {
      "ReturnType", "Tipo de retorno"
    }, {
      "Types", "Tipos"
    }, {
      "descriptor_properties", "Propriedades do descritor:"
    }, {
      "RegisterListener", "Registrar Listener"
    }, {
      "UnRegisterListener", "Cancelar Registro de Listener"
    }, {
      "Events", "Eventos recebidos"
    }, {
      "Listeners", "Listeners registrados"
    }, {
      "ClearEvents", "Limpar eventos"
    }, {
      "TITLE", "Console de Admin de OC4J"
    }, {
      "DESCRIPTION", "ferramentas baseadas na administração http de OC4J"
    }, {
      "JMX_MANAGEMENT", "Gerenciamento JMX"
    }, {
      "OC4J_JMX_CONSOLE", "Console JMX do OC4J "
    }, {
      "CLUSTER_JMX_CONSOLE", "Console JMX de Cluster"
    }, {
      "OC4J_ADMINISTRATION", "Administração do OC4J "
    }, {
      "DEPLOYMENT_UNDEPLOYMENT", "Disponibilização/Cancelamento de Disponibilização"
    }, {
      "DEPLOY_APP", "Disponibilizar Aplicação (arquivo ear)"
    }, {
      "UNDEPLOY_APP", "Cancelar Disponibilização de Aplicação"
    }, {
      "DEPLOY_RAR", "Disponibilizar Módulo de Adaptador de Recursos (arquivo rar)"
    }, {
      "UNDEPLOY_RAR", "Cancelar Disponibilização de Módulo de Adaptador de Recursos (arquivo rar)"
    }, {
      "DEPLOY_MODULE", "Disponibilizar único módulo Web, EJB ou de Cliente de Aplicações"
    }, {
      "BINDING", "Efetuar bind"
    }, {
      "BIND_WEB_MODULE", "Efetuar Bind de Módulo Web"
    }, {
      "RESOURCE_MANAGEMENT", "Gerenciamento de Recursos"
    }, {
      "CREATE_JDBC_CONNECTION_POOL", "Criar um pool de conexões JDBC"
    }, {
      "CREATE_MANAGED_DATA_SOURCE", "Criar uma Origem de Dados gerenciada"
    }, {
      "REMOVE_DS", "Remover Origem de Dados"
    }, {
      "REMOVE_MANAGED_DS", "Remover uma Origem de Dados Gerenciada"
    }, {
      "REMOVE_CONNECTION_POOL", "Remover um pool de conexões JDBC"
    }, {
      "ADD_MAIL", "Adicionar Recurso do Java Mail"
    }, {
      "REMOVE_MAIL", "Remover Recurso do Java Mail"
    }, {
      "USER_GROUP_MANAGEMENT", "Gerenciamento de Usuário/Grupo"
    }, {
      "ADD_USER", "Adicionar Usuário"
    }, {
      "REMOVE_USER", "Remover Usuário"
    }, {
      "ADD_GROUP", "Adicionar Grupo"
    }, {
      "REMOVE_GROUP", "Remover Grupo"
    }, {
      "ADD_USER_TO_GROUP", "Adicionar Usuário ao Grupo"
    }, {
      "REMOVE_USER_FROM_GROUP", "Remover Usuário do Grupo"
    }
  };
}
