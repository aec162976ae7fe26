/*
 * Pairs an error message with one of the integer reason codes declared below; CommandLine.parse,
 * for instance, throws it with INVALID_MODE when the first argument names no known mode.
 */
package oracle.j2ee.ws.tools.wsa.cli;

/** The command line is wrong; getReason says how, so the caller can choose what help to print. */
public class CommandLineException extends Exception {
    /**
     * Reason codes run from 0 to 9, but the constructor does not check its argument, so any int is
     * stored and returned as given.
     */
    public static final int OTHER_REASON = 0;
    public static final int INVALID_MODE = 1;
    public static final int UNKNOWN_OPTION_NAME = 2;
    public static final int MISSING_REQUIRED_OPTION = 3;
    public static final int MISSING_OPTION_VALUE = 4;
    public static final int INVALID_OPTION_VALUE = 5;
    public static final int INVALID_FLAG_VALUE = 6;
    public static final int INVALID_MULTIPLE_OCCURANCE_OF_OPTION = 7;
    public static final int INVALID_OPTION_COMBINATION = 8;
    public static final int MODE_DOES_NOT_SUPPORT_OPTION = 9;

    private final int m_reason;

    public CommandLineException(String message, int reason) {
        super(message);
        m_reason = reason;
    }

    public int getReason() { return m_reason; }
}
