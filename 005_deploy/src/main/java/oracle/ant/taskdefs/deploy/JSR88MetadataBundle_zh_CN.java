/*
 * Supplies the Simplified Chinese texts for the deployment task messages as a ListResourceBundle
 * that getBundle selects for the zh_CN locale. Each key maps to either a plain text or a pattern
 * with numbered {n} argument slots. The keys mirror those of the other locale tables, so the same
 * lookup yields a translated message. Keys missing here fall through to the parent bundle chain
 * set up by getBundle.
 */
package oracle.ant.taskdefs.deploy;

import java.util.ListResourceBundle;

/**
 * Found by getBundle only through the base name plus the _zh_CN suffix, and created through the
 * implicit public no-argument constructor; renaming the class hides these texts.
 */
public class JSR88MetadataBundle_zh_CN extends ListResourceBundle {
  /**
   * Called by ListResourceBundle when it builds its lookup map, not by the tasks directly; they
   * ask the bundle for a key instead.
   */
  public java.lang.Object[][] getContents() {
    // Returns the shared static table itself rather than building a new one per call.
    return contents;
  }

  static final Object[][] contents = 
  { 
    {"missing_attribute",     "\u9519\u8BEF: \u672A\u6307\u5B9A {0} \u5C5E\u6027\u3002" },
    {"Unable_to_get_a_deployment_manager", "\u65E0\u6CD5\u83B7\u53D6\u90E8\u7F72\u7BA1\u7406\u5668\u3002" },
    {"single_bind_starting", "\u5BF9 {0} \u548C\u5E94\u7528\u7A0B\u5E8F {2} \u4E2D Web \u6A21\u5757 {1} \u7684 Web \u5E94\u7528\u7A0B\u5E8F\u7ED1\u5B9A\u4EE5 {3} \u5F00\u59CB\u3002" },
    {"bind_starting", "\u5F00\u59CB\u5C06 Web \u5E94\u7528\u7A0B\u5E8F\u7ED1\u5B9A\u5230\u5E94\u7528\u7A0B\u5E8F {1} \u4E2D\u7684 {0}\u3002" }, 
    {"bind_completed", "Web \u5E94\u7528\u7A0B\u5E8F\u7ED1\u5B9A\u6210\u529F\u5B8C\u6210\u3002" },
    {"bind_failed", "Web \u5E94\u7528\u7A0B\u5E8F\u7ED1\u5B9A\u5931\u8D25\u3002" },
    {"deployment_starting", "\u6B63\u5728\u90E8\u7F72\u5E94\u7528\u7A0B\u5E8F {0}\u3002" }, 
    {"deployment_complete", "{0} \u7684\u5E94\u7528\u7A0B\u5E8F\u90E8\u7F72\u7A0B\u5E8F\u5B8C\u6210\u3002" },
    {"deployment_failed", "\u90E8\u7F72 {0} \u5931\u8D25\u3002" }, 
    {"perform_redeployment", "\u6B63\u5728\u6267\u884C {0} \u7684\u91CD\u65B0\u90E8\u7F72\u3002" }, 
    {"error", "\u9519\u8BEF: " },
    {"install_shared_library", "\u6B63\u5728\u5B89\u88C5\u5171\u4EAB\u5E93 {0}\u3002" },	
    {"install_shared_library_completes", "\u5B89\u88C5\u5171\u4EAB\u5E93\u5B8C\u6210\u3002" },	
    {"install_shared_library_failed", "\u9519\u8BEF: \u5B89\u88C5\u5171\u4EAB\u5E93\u5931\u8D25\u3002" },	
    {"missing_codeSource", "\u9519\u8BEF: \u4EFB\u52A1\u4E2D\u7F3A\u5931 codeSource \u5C5E\u6027\u3002" },	
    {"application_starting", "\u6B63\u5728\u542F\u52A8\u5E94\u7528\u7A0B\u5E8F {0}\u3002" }, 
    {"application_started", "\u5E94\u7528\u7A0B\u5E8F {0} \u5DF2\u542F\u52A8\u3002" }, 
    {"application_not_started", "\u65E0\u6CD5\u542F\u52A8\u5E94\u7528\u7A0B\u5E8F {0}\u3002" }, 
    {"application_stopping", "\u6B63\u5728\u505C\u6B62\u5E94\u7528\u7A0B\u5E8F {0}\u3002" }, 
    {"application_stopped", "\u5E94\u7528\u7A0B\u5E8F {0} \u5DF2\u505C\u6B62\u3002" }, 
    {"application_not_stopped", "\u65E0\u6CD5\u505C\u6B62\u5E94\u7528\u7A0B\u5E8F {0}\u3002" }, 
    {"undeploy_connector", "\u53D6\u6D88\u90E8\u7F72\u8FDE\u63A5\u5668 {0}\u3002" },
    {"undeploy_connector_completes", "\u53D6\u6D88\u90E8\u7F72\u8FDE\u63A5\u5668 {0} \u5B8C\u6210\u3002" },
    {"undeploy_application", "\u53D6\u6D88\u90E8\u7F72\u5E94\u7528\u7A0B\u5E8F {0}\u3002" },
    {"undeploy_application_completes", "\u53D6\u6D88\u90E8\u7F72\u5E94\u7528\u7A0B\u5E8F {0} \u5B8C\u6210\u3002" },
    {"undeploy_failed", "\u53D6\u6D88\u90E8\u7F72 {0} \u5931\u8D25\u3002" },
    {"update_ejb_module", "\u6B63\u5728\u4F7F\u7528\u6587\u4EF6 {2} \u66F4\u65B0\u5E94\u7528\u7A0B\u5E8F {1} \u4E2D\u7684 EJB \u6A21\u5757 {0}\u3002" },
    {"missing_ejb_module_name",  "\u9519\u8BEF: \u4EFB\u52A1\u4E2D\u7F3A\u5931 EJB \u6A21\u5757\u540D\u3002" }, 
    {"missing_deployment_name",  "\u9519\u8BEF: \u4EFB\u52A1\u4E2D\u7F3A\u5931 deploymentName\u3002" }, 
    {"missing_file_name",  "\u9519\u8BEF: \u4EFB\u52A1\u4E2D\u7F3A\u5931\u6587\u4EF6\u540D\u3002" }, 
    {"unable_find_file_name",  "\u9519\u8BEF: \u627E\u4E0D\u5230\u6863\u6848 {0}\u3002" }, 
    {"cannot_be_directory",  "\u9519\u8BEF: {0} \u662F\u76EE\u5F55, \u800C\u4E0D\u662F\u6863\u6848\u3002" }, 
    {"should_be_a_jar",  "\u9519\u8BEF: {0} \u4E0D\u662F .jar \u6587\u4EF6\u3002" }, 
    {"update_ejb_module_completes", "\u66F4\u65B0 EJB \u6A21\u5757 {0} \u5B8C\u6210\u3002" },
    {"update_ejb_module_failed", "\u66F4\u65B0 {0} \u7684 EJB \u6A21\u5757\u5931\u8D25\u3002" },
    {"OC4J_TASKS_DISPLAY_NAME", "OC4J Ant \u4EFB\u52A1"},
    {"OC4J_JSR88_TASKS", "OC4J \u90E8\u7F72\u4EFB\u52A1"},
    {"OC4J_WEBSERVICES_TASKS", "OC4J Web \u670D\u52A1\u4EFB\u52A1"},
    {"redeploy_application", "\u6B63\u5728\u91CD\u65B0\u90E8\u7F72\u5E94\u7528\u7A0B\u5E8F {0}\u3002"},
    {"redeploy_application_completes", "\u91CD\u65B0\u90E8\u7F72\u5E94\u7528\u7A0B\u5E8F {0} \u5B8C\u6210\u3002"},
    {"redeploy_failed", "\u91CD\u65B0\u90E8\u7F72\u5E94\u7528\u7A0B\u5E8F {0} \u5931\u8D25\u3002"}
  };

}
