/*
 * Accepts JSON integer nodes, whether int or long sized, and reads them as Long.
 */
package com.intellij.profiler.eventtrace.parser

import com.fasterxml.jackson.databind.JsonNode

class LongParser : JsonParser<Long>() {
    override val enter: (JsonNode) -> Boolean = { node -> node.isLong || node.isInt }

    override val apply: (JsonNode) -> Long = { node -> node.asLong() }
}
