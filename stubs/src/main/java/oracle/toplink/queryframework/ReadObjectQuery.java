// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a query for one object.
package oracle.toplink.queryframework;

public class ReadObjectQuery extends ObjectLevelReadQuery {
    public ReadObjectQuery() { }
    public ReadObjectQuery(Class c) { super(c); }
}
