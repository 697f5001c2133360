/*
 * Answers one fixed endpoint with this IDE's id as JSON.
 */
package com.intellij.station.comms.common.netty.rest

/** The IDE's REST endpoints: `GET /api/ide` tells which IDE answers. */
class IdeRestClientHandler(private val ideId: String) : RestClientHandler() {
  override fun answer(method: String, path: String): String? = when {
    // Anything else gives null, which the base class sends as 404.
    method == "GET" && path == "/api/ide" -> """{"ideId":"$ideId"}"""
    else -> null
  }
}
