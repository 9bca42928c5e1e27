/*
 * MIDlet entry point: only the first startApp starts GameController, and later resumes find
 * instance set and do nothing.
 */
package main;

import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {
   public static GameMidlet instance;

   protected void startApp() {
      if (instance == null) {
         instance = this;
         GameController.start(this);
      }
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
   }
}
