/*
 * Runs the whole program end to end. start() launches stubs/server/GameServer.java in a separate
 * JVM on port 14499 with the example scenario, and a reader thread collects its printed lines. It
 * then writes a copy of program.jad aimed at that port with a 300 ms chat pause, and boots
 * main.GameMidlet headless in MicroEmulator until the player stands on the map named "Vach nui".
 * Tests press keys through GameController.keyPressed or pointer fields and poll serverLines or
 * PopupMessage until the expected result appears. All tests share this single server process and
 * running program.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;

import main.GameController;

// Starts the stand-in server with the example scenario and the real program headless against it
public class ProgramTest {
   static Process server;
   /**
    * Synchronized because the reader thread appends lines while tests read them.
    */
   static final List<String> serverLines = Collections.synchronizedList(new ArrayList<>());

   @BeforeClass
   public static void start() throws Exception {
      // The java launcher runs the server straight from its source file, and stderr is merged so
      // errors also land in serverLines.
      server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/GameServer.java",
            "stubs/server/example.txt", "14499").redirectErrorStream(true).start();
      BufferedReader reader = new BufferedReader(new InputStreamReader(server.getInputStream()));
      new Thread(() -> reader.lines().forEach(serverLines::add)).start();
      waitFor(() -> serverLines.contains("listening on 14499"));
      Path jad = Files.createTempFile("program", ".jad");
      // The chat pause drops from 5000 to 300 ms so that the 700 ms waits in the chat test span
      // more than two pauses.
      Files.writeString(jad, Files.readString(Path.of("program.jad"))
            .replace("localhost:14444", "localhost:14499").replace("ChatPause: 5000", "ChatPause: 300"));
      org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
            "--propertiesjad", jad.toString(), "main.GameMidlet"});
      waitFor(() -> "Vach nui".equals(GameState.names[GameState.mapid]));
   }

   @AfterClass
   public static void stop() {
      server.destroy();
   }

   /**
    * Polls up to 200 times at 50 ms, about 10 s, then asserts, so a condition that never holds
    * fails the test.
    */
   static void waitFor(BooleanSupplier condition) throws InterruptedException {
      for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
         Thread.sleep(50);
      }
      assertTrue(condition.getAsBoolean());
   }

   static long chatLines() {
      // Streaming over a synchronized list needs the list's own lock held by hand.
      synchronized (serverLines) {
         return serverLines.stream().filter(line -> line.startsWith("CHAT")).count();
      }
   }

   @Test
   public void hangSoftKeyRevivesThenAttacksUntilStop() throws Exception {
      assertTrue(GameController.currentScreen instanceof MainScreen);
      GameController.keyPressed[12] = true;
      // The server prints an attack as its mob index list, its second list (empty here) and its
      // last int.
      waitFor(() -> serverLines.contains("ATTACK [0, 1] [] 1"));
      // The revive must come first: the cast on member 2 directly follows the move to 600, 100,
      // and both come before skill 1 is selected.
      int move = serverLines.indexOf("MOVE 600 100");
      assertEquals("SKILL_ON_CHAR 2", serverLines.get(move + 1));
      assertTrue(move + 1 < serverLines.indexOf("SELECT_SKILL 1"));
      assertEquals("Hang 9x Lvl 0", code.instance.running.toString());
      GameController.keyPressed[13] = true;
      waitFor(() -> !code.instance.running.enabled);
   }

   @Test
   public void chatSoftKeySendsTheLineUntilPressedAgainAndNoEmptyLine() throws Exception {
      GameController.keyPressed[5] = true;
      waitFor(() -> serverLines.contains("CHAT  Tim ban di san boss , Vach nui , khu: 2"));
      GameController.keyPressed[5] = true;
      // Pressing the key again turns chat off, which the test sees as AutoPlay.chon back at 0.
      waitFor(() -> AutoPlay.chon == 0);
      Thread.sleep(100);
      long chats = chatLines();
      // With chat off, no CHAT line may arrive within 700 ms, more than two chat pauses.
      Thread.sleep(700);
      assertEquals(chats, chatLines());
      // With an empty line, chat mode 2 can be on without sending anything.
      AutoChat.line = "";
      GameController.keyPressed[5] = true;
      waitFor(() -> AutoPlay.chon == 2);
      Thread.sleep(700);
      assertEquals(chats, chatLines());
      GameController.keyPressed[5] = true;
      waitFor(() -> AutoPlay.chon == 0);
   }

   @Test
   public void smsShowsSentOrFailedPopupClosedByKeyOrTap() throws Exception {
      GameUtils.sendSms("hi", (short) 8085);
      waitFor(() -> PopupMessage.current != null && PopupMessage.current.text.equals("SMS sent"));
      GameController.keyPressed[5] = true;
      waitFor(() -> PopupMessage.current == null);
      Command ok = new Command("", GameController.getCommandHandler(), CommandHandler.SMS_SENT, null);
      SmsSender.send("hi", "nosuch://8085", ok, new Command("", GameController.getCommandHandler(), CommandHandler.SMS_FAILED, null));
      waitFor(() -> PopupMessage.current != null && PopupMessage.current.text.equals("SMS failed"));
      // A tap near the bottom center closes the popup, as key 5 did before.
      GameController.pointerX = GameController.screenWidth / 2;
      GameController.pointerY = GameController.screenHeight - 10;
      GameController.pointerDown = GameController.pointerReleased = true;
      waitFor(() -> PopupMessage.current == null);
   }
}
