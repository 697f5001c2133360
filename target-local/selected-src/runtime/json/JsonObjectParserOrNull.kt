package runtime.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

// Optional keys of a JSON object: null when the key is missing or holds JSON null.

private fun JsonObjectParser.nodeOrNull(key: String): JsonNode? =
    (node as JsonObjectWrapper).node.get(key)?.takeIf { !it.isNull }

fun JsonObjectParser.getOrNull(key: String): JsonObject? = (nodeOrNull(key) as? ObjectNode)?.let { JsonObjectWrapper(it) }

fun JsonObjectParser.getArrayOrNull(key: String): JsonArray? = (nodeOrNull(key) as? ArrayNode)?.let { JsonArrayWrapper(it) }

fun JsonObjectParser.getStringOrNull(key: String): String? = nodeOrNull(key)?.asText()

fun JsonObjectParser.getNumberOrNull(key: String): Int? = nodeOrNull(key)?.intValue()

fun JsonObjectParser.getBooleanOrNull(key: String): Boolean? = nodeOrNull(key)?.booleanValue()
