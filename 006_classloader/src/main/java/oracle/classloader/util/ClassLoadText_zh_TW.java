/*
 * Supplies Traditional Chinese (Taiwan) text for the class-loader error, diagnostic and tracing
 * messages, as a java.util.ListResourceBundle whose zh_TW suffix lets ResourceBundle.getBundle
 * choose it for that locale within the ClassLoadText family. A single static table maps each
 * message key to a pattern string. getContents hands that table to ListResourceBundle, which
 * builds its key lookup from it the first time a key is requested. Callers look a message up by
 * key and fill its numbered {n} placeholders with their own arguments. Any key missing here is
 * resolved through the bundle's parent chain, ending at the base bundle.
 */
package oracle.classloader.util;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by reflection, using the base name plus the "_zh_TW"
 * suffix, and creates it through the implicit public no-argument constructor. If the class is
 * renamed, made non-public or given only constructors that take arguments, the lookup silently
 * falls back to a parent bundle, and users of that locale get the fallback text instead of an
 * error.
 */
public class ClassLoadText_zh_TW
  extends ListResourceBundle
{
  /**
   * Each row is a {key, value} pair, and ListResourceBundle rejects a null in either slot. Keys
   * must match the callers' keys character for character, mixed separators such as
   * "non.standard.search-policy" included. Placeholder indexes are argument positions, not text
   * order: "invalid.class" needs nine arguments ({0} to {8}), and "missing.class.dynamic" places
   * {6} before {5}. In MessageFormat syntax a doubled '' prints one quote, so ''system'' shows as
   * 'system'. The embedded \t and \n lay out multi-line reports. Pieces joined with + are
   * compile-time constants, so each value is one string.
   */
  private static final Object[][] text =
  {
      { "no.loaded.classes", "\u7121\u6cd5\u5b58\u53d6\u8f09\u5165\u7684\u985e\u5225." },

      { "no.loaded.packages", "\u7121\u6cd5\u5b58\u53d6\u8f09\u5165\u7684\u5957\u88dd\u7a0b\u5f0f." },

      { "sealed.previously", "{1} \u5df2\u5c07\u5957\u88dd\u7a0b\u5f0f {0} \u5bc6\u5c01, \u56e0\u6b64\u7121\u6cd5\u5f9e {2} \u8f09\u5165\u8a72\u5957\u88dd\u7a0b\u5f0f\u7684\u985e\u5225." },

      { "not.sealed", "\u5957\u88dd\u7a0b\u5f0f {0} \u4e0d\u662f\u7531\u539f\u59cb\u7a0b\u5f0f\u78bc\u4f86\u6e90\u5bc6\u5c01 (\u53ef\u80fd\u662f {1}), \u4f46\u6a19\u793a\u7531 {2} \u5bc6\u5c01." },

      { "code.source.filter", "\u7121\u6cd5\u5c07\u8f09\u5165\u5668\u540d\u7a31\u7576\u4f5c\u7a0b\u5f0f\u78bc\u4f86\u6e90\u7be9\u9078 -- \u5c07\u6703\u5ffd\u7565 \"{0}\"." },

      { "version.too.long", "\u7248\u672c\u865f\u78bc \"{0}\" \u7121\u6548: \u5b83\u6240\u542b\u7684\u5143\u4ef6\u6709\u592a\u591a\u6578\u5b57." },

      { "version.non.digit", "\u7248\u672c\u865f\u78bc \"{0}\" \u7121\u6548: \u5b83\u5fc5\u9808\u70ba\u6578\u5b57, \u4f46\u537b\u5305\u542b\u975e\u6578\u5b57\u5b57\u5143." },

      { "version.both", "\u7248\u672c\u865f\u78bc \"{0}\" \u7121\u6548: \u5b83\u4e0d\u80fd\u540c\u6642\u70ba\u91cc\u7a0b\u7891\u548c\u4fee\u6b63\u7a0b\u5f0f\u7248\u672c." },

      { "loader.commit.order", "\u5fc5\u9808\u5148\u78ba\u8a8d\u4e3b\u8981\u8f09\u5165\u5668. \u4f46\u70ba \"{0}\"." },

      { "loader.replace", "\u7121\u6cd5\u53d6\u4ee3 ''system'' \u985e\u5225\u8f09\u5165\u5668. \u5982\u679c\u5fc5\u8981, \u8acb\u4ee5\u7cfb\u7d71\u7279\u6027 \"java.system.class.loader={0}\" \u91cd\u65b0\u555f\u52d5." },

      { "loader.name.invalid", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): '':'' \u5b57\u5143\u70ba\u8f09\u5165\u5668\u540d\u7a31\u7684\u4fdd\u7559\u5b57." },

      { "loader.already.exists", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u5df2\u7d93\u6709\u6b64\u540d\u7a31\u548c\u7248\u672c\u7684\u8f09\u5165\u5668, \u4f86\u81ea {2}." },

      { "loader.closed", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u6b64\u8f09\u5165\u5668\u5df2\u7d93\u95dc\u9589, \u56e0\u6b64\u4e0d\u61c9\u8a72\u5728\u4f7f\u7528\u4e2d." },

      { "loader.wrong.scope", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u5176\u4ed6\u7bc4\u570d\u5df2\u7d93\u6709\u6b64\u540d\u7a31\u7684\u8f09\u5165\u5668 (\u539f\u59cb\u7bc4\u570d: {2}, \u65b0\u7bc4\u570d: {3})." },

      { "loader.invalid.origin", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u7d44\u614b\u7bc4\u570d\u8207\u539f\u59cb\u7bc4\u570d \"{2}\" \u4e0d\u76f8\u7b26. \u8acb\u6d3d\u6280\u8853\u652f\u63f4\u53d6\u5f97\u8a73\u7d30\u8cc7\u8a0a." },

      { "loader.invalid.config", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u672a\u8a2d\u5b9a\u70ba\u63a5\u53d7 \"{2}\". \u8acb\u6d3d\u6280\u8853\u652f\u63f4\u53d6\u5f97\u8a73\u7d30\u8cc7\u8a0a." },

      { "loader.import.self", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u8f09\u5165\u5668\u4e0d\u80fd\u81ea\u884c\u532f\u5165." },

      { "loader.import.self.via.parent", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u8f09\u5165\u5668\u4e0d\u80fd\u9593\u63a5\u81ea\u884c\u532f\u5165\u70ba\u5df2\u532f\u5165\u4e4b\u8f09\u5165\u5668 (\"{2}\") \u7684\u7236\u9805." },

      { "loader.import.self.via.import", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u8f09\u5165\u5668\u4e0d\u80fd\u9593\u63a5\u81ea\u884c\u532f\u5165\u70ba\u5df2\u532f\u5165\u4e4b\u8f09\u5165\u5668 (\"{2}\") \u7684\u532f\u5165\u9805\u76ee." },

      { "loader.import.non.shared", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u5617\u8a66\u532f\u5165\u975e\u5171\u7528\u7684\u8f09\u5165\u5668 \"{2}\". \u53ea\u80fd\u532f\u5165\u5171\u7528\u7684\u8f09\u5165\u5668." },

      { "loader.import.parent.not.committed", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u53ea\u80fd\u4f7f\u7528\u78ba\u8a8d\u7684\u8f09\u5165\u5668\u4f86\u7e7c\u627f\u532f\u5165\u9805\u76ee. \u5df2\u50b3\u9001 \"{2}\"." },

      { "loader.committed", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u67e5\u8a62\u985e\u5225\u6216\u8cc7\u6e90\u4e4b\u5f8c\u5617\u8a66 {2}." },

      { "non.standard.search-policy", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u5617\u8a66\u65b0\u589e\u7a0b\u5f0f\u78bc\u4f86\u6e90\u81f3\u975e\u6a19\u6e96\u641c\u5c0b\u539f\u5247\u7684\u5df2\u78ba\u8a8d\u7684\u8f09\u5165\u5668." },

      { "invalid-code-source", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u5617\u8a66\u65b0\u589e\u91cd\u8907\u7684\u7a0b\u5f0f\u78bc\u4f86\u6e90\u81f3\u5df2\u78ba\u8a8d\u7684\u8f09\u5165\u5668." },

      { "invalid-native-code-source", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u5617\u8a66\u65b0\u589e\u91cd\u8907\u7684\u539f\u751f\u7a0b\u5f0f\u78bc\u4f86\u6e90\u81f3\u5df2\u78ba\u8a8d\u7684\u8f09\u5165\u5668." },

      { "loader.parent.null", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u6b64\u8f09\u5165\u5668\u7684\u7236\u9805\u4e0d\u80fd\u70ba\u7a7a\u503c." },

      { "loader.parent.lower.scope", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u8f09\u5165\u5668\u7684\u7236\u9805\u4e0d\u80fd\u4f86\u81ea\u8f03\u4f4e\u5c64\u7684\u7bc4\u570d. \u5df2\u50b3\u9001 \"{2}\"." },

      { "loader.parent.shared", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u975e\u5171\u7528\u7684\u8f09\u5165\u5668\u4e0d\u80fd\u4ee5\u5171\u7528\u7684\u8f09\u5165\u5668\u4f5c\u70ba\u5b83\u7684\u7236\u9805. \u5df2\u50b3\u9001 \"{2}\"." },

      { "loader.parent.non.shared", "\u985e\u5225\u8f09\u5165\u5668 \"{0}\" (\u4f86\u81ea {1}): \u5171\u7528\u7684\u8f09\u5165\u5668\u53ea\u80fd\u6709\u975e\u5171\u7528\u7684\u7236\u9805 (\u6b64\u7236\u9805\u70ba\u7cfb\u7d71\u8f09\u5165\u5668\u6216\u4ee5\u4e0a\u8f09\u5165\u5668). \u5df2\u50b3\u9001 \"{2}\"." },

      { "extension.name.missing", "{1} \u7684\u8cc7\u8a0a\u6e05\u55ae\u6c92\u6709 {0}-Extension-Name \u5c6c\u6027." },

      { "external.classes", "\u5df2\u7d93\u8655\u7406 {0} \u7684\u5167\u5bb9." },

      { "code.source.not.subscribed", "{1} \u672a\u8a02\u95b1\u985e\u5225\u8f09\u5165\u5668 \"{0}\"." },

      { "invalid.class", "{0}\n" +
                         "\n" +
                         "\t  \u7121\u6548\u7684\u985e\u5225: {1}\n" +
                         "\t         \u8f09\u5165\u5668: {2}\n" +
                         "\t    \u7a0b\u5f0f\u78bc\u4f86\u6e90: {3}\n" +
                         "\t  \u7d44\u614b: {4}\n" +
                         "\n" +
                         "\t\u76f8\u4f9d\u985e\u5225: {5}\n" +
                         "\t         \u8f09\u5165\u5668: {6}\n" +
                         "\t    \u7a0b\u5f0f\u78bc\u4f86\u6e90: {7}\n" +
                         "\t  \u7d44\u614b: {8}\n" },

      { "found.newer.class.version", "\t\u5df2\u70ba\u8f03\u65b0\u7248\u672c\u7684 JRE \u7de8\u8b6f\u6b64\u985e\u5225. \u9810\u671f\u7684\u7248\u672c {0}, \u627e\u5230 {1}." },

      { "found.older.class.version", "\t\u5df2\u70ba\u8f03\u820a\u7248\u672c\u7684 JRE \u7de8\u8b6f\u6b64\u985e\u5225. \u9810\u671f\u7684\u7248\u672c {0}, \u627e\u5230 {1}." },

      { "original.class.same.loader", "\t\u539f\u59cb\u985e\u5225\u57f7\u884c\u8655\u7406\u4e5f\u5b9a\u7fa9\u5728 {0} \u4e2d." },

      { "original.class.imported", "\t\u539f\u59cb\u985e\u5225\u57f7\u884c\u8655\u7406\u5df2\u5b9a\u7fa9\u5728\u5171\u7528\u7684\u7a0b\u5f0f\u5eab {0} \u4e2d, \u800c {1} \u6703\u532f\u5165\u8a72\u8f09\u5165\u5668. \u9019\u53ef\u80fd\u662f\u641c\u5c0b\u9806\u5e8f\u7684\u554f\u984c." },

      { "original.class.not.imported", "\t\u539f\u59cb\u985e\u5225\u57f7\u884c\u8655\u7406\u5df2\u5b9a\u7fa9\u5728\u5171\u7528\u7a0b\u5f0f\u5eab {0} \u4e2d, \u4f46 {1} \u672a\u532f\u5165\u8a72\u8f09\u5165\u5668 (\u53ef\u80fd\u9700\u8981)." },

      { "original.class", "\t\u539f\u59cb\u985e\u5225\u57f7\u884c\u8655\u7406\u5df2\u7531\u4e0b\u5217\u9805\u76ee\u5b9a\u7fa9:\n" +
                          "\n" +
                          "\t         \u8f09\u5165\u5668: {0}\n" +
                          "\t    \u7a0b\u5f0f\u78bc\u4f86\u6e90: {1}\n" +
                          "\t  \u7d44\u614b: {2}\n" },

      { "missing.class", "\n" +
                         "\n" +
                         "\t  \u907a\u6f0f\u985e\u5225: {0}\n" +
                         "\n" +
                         "\t\u76f8\u4f9d\u985e\u5225: {1}\n" +
                         "\t         \u8f09\u5165\u5668: {2}\n" +
                         "\t    \u7a0b\u5f0f\u78bc\u4f86\u6e90: {3}\n" +
                         "\t  \u7d44\u614b: {4}\n" },

      { "missing.class.dynamic", "\n" +
                                 "\n" +
                                 "\t  \u907a\u6f0f\u985e\u5225: {0}\n" +
                                 "\n" +
                                 "\t\u76f8\u4f9d\u985e\u5225: {1}\n" +
                                 "\t         \u8f09\u5165\u5668: {2}\n" +
                                 "\t    \u7a0b\u5f0f\u78bc\u4f86\u6e90: {3}\n" +
                                 "\t  \u7d44\u614b: {4}\n" +
                                 "\n" +
                                 "\u6b64\u8f09\u5165\u5df2\u4f7f\u7528 {6} \u65b9\u6cd5\u5728 {5} \u8d77\u59cb.\n" },

      { "missing.class.not.available", "\u7121\u6cd5\u5f9e\u7cfb\u7d71\u4e2d\u7684\u4efb\u4f55\u7a0b\u5f0f\u78bc\u4f86\u6e90\u6216\u8f09\u5165\u5668\u53d6\u5f97\u907a\u6f0f\u7684\u985e\u5225." },

      { "missing.class.available", "\u53ef\u5f9e\u4e0b\u5217\u4f4d\u7f6e\u53d6\u5f97\u907a\u6f0f\u7684\u985e\u5225:\n" },

      { "numbered.code.source", "\n\t{0}. \u7a0b\u5f0f\u78bc\u4f86\u6e90: {1}\n" },

      { "code.source.not.used", "\t   \u8f09\u5165\u5668\u4e26\u672a\u4f7f\u7528\u6b64\u7a0b\u5f0f\u78bc\u4f86\u6e90.\n" },

      { "code.source.boot", "\t   \u6b64\u8f09\u5165\u5668\u61c9\u8a72\u53ef\u4ee5\u4f7f\u7528\u6b64\u7a0b\u5f0f\u78bc\u4f86\u6e90\u7684\u985e\u5225. \u8acb\u5617\u8a66\u4f7f\u7528 -Dscan.boot.transfer=true \u555f\u52d5.\n" },

      { "code.source.used.by", " \t   \u8f09\u5165\u5668 {0} \u4f7f\u7528\u6b64\u7a0b\u5f0f\u78bc\u4f86\u6e90. {1}\n" },

      { "missing.class.for.name.thread.context", "\u9019\u662f\u76ee\u524d\u7e6b\u7dda\u7684\u76f8\u95dc\u8cc7\u8a0a\u74b0\u5883\u8f09\u5165\u5668, \u5b83\u4f7f\u7528 Class.forName() \u4f86\u8f09\u5165\u76f8\u4f9d\u985e\u5225. \u5982\u679c\u8f09\u5165\u5668\u672a\u660e\u78ba\u50b3\u9001\u5230 Class.forName(), \u8acb\u8a66\u8457\u50b3\u9001\u547c\u53eb Thread.currentThread().getContextClassLoader() \u7684\u7d50\u679c.\n" },

      { "missing.class.child.loader", "\u9019\u662f\u76f8\u4f9d\u8f09\u5165\u5668 {1} \u7684\u5b50\u9805.\n" },

      { "missing.app.class.shared.loader", "\"{0}\" \u61c9\u7528\u7a0b\u5f0f\u53ef\u4ee5\u532f\u5165\u6b64\u5171\u7528\u7a0b\u5f0f\u5eab .\n" },

      { "missing.main.class.shared.loader", "\u53ef\u4ee5\u4fee\u6539\u555f\u52d5\u63cf\u8ff0\u5340, \u8b93 \"{0}\" \u8f09\u5165\u5668\u770b\u5230\u6b64\u5171\u7528\u7a0b\u5f0f\u5eab.\n" },

      { "extension.not.satisfied", "\u7121\u6cd5\u6eff\u8db3\u64f4\u5145\u7a0b\u5f0f\u76f8\u4f9d\u6027:\n" +
                                   "\n" +
                                   "\t   \u76f8\u4f9d\u6027: {0}\n" +
                                   "\t       \u8f09\u5165\u5668: {1}\n" +
                                   "\t  \u7a0b\u5f0f\u78bc\u4f86\u6e90: {2}\n" +
                                   "\t\u7d44\u614b: {3}\n" +
                                   "\n" },

      { "extension.not.found", "\u627e\u4e0d\u5230\u6b64\u540d\u7a31\u7684\u64f4\u5145\u7a0b\u5f0f." },

      { "extension.not.reachable", "\u627e\u5230\u76f8\u7b26\u7684\u64f4\u5145\u7a0b\u5f0f, \u4f46\u662f\u7121\u6cd5\u5f9e\u76ee\u524d\u7684\u8f09\u5165\u5668\u53d6\u5f97" },

      { "extension.not.reachable.non.matching", "\u627e\u5230\u4e0d\u76f8\u7b26\u7684\u64f4\u5145\u7a0b\u5f0f, \u4f46\u662f\u7121\u6cd5\u5f9e\u76ee\u524d\u7684\u8f09\u5165\u5668\u53d6\u5f97" },

      { "extension.not.reachable.secure", "." },

      { "extension.not.reachable.non.secure", ". \u627e\u5230\u7684\u4f4d\u7f6e:\n" },

      { "extension.not.reachable.loader.order", "\u627e\u5230\u76f8\u7b26\u7684\u64f4\u5145\u7a0b\u5f0f, \u4f46\u56e0\u8f09\u5165\u5668\u641c\u5c0b\u9806\u5e8f\u7684\u95dc\u4fc2, \u7121\u6cd5\u5f9e\u76ee\u524d\u7684\u8f09\u5165\u5668\u53d6\u5f97. \u5b83\u7684\u906e\u7f69\u70ba:\n" },

      { "extension.not.reachable.source.order", "\u627e\u5230\u76f8\u7b26\u7684\u64f4\u5145\u7a0b\u5f0f, \u4f46\u56e0\u7a0b\u5f0f\u78bc\u4f86\u6e90\u9806\u5e8f\u7684\u95dc\u4fc2, \u7121\u6cd5\u5f9e\u76ee\u524d\u7684\u8f09\u5165\u5668\u53d6\u5f97. \u5b83\u7684\u906e\u7f69\u70ba:\n" },

      { "extension.not.reachable.existing.import", "\u627e\u5230\u76f8\u7b26\u7684\u64f4\u5145\u7a0b\u5f0f, \u4f4d\u7f6e\u5728\u5171\u7528\u7684" },

      { "existing.import", "\u7a0b\u5f0f\u5eab {0} \u4e2d, \u4f46\u662f\u5c31\u7b97\u532f\u5165\u4e5f\u770b\u4e0d\u5230, \u56e0\u70ba\u5df2\u7d93\u532f\u5165 {1}." },

      { "extension.not.reachable.import", "\u627e\u5230\u76f8\u7b26\u7684\u64f4\u5145\u7a0b\u5f0f, \u4f4d\u7f6e\u5728\u5171\u7528\u7684" },

      { "existing.code.source", "\u7a0b\u5f0f\u5eab {0} \u4e2d, \u4f46\u662f\u5c31\u7b97\u532f\u5165\u4e5f\u770b\u4e0d\u5230. \u5b83\u7684\u906e\u7f69\u70ba:\n" },

      { "extension.spec-version.missing", "\u4ee5\u4e0b\u9805\u76ee\u907a\u6f0f\u300c\u898f\u683c\u7248\u672c\u300d:\n" },

      { "extension.vendor-id.missing", "\u4ee5\u4e0b\u9805\u76ee\u907a\u6f0f\u300c\u5be6\u884c\u5ee0\u5546 ID\u300d:\n" },

      { "extension.impl-version.missing", "\u4ee5\u4e0b\u9805\u76ee\u907a\u6f0f\u300c\u5be6\u884c\u7248\u672c\u300d:\n" },

      { "extension.extension.invalid.spec-version", "\u4ee5\u4e0b\u9805\u76ee\u7684\u300c\u898f\u683c\u7248\u672c\u300d\u7121\u6548:\n" },

      { "extension.specification.upgrade", "\u9700\u8981\u5347\u7d1a\u898f\u683c:\n" },

      { "extension.extension.invalid.impl-version", "\u4ee5\u4e0b\u9805\u76ee\u7684\u300c\u5be6\u884c\u7248\u672c\u300d\u7121\u6548:\n" },

      { "extension.implementation.upgrade", "\u4ee5\u4e0b\u9805\u76ee\u9700\u8981\u5347\u7d1a\u5be6\u884c:\n" },

      { "extension.vendor.switch", "\u9700\u8981\u8b8a\u66f4\u5ee0\u5546:\n" },

      { "extension.description", "\n" +
                                 "\t    \u64f4\u5145\u7a0b\u5f0f: {0}\n" +
                                 "\t       \u8f09\u5165\u5668: {1}\n" +
                                 "\t  \u7a0b\u5f0f\u78bc\u4f86\u6e90: {2}\n" +
                                 "\t\u7d44\u614b: {3}\n" },

      { "loader.code.source.description", "\n" +
                                          "\t       \u8f09\u5165\u5668: {0}\n" +
                                          "\t  \u7a0b\u5f0f\u78bc\u4f86\u6e90: {1}\n" +
                                          "\t\u7d44\u614b: {2}\n" },

      { "masked.extension", "\n\u76f8\u5bb9\u7684\u64f4\u5145\u7a0b\u5f0f:\n" },

      { "code.source.description", "\n" +
                                   "\t  \u7a0b\u5f0f\u78bc\u4f86\u6e90: {0}\n" +
                                   "\t\u7d44\u614b: {1}\n" },

      { "extension.url", "\n\u5fc5\u8981\u7684\u64f4\u5145\u7a0b\u5f0f\u61c9\u8a72\u5728 {0}." },

      { "unsupported.option", "{0} \u4e0d\u652f\u63f4\u7684\u9078\u9805: \"{1}\"" },

      { "trace.usage.0", "\n" +
                         "\"{0}\" \u7279\u6027\u503c\u652f\u63f4\u4e0b\u5217\u8a9e\u6cd5:\n" +
                         "\n" +
                         "    <option>[+<option>...]\n" +
                         "\n" +
                         "\u5176\u4e2d <option> \u6307\u5b9a\u8981\u8ffd\u8e64\u7684\u4e8b\u4ef6, ''?'' \u6216 ''help'' \u53ef\u986f\u793a\n" +
                         "\u6b64\u8a0a\u606f, \u6216\u8005 ''time'', ''thread'', ''stack'', ''xstack'' \u53ef\u70ba\u6bcf\u500b\u8ffd\u8e64\u7684\u4e8b\u4ef6\n" +
                         "\u52a0\u8a3b. \u4e8b\u4ef6\u4f7f\u7528\u4e0b\u5217\u8a9e\u6cd5\u6307\u5b9a:\n" +
                         "\n" +
                         "    <event>[[:<string-filter>[,<string-filter>]] | [~<pattern-filter>]]\n" +
                         "\n" +
                         "\u5176\u4e2d <event> \u662f\u4e0b\u5217\u4efb\u4f55\u4e00\u9805:\n" +
                         "\n" +
                         "    ''all'' \u4ee3\u8868\u6240\u6709\u4e8b\u4ef6 (''none'' \u70ba\u505c\u7528).\n" +
                         "\n" +
                         "    ''class'' \u4ee3\u8868\u6240\u6709\u985e\u5225\u641c\u5c0b\u4e8b\u4ef6. \u5c0d\u65bc\u7279\u5b9a\u4e8b\u4ef6:\n" +
                         "\n" +
                         "       class-defined\n" +
                         "       class-found\n" +
                         "       class-not-found\n" +
                         "\n" +
                         "    ''resource'' \u4ee3\u8868\u6240\u6709\u8cc7\u6e90\u641c\u5c0b\u4e8b\u4ef6. \u5c0d\u65bc\u7279\u5b9a\u4e8b\u4ef6:\n" +
                         "\n" +
                         "       resource-found\n" +
                         "       resource-not-found\n" +
                         "\n" +
                         "    ''code-source'' \u4ee3\u8868\u6240\u6709\u7a0b\u5f0f\u78bc\u4f86\u6e90\u4e8b\u4ef6. \u5c0d\u65bc\u7279\u5b9a\u4e8b\u4ef6:\n" +
                         "\n" +
                         "       code-source-create\n" +
                         "       code-source-manifest\n" +
                         "       code-source-state\n" +
                         "       code-source-dependency\n" +
                         "       code-source-dependency-satisfied\n" +
                         "       code-source-dependency-not-satisfied\n" +
                         "       code-source-destroy\n" +
                         "\n" +
                         "    ''loader'' \u4ee3\u8868\u6240\u6709\u8f09\u5165\u5668\u4e8b\u4ef6. \u5c0d\u65bc\u7279\u5b9a\u4e8b\u4ef6:\n" +
                         "\n" +
                         "       loader-create\n" +
                         "       loader-commit\n" +
                         "       loader-close\n" +
                         "       loader-destroy\n" +
                         "       loader-finalize\n" +
                         "\n" +
                         "\u652f\u63f4\u4e0b\u5217\u7be9\u9078\u985e\u578b:\n" +
                         "\n" +
                         "    1. \u5b8c\u5168\u76f8\u7b26. \u540d\u7a31\u6216\u8def\u5f91\u5b8c\u5168\u7b26\u5408\u6307\u5b9a\u7684\u5b57\u4e32\u6642\n" +
                         "       \u624d\u52a0\u4ee5\u8ffd\u8e64. \u4f8b\u5982:\n" +
                         "\n" +
                         "           -D{0}=class:com.acme.Dynamite\n" +
                         "\n" +
                         "       \u5c07\u6703\u8ffd\u8e64\u8f09\u5165 \"com.acme.Dynamite\" \u985e\u5225.\n" +
                         "\n" +
                         "    2. \u524d\u7f6e\u78bc\u76f8\u7b26. \u5c31\u50cf\u5b8c\u5168\u76f8\u7b26, \u4f46\u53ef\u4f7f\u7528\u5c3e\u96a8\u7684 ''*'' \u5c07\u5b57\u4e32\n" +
                         "       \u8996\u70ba\u524d\u7f6e\u78bc:\n" +
                         "\n" +
                         "           -D{0}=class-not-found:com.acme.*\n" +
                         "\n" +
                         "       \u5c07\u6703\u8ffd\u8e64\u767c\u751f\u627e\u4e0d\u5230\u932f\u8aa4\u4e4b \"com.acme\" \u5957\u88dd\u7a0b\u5f0f\u4e2d\n" +
                         "       \u985e\u5225\u7684\u641c\u5c0b\u4e8b\u4ef6.\n" +
                         "\n" +
                         "    3. \u5b57\u5c3e\u76f8\u7b26. \u5c31\u50cf\u5b8c\u5168\u76f8\u7b26, \u4f46\u53ef\u4f7f\u7528\u524d\u5c0e ''*'' \u5c07\u5b57\u4e32\n" +
                         "       \u8996\u70ba\u5b57\u5c3e:\n" +
                         "\n" +
                         "           -D{0}=code-source-create:*foo.jar,*bar.jar\n" +
                         "\n" +
                         "       \u5c07\u6703\u8ffd\u8e64\u8def\u5f91\u7d50\u5c3e\u70ba \"foo.jar\"\n" +
                         "       \u6216 \"bar.jar\" \u7684 code-source-create \u4e8b\u4ef6.\n" +
                         "\n" +
                         "    4. \u8f09\u5165\u5668\u76f8\u7b26. \u5982\u679c\u7be9\u9078\u5b57\u4e32\u7684\u958b\u982d\u70ba \"loader.\", \u5247\u6703\n" +
                         "       \u5c07\u5176\u9918\u7684\u5b57\u4e32\u8996\u70ba\u8f09\u5165\u5668\u540d\u7a31:\n" +
                         "\n" +
                         "           -D{0}.trace=class:loader.api\n" +
                         "\n" +
                         "       \u5c07\u6703\u8ffd\u8e64\u7531 \"api\" \u8f09\u5165\u5668\u57f7\u884c\u7684\u985e\u5225\u8f09\u5165. \u6ce8\u610f,\n" +
                         "       \u6b64\u9078\u9805\u4e0d\u6703\u4ee5\u7a0b\u5f0f\u78bc\u4f86\u6e90\u7be9\u9078\u7684\u65b9\u5f0f\u904b\u4f5c.\n" +
                         "\n" +
                         "\u4f7f\u7528 ''~'' \u5340\u9694\u5b57\u5143\u800c\u975e '':'' \u6703\u5c07\u7be9\u9078\u89e3\u8b6f\u70ba\n" +
                         "\u4e00\u822c\u8868\u793a\u5f0f." },

      { "trace.usage.1", "\n" +
                         "\u8ffd\u8e64\u8f38\u51fa\u6703\u5beb\u5165 Level.INFO \u7684\u985e\u5225\u8f09\u5165\u65e5\u8a8c. \u5176\u4ed6\n" +
                         "\u985e\u5225\u8f09\u5165\u8f38\u51fa\u53ef\u4ee5\u4f7f\u7528 \"{1}\" \u7279\u6027\n" +
                         "\u4f86\u8abf\u6574\u9810\u8a2d\u503c\u4e0b\u65b9\u7684\u65e5\u8a8c\u5c64\u6b21\u4f86\u555f\u7528. \u652f\u63f4\u4e0b\u5217\u503c:\n" +
                         "\n" +
                         "    ''off''         \u6291\u5236\u6240\u6709\u8a0a\u606f.\n" +
                         "    ''severe''      \u50c5\u67e5\u770b Level.SEVERE \u7684\u8a0a\u606f.\n" +
                         "    ''warning''     \u50c5\u67e5\u770b Level.WARNING \u6216\u4ee5\u4e0a\u7684\u8a0a\u606f.\n" +
                         "    ''info''        \u50c5\u67e5\u770b Level.INFO \u6216\u4ee5\u4e0a\u7684\u8a0a\u606f.\n" +
                         "    ''config''      \u50c5\u67e5\u770b Level.CONFIG \u6216\u4ee5\u4e0a\u7684\u8a0a\u606f (\u9810\u8a2d).\n" +
                         "    ''fine''        \u50c5\u67e5\u770b Level.FINE \u6216\u4ee5\u4e0a\u7684\u8a0a\u606f.\n" +
                         "    ''finer''       \u50c5\u67e5\u770b Level.FINER \u6216\u4ee5\u4e0a\u7684\u8a0a\u606f.\n" +
                         "    ''finest''      \u50c5\u67e5\u770b Level.FINEST \u6216\u4ee5\u4e0a\u7684\u8a0a\u606f.\n" +
                         "    ''all''         \u67e5\u770b\u6240\u6709\u8a0a\u606f.\n" +
                         "\n" +
                         "\u65e5\u8a8c\u8f38\u51fa\u4e00\u822c\u6703\u5beb\u5165 System.out, \u4f46\u53ef\u4ee5\u4f7f\u7528\"{2}\" \u7279\u6027\n" +
                         "\u6307\u5b9a\u8def\u5f91, \u91cd\u5c0e\u81f3\u67d0\u500b\u6a94\u6848.\n" +
                         "\n" +
                         "\u60a8\u53ef\u4ee5\u4f7f\u7528 \"{4}\" \u7279\u6027\u4f86\u547d\u540d\u5728\u7cfb\u7d71\u555f\u52d5\u5f8c\u57f7\u884c\n" +
                         "\u7684 oracle.classloader.query.Query \u5b50\u985e\u5225. \u67e5\u8a62\u7d50\u679c\u6703\u5beb\u5165\n" +
                         "\u8ffd\u8e64\u65e5\u8a8c. \u60a8\u53ef\u4ee5\u900f\u904e\u9644\u52a0 (arg0,arg1,...) \u81f3\u985e\u5225\u540d\u7a31,\n" +
                         "\u5c07\u5f15\u6578\u50b3\u9001\u81f3\u67e5\u8a62. \u4f8b\u5982, DuplicateCodeSources \u67e5\u8a62\u53ef\u4ee5\u4f7f\u7528\n" +
                         "\"-digest\" \u5f15\u6578\u4f86\u547c\u53eb:\n" +
                         "\n" +
                         "    -D{4}=\"oracle.classloader.query.DuplicateCodeSources(-digest)\"\n" +
                         "\n" +
                         "\u6ce8\u610f, \u4f7f\u7528\u7236\u9805\u6642\u5fc5\u9808\u5c07\u503c\u62ec\u8d77\u4f86.\n" +
                         "\n" +
                         "\u70ba\u4e86\u65b9\u4fbf\u8d77\u898b, \u53ef\u5c07\u4ee5\u4e0a\u5957\u88dd\u7a0b\u5f0f\u4e2d\u4e4b\u985e\u5225\u7684\u5957\u88dd\u7a0b\u5f0f\u540d\u7a31\u522a\u9664.\n" +
                         "\u82e5\u8981\u6307\u5b9a\u591a\u500b\u67e5\u8a62, \u53ef\u4ee5\u4f7f\u7528 ''+'' \u5b57\u5143\u4f86\u5340\u9694\u67e5\u8a62:\n" +
                         "\n" +
                         "    -D{4}=DuplicateCodeSources+UnusedCodeSources\n" +
                         "\n" +
                         "\u60a8\u4e5f\u53ef\u4ee5\u4f7f\u7528 \"{3}\" \u53d6\u4ee3 \"{4}\",\n" +
                         "\u5728\u5c07\u63a7\u5236\u8f49\u81f3\u7cfb\u7d71 main() \u524d\u5148\u57f7\u884c\u67e5\u8a62.\n" +
                         "\n" +
                         "\u82e5\u8981\u67e5\u770b\u6240\u6709\u5167\u5efa\u67e5\u8a62, \u8acb\u4f7f\u7528 \"?\" \u6216 \"list\" \u4f5c\u70ba\u7279\u6027\u503c.\n" },

      { "same.filename", "\u7a0b\u5f0f\u78bc\u4f86\u6e90 {0} (\u4f86\u81ea {1}) \u7684\u6a94\u6848\u540d\u7a31\u8207 {2} \u7684\u76f8\u540c, \u4f46\u5167\u5bb9\u4e0d\u540c. \u5b83\u53ef\u80fd\u5305\u542b\u76f8\u540c\u985e\u5225\u7684\u4e0d\u540c\u7248\u672c." },

      { "substituting", "\u4f7f\u7528 {0} \u66ff\u4ee3 {1}. \u4f86\u81ea {2}." },

      { "same.name.dif.size", "\u7a0b\u5f0f\u78bc\u4f86\u6e90 {0} (\u4f86\u81ea {1}) \u7684\u6a94\u6848\u540d\u7a31\u8207 {2} \u7684\u76f8\u540c, \u4f46\u5927\u5c0f\u4e0d\u540c." },

      { "alias.reachable", "\u7a0b\u5f0f\u78bc\u4f86\u6e90 {0} (\u4f86\u81ea {1}) \u5df2\u5217\u793a\u70ba {2} \u7684\u5225\u540d, \u61c9\u8a72\u5df2\u7d93\u53ef\u4ee5\u9023\u7dda." },

      { "substitution.error", "\u6aa2\u67e5\u4f7f\u7528 {1} \u66ff\u4ee3 {2} \u6642\u767c\u73fe {0}." },
  };

  /**
   * ListResourceBundle calls this when it first needs a key. It copies the rows into its own
   * lookup map, so later lookups do not come back here. The first index of the returned array
   * selects a row, and the second selects the key (0) or the value (1).
   */
  public Object[][] getContents()
  {
    // The same static array is returned on every call, and its contents are fixed when the class
    // is initialised. Adding or changing a message therefore means editing the table above,
    // because no other code path contributes entries to this bundle.
    return text;
  }
}
