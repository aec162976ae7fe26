package oracle.security.jazn.realm;

/** A role of a realm, granted to users and to other roles. */
public interface RealmRole extends RealmPrincipal {
}
