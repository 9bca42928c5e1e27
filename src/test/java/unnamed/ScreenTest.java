/*
 * Tests Screen's soft keys and painting on a 240 x 320 screen whose three buttons show "SMS sent",
 * show "SMS failed" or close the popup, so the popup text tells which button fired. The Idle
 * MIDlet is started once in headless MicroEmulator to bring up the device, and setUp resets the
 * screen size, popup and SoftKeyOverride before each test. Keys 12, 5 and 13 and taps at x 5, 120
 * and 235 on the bottom bar stand for left, center and right. Painting is checked by looking for
 * white pixels in a 40 x 20 strip of the bar.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.*;

import main.GameController;

// Screen needs the emulator's device (for its font): a MIDlet that does nothing brings it up
public class ScreenTest {
   public static class Idle extends MIDlet {
      protected void startApp() {
      }

      protected void pauseApp() {
      }

      protected void destroyApp(boolean unconditional) {
      }
   }

   Screen screen = new Screen();

   @BeforeClass
   public static void device() {
      org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "unnamed.ScreenTest$Idle"});
   }

   /**
    * Each command carries an action number that the controller's CommandHandler performs.
    */
   static Command command(int action) {
      return new Command("Key", GameController.getCommandHandler(), action, null);
   }

   @Before
   public void setUp() {
      GameController.screenWidth = 240;
      GameController.screenHeight = 320;
      GameController.currentScreen = screen;
      PopupMessage.current = null;
      SoftKeyOverride.getInstance().active = false;
      SoftKeyOverride.getInstance().leftCommand = SoftKeyOverride.getInstance().centerCommand = null;
      screen.leftButton = command(CommandHandler.SMS_SENT);
      screen.centerButton = command(CommandHandler.SMS_FAILED);
      screen.rightButton = command(CommandHandler.CLOSE_POPUP);
   }

   static String popup() {
      return PopupMessage.current == null ? null : PopupMessage.current.text;
   }

   /**
    * y 310 lies in the bottom bar, and setting both pointerDown and pointerReleased gives
    * handleInput a whole tap.
    */
   void tap(int x) {
      GameController.pointerX = x;
      GameController.pointerY = 310;
      GameController.pointerDown = GameController.pointerReleased = true;
   }

   @Test
   public void softKeysArePerformedByKeyAndByTap() {
      GameController.keyPressed[12] = true;
      screen.handleInput();
      assertEquals("SMS sent", popup());
      GameController.keyPressed[5] = true;
      screen.handleInput();
      assertEquals("SMS failed", popup());
      GameController.keyPressed[13] = true;
      screen.handleInput();
      assertNull(popup());
      tap(5);
      screen.handleInput();
      assertEquals("SMS sent", popup());
      tap(120);
      screen.handleInput();
      assertEquals("SMS failed", popup());
      tap(235);
      screen.handleInput();
      assertNull(popup());
      // After handling, hoverSide is back at -1 and each key flag has been cleared.
      assertEquals(-1, Screen.hoverSide);
      assertFalse(GameController.keyPressed[5] || GameController.keyPressed[12] || GameController.keyPressed[13]);
   }

   @Test
   public void anActiveOverrideTakesTheSoftKeys() {
      // While the override is active, the left key runs its left command, and the right key leaves
      // the popup open because the screen's own right button is not used.
      SoftKeyOverride.getInstance().active = true;
      SoftKeyOverride.getInstance().leftCommand = command(CommandHandler.SMS_FAILED);
      GameController.keyPressed[12] = true;
      screen.handleInput();
      assertEquals("SMS failed", popup());
      GameController.keyPressed[13] = true;
      screen.handleInput();
      assertEquals("SMS failed", popup());
      // The center key does nothing until the override has a center command.
      SoftKeyOverride.getInstance().centerCommand = command(CommandHandler.CLOSE_POPUP);
      GameController.keyPressed[5] = true;
      screen.handleInput();
      assertNull(popup());
   }

   @Test
   public void tapsHitTheDialogsKeysOrAPositionedCommand() {
      GameController.dialog = new Dialog();
      GameController.dialog.centerCommand = command(0);
      tap(120);
      // While a dialog is open, a center tap hits the dialog's center command, sets hoverSide to 1
      // and does not hit the screen's own center button.
      assertTrue(Screen.isTapped(GameController.dialog.centerCommand));
      assertEquals(1, Screen.hoverSide);
      assertFalse(Screen.isTapped(screen.centerButton));
      GameController.dialog = null;
      Command placed = command(0);
      placed.x = 100;
      placed.y = 100;
      // A command with its own x and y is hit by position: the tap at 150, 310 misses it, and
      // moving the pointer to y 110 hits it.
      tap(150);
      assertFalse(Screen.isTapped(placed));
      GameController.pointerY = 110;
      assertTrue(Screen.isTapped(placed));
   }

   // True when white text stands in the bar between x and x + 40
   boolean drawn(int x) {
      Image image = Image.createImage(240, 320);
      screen.paint(new GameGraphics(image.getGraphics()));
      int[] pixels = new int[40 * 20];
      // Reads the 40 x 20 strip at y 300 to 319 from the image that was just painted.
      image.getRGB(pixels, 0, 40, x, 300, 40, 20);
      for (int pixel : pixels) {
         // The alpha byte is masked off, so only the color counts as white.
         if ((pixel & 0xffffff) == 0xffffff) {
            return true;
         }
      }
      return false;
   }

   @Test
   public void paintDrawsThePopupsOkElseTheOverrideElseItsOwnKeys() {
      Screen.hoverSide = -1;
      assertTrue(drawn(0));
      PopupMessage.current = new PopupMessage("");
      // While a popup is open, the left slot stays empty and its OK appears in the center strip at
      // x 100.
      assertFalse(drawn(0));
      assertTrue(drawn(100));
      PopupMessage.current = null;
      SoftKeyOverride.getInstance().active = true;
      assertFalse(drawn(0));
      SoftKeyOverride.getInstance().active = false;
      SoftKeyOverride.getInstance().leftCommand = SoftKeyOverride.getInstance().centerCommand = null;
      // A visible overlay also keeps the screen's own left key from being drawn.
      GameController.overlay.visible = true;
      assertFalse(drawn(0));
   }

   @Test
   public void buttonsAreTallerWithAPointer() {
      // Large buttons give a 26 px height, and normal ones 24 px.
      GameController.largeButtons = true;
      Screen.updateButtonHeight();
      assertEquals(26, Screen.buttonHeight);
      GameController.largeButtons = false;
      Screen.updateButtonHeight();
      assertEquals(24, Screen.buttonHeight);
   }
}
