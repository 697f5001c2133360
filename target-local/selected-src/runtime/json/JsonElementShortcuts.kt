package runtime.json

// Short forms the API proxies read replies with (asString, asBoolean and arrayElements are in JsonAccess.kt).

fun JsonElement.asInt(): Int = asValue().intValue()

fun JsonElement.getArray(): JsonArray = asArray()
