package unnamed;

// A layer over the screen that hides the screen's soft keys while visible
public final class Overlay {
   public boolean visible;
}
