/*
 * Checks FrequentlyUsedEmojisVM and EmojiUsageReporter against ChatsStub. The vm reads the user's
 * FrequentlyUsedEmojisRecord, so the record's reader and arena are registered on the client first.
 * The reporter sends usage to the server, whose record puts the newest emojis first and keeps at
 * most the stub's limit. Usage the server refuses stays in sc.persistence, and a later reporter
 * sends it.
 */
package circlet.m2

import circlet.client.api.FrequentlyUsedEmojisArena
import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.client.api.impl.deserializeApiClass
import circlet.completion.emojis.EmojiUsageReporter
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.ServerAndClient
import circlet.platform.client.onUi
import runtime.reactive.awaitTrue
import runtime.reactive.awaitValue
import teamserver.CallFailure
import teamserver.ChatsStub
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.delay
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class FrequentlyUsedEmojisVMTest {
    @Test
    fun `the frequently used emojis follow the user's record on the server, most recent first`() {
        ServerAndClient().use { sc ->
            val chats = ChatsStub(sc.server, limit = 3).also { it.register() }
            // smile is used before heart, so heart is the more recent and is listed first.
            chats.use(listOf("smile", "heart"))
            // the record's reader and arena, as the client's API registration gives them
            sc.client.registry.registerAll(listOf("FrequentlyUsedEmojisRecord")) { json, name, context -> deserializeApiClass(json, name, context) }
            sc.client.registry.arenasRegistry.registerArena(FrequentlyUsedEmojisArena, FrequentlyUsedEmojisRecord::class)
            onUi {
                assertTrue(sc.connected() is ConnectionStatus.Connected)
                val vm = FrequentlyUsedEmojisVM(sc.client, sc.lifetime)
                // Waits for ready, then waits up to 15 seconds for a non-empty list.
                vm.ready.awaitTrue(sc.lifetime)
                assertEquals(listOf("heart", "smile"), vm.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() })

                // the user sends these here: the reporter tells the server, whose record moves them to the front;
                // the list keeps at most three
                EmojiUsageReporter(sc.client, sc.lifetime, sc.persistence).report(listOf("rocket", "smile", "tada"))
                // Trace: rocket, smile and tada are reported in that order, so tada comes first,
                // then smile, then rocket. heart, now the oldest, falls off the three-item list.
                assertEquals(listOf("tada", "smile", "rocket"), vm.awaitValue(timeoutMillis = 15_000) { it.firstOrNull() == "tada" })
            }
        }
    }

    @Test
    fun `usage the server did not take stays pending and goes with the reporter's next start`() {
        ServerAndClient().use { sc ->
            val refused = AtomicInteger()
            // Every reportUsage call is counted and throws, so the first reporter's send fails.
            sc.server.services["Emojis/reportUsage"] = { refused.incrementAndGet(); throw CallFailure("unavailable") }
            onUi {
                assertTrue(sc.connected() is ConnectionStatus.Connected)
                EmojiUsageReporter(sc.client, sc.lifetime, sc.persistence).report(listOf("tada", "rocket"))
                // Leaves the UI block only after the server has refused at least once.
                while (refused.get() == 0) delay(50)
            }
            // ChatsStub is registered only now, after the refusal, for the next reporter.
            val chats = ChatsStub(sc.server).also { it.register() }
            onUi {
                // A new reporter on the same persistence reports nothing itself; the loop waits
                // until the server's record is no longer empty.
                EmojiUsageReporter(sc.client, sc.lifetime, sc.persistence)
                while (chats.frequentlyUsed().isEmpty()) delay(50)
            }
            // The pending tada and rocket arrive with rocket, the later of the two, first.
            assertEquals(listOf("rocket", "tada"), chats.frequentlyUsed())
        }
    }
}
