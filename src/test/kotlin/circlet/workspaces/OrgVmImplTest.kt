/*
 * Checks that OrgVmImpl, built from a connected client and cloud app settings, fills its domain
 * status, primary domain and licence organization id from the server's replies. It also checks
 * that the organization record carries the server's name.
 */
package circlet.workspaces

import circlet.client.api.ApiStubs
import circlet.client.api.AppSettings
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import runtime.reactive.awaitValue

class OrgVmImplTest {
    @Test
    fun `the organization, its domain status and primary domain come from the server`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val client = stubs.sc.client
            // as the workspace creates it
            val org = OrgVmImpl(client.lifetime, stubs.sc.server.url, AppSettings("2024.1", onPrem = false, versions = null), client)

            // Each reactive value is null while its request is still running, so awaitValue waits
            // up to 15 seconds for a non-null value before comparing.
            assertEquals(OrgDomainStatus.Available, org.domainStatus.awaitValue(timeoutMillis = 15_000) { it != null })
            assertEquals("acme", org.primaryDomain.awaitValue(timeoutMillis = 15_000) { it != null })
            // a cloud organization is known to the licence shop by its primary domain
            assertEquals("acme", org.orgIdForJetSales.awaitValue(timeoutMillis = 15_000) { it != null })
            assertEquals("Acme", org.org().name)
        }
    }
}
