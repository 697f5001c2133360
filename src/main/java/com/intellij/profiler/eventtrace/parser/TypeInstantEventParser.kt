/*
 * Reads the textual scope field of an instant event and wraps it in a GoogleTraceGlobalEventTypes:
 * "g" gives GLOBAL, "p" gives PROCESS and "t" gives THREAD.
 */
package com.intellij.profiler.eventtrace.parser

import com.fasterxml.jackson.databind.JsonNode
import com.intellij.profiler.eventtrace.event.GoogleTraceEventTypesEnum
import com.intellij.profiler.eventtrace.event.GoogleTraceGlobalEventTypes

/**
 * Specifies, how JSONNode should be transformed to type of instant events (t, p, g)
 */
class TypeInstantEventParser : JsonParser<GoogleTraceGlobalEventTypes>() {
    override val enter: (JsonNode) -> Boolean = { node -> node.isTextual }

    override val apply: (JsonNode) -> GoogleTraceGlobalEventTypes = { node: JsonNode ->
        when (node.asText()) {
            "g" -> GoogleTraceGlobalEventTypes(type = GoogleTraceEventTypesEnum.GLOBAL)
            "p" -> GoogleTraceGlobalEventTypes(type = GoogleTraceEventTypesEnum.PROCESS)
            "t" -> GoogleTraceGlobalEventTypes(type = GoogleTraceEventTypesEnum.THREAD)
            else -> GoogleTraceGlobalEventTypes(type = GoogleTraceEventTypesEnum.THREAD)
        }
    }
}
