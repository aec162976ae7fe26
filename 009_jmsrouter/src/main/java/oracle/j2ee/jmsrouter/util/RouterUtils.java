package oracle.j2ee.jmsrouter.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Static helpers for null-tolerant comparison and for parsing strings with a fallback instead of
 * an exception.
 */
public class RouterUtils {
    public static final String APP_NAME = "default";

    public static final String OC4J_LOG_QUEUE = "OracleASRouter_LOGQ";

    //
    // A method to test if two strings are equal but either can be null
    //
    public static boolean compare(String str1, String str2) {
        boolean retVal;

        if ((str1 == null) && (str2 == null))
            retVal = true;
        else if ((str1 == null) || (str2 == null))
            retVal = false;
        else
            retVal = str1.equals(str2);
        return retVal;
    }
    /**
     * Values are compared only when both are String or both are Integer, and any other pair of
     * non-null values gives false, even when equal. For example, two equal Long values compare as
     * false.
     */
    public static boolean compare(Object obj1, Object obj2) {
        boolean retVal = false;

        if ((obj1 == null) && (obj2 == null))
            retVal = true;
        else if ((obj1 == null) || (obj2 == null))
            retVal = false;
        else if ((obj1 instanceof String) && (obj2 instanceof String))
            retVal = ((String)obj1).equals((String) obj2);
        else if ((obj1 instanceof Integer) && (obj2 instanceof Integer))
            retVal = ((Integer)obj1).equals((Integer) obj2);
        return retVal;
}

    //
    // A method to convert a string to an Integer without throwing an
    // exception
    //
    public static Integer str2Int(String val, Integer defVal) {
        Integer retVal = defVal;

        if (null != val) {
            try {
                retVal = Integer.decode(val);
            } catch (NumberFormatException nfe) {
            }
        }

        return retVal;
    }

    //
    // A method to convert a string to an int without throwing an
    // exception
    //
    public static int str2int(String val, int defVal) {
        int retVal = defVal;

        if (null != val) {
            try {
                retVal = Integer.parseInt(val);
            } catch (NumberFormatException nfe) {
            }
        }

        return retVal;
    }

    /**
     * Like str2Int but for Long, with the same decode prefixes, so "#FF" gives 255. Null or bad
     * input returns defVal.
     */
    public static Long str2Long(String val, Long defVal) {
        Long retVal = defVal;

        if (null != val) {
            try {
                retVal = Long.decode(val);
            } catch (NumberFormatException nfe) {
            }
        }

        return retVal;
    }

    //
    // A method to convert a string to a long without throwing an
    // exception
    //
    public static long str2long(String str, long longVal) {
        long retVal = longVal;

        if (null != str) {
            try {
                retVal = Long.parseLong(str);
            } catch (NumberFormatException nfe) {
            }
        }

        return retVal;
    }

    //
    // A method to convert a string to an Boolean without throwing an
    // exception
    //
    public static Boolean str2Boolean(String val, Boolean defVal) {
        Boolean retVal = defVal;

        if ("true".equalsIgnoreCase(val))
            retVal = Boolean.TRUE;
        else if ("false".equalsIgnoreCase(val))
            retVal = Boolean.FALSE;

        return retVal;
    }

    //
    // A method to convert a string to a boolean without throwing an
    // exception
    //
    public static boolean str2boolean(String val, boolean defVal) {
        boolean retVal = defVal;

        if ("true".equalsIgnoreCase(val))
            retVal = true;
        else if ("false".equalsIgnoreCase(val))
            retVal = false;

        return retVal;
    }

    /**
     * An unset system property is passed as null and so yields defVal.
     */
    public static boolean getBoolProperty(String key, boolean defVal) {
        return str2boolean(System.getProperty(key, null), defVal);
    }

    //
    // A method to get the stack trace of an exception in a combined string
    //
    public static String getStackTrace(Throwable throwable) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(bo);
        throwable.printStackTrace(ps);
        ps.flush();
        return bo.toString();
    }


}
