package runtime.json

/** A JSON tree: an object, an array or a single value. */
interface JsonElement

interface JsonObject : JsonElement

interface JsonArray : JsonElement

interface JsonValue : JsonElement
