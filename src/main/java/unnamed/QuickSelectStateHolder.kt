/*
 * Holds the Compose state for a quick-select list and fills it from QuickSelectStore. A local
 * holder shows one default entry followed by names from a '|'-separated string resource. A
 * non-local holder shows every stored entry, numbered from 1. Selecting a row either marks it and
 * saves its name (local) or pushes a QuickSelectItem view for the stored entry. Between onResume
 * and onPause the holder listens to QuickSelectConfig: a change reloads the stored list, and an
 * error shows a dialog.
 */
package unnamed

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import com.velrelor.aios.aci.MediaPlayer
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.wizard.name.NameEditPresenter
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.Objects
import java.util.UUID

class QuickSelectStateHolder(
    private val isLocal: Boolean = false,
    private val playerId: Int = -1,
    private val key: String = ""
) : BaseStateHolder(), QuickSelectConfig.Listener {

    /**
     * Starts with no items and the key as name. Both loaders fill items later from a coroutine, so
     * readers first see an empty list.
     */
    private val state = mutableStateOf(
        QuickSelectUiState(
            items = emptyList(),
            name = key,
            isLocal = isLocal
        )
    )
    
    val uiState: QuickSelectUiState
        get() = state.value

    init {
        if (isLocal) {
            readDefaults()
        } else {
            readQuickSelects()
        }
    }

    /**
     * Sets no state when the player has no default. On supported models the names come from the
     * default-locale string, and otherwise from the localized one.
     */
    private fun readDefaults() = scope().launch {
        val nameLocked = QuickSelectStore.isSupportedModel()
        val def: XQsModel? = QuickSelectStore.findDefault(playerId)
        def ?: return@launch
        val name: String = if (nameLocked) {
            StringResources2.getDefaultString(AppResources.StringIds.quick_select_default_names)
        } else {
            StringResources2.getString(AppResources.StringIds.quick_select_default_names)
        }
        val ignoredFiles = Regex("\\|").split(name, 0)
        // Trailing empty entries are dropped.
        var aLlFiles: List<String> = emptyList()
        if (!ignoredFiles.isEmpty()) {
            val listIterator = ignoredFiles.listIterator(ignoredFiles.size)
            while (listIterator.hasPrevious()) {
                if (listIterator.previous().length != 0) {
                    // Example: "A|B||" splits into ["A","B","",""]. Walking back, "B" is found
                    // with nextIndex 1, so take(2) keeps ["A","B"]. An all-empty split leaves the
                    // list empty.
                    aLlFiles = ignoredFiles.take(listIterator.nextIndex() + 1)
                    break
                }
            }
        }
        val allFiles = aLlFiles.toTypedArray()
        val qsInfos: MutableList<QuickSelectUi> = ArrayList<QuickSelectUi>()
        val defaultName: String = QuickSelectStore.defaultName()
        // The default row is labelled with the player id, for example "<defaultName> 5" for
        // playerId 5. Each resource name gets a fresh random UUID, so its ids differ on every
        // load.
        qsInfos.add(
            QuickSelectUi(id = def.id(),
                name = defaultName + " " + playerId)
        )
        val listSingle: MutableList<QuickSelectUi> = ArrayList<QuickSelectUi>(allFiles.size)
        for (tmp in allFiles) {
            listSingle.add(QuickSelectUi(id = Objects.requireNonNull<String?>(UUID.randomUUID().toString()), name = tmp))
        }
        qsInfos.addAll(listSingle)
        setState(state.value.copy(items = qsInfos))
    }

    /**
     * Labels come only from position, not from the stored entry: three models give "<defaultName>
     * 1", "<defaultName> 2" and "<defaultName> 3". Each model's id and value are carried into the
     * row.
     */
    private fun readQuickSelects() = scope().launch {
        val qsModels: List<XQsModel> = QuickSelectStore.readAll()
        val defaultName: String = QuickSelectStore.defaultName()
        val list: MutableList<QuickSelectUi> = ArrayList<QuickSelectUi>(qsModels.size)
        var index: Int = 0
        val it: Iterator<XQsModel> = qsModels.iterator()
        while (it.hasNext()) {
            val tmp: XQsModel = it.next()
            index++
            list.add(QuickSelectUi(id = tmp.id(),
                name = "" + defaultName + " " + index,
                tmp.value()))
        }
        setState(uiState.copy(items = list))
    }

    private fun setState(newState: QuickSelectUiState) {
        state.value = newState
    }

    /**
     * True only for a non-local holder whose pid matches the active player's id. The local active
     * value is only logged; the result is computed again on the return line.
     */
    override fun isPlayer(pid: Int): Boolean {
        val dmr: DevicePlayer? = if (!isLocal) PlayerManager.getActivePlayer() else null
        val player: MediaPlayer? = if (dmr != null) dmr.player else null
        val active: Boolean = player != null && !isLocal && player.id == pid
        Log.d("QSUpdate: ", "Active: $active")
        return !isLocal && PlayerManager.getActivePlayer()?.player?.id == pid
    }

    /**
     * The listener is added here and removed in onPause, so onChanged and error arrive only while
     * resumed.
     */
    override fun onResume() {
        super.onResume()
        QuickSelectConfig.addListener(this)
    }

    /**
     * The pid is not used. The dialog's title and message both use the store's default name.
     */
    override fun error(pid: Int) {
        val defaultName: String = QuickSelectStore.defaultName()
        EventBus.showError(DialogModel(title = defaultName,
            message = "Setting or Recalling $defaultName Failed"))
    }

    override fun onPause() {
        super.onPause()
        QuickSelectConfig.removeListener(this)
    }

    fun clearName() {
        setState(uiState.copy(name = ""))
    }

    fun save() {
        val name: String = uiState.name
        QuickSelectStore.save(playerId, name)
    }

    /**
     * A non-local selection looks up the stored entry by passing qs.id to findByName. If none is
     * found, nothing happens. A missing position is passed on as -1.
     */
    fun select(qs: QuickSelectUi) {
        if (isLocal) {
            applySelection(qs)
            return
        }
        QuickSelectStore.findByName(qs.id)?.let { m ->
            ViewHandlerProvider.pushView(
                QuickSelectItem(
                    isPrimary = true,
                    number = m.position() ?: -1,
                    label = m.value()
                )
            )
        }
    }

    /**
     * On supported models, one character whose lowercase form is not in ALLOWED_CHARACTERS rejects
     * the whole edit, and the old name stays. Other models accept any text.
     */
    fun updateName(name: String) {
        if (QuickSelectStore.isSupportedModel()) {
            for (i in 0 until name.length) {
                val c = name[i]
                val valid = NameEditPresenter.ALLOWED_CHARACTERS.contains(
                    c.toString().lowercase(Locale.ROOT))
                if (!valid) {
                    return
                }
            }
        }
        setState(uiState.copy(name = name))
    }

    /**
     * Reloads the stored list for any playerId.
     */
    override fun onChanged(playerId: Int) {
        readQuickSelects()
    }

    /**
     * Exactly the rows whose id equals qs.id become selected, and all others are cleared. The
     * chosen name is saved for the player and also shown in the name field.
     */
    private fun applySelection(qs: QuickSelectUi) {
        val list: MutableList<QuickSelectUi> = ArrayList<QuickSelectUi>(uiState.items.size)
        for (item in uiState.items) {
            list.add(item.copy(selected = qs.id == item.id))
        }
        QuickSelectStore.save(playerId, qs.name)
        setState(uiState.copy(items = list, name = qs.name))
    }
}
