/*
 * Accepts only JSON object nodes and converts each one into a HashMap of field names to values
 * through Jackson.
 */
package com.intellij.profiler.eventtrace.parser

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

class MapParser : JsonParser<Map<String, Any>>() {
    /**
     * Subclassing TypeReference keeps the generic HashMap<String, Any> type at runtime, so
     * convertValue knows the exact target type.
     */
    class TypeMapReference : TypeReference<HashMap<String, Any>>()

    override val enter: (JsonNode) -> Boolean = { node -> node.isObject }

    override val apply: (JsonNode) -> HashMap<String, Any> = { node ->
        val mapper = ObjectMapper()
        val typeRef: TypeReference<HashMap<String, Any>> = TypeMapReference()

        mapper.convertValue(node, typeRef)
    }
}
