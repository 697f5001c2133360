package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * The order in which subscribers hear a value: every subscriber of an earlier level hears it first.
 */
enum class SubscriptionLevel { High, Normal, Low }

/**
 * A source whose subscribers choose a [SubscriptionLevel].
 */
interface LeveledSource<T> {
    fun forEach(lifetime: Lifetime, level: SubscriptionLevel, sink: (T) -> Unit)
}
