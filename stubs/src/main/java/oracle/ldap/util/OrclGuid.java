// Stand-in for the directory toolkit's OrclGuid: a Guid as stored in the orclGuid attribute.
package oracle.ldap.util;

public class OrclGuid extends Guid {
    public OrclGuid(byte[] bytes) {
        super(bytes);
    }

    public static OrclGuid newInstance() {
        return new OrclGuid(random());
    }
}
