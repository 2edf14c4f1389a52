/*
 * Callback through which VideoPlayer_VideoPlayer reports its lifecycle, playback state, buffering,
 * video size, control visibility and button actions. There are no default methods, so an
 * implementer must supply every one.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_player;

/**
 * Events of VideoPlayer_VideoPlayer, each called when it happens.
 */
public interface VideoPlayerCallback {

    void onPlayerCreated(VideoPlayer_VideoPlayer player);

    void onPlayerPrepared(VideoPlayer_VideoPlayer player);

    void onPlayerReady(VideoPlayer_VideoPlayer player);

    void onPlayerStarted(VideoPlayer_VideoPlayer player);

    void onPlayerCompleted(VideoPlayer_VideoPlayer player);

    void onPlayerError(VideoPlayer_VideoPlayer player, Exception ex);

    /**
     * Receives the player's own state codes, from 0 (idle) to 6 (error), and only when the state
     * actually changes.
     */
    void onPlayerStateChanged(int playbackState);

    /**
     * true when preparing starts or buffering begins; false once preparation or buffering ends.
     */
    void onBufferingChanged(VideoPlayer_VideoPlayer player, boolean isBuffering);

    /**
     * width and height are the size the video is shown at; videoWidth and videoHeight the
     * video's own frame size.
     */
    void onVideoSizeChanged(VideoPlayer_VideoPlayer player, float width, float height, float videoWidth, float videoHeight, float videoPixelHeight);

    void onControlsVisibilityChanged(VideoPlayer_VideoPlayer player, boolean isVisible);

    void onZoomVisibilityChanged(VideoPlayer_VideoPlayer player, boolean isVisible);

    void onPrevious(VideoPlayer_VideoPlayer player);

    void onNext(VideoPlayer_VideoPlayer player);

    void onFloatingViewRequested(VideoPlayer_VideoPlayer player, boolean isRequested);

    void onFloatingToggled(VideoPlayer_VideoPlayer player, boolean isToggled);

    void onOrientationChanged(VideoPlayer_VideoPlayer player, boolean isFullScreen);
}
