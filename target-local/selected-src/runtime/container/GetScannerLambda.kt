package runtime.container

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import org.reflections.Reflections
import runtime.NamedThreadFactory
import runtime.container.ReflectionsClassScanner.AsyncReflections
import runtime.container.ReflectionsClassScanner.ReflectionsScannerRequest

internal class GetScannerLambda(val parallelExecutor: ExecutorService?,
                                val scanner: ReflectionsClassScanner,
                                val name: String,
                                val request: ReflectionsScannerRequest) : (ReflectionsScannerRequest) -> AsyncReflections {
    /**
     * The argument is ignored; the request given to the constructor is the one scanned.
     */
    override fun invoke(it: ReflectionsScannerRequest): AsyncReflections {
        // A shared executor is reused and left running, since the caller owns it.
        if (parallelExecutor != null) {
            val instance = scanner.makeReflections(name, request, parallelExecutor)
            instance.actuallyScan()
            return instance
        } else {
            // Otherwise a temporary pool of twice the processor count is made for this one scan.
            val executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2,
                    NamedThreadFactory("ReflectionsScannerRequest-")) as ThreadPoolExecutor
            try {
                val startedAt = System.currentTimeMillis()
                val instance = scanner.makeReflections(name, request, executor)
                instance.actuallyScan()
                val stats = instance.stats.get()
                Reflections.log?.info(String.format("Reflections took %d ms to scan %d urls, producing %d keys and %d values %s",
                        System.currentTimeMillis() - startedAt, instance.scannedUrls.get(), stats.first, stats.second,
                        String.format("[using %d cores]", executor.maximumPoolSize)))
                return instance
            } finally {
                // Shut down even when scanning throws, so the temporary threads do not outlive the
                // call.
                executor.shutdown()
            }
        }
    }
}
