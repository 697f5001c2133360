@file:JvmName("ClassScannerKt")

package runtime.container

import java.lang.reflect.Modifier
import java.util.concurrent.ExecutorService

fun ClassScanner.scanAnnotated(
    annotation: Class<out Annotation>,
    parallelExecutor: ExecutorService? = null
): Set<Class<*>> {
    return scanAnnotatedExtensions(annotation, parallelExecutor).flattenValuesToSet()
}

fun <T : Any> ClassScanner.scanSubtypesRecursive(type: Class<T>): Set<Class<out T>> {
    val supertypes = mutableListOf<Class<*>>(type)
    val subtypes = linkedSetOf<Class<*>>()
    while (supertypes.isNotEmpty()) {
        val supertype = supertypes.removeLast()
        for (subtype in scanSubtypes(supertype)) {
            // Every non-final class may have its own subtypes, so it is queued to be scanned in
            // turn. Final classes are leaves.
            if (Modifier.isAbstract(subtype.modifiers) || Modifier.isInterface(subtype.modifiers) || !Modifier.isFinal(
                    subtype.modifiers
                )
            ) {
                supertypes.add(subtype)
            }
            // The linked set drops repeats reached through several supertypes and keeps discovery
            // order.
            subtypes.add(subtype)
        }
    }
    @Suppress("UNCHECKED_CAST")
    return subtypes as Set<Class<out T>>
}

fun ExtensionAwareClassScanner.loadClass(name: String): Class<*> {
    // The first extension whose loader finds the class wins. Class.forName with initialize=true
    // runs static initializers.
    return extensions.asSequence()
        .mapNotNull {
            try {
                Class.forName(name, true, it.classLoader)
            } catch (e: ClassNotFoundException) {
                null
            }
        }
        .firstOrNull() ?: Class.forName(name)
}

fun <T> Map<String, Set<T>>.flattenValuesToSet(): Set<T> {
    // Classes listed under several keys end up in the result once.
    return values.flatMapTo(HashSet()) { it }
}
