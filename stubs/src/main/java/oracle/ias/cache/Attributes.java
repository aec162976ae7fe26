// Stand-in for the object cache's Attributes: time to live (seconds, 0 = forever) and flags.
package oracle.ias.cache;

public class Attributes implements Cloneable, java.io.Serializable {
    private long timeToLive, flags;

    public void setTimeToLive(long seconds) throws InvalidArgumentException {
        if (seconds < 0)
            throw new InvalidArgumentException("negative time to live " + seconds);
        timeToLive = seconds;
    }

    public long getTimeToLive() {
        return timeToLive;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public long getFlags() {
        return flags;
    }

    Attributes copy() {
        try {
            return (Attributes) clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
