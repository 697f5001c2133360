package runtime.json

/**
 * The element itself, kept as it is (not parsed further).
 */
fun JsonElement.asSelf(): JsonElement = this

fun JsonElement.arrayElements(): List<JsonElement> = asArray().map { it }

/**
 * The field [key] of an object; fails when it is missing.
 */
fun JsonElement.getField(key: String): JsonElement = asObject()[key] ?: throw IllegalArgumentException("No field '$key' in ${text()}")

fun JsonElement.asBoolean(): Boolean = asValue().boolValue()

fun JsonElement.asString(): String = asValue().stringValue()

fun JsonObject.getString(key: String): String? = this[key]?.takeIf { it.isValue() }?.asValue()?.stringValue()

fun JsonObject.getBoolean(key: String): Boolean? = this[key]?.takeIf { it.isValue() }?.asValue()?.boolValue()

fun JsonObject.getArray(key: String): JsonArray? = this[key]?.takeIf { it.isArray() }?.asArray()

/**
 * A JSON object built by [worker] (the builder form of [jsonObject]).
 */
inline fun jsonObject(worker: JsonBuilderContext.() -> Unit): JsonObject = jsonObjectNode(worker)
