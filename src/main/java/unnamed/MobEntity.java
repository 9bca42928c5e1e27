/*
 * Plain data for one mob of the current map, filled from a MAP message in the order listed.
 */
package unnamed;

public final class MobEntity {
   public int templateId;
   public int level;
   public int hp;
   public int maxHp;
   public int status;
   public int x;
   public int y;
   public boolean isBoss;
   public boolean stunned;
   public boolean stunnable;
   public boolean sleepable;
}
