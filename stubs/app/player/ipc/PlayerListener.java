// Stand-in for the Baidu CyberPlayer remote player's listener interface.
package app.player.ipc;

import android.os.IInterface;

public interface PlayerListener extends IInterface {
}
