package klogging

import libraries.klogging.MDCKey
import runtime.json.JsonBuilderContext

/**
 * Writes the MDC value under [key] as a top-level field, when the map has it.
 */
fun JsonBuilderContext.extractFieldFromMap(map: Map<String, String>, key: MDCKey) {
    map[key.id]?.let { put(key.id, it) }
}
