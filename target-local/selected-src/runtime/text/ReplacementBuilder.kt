package runtime.text

/** Collects the replacements of a template's `{key}` placeholders. */
class ReplacementBuilder<TReplacement> {
    val replacements: MutableMap<String, TReplacement> = LinkedHashMap()

    fun add(key: String, replacement: TReplacement) {
        replacements[key] = replacement
    }
}
