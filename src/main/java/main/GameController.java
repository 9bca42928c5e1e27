/*
 * Holds the shared input and screen state that the canvas writes and the screens read, and drives
 * the game loop. start copies the application properties into static settings of other classes,
 * shows a MainCanvas, connects the Session and activates MainScreen before it starts the loop
 * thread. Every 50 ms, run sends input either to an open popup's OK command or to currentScreen,
 * clears a finished tap, ticks the screen and asks for a repaint. The canvas event callbacks write
 * the key and pointer fields, and the loop thread reads them without locking.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.*;

public final class GameController implements Runnable {
   public static Screen currentScreen;
   // 0-9 digits, 10 '*', 11 '#', 12 left soft key, 13 right soft key
   public static boolean[] keyPressed = new boolean[14];
   public static boolean pointerDown;
   /**
    * Set by MainCanvas.pointerReleased; together with pointerDown it marks a finished tap, which
    * run clears after one pass so each tap is seen by a single loop iteration.
    */
   public static boolean pointerReleased;
   public static int pointerX;
   public static int pointerY;
   public static int screenWidth;
   public static int screenHeight;
   public static boolean largeButtons;
   public static Dialog dialog;
   public static Overlay overlay = new Overlay();
   private static CommandHandler commandHandler = new CommandHandler();

   public static CommandHandler getCommandHandler() {
      return commandHandler;
   }

   /**
    * Bounds are half-open: for x 10 and width 20, pointerX 10 to 29 is inside and 30 is not.
    */
   public static boolean isPointerInRect(int x, int y, int width, int height) {
      return pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
   }

   public static void clearKeys() {
      for(int i = 0; i < keyPressed.length; ++i) {
         keyPressed[i] = false;
      }
   }

   public static void clearPointer() {
      pointerDown = false;
      pointerReleased = false;
   }

   /**
    * Only the exact text "true" counts; a missing property, "TRUE" or "yes" all give false.
    */
   private static boolean flag(MIDlet midlet, String name) {
      return "true".equals(midlet.getAppProperty(name));
   }

   /**
    * A missing property gives 0 and surrounding spaces are trimmed; any other non-numeric text
    * makes parseInt throw NumberFormatException, which escapes start.
    */
   private static int number(MIDlet midlet, String name) {
      String value = midlet.getAppProperty(name);
      return value == null ? 0 : Integer.parseInt(value.trim());
   }

   // Reads the settings of program.jad, shows the canvas, connects and runs the loop
   public static void start(MIDlet midlet) {
      String chat = midlet.getAppProperty("Chat");
      AutoChat.line = chat == null ? "" : chat;
      AutoPlay.quangnghi = number(midlet, "ChatPause");
      code.silent = flag(midlet, "Silent");
      PlayerCharacter.reviveParty = flag(midlet, "ReviveParty");
      PlayerCharacter.autoSkill = flag(midlet, "AutoSkill");
      PlayerCharacter.usePetSkills = flag(midlet, "UsePetSkills");
      PlayerCharacter.allowSkill31 = flag(midlet, "AllowSkill31");
      PlayerCharacter.limitByHp = flag(midlet, "LimitByHp");
      PlayerCharacter.hpPercent = number(midlet, "HpPercent");
      code.partyLeader = midlet.getAppProperty("PartyLeader");
      String members = midlet.getAppProperty("PartyMembers");
      // Names are split on commas and trimmed, so "a, b" adds "a" and "b"; an empty or missing
      // property adds none.
      if (members != null && members.length() > 0) {
         String[] names = GameUtils.split(members, ",");
         for(int i = 0; i < names.length; ++i) {
            code.memberNames.addElement(names[i].trim());
         }
      }

      MainCanvas canvas = new MainCanvas();
      Display.getDisplay(midlet).setCurrent(canvas);
      // The large-buttons flag is set before updateButtonHeight is called so that it can take the
      // flag into account.
      largeButtons = canvas.hasPointerEvents();
      Screen.updateButtonHeight();
      Session.connect(midlet.getAppProperty("Server"));
      // run calls currentScreen's methods without a null check, so a screen is activated before
      // the loop thread starts.
      new MainScreen().activate();
      screenWidth = canvas.getWidth();
      screenHeight = canvas.getHeight();
      new Thread(new GameController()).start();
   }

   public void run() {
      while(true) {
         if (PopupMessage.current != null) {
            // Key index 5 also covers the select key code -5 (see MainCanvas.keyIndex). The flag
            // is cleared before the action so one press is handled once, and while a popup is up
            // the screen gets no handleInput.
            if (keyPressed[5] || Screen.isTapped(PopupMessage.current.okCommand)) {
               keyPressed[5] = false;
               PopupMessage.current.okCommand.perform();
            }
         } else {
            currentScreen.handleInput();
         }

         // Clearing after handleInput leaves a completed tap visible for exactly one pass; a press
         // with no release yet stays set.
         if (pointerReleased) {
            clearPointer();
         }

         currentScreen.onTick();
         MainCanvas.instance.repaint();

         try {
            // The 50 ms sleep gives at most about 20 ticks a second, fewer when a tick itself
            // takes time.
            Thread.sleep(50L);
         } catch (InterruptedException e) {
         }
      }
   }
}
