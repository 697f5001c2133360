package com.intellij.profiler.eventtrace.parser

import com.fasterxml.jackson.databind.JsonNode
import com.intellij.profiler.eventtrace.exception.FieldMissedException
import com.intellij.profiler.eventtrace.exception.TraceEventFormatException
import com.intellij.profiler.eventtrace.utils.exceptionWrongType
import kotlin.reflect.KClass

/**
 * Fixes the input type to a Jackson JsonNode.
 */
abstract class JsonParser<T> : CombinatorParser<JsonNode, T>() {
  abstract override val enter: CombinatorPredicate<JsonNode>
  abstract override val apply: CombinatorFunction<JsonNode, T>
}

/**
 * Parses JSONNode into a value of type [T] using the parser registered for that type.
 * Returns null if the node is absent, throws if the node has another type
 */
@Throws(TraceEventFormatException::class)
inline fun <reified T : Any> parse(node: JsonNode?, name: String, parsers: Map<KClass<*>, JsonParser<*>>): T? {
    if (node == null) {
        return null
    }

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
inline fun <reified T : Any> parseNotNull(node: JsonNode?, name: String, parsers: Map<KClass<*>, JsonParser<*>>): T {
    // A present node of the wrong type still throws from parse; only an absent node becomes
    // FieldMissedException.
    return parse<T>(node, name, parsers) ?: throw FieldMissedException(name)
}
