// Stand-in for the object-relational persistence framework (a host product that cannot be had here): an attribute that holds a collection of objects.
package oracle.toplink.mappings;

public class OneToManyMapping extends ForeignReferenceMapping {
    private Class collectionClass = java.util.Vector.class;
    private boolean transparent;

    public void useTransparentCollection() { transparent = true; }
    public boolean usesTransparentCollection() { return transparent; }
    public void useCollectionClass(Class c) { collectionClass = c; }
    public Class getCollectionClass() { return collectionClass; }
    public void addTargetForeignKeyFieldName(String targetForeignKey, String sourceKey) { foreignKeys.put(targetForeignKey, sourceKey); }
}
