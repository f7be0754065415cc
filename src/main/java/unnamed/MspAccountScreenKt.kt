/*
 * Builds a Compose account screen from a state object. It shows a top bar and an optional header
 * image, then one of two layouts chosen by `state.isSignedIn`. When signed in, it shows a title,
 * the account name and one clickable row that sends `LinkClicked`. Otherwise it shows a caption
 * and two clickable rows that send `AlternateClicked` and `SignInClicked`. Back and the top-bar
 * action go to their own callbacks, other taps go out through `onEvent`, and the composable keeps
 * no state beyond remembered click lambdas.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.AppTheme as ScreenTheme
import unnamed.MspAccountUiState as MspAccountState

/**
 * Every parameter has a default, so this can be called with no arguments; the whole body is
 * wrapped in `ScreenTheme`, so `AppTheme.colors` below resolves inside that theme.
 */
@Composable
internal fun MspAccountScreenContent(
  state: MspAccountState = MspAccountState(),
  topBarState: TopBarState = TopBarState(),
  onEvent: (MspAccountEvent) -> Unit = {},
  onBack: () -> Unit = {},
  onAlternate: () -> Unit = {}
) = ScreenTheme {
  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(color = AppTheme.colors.background),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    TopBar(
      modifier = Modifier.fillMaxWidth(),
      state = topBarState,
      navIconRes = AppResources.ColorIds2.backIcon,
      iconRes = AppResources.ColorIds2.alternateIcon,
      onNavigate = onBack,
      onAction = onAlternate
    )
    Spacer(modifier = Modifier.size(size = 24.dp))
    // The header image is drawn only when `imageRes` is non-null; with null, the two 24 dp spacers
    // around it still add 48 dp of gap.
    val allowPlexLoginIconArrow = state.imageRes
    if (allowPlexLoginIconArrow != null) {
      // Despite its name, `tint` is used as the background colour resource; if it is null, the
      // background falls back to `ColorIds.imageBackground`.
      val tint = state.imageBackgroundRes
      Image(
        painter = painterResource(id = allowPlexLoginIconArrow),
        contentDescription = null,
        modifier = Modifier
          .size(size = 160.dp)
          .background(color = colorResource(id = tint ?: AppResources.ColorIds.imageBackground)),
        contentScale = ContentScale.Inside
      )
    }
    Spacer(modifier = Modifier.size(size = 24.dp))
    // Exactly one of the two layouts below is composed, so the sign-in rows and the account-name
    // rows never appear together.
    if (state.isSignedIn) {
      TitleText(
        text = stringResource(id = AppResources.StringIds.accountTitle),
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp),
        textAlign = TextAlign.Center
      )
      Spacer(modifier = Modifier.size(size = 16.dp))
      BodyText(
        text = state.accountName,
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp),
        color = AppTheme.colors.textPrimary,
        textAlign = TextAlign.Center
      )
      Spacer(modifier = Modifier.size(size = 24.dp))

      // Keying `remember` on `onEvent` keeps the same lambda across recompositions, and a new
      // `onEvent` produces a new lambda, so a tap never reaches an outdated callback.
      val onPlexClick = remember(onEvent) {
        { onEvent(MspAccountEvent.LinkClicked) }
      }
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(all = 16.dp)
          .clickable(onClick = onPlexClick),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Image(
          painter = painterResource(id = AppResources.ColorIds2.linkIcon),
          contentDescription = null,
          modifier = Modifier.size(size = 30.dp)
        )
        Spacer(modifier = Modifier.size(size = 8.dp))
        // Weight 1f lets the label take all width left after the fixed-size icons, which pushes
        // the arrow to the row's end edge.
        LabelText(
          text = stringResource(id = AppResources.StringIds.accountLink),
          modifier = Modifier.weight(weight = 1f)
        )
        Spacer(modifier = Modifier.size(size = 8.dp))
        Icon(
          modifier = Modifier.size(size = 26.dp),
          painter = painterResource(id = AppResources.ColorIds2.arrowIcon),
          tint = AppTheme.colors.textPrimary,
          contentDescription = null
        )
      }
    } else {
      // The background is applied before the padding, so the surface colour also fills the 16 dp
      // and 10 dp padded area.
      CaptionText(
        text = stringResource(id = AppResources.StringIds.signInPrompt),
        modifier = Modifier
          .fillMaxWidth()
          .background(color = AppTheme.colors.surface)
          .padding(
            horizontal = 16.dp,
            vertical = 10.dp
          )
      )
      val onAlternateClick = remember(onEvent) {
        { onEvent(MspAccountEvent.AlternateClicked) }
      }
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(all = 16.dp)
          .clickable(onClick = onAlternateClick),
        verticalAlignment = Alignment.CenterVertically
      ) {
        val alternateSubtext = state.alternateTextRes
        // With `alternateTextRes` null, no weighted child exists, so the arrow alone sits at the
        // row's start edge and the whole row stays tappable.
        if (alternateSubtext != null) {
          LabelText(
            text = stringResource(id = alternateSubtext),
            modifier = Modifier.weight(weight = 1f)
          )
        }
        Icon(
          modifier = Modifier.size(size = 26.dp),
          painter = painterResource(id = AppResources.ColorIds2.arrowIcon),
          tint = AppTheme.colors.textPrimary,
          contentDescription = null
        )
      }
      // This is the same remember pattern as above, sending `SignInClicked` instead.
      val onSignInClick = remember(onEvent) {
        { onEvent(MspAccountEvent.SignInClicked) }
      }
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(all = 16.dp)
          .clickable(onClick = onSignInClick),
        verticalAlignment = Alignment.CenterVertically
      ) {
        // As with the row above, a null `signInTextRes` leaves only the arrow icon, placed at the
        // start of the row.
        val cta = state.signInTextRes
        if (cta != null) {
          LabelText(
            text = stringResource(id = cta),
            modifier = Modifier.weight(weight = 1f)
          )
        }
        Icon(
          modifier = Modifier.size(size = 26.dp),
          painter = painterResource(id = AppResources.ColorIds2.arrowIcon),
          tint = AppTheme.colors.textPrimary,
          contentDescription = null
        )
      }
    }
  }
}
