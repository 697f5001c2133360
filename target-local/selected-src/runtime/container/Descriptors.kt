package runtime.container

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

private fun collectInterfacesRecursive(type: Type, result: MutableSet<Type>) {
    val c = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as? Class<*>
        else -> null
    }
    c?.genericInterfaces?.forEach {
        // add returns false for interfaces already seen, so shared superinterfaces are walked only
        // once.
        if (result.add(it)) {
            when (it) {
                is Class<*> -> collectInterfacesRecursive(it, result)
                is ParameterizedType -> collectInterfacesRecursive(it, result)
            }
        }
    }
}

fun Class<*>.supertypes(): List<Type> {
    val registrations = mutableListOf<Type>()
    val superClasses = generateSequence(this, Class<*>::getSuperclass)
    registrations.addAll(superClasses)
    val interfaces = linkedSetOf<Type>()
    collectInterfacesRecursive(this, interfaces)
    for (it in superClasses) {
        collectInterfacesRecursive(it, interfaces)
    }
    registrations.addAll(interfaces)
    // Superclasses come first, from this class up to Object, then interfaces. Generic types are
    // reduced to raw classes, e.g. List<String> becomes List.
    return registrations.map { it.raw() }
}

fun Type.raw(): Type {
    return if (this is ParameterizedType) this.rawType else this
}
