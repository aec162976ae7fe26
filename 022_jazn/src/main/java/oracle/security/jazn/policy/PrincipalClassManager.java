/*
 * Declares how principal class descriptions are looked up by name, listed, added and removed;
 * every operation may throw JAZNException, and what cascade removes is left to implementations.
 */
package oracle.security.jazn.policy;

import java.util.Collection;
import oracle.security.jazn.JAZNException;

/** The principal classes the provider knows, by display name. */
public interface PrincipalClassManager {
    PrincipalClassDesc getPrincipalClass(String name) throws JAZNException;

    Collection getPrincipalClasses() throws JAZNException;

    void addPrincipalClass(PrincipalClassDesc desc) throws JAZNException;

    void removePrincipalClass(String name, boolean cascade) throws JAZNException;
}
