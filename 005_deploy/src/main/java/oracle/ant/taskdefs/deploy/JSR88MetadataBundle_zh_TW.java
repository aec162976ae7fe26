/*
 * Supplies the Traditional Chinese texts for the deployment task messages as a ListResourceBundle
 * chosen by getBundle for the zh_TW locale. The tasks ask for a text by key. The bundle answers
 * from the table returned by getContents, and any {n} slots take the caller's arguments by number.
 * A key not present here is taken from the parent bundle chain, if any.
 */
package oracle.ant.taskdefs.deploy;

import java.util.ListResourceBundle;

/**
 * The _zh_TW suffix is what ties this class to its locale during getBundle's search, and the
 * implicit public no-argument constructor is what that search instantiates.
 */
public class JSR88MetadataBundle_zh_TW extends ListResourceBundle {
  /**
   * Hands ListResourceBundle the key/text pairs that back every getString or getObject lookup on
   * this bundle.
   */
  public java.lang.Object[][] getContents() {
    // Returns the one static table, shared by all instances of this bundle.
    return contents;
  }

  /**
   * Rows follow the same key order as the other locale tables, though order has no effect on
   * lookup. single_bind_starting places its slots as {2}, {1}, {0}, {3}; each still takes the
   * argument with its number, so callers pass one argument order for every locale. The error value
   * ends with a space to separate the appended exception text.
   */
  static final Object[][] contents = 
  {
    {"missing_attribute",     "\u932F\u8AA4: \u672A\u6307\u5B9A {0} \u5C6C\u6027." },
    {"Unable_to_get_a_deployment_manager", "\u7121\u6CD5\u53D6\u5F97\u5EFA\u7F6E\u7BA1\u7406\u54E1." },
    {"single_bind_starting", "\u958B\u59CB\u5C07\u61C9\u7528\u7A0B\u5F0F {2} \u5167 Web \u6A21\u7D44\u70BA {1} \u4E4B {0} \u7684 Web \u61C9\u7528\u7A0B\u5F0F\u9023\u7D50\u70BA {3}." },
    {"bind_starting", "\u958B\u59CB\u5C07 Web \u61C9\u7528\u7A0B\u5F0F\u9023\u7D50\u81F3\u61C9\u7528\u7A0B\u5F0F {1} \u5167\u7684 {0}." }, 
    {"bind_completed", "\u5DF2\u9806\u5229\u5B8C\u6210 Web \u61C9\u7528\u7A0B\u5F0F\u9023\u7D50." },
    {"bind_failed", "Web \u61C9\u7528\u7A0B\u5F0F\u9023\u7D50\u5931\u6557." },
    {"deployment_starting", "\u6B63\u5728\u5EFA\u7F6E\u61C9\u7528\u7A0B\u5F0F {0}." }, 
    {"deployment_complete", "\u5DF2\u5B8C\u6210 {0} \u7684\u61C9\u7528\u7A0B\u5F0F\u5EFA\u7F6E\u7A0B\u5F0F." },
    {"deployment_failed", "\u5EFA\u7F6E {0} \u5931\u6557." }, 
    {"perform_redeployment", "\u6B63\u5728\u57F7\u884C\u91CD\u65B0\u5EFA\u7F6E {0}." }, 
    {"error", "\u932F\u8AA4: " },

    {"install_shared_library", "\u6B63\u5728\u5B89\u88DD\u5171\u7528\u7A0B\u5F0F\u5EAB {0}." },	
    {"install_shared_library_completes", "\u5DF2\u5B8C\u6210\u5B89\u88DD\u5171\u7528\u7A0B\u5F0F\u5EAB." },	
    {"install_shared_library_failed", "\u932F\u8AA4: \u5B89\u88DD\u5171\u7528\u7A0B\u5F0F\u5EAB\u5931\u6557." },	
    {"missing_codeSource", "\u932F\u8AA4: \u5DE5\u4F5C\u4E2D\u907A\u6F0F codeSource \u5C6C\u6027." },	
    {"application_starting", "\u6B63\u5728\u555F\u52D5\u61C9\u7528\u7A0B\u5F0F {0}." }, 
    {"application_started", "\u5DF2\u555F\u52D5\u61C9\u7528\u7A0B\u5F0F {0}." }, 
    {"application_not_started", "\u7121\u6CD5\u555F\u52D5\u61C9\u7528\u7A0B\u5F0F {0}." }, 
    {"application_stopping", "\u6B63\u5728\u505C\u6B62\u61C9\u7528\u7A0B\u5F0F {0}." }, 
    {"application_stopped", "\u5DF2\u505C\u6B62\u61C9\u7528\u7A0B\u5F0F {0}." }, 
    {"application_not_stopped", "\u7121\u6CD5\u505C\u6B62\u61C9\u7528\u7A0B\u5F0F {0}." }, 
    {"undeploy_connector", "\u53D6\u6D88\u5EFA\u7F6E\u9023\u7DDA\u5668 {0}." },
    {"undeploy_connector_completes", "\u5DF2\u5B8C\u6210\u53D6\u6D88\u5EFA\u7F6E\u9023\u7DDA\u5668 {0}." },
    {"undeploy_application", "\u53D6\u6D88\u5EFA\u7F6E\u61C9\u7528\u7A0B\u5F0F {0}." },
    {"undeploy_application_completes", "\u5DF2\u5B8C\u6210\u53D6\u6D88\u5EFA\u7F6E\u61C9\u7528\u7A0B\u5F0F {0}." },
    {"undeploy_failed", "\u53D6\u6D88\u5EFA\u7F6E {0} \u5931\u6557." },
    {"update_ejb_module", "\u6B63\u5728\u4F7F\u7528\u6A94\u6848 {2} \u66F4\u65B0\u61C9\u7528\u7A0B\u5F0F {1} \u4E2D\u7684 EJB \u6A21\u7D44 {0}." },
    {"missing_ejb_module_name",  "\u932F\u8AA4: \u5DE5\u4F5C\u4E2D\u907A\u6F0F EJB \u6A21\u7D44\u540D\u7A31." }, 
    {"missing_deployment_name",  "\u932F\u8AA4: \u5DE5\u4F5C\u4E2D\u907A\u6F0F deploymentName." }, 
    {"missing_file_name",  "\u932F\u8AA4: \u5DE5\u4F5C\u4E2D\u907A\u6F0F\u6A94\u6848\u540D\u7A31." }, 
    {"unable_find_file_name",  "\u932F\u8AA4: \u627E\u4E0D\u5230\u5B58\u6A94 {0}." }, 
    {"cannot_be_directory",  "\u932F\u8AA4: {0} \u662F\u4E00\u500B\u76EE\u9304, \u800C\u975E\u5B58\u6A94." }, 
    {"should_be_a_jar",  "\u932F\u8AA4: {0} \u4E0D\u662F\u4E00\u500B .jar \u6A94\u6848." }, 
    {"update_ejb_module_completes", "\u5DF2\u5B8C\u6210\u66F4\u65B0 EJB \u6A21\u7D44 {0}." },
    {"update_ejb_module_failed", "\u66F4\u65B0 {0} \u7684 EJB \u6A21\u7D44\u5931\u6557." },
    {"OC4J_TASKS_DISPLAY_NAME", "OC4J Ant Task"},
    {"OC4J_JSR88_TASKS", "OC4J \u5EFA\u7F6E\u5DE5\u4F5C"},
    {"OC4J_WEBSERVICES_TASKS", "OC4J Web \u670D\u52D9\u5DE5\u4F5C"}, 
    {"redeploy_application", "\u6B63\u5728\u91CD\u65B0\u5EFA\u7F6E\u61C9\u7528\u7A0B\u5F0F {0}."},
    {"redeploy_application_completes", "\u5DF2\u5B8C\u6210\u91CD\u65B0\u5EFA\u7F6E\u61C9\u7528\u7A0B\u5F0F {0}."},
    {"redeploy_failed", "\u91CD\u65B0\u5EFA\u7F6E\u61C9\u7528\u7A0B\u5F0F {0} \u5931\u6557."}
  };

}
