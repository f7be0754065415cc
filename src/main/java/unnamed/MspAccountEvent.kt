package unnamed

/**
 * What the music service account page's content (MspAccountScreenContent) hands its page: its
 * account link, its alternate row or its sign-in row was tapped.
 */
interface MspAccountEvent {
    object LinkClicked : MspAccountEvent

    object AlternateClicked : MspAccountEvent

    object SignInClicked : MspAccountEvent
}
