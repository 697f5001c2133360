/*
 * Checks registerArenas against the arenas registry of an ExtendableSerializationRegistry. Arenas
 * are found both by id and by record class, and a tombstone arena id yields an archived
 * placeholder record whose refs point at the tombstone arenas of the types they refer to. Each
 * test registers again on the same serialization object. The last test passes registerTombstones =
 * false to show that tombstones come only from that step, and that an unknown arena gives null.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.PollArena
import circlet.client.api.PollRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.WebhookRecord
import circlet.client.api.WebhooksArena
import circlet.client.api.apps.ES_App
import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessageArena
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.tombstoneArenaId
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

class ArenasRegistryTest {
    private val serialization = ExtendableSerializationRegistry()
    private val context = CallContextImpl(serialization, null)

    @Test
    fun `registered arenas answer for their records and give archived tombstones whose refs point at tombstone arenas`() {
        // registerArenas fills the registry owned by serialization, so arena, arenaOf and
        // tombstone all answer from that one object.
        val registry = serialization.arenasRegistry.also { registerArenas(it) }
        assertSame(WebhooksArena, registry.arena("webhooks"))
        assertSame(WebhooksArena, registry.arenaOf(WebhookRecord::class))

        // tombstoneArenaId turns the arena id into its tombstone arena's id; asking that arena for
        // record "w1" yields a WebhookRecord with that id, marked archived.
        val webhook = assertIs<WebhookRecord>(registry.tombstone(tombstoneArenaId("webhooks"), "w1", context))
        assertEquals("w1", webhook.id)
        assertTrue(webhook.archived)
        // The placeholder's app ref does not point at the live app arena but at the arena the
        // registry's tombstone selector gives for ES_App.
        assertEquals(registry.tombstoneSelector(ES_App::class).arenaId, webhook.app.arenaId)
    }

    @Test
    fun `the records' own tombstone factories answer for their arenas, refs at the tombstones of the referenced types`() {
        val registry = serialization.arenasRegistry.also { registerArenas(it) }
        // SavedMessageArena.prefix serves as the arena id, so the saved message's own tombstone
        // factory is found by that prefix.
        val saved = assertIs<SavedMessage>(registry.tombstone(tombstoneArenaId(SavedMessageArena.prefix), "m1", context))
        // archived is turned into a string only so that both values fit in one list.
        assertEquals(listOf("m1", "true"), listOf(saved.id, saved.archived.toString()))
        assertEquals(registry.tombstoneSelector(M2ChannelRecord::class).arenaId, saved.channel.arenaId)
        assertEquals(registry.tombstoneSelector(ChannelItemRecord::class).arenaId, saved.message.arenaId)
        // PollArena's tombstone factory is checked the same way, through the poll's owner ref.
        val poll = assertIs<PollRecord>(registry.tombstone(tombstoneArenaId(PollArena.prefix), "p1", context))
        assertEquals(registry.tombstoneSelector(TD_MemberProfile::class).arenaId, poll.owner.arenaId)
    }

    @Test
    fun `without tombstones, or for an unknown arena, there is none`() {
        val registry = serialization.arenasRegistry.also { registerArenas(it, registerTombstones = false) }
        // With registerTombstones false the arena is still registered, but no factory answers for
        // its tombstone id.
        assertNull(registry.tombstone(tombstoneArenaId("webhooks"), "w1", context))
        // An id that is not a tombstone arena id at all also gives null and not an error.
        assertNull(registry.tombstone("no-such-arena", "w1", context))
    }
}
