/*
 * Supplies the Korean texts for the engine's exception messages. ResourceBundle.getBundle picks
 * this class for a Korean locale by its _ko suffix, and the inherited ListResourceBundle lookup
 * reads the key-message pairs that getContents returns. Each key is an error code from
 * DsEngineExceptionConstants written as a decimal string, so a caller must look up that same
 * string form of the code.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

public class DsEngineExceptionRsrcBundle_ko extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	/**
	 * Returns the one static table on every call rather than building a new array, so all
	 * instances share it.
	 */
	public Object[][] getContents() {
		return contents;		
	}

	static final Object[][] contents = { 
        {Integer.toString(ERR_INVALID_SESSION),
         "\uC138\uC158 \uB9E4\uAC1C\uBCC0\uC218 {0}\uC774(\uAC00) \uC801\uD569\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
         "\uC11C\uBE44\uC2A4\uC758 \uC5B4\uB311\uD130 \uC815\uC758\uAC00 \uC801\uD569\uD558\uC9C0 \uC54A\uC74C"},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
         "\uC11C\uBE44\uC2A4\uC758 {0} \uC5B4\uB311\uD130\uAC00 \uC874\uC7AC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
         "\uC11C\uBE44\uC2A4\uC758 {0} \uC5B4\uB311\uD130\uB294 \uC5B4\uB311\uD130 \uC778\uD130\uD398\uC774\uC2A4\uB97C \uAD6C\uD604\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
         "\uC11C\uBE44\uC2A4\uC758 {0} \uC5B4\uB311\uD130\uB97C \uC778\uC2A4\uD134\uC2A4\uD654\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
         "\uC11C\uBE44\uC2A4\uC758 {0} \uC5B4\uB311\uD130\uC5D0 \uC561\uC138\uC2A4\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
         "\uC11C\uBE44\uC2A4 \uC720\uD615\uC740 \uC5D4\uC9C4 \uC720\uD615\uC774 \uC544\uB2D9\uB2C8\uB2E4."},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
         "\uC11C\uBE44\uC2A4 \uD2B9\uC815 \uC5B4\uB311\uD130 classloader\uB97C \uC778\uC2A4\uD134\uC2A4\uD654\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
        {Integer.toString(ERR_INVALID_MESSAGE),
        "\uC2E4\uD589 \uD750\uB984 \uC911 \uBA54\uC2DC\uC9C0\uAC00 \uC801\uD569\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."}    
    };

}
