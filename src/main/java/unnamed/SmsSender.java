/*
 * send copies its arguments into a new sender and starts a thread for it. run opens a wireless
 * messaging connection on url, sends the text as one text message and closes the connection. ok or
 * fail is performed on that new thread, not on the loop thread.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

// Sends a text message in its own thread, then performs ok, or fail on any error
public final class SmsSender implements Runnable {
   private String text;
   private String url;
   private Command ok;
   private Command fail;

   public static void send(String text, String url, Command ok, Command fail) {
      SmsSender sender = new SmsSender();
      sender.text = text;
      sender.url = url;
      sender.ok = ok;
      sender.fail = fail;
      new Thread(sender).start();
   }

   public void run() {
      try {
         MessageConnection connection = (MessageConnection) Connector.open(this.url);
         TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
         message.setPayloadText(this.text);
         connection.send(message);
         // If opening or sending throws, close is skipped and only fail runs.
         connection.close();
      } catch (Exception e) {
         this.fail.perform();
         return;
      }

      this.ok.perform();
   }
}
