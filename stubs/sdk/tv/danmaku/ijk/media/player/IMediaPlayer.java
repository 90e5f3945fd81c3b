/*
 * Stand-in for ijkplayer's IMediaPlayer: the player handed to the video view's listener. The code
 * only passes it on, so it declares nothing.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
