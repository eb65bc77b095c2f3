/*
 * Every method has an empty default body, so a host overrides only the events it handles. Each
 * event passes the DramaItem it concerns, so a host that shows several items can tell them apart.
 */
package player;

import com.obbevel.mygold.drama.DramaItem;

/**
 * Playback events of the drama video views (DramaVideoItemView, RlRecomendVideoItemView,
 * NativeCardVideoView, DramaDetailVideoMainView) for the screen that hosts them.
 */
public interface VideoPlayListener {
    /** The item was bound to the player view and became the current episode. */
    default void onEpisodeChanged(DramaItem item) {
    }

    /** The first frame of the item was rendered. */
    default void onPlayStart(DramaItem item) {
    }

    /**
     * Like every other event here, this does nothing unless the host overrides it.
     */
    default void onPlayPaused(DramaItem item) {
    }

    /** The player went (back) to playing. */
    default void onPlayResumed(DramaItem item) {
    }

    default void onPlayCompleted(DramaItem item) {
    }

    /** A locked episode was tapped. */
    default void onUnlockRequired(DramaItem item) {
    }

    default void onPlayBuffer(DramaItem item) {
    }

    default void onStop(DramaItem item) {
    }
}
