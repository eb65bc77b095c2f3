/*
 * Defines a player control interface that crosses process boundaries over Android Binder: callers
 * use the nested proxy, and a concrete subclass of the abstract stub carries out the work in the
 * process that owns the player. Each proxy method writes the interface token and its arguments
 * into a Parcel, sends it under a numbered transaction code and blocks for the reply. On the other
 * side onTransact checks the token, reads the arguments in the same order, calls the matching
 * abstract method and writes back a no-exception header plus any result. The proxy and stub share
 * the transaction code table and must agree on the order and type of every field.
 */
package app.player.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

/**
 * Contract shared by both ends: the stub's subclass implements these methods for real, while the
 * proxy implements them by marshalling each call over the binder held in its remote field. Every
 * method declares RemoteException because a proxy call can fail if the hosting process dies.
 */
public interface RemotePlayer extends IInterface {

    /**
     * Receiving side of the Binder link, left abstract so that a subclass supplies the player
     * methods while this class only decodes incoming Parcels and dispatches them. It also hosts
     * the proxy and the transaction codes, so both ends compile against the same numbering.
     */
    public static abstract class RemotePlayerStub extends Binder implements RemotePlayer {
        /**
         * Interface token written first by each proxy call and checked by each stub case through
         * enforceInterface. It must be the same string on both sides, or every call except
         * INTERFACE_TRANSACTION fails the check.
         */
        private static final String DESCRIPTOR = "com.baidu.cyberplayer.sdk.remote.IRemotePlayer";
        // Read by the proxy when the remote side does not handle a transaction.
        public static final int TRANSACT_FAILED = 0;

        /**
         * attachInterface registers this object under the descriptor, so a queryLocalInterface
         * lookup with that descriptor on this same binder returns the object itself instead of
         * null.
         */
        public RemotePlayerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The stub is itself the Binder, so it hands out this object as the handle that a peer
         * process wraps in a proxy.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call by its code. Each case must read the arguments in the exact
         * order and types that the matching proxy method wrote them, and must write the reply in
         * the order the proxy reads it: the no-exception header first, then any return value.
         * Returning true tells Binder the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_setSurface: {
                    // Reads and checks the interface token that the proxy wrote first; a mismatch
                    // throws SecurityException before any argument is read, so a Parcel built for
                    // another interface cannot be decoded as this one.
                    data.enforceInterface(DESCRIPTOR);
                    Surface surface;
                    // Nullable objects travel as a presence int followed by the object's own
                    // parcel form; the proxy writes 1 and the Surface, or 0 alone, so any nonzero
                    // flag means a Surface follows.
                    if (0 != data.readInt()) {
                        surface = Surface.CREATOR.createFromParcel(data);
                    } else {
                        surface = null;
                    }
                    this.setSurface(surface);
                    // Void calls still send a reply header, because the proxy always calls
                    // readException on the reply before it returns.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDataSource: {
                    data.enforceInterface(DESCRIPTOR);
                    MediaSource mediaSource;
                    // Same presence-flag scheme as the Surface case: a nonzero int means a
                    // MediaSource follows and is rebuilt through its CREATOR, and 0 yields null.
                    if (0 != data.readInt()) {
                        mediaSource = MediaSource.CREATOR.createFromParcel(data);
                    } else {
                        mediaSource = null;
                    }
                    this.setDataSource(mediaSource);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_prepareAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    prepareAsync();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    start();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stepToNextFrame: {
                    data.enforceInterface(DESCRIPTOR);
                    stepToNextFrame();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPlaybackMode: {
                    data.enforceInterface(DESCRIPTOR);
                    // Unlike the boolean flags nearby, this int is handed through unchanged, so
                    // the implementation receives whatever mode value the caller passed.
                    int on = data.readInt();
                    this.setPlaybackMode(on);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setScreenOnWhilePlaying: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints; any nonzero value decodes as true, while the proxy
                    // only ever sends 1 or 0.
                    boolean on = 0 != data.readInt();
                    setScreenOnWhilePlaying(on);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVideoWidth: {
                    data.enforceInterface(DESCRIPTOR);
                    // Query cases run the method before writing the header, so an exception thrown
                    // by the implementation leaves without a reply value being written.
                    int i = getVideoWidth();
                    reply.writeNoException();
                    // The value follows the no-exception header because the proxy reads the header
                    // first; writing the int before it would shift every field the proxy reads.
                    reply.writeInt(i);
                    return true;
                }
                case TRANSACTION_getVideoHeight: {
                    data.enforceInterface(DESCRIPTOR);
                    int i = getVideoHeight();
                    reply.writeNoException();
                    reply.writeInt(i);
                    return true;
                }
                case TRANSACTION_isPlaying: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean b = isPlaying();
                    reply.writeNoException();
                    // Booleans go back as 1 for true and 0 for false, and the proxy turns them
                    // back with a nonzero test.
                    reply.writeInt(b ? 1 : 0);
                    return true;
                }
                case TRANSACTION_seekTo: {
                    data.enforceInterface(DESCRIPTOR);
                    // The position is read as a long and the mode as an int in that order,
                    // matching the proxy's writeLong then writeInt; swapping the reads would
                    // misalign the eight- and four-byte fields.
                    long msec = data.readLong();
                    int mode = data.readInt();
                    seekTo(msec, mode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCurrentPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    int i = getCurrentPosition();
                    reply.writeNoException();
                    reply.writeInt(i);
                    return true;
                }
                case TRANSACTION_getCurrentPositionSync: {
                    data.enforceInterface(DESCRIPTOR);
                    int i = getCurrentPositionSync();
                    reply.writeNoException();
                    reply.writeInt(i);
                    return true;
                }
                case TRANSACTION_getDuration: {
                    data.enforceInterface(DESCRIPTOR);
                    int i = getDuration();
                    reply.writeNoException();
                    reply.writeInt(i);
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    release();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    reset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLooping: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean looping = 0 != data.readInt();
                    setLooping(looping);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isLooping: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean b = isLooping();
                    reply.writeNoException();
                    reply.writeInt(b ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    // Left volume is read before right, matching the order in which the proxy
                    // writes them.
                    float leftVolume = data.readFloat();
                    float rightVolume = data.readFloat();
                    setVolume(leftVolume, rightVolume);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSpeed: {
                    data.enforceInterface(DESCRIPTOR);
                    float speed = data.readFloat();
                    setSpeed(speed);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_changeProxyDynamic: {
                    data.enforceInterface(DESCRIPTOR);
                    // The string comes before the flag int, matching the proxy, which writes its
                    // url argument and then 1 or 0.
                    String host = data.readString();
                    boolean enable = 0 != data.readInt();
                    changeProxyDynamic(host, enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setOption: {
                    data.enforceInterface(DESCRIPTOR);
                    // Two strings are read in sequence, category first; either may come back null
                    // if the proxy wrote a null string.
                    String category = data.readString();
                    String name = data.readString();
                    setOption(category, name);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setHeaders: {
                    data.enforceInterface(DESCRIPTOR);
                    // readHashMap rebuilds the map written by the proxy's writeMap; the class
                    // loader of this stub's class is used to load any Parcelable or Serializable
                    // values stored in it.
                    HashMap headers = data.readHashMap(getClass().getClassLoader());
                    setHeaders(headers);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    // Four fields arrive in the fixed order int, int, long, string, which is the
                    // order sendCommand on the proxy writes them.
                    int command = data.readInt();
                    int value = data.readInt();
                    long msec = data.readLong();
                    String string = data.readString();
                    sendCommand(command, value, msec, string);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEnableDumediaUA: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enable = 0 != data.readInt();
                    setEnableDumediaUA(enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPlayedTime: {
                    data.enforceInterface(DESCRIPTOR);
                    // Played time is a long on the wire, so it is written with writeLong and the
                    // proxy must read it with readLong; using a four-byte int on either side would
                    // misread the reply.
                    long playedTime = getPlayedTime();
                    reply.writeNoException();
                    reply.writeLong(playedTime);
                    return true;
                }
                case TRANSACTION_getDownloadSpeed: {
                    data.enforceInterface(DESCRIPTOR);
                    // Download speed is also sent as a long, eight bytes, matching the proxy's
                    // readLong.
                    long speed = getDownloadSpeed();
                    reply.writeNoException();
                    reply.writeLong(speed);
                    return true;
                }
                case TRANSACTION_muteOrUnmuteAudio: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean mute = 0 != data.readInt();
                    muteOrUnmuteAudio(mute);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a raw binder and PlayerListenerStub.asInterface
                    // turns it back into a PlayerListener the implementation can call; for a
                    // binder from another process that is normally a proxy back to the caller.
                    PlayerListener listener = PlayerListenerStub.asInterface(data.readStrongBinder());
                    addListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // Removal decodes the binder the same way as addListener, so the
                    // implementation must compare listeners by their underlying binder rather than
                    // by the wrapper object, which may be a new instance on each call.
                    PlayerListener listener = PlayerListenerStub.asInterface(data.readStrongBinder());
                    removeListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setViewport: {
                    data.enforceInterface(DESCRIPTOR);
                    // Two ints in order, the first and then the second argument of setViewport, as
                    // the proxy writes them.
                    int x = data.readInt();
                    int y = data.readInt();
                    setViewport(x, y);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDecodeMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int decodeMode = getDecodeMode();
                    reply.writeNoException();
                    reply.writeInt(decodeMode);
                    return true;
                }
                case TRANSACTION_setUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String url = data.readString();
                    setUrl(url);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPlayJson: {
                    data.enforceInterface(DESCRIPTOR);
                    // The JSON travels as an opaque string; this layer does not parse or check it.
                    String json = data.readString();
                    setPlayJson(json);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateDisplaySize: {
                    data.enforceInterface(DESCRIPTOR);
                    // Width is read before height, matching updateDisplaySize on the proxy.
                    int width = data.readInt();
                    int height = data.readInt();
                    updateDisplaySize(width, height);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestMediaRuntimeInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // The interval is handed to the implementation unchanged, with no range check
                    // at this layer.
                    int intervalMs = data.readInt();
                    requestMediaRuntimeInfo(intervalMs);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPlayerConfigOptions: {
                    data.enforceInterface(DESCRIPTOR);
                    String options = getPlayerConfigOptions();
                    reply.writeNoException();
                    // writeString accepts null, so a null options string reaches the proxy as
                    // null.
                    reply.writeString(options);
                    return true;
                }
                // Binder's built-in descriptor query; it is answered without enforceInterface
                // because the caller is asking which interface this is and sends no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Codes not listed here go to Binder's own handler, which returns false for codes
                // it does not know, so the caller's transact reports the call as not handled.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class RemotePlayerProxy implements RemotePlayer {
            /**
             * Binder handle of the stub in the hosting process; every call in this class is sent
             * through it.
             */
            public IBinder remote;

            /**
             * Wraps an existing binder; the proxy does not check that the binder actually serves
             * this interface, and the token check happens on the receiving side for each call.
             */
            public RemotePlayerProxy(IBinder binder) {
                this.remote = binder;
            }

            /**
             * Template for every proxy method that follows: obtain request and reply Parcels,
             * write the interface token, write arguments, transact with flag 0, read the exception
             * header, read any result, and recycle both Parcels in finally.
             */
            @Override
            public int getDecodeMode() throws RemoteException {
                // Parcels come from a shared pool and must be recycled exactly once, which the
                // finally block below does on both the normal and the exception path.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must be the first thing written, because the stub's
                    // enforceInterface reads it before any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a two-way call: the thread blocks until the stub has run
                    // the method and filled the reply.
                    if (!this.remote.transact(TRANSACTION_getDecodeMode, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    // Rethrows any exception the stub reported in the reply header; it must run
                    // before readInt so the result is read from the right offset.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Recycling happens even when readException throws, so a failed call does not
                    // leak pooled Parcels.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The proxy hands back the remote binder, not itself, so any code that passes this
             * player onward sends the real stub handle.
             */
            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void prepareAsync() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_prepareAsync, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void start() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_start, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stepToNextFrame() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_stepToNextFrame, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_pause, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_stop, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPlayerConfigOptions() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_getPlayerConfigOptions, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getDownloadSpeed() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_getDownloadSpeed, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                    // Read as a long to match the stub's writeLong for download speed.
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getPlayedTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_getPlayedTime, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                    // Read as a long to match the stub's writeLong for played time.
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isLooping() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_isLooping, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                    // Decodes the stub's 1 or 0 with a nonzero test, so any nonzero value reads as
                    // true.
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_reset, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_release, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getDuration() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_getDuration, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                    // Duration and the position getters return ints, four bytes each, matching the
                    // stub's writeInt.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getCurrentPositionSync() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_getCurrentPositionSync, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                    // Same wire format as getCurrentPosition but a separate transaction code, so
                    // the stub dispatches it to its own method.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getCurrentPosition() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_getCurrentPosition, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_isPlaying, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getVideoHeight() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_getVideoHeight, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getVideoWidth() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_getVideoWidth, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void muteOrUnmuteAudio(boolean mute) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is sent as 1 or 0; the stub reads it back with a nonzero test.
                    data.writeInt(mute ? 1 : 0);
                    if (!this.remote.transact(TRANSACTION_muteOrUnmuteAudio, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setEnableDumediaUA(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0 before the transaction, matching the stub's nonzero test.
                    data.writeInt(enable ? 1 : 0);
                    if (!this.remote.transact(TRANSACTION_setEnableDumediaUA, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setLooping(boolean looping) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0, like the other boolean setters.
                    data.writeInt(looping ? 1 : 0);
                    if (!this.remote.transact(TRANSACTION_setLooping, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setSurface(Surface surface) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence flag the stub expects: 1 followed by the Surface's
                    // parcel form, or 0 alone for null.
                    if (null != surface) {
                        data.writeInt(1);
                        surface.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.remote.transact(TRANSACTION_setSurface, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeListener(PlayerListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is written as a null binder; otherwise the listener is
                    // written as the Binder object that the stub side turns back into a
                    // PlayerListener.
                    data.writeStrongBinder((null != listener) ? ((PlayerListenerStub) listener) : null);
                    if (!this.remote.transact(TRANSACTION_removeListener, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setDataSource(MediaSource source) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence flag 1 and then the source's own parcel form, matching
                    // the stub's flag read and MediaSource.CREATOR.
                    data.writeInt(1);
                    source.writeToParcel(data, 0);
                    if (!this.remote.transact(TRANSACTION_setDataSource, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setPlayJson(String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeString also accepts null, and the stub reads the value back with
                    // readString.
                    data.writeString(json);
                    if (!this.remote.transact(TRANSACTION_setPlayJson, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setPlaybackMode(int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The mode int is written as is; the stub passes it through without decoding.
                    data.writeInt(mode);
                    if (!this.remote.transact(TRANSACTION_setPlaybackMode, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateDisplaySize(int width, int height) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Width then height, the order the stub reads its two ints.
                    data.writeInt(width);
                    data.writeInt(height);
                    if (!this.remote.transact(TRANSACTION_updateDisplaySize, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setScreenOnWhilePlaying(boolean on) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0 for the stub's nonzero test.
                    data.writeInt(on ? 1 : 0);
                    if (!this.remote.transact(TRANSACTION_setScreenOnWhilePlaying, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void requestMediaRuntimeInfo(int intervalMs) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The interval int is sent unchanged and not range checked here.
                    data.writeInt(intervalMs);
                    if (!this.remote.transact(TRANSACTION_requestMediaRuntimeInfo, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void seekTo(long msec, int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Long then int; the stub reads readLong then readInt, so these two writes
                    // must stay in this order.
                    data.writeLong(msec);
                    data.writeInt(mode);
                    if (!this.remote.transact(TRANSACTION_seekTo, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setVolume(float leftVolume, float rightVolume) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Left then right, both as floats, matching the stub's two readFloat calls.
                    data.writeFloat(leftVolume);
                    data.writeFloat(rightVolume);
                    if (!this.remote.transact(TRANSACTION_setVolume, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setSpeed(float speed) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // One float; the stub reads it with readFloat and passes it on unchanged.
                    data.writeFloat(speed);
                    if (!this.remote.transact(TRANSACTION_setSpeed, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void changeProxyDynamic(String url, boolean makeHlsHeader) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // String first, then the flag as 1 or 0, matching the stub's readString then
                    // readInt.
                    data.writeString(url);
                    data.writeInt(makeHlsHeader ? 1 : 0);
                    if (!this.remote.transact(TRANSACTION_changeProxyDynamic, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setOption(String category, String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Category is written before name; the stub reads them in the same order.
                    data.writeString(category);
                    data.writeString(name);
                    if (!this.remote.transact(TRANSACTION_setOption, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setHeaders(Map headers) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeMap serialises the entries; the stub rebuilds them as a HashMap, so the
                    // implementation receives a HashMap whatever Map type the caller passed.
                    data.writeMap(headers);
                    if (!this.remote.transact(TRANSACTION_setHeaders, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendCommand(int command, int value, long msec, String parameters) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Fields go out as int, int, long, string; for example sendCommand(5, 1,
                    // 2000L, null) writes 5, 1, 2000 and a null string, and the stub reads them
                    // back in that order.
                    data.writeInt(command);
                    data.writeInt(value);
                    data.writeLong(msec);
                    data.writeString(parameters);
                    if (!this.remote.transact(TRANSACTION_sendCommand, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addListener(PlayerListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The listener is written as a Binder object so that the receiving process can
                    // call back into this one through it.
                    data.writeStrongBinder((PlayerListenerStub) listener);
                    if (!this.remote.transact(TRANSACTION_addListener, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setViewport(int width, int height) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Two ints in argument order; the stub reads them back in the same order.
                    data.writeInt(width);
                    data.writeInt(height);
                    if (!this.remote.transact(TRANSACTION_setViewport, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setUrl(String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The path string is sent as is, and the stub passes it to setUrl.
                    data.writeString(path);
                    if (!this.remote.transact(TRANSACTION_setUrl, data, reply, 0)) {
                        int failed = TRANSACT_FAILED;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Codes count up from IBinder.FIRST_CALL_TRANSACTION, which is 1, so getDecodeMode is 1,
         * setSurface is 2 and getPlayerConfigOptions is 39. Both ends dispatch by these numbers,
         * so a peer built with a different numbering would run the wrong method on the same call.
         */
        private static final int TRANSACTION_getDecodeMode = (IBinder.FIRST_CALL_TRANSACTION + 0);
        private static final int TRANSACTION_setSurface = (IBinder.FIRST_CALL_TRANSACTION + 1);
        private static final int TRANSACTION_setDataSource = (IBinder.FIRST_CALL_TRANSACTION + 2);
        private static final int TRANSACTION_prepareAsync = (IBinder.FIRST_CALL_TRANSACTION + 3);
        private static final int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION + 4);
        private static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 5);
        private static final int TRANSACTION_pause = (IBinder.FIRST_CALL_TRANSACTION + 6);
        private static final int TRANSACTION_stepToNextFrame = (IBinder.FIRST_CALL_TRANSACTION + 7);
        private static final int TRANSACTION_setPlaybackMode = (IBinder.FIRST_CALL_TRANSACTION + 8);
        private static final int TRANSACTION_setScreenOnWhilePlaying = (IBinder.FIRST_CALL_TRANSACTION + 9);
        private static final int TRANSACTION_getVideoWidth = (IBinder.FIRST_CALL_TRANSACTION + 10);
        private static final int TRANSACTION_getVideoHeight = (IBinder.FIRST_CALL_TRANSACTION + 11);
        private static final int TRANSACTION_isPlaying = (IBinder.FIRST_CALL_TRANSACTION + 12);
        /**
         * seekTo is 1 + 13 = 14; its request body is a long followed by an int.
         */
        private static final int TRANSACTION_seekTo = (IBinder.FIRST_CALL_TRANSACTION + 13);
        private static final int TRANSACTION_getCurrentPosition = (IBinder.FIRST_CALL_TRANSACTION + 14);
        private static final int TRANSACTION_getCurrentPositionSync = (IBinder.FIRST_CALL_TRANSACTION + 15);
        private static final int TRANSACTION_getDuration = (IBinder.FIRST_CALL_TRANSACTION + 16);
        private static final int TRANSACTION_release = (IBinder.FIRST_CALL_TRANSACTION + 17);
        private static final int TRANSACTION_reset = (IBinder.FIRST_CALL_TRANSACTION + 18);
        private static final int TRANSACTION_setLooping = (IBinder.FIRST_CALL_TRANSACTION + 19);
        private static final int TRANSACTION_isLooping = (IBinder.FIRST_CALL_TRANSACTION + 20);
        private static final int TRANSACTION_setVolume = (IBinder.FIRST_CALL_TRANSACTION + 21);
        private static final int TRANSACTION_setSpeed = (IBinder.FIRST_CALL_TRANSACTION + 22);
        private static final int TRANSACTION_changeProxyDynamic = (IBinder.FIRST_CALL_TRANSACTION + 23);
        private static final int TRANSACTION_setOption = (IBinder.FIRST_CALL_TRANSACTION + 24);
        /**
         * setHeaders is 1 + 25 = 26 and carries a map written with writeMap.
         */
        private static final int TRANSACTION_setHeaders = (IBinder.FIRST_CALL_TRANSACTION + 25);
        private static final int TRANSACTION_sendCommand = (IBinder.FIRST_CALL_TRANSACTION + 26);
        private static final int TRANSACTION_setEnableDumediaUA = (IBinder.FIRST_CALL_TRANSACTION + 27);
        private static final int TRANSACTION_getPlayedTime = (IBinder.FIRST_CALL_TRANSACTION + 28);
        private static final int TRANSACTION_getDownloadSpeed = (IBinder.FIRST_CALL_TRANSACTION + 29);
        private static final int TRANSACTION_muteOrUnmuteAudio = (IBinder.FIRST_CALL_TRANSACTION + 30);
        /**
         * addListener (32) and removeListener (33) are the only codes whose body holds a binder
         * object rather than plain values.
         */
        private static final int TRANSACTION_addListener = (IBinder.FIRST_CALL_TRANSACTION + 31);
        private static final int TRANSACTION_removeListener = (IBinder.FIRST_CALL_TRANSACTION + 32);
        private static final int TRANSACTION_setViewport = (IBinder.FIRST_CALL_TRANSACTION + 33);
        private static final int TRANSACTION_setUrl = (IBinder.FIRST_CALL_TRANSACTION + 34);
        private static final int TRANSACTION_setPlayJson = (IBinder.FIRST_CALL_TRANSACTION + 35);
        private static final int TRANSACTION_updateDisplaySize = (IBinder.FIRST_CALL_TRANSACTION + 36);
        private static final int TRANSACTION_requestMediaRuntimeInfo = (IBinder.FIRST_CALL_TRANSACTION + 37);
        /**
         * Highest code in use; a new method takes the next offset, 39, on both sides at once.
         */
        private static final int TRANSACTION_getPlayerConfigOptions = (IBinder.FIRST_CALL_TRANSACTION + 38);
    }

    /**
     * A null surface is allowed and crosses the wire as a 0 flag.
     */
    void setSurface(Surface surface) throws RemoteException;

    /**
     * Crosses the wire as a presence flag followed by the MediaSource's parcel form.
     */
    void setDataSource(MediaSource source) throws RemoteException;

    void prepareAsync() throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    void pause() throws RemoteException;

    void stepToNextFrame() throws RemoteException;

    /**
     * Sent as 1 or 0 and decoded with a nonzero test on the stub.
     */
    void setScreenOnWhilePlaying(boolean on) throws RemoteException;

    int getVideoWidth() throws RemoteException;

    int getVideoHeight() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    /**
     * The position is a long and the mode an int; the mode value is passed to the implementation
     * without interpretation.
     */
    void seekTo(long msec, int mode) throws RemoteException;

    int getCurrentPosition() throws RemoteException;

    int getCurrentPositionSync() throws RemoteException;

    int getDuration() throws RemoteException;

    void release() throws RemoteException;

    void reset() throws RemoteException;

    void setLooping(boolean looping) throws RemoteException;

    boolean isLooping() throws RemoteException;

    void setVolume(float leftVolume, float rightVolume) throws RemoteException;

    void setSpeed(float speed) throws RemoteException;

    /**
     * The stub passes the string and flag straight to the implementation in the order received.
     */
    void changeProxyDynamic(String url, boolean makeHlsHeader) throws RemoteException;

    void setOption(String category, String name) throws RemoteException;

    /**
     * Received on the stub side as a HashMap rebuilt with the stub class's loader.
     */
    void setHeaders(Map map) throws RemoteException;

    /**
     * All four values are forwarded unchanged; their meaning is left to the implementation.
     */
    void sendCommand(int command, int value, long msec, String parameters) throws RemoteException;

    void setEnableDumediaUA(boolean enable) throws RemoteException;

    /**
     * Returned as a long on the wire.
     */
    long getPlayedTime() throws RemoteException;

    /**
     * Returned as a long on the wire.
     */
    long getDownloadSpeed() throws RemoteException;

    void muteOrUnmuteAudio(boolean mute) throws RemoteException;

    /**
     * The listener travels as a binder, and the stub turns it back into a PlayerListener with
     * PlayerListenerStub.asInterface.
     */
    void addListener(PlayerListener listener) throws RemoteException;

    /**
     * Decoded through the same asInterface call as addListener, so the implementation should match
     * listeners by their binder.
     */
    void removeListener(PlayerListener listener) throws RemoteException;

    void setViewport(int w, int h) throws RemoteException;

    int getDecodeMode() throws RemoteException;

    void setUrl(String url) throws RemoteException;

    void setPlayJson(String json) throws RemoteException;

    void setPlaybackMode(int mode) throws RemoteException;

    void updateDisplaySize(int width, int height) throws RemoteException;

    /**
     * The interval is an int and is forwarded without range checks.
     */
    void requestMediaRuntimeInfo(int intervalMs) throws RemoteException;

    /**
     * May return null; the value crosses the wire through writeString and readString.
     */
    String getPlayerConfigOptions() throws RemoteException;
}
