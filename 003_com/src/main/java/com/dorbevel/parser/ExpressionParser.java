/*
 * Parses expression text into a tree of Expression nodes. split cuts the text into parts and
 * processParts lets subclasses rewrite them. The recursive parse then finds the loosest-binding
 * operator, parses the parts on each side and hands both subtrees to that operator's type. A
 * single remaining part goes to the first operand type that implies it. Parenthesised groups stay
 * as one part, and their type presumably re-enters the parser.
 */
package com.dorbevel.parser;

import java.util.ArrayList;
import java.util.List;

import com.dorbevel.compiler.CompilationException;

/**
 * Parses expressions such as "a > 2 AND (b = 'x' OR NOT c)". The text is split into parts
 * (operators, literals, names, whole parenthesised groups); the operator that binds loosest (OR,
 * AND, NOT, comparisons, + -, * /, ^) splits the parts, and single parts go to the first type
 * that implies them.
 */
public class ExpressionParser
{
  /**
   * Order matters: lookups take the first matching type, so the boolean literals come before
   * ParameterExpressionType and "true" never becomes a parameter.
   */
  protected ExpressionType[] types;

  public ExpressionParser()
  {
    types = new ExpressionType[] { new NotExpressionType("NOT"), new AndExpressionType("AND"),
      new OrExpressionType("OR"), new EqualsExpressionType("="), new MoreExpressionType(">"),
      new MoreOrEqualsExpressionType(">="), new LessExpressionType("<"), new LessOrEqualsExpressionType("<="),
      new NotEqualsExpressionType("<>"), new PowerExpressionType("^"), new AddExpressionType("+"),
      new SubtractExpressionType("-"), new DivideExpressionType("/"), new MultiplicationExpressionType("*"),
      new SubExpressionType("(", ")"), new ConstantBooleanExpressionType("true", true, 1),
      new ConstantBooleanExpressionType("false", true, 0), new ConstantNumberExpressionType(),
      new LiteralStringExpressionType(), new ParameterExpressionType() };
  }

  public Expression parse(String expression) throws CompilationException
  {
    List parts = processParts(split(expression));
    // Text that is empty or only whitespace yields no parts.
    if (parts.isEmpty()) throw new CompilationException("Empty expression");
    return parse(parts);
  }

  /** Lets a subclass rewrite the parts (e.g. join multi-word operators) before parsing. */
  protected List processParts(List parts) throws CompilationException
  {
    return parts;
  }

  /** How loosely an operator type binds (0 loosest), or -1 for operand types. */
  protected int getPrecedence(ExpressionType type)
  {
    // Lower numbers bind more loosely and are split first; CompareExpressionType covers all six
    // comparisons at one level.
    if (type instanceof OrExpressionType) return 0;
    if (type instanceof AndExpressionType) return 1;
    if (type instanceof NotExpressionType) return 2;
    if (type instanceof CompareExpressionType) return 3;
    if (type instanceof AddExpressionType || type instanceof SubtractExpressionType) return 4;
    if (type instanceof MultiplicationExpressionType || type instanceof DivideExpressionType) return 5;
    if (type instanceof PowerExpressionType) return 6;
    return -1;
  }

  /**
   * Only types with a precedence of 0 or more count as operators here.
   */
  private ExpressionType operator(String part)
  {
    for (int i = 0; i < types.length; i++)
      if (getPrecedence(types[i]) >= 0 && types[i].implies(part)) return types[i];
    return null;
  }

  protected Expression parse(List parts) throws CompilationException
  {
    // One part left, such as "x", "'abc'", "3.5" or "(a OR b)", is an operand.
    if (parts.size() == 1)
    {
      String part = (String) parts.get(0);
      for (int i = 0; i < types.length; i++)
        if (getPrecedence(types[i]) < 0 && types[i].implies(part)) return types[i].parse(this, part, null, null);
      throw new CompilationException("Unknown expression: " + part);
    }
    // Keeps the loosest operator; for equal precedence a later binary operator replaces an earlier
    // one. For "a - b - c" the split is at the second '-', giving (a - b) - c, while "2 ^ 3 ^ 2"
    // keeps the first '^', giving 2 ^ (3 ^ 2).
    int best = -1, bestPrecedence = Integer.MAX_VALUE;
    for (int i = 0; i < parts.size(); i++)
    {
      ExpressionType type = operator((String) parts.get(i));
      if (type == null) continue;
      int precedence = getPrecedence(type);
      boolean prefix = type instanceof NotExpressionType;
      // NOT counts only at the start or right after another operator, as in "a AND NOT b". A
      // binary operator at index 0 is ignored.
      if (prefix ? i != 0 && operator((String) parts.get(i - 1)) == null : i == 0) continue;
      // binary operators split at their last occurrence (left to right), prefix and ^ at the first
      if (precedence < bestPrecedence || (precedence == bestPrecedence && !prefix && !(type instanceof PowerExpressionType)))
      {
        best = i;
        bestPrecedence = precedence;
      }
    }
    // Several parts but no usable operator, for example "a b".
    if (best < 0) throw new CompilationException("Missing operator in: " + join(parts));
    String token = (String) parts.get(best);
    ExpressionType type = operator(token);
    // For example "a +", where the operator is the last part.
    if (best == parts.size() - 1) throw new CompilationException("Missing operand after '" + token + "'");
    // Copying the subList gives each recursive call its own list; errors in the right operand
    // surface before errors in the left.
    Expression right = parse(new ArrayList(parts.subList(best + 1, parts.size())));
    // Left is null only for a prefix NOT at index 0; NotExpressionType rejects a non-null left.
    Expression left = best == 0 ? null : parse(new ArrayList(parts.subList(0, best)));
    return type.parse(this, token, left, right);
  }

  /**
   * Used only to rebuild readable text for the error message.
   */
  private static String join(List parts)
  {
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < parts.size(); i++)
      out.append(i > 0 ? " " : "").append(parts.get(i));
    return out.toString();
  }

  /**
   * Characters that start an operator part; '!' lets "!=" form one part.
   */
  private static final String OPERATORS = "=<>!^+-*/";

  /** Splits into parts: quoted literals, parenthesised groups, operator symbols and words. */
  protected List split(String expression) throws CompilationException
  {
    List parts = new ArrayList();
    int n = expression.length();
    for (int i = 0; i < n;)
    {
      char c = expression.charAt(i);
      int start = i;
      if (Character.isWhitespace(c))
      {
        i++;
        continue;
      }
      // A doubled quote stays inside the literal, so 'it''s' becomes one part, quotes included.
      if (c == '\'')
      {
        for (i++; i < n; i++)
          if (expression.charAt(i) == '\'')
          {
            if (i + 1 < n && expression.charAt(i + 1) == '\'') i++;
            else break;
          }
        if (i >= n) throw new CompilationException("Unterminated string in: " + expression);
        i++;
      }
      else if (c == '(')
      {
        // The whole balanced group becomes one part, brackets included. Quotes toggle a flag so
        // that brackets inside string literals do not count, and depth reaches 1 at the opening
        // '('.
        int depth = 0;
        boolean quoted = false;
        for (; i < n; i++)
        {
          char d = expression.charAt(i);
          if (d == '\'') quoted = !quoted;
          else if (!quoted && d == '(') depth++;
          else if (!quoted && d == ')' && --depth == 0) break;
        }
        if (i >= n) throw new CompilationException("Missing ')' in: " + expression);
        i++;
      }
      else if (OPERATORS.indexOf(c) >= 0 && !((c == '-' || c == '+') && i + 1 < n
                 && Character.isDigit(expression.charAt(i + 1))
                 && (parts.isEmpty() || operator((String) parts.get(parts.size() - 1)) != null)))
      {
        i++;
        // Only "<=", ">=", "<>" and "!=" take two characters; in "a<-1" the '<' stands alone and
        // "-1" becomes a signed number.
        if (i < n && (expression.substring(start, i + 1).equals("<=") || expression.substring(start, i + 1).equals(">=")
                      || expression.substring(start, i + 1).equals("<>") || expression.substring(start, i + 1).equals("!=")))
          i++;
      }
      else
      {
        // Words and numbers run until whitespace, a bracket, a quote or an operator character. '+'
        // or '-' after e/E continues a part that starts with a digit, so "1e-5" stays whole while
        // "x-5" splits.
        for (i++; i < n; i++)
        {
          char d = expression.charAt(i);
          if (Character.isWhitespace(d) || d == '(' || d == ')' || d == '\'' || (OPERATORS.indexOf(d) >= 0
              && !((d == '-' || d == '+') && (expression.charAt(i - 1) == 'e' || expression.charAt(i - 1) == 'E')
                   && Character.isDigit(expression.charAt(start)))))
            break;
        }
      }
      parts.add(expression.substring(start, i));
    }
    return parts;
  }
}
