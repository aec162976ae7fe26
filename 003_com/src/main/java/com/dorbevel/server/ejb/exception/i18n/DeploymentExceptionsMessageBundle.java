/*
 * Resource bundle that maps the numeric string keys "1000" through "1014" to message patterns for
 * deployment failures: XML parsing, persistence-unit lookup and naming, URL creation, datasource
 * resolution, and EntityManagerFactory creation and binding. Each pattern begins with "[{0}] -",
 * so argument 0 is always the bracketed prefix, and later arguments fill the remaining {n} slots.
 * Callers pass one of the public key constants to the bundle's lookup. getContents hands the
 * single static CONTENTS table to ListResourceBundle, which serves every lookup from it.
 */
package com.dorbevel.server.ejb.exception.i18n;

import java.util.ListResourceBundle;

public class DeploymentExceptionsMessageBundle extends ListResourceBundle
{

  /**
   * CONTENTS repeats these key values as literals instead of naming the constants, so a constant's
   * value and its row must change together, or lookups by that constant will find no entry.
   */
  public static final String EXCEPTION_PARSING_XML       = "1000";

  public static final String UNKNOWN_XML_TAG             = "1001";

  /**
   * Differs from UNKNOWN_XML_TAG only by its pattern, which takes a fourth argument naming the
   * single valid subtag.
   */
  public static final String UNKNOWN_XML_TAG2                     = "1002";

  public static final String UNKNOWN_XML_VALUE           = "1003";

  public static final String UNKNOWN_XML_ATTRIBUTE       = "1004";

  public static final String MULTIPLE_PUS_WITH_SAME_NAME = "1005";

  public static final String UNKNOWN_PERSITENCE_UNIT     = "1006";

  public static final String MISSING_PERSITENCE_UNIT_NAME      = "1007";

  public static final String EXCEPTION_CREATING_PU_ROOT         = "1008";

  public static final String EXCEPTION_CREATING_ENTITY_JAR         = "1009";

  public static final String UNABLE_TO_RESOLVE_DATASOURCE         = "1010";

  public static final String EXCEPTION_BINDING_PU         = "1011";

  public static final String EXCEPTION_CREATING_EMF         = "1012";

  public static final String EXCEPTION_BINDING_EMF         = "1013";

    public static final String EXCEPTION_TRANSFORMING_CLASS         = "1014";

    /**
     * Rows are {key, pattern} pairs, and the number of placeholders varies by row. For example,
     * "1009" needs three arguments: prefix, jar file and persistence root. "1000" needs only two.
     */
    private static final Object CONTENTS[][] = {
                {
                "1000", "[{0}] - Exception loading/parsing xml file: {1}"
    },
                {
                "1001", "[{0}] - Unknown <{1}> subtag: {2}."
    }                                                           ,
                {
                "1002", "[{0}] - Unknown <{1}> subtag: {2}.  Only <{3}> is valid."
    }                                                               ,
                {
                "1003", "[{0}] - Unknown {1} value: {2}.  Only {3} is valid."
    }                                                           ,
                {
                "1004", "[{0}] - Unknown <{1}> attribute: {2}."
    }                                                         ,
                {
                "1005", "[{0}] - Multiple persistence units with name \"{1}\" are defined at the same scope."
    }                                                       ,
                {
                "1006", "[{0}] - Unknown persistence unit with name \"{1}\"."
    }                             ,
                {
                "1007", "[{0}] - Missing persistence unit name. Can only use default unit name if a single persistence unit is defined."
    }                                                                          ,
                {
                "1008", "[{0}] - Exception creating URL for persistence root: {1}"
    },
                {
                "1009", "[{0}] - Exception creating URL for entity jar file: {1} in persistence root: {2}"
    },
                {
                "1010", "[{0}] - Unable to resolve datasource: {1}"
    },
                {
                "1011", "[{0}] - Exception binding persistence unit: {1} into the EJBContext under the name {2}."
    }                           ,
                {
                "1012", "[{0}] - Exception creating EntityManagerFactory using PersistenceProvider class {1} for persistence unit {2}."
    }                                                                                                                                ,
                {
                "1013", "[{0}] - Exception binding EntityManagerFactory to {1} in the application's jndi name space."
    }                                                                                  ,
                {
                "1014", "[{0}] - Exception transforming entity class {1} using classloader {2}."
    }
            };

    /**
     * Returns the same static array on every call, not a copy.
     */
    protected Object[][] getContents()
    {
        return CONTENTS;
    }

}
