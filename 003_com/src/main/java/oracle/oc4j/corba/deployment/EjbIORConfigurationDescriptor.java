/*
 * Holds one bean's IOR security settings as plain strings, each starting at a default and replaced
 * through its setter with no check of the word given. By default, integrity, confidentiality and
 * trust in the client are "supported", not "required". A descriptor left untouched therefore does
 * not make CSIV2TaggedComponentInfo.allMechanismsRequireSSL return true.
 */
package oracle.oc4j.corba.deployment;

import java.io.Serializable;

/**
 * The IIOP security a bean's references advertise (its ior-security-config): transport integrity
 * and confidentiality, trust establishment, client authentication (method, realm, whether
 * required) and caller propagation. Values are the descriptor's words ("none", "supported",
 * "required").
 */
public class EjbIORConfigurationDescriptor implements Serializable {
    private String integrity = "supported";
    private String confidentiality = "supported";
    private String establishTrustInTarget = "supported";
    private String establishTrustInClient = "supported";
    private String authenticationMethod = "none";
    private String realmName = "default";
    /**
     * Starts false, so authentication is optional until this is set.
     */
    private boolean authMethodRequired;
    private String callerPropagation = "supported";

    public String getIntegrity() { return integrity; }

    public void setIntegrity(String value) { integrity = value; }

    public String getConfidentiality() { return confidentiality; }

    public void setConfidentiality(String value) { confidentiality = value; }

    public String getEstablishTrustInTarget() { return establishTrustInTarget; }

    public void setEstablishTrustInTarget(String value) { establishTrustInTarget = value; }

    public String getEstablishTrustInClient() { return establishTrustInClient; }

    public void setEstablishTrustInClient(String value) { establishTrustInClient = value; }

    public String getAuthenticationMethod() { return authenticationMethod; }

    public void setAuthenticationMethod(String value) { authenticationMethod = value; }

    public String getRealmName() { return realmName; }

    public void setRealmName(String value) { realmName = value; }

    public boolean isAuthMethodRequired() { return authMethodRequired; }

    public void setAuthMethodRequired(boolean required) { authMethodRequired = required; }

    public String getCallerPropagation() { return callerPropagation; }

    public void setCallerPropagation(String value) { callerPropagation = value; }

    /**
     * Summarises only part of the state, leaving out both trust settings and the realm. With the
     * defaults it gives IOR security[integrity=supported, confidentiality=supported, auth=none,
     * caller propagation=supported]. The word " required" follows the method only when
     * authMethodRequired is true.
     */
    public String toString() {
        return "IOR security[integrity=" + integrity + ", confidentiality=" + confidentiality + ", auth=" + authenticationMethod
                + (authMethodRequired ? " required" : "") + ", caller propagation=" + callerPropagation + "]";
    }
}
