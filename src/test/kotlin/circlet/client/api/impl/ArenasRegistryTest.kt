package circlet.client.api.impl

import circlet.client.api.WebhookRecord
import circlet.client.api.WebhooksArena
import circlet.client.api.apps.ES_App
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
        val registry = serialization.arenasRegistry.also { registerArenas(it) }
        assertSame(WebhooksArena, registry.arena("webhooks"))
        assertSame(WebhooksArena, registry.arenaOf(WebhookRecord::class))

        val webhook = assertIs<WebhookRecord>(registry.tombstone(tombstoneArenaId("webhooks"), "w1", context))
        assertEquals("w1", webhook.id)
        assertTrue(webhook.archived)
        assertEquals(registry.tombstoneSelector(ES_App::class).arenaId, webhook.app.arenaId)
    }

    @Test
    fun `without tombstones, or for an unknown arena, there is none`() {
        val registry = serialization.arenasRegistry.also { registerArenas(it, registerTombstones = false) }
        assertNull(registry.tombstone(tombstoneArenaId("webhooks"), "w1", context))
        assertNull(registry.tombstone("no-such-arena", "w1", context))
    }
}
