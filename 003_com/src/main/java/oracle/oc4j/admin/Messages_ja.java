/*
 * Supplies Japanese display text for the administration console pages as a ListResourceBundle,
 * mapping fixed English keys to text written as Java unicode escapes so that the source stays
 * ASCII. ResourceBundle.getBundle picks this class by its _ja suffix when a Japanese locale is
 * asked for. A key not found here is then looked up in the parent bundle chain. The only state is
 * one static two-column array. getContents hands that array to the ListResourceBundle base class,
 * which builds its own lookup table from it and then answers getString and getObject calls by key.
 */
package oracle.oc4j.admin;

import java.util.ListResourceBundle;

/**
 * Declares no constructor, so the compiler supplies the public no-argument one that
 * ResourceBundle.getBundle needs to create the bundle by reflection. Marked final, so no locale
 * variant can extend it. A more specific bundle such as one for ja_JP would have to be a separate
 * class whose parent is this one. The class keeps no state per instance, and every instance reads
 * the same static array.
 */
public final class Messages_ja extends ListResourceBundle
{
  /**
   * Returns the shared static array itself, with no copy made, so every call and every instance
   * sees the same rows. ListResourceBundle calls this when it builds its lookup table. It reads
   * each row as a key in column zero and a value in column one, so every row must keep exactly
   * that two-element shape. A row with a missing value or a non-String key would break that load
   * rather than a single lookup. Adding a translation only needs a new row in the array; this
   * method needs no change.
   */
  public Object[][] getContents()
  {
    return messages_;
  }

  /**
   * Each row pairs a lookup key with its Japanese text. Keys match exactly and case-sensitively,
   * so class and Class, or ConnectionPoolName and connectionpoolname, are separate entries that
   * callers must spell as shown. This includes punctuation inside keys, as in DataSource(s),
   * AddDataSource(longform) or Backtoadministration'smainpage. Some values end in a literal colon,
   * so a caller that places the text before a field gets the separator from the bundle. Every
   * value is a String literal, so getString can return it without a cast. The block markers only
   * group rows by the page that uses them; lookups ignore order and grouping. Keys in upper case
   * with underscores label the console links listed after the JMX and administration markers.
   */
  private static final Object[][] messages_ =
  {
    // start of block 1
    { "MBeansForPattern","\u30D1\u30BF\u30FC\u30F3\u7528MBean"},
    {"ApplyPattern","\u554F\u5408\u305B\u306E\u9069\u7528"},
    {"MBeansForJ2eeType","J2EEType\u7528MBean"},
    {"Find","\u691C\u7D22"},
    // start of block 2
    {"MBeanGeneralInfo","MBean\u4E00\u822C\u60C5\u5831"},
    {"Name","\u540D\u524D"},
    {"Description","\u8AAC\u660E"},
    {"Class","\u30AF\u30E9\u30B9"},
    {"MBeanAttributes","MBean\u5C5E\u6027"},
    {"GetDetails","\u8A73\u7D30\u306E\u53D6\u5F97"},
    {"MBeanOperations","MBean\u64CD\u4F5C"},
    {"BackToJMXMainPage","JMX\u30E1\u30A4\u30F3\u30FB\u30DA\u30FC\u30B8\u306B\u623B\u308B"},
    {"BackToAdministrationMainPage","\u7BA1\u7406\u306E\u30E1\u30A4\u30F3\u30FB\u30DA\u30FC\u30B8\u306B\u623B\u308B"},
    {"MBeanNotifications","MBean\u901A\u77E5"},
    {"MBeanStatistics","MBean\u7D71\u8A08"},
    // key:MBean is a name, which will not be translated.
    {"MBean","MBean"},
    // start of block 3
    {"Type","\u578B"},
    {"NotRetrieved","\u672A\u53D6\u5F97"},
    {"Value","\u5024"},
    {"GetValue","\u5024\u306E\u53D6\u5F97"},
    {"SetTo","\u8A2D\u5B9A"},
    {"SetValue","\u5024\u306E\u8A2D\u5B9A"},
    // start of block 4
    {"ReturnType","\u623B\u308A\u578B"},
    {"MethodImpact","\u30E1\u30BD\u30C3\u30C9\u306E\u5F71\u97FF"},
    {"SetUpParameter","\u30D1\u30E9\u30E1\u30FC\u30BF\u306E\u8A2D\u5B9A"},
    {"Parameter","\u30D1\u30E9\u30E1\u30FC\u30BF"},
    {"ValueToSet","\u8A2D\u5B9A\u3059\u308B\u5024"},
    {"InvokeMethod","\u30E1\u30BD\u30C3\u30C9\u306E\u8D77\u52D5"},
    {"CannotInvokeMethod","\u30E1\u30BD\u30C3\u30C9\u3092\u8D77\u52D5\u3067\u304D\u307E\u305B\u3093\u3002\u5C11\u306A\u304F\u3068\u3082\u30D1\u30E9\u30E1\u30FC\u30BF\u306E1\u3064\u304C\u8907\u5408\u578B\u3067\u3059\u3002"},
    {"BackToMBeanPage","MBean\u30DA\u30FC\u30B8\u306B\u623B\u308B"},
    {"OperationExecutedSuccessfully","\u64CD\u4F5C\u306F\u6B63\u5E38\u306B\u5B9F\u884C\u3055\u308C\u307E\u3057\u305F"},
    {"Result","\u7D50\u679C"},
    // start of block 5
    {"Meta-dataForNotification","\u901A\u77E5\u7528\u306E\u30E1\u30BF\u30C7\u30FC\u30BF"},
    {"SupportedNotificationType","\u30B5\u30DD\u30FC\u30C8\u3055\u308C\u3066\u3044\u308B\u901A\u77E5\u30BF\u30A4\u30D7"},
    // start of block 6
    {"StatName","\u7D71\u8A08\u540D"},
    {"Unit","\u5358\u4F4D"},
    {"MeasurementStartTime","\u6E2C\u5B9A\u958B\u59CB\u6642\u9593"},
    {"MeasurementLastSamplingTime","\u6E2C\u5B9A\u6700\u7D42\u30B5\u30F3\u30D7\u30EA\u30F3\u30B0\u6642\u9593"},
    {"Reload","\u30EA\u30ED\u30FC\u30C9"},
    {"NumberOfOccurrence","\u767A\u751F\u6570"},
    {"HighestValueHeld","\u6700\u5927\u4FDD\u7559\u5024"},
    {"LowestValueHeld","\u6700\u5C0F\u4FDD\u7559\u5024"},
    {"CurrentValue","\u73FE\u5728\u5024"},
    {"UpperLimitValue","\u4E0A\u9650\u5024"},
    {"LowerLimitValue","\u4E0B\u9650\u5024"},
    {"MaximumTimeForOccurrence","\u6700\u5927\u767A\u751F\u6642\u9593"},
    {"MinimumTimeForOccurrence","\u6700\u5C0F\u767A\u751F\u6642\u9593"},
    {"TotalTimeForAllOccurrence","\u5168\u767A\u751F\u306E\u5408\u8A08\u6642\u9593"},
    {"AverageTimePerOccurrence","\u767A\u751F\u5F53\u305F\u308A\u306E\u5E73\u5747\u6642\u9593"},
    // start of block 7
    {"DeployApplication","\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u306E\u30C7\u30D7\u30ED\u30A4"},
    {"ParentApplication","\u89AA\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3"},
    {"BindWebModuleToWebSite","Web\u30B5\u30A4\u30C8\u3078\u306EWeb\u30E2\u30B8\u30E5\u30FC\u30EB\u306E\u30D0\u30A4\u30F3\u30C9"},
    {"File","\u30D5\u30A1\u30A4\u30EB"},
    {"Deploy","\u30C7\u30D7\u30ED\u30A4"},
    // start of block 8
    {"DeployResourceAdapterModule","\u30EA\u30BD\u30FC\u30B9\u30FB\u30A2\u30C0\u30D7\u30BF\u30FB\u30E2\u30B8\u30E5\u30FC\u30EB\u306E\u30C7\u30D7\u30ED\u30A4"},
    {"ResourceAdapterDeploymentName","\u30EA\u30BD\u30FC\u30B9\u30FB\u30A2\u30C0\u30D7\u30BF\u30FB\u30C7\u30D7\u30ED\u30A4\u30E1\u30F3\u30C8\u540D"},
    {"NativeLibraryPathWithinRARFile","RAR\u30D5\u30A1\u30A4\u30EB\u5185\u306E\u30CD\u30A4\u30C6\u30A3\u30D6\u30FB\u30E9\u30A4\u30D6\u30E9\u30EA\u30FB\u30D1\u30B9"},
    {"GrantAllRuntimePermissions","\u3059\u3079\u3066\u306E\u30E9\u30F3\u30BF\u30A4\u30E0\u6A29\u9650\u3092\u4ED8\u4E0E\u3057\u307E\u3059"},
    {"Yes","\u306F\u3044"},
    {"No","\u3044\u3044\u3048"},
    {"RARFile","RAR\u30D5\u30A1\u30A4\u30EB"},
    // start of block 9
    {"DeploySingleJ2EEModule","\u5358\u4E00J2EE\u30E2\u30B8\u30E5\u30FC\u30EB\u306E\u30C7\u30D7\u30ED\u30A4"},
    {"ApplicationName","\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u540D"},
    {"ModuleType","\u30E2\u30B8\u30E5\u30FC\u30EB\u30FB\u30BF\u30A4\u30D7"},
    // start of block 10
    {"UndeployApplication","\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u306E\u30A2\u30F3\u30C7\u30D7\u30ED\u30A4"},
    {"Application","\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3"},
    {"Undeploy","\u30A2\u30F3\u30C7\u30D7\u30ED\u30A4"},
    // start of block 11
    {"UndeployResourceAdapterModule","\u30EA\u30BD\u30FC\u30B9\u30FB\u30A2\u30C0\u30D7\u30BF\u30FB\u30E2\u30B8\u30E5\u30FC\u30EB\u306E\u30A2\u30F3\u30C7\u30D7\u30ED\u30A4"},
    {"ResourceAdapterModule","\u30EA\u30BD\u30FC\u30B9\u30FB\u30A2\u30C0\u30D7\u30BF\u30FB\u30E2\u30B8\u30E5\u30FC\u30EB"},
    // start of block 12
    {"BindWeb-module","Web\u30E2\u30B8\u30E5\u30FC\u30EB\u306E\u30D0\u30A4\u30F3\u30C9"},
    {"WebSite","Web\u30B5\u30A4\u30C8"},
    {"WebModule","Web\u30E2\u30B8\u30E5\u30FC\u30EB"},
    {"RootContext","\u30EB\u30FC\u30C8\u30FB\u30B3\u30F3\u30C6\u30AD\u30B9\u30C8"},
    {"Bind","\u30D0\u30A4\u30F3\u30C9"},
    // start of block 13
    {"DataSourceName","\u30C7\u30FC\u30BF\u30BD\u30FC\u30B9\u540D"},
    {"ConnectionPoolName","\u63A5\u7D9A\u30D7\u30FC\u30EB\u540D"},
    {"ConnectionPools","\u63A5\u7D9A\u30D7\u30FC\u30EB"},
    {"FactoryClass","\u30D5\u30A1\u30AF\u30C8\u30EA\u30FB\u30AF\u30E9\u30B9"},
    {"Host","\u30DB\u30B9\u30C8"},
    {"Port","\u30DD\u30FC\u30C8"},
    {"SID","SID"},
    {"Username","\u30E6\u30FC\u30B6\u30FC\u540D"},
    {"Password","\u30D1\u30B9\u30EF\u30FC\u30C9"},
    {"AddDataSource","\u30C7\u30FC\u30BF\u30BD\u30FC\u30B9\u306E\u8FFD\u52A0"},
    {"AddDataSource(longform)","\u30C7\u30FC\u30BF\u30BD\u30FC\u30B9\u306E\u8FFD\u52A0(\u30ED\u30F3\u30B0\u30FB\u30D5\u30A9\u30FC\u30E0)"},
    {"connection-driver","\u63A5\u7D9A\u30C9\u30E9\u30A4\u30D0"},
    {"jndiLocation","JNDI\u30ED\u30B1\u30FC\u30B7\u30E7\u30F3"},
    {"logintimeout","\u30ED\u30B0\u30A4\u30F3\u30FB\u30BF\u30A4\u30E0\u30A2\u30A6\u30C8"},
    {"txlevel","\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u30FB\u30EC\u30D9\u30EB"},
    {"connectionpoolname","\u63A5\u7D9A\u30D7\u30FC\u30EB\u540D"},
    {"url","URL"},
    {"class","\u30AF\u30E9\u30B9"},
    {"min-connections","\u6700\u5C0F\u63A5\u7D9A\u6570"},
    {"max-connections","\u6700\u5927\u63A5\u7D9A\u6570"},
    {"inactivity-timeout","\u975E\u30A2\u30AF\u30C6\u30A3\u30D6\u306E\u30BF\u30A4\u30E0\u30A2\u30A6\u30C8"},
    {"schema-path","\u30B9\u30AD\u30FC\u30DE\u30FB\u30D1\u30B9"},
    {"connection-retry-interval","\u63A5\u7D9A\u518D\u8A66\u884C\u9593\u9694"},
    {"max-connection-attemps","\u6700\u5927\u63A5\u7D9A\u8A66\u884C"},
    {"wait-timeout","\u5F85\u6A5F\u30BF\u30A4\u30E0\u30A2\u30A6\u30C8"},
    {"IsDefaultDataSource?","\u30C7\u30D5\u30A9\u30EB\u30C8\u306E\u30C7\u30FC\u30BF\u30BD\u30FC\u30B9\u3067\u3059\u304B\u3002"},
    // start of block 14
    {"AddJavaMailResource","Java Mail Resource\u306E\u8FFD\u52A0"},
    {"location","\u30ED\u30B1\u30FC\u30B7\u30E7\u30F3"},
    {"Properties","\u30D7\u30ED\u30D1\u30C6\u30A3"},
	{"AddJavaMail","JavaMail\u306E\u8FFD\u52A0"},
    // start of block 15
    {"RemoveManagedDataSource", "ManagedDataSource\u306E\u524A\u9664"},
    {"RemoveDataSource", "DataSource\u306E\u524A\u9664"},
    {"DataSource(s)", "DataSource"},
    {"RemoveJavaMail", "Java Mail\u306E\u524A\u9664"},
    {"JavaMailResource(s)", "Java Mail Resource"},
    {"RemoveJavaMail", "Java Mail\u306E\u524A\u9664"},
   // start of block 16
    {"AddUser", "\u30E6\u30FC\u30B6\u30FC\u306E\u8FFD\u52A0"},
    {"UserName", "\u30E6\u30FC\u30B6\u30FC\u540D"}, //key UserName,translated by Value UserName
    {"UserPassword", "\u30E6\u30FC\u30B6\u30FC\u30FB\u30D1\u30B9\u30EF\u30FC\u30C9"},
    // start of block 17
    {"AddGroup", "\u30B0\u30EB\u30FC\u30D7\u306E\u8FFD\u52A0"},
    {"GroupName", "\u30B0\u30EB\u30FC\u30D7\u540D"},
    {"AddUsertoGroup", "\u30E6\u30FC\u30B6\u30FC\u3092\u30B0\u30EB\u30FC\u30D7\u306B\u8FFD\u52A0"},
    {"RetrieveUsersandGroups", "\u30E6\u30FC\u30B6\u30FC\u3068\u30B0\u30EB\u30FC\u30D7\u306E\u53D6\u5F97"},
    {"AddUsertoGroupforApplication", "\u6B21\u306E\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u306E\u30B0\u30EB\u30FC\u30D7\u306B\u30E6\u30FC\u30B6\u30FC\u3092\u8FFD\u52A0:"},
    // start of block 18
    {"User","\u30E6\u30FC\u30B6\u30FC"},
    {"Group","\u30B0\u30EB\u30FC\u30D7"},
    {"RemoveUserfromGroup","\u30E6\u30FC\u30B6\u30FC\u3092\u30B0\u30EB\u30FC\u30D7\u304B\u3089\u524A\u9664"},
    {"RemoveUserfromGroupforApplication","\u6B21\u306E\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u306E\u30B0\u30EB\u30FC\u30D7\u304B\u3089\u30E6\u30FC\u30B6\u30FC\u3092\u524A\u9664:"},
    // start of block 19
    {"RemoveUser","\u30E6\u30FC\u30B6\u30FC\u306E\u524A\u9664"},
    {"RetrieveUsers","\u30E6\u30FC\u30B6\u30FC\u306E\u53D6\u5F97"},
    {"RemoveUserforApplication","\u6B21\u306E\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u306E\u30E6\u30FC\u30B6\u30FC\u3092\u524A\u9664:"},
    // start of block 20
    {"RemoveGroup","\u30B0\u30EB\u30FC\u30D7\u306E\u524A\u9664"},
    {"RetrieveGroups","\u30B0\u30EB\u30FC\u30D7\u306E\u53D6\u5F97"},
    {"RemoveGroupforApplication","\u6B21\u306E\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u306E\u30B0\u30EB\u30FC\u30D7\u3092\u524A\u9664:"},
    // start of block 21
    {"Backtoadministration'smainpage","\u7BA1\u7406\u306E\u30E1\u30A4\u30F3\u30FB\u30DA\u30FC\u30B8\u306B\u623B\u308B"},
    {"Operationcarriedoutsuccessfully","\u64CD\u4F5C\u306F\u6B63\u5E38\u306B\u5B9F\u884C\u3055\u308C\u307E\u3057\u305F"},
    // start of block 22
    {"SetValueForEachElement","\u5404\u30A8\u30EC\u30E1\u30F3\u30C8\u306E\u5024\u3092\u8A2D\u5B9A:"},
    {"SelectTypeOfElementsOf","\u6B21\u306E\u30A8\u30EC\u30E1\u30F3\u30C8\u306E\u30BF\u30A4\u30D7\u3092\u9078\u629E:"},
    {"Element","\u30A8\u30EC\u30E1\u30F3\u30C8"},
    {"Next","\u6B21\u3078"},
    {"Done","\u5B8C\u4E86"},
    {"Pre","\u524D"},
    {"InputValues","\u5024\u3092\u5165\u529B"},
    {"InputValuesForMap","\u30DE\u30C3\u30D7\u306E\u5024\u3092\u5165\u529B"},
    {"TypeOfKeys","\u30AD\u30FC\u306E\u30BF\u30A4\u30D7:"},
    {"TypeOfValues","\u5024\u306E\u30BF\u30A4\u30D7:"},
    {"EntryKey","\u5165\u529B\u30AD\u30FC:"},
    {"EntryValue","\u5165\u529B\u5024:"},
    {"Attribute","\u5C5E\u6027:"},
    {"Operation","\u64CD\u4F5C:"},
    {"Value","\u5024:"},
    // start of block 23
    {"Query","\u30AA\u30D7\u30B7\u30E7\u30F3\u306E\u554F\u5408\u305B\u5F0F"},
    {"WrongQueryValueType","\u30AA\u30D7\u30B7\u30E7\u30F3\u306E\u554F\u5408\u305B\u64CD\u4F5C\u306E\u5024\u306E\u30BF\u30A4\u30D7\u304C\u6B63\u3057\u304F\u3042\u308A\u307E\u305B\u3093\u3002\u6570\u5024\u307E\u305F\u306F\u30D6\u30FC\u30EB\u5024\u306B\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
    {"QueryMatch","\u6587\u5B57\u5217\u30D1\u30BF\u30FC\u30F3\u306B\u4E00\u81F4"},
    {"QueryAnySubString","\u6587\u5B57\u5217\u3092\u542B\u3080"},
    {"QueryStartWithString","\u6587\u5B57\u5217\u3067\u958B\u59CB"},
    {"QueryEndWithString","\u6587\u5B57\u5217\u3067\u7D42\u4E86"},
    // start of block 24
    {"QueryHelpGeneral","\u554F\u5408\u305B\u306F\u3001MBean\u30B5\u30FC\u30D0\u30FC\u304B\u3089MBean\u306E\u30BB\u30C3\u30C8\u3092\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u540D\u3001\u73FE\u5728\u306E\u5C5E\u6027\u5024\u3001\u307E\u305F\u306F\u305D\u306E\u4E21\u65B9\u306B\u57FA\u3065\u3044\u3066\u53D6\u5F97\u3057\u307E\u3059\u3002"},
    {"QueryHelpExpression","\u554F\u5408\u305B\u5F0F\u306F\u5C5E\u6027\u5024\u306B\u5BFE\u3059\u308B\u5236\u7D04\u3092\u8868\u3057\u307E\u3059(\u6570\u5024\u306E\u5834\u5408\u306F\u300C\u7B49\u3057\u3044\u300D\u3084\u300C\u3088\u308A\u5C0F\u3055\u3044\u300D\u3001\u6587\u5B57\u5217\u306E\u5834\u5408\u306F\u300C\u4E00\u81F4\u3059\u308B\u300D\u306A\u3069)\u3002\u4F8B: \u5C5E\u6027\u5E74\u9F62\u304C20\u4EE5\u4E0A\u306EMBean\u3092\u53D6\u308A\u51FA\u3059(age >= 20)\u3002\u5C5E\u6027\u540D\u79F0\u304C\u30D1\u30BF\u30FC\u30F3\u300C*a?u*\u300D\u306B\u4E00\u81F4\u3059\u308BMBean\u3092\u53D6\u308A\u51FA\u3059(name match string pattern *a?u*)\u3002"},
    // start of block 25
    {"FullMBeanInfo", "\u8AAC\u660E\u306E\u5B8C\u4E86"},
    {"Access","\u30A2\u30AF\u30BB\u30B9"},
    {"OperationSignature","\u64CD\u4F5C\u7F72\u540D"},
    {"Impact","\u5F71\u97FF"},
    {"OperationParameter","\u64CD\u4F5C\u30D1\u30E9\u30E1\u30FC\u30BF/\u623B\u308A\u578B"},
    {"ReturnType","\u623B\u308A\u578B"},
    {"Types","\u578B"},
    // start of block 26
    {"descriptor_properties","\u30C7\u30A3\u30B9\u30AF\u30EA\u30D7\u30BF\u306E\u30D7\u30ED\u30D1\u30C6\u30A3:"},
    // start of block 27
    {"RegisterListener","\u30EA\u30B9\u30CA\u30FC\u306E\u767B\u9332"},
    {"UnRegisterListener","\u30EA\u30B9\u30CA\u30FC\u306E\u767B\u9332\u89E3\u9664"},
   // start of block 28
    {"Events","\u53D7\u4FE1\u6E08\u306E\u30A4\u30D9\u30F3\u30C8"},
    {"Listeners","\u767B\u9332\u6E08\u306E\u30EA\u30B9\u30CA\u30FC"},
    {"ClearEvents","\u30A4\u30D9\u30F3\u30C8\u306E\u6D88\u53BB"},
   //start of block 29
    {"TITLE","OC4J\u7BA1\u7406\u30B3\u30F3\u30BD\u30FC\u30EB"},
   {"DESCRIPTION","OC4J\u7BA1\u7406HTTP\u30D9\u30FC\u30B9\u306E\u30C4\u30FC\u30EB"},
    //start of block 30
    //JMX Links
    //JMX Main page
    {"JMX_MANAGEMENT","JMX\u7BA1\u7406"},
    {"OC4J_JMX_CONSOLE","OC4J JMX\u30B3\u30F3\u30BD\u30FC\u30EB"},
    {"CLUSTER_JMX_CONSOLE","\u30AF\u30E9\u30B9\u30BFJMX\u30B3\u30F3\u30BD\u30FC\u30EB"},
   //Administration page
    {"OC4J_ADMINISTRATION","OC4J\u7BA1\u7406"},
   //Application deployment/undeployment page
    {"DEPLOYMENT_UNDEPLOYMENT", "\u30C7\u30D7\u30ED\u30A4\u30E1\u30F3\u30C8/\u30A2\u30F3\u30C7\u30D7\u30ED\u30A4\u30E1\u30F3\u30C8"},
    {"DEPLOY_APP","\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u306E\u30C7\u30D7\u30ED\u30A4(EAR\u30D5\u30A1\u30A4\u30EB)"},
    {"UNDEPLOY_APP","\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u306E\u30A2\u30F3\u30C7\u30D7\u30ED\u30A4"},
    {"DEPLOY_RAR","\u30EA\u30BD\u30FC\u30B9\u30FB\u30A2\u30C0\u30D7\u30BF\u30FB\u30E2\u30B8\u30E5\u30FC\u30EB\u306E\u30C7\u30D7\u30ED\u30A4(RAR\u30D5\u30A1\u30A4\u30EB)"},
    {"UNDEPLOY_RAR","\u30EA\u30BD\u30FC\u30B9\u30FB\u30A2\u30C0\u30D7\u30BF\u30FB\u30E2\u30B8\u30E5\u30FC\u30EB\u306E\u30A2\u30F3\u30C7\u30D7\u30ED\u30A4(RAR\u30D5\u30A1\u30A4\u30EB)"},
    {"DEPLOY_MODULE","Web\u3001EJB\u307E\u305F\u306F\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30FB\u30AF\u30E9\u30A4\u30A2\u30F3\u30C8\u306E\u5358\u4E00\u30E2\u30B8\u30E5\u30FC\u30EB\u306E\u30C7\u30D7\u30ED\u30A4"},
   //Binding
    {"BINDING", "\u30D0\u30A4\u30F3\u30C7\u30A3\u30F3\u30B0"},
    {"BIND_WEB_MODULE", "Web\u30E2\u30B8\u30E5\u30FC\u30EB\u306E\u30D0\u30A4\u30F3\u30C9"},
   //resource management
    {"RESOURCE_MANAGEMENT", "\u30EA\u30BD\u30FC\u30B9\u7BA1\u7406"},
    {"CREATE_JDBC_CONNECTION_POOL", "JDBC\u63A5\u7D9A\u30D7\u30FC\u30EB\u306E\u4F5C\u6210"},
    {"CREATE_MANAGED_DATA_SOURCE", "\u7BA1\u7406DataSource\u306E\u4F5C\u6210"},
    {"REMOVE_DS", "DataSource\u306E\u524A\u9664"},
    {"REMOVE_MANAGED_DS", "\u7BA1\u7406DataSource\u306E\u524A\u9664"},
    {"REMOVE_CONNECTION_POOL", "JDBC\u63A5\u7D9A\u30D7\u30FC\u30EB\u306E\u524A\u9664"},
    {"ADD_MAIL", "Java Mail Resource\u306E\u8FFD\u52A0"},
    {"REMOVE_MAIL", "Java Mail Resource\u306E\u524A\u9664"},
   //user/groups
    {"USER_GROUP_MANAGEMENT", "\u30E6\u30FC\u30B6\u30FC/\u30B0\u30EB\u30FC\u30D7\u7BA1\u7406"},
    {"ADD_USER", "\u30E6\u30FC\u30B6\u30FC\u306E\u8FFD\u52A0"},
    {"REMOVE_USER", "\u30E6\u30FC\u30B6\u30FC\u306E\u524A\u9664"},
    {"ADD_GROUP", "\u30B0\u30EB\u30FC\u30D7\u306E\u8FFD\u52A0"},
    {"REMOVE_GROUP", "\u30B0\u30EB\u30FC\u30D7\u306E\u524A\u9664"},
    {"ADD_USER_TO_GROUP", "\u30E6\u30FC\u30B6\u30FC\u3092\u30B0\u30EB\u30FC\u30D7\u306B\u8FFD\u52A0"},
    {"REMOVE_USER_FROM_GROUP", "\u30E6\u30FC\u30B6\u30FC\u3092\u30B0\u30EB\u30FC\u30D7\u304B\u3089\u524A\u9664"}
  };

}
