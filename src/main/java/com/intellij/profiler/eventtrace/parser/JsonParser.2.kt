package com.intellij.profiler.eventtrace.parser

import com.fasterxml.jackson.databind.JsonNode
import com.intellij.profiler.eventtrace.event.GoogleTraceEvent
import com.intellij.profiler.eventtrace.event.GoogleTraceGlobalEventTypes
import com.intellij.profiler.eventtrace.exception.FieldMissedException
import com.intellij.profiler.eventtrace.exception.TraceEventFormatException
import com.intellij.profiler.eventtrace.utils.exceptionWrongType
import com.intellij.ui.JBColor

/**
 * Parses JSONNode into a value of type [T] using the parser registered for that type.
 * Returns null if the node is absent, throws if the node has another type
 */
@Throws(TraceEventFormatException::class)
inline fun <reified T : Any> parse(node: JsonNode?, name: String): T? {
    if (node == null) {
        return null
    }

    // The map is rebuilt on every call and keyed by the exact class, so a type with no entry here
    // yields null and the cast on the next line fails.
    val parsers = mapOf(
        Int::class to IntParser(),
        String::class to StringParser(),
        Long::class to LongParser(),
        Any::class to AnyParser(),
        Map::class to MapParser(),
        JBColor::class to ColorParser(),
        GoogleTraceEvent::class to EventParser(),
        GoogleTraceGlobalEventTypes::class to TypeInstantEventParser()
    )

    // Lookup uses the reified type, so parse<Long> and parse<Int> pick different parsers even for
    // the same node.
    val parser = parsers[T::class] as JsonParser<*>

    // The type check runs before conversion so a mismatched node is reported by field name rather
    // than silently coerced.
    if (!parser.enter(node)) {
        throw exceptionWrongType(name, T::class.simpleName.toString(), node.toString())
    }

    return parser.apply(node) as T?
}

/**
 * Same as [parse], but throws if the field is missing
 */
@Throws(TraceEventFormatException::class)
inline fun <reified T : Any> parseNotNull(node: JsonNode?, name: String): T {
    // A present node of the wrong type still throws from parse; only an absent node becomes
    // FieldMissedException.
    return parse<T>(node, name) ?: throw FieldMissedException(name)
}
