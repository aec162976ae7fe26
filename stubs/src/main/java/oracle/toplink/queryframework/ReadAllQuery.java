// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a query for a collection of objects.
package oracle.toplink.queryframework;

public class ReadAllQuery extends ObjectLevelReadQuery {
}
