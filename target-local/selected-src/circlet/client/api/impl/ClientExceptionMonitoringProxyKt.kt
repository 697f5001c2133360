@file:JvmName("ClientExceptionMonitoringProxyKt")

package circlet.client.api.impl

import circlet.client.api.ClientExceptionMonitoring
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy bound to this ApiService and its decorators.
 */
fun ApiService.clientExceptionMonitoring() : ClientExceptionMonitoring = ClientExceptionMonitoringProxy(this, ClientExceptionMonitoringApiDecorators)
