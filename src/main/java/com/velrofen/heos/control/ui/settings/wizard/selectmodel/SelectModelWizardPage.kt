/*
 * Turns a JSON array of brand, category or model entries into rows for one wizard step and
 * publishes them through stateFlow. At construction, init sets the message and loads the items,
 * picking a row style by level and storing a click Runnable under each row's UUID. On a click,
 * action runs that Runnable. It either hands the entry's nested array to the next level or reports
 * the entry's title and setup-method variants to the abstract hooks a subclass supplies.
 */
package com.velrofen.heos.control.ui.settings.wizard.selectmodel

import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState.SelectionKey
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedHashMap
import java.util.UUID
import unnamed.AppContext
import unnamed.BasePage
import unnamed.BrandItem
import unnamed.BrandTable
import unnamed.CollectionUtils
import unnamed.DeviceTypeLabels
import unnamed.BrandInfo
import unnamed.Logger2
import unnamed.Navigation
import unnamed.ServiceLocator
import unnamed.StringResources2
import unnamed.titleSortKey

abstract class SelectModelWizardPage @JvmOverloads constructor(
	private val listType: SelectionKey, items: JSONArray, message: List<String>?, private val isBrands: Boolean = true
): BasePage() {
	// Screen state
	private val _state = MutableStateFlow(SelectModelListState(showBrandsAsGrid = isBrands))
	val stateFlow: StateFlow<SelectModelListState> = _state.asStateFlow()
	/**
	 * Click handlers keyed by each row's random UUID. Only loadItems fills this map, and action
	 * reads it; an unknown id does nothing.
	 */
	private val actions: MutableMap<UUID, Runnable> = mutableMapOf()

	private var catalog: SelectModelFlow? = ServiceLocator.get(SelectModelFlow::class.java)

	open fun getItemAction(selectionType: SelectionKey, title: String): Runnable? = null

	abstract fun onVariantSet(type: String, methods: Array<String>)
	abstract fun onVariantsDone()
	abstract fun onArraySet(selectionType: SelectionKey, array: JSONArray)
	abstract fun onTitleSet(selectionType: SelectionKey, title: String)

	/**
	 * Reports a leaf entry. The normalized title goes first, then each variant in map order, then
	 * onVariantsDone, so a subclass can rely on that call order.
	 */
	private fun parseModels(title: String, variants: Map<String, Array<String>>) {
		val normalizedTitle = title.normalizeTitle()
		onTitleSet(listType, normalizedTitle)
		val itr = variants.entries.iterator()
		while(itr.hasNext()) {
			val entry = itr.next()
			val type = entry.key
			val methods = entry.value
			onVariantSet(type, methods)
		}
		onVariantsDone()
	}

	/**
	 * Reports an entry that has children: the title is passed unchanged, and the nested array is
	 * handed over with the level after listType.
	 */
	private fun parseModels(title: String, array: JSONArray) {
		onTitleSet(listType, title)
		val nextType = listType.next()
		onArraySet(nextType, array)
	}

	// Any title containing "Denon CEOL" is reported as just "Denon CEOL".
	private fun String.normalizeTitle(): String =
		if (contains("Denon CEOL")) "Denon CEOL" else this

	private fun initializeItems(items: JSONArray, message: List<String>?) {
		// First message, if any
		val msg = message?.let { CollectionUtils.firstOrNull(it) } ?: ""
		_state.update { it.copy(message = msg) }
		loadItems(items)
	}


	private fun loadItems(items: JSONArray) {
		val style = when(listType) {
			SelectionKey.BRAND -> SelectModelItemStyle.defaultStyle
			SelectionKey.CATEGORY -> SelectModelItemStyle.arrowStyle
			else -> SelectModelItemStyle.panelStyle
		}
		// Items are cleared before the loop, and each row is then appended with its own update.
		_state.update { it.copy(level = listType, items = emptyList(), style = style) }

		val bt = if(listType == SelectionKey.BRAND) BrandTable() else null
		val deviceTypeLabels = if(listType != SelectionKey.BRAND) DeviceTypeLabels() else null
		// The key looked up in each entry is the slot name one position past the current level's
		// ordinal.
		val field = SelectModelFlow.SLOT_NAMES[listType.ordinal+1]

		// Categories are sorted by title, then by their original position.
		val indexedItems = (0 until items.length()).mapNotNull { i ->
			items.optJSONObject(i)?.let { i to it }
		}
		// Example: if the sort keys for indexes 0, 1 and 2 are b, a and b, the order becomes 1, 0,
		// 2. The index tie-break keeps equal keys in input order.
		val orderedItems = if (listType == SelectionKey.CATEGORY) {
			indexedItems.sortedWith(
				compareBy<Pair<Int, JSONObject>>(
					{ titleSortKey(it.second.optString("Title")) },
					{ it.first }
				)
			).map { it.second }
		} else {
			indexedItems.map { it.second }
		}

		// An exception stops the loop and is logged, but rows added before it stay in the state.
		try {
			for(item in orderedItems) {
				val title = item.optString("Title")
				val values = item.optJSONArray(field)
				// With no array under the slot key, the entry is a leaf, so its variants are
				// copied now and reported only when clicked.
				val onClick = if (values == null) {
					val variants = LinkedHashMap<String, Array<String>>()
					item.optJSONObject("Setup_Method_Variants")?.let { svm ->
						svm.keys()?.forEach { type ->
							val arr = svm.optJSONArray(type)
							// A missing variant array gives an empty methods array, and missing
							// elements become empty strings.
							val methods = Array(arr?.length() ?: 0) { arr?.optString(it).orEmpty() }
							variants[type] = methods
						}
					}
					Runnable { parseModels(title, variants) }
				} else {
					Runnable { parseModels(title, values) }
				}
				val entry = if (bt != null) {
					// An action from getItemAction takes priority over the parsed click when
					// handlers are stored below.
					val action: Runnable? = getItemAction(listType, title)
					val brand: BrandInfo? = bt[title]
					val image = if(isBrands) brand?.imageRes() else brand?.altImageRes()
					val brandItem = BrandItem(UUID.randomUUID(), "", image, brand?.imageWidth(), brand?.imageHeight())
					// Brand rows always use the default style
					val currentStyle = _state.value.style
					val newStyle = if (currentStyle != SelectModelItemStyle.defaultStyle) {
						SelectModelItemStyle.defaultStyle
					} else {
						null // already default
					}
					Triple(brandItem, action, newStyle)
				} else {
					val image = catalog?.resolveModelSide(title)
					// The label falls back to the raw title. Only a positive image id is kept, so
					// 0 or null shows no image.
					val actionItem = BrandItem(UUID.randomUUID(), deviceTypeLabels?.getLabel(title) ?: title, if(image != null && image > 0) image else null,null, null)
					// A model without an image switches the panel style to the plain style
					val currentStyle = _state.value.style
					// The style switches only when the image id is exactly 0 and the panel style
					// is active; a null id leaves the style unchanged.
					val newStyle = if (currentStyle == SelectModelItemStyle.panelStyle && image != null && image == 0) {
						SelectModelItemStyle.plainStyle
					} else {
						null
					}
					Triple(actionItem, null, newStyle)
				}
				val (actionItem, action, newStyle) = entry
				if (action != null) {
					actions[actionItem.id] = action
				} else {
					actions[actionItem.id] = onClick
				}
				_state.update { it.copy(items = it.items + actionItem, style = newStyle ?: it.style) }
			}
		} catch (e: Exception) {
			Logger2.error("SelectModel", "Error parsing content: ", e)
		}
	}

	override fun isBackEnabled(): Boolean = true

	override fun getIndex(): Int = 2097152

	/** Flags a step adds to the page's own (getIndex); the select-model flow's steps add none. */
	open fun getExtraFlags(): Int = 0

	override fun getTitle(): String = StringResources2.getString(AppResources.StringIds.selectModelTitle)

	override fun isRemovable(): Boolean = true

	override fun getMode(): Navigation.NavigationScreen = Navigation.NavigationScreen.Settings

	/**
	 * The brand level gets the brand screen and every other level gets the model list. getContext
	 * must not return null, or the !! throws.
	 */
	override fun getView(): ComposeScreen {
		val content = if(listType == SelectionKey.BRAND) {
			SelectBrandListScreen(AppContext.getContext()!!)
		} else {
			SelectModelListScreen(AppContext.getContext()!!)
		}
		content.onPostContent()
		return content
	}

	fun action(key: BrandItem) {
		val action = actions[key.id]
		action?.run()
	}

	/**
	 * This block is declared after every property, so _state, actions and catalog are already
	 * initialized when the items load.
	 */
	init {
		initializeItems(items, message)
	}
}
