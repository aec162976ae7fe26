package oracle.as.j2ee.transaction.tpc;

/**
 * Marks a resource that can recover its own in-doubt branches, so a transaction enlisting only
 * such resources may use the presumed-abort logging strategy.
 */
public interface ParticipantRecoverable
{
}
