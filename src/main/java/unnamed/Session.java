/*
 * connect opens the stream connection and starts a reader thread that decodes frames and passes
 * them to MessageHandler. send writes whole frames under the class lock, so threads sending at the
 * same time do not interleave bytes. If connect fails, out stays null and every send is skipped.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

// The link to the game server: each message goes as command byte, int length, data
public final class Session implements Runnable {
   public static DataOutputStream out;
   private static DataInputStream in;

   public static void connect(String url) {
      try {
         StreamConnection connection = (StreamConnection) Connector.open(url);
         out = connection.openDataOutputStream();
         in = connection.openDataInputStream();
         new Thread(new Session()).start();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static synchronized void send(Message message) {
      if (out != null) {
         try {
            byte[] data = message.getData();
            out.writeByte(message.command);
            out.writeInt(data.length);
            out.write(data);
            out.flush();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   // Reads the messages of the server and hands each to MessageHandler
   public void run() {
      try {
         while(true) {
            // The command is read as a signed byte, so a byte of 200 arrives as -56.
            int command = in.readByte();
            // A negative length makes the array allocation throw; like any other error this ends
            // the loop, and reading stops for good.
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            MessageHandler.onMessage(new Message(command, data));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
