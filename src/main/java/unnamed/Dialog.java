package unnamed;

// An open dialog's soft keys (GameController.dialog)
public final class Dialog {
   public Command leftCommand;
   public Command centerCommand;
   public Command rightCommand;
}
