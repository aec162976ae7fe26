// Stand-in for the object-relational persistence framework (a host product that cannot be had here): an attribute stored serialized in one column.
package oracle.toplink.mappings;

public class SerializedObjectMapping extends DirectToFieldMapping {
}
