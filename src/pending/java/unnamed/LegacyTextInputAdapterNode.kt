/*
 * Bridges legacy text-field input calls to a coroutine-based input session. Each start launches a
 * job on the node that builds a TextInputRequest, publishes it in session while binding lasts and
 * clears it afterwards. Update calls are forwarded to that session and do nothing while none is
 * bound. Stopping cancels the job and clears any pending restart. When restart-input is enabled,
 * restart requests travel through a shared flow that a child coroutine collects to restart the
 * input method.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class AndroidLegacyPlatformTextInputServiceAdapter : LegacyPlatformTextInputServiceAdapter() {

    private var job: Job? = null

    private var restartFlow: MutableSharedFlow<Unit>? = null

    /**
     * Starts a binding with no initial request, so no input is started on the session.
     */
    override fun b() {
        startInput(null)
    }

    override fun a(
        value: TextFieldValue,
        imeOptions: ImeOptions,
        onEditCommand: (List<EditCommand>) -> Unit,
        onImeActionPerformed: (ImeAction) -> Unit
    ) {
        // The session starts input before it is published in session, so update calls only reach a
        // started session.
        startInput { session ->
            session.startInput(
                value,
                i(),
                imeOptions,
                onEditCommand,
                onImeActionPerformed
            )
        }
    }

    override fun c() {
        job?.cancel()
        job = null
        // Clearing the replay cache drops a buffered restart request, so the next session's
        // collector does not restart right away on a stale request.
        ensureRestartFlow()?.resetReplayCache()
    }

    override fun h(
        textFieldValue: TextFieldValue,
        offsetMapping: OffsetMapping,
        textLayoutResult: TextLayoutResult,
        textFieldToRootTransform: (Matrix) -> Unit,
        innerTextFieldBounds: Rect,
        decorationBoxBounds: Rect
    ) {
        session?.updateTextLayoutResult(
            textFieldValue,
            offsetMapping,
            textLayoutResult,
            innerTextFieldBounds,
            decorationBoxBounds
        )
    }

    private var session: TextInputRequest? = null

    override fun f(rect: Rect) {
        session?.updateNodeBounds(rect)
    }

    override fun k() {
        // With replay 1, a request made while no collector runs is kept for the next one; nothing
        // happens when restart-input is disabled, since ensureRestartFlow returns null.
        ensureRestartFlow()?.tryEmit(Unit)
    }

    override fun d(
        oldValue: TextFieldValue,
        newValue: TextFieldValue
    ) {
        session?.updateSelection(oldValue, newValue)
    }

    private fun startInput(onSession: ((TextInputRequest) -> Unit)?) {
        // Without a node there is nothing to bind, so the call returns and job keeps its previous
        // value.
        val node = i() ?: return

        // Transforms the matrix to screen coordinates while the node's coordinates are attached
        fun localToScreen(matrix: Matrix) {
            val coordinates = node.H0()?.takeIf { it.isAttached } ?: return
            coordinates.transformToScreen(matrix)
        }

        job = node.l0 { binder ->
            coroutineScope {
                val aiim = inputMethodManagerFactory(binder.view)

                val session = TextInputRequest(
                    binder.view,
                    ::localToScreen,
                    aiim
                )

                // The collector is a child of this scope, so cancelling the job also stops it.
                if (isRestartInputEnabled()) {
                    launch {
                        // Wait for the next frame, then restart the input method on every request
                        withFrameMillis { }
                        val flow = ensureRestartFlow() ?: return@launch
                        flow.collect { aiim.restartInput() }
                    }
                }

                onSession?.invoke(session)
                this@AndroidLegacyPlatformTextInputServiceAdapter.session = session
                // session is set only while bind is suspended; finally clears it on return or
                // cancellation, so update calls become no-ops once binding ends.
                try {
                    binder.bind(session)
                } finally {
                    this@AndroidLegacyPlatformTextInputServiceAdapter.session = null
                }
            }
        }
    }

    /**
     * Creates the flow lazily and caches it; returns null and creates nothing while restart-input
     * is disabled.
     */
    private fun ensureRestartFlow(): MutableSharedFlow<Unit>? {
        return restartFlow ?: if (isRestartInputEnabled()) {
            MutableSharedFlow<Unit>(
                replay = 1,
                onBufferOverflow = BufferOverflow.DROP_LATEST
            ).also {
                restartFlow = it
            }
        } else {
            null
        }
    }
}
