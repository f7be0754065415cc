/*
 * Fills an Android EditorInfo from text field options and adds helpers for frame-timed execution
 * and EmojiCompat. applyEditorInfo sets imeOptions from the IME action, picks inputType from the
 * keyboard type, adds text flags for multi-line, capitalization and autocorrect, then copies
 * selection and initial text. Later steps OR flags onto values set earlier, so that order must be
 * kept.
 */
package unnamed

import android.text.InputType
import android.view.Choreographer
import android.view.inputmethod.EditorInfo
import androidx.emoji2.text.EmojiCompat
import java.util.concurrent.Executor

fun postFrameCallback(choreographer: Choreographer, runnable: Runnable) {
    // The frame time given to the callback is discarded; the runnable simply runs on the next
    // frame.
    choreographer.postFrameCallback { runOnFrame(runnable, it) }
}

fun applyEmojiInfo(info: EditorInfo) {
    info.applyEmojiCompat()
}

/**
 * Each execute call posts the task to the choreographer's next frame instead of running it at
 * once.
 */
fun Choreographer.asExecutor(): Executor = Executor { postFrameCallback(this, it) }

private fun runOnFrame(runnable: Runnable, l: Long) {
    runnable.run()
}

internal fun EditorInfo.applyEditorInfo(
    imeOptions: ImeConfig,
    keyboardOptions: TextFieldContent,
) {
    this.imeOptions =
        when (imeOptions.imeAction) {
            // A single-line field gets Done; a multi-line one is left unspecified.
            ImeActionType.Default -> {
                val singleLine = imeOptions.singleLine
                if (singleLine) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_UNSPECIFIED
            }
            ImeActionType.None -> EditorInfo.IME_ACTION_NONE
            ImeActionType.Go -> EditorInfo.IME_ACTION_GO
            ImeActionType.Next -> EditorInfo.IME_ACTION_NEXT
            ImeActionType.Previous -> EditorInfo.IME_ACTION_PREVIOUS
            ImeActionType.Search -> EditorInfo.IME_ACTION_SEARCH
            ImeActionType.Send -> EditorInfo.IME_ACTION_SEND
            ImeActionType.Done -> EditorInfo.IME_ACTION_DONE
            else -> error("invalid ImeAction")
        }

    imeOptions.platformOptions

    when (imeOptions.keyboardType) {
        KeyboardKind.Text -> inputType = InputType.TYPE_CLASS_TEXT
        KeyboardKind.Ascii -> {
            inputType = InputType.TYPE_CLASS_TEXT
            // This ORs onto the action chosen above, so it must run after imeOptions is assigned
            // or the flag would be overwritten.
            this.imeOptions = this.imeOptions or EditorInfo.IME_FLAG_FORCE_ASCII
        }
        KeyboardKind.Number -> inputType = InputType.TYPE_CLASS_NUMBER
        KeyboardKind.Phone -> inputType = InputType.TYPE_CLASS_PHONE
        KeyboardKind.Uri -> {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
        KeyboardKind.Email -> {
            inputType =
                InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        KeyboardKind.Password -> {
            inputType =
                InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        KeyboardKind.NumberPassword -> {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        KeyboardKind.Decimal -> {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        else -> error("Invalid Keyboard Type")
    }

    // A number field that is not single-line keeps its input type here, since the number class
    // lacks the text class bit.
    if (!imeOptions.singleLine && inputType.hasFlag(InputType.TYPE_CLASS_TEXT)) {
        inputType = inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        // A multi-line field with the default action gets a new-line enter key
        // instead of an IME action.
        if (imeOptions.imeAction == ImeActionType.Default) {
            this.imeOptions = this.imeOptions or EditorInfo.IME_FLAG_NO_ENTER_ACTION
        }
    }

    if (inputType.hasFlag(InputType.TYPE_CLASS_TEXT)) {
        when (imeOptions.capitalization) {
            CapitalizationMode.Characters -> inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            CapitalizationMode.Words -> inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            CapitalizationMode.Sentences -> inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }

        if (imeOptions.autoCorrect) {
            inputType = inputType or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
        }
    }

    initialSelStart = keyboardOptions.selection.start
    initialSelEnd = keyboardOptions.selection.end

    EditorInfoText.setInitialText(this, keyboardOptions.text)
    // Set last and unconditionally, so every configured editor disables fullscreen editing
    // whatever the action or keyboard type.
    this.imeOptions = this.imeOptions or EditorInfo.IME_FLAG_NO_FULLSCREEN
}

/**
 * True only when all bits of flag are set: 0b0110 with flag 0b0010 gives true, with flag 0b0011
 * gives false.
 */
private fun Int.hasFlag(flag: Int): Boolean = (this and flag) == flag

private fun EditorInfo.applyEmojiCompat() {
    // EmojiCompat.get throws if EmojiCompat was never initialized, so this check leaves the
    // EditorInfo untouched in that case.
    if (!EmojiCompat.isConfigured()) return
    val emojiCompat = EmojiCompat.get()
    emojiCompat.updateEditorInfo(this)
}
