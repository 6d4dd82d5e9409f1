/*
 * Refreshes the home header from the first slider entry each time a view gains or loses focus;
 * hasFocus is never read. It scrolls the home list back to the top and loads the title image of
 * that entry's first horizontal item. Next it either plays the activity's current trailer or
 * pauses the player and shows the header image. Last it loads the item's picture into the header,
 * or a fixed drawable when the picture is null. The list must be non-empty and its first element's
 * horizontal list non-null and non-empty, or these calls throw.
 */
package app.ui.listeners2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.main.HomeActivity;

import app.model.CollectionsListModel;
import app.model.ListCollectionItem;

import com.google.android.exoplayer2.SimpleExoPlayer;

import kotlin.jvm.internal.Intrinsics;


public final class SliderFocusListener implements View.OnFocusChangeListener {

    public final HomeActivity activity;

    /**
     * Only element 0 and the first item of its horizontal list are ever read.
     */
    public final List<ListCollectionItem> sliderList;

    public SliderFocusListener(HomeActivity homeActivity, List<ListCollectionItem> list) {
        this.activity = homeActivity;
        this.sliderList = list;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        HomeActivity homeActivity = this.activity;
        List<ListCollectionItem> list = this.sliderList;
        Intrinsics.checkNotNullParameter(homeActivity, "this$0");
        Intrinsics.checkNotNullParameter(list, "$sliderList");

        boolean noTrailer = false;
        ((RecyclerView) homeActivity.findViewById(R.id.rv_dynamic_home)).scrollToPosition(0);

        List<CollectionsListModel> listHorizontal = list.get(0).getListHorizontal();
        Intrinsics.checkNotNull(listHorizontal);

        // When the title picture is null, the title view keeps whatever image it showed before.
        if (listHorizontal.get(0).getTitlePicture() != null) {
            RequestManager titleGlide = Glide.with(homeActivity);
            // The URL is the stored title_image_path prefix plus the item's title picture; for
            // example, prefix "img/" and picture "t.png" give "img/t.png".
            String titleImagePath = homeActivity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("title_image_path", "");
            List<CollectionsListModel> items = list.get(0).getListHorizontal();
            Intrinsics.checkNotNull(items);
            titleGlide.load(Intrinsics.stringPlus(titleImagePath, items.get(0).getTitlePicture())).into((ImageView) homeActivity.findViewById(R.id.image_title_model));
        }

        // An empty currentTrailer and the welcome video name both take the pause branch, and any
        // other name is passed to playTrailer.
        if (homeActivity.currentTrailer.length() == 0) {
            noTrailer = true;
        }
        if (!noTrailer && !Intrinsics.areEqual(homeActivity.currentTrailer, "welcomeVideo.mp4")) {
            homeActivity.playTrailer(homeActivity.currentTrailer);
        } else {
            // The player must be initialised here, otherwise the uninitialised-property exception
            // is thrown.
            SimpleExoPlayer simpleExoPlayer = homeActivity.simpleExoPlayer;
            if (simpleExoPlayer != null) {
                simpleExoPlayer.setPlayWhenReady(false);
                // The header image is made visible only when no trailer is played; the playTrailer
                // branch leaves its visibility alone.
                homeActivity.findViewById(R.id.image_header_model).setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("simpleExoPlayer");
                throw null;
            }
        }

        List<CollectionsListModel> items = list.get(0).getListHorizontal();
        Intrinsics.checkNotNull(items);
        if (items.get(0).getPicture() != null) {
            RequestManager pictureGlide = Glide.with(homeActivity);
            String imagePath = homeActivity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("image_path_2", "");
            List<CollectionsListModel> pictureItems = list.get(0).getListHorizontal();
            Intrinsics.checkNotNull(pictureItems);
            // Uses the same prefix scheme with the image_path_2 key; override(1200, 1200) asks
            // Glide for a 1200 by 1200 pixel target instead of the view's size.
            pictureGlide.load(Intrinsics.stringPlus(imagePath, pictureItems.get(0).getPicture())).override(1200, 1200)
                    .into((ImageView) homeActivity.findViewById(R.id.image_header_model));
            // Returning here skips the fallback drawable below.
            return;
        }
        ((ImageView) homeActivity.findViewById(R.id.image_header_model)).setImageResource(R.drawable.no_image_dini);
    }
}
