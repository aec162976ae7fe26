package oracle.ds.v2.util.soap;

import oracle.ds.v2.util.DsUtilException;

/**
 * Custom Ds Soap Exception.
 *  
 */
public class DsSoapException extends DsUtilException {

    /**
	 * Constructor for DsSoapException.
	 */
    public DsSoapException() {
        // All constructors pass straight to DsUtilException; the code and arguments are read
        // there.
        super();
    }

    /**
	 * Constructor for DsSoapException.
     * @param iCode
	 */
    public DsSoapException(int iCode, Object oArg) {
        // oArg is one value that goes with the error code.
        super(iCode, oArg);
    }

    /**
	 * Constructor for DsSoapException.
     * @param iCode
     * @param e
	 */
    public DsSoapException(int iCode, Exception e) {
        // The Exception is passed up as the cause, together with the code.
        super(iCode, e);
    }

    /**
	 * Constructor for DsSoapException.
     * @param iCode
     * @param arg1
     * @param arg2
	 */
    public DsSoapException(int iCode, Object arg1, Object arg2) {
        super(iCode, arg1, arg2);
    }

    /**
     * Constructor for DsSoapException.
     * @param iCode int
     * @param arg1 Object
     * @param e Exception
     */
    public DsSoapException(int iCode, Object arg1, Exception e) {
        // Carries one argument and a cause together.
        super(iCode, arg1, e);
    }

    /**
	 * Constructor for DsSoapException.
     * @param iCode
     * @param arg1
     * @param arg2
     * @param e
	 */
    public DsSoapException(int iCode, Object arg1, Object arg2, Exception e) {
        // Two arguments plus a cause, all passed up unchanged.
        super(iCode, arg1, arg2, e);
    }

}
