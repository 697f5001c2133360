/*
 * Checks organization settings and authentication sessions through the stubbed API. An update is
 * read back both through getOrganization and through the domain list. Removing one session leaves
 * the rest. A second test confirms that the stub's refusals arrive as an RpcException with a
 * readable message.
 */
package circlet.client.api

import circlet.client.api.impl.authenticationSessions
import circlet.client.api.impl.organizationService
import circlet.platform.client.onUi
import circlet.platform.client.resolve
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import runtime.RpcException

class OrganizationAdminTest {
    @Test
    fun `an organization update is read back, and a removed session is gone`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val org = stubs.api.organizationService()
            org.updateOrganization(OrganizationForUpdateDTO(name = "Acme Rockets", slogan = "Up we go", domains = listOf("acme", "rockets")))
            val record = org.getOrganization().resolve()
            assertEquals(listOf("Acme Rockets", "Up we go"), listOf(record.name, record.slogan))
            // Each domain name given in the update becomes one organization URL, in the order
            // given.
            assertEquals(listOf("https://acme.example", "https://rockets.example"), org.getOrganizationDomains().map { it.orgUrl })

            val sessions = stubs.api.authenticationSessions()
            sessions.removeAuthenticationSession(ProfileIdentifier.Me, "session-2")
            // The stub starts with two sessions for the current profile, so removing one leaves
            // exactly the other.
            assertEquals(listOf("session-1"), sessions.authenticationSessions(ProfileIdentifier.Me).map { it.id })
        }
    }

    @Test
    fun `a nameless organization and unknown sessions are refused`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            // A blank name, here a single space, counts as missing.
            assertTrue(assertFailsWith<RpcException> { stubs.api.organizationService().updateOrganization(OrganizationForUpdateDTO(name = " ")) }.message!!.contains("needs a name"))
            assertTrue(assertFailsWith<RpcException> { stubs.api.authenticationSessions().removeAuthenticationSession(ProfileIdentifier.Me, "nope") }.message!!.contains("not found"))
        }
    }
}
