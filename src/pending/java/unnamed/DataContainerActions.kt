package unnamed

import androidx.compose.runtime.Composable
import com.velrofen.heos.phone.AppResources

// Builds action lists for list UIs (single items, lists, selection, or empty).
object DataContainerActions {

	// Determines available actions for an item based on its type.
	fun buildItemActions(item: BrowseItem, onEvent: (ContainerEvent) -> Unit): List<DataAction> {
		// Playable items get a single action on the item.
		if (BrowseItemChecks.isPlayable(item)) {
			// The item is wrapped in a one-element list, because the items event always carries a
			// list.
			return CollectionUtils.listOf(DataAction(
				title = AppResources.StringIds.itemActionTitle,
				primaryTint = { MapActionPrimaryTintTop.tint() },
				secondaryTint = { MapActionSecondaryTintTop.tint() },
				colorRes = AppResources.ColorIds2.actionColor,
				action = { dispatchItem(onEvent, item) }
			))
		}
		// Episode items get a single action on the item as well.
		if (item is EpisodeItem) {
			return CollectionUtils.listOf(DataAction(
				title = AppResources.StringIds.episodeActionTitle,
				primaryTint = { MapActionPrimaryTintStation.tint() },
				secondaryTint = { MapActionSecondaryTintStation.tint() },
				colorRes = AppResources.ColorIds2.actionColor,
				action = { dispatchItemWrapped(onEvent, item) }
			))
		}
		return CollectionUtils.emptyList()
	}

	// Builds available actions for a list of items based on count and context.
	fun buildActions(list: List<BrowseItem>, parent: BrowseItem? = null, onEvent: (ContainerEvent) -> Unit): List<DataAction> {
		// No actions if any item is a container, has no media, or is a station or stream.
		if (!(list.isEmpty())) {
			// An empty list skips this scan and falls through to the parent checks below.
			for (item in list) {
				// A null currentMedia makes both checks true, so any item without media empties
				// the result, as does one station or stream item.
				if (item is ContainerItem || item.currentMedia?.isStation != false || item.currentMedia?.isStream != false) {
					return CollectionUtils.emptyList()
				}
			}
		}

		// A playable parent gets one action on the whole list.
		if (parent != null && BrowseItemChecks.isPlayable(parent)) {
			return CollectionUtils.listOf(DataAction(
				title = AppResources.StringIds.listActionTitle,
				primaryTint = { MapActionPrimaryTintGroup.tint() },
				secondaryTint = { MapActionSecondaryTintGroup.tint() },
				colorRes = AppResources.ColorIds2.actionColor,
				action = { dispatchList(onEvent, list) }
			))
		}
		// Podcast parents act on the list only when it is not empty.
		if (parent is PodcastItem) {
			return CollectionUtils.listOf(DataAction(
				title = AppResources.StringIds.itemActionTitle,
				primaryTint = { MapActionPrimaryTintList.tint() },
				secondaryTint = { MapActionSecondaryTintList.tint() },
				colorRes = AppResources.ColorIds2.actionColor,
				action = { dispatchListIfNotEmpty(list, onEvent) }
			))
		}
		// Audiobook parents act on the list only when it is not empty.
		if (parent is AudiobookItem) {
			return CollectionUtils.listOf(DataAction(
				title = AppResources.StringIds.episodeActionTitle,
				primaryTint = { MapActionPrimaryTintPlay.tint() },
				secondaryTint = { MapActionSecondaryTintPlay.tint() },
				colorRes = AppResources.ColorIds2.actionColor,
				action = { dispatchIfNotEmpty(list, onEvent) }
			))
		}

		// Otherwise: a list action for one or more items, plus a selection action for more than one.
		val size = list.size
		val actions = CollectionUtils.arrayList<DataAction>()
		if (size > 0) {
			actions.add(DataAction(
				title = AppResources.StringIds.listActionTitle,
				primaryTint = { MapActionPrimaryTint.tint() },
				secondaryTint = { MapActionSecondaryTint.tint() },
				colorRes = AppResources.ColorIds2.actionColor,
				action = { dispatchListOnly(onEvent, list) }
			))
		}
		if (size > 1) {
			// The selection action alone sets a leading tint and uses the selection color, with
			// its tints shifted one slot.
			actions.add(DataAction(
				title = AppResources.StringIds.selectionActionTitle,
				leadingTint = { MapActionPrimaryTintAlt.tint() },
				primaryTint = { MapActionSecondaryTintAlt.tint() },
				secondaryTint = { MapActionPrimaryTintSelected.tint() },
				colorRes = AppResources.ColorIds2.selectionColor,
				action = { dispatchSelection(onEvent, list) }
			))
		}
		// Callers receive a read-only view, so they cannot add to or remove from the built
		// actions.
		return CollectionUtils.unmodifiable(actions)
	}

	// Widget tints for primary and secondary action buttons.
	object MapActionPrimaryTint {
		@Composable
		fun tint(): ColorValue = ColorValue(AppTheme.colors.primary)
	}

	object MapActionSecondaryTint {
		@Composable
		fun tint(): ColorValue = ColorValue(AppTheme.colors.secondary)
	}

	object MapActionPrimaryTintAlt {
		@Composable
		fun tint(): ColorValue = ColorValue(AppTheme.colors.primary)
	}

	object MapActionSecondaryTintAlt {
		@Composable
		fun tint(): ColorValue = ColorValue(AppTheme.colors.secondary)
	}

	object MapActionPrimaryTintSelected {
		@Composable
		fun tint(): ColorValue = ColorValue(AppTheme.colors.primary)
	}

	object MapActionPrimaryTintTop {
		@Composable
		fun tint(): ColorValue = ColorValue(AppTheme.colors.primary)
	}

	object MapActionSecondaryTintTop {
		@Composable
		fun tint(): ColorValue = ColorValue(AppTheme.colors.secondary)
	}

	object MapActionPrimaryTintStation {
		@Composable
		fun tint(): ColorValue = ColorValue(AppTheme.colors.primary)
	}

	object MapActionSecondaryTintStation {
		@Composable
		fun tint(): ColorValue = ColorValue(AppTheme.colors.secondary)
	}

	object MapActionPrimaryTintGroup {
		@Composable
		fun tint(): ColorValue = ColorValue(AppTheme.colors.primary)
	}

	object MapActionSecondaryTintGroup {
		@Composable
		fun tint(): ColorValue = ColorValue(AppTheme.colors.secondary)
	}

	object MapActionPrimaryTintList {
		@Composable
		fun tint(): ColorValue = ColorValue(AppTheme.colors.primary)
	}

	object MapActionSecondaryTintList {
		@Composable
		fun tint(): ColorValue = ColorValue(AppTheme.colors.secondary)
	}

	object MapActionPrimaryTintPlay {
		@Composable
		fun tint(): ColorValue = ColorValue(AppTheme.colors.primary)
	}

	object MapActionSecondaryTintPlay {
		@Composable
		fun tint(): ColorValue = ColorValue(AppTheme.colors.secondary)
	}

	private fun dispatchItem(onEvent: (ContainerEvent) -> Unit, item: BrowseItem) {
		onEvent(ContainerEvent.ContainerEventItems(CollectionUtils.listOf(item)))
	}

	private fun dispatchItemWrapped(onEvent: (ContainerEvent) -> Unit, item: BrowseItem) {
		onEvent(ContainerEvent.ContainerEventItems(CollectionUtils.listOf(item)))
	}

	private fun dispatchList(onEvent: (ContainerEvent) -> Unit, list: List<BrowseItem>) {
		onEvent(ContainerEvent.ContainerEventItems(list))
	}

	private fun dispatchIfNotEmpty(list: List<BrowseItem>, onEvent: (ContainerEvent) -> Unit) {
		if (!list.isEmpty()) {
			onEvent(ContainerEvent.ContainerEventItems(list))
		}
	}

	private fun dispatchListIfNotEmpty(list: List<BrowseItem>, onEvent: (ContainerEvent) -> Unit) {
		if (!list.isEmpty()) {
			onEvent(ContainerEvent.ContainerEventItems(list))
		}
	}

	private fun dispatchListOnly(onEvent: (ContainerEvent) -> Unit, list: List<BrowseItem>) {
		onEvent(ContainerEvent.ContainerEventItems(list))
	}

	private fun dispatchSelection(onEvent: (ContainerEvent) -> Unit, list: List<BrowseItem>) {
		onEvent(ContainerEvent.ContainerEventSelection(list))
	}
}
