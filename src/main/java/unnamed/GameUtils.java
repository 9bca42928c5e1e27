/*
 * Holds static helpers used across the client: a shared Random for game randomness, readers for
 * int-length-prefixed byte blocks taken from a Message or a stream, string replace and split, and
 * display formatting for numbers and durations. It also sends SMS and opens URLs through the
 * MIDlet. The Random is created by _cinitclone during static init, after the class is registered,
 * and _clears drops it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

import main.GameController;
import main.GameMidlet;

public final class GameUtils {
   /**
    * Shared by nextRandom and randomJitter; it is null after _clears.
    */
   private static Random random;

   static {
      NHQuyet.regClass(50);
      _cinitclone();
   }

   public static void _cinitclone() {
      random = new Random();
   }

   /**
    * Returns 0 to bound-1; Random.nextInt throws for a bound of zero or less.
    */
   public static int nextRandom(int bound) {
      return random.nextInt(bound);
   }

   // Random offset in the range -7..6
   public static int randomJitter() {
      return -7 + random.nextInt(14);
   }

   /**
    * Reads a 4-byte big-endian length, then that many bytes. A negative length, or one above what
    * the reader reports as available, is rejected. That case and any other failure print the stack
    * trace and return null, so callers must check for null. A length of 0 gives an empty array.
    */
   public static byte[] readBytes(Message message) {
      try {
         int length = message.reader().readInt();
         if (length < 0 || length > message.reader().available()) {
            throw new IOException("invalid block length: " + length);
         }

         byte[] data = new byte[length];
         message.reader().read(data);
         return data;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Same steps and the same null-on-failure contract as readBytes.
    */
   public static byte[] readByteBlock(Message message) {
      try {
         int length = message.reader().readInt();
         if (length < 0 || length > message.reader().available()) {
            throw new IOException("invalid block length: " + length);
         }

         byte[] data = new byte[length];
         message.reader().read(data);
         return data;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Reads the same int-prefixed layout from a raw stream but does not check the length first;
    * errors also yield null.
    */
   public static byte[] readBytesFrom(DataInputStream stream) {
      try {
         byte[] data = new byte[stream.readInt()];
         stream.read(data);
         return data;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Cuts the text at each occurrence of target from the left and rebuilds it, so ("a-b-c", "-",
    * "+") gives "a+b+c". Inserted replacements are never scanned again for matches.
    */
   public static String replaceAll(String text, String target, String replacement) {
      StringBuffer buffer = new StringBuffer();

      int index;
      while((index = text.indexOf(target)) != -1) {
         buffer.append(text.substring(0, index) + replacement);
         text = text.substring(index + target.length());
      }

      buffer.append(text);
      return buffer.toString();
   }

   // Groups the digits in threes with '.', keeping a leading '-'
   public static String formatNumber(String number) {
      String result = "";
      String sign = "";
      if (number.equals("")) {
         return result;
      } else {
         if (number.charAt(0) == '-') {
            sign = "-";
            number = number.substring(1);
         }

         // Walks the digits right to left. k = length-1-i counts from the last digit, and a '.'
         // follows each digit at k = 3, 6 and so on, so "-1234567" becomes "-1.234.567". Empty
         // input returns "".
         for(int i = number.length() - 1; i >= 0; --i) {
            if ((number.length() - 1 - i) % 3 == 0 && number.length() - 1 - i > 0) {
               result = number.charAt(i) + "." + result;
            } else {
               result = number.charAt(i) + result;
            }
         }

         result = sign + result;
         return result;
      }
   }

   public static void sendSms(String text, short number) {
      SmsSender.send(text, "sms://" + number, new Command("", GameController.getCommandHandler(), CommandHandler.SMS_SENT, null), new Command("", GameController.getCommandHandler(), CommandHandler.SMS_FAILED, null));
   }

   // Opens the URL on the device, then closes the MIDlet
   public static void openUrl(String url) {
      try {
         GameMidlet.instance.platformRequest(url);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         GameMidlet.instance.notifyDestroyed();
      }

   }

   // Seconds as "2d5h", "3h12'" or "mm:ss"
   public static String formatDuration(int seconds) {
      int minutes = 0;
      if (seconds >= 60) {
         minutes = seconds / 60;
         seconds %= 60;
      }

      int hours = 0;
      if (minutes >= 60) {
         hours = minutes / 60;
         minutes %= 60;
      }

      int days = 0;
      if (hours >= 24) {
         days = hours / 24;
         hours %= 24;
      }

      // Only the two largest units are shown. 93784 s is 1 day 2 h and gives "1d2h", 3725 s gives
      // "1h2'", and 125 s gives "02:05", with both fields padded to two digits.
      String text = "";
      if (days > 0) {
         text = text + days;
         text = text + "d";
         text = text + hours + "h";
      } else if (hours > 0) {
         text = text + hours;
         text = text + "h";
         text = text + minutes + "'";
      } else {
         if (minutes > 9) {
            text = text + minutes;
         } else {
            text = text + "0" + minutes;
         }

         text = text + ":";
         if (seconds > 9) {
            text = text + seconds;
         } else {
            text = text + "0" + seconds;
         }
      }

      return text;
   }

   public static String[] split(String text, String separator) {
      ObjectVector parts = new ObjectVector();

      // Each separator ends one part, so "a,,b" split on "," gives "a", "", "b", and a trailing
      // separator yields a trailing empty part. Text without the separator gives a one-element
      // array holding the whole text.
      for(int index = text.indexOf(separator); index >= 0; index = text.indexOf(separator)) {
         parts.addElement(text.substring(0, index));
         text = text.substring(index + separator.length());
      }

      parts.addElement(text);
      String[] result = new String[parts.size()];
      if (parts.size() > 0) {
         for(int i = 0; i < parts.size(); ++i) {
            result[i] = (String)parts.elementAt(i);
         }

         return result;
      } else {
         return result;
      }
   }

   public static void _clears() {
      // Afterwards nextRandom and randomJitter fail until _cinitclone runs again.
      random = null;
   }
}
