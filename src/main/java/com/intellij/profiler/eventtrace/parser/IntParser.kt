/*
 * Accepts only nodes Jackson holds as int values and returns them as Int.
 */
package com.intellij.profiler.eventtrace.parser

import com.fasterxml.jackson.databind.JsonNode

class IntParser : JsonParser<Int>() {
  override val enter: CombinatorPredicate<JsonNode> get() = { it.isInt }
  override val apply: CombinatorFunction<JsonNode, Int> get() = { it.asInt() }
}
