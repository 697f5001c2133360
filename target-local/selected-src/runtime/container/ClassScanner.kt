package runtime.container

import java.util.concurrent.ExecutorService

/** Finds classes: those carrying an annotation (per extension) and the subtypes of a type. */
interface ClassScanner {
    fun scanAnnotatedExtensions(
        annotation: Class<out Annotation>,
        parallelExecutor: ExecutorService? = null,
        onFound: (Class<*>) -> Unit = {}
    ): Map<String, Set<Class<*>>>

    fun <T> scanSubtypes(type: Class<T>): Set<Class<out T>>
}

/** A [ClassScanner] over a root module and plug-ins. */
interface ExtensionAwareClassScanner : ClassScanner {
    val extensions: List<ExtensionInfo>
    val extensionNames: List<String>
}
