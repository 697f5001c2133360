package runtime.container

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

import org.jetbrains.annotations.TestOnly

class CachingClassScanner(val scanner: ExtensionAwareClassScanner) : ExtensionAwareClassScanner {
    private val annotated = ConcurrentHashMap<Class<*>, Map<String, Set<Class<*>>>>()
    private val subtypes = ConcurrentHashMap<Class<*>, Set<Class<*>>>()

    @TestOnly
    fun clearCache() {
        annotated.clear()
        subtypes.clear()
    }

    override val extensions: List<ExtensionInfo> get() = scanner.extensions
    override val extensionNames: List<String> get() = scanner.extensionNames

    // Results are cached per annotation only; onFound is invoked just on the first scan.
    override fun scanAnnotatedExtensions(
        annotation: Class<out Annotation>,
        parallelExecutor: ExecutorService?,
        onFound: (Class<*>) -> Unit
    ): Map<String, Set<Class<*>>> {
        // computeIfAbsent runs the scan at most once per annotation; concurrent callers for the
        // same annotation wait for that one result. parallelExecutor is ignored on cache hits.
        return annotated.computeIfAbsent(annotation) {
            scanner.scanAnnotatedExtensions(annotation, parallelExecutor, onFound)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> scanSubtypes(type: Class<T>): Set<Class<out T>> {
        // The cast holds because each entry is stored under the same type that produced it.
        return subtypes.computeIfAbsent(type) { scanner.scanSubtypes(type) } as Set<Class<out T>>
    }
}
