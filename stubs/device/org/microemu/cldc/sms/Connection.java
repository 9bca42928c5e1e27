// Stand-in for the phone's SMS: MicroEmulator's Connector.open("sms://...") finds this class by its
// name; its connection prints each text it sends, with the address, instead of sending it.
package org.microemu.cldc.sms;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
   private String address;

   public javax.microedition.io.Connection open(String name) {
      this.address = name;
      return this;
   }

   public Message newMessage(String type) {
      return new Text();
   }

   public void send(Message message) {
      System.out.println("SMS to " + this.address + ": " + ((Text) message).text);
   }

   public void close() {
   }

   private static class Text implements TextMessage {
      private String text;

      public void setPayloadText(String text) {
         this.text = text;
      }
   }
}
