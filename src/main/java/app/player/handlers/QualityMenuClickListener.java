/*
 * Opens the player's quality panel on click. The links go to the host activity, and a
 * QualityAdapter is built with that activity as its pick listener. The panel's close button is
 * wired, and the quality container replaces the main controls. The mode picks the concrete type
 * the host is cast to, so a host of the other type throws ClassCastException at click time. The
 * activity keeps the links and adapter, which VideoPlayerResourceActivity.onQualitySelected later
 * reads to mark the pick and redraw the list.
 */
package app.player.handlers;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vkay94.dtpv.DoubleTapPlayerView;

import java.util.List;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.VideoPlayerActivity;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;

import app.model.VideoQualityItem;
import app.ui.adapter.QualityAdapter;

/**
 * Opens the quality panel with the given links. Mode 0 expects a VideoPlayerActivity, any other
 * mode a VideoPlayerResourceActivity.
 */
public final class QualityMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final DismissibleActivity host;
    public final List<VideoQualityItem> links;

    public QualityMenuClickListener(DismissibleActivity host, List<VideoQualityItem> links, int mode) {
        this.mode = mode;
        this.host = host;
        this.links = links;
    }

    @Override
    public void onClick(View view) {
        QualityAdapter adapter;
        // Both branches store the links and adapter on the activity before the list is shown; only
        // the close button's listener differs.
        switch (mode) {
            case 0: {
                VideoPlayerActivity activity = (VideoPlayerActivity) host;
                activity.qualityLinks = links;
                adapter = new QualityAdapter(activity, links, activity);
                activity.qualityAdapter = adapter;
                // Closing the quality panel is PlayerSubtitleClickListener's default mode.
                ((ImageView) activity.findViewById(R.id.exo_close_quality))
                        .setOnClickListener(new PlayerSubtitleClickListener(activity, 2));
                break;
            }
            default: {
                VideoPlayerResourceActivity activity = (VideoPlayerResourceActivity) host;
                activity.qualityLinks = links;
                adapter = new QualityAdapter(activity, links, activity);
                activity.qualityAdapter = adapter;
                ((ImageView) activity.findViewById(R.id.exo_close_quality))
                        .setOnClickListener(new PlayerSubtitlesClickListener(activity, 1));
                break;
            }
        }
        RecyclerView recyclerView = host.findViewById(R.id.rv_quality);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        host.findViewById(R.id.quality_container).setVisibility(View.VISIBLE);
        // With the main controls gone and a show timeout of 0, the player's controller stays up
        // and does not auto-hide while the panel is open.
        host.findViewById(R.id.main_container).setVisibility(View.GONE);
        ((DoubleTapPlayerView) host.findViewById(R.id.playerView)).setControllerShowTimeoutMs(0);
    }
}
