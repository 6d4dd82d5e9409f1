/*
 * Swaps a card between a video preview and its cover image as focus changes. On each focus change
 * it recolours the card and releases any player held by the CardPresenter. It then builds a fresh
 * ExoPlayer that plays the progressive media at the URL stored under url_video in the app's
 * private preferences. The player and data source factory live on the presenter rather than on the
 * listener, so every card bound by that presenter shares those fields, and each focus event tears
 * down the player created by the one before. Gaining focus starts playback and shows the player;
 * losing focus hides the player, releases it and shows the cover again.
 */
package ui.presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;

import java.util.Objects;

import calraro.dini.apptv.R;


// Plays the stored video in the card while it has focus and shows the cover image otherwise.
public final class VideoFocusListener implements View.OnFocusChangeListener {
    /**
     * The presenter owns the player and data source factory fields that this listener overwrites
     * on every focus change.
     */
    public final CardPresenter host;
    public final Presenter.ViewHolder viewHolder;
    public final PlayerView playerView;
    public final ImageView coverImage;

    public VideoFocusListener(CardPresenter cardPresenter, Presenter.ViewHolder viewHolder, PlayerView playerView, ImageView imageView) {
        this.host = cardPresenter;
        this.viewHolder = viewHolder;
        this.playerView = playerView;
        this.coverImage = imageView;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        CardPresenter cardPresenter = this.host;
        Presenter.ViewHolder viewHolder = this.viewHolder;
        PlayerView playerView = this.playerView;
        ImageView imageView = this.coverImage;
        cardPresenter.updateCardBackgroundColor(view, hasFocus);
        Context context = viewHolder.view.getContext();
        // The context must be non-null before it is passed to the player builder and the
        // user-agent helper.
        Objects.requireNonNull(context);
        // The player started on an earlier focus gain is released before it is replaced.
        if (cardPresenter.simpleExoPlayer != null) {
            cardPresenter.simpleExoPlayer.release();
        }
        cardPresenter.simpleExoPlayer = new SimpleExoPlayer.Builder(context).build();
        String appName = context.getString(R.string.app_name);
        Objects.requireNonNull(appName);
        // The data source factory is stored on the presenter and rebuilt on each focus change,
        // with a user agent built from the app name.
        cardPresenter.dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, appName));
        cardPresenter.simpleExoPlayer.addAnalyticsListener(new EventLogger(new DefaultTrackSelector()));
        playerView.setPlayer(cardPresenter.simpleExoPlayer);
        // Preferences are read from the private file named sharedPreferences; if the url_video key
        // is missing, the default given here is used.
        SharedPreferences preferences = viewHolder.view.getContext().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        preferences.edit();
        Uri videoUri = Uri.parse(preferences.getString("url_video", ""));
        DefaultDataSourceFactory dataSourceFactory = cardPresenter.dataSourceFactory;
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        MediaItem.Builder builder = new MediaItem.Builder();
        builder.setUri(videoUri);
        MediaItem mediaItem = builder.build();
        // The progressive source reads the URI through the presenter's data source factory and
        // uses the default extractors to find the container format.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mediaItem);
        cardPresenter.simpleExoPlayer.setMediaSource(mediaSource);
        cardPresenter.simpleExoPlayer.prepare();
        // Playback is requested only when focus was gained; on focus loss the player is still
        // prepared but stays paused.
        cardPresenter.simpleExoPlayer.setPlayWhenReady(hasFocus);
        // On gaining focus the player is shown and the cover is hidden.
        if (hasFocus) {
            playerView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            return;
        }
        // On focus loss the player that was just built is released at once, and the presenter's
        // field keeps that released player until the next focus change replaces it.
        playerView.setVisibility(View.GONE);
        cardPresenter.simpleExoPlayer.release();
        imageView.setVisibility(View.VISIBLE);
    }
}
