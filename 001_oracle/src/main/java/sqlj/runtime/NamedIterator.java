package sqlj.runtime;

/** An iterator whose columns are matched to the query's columns by name. */
public interface NamedIterator extends ResultSetIterator
{
}
