// Stand-in for the JS bridge library's PendingCollection, the bridge urls held back (a type only: JsBridgeManager hands out none).
package pending;

import java.util.ArrayList;

public class PendingCollection<T> extends ArrayList<T> {
}
