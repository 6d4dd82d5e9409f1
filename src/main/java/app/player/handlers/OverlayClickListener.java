/*
 * Handles a click with one of three behaviours, chosen by an integer fixed at construction.
 * Actions 0 and 1 close a side panel in the video player (subtitles or episodes) and bring back
 * the main container. Any other value tells the audio player to play its next resource. The
 * activity is cast only when a click arrives, so the action value must match the kind of activity
 * passed in.
 */
package app.player.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.github.vkay94.dtpv.DoubleTapPlayerView;

import kotlin.jvm.internal.Intrinsics;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.AudioPlayerActivity;
import calraro.dini.apptv.ui.player.VideoPlayerActivity;

public final class OverlayClickListener implements View.OnClickListener {

	public final int action;

	/**
	 * Stored as Object and cast to VideoPlayerActivity or AudioPlayerActivity when clicked,
	 * according to action.
	 */
	public final Object target;

	public OverlayClickListener(FragmentActivity activity, int action) {

		this.action = action;

		this.target = activity;

	}



	@Override
	public final void onClick(View view) {

		// Every value other than 0 and 1 takes the audio branch. An action such as 2 paired with a
		// VideoPlayerActivity therefore fails the cast when the view is clicked.
		switch (action) {

			case 0:

				VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) target;

				Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");

				// The panel is hidden before the main container is shown. The controller timeout
				// is then set to 3000 ms so the player controls hide on their own again.
				videoPlayerActivity.findViewById(R.id.subtitles_container).setVisibility(View.GONE);

				videoPlayerActivity.findViewById(R.id.main_container).setVisibility(View.VISIBLE);

				((DoubleTapPlayerView) videoPlayerActivity.findViewById(R.id.playerView)).setControllerShowTimeoutMs(3000);

				return;

			case 1:

				VideoPlayerActivity playerActivity = (VideoPlayerActivity) target;

				Intrinsics.checkNotNullParameter(playerActivity, "this$0");

				playerActivity.findViewById(R.id.episodes_container).setVisibility(View.GONE);

				playerActivity.findViewById(R.id.main_container).setVisibility(View.VISIBLE);

				((DoubleTapPlayerView) playerActivity.findViewById(R.id.playerView)).setControllerShowTimeoutMs(3000);

				return;

			default:

				AudioPlayerActivity audioPlayerActivity = (AudioPlayerActivity) target;

				Intrinsics.checkNotNullParameter(audioPlayerActivity, "this$0");

				audioPlayerActivity.playNextResource();

				return;

		}

	}



}
