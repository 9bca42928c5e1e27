package unnamed;

public final class BuffEffect {
   public Template template;
   // s, set when the effect arrives
   public int startTime;
   // s
   public int duration;
}
