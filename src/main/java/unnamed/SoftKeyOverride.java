package unnamed;

// Soft keys that stand in for the screen's own ones while active
public final class SoftKeyOverride {
   private static SoftKeyOverride instance = new SoftKeyOverride();
   public boolean active;
   public Command leftCommand;
   public Command centerCommand;
   public Command rightCommand;

   public static SoftKeyOverride getInstance() {
      return instance;
   }
}
