/*
 * Turns each log event into a plain-text mail, a timestamped message line plus any stack trace,
 * and sends it to the fixed recipients through MailUtils with the session's default sender. With
 * logExceptionsOnly set, events without a throwable are dropped before any text is built.
 */
package com.dorbevel.mail;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import com.dorbevel.util.LogEvent;
import com.dorbevel.util.Logger;
import com.dorbevel.util.LoggerContext;

/**
 * Mails log events to a list of recipients (optionally only events that carry an exception).
 */
public class MailLogger implements Logger
{
  private final InternetAddress[] recipients;
  private final Session session;
  private final String subject;
  private boolean logExceptionsOnly;
  private LoggerContext context;

  public MailLogger(String[] recipients, Session session, String subject) throws AddressException
  {
    // Addresses are parsed here, so a malformed one fails the constructor with AddressException
    // instead of failing every later log call.
    this.recipients = new InternetAddress[recipients.length];
    for (int i = 0; i < recipients.length; i++)
      this.recipients[i] = new InternetAddress(recipients[i]);
    this.session = session;
    this.subject = subject;
  }

  public void setLogExceptionsOnly(boolean exceptionsOnly)
  {
    this.logExceptionsOnly = exceptionsOnly;
  }

  public void init(Properties properties)
  {
    // The current value is the default, so a missing property keeps what setLogExceptionsOnly set;
    // any text but "true" in any letter case gives false.
    logExceptionsOnly = Boolean.valueOf(properties.getProperty("logExceptionsOnly", String.valueOf(logExceptionsOnly)))
      .booleanValue();
  }

  public void setContext(LoggerContext context)
  {
    this.context = context;
  }

  public void log(LogEvent event)
  {
    if (logExceptionsOnly && event.getThrowable() == null) return;
    StringWriter text = new StringWriter();
    PrintWriter out = new PrintWriter(text, true);
    out.println(new Date(event.getTime()) + ": " + event.getMessage());
    if (event.getThrowable() != null)
    {
      // A context, when one is set, prints the stack trace its own way; otherwise the throwable's
      // standard trace is used.
      if (context != null) context.printStackTrace(event.getThrowable(), out);
      else event.getThrowable().printStackTrace(out);
    }
    try
    {
      MailUtils.send(session, recipients, subject, text.toString());
    }
    catch (MessagingException e)
    {
      // Send failures are only reported on standard error, so log never throws them to its caller.
      System.err.println("Could not mail log event '" + event.getMessage() + "': " + e.getMessage());
    }
  }

  public void setLogTimestamp(boolean timestamp)
  {
    // every mail carries the event time
  }

  public void close()
  {
    // a message is sent per event; nothing stays open
  }
}
