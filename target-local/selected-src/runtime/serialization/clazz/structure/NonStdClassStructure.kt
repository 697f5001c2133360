package runtime.serialization.clazz.structure

import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.KType
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.withNullability
import kotlin.reflect.jvm.javaType

import platform.db.annotations.DbSerializable

/**
 * Walks a type's structure depth-first and builds a ClassNode tree; subclasses decide through the
 * handlers which branches are followed. Properties and sub-classes are sorted by name, so the same
 * type always yields the same tree.
 */
abstract class NonStdClassStructure {
    /**
     * This handler is invoked when a new property of the given class is being traversed.
     * @return true if this property and all its sub-properties should continue to be traversed. Else, false.
     */
    abstract fun onStartProperty(propName: String, typeWrapper: TypeWrapper, hierarchy: List<String>): Boolean
    /**
     * Invoked once for the type passed to traverseHierarchy; returning false yields an empty root
     * node.
     */
    abstract fun onStartRootClass(typeWrapper: TypeWrapper, hierarchy: List<String>): Boolean
    /**
     * This handler is invoked when a type argument of a standard generic class or an array, or a sub-class of an
     * abstract class or interface, is being traversed.
     * @return true if this type and all its sub-properties should continue to be traversed. Else, false.
     */
    abstract fun onStartGenericAttribute(typeWrapper: TypeWrapper, hierarchy: List<String>): Boolean
    /**
     * This handler is invoked when a new enum is being traversed.
     */
    abstract fun onEnum(typeWrapper: TypeWrapper, enumConstants: List<*>, hierarchy: List<String>)
    /**
     * This handler is invoked when a new non-std class is being traversed. Non-std class here means a class that
     * is neither primitive, standard, enum, standard generic nor array; abstract classes and interfaces included.
     * @return true if this class' properties should continue to be traversed. Else, false.
     */
    abstract fun onNonStdClass(typeWrapper: TypeWrapper, hierarchy: List<String>): Boolean

    /**
     * This handler is invoked when a new abstract or interface (i.e. non-std) class is being traversed.
     * @param referencedByProperty if this abstract or interface is referenced by a property
     * @return true if this class' sub-classes should continue to be traversed. Else, false.
     */
    abstract fun onNonStdAbstractOrInterface(typeWrapper: TypeWrapper, hierarchy: List<String>, referencedByProperty: Boolean): Boolean
    /**
     * Applied after properties are sorted by name; the returned order is the order of
     * ClassNode.properties.
     */
    abstract fun <T : Any> Iterable<KProperty1<out T, *>>.filterClassProperties(): List<KProperty1<out T, *>>
    abstract fun getSubClasses(kClass: KClass<*>): List<KClass<*>>

    /**
     * Any failure is logged with the root type and rethrown unchanged.
     */
    fun traverseHierarchy(kClass: KClass<*>): ClassNode {
        try {
            return visitNodes("", TypeWrapperForKClass(kClass), listOf())
        } catch (th: Throwable) {
            log.error(th, "Failed to traverse type $kClass")
            throw th
        }
    }

    fun traverseHierarchy(kType: KType): ClassNode {
        try {
            return visitNodes("", TypeWrapperForKType(kType), listOf())
        } catch (th: Throwable) {
            log.error(th, "Failed to traverse type $kType")
            throw th
        }
    }


    /**
     * propName selects the handler: a non-blank name means a property, an empty string means the
     * root, and null means a type argument or sub-class.
     */
    private fun visitNodes(
        propName: String?,
        typeWrapper: TypeWrapper,
        typesHierarchy: List<String>
    ): ClassNode {
        // A copy, so siblings each extend their parent's path rather than a shared list.
        val updatedTypesHierarchy = typesHierarchy.toMutableList()
        updatedTypesHierarchy += typeWrapper.qualifiedName

        // Nullability is read only for properties, whose wrapper is always built from a KType;
        // root and generic nodes are always non-nullable.
        val classNode = ClassNode(typeWrapper.qualifiedName, nullable = !propName.isNullOrBlank() && (typeWrapper as TypeWrapperForKType).nullable)
        val onStartFn = when {
            !propName.isNullOrBlank() -> onStartProperty(propName, typeWrapper, updatedTypesHierarchy)
            propName == "" -> onStartRootClass(typeWrapper, updatedTypesHierarchy)
            else -> onStartGenericAttribute(typeWrapper, updatedTypesHierarchy)
        }
        // A handler returning false leaves the node with only its name.
        if (!onStartFn) return classNode

        // a type that already appears among its ancestors (standard generics aside) is not traversed
        // again; this stops endless recursion on self-referencing types
        if (typeWrapper.qualifiedName.let { qn -> typesHierarchy.filter { it !in standardGenericQualifiedNames } }.contains(typeWrapper.qualifiedName)) {
            return classNode
        }

        // Primitives and standard classes are leaves.
        if (typeWrapper.erasedKClass.javaPrimitiveType != null || typeWrapper.erasedKClass in standardClasses) {
            return classNode
        }

        if (typeWrapper.erasedJavaClass.isEnum) {
            // Constants are sorted by their string form so the node does not depend on declaration
            // order.
            val enumValues = typeWrapper.erasedJavaClass.enumConstants.sortedBy { it.toString() }
            onEnum(typeWrapper, enumValues, updatedTypesHierarchy)
            // A constant whose string form is "null" is stored as "_null_".
            classNode.enumValues.addAll(enumValues.map { it.toString().let { str -> if (str == "null") "_null_" else str } })
            return classNode
        }

        // standard generics and arrays: only their type arguments are traversed, not their properties
        if (typeWrapper.erasedKClass in standardGenerics || typeWrapper.erasedKClass.java.isArray()) {
            typeWrapper.typeParameters.forEach {
                val genericClass = visitNodes(null, TypeWrapperForKType(it), updatedTypesHierarchy)
                classNode.genericTypes.add(genericClass)
            }
            return classNode
        }

        // abstract classes and interfaces: traverse their sub-classes as well
        if (typeWrapper.erasedKClass.isAbstract || typeWrapper.erasedJavaClass.isInterface) {
            // referencedByProperty is true only when the abstract type is the declared type of a
            // property.
            val onStartFn2 = onNonStdAbstractOrInterface(typeWrapper, updatedTypesHierarchy, !propName.isNullOrBlank())
            if (!onStartFn2) return classNode

            // Sorted by qualified name to keep the sub-class order stable.
            val subClassWrappers = getSubClasses(typeWrapper.erasedKClass).sortedBy { it.qualifiedName }.map { TypeWrapperForKClass(it) }

            // sanity check: every concrete sub-class must be marked as DbSerializable
            subClassWrappers.forEach { subClassWrapper ->
                subClassWrapper.erasedKClass.apply {
                    // Abstract and interface sub-classes are exempt; they are checked when their
                    // own concrete sub-classes are reached.
                    if (!isAbstract && !java.isInterface && annotations.firstOrNull { it is DbSerializable } == null) {
                        val hierarchy = updatedTypesHierarchy + subClassWrapper.qualifiedName
                        error("Class '${hierarchy.joinToString("/")}' is being stored to a database as JSON but is not marked as ${DbSerializable::class.simpleName}. Please mark it and update test's 'gold' file.")
                    }
                }
            }

            // No return follows, so the abstract type's own properties are traversed below as
            // well.
            classNode.subClasses += subClassWrappers.map { subClass ->
                visitNodes(null, subClass, updatedTypesHierarchy)
            }
        }

        val onStartFn2 = onNonStdClass(typeWrapper, updatedTypesHierarchy)
        if (!onStartFn2) return classNode

        // map the class' type parameter names to the actual type arguments, so that
        // generic properties can be resolved to their actual types
        val genericTypeAttributes = typeWrapper.typeParameters.mapIndexed { index, kType ->
            typeWrapper.erasedKClass.typeParameters[index].name to kType
        }.toMap()

        // traverse attributes
        val classProperties = typeWrapper.erasedKClass.memberProperties.sortedBy { it.name }.let { it.filterClassProperties() }
        classProperties.forEach {
            val propertyType = it.returnType
            // A property declared as a bare type parameter has a Java type name equal to that
            // parameter's name, e.g. "T".
            val genericType = genericTypeAttributes[propertyType.javaType.typeName]
            val type = if (genericType == null) {
                propertyType
            } else {
                // the property's nullability is propagated to the substituted type argument
                genericType.withNullability(propertyType.isMarkedNullable || genericType.isMarkedNullable)
            }

            // Each property keeps its own name, so the nullable branch of visitNodes applies.
            val propClass = visitNodes(it.name, TypeWrapperForKType(type), updatedTypesHierarchy)
            classNode.properties.add(PropertyNode(it.name, propClass))
        }
        return classNode
    }
}
