package runtime.container

import java.io.File
import java.net.URL

class Plugin internal constructor(
    val name: String,
    val descriptor: PluginDescriptor,
    val bootJars: List<URL>,
    val classLoader: ClassLoader) {
    val extension: ExtensionInfo get() = ExtensionInfo(name, bootJars, classLoader)

    companion object {
        fun load(
            name: String,
            dirs: Collection<File>,
            jarsToExclude: Set<String>,
            rootLoader: ClassLoader): Plugin {

            val urls = dirs.flatMap {
                // A file ending in ".classpath.txt" lists one path per line instead of being
                // scanned as a directory.
                if (it.name.endsWith(".classpath.txt"))
                    it.readLines().map { link -> File(link).toURI().toURL() }
                else
                    it.getJarsFromDirectory(jarsToExclude)
            }
            // Boot jars are those whose file name starts with the plugin name; the descriptor is
            // read from them before more can be added.
            val bootJars = urls.filterTo(mutableListOf()) { url -> url.filename.startsWith(name) }
            val descriptor = loadPluginDescriptor(bootJars)
            // Extra boot jars named by the descriptor are appended to the same list, drawn only
            // from the top-level URLs.
            descriptor.additionalBootJars?.let { additionalBoots ->
                urls.filterTo(bootJars) { url -> url.filename.startsWithAnyOf(additionalBoots) }
            }

            // Jars in each directory's "lib" subfolder join the class path but never count as boot
            // jars.
            val allUrls = (urls + dirs.flatMap { File(it, "lib").getJarsFromDirectory(jarsToExclude) }).toTypedArray()
            val pluginLoader = ChildFirstURLClassLoader(name, allUrls, descriptor, rootLoader)
            return Plugin(name, descriptor, bootJars, pluginLoader)
        }
    }
}
