/*
 * Accepts only textual JSON nodes and returns their text as a String.
 */
package com.intellij.profiler.eventtrace.parser

import com.fasterxml.jackson.databind.JsonNode

class StringParser : JsonParser<String>() {
    override val enter: (JsonNode) -> Boolean = { node -> node.isTextual }

    override val apply: (JsonNode) -> String = { node -> node.asText() }
}
