// Stand-in for the rd protocol's per-project root model (com.jetbrains.rd, not available): holds the extension models both IDE sides share in-process, and the text controls.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.concurrent.ConcurrentHashMap

class Solution {
  private val extensions = ConcurrentHashMap<String, Any>()
  val textControls = ViewableMap<TextControlId, TextControlModel>()

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getOrCreateExtension(name: String, create: () -> T): T = extensions.computeIfAbsent(name) { create() } as T
}
