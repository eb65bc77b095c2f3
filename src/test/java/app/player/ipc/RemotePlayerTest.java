/*
 * Robolectric test of the RemotePlayer binder pair. A RemotePlayerStub stands in for the player
 * and records only the calls under test, and a RemotePlayerProxy built around it is driven the way
 * a client would drive it. The recorded list shows that each call arrived in order with its
 * arguments, and a returned value shows that answers travel back.
 */
package app.player.ipc;

import static org.junit.Assert.assertEquals;

import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RemotePlayerTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * An anonymous stub with nothing overridden; the player checks the listener it receives
     * against this very object.
     */
    private final PlayerListenerStub ours = new PlayerListenerStub() { };

    /** The player side: records what arrives through its binder. */
    private final RemotePlayer.RemotePlayerStub player = new RemotePlayer.RemotePlayerStub() {
        // Methods the test does not drive are empty or return zero, false or null; only the three
        // recording methods and getDuration matter.
        @Override public void setSurface(Surface surface) {  }
        @Override public void setDataSource(MediaSource source) { calls.add("source " + source.url); }
        @Override public void prepareAsync() {  }
        @Override public void start() {  }
        @Override public void stop() {  }
        @Override public void pause() {  }
        @Override public void stepToNextFrame() {  }
        @Override public void setScreenOnWhilePlaying(boolean on) {  }
        @Override public int getVideoWidth() { return 0; }
        @Override public int getVideoHeight() { return 0; }
        @Override public boolean isPlaying() { return false; }
        @Override public void seekTo(long msec, int mode) {  }
        @Override public int getCurrentPosition() { return 0; }
        @Override public int getCurrentPositionSync() { return 0; }
        @Override public int getDuration() { return 4200; }
        @Override public void release() {  }
        @Override public void reset() {  }
        @Override public void setLooping(boolean looping) {  }
        @Override public boolean isLooping() { return false; }
        @Override public void setVolume(float leftVolume, float rightVolume) {  }
        @Override public void setSpeed(float speed) {  }
        @Override public void changeProxyDynamic(String url, boolean makeHlsHeader) {  }
        @Override public void setOption(String category, String name) {  }
        @Override public void setHeaders(Map map) {  }
        @Override public void sendCommand(int command, int value, long msec, String parameters) {  }
        @Override public void setEnableDumediaUA(boolean enable) {  }
        @Override public long getPlayedTime() { return 0; }
        @Override public long getDownloadSpeed() { return 0; }
        @Override public void muteOrUnmuteAudio(boolean mute) {  }
        // Records whether the listener arrives as the same object that was passed to the proxy.
        @Override public void addListener(PlayerListener listener) { calls.add(listener == ours ? "listener: ours" : "listener: other"); }
        @Override public void removeListener(PlayerListener listener) {  }
        @Override public void setViewport(int w, int h) { calls.add("viewport " + w + "x" + h); }
        @Override public int getDecodeMode() { return 0; }
        @Override public void setUrl(String url) {  }
        @Override public void setPlayJson(String json) {  }
        @Override public void setPlaybackMode(int mode) {  }
        @Override public void updateDisplaySize(int width, int height) {  }
        @Override public void requestMediaRuntimeInfo(int intervalMs) {  }
        @Override public String getPlayerConfigOptions() { return null; }
    };

    @Test
    public void callsThroughTheProxyArriveAtThePlayer() throws Exception {
        // The proxy is built on the stub itself, so calls cross the binder interface without a
        // second process.
        RemotePlayer proxy = new RemotePlayer.RemotePlayerStub.RemotePlayerProxy(player);

        proxy.setDataSource(new MediaSource("https://media.example/v.mp4"));
        proxy.addListener(ours);
        proxy.setViewport(320, 180);

        // The list shows the three calls arrived in the order they were made, with the source url,
        // the listener's identity and both viewport numbers intact.
        assertEquals("[source https://media.example/v.mp4, listener: ours, viewport 320x180]", calls.toString());
        // 4200 is the stub's fixed duration, so this shows the return value comes back through the
        // proxy.
        assertEquals(4200, proxy.getDuration());
    }
}
