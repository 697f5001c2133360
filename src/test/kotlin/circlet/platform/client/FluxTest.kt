/*
 * Tests how fluxes carry pushes from the local server to the client. A flux channel receives what
 * is pushed to its id, and a durable flux subscribes again after a dropped socket. A loading flux
 * starts from its mapped initial value, and an arena property keeps updating across a reconnect.
 * serveTicker records the flux id of each subscribe call, so the tests push to ids the client
 * actually used.
 */
package circlet.platform.client

import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.IntNode
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.nested
import runtime.json.asValue
import runtime.json.intValue
import runtime.json.jsonObjectNode
import runtime.reactive.LoadingValue
import runtime.reactive.awaitValue
import runtime.reactive.mutableProperty

class FluxTest {
    /**
     * The fluxes the clients subscribed to, in order.
     */
    private fun ServerAndClient.serveTicker(): MutableList<String> {
        val subscriptions = java.util.Collections.synchronizedList(mutableListOf<String>())
        // The list is synchronized because the server's handler adds to it while the test reads
        // it.
        server.services["flux/Ticker/subscribe"] = { call -> subscriptions += call.fluxId!!; server.json.objectNode() }
        return subscriptions
    }

    private suspend fun ServerAndClient.subscribe(fluxId: FluxId<Int>, lifetime: LifetimeSource): ReceiveChannel<Int> {
        // The channel is set up before the subscribe call goes out, so it is already there when
        // the server starts pushing to that id.
        val channel = channel(fluxId, client.api, lifetime) { json -> json.asValue().intValue() }
        client.api.makeCall("flux/Ticker", "subscribe", jsonObjectNode { }, false, PacketMeta(fluxId = fluxId.fluxId))
        return channel
    }

    @Test
    fun `the flux channel delivers what the server pushes`() = onUi {
        ServerAndClient().use { sc ->
            sc.serveTicker()
            sc.connected()
            val channel = sc.subscribe(FluxId("Ticker::subscribe/1"), sc.lifetime.nested())
            // push returns how many subscriptions it reached: 1 for the id subscribed above, 0 for
            // an id nobody subscribed to.
            assertEquals(1, sc.server.push("Ticker::subscribe/1", IntNode(7)))
            assertEquals(7, channel.receive())
            assertEquals(0, sc.server.push("Ticker::other", IntNode(8)))
        }
    }

    @Test
    fun `a durable flux subscribes again after a reconnect`() = onUi {
        ServerAndClient().use { sc ->
            val subscriptions = sc.serveTicker()
            sc.connected()
            val last = mutableProperty(0)
            // Each subscription takes a fresh id from nextId, so every subscription after a
            // reconnect reaches the server under a new id.
            durableFlux(sc.lifetime, sc.client, { lt -> sc.subscribe(FluxId("Ticker::durable/" + sc.client.api.nextId()), lt) }) { last.value = it }

            subscriptions.awaitCount(1)
            sc.server.push(subscriptions.last(), IntNode(1))
            last.awaitValue { it == 1 }

            val before = subscriptions.size
            sc.server.dropConnections()
            // The reconnect shows up as one more subscribe call reaching the server than before
            // the drop.
            subscriptions.awaitCount(before + 1)
            sc.connected()
            // the live subscription is one of those since the reconnect (the server may log an attempt cancelled by a status
            // change after the live one); its handler may be set up just after the server saw it
            repeat(300) {
                if (last.value != 2) {
                    // Pushing 2 to every id seen since the drop reaches the live subscription,
                    // whichever one it is. The snapshot is taken under the list's lock while the
                    // server may still append to it, and the loop retries every 100 ms in case the
                    // handler is not yet in place.
                    synchronized(subscriptions) { subscriptions.drop(before) }.forEach { sc.server.push(it, IntNode(2)) }
                    kotlinx.coroutines.delay(100)
                }
            }
            assertEquals(2, last.value)
        }
    }

    @Test
    fun `a loading flux starts from the transformed initial value`() = onUi {
        ServerAndClient().use { sc ->
            sc.connected()
            // The channel never sends, so the value comes only from initial: 10 doubled gives
            // Loaded(20).
            val loading = durableFluxLoading(sc.lifetime, sc.client, { InitializedChannel(Channel<Int>(), 10) }, initial = { this * 2 }) { s, m: Int -> s + m }
            assertEquals(LoadingValue.Loaded(20), loading.awaitValue { it is LoadingValue.Loaded })
        }
    }

    @Test
    fun `the arena cache's flux keeps its pushes across a dropped socket`() = onUi {
        ServerAndClient().use { sc ->
            registerNotes(sc.client.registry)
            sc.putNote("1", "first")
            sc.connected()
            sc.client.arena.lookupArena(NotesArena.prefix, loadFully = true).loadedFully.awaitValue { it }
            val property = Ref<Note>("1", NotesArena.prefix, sc.client.arena).property()
            sc.putNote("1", "before")
            property.awaitValue(timeoutMillis = 10_000) { it.text == "before" }

            // the arena update flux ("arenaUpdate", the same id on every connection) is opened again on the new connection
            val old = sc.server.connections.single()
            sc.server.dropConnections()
            var waits = 0
            // Waits up to 300 times 50 ms until a connection other than the old one, compared by
            // identity, is open.
            while (waits++ < 300 && (sc.server.connections.isEmpty() || sc.server.connections.any { it === old })) kotlinx.coroutines.delay(50)
            // the old flux's end, had it been sent on the new connection, is there by now
            kotlinx.coroutines.delay(1000)
            sc.putNote("1", "after")
            property.awaitValue(timeoutMillis = 10_000) { it.text == "after" }
        }
    }

    /**
     * Polls every 50 ms up to 300 times (15 s), then fails with the count reached.
     */
    private suspend fun List<String>.awaitCount(n: Int) {
        repeat(300) { if (size >= n) return; kotlinx.coroutines.delay(50) }
        error("expected $n subscriptions, got $size")
    }
}
