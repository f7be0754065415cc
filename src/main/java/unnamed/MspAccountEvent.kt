package unnamed

/**
 * What the music service account page's content (MspAccountContent) hands its page; the content
 * written here offers none beyond its top bar's back and close.
 */
interface MspAccountEvent
