package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.velrofen.heos.phone.AppResources
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Objects

/**
 * BottomSheet fragment for displaying action sheets with custom items
 */
class ActionSheetFragment : BottomSheetDialogFragment() {

    private var listener: ActionSheetListener? = null
    /**
     * All sheet data lives in one ActionSheetState. Every setter below replaces the whole value,
     * and ActionSheetItems reads it through getState() when composing.
     */
    private val stateHolder = SnapshotStateKt.h(
        ActionSheetState(CollectionTileState(), items = emptyList()),
        null,
        2,
        null
    )

    private fun getState(): ActionSheetState = stateHolder.value as ActionSheetState

    private fun setState(state: ActionSheetState) {
        stateHolder.value = state
    }

    private fun resetState() {
        // Starts over with an empty list and a default CollectionTileState. This also drops any
        // configChanged callback.
        setState(ActionSheetState(CollectionTileState(), items = emptyList()))
    }

    fun setItems(items: List<ActionItem>) {
        // copy keeps the current config and configChanged callback; only the item list changes.
        setState(getState().copy(items = items))
    }

    fun setListener(listener: ActionSheetListener?) {
        this.listener = listener
    }

    /**
     * Passing null for onConfigChanged clears any earlier callback, because copy always writes it.
     */
    fun setConfig(config: CollectionTileState, onConfigChanged: ((CollectionTileState) -> Unit)? = null) {
        setState(getState().copy(config = config, configChanged = onConfigChanged))
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // requireNonNull throws NullPointerException when g2() returns null.
        return SheetDialog(Objects.requireNonNull(g2()), AppResources.style.action_sheet_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = ComposeView(Objects.requireNonNull(g2()))
        view.I(androidx.compose.ui.platform.q.c.b)
        view.L(ComposableLambdaKt.b(624396032, true) { composer: Composer, changed: Int ->
            ActionSheetContent(this, composer, changed)
        } as (Composer, Int) -> Unit)
        return view
    }

    /**
     * State is reset before the listener runs, so no items or config are left over for a later
     * showing.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        resetState()
        listener?.onCancel()
    }

    /**
     * Runs the same reset and listener.onCancel() call as onCancel does.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        resetState()
        listener?.onCancel()
    }

    interface ActionSheetListener {
        fun onItemSelected(item: ActionItem)

        fun onCancel()
    }

    companion object {
        private fun ActionSheetContent(fragment: ActionSheetFragment, composer: Composer, changed: Int) {
            if (!composer.o((changed and 3) != 2, changed and 1)) {
                composer.L()
            } else {
                if (ComposerKt.k()) {
                    ComposerKt.n(
                        624396032,
                        changed,
                        -1,
                        "com.velrofen.heos.control.ui.v3.common.ActionSheetFragment.onCreateView.<anonymous>.<anonymous> (ActionSheetFragment.kt:65)"
                    )
                }

                ThemeKt.ThemedContent(
                    false,
                    ComposableLambdaKt.d(-412748252, true, { nested: Composer, nestedChanged: Int ->
                        ActionSheetBody(
                            fragment,
                            nested,
                            nestedChanged
                        )
                    }, composer, 54) as (Composer, Int) -> Unit,
                    composer, 48, 1
                )

                if (ComposerKt.k()) {
                    ComposerKt.m()
                }
            }
        }

        private fun ActionSheetBody(fragment: ActionSheetFragment, composer: Composer, changed: Int) {
            if (!composer.o((changed and 3) != 2, changed and 1)) {
                composer.L()
            } else {
                if (ComposerKt.k()) {
                    ComposerKt.n(
                        -412748252,
                        changed,
                        -1,
                        "com.velrofen.heos.control.ui.v3.common.ActionSheetFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (ActionSheetFragment.kt:66)"
                    )
                }

                CardKt.f(
                    ModifierKt.h(Modifier2.Companion, 0f, 1, null),
                    RoundedCornerShape.d(
                        AppTheme.d(composer, AppTheme.b).v(),
                        null,
                        null,
                        CornerSizeKt.b(Dp.s(0f)),
                        CornerSizeKt.b(Dp.s(0f)),
                        3,
                        null
                    ),
                    AppTheme.b(composer, AppTheme.b).c(), 0L, null, 0f,
                    ComposableLambdaKt.d(-1077180576, true, { nested: Composer, nestedChanged: Int ->
                        ActionSheetItems(
                            fragment,
                            nested,
                            nestedChanged
                        )
                    }, composer, 54) as (Composer, Int) -> Unit,
                    composer, 1572870, 56
                )

                if (ComposerKt.k()) {
                    ComposerKt.m()
                }
            }
        }

        private fun ActionSheetItems(fragment: ActionSheetFragment, composer: Composer, changed: Int) {
            if (!composer.o((changed and 3) != 2, changed and 1)) {
                composer.L()
            } else {
                if (ComposerKt.k()) {
                    ComposerKt.n(
                        -1077180576,
                        changed,
                        -1,
                        "com.velrofen.heos.control.ui.v3.common.ActionSheetFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ActionSheetFragment.kt:74)"
                    )
                }

                // The state read here is the one current during this pass; later setState calls
                // replace it.
                ActionSheetKt.ActionSheet(
                    fragment.getState(),
                    ModifierKt.h(Modifier2.Companion, 0f, 1, null),
                    { item: ActionItem -> handleItemClick(fragment, item) },
                    { handleCancel(fragment) },
                    composer, 48, 0
                )

                if (ComposerKt.k()) {
                    ComposerKt.m()
                }
            }
        }

        /**
         * x2() runs before the listener is told which item was chosen.
         */
        private fun handleItemClick(fragment: ActionSheetFragment, item: ActionItem) {
            fragment.x2()
            fragment.listener?.onItemSelected(item)
        }

        /**
         * No listener call here. The listener only hears of a cancel through onCancel or
         * onDismiss.
         */
        private fun handleCancel(fragment: ActionSheetFragment) {
            fragment.x2()
        }
    }
}
