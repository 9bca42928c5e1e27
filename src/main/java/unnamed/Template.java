package unnamed;

// The template of a skill, an effect or a character class
public final class Template {
   public int id;
   public int type;
   // The effect a skill gives
   public int effectId;
}
