package app.player.handlers

import a3.d1
import calraro.dini.apptv.ui.player.AudioPlayerActivity

class AudioPlayerListener(val activity: AudioPlayerActivity) : d1.c_2 {

    /**
     * Every other playback state is ignored; only state 4 plays the next resource.
     */
    override fun N(playbackState: Int) {
        when (playbackState) {
            // playback ended
            4 -> {
                activity.playNextResource()
            }
        }
    }
}
