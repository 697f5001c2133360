package runtime.json

// Short forms the API proxies read replies with: a value as a string/boolean/number, an array's items.

fun JsonElement.asString(): String = asValue().stringValue()

fun JsonElement.asBoolean(): Boolean = asValue().boolValue()

fun JsonElement.asInt(): Int = asValue().intValue()

fun JsonElement.getArray(): JsonArray = asArray()

fun JsonElement.arrayElements(): List<JsonElement> = asArray().elements().toList()
