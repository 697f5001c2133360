package circlet.client.api.fields

/**
 * The value a custom field holds; values can be sent back as they are.
 */
interface CFValue : CFInputValue {
    val tag: CFTag? get() = null

    fun isEmpty(): Boolean
}
