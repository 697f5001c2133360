package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.persistence.Persistence
import runtime.ui

open class PersistedProperty<T>(
    private val lifetime: Lifetime,
    private val defaultValue: T,
    internal val persistence: Persistence,
    internal val persistenceKey: String,
    private val parse: (String) -> T,
) {
    private val loadedImpl = mutableProperty(false)

    val valueProperty = mutableProperty(defaultValue)

    val loaded: Property<Boolean> = loadedImpl

    var initialValue = defaultValue

    init {
        lifetime.launch(ui) {
            load()
        }
        // Every change is stored as toString(), including the one load() makes, so parse must read
        // that form back.
        valueProperty.changes.forEach(lifetime) { value ->
            lifetime.launch(ui) {
                persistence.put(persistenceKey, value.toString())
            }
        }
    }

    private suspend fun load() {
        persistence.get(persistenceKey)
            ?.also { value ->
                valueProperty.value = parse(value)
            }
        // Stays defaultValue when nothing is stored under the key.
        initialValue = valueProperty.value
        loadedImpl.value = true
    }
    
    suspend fun ensureLoaded() {
        // Loads inline when the launched load has not finished yet.
        if (!loadedImpl.value) {
            load()
        }
    }
}
