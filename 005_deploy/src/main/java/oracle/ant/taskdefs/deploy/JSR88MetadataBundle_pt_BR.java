/*
 * Supplies the Brazilian Portuguese texts for the deployment task messages as a
 * ListResourceBundle. ResourceBundle.getBundle picks this class for the pt_BR locale, and
 * ListResourceBundle calls getContents to build its key-to-text map. Texts with {n} markers take
 * numbered arguments. The rest, such as the task-group display names and the bare error prefix,
 * are used as they stand. A key absent here is looked up in whatever parent bundle getBundle
 * linked; if no bundle has it, MissingResourceException is thrown.
 */
package oracle.ant.taskdefs.deploy;

import java.util.ListResourceBundle;

/**
 * The name must stay the base name plus the _pt_BR suffix, because getBundle finds locale variants
 * by that naming rule; the implicit public no-argument constructor is what getBundle instantiates.
 */
public class JSR88MetadataBundle_pt_BR extends ListResourceBundle {
  /**
   * ListResourceBundle reads this table when it first needs a lookup; each inner array is a key
   * followed by its text.
   */
  public java.lang.Object[][] getContents() {
    // The static array itself is returned, so every instance shares one table.
    return contents;
  }

  static final Object[][] contents = 
  {
    {"missing_attribute",     "Erro: o atributo {0} n\u00E3o foi especificado." },
    {"Unable_to_get_a_deployment_manager", "N\u00E3o foi poss\u00EDvel obter um gerenciador de disponibiliza\u00E7\u00E3o." },
    {"single_bind_starting", "Associa\u00E7\u00E3o da aplica\u00E7\u00E3o Web come\u00E7ando em {0} para o m\u00F3dulo Web {1} na aplica\u00E7\u00E3o {2} como {3}." },
    {"bind_starting", "Iniciar associa\u00E7\u00E3o da aplica\u00E7\u00E3o Web a {0} na aplica\u00E7\u00E3o {1}." },
    {"bind_completed", "Associa\u00E7\u00E3o de aplica\u00E7\u00F5es Web conclu\u00EDda com sucesso." },
    {"bind_failed", "Associa\u00E7\u00E3o de aplica\u00E7\u00E3o Web falhou." },
    {"deployment_starting", "Disponibilizando a aplica\u00E7\u00E3o {0}." },
    {"deployment_complete", "Disponibilizador de aplica\u00E7\u00F5es para {0} CONCLU\u00CDDO." }, 
    {"deployment_failed", " Disponibiliza\u00E7\u00E3o falhou para {0}. " }, 
    {"perform_redeployment", "Executando a redisponibiliza\u00E7\u00E3o de {0}." }, 

    {"error", "Erro:" },
    {"install_shared_library", "Instalando a biblioteca compartilhada {0}." },  
    {"install_shared_library_completes", "Instala\u00E7\u00E3o da biblioteca compartilhada CONCLU\u00CDDA." },  
    {"install_shared_library_failed", "Erro: Instala\u00E7\u00E3o de biblioteca compartilhada falhou." },  
    {"missing_codeSource", "Erro: Atributo codeSource n\u00E3o encontrado na tarefa." },  
    {"application_starting", "Iniciando a aplica\u00E7\u00E3o {0}." },
    {"application_started", "A aplica\u00E7\u00E3o {0} foi iniciada." },
    {"application_not_started", "N\u00E3o \u00E9 poss\u00EDvel iniciar a aplica\u00E7\u00E3o {0}." },  
    {"application_stopping", "Interrompendo aplica\u00E7\u00E3o {0}." },
    {"application_stopped", "A aplica\u00E7\u00E3o {0} foi interrompido." },  
    {"application_not_stopped", "N\u00E3o foi poss\u00EDvel interromper a aplica\u00E7\u00E3o {0}." },
    {"undeploy_connector", "Cancelar a disponibiliza\u00E7\u00E3o do conector {0}." },
    {"undeploy_connector_completes", "Cancelamento da disponibiliza\u00E7\u00E3o do conector {0} CONCLU\u00CDDO." },
    {"undeploy_application", "Cancelar a disponibiliza\u00E7\u00E3o da aplica\u00E7\u00E3o {0}." },
    {"undeploy_application_completes", "Cancelamento da disponibiliza\u00E7\u00E3o da aplica\u00E7\u00E3o {0} CONCLU\u00CDDO." },
    {"undeploy_failed", "Cancelamento da disponibiliza\u00E7\u00E3o falhou para {0}." },
    {"update_ejb_module", "Atualizando o m\u00F3dulo EJB {0} na aplica\u00E7\u00E3o {1} com o arquivo {2}." },
    {"missing_ejb_module_name", "Erro: o nome do m\u00F3dulo EJB n\u00E3o foi encontrado na tarefa." }, 
    {"missing_deployment_name",  "Erro: o Nome da Disponibiliza\u00E7\u00E3o n\u00E3o foi encontrado na tarefa." }, 
    {"missing_file_name", "Erro: o nome do arquivo n\u00E3o foi encontrado na tarefa." },
    {"unable_find_file_name", "Erro: N\u00E3o \u00E9 poss\u00EDvel localizar o archive {0}." },
    {"cannot_be_directory", "Erro: {0} \u00E9 um diret\u00F3rio, e n\u00E3o um archive." },
    {"should_be_a_jar", "Erro: {0} n\u00E3o \u00E9 um arquivo . jar." }, 
    {"update_ejb_module_completes", "Atualiza\u00E7\u00E3o do m\u00F3dulo EJB {0} CONCLU\u00CDDA." },  
    {"update_ejb_module_failed", "Atualiza\u00E7\u00E3o do m\u00F3dulo EJB falhou para {0}." },  
    {"OC4J_TASKS_DISPLAY_NAME", "OC4J Ant OC4J"}, 
    {"OC4J_JSR88_TASKS", "Tarefas de Disponibiliza\u00E7\u00E3o OC4J"},
    {"OC4J_WEBSERVICES_TASKS", "Tarefas de Web Services OC4J"},
    {"redeploy_application", "Redisponibilizando a aplica\u00E7\u00E3o {0}."},
    {"redeploy_application_completes", "Reddisponibiliza\u00E7\u00E3o da aplica\u00E7\u00E3o {0} CONCLU\u00CDDA."},
    {"redeploy_failed", "Redisponibiliza\u00E7\u00E3o da aplica\u00E7\u00E3o {0} FALHOU."}
  };

}
