/*
 * Maps the server's IDE types to IDE product codes for opening dev environments.
 */
package com.intellij.space.gateway.rd

import circlet.rd.api.IdeType

/**
 * The IDE products the gateway can open a dev environment in, by the server's toolbox id of the
 * environment's IDE; null for an IDE it cannot open.
 */
object SpaceIdeTypeMapping {
  private val productCodes = mapOf(
    "IDEA-U" to "IU",
    "IDEA-C" to "IC",
    "PyCharm-P" to "PY",
    "PyCharm-C" to "PC",
    "WebStorm" to "WS",
    "PhpStorm" to "PS",
    "RubyMine" to "RM",
    "GoLand" to "GO",
    "CLion" to "CL",
    "Rider" to "RD"
  )

  /**
   * Looks up by toolboxId, so "GoLand" gives "GO" and a missing or unknown id gives null.
   */
  fun getPlatformProduct(ideType: IdeType): String? = productCodes[ideType.toolboxId]
}
