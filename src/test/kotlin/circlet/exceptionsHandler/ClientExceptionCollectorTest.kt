/*
 * Builds a ClientExceptionCollector with a fixed app version, descriptor and location, and a
 * stacktrace function that prints only the exception's class name. It feeds the collector log
 * records and reads what TelemetryStub receives. The client comes from a mutable property and the
 * cache from a lambda. One test sends straight to the server. The other starts without a client,
 * waits until the record is stored in InMemoryPersistence, then supplies the client and expects
 * the record to be sent and its stored key removed.
 */
package circlet.exceptionsHandler

import circlet.platform.client.KCircletClient
import circlet.platform.client.ServerAndClient
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import libraries.klogging.KLoggingLevels
import runtime.persistence.InMemoryPersistence
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty
import teamserver.TelemetryStub

class ClientExceptionCollectorTest {
    /**
     * When cache is null, there is no local store to hold records.
     */
    private fun collector(sc: ServerAndClient, client: MutableProperty<KCircletClient?>, cache: ClientExceptionCache?) =
        ClientExceptionCollector(
            sc.lifetime, { cache }, client, enabled = mutableProperty(true), appLoaded = mutableProperty(true),
            appVersion = mutableProperty("1.0"), currentDescriptor = mutableProperty("chat"), currentLocation = mutableProperty("/chat"),
            stacktrace = { "at ${it::class.simpleName}" },
        )

    /**
     * Polls every 100 ms until what() returns at least size elements, then returns a fresh read.
     * It gives up after 30 s.
     */
    private suspend fun <T> await(size: Int, what: suspend () -> List<T>): List<T> =
        withTimeout(30_000) { while (what().size < size) delay(100); what() }

    @Test
    fun `warnings and errors go to the server in one batch, other records are dropped`() = onUi {
        ServerAndClient().use { sc ->
            val reported = TelemetryStub(sc.server).register().exceptions
            sc.connected()
            val collector = collector(sc, mutableProperty(sc.client), null)
            collector.consumeLog(KLoggingLevels.ERROR, "load failed", "ChatVm", IllegalStateException("boom"))
            collector.consumeLog(KLoggingLevels.WARN, "slow answer", "ChatVm", null)
            // INFO is dropped, and so are the two ERROR records that follow, as the two-item
            // result shows.
            collector.consumeLog(KLoggingLevels.INFO, "started", "ChatVm", null)
            collector.consumeLog(KLoggingLevels.ERROR, "ResizeObserver loop limit exceeded", "Ui", null)
            collector.consumeLog(KLoggingLevels.ERROR, "own failure", "ClientExceptionCollector", null)
            val sent = await(2) { reported }
            // the exception's message wins over the log message
            assertEquals(listOf("boom", "slow answer"), sent.map { it["message"].asText() })
            assertEquals(listOf("ERROR", "WARN"), sent.map { it["severity"].asText() })
            // The stacktrace lambda turns the exception into "at " followed by its class name.
            assertEquals("at IllegalStateException", sent[0]["stacktrace"].asText())
            // Each record carries the collector's fixed descriptor, location and version.
            assertEquals(listOf("chat", "/chat", "1.0"), listOf("descriptor", "location", "clientVersion").map { sent[1][it].asText() })
            // Waits a while to check that no later upload adds a dropped record.
            delay(500)
            assertEquals(2, reported.size)
        }
    }

    @Test
    fun `without a client the exceptions are kept locally and sent when a client comes`() = onUi {
        ServerAndClient().use { sc ->
            val reported = TelemetryStub(sc.server).register().exceptions
            sc.connected()
            val persistence = InMemoryPersistence()
            val client = mutableProperty<KCircletClient?>(null)
            val collector = collector(sc, client, ClientExceptionCache(persistence))
            collector.consumeLog(KLoggingLevels.ERROR, "offline failure", "ChatVm", null)
            await(1) { persistence.getAllKeys() }
            // Without a client the record is stored, and nothing has reached the server.
            assertTrue(reported.isEmpty())

            client.value = sc.client
            val sent = await(1) { reported }
            assertEquals("offline failure", sent.single()["message"].asText())
            // Once the record is sent, its stored key is deleted.
            assertTrue(persistence.getAllKeys().isEmpty())
        }
    }
}
