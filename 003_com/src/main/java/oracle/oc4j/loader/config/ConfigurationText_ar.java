/*
 * Arabic-locale message table for class-loader configuration errors, picked by ResourceBundle
 * lookup through the "_ar" suffix. Its keys are the ones ConfigurationConsumer passes to
 * ConfigurationException.create and TEXT.getText, and numbered placeholders are filled from the
 * extra arguments in call order.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_ar
    extends ListResourceBundle
{
    /**
     * Each row pairs a key with its text, and placeholder numbers must follow the argument order:
     * for "shared.library.version.not.found", {0} is the library name, {1} and {2} are the min and
     * max versions, and {3} is the comma-joined list of versions found.
     */
    private static final Object[][] text = {
	// shared libraries
	{ "code.source.root.not.found",
	    "المسار الأولي لمصدر التعليمات البرمجية \"{0}\" غير موجود."
	},
	{ "code.source.not.found",
	    "تعذر العثور على مصدر التعليمات البرمجية \"{0}\" الخاص بالمكتبة المشتركة \"{1}\" في {2}."
	},
	{ "code.source.star.not.allowed",
	    "غير مسموح بمسار مصدر التعليمات البرمجية=\"*\" في حالة توافق المكتبة=\"true\"."
	},
	{ "parent.not.found",
	    "لم يتم العثور على محمل العنصر الرئيسي \"{0}:{1}\"."
	},
	{ "library.name.required",
	    "لم يتم تعريف اسم المكتبة المشتركة."
	},
	{ "version.number.required",
	    "لم يتم تعريف رقم إصدار المكتبة المشتركة."
	},
	{ "shared.library.sub.element.required",
	    "يتطلب وجود مصدر تعليمات برمجية أو عنصر مكتبة مشتركة مستوردة واحد على الأقل للمكتبة المشتركة \"{0}\" في {1}."
	},


	// shared libraries
	{ "duplicate.import",
	    "تم استيراد المكتبة المشتركة \"{0}\" أكثر من مرة."
	},
	{ "shared.library.not.found",
	    "تعذر العثور على المكتبة المشتركة \"{0}\"."
	},
	{ "shared.library.version.min.not.found",
	    "تعذر العثور على المكتبة المشتركة \"{0}\" باستخدام أدنى إصدار {1}. تم العثور على {2}."
	},
	{ "shared.library.version.max.not.found",
	    "تعذر العثور على المكتبة المشتركة \"{0}\" باستخدام أعلى إصدار {1}. تم العثور على {2}."
	},
	{ "shared.library.version.not.found",
	    "تعذر العثور على المكتبة المشتركة \"{0}\" باستخدام إصدارفي النطاق المحدد: من {1} إلى {2}. تم العثور على {3}."
	}
    };
  
    public Object[][] getContents()
    {
	return text;
    }
  
}
