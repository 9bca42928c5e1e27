package unnamed;

public final class SkillSlot {
   public Template template;
   // ms
   public int coolDown;
   public long lastUseTime;
   public boolean justUsed;
   public int rangeX;
   public int rangeY;
   public int maxTargets;
   // Grows each time the client sends a use of the skill
   public int useCount;

   public boolean isCoolingDown() {
      return System.currentTimeMillis() - this.lastUseTime < this.coolDown;
   }
}
