package circlet.attachments

import circlet.platform.api.ARecord
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.flatMapLoading
import runtime.reactive.load
import runtime.reactive.mapLoading

fun <Record : ARecord> Lifetimed.getServerAttachmentsFlattened(
    client: KCircletClient,
    arena: String
): LoadingProperty<List<Record>> {
    // The arena is created if absent and fully loaded before records are read, so an unknown name
    // yields an empty list rather than a failure.
    val arenaProp = load {
        client.arena.lookupArena(arena, loadFully = true).also {
            it.ensureFullyLoaded()
        }
    }
    // Unlike getServerAttachments, this flattens the inner live property, so callers see the
    // record list directly and it follows the arena's updates.
    return flatMapLoading(arenaProp) { _, arena -> arena.recordsLive<Record>(lifetime, false) }
}

fun <Record : ARecord> Lifetimed.getServerAttachments(
    client: KCircletClient,
    arena: String
): LoadingProperty<Property<List<Record>>> {
    val attachmentsArena = load {
        client.arena.lookupArena(arena, loadFully = true).also {
            it.ensureFullyLoaded()
        }
    }
    return mapLoading(attachmentsArena) { _, arena ->
        arena.recordsLive<Record>(lifetime, false)
    }
}
