package circlet.client.api.search

/**
 * Builds a text filter from the first of the given values (empty when there is none).
 */
fun <F> cfDeserialize(factory: (String) -> F, stringValues: List<String>): F =
    factory(stringValues.firstOrNull().orEmpty())

/**
 * Builds a filter from the values that parse; malformed ones are left out. [print] is the inverse
 * of [parse], used to write a parsed value back in canonical form.
 */
fun <F, T> cfDeserialize(factory: (List<T?>) -> F, stringValues: List<String>, parse: (String) -> T, print: (T) -> String): F =
    factory(stringValues.mapNotNull { text -> runCatching { parse(text) }.getOrNull()?.let { parse(print(it)) } })
