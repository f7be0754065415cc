/*
 * Builds the display state of a collection tile from a browse item, choosing subtitle, shape,
 * colours and margin by the item's subtype and its current media metadata. The when branches are
 * tested top to bottom, so a subtype listed earlier wins over a broader type below it. The
 * multi-account and left-margin flags are derived once from the source and shared by most
 * branches, while episodes override both.
 */
package unnamed

import com.velrelor.aios.aci.Media
import com.velrofen.heos.phone.AppResources
import java.time.format.TextStyle
import java.util.Locale

object MediaItemMapper {

    /**
     * Builds the tile through toItem and then replaces only its thumbnail path with a list holding
     * the given local art URL.
     */
    @JvmStatic
    fun createItem(item: LocalInputItem, localArtUrl: String): CollectionTileState =
        item.toItem().copy(thumbnailPath = Lists.of(localArtUrl))

    fun BaseItem.toItem(): CollectionTileState {
        val source = SourceType.getSource(currentMedia)
        // Only a ContainerItem whose media comes from the QOBUZ source counts as multi-account,
        // and ignoreLeftMargin is its negation in every branch that uses it.
        val isMultiAccount = this is ContainerItem && source == SourceType.QOBUZ
        val ignoreLeftMargin = !isMultiAccount
        when (this) {
            is PlaylistItem -> {
                // The !! throws if the item has no current media; the count then picks the plural
                // form of the item-count string.
                val countMetadata = currentMedia!!.getIntMetadata(Media.MetadataKey.MD_COUNT)
                val countStrResId2 = AppResources.Plurals.itemCount
                val countMetadataText = StringResources.getPlural(countStrResId2, countMetadata)
                // useMarquee is set only in this branch.
                return CollectionTileState(
                    contentDescription = id,
                    text = title,
                    subtitle = countMetadataText,
                    useMarquee = true,
                    ignoreLeftMargin = ignoreLeftMargin,
                    isMultiAccount = isMultiAccount,
                )
            }

            is PlaylistRowPresenter -> {
                // The author is the subtitle, or an empty string when there is no media or no
                // author.
                val playlistMetadata = currentMedia?.getMetadata(Media.MetadataKey.MD_DESC_AUTHOR) ?: ""
                return CollectionTileState(
                    contentDescription = id,
                    text = title,
                    subtitle = playlistMetadata,
                    ignoreLeftMargin = ignoreLeftMargin,
                    isMultiAccount = isMultiAccount,
                )
            }

            is RadioItem -> {
                // Falls back to the source's service name only when the description is absent, so
                // an empty description is kept as is. The final fallback is an empty string.
                val radioDesc =
                    currentMedia?.getMetadata(Media.MetadataKey.MD_DESC) ?: SourceType.getServiceName(
                        source
                    )
                        ?: ""
                // Radio, station, live radio, local input and station-like entries draw circular
                // tiles with the shared stroke colour.
                return CollectionTileState(
                    contentDescription = id,
                    text = title,
                    subtitle = radioDesc,
                    isCircleShape = true,
                    circleStrokeColorId = AppResources.ColorIds2.circleStroke,
                    ignoreLeftMargin = ignoreLeftMargin,
                    isMultiAccount = isMultiAccount,
                )
            }

            is StationItem -> {
                // Same fallback chain as radio items, but with the short description.
                val stationDesc =
                    currentMedia?.getMetadata(Media.MetadataKey.MD_SHORT_DESC) ?: SourceType.getServiceName(
                        source
                    )
                        ?: ""
                return CollectionTileState(
                    contentDescription = id,
                    text = title,
                    subtitle = stationDesc,
                    isCircleShape = true,
                    circleStrokeColorId = AppResources.ColorIds2.circleStroke,
                    ignoreLeftMargin = ignoreLeftMargin,
                    isMultiAccount = isMultiAccount,
                )
            }

            is StationChannelItem -> {
                val stationDesc =
                    currentMedia?.getMetadata(Media.MetadataKey.MD_SHORT_DESC) ?: SourceType.getServiceName(
                        source
                    )
                        ?: ""
                // Unlike station items, channels draw a square tile, though the stroke colour is
                // still passed.
                return CollectionTileState(
                    contentDescription = id,
                    text = title,
                    subtitle = stationDesc,
                    isCircleShape = false,
                    circleStrokeColorId = AppResources.ColorIds2.circleStroke,
                    ignoreLeftMargin = ignoreLeftMargin,
                    isMultiAccount = isMultiAccount,
                )
            }

            is LiveRadioItem -> {
                val desc = currentMedia?.getMetadata(Media.MetadataKey.MD_SHORT_DESC)
                val radioTitle = id
                // Unlike the radio and station branches, an empty description also falls back to
                // the service name.
                val radioDesc =
                    if (desc.isNullOrEmpty()) SourceType.getServiceName(source) else desc
                return CollectionTileState(
                    contentDescription = radioTitle,
                    text = title,
                    subtitle = radioDesc,
                    isCircleShape = true,
                    circleStrokeColorId = AppResources.ColorIds2.circleStroke,
                    ignoreLeftMargin = ignoreLeftMargin,
                    isMultiAccount = isMultiAccount,
                )
            }

            is LocalInputItem -> return CollectionTileState(
                contentDescription = id,
                text = title,
                subtitle = (PlayerManager.getCurrentZoneName() ?: ""),
                isCircleShape = true,
                circleStrokeColorId = AppResources.ColorIds2.circleStroke,
                ignoreLeftMargin = ignoreLeftMargin,
                isMultiAccount = isMultiAccount,
            )

            is LocalSourceItem -> return CollectionTileState(
                contentDescription = id,
                text = title,
                subtitle = (PlayerManager.getCurrentZoneName() ?: ""),
                isCircleShape = false,
                circleStrokeColorId = AppResources.ColorIds2.circleStroke,
                ignoreLeftMargin = ignoreLeftMargin,
                isMultiAccount = isMultiAccount,
            )

            is AudiobookEpisode -> {
                // Any exception while reading, parsing or formatting is logged and leaves the
                // subtitle empty.
                val metadata = try {
                    val releaseDate = this.currentMedia?.getMetadata(Media.MetadataKey.MD_RELEASE_DATE) ?: ""
                    // Short month name, day of month and year, e.g. "Jan 5, 2024"
                    val releaseDateFormat = DateTime.Format {
                        monthName(monthNames(TextStyle.SHORT, Locale.getDefault()))
                        char(' ')
                        dayOfMonth()
                        chars(", ")
                        year()
                    }
                    // The release date string is parsed as a timestamp and shown in the system
                    // time zone.
                    val releaseDateToString = Timestamp.parse(releaseDate)
                        .toDateTime(TimeZoneId.systemDefault())
                        .format(releaseDateFormat)
                    // Positive remaining seconds win and are shown as a time-remaining string,
                    // e.g. 90 becomes 90000 ms for millisecondsToTime. Otherwise positive elapsed
                    // seconds are shown bare, and otherwise nothing is shown.
                    val remainingTime = this.currentMedia?.getIntMetadata(Media.MetadataKey.MD_REMAINING_SECS)?.takeIf { it > 0 }?.let {
                        StringResources.getString(AppResources.Strings.timeRemaining, (it * 1000).millisecondsToTime())
                    } ?: run {
                        val elapsedTime = this.currentMedia?.getIntMetadata(Media.MetadataKey.MD_PLAYBACK_SECS)?.takeIf { it > 0 }
                        elapsedTime?.let { (it * 1000).millisecondsToTime() } ?: ""
                    }
                    "$releaseDateToString  $remainingTime"
                } catch (e: Exception) {
                    // The log tag and message name a date format failure, but the catch covers
                    // every step above.
                    Logger4.info("Episode details", "Date Format Exception: $e")
                    ""
                }
                // Audiobook episodes drop the left margin and are not multi-account; other
                // episodes keep the margin and are multi-account, regardless of the source.
                return CollectionTileState(
                    contentDescription = id,
                    text = title,
                    subtitle = metadata,
                    isCircleShape = false,
                    isMultiAccount = !this.isAudiobook,
                    ignoreLeftMargin = this.isAudiobook,
                )
            }

            is PodcastItem, is AudiobookItem -> {
                // Matching items are cast to EntryItem, which throws if one is not an EntryItem.
                // This branch sits above the general EntryItem branch, so these items keep the
                // artist subtitle and always count as multi-account.
                val entryItem = this as EntryItem
                return CollectionTileState(
                    contentDescription = entryItem.id,
                    text = entryItem.title,
                    subtitle = entryItem.currentMedia?.getMetadata(Media.MetadataKey.MD_ARTIST_NAME) ?: "",
                    ignoreLeftMargin = ignoreLeftMargin,
                    isMultiAccount = true,
                )
            }

            is EntryItem -> {
                // Items whose media is a station get a circular tile with the service name; a null
                // media counts as not a station.
                if (currentMedia?.isStation() == true) {
                    return CollectionTileState(
                        contentDescription = id,
                        text = title,
                        subtitle = SourceType.getServiceName(source),
                        isCircleShape = true,
                        circleStrokeColorId = AppResources.ColorIds2.circleStroke,
                        ignoreLeftMargin = ignoreLeftMargin,
                        isMultiAccount = isMultiAccount,
                    )
                } else {
                    // Custom URI entries use a separate text colour id; every other source uses
                    // the default.
                    val fontColorId = when (source) {
                        SourceType.CUSTOM_URI -> AppResources.ColorIds2.customUriText
                        else -> AppResources.ColorIds2.defaultText
                    }

                    // The subtitle is the entry's own description rather than media metadata.
                    return CollectionTileState(
                        contentDescription = id,
                        text = title,
                        subtitle = description,
                        textColorId = fontColorId,
                        isCircleShape = false,
                        ignoreLeftMargin = ignoreLeftMargin,
                        isMultiAccount = isMultiAccount,
                    )
                }
            }

            is AlbumItem -> return CollectionTileState(
                contentDescription = id,
                text = title,
                subtitle = artistName,
                ignoreLeftMargin = ignoreLeftMargin,
                isMultiAccount = isMultiAccount,
            )

            is ArtistItem -> return CollectionTileState(
                contentDescription = id,
                text = title,
                tileType = TileType.ARTIST,
                ignoreLeftMargin = ignoreLeftMargin,
                isMultiAccount = isMultiAccount,
            )

            is ContainerItem -> {
                // A container whose media is a playlist gets the same item-count subtitle as a
                // PlaylistItem; other containers, and those without media, get no subtitle.
                if (currentMedia?.isPlaylist() == true) {
                    val countMetadata = currentMedia!!.getIntMetadata(Media.MetadataKey.MD_COUNT)
                    val countStrResId2 = AppResources.Plurals.itemCount
                    val countMetadataText = StringResources.getPlural(countStrResId2, countMetadata)
                    return CollectionTileState(
                        contentDescription = id,
                        text = title,
                        subtitle = countMetadataText,
                        ignoreLeftMargin = ignoreLeftMargin,
                        isMultiAccount = isMultiAccount,
                    )
                }
                return CollectionTileState(
                    contentDescription = id,
                    text = title,
                    ignoreLeftMargin = ignoreLeftMargin,
                    isMultiAccount = isMultiAccount,
                )
            }

            else -> return CollectionTileState(
                contentDescription = id,
                text = title,
                ignoreLeftMargin = ignoreLeftMargin,
                isMultiAccount = isMultiAccount,
            )
        }
    }
}
