/*
 * Listens to ExoPlayer state changes and, once playback reaches the ended state, has the audio
 * player activity play its next resource.
 */
package app.player.handlers

import com.google.android.exoplayer2.Player
import calraro.dini.apptv.ui.player.AudioPlayerActivity

class AudioPlayerListener(val activity: AudioPlayerActivity) : Player.EventListener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // playback ended
            Player.STATE_ENDED -> {
                activity.playNextResource()
            }
        }
    }
}
