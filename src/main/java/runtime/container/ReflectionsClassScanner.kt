/*
 * Finds classes in a root module and a set of plugin directories, either carrying a given
 * annotation or subtyping a given type, and groups the results by extension name. The companion
 * walks the plugin directory, following reference files, to build one Plugin per name; extensions
 * then lists the root module plus the plugins that pass the current filter. Each extension's URLs
 * and class loader form a request that getScanner turns into an AsyncReflections index, cached for
 * the scanner's lifetime, so repeated queries over the same URLs and loader index them only once.
 * With an executor, the URLs are indexed in parallel and matching classes are loaded as separate
 * tasks.
 */
package runtime.container

import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.lang.annotation.Inherited
import java.net.URL
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Predicate

import javassist.bytecode.ClassFile

import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic

import org.jetbrains.annotations.TestOnly
import org.reflections.Configuration
import org.reflections.Reflections
import org.reflections.ReflectionsException
import org.reflections.scanners.Scanners
import org.reflections.util.ConfigurationBuilder
import org.reflections.vfs.Vfs

import libraries.klogging.KLoggers

private val log = KLoggers.logger("ReflectionsClassScanner")

class ReflectionsClassScanner(
    private val rootModule: ExtensionInfo,
    private val plugins: Collection<Plugin> = emptyList(),
    pluginFilter: (Plugin) -> Boolean = { true }
) : ExtensionAwareClassScanner {

    // Uses the class loader that loaded this scanner as the root loader, for the root module and
    // as the parent side of plugin loading.
    constructor(
        rootModuleName: String,
        serverJars: List<File>,
        pluginDir: File?,
        pluginFilter: (Plugin) -> Boolean  = { true }
    ) : this(
        ReflectionsClassScanner::class.java.classLoader,
        rootModuleName,
        serverJars,
        pluginDir,
        pluginFilter
    )

    // Turns each server jar into a URL for the root ExtensionInfo and builds the plugin list from
    // pluginDir before the primary constructor runs.
    private constructor(
        rootLoader: ClassLoader,
        rootModuleName: String,
        serverJars: List<File>,
        pluginDir: File?,
        pluginFilter: (Plugin) -> Boolean
    ) : this(
        ExtensionInfo(rootModuleName, serverJars.map { it.toURI().toURL() }, rootLoader),
        scanPlugins(pluginDir, rootLoader),
        pluginFilter
    )

    // Keyed by URL set plus class loader, and only accessed inside the synchronized getScanner,
    // since HashMap has no locking of its own.
    private val cache = HashMap<ReflectionsScannerRequest, AsyncReflections>()
    // Held in an atomic reference so a filter swapped by setPluginFilter is seen by the next read
    // of extensions on any thread.
    private val pluginFilter: AtomicRef<(Plugin) -> Boolean> = atomic(pluginFilter)

    @TestOnly
    fun setPluginFilter(newPluginFilter: (Plugin) -> Boolean) {
        pluginFilter.value = newPluginFilter
    }

    // Recomputed on each access: the root module always comes first, followed by plugins in their
    // stored order that pass the filter at this moment.
    override val extensions: List<ExtensionInfo>
        get() =
            listOf(rootModule) + plugins
                .filter(pluginFilter.value)
                .map { it.extension }

    // Blank names are dropped here but still appear in extensions.
    override val extensionNames: List<String>
        get() = extensions
            .map { it.name }
            .filter { it.isNotBlank() }

    override fun scanAnnotatedExtensions(
        annotation: Class<out Annotation>,
        parallelExecutor: ExecutorService?,
        onFound: (Class<*>) -> Unit
    ): Map<String, Set<Class<*>>> =
        if (parallelExecutor != null) {
            // Only class names and loaders are gathered at this point, so the costly class loading
            // can be split into one task per class below.
            val blueprints = scan(parallelExecutor) { getClassBlueprints(annotation) }
            val start = System.currentTimeMillis()
            val result = mutableMapOf<String, MutableSet<Class<*>>>()
            // The result map is filled on the calling thread before any task runs, while each set
            // is concurrent because many tasks add to it at once.
            val futures = blueprints
                .flatMap { (name, pair) ->
                    val classes = Collections.newSetFromMap(ConcurrentHashMap<Class<*>, Boolean>())
                    result[name] = classes
                    val (reflections, blueprints) = pair
                    blueprints.map { blueprint ->
                        // each class is loaded as a separate task on the executor
                        Callable {
                            val (className, classLoaders) = blueprint
                            reflections.forNames(listOf(className), *classLoaders).first().also { clazz ->
                                classes.add(clazz)
                                onFound(clazz)
                            }
                        }
                    }
                }
            // invokeAll returns only after every task has finished, so result is fully populated
            // when it is returned.
            parallelExecutor.invokeAll(futures)
            log.info {
                "Loaded ${futures.size} classes in parallel in ${System.currentTimeMillis() - start} ms"
            }
            result
        } else {
            // The sequential path loads classes through the library's own lookup, and onFound runs
            // on the calling thread for each one.
            scan { getTypesAnnotatedWith(annotation).onEach(onFound) }.mapValues { (_, blueprints) ->
                blueprints.second
            }
        }



    override fun <T> scanSubtypes(type: Class<T>): Set<Class<out T>> =
        scan { getSubTypesOf(type) }.flattenPairsToSet()

    // With an executor, every extension's scan is started before any result is awaited, so the
    // extensions index concurrently. Results are keyed by extension name; if two extensions share
    // a name, the later one replaces the earlier.
    private fun <T> scan(
        parallelExecutor: ExecutorService? = null,
        retrieve: AsyncReflections.() -> Set<T>
    ): Map<String, Pair<Reflections, Set<T>>> =
        if (parallelExecutor != null) {
            val map = ConcurrentHashMap<String, Pair<Reflections, Set<T>>>()
            val start = System.currentTimeMillis()
            val async = extensions.map { extension ->
                getScanner(extension.name, parallelExecutor, ReflectionsScannerRequest(extension.urls, extension.classLoader))
            }
            // stats.get() blocks until that extension's indexing finishes, and it rethrows if any
            // of its URL scans failed, so retrieve below only reads complete indexes.
            val (keys, values, scannedUrls) =
                async.fold(Triple(0, 0, 0)) { (keys, values, scannedUrls), next ->
                    val (nextKeys, nextValues) = next.stats.get()
                    Triple(keys + nextKeys, values + nextValues, scannedUrls + next.scannedUrls.get())
                }
            log.info {
                "Async reflections took ${System.currentTimeMillis() - start} ms to scan $scannedUrls urls, producing $keys keys and $values values"
            }
            async.forEach { reflections ->
                map[reflections.name] = reflections to retrieve(reflections)
            }
            map
        } else {
            // Here getScanner itself waits for each scan, so extensions are indexed one after
            // another.
            extensions.associate { extension ->
                val r = getScanner(extension.name, null, ReflectionsScannerRequest(extension.urls, extension.classLoader))
                extension.name to (r to r.retrieve())
            }
        }

    // Synchronized so two callers with the same request cannot both create and scan an index. With
    // an executor it only starts the scan and returns, so the lock is not held while indexing
    // runs.
    @Synchronized
    private fun getScanner(
        name: String,
        parallelExecutor: ExecutorService?,
        request: ReflectionsScannerRequest
    ): AsyncReflections = cache.computeIfAbsent(request) {
        if (parallelExecutor != null) {
            makeReflections(name, request, parallelExecutor).apply { actuallyScan() }
        } else {
            // without an executor the scan runs on a temporary one and is awaited
            val executor = Executors.newSingleThreadExecutor()
            try {
                makeReflections(name, request, executor).apply {
                    actuallyScan()
                    // Blocks until indexing is done so the temporary executor can be shut down
                    // safely and the cached scanner is complete.
                    stats.get()
                }
            } finally {
                executor.shutdown()
            }
        }
    }

    // Only the annotation and subtype indexes are built, which are the two the queries in this
    // class read.
    internal fun makeReflections(
        name: String,
        request: ReflectionsScannerRequest,
        scanningExecutor: ExecutorService
    ): AsyncReflections = AsyncReflections(
        name,
        scanningExecutor,
        ConfigurationBuilder()
            .addClassLoaders(request.classLoader)
            .setUrls(request.urls)
            .setScanners(Scanners.TypesAnnotated, Scanners.SubTypes)
    )

    private fun <T> Map<String, Pair<Reflections, Set<T>>>.flattenPairsToSet(): Set<T> =
        values.flatMapTo(HashSet()) { it.second }

    // Splits the library's eager scan into a no-op constructor and an explicit actuallyScan that
    // indexes each URL on the given executor and signals completion through stats.
    internal class AsyncReflections(
        val name: String,
        private val scanningExecutor: ExecutorService,
        configuration: Configuration
    ) : Reflections(configuration) {


        // nothing is scanned on construction; scanning is started by actuallyScan
        override fun scan() = emptyMap<String, Map<String, Set<String>>>()

        /**
         * Incremented once when all of this scanner's URL futures complete, not once per URL.
         */
        val scannedUrls = AtomicInteger()
        /**
         * Completes with the number of keys and the total number of values across all indexes. For
         * example, annotation A mapping to {X, Y} plus type B mapping to {X} gives (2, 3).
         */
        val stats = CompletableFuture<Pair<Int, Int>>()
        /**
         * Guards only the creation of per-index maps in store; entries inside those maps are
         * concurrent collections and are written without this lock.
         */
        private val mutex = Any()

        fun actuallyScan() {
            // One future per URL, so a jar or directory is the unit of parallel work.
            val futures = configuration.urls.map { url ->
                CompletableFuture.supplyAsync({ scan(url) }, scanningExecutor)
            }
            CompletableFuture.allOf(*futures.toTypedArray())
                .whenComplete { _, error ->
                    scannedUrls.incrementAndGet()
                    if (error != null) {
                        stats.completeExceptionally(error)
                    } else {
                        var keys = 0
                        var values = 0
                        store.keys.forEach { index ->
                            val pairsByKey = requireNotNull(store[index]) { "Required value was null." }
                            keys += pairsByKey.keys.size
                            values += pairsByKey.values.sumOf { it.size }
                        }
                        stats.complete(keys to values)
                    }
                }
        }

        /**
         * Returns class names instead of classes so the caller decides where loading happens. Each
         * name is paired with the configuration's class loaders, or an empty array when none are
         * set.
         */
        @Suppress("UNCHECKED_CAST")
        fun getClassBlueprints(annotation: Class<out Annotation>): Set<Pair<String, Array<ClassLoader>>> {
            val map = store[Scanners.TypesAnnotated.index()] as Map<String, Set<String>>?
            val classLoaders: Array<ClassLoader> = configuration.classLoaders ?: emptyArray()
            // Annotated classes come straight from the raw annotation index. For @Inherited
            // annotations, subtypes of those classes are added as well, since they inherit the
            // annotation.
            return (map?.get(annotation.name).orEmpty() union
                (if (annotation.isAnnotationPresent(Inherited::class.java))
                    this[Scanners.SubTypes.of(Scanners.TypesAnnotated.with(annotation))]
                else emptySet())
            ).mapTo(mutableSetOf()) {
                it to classLoaders
            }
        }

        /**
         * Scan failures are logged and swallowed, one file and scanner at a time, so one bad file
         * or URL does not stop the rest from being indexed.
         */
        private fun scan(url: URL) {
            var dir: Vfs.Dir? = null
            try {
                dir = Vfs.fromURL(url)
                for (f in dir.files) {
                    if (!doFilter(f, configuration.inputsFilter)) { // filter non-matching files
                        continue
                    }
                    // Parsed at most once per file and shared by every scanner that needs it.
                    var c: ClassFile? = null
                    for (scanner in configuration.scanners) {
                        try {
                            if (!doFilter(f) { scanner.acceptsInput(it) }) {
                                continue
                            }
                            // scan if inputs filter accepts file relative path or fqn
                            val accept = scanner.scan(f)
                            // A null result from scanning the file itself means the scanner needs
                            // the parsed class file, so it is loaded and scanned here instead.
                            if (accept == null) {
                                if (c == null) {
                                    c = getClassFile(f) // get class only before actually scanning.
                                }
                                val pairsByKey = synchronized(mutex) {
                                    store.getOrPut(scanner.index()) { ConcurrentHashMap() }
                                }
                                val pairs = scanner.scan(c)
                                for ((key, value) in pairs) {
                                    pairsByKey.computeIfAbsent(key) { ConcurrentHashMap.newKeySet<String>() }.add(value)
                                }
                            }
                        } catch (e: Exception) {
                            Reflections.log?.trace("could not scan file {} with scanner {}", f.relativePath, scanner.javaClass.simpleName, e)
                        }
                    }
                }
            } catch (e: Exception) {
                Reflections.log?.warn("could not create Vfs.Dir from url. ignoring the exception and continuing", e)
            } finally {
                dir?.close()
            }
        }

        /**
         * The stream is closed by use whether or not parsing succeeds. Failures are rethrown as
         * ReflectionsException and then caught by the per-scanner handler in scan.
         */
        private fun getClassFile(file: Vfs.File): ClassFile {
            try {
                DataInputStream(BufferedInputStream(file.openInputStream())).use { dis -> return ClassFile(dis) }
            } catch (e: Exception) {
                throw ReflectionsException("could not create class object from file " + file.relativePath, e)
            }
        }

        /**
         * A null predicate accepts every file. Otherwise either form may match, so "a/b/C.class"
         * is tested both as is and as "a.b.C.class".
         */
        private fun doFilter(file: Vfs.File, predicate: Predicate<String>?): Boolean {
            val path = file.relativePath
            val fqn = path.replace('/', '.')
            return (predicate == null
                    || predicate.test(path)
                    || predicate.test(fqn))
        }
    }

    private companion object {
        private const val refTxt = ".ref.txt"
        private const val classpathTxt = ".classpath.txt"
        /**
         * The top-level directory accepts every entry. Dirs collected under the same name are
         * merged into one Plugin, and a single exclusion set built from all reference files is
         * passed to every Plugin.load.
         */
        fun scanPlugins(pluginDir: File?, rootLoader: ClassLoader): Collection<Plugin> {
            val builder = PluginsBuilder()
            if (pluginDir != null) {
                doScanPlugins(pluginDir, builder, emptySet()) { true }
            }
            return builder.pluginNameToDirs.map { (name, dirs) ->
                Plugin.load(name, dirs, builder.jarsToExclude, rootLoader)
            }.also {
                if (it.isNotEmpty()) {
                    log.info {
                        "found urls in plugins:\n" +
                            it.sortedBy { plugin -> plugin.extension.name }
                                .joinToString("\n") { plugin -> "${plugin.extension.name}: ${plugin.extension.urls}" }
                    }
                }
            }
        }

        /**
         * Entries that are directories or end in ".classpath.txt" become plugin locations. A file
         * "x.ref.txt" points to the sibling directory x of pluginDir; its lines name the plugins
         * to take from there, and lines starting with "!" name jars to exclude.
         */
        private fun doScanPlugins(pluginDir: File, builder: PluginsBuilder, processedDirs: Set<File>, pluginFilter: (String) -> Boolean) {
            // Stops cycles along the current reference chain. processedDirs grows only along each
            // path, so a directory reached through two separate chains is visited twice, and its
            // dirs are merged by the sets in the builder.
            if (pluginDir in processedDirs) return

            val (dirs, refs) = pluginDir.listFiles().orEmpty().partition { file ->
                file.isDirectory || file.name.endsWith(classpathTxt)
            }

            dirs.filter { pluginFilter(it.name) }.forEach { builder.addPluginDir(it) }
            val newProcessedDirs = processedDirs + pluginDir
            refs.filter { it.isFile && it.name.endsWith(refTxt) }
                .forEach { refFile ->
                    val refPluginDir = File(pluginDir.parent, refFile.name.removeSuffix(refTxt))
                    val lines = refFile.readLines().map(String::trim).filter(String::isNotEmpty)
                    val (excluded, included) = lines.partition { it.startsWith("!") }
                    val jarsToExclude = excluded.map { it.removePrefix("!") }
                    // Intersects with the current filter, so a nested reference can only narrow
                    // the plugins picked by the one that pointed to it.
                    val pluginNames = included.filter { pluginFilter(it) }
                    builder.jarsToExclude += jarsToExclude
                    doScanPlugins(refPluginDir, builder, newProcessedDirs) { it in pluginNames }
                }
        }
    }

    private class PluginsBuilder(
        val pluginNameToDirs: MutableMap<String, MutableSet<File>> = mutableMapOf(),
        val jarsToExclude: MutableSet<String> = mutableSetOf()
    ) {
        fun addPluginDir(dir: File) {
            // A "foo.classpath.txt" entry and a "foo" directory both go under the plugin name
            // "foo".
            pluginNameToDirs.getOrPut(dir.name.removeSuffix(classpathTxt)) { mutableSetOf() } += dir
        }
    }

    // Used as the cache key: data-class equality over the URL collection and the loader decides
    // whether an existing index is reused.
    internal data class ReflectionsScannerRequest(
        val urls: Collection<URL>,
        val classLoader: ClassLoader
    )
}
