package unnamed

import androidx.compose.runtime.Composer

// Invokes the content with the given composer and a change flag of 1.
fun ContentBlock(
    composer: Composer,
    content: (Composer, Int) -> Unit
){
    // The change flag is always 1, whatever the caller's state.
    content(composer, 1)
}
