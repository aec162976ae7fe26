package com.dorbevel.mail;

import java.util.Date;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sending plain-text mail through a mail session.
 */
public class MailUtils
{
  /** Sends text to the comma-separated receivers from sender; a null encoding uses the platform's. */
  public static void send(String receivers, String sender, Session session, String subject, String body,
                          String encoding) throws MessagingException
  {
    MimeMessage message = new MimeMessage(session);
    // Without a sender, no From is set here.
    if (sender != null) message.setFrom(new InternetAddress(sender));
    // InternetAddress.parse splits the comma-separated list; a malformed address throws
    // AddressException, which is a MessagingException.
    message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(receivers));
    send(message, subject, body, encoding);
  }

  /** Sends text to the receivers from the session's default sender. */
  public static void send(Session session, Address[] receivers, String subject, String body) throws MessagingException
  {
    MimeMessage message = new MimeMessage(session);
    // With no argument, JavaMail takes the sender from the session's mail.from property or the
    // local user.
    message.setFrom();
    message.setRecipients(Message.RecipientType.TO, receivers);
    send(message, subject, body, null);
  }

  private static void send(MimeMessage message, String subject, String body, String encoding) throws MessagingException
  {
    if (encoding != null)
    {
      message.setSubject(subject, encoding);
      message.setText(body, encoding);
    }
    else
    {
      message.setSubject(subject);
      message.setText(body);
    }
    // The sent date is the moment of sending, not the moment the message was built.
    message.setSentDate(new Date());
    Transport.send(message);
  }
}
