// Stand-in for the gateway's GatewayConnectionProvider (gateway, not available): opens connections for the deep links it accepts.
package com.jetbrains.gateway.api

interface GatewayConnectionProvider {
  fun isApplicable(parameters: Map<String, String>): Boolean

  suspend fun connect(parameters: Map<String, String>, requestor: ConnectionRequestor): GatewayConnectionHandle?
}
