package runtime.serialization.clazz.structure

/**
 * Pairs a property name with the node describing its type.
 */
data class PropertyNode(
    val name: String,
    val type: ClassNode
) : Validatable {
    override fun validate() {
        type.validate()
    }
}
