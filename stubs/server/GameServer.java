/*
 * Stand-in for the game server, which is not rebuilt: it serves the world written in a scenario
 * file (format in the README) and prints every message the client sends, one line each. No game
 * rules: only a map change is answered, with that map as the scenario has it.
 * Run: java stubs/server/GameServer.java SCENARIO PORT
 */
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public class GameServer {
   static final List<String[]> scenario = new ArrayList<>();
   // What a client message holds: i int, s text, z boolean, l a byte count of ints
   static final Map<Integer, String> names = Map.of(10, "CHAT", 11, "SELECT_SKILL", 12, "BUFF", 13, "ATTACK",
         14, "SKILL_ON_CHAR", 15, "MOVE", 16, "CHANGE_MAP", 17, "REVIVE");
   static final Map<Integer, String> fields = Map.of(10, "s", 11, "i", 12, "", 13, "lli", 14, "i", 15, "ii",
         16, "iiii", 17, "z");

   public static void main(String[] args) throws Exception {
      for (String line : Files.readAllLines(Path.of(args[0]))) {
         if (!line.isBlank() && !line.trim().startsWith("#")) {
            scenario.add(line.trim().split("\\s+"));
         }
      }
      try (ServerSocket server = new ServerSocket(Integer.parseInt(args[1]), 5, InetAddress.getLoopbackAddress())) {
         System.out.println("listening on " + args[1]);
         while (true) {
            try (Socket socket = server.accept()) {
               serve(new DataInputStream(socket.getInputStream()), new DataOutputStream(socket.getOutputStream()));
            } catch (IOException e) {
               System.out.println("client gone");
            }
         }
      }
   }

   static void serve(DataInputStream in, DataOutputStream out) throws IOException {
      send(out, 1, me());
      send(out, 2, party());
      send(out, 3, map(Integer.parseInt(lines("start").get(0)[1]), 0, 0));
      while (true) {
         int command = in.readByte();
         DataInputStream data = new DataInputStream(new ByteArrayInputStream(in.readNBytes(in.readInt())));
         StringBuilder line = new StringBuilder(names.getOrDefault(command, "UNKNOWN " + command));
         List<Integer> values = new ArrayList<>();
         for (char field : fields.getOrDefault(command, "").toCharArray()) {
            if (field == 's') {
               line.append(' ').append(data.readUTF());
            } else if (field == 'z') {
               line.append(' ').append(data.readBoolean());
            } else if (field == 'i') {
               values.add(data.readInt());
               line.append(' ').append(values.get(values.size() - 1));
            } else {
               List<Integer> list = new ArrayList<>();
               for (int n = data.readByte(); n > 0; n--) {
                  list.add(data.readInt());
               }
               line.append(' ').append(list);
            }
         }
         System.out.println(line);
         if (command == 16) {
            send(out, 3, map(values.get(0), values.get(2), values.get(3)));
         }
      }
   }

   static List<String[]> lines(String kind) {
      List<String[]> found = new ArrayList<>();
      for (String[] line : scenario) {
         if (line[0].equals(kind)) {
            found.add(line);
         }
      }
      return found;
   }

   // Writes the words of a scenario line from index 'from' on, as the field letters say
   static void write(DataOutputStream out, String[] line, int from, String types) throws IOException {
      for (int i = 0; i < types.length(); i++) {
         String word = line[from + i];
         switch (types.charAt(i)) {
            case 's' -> out.writeUTF(word.replace('_', ' '));
            case 'z' -> out.writeBoolean(word.equals("1"));
            default -> out.writeInt(Integer.parseInt(word));
         }
      }
   }

   // me charId classId hp maxHp x y pet(0/1); skill id name type effectId coolDown rangeX rangeY maxTargets;
   // effect id type secondsLeft
   static byte[] me() throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      write(out, lines("me").get(0), 1, "iiiiiiz");
      out.writeByte(lines("skill").size());
      for (String[] skill : lines("skill")) {
         write(out, skill, 1, "isiiiiii");
      }
      out.writeByte(lines("effect").size());
      for (String[] effect : lines("effect")) {
         write(out, effect, 1, "iii");
      }
      return bytes.toByteArray();
   }

   // member id name, or member id name hp x y when loaded on the player's map
   static byte[] party() throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeByte(lines("member").size());
      for (String[] member : lines("member")) {
         write(out, member, 1, "is");
         out.writeBoolean(member.length > 3);
         if (member.length > 3) {
            write(out, member, 3, "iii");
         }
      }
      return bytes.toByteArray();
   }

   // map id name zone x y, then its mobs: mob templateId level hp maxHp status x y boss stunned stunnable sleepable
   static byte[] map(int id, int x, int y) throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      List<String[]> mobs = new ArrayList<>();
      String[] map = null;
      for (String[] line : scenario) {
         if (line[0].equals("map")) {
            if (map != null) {
               break;
            }
            if (Integer.parseInt(line[1]) == id) {
               map = line;
            }
         } else if (map != null && line[0].equals("mob")) {
            mobs.add(line);
         }
      }
      if (map == null) {
         write(out, new String[] {"" + id, "?", "0", "" + x, "" + y}, 0, "isiii");
      } else {
         write(out, map, 1, "isiii");
      }
      out.writeByte(mobs.size());
      for (String[] mob : mobs) {
         write(out, mob, 1, "iiiiiiizzzz");
      }
      return bytes.toByteArray();
   }

   static void send(DataOutputStream out, int command, byte[] data) throws IOException {
      out.writeByte(command);
      out.writeInt(data.length);
      out.write(data);
      out.flush();
   }
}
