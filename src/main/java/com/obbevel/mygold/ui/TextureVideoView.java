package com.obbevel.mygold.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Vector;

import measure.AspectRatioHelper;

/**
 * Displays a video from a local or remote {@link Uri} on a {@link TextureView} owned by itself,
 * measured according to the video's size.
 */
public class TextureVideoView extends TextureView {

    // MediaPlayer callback
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnInfoListener infoListener;
    public MediaPlayer.OnErrorListener errorListener;
    public MediaPlayer.OnPreparedListener preparedListener;
    public Uri videoUri;
    public Map<String, String> headers;
    public final Vector<Pair<InputStream, MediaFormat>> pendingTracks =
            new Vector<Pair<InputStream, MediaFormat>>();

    /**
     * playbackState is the state the player has actually reached, and targetState is the state
     * callers have asked for. Both use the PLAYBACK_STATE_* values, and 0 is the same value as
     * PLAYBACK_STATE_IDLE.
     */
    public int playbackState = 0; // idle
    private static final int PLAYBACK_STATE_IDLE = 0;
    private static final int PLAYBACK_STATE_PREPARING = 1;
    private static final int PLAYBACK_STATE_PREPARED = 2;
    private static final int PLAYBACK_STATE_PLAYING = 3;
    private static final int PLAYBACK_STATE_COMPLETED = 5;
    private static final int PLAYBACK_STATE_ERROR  = -1;

    public AudioManager audioManager;

    /**
     * Computes the measured size of this view from the video size.
     */
    public AspectRatioHelper aspectRatioHelper;
    public int videoWidth, videoHeight;
    public int surfaceWidth, surfaceHeight;

    /**
     * Stays PLAYBACK_STATE_PLAYING through release(false), so a start() made before the surface or
     * the player is ready takes effect once the player is prepared.
     */
    public int targetState = 0;

    public SurfaceTexture surfaceTexture = null;

    public MediaPlayer mediaPlayer = null;
    public int audioSessionId;
    public int bufferPercentage;
    /**
     * A position in milliseconds requested before the player could seek. It is applied and cleared
     * once seekTo runs in a playback state; 0 means no pending seek.
     */
    public int seekWhenPrepared;
    public boolean canPause;
    public boolean canSeekForward;
    public boolean canSeekBackward;

    public MediaPlayer.OnVideoSizeChangedListener videoSizeListener =
            new MediaPlayer.OnVideoSizeChangedListener() {
                public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                    videoWidth = mediaPlayer.getVideoWidth();
                    videoHeight = mediaPlayer.getVideoHeight();
                    // A zero width or height means the size is not known yet. It is skipped so the
                    // helper never measures against a zero size.
                    if (videoWidth != 0 && videoHeight != 0) {
                        aspectRatioHelper.setVideoSize(videoWidth, videoHeight);
                        requestLayout();
                    }
                }
            };

    public MediaPlayer.OnPreparedListener internalPreparedListener =
            new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The state is set before the caller's listener runs, so that listener already
                    // sees isInPlaybackState() as true and its start() or seekTo() calls reach the
                    // player.
                    playbackState = PLAYBACK_STATE_PREPARED;

                    canPause = canSeekBackward = canSeekForward = true;

                    if (preparedListener != null) {
                        preparedListener.onPrepared(TextureVideoView.this.mediaPlayer);
                    }
                    videoWidth = mediaPlayer.getVideoWidth();
                    videoHeight = mediaPlayer.getVideoHeight();

                    // Copied first because seekTo() clears seekWhenPrepared once the player is in
                    // a playback state.
                    int seekToPosition = seekWhenPrepared;
                    if (seekToPosition != 0) {
                        seekTo(seekToPosition);
                    }
                    if (videoWidth != 0 && videoHeight != 0) {
                        // The TextureView's surface takes frames of any size and scales them to the
                        // view, so a requested start does not wait for the surface to match the
                        // video size.
                        if (targetState == PLAYBACK_STATE_PLAYING) {
                            start();
                        } else if (!isPlaying() && (seekToPosition == 0)) {
                            getCurrentPosition();
                        }
                    } else {
                        // With no video size reported there is no size to wait for, so a requested
                        // start happens at once.
                        if (targetState == PLAYBACK_STATE_PLAYING) {
                            start();
                        }
                    }
                }
            };

    public MediaPlayer.OnCompletionListener internalCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Setting targetState as well stops a later surface size change from
                    // restarting playback, because that path requires targetState to be PLAYING.
                    playbackState = targetState = PLAYBACK_STATE_COMPLETED;

                    if (completionListener != null) {
                        completionListener.onCompletion(TextureVideoView.this.mediaPlayer);
                    }
                    // Audio focus is abandoned only after the caller's listener has run.
                    audioManager.abandonAudioFocus(null);
                }
            };

    public MediaPlayer.OnInfoListener internalInfoListener =
            new MediaPlayer.OnInfoListener() {
                public boolean onInfo(MediaPlayer mediaPlayer, int arg1, int arg2) {
                    if (infoListener != null) {
                        infoListener.onInfo(mediaPlayer, arg1, arg2);
                    }
                    // Always reports the info as handled, whatever the caller's listener returned.
                    return true;
                }
            };

    public MediaPlayer.OnErrorListener internalErrorListener =
            new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mediaPlayer, int arg1, int arg2) {
                    Log.d(TextureVideoView.class.getSimpleName(), "Error: " + arg1 + "," + arg2);

                    // Both states are set before the caller's listener runs, so it sees the error
                    // state.
                    playbackState = PLAYBACK_STATE_ERROR;
                    targetState = PLAYBACK_STATE_ERROR;

                    /* If an error handler has been supplied, use it and finish. */
                    if (errorListener != null) {
                        if (errorListener.onError(TextureVideoView.this.mediaPlayer, arg1, arg2)) {
                            return true;
                        }
                    }

                    if (getWindowToken() != null) {
                        getContext().getResources();
                    }
                    // Returning true in every case tells MediaPlayer the error was handled, so it
                    // does not also call the completion listener.
                    return true;
                }
            };

    public MediaPlayer.OnBufferingUpdateListener internalBufferingListener =
            new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    bufferPercentage = percent;
                }
            };

    public SurfaceTextureListener surfaceListener =
            new SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                    surfaceTexture = st;
                    // openVideo() needs both a URI and a surface, so it runs here as well as when
                    // the URI is set. Whichever arrives last opens the video.
                    openVideo();
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                    surfaceTexture = null;
                    // Clears the target state too, so a later surface does not resume playback on
                    // its own. Returning true lets TextureView release the SurfaceTexture.
                    release(true);
                    return true;
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
                    surfaceWidth = width;
                    surfaceHeight = height;
                    // Playback must be requested and the surface must match the video size
                    // exactly; the prepared listener has already started a requested playback.
                    boolean isValidState = (targetState == PLAYBACK_STATE_PLAYING);
                    boolean hasValidSize = (videoWidth == width && videoHeight == height);
                    if (mediaPlayer != null && isValidState && hasValidSize) {
                        if (seekWhenPrepared != 0) {
                            seekTo(seekWhenPrepared);
                        }
                        start();
                    }
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture st) {}
            };

    /**
     * Run by every constructor, so audioManager and aspectRatioHelper exist before any callback or
     * measure pass uses them.
     */
    public final void initVideoView() {
        videoWidth = 0;
        videoHeight = 0;
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        setSurfaceTextureListener(surfaceListener);

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        playbackState = PLAYBACK_STATE_IDLE;
        targetState = PLAYBACK_STATE_IDLE;

        aspectRatioHelper = new AspectRatioHelper(this);
    }

    public TextureVideoView(Context context) {
        this(context, null);

        initVideoView();
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initVideoView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initVideoView();
    }

    /**
     * True only for PREPARED, PLAYING or COMPLETED with a live player. Every MediaPlayer call that
     * needs a prepared player is gated on this.
     */
    public final boolean isInPlaybackState() {
        return (mediaPlayer != null
                && playbackState != PLAYBACK_STATE_ERROR
                && playbackState != PLAYBACK_STATE_IDLE
                && playbackState != PLAYBACK_STATE_PREPARING);
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * Rebuilds the player from scratch each time. It does nothing until both a URI and a
     * SurfaceTexture are present.
     */
    public final void openVideo() {
        if (videoUri == null || surfaceTexture == null) {
            // not ready for playback just yet, will try again later
            return;
        }

        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        release(false);

        // Focus is requested for every open, and release() abandons it only when a player existed.
        audioManager.requestAudioFocus(
                null,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        try {
            mediaPlayer = new MediaPlayer();
            getContext();
            // Reusing the stored session id keeps audio in one session across reopens. The first
            // player's id is kept when none was set.
            if (audioSessionId != 0) {
                mediaPlayer.setAudioSessionId(audioSessionId);
            } else {
                audioSessionId = mediaPlayer.getAudioSessionId();
            }

            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);

            // we don't set the target state here either, but preserve the
            // target state that was there before.
            bufferPercentage = 0;
            mediaPlayer.setDataSource(getContext(), videoUri, headers);
            mediaPlayer.setSurface(new Surface(surfaceTexture));
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // Set only after prepareAsync() has been accepted. internalPreparedListener moves the
            // state on from here.
            playbackState = PLAYBACK_STATE_PREPARING;
        } catch (IOException ex) {
            Log.w(TextureVideoView.class.getSimpleName(), "Unable to open content: " + videoUri, ex);
            playbackState = PLAYBACK_STATE_ERROR;
            targetState = PLAYBACK_STATE_ERROR;
            // An open failure goes through the same path as a playback error, so errorListener is
            // notified in the same way.
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException ex) {
            Log.w(TextureVideoView.class.getSimpleName(), "Unable to open content: " + videoUri, ex);
            playbackState = PLAYBACK_STATE_ERROR;
            targetState = PLAYBACK_STATE_ERROR;
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } finally {
            // Runs whether the open succeeded or failed.
            pendingTracks.clear();
        }
    }

    /**
     * Pass false to keep a pending start() request across a reopen. Nothing happens, including
     * abandoning focus, when there is no player.
     */
    public final void release(boolean cleartargetstate) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            pendingTracks.clear();
            playbackState = PLAYBACK_STATE_IDLE;
            if (cleartargetstate) {
                targetState  = PLAYBACK_STATE_IDLE;
            }

            audioManager.abandonAudioFocus(null);
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return TextureVideoView.class.getName();
    }

    /**
     * Set the {@link Uri} and headers of the video to play.
     * @param uri the URI for the video, from a content provider or URL
     * @param headers associated with the http request for the stream you want to play
     */
    public void setVideoUriWithHeaders(Uri uri, Map<String, String> headers) {
        videoUri = uri;
        this.headers = headers;
        // A new source drops any seek still pending from the previous one.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Set the {@link Uri} of the video to play.
     * @param uri the URI for the video, from a content provider or URL
     */
    public void setVideoURI(Uri uri) {
        setVideoUriWithHeaders(uri, null);
    }

    /**
     * Set the path of the video to play.
     * @param path the path of the video.
     */
    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    /**
     * When no id exists yet, a throwaway player is created just to get one. openVideo() then puts
     * later players on that session.
     */
    public int getAudioSessionId() {
        if (audioSessionId == 0) {
            MediaPlayer foo = new MediaPlayer();
            audioSessionId = foo.getAudioSessionId();
            foo.release();
        }
        return audioSessionId;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        aspectRatioHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(aspectRatioHelper.getMeasuredWidth(), aspectRatioHelper.getMeasuredHeight());
    }

    /**
     * Before the player is prepared, the position is stored and applied from the prepared or
     * surface-size callback.
     */
    public void seekTo(int timeMillis) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(timeMillis);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = timeMillis;
        }
    }

    public int getCurrentPosition() {
        int currentPosition;
        if (isInPlaybackState()) {
            currentPosition = mediaPlayer.getCurrentPosition();
        } else {
            currentPosition = 0;
        }
        return currentPosition;
    }

    /**
     * Records the request even when the player is not ready, so the prepared callback can start
     * playback later.
     */
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            playbackState = PLAYBACK_STATE_PLAYING;
        }
        targetState = PLAYBACK_STATE_PLAYING;
    }

    public int getDuration() {
        int duration;
        if (isInPlaybackState()) {
            duration = mediaPlayer.getDuration();
        } else {
            // -1 means the duration is unknown because the player is not prepared.
            duration = -1;
        }
        return duration;
    }

    /**
     * Returns an estimate of how much of the video has been buffered (based
     * on the media source's indication) as a percentage (0-100).
     * @return 0 if this can't be determined.
     */
    public int getBufferPercentage() {
        // Reports 0 once the player has been released, even if a percentage was received earlier.
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    /**
     * Set the complete listener which is invoked when the end of a media stream has been reached during
     * playback.
     *
     * @param listener the complete listener.
     */
    public void setOnCompletionListener(
            MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    /**
     * Set an info listener which is invoked when an info/warning is available.
     *
     * @param listener the info listener.
     */
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    /**
     * Set the prepared listener which is invoked when the media player is prepared for
     * playback.
     *
     * @param listener the prepared listener.
     */
    public void setOnPreparedListener(
            MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    /**
     * Set an error listener which is invoked when an error occurs while playing the video stream
     * item.
     *
     * @param listener the error listener.
     */
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Validates the given audio focus type.
     *
     * @param type the focus type.
     */
    public void setAudioFocusRequest(int type) {
        if (!(type == AudioManager.AUDIOFOCUS_NONE
                || type == AudioManager.AUDIOFOCUS_GAIN
                || type == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                || type == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                || type == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)) {
            throw new IllegalArgumentException("Illegal audio focus type " + type);
        }
    }
}
