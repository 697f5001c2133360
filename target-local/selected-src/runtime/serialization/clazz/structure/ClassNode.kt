package runtime.serialization.clazz.structure

/** Something that checks its own consistency and throws when it is broken. */
interface Validatable {
    fun validate()
}

/**
 * The structure of a type: its properties, enum values, type arguments and sub-classes.
 */
data class ClassNode(
    val name: String,
    val nullable: Boolean = false,
    val properties: MutableList<PropertyNode> = mutableListOf(),
    val enumValues: MutableList<String> = mutableListOf(),
    val genericTypes: MutableList<ClassNode> = mutableListOf(),
    val subClasses: MutableList<ClassNode> = mutableListOf()
) : Validatable {
    /**
     * Property names must be unique, and every nested node valid.
     */
    override fun validate() {
        val duplicates = properties.groupBy { it.name }.filterValues { it.size > 1 }.keys
        check(duplicates.isEmpty()) { "Class '$name' has duplicate properties $duplicates" }
        properties.forEach { it.validate() }
        genericTypes.forEach { it.validate() }
        subClasses.forEach { it.validate() }
    }
}
