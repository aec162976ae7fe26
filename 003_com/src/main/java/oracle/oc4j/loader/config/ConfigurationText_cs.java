/*
 * Czech-locale counterpart of the same message table, picked through the "_cs" suffix; its keys
 * match the other locale tables, so each message ConfigurationConsumer raises has text for this
 * locale.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_cs
    extends ListResourceBundle
{
    /**
     * Placeholders follow the create arguments, so "parent.not.found" gets the parent name as {0}
     * and its version as {1}, which is VersionNumber.ZERO when the configuration gave none.
     */
    private static final Object[][] text = {
	// shared libraries
	{ "code.source.root.not.found",
	    "Cesta ke kořeni code-source \"{0}\" neexistuje."
	},
	{ "code.source.not.found",
	    "Code-source \"{0}\" nebyl nalezen pro shared-library \"{1}\" v {2}."
	},
	{ "code.source.star.not.allowed",
	    "Cesta code-source=\"*\" není povolena, pokud je hodnota library-compatible=\"true\"."
	},
	{ "parent.not.found",
	    "Nadřízený zavaděč \"{0}:{1}\" nebyl nalezen."
	},
	{ "library.name.required",
	    "Nebyl definován název sdílené knihovny."
	},
	{ "version.number.required",
	    "Nebylo definováno číslo verze sdílené knihovny."
	},
	{ "shared.library.sub.element.required",
	    "Pro shared-library \"{0}\" v {1} je požadován nejméně jeden prvek code-source nebo import-shared-library."
	},


	// shared libraries
	{ "duplicate.import",
	    "Sdílená knihovna \"{0}\" byla importována vícekrát."
	},
	{ "shared.library.not.found",
	    "Sdílená knihovna \"{0}\" nebyla nalezena."
	},
	{ "shared.library.version.min.not.found",
	    "Sdílená knihovna \"{0}\" s minimální verzí {1} nebyla nalezena. Nalezeno {2}."
	},
	{ "shared.library.version.max.not.found",
	    "Sdílená knihovna \"{0}\" s maximální verzí {1} nebyla nalezena. Nalezeno {2}."
	},
	{ "shared.library.version.not.found",
	    "Sdílená knihovna \"{0}\" s verzí v zadaném rozsahu: {1} až {2} nebyla nalezena. Nalezeno {3}."
	}
    };
  
    /**
     * ListResourceBundle reads this array to build its key lookup; the static array is returned as
     * is, without a copy.
     */
    public Object[][] getContents()
    {
	return text;
    }
  
}
