package circlet.platform

import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.client.KCircletClient
import circlet.platform.client.records

suspend inline fun <T : ARecord> getRecords(client: KCircletClient, arena: Arena<T>, withArchived: Boolean = false): Sequence<T> {
    // Loads the whole arena before reading, so the returned sequence covers every record rather
    // than only those already cached.
    val ca = client.arena.lookupArena(arena.prefix, true).also { it.ensureFullyLoaded() }
    return ca.records(withArchived)
}

fun textMatch(text: String, term: String): Boolean {
    if (term.isEmpty()) return true
    // Every distinct space-separated word must occur in the text, case-insensitively; a term of
    // only spaces yields no words and matches everything.
    val words = term.split(' ').map { it.trim() }.filter { it.isNotEmpty() }.distinct()
    return words.all { text.contains(it, true) }
}
