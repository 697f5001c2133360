/*
 * Runs the webhook service against a TeamServer started with a fixed token. The tests reach it
 * through a client made by createClient for server.url. Applications are added directly on the
 * server through ApplicationsStub, and only webhooks go through the client. withClient registers
 * deserializers and arenas, waits for the connection and runs the body. stop then ends the
 * client's lifetime and the server after each test.
 */
package circlet.client.api

import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.impl.webhooksService
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.client.api.impl.ApiClassesDeserializer
import circlet.client.api.impl.registerArenas
import example.createClient
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFails
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.BatchInfo
import runtime.reactive.awaitValue
import runtime.ui
import teamserver.ApplicationsStub
import teamserver.TeamServer

class ApplicationServicesTest {
    /**
     * Each test method runs on a fresh instance, so each gets its own server and starts with no
     * applications or webhooks.
     */
    private val server = TeamServer(0, "token").start()
    private val apps = ApplicationsStub(server).also { it.register() }
    private val lifetime = LifetimeSource()

    @AfterTest
    fun stop() {
        // The client was made under this lifetime, and it is ended before the server stops.
        lifetime.terminate()
        server.stop()
    }

    /**
     * The body runs in runBlocking on the ui dispatcher, which is where the client calls here run.
     */
    private fun withClient(body: suspend (KCircletClient) -> Unit) = runBlocking(ui) {
        val client = createClient(lifetime, server.url, "token")
        ApiClassesDeserializer(client.registry).registerDeserializers()
        registerArenas(client.registry.arenasRegistry)
        // Both the connection wait and the body are bounded to 15 seconds, so a client that never
        // connects, or a call that hangs, fails the test with a timeout instead of blocking it.
        withTimeout(15_000) { client.connectionStatus.awaitValue { it is ConnectionStatus.Connected } }
        withTimeout(15_000) { body(client) }
    }

    @Test
    fun `a registered application gets a webhook that is listed with its endpoint`() = withClient { client ->
        val app = ApplicationIdentifier.Id(apps.addApp("Bot", "https://bot.example/space").substringAfter('/'))
        val webhooks = client.api.webhooksService()
        val created = webhooks.createWebhook(app, "On push", null, null, null, acceptedHttpResponseCodes = listOf(200))
        val listed = webhooks.getWebhooks(app, batchInfo = BatchInfo(null, 10)).data.single().webhook
        assertEquals(created.id, listed.id)
        assertEquals(app.id, listed.app.id)
        assertEquals("https://bot.example/space", listed.endpoint.url)
        assertEquals(listOf(200), listed.acceptedHttpResponseCodes)
    }

    @Test
    fun `archived webhooks drop out of the list, duplicates and unknown applications are refused`() = withClient { client ->
        val app = ApplicationIdentifier.Id(apps.addApp("Bot").substringAfter('/'))
        val webhooks = client.api.webhooksService()
        // This webhook gets its own endpoint through EndpointCreateDTO, while in the first test
        // the endpoint came from the application.
        val created = webhooks.createWebhook(app, "On push", null, EndpointCreateDTO("https://hook", false), null, acceptedHttpResponseCodes = emptyList())
        // A second webhook with the same name on the same application is refused.
        assertFails { webhooks.createWebhook(app, "On push", null, null, null, acceptedHttpResponseCodes = emptyList()) }

        webhooks.archive(app, created.id)
        assertEquals(emptyList(), webhooks.getWebhooks(app, batchInfo = BatchInfo(null, 10)).data)
        // withArchived = true brings the archived webhook back, marked as archived.
        assertEquals(listOf(true), webhooks.getWebhooks(app, withArchived = true, batchInfo = BatchInfo(null, 10)).data.map { it.webhook.archived })
        assertFails { webhooks.getWebhooks(ApplicationIdentifier.Id("nope"), batchInfo = BatchInfo(null, 10)) }
    }
}
