package circlet.m2

import circlet.client.api.FrequentlyUsedEmojisArena
import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.mutableProperty
import runtime.reactive.skip
import runtime.ui

class FrequentlyUsedEmojisVM(val client: KCircletClient, val lifetime: Lifetime) : Property<List<String>> {
    override val changes: Source<List<String>>
    internal val _emojis: MutableProperty<List<String>> = mutableProperty(emptyList())
    private val _ready: MutableProperty<Boolean> = mutableProperty(false)

    override val value: List<String> get() = _emojis.value

    /**
     * Delegates to the backing property, so sink also receives the current list first.
     */
    override fun forEach(lifetime: Lifetime, sink: (List<String>) -> Unit) {
        _emojis.forEach(lifetime, sink)
    }

    init {
        launch(lifetime, ui) {
            client.arena.lookupArena(FrequentlyUsedEmojisArena.prefix, true).recordsLive<FrequentlyUsedEmojisRecord>(lifetime)
                    .forEach(lifetime) { records ->
                        // the arena keeps the user's emoji list in its record
                        _emojis.value = records.firstOrNull()?.emojis.orEmpty()
                    }
            // Set once the arena subscription is in place; ready stays false until then, with the
            // list still empty.
            _ready.value = true
        }
        // Drops the current value, so subscribers to changes see only later updates of the emoji
        // list.
        changes = skip(1)
    }

    val ready: Property<Boolean> get() = _ready
}
