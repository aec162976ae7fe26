package oracle.oc4j.rmi;

import com.dorbevel.io.ClassLoaderObjectInputStream;

import java.io.IOException;

/** Something RMI commands are read for: a connection handing each received command on. */
public interface RmiCommandSource
{
  /** Handles one command whose data follows on the given stream. */
  void processReceivedCommand(int command, ClassLoaderObjectInputStream in) throws IOException;

  /** One received message: its command byte and the stream its data is read from. */
  public static class MessageIn
  {
    private final int command;
    private final ClassLoaderObjectInputStream in;

    /**
     * Holds a received command until it is handed on; the stream is stored by reference, not
     * copied.
     */
    public MessageIn(int command, ClassLoaderObjectInputStream in)
    {
      this.command = command;
      this.in = in;
    }

    public int getCommand() { return command; }

    public ClassLoaderObjectInputStream getInputStream() { return in; }

    /** Hands the message to its source. */
    public void dispatchTo(RmiCommandSource source) throws IOException
    {
      // The source reads the command's data from the stream; nothing is read from it here.
      source.processReceivedCommand(command, in);
    }
  }
}
