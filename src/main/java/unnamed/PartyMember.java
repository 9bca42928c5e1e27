package unnamed;

public final class PartyMember {
   public int memberId;
   public String name;
   // Null while the member is not loaded on this map
   public PlayerCharacter character;
}
