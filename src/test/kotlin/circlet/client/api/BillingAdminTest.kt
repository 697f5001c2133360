/*
 * Checks the billing admin service through ApiStubs, with BillingStub registered before
 * connecting. An organization with no payment starts on the free tier, and overdrafts that are set
 * are read back. A trial is refused, and a negative overdraft is refused without changing the
 * stored values.
 */
package circlet.client.api

import circlet.client.api.impl.billingAdmin
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import runtime.RpcException
import teamserver.BillingStub

class BillingAdminTest {
    @Test
    fun `an unpaid organization is on the free tier, and overdrafts it sets are read back`() = onUi {
        ApiStubs().use { stubs ->
            BillingStub(stubs.sc.server).register()
            stubs.connected()
            val billing = stubs.api.billingAdmin()
            val features = billing.features()
            assertEquals(Tier.Free, features.tier)
            // Picks the first TierFeature, by declaration order, whose tier ranks above Free, and
            // expects the free tier not to have it.
            assertTrue(features.tier.isFree() && !features.tier.hasFeature(TierFeature.values().first { it.tier > Tier.Free }))
            billing.updateOverdrafts(storage = 10, bandwidth = 20, ciCredits = 30)
            // Overdrafts(10, 20, 30) matches storage, bandwidth and ciCredits, in that order.
            assertEquals(Overdrafts(10, 20, 30), billing.getOverdrafts())
        }
    }

    @Test
    fun `no trial without a paying card, and negative overdrafts are refused`() = onUi {
        ApiStubs().use { stubs ->
            BillingStub(stubs.sc.server).register()
            stubs.connected()
            val billing = stubs.api.billingAdmin()
            assertTrue(assertFailsWith<RpcException> { billing.activateTrial(Tier.Team) }.message!!.contains("No trial of Team"))
            assertFailsWith<RpcException> { billing.updateOverdrafts(storage = -1, bandwidth = 0, ciCredits = 0) }
            // All three values are still zero, the starting state, so the refused update stored
            // none of its values.
            assertEquals(Overdrafts(0, 0, 0), billing.getOverdrafts())
        }
    }
}
