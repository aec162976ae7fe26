/*
 * Resource bundle of EJB validation messages keyed "0001" through "0010", plus one extra
 * "SPEC_SECTION" entry. Each keyed pattern uses argument 0 as a leading prefix, and the later
 * arguments name the offending bean, class, reference or value. getContents exposes the static
 * CONTENTS table for ListResourceBundle lookups.
 */
package com.dorbevel.server.ejb.exception.i18n;

import java.util.ListResourceBundle;

public class ValidationExceptionsMessageBundle extends ListResourceBundle
{
    public static final String MISSING_EJB_NAME = "0001";

    public static final String MISSING_EJB_CLASS = "0002";

    public static final String UNABLE_TO_LOAD_BEAN_CLASS = "0003";

    public static final String UNABLE_TO_RESOLVE_EJB_ANNOT = "0004";

    public static final String EJB_ANNOT_RESOLVES_TO_MULT = "0005";

    /**
     * The pattern takes the min-instances value as {1} and max-instances as {2}, both shown in
     * quotes.
     */
    public static final String MIN_EXCEEDS_MAX = "0006";

    public static final String UNKNOWN_JAR_IN_MESS_DEST_LINK = "0007";

    public static final String DEST_LINK_TARGET_MISMATCH = "0008";

    public static final String UNKNOWN_DEST_LINK = "0009";

    public static final String UNKNOWN_SEC_IDENTITY = "0010";

    /**
     * Unlike the deployment bundle, the rows here use the constants as keys, so changing a
     * constant's value moves its row too. "SPEC_SECTION" has no constant, and its pattern starts
     * with ", ". It reads as a suffix carrying a section number {0} and EJB version {1}.
     */
    private static final Object CONTENTS[][] =
    {
        {
        "SPEC_SECTION", ", see section {0} of the EJB {1} specification"
        }                              ,
        {
        MISSING_EJB_NAME, "{0} - Bean with missing ejb-name"
        },
        {
        MISSING_EJB_CLASS, "{0} - Bean with missing ejb-class"
        },
        {
        UNABLE_TO_LOAD_BEAN_CLASS, "{0} - Unable to load ejb-class {1}"
        },
        {
        UNABLE_TO_RESOLVE_EJB_ANNOT, "{0} - Unable to resolve @EJB annotation {1}"
        },
        {
        EJB_ANNOT_RESOLVES_TO_MULT, "{0} - The @EJB annotation {1} resolves to more than one possible bean"
        },
        {
        MIN_EXCEEDS_MAX, "{0} - min-instances \"{1}\" cannot exceed max-instances \"{2}\""
        },
        {
        UNKNOWN_JAR_IN_MESS_DEST_LINK, "{0} - Unknown ejb-jar \"{1}\" referenced in message-destination-link for reference \"{2}\""
        },
        {
        DEST_LINK_TARGET_MISMATCH, "{0} - Destination-link target mismatch for <message-destination-ref> \"{1}\": The target object must be type-compatible with the type declared in assembly descriptor.  The reference type is {2} but the target type is {3}"
        },
        {
        UNKNOWN_DEST_LINK, "{0} - message-destination-link {1} for reference or MDB {2} must match the name of a destination defined by a <message-destination> element in the assembly descriptor"
        },
        {
        UNKNOWN_SEC_IDENTITY, "{0} - No role named \"{1}\" as specified in <security-identity>"
        }
    };

    protected Object[][] getContents()
    {
        return CONTENTS;
    }
}
