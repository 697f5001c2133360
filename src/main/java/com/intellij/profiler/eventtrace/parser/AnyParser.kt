/*
 * Accepts only JSON object nodes and yields their JSON text as the value.
 */
package com.intellij.profiler.eventtrace.parser

import com.fasterxml.jackson.databind.JsonNode

class AnyParser : JsonParser<Any?>() {
  override val enter: CombinatorPredicate<JsonNode> get() = { it.isObject }
  override val apply: CombinatorFunction<JsonNode, Any?> get() = { it.toString() }
}
