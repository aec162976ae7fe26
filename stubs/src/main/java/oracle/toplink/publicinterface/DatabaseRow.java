// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a database row.
package oracle.toplink.publicinterface;

public class DatabaseRow extends java.util.LinkedHashMap<Object, Object> implements oracle.toplink.sessions.Record {
}
