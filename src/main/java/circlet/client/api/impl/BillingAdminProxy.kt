package circlet.client.api.impl

import circlet.client.api.BillingAdmin
import circlet.platform.client.ApiService

/**
 * Returns a new proxy on each call that routes through BillingAdminApiDecorators.
 */
fun ApiService.billingAdmin(): BillingAdmin = BillingAdminProxy(this, BillingAdminApiDecorators)
