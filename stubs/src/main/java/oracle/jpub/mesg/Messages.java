// Stand-in for the object publisher's Messages: the message texts of the publisher.
package oracle.jpub.mesg;

import java.text.MessageFormat;

public class Messages {
    private static final Messages MESSAGES = new JPubMessages();

    public static Messages getMessages() { return MESSAGES; }

    protected String format(String pattern, Object... args) { return MessageFormat.format(pattern, args); }
}
