package oracle.ias.container.persistence;

/** An application whose sessions the container's internal persistence stores. */
public interface ApplicationPersistence
{
  String getName();
}
