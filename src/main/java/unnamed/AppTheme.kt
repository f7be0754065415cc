package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The app's design system: colours, text styles and shapes, read through AppTheme.colors,
 * AppTheme.typography and AppTheme.shapes inside an AppTheme { } block.
 */
object AppTheme {
    val colors: AppColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = LocalAppTypography.current

    val shapes: AppShapes
        @Composable @ReadOnlyComposable get() = LocalAppShapes.current

    val extendedColors: ExtendedColors
        @Composable @ReadOnlyComposable get() = LocalExtendedColors.current

    /** The colours for accented elements (accentColors.primary is the accent). */
    val accentColors: AppColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    val colorScheme: ColorScheme
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme

    val textColors: TextColors
        @Composable @ReadOnlyComposable get() = TextColors(LocalAppColors.current.textPrimary, LocalAppColors.current.textSecondary)
}

@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colors = if (darkTheme) darkAppColors() else lightAppColors()
    val scheme = if (darkTheme) {
        darkColorScheme(primary = colors.primary, secondary = colors.secondary, background = colors.background,
            surface = colors.surface, onSurface = colors.onSurface, onBackground = colors.onBackground, outline = colors.outline)
    } else {
        lightColorScheme(primary = colors.primary, secondary = colors.secondary, background = colors.background,
            surface = colors.surface, onSurface = colors.onSurface, onBackground = colors.onBackground, outline = colors.outline)
    }
    val m2Colors = if (darkTheme) {
        androidx.compose.material.darkColors(primary = colors.primary, secondary = colors.secondary,
            background = colors.background, surface = colors.surface)
    } else {
        androidx.compose.material.lightColors(primary = colors.primary, secondary = colors.secondary,
            background = colors.background, surface = colors.surface)
    }
    CompositionLocalProvider(
        LocalAppColors provides colors,
        LocalAppTypography provides AppTypography(colors),
        LocalAppShapes provides AppShapes(),
        LocalExtendedColors provides ExtendedColors(colors.accent, colors.secondaryText, colors.accent),
    ) {
        androidx.compose.material.MaterialTheme(colors = m2Colors) {
            MaterialTheme(colorScheme = scheme, content = content)
        }
    }
}

val LocalAppColors = staticCompositionLocalOf { lightAppColors() }
val LocalAppTypography = staticCompositionLocalOf { AppTypography(lightAppColors()) }
val LocalAppShapes = staticCompositionLocalOf { AppShapes() }
val LocalExtendedColors = staticCompositionLocalOf { ExtendedColors(Color(4282552319L), Color(4286811809L), Color(4282552319L)) }

@Immutable
data class TextColors(val primary: Color, val secondary: Color)

@Immutable
data class ExtendedColors(val highlight: Color, val radioDescriptive: Color, val targetBorder: Color)

/**
 * Every colour role the screens name. Text roles share the foreground, muted roles the
 * secondary text, and so on, so light and dark differ in a handful of base colours.
 */
@Immutable
class AppColors(
    val background: Color,
    val foreground: Color,
    val secondaryText: Color,
    val accent: Color,
    val surface: Color,
    val divider: Color,
    val disabled: Color,
    val destructive: Color,
    val neutral300: Color,
    val neutral400: Color,
    val neutral900: Color,
    val topBarBackground: Color = background,
) {
    val interactiveDisabled: Color get() = disabled
    val primary: Color get() = accent
    val secondary: Color get() = secondaryText
    val onAccent: Color get() = background
    val onPrimary: Color get() = background
    val onBackground: Color get() = foreground
    val onSurface: Color get() = foreground
    val onSurfaceVariant: Color get() = secondaryText
    val outline: Color get() = divider
    val border: Color get() = divider
    val tileBorder: Color get() = divider
    val controlBorder: Color get() = divider
    val editTextBorder: Color get() = divider
    val artworkBorder: Color get() = divider
    val lineText: Color get() = divider
    val text: Color get() = foreground
    val textPrimary: Color get() = foreground
    val primaryText: Color get() = foreground
    val mainText: Color get() = foreground
    val titleText: Color get() = foreground
    val headingText: Color get() = foreground
    val bodyText: Color get() = foreground
    val listText: Color get() = foreground
    val messageText: Color get() = foreground
    val trackText: Color get() = foreground
    val contentColor: Color get() = foreground
    val iconColor: Color get() = foreground
    val iconTint: Color get() = foreground
    val menuIcon: Color get() = foreground
    val controlFg: Color get() = foreground
    val buttonContent: Color get() = background
    val textSecondary: Color get() = secondaryText
    val textSSecondary: Color get() = secondaryText
    val subtitleText: Color get() = secondaryText
    val subtleText: Color get() = secondaryText
    val noteText: Color get() = secondaryText
    val indexText: Color get() = secondaryText
    val textHint: Color get() = secondaryText
    val placeholder: Color get() = secondaryText
    val secondaryContentColor: Color get() = secondaryText
    val checkDefault: Color get() = secondaryText
    val textDisabled: Color get() = disabled
    val secondaryTextDisabled: Color get() = disabled
    val primaryDisabled: Color get() = disabled
    val link: Color get() = accent
    val actionText: Color get() = accent
    val radioSelected: Color get() = accent
    val checkSelected: Color get() = accent
    val buttonBackground: Color get() = accent
    val surfaceColor: Color get() = surface
    val cardBackground: Color get() = surface
    val tileBackground: Color get() = surface
    val itemBackground: Color get() = surface
    val menuBackground: Color get() = surface
    val secondaryBackground: Color get() = surface
    val editTextBackground: Color get() = surface
    val textBackground: Color get() = surface
    val controlBg: Color get() = surface
    val checkSurface: Color get() = surface
    val deviceTileImageBackground: Color get() = surface
    val highlightedBackground: Color get() = divider
    val selectedBackground: Color get() = divider
    val lightFillColor: Color get() = divider
}

// Values from the app's palette (unnamed/HeosColors.kt): lightGrey0..7 / darkGrey0..7, red, blue.
fun lightAppColors() = AppColors(
    background = Color(4294967295L),
    foreground = Color(4280558892L),
    secondaryText = Color(4286811809L),
    accent = Color(4282552319L),
    surface = Color(4294704381L),
    divider = Color(4292073696L),
    disabled = Color(4291416025L),
    destructive = Color(4293472053L),
    neutral300 = Color(4292073696L),
    neutral400 = Color(4291416025L),
    neutral900 = Color(4280558892L),
)

fun darkAppColors() = AppColors(
    background = Color(4279769372L),
    foreground = Color(4293652209L),
    secondaryText = Color(4290232008L),
    accent = Color(4282552319L),
    surface = Color(4280164387L),
    divider = Color(4282466891L),
    disabled = Color(4286811809L),
    destructive = Color(4293472053L),
    neutral300 = Color(4282466891L),
    neutral400 = Color(4286811809L),
    neutral900 = Color(4293652209L),
)

/**
 * Text styles by name; sizes follow a heading, paragraph and note scale.
 */
@Immutable
class AppTypography(colors: AppColors) {
    val headingL = TextStyle(fontSize = 28.sp, lineHeight = 34.sp, fontWeight = FontWeight.Bold, color = colors.foreground)
    val headingM = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold, color = colors.foreground)
    val title = TextStyle(fontSize = 17.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold, color = colors.foreground)
    val subtitle = TextStyle(fontSize = 15.sp, lineHeight = 20.sp, color = colors.secondaryText)
    val paragraphL = TextStyle(fontSize = 17.sp, lineHeight = 24.sp, color = colors.foreground)
    val paragraphM = TextStyle(fontSize = 15.sp, lineHeight = 21.sp, color = colors.foreground)
    val paragraphS = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, color = colors.foreground)
    val body: TextStyle get() = paragraphM
    val message: TextStyle get() = paragraphM
    val input: TextStyle get() = paragraphL
    val editText: TextStyle get() = paragraphL
    val radioText: TextStyle get() = paragraphL
    val checkText: TextStyle get() = paragraphL
    val checkTextSelected = paragraphL.copy(color = colors.accent)
    val link = paragraphM.copy(color = colors.accent)
    val button: TextStyle get() = title
    val generalNote = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, color = colors.secondaryText)
    val textGeneralNote: TextStyle get() = generalNote
    val generalNoteLight = generalNote.copy(fontWeight = FontWeight.Light)
    val itemIndex = TextStyle(fontSize = 13.sp, color = colors.secondaryText)
    val trackPlaying = paragraphL.copy(color = colors.accent)
    val trackTimer = TextStyle(fontSize = 12.sp, color = colors.secondaryText)
}

@Immutable
class AppShapes(
    val small: Shape = RoundedCornerShape(4.dp),
    val medium: Shape = RoundedCornerShape(8.dp),
    val large: Shape = RoundedCornerShape(16.dp),
) {
    val card: Shape get() = medium
    val cardShape: Shape get() = medium
    val tile: Shape get() = medium
    val mediaTile: Shape get() = medium
    val sheet: Shape get() = large
    val chip: Shape get() = large
    val artwork: Shape get() = small
    val mediaArtwork: Shape get() = small
    val thumbnail: Shape get() = small
    val editText: Shape get() = small
    val iconShape: Shape get() = small
    val input: Shape get() = small
}
