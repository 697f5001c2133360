package runtime.json

/**
 * The text a date travels as (ISO, e.g. `2024-05-17`), for `aDate(...)` to read.
 */
fun JsonElement.asADatePresentation(): String = asValue().stringValue()
