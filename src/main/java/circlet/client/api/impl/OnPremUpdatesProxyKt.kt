/*
 * Builds a new OnPremUpdates proxy on this ApiService, using OnPremUpdatesApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.OnPremUpdates
import circlet.platform.client.ApiService

fun ApiService.onPremUpdates(): OnPremUpdates = OnPremUpdatesProxy(this, OnPremUpdatesApiDecorators)
