package com.velrofen.heos.control.ui.media.awa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.BrowseContentView;
import com.velrofen.heos.phone.AppResources;

import unnamed.ActionItem;
import unnamed.Analytics;
import unnamed.AnalyticsScreen;
import unnamed.AlbumItem2;
import unnamed.AwaArtistPage;
import unnamed.AwaBrowseSource;
import unnamed.BindableItem;
import unnamed.BrowsePanel;
import unnamed.ContentCategory;
import unnamed.ContainerItem;
import unnamed.EntryRowItem;
import unnamed.EventBuilder;
import unnamed.GenreItem;
import unnamed.JukeMediaItemFactory;
import unnamed.MediaRowItem;
import unnamed.MenuItem2;
import unnamed.PlaylistRowPresenter;
import unnamed.SelectableItem;
import unnamed.ServiceProvider2;
import unnamed.StationDetailPage;
import unnamed.StringResources;
import unnamed.ArtistItem;

public class BrowseAwaView extends BrowseContentView
{
	public BrowseAwaView(Context context)
	{
		super(context);
	}

	public BrowseAwaView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Adapter adapter = parent.getAdapter();
		final BindableItem item = (BindableItem) adapter.getItem(position);
		// Disabled items do nothing, including the fallback to the superclass handler.
		if (item.isEnabled())
		{
			// The source id is reused as the background resource on every page pushed from here.
			int bgColor = getSourceId();
			boolean inLibraryContext = getDataSet().isOptionSelected(AppResources.ViewIds.optionLibraryContext);
			boolean isAddCurrentTrackInPlaylist = getDataSet().isOptionSelected(AppResources.ViewIds.optionAddCurrentTrack);
			if (item instanceof SelectableItem)
			{
				final Track track = ((SelectableItem) item).getModel();

				StationDetailPage menu = new StationDetailPage(track.getTitle());

				menu.addPlayAction(track, -170000);
				menu.setMedia(track);
				menu.addAction(new ActionItem(StringResources.getString(AppResources.StringIds.more))
				{
					@Override
					public void run()
					{
						// The library-context flag is passed to the presenter and also added as an
						// option, so the pushed view sees it both ways.
						MoreAwaPresenter presenter = new MoreAwaPresenter(track, null, inLibraryContext);
						presenter.setBackgroundRes(bgColor);
						if (inLibraryContext)
						{
							presenter.addOption(AppResources.ViewIds.optionLibraryContext);
						}
						ViewHandlerProvider.pushView(presenter);

						Analytics.sendEvent(ContentCategory.UI_ACTION, new EventBuilder().setScreen(AnalyticsScreen.screenUIHome).setAction("Media Action Sheet").setLabel("More"));
					}
				});
				ViewHandlerProvider.sendHostAction(menu);
			}
			else if (item instanceof ArtistItem)
			{
				final Artist artist = ((ArtistItem) item).getModel();
				JukeMediaItemFactory listSource = new JukeMediaItemFactory()
				{
					@Override
					protected String getTitleText()
					{
						return StringResources.getString(AppResources.StringIds.albums);
					}

					@Override
					protected int getChunkSize()
					{
						// Artist albums, entry lists and artist tracks are paged 50 at a time; the
						// other sources use the default chunk size.
						return 50;
					}

					@Override
					protected int fetchPage(int from, int count)
					{
						AwaBrowseSource awaBrowseSource = ServiceProvider2.getAwa();
						if (awaBrowseSource != null)
						{
							return awaBrowseSource.browseArtistAlbums(from, count, artist.getMetadata(Media.MetadataKey.MD_ID), this);
						}
						return Status.Result.INVALID_NULL_ARG.getCode();
					}
				};
				AwaArtistPage page = new AwaArtistPage(listSource, artist)
				{
					@Override
					public boolean showsInfoButton()
					{
						return false;
					}

					@Override
					public void onItemStyled(BindableItem model)
					{
						if (model instanceof AlbumItem2)
						{
							model.putExtraValue(AppResources.ViewIds.extraAlbumRow, true);
						}
					}
				};
				// Artist, genre and container sources start loading straight away, while album,
				// playlist and entry sources only get setMedia here.
				listSource.startLoading();

				// The header opens the full track list for this artist, using the artist's MD_ID.
				page.setHeader(createHeaderItem(artist.getMetadata(Media.MetadataKey.MD_ID)));

				page.setBackgroundRes(bgColor);

				if (inLibraryContext)
				{
					page.addOption(AppResources.ViewIds.optionFromLibrary);
				}

				ViewHandlerProvider.pushView(page);

			}
			else if (item instanceof AlbumItem2)
			{
				final Album album = ((AlbumItem2) item).getModel();
				final JukeMediaItemFactory listSource = new JukeMediaItemFactory()
				{
					@Override
					protected int fetchPage(int from, int count)
					{
						AwaBrowseSource awaBrowseSource = ServiceProvider2.getAwa();
						if (awaBrowseSource != null)
						{
							return awaBrowseSource.browseAlbumTracks(from, count, album.getMetadata(Media.MetadataKey.MD_ID), this);
						}
						return Status.Result.INVALID_NULL_ARG.getCode();
					}
				};
				AwaArtistPage page = new AwaArtistPage(listSource, album);
				if (inLibraryContext)
				{
					page.addOption(AppResources.ViewIds.optionFromLibrary);
				}
				listSource.setMedia(album);
				page.setBackgroundRes(bgColor);
				ViewHandlerProvider.pushView(page);
			}
			else if (item instanceof MediaRowItem)
			{

				final Media tracksModel = ((MediaRowItem) item).getModel();
				// Prefetch the media before building its action sheet.
				tracksModel.prefetch();

				StationDetailPage menu = new StationDetailPage(tracksModel.getTitle());

				menu.addPlayAction(tracksModel, -170000);

				menu.setMediaInfo(tracksModel);

				ViewHandlerProvider.sendHostAction(menu);
			}
			else if (item instanceof PlaylistRowPresenter)
			{
				final Playlist playlist = ((PlaylistRowPresenter) item).getPlaylist();
				final JukeMediaItemFactory listSource = new JukeMediaItemFactory()
				{
					@Override
					protected String getTitleText()
					{
						return StringResources.getString(AppResources.StringIds.tracks);
					}

					@Override
					protected int fetchPage(int from, int count)
					{
						AwaBrowseSource awaBrowseSource = ServiceProvider2.getAwa();
						if (awaBrowseSource != null)
						{
							return awaBrowseSource.browseTracksInContext(from, count, playlist.getMetadata(Media.MetadataKey.MD_ID), isAddCurrentTrackInPlaylist, this);
						}
						return Status.Result.INVALID_NULL_ARG.getCode();
					}
				};
				AwaArtistPage page = new AwaArtistPage(listSource, playlist)
				{
					@Override
					public void onItemStyled(BindableItem model)
					{
						if (model instanceof SelectableItem)
						{
							// Playlist tracks use the playlist row layout and cannot be selected;
							// super still runs afterwards for its own styling.
							model.setItemCode(AppResources.LayoutIds.playlistTrackRow);
							model.setSelectable(false);
						}
						super.onItemStyled(model);
					}
				};
				listSource.setMedia(playlist);
				page.setBackgroundRes(bgColor);
				page.addOption(AppResources.ViewIds.optionPlaylists);
				if (inLibraryContext)
				{
					page.addOption(AppResources.ViewIds.optionFromLibrary);
				}
				// Carry the add-current-track option over so the pushed page keeps the same mode
				// that was used to fetch its tracks.
				if (isAddCurrentTrackInPlaylist)
				{
					page.addOption(AppResources.ViewIds.optionAddCurrentTrack);
				}
				ViewHandlerProvider.pushView(page);
			}
			else if (item instanceof GenreItem)
			{
				final Genre genre = ((GenreItem) item).getModel();
				final JukeMediaItemFactory listSource = new JukeMediaItemFactory()
				{
					@Override
					protected String getTitleText()
					{
						return StringResources.getString(AppResources.StringIds.contents);
					}

					@Override
					protected int fetchPage(int from, int count)
					{
						AwaBrowseSource awaBrowseSource = ServiceProvider2.getAwa();
						if (awaBrowseSource != null)
						{
							return awaBrowseSource.browseGenreList(from, count, genre.getMetadata(Media.MetadataKey.MD_ID), this);
						}
						return Status.Result.INVALID_NULL_ARG.getCode();
					}
				};
				BrowsePanel page = new BrowsePanel(listSource)
				{
					@Override
					public String getTitle()
					{
						return genre.getTitle();
					}
				};
				listSource.startLoading();
				page.setBackgroundRes(bgColor);
				ViewHandlerProvider.pushView(page);
			}
			else if (item instanceof ContainerItem)
			{
				// list container items
				final MediaContainer container = ((ContainerItem) item).getModel();
				final JukeMediaItemFactory listSource = new JukeMediaItemFactory()
				{
					@Override
					protected String getTitleText()
					{
						return StringResources.getString(AppResources.StringIds.contents);
					}

					@Override
					protected int fetchPage(int from, int count)
					{
						AwaBrowseSource awaBrowseSource = ServiceProvider2.getAwa();
						if (awaBrowseSource != null)
						{
							return awaBrowseSource.browseLinkList(from, count, container.getMetadata(Media.MetadataKey.MD_ID), this);
						}
						return Status.Result.INVALID_NULL_ARG.getCode();
					}
				};
				BrowsePanel page = new BrowsePanel(listSource)
				{
					@Override
					public String getTitle()
					{
						return container.getTitle();
					}
				};
				listSource.startLoading();
				page.setBackgroundRes(bgColor);
				ViewHandlerProvider.pushView(page);
			}
			else if (item instanceof EntryRowItem)
			{
				// list entry items
				final MediaEntry entry = ((EntryRowItem) item).getModel();
				final JukeMediaItemFactory listSource = new JukeMediaItemFactory()
				{
					@Override
					protected String getTitleText()
					{
						return StringResources.getString(AppResources.StringIds.contents);
					}

					@Override
					protected int getChunkSize()
					{
						return 50;
					}

					@Override
					protected int fetchPage(int from, int count)
					{
						AwaBrowseSource awaBrowseSource = ServiceProvider2.getAwa();
						if (awaBrowseSource != null)
						{
							return awaBrowseSource.browseItemList(from, count, entry.getMetadata(Media.MetadataKey.MD_ID), this);
						}
						return Status.Result.INVALID_NULL_ARG.getCode();
					}
				};
				AwaArtistPage page = new AwaArtistPage(listSource, entry)
				{
					@Override
					public String getTitle()
					{
						return StringResources.getString(AppResources.StringIds.playlists);
					}

					@Override
					public void onItemStyled(BindableItem model)
					{
						if (model instanceof PlaylistRowPresenter)
						{
							model.putExtraValue(AppResources.ViewIds.extraListRow, true);
						}
					}
				};
				listSource.setMedia(entry);
				page.addOption(AppResources.ViewIds.optionPlaylists);
				// Entry pages are always marked as from the library, whatever inLibraryContext
				// says.
				page.addOption(AppResources.ViewIds.optionFromLibrary);
				page.setBackgroundRes(bgColor);
				ViewHandlerProvider.pushView(page);
			}
			else
			{
				super.onItemClick(parent, view, position, id);
			}
		}
	}

	@Override
	public BrowsePanel getDataSet()
	{
		return (BrowsePanel) super.getDataSet();
	}

	private MenuItem2 createHeaderItem(final String id)
	{
		// The header row is built lazily: its list source and page are only created when the row
		// is run.
		return (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.artistTracks), 0).setRunnable(new Runnable()
		{
			@Override
			public void run()
			{

				final JukeMediaItemFactory listSource = new JukeMediaItemFactory()
				{
					@Override
					protected String getTitleText()
					{
						return StringResources.getString(AppResources.StringIds.tracks);
					}

					@Override
					protected int getChunkSize()
					{
						return 50;
					}

					@Override
					protected int fetchPage(int from, int count)
					{
						AwaBrowseSource awaBrowseSource = ServiceProvider2.getAwa();
						if (awaBrowseSource != null)
						{
							return awaBrowseSource.browseArtistTracks(from, count, id, this);
						}
						return Status.Result.INVALID_NULL_ARG.getCode();
					}
				};
				BrowsePanel page = new BrowsePanel(listSource)
				{
					@Override
					public String getTitle()
					{
						return StringResources.getString(AppResources.StringIds.artistTracks);
					}

					@Override
					public void onItemStyled(BindableItem model)
					{
						if (model instanceof SelectableItem)
						{
							model.putExtraValue(AppResources.ViewIds.extraListRow, true);
						}
					}
				};
				listSource.startLoading();
				ViewHandlerProvider.pushView(page);
			}
		});
	}
}
