package sqlj.runtime;

/** An iterator whose columns are matched to the query's columns by position. */
public interface PositionedIterator extends ResultSetIterator
{
}
