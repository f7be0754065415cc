package com.velrofen.heos.control.ui.settings.wizard.name

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R
import unnamed.BasePage

/**
 * The page of NameEditPresenter's name step: the item's title, a field with the device's current
 * name (the item's hint as placeholder), and Done / Skip as the item shows them. Back skips.
 */
class NameEditPage(val presenter: NameEditPresenter) : BasePage() {

    val item: NameEditPresenter.NameWizardItem?
        get() = presenter.item

    override fun getTitle(): String = item?.title ?: ""

    override fun hasTopBarBackIcon(): Boolean = item?.showBack() ?: true

    override fun getView(): NameEditScreen =
        NameEditScreen(ViewHandlerProvider.getInflater().context).also { it.onPostContent() }
}

/** View of NameEditPage. */
class NameEditScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    private val page: NameEditPage?
        get() = screenState as? NameEditPage

    override fun goBack() {
        val page = page
        if (page != null) page.presenter.skip() else super.goBack()
    }

    @Composable
    override fun ScreenContent() {
        val page = page ?: return
        val item = page.item ?: return
        var name by remember { mutableStateOf(page.presenter.currentName) }
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                enabled = item.isEditable,
                singleLine = true,
                placeholder = { Text(item.hint ?: "") },
                visualTransformation = if (item.isPassword) PasswordVisualTransformation() else VisualTransformation.None,
                modifier = Modifier.fillMaxWidth()
            )
            Row(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                if (item.showSkip()) {
                    TextButton(onClick = { page.presenter.skip() }) {
                        Text(stringResource(R.string.setup_skip))
                    }
                }
                if (item.showDone()) {
                    TextButton(onClick = { page.presenter.submitName(name) }) {
                        Text(stringResource(R.string.done))
                    }
                }
            }
        }
    }
}
