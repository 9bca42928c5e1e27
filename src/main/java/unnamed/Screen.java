/*
 * Base screen that owns three soft-key commands and routes input and painting for the bottom
 * command bar. activate makes the instance GameController.currentScreen after deactivating the
 * previous one. handleInput turns key flags 5, 12 and 13, or a tap found by isTapped, into center,
 * left or right command calls, and paint draws the bar. An active SoftKeyOverride replaces the
 * screen's own commands in both input and painting. A PopupMessage or an open dialog changes which
 * commands are hit-tested and drawn, and layout sizes and hover state are static and shared by all
 * screens.
 */
package unnamed;

import main.GameController;

public class Screen {
   public Command leftButton;
   public Command centerButton;
   public Command rightButton;
   /**
    * Bar height taken from the normal font: font height plus 8.
    */
   public static int barOffset;
   /**
    * 70 pixels times the graphics scale.
    */
   public static int buttonWidth;
   /**
    * Starts at 22; updateButtonHeight switches it to 26 or 24 depending on largeButtons.
    */
   public static int buttonHeight;
   // Soft key under the pointer: 0 left, 1 center, 2 right, -1 none
   public static int hoverSide;

   static {
      NHQuyet.regClass(49);
      _cinitclone();
   }

   public static void _cinitclone() {
      barOffset = FontStore.normalFont.getHeight() + 8;
      buttonWidth = 70 * GameGraphics.scale;
      buttonHeight = 22;
      hoverSide = -1;
   }

   public void activate() {
      // Key and pointer state are cleared first, so a press made on the previous screen is not
      // handled by this one.
      GameController.clearKeys();
      GameController.clearPointer();
      if (GameController.currentScreen != null) {
         GameController.currentScreen.deactivate();
      }

      GameController.currentScreen = this;
      MainCanvas.instance.setFullScreenMode(true);
   }

   /**
    * Empty hook that activate calls on the outgoing screen; subclasses may override it, as with
    * onKey and onTick.
    */
   public void deactivate() {
   }

   public static void updateButtonHeight() {
      if (GameController.largeButtons) {
         buttonHeight = 26;
      } else {
         buttonHeight = 24;
      }
   }

   public void onKey(int keyCode) {
   }

   public void onTick() {
   }

   public void handleInput() {
      // Each branch clears its key flag, the hover state and pointerReleased before acting, so one
      // press or tap fires one command. Clearing pointerReleased also stops the later left and
      // right checks from seeing the same tap. While the override is active its command runs
      // instead, and a null override command does nothing rather than falling back to this
      // screen's button.
      if (GameController.keyPressed[5] || isTapped(GameController.currentScreen.centerButton)) {
         GameController.keyPressed[5] = false;
         hoverSide = -1;
         GameController.pointerReleased = false;
         if (SoftKeyOverride.getInstance().active) {
            if (SoftKeyOverride.getInstance().centerCommand != null) {
               SoftKeyOverride.getInstance().centerCommand.perform();
            }
         } else if (this.centerButton != null) {
            this.centerButton.perform();
         }
      }

      if (GameController.keyPressed[12] || isTapped(GameController.currentScreen.leftButton)) {
         GameController.keyPressed[12] = false;
         hoverSide = -1;
         GameController.pointerReleased = false;
         if (SoftKeyOverride.getInstance().active) {
            if (SoftKeyOverride.getInstance().leftCommand != null) {
               SoftKeyOverride.getInstance().leftCommand.perform();
            }
         } else if (this.leftButton != null) {
            this.leftButton.perform();
         }
      }

      if (GameController.keyPressed[13] || isTapped(GameController.currentScreen.rightButton)) {
         GameController.keyPressed[13] = false;
         hoverSide = -1;
         GameController.pointerReleased = false;
         if (SoftKeyOverride.getInstance().active) {
            if (SoftKeyOverride.getInstance().rightCommand != null) {
               SoftKeyOverride.getInstance().rightCommand.perform();
            }
         } else if (this.rightButton != null) {
            this.rightButton.perform();
         }
      }
   }

   // Hit-tests the soft key bar at the bottom of the screen; also updates hoverSide
   public static boolean isTapped(Command command) {
      if (command == null) {
         return false;
      } else if (command.x != 0 && command.y != 0) {
         return command.isPressed();
      } else {
         if (GameController.dialog != null) {
            // Each zone is buttonWidth wide and buttonHeight+10 tall, starting 5 pixels above the
            // button. With screenHeight 320 and buttonHeight 24 it spans y 291 to 324. The center
            // x is (screenWidth-buttonWidth)>>1, which is 85 for a 240-wide screen with width 70.
            // hoverSide is set whenever the pointer lies in a zone that has a command, even
            // without a tap. Returning true needs both pointerDown and pointerReleased.
            if (GameController.dialog.centerCommand != null && GameController.isPointerInRect(GameController.screenWidth - buttonWidth >> 1, GameController.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
               hoverSide = 1;
               if (command == GameController.dialog.centerCommand && GameController.pointerDown && GameController.pointerReleased) {
                  return true;
               }
            }

            if (GameController.dialog.leftCommand != null && GameController.isPointerInRect(0, GameController.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
               hoverSide = 0;
               if (command == GameController.dialog.leftCommand && GameController.pointerDown && GameController.pointerReleased) {
                  return true;
               }
            }

            if (GameController.dialog.rightCommand != null && GameController.isPointerInRect(GameController.screenWidth - buttonWidth, GameController.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
               hoverSide = 2;
               // While a dialog is shown, the right zone also accepts the override's right
               // command.
               if ((command == GameController.dialog.rightCommand || command == SoftKeyOverride.getInstance().rightCommand) && GameController.pointerDown && GameController.pointerReleased) {
                  return true;
               }
            }
         } else {
            // Without a dialog, the zones are matched against the current screen's buttons.
            if (command == GameController.currentScreen.leftButton && GameController.isPointerInRect(0, GameController.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
               hoverSide = 0;
               if (GameController.pointerDown && GameController.pointerReleased) {
                  return true;
               }
            }

            if (command == GameController.currentScreen.rightButton && GameController.isPointerInRect(GameController.screenWidth - buttonWidth, GameController.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
               hoverSide = 2;
               if (GameController.pointerDown && GameController.pointerReleased) {
                  return true;
               }
            }

            // While a PopupMessage is showing, any command tested here counts as the center
            // button, so a tap in the center zone returns true.
            if ((command == GameController.currentScreen.centerButton || PopupMessage.current != null) && GameController.isPointerInRect(GameController.screenWidth - buttonWidth >> 1, GameController.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
               hoverSide = 1;
               if (GameController.pointerDown && GameController.pointerReleased) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   public void paint(GameGraphics g) {
      // Undoes any translation left by earlier drawing so the bar is drawn in screen coordinates;
      // the clip covers the full screen plus one row.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, GameController.screenWidth, GameController.screenHeight + 1);
      SoftKeyBar.paintBackground(g);
      // Priority runs in this order: a popup's OK command alone in the center, then the override's
      // commands, then this screen's buttons only when there is no dialog and no visible overlay.
      // Otherwise just the background is drawn.
      if (PopupMessage.current != null) {
         SoftKeyBar.paintCommands(g, null, PopupMessage.current.okCommand, null);
      } else if (SoftKeyOverride.getInstance().active) {
         SoftKeyBar.paintCommands(g, SoftKeyOverride.getInstance().leftCommand, SoftKeyOverride.getInstance().centerCommand, SoftKeyOverride.getInstance().rightCommand);
      } else if (GameController.dialog == null && !GameController.overlay.visible) {
         SoftKeyBar.paintCommands(g, this.leftButton, this.centerButton, this.rightButton);
      }
   }

   public static void _clears() {
      // Resets the shared layout sizes and hover state to zero.
      barOffset = 0;
      buttonWidth = 0;
      buttonHeight = 0;
      hoverSide = 0;
   }
}
