/*
 * Compiles selector text once into a BooleanExpression from the shared parser, keeps it with a
 * canonical text, and tests messages against it. A private Context adapts a Message to the
 * parser's ExpressionContext: it supplies header and property values when evaluating, and the
 * operator spellings when writing the canonical text. getSelector caches one instance per exact
 * input text. readResolve routes deserialized copies back through that cache, because the compiled
 * expression is transient. equals and hashCode use only the canonical text, so selectors that
 * differ only in spacing or redundant parentheses compare equal.
 */
package com.dorbevel.server.jms;

import com.dorbevel.parser.BooleanExpression;
import com.dorbevel.parser.Expression;
import com.dorbevel.parser.ExpressionContext;
import com.dorbevel.parser.NotExpression;
import com.dorbevel.parser.PowerExpression;
import com.dorbevel.server.multicastjms.JMSExpressionParser;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.jms.DeliveryMode;
import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.Message;

/**
 * A compiled JMS message selector (parsed with the server's selector grammar), evaluated against
 * the headers and properties of a message. The empty selector selects everything. Selectors are
 * compared by their canonical text. A selector travels as its text and is compiled again where it
 * is read.
 */
public final class MessageSelector implements Serializable {
    /**
     * One parser serves every compilation, so each parse holds its lock.
     */
    private static final JMSExpressionParser s_parser = new JMSExpressionParser();
    /**
     * Maps the untrimmed input text (null stored under the empty key) to its compiled selector.
     * Entries are added and never removed.
     */
    private static final Map s_cache = new HashMap();

    private final String selector;
    /**
     * Null for the empty selector, and never serialized; readResolve recompiles it.
     */
    private final transient BooleanExpression expression;
    /**
     * The expression written back through Context, for example "a<>b" becomes "(a <> b)".
     */
    private final String canonical;

    private MessageSelector(String selector) throws InvalidSelectorException {
        // Null and blank text both become "", which skips parsing and selects every message.
        this.selector = selector == null ? "" : selector.trim();
        if (this.selector.length() == 0) {
            expression = null;
            canonical = "";
            return;
        }
        Expression e;
        synchronized (s_parser) {
            try {
                e = s_parser.parse(this.selector);
            } catch (Exception ex) {
                // Any parser failure becomes an InvalidSelectorException quoting the text as it
                // was given, before trimming.
                throw new InvalidSelectorException("Invalid selector \"" + selector + "\": " + ex.getMessage());
            }
        }
        // An expression that parses but is not boolean, such as an arithmetic term alone, cannot
        // select messages.
        if (!(e instanceof BooleanExpression)) throw new InvalidSelectorException("\"" + selector + "\" is not a condition");
        expression = (BooleanExpression) e;
        StringBuffer sb = new StringBuffer();
        // Context(null) is enough here because writing only asks the context for syntax, never for
        // message values.
        expression.write(sb, new Context(null), null);
        canonical = sb.toString();
    }

    /** The compiled selector of the text (compiled once per text). */
    public static MessageSelector getSelector(String selector) throws InvalidSelectorException {
        // " x=1" and "x=1" get separate cache entries, yet the two results compare equal through
        // their canonical text.
        String key = selector == null ? "" : selector;
        synchronized (s_cache) {
            MessageSelector s = (MessageSelector) s_cache.get(key);
            // Compilation happens under the cache lock, so concurrent callers for one text share a
            // single instance; an invalid text throws and is not cached.
            if (s == null) s_cache.put(key, s = new MessageSelector(selector));
            return s;
        }
    }

    /**
     * Returning the cached instance restores the compiled expression; without this step a
     * deserialized selector would have a null expression and select every message.
     */
    private Object readResolve() throws ObjectStreamException {
        try {
            return getSelector(selector);
        } catch (InvalidSelectorException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }

    public String getSelectorString() {
        return selector;
    }

    public String getCanonicalString() {
        return canonical;
    }

    /** Whether the canonical text compiles to itself, so it can stand for the selector. */
    public boolean isIdempotent() {
        try {
            // Recompiles the canonical text and checks that it reproduces itself. Text that fails
            // to recompile counts as not idempotent.
            return canonical.equals(new MessageSelector(canonical).canonical);
        } catch (InvalidSelectorException e) {
            return false;
        }
    }

    /** Whether the message is selected: the condition is TRUE (not FALSE or UNKNOWN) for it. */
    public boolean selects(Message msg) {
        // evaluate returns 1 for TRUE, 0 for FALSE and anything else for UNKNOWN, as
        // getBooleanName shows; only 1 selects.
        return expression == null || expression.evaluate(new Context(msg)) == 1;
    }

    /** Equal to another selector, or to a selector text, with the same canonical form. */
    public boolean equals(Object o) {
        if (o instanceof MessageSelector) return canonical.equals(((MessageSelector) o).canonical);
        // Null is treated as the empty selector, so equals(null) is true for an empty selector. An
        // uncompilable string is simply unequal.
        if (o instanceof String || o == null) {
            try {
                return canonical.equals(getSelector((String) o).canonical);
            } catch (InvalidSelectorException e) {
                return false;
            }
        }
        return false;
    }

    public int hashCode() {
        return canonical.hashCode();
    }

    public String toString() {
        return selector;
    }

    /** A message's headers and properties as selector parameters, and the selector syntax. */
    private static final class Context implements ExpressionContext {
        private final Message msg;

        Context(Message msg) {
            this.msg = msg;
        }

        /**
         * Maps the header names a selector may use to JMS getters, with delivery mode as the words
         * PERSISTENT or NON_PERSISTENT, and everything else to a message property.
         */
        private Object value(String name) {
            try {
                if (name.equals("JMSDeliveryMode"))
                    return msg.getJMSDeliveryMode() == DeliveryMode.PERSISTENT ? "PERSISTENT" : "NON_PERSISTENT";
                if (name.equals("JMSPriority")) return new Integer(msg.getJMSPriority());
                if (name.equals("JMSTimestamp")) return new Long(msg.getJMSTimestamp());
                if (name.equals("JMSMessageID")) return msg.getJMSMessageID();
                if (name.equals("JMSCorrelationID")) return msg.getJMSCorrelationID();
                if (name.equals("JMSType")) return msg.getJMSType();
                return msg.getObjectProperty(name);
            } catch (JMSException e) {
                // A failing getter reads as an absent value, the same as a missing property.
                return null;
            }
        }

        public double getDoubleParameter(String name) {
            Object v = value(name);
            // Numbers widen to double. A missing value gives NaN. Any other value is parsed from
            // its text, so a non-numeric string throws NumberFormatException.
            if (v instanceof Number) return ((Number) v).doubleValue();
            if (v == null) return Double.NaN;
            return Double.parseDouble(v.toString());
        }

        public String getParameter(String name) {
            Object v = value(name);
            return v == null ? null : v.toString();
        }

        /**
         * Both setters throw because evaluating a selector must leave the message unchanged.
         */
        public void setParameter(String name, double value) {
            throw new IllegalStateException("A selector only reads messages");
        }

        public void setParameter(String name, String value) {
            throw new IllegalStateException("A selector only reads messages");
        }

        public String getAndSign() { return "AND"; }

        public String getOrSign() { return "OR"; }

        public String getLessSign() { return "<"; }

        public String getLessOrEqualsSign() { return "<="; }

        public String getMoreSign() { return ">"; }

        public String getMoreOrEqualsSign() { return ">="; }

        public String getAssignmentEqualsSign() { return "="; }

        public String getBooleanEqualsSign() { return "="; }

        public String getBooleanNotEqualsSign() { return "<>"; }

        public String getBooleanName(int true2false2unknown) {
            // Maps the three-valued result codes to names: 1 is TRUE, 0 is FALSE, and any other
            // code is UNKNOWN.
            return true2false2unknown == 1 ? "TRUE" : true2false2unknown == 0 ? "FALSE" : "UNKNOWN";
        }

        public void writeStringLiteral(StringBuffer buff, String string, Expression literalExpression) {
            // Doubles embedded quotes, so the value it's is written as 'it''s' and reparses to the
            // same string.
            buff.append('\'').append(string.replace("'", "''")).append('\'');
        }

        public void writePowerExpression(StringBuffer buff, Expression basis, Expression exponent,
                PowerExpression powerExpression, Expression enclosing) {
            // Parenthesizing each power, not-equals and NOT term keeps its grouping unambiguous,
            // which lets the canonical text reparse to the same tree.
            buff.append('(');
            basis.write(buff, this, enclosing);
            buff.append(" ^ ");
            exponent.write(buff, this, enclosing);
            buff.append(')');
        }

        public void writeNotEquals(StringBuffer buff, Expression left, Expression right, Expression notEqualsExpression,
                Expression enclosing) {
            buff.append('(');
            left.write(buff, this, enclosing);
            buff.append(" <> ");
            right.write(buff, this, enclosing);
            buff.append(')');
        }

        public void writeNotExpression(StringBuffer buff, NotExpression notExpression, Expression enclosedExpression,
                Expression enclosing) {
            buff.append("NOT (");
            enclosedExpression.write(buff, this, enclosing);
            buff.append(')');
        }

        /**
         * Parameters are written by bare name, exactly as the selector refers to headers and
         * properties.
         */
        public void writeParameter(StringBuffer buff, String name, Expression parameterExpression) {
            buff.append(name);
        }
    }
}
