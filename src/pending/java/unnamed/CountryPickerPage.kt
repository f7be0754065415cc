package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R

/**
 * Lets the user pick the account's country from countries, the current one (selectedCode) marked.
 * A pick goes to onCountrySelected; the bar's back goes to onClose. When isSkippable the page also
 * offers Skip, which goes to onSkipSelected (the welcome wizard ends there; account settings do
 * not offer it).
 */
abstract class CountryPickerPage(
    val selectedCode: String?,
    private val countries: CountryList?,
) : BasePage() {

    abstract fun onClose()

    abstract fun onCountrySelected(country: CountryList.Entry)

    open fun isSkippable(): Boolean = true

    /** True when the skip was handled. */
    open fun onSkipSelected(): Boolean = false

    /** The countries in display order; empty once the list was released. */
    fun getEntries(): List<CountryList.Entry> = countries?.entries ?: emptyList()

    fun isSelected(entry: CountryList.Entry): Boolean = entry.code.equals(selectedCode, ignoreCase = true)

    override fun getTitle(): String = StringResources.getString(R.string.country)

    override fun getView(): CountryPickerScreen =
        CountryPickerScreen(ViewHandlerProvider.getInflater().context).also { it.onPostContent() }
}

/** View of CountryPickerPage: the country rows, then Skip when the page offers it. */
class CountryPickerScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    private val page: CountryPickerPage?
        get() = screenState as? CountryPickerPage

    override fun goBack() {
        val page = page
        if (page != null) page.onClose() else super.goBack()
    }

    @Composable
    override fun ScreenContent() {
        val page = page ?: return
        Column(modifier = Modifier.fillMaxWidth()) {
            if (page.isSkippable()) {
                TextButton(onClick = { page.onSkipSelected() }) {
                    Text(stringResource(R.string.setup_skip))
                }
            }
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                items(page.getEntries()) { entry ->
                    val selected = page.isSelected(entry)
                    TitleText(
                        text = entry.name,
                        color = if (selected) AppTheme.colors.accent else AppTheme.colors.titleText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { page.onCountrySelected(entry) }
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                    )
                }
            }
        }
    }
}
