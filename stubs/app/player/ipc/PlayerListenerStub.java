// Stand-in for the Baidu CyberPlayer remote player's listener binder.
package app.player.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * No onTransact here, unlike an AIDL-generated Stub, which turns incoming transactions into
 * listener calls.
 */
public abstract class PlayerListenerStub extends Binder implements PlayerListener {
    private static final String DESCRIPTOR = "com.baidu.cyberplayer.sdk.remote.IRemotePlayerListener";

    public PlayerListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The local listener of the binder, or one that holds the other process's binder. */
    public static PlayerListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof PlayerListener) {
            return (PlayerListener) local;
        }
        return () -> binder;
    }
}
