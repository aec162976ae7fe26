package oracle.classloader.util;

/**
 * A version number made of up to five dot-separated numeric components. The
 * last component may carry either a pre-release milestone or a patch release:
 *
 * <pre>
 *   1.2.3          release
 *   1.2.3-beta2    pre-release (milestones: ea, alpha, beta, rc, or unknown)
 *   1.2.3_4        patch release
 * </pre>
 *
 * If wildcards are allowed, a component given as "*" matches any value in
 * comparisons and equality checks.
 */
public class VersionNumber implements Comparable {
    /**
     * ZERO has all components 0 and release type; MAX has every component and the patch at the
     * largest allowed value, so it sorts above any valid version.
     */
    public static final VersionNumber ZERO = new VersionNumber(false);
    public static final VersionNumber MAX = new VersionNumber(true);
    public static final int PRE_RELEASE_VERSION = 0;
    public static final int RELEASE_VERSION = 1;
    public static final int PATCH_RELEASE_VERSION = 2;
    public static final int INVALID_VERSION_TOO_MANY_DIGITS = -1;
    public static final int INVALID_VERSION_NON_DIGIT = -2;
    public static final int INVALID_VERSION_PRE_AND_PATCH = -3;
    public static final int NO_MILESTONE = 0;
    public static final int NO_PATCH = 0;
    public static int MAX_COMPONENT_VALUE = 99999999;
    public static int WILD_COMPONENT_VALUE = -1;
    private static int MAX_DIGITS = 8;
    public static final int UNKNOWN_MILESTONE = -6;
    public static final int EA_MILESTONE = -5;
    public static final int ALPHA_MILESTONE = -4;
    public static final int BETA_MILESTONE = -3;
    public static final int RC_MILESTONE = -2;
    public static final int WILD_MILESTONE = WILD_COMPONENT_VALUE;
    /**
     * Maximum number of values components
     */
    final static int MAX_DOT_VALUES = 5;
    private final static String EA_PREFIX = "ea";
    private final static String ALPHA_PREFIX = "alpha";
    private final static String BETA_PREFIX = "beta";
    private final static String RC_PREFIX = "rc";
    private final static String WILD_VALUE = "*";
    private static final String[] ERROR_KEYS = { "version.too.long",
                                                 "version.non.digit",
                                                 "version.both" };
    private String versionStr;
    private boolean wild;
    private int values[] = new int[MAX_DOT_VALUES];
    private int milestone;
    private int milestoneNumber;
    private int patch;
    private int type;
    
    /** Construct VersionNumber object that is either 0 or MAX */
    private VersionNumber(final boolean maxValue) {
        if (maxValue) {
            versionStr =
                "99999999.99999999.99999999.99999999.99999999_99999999";
            type = PATCH_RELEASE_VERSION;
            for (int i = 0; i < MAX_DOT_VALUES; i++) {
                values[i] = MAX_COMPONENT_VALUE;
            }
            patch = MAX_COMPONENT_VALUE;
        } else {
            versionStr = "0.0.0";
            type = RELEASE_VERSION;
        }
    }

    /**
     * Construct VersionNumber object without allowing wildcards
     *
     * @param version Version string that must follow the rules
     *
     * @exception NumberFormatException Throws if there is an invalid format or
     *            values exceeding 99999999
     */
    public VersionNumber(final String version) {
        this(version, false, true);
    }

    /**
     * Construct VersionNumber object from integer values
     *
     * @param major major version number
     * @param minor second level version number
     * @param patchLevel patch level version number
     */
    public VersionNumber(final int major,
                         final int minor,
                         final int patchLevel) {
        this(major, minor, patchLevel, NO_PATCH, NO_PATCH);
    }

    /**
     * Construct VersionNumber object from integer values
     *
     * @param major major version number
     * @param minor second level version number
     * @param patchLevel patch level version number
     * @param level fourth level version number
     * @param micro fifth level version number
     */
    public VersionNumber(final int major,
                         final int minor,
                         final int patchLevel,
                         final int level,
                         final int micro) {
        if ((major > MAX_COMPONENT_VALUE) ||
            (minor > MAX_COMPONENT_VALUE) ||
            (patchLevel > MAX_COMPONENT_VALUE) ||
            (level > MAX_COMPONENT_VALUE) ||
            (micro > MAX_COMPONENT_VALUE)) {
            fail(INVALID_VERSION_TOO_MANY_DIGITS, true);
        }

        type = RELEASE_VERSION;
        values[0] = major;
        values[1] = minor;
        values[2] = patchLevel;
        values[3] = level;
        values[4] = micro;

        StringBuffer buffer = new StringBuffer();
        
        buffer.append(major);
        buffer.append('.');
        buffer.append(minor);
        buffer.append('.');
        buffer.append(patchLevel);
        
        if (level != NO_PATCH || micro != NO_PATCH) {
            buffer.append('.');
            buffer.append(level);
            
            if (micro != NO_PATCH) {
                buffer.append('.');
                buffer.append(micro);
            }
        }
        versionStr = buffer.toString();
    }

    /**
     * Construct VersionNumber object
     *
     * @param version Version string that must follow the rules
     * @param allowWild Are wildcards allowed in this version string
     * @param failHard Fail with exception
     *
     * @exception NumberFormatException Throws if there is an invalid format or
     *            values exceeding 99999999
     */
    public VersionNumber(final String version, final boolean allowWild,
                         final boolean failHard) {
        // Throws NullPointerException on a null version even when failHard is false, since only
        // NumberFormatException is caught.
        versionStr = version.trim();
        type = RELEASE_VERSION;
        if (failHard) {
            parse(allowWild, true);
        } else {
            try {
                parse(allowWild, false);
            } catch (NumberFormatException e) {
                // Parsing may have stored some components before failing, so everything is reset
                // to zero; type keeps the negative value set by fail.
                for (int i = 0; i < MAX_DOT_VALUES; i++) {
                    values[i] = 0;
                }
                milestone = NO_MILESTONE;
                milestoneNumber = NO_MILESTONE;
                patch = NO_PATCH;
            }
        }
    }

    /**
     * @return Return whether this version number is pre-release or patch
     *         release (see constants PRE_RELEASE_VERSION, RELEASE_VERSION,
     *         PATCH_RELEASE_VERSION), or a negative value if invalid.
     */
    public int getType() {
        return type;
    }

    public boolean isValid() {
        return type >= PRE_RELEASE_VERSION; 
    }

    /** @return Return if wildcard characters were used */
    public boolean hasWild() {
        return wild;
    }

    /** @return Return version value for a specific level */
    public int getVersionAt(final int index) {
        // Index must be from 0 to 4; components not given in the string read as 0, or -1 after a
        // trailing "*".
        return values[index];
    }

    /** @return Return the milestone that was used */
    public int getMilestone() {
        return milestone;
    }

    /** @return Return the milestone number */
    public int getMilestoneNumber() {
        return milestoneNumber;
    }

    /** @return Return the patch number */
    public int getPatchNumber() {
        return patch;
    }

    public String toString() {
        return versionStr;
    }

    /**
     * Check if two versions are the same. Wildcard components match any
     * value on the other side.
     *
     * @param other Other version number
     *
     * @return Return if this version is the same as the object passed in
     */
    public boolean equals(final Object other) {
        try {
            // A null argument passes the cast and then throws NullPointerException when fields are
            // read, instead of returning false.
            final VersionNumber target = (VersionNumber) other;

            return typeEquals(target) && arraysEqual(target) &&
                   componentEquals(milestone, target.milestone) &&
                   componentEquals(milestoneNumber, target.milestoneNumber) &&
                   componentEquals(patch, target.patch);
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * Equal types match. A pre-release only matches another pre-release; release and patch
     * versions match each other only when one side has a wild patch.
     */
    private boolean typeEquals(final VersionNumber other) {
        if (type == other.type) {
            return true; // Easiest case
        }

        // Milestone constants are negative and a release has milestone 0, so pre-releases sort
        // below the matching release in compare.
        if (type == PRE_RELEASE_VERSION) {
            return false;
        }

        if (other.type == PRE_RELEASE_VERSION) {
            return false;
        }

        // Types differ and neither is a pre-release: only a wild patch matches
        if (patch == WILD_COMPONENT_VALUE) {
            return true;
        }

        if (other.patch == WILD_COMPONENT_VALUE) {
            return true;
        }

        return false;
    }

    private boolean arraysEqual(final VersionNumber other) {
        final int[] left = values;
        final int[] right = other.values;

        for (int i = 0; i < MAX_DOT_VALUES; i++) {
            if (!componentEquals(left[i], right[i])) {
                return false;
            }
        }

        return true;
    }

    private static boolean componentEquals(final int left, final int right) {
        return (left == WILD_COMPONENT_VALUE) ||
               (right == WILD_COMPONENT_VALUE) || (left == right);
    }

    /**
     * Compare this VersionNumber object to another.
     *
     * @param other Other version number to compare against
     *
     * @return Return -1, 0 or 1 if this version is less, same (or matched by
     *         a wildcard) or greater than the other
     */
    public int compare(final VersionNumber other) {
        // Check the case where one of the two is invalid
        if (type < PRE_RELEASE_VERSION) {
            return -1;
        }

        if (other.type < PRE_RELEASE_VERSION) {
            return 1;
        }

        // Compare the dot components first; 2 means "equal, keep going"
        final int[] left = values;
        final int[] right = other.values;
        int result;

        for (int i = 0; i < MAX_DOT_VALUES; i++) {
            if ((result = compare(left[i], right[i])) != 2) {
                return result;
            }
        }

        // Now do the least significant components
        if ((result = compare(milestone, other.milestone)) != 2) {
            return result;
        }

        if ((result = compare(milestoneNumber, other.milestoneNumber)) != 2) {
            return result;
        }

        if ((result = compare(patch, other.patch)) != 2) {
            return result;
        }

        return 0;
    }

    /**
     * Returns 2 for equal values so the caller can tell "continue to the next component" from 0,
     * which means a wildcard matched.
     */
    private static int compare(final int left, final int right) {
        if (left == WILD_COMPONENT_VALUE) {
            return 0;
        }

        if (right == WILD_COMPONENT_VALUE) {
            return 0;
        }

        if (left < right) {
            return -1;
        } else if (left > right) {
            return 1;
        }

        return 2;
    }

    @Override
    public int compareTo(Object other) {
        return compare((VersionNumber)other);
    }
 
    public boolean inRange(VersionNumber min, VersionNumber max) {
        // A null bound is open; both bounds are inclusive, and a wildcard matching a bound counts
        // as in range.
        if (min != null && compare(min) < 0 || (max != null && compare(max) > 0))
            return false;
        return true;
    }

    private void parse(final boolean allowWild, final boolean addMessageOnFail) {
        final String version = versionStr;
        int startIndex = 0;
        int length = version.length();

        // Determine end of the string.
        int space = version.indexOf(' ');
        // Anything after the first space is ignored, so "1.2 build" parses as "1.2".
        if (space >= 0) {
            length = space;
        }

        // An empty string or one not starting with a digit is rejected here, which also keeps
        // charAt(length - 1) below in range.
        if ((length == 0) || !Character.isDigit(version.charAt(0))) {
            fail(INVALID_VERSION_NON_DIGIT, addMessageOnFail);
        }

        // A trailing "*" first sets every component and the patch to wild, so components not given
        // in the string, such as the 3 in "1.*", also match anything.
        if (version.charAt(length - 1) == '*') {
            if (!allowWild) {
                fail(INVALID_VERSION_NON_DIGIT, addMessageOnFail);
            }

            wild = true;

            for (int i = 0; i < MAX_DOT_VALUES; i++) {
                values[i] = WILD_COMPONENT_VALUE;
            }

            patch = WILD_COMPONENT_VALUE;
        }

        boolean done = false;

        // At most five components are read; if a dot still follows the fifth, the loop ends
        // without setting done and the version counts as too long.
        for (int i = 0; i < MAX_DOT_VALUES; i++) {
            int dotIndex = version.indexOf('.', startIndex);
            values[i] =
                    getVersionComponent(startIndex, dotIndex, length,
                                        allowWild, addMessageOnFail);

            // When dotIndex is -1 this becomes 0, but the loop breaks right after, so it is never
            // used.
            startIndex = dotIndex + 1;

            if (dotIndex < 0) {
                done = true;
                break;
            }
        }

        if (!done) {
            fail(INVALID_VERSION_TOO_MANY_DIGITS, addMessageOnFail);
        }

        // A wild version gets the patch type so that typeEquals accepts it against release and
        // patch versions through its wild patch.
        if (wild && (type == RELEASE_VERSION)) {
            type = PATCH_RELEASE_VERSION;
        }
    }

    private int getVersionComponent(final int startIndex, int endIndex,
                                    final int maxIndex,
                                    final boolean allowWild,
                                    final boolean addMessageOnFail) {
        int version = 0;
        final boolean hasMoreComponents = endIndex >= 0;

        if (!hasMoreComponents) {
            endIndex = maxIndex;
        }

        final String value = versionStr.substring(startIndex, endIndex);

        // Only the last component may carry a pre-release or patch suffix
        final int preReleaseIndex = value.indexOf('-');
        final int patchReleaseIndex = value.indexOf('_');

        // Both suffix checks only look within this component; a "-" or "_" followed by another dot
        // fails as a non-digit.
        if (preReleaseIndex >= 0) {
            if (hasMoreComponents) {
                fail(INVALID_VERSION_NON_DIGIT, addMessageOnFail);
            }

            if (patchReleaseIndex >= 0) {
                fail(INVALID_VERSION_PRE_AND_PATCH, addMessageOnFail);
            }

            type = PRE_RELEASE_VERSION;
            // A pre-release has no patch, so any wild patch set for a trailing "*" is cleared
            // here.
            patch = 0;
            version =
                    parseInt(value.substring(0, preReleaseIndex), allowWild,
                             addMessageOnFail);

            String milestoneName = value.substring(preReleaseIndex + 1);
            // Milestone names are matched regardless of case, so "1.0-Beta2" gives BETA_MILESTONE
            // with number 2.
            milestoneName = milestoneName.toLowerCase();

            final int milestoneNumberLength = milestoneName.length();
            int milestoneNumberOffset = 0;

            if (milestoneName.startsWith(EA_PREFIX)) {
                milestone = EA_MILESTONE;
                milestoneNumberOffset = EA_PREFIX.length();
            } else if (milestoneName.startsWith(ALPHA_PREFIX)) {
                milestone = ALPHA_MILESTONE;
                milestoneNumberOffset = ALPHA_PREFIX.length();
            } else if (milestoneName.startsWith(BETA_PREFIX)) {
                milestone = BETA_MILESTONE;
                milestoneNumberOffset = BETA_PREFIX.length();
            } else if (milestoneName.startsWith(RC_PREFIX)) {
                milestone = RC_MILESTONE;
                milestoneNumberOffset = RC_PREFIX.length();
            } else if (milestoneName.equals(WILD_VALUE)) {
                milestone = WILD_MILESTONE;
                milestoneNumber = WILD_COMPONENT_VALUE;
                milestoneNumberOffset = milestoneNumberLength;
            } else {
                // An unknown name takes its number from the first digit onward, so "-m3" gives 3
                // and a name with no digit leaves the number at 0.
                milestone = UNKNOWN_MILESTONE;
                milestoneNumberOffset = milestoneNumberLength;

                // Look for first digit in the version
                for (int i = 0; i < milestoneNumberLength; i++) {
                    char c = milestoneName.charAt(i);

                    if ((c >= '0') && (c <= '9')) {
                        milestoneNumberOffset = i;
                        break;
                    }
                }
            }

            // Only reached when something follows the prefix; "-beta" alone keeps milestone number
            // 0.
            if (milestoneNumberOffset < milestoneNumberLength) {
                milestoneNumber =
                        parseInt(milestoneName.substring(milestoneNumberOffset),
                                 allowWild, addMessageOnFail);
            }
        } else if (patchReleaseIndex >= 0) {
            if (hasMoreComponents) {
                fail(INVALID_VERSION_NON_DIGIT, addMessageOnFail);
            }

            // Never true here, since this branch only runs when no "-" was found; the check above
            // handles that case.
            if (preReleaseIndex >= 0) {
                fail(INVALID_VERSION_PRE_AND_PATCH, addMessageOnFail);
            }

            type = PATCH_RELEASE_VERSION;
            version =
                    parseInt(value.substring(0, patchReleaseIndex), allowWild,
                             addMessageOnFail);
            patch = parseInt(value.substring(patchReleaseIndex + 1),
                             allowWild, addMessageOnFail);
        } else {
            version = parseInt(value, allowWild, addMessageOnFail);
        }

        return version;
    }

    private int parseInt(final String value, final boolean allowWild,
                         final boolean addMessageOnFail) {
        int result = 0;
        final int length = value.length();

        // Eight digits at most keeps every value within MAX_COMPONENT_VALUE and away from int
        // overflow.
        if (length > MAX_DIGITS) {
            fail(INVALID_VERSION_TOO_MANY_DIGITS, addMessageOnFail);
        } else if ((length == 1) && (value.charAt(0) == '*')) {
            if (allowWild) {
                result = WILD_COMPONENT_VALUE;
            } else {
                fail(INVALID_VERSION_NON_DIGIT, addMessageOnFail);
            }
        } else {
            for (int i = 0; i < length; i++) {
                char c = value.charAt(i);

                if ((c >= '0') && (c <= '9')) {
                    int digit = c - '0';

                    if (i > 0) {
                        result *= 10;
                    }

                    result += digit;
                } else {
                    fail(INVALID_VERSION_NON_DIGIT, addMessageOnFail);
                }
            }
        }

        return result;
    }

    private void fail(final int type, final boolean addMessageOnFail) {
        // The invalid type is recorded before throwing, so a lenient constructor that catches the
        // exception still reports isValid() false.
        this.type = type;
        if (addMessageOnFail) {
            // ERROR_KEYS is indexed by -type - 1 for the invalid version types
            final int index = -type - 1;
            // Maps the invalid types to keys: -1 gives index 0 ("version.too.long"), -2 gives 1,
            // -3 gives 2.
            final String key = ERROR_KEYS[index];
            String message =
                ClassLoadLogger.getText().getText(key, versionStr);
            
            throw new NumberFormatException(message);
        } else {
            // Without a message the exception is only a signal for the lenient constructor, which
            // catches it and zeroes the components.
            throw new NumberFormatException();
        }
    }
}
