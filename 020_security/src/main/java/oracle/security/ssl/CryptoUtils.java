/*
 * Java front end to native DES encryption, message digest and random-number code, which the static
 * block loads and initializes once. An instance holds native encryption and decryption handles in
 * byte arrays. generateDESKey must run before encrypt or decrypt, and finalize or freeCMem
 * releases the handles. The static variants take the key bytes on every call and keep no instance
 * state. Random bytes share one class-wide handle that getRandomBytes creates on first use.
 */
package oracle.security.ssl;

public class CryptoUtils {
    /**
     * encrypt and decrypt require both handles to be non-null; the Java code in this class only
     * ever assigns them null.
     */
    byte encAlgObjPtr[] = null;
    byte decAlgObjPtr[] = null;
    /**
     * Shared by all instances; the Java code here only reads it or tests it, including after the
     * native call in generateRandomAlgo.
     */
    static byte randomAlgoObjPtr[] = null;

    private native void doNativeGenDESKey(byte symKey[], String symRCID);
    private static native byte[] doNativeGenDESKeyStatic(byte symKey[], 
    String symRCID);
    private native void doNativefreeAlgObjects(byte encAlg[], byte decAlg[]);
    private native byte[] doNativeEncryption(byte[] pAlg, byte[] pInput);
    private static native byte[] doNativeEncryptionStatic(byte[] pAlg, 
    byte[] pInput);
    private native byte[] doNativeDecryption(byte[] pAlg, byte[] pInput);
    private static native byte[] doNativeDecryptionStatic(byte[] pAlg, 
    byte[] pInput);
    private static native byte[] doNativeMessageDigest(byte[] pInput);
    private static native byte[] doNativeGetRandomBytes(byte[] pAlg, int randomLen);
    private static native void doNativeGenRandomAlgo();
    private static native void doNativeInitialization();
    

   static {
	// The library is loaded only when the oracle.server.version property is unset; either way,
	// doNativeInitialization then runs once, when the class is first initialized.
	if(System.getProperty("oracle.server.version") == null)
	{
	    System.loadLibrary("njssl10");
	}
	
	doNativeInitialization();
    };
    
    
    /**
     * Both null, either null, or different lengths give false; two empty arrays give true. The
     * scan returns false at the first differing byte, so {1,2} against {1,3} stops at index 1.
     */
    public static boolean compareDigests(byte src1[], byte src2[]) {
        boolean ret = false;
        
        if ( (src1 == null) || (src2 == null))
            return ret;
       if (src1.length != src2.length)
            return ret;

       for (int i = 0; i < src1.length; i++) {
            if (src1[i] != src2[i])
            {
                return ret;
            }
        }
        
        return true;
    }
    
    
    public byte[] decrypt(byte cipherData[]) {
        byte plainData[]= null;
        
        // Missing handles or null input are logged and yield null rather than an exception, so
        // callers must check the result.
        if ((encAlgObjPtr == null) || (decAlgObjPtr == null)) {
            OracleSSLDebug.debug(
                    "ERROR: Key Generation must precede encrypt/decrypt operations.");
            return plainData;
        }
        
        if (cipherData == null) {
            OracleSSLDebug.debug("ERROR: Data input for decryption is null");
            return plainData;
        }
        
        plainData = doNativeDecryption(decAlgObjPtr, cipherData);
        return plainData;
    }
    
    
    public static byte[] decryptStatic(byte symKey[], byte cipherData[]) {
        byte plainData[]= null;
        
        if (symKey == null) {
            OracleSSLDebug.debug("ERROR: Key not exists for decryption");
            return plainData;
        }
        
        if (cipherData == null) {
            OracleSSLDebug.debug("ERROR: Data input for decryption is null");
            return plainData;
        }

        // The key bytes are handed to native code on each call; nothing is cached in the class.
        plainData = doNativeDecryptionStatic(symKey,  cipherData);
        return plainData;
    }
    
    
    public byte[] encrypt(byte plainData[]) {
        byte cipherData[]= null;
        if ((encAlgObjPtr == null) || (decAlgObjPtr == null)) {
            OracleSSLDebug.debug(
                    "ERROR: Key Generation must precede encrypt/decrypt operations.");
            return cipherData;
        }
        
        if (plainData == null) {
            OracleSSLDebug.debug("ERROR: Data input for encryption is null");
            return cipherData;
        }
        
        cipherData = doNativeEncryption(encAlgObjPtr,  plainData);
        return cipherData;
    }
    
    public static byte[] encryptStatic(byte symKey[], byte plainData[]) {
        byte cipherData[]= null;

        if (symKey == null) {
            OracleSSLDebug.debug("ERROR: Key not exists for encryption");
            return cipherData;
        }
        
        if (plainData == null) {
            OracleSSLDebug.debug("ERROR: Data input for encryption is null");
            return cipherData;
        }

        cipherData = doNativeEncryptionStatic(symKey, plainData);
        return cipherData;
        
    }
    
    
    protected void finalize() {
        // Frees only when both handles exist and then nulls them, so after freeCMem the later
        // finalization by the garbage collector does nothing more.
        if ((encAlgObjPtr != null) && (decAlgObjPtr != null)) {
            doNativefreeAlgObjects(encAlgObjPtr, decAlgObjPtr);
            encAlgObjPtr = null;
            decAlgObjPtr = null;
            
            OracleSSLDebug.debug( "Successfull Finalization (freed alg objs).\n");
        }
    }
    
    
    public void freeCMem() {
        OracleSSLDebug.debug(" Performing explicit cleanup.\n");
        this.finalize();
    }
    
    
    public static byte[] generateCommonKey() {
        // 8 random bytes taken through getRandomBytes, which first creates the shared random
        // algorithm if needed.
        return getRandomBytes(8);
        
    }
    
    
    public void generateDESKey(byte symKey[], String symRCID) {
        
        // One key per object: if either handle already exists, the call is logged and ignored, and
        // the old key stays in use.
        if ((encAlgObjPtr != null) || (decAlgObjPtr != null) ) {
            OracleSSLDebug.debug(
                    "ERROR: DES key already created for this object.");
            return; 
        }
        
        doNativeGenDESKey(symKey, symRCID);
    }
    
    
    public static byte[] generateDESKeyStatic(byte symKey[], String symRCID) {
        return doNativeGenDESKeyStatic(symKey, symRCID);
    }
    
    
    public static void generateRandomAlgo() {
        if (randomAlgoObjPtr != null) {
            OracleSSLDebug.debug("ERROR: Random Algo already created for this object.");
            return; 
        }
        doNativeGenRandomAlgo();
        // If the native call left the handle null, the process exits with status -1 instead of
        // throwing.
        if (randomAlgoObjPtr == null){
            System.out.println(" ERROR: Cannot create Random Algorithm");
            System.exit(-1);
        }
    }
    
    
    public static byte[] getMessageDigest(byte[] data) {
        return doNativeMessageDigest(data); 
    }

    
    public static byte[] getRandomBytes(int length) {
        // Created lazily on the first call; a non-null handle is reused by all later calls.
        if (randomAlgoObjPtr == null)
            generateRandomAlgo();
        
        return doNativeGetRandomBytes(randomAlgoObjPtr, length);
    }
    
    public static void setTrace(int val) {
        // 0 turns debug output off; any other value turns it on.
        if (val == 0)
           OracleSSLDebug.setDebugFlag(false);
        else
           OracleSSLDebug.setDebugFlag(true);
    }

} // End of class
