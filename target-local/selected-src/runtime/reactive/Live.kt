package runtime.reactive

/**
 * A computation over tracked properties, handed around as a function of the tracker that reads them.
 */
fun <T> live(body: XTrackable.() -> T): (XTrackable) -> T = { it.body() }
