/*
 * Pairs a mail message with the addresses it is to go to; both are set only in the constructor and
 * read back through the getters.
 */
package com.dorbevel.server.mail;

import javax.mail.Address;
import javax.mail.Message;

public class MessageSending
{
    private Message message;
    private Address[] recipients;

    public MessageSending(Message message, Address[] recipients)
    {
        this.message=message;
        this.recipients=recipients;
    }

    public Message getMessage()
    {
	return message;
    }

    public Address[] getRecipients()
    {
	return recipients;
    }
}
