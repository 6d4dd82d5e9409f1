/*
 * Runs a seven-second countdown on a video resource screen. Each second it shows the whole seconds
 * left. When it finishes, it hides the countdown container, shows the main container again and
 * starts the next episode.
 */
package app.player.handlers

import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity

class AutoNextResourceTimer(val activity: VideoPlayerResourceActivity) : CountDownTimer(7000, 1000) {
    override fun onFinish() {
        (activity.findViewById(R.id.auto_next_episode_container) as RelativeLayout).visibility = View.GONE
        (activity.findViewById(R.id.main_container) as RelativeLayout).visibility = View.VISIBLE
        activity.playNextEpisode()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 6999 ms left is shown as 6.
        val seconds = millisUntilFinished / 1000
        (activity.findViewById(R.id.timer_countdown_tv) as TextView).text = "$seconds secondes"
    }
}
