/*
 * Reacts to a watch-session response. When the session is granted, it fills the video player
 * screen: subtitle picker, info panel (picture, title, tags, category plus speaker names, and a
 * season or episode count) and the next-episode and all-episodes controls. It then passes the
 * resource to the activity for playback. The details come from the CollectionDetail when it is
 * present, and from the CollectionsListModel otherwise. The two branches run the same steps but
 * attach different click listeners. The results are written into activity fields (subTitlesList,
 * subtitlesAdapter, listEpisodes, listSeasons, libraryId), which bindResource and the attached
 * listeners can read after this observer has run.
 */
package app.player.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.main.HomeActivity;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;

import app.ui.listeners.EpisodeClickListener;
import app.ui.listeners.ProfileOrEpisodesClickListener;

import app.model.Category;
import app.model.CollectionDetail;
import app.model.CollectionsListModel;
import app.model.Resource;
import app.model.Season;
import app.model.Speaker;
import app.model.SubtitlesItem;
import app.model.SubtitlesRessource;
import app.model.Tag;
import app.model.WatchSessionResponse;

import app.ui.listeners2.SwitchClickListener;

import app.ui.adapter.SubtitleAdapter;

import config.Config;

import helpers.PlaybackUtils;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Observer whose captured activity, resource and detail sources are set once at construction and
 * then read on every emission.
 */
public final class ResourceObserver implements Observer {

	public final VideoPlayerResourceActivity activity;

	public final Resource resource;

	/**
	 * Either this or collectionsListModel supplies the info panel. This one takes priority, and
	 * when it is null the other must not be null, or onChanged throws.
	 */
	public final CollectionDetail collectionDetail;

	public final CollectionsListModel collectionsListModel;

	public ResourceObserver(VideoPlayerResourceActivity videoPlayerResourceActivity, Resource resource,
			CollectionDetail collectionDetail, CollectionsListModel collectionModel) {
		this.activity = videoPlayerResourceActivity;
		this.resource = resource;
		this.collectionDetail = collectionDetail;
		this.collectionsListModel = collectionModel;
	}

	@Override
	public final void onChanged(Object value) {
		// Stays null only when the response itself is null, and that is the only case that shows
		// the server-error toast at the end. A response with a false status counts as handled and
		// shows nothing.
		Unit result;
		final VideoPlayerResourceActivity activity = this.activity;
		final Resource resource = this.resource;
		final CollectionDetail collectionDetail = this.collectionDetail;
		final CollectionsListModel collectionsListModel = this.collectionsListModel;
		final WatchSessionResponse watchSessionResponse = (WatchSessionResponse) value;
		Intrinsics.checkNotNullParameter(activity, "this$0");
		Intrinsics.checkNotNullParameter(resource, "$resource");
		if (watchSessionResponse != null) {
			// A false status skips all UI work, including bindResource, without any message.
			if (watchSessionResponse.getStatus()) {
				// When the screen limit is reached, a long toast shows the limit from the
				// response. HomeActivity is then started and this activity finished, so nothing
				// below runs and playback never starts.
				if (watchSessionResponse.isSessionNumberAttempt()) {
					Toast.makeText(activity, "la limite des " + watchSessionResponse.getUserSessionCounterLimit() + " \u00e9crans est atteinte", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(activity, HomeActivity.class);
					activity.startActivity(intent);
					activity.finish();
				} else {
					((ImageView) activity.findViewById(R.id.exo_close_subtitles)).setOnClickListener(new ResourceSubtitlesClickListener(activity, 0));
					// The subtitle collection is asserted non-null. A null value throws here
					// instead of hiding the picker, while an empty collection hides the picker
					// container.
					Collection<?> resourceSubtitles = resource.getResourceSubtitles();
					Intrinsics.checkNotNull(resourceSubtitles);
					if (!resourceSubtitles.isEmpty()) {
						((LinearLayout) activity.findViewById(R.id.change_subtitle_container)).setVisibility(View.VISIBLE);
						// The list is replaced on each emission, so repeated responses do not pile
						// up duplicate entries.
						activity.subTitlesList = new ArrayList<>();
						List<SubtitlesItem> subtitles = activity.subTitlesList;

						// The first entry is a pre-selected "Aucun" option with id 100 and an
						// empty path. Real tracks follow it unselected, in source order. For
						// example, two subtitle tracks give a three-item list with "Aucun"
						// checked.
						subtitles.add(new SubtitlesItem(100, "Aucun", "", true));
						for (SubtitlesRessource resourceSubtitleItem : resource.getResourceSubtitles()) {
							List<SubtitlesItem> subtitleList = activity.subTitlesList;
							subtitleList.add(new SubtitlesItem(resourceSubtitleItem.getId(), resourceSubtitleItem.languageName, resourceSubtitleItem.completePath, false));
						}
						List<SubtitlesItem> adapterItems = activity.subTitlesList;
						// The adapter is kept on the activity and attached to rv_subtitles with a
						// linear layout manager built from the RecyclerView's own context.
						activity.subtitlesAdapter = new SubtitleAdapter(activity, adapterItems, activity);
						RecyclerView subtitlesRecyclerView = (RecyclerView) activity.findViewById(R.id.rv_subtitles);

						subtitlesRecyclerView.setLayoutManager(new LinearLayoutManager(subtitlesRecyclerView.getContext()));

						subtitlesRecyclerView.setAdapter(activity.subtitlesAdapter);
						((LinearLayout) activity.findViewById(R.id.change_subtitle_container)).setOnClickListener(new PlayerSubtitlesClickListener(activity, 0));
					} else {
						((LinearLayout) activity.findViewById(R.id.change_subtitle_container)).setVisibility(View.GONE);
					}
					// This branch and the else branch match step for step. A change to one, such
					// as a new type value, must usually be made in both.
					if (collectionDetail != null) {
						((LinearLayout) activity.findViewById(R.id.infos_container_menu)).setOnClickListener(new PlayerInfosClickListener(activity, 0));
						((ImageView) activity.findViewById(R.id.exo_close_infos)).setOnClickListener(new PlayerEpisodesClickListener(activity, 0));
						if (collectionDetail.getPicture() != null) {
							// The image URL is the "image_path_2" preference joined to the picture
							// path. When the preference is missing, the empty default leaves the
							// bare picture path. The load is requested at 1200×1200.
							Glide.with(activity).load(Intrinsics.stringPlus(activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("image_path_2", ""), collectionDetail.getPicture())).override(1200, 1200).into((ImageView) activity.findViewById(R.id.detail_image_landscape));
						} else {
							((ImageView) activity.findViewById(R.id.detail_image_landscape)).setImageResource(R.drawable.no_image_dini);
						}
						((TextView) activity.findViewById(R.id.title_detail)).setText(collectionDetail.getTitle());
						Iterable<Tag> tags = collectionDetail.getTags();
						// Tags are asserted non-null. Each name is followed by one space, so tags
						// "A" and "B" give "A B " with a trailing space.
						Intrinsics.checkNotNull(tags);
						String tagsText = "";
						for (Tag tag : tags) {
							tagsText = new StringBuilder(tagsText).append(tag.getName()).append(' ').toString();
						}
						((TextView) activity.findViewById(R.id.tags_detail)).setText(tagsText);
						TextView categoryView = (TextView) activity.findViewById(R.id.categorie_detail);
						Category category = collectionDetail.getCategory();
						// The list returned for the category name (null when there is no category)
						// is used as an ArrayList. Speaker names are appended to it below, so it
						// must accept additions.
						ArrayList<String> people = (ArrayList<String>) PlaybackUtils.createCategoryList(categoryView, category == null ? null : category.getName());
						List<Resource> resources = collectionDetail.getResources();
						if (resources != null) {
							for (Resource collectionResource : resources) {
								List<Speaker> speakers = collectionResource.getSpeakers();
								// Resources with no speaker list are skipped. Names are compared
								// via String.valueOf, so duplicates across episodes appear once,
								// in first-seen order.
								if (speakers == null) {
									continue;
								}
								for (Speaker speaker : speakers) {
									String name = speaker.getName();
									if (!people.contains(String.valueOf(name))) {
										people.add(String.valueOf(name));
									}
								}
							}
						}
						// Category entries and speakers are joined with single spaces and a
						// trailing space, the same way as the tags.
						String peopleText = "";
						for (String person : people) {
							peopleText = peopleText + person + " ";
						}
						((TextView) activity.findViewById(R.id.interv_detail)).setText(peopleText);
						// The type picks the count label. 0 hides it, 1 and 4 count resources, and
						// 2 counts seasons. Any other value leaves the label's visibility and text
						// as they were.
						Integer type = collectionDetail.getType();
						if (type != null && type.intValue() == 0) {
							((TextView) activity.findViewById(R.id.nbr_season_detail)).setVisibility(View.GONE);
						} else if (type != null && type.intValue() == 1) {
							((TextView) activity.findViewById(R.id.nbr_season_detail)).setVisibility(View.VISIBLE);
							List<Resource> episodeResources = collectionDetail.getResources();
							// Exactly one resource gives the singular label. Otherwise the size is
							// appended, for example three resources give "3 Épisodes".
							boolean singleEpisode = episodeResources != null && episodeResources.size() == 1;
							if (singleEpisode) {
								((TextView) activity.findViewById(R.id.nbr_season_detail)).setText("1 \u00c9pisode");
							} else {
								TextView episodeCountView = (TextView) activity.findViewById(R.id.nbr_season_detail);
								StringBuilder countText = new StringBuilder();
								List<Resource> countedResources = collectionDetail.getResources();
								episodeCountView.setText(countText.append(countedResources == null ? null : Integer.valueOf(countedResources.size())).append(" \u00c9pisodes"));
							}
						} else if (type != null && type.intValue() == 2) {
							((TextView) activity.findViewById(R.id.nbr_season_detail)).setVisibility(View.VISIBLE);
							List<Season> seasons = collectionDetail.getSeasons();
							// Seasons are asserted non-null for type 2. An empty season list
							// reaches the plural branch and shows "0 Saisons".
							Intrinsics.checkNotNull(seasons);
							if (seasons.size() == 1) {
								((TextView) activity.findViewById(R.id.nbr_season_detail)).setText("1 Saison");
							} else {
								TextView seasonCountView = (TextView) activity.findViewById(R.id.nbr_season_detail);
								StringBuilder countText = new StringBuilder();
								seasonCountView.setText(countText.append(collectionDetail.getSeasons() == null ? null : collectionDetail.getSeasons().size()).append(" Saisons"));
							}
						} else if (type != null && type.intValue() == 4) {
							((TextView) activity.findViewById(R.id.nbr_season_detail)).setVisibility(View.VISIBLE);
							List<Resource> episodeResources = collectionDetail.getResources();
							boolean singleEpisode = episodeResources != null && episodeResources.size() == 1;
							if (singleEpisode) {
								((TextView) activity.findViewById(R.id.nbr_season_detail)).setText("1 \u00c9pisode");
							} else {
								TextView episodeCountView = (TextView) activity.findViewById(R.id.nbr_season_detail);
								StringBuilder countText = new StringBuilder();
								List<Resource> countedResources = collectionDetail.getResources();
								episodeCountView.setText(countText.append(countedResources == null ? null : Integer.valueOf(countedResources.size())).append(" \u00c9pisodes"));
							}
						}
						// The same type is read again to configure the navigation controls. Type 0
						// hides both episode containers and the spinner. Types other than 0, 1 and
						// 2 leave all three untouched.
						Integer controlsType = collectionDetail.getType();
						if (controlsType != null && controlsType.intValue() == 0) {
							((LinearLayout) activity.findViewById(R.id.next_episode_container)).setVisibility(View.GONE);
							((LinearLayout) activity.findViewById(R.id.all_episodes_container)).setVisibility(View.GONE);
							((PowerSpinnerView) activity.findViewById(R.id.powerSpinnerView)).setVisibility(View.GONE);
						} else if (controlsType != null && controlsType.intValue() == 1) {
							// The episode list is rebuilt from the collection's resources. An
							// episode is kept only if isPlayable passes and then isAvailable
							// passes against Config.currentDate(). Resources must be non-null for
							// type 1.
							activity.listEpisodes = new ArrayList<>();
							List<Resource> episodeResources = collectionDetail.getResources();
							Intrinsics.checkNotNull(episodeResources);
							for (Resource episode : episodeResources) {
								if (PlaybackUtils.isPlayable(episode)) {
									if (PlaybackUtils.isAvailable(episode, 0, 19, Config.currentDate())) {
										List<Resource> episodes = activity.listEpisodes;
										if (episodes == null) {
											Intrinsics.throwUninitializedPropertyAccessException("listEpisodes");
										}
										episodes.add(episode);
									}
								}
							}
							List<Resource> episodes = activity.listEpisodes;
							if (episodes == null) {
								Intrinsics.throwUninitializedPropertyAccessException("listEpisodes");
							}
							// With fewer than two kept episodes, the next and all-episodes
							// containers are hidden and the spinner keeps its visibility. For
							// example, five resources of which one is available leave both
							// controls hidden.
							if (episodes.size() < 2) {
								((LinearLayout) activity.findViewById(R.id.next_episode_container)).setVisibility(View.GONE);
								((LinearLayout) activity.findViewById(R.id.all_episodes_container)).setVisibility(View.GONE);
							} else {
								((PowerSpinnerView) activity.findViewById(R.id.powerSpinnerView)).setVisibility(View.GONE);
								((LinearLayout) activity.findViewById(R.id.next_episode_container)).setVisibility(View.VISIBLE);
								((LinearLayout) activity.findViewById(R.id.next_episode_container)).setOnClickListener(new ResourceSubtitlesClickListener(activity, 1));
								((LinearLayout) activity.findViewById(R.id.all_episodes_container)).setVisibility(View.VISIBLE);
								((LinearLayout) activity.findViewById(R.id.all_episodes_container)).setOnClickListener(new ProfileOrEpisodesClickListener(activity, collectionDetail, 1));
							}
						} else if (controlsType != null && controlsType.intValue() == 2) {
							// For type 2, listSeasons copies every season. listEpisodes flattens
							// each season's kept episodes in season order. Each season must have a
							// non-null resource list.
							activity.listSeasons = new ArrayList<>();
							List<Season> seasons = collectionDetail.getSeasons();
							Intrinsics.checkNotNull(seasons);
							activity.listSeasons.addAll(seasons);
							activity.listEpisodes = new ArrayList<>();
							for (Season season : collectionDetail.getSeasons()) {
								List<Resource> seasonResources = season.getResources();
								Intrinsics.checkNotNull(seasonResources);
								for (Resource episode : seasonResources) {
									if (PlaybackUtils.isPlayable(episode)) {
										if (PlaybackUtils.isAvailable(episode, 0, 19, Config.currentDate())) {
											List<Resource> episodes = activity.listEpisodes;
											if (episodes == null) {
												Intrinsics.throwUninitializedPropertyAccessException("listEpisodes");
											}
											episodes.add(episode);
										}
									}
								}
							}
							((LinearLayout) activity.findViewById(R.id.next_episode_container)).setVisibility(View.VISIBLE);
							((LinearLayout) activity.findViewById(R.id.next_episode_container)).setOnClickListener(new ResourceEpisodesClickListener(activity, 0));
							((LinearLayout) activity.findViewById(R.id.all_episodes_container)).setVisibility(View.VISIBLE);
							((LinearLayout) activity.findViewById(R.id.all_episodes_container)).setOnClickListener(new PlayerClickListener(activity, collectionDetail, 1));
						}
						// A null library id is stored as an empty string, so bindResource below
						// always receives a non-null value.
						String libraryId = collectionDetail.getLibraryId();
						activity.libraryId = libraryId != null ? libraryId : "";
					} else {
						// Reached only when collectionDetail is null. If the list model is also
						// null, this assertion throws before any view is touched.
						Intrinsics.checkNotNull(collectionsListModel);
						((LinearLayout) activity.findViewById(R.id.infos_container_menu)).setOnClickListener(new PlayerInfoToggleListener(activity, 0));
						((ImageView) activity.findViewById(R.id.exo_close_infos)).setOnClickListener(new SwitchClickListener(activity, 3));
						// The picture is built the same way as in the detail branch, from the
						// "image_path_2" prefix plus the picture path, loaded at 1200×1200.
						if (collectionsListModel.getPicture() != null) {
							Glide.with(activity).load(Intrinsics.stringPlus(activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("image_path_2", ""), collectionsListModel.getPicture())).override(1200, 1200).into((ImageView) activity.findViewById(R.id.detail_image_landscape));
						} else {
							((ImageView) activity.findViewById(R.id.detail_image_landscape)).setImageResource(R.drawable.no_image_dini);
						}
						((TextView) activity.findViewById(R.id.title_detail)).setText(collectionsListModel.getTitle());
						Iterable<Tag> tags = collectionsListModel.getTags();
						Intrinsics.checkNotNull(tags);
						String tagsText = "";
						for (Tag tag : tags) {
							tagsText = new StringBuilder(tagsText).append(tag.getName()).append(' ').toString();
						}
						((TextView) activity.findViewById(R.id.tags_detail)).setText(tagsText);
						TextView categoryView = (TextView) activity.findViewById(R.id.categorie_detail);
						Category category = collectionsListModel.getCategory();
						// The category list is extended with unique speaker names from the model's
						// resources, as in the detail branch.
						ArrayList<String> people = (ArrayList<String>) PlaybackUtils.createCategoryList(categoryView, category == null ? null : category.getName());
						List<Resource> resources = collectionsListModel.getResources();
						if (resources != null) {
							for (Resource collectionResource : resources) {
								List<Speaker> speakers = collectionResource.getSpeakers();
								if (speakers == null) {
									continue;
								}
								for (Speaker speaker : speakers) {
									String name = speaker.getName();
									if (!people.contains(String.valueOf(name))) {
										people.add(String.valueOf(name));
									}
								}
							}
						}
						String peopleText = "";
						for (String person : people) {
							peopleText = peopleText + person + " ";
						}
						((TextView) activity.findViewById(R.id.interv_detail)).setText(peopleText);
						Integer type = collectionsListModel.getType();
						if (type != null && type.intValue() == 0) {
							((TextView) activity.findViewById(R.id.nbr_season_detail)).setVisibility(View.GONE);
						} else if (type != null && type.intValue() == 1) {
							((TextView) activity.findViewById(R.id.nbr_season_detail)).setVisibility(View.VISIBLE);
							List<Resource> episodeResources = collectionsListModel.getResources();
							boolean singleEpisode = episodeResources != null && episodeResources.size() == 1;
							if (singleEpisode) {
								((TextView) activity.findViewById(R.id.nbr_season_detail)).setText("1 \u00c9pisode");
							} else {
								TextView episodeCountView = (TextView) activity.findViewById(R.id.nbr_season_detail);
								StringBuilder countText = new StringBuilder();
								List<Resource> countedResources = collectionsListModel.getResources();
								episodeCountView.setText(countText.append(countedResources == null ? null : Integer.valueOf(countedResources.size())).append(" \u00c9pisodes"));
							}
						} else if (type != null && type.intValue() == 2) {
							((TextView) activity.findViewById(R.id.nbr_season_detail)).setVisibility(View.VISIBLE);
							List<Season> seasons = collectionsListModel.getSeasons();
							Intrinsics.checkNotNull(seasons);
							// The plural label concatenates the season count directly, for example
							// "3 Saisons". Seasons were already asserted non-null above.
							if (seasons.size() == 1) {
								((TextView) activity.findViewById(R.id.nbr_season_detail)).setText("1 Saison");
							} else {
								((TextView) activity.findViewById(R.id.nbr_season_detail)).setText(collectionsListModel.getSeasons().size() + " Saisons");
							}
						} else if (type != null && type.intValue() == 4) {
							((TextView) activity.findViewById(R
									.id.nbr_season_detail)).setVisibility(View.VISIBLE);
							List<Resource> episodeResources = collectionsListModel.getResources();
							boolean singleEpisode = episodeResources != null && episodeResources.size() == 1;
							if (singleEpisode) {
								((TextView) activity.findViewById(R.id.nbr_season_detail)).setText("1 \u00c9pisode");
							} else {
								TextView episodeCountView = (TextView) activity.findViewById(R.id.nbr_season_detail);
								StringBuilder countText = new StringBuilder();
								List<Resource> countedResources = collectionsListModel.getResources();
								episodeCountView.setText(countText.append(countedResources == null ? null : Integer.valueOf(countedResources.size())).append(" \u00c9pisodes"));
							}
						}

						Integer controlsType = collectionsListModel.getType();
						if (controlsType != null && controlsType.intValue() == 0) {
							((LinearLayout) activity.findViewById(R.id.next_episode_container)).setVisibility(View.GONE);
							((LinearLayout) activity.findViewById(R.id.all_episodes_container)).setVisibility(View.GONE);
							((PowerSpinnerView) activity.findViewById(R.id.powerSpinnerView)).setVisibility(View.GONE);
						} else if (controlsType != null && controlsType.intValue() == 1) {
							// The type-1 episode filter is the same as in the detail branch. Only
							// the listeners attached to the two containers differ.
							activity.listEpisodes = new ArrayList<>();
							List<Resource> episodeResources = collectionsListModel.getResources();
							Intrinsics.checkNotNull(episodeResources);
							for (Resource episode : episodeResources) {
								if (PlaybackUtils.isPlayable(episode)) {
									if (PlaybackUtils.isAvailable(episode, 0, 19, Config.currentDate())) {
										List<Resource> episodes = activity.listEpisodes;
										if (episodes == null) {
											Intrinsics.throwUninitializedPropertyAccessException("listEpisodes");
										}
										episodes.add(episode);
									}
								}
							}
							List<Resource> episodes = activity.listEpisodes;
							if (episodes == null) {
								Intrinsics.throwUninitializedPropertyAccessException("listEpisodes");
							}
							// Below two kept episodes, both containers are hidden. Otherwise the
							// spinner is hidden and the containers get this branch's listeners.
							if (episodes.size() < 2) {
								((LinearLayout) activity.findViewById(R.id.next_episode_container)).setVisibility(View.GONE);
								((LinearLayout) activity.findViewById(R.id.all_episodes_container)).setVisibility(View.GONE);
							} else {
								((PowerSpinnerView) activity.findViewById(R.id.powerSpinnerView)).setVisibility(View.GONE);
								((LinearLayout) activity.findViewById(R.id.next_episode_container)).setVisibility(View.VISIBLE);
								((LinearLayout) activity.findViewById(R.id.next_episode_container)).setOnClickListener(new PlayerInfoToggleListener(activity, 1));
								((LinearLayout) activity.findViewById(R.id.all_episodes_container)).setVisibility(View.VISIBLE);
								((LinearLayout) activity.findViewById(R.id.all_episodes_container)).setOnClickListener(new EpisodeClickListener(activity, collectionsListModel, 6));
							}
						} else if (controlsType != null && controlsType.intValue() == 2) {
							// Seasons are copied and their kept episodes flattened as in the
							// detail branch. Both containers are again shown regardless of the
							// episode count.
							activity.listSeasons = new ArrayList<>();
							List<Season> seasons = collectionsListModel.getSeasons();
							Intrinsics.checkNotNull(seasons);
							activity.listSeasons.addAll(seasons);

							activity.listEpisodes = new ArrayList<>();
							for (Season season : collectionsListModel.getSeasons()) {
								List<Resource> seasonResources = season.getResources();
								Intrinsics.checkNotNull(seasonResources);
								for (Resource episode : seasonResources) {
									if (PlaybackUtils.isPlayable(episode)) {
										if (PlaybackUtils.isAvailable(episode, 0, 19, Config.currentDate())) {
											List<Resource> episodes = activity.listEpisodes;
											if (episodes == null) {
												Intrinsics.throwUninitializedPropertyAccessException("listEpisodes");
											}
											episodes.add(episode);
										}
									}
								}
							}
							((LinearLayout) activity.findViewById(R.id.next_episode_container)).setVisibility(View.VISIBLE);
							((LinearLayout) activity.findViewById(R.id.next_episode_container)).setOnClickListener(new PlayerInfosClickListener(activity, 1));
							((LinearLayout) activity.findViewById(R.id.all_episodes_container)).setVisibility(View.VISIBLE);
							((LinearLayout) activity.findViewById(R.id.all_episodes_container)).setOnClickListener(new EpisodeClickListener(activity, collectionsListModel, 6));
						}

						// The empty-string fallback keeps activity.libraryId non-null for the call
						// that follows.
						String libraryId = collectionsListModel.getLibraryId();
						activity.libraryId = libraryId != null ? libraryId : "";

					}
					// Runs after every view and activity field above has been set, so playback
					// setup can rely on the subtitle list, the episode lists and libraryId. It is
					// skipped when the screen limit was hit.
					activity.bindResource(resource, activity.libraryId);
				}
			}
			result = Unit.INSTANCE;
		} else {
			result = null;
		}
		// Only a null response reaches this toast. A false status or a finished setup leaves
		// result non-null.
		if (result == null) {
			Toast.makeText(activity, "Probl\u00e8me serveur", Toast.LENGTH_SHORT).show();
		}

	}


}
