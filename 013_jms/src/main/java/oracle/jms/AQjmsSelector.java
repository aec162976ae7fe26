/*
 * Turns a JMS message selector into the form the dequeue or subscription code needs, chosen by
 * destination type, payload type and the v81 flag given to the constructor. The constructor either
 * stores the selector unparsed in rule or adt_rule, parses it with AQjmsParser through AQjmsSelCnd
 * and parseRule, or parses it with AQjmsDeqSel through parseDeqSelector. Each route except the
 * invalid-destination error sets sel_type plus whichever of rule, adt_rule, sel_corr_id or
 * sel_msg_id it fills. Parse errors, token errors and rules over 4000 characters are reported
 * through AQjmsError with code 159, and callers read the results through the getters after
 * construction.
 */
package oracle.jms;

import java.io.StringReader;

import javax.jms.JMSException;

import oracle.jdbc.util.RepConversion;

/**
   A fully initialized instance of this object 
  contains the parsed form of a message selector.
*/
class AQjmsSelector
{

  /**
   * The selector exactly as passed in; the parsers are given a copy with a semicolon appended, but
   * this field is not changed.
   */
  String selector;
  String rule;
  String sel_corr_id;
  /**
   * Filled only when parseDeqSelector recognizes a message-id selector, taken from the parser's
   * msg_id.
   */
  byte[] sel_msg_id;
  /**
   * Stays 0 unless a branch sets it; the values set here are 10, 20, 30, 40 or 50, depending on
   * which route the constructor took.
   */
  int sel_type = 0;
  String adt_rule;
  /**
   * Copied from the constructor's ig_supp and handed to AQjmsParser by parseRule.
   */
  boolean compliant;

  // dest_type 10 is a queue, 20 a topic; payload type 2 is an ADT payload
  AQjmsSelector(String sel, int dest_type, int dest_payload_type, boolean v81, boolean ig_supp)
    throws JMSException
  {
    selector = sel;
    sel_corr_id = null;
    sel_msg_id = null;
    adt_rule = null;
    compliant = ig_supp;

    AQjmsOracleDebug.trace(4, "AQjmsSelector-constructor", "entry");
    AQjmsOracleDebug.trace(5, "AQjmsSelector-constructor", "selector: " + selector 
        + " dest_type: " + dest_type 
        + " dest_pload_type: " + dest_payload_type);

    // ADT-payload destinations skip parsing: a queue keeps the selector as rule with type 50, any
    // other destination stores it as adt_rule with type 40, and the early return also skips the
    // exit traces.
    if (dest_payload_type == 2)
    {
      if (dest_type == 10)
      {
        AQjmsOracleDebug.trace(5, "AQjmsSelector-constructor", "adt_type - dest=QUEUE");
        sel_type = 50;
        rule = sel;
      }
      else
      {
        setAdtRule(sel);
        sel_type = 40;
      }
      return;
    }
    else if (dest_type == 10)
    {
      // On a queue the v81 flag picks the full rule parser; otherwise the dequeue grammar is used,
      // and its result is checked only for the message-id and correlation-id forms.
      if (v81)
      {
        AQjmsSelCnd(sel, dest_type, dest_payload_type);
      }
      else
      {
        sel_type = parseDeqSelector(sel + ";", dest_type);
        AQjmsOracleDebug.trace(5, "AQjmsSelector-constructor", "Prior v8.2:\n"
            + "selector_type: " + sel_type
	        + "   sel_msg_id: " + sel_msg_id
            + "   sel_corr_id: " + sel_corr_id);
      }

    }
    else if (dest_type == 20)
    {
      AQjmsSelCnd(sel, dest_type, dest_payload_type);
    }
    else
    {
      AQjmsOracleDebug.trace(3, "AQjmsSelector-constructor", 
          "INTERNAL_ERROR - invalid destination type");
      // Any destination type other than 10 or 20 is reported as error 122.
      AQjmsError.throwEx(122, "Invalid destination type");
    }

    AQjmsOracleDebug.trace(5, "AQjmsSelector-constructor", getTrace());
    AQjmsOracleDebug.trace(4, "AQjmsSelector-constructor", "exit");
  }

  /**
   * Builds rule with parseRule, rejects a rule longer than 4000 characters, and sets sel_type to
   * 50 for a queue and to 10 otherwise; a TokenMgrError from the lexer becomes error 159 here,
   * while parse errors are converted inside parseRule.
   */
  private void AQjmsSelCnd(String sel, int dest_type, int dest_payload_type) throws JMSException
  {
      if (sel_type != 0) 
      {
          AQjmsOracleDebug.trace(5, "AQjmsSelector.AQjmsSelCnd", 
              "sel_type: " + sel_type);
          AQjmsOracleDebug.trace(5, "AQjmsSelector.AQjmsSelCnd", 
              "dest_type: " + dest_type);
          AQjmsOracleDebug.trace(5, "AQjmsSelector.AQjmsSelCnd", 
              "dest_pload_type: " + dest_payload_type);
      }
      
      try 
      {
          // dest_payload_type is passed as parseRule's int_compliant argument, which becomes the
          // parser's payload-type setting.
          rule = parseRule(sel+";",dest_payload_type);
      } 
      catch(TokenMgrError e) 
      {
          AQjmsOracleDebug.traceErr(3, "Token Mgr Error - Invalid selector", e); 
          AQjmsError.throwInvalidSelectorEx(159,
                                            "Token Mgr Error");
      }
     
      if (rule != null) 
      {
          AQjmsOracleDebug.trace(5, "AQjmsSelector-constructor", "rule_len: " 
              + rule.length());
          AQjmsOracleDebug.trace(5, "AQjmsSelector-constructor", "rule: "+ rule);
      }
      
      // The limit applies to the generated rule, not the selector, so a short selector that
      // expands past 4000 characters is still rejected.
      if (rule.length() > 4000)
      {
          AQjmsError.throwInvalidSelectorEx(159, 
              "Rule Parse error - exceeded 4000 characters");
      }

      // update selector type
      sel_type = (dest_type == 10) 
                 ? 50 :
                 10;
  }

  /**
   * Returns the selector used as rule for subscribers of destinations with
   * ADT payloads, or null otherwise.
   */
  String getAdtRule()
  {
      return adt_rule;
  }

   /**
    * Returns the rule derived from the selector, if one was built.
    */
  String getRule()
  {
      return rule;
  }


  String getSelectorCorrelationId()
  {
    return sel_corr_id;
  }

  byte[] getSelectorMessageId()
  {
    return sel_msg_id;
  }

  String getSelectorString()
  {
    return selector;
  }

  int getSelectorType()
  {
    return sel_type;
  }

  String getTrace()
  {
    StringBuffer tr_buf = new StringBuffer();
    tr_buf.append("[AQjmsSelector]");
    tr_buf.append("\n  selector         : " + selector);
    tr_buf.append("\n  rule             : " + rule);
    tr_buf.append("\n  sel_corr_id      : " + sel_corr_id);
    tr_buf.append("\n  adt_rule         : " + adt_rule);
    tr_buf.append("\n  sel_msg_id       : "
    + AQjmsMessage.ByteArraytoString(sel_msg_id));
    tr_buf.append("\n  sel_type         : " + sel_type);
    tr_buf.append("\n");

    return tr_buf.toString();
  }

  /**
   * Returns 30 when DequeueSelector names JMSMessageID, 20 when it names JMSCorrelationID, and 0
   * for anything else, storing the matching id in sel_msg_id or sel_corr_id as a side effect. For
   * example, a result of "JMSCorrelationID" gives 20, and sel_corr_id takes the parser's corr_id.
   * The local sel_type shadows the field; the constructor assigns the return value to the field.
   */
  public int parseDeqSelector(String sel, int dest_type ) 
      throws JMSException {
    AQjmsDeqSel dsel= null;
    String dexpr = null;
    int sel_type=0;
    
    AQjmsOracleDebug.trace(4, "AQjmsSelector.parseDeqSelector", "entry");

		dsel = new AQjmsDeqSel(new StringReader(sel));

    try{
      dexpr = dsel.DequeueSelector();
      AQjmsOracleDebug.trace(5, "AQjmsSelector.parseDeqSelector", "expr: " + dexpr);

      if (dexpr.equals("JMSMessageID")){
        sel_type = 30;
        sel_msg_id = dsel.msg_id;
        AQjmsOracleDebug.trace(5, "AQjmsSelector.parseDeqSelector", 
            "sel_msg_id: " + RepConversion.bArray2String(sel_msg_id));
        }
      else if (dexpr.equals("JMSCorrelationID")){
	        sel_type = 20;
	        sel_corr_id = dsel.corr_id;
          AQjmsOracleDebug.trace(5, "AQjmsSelector.parseDeqSelector", 
              "sel_corr_id: " + sel_corr_id);
        }
       else{
 	            sel_type = 0;
               }
       }catch (ParseException pex){
                 // Parser exceptions and lexer errors both map to invalid-selector code 159; only
                 // the parse exception is passed along as the cause.
                 AQjmsOracleDebug.traceEx(3, "AQjmsSelector.parseDeqSelector- parseEx", pex);
                 AQjmsError.throwInvalidSelectorEx(159, 
              "Selector Parse error", pex);
           }

        catch (TokenMgrError tmex){
                 AQjmsOracleDebug.traceErr(3, "AQjmsSelector.parseDeqSelector- TokenMgrErr", tmex);
                 AQjmsError.throwInvalidSelectorEx(159, 
              "Selector Parse error: " + tmex.getMessage());
           }
      AQjmsOracleDebug.trace(5, "AQjmsSelector.parseDeqSelector", "sel_type" + sel_type);
    AQjmsOracleDebug.trace(4, "AQjmsSelector.parseDeqSelector", "exit");

    return sel_type;
  }
  
  /**
   * Gives the parser the payload type and the compliant flag before running SubscriberRule; a
   * ParseException becomes error 159 with the exception attached, and a TokenMgrError is left for
   * the caller to handle.
   */
  public String parseRule(String sel, int int_compliant) throws JMSException {
    AQjmsParser parser = null;
    String rule = null;
    AQjmsOracleDebug.trace(4, "AQjmsSelector.parseRule", "entry");
		parser = new AQjmsParser(new StringReader(sel));
    parser.setDestPayloadType(int_compliant);
    parser.setCompliant(compliant);
    AQjmsOracleDebug.trace(4, "AQjmsSelector.parseRule", 
        "set the <compliant> of AQjmsParser to:"+compliant);
    
    try{
      rule = parser.SubscriberRule();
      AQjmsOracleDebug.println("\nMessage parsed successfully"); 
    }catch (ParseException pex){
                 AQjmsOracleDebug.traceEx(3, "AQjmsSelector.parseRule - parseEx", pex);
                 AQjmsError.throwInvalidSelectorEx(159, 
              "Rule Parse error", pex);
    }
    AQjmsOracleDebug.trace(5, "AQjmsSelector.parseRule", "rule: " + rule);
    AQjmsOracleDebug.trace(4, "AQjmsSelector.parseRule", "exit");

    return rule;
  }  
  
  /**
   * Checks the 4000-character limit before storing, so an over-long ADT selector never reaches
   * adt_rule.
   */
  void setAdtRule(String s)  throws JMSException {
      if (s.length() > 4000)
      {
          AQjmsError.throwInvalidSelectorEx(159, 
              "Adt Selector Parse error - exceeded 4000 characters");
      }
      adt_rule = s;
      AQjmsOracleDebug.trace(5, "AQjmsSelector.setAdtRule", "adt_rule: " + adt_rule);
  }
}
