// Stand-in for the vendor video player's IMediaPlayer (cn.dolit.media.player, not published; the
// original is a native player): the player that VideoView hands to its listeners.
package cn.dolit.media.player;

public interface IMediaPlayer {
    long getDuration();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
