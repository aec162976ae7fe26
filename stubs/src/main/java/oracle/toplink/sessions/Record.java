// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a database row, as field name to value.
package oracle.toplink.sessions;

public interface Record extends java.util.Map<Object, Object> {
}
