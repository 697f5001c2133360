/*
 * Checks personal tokens, application passwords, two-factor requirements, team administrators,
 * telemetry, client exceptions and metrics through ApiStubs. AuthStub or TelemetryStub is
 * registered before connecting. AuthStub takes stubs.profiles, so tokens, passwords and
 * administrators refer to the same profiles the client creates. TelemetryStub keeps what it
 * receives in events, exceptions, metrics and productEvents, and the tests read these directly on
 * the server side, by field name with asText.
 */
package circlet.client.api

import circlet.client.api.impl.applicationPasswords
import circlet.client.api.impl.clientExceptionMonitoring
import circlet.client.api.impl.metricsService
import circlet.client.api.impl.permissionLegacy
import circlet.client.api.impl.personalPermanentTokens
import circlet.client.api.impl.productMetricsService
import circlet.client.api.impl.profiles
import circlet.client.api.impl.telemetryService
import circlet.client.api.impl.twoFactorAuthenticationRequirements
import circlet.platform.api.KOption
import circlet.platform.client.onUi
import circlet.platform.metrics.api.MetricsRequest
import circlet.platform.metrics.api.TelemetryEventInput
import circlet.platform.metrics.api.TelemetryEventsInput
import circlet.platform.metrics.product.api.ProductMetricsInput
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import runtime.RpcException
import runtime.batch.BatchInfo
import teamserver.AuthStub
import teamserver.TelemetryStub

class AuthTelemetryTest {
    @Test
    fun `a personal token is listed after creation, renamed, and gone once deleted`() = onUi {
        ApiStubs().use { stubs ->
            AuthStub(stubs.sc.server, stubs.profiles).register()
            stubs.connected()
            val tokens = stubs.api.personalPermanentTokens()
            // createPermanentToken returns the token record paired with its secret, and of the
            // secret only the length is checked: at least 32 characters.
            val (token, secret) = tokens.createPermanentToken(ProfileIdentifier.Me, "ci", "**", null)
            assertTrue(secret.length >= 32)
            // The listed record equals the one createPermanentToken returned, field for field.
            assertEquals(listOf(token), tokens.permanentTokens(BatchInfo(null, 10), ProfileIdentifier.Me).data)
            // Only the name is changed, to deploy; with KOption.None the scope stays "**", as the
            // next assertion shows.
            tokens.updatePermanentToken(ProfileIdentifier.Me, token.id, "deploy", null, KOption.None)
            assertEquals(listOf("deploy" to "**"), tokens.permanentTokens(BatchInfo(null, 10), ProfileIdentifier.Me).data.map { it.name to it.scope })
            tokens.deletePermanentToken(ProfileIdentifier.Me, token.id)
            assertEquals(emptyList(), tokens.permanentTokens(BatchInfo(null, 10), ProfileIdentifier.Me).data)
        }
    }

    @Test
    fun `an application password is listed until deleted, and a role's two-factor requirement is read back`() = onUi {
        ApiStubs().use { stubs ->
            AuthStub(stubs.sc.server, stubs.profiles).register()
            stubs.connected()
            val passwords = stubs.api.applicationPasswords()
            // The password's secret is dropped with _, because only the record's id is needed to
            // delete it.
            val (password, _) = passwords.createApplicationPassword(ProfileIdentifier.Me, "mail client", "**")
            assertEquals(listOf("mail client"), passwords.applicationPasswords(BatchInfo(null, 10), ProfileIdentifier.Me).data.map { it.name })
            passwords.deleteApplicationPassword(ProfileIdentifier.Me, password.id)
            assertEquals(0, passwords.applicationPasswords(BatchInfo(null, 10), ProfileIdentifier.Me).data.size)

            val requirements = stubs.api.twoFactorAuthenticationRequirements()
            requirements.set2FARequirementForRole("admins", true)
            assertEquals(true, requirements.get2FARequirementForRole("admins").required)
            // A role that was never set reads back with required as null rather than false, so
            // "unset" and "off" stay distinct.
            assertEquals(null, requirements.get2FARequirementForRole("guests").required)
        }
    }

    @Test
    fun `a team administrator added is listed until removed, and unknown members are refused`() = onUi {
        ApiStubs().use { stubs ->
            AuthStub(stubs.sc.server, stubs.profiles).register()
            stubs.connected()
            // createProfile gives a nullable record, and its id is what addTeamAdmin and
            // removeTeamAdmin take.
            val ann = stubs.api.profiles().createProfile("ann", "Ann", "Example")!!
            val permissions = stubs.api.permissionLegacy()
            permissions.addTeamAdmin("team-1", ann.id)
            assertEquals(listOf(ann.id), permissions.teamAdmins("team-1").map { it.id })
            permissions.removeTeamAdmin("team-1", ann.id)
            assertEquals(emptyList(), permissions.teamAdmins("team-1"))
            // An unknown profile id is refused with a message containing "not found".
            assertTrue(assertFailsWith<RpcException> { permissions.addTeamAdmin("team-1", "nobody") }.message!!.contains("not found"))
            // Removing an administrator who is already gone is an error, not a no-op.
            assertFailsWith<RpcException> { permissions.removeTeamAdmin("team-1", ann.id) }
        }
    }

    @Test
    fun `reported telemetry events and client exceptions reach the server with their fields`() = onUi {
        ApiStubs().use { stubs ->
            val telemetry = TelemetryStub(stubs.sc.server).register()
            stubs.connected()
            // One event with one property pair is sent, and on the server each pair arrives as an
            // object with first and second fields.
            stubs.api.telemetryService().report(TelemetryEventsInput(listOf(TelemetryEventInput("chat.opened", listOf("channel" to "general")))))
            val event = telemetry.events.single()
            assertEquals("chat.opened", event["name"].asText())
            assertEquals(listOf("channel", "general"), event["props"].single().let { listOf(it["first"].asText(), it["second"].asText()) })

            // Of the ten ClientException fields, only severity, message and the date 42L are
            // checked. The severity comes back as its enum name and the date as the text "42".
            stubs.api.clientExceptionMonitoring().report(listOf(ClientException(ClientExceptionSeverity.ERROR, "boom", "Chat", "chat", "/im", 42L, null, "IllegalStateException", "1.0", true)))
            assertEquals(listOf("ERROR", "boom", "42"), telemetry.exceptions.single().let { listOf(it["severity"].asText(), it["message"].asText(), it["date"].asText()) })
        }
    }

    @Test
    fun `a second token of one name, unknown tokens and nameless events are refused`() = onUi {
        ApiStubs().use { stubs ->
            AuthStub(stubs.sc.server, stubs.profiles).register()
            TelemetryStub(stubs.sc.server).register()
            stubs.connected()
            val tokens = stubs.api.personalPermanentTokens()
            tokens.createPermanentToken(ProfileIdentifier.Me, "ci", "**", null)
            // A second token with the same name for the same owner is refused with "already
            // exists".
            assertTrue(assertFailsWith<RpcException> { tokens.createPermanentToken(ProfileIdentifier.Me, "ci", "**", null) }.message!!.contains("already exists"))
            assertTrue(assertFailsWith<RpcException> { tokens.deletePermanentToken(ProfileIdentifier.Me, "nope") }.message!!.contains("not found"))
            // An event name made of a single space counts as no name, and the whole report is
            // refused.
            assertFailsWith<RpcException> { stubs.api.telemetryService().report(TelemetryEventsInput(listOf(TelemetryEventInput(" ", emptyList())))) }
        }
    }

    @Test
    fun `client metrics and product metrics events reach the server, negative metrics are refused`() = onUi {
        ApiStubs().use { stubs ->
            val telemetry = TelemetryStub(stubs.sc.server).register()
            stubs.connected()
            // Metrics are name-to-value pairs, and they reach the server in the order sent.
            stubs.api.metricsService().report(MetricsRequest(listOf("startup.ms" to 840L, "channels.loaded" to 12L)))
            assertEquals(listOf("startup.ms" to 840L, "channels.loaded" to 12L), telemetry.metrics)
            stubs.api.productMetricsService().report(ProductMetricsInput(listOf(TelemetryEventInput("documents.open", listOf("tab" to "recent")))))
            assertEquals("documents.open", telemetry.productEvents.single()["name"].asText())

            // A single negative value is enough for the whole report to be refused.
            assertFailsWith<RpcException> { stubs.api.metricsService().report(MetricsRequest(listOf("startup.ms" to -1L))) }
            // The count stays at 2, so the refused report added nothing, not even part of its
            // content.
            assertEquals(2, telemetry.metrics.size)
        }
    }
}
