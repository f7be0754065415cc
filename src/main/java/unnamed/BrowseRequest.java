package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import com.velrelor.aios.aci.Album;
import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Audiobook;
import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.Episode;
import com.velrelor.aios.aci.Genre;
import com.velrelor.aios.aci.Image;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaContainer;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.Playlist;
import com.velrelor.aios.aci.Podcast;
import com.velrelor.aios.aci.Show;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Status;
import com.velrelor.aios.aci.Stream;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.phone.AppResources;

import java.util.List;
import java.util.Locale;

public abstract class BrowseRequest implements ContentObserver
{
	protected long totalResults;
	protected long availableResults;
	protected int addedCount;
	private int queryId;
	/** Number of items to load per request. */
	protected int pageSize;
	protected long startOffset;
	private Metadata nextRef;
	private BrowseListener listener;
	protected long loadedCount;
	private LoadNextItem pendingRequest;
	private int startCount;
	private Thread timeoutThread;
	private Media container;
	protected int trackCount;
	private int pageNumber;
	private boolean relativeOffsetEnabled;
	private long relativeBase;
	/** Incremented for each first-page request; reset on cancel. */
	private int requestGeneration;
	private int maxItems;
	private SparseArray<Object> tagMap = new SparseArray<Object>();
	private long requestTime;
	/** Error codes that are not shown through the error controller.
	 */
	private final int[] silentErrorCodes =
	{ Status.Result.INVALID_NULL_ARG.getCode(), Status.Result.UNCLASSIFIED_ERROR.getCode(), Status.Result.ACTION_FAILED.getCode() };

	/**
	 * Adds an item to the listener on the UI thread.
	 */
	public class AddItemTask implements Runnable
	{
		private BindableItem item;

		public AddItemTask(BindableItem item)
		{
			this.item = item;
		}

		@Override
		public void run()
		{
			if (item instanceof ImageDataItem)
			{
				((ImageDataItem) item).setOwnsMedia(isEnabled());
			}
			// Listener is read once into a local so a concurrent setListener cannot null it
			// between the check and the calls.
			BrowseListener browseListener = listener;
			if (browseListener != null)
			{
				browseListener.getItems().add(item);
				browseListener.onItemAdded(item);
			}
		}
	};

	/**
	 * Sends notification of browse progress to the listener.
	 */
	public class ProgressTask implements Runnable
	{
		private long loadedCount;

		public ProgressTask(long loadedCount)
		{
			this.loadedCount = loadedCount;
		}

		@Override
		public void run()
		{
			BrowseListener browseListener = listener;
			if (browseListener != null)
			{
				browseListener.onProgress((int) loadedCount);
			}
		}
	}

	/**
	 * Sends notification of browse error to the listener.
	 */
	public class ErrorTask implements Runnable
	{
		private int code;
		private Metadata metadata;
		private int flags;

		public ErrorTask(int code, Metadata metadata, int flags)
		{
			this.code = code;
			this.metadata = metadata;
			this.flags = flags;
		}

		@Override
		public void run()
		{
			BrowseListener browseListener = listener;
			if (browseListener != null)
			{
				browseListener.onError(code, metadata, flags);
			}
		}
	}

	/**
	 * Cancel an active request with the given queryId
	 * @param queryId queryId to cancel
	 */
	protected abstract void cancelQuery(int queryId);

	/**
	 * Sends the request for the given range.
	 * @param startIndex the current start offset
	 * @param numItems the current number of items to return
	 * @return the query id, or an error status code.
	 */
	protected abstract int sendRequest(int startIndex, int numItems);

	/**
	 * @return The number of items loaded so far.
	 */
	protected int getLoadedCount()
	{
		return (int) loadedCount;
	}

	/**
	 * @return Total number of items added to date.
	 */
	public int getAddedCount()
	{
		return addedCount;
	}

	/**
	 * @return The total number of results reported for this request.
	 */
	public int getTotalResults()
	{
		return (int) totalResults;
	}

	public String getClassName()
	{
		return this.getClass().getName();
	}

	/**
	 * @return Whether more results remain to be requested.
	 */
	protected boolean hasMoreResults()
	{
		// More results remain either while the loaded count is under the reported total with items
		// still available, or when no total is reported but the last page came back full, e.g.
		// total 0 with available 100 and page size 100.
		return (loadedCount < totalResults) && (availableResults > 0) ||
				(totalResults == 0 && availableResults >= pageSize);
	}

	protected Metadata getNextRef()
	{
		return nextRef;
	}

	/**
	 * @return The label of the pending request item.
	 */
	protected String getLabel()
	{
		return StringResources.get(AppResources.string.load_more);
	}

	/**
	 * @return The id of the pending query, or 0 when none is pending.
	 */
	public int getQueryId()
	{
		return queryId;
	}

	public int getRequestGeneration()
	{
		return requestGeneration;
	}

	public BrowseListener getListener()
	{
		return listener;
	}

	/**
	 * @return The chunk size for this request.
	 */
	protected int getChunkSize()
	{
		return chunkSize;
	}

	private int chunkSize = 100;

	/**
	 * Sets how many items each page asks for (100 unless set), before the request starts.
	 */
	public void setPageSize(int size)
	{
		this.chunkSize = size;
	}

	/**
	 * The text the list shows when the request found nothing, or null for the list's default.
	 */
	protected String getEmptyText()
	{
		return null;
	}

	/**
	 * @return The timeout period (in ms) for this request.
	 */
	protected long getTimeoutMs()
	{
		return 30000;
	}

	/**
	 * @return The current page size for this request, which is accessed by sub-classes when making a request.
	 */
	protected int getPageSize()
	{
		return pageSize;
	}

	public int getDefaultFlags()
	{
		return (short) 0;
	}

	/**
	 * @return number of results available.
	 */
	public int getAvailableResults()
	{
		return (int) availableResults;
	}

	public int getTrackCount()
	{
		return trackCount;
	}

	public boolean hasPendingQuery()
	{
		return this.getQueryId() > 0;
	}

	/**
	 * Shows the error through the error controller.
	 * @param code
	 * @param metadata
	 */
	protected void dispatchError(int code, Metadata metadata)
	{
		ErrorController.showError(ErrorController.createErrorWithMetadata(code, getDefaultFlags(), metadata));
	}

	/**
	 * Rebinds the pending request item on the UI thread.
	 */
	protected void finishPendingRequest()
	{
		final LoadNextItem pending = pendingRequest;
		if (pending != null)
		{
			UiThread.post(new Runnable()
			{
				@Override
				public void run()
				{
					pending.rebindView();
				}
			});
		}
	}

	protected void decrementTotals()
	{
		availableResults--;
		totalResults--;
	}

	/**
	 * Removes the pending request item from the listener. This happens when an item gets added to the listener
	 */
	protected void removePendingRequest()
	{
		final LoadNextItem pending = pendingRequest;
		pendingRequest = null;
		if (pending != null)
		{
			UiThread.post(new Runnable()
			{
				@Override
				public void run()
				{
					BrowseListener listener = BrowseRequest.this.listener;
					if (listener != null)
					{
						listener.getItems().remove(pending);
						listener.onItemRemoved(pending);
					}
				}
			});
		}
	}

	/**
	 * Empties the listener's list (on the UI thread) and resets the counters, e.g. when a search
	 * returns NO_RESULTS: the list is emptied before complete() so the UI shows an empty result.
	 */
	public void clearItems()
	{
		reset();
		UiThread.post(new Runnable()
		{
			@Override
			public void run()
			{
				BrowseListener listener = BrowseRequest.this.listener;
				if (listener != null)
				{
					listener.getItems().clear();
				}
			}
		});
	}

	/** Adds a pending request item that loads the next page.
	 */
	public void startRequest()
	{
		submitRequest(false);
	}

	/**
	 * Starts a request using the specified container.
	 * @param container The container to use.
	 */
	public void startContainerRequest(Media container)
	{
		this.container = container;
		startRequest();
	}

	/** Adds a pending request item to the listener.
	 * @param forced Whether to always request the first page
	 */
	public void submitRequest(final boolean forced)
	{
		pendingRequest = new LoadNextItem(new Runnable()
		{
			@Override
			public void run()
			{
				// Generation 0 means no first page was sent yet, or the last one failed or was
				// cancelled, so the first page is requested again.
				if (requestGeneration != 0 && !forced)
				{
					requestNextPage();
				}
				else
				{
					requestFirstPage();
				}
			}
		}, new LoadNextItem.LoadState()
		{
			@Override
			public int getLoadedCount()
			{
				return (int) availableResults;
			}

			@Override
			public boolean isRequestActive()
			{
				return queryId > 0;
			}
		})
		{
			@Override
			public String getPrimaryText()
			{
				return BrowseRequest.this.getLabel();
			}
		};

		Logger.d("Data", String.format("Request.request(%s)", forced ? "forced" : ""));
		UiThread.post(new AddItemTask(pendingRequest));
	}

	public void requestPage(boolean forFirstPage)
	{
		if (forFirstPage)
		{
			reset();
			requestFirstPage();
		}
		else
		{
			requestNextPage();
		}
	}

	protected void requestFirstPage()
	{
		Logger.d("Data", String.format("Browse:requestFirst for [%s]", toString()));
		this.requestGeneration++;
		this.pageNumber = 0;
		this.requestTime = SystemClock.elapsedRealtime();
		this.pageSize = getChunkSize();
		this.pageSize = clampChunk(pageSize);
		// Set to -1 so hasMoreResults stays false until numResults reports the counts for this
		// page.
		this.availableResults = -1;
		queryId = sendRequest(0, pageSize);
		if (!ErrorController.isSuccessCode(queryId))
		{
			error(queryId, null);
		}
		else
		{
			startTimeoutThread();
			if (listener != null)
			{
				listener.onPageLoaded(requestGeneration, pageNumber);
			}
		}
		// Cleared after sending, so a next reference stored by addNextRef only survives until the
		// next request goes out.
		nextRef = null;
	}

	@Override
	public void addAlbum(Album album)
	{
		Logger.d("Data", String.format("Browse:addAlbum for [%s]", toString()));
		// Any arriving item replaces the "load more" placeholder before being counted.
		removePendingRequest();
		// Items past maxItems are dropped without being counted.
		if (canAddItem())
		{
			addedCount++;
			BindableItem albumItem = createAlbumItem(album);
			albumItem.setPosition(addedCount);
			if (listener != null)
				UiThread.post(new AddItemTask(albumItem));
		}
	}

	@Override
	public void addArtist(Artist artist)
	{
		Logger.d("Data", String.format("Browse:addArtist for [%s]", toString()));
		removePendingRequest();
		if (canAddItem())
		{
			addedCount++;
			BindableItem artistItem = createArtistItem(artist);
			artistItem.setPosition(addedCount);
			if (listener != null)
				UiThread.post(new AddItemTask(artistItem));
		}
	}

	@Override
	public void addAudiobook(Audiobook audiobook)
	{
		Logger.d("Data", String.format("Browse:addAudiobook for [%s]", this));
		removePendingRequest();
		if (canAddItem())
		{
			addedCount++;
			BindableItem item = createAudiobookItem(audiobook);
			item.setPosition(addedCount);
			if (listener != null)
			{
				UiThread.post(new AddItemTask(item));
			}
		}
	}

	@Override
	public void addContainer(MediaContainer mediaContainer)
	{
		Logger.d("Data", String.format("Browse:addContainer for [%s]", toString()));
		removePendingRequest();
		if (canAddItem())
		{
			addedCount++;
			BindableItem containerItem = createContainerItem(mediaContainer);
			containerItem.setPosition(addedCount);
			if (listener != null)
			{
				UiThread.post(new AddItemTask(containerItem));
			}
		}
	}

	@Override
	public void addEntry(MediaEntry entry)
	{
		Logger.d("Data", String.format("Browse:addEntry for [%s]", toString()));
		removePendingRequest();
		if (canAddItem())
		{
			addedCount++;
			BindableItem entryItem = createEntryItem(entry);
			entryItem.setPosition(addedCount);
			if (listener != null)
				UiThread.post(new AddItemTask(entryItem));
		}
	}

	@Override
	public void addEpisode(Episode episode)
	{
		Logger.d("Data", String.format("Browse:addEpisode for [%s]", toString()));
	}

	@Override
	public void addGenre(Genre genre)
	{
		Logger.d("Data", String.format("Browse:addGenre for [%s]", toString()));
		removePendingRequest();
		if (canAddItem())
		{
			addedCount++;
			BindableItem genreItem = createGenreItem(genre);
			genreItem.setPosition(addedCount);
			if (listener != null)
				UiThread.post(new AddItemTask(genreItem));
		}
	}

	@Override
	public void addImage(Image image)
	{
	}

	/**
	 * Stores the reference to the next page.
	 */
	@Override
	public void addNextRef(Metadata ref)
	{
		Logger.d("Data", String.format("Browse:addNextRef for [%s]", toString()));
		this.nextRef = ref;
	}

	@Override
	public void addPlaylist(Playlist playlist)
	{
		Logger.d("Data", String.format("Browse:addPlaylist for [%s]", toString()));
		removePendingRequest();
		if (canAddItem())
		{
			addedCount++;
			BindableItem playlistItem = createPlaylistItem(playlist);
			playlistItem.setPosition(addedCount);
			if (listener != null)
				UiThread.post(new AddItemTask(playlistItem));
		}
	}

	@Override
	public void addPodcast(Podcast podcast)
	{
		Logger.d("Data", String.format("Browse:addPodcast for [%s]", toString()));
		removePendingRequest();
		if (canAddItem())
		{
			addedCount++;
			BindableItem podcastItem = createPodcastItem(podcast);
			podcastItem.setPosition(addedCount);
			if (listener != null)
				UiThread.post(new AddItemTask(podcastItem));
		}
	}

	@Override
	public void addPrevRef(Metadata ref)
	{
		Logger.d("Data", String.format("Browse:addPrevRef for [%s]", toString()));
	}

	@Override
	public void addShow(Show show)
	{
		Logger.d("Data", String.format("Browse:addShow for [%s]", toString()));
		removePendingRequest();
		if (canAddItem())
		{
			addedCount++;
			BindableItem showItem = createShowItem(show);
			showItem.setPosition(addedCount);
			if (listener != null)
				UiThread.post(new AddItemTask(showItem));
		}
	}

	@Override
	public void addStation(Station station)
	{
		Logger.d("Data", String.format("Browse:addStation for [%s]", toString()));
		removePendingRequest();
		if (canAddItem())
		{
			addedCount++;
			BindableItem stationItem = createStationItem(station);
			// Station items may be null; the counter has already been incremented so positions can
			// skip a number.
			if (stationItem != null)
			{
				stationItem.setPosition(addedCount);
				if (listener != null)
					UiThread.post(new AddItemTask(stationItem));
			}
		}
	}

	@Override
	public void addStream(Stream stream)
	{
		Logger.d("Data", String.format("Browse:addStreamEntry for [%s]", toString()));
		removePendingRequest();
		if (canAddItem())
		{
			addedCount++;
			BindableItem streamItem = createStreamItem(stream);
			streamItem.setPosition(addedCount);
			if (listener != null)
				UiThread.post(new AddItemTask(streamItem));
		}
	}

	@Override
	public void addTrack(Track track)
	{
		Logger.d("Data", String.format("Browse:addTrack for [%s]", toString()));
		removePendingRequest();
		if (canAddItem())
		{
			addedCount++;
			trackCount++;
			if (container != null)
			{
				track.setContainer(container);
			}
			BindableItem trackItem = createTrackItem(track);
			if (!this.relativeOffsetEnabled)
			{
				trackItem.setPosition(addedCount);
			}
			else
			{
				// In relative mode positions count down from the total plus the base, e.g. total
				// 50, base 1, third track added gets 50 - 3 + 1 = 48.
				trackItem.setPosition((int) (this.totalResults - this.addedCount + this.relativeBase));
			}
			if (listener != null)
				UiThread.post(new AddItemTask(trackItem));
		}
	}

	/**
	 * Requests the next page if more results remain.
	 */
	protected void requestNextPage()
	{
		Logger.d("Data", String.format("Browse:requestNext for [%s]", toString()));
		this.pageNumber++;
		int clampedChunkSize = clampChunk(getChunkSize());
		if (clampedChunkSize > 0 && hasMoreResults())
		{
			this.pageSize = clampedChunkSize;
			this.requestTime = SystemClock.elapsedRealtime();
			this.availableResults = -1;
			int offset = (int) loadedCount;
			// A server-reported offset takes precedence over the count of loaded items as the
			// start index.
			if (startOffset > 0)
			{
				offset = (int) startOffset;
			}
			queryId = sendRequest(offset, pageSize);
			// Any code below OK is an error status returned in place of a query id.
			if (queryId >= Status.Result.OK.getCode())
			{
				startTimeoutThread();
				// onPageLoaded is called directly only on the main thread; from other threads the
				// notification is skipped.
				if (Looper.getMainLooper().getThread() == Thread.currentThread())
				{
					if (listener != null)
					{
						listener.onPageLoaded(this.requestGeneration, this.pageNumber);
					}
				}
			}
			else
			{
				error(queryId, null);
			}
			nextRef = null;
		}
	}

	/** Sets the maximum number of items to load.
	 * @param max Maximum number of items to load.
	 */
	public void setMaxItems(int max)
	{
		maxItems = max;
	}

	/**
	 * Called when a page is complete. Requests more results if any remain,
	 * otherwise reports the final progress to the listener.
	 */
	@Override
	public void complete()
	{
		// loadedCount catches up with addedCount only here, so hasMoreResults and clampChunk see
		// the page's items only once it is complete.
		loadedCount = getAddedCount();
		int clampedChunkSize = clampChunk(getChunkSize());
		if (clampedChunkSize > 0 && hasMoreResults())
		{
			// With partial loading a new "load more" item is shown instead of fetching the next
			// page right away.
			if (isPartialAllowed())
			{
				startRequest();
				finishPendingRequest();
				if (listener != null)
				{
					UiThread.post(new ProgressTask(loadedCount));
				}
			}
			else
			{
				requestPage(false);
			}
			Logger.d("Data", String.format("Browse:part-complete for [%s]", toString()));
		}
		else
		{
			Logger.d("Data", String.format(Locale.US, "Browse:complete for [%s]", this));
			// Zero marks no pending query, which ends the timeout loop and makes the pending item
			// report not loading.
			queryId = 0;
			if (listener != null)
			{
				UiThread.post(new ProgressTask(loadedCount));
			}
			finishPendingRequest();
		}
	}

	/**
	 * @param listener Listener to use for the request.
	 */
	public void setListener(BrowseListener listener)
	{
		this.listener = listener;
	}

	public void setRelativeOffset(boolean enable, int base)
	{
		this.relativeOffsetEnabled = enable;
		this.relativeBase = base;
	}

	@Override
	public void error(int code, Metadata metadata)
	{
		Logger.d("Data", String.format(Locale.US, "Browse:error(code=%d) for %s", code, this));
		queryId = 0;
		// A failed first page resets the generation so the next submitRequest retries the first
		// page.
		if (this.pageNumber == 0)
		{
			this.requestGeneration = 0;
		}
		finishPendingRequest();
		boolean errorCodeFound = false;
		// Silent codes skip the error controller, but the listener still receives onError below.
		for (int errCode : silentErrorCodes)
		{
			if (code == errCode)
			{
				errorCodeFound = true;
				break;
			}
		}
		if (!errorCodeFound)
		{
			dispatchError(code, metadata);
		}

		if (listener != null)
		{
			UiThread.post(new ErrorTask(code, metadata, getDefaultFlags()));
		}
	}

	/**
	 * Starts a watchdog thread that reports an error when no items arrive before the timeout.
	 */
	protected synchronized void startTimeoutThread()
	{
		// The watchdog compares against this count; any added item counts as progress and ends the
		// wait without an error.
		this.startCount = this.getAddedCount();
		// Only one watchdog runs at a time; a later request only refreshes startCount and relies
		// on the shared requestTime.
		if (this.timeoutThread == null)
		{
			this.timeoutThread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					Thread.currentThread().setName(String.format("SoundApp:RequestTimeout[%s]", BrowseRequest.this.toString()));

					// Polls once a second until the query ends, an item arrives, or the timeout
					// since requestTime passes.
					while (getQueryId() > 0
							&& getAddedCount() == startCount
							&& SystemClock.elapsedRealtime() - requestTime < getTimeoutMs())
					{
						try
						{
							Thread.sleep(1000);
						}
						catch (Exception ignored)
						{
						}
					}

					int itemCount = getAddedCount();
					int id = getQueryId();

					// Still pending with no new items: report a timeout.
					if (id > 0 && itemCount == startCount)
					{
						// Error is raised on the UI thread, like other listener notifications.
						UiThread.post(new Runnable()
						{
							@Override
							public void run()
							{
								error(Status.Result.UNCLASSIFIED_ERROR.getCode(), null);
							}
						});
					}

					// Cleared on exit so the next request can start a new watchdog.
					synchronized (BrowseRequest.this)
					{
						timeoutThread = null;
						// A request sent while this watchdog was exiting gets a watchdog of its own.
						if (getQueryId() > 0 && getAddedCount() == startCount
								&& SystemClock.elapsedRealtime() - requestTime < getTimeoutMs())
						{
							startTimeoutThread();
						}
					}
				}
			});
			timeoutThread.start();
		}
	}

	/** Sets a generic tag for this request.
	 * @param id TagID identifying the type of data.
	 * @param tag The tag to assign.
	 */
	public void putTag(int id, Object tag)
	{
		tagMap.append(id, tag);
	}

	/**
	 * By default, the next page is requested right away.
	 * @return True to add a pending request item instead of requesting the next page right away.
	 */
	protected boolean isPartialAllowed()
	{
		return false;
	}

	/**
	 * Clamps the specified chunk size to the max items request parameter
	 * @param chunkSize The chunk size to clamp.
	 * @return The clamped chunk size.
	 */
	protected int clampChunk(int chunkSize)
	{
		// Shrinks the chunk so loaded plus requested never exceeds the maximum, e.g. max 250 with
		// 200 loaded turns 100 into 50; a result of zero or less stops paging in requestNextPage
		// and complete.
		if (maxItems > 0 && loadedCount + chunkSize > maxItems)
		{
			chunkSize = maxItems - (int) loadedCount;
		}
		return chunkSize;
	}

	/**
	 * Resets the generation so the next submitRequest starts again from the first page; counters
	 * are kept until reset.
	 */
	public void cancel2()
	{
		Logger.d("Data", String.format("Browse:cancel for [%s]", this.toString()));
		cancelQuery(this.queryId);
		this.queryId = 0;
		this.pageNumber = 0;
		this.requestGeneration = 0;
	}

	protected BindableItem createAlbumItem(Album album)
	{
		return new AlbumItem(album);
	}

	protected BindableItem createArtistItem(Artist artist)
	{
		return new ArtistItem(artist);
	}

	@Override
	public void numResults(int available, int total)
	{
		this.availableResults = available;
		this.totalResults = total;
		// An empty result rebinds the pending item so it no longer shows loading.
		if (available == 0)
		{
			finishPendingRequest();
		}
		Logger.d("Data", String.format(Locale.US, "Browse:numResults(%d, %d) for [%s]", available, total, toString()));
	}

	protected BindableItem createAudiobookItem(Audiobook audiobook)
	{
		return new AudiobookItem(audiobook);
	}

	@Override
	public void offset(int offset)
	{
		Logger.d("Data", String.format(Locale.US, "Browse:offset(%d)", offset));
		this.startOffset = offset;
	}

	protected BindableItem createContainerItem(MediaContainer container)
	{
		return new BaseItem(container);
	}

	protected BindableItem createEntryItem(MediaEntry mediaEntry)
	{
		return new EntryItem(mediaEntry);
	}

	protected BindableItem createGenreItem(Genre genre)
	{
		return new GenreItem(genre);
	}

	public BindableItem createPlaylistItem(Playlist playlist)
	{
		return new PlaylistItem(playlist);
	}

	protected BindableItem createPodcastItem(Podcast podcast)
	{
		return new PodcastItem(podcast);
	}

	public BindableItem createShowItem(Show show)
	{
		return new ShowRowPresenter(show);
	}

	public EntryItem createStationItem(Station station)
	{
		return ItemFactory.createStationItem(station);
	}

	public BindableItem createStreamItem(Stream stream)
	{
		return new EntryItem(stream);
	}

	public BindableItem createTrackItem(Track track)
	{
		return new TrackItem(track);
	}

	protected boolean canAddItem()
	{
		int count = getAddedCount();
		return maxItems <= 0 || count < maxItems;
	}

	protected boolean isEnabled()
	{
		return true;
	}

	/**
	 * Does not reset the generation or the page number.
	 */
	public void reset()
	{
		this.addedCount = 0;
		this.trackCount = 0;
		this.loadedCount = 0;
		this.queryId = 0;
		this.nextRef = null;
	}

	public Object getTag(int id)
	{
		return tagMap.get(id);
	}

	@Override
	public String toString()
	{
		return String.format(Locale.US, "Request(%s, queryId=%d)", getClassName(), queryId);
	}

	public interface BrowseListener
	{
		List<BindableItem> getItems();

		void onProgress(int total);

		void onItemAdded(BindableItem item);

		/** Called after a page request was sent.
		* @param requestGeneration Current request generation.
		* @param pageNumber Page number.
		*/
		void onPageLoaded(int requestGeneration, int pageNumber);

		void onItemRemoved(BindableItem item);

		default void onError(int code, Metadata metadata, int flags)
		{
		}
	}
}
