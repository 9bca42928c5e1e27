/*
 * A plain Vector subtype with no added members, used for the game's lists.
 */
package unnamed;

import java.util.Vector;

public class ObjectVector extends Vector {
}
