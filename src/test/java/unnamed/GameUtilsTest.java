/*
 * Unit tests for GameUtils' byte-block readers, text helpers and random ranges.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.*;

import org.junit.Test;

public class GameUtilsTest {
   /**
    * Builds a received Message whose body is a 4-byte length followed by the given number of zero
    * bytes, so the stated length and the real size can disagree.
    */
   static Message block(int length, int bytes) throws IOException {
      ByteArrayOutputStream data = new ByteArrayOutputStream();
      new DataOutputStream(data).writeInt(length);
      data.write(new byte[bytes]);
      return new Message(0, data.toByteArray());
   }

   @Test
   public void byteBlocksAreReadOnlyWithAValidLength() throws IOException {
      assertEquals(3, GameUtils.readBytes(block(3, 3)).length);
      assertEquals(3, GameUtils.readByteBlock(block(3, 3)).length);
      // A length of -1 for readBytes, and 4 with only 3 bytes present for readByteBlock, both give
      // null.
      assertNull(GameUtils.readBytes(block(-1, 3)));
      assertNull(GameUtils.readByteBlock(block(4, 3)));
      assertEquals(2, GameUtils.readBytesFrom(block(2, 2).reader()).length);
      // Two bytes are too few for the 4-byte length, so readBytesFrom gives null.
      assertNull(GameUtils.readBytesFrom(new DataInputStream(new ByteArrayInputStream(new byte[2]))));
   }

   @Test
   public void textHelpers() {
      assertEquals("a-b-c", GameUtils.replaceAll("a, b, c", ", ", "-"));
      assertArrayEquals(new String[] {"a", "", "b"}, GameUtils.split("a,,b", ","));
      // Dots go every three digits from the right, and the sign is kept.
      assertEquals("-1.234.567", GameUtils.formatNumber("-1234567"));
      assertEquals("123", GameUtils.formatNumber("123"));
      assertEquals("", GameUtils.formatNumber(""));
      // Over a day the result shows days and hours, over an hour it shows hours and minutes,
      // otherwise mm:ss; 545 s is 9 min 5 s, giving "09:05".
      assertEquals("2d5h", GameUtils.formatDuration(2 * 86400 + 5 * 3600 + 59));
      assertEquals("3h12'", GameUtils.formatDuration(3 * 3600 + 12 * 60 + 5));
      assertEquals("09:05", GameUtils.formatDuration(545));
      assertEquals("10:30", GameUtils.formatDuration(630));
   }

   @Test
   public void randomsStayInTheirRanges() {
      for (int i = 0; i < 200; i++) {
         int jitter = GameUtils.randomJitter();
         // Over 200 draws, the jitter stays within -7 to 6 inclusive and nextRandom(3) stays below
         // 3.
         assertTrue(jitter >= -7 && jitter <= 6);
         assertTrue(GameUtils.nextRandom(3) < 3);
      }
   }
}
