/*
 * Checks the client calls for applications, webhooks and application parameters, each test running
 * inside onUi and closing its ApiStubs through use, so the stubs are closed even when an assertion
 * throws. The first two tests register ApplicationsStub and call connected() before any call, then
 * drive calls in order so that each later read checks what earlier calls stored. The third test
 * sends nothing through the stubs: it swaps in an ApiService whose makeCall answers null, to show
 * that calls with nullable results hand that null back instead of failing.
 */
package circlet.client.api

import circlet.client.api.apps.AppParameter
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.impl.applicationParameters
import circlet.client.api.impl.applications
import circlet.client.api.impl.webhooksService
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiService
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertTrue
import runtime.RpcException
import runtime.batch.BatchInfo
import runtime.json.JsonElement
import runtime.json.JsonObject
import teamserver.ApplicationsStub

class ApplicationRegistrationTest {
    @Test
    fun `an application registered through the client gets a webhook and keeps its parameters`() = onUi {
        ApiStubs().use { stubs ->
            ApplicationsStub(stubs.sc.server).register()
            stubs.connected()
            // createApp has a nullable result, so the !! fails the test right here if the stub
            // answers null.
            val created = stubs.api.applications().createApp("Bot", endpointUri = "https://bot.example/space")!!
            val app = ApplicationIdentifier.Id(created.id)
            assertEquals(created.id, stubs.api.applications().getAppById(app)!!.id)
            // With only one application created, the first page must hold exactly its id; anything
            // left over from another call would make the list longer.
            assertEquals(listOf(created.id), stubs.api.applications().getAppsPaged(BatchInfo(null, 10)).data.map { it.id })
            // The three nulls fill the positional arguments between the name and the accepted
            // codes, and only 200 is listed as an accepted response code.
            val webhook = stubs.api.webhooksService().createWebhook(app, "On push", null, null, null, acceptedHttpResponseCodes = listOf(200))
            // getWebhooks wraps each webhook in a record, so ids are read through it.webhook.
            assertEquals(listOf(webhook.id), stubs.api.webhooksService().getWebhooks(app, batchInfo = BatchInfo(null, 10)).data.map { it.webhook.id })

            val parameters = stubs.api.applicationParameters()
            parameters.setAppParameter("channel", "general")
            parameters.setAppParameter("branch", "main")
            assertEquals("general", parameters.getAppParameter("channel"))
            // Two keys are set before one is removed, so the next check shows that remove drops
            // only its own key and keeps "channel".
            parameters.removeAppParameter("branch")
            assertEquals(listOf(AppParameter("channel", "general")), parameters.getAllAppParameters())
        }
    }

    @Test
    fun `a second application of one name and an unknown parameter are refused`() = onUi {
        ApiStubs().use { stubs ->
            ApplicationsStub(stubs.sc.server).register()
            stubs.connected()
            stubs.api.applications().createApp("Bot")
            // assertFailsWith returns the thrown exception, which lets the message be checked for
            // "already exists" on the second "Bot".
            assertTrue(assertFailsWith<RpcException> { stubs.api.applications().createApp("Bot") }.message!!.contains("already exists"))
            // A parameter that was never set is refused with an RpcException, unlike the null
            // answer for a key with no value in the next test.
            assertFailsWith<RpcException> { stubs.api.applicationParameters().getAppParameter("nope") }
        }
    }

    @Test
    fun `a parameter with no value and an update answered with no application come back as null`() = onUi {
        ApiStubs().use { stubs ->
            val api = stubs.api
            // a service that answers every call with null, as the server does for a key with no value
            val nullAnswers = object : ApiService(api.lifetime, api.transport, api.registry, null, { api.arena }) {
                override suspend fun <T> makeCall(
                    service: String, method: String, payload: JsonObject, withRetry: Boolean, meta: PacketMeta?, parse: suspend (JsonElement, CallContext) -> T?
                ): T? = null
            }
            assertNull(nullAnswers.applicationParameters().getAppParameter("channel"))
            assertNull(nullAnswers.applicationParameters().getProfileParameter("channel"))
            // KOption.Value sets only the name; the null answer comes back as a null application
            // rather than an error.
            assertNull(nullAnswers.applications().updateApp(ApplicationIdentifier.Id("app-1"), name = KOption.Value("Bot")))
        }
    }
}
