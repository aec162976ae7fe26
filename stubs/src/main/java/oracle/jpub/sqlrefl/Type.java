// Stand-in for the object publisher's Type: a SQL type, its type code and the Java type it maps to.
package oracle.jpub.sqlrefl;

public class Type {
    private final Name name;
    private final int typecode;
    private final String javaName;

    public Type(Name name, int typecode, String javaName) {
        this.name = name;
        this.typecode = typecode;
        this.javaName = javaName;
    }

    public Name getName() { return name; }
    public int getTypecode() { return typecode; }
    public String getJavaName() { return javaName; }
}
