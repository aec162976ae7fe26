/*
 * Maps message codes, written as "J2EE JMS" plus a four-digit number, to Simplified Chinese texts
 * for the router's status, error, administration help, management page and trace messages.
 * ResourceBundle.getBundle picks this class by its _zh_CN suffix when asked for that locale.
 * ListResourceBundle then pulls the rows from getContents on the first key lookup and answers
 * later lookups from the map it builds. A code missing from this table is looked up in the parent
 * bundle, if getBundle linked one; otherwise getObject throws MissingResourceException. Many texts
 * are patterns whose numbered placeholders the caller fills with arguments.
 */
package oracle.j2ee.jmsrouter.util;

import java.util.ListResourceBundle;

/**
 * This class implements a resource bundle for Simplified Chinese.
 */
public class MsgRouterBundle_zh_CN extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this, not application code, and reads the rows once while it builds
   * its lookup table, so row order does not matter. For example, "J2EE JMS8301" is listed before
   * "J2EE JMS8300" and is still found by its key. Loading stops with an exception if any row's key
   * is null or not a String, or if any value is null. Every value here is a String, so getString
   * works for each code in the table.
   */
  public Object[][] getContents()
  {
    // Hands back the one static array itself rather than a copy, so every instance of this bundle
    // shares the same rows. Because the superclass copies them into its own lookup map on first
    // use, a row changed after that load is not seen by later lookups.
    return s_contents;
  }

  final static Object[][] s_contents =
  {
    // INFO
    { "J2EE JMS8000",      "JMS Router \u6B63\u5728\u542F\u52A8 ..." }, 
    { "J2EE JMS8001",      "JMS Router \u6B63\u5728\u8FD0\u884C\u3002" }, 
    { "J2EE JMS8002",      "JMS Router \u6B63\u5728\u5173\u95ED\u3002" }, 
    { "J2EE JMS8003",      "JMS Router \u5DF2\u505C\u6B62\u3002" }, 
    { "J2EE JMS8004",      "\u5F53\u524D\u51FA\u961F\u7A0B\u5E8F\u7684\u6700\u5927\u6570\u76EE\u5DF2\u8BBE\u7F6E\u4E3A {0}" }, 
    { "J2EE JMS8005",      "\u8F6E\u8BE2\u95F4\u9694\u5DF2\u8BBE\u7F6E\u4E3A {0} \u6BEB\u79D2\u3002" },
                         
    { "J2EE JMS8006",      "\u5DF2\u6DFB\u52A0\u4F5C\u4E1A {0} ({1} --> {2})\u3002" }, 
    { "J2EE JMS8007",      "\u5DF2\u5220\u9664\u4F5C\u4E1A {0}\u3002" }, 
    { "J2EE JMS8008",      "\u5DF2\u53D8\u66F4\u4F5C\u4E1A {0}\u3002" }, 
    { "J2EE JMS8009",      "\u5DF2\u91CD\u7F6E\u4F5C\u4E1A {0}\u3002" }, 
    { "J2EE JMS8010",      "\u5DF2\u6682\u505C\u4F5C\u4E1A {0}\u3002" }, 
    { "J2EE JMS8011",      "\u5DF2\u7EE7\u7EED\u6267\u884C\u4F5C\u4E1A {0}\u3002" }, 

    // ERROR
    { "J2EE JMS8200",      "\u67E5\u627E\u8D44\u6E90 {0} \u65F6\u51FA\u9519" }, 
    { "J2EE JMS8201",      "\u8D44\u6E90 {0} \u4E0D\u662F\u9884\u671F\u7C7B\u578B {1}" }, 
    { "J2EE JMS8202",      "\u7C7B {0} \u4E0D\u662F\u9884\u671F\u7C7B\u578B {1}" }, 
    { "J2EE JMS8203",      "\u8BBE\u7F6E\u53D6 int \u503C\u7684\u5C5E\u6027 {0} \u65F6\u51FA\u9519\u3002" }, 
    { "J2EE JMS8204",      "\u8BBE\u7F6E\u5C5E\u6027\u65F6\u51FA\u9519\u3002{0} \u7684\u503C\u5FC5\u987B\u662F boolean \u503C\u3002" }, 
    { "J2EE JMS8205",      "\u503C,{0}, \u8D85\u51FA\u8303\u56F4: {1}, {2}" }, 
    

    // JMS Error
    { "J2EE JMS8305",      "\u83B7\u53D6\u4E8B\u52A1\u5904\u7406\u65F6\u51FA\u9519" }, 
    { "J2EE JMS8306",      "\u5F00\u59CB\u4E8B\u52A1\u5904\u7406\u65F6\u51FA\u9519" }, 
    { "J2EE JMS8307",      "\u63D0\u4EA4\u4E8B\u52A1\u5904\u7406\u65F6\u51FA\u9519" }, 
    { "J2EE JMS8308",      "\u56DE\u9000\u4E8B\u52A1\u5904\u7406\u65F6\u51FA\u9519" }, 

    { "J2EE JMS8301",      "\u4ECE\u76EE\u6807 {0} \u63A5\u6536\u6D88\u606F\u65F6\u51FA\u9519" }, 
    { "J2EE JMS8300",      "\u5C06\u6D88\u606F\u53D1\u9001\u5230\u76EE\u6807 {0} \u65F6\u51FA\u9519" }, 
    { "J2EE JMS8302",      "\u6D4F\u89C8\u76EE\u6807 {0} \u65F6\u51FA\u9519" }, 
    { "J2EE JMS8303",      "\u6570\u7EC4\u8131\u79BB {0} \u961F\u5217\u65F6\u51FA\u73B0 MessageException" }, 
    { "J2EE JMS8304",      "\u6570\u7EC4\u8131\u79BB {0} \u961F\u5217\u65F6\u51FA\u73B0 RouterException" }, 
    { "J2EE JMS8309",      "\u5C06\u6D88\u606F\u53D1\u9001\u5230\u5F02\u5E38\u961F\u5217 {0} \u65F6\u51FA\u9519" }, 

    // Admin Error
    { "J2EE JMS8400",      "\u5C1D\u8BD5\u6DFB\u52A0\u5DF2\u5B58\u5728\u7684\u4F5C\u4E1A, \u8FD9\u662F\u975E\u6CD5\u7684: {0}" }, 
    { "J2EE JMS8401",      "\u5C1D\u8BD5\u5BF9\u4F5C\u4E1A {0} \u53D8\u66F4\u4E0D\u53EF\u53D8\u66F4\u7684\u53C2\u6570, \u8FD9\u662F\u975E\u6CD5\u7684" }, 
    { "J2EE JMS8402",      "\u5C1D\u8BD5\u53D8\u66F4\u4E0D\u5B58\u5728\u7684\u4F5C\u4E1A, \u8FD9\u662F\u975E\u6CD5\u7684: {0}" }, 
    { "J2EE JMS8403",      "\u5C1D\u8BD5\u5220\u9664\u4E0D\u5B58\u5728\u7684\u4F5C\u4E1A, \u8FD9\u662F\u975E\u6CD5\u7684: {0}" }, 

    { "J2EE JMS8404",      "\u7BA1\u7406\u5458\u64CD\u4F5C {0} \u5931\u8D25\u3002"}, 
    { "J2EE JMS8405",      "\u5C1D\u8BD5\u5C06\u961F\u5217 {0} \u7528\u4F5C\u5DF2\u7531\u4F5C\u4E1A {2} \u4F7F\u7528\u7684 {1} \u7684\u6D88\u606F\u6765\u6E90, \u8FD9\u662F\u975E\u6CD5\u7684" }, 
    { "J2EE JMS8406",      "\u5C1D\u8BD5\u5BF9\u4F5C\u4E1A {1} \u4F7F\u7528\u5DF2\u7531\u4F5C\u4E1A {2} \u4F7F\u7528\u7684\u8BA2\u6237\u540D\u79F0 {0}, \u8FD9\u662F\u975E\u6CD5\u7684" }, 
    { "J2EE JMS8407",      "\u521B\u5EFA JMS \u76EE\u6807 {0} \u65F6\u51FA\u9519" }, 

    { "J2EE JMS8408",      "OracleAS JMS Router \u65E5\u5FD7\u961F\u5217" }, 
    { "J2EE JMS8409",      "\u65E0\u6CD5\u6682\u505C\u4F5C\u4E1A {0}" }, 
    { "J2EE JMS8410",      "\u65E0\u6CD5\u6062\u590D\u4F5C\u4E1A {0}"}, 

    { "J2EE JMS8411",      "\u5FC5\u987B\u4E3A\u6B64\u63D0\u4F9B\u65B9\u8BBE\u7F6E\u4F5C\u4E1A {0} \u7684 sourceLogQueue" }, 
    { "J2EE JMS8412",      "\u5FC5\u987B\u4E3A\u6B64\u63D0\u4F9B\u65B9\u8BBE\u7F6E\u4F5C\u4E1A {0} \u7684 targetLogQueue" }, 
    { "J2EE JMS8413",      "\u5F53\u4E3A\u4F5C\u4E1A {0} \u8BBE\u7F6E\u4E86 useExceptionQueue \u65F6, \u8FD8\u5FC5\u987B\u4E3A\u6B64\u63D0\u4F9B\u65B9\u8BBE\u7F6E exceptionQueue" }, 

    { "J2EE JMS8414",      "\u6CE8\u518C XMLConfigListener \u65F6\u51FA\u9519" }, 
    { "J2EE JMS8420",      "\u53D6\u6D88\u6CE8\u518C XMLConfigListener \u65F6\u51FA\u9519" }, 
    { "J2EE JMS8415",      "\u5199\u5165 XMLConfigElement \u65F6\u51FA\u9519" }, 
    { "J2EE JMS8416",      "\u66F4\u65B0 JMS Router \u914D\u7F6E\u65F6\u51FA\u9519\u3002\u5C06\u4F7F\u7528\u4EE5\u524D\u7684\u914D\u7F6E\u3002" }, 
    { "J2EE JMS8417",      "{0} \u7684\u503C\u4E3A\u7A7A" }, 
    { "J2EE JMS8418",      "JMS \u76EE\u6807 {0} \u4E0D\u5B58\u5728" }, 
    { "J2EE JMS8419",      "\u5220\u9664 JMS \u76EE\u6807 {0} \u65F6\u51FA\u9519" }, 

    // Manage Page things
    { "J2EE JMS8500",         "OracleAS JMS Router" },
    
    // Parameter Help
    // Operations
    { "J2EE JMS8507",  "\u6DFB\u52A0 JMS Router \u4F5C\u4E1A\u3002\u5B83\u5C06\u914D\u7F6E JMS Router \u4F5C\u4E1A, \u52A8\u6001\u66F4\u65B0 JMS Router, \u7136\u540E\u66F4\u65B0 XML \u6587\u4EF6\u3002" },
    
    { "J2EE JMS8508",  "\u66F4\u6539 JMS Router \u4F5C\u4E1A\u7684\u5C5E\u6027\u3002\u6B64\u64CD\u4F5C\u5C06\u52A8\u6001\u66F4\u65B0 JMS Router, \u5E76\u66F4\u65B0 XML \u6587\u4EF6\u3002\u5982\u679C\u672A\u6307\u5B9A\u53C2\u6570, \u4F5C\u4E1A\u4E0D\u4F1A\u66F4\u6539\u3002" },
    
    { "J2EE JMS8504",  "\u6682\u6302 JMS Router \u4F5C\u4E1A\u7684\u6267\u884C" },
    { "J2EE JMS8506",  "\u6062\u590D JMS Router \u4F5C\u4E1A\u7684\u6267\u884C" },
    { "J2EE JMS8505",  "\u5C06 JMS Router \u4F5C\u4E1A\u7684\u6545\u969C\u6570\u91CD\u7F6E\u4E3A\u96F6" },
    { "J2EE JMS8509",  "\u5220\u9664 JMS Router \u4F5C\u4E1A" },
    { "J2EE JMS8510",  "\u914D\u7F6E JMS Router \u7684\u67D0\u4E9B\u5168\u5C40\u53C2\u6570\u3002\u53EA\u6709\u5F53\u5FC5\u987B\u8BBE\u7F6E\u5176\u4E2D\u81F3\u5C11\u4E00\u4E2A\u53C2\u6570\u65F6, \u624D\u9700\u8981\u8C03\u7528\u6B64\u4F8B\u884C\u7A0B\u5E8F\u3002" },

    // Parameters
    { "J2EE JMS8514",  " \u4EC5\u9650\u5185\u90E8\u4F7F\u7528" },  
    
    { "J2EE JMS8530",  "\u4E3A\u6B64 JMS Router \u4F5C\u4E1A\u6307\u5B9A\u7684\u540D\u79F0\u3002" },
    { "J2EE JMS8531",  "\u7528\u4F5C\u6D88\u606F\u6E90\u7684\u76EE\u6807\u7684 JNDI \u4F4D\u7F6E" },
    { "J2EE JMS8532",  "\u7528\u4E8E\u8BBF\u95EE messageSource \u7684\u8FDE\u63A5\u5DE5\u5382\u7684 JNDI \u4F4D\u7F6E" },
    { "J2EE JMS8533",  "\u7528\u4F5C\u6D88\u606F\u4F20\u64AD\u76EE\u6807\u7684\u76EE\u6807\u7684 JNDI \u4F4D\u7F6E" },
    { "J2EE JMS8534",  "\u7528\u4E8E\u8BBF\u95EE messageTarget \u7684\u8FDE\u63A5\u5DE5\u5382\u7684 JNDI \u4F4D\u7F6E" },
    { "J2EE JMS8535",  "\u7528\u4E8E\u6E90\u6D88\u606F\u4F20\u9001\u7CFB\u7EDF\u7684 JMS Router \u5185\u90E8\u4E8B\u4EF6\u8BB0\u5F55\u7684\u961F\u5217\u7684 JNDI \u4F4D\u7F6E\u3002" },
    { "J2EE JMS8536",  "\u7528\u4E8E\u76EE\u6807\u6D88\u606F\u4F20\u9001\u7CFB\u7EDF\u7684 JMS Router \u5185\u90E8\u4E8B\u4EF6\u8BB0\u5F55\u7684\u961F\u5217\u7684 JNDI \u4F4D\u7F6E\u3002" },
    { "J2EE JMS8537",  "messageSource \u7684\u6D88\u606F\u9009\u62E9\u5668\u3002" },
    { "J2EE JMS8538",  "\u6B64\u53C2\u6570\u4EE3\u8868\u957F\u671F\u8BA2\u6237\u5728 messageSource \u662F\u4E3B\u9898\u65F6\u4F7F\u7528\u7684\u540D\u79F0\u3002" },
    { "J2EE JMS8539",  "\u4E0D\u53EF\u4F20\u9001\u7684\u6D88\u606F\u6240\u52A0\u5165\u7684\u961F\u5217\u7684 JNDI \u4F4D\u7F6E\u3002" },
    { "J2EE JMS8540",  "\u6B64\u53C2\u6570\u4EE3\u8868\u5728\u6682\u6302\u6B64\u4F5C\u4E1A\u7684\u6267\u884C\u4E4B\u524D JMS Router \u5C1D\u8BD5\u4E3A\u8BE5\u4F5C\u4E1A\u4F20\u9001\u6D88\u606F\u7684\u6B21\u6570\u3002" },
    { "J2EE JMS8541",  "\u5982\u679C\u6D88\u606F\u6E90\u4E2D\u4E0D\u5B58\u5728\u6D88\u606F, \u6B64\u53C2\u6570\u4EE3\u8868\u5728\u518D\u6B21\u68C0\u67E5\u6D88\u606F\u6E90\u4E4B\u524D\u7B49\u5F85\u7684\u6700\u77ED\u65F6\u95F4 (\u79D2)\u3002" },
    { "J2EE JMS8542",  "\u5982\u679C\u8BE5\u503C\u8BBE\u7F6E\u4E3A\u201C\u771F\u201D\u5E76\u4E14\u5F02\u5E38\u9519\u8BEF\u961F\u5217\u53EF\u7528, \u5C06\u5728\u5176\u4E2D\u653E\u7F6E\u4E0D\u53EF\u4F20\u9001\u7684\u6D88\u606F\u3002" },
    { "J2EE JMS8543",  "\u5982\u679C\u4E3A\u201C\u771F\u201D, \u5C06\u5728\u505C\u7528\u6A21\u5F0F\u4E0B\u6DFB\u52A0\u8BE5\u4F5C\u4E1A\u3002" },
    { "J2EE JMS8544",  "\u5982\u679C\u4E3A\u201C\u771F\u201D\u5E76\u4E14\u8DEF\u7531\u5668\u4F5C\u4E1A\u4F7F\u7528\u4E86\u957F\u671F\u8BA2\u6237, JMS Router \u5C06\u5C1D\u8BD5\u5220\u9664\u8BE5\u957F\u671F\u8BA2\u6237\u3002" },
    { "J2EE JMS8545",  "\u53EF\u80FD\u7684\u6700\u5927\u5E76\u53D1\u51FA\u961F\u64CD\u4F5C\u6570\u3002" },
    
    { "J2EE JMS8547",  "\u6B64\u53C2\u6570\u4EE3\u8868\u5355\u4E2A\u4E8B\u52A1\u5904\u7406\u4E2D\u8981\u51FA\u961F\u548C\u5165\u961F\u7684\u6D88\u606F\u6570\u3002" },

    { "J2EE JMS8548",  "\u652F\u6301\u4EE5\u4E0B\u5C5E\u6027" }, 
    
    // Headers
    { "J2EE JMS8513",  "JMS Router \u72B6\u6001\u4FE1\u606F" }, 
    { "J2EE JMS8515",  "JMS Router \u4F5C\u4E1A\u7684\u72B6\u6001" }, 
    { "J2EE JMS8516",  "JMS Router \u4F5C\u4E1A\u7684\u5217\u8868" }, 
    
    // Topic and connection errors
    { "J2EE JMS8600",      "JMS Router \u4E0D\u652F\u6301 TopicConnectionFactories"},
    { "J2EE JMS8601",      "\u4E3A\u4E0D\u5B58\u5728\u7684\u8BA2\u6237\u8C03\u7528\u4E86 JMS \u53D6\u6D88\u8BA2\u9605: {0}"},
    { "J2EE JMS8602",      "\u5220\u9664\u8BA2\u6237 {0} \u65F6\u51FA\u9519"},
    { "J2EE JMS8603",      "\u5173\u95ED {1} \u7684 JMS {0} \u65F6\u51FA\u9519"},
    { "J2EE JMS8604",      "\u64CD\u4F5C\u7684 ConnectionFactory \u7C7B\u578B\u9519\u8BEF: {0}"},
    { "J2EE JMS8605",      "\u64CD\u4F5C {1} \u7684\u76EE\u6807\u7C7B\u578B {0} \u9519\u8BEF"},
    { "J2EE JMS8606",      "\u4E3A\u8FDE\u63A5\u5DE5\u5382 {0} \u521B\u5EFA\u8FDE\u63A5\u65F6\u51FA\u9519"},
    { "J2EE JMS8607",      "\u4E3A\u8FDE\u63A5\u5DE5\u5382 {0} \u521B\u5EFA Session \u65F6\u51FA\u9519"},
    { "J2EE JMS8608",      "\u4E3A\u8FDE\u63A5\u5DE5\u5382 {0} \u521B\u5EFA QueueBrowser \u65F6\u51FA\u9519"},
    { "J2EE JMS8609",      "\u4E3A\u8FDE\u63A5\u5DE5\u5382 {0} \u521B\u5EFA MessageProducer \u65F6\u51FA\u9519"},
    { "J2EE JMS8610",      "\u4E3A\u76EE\u6807 {0} \u521B\u5EFA MessageConsumer \u65F6\u51FA\u9519"},
    { "J2EE JMS8611",      "\u5C06\u65E5\u5FD7\u8BB0\u5F55\u8F6C\u6362\u4E3A JMS \u6D88\u606F\u65F6\u51FA\u9519: jobId = {1}"},
    { "J2EE JMS8612",      "\u5C06 JMS \u6D88\u606F\u8F6C\u6362\u4E3A\u65E5\u5FD7\u8BB0\u5F55\u65F6\u51FA\u9519: jobId = {1}"},
    { "J2EE JMS8613",      "\u65E0\u6CD5\u83B7\u53D6 OracleASjms \u4F1A\u8BDD"},
    { "J2EE JMS8614",      "\u76EE\u6807\u7684\u6D88\u606F\u7C7B\u578B\u9519\u8BEF"},
    { "J2EE JMS8615",      "\u6D88\u606F\u5DF2\u5165\u961F\u5230 {0}: {1}"},
    { "J2EE JMS8616",      "\u6D88\u606F\u5DF2\u5165\u961F\u5230 OracleAS JMS \u5F02\u5E38\u961F\u5217"},
    { "J2EE JMS8617",      "\u5DF2\u4F7F\u7528\u9009\u62E9\u5668 --> {1} <-- \u5BF9\u4E3B\u9898 {2} \u521B\u5EFA\u957F\u671F\u8BA2\u6237 {0}"},

    
    
    //Manage page tabs
    { "J2EE JMS8700",         "JMS Router \u5168\u5C40" },
    { "J2EE JMS8701",         "JMS Router \u4F5C\u4E1A" },
    { "J2EE JMS8702",         "JMS Router \u4F5C\u4E1A\u7EDF\u8BA1\u4FE1\u606F" },
    { "J2EE JMS8703",         "JMS Router \u72B6\u6001" },
    { "J2EE JMS8705",         "\u5DF2\u914D\u7F6E\u4F5C\u4E1A\u7684\u6570\u76EE" },
    { "J2EE JMS8720",         "\u4F5C\u4E1A {0} \u7684\u72B6\u6001" },
    { "J2EE JMS8721",       "\u7531\u4F5C\u4E1A {0} \u4F20\u64AD\u5230\u76EE\u6807\u961F\u5217\u7684\u6D88\u606F\u6570\u76EE" },
    { "J2EE JMS8722",       "\u7531\u4F5C\u4E1A {0} \u79FB\u52A8\u5230\u5F02\u5E38\u961F\u5217\u7684\u6D88\u606F\u6570\u76EE" },
    { "J2EE JMS8723",         "JMS Router \u4E3A\u4F5C\u4E1A {0} \u4F20\u9001\u6D88\u606F\u7684\u5931\u8D25\u6B21\u6570" },
    { "J2EE JMS8724",         "\u5982\u679C\u6B64\u4F5C\u4E1A\u5904\u4E8E\u9519\u8BEF\u72B6\u6001, \u5219\u4E3A\u4E0A\u4E00\u4E2A\u9519\u8BEF\u53D1\u751F\u7684\u65F6\u95F4" },
    
    
    // Scheduler errors
    { "J2EE JMS8800",         "\u521B\u5EFA\u8BA1\u5212\u7A0B\u5E8F\u5BF9\u8C61\u65F6\u51FA\u9519" },
    { "J2EE JMS8801",         "\u67E5\u627E\u8BA1\u5212\u7A0B\u5E8F\u65F6\u51FA\u9519" },
    { "J2EE JMS8802",         "\u5C06\u901A\u77E5 {0} \u53D1\u9001\u5230\u8BA1\u5212\u7A0B\u5E8F\u65F6\u51FA\u9519" },


    // Router engine errors
    { "J2EE JMS8900",         "\u8DEF\u7531\u5668\u5F15\u64CE\u5185\u90E8\u9519\u8BEF: {0}" }, 
    { "J2EE JMS8901",         "\u8DEF\u7531\u5668\u65E0\u6CD5\u8BBF\u95EE\u4F5C\u4E1A {1} \u7684 {0} " }, 
    { "J2EE JMS8902",         "\u8DEF\u7531\u5668\u65E0\u6CD5\u4E3A\u4F5C\u4E1A {0} \u521B\u5EFA\u8BA2\u6237" }, 
    { "J2EE JMS8903",         "\u8DEF\u7531\u5668\u5728\u5904\u7406\u4F5C\u4E1A {0} \u65F6\u9047\u5230\u9519\u8BEF " }, 

    { "J2EE JMS8904",         "\u8DEF\u7531\u5668\u5728\u6062\u590D\u4F5C\u4E1A {0} \u65F6\u9047\u5230\u9519\u8BEF " }, 
    { "J2EE JMS8905",         "\u65E0\u6CD5\u4E3A\u4F5C\u4E1A {0} \u5199\u65E5\u5FD7\u8BB0\u5F55\u3002" }, 
    { "J2EE JMS8906",         "\u65E0\u6CD5\u8BFB\u53D6\u65E5\u5FD7\u8BB0\u5F55\u3002" }, 
    { "J2EE JMS8907",         "\u65E0\u6CD5\u8BC6\u522B\u7684\u65E5\u5FD7\u8BB0\u5F55\u7C7B\u578B: {0}\u3002" }, 

    { "J2EE JMS8908",         "\u4F5C\u4E1A {0} \u4E0D\u5B58\u5728\u3002" }, 
    { "J2EE JMS8909",         "\u65E0\u6CD5\u7EE7\u7EED\u5DF2\u5220\u9664\u7684\u4F5C\u4E1A {0}\u3002" }, 
    { "J2EE JMS8910",         "\u65E0\u6CD5\u6682\u505C\u4F5C\u4E1A {0}\u3002" }, 
    { "J2EE JMS8911",         "\u65E0\u6CD5\u5220\u9664\u6D3B\u52A8\u4F5C\u4E1A {0}\u3002" }, 
    { "J2EE JMS8912",         "\u65E0\u6CD5\u4E3A\u4F5C\u4E1A {2} \u5220\u9664 {1} \u4E0A\u7684\u957F\u671F\u8BA2\u6237 {0}\u3002" }, 
    { "J2EE JMS8913",         "\u65E0\u6CD5\u4E3A\u4F5C\u4E1A {0} \u6E05\u9664\u53D1\u9001\u65E5\u5FD7\u8BB0\u5F55\u3002" }, 
    { "J2EE JMS8914",         "\u65E0\u6CD5\u4E3A\u4F5C\u4E1A {0} \u6E05\u7406\u63A5\u6536\u65E5\u5FD7\u8BB0\u5F55\u3002" }, 
    { "J2EE JMS8915",         "\u8DEF\u7531\u5668\u65E0\u6CD5\u542F\u52A8\u65B0\u7684\u51FA\u961F\u7A0B\u5E8F\u3002" }, 
    { "J2EE JMS8916",         "\u4E3A\u4F5C\u4E1A {0} \u56DE\u9000\u4E8B\u52A1\u5904\u7406\u65F6\u51FA\u9519" }, 
    { "J2EE JMS8917",         "\u65E0\u6CD5\u8BBE\u7F6E\u8C03\u5EA6\u7A0B\u5E8F\u65F6\u95F4\u95F4\u9694\u3002" }, 
    { "J2EE JMS8918",         "\u5BF9\u4E8E\u4F5C\u4E1A {0}, \u5728\u53D1\u9001\u7AEF\u7F3A\u5C11\u65E5\u5FD7\u8BB0\u5F55" }, 
    { "J2EE JMS8919",         "\u5BF9\u4E8E\u4F5C\u4E1A {0}, \u5728\u63A5\u6536\u7AEF\u7F3A\u5C11\u65E5\u5FD7\u8BB0\u5F55" }, 
    { "J2EE JMS8920",         "\u5BF9\u4E8E\u4F5C\u4E1A {2}, \u6E90 {1} \u4E2D\u7F3A\u5C11\u6301\u4E45\u6D88\u606F ({0})\u3002" }, 
    { "J2EE JMS8921",         "\u5BF9\u4E8E\u4F5C\u4E1A {2}, \u6E90 {1} \u4E2D\u7F3A\u5C11\u975E\u6301\u4E45\u6027\u6D88\u606F ({0})\u3002" }, 
    { "J2EE JMS8922",         "\u5E8F\u5217\u53F7 (deqseq={0} reqseq={1}) \u5BF9\u4E8E\u4F5C\u4E1A {2} \u662F\u610F\u5916\u7684\u3002" }, 
    { "J2EE JMS8923",         "\u5E8F\u5217\u53F7 (enqseq={0} reqseq={1}) \u5BF9\u4E8E\u4F5C\u4E1A {2} \u662F\u610F\u5916\u7684\u3002" }, 
    { "J2EE JMS8924",         "\u4F5C\u4E1A {0} \u7684\u51FA\u961F\u4E2D\u9047\u5230\u4E86\u9519\u8BEF\u6D88\u606F\u3002" }, 
    { "J2EE JMS8925",         "\u4F5C\u4E1A {0} \u7684\u5165\u961F\u4E2D\u9047\u5230\u4E86\u9519\u8BEF\u6D88\u606F\u3002" }, 
    { "J2EE JMS8926",         "\u4F5C\u4E1A {0} \u7684\u8F6C\u6362\u8C03\u51FA\u4E2D\u67D0\u4E2A\u6D88\u606F\u5931\u8D25\u3002" }, 
    { "J2EE JMS8927",         "\u4F5C\u4E1A {0} \u8DEF\u7531\u67D0\u4E2A\u6D88\u606F\u65F6\u5931\u8D25\u3002" }, 
    { "J2EE JMS8928",         "\u6CA1\u6709\u4E3A\u4F5C\u4E1A {0} \u6307\u5B9A\u5F02\u5E38\u961F\u5217\u3002" }, 
    { "J2EE JMS8929",         "\u6CA1\u6709\u5C06\u4F5C\u4E1A {0} \u8BBE\u7F6E\u4E3A\u4F7F\u7528\u5F02\u5E38\u961F\u5217\u3002" }, 
    
    //logger cats
    { "J2EE JMS8930",         "\u5F00\u59CB\u5904\u7406\u4F5C\u4E1A {0}" }, 
    { "J2EE JMS8931",         "\u5904\u7406\u4F5C\u4E1A {0} \u5931\u8D25" }, 
    { "J2EE JMS8932",         "\u5904\u7406\u4F5C\u4E1A {0} \u6210\u529F" }, 
    { "J2EE JMS8933",         "\u5F00\u59CB\u6062\u590D\u4F5C\u4E1A {0}" }, 
    { "J2EE JMS8934",         "\u6062\u590D\u4F5C\u4E1A {0} \u6210\u529F" }, 
    { "J2EE JMS8935",         "\u4F5C\u4E1A {0} \u6CA1\u6709\u51FA\u961F\u8BB0\u5F55, \u4E5F\u6CA1\u6709\u5165\u961F\u8BB0\u5F55" }, 
    { "J2EE JMS8936",         "\u4F5C\u4E1A {0} \u6709\u521D\u59CB\u51FA\u961F\u8BB0\u5F55, \u4F46\u6CA1\u6709\u5165\u961F\u8BB0\u5F55" }, 
    { "J2EE JMS8937",         "\u4F5C\u4E1A {0} \u7684\u51FA\u961F\u8BB0\u5F55\u5E8F\u5217\u53F7\u4E3A {1}, \u5165\u961F\u8BB0\u5F55\u5E8F\u5217\u53F7\u4E3A {2}" }, 
    
    { "J2EE JMS8938",         "\u51FA\u961F\u7A0B\u5E8F\u5DF2\u6536\u5230 {0} \u4E2A\u6D88\u606F, \u5176\u4E2D\u4F5C\u4E1A {3} \u7684\u8BF7\u6C42 {2} \u6709 {1} \u4E2A\u5F02\u5E38\u961F\u5217\u6D88\u606F" }, 
    { "J2EE JMS8939",         "\u51FA\u961F\u7A0B\u5E8F\u6B63\u5728\u5411\u4F5C\u4E1A {1} \u7684\u8BF7\u6C42 {0} \u6240\u7528\u5165\u961F\u7A0B\u5E8F\u53D1\u9001\u6D88\u606F\u5305" }, 
    { "J2EE JMS8940",         "\u5165\u961F\u7A0B\u5E8F\u5DF2\u5904\u7406\u5B8C\u4F5C\u4E1A {1} \u7684\u8BF7\u6C42 {0}" }, 
    { "J2EE JMS8941",         "\u6D88\u606F {0} \u5DF2\u53D1\u9001\u5230\u4F5C\u4E1A {2} \u7684\u8BF7\u6C42 {1} \u7684\u5F02\u5E38\u961F\u5217" }, 
    
    { "J2EE JMS8942",         "\u5165\u961F\u7A0B\u5E8F\u5DF2\u521B\u5EFA\u4F5C\u4E1A {0} \u7684\u521D\u59CB\u5165\u961F\u65E5\u5FD7\u8BB0\u5F55" }, 
    { "J2EE JMS8943",         "\u5165\u961F\u7A0B\u5E8F\u5DF2\u6E05\u9664\u4F5C\u4E1A {0} \u7684\u5165\u961F\u65E5\u5FD7\u8BB0\u5F55" }, 
    { "J2EE JMS8944",         "\u5165\u961F\u7A0B\u5E8F\u5373\u5C06\u5F00\u59CB\u5904\u7406\u4F5C\u4E1A {1} \u7684\u8BF7\u6C42 {0}" }, 
    { "J2EE JMS8945",         "\u5165\u961F\u7A0B\u5E8F\u5DF2\u5411\u4F5C\u4E1A {1} \u7684\u76EE\u6807\u76EE\u7684\u5730\u53D1\u9001 {0} \u4E2A\u6D88\u606F" }, 
    { "J2EE JMS8946",         "\u5165\u961F\u7A0B\u5E8F\u5DF2\u5904\u7406\u5B8C\u4F5C\u4E1A {1} \u7684\u8BF7\u6C42 {0}" },
    
    { "J2EE JMS8947",         "\u5DF2\u4F7F\u7528\u9009\u62E9\u5668 --> {1} <-- \u5BF9\u4F5C\u4E1A {3} \u7684\u4E3B\u9898 {2} \u521B\u5EFA\u957F\u671F\u8BA2\u6237 {0}" },
    { "J2EE JMS8948",         "\u5DF2\u4ECE\u4F5C\u4E1A {2} \u7684\u4E3B\u9898 {1} \u4E2D\u5220\u9664\u957F\u671F\u8BA2\u6237 {0}" }, 

    { "J2EE JMS8949",         "\u4F5C\u4E1A {0} \u672A\u6FC0\u6D3B" }, 

    { "J2EE JMS8950",         "\u4F5C\u4E1A {0} \u5904\u4E8E\u505C\u987F\u6A21\u5F0F" }, 

    { "J2EE JMS8951",         "\u6B63\u5728\u5904\u7406\u4F5C\u4E1A {0}" }, 

    { "J2EE JMS8952",         "\u6B63\u5728\u6062\u590D\u4F5C\u4E1A {0}" }, 

    { "J2EE JMS8953",         "\u8F6E\u8BE2\u8BA1\u65F6\u5668\u5BF9\u4F5C\u4E1A {0} \u5C1A\u672A\u5931\u6548" }, 

    { "J2EE JMS8954",         "\u4F5C\u4E1A {0} \u5DF2\u5C31\u7EEA, \u53EF\u4EE5\u8FDB\u884C\u5904\u7406" }, 

    { "J2EE JMS8955",         "\u6062\u590D\u8BA1\u65F6\u5668\u5BF9\u4F5C\u4E1A {0} \u5C1A\u672A\u5931\u6548" }, 

    { "J2EE JMS8956",         "\u4F5C\u4E1A {0} \u5DF2\u5C31\u7EEA, \u53EF\u4EE5\u8FDB\u884C\u6062\u590D" }, 

  };} /* end class */
/* ------------------------------------------------------------------------
 * Local Variables: *
 * c-indent-level:2 *
 * End: *
 * ------------------------------------------------------------------------
 */
