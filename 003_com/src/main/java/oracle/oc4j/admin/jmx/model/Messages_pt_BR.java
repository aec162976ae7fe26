/*
 * Supplies Brazilian Portuguese text for the fourteen JMX model message keys; the _pt_BR suffix
 * makes ResourceBundle try this class first for that language and country. For a key missing here,
 * lookup moves on to a pt bundle and then the base Messages bundle, whichever of them exist.
 * getContents only exposes the static table, and ListResourceBundle does all the lookup work.
 */
package oracle.oc4j.admin.jmx.model;

import java.util.ListResourceBundle;

public final class Messages_pt_BR extends ListResourceBundle
{

  public Object[][] getContents()
  {
    return messages_;
  }

  /**
   * The {0} in the caught_exception value follows java.text.MessageFormat placeholder syntax for
   * the first argument. If the text is passed through MessageFormat, a literal single quote added
   * to any value would need to be doubled, or it would hide the placeholder.
   */
  private static final Object[][] messages_ = 
  {
    { "managementmbeanprovider_stateManageable",
      "Se verdadeiro, o MBean fornece capacidades de Gerenciamento de Estado como definido por JSR-77" },
    { "managementmbeanprovider_statisticsProvider",
      "Se verdadeiro, o MBean é um provedor de estatísticas como definido por JSR-77" },
    { "managementmbeanprovider_eventProvider",
      "Se verdadeiro, o MBean é um provedor de eventos como definido por JSR-77" },
    { "managementmbeanprovider_objectName",
      "O nome JMX exclusivo do MBean" },
    { "defaultmbeanprovider_description",
      "Objeto Gerenciado JSR-77" },
    { "defaultmbeanprovider_getMBeanInfo",
      "Obter metadados localizados para este MBean" },
    { "defaultmbeanprovider_getMBeanInfo_locale",
      "A instância Localidade que deve ser usada para fins de localização" },
    { "statemanageable_start",
      "Inicia o objeto gerenciável de estado" },
    { "statemanageable_stop",
      "Interrompe o objeto gerenciável de estado e seu(s) filho(s)" },
    { "statemanageable_startrecursive",
      "Inicia o objeto gerenciável de estado e seu(s) filho(s)" },
    { "statemanageable_startTime",
      "O horário de início do objeto gerenciado. O valor é o número de milissegundos desde 1º de janeiro de 1970, 00:00:00" },
    { "statemanageable_state",
      "O estado atual deste objeto gerenciável de estado. O valor pode ser um destes: STARTING(0), RUNNING(1), STOPPING(2), STOPPED(3) e FAILED(4)." },
    { "statemanageable_notifications",
      "Eventos acionados por um MBean que suporta gerenciamento de estado como descrito na JSR-77" },
    { "caught_exception",
      "Detectou exceção: {0}." },
  };
}
