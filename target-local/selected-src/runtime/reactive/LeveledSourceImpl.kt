package runtime.reactive

import libraries.coroutines.extra.Lifetime

private class LeveledSourceImpl<T>(
    lifetime: Lifetime,
    source: Source<T>
): LeveledSource<T> {
    /**
     * Keeps one signal per level, so subscribers at one level are kept apart from those at the
     * others.
     */
    private val signalByLevel =
        SubscriptionLevel.values().associate { it to Signal.create<T>() }

    override fun forEach(lifetime: Lifetime, level: SubscriptionLevel, sink: (T) -> Unit) {
        signalByLevel.getValue(level).forEach(lifetime, sink)
    }

    init {
        // Fires each source value on every level in the order SubscriptionLevel.values() gives, so
        // lower-ordered levels see it first.
        source.forEach(lifetime) { value ->
            SubscriptionLevel.values().forEach { level ->
                signalByLevel.getValue(level).fire(value)
            }
        }
    }
}
