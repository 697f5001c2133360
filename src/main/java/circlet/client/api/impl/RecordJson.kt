/*
 * Writes any ARecord as JSON by reflection. fields pairs each primary-constructor parameter with
 * the current value of the property of the same name, and json turns each value into a Jackson
 * node, recursing into lists, maps, data classes and objects. Null fields are left out, while
 * nulls inside lists and maps become JSON null.
 */
package circlet.client.api.impl

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import runtime.json.JsonBuilderContext

// Writing a record of an arena as JSON, for a reader such as the dev tools' record view (DevToolsVm.getRefData): its
// fields by name as the parsers read them, references by selector, enums by name, values inside it with their
// "className". The records have no writer of their own in serializeApiClass.

fun ARecord.jsonify_ARecord(__builder: JsonBuilderContext, @Suppress("UNUSED_PARAMETER") __registry: ExtendableSerializationRegistry) {
    fields(this).forEach { (name, value) -> if (value != null) __builder.put(name, json(value, __builder.factory)) }
}

private fun fields(value: Any): List<Pair<String, Any?>> {
    val properties = value::class.memberProperties.associateBy { it.name }
    // mapNotNull drops any parameter that has no property of the same name, and a class with no
    // primary constructor yields no fields at all.
    return value::class.primaryConstructor?.parameters.orEmpty().mapNotNull { p -> properties[p.name]?.let { p.name!! to it.getter.call(value) } }
}

/**
 * The first matching branch wins, so an enum is written by its name and a Ref by its selector
 * before the Iterable and data-class checks are reached. For example, data class P(val a: Int, val
 * b: String?) holding a = 1 and b = null becomes {"className":"P","a":1}. Any other class falls
 * back to its toString text.
 */
private fun json(value: Any, factory: JsonNodeFactory): JsonNode = when (value) {
    is String -> factory.textNode(value)
    is Boolean -> factory.booleanNode(value)
    is Int -> factory.numberNode(value)
    is Long -> factory.numberNode(value)
    is Double -> factory.numberNode(value)
    is Enum<*> -> factory.textNode(value.name)
    is Ref<*> -> factory.textNode(value.selector())
    is Iterable<*> -> factory.arrayNode().also { a -> value.forEach { a.add(it?.let { json(it, factory) } ?: factory.nullNode()) } }
    is Map<*, *> -> factory.objectNode().also { o -> value.forEach { (k, v) -> o.set<JsonNode>(k.toString(), v?.let { json(it, factory) } ?: factory.nullNode()) } }
    else -> if (value::class.isData || value::class.objectInstance != null) {
        factory.objectNode().put("className", value::class.simpleName).also { o -> fields(value).forEach { (name, v) -> if (v != null) o.set<JsonNode>(name, json(v, factory)) } }
    } else factory.textNode(value.toString())
}
