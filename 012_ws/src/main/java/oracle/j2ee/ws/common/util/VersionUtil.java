package oracle.j2ee.ws.common.util;

/** Name and version of the web-services tools, from the manifest of their jar when it has them. */
public class VersionUtil {
    /**
     * getPackage may return null when no package is defined for the class, so each getter checks
     * it and falls back to fixed text.
     */
    private static Package pkg() { return VersionUtil.class.getPackage(); }

    public static String getJAXRPCProductName() {
        String t = pkg() == null ? null : pkg().getImplementationTitle();
        return t != null ? t : "Web Services Assembler";
    }

    public static String getJAXRPCVersion() {
        String v = pkg() == null ? null : pkg().getImplementationVersion();
        return v != null ? v : "JAX-RPC 1.1";
    }

    public static String getJAXRPCBuildNumber() {
        // The build number comes from the manifest's Specification-Version attribute, not
        // Implementation-Version.
        String v = pkg() == null ? null : pkg().getSpecificationVersion();
        return v != null ? v : "dev";
    }
}
