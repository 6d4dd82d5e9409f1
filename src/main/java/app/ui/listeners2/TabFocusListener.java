/*
 * Restyles on-screen tabs as focus moves, choosing the behaviour by kind. Kind 0 hides
 * HomeActivity's left-menu titles when the view gains focus and does nothing when focus is lost.
 * Kind 1 turns VideoPlayerActivity's episodes label and icon black on focus and white on loss. Any
 * other kind does the same for VideoPlayerResourceActivity's info label and icon. The activity
 * passed in must match the class its kind casts to, otherwise a focus change throws
 * ClassCastException.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.main.HomeActivity;
import calraro.dini.apptv.ui.player.VideoPlayerActivity;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TabFocusListener implements View.OnFocusChangeListener {

    public final int kind;

    /**
     * Stored as Object; onFocusChange casts it according to kind on every call.
     */
    public final Object target;

    public TabFocusListener(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.target;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                if (hasFocus) {
                    homeActivity.hideLeftMenuTitles();
                    return;
                }
                // Losing focus leaves the menu titles as they are.
                return;
            case 1:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                if (hasFocus) {
                    TextView episodesLabel = (TextView) videoPlayerActivity.findViewById(R.id.tv_all_episodes);
                    // A black label and a black icon mark the focused tab; the unfocused path
                    // below restores both to white.
                    episodesLabel.setTextColor(ContextCompat.getColor(videoPlayerActivity, R.color.black));
                    ((ImageView) videoPlayerActivity.findViewById(R.id.iv_episodes)).setImageResource(R.drawable.episodes_black);
                    return;
                }
                // Runs when focus is lost; the label colour and the icon are always changed
                // together.
                TextView episodesLabel = (TextView) videoPlayerActivity.findViewById(R.id.tv_all_episodes);
                episodesLabel.setTextColor(ContextCompat.getColor(videoPlayerActivity, R.color.white));
                ((ImageView) videoPlayerActivity.findViewById(R.id.iv_episodes)).setImageResource(R.drawable.episodes_white);
                return;
            // Every kind other than 0 and 1 is handled as the resource player's info tab.
            default:
                VideoPlayerResourceActivity videoPlayerResourceActivity = (VideoPlayerResourceActivity) this.target;
                Intrinsics.checkNotNullParameter(videoPlayerResourceActivity, "this$0");
                if (hasFocus) {
                    TextView infosLabel = (TextView) videoPlayerResourceActivity.findViewById(R.id.tv_infos);
                    infosLabel.setTextColor(ContextCompat.getColor(videoPlayerResourceActivity, R.color.black));
                    ((ImageView) videoPlayerResourceActivity.findViewById(R.id.iv_infos)).setImageResource(R.drawable.info_black);
                    return;
                }
                // Runs when focus is lost and restores the white label and the white icon.
                TextView infosLabel = (TextView) videoPlayerResourceActivity.findViewById(R.id.tv_infos);
                infosLabel.setTextColor(ContextCompat.getColor(videoPlayerResourceActivity, R.color.white));
                ((ImageView) videoPlayerResourceActivity.findViewById(R.id.iv_infos)).setImageResource(R.drawable.info_white);
                return;
        }
    }
}
