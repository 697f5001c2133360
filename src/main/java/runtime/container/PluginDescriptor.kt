/*
 * Helpers for finding a plug-in's jars and reading its descriptor. Jar files in a directory become
 * URLs. The first boot jar that contains plugin.json is parsed with Jackson into a
 * PluginDescriptor. The name helpers match URLs and strings by file name or prefix.
 */
package runtime.container

import libraries.klogging.KLoggers
import runtime.json.JacksonConfiguration
import java.io.File
import java.net.URL
import java.util.jar.JarFile

private val log = KLoggers.logger(Plugin::class)

/**
 * The .jar suffix check ignores case, but the exclusions must match file names exactly. If
 * listFiles returns null, for example when the directory is missing, the result is an empty list.
 */
internal fun File.getJarsFromDirectory(jarsToExclude: Set<String>): List<URL> = listFiles { _, name ->
    name.endsWith(".jar", ignoreCase = true) && name !in jarsToExclude
}?.map { it.toURI().toURL() } ?: emptyList()

/**
 * The return inside the use blocks ends the search at the first jar that has plugin.json. If no
 * jar has it, an empty descriptor is returned.
 */
internal fun loadPluginDescriptor(pluginBootJars: List<URL>): PluginDescriptor {
    pluginBootJars.forEach { url ->
        try {
            JarFile(File(url.toURI())).use { jar ->
                jar.getEntry("plugin.json")?.let { desc -> jar.getInputStream(desc).use { return JacksonConfiguration.jackson.readValue(it.readBytes(), PluginDescriptor::class.java) } }
            }
        } catch (t: Throwable) {
            // Any failure to open or parse a jar is logged and rethrown, which stops the search.
            log.error(t, "Can not load plugin jar: ${url.file}")
            throw t
        }
    }
    return PluginDescriptor()
}

/**
 * The match is case-sensitive, and an empty prefix set gives false.
 */
internal fun String.startsWithAnyOf(prefixes: Set<String>) = prefixes.any { this.startsWith(it) }

internal val URL.filename: String
    get() = this.file.substringAfterLast('/')

/** A plug-in's plugin.json: extra jars (by file name prefix) that count as its boot jars. */
data class PluginDescriptor(val additionalBootJars: Set<String>? = null)
