package com.dorbevel.server.jms;

import java.util.List;

import javax.jms.JMSException;

/**
 * The operations a JMS client connection asks of the JMS server (the in-process provider or a
 * remote one): connections, temporary destinations, consumers, messages and transactions.
 */
public interface JMSCommands {
    String getJMSProviderName();

    void registerConnection(String clientID, String connID, String user) throws JMSException;

    /** Null if the server is well, else what is wrong with it. */
    JMSException ping();

    /**
     * Declares no exception, so implementations must handle their own failures on close.
     */
    void closeConnection();

    String getKnobs() throws JMSException;

    String getStats() throws JMSException;

    List getDestinations(boolean forAPI) throws JMSException;

    List getDurables() throws JMSException;

    void createTemporary(String dName, boolean isQ, int domain) throws JMSException;

    void deleteTemporary(String dName) throws JMSException;

    void commit(SessionID sessionID) throws JMSException;

    void rollback(SessionID sessionID) throws JMSException;

    /**
     * Transaction ids travel as SessionID, both here and in recoverX.
     */
    void prepareX(SessionID xid) throws JMSException;

    SessionID[] recoverX() throws JMSException;

    /**
     * Returns the consumer id that closeConsumer and deqMessage take.
     */
    int createConsumer(String dName, String name, String selector, boolean noLocal) throws JMSException;

    void closeConsumer(int consID) throws JMSException;

    void unsubscribe(String name) throws JMSException;

    List listMessages(String dName, String name, SessionID sessionID, String selector) throws JMSException;

    DorbevelMessage peekMessage(String dName, String name, String msgID) throws JMSException;

    void enqMessage(String dName, SessionID sessionID, boolean keepState, DorbevelMessage msg, boolean isXA) throws JMSException;

    /**
     * The remote implementation returns null when the server sends no message.
     */
    DorbevelMessage deqMessage(int consID, SessionID sessionID, String txid, boolean keepState, boolean isXA) throws JMSException;
}
