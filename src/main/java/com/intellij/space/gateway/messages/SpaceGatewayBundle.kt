/*
 * Gives the gateway's localized UI strings by key, filled in with parameters.
 */
package com.intellij.space.gateway.messages

import com.intellij.DynamicBundle

object SpaceGatewayBundle : DynamicBundle("messages.SpaceGatewayBundle") {
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
