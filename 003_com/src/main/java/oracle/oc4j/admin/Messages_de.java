/*
 * German (de) text for the JMX and administration console pages, kept as a key-to-string table
 * that the ResourceBundle machinery reads through getContents. Because of the _de suffix,
 * ResourceBundle.getBundle picks this class for German locales under the base name
 * oracle.oc4j.admin.Messages. Callers then look up a key such as "Find" and get "Suchen". Keys
 * missing here are resolved through the bundle's parent chain. The class holds no state besides
 * the static table.
 */
package oracle.oc4j.admin;

import java.util.ListResourceBundle;

/**
 * Strings for JMX servlets messages.
 *
 */
public final class Messages_de extends ListResourceBundle
{
  /**
   * Hook that ListResourceBundle calls when it first builds its lookup table for this instance;
   * each two-element row becomes one key-to-value entry, and later getString or getObject calls
   * read from that table rather than calling this method again. A key that is absent here and in
   * every parent bundle makes getString throw MissingResourceException.
   */
  public Object[][] getContents()
  {
    // Hands back the static array itself, not a copy, so every call and every instance of this
    // class sees the same rows.
    return messages_;
  }
   
  private static final Object[][] messages_=
    {
      {"MBeansForPattern","MBeans f\u00fcr Muster"},
      {"ApplyPattern","Abfrage anwenden"},
      {"MBeansForJ2eeType","MBeans f\u00fcr j2eeType"},
            
      {"Find","Suchen"},

      {"MBeanGeneralInfo","MBean - Allgemeine Informationen"},
      {"Name","Name"},
      {"Description","Beschreibung"},
      {"Class","Klasse"},
      {"MBeanAttributes","MBean-Attribute"},
      {"GetDetails","Details abrufen"},
      {"MBeanOperations","MBean-Vorg\u00e4nge"},
      {"BackToJMXMainPage","Zur\u00fcck zur JMX-Hauptseite"},
      {"BackToAdministrationMainPage","Zur\u00fcck zur Hauptseite f\u00fcr die Administration"},

      {"MBeanNotifications","MBean-Benachrichtigungen"},

      {"MBeanStatistics","MBean-Statistiken"},

      {"MBean","MBean"},
      {"Type","Typ"},
      {"NotRetrieved","Nicht abgerufen"},
      {"Value","Wert"},

      {"GetValue","Wert abrufen"},
      {"SetTo","Einstellen auf"},
      {"SetValue","Wert festlegen"},

      {"ReturnType","R\u00fcckgabetyp"},
      {"MethodImpact","Methodeneinfluss"},
      {"SetUpParameter","Parameter einrichten"},

      {"Parameter","Parameter"},
      {"ValueToSet","Festzulegender Wert"},
      {"InvokeMethod","Methode aufrufen"},
      {"CannotInvokeMethod","Aufrufen von Methode nicht m\u00f6glich. Es ist mindestens ein Parameter vom Typ \"complex\" vorhanden."},
      {"BackToMBeanPage","Zur\u00fcck zur Seite f\u00fcr das MBean"},
      {"OperationExecutedSuccessfully","Vorgang erfolgreich ausgef\u00fchrt"},
      {"Result","Ergebnis"},

      {"Meta-dataForNotification","Metadaten f\u00fcr Benachrichtigung"},
      {"SupportedNotificationType","Unterst\u00fctzte Benachrichtigungstypen"},

      {"StatName","Stat-Name"},
      {"Unit","Einheit"},
      {"MeasurementStartTime","Startzeit f\u00fcr die Messung"},
      {"MeasurementLastSamplingTime","Letzte Stichprobenentnahme bei der Messung"},

      {"Reload","Neu laden"},

      {"NumberOfOccurrence","Anzahl der Auftreten"},
      {"HighestValueHeld","H\u00f6chster vorhandener Wert"},
      {"LowestValueHeld","Niedrigster vorhandener Wert"},
      {"CurrentValue","Aktueller Wert"},
      {"UpperLimitValue","Oberer Grenzwert"},
      {"LowerLimitValue","Unterer Grenzwert"},
      {"MaximumTimeForOccurrence","Maximale Dauer f\u00fcr das Auftreten"},
      {"MinimumTimeForOccurrence","Minimale Dauer f\u00fcr das Auftreten"},
      {"TotalTimeForAllOccurrence","Gesamtdauer f\u00fcr alle Auftreten"},
      {"AverageTimePerOccurrence","Durchschnittliche Dauer pro Auftreten"},

      {"DeployApplication","Anwendung bereitstellen"},
      {"ParentApplication","\u00dcbergeordnete Anwendung"},
      {"BindWebModuleToWebSite","Web-Modul(e) an Website binden"},
      {"File","Datei"},
      {"Deploy","Bereitstellen"},

      {"DeployResourceAdapterModule","Ressourcen-Adaptermodul bereitstellen"},
      {"ResourceAdapterDeploymentName","Deployment-Name f\u00fcr den Ressourcen-Adapter"},
      {"NativeLibraryPathWithinRARFile","Nativer Library-Pfad in der RAR-Datei"},
      {"GrantAllRuntimePermissions","Alle Laufzeitberechtigungen erteilen"},
      {"Yes","Ja"},
      {"No","Nein"},
      {"RARFile","RAR-Datei"},
      {"DeploySingleJ2EEModule","Einzelnes J2EE-Modul bereitstellen"},
      {"ApplicationName","Anwendungsname"},
      {"ModuleType","Modultyp"},

      {"UndeployApplication","Deployment von Anwendung r\u00fcckg\u00e4ngig machen"},
      {"Application","Anwendung"},
      {"Undeploy","Deployment r\u00fcckg\u00e4ngig machen"},

      {"UndeployResourceAdapterModule","Deployment von Ressourcen-Adaptermodul r\u00fcckg\u00e4ngig machen"},
      {"ResourceAdapterModule","Ressourcen-Adaptermodul"},

      {"BindWeb-module","Web-Modul binden"},
      {"WebSite","Website"},
      {"WebModule","Web-Modul"},
      {"RootContext","Root-Kontext"},
      {"Bind","Binden"},

      {"DataSourceName","Datenquellenname"},
      {"ConnectionPoolName","Connection Pool-Name"},
      {"ConnectionPools","Connection Pools"},
      {"FactoryClass","Factory-Klasse"},
      {"Host","Host"},
      {"Port","Port"},
      {"SID","SID"},
      {"Username","Benutzername"},
      {"Password","Kennwort"},

      {"AddDataSource","Datenquelle hinzuf\u00fcgen"},
      {"AddDataSource(longform)","Datenquelle hinzuf\u00fcgen (lange Form)"},
      {"connection-driver","connection-driver"},
      {"jndiLocation","JNDI-Speicherort"},
      {"logintimeout","Anmeldungs-Timeout"},
      {"txlevel","Transaktionsebene"},
      {"connectionpoolname","Connection Pool-Name"},
      {"url","url"},
      {"class","class"},
      {"min-connections","min-connections"},
      {"max-connections","max-connections"},
      {"inactivity-timeout","inactivity-timeout"},
      {"schema-path","schema-path"},
      {"connection-retry-interval","connection-retry-interval"},
      {"max-connection-attemps","max-connection-attemps"},
      {"wait-timeout","wait-timeout"},

      {"IsDefaultDataSource?","Ist Standard-Datenquelle?"},
      {"AddJavaMailResource","Java Mail-Ressource hinzuf\u00fcgen"},
      {"location","Speicherort"},
      {"Properties","Eigenschaften"},
      {"AddJavaMail","Java Mail hinzuf\u00fcgen"},
      {"RemoveManagedDataSource","Verwaltete Datenquelle entfernen"},
      {"RemoveDataSource","Datenquelle entfernen"},
      {"DataSource(s)","Datenquelle(n)"},
      {"RemoveJavaMail","Java Mail entfernen"},
      {"JavaMailResource(s)","Java Mail-Ressource(n)"},
      {"RemoveJavaMail","Java Mail entfernen"},

      {"AddUser","Benutzer hinzuf\u00fcgen"},
      {"UserName","Benutzername"},
      {"UserPassword","Benutzerkennwort"},
      {"AddGroup","Gruppe hinzuf\u00fcgen"},
      {"GroupName","Gruppenname"},
      {"AddUsertoGroup","Benutzer zu Gruppe hinzuf\u00fcgen"},
      {"RetrieveUsersandGroups","Benutzer und Gruppen abrufen"},
      {"AddUsertoGroupforApplication","Benutzer zu Gruppe f\u00fcr Anwendung hinzuf\u00fcgen:"},

      {"User","Benutzer"},
      {"Group","Gruppe"},

      {"RemoveUserfromGroup","Benutzer aus Gruppe entfernen"},
      {"RemoveUserfromGroupforApplication","Benutzer aus Gruppe f\u00fcr Anwendung entfernen:"},
      {"RemoveUser","Benutzer entfernen"},
      {"RetrieveUsers","Benutzer abrufen"},
      {"RemoveUserforApplication","Benutzer f\u00fcr Anwendung entfernen:"},
      {"RemoveGroup","Gruppe entfernen"},
      {"RetrieveGroups","Gruppen abrufen"},
      {"RemoveGroupforApplication","Gruppe f\u00fcr Anwendung entfernen:"},

      {"Backtoadministration\'smainpage","Zur\u00fcck zur Hauptseite f\u00fcr die Administration"},
      {"Operationcarriedoutsuccessfully","Vorgang erfolgreich ausgef\u00fchrt"},

      {"SetValueForEachElement","Wert f\u00fcr jedes Element festlegen:"},
      {"SelectTypeOfElementsOf","Elementtyp ausw\u00e4hlen f\u00fcr"},
      {"Element","Element"},
      {"Next","Weiter"},
      {"Done","Fertig"},
      {"Pre","Pr\u00e4"},
      {"InputValues","Eingabewerte"},
      {"InputValuesForMap","Eingabewerte f\u00fcr Zuordnung"},
      {"TypeOfKeys","Typ der Schl\u00fcssel:"},
      {"TypeOfValues","Typ der Werte:"},
      {"EntryKey","Eingabeschl\u00fcssel:"},
      {"EntryValue","Eingabewert:"},

      {"Attribute","Attribut:"},
      {"Operation","Vorgang:"},
      {"Value","Wert:"},

      {"Query","Optionaler Abfrageausdruck"},
      {"WrongQueryValueType","Falscher Werttyp f\u00fcr optionalen Abfragevorgang. Muss eine Zahl oder ein boolescher Wert sein."},
      {"QueryMatch","Zeichenfolgenmuster abgleichen"},
      {"QueryAnySubString","enth\u00e4lt Zeichenfolge"},
      {"QueryStartWithString","beginnt mit Zeichenfolge"},
      {"QueryEndWithString","endet mit Zeichenfolge"},
      {"QueryHelpGeneral","Abfragen rufen Gruppen von MBeans vom MBean-Server ab, und zwar nach dem Objektnamen und/oder den aktuellen Attributwerten."},
      {"QueryHelpExpression","Ein Abfrageausdruck stellt ein Constraint f\u00fcr einen Attributwert (beispielsweise \"gleich\" und \"kleiner als\" f\u00fcr numerische Werte und \"entspricht\" f\u00fcr Zeichenfolgen) dar. Beispiel: MBeans abrufen, bei denen das Attributalter mindestens 20 betr\u00e4gt (age >= 20). MBeans abrufen, bei denen der Attributname mit dem Muster \"*a?u*\" \u00fcbereinstimmt (name match string pattern *a?u*)."},
            
      {"FullMBeanInfo","Vollst\u00e4ndige Beschreibung"},
      {"Access","Zugriff"},
      {"OperationSignature","Vorgangssignatur"},
      {"Impact","Auswirkung"},
      {"OperationParameter","Vorgangsparameter/R\u00fcckgabetyp"},

      // reused
      {"ReturnType","R\u00fcckgabetyp"},
      {"Types","Typen"},

      {"descriptor_properties","Deskriptoreigenschaften:"},

      {"RegisterListener","Listener registrieren"},
      {"UnRegisterListener","Listener-Registrierung aufheben"},
      {"Events","Empfangene Ereignisse"},
      {"Listeners","Registrierte Listener"},
      {"ClearEvents","Ereignisse l\u00f6schen"},
        
      {"TITLE","OC4J Admin-Konsole"},
      {"DESCRIPTION","OC4J-Administrations-Tools, die auf HTTP basieren"},
      {"JMX_MANAGEMENT","JMX-Verwaltung"},
      {"OC4J_JMX_CONSOLE","OC4J JMX-Konsole"},
      {"CLUSTER_JMX_CONSOLE","Cluster JMX-Konsole"},
      {"OC4J_ADMINISTRATION","OC4J-Administration"},
      {"DEPLOYMENT_UNDEPLOYMENT","Deployment/Deployment r\u00fcckg\u00e4ngig machen"},
      {"DEPLOY_APP","Anwendung bereitstellen (EAR-Datei)"},
      {"UNDEPLOY_APP","Deployment von Anwendung r\u00fcckg\u00e4ngig machen"},
      {"DEPLOY_RAR","Ressourcen-Adaptermodul bereitstellen (RAR-Datei)"},
      {"UNDEPLOY_RAR","Deployment des Ressourcen-Adaptermoduls r\u00fcckg\u00e4ngig machen (RAR-Datei)"},
      {"DEPLOY_MODULE","Einzelnes Web-, EJB- oder Application Client-Modul bereitstellen"},
      {"BINDING","Binden"},
      {"BIND_WEB_MODULE","Web-Modul binden"},
      {"RESOURCE_MANAGEMENT","Ressourcenverwaltung"},
      {"CREATE_JDBC_CONNECTION_POOL","JDBC-Connection Pool erstellen"},
      {"CREATE_MANAGED_DATA_SOURCE","Verwaltete Datenquelle erstellen"},
      {"REMOVE_DS","Datenquelle entfernen"},
      {"REMOVE_MANAGED_DS","Verwaltete Datenquelle entfernen"},
      {"REMOVE_CONNECTION_POOL","JDBC-Connection Pool entfernen"},
      {"ADD_MAIL","Java Mail-Ressource hinzuf\u00fcgen"},
      {"REMOVE_MAIL","Java Mail-Ressource entfernen"},
      {"USER_GROUP_MANAGEMENT","Benutzer-/Gruppenverwaltung"},
      {"ADD_USER","Benutzer hinzuf\u00fcgen"},
      {"REMOVE_USER","Benutzer entfernen"},
      {"ADD_GROUP","Gruppe hinzuf\u00fcgen"},
      {"REMOVE_GROUP","Gruppe entfernen"},
      {"ADD_USER_TO_GROUP","Benutzer zu Gruppe hinzuf\u00fcgen"},
      {"REMOVE_USER_FROM_GROUP","Benutzer aus Gruppe entfernen"},
    };
}
