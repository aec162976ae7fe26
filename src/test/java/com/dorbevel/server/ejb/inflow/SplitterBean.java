package com.dorbevel.server.ejb.inflow;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;

/** A message-driven bean on the test resource adapter's listener type. */
public class SplitterBean implements MessageDrivenBean, Splitter
{
   public void setMessageDrivenContext(MessageDrivenContext context)
   {
   }

   public void ejbCreate()
   {
   }

   public void ejbRemove()
   {
   }

   public String[] split(String text)
   {
      return text.split(" ");
   }
}
