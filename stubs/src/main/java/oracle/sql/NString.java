// Stand-in for the JDBC driver's NString: a String to be bound as a national character value.
package oracle.sql;

public class NString implements java.io.Serializable {
    private final String s;

    public NString(String s) { this.s = s; }

    public String toString() { return s; }

    public boolean equals(Object o) { return o instanceof NString && java.util.Objects.equals(s, ((NString) o).s); }

    public int hashCode() { return java.util.Objects.hashCode(s); }
}
