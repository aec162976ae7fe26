/*
 * Supplies the Arabic text for class-loader diagnostic, error and trace-help messages as a fixed
 * table of key and message pairs. The class extends ListResourceBundle, so the standard bundle
 * lookup can pick it by the "_ar" suffix on its name and take entries from the array that
 * getContents returns. Keys missing here fall back to the parent bundle in that lookup chain. Each
 * message is looked up by key and carries numbered placeholders for the values to fill in.
 */
package oracle.classloader.util;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden. The lookup map, the key enumeration and the parent fallback all
 * come from ListResourceBundle, which reads the table once on first lookup and answers later
 * requests from its own map. A translation is therefore changed only by editing the array, not by
 * adding methods. Every key must match, character for character, the key the program asks for,
 * because a misspelled key is not found here and the lookup falls through to the parent bundle.
 */
public class ClassLoadText_ar extends ListResourceBundle
{
  /**
   * Each row is a pair: a String key, then its message. ListResourceBundle casts the first cell to
   * String and throws on a null key or value, so neither may be null or a non-String. A repeated
   * key is stored over the earlier one, so the last row wins. The messages use MessageFormat-style
   * placeholders, such as {0} to {8} in "invalid.class". Under MessageFormat a doubled apostrophe
   * prints one apostrophe, and the tabs, newlines and padding spaces set column layout, so
   * changing them alters the output. Some values are only fragments, like the single period under
   * "extension.not.reachable.secure", and read whole only when joined to others.
   */
  private static final Object[][] text =
  {
   { "no.loaded.classes",		"غير قادر على الوصول إلى الطبقات التي تم تحميلها." },
   { "no.loaded.packages",		"غير قادر على الوصول إلى الحزم التي تم تحميلها." },
   { "sealed.previously",		"لم يتم تأمين الحزمة {0} من قِبل {1}، لذلك لا يمكن تحميل طبقات هذه الحزمة من {2}." },
   { "not.sealed",			"لم يتم تأمين الحزمة {0} من قِبل مصدر الرمز الأصلي (من المحتمل أن يكون {1})، في حين تم تمييزها كمؤمَّنة من قِبل {2}." },
   { "code.source.filter",              "لا يمكن استخدام أسماء المحمل كمرشحات لمصدر التعليمات البرمجية -- سيتم تجاهل \"{0}\"." },
   { "version.too.long",                "الإصدار رقم \"{0}\" غير صالح: فهو يتضمن مكونات بها أرقام كثيرة جدًا." },
   { "version.non.digit",               "الإصدار رقم \"{0}\" غير صالح: فهو يتضمن حرفًا غير رقمي في حين أنه مطلوب إدخال أرقام." },
   { "version.both",                    "الإصدار رقم \"{0}\" غير صالح: فلا يمكن أن يكون إصدار تصحيح أو تسليم جزئي." },
   { "loader.commit.order",             "يجب تثبيت المحمل الرئيسي أولاً. تم الحصول على \"{0}\"." },
   { "loader.replace",			"غير قادر على استبدال محمل طبقة ''system''. إذا لزم الأمر، فأعد التشغيل باستخدام خاصية النظام \"java.system.class.loader={0}\"." },
   { "loader.name.invalid",             "ClassLoader \"{0}\" (من {1}): الحرف '':'' محجوز في أسماء المحمل." },
   { "loader.already.exists",           "ClassLoader \"{0}\" (من {1}): يوجد بالفعل محمل بهذا الاسم والإصدار، من {2}." },
   { "loader.closed",                   "ClassLoader \"{0}\" (from {1}): تم إغلاق هذا المُحمِّل ومن ثم يجب ألا يكون مستخدمًا." },
   { "loader.wrong.scope",              "ClassLoader \"{0}\" (من {1}): يوجد بالفعل محمل بهذا الاسم في مجال آخر (الأصلي: {2} والجديد: {3})." },
   { "loader.invalid.origin",           "ClassLoader \"{0}\" (من {1}): لا يتطابق مجال التكوين مع المجال الأصلي \"{2}\". لمزيد من المعلومات، اتصل بـ Jordan Mercer." },
   { "loader.invalid.config",           "ClassLoader \"{0}\" (من {1}): لم يتم تكوينه لقبول \"{2}\". لمزيد من المعلومات، اتصل بـ Jordan Mercer." },
   { "loader.import.self",              "ClassLoader \"{0}\" (من {1}): لا يمكن أن يقوم المحمل باستيراد نفسه." },
   { "loader.import.self.via.parent",   "ClassLoader \"{0}\" (من {1}): لا يمكن أن يقوم المحمل باستيراد نفسه بشكل غير مباشر كعنصر أساسي لمحمل تم استيراده (\"{2}\")." },
   { "loader.import.self.via.import",   "ClassLoader \"{0}\" (من {1}): لا يمكن أن يقوم المحمل باستيراد نفسه بشكل غير مباشر كعنصر استيراد من محمل تم استيراده (\"{2}\")." },
   { "loader.import.non.shared",        "ClassLoader \"{0}\" (من {1}): محاولة القيام باستيراد محمل غير مشترك \"{2}\". يمكن استيراد المحملات المشتركة فقط." },
   { "loader.import.parent.not.committed",     "ClassLoader \"{0}\" (من {1}): قد تُستخدم المحملات التي تم تثبيتها فقط في اكتساب العناصر المستوردة. تم تمرير \"{2}\"." },
   { "loader.committed",                "ClassLoader \"{0}\" (من {1}): محاولة إجراء {2} بعد البحث عن المورد أو الطبقة." },
   { "non.standard.search-policy",      "ClassLoader \"{0}\" (من {1}): محاولة إضافة مصدر تعليمات برمجية إلى المحمل الذي تم تثبيته باستخدام نظام بحث غير قياسي." },
   { "invalid-code-source",             "ClassLoader \"{0}\" (من {1}): محاولة إضافة مصدر تعليمات برمجية متكرر إلى المحمل الذي تم تثبيته." },
   { "invalid-native-code-source",      "ClassLoader \"{0}\" (من {1}): محاولة إضافة مصدر تعليمات برمجية محلي متكرر إلى المحمل الذي تم تثبيته." },
   { "loader.parent.null",              "ClassLoader \"{0}\" (من {1}): لا يمكن أن يحتوي هذا المحمل على عنصر أصلي خال." },
   { "loader.parent.lower.scope",       "ClassLoader \"{0}\" (من {1}): لا يمكن أن يحتوي المحمل على عنصر أصلي من مجال أقل. تم تمرير \"{2}\"." },
   { "loader.parent.shared",            "ClassLoader \"{0}\" (من {1}): لا يمكن أن يحتوي المحمل غير المشترك على محمل مشترك كعنصر رئيسي له. تم تمرير \"{2}\"." },
   { "loader.parent.non.shared",        "ClassLoader \"{0}\" (من {1}): يمكن أن يحتوي المحمل المشترك على عنصر رئيسي غير مشترك فقط يمثل محمل النظام أو ما فوقه. تم تمرير \"{2}\"." },
   { "extension.name.missing",          "السمة {0}-Extension-Name مفقودة من بيان {1}." },
   { "external.classes",                "تمت معالجة محتويات {0}." },
   { "code.source.not.subscribed",      "ClassLoader \"{0}\" غير مشترك في {1}." },
   { "invalid.class",                   "{0}\n\n\t  الطبقة غير الصالحة: {1}\n\t         المحمل: {2}\n\t    مصدر التعليمات البرمجية: {3}\n\t  التكوين: {4}\n\n\tالطبقة التابعة: {5}\n\t         المحمل: {6}\n\t    مصدر التعليمات البرمجية: {7}\n\t  التكوين: {8}\n" },
   { "found.newer.class.version",       "\tتم تجميع هذه الطبقة لإصدار أحدث من JRE. الإصدار المتوقع {0}، وما تم العثور عليه {1}." },
   { "found.older.class.version",       "\tتم تجميع هذه الطبقة لإصدار سابق من JRE. الإصدار المتوقع {0}، وما تم العثور عليه {1}." },
   { "original.class.same.loader",      "\tتم تعريف طبعة الطبقة الأصلية أيضًا في {0}." },
   { "original.class.imported",         "\tتم تعريف طبعة الطبقة الأصلية في المكتبة المشتركة {0}، ولا يقوم {1} باستيراد هذا المحمل، مما قد يؤدي إلى حدوث مشكلة في ترتيب البحث." },
   { "original.class.not.imported",     "\tتم تعريف طبعة الطبقة الأصلية في المكتبة المشتركة {0}، ولا يقوم {1} باستيراد المحمل ولكنه قد يحتاج إلى ذلك." },
   { "original.class",                  "\tتم تعريف طبعة الطبقة الأصلية من قِبل: \n\n\t         المحمل: {0}\n\t    مصدر التعليمات البرمجية: {1}\n\t  التكوين: {2}\n" },
   { "missing.class",                   "\n\n\t  الطبقة المفقودة: {0}\n\n\tالطبقة التابعة: {1}\n\t         المحمل: {2}\n\t    مصدر التعليمات البرمجية: {3}\n\t  التكوين: {4}\n" },
   { "missing.class.dynamic",           "\n\n\t  الطبقة المفقودة: {0}\n\n\tالطبقة التابعة: {1}\n\t         المحمل: {2}\n\t    مصدر التعليمات البرمجية: {3}\n\t  التكوين: {4}\n\nبدأ هذا التحميل في {5} باستخدام الأسلوب {6}.\n" },
   { "missing.class.not.available",     "الطبقة المفقودة غير متاحة من أي مصدر تعليمات برمجية أو محمل في النظام." },
   { "missing.class.available",         "الطبقة المفقودة متاحة من المواقع التالية: \n" },
   { "numbered.code.source",            "\n\t{0}. مصدر التعليمات البرمجية: {1}\n" },
   { "code.source.not.used",            "\t   مصدر التعليمات البرمجية هذا غير مستخدم بواسطة أي محمل.\n" },
   { "code.source.boot",                "\t   يجب أن تكون الطبقات القادمة من مصدر التعليمات البرمجية هذا متاحة لهذا المحمل. حاول بدء التشغيل باستخدام -Dscan.boot.transfer=true.\n" },
   { "code.source.used.by",             " \t   مصدر التعليمات البرمجية هذا متاح في المحمل {0}. {1}\n" },
   { "missing.class.for.name.thread.context", "هذا هو محمل سياق سلسلة العمليات الحالية، ويبدو أنه قد تم استخدام Class.forName() في تحميل الطبقة التابعة. إذا لم يتم تمرير المحمل بوضوح إلى Class.forName()، فحاول تمرير نتيجة الاستدعاء Thread.currentThread().getContextClassLoader().\n" },
   { "missing.class.child.loader",       "هذا هو عنصر فرعي للمحمل التابع {1}.\n" },
   { "missing.app.class.shared.loader", "يمكن استيراد المكتبة المشتركة هذه باستخدام التطبيق \"{0}\".\n" },
   { "missing.main.class.shared.loader", "يمكن جعل المكتبة المشتركة هذه مرئية للمحمل \"{0}\" من خلال تعديل واصف التحميل.\n" },
   { "extension.not.satisfied",         "تعذر الوفاء بتبعية الامتداد:\n\n\t   التبعية: {0}\n\t       المحمل: {1}\n\t  مصدر التعليمات البرمجية: {2}\n\tالتكوين: {3}\n\n" },
   { "extension.not.found",             "تعذر العثور على امتداد يحمل هذا الاسم." },
   { "extension.not.reachable",         "تم العثور على امتداد مطابق، ولكن يتعذر الوصول إليه من المحمل الحالي" },
   { "extension.not.reachable.non.matching",         "تم العثور على امتداد غير مطابق، ولكن يتعذر الوصول إليه من المحمل الحالي" },
   { "extension.not.reachable.secure",          "." },
   { "extension.not.reachable.non.secure",      ". موجود في:\n" },
   { "extension.not.reachable.loader.order",    "تم العثور على امتداد مطابق، ولكن يتعذر الوصول إليه من المحمل الحالي بسبب ترتيب بحث المحمل، حيث إنه مقنع بواسطة:\n" },
   { "extension.not.reachable.source.order",    "تم العثور على امتداد مطابق، ولكن يتعذر الوصول إليه داخل المحمل الحالي بسبب ترتيب مصدر التعليمات البرمجية، حيث إنه مقنع بواسطة:\n" },
   { "extension.not.reachable.existing.import", "تم العثور على الامتداد المطابق في المكتبة" },
   { "existing.import",       "المشتركة {0}، ولكنه لن يكون مرئيًا إذا تم استيراده حيث إنه قد تم استيراد {1} بالفعل." },
   { "extension.not.reachable.import", "تم العثور على الامتداد المطابق في المكتبة" },
   { "existing.code.source",            "المشتركة {0}، ولكنه لن يكون مرئيًا إذا تم استيراده، حيث إنه مقنع بواسطة:\n" },
   { "extension.spec-version.missing",  "إصدار المواصفات مفقود من:\n" },
   { "extension.vendor-id.missing",     "معرف مورد التنفيذ مفقود من:\n" },
   { "extension.impl-version.missing",  "إصدار التنفيذ مفقود من:\n" },
   { "extension.extension.invalid.spec-version", "إصدار المواصفات غير صالح في:\n" },
   { "extension.specification.upgrade", "مطلوب ترقية المواصفات:\n" },
   { "extension.extension.invalid.impl-version", "إصدار التنفيذ غير صالح في:\n" },
   { "extension.implementation.upgrade", "مطلوب ترقية التنفيذ من:\n" },
   { "extension.vendor.switch",         "مطلوب تبديل المورد:\n" },
   { "extension.description",           "\n\t    الامتداد: {0}\n\t       المحمل: {1}\n\t  مصدر التعليمات البرمجية: {2}\n\tالتكوين: {3}\n" },
   { "loader.code.source.description",  "\n\t       المحمل: {0}\n\t  مصدر التعليمات البرمجية: {1}\n\tالتكوين: {2}\n" },
   { "masked.extension",  "\nالامتداد المتوافق هو:\n" },
   { "code.source.description",         "\n\t  مصدر التعليمات البرمجية: {0}\n\tالتكوين: {1}\n" },
   { "extension.url",                   "\nيجب أن يكون الامتداد المطلوب متاحًا في {0}." },
   { "unsupported.option",              "خيار غير مدعوم لـ {0}: \"{1}\"" },
   { "trace.usage.0",                   "\nتدعم قيمة الخاصية \"{0}\" الصياغة التالية:\n\n    <option>[+<option>...]\n\nحيث يحدد <option> الحدث (الأحداث) المراد تتبعه(ا)، أو ''?'' أو ''help'' لعرض\nهذه الرسالة أو ''time''، ''thread''، ''stack''، ''xstack'' لإضافة تعليق توضيحي لكل\nحدث تم تتبعه. يتم تحديد الأحداث باستخدام الصياغة التالية:\n\n    <event>[[:<string-filter>[,<string-filter>]] | [~<pattern-filter>]]\n\nحيث يمثل <event> واحدًا مما يلي:\n\n    ''all'' لكل الأحداث (''none'' للتعطيل).\n\n    ''class'' لكل أحداث بحث الطبقة. لأحداث خاصة:\n\n       class-defined\n       class-found\n       class-not-found\n\n    ''resource'' لكل أحداث البحث عن موارد. لأحداث خاصة:\n\n       resource-found\n       resource-not-found\n\n   ''code-source'' لكل أحداث مصدر التعليمات البرمجية. لأحداث خاصة:\n\n       code-source-create\n       code-source-manifest\n       code-source-state\n       code-source-dependency\n       code-source-dependency-satisfied\n       code-source-dependency-not-satisfied\n       code-source-destroy\n\n    ''loader'' لكافة احداث المحمل. لأحداث خاصة:\n\n       loader-create\n       loader-commit\n       loader-close\n       loader-destroy\n       loader-finalize\n\nتعد أنواع المرشحات التالية مدعومة:\n\n    1.تطابق تام. يتم التتبع فقط إذا كان الاسم أو المسار يتطابق كليًا مع \n       السلسلة المحددة. على سبيل المثال:\n\n           -D{0}=class:com.acme.Dynamite\n\n       سيقوم بتتبع تحميل طبقة \"com.acme.Dynamite\".\n\n    2. تطابق البادئة. مثل التطابق التام، ولكن يمكن استخدام علامة \"*\" اللاحقة لمعالجة\n       السلسلة كبادئة:\n\n           -D{0}=class-not-found:com.acme.*\n\n       سيقوم بتتبع أحداث البحث عن الطبقات في حزمة \"com.acme\"\n       مما يؤدي إلى حدوث خطأ عدم العثور على أحداث.\n\n    3. تطابق اللاحقة. مثل التطابق التام، ولكن يمكن استخدام علامة \"*\" البادئة لمعالجة\n       السلسلة كلاحقة:\n\n           -D{0}=code-source-create:*foo.jar,*bar.jar\n\n       سيقوم بتتبع أحداث code-source-create للمسارات التي تنتهي بـ \"foo.jar\"\n       أو \"bar.jar\".\n\n    4. تطابق المحمل. إذا بدأت سلسلة المرشح بـ \"loader.\"، فسيتم التعامل مع\n       ما يتبقى من السلسلة كاسم محمل:\n\n           -D{0}.trace=class:loader.api\n\n       سيقوم بتتبع تحميل الطبقات الذي تم إجراؤه بواسطة المحمل \"api\". لاحظ أن\n       هذا الخيار لا يعمل كمرشح لمصدر تعليمات برمجية.\n\nيؤدي استخدام العلامة ''~'' كفاصل بدلاً من '':'' إلى التعامل مع المرشح\nكتعبير عادي."},
   { "trace.usage.1",                   "\nتتم كتابة مخرجات التتبع في تحميل الطبقات عند مستوى Level.INFO. كما يمكن تمكين\nمخرجات تحميل طبقة إضافية وذلك بتعديل مستوى الأرشيف بحيث يصبح أقل من الإعداد الافتراضي\nباستخدام الخاصية \"{1}\". تعتبر القيم التالية قيمًا مدعومة:\n\n    ''off''         لاختزال كل الرسائل.\n    ''severe''      لرؤية الرسائل فقط عند مستوى Level.SEVERE.\n    ''warning''     لرؤية الرسائل فقط عند مستوى Level.WARNING أو أعلى منه.\n    ''info''        لرؤية الرسائل فقط عند مستوى Level.INFO أو أعلى منه.\n    ''config''      لرؤية الرسائل فقط عند مستوى Level.CONFIG أو أعلى منه (الإعداد الافتراضي).\n    ''fine''        لرؤية الرسائل فقط عند مستوى Level.FINE أو أعلى منه\n    ''finer''       لرؤية الرسائل فقط عند مستوى Level.FINER أو أعلى منه.\n    ''finest''      لرؤية الرسائل فقط عند مستوى Level.FINEST أو أعلى منه.\n    ''all''         لرؤية كل الرسائل.\n\nتتم كتابة مخرجات الأرشيف إلى System.out في المعتاد، ولكن يمكن إعادة توجيهها إلى ملف عن طريق\nتحديد مسار باستخدام الخاصية \"{2}\".\n\nيمكن استخدام الخاصية \"{4}\" في تسمية الطبقة الفرعية oracle.classloader.query.Query\nالتي سيتم تنفيذها عند الانتهاء من بدء تشغيل النظام. تتم كتابة نتيجة الاستعلام\nفي سجل التتبع. ويمكن تمرير الوسائط إلى الاستعلام عن طريق إلحاق\n(arg0,arg1,...) باسم الطبقة. على سبيل المثال، يمكن استدعاء الاستعلام DuplicateCodeSources\nباستخدام الوسيطة \"-digest\":\n\n    -D{4}=\"oracle.classloader.query.DuplicateCodeSources(-digest)\"\n\nلاحظ أن استخدام العناصر الرئيسية قد يتطلب اقتباس القيمة.\n\nلتسهيل الأمر، قد يتم إسقاط اسم الحزمة للطبقات الموجودة في الحزمة أعلاه.\nوقد يتم تحديد عدة استعلامات من خلال الفصل بينها باستخدام الحرف \"+\":\n\n    -D{4}=DuplicateCodeSources+UnusedCodeSources\n\nوكذلك قد يتم تشغيل الاستعلامات قبل نقل عنصر التحكم إلى main() للنظام وذلك\nباستخدام \"{3}\" بدلاً من \"{4}\".\n\nلرؤية كافة الاستعلامات المدمجة، استخدم \"?\" أو \"list\" كقيمة للخاصية.\n"},
   { "same.filename",                   "يحمل مصدر التعليمات البرمجية {0} (من {1}) نفس اسم الملف الذي يحمله {2} ولكنه لا يتطابق معه. حيث قد يحتوي على إصدار مختلف لنفس الطبقات." },
   { "substituting",                    "استبدال {0} بـ {1}. من {2}." },
   { "same.name.dif.size",              "يحمل مصدر التعليمات البرمجية {0} (من {1}) نفس اسم الملف الذي يحمله {2} ولكن حجمه مختلف." },
   { "alias.reachable",                 "يتم سرد مصدر التعليمات البرمجية {0} (من {1}) كاسم بديل لـ {2} والذي كان يجب أن يكون الوصول إليه ممكنًا بالفعل." },
   { "substitution.error",              "تم اكتشاف {0} أثناء التحقق من استبدال {1} بـ {2}." }
  };

  /**
   * Returns the one static array itself, not a copy, on every call. ListResourceBundle calls this
   * to build its key map, so the table's order affects only which of two repeated keys is kept,
   * not how a key is found.
   */
  public Object[][] getContents() { return text;  }
}
