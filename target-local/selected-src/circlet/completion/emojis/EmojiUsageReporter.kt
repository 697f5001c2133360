package circlet.completion.emojis

import circlet.client.api.impl.emojis
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.persistence.Persistence
import runtime.persistence.substorage
import runtime.ui

private const val PENDING_KEY = "pending"

/**
 * Reports the emojis a user picked, for the frequently-used list. Reports not yet sent are kept in
 * persistence and sent again when the next session starts.
 */
class EmojiUsageReporter(private val client: KCircletClient, override val lifetime: Lifetime, persistence: Persistence) : Lifetimed {
    private val storage = persistence.substorage("emoji_usage")

    init {
        launch(lifetime, ui) { send() }
    }

    fun report(emojis: List<String>) {
        if (emojis.isEmpty()) return
        launch(lifetime, ui) {
            storage.put(PENDING_KEY, (pending() + emojis).joinToString(" "))
            send()
        }
    }

    private suspend fun pending(): List<String> = storage.get(PENDING_KEY)?.split(' ')?.filter { it.isNotEmpty() }.orEmpty()

    private suspend fun send() {
        val pending = pending()
        if (pending.isEmpty()) return
        client.api.emojis().reportUsage(pending)
        storage.delete(PENDING_KEY)
    }
}
