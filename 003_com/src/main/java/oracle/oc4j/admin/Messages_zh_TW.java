/*
 * Supplies the key-to-text table that the standard ResourceBundle lookup uses for the admin
 * console's labels, headings, buttons and help messages when the zh_TW locale is chosen. The table
 * is one static two-column array of string pairs. getContents hands it to ListResourceBundle,
 * which reads it once, on the first lookup, into its own key map and answers every later getString
 * call from that map. Callers reach these strings through ResourceBundle.getBundle with the
 * matching base name and locale, not by calling into this class directly.
 */
package oracle.oc4j.admin;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle picks this class by its name: the base name plus the "_zh_TW" suffix is what
 * getBundle builds for that locale. For that reason the class name must keep this form. Being
 * final, it cannot be subclassed, so the whole table for this locale lives in this one class. It
 * keeps no state of its own beyond the shared static array below. When a key is absent here,
 * getString goes on through any parent bundles that getBundle linked in, and it throws
 * MissingResourceException only if none of them has the key.
 */
public final class Messages_zh_TW extends ListResourceBundle {

  /**
   * Hands back the static array itself on each call, not a copy. ListResourceBundle calls this
   * once, the first time a key is looked up. It then copies every row into its internal map in
   * array order, using column 0 as the key and column 1 as the value. A row with a null key or
   * null value would make that loading step throw. That step also assumes each key is a String,
   * which holds for every row here.
   */
  public Object[][] getContents() {
    return messages_;
  }


  /**
   * Each row must hold exactly two entries, the lookup key first and the display text second. The
   * values are Java Unicode escapes, which the compiler turns into characters, so the file's own
   * encoding does not affect them. Keys are matched exactly and case-sensitively. For example,
   * "Class" and "class" are separate entries, and so are "ConnectionPoolName" and
   * "connectionpoolname". A key with punctuation, such as "AddDataSource(longform)" or
   * "Backtoadministration'smainpage", has to be asked for with that exact spelling. When a key
   * appears in more than one row, as "Value", "ReturnType" and "RemoveJavaMail" do, loading puts
   * the rows into the map in order. So the later row's text is the one getString returns; for
   * "Value", that is the row placed after "Operation". The rows in uppercase, such as "TITLE" or
   * "ADD_USER", follow the same rules as the mixed-case rows above them.
   */
  private static final Object[][] messages_ = {          
    {    "MBeansForPattern" , "\u6A23\u5F0F\u7684 MBeans"    }
    ,{ "ApplyPattern" , "\u5957\u7528\u67E5\u8A62"  }
    ,{ "MBeansForJ2eeType" , "j2eeType \u7684 MBeans" }
    ,{ "Find" , "\u5C0B\u627E"     }
    ,{    "MBeanGeneralInfo" , "MBean \u4E00\u822C\u8CC7\u8A0A"  }
    ,{    "Name" ,"\u540D\u7A31"    }
    ,{    "Description" ,"\u8AAA\u660E"    }
    ,{    "Class" ,"\u985E\u5225"    }
    ,{    "MBeanAttributes" ,"MBean \u5C6C\u6027"    }
    ,{    "GetDetails" , "\u53D6\u5F97\u8A73\u7D30\u8CC7\u8A0A"        }
    ,{    "MBeanOperations" ,"MBean \u4F5C\u696D"    }
    ,{    "BackToJMXMainPage" ,"\u56DE\u5230 JMX \u4E3B\u9801\u9762" }
    ,{    "BackToAdministrationMainPage" ,"\u56DE\u5230\u7BA1\u7406\u7684\u4E3B\u9801\u9762"   }
    ,{    "MBeanNotifications" , "MBean \u901A\u77E5"         }
    ,{    "MBeanStatistics" , "MBean \u7D71\u8A08\u503C"       }
    ,{    "MBean" , "MBean"       }
    ,{    "Type","\u985E\u578B" }
    ,{    "NotRetrieved","\u672A\u64F7\u53D6" }
    ,{    "Value","\u503C" }
    ,{      "GetValue","\u53D6\u5F97\u503C" }
    ,{    "SetTo","\u8A2D\u70BA" }
    ,{    "SetValue","\u8A2D\u5B9A\u503C" }
    ,{    "ReturnType","\u50B3\u56DE\u985E\u578B" }
    ,{    "MethodImpact","\u65B9\u6CD5\u5F71\u97FF" }
    ,{    "SetUpParameter","\u5EFA\u7ACB\u53C3\u6578" }
    ,{    "Parameter","\u53C3\u6578" }
    ,{    "ValueToSet","\u8981\u8A2D\u5B9A\u7684\u503C" }
    ,{    "InvokeMethod","\u547C\u53EB\u65B9\u6CD5" }
    ,{    "CannotInvokeMethod","\u7121\u6CD5\u547C\u53EB\u65B9\u6CD5. \u81F3\u5C11\u6709\u4E00\u500B\u53C3\u6578\u662F\u8907\u96DC\u985E\u578B." }
    ,{    "BackToMBeanPage","\u56DE\u5230 MBean \u9801\u9762" }
    ,{    "OperationExecutedSuccessfully","\u5DF2\u9806\u5229\u57F7\u884C\u4F5C\u696D" }
    ,{    "Result","\u7D50\u679C" }
    ,{    "Meta-dataForNotification","\u901A\u77E5\u7684\u63CF\u8FF0\u8CC7\u6599" }
    ,{    "SupportedNotificationType","\u652F\u63F4\u7684\u901A\u77E5\u985E\u578B" }
    ,{    "StatName","\u7D71\u8A08\u503C\u540D\u7A31" }
    ,{    "Unit","\u55AE\u4F4D" }
    ,{    "MeasurementStartTime","\u91CF\u6E2C\u958B\u59CB\u6642\u9593" }
    ,{    "MeasurementLastSamplingTime","\u4E0A\u6B21\u62BD\u6A23\u91CF\u6E2C\u7684\u6642\u9593" }
    ,{    "Reload","\u91CD\u65B0\u8F09\u5165" }
    ,{    "NumberOfOccurrence","\u51FA\u73FE\u6B21\u6578" }
    ,{    "HighestValueHeld","\u4FDD\u7559\u6700\u9AD8\u503C" }
    ,{    "LowestValueHeld","\u4FDD\u7559\u6700\u4F4E\u503C" }
    ,{    "CurrentValue","\u76EE\u524D\u503C" }
    ,{    "UpperLimitValue","\u4E0A\u9650\u503C" }
    ,{    "LowerLimitValue","\u4E0B\u9650\u503C" }
    ,{    "MaximumTimeForOccurrence","\u51FA\u73FE\u6642\u9593\u4E0A\u9650" }
    ,{    "MinimumTimeForOccurrence","\u51FA\u73FE\u6642\u9593\u4E0B\u9650" }
    ,{    "TotalTimeForAllOccurrence","\u6240\u6709\u51FA\u73FE\u6B21\u6578\u7684\u7E3D\u6642\u9593" }
    ,{    "AverageTimePerOccurrence","\u6BCF\u6B21\u51FA\u73FE\u7684\u5E73\u5747\u6642\u9593" }
    ,{    "DeployApplication","\u5EFA\u7F6E\u61C9\u7528\u7A0B\u5F0F" }
    ,{    "ParentApplication", "\u7236\u9805\u61C9\u7528\u7A0B\u5F0F" }
    ,{    "BindWebModuleToWebSite", "\u9023\u7D50 Web \u6A21\u7D44\u81F3\u7DB2\u7AD9" }
    ,{    "File", "\u6A94\u6848" }
    ,{    "Deploy", "\u5EFA\u7F6E" }
    ,{    "DeployResourceAdapterModule", "\u5EFA\u7F6E\u8CC7\u6E90\u8F49\u63A5\u5668\u6A21\u7D44" }
    ,{    "ResourceAdapterDeploymentName", "\u300C\u8CC7\u6E90\u8F49\u63A5\u5668\u300D\u5EFA\u7F6E\u540D\u7A31" }
    ,{    "NativeLibraryPathWithinRARFile", "RAR \u6A94\u6848\u5167\u7684\u539F\u59CB\u7A0B\u5F0F\u5EAB\u8DEF\u5F91" }
    ,{    "GrantAllRuntimePermissions", "\u6388\u8207\u6240\u6709\u7A0B\u5F0F\u5BE6\u969B\u57F7\u884C\u6B0A\u9650" }
    ,{    "Yes", "\u662F" }
    ,{    "No", "\u5426" }
    ,{    "RARFile", "RAR \u6A94\u6848" }
    ,{    "DeploySingleJ2EEModule", "\u5EFA\u7F6E\u55AE\u4E00 J2EE \u6A21\u7D44" }
    ,{    "ApplicationName", "\u61C9\u7528\u7A0B\u5F0F\u540D\u7A31" }
    ,{    "ModuleType", "\u6A21\u7D44\u985E\u578B" }
    ,{    "UndeployApplication","\u53D6\u6D88\u5EFA\u7F6E\u61C9\u7528\u7A0B\u5F0F" }
    ,{    "Application","\u61C9\u7528\u7A0B\u5F0F" }
    ,{    "Undeploy","\u53D6\u6D88\u5EFA\u7F6E" }
    ,{    "UndeployResourceAdapterModule","\u53D6\u6D88\u5EFA\u7F6E\u8CC7\u6E90\u8F49\u63A5\u5668\u6A21\u7D44" }
    ,{    "ResourceAdapterModule","\u8CC7\u6E90\u8F49\u63A5\u5668\u6A21\u7D44" }
    ,{    "BindWeb-module","\u9023\u7D50 Web \u6A21\u7D44" }
    ,{    "WebSite","\u7DB2\u7AD9" }
    ,{    "WebModule","Web \u6A21\u7D44" }
    ,{    "RootContext","\u76F8\u95DC\u8CC7\u8A0A\u74B0\u5883\u6839\u76EE\u9304" }
    ,{    "Bind","\u9023\u7D50" }
    ,{    "DataSourceName","\u8CC7\u6599\u4F86\u6E90\u540D\u7A31" }
    ,{    "ConnectionPoolName","\u9023\u7DDA\u96C6\u5340\u540D\u7A31" }
    ,{    "ConnectionPools","\u9023\u7DDA\u96C6\u5340" }
    ,{    "FactoryClass","\u8655\u7406\u7AD9\u985E\u5225" }
    ,{    "Host","\u4E3B\u6A5F" }
    ,{    "Port","\u9023\u63A5\u57E0" }
    ,{    "SID", "SID" }
    ,{    "Username","\u4F7F\u7528\u8005\u540D\u7A31" }
    ,{    "Password","\u5BC6\u78BC" }
    ,{    "AddDataSource","\u65B0\u589E\u8CC7\u6599\u4F86\u6E90" }
    ,{    "AddDataSource(longform)","\u65B0\u589E\u8CC7\u6599\u4F86\u6E90 (\u9577\u8868\u55AE)" }
    ,{    "connection-driver","\u9023\u7DDA\u9A45\u52D5\u7A0B\u5F0F" }
    ,{    "jndiLocation","JNDI \u4F4D\u7F6E" }
    ,{    "logintimeout","\u767B\u5165\u903E\u6642" }
    ,{    "txlevel","\u4EA4\u6613\u5C64\u6B21" }
    ,{    "connectionpoolname","\u9023\u7DDA\u96C6\u5340\u540D\u7A31" }
    ,{    "url","URL" }
    ,{    "class","\u985E\u5225" }
    ,{    "min-connections","\u9023\u7DDA\u4E0B\u9650" }
    ,{    "max-connections","\u9023\u7DDA\u4E0A\u9650" }
    ,{    "inactivity-timeout","\u7121\u6D3B\u52D5\u903E\u6642" }
    ,{    "schema-path","\u7DB1\u8981\u8DEF\u5F91" }
    ,{    "connection-retry-interval","\u9023\u7DDA\u91CD\u8A66\u9593\u9694" }
    ,{    "max-connection-attemps","\u9023\u7DDA\u5617\u8A66\u6B21\u6578\u4E0A\u9650" }
    ,{    "wait-timeout","\u7B49\u5F85\u903E\u6642" }
    ,{    "IsDefaultDataSource?","\u662F\u9810\u8A2D\u8CC7\u6599\u4F86\u6E90?" }
    ,{    "AddJavaMailResource","\u65B0\u589E Java \u90F5\u4EF6\u8CC7\u6E90" }
    ,{    "location","\u4F4D\u7F6E" }
    ,{    "Properties","\u7279\u6027" }
    ,{    "AddJavaMail","\u65B0\u589E Java \u90F5\u4EF6" }
    ,{    "RemoveManagedDataSource","\u79FB\u9664\u7BA1\u7406\u7684\u8CC7\u6599\u4F86\u6E90" }
    ,{    "RemoveDataSource","\u79FB\u9664\u8CC7\u6599\u4F86\u6E90" }
    ,{    "DataSource(s)","\u8CC7\u6599\u4F86\u6E90" }
    ,{    "RemoveJavaMail","\u79FB\u9664 Java \u90F5\u4EF6" }
    ,{    "JavaMailResource(s)","Java \u90F5\u4EF6\u8CC7\u6E90" }
    ,{    "RemoveJavaMail","\u79FB\u9664 Java \u90F5\u4EF6" }
    ,{    "AddUser","\u65B0\u589E\u4F7F\u7528\u8005" }
    ,{    "UserName","\u4F7F\u7528\u8005\u540D\u7A31" }
    ,{    "UserPassword","\u4F7F\u7528\u8005\u5BC6\u78BC" } 
    ,{    "AddGroup","\u65B0\u589E\u7FA4\u7D44" }
    ,{    "GroupName","\u7FA4\u7D44\u540D\u7A31" }
    ,{    "AddUsertoGroup","\u65B0\u589E\u4F7F\u7528\u8005\u81F3\u7FA4\u7D44" }
    ,{    "RetrieveUsersandGroups","\u64F7\u53D6\u4F7F\u7528\u8005\u548C\u7FA4\u7D44" }
    ,{    "AddUsertoGroupforApplication","\u65B0\u589E\u4F7F\u7528\u8005\u81F3\u4EE5\u4E0B\u61C9\u7528\u7A0B\u5F0F\u7684\u7FA4\u7D44:" }
    ,{    "User","\u4F7F\u7528\u8005" }
    ,{    "Group","\u7FA4\u7D44" }
    ,{    "RemoveUserfromGroup","\u79FB\u9664\u7FA4\u7D44\u7684\u4F7F\u7528\u8005" }
    ,{    "RemoveUserfromGroupforApplication","\u79FB\u9664\u4EE5\u4E0B\u61C9\u7528\u7A0B\u5F0F\u4E4B\u7FA4\u7D44\u7684\u4F7F\u7528\u8005:" }
    ,{    "RemoveUser","\u79FB\u9664\u4F7F\u7528\u8005" }
    ,{    "RetrieveUsers","\u64F7\u53D6\u4F7F\u7528\u8005" }
    ,{    "RemoveUserforApplication","\u79FB\u9664\u4EE5\u4E0B\u61C9\u7528\u7A0B\u5F0F\u7684\u4F7F\u7528\u8005:" }
    ,{    "RemoveGroup","\u79FB\u9664\u7FA4\u7D44" }
    ,{    "RetrieveGroups","\u64F7\u53D6\u7FA4\u7D44" }
    ,{    "RemoveGroupforApplication","\u79FB\u9664\u4EE5\u4E0B\u61C9\u7528\u7A0B\u5F0F\u7684\u7FA4\u7D44:" }
    ,{    "Backtoadministration'smainpage","\u56DE\u5230\u7BA1\u7406\u7684\u4E3B\u9801\u9762" }
    ,{    "Operationcarriedoutsuccessfully","\u5DF2\u9806\u5229\u57F7\u884C\u4F5C\u696D" }
    ,{    "SetValueForEachElement","\u8A2D\u5B9A\u6BCF\u500B\u5143\u7D20\u7684\u503C:" }
    ,{    "SelectTypeOfElementsOf","\u9078\u53D6\u5143\u7D20\u985E\u578B" }
    ,{    "Element","\u5143\u7D20" }
    ,{    "Next","\u4E0B\u4E00\u6B65" }
    ,{    "Done","\u5B8C\u6210" }
    ,{    "Pre","\u9810\u5148" }
    ,{    "InputValues", "\u8F38\u5165\u503C" }
    ,{    "InputValuesForMap", "\u5C0D\u61C9\u7684\u8F38\u5165\u503C" }
    ,{    "TypeOfKeys", "\u7D22\u5F15\u9375\u985E\u578B:" }
    ,{    "TypeOfValues", "\u503C\u985E\u578B:" }
    ,{    "EntryKey", "\u9805\u76EE\u7D22\u5F15\u9375:" }
    ,{    "EntryValue", "\u9805\u76EE\u503C:" }
    ,{    "Attribute", "\u5C6C\u6027:" }
    ,{    "Operation", "\u4F5C\u696D:" }
    ,{    "Value", "\u503C:" }
    ,{    "Query", "\u9078\u64C7\u6027\u67E5\u8A62\u8868\u793A\u5F0F" }    
    ,{    "WrongQueryValueType","\u9078\u64C7\u6027\u67E5\u8A62\u4F5C\u696D\u7684\u503C\u985E\u578B\u932F\u8AA4. \u61C9\u8A72\u662F\u6578\u5B57\u6216\u5E03\u6797\u503C." }
    ,{    "QueryMatch","\u76F8\u7B26\u5B57\u4E32\u6A23\u5F0F" }
    ,{    "QueryAnySubString","\u5305\u542B\u5B57\u4E32" }
    ,{    "QueryStartWithString","\u958B\u982D\u70BA\u5B57\u4E32" }
    ,{    "QueryEndWithString","\u7D50\u5C3E\u70BA\u5B57\u4E32" }
    ,{    "QueryHelpGeneral","\u67E5\u8A62\u6703\u6839\u64DA\u5B83\u5011\u7684\u7269\u4EF6\u540D\u7A31, \u5B83\u5011\u76EE\u524D\u7684\u5C6C\u6027\u503C\u6216\u9019\u5169\u500B\u9805\u76EE, \u5F9E MBean \u4F3A\u670D\u5668\u64F7\u53D6 MBean." }
    ,{    "QueryHelpExpression","\u67E5\u8A62\u8868\u793A\u5F0F\u4EE3\u8868\u5C6C\u6027\u503C\u7684\u9650\u5236\u689D\u4EF6 (\u4F8B\u5982\u6578\u503C\u7684\u7B49\u65BC\u548C\u5C0F\u65BC, \u5B57\u4E32\u7684\u76F8\u7B26). \u4F8B\u5982: \u64F7\u53D6\u5C6C\u6027\u6642\u6548\u81F3\u5C11\u70BA 20 (\u6642\u6548 >= 20) \u7684 MBean. \u64F7\u53D6\u5C6C\u6027\u540D\u7A31\u7B26\u5408 '*a?u*' \u6A23\u5F0F\u7684 MBean (\u540D\u7A31\u7B26\u5408\u5B57\u4E32\u6A23\u5F0F *a?u*)." }
    ,{    "FullMBeanInfo", "\u5B8C\u6574\u8AAA\u660E" }
    ,{    "Access", "\u5B58\u53D6" }
    ,{    "OperationSignature", "\u4F5C\u696D\u7C3D\u7AE0" }
    ,{    "Impact", "\u5F71\u97FF" }
    ,{    "OperationParameter", "\u4F5C\u696D\u53C3\u6578 / \u50B3\u56DE\u985E\u578B" }
    ,{    "ReturnType", "\u50B3\u56DE\u985E\u578B" }
    ,{    "Types", "\u985E\u578B" }
    ,{    "descriptor_properties", "\u63CF\u8FF0\u5340\u7279\u6027:" }
    ,{    "RegisterListener", "\u8A3B\u518A\u76E3\u807D\u5668" }
    ,{    "UnRegisterListener", "\u53D6\u6D88\u8A3B\u518A\u76E3\u807D\u5668" }
    ,{    "Events", "\u6536\u5230\u7684\u4E8B\u4EF6" }
    ,{    "Listeners", "\u8A3B\u518A\u7684\u76E3\u807D\u5668" }
    ,{    "ClearEvents", "\u6E05\u9664\u4E8B\u4EF6" }
    ,{	"TITLE", "OC4J \u7BA1\u7406\u4E3B\u63A7\u53F0" }
    ,{  "DESCRIPTION", "OC4J \u7BA1\u7406 HTTP \u5F0F\u5DE5\u5177" }
    ,{	"JMX_MANAGEMENT", "JMX \u7BA1\u7406" }
    ,{  "OC4J_JMX_CONSOLE", "OC4J JMX \u4E3B\u63A7\u53F0" }
    ,{  "CLUSTER_JMX_CONSOLE", "\u53E2\u96C6 JMX \u4E3B\u63A7\u53F0" }
    ,{	"OC4J_ADMINISTRATION", "OC4J \u7BA1\u7406" }
    ,{	"DEPLOYMENT_UNDEPLOYMENT", "\u5EFA\u7F6E/\u53D6\u6D88\u5EFA\u7F6E" }
    ,{  "DEPLOY_APP", "\u5EFA\u7F6E\u61C9\u7528\u7A0B\u5F0F (EAR \u6A94\u6848)" }
    ,{  "UNDEPLOY_APP", "\u53D6\u6D88\u5EFA\u7F6E\u61C9\u7528\u7A0B\u5F0F" }
    ,{  "DEPLOY_RAR", "\u5EFA\u7F6E\u8CC7\u6E90\u8F49\u63A5\u5668\u6A21\u7D44 (RAR \u6A94\u6848)" }
    ,{  "UNDEPLOY_RAR", "\u53D6\u6D88\u5EFA\u7F6E\u8CC7\u6E90\u8F49\u63A5\u5668\u6A21\u7D44 (RAR \u6A94\u6848)" }
    ,{  "DEPLOY_MODULE", "\u5EFA\u7F6E Web, EJB \u6216\u300C\u61C9\u7528\u7A0B\u5F0F\u5F9E\u5C6C\u7AEF\u300D\u55AE\u4E00\u6A21\u7D44" }
    ,{  "BINDING", "\u9023\u7D50" }
    ,{  "BIND_WEB_MODULE", "\u9023\u7D50 Web \u6A21\u7D44" }
    ,{  "RESOURCE_MANAGEMENT", "\u8CC7\u6E90\u7BA1\u7406" }
    ,{  "CREATE_JDBC_CONNECTION_POOL", "\u5EFA\u7ACB JDBC \u9023\u7DDA\u96C6\u5340" }
    ,{	"CREATE_MANAGED_DATA_SOURCE", "\u5EFA\u7ACB\u7BA1\u7406\u7684\u8CC7\u6599\u4F86\u6E90" }
    ,{  "REMOVE_DS", "\u79FB\u9664\u8CC7\u6599\u4F86\u6E90" }
    ,{  "REMOVE_MANAGED_DS", "\u79FB\u9664\u7BA1\u7406\u7684\u8CC7\u6599\u4F86\u6E90" }
    ,{  "REMOVE_CONNECTION_POOL", "\u79FB\u9664 JDBC \u9023\u7DDA\u96C6\u5340" }
    ,{  "ADD_MAIL", "\u65B0\u589E Java \u90F5\u4EF6\u8CC7\u6E90" }
    ,{  "REMOVE_MAIL", "\u79FB\u9664 Java \u90F5\u4EF6\u8CC7\u6E90" }
    ,{  "USER_GROUP_MANAGEMENT", "\u4F7F\u7528\u8005/\u7FA4\u7D44\u7BA1\u7406" }
    ,{  "ADD_USER", "\u65B0\u589E\u4F7F\u7528\u8005" }
    ,{	"REMOVE_USER", "\u79FB\u9664\u4F7F\u7528\u8005" }
    ,{  "ADD_GROUP", "\u65B0\u589E\u7FA4\u7D44" }
    ,{  "REMOVE_GROUP", "\u79FB\u9664\u7FA4\u7D44" }
    ,{  "ADD_USER_TO_GROUP", "\u65B0\u589E\u4F7F\u7528\u8005\u81F3\u7FA4\u7D44" }
    ,{  "REMOVE_USER_FROM_GROUP", "\u79FB\u9664\u7FA4\u7D44\u7684\u4F7F\u7528\u8005" } 

  }; // END OF THE DATA.

}
