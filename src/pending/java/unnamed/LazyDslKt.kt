/*
 * Provides vertical and horizontal lazy lists as thin wrappers over one shared LazyList call. Both
 * forward their arguments unchanged and differ only in the isVertical flag and in which main-axis
 * arrangement and cross-axis alignment they pass; the other pair is left to LazyList's own
 * defaults. Defaults such as the state and scroll driver are evaluated only when the caller omits
 * them.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Vertical lazy list. The default [verticalArrangement] follows [reverseLayout].
 */
@Composable
fun LazyColumn(
    modifier: ComposeModifier = ComposeModifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingUtil.uniform(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FloatAnimator = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    overscrollEffect: ScrollDriver? = rememberScrollDriver(),
    content: LazyListScope.() -> Unit
) {
    // Passes only verticalArrangement and horizontalAlignment; with reverseLayout true and no
    // explicit arrangement, items use Arrangement.Bottom.
    LazyList(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        isVertical = true,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        content = content,
        overscrollEffect = overscrollEffect,
        horizontalAlignment = horizontalAlignment,
        verticalArrangement = verticalArrangement
    )
}

/**
 * Horizontal lazy list. The default [horizontalArrangement] follows [reverseLayout].
 */
@Composable
fun LazyRow(
    modifier: ComposeModifier = ComposeModifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingUtil.uniform(0.dp),
    reverseLayout: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = if (!reverseLayout) Arrangement.Start else Arrangement.End,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    flingBehavior: FloatAnimator = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    overscrollEffect: ScrollDriver? = rememberScrollDriver(),
    content: LazyListScope.() -> Unit
) {
    // Mirrors LazyColumn on the other axis, passing horizontalArrangement and verticalAlignment,
    // with Arrangement.End as the reversed default.
    LazyList(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        isVertical = false,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        content = content,
        overscrollEffect = overscrollEffect,
        verticalAlignment = verticalAlignment,
        horizontalArrangement = horizontalArrangement
    )
}
