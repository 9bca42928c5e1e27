/*
 * Keeps one current auto: startAuto disables the previous auto before starting the new one on its
 * own thread. stopAuto disables it as well, sets AbortState.aborted and resets PauseControl.
 */
package unnamed;

// Runs the autos; its settings come from program.jad
public final class code {
   public static code instance = new code();
   public static boolean silent;
   public static ObjectVector memberNames = new ObjectVector();
   public static String partyLeader;
   public auto running;

   public void startAuto(auto task) {
      if (this.running != null) {
         this.running.enabled = false;
      }

      this.running = task;
      new Thread(task).start();
   }

   public void stopAuto() {
      if (this.running != null) {
         this.running.enabled = false;
      }

      AbortState.aborted = true;
      PauseControl.resetAll();
   }
}
