package com.dorbevel.server.multicastjms;

public interface JMSCommands
{
  /** Signals the start of the JMS Message */
  public final static int JMS_MESSAGE_FIRST = 1;
  
  /** ObjectMessage */
  public final static int JMS_OBJECTMESSAGE = 1;
  /** BytesMessage */
  public final static int JMS_BYTESMESSAGE = 2;
  /** StreamMessage */
  public final static int JMS_STREAMMESSAGE = 3;
  /** MapMessage */
  public final static int JMS_MAPMESSAGE = 4;
  /** TextMessage */
  public final static int JMS_TEXTMESSAGE = 5;
  /** Unspecified Message */
  public final static int JMS_MESSAGE = 6;
  /** No Message */
  public final static int JMS_NOMESSAGE = 7;

  /** End of the message types */
  public final static int JMS_MESSAGE_LAST = 7;
  
  /** Bind the next name to the next queue id (names always come in order) */
  public final static int JMS_REGISTER_QUEUENAME = 24;
  /** Bind the next name to the next selector id (names always come in order) */
  public final static int JMS_REGISTER_SELECTORNAME = 25;
  
  
  /** Shutting down the socket */
  public final static int JMS_CLOSE= 64;
  
  /** Request to get a message */
  public final static int JMS_MESSAGEREQUEST = 65;
  /**
   * Codes 64 and above are control commands; their values must match on client and server.
   */
  public final static int JMS_CREATEQUEUE = 66;

  public final static int JMS_CREATEBROWSERENUMERATION  = 67;
  public final static int JMS_REMOVEBROWSERENUMERATION  = 68;
  public final static int JMS_QUEUEBROWSERMESSAGEREQUEST  = 69;
  
  /**
   * Followed by a long sender, an int message id and a boolean commit flag.
   */
  public final static int JMS_MESSAGEACKNOWLEDGEMENT  = 70;
  
  public final static int JMS_REGISTERTOPICINTEREST =  71;

  /**
   * The reply is an int count followed by that many UTF queue names.
   */
  public final static int JMS_LISTDEFINEDQUEUES = 96;

  /** The type of JMS value following */
  public final static int TYPE_INT = 32;
  public final static int TYPE_BYTE = 33;
  public final static int TYPE_CHAR = 34;
  public final static int TYPE_FLOAT = 35;
  public final static int TYPE_DOUBLE = 36;
  public final static int TYPE_STRING = 37;
  public final static int TYPE_BOOLEAN = 38;
  public final static int TYPE_SHORT = 39;
  public final static int TYPE_LONG = 40;
  public final static int TYPE_BYTEARRAY = 41;
  public final static int TYPE_BYTESTRING = 42;
}
