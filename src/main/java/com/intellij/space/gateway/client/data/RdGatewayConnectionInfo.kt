/*
 * Carries four strings for a gateway connection: original link, relay auth data, relay link and
 * version.
 */
package com.intellij.space.gateway.client.data

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any field is missing.
 */
@Serializable
data class RdGatewayConnectionInfo(val originalLink: String,
                                   val relayAuthData: String,
                                   val relayLink: String,
                                   val version: String) {

}
