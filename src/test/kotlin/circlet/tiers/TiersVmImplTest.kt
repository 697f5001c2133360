/*
 * Checks TiersVmImpl against a billing server that records no purchase: the organization lands on
 * the free tier with the application limit the stub sets. It also checks that the learn-more link
 * names the plan a feature needs, which differs between the cloud and on premises. Each view model
 * must finish awaitFirstLoad before its cells are read.
 */
package circlet.tiers

import circlet.client.api.ApiStubs
import circlet.client.api.Tier
import circlet.client.api.TierFeature
import circlet.client.api.tierName
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import runtime.reactive.CellTracker
import runtime.reactive.awaitValue
import teamserver.BillingStub

class TiersVmImplTest {
    @Test
    fun `an organization that paid for nothing is on the free plan, and the paid features stay locked`() = onUi {
        ApiStubs().use { stubs ->
            BillingStub(stubs.sc.server, freeApplications = 3).register()
            stubs.connected()
            val client = stubs.sc.client
            // as the workspace creates it
            val tiers = TiersVmImpl(client.lifetime, client, onPrem = false)
            tiers.awaitFirstLoad(client.lifetime)

            // tier stays null until the billing data arrives, so the test waits for a non-null
            // value.
            assertEquals(Tier.Free, tiers.tier.awaitValue(timeoutMillis = 15_000) { it != null })
            assertFalse(tiers.isTrial.value)
            assertEquals(3, tiers.applicationsUsage.value.limit)
            assertTrue(tiers.availableTrials.value.isEmpty())
            // hasFeatureLive returns a function of a cell tracker; passing CellTracker.untrack
            // reads the current value once without subscribing.
            assertFalse(tiers.hasFeatureLive(TierFeature.TimeTracking)(CellTracker.untrack))
            // 0 of the 3 applications the free plan allows are used
            assertTrue(tiers.canAddNewApplications(CellTracker.untrack))
        }
    }

    @Test
    fun `the plan page link names the current plan and the plan a feature needs, on premises by licence`() = onUi {
        ApiStubs().use { stubs ->
            BillingStub(stubs.sc.server).register()
            stubs.connected()
            val client = stubs.sc.client
            val cloud = TiersVmImpl(client.lifetime, client, onPrem = false).also { it.awaitFirstLoad(client.lifetime) }
            val link = cloud.getLearnMoreLink("acme", TierFeature.TimeTracking)
            // In the cloud, the link carries the domain, the feature, and Team as the new plan.
            // The link itself is the assertion message, so a failure prints it.
            assertTrue(link.contains("domain=acme") && link.contains("newPlan=${Tier.Team.tierName}") && link.contains("feature=TimeTracking"), link)

            // A second view model on the same client, this time with onPrem = true.
            val onPrem = TiersVmImpl(client.lifetime, client, onPrem = true).also { it.awaitFirstLoad(client.lifetime) }
            // On premises, the first argument goes into the link as licenseId instead of domain.
            val onPremLink = onPrem.getLearnMoreLink("lic-1", TierFeature.TimeTracking)
            // on premises there is no Team plan: the feature needs the Organization plan
            assertTrue(onPremLink.contains("licenseId=lic-1") && onPremLink.contains("newPlan=${tierName(Tier.Organization, onPrem = true)}") && onPremLink.endsWith("#on-premises"), onPremLink)
        }
    }
}
