package com.intellij.profiler.eventtrace.parser

import com.fasterxml.jackson.databind.JsonNode

/**
 * Fixes the input type to a Jackson JsonNode.
 */
abstract class JsonParser<T> : CombinatorParser<JsonNode, T>() {
  abstract override val enter: CombinatorPredicate<JsonNode>
  abstract override val apply: CombinatorFunction<JsonNode, T>
}
