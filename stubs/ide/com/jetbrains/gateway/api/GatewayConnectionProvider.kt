// Stand-in for the gateway's GatewayConnectionProvider (gateway, not available): opens connections for the deep links it accepts.
package com.jetbrains.gateway.api

import com.intellij.openapi.extensions.ExtensionPointName

interface GatewayConnectionProvider {
  companion object {
    /** Where a plug-in's descriptor registers its provider (<gatewayConnectionProvider implementation=...>). */
    val EP_NAME: ExtensionPointName<GatewayConnectionProvider> = ExtensionPointName("com.jetbrains.gatewayConnectionProvider")
  }

  fun isApplicable(parameters: Map<String, String>): Boolean

  suspend fun connect(parameters: Map<String, String>, requestor: ConnectionRequestor): GatewayConnectionHandle?
}
