@file:JvmName("RdProjectSettingsServiceProxyKt")

package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.RdProjectSettingsService

/**
 * Every call builds a new proxy, and every proxy registers its version again.
 */
fun ApiService.rdProjectSettingsService(): RdProjectSettingsService = RdProjectSettingsServiceProxy(this, RdProjectSettingsServiceApiDecorators)
