package circlet.profile

import circlet.client.api.ToggleableOrderableStateArena
import circlet.client.api.ToggleableOrderableStateRecord
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.KCircletClient
import circlet.platform.client.nullableProperty
import runtime.reactive.Property

suspend fun toolbarToggleableStateProperty(type: String, profileId: String, client: KCircletClient): Property<ToggleableOrderableStateRecord?> {
    // The arena is keyed by the profile id, and the record within it by type.
    val arena = client.arena.lookupArena(ToggleableOrderableStateArena.id(profileId))

    val ref = Ref<ToggleableOrderableStateRecord>(type, arena.arenaId, client.arena)
    // The result is ignored. The call only loads the record before the property is built.
    ref.resolveOrFetchOrNull()

    return ref.nullableProperty(arena)
}
