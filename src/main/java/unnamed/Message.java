package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

// A message of the server link: a command and its data
public final class Message {
   public int command;
   private DataInputStream reader;
   private ByteArrayOutputStream data;
   private DataOutputStream writer;

   // An outgoing message, written with writer()
   public Message(int command) {
      this.command = command;
      this.data = new ByteArrayOutputStream();
      this.writer = new DataOutputStream(this.data);
   }

   // A received message, read with reader()
   public Message(int command, byte[] data) {
      this.command = command;
      this.reader = new DataInputStream(new ByteArrayInputStream(data));
   }

   public DataInputStream reader() {
      return this.reader;
   }

   public DataOutputStream writer() {
      return this.writer;
   }

   public byte[] getData() {
      return this.data.toByteArray();
   }
}
