package circlet.rd.api

/**
 * How a feed's server is signed in to.
 */
sealed interface FeedAuth
