/*
 * Builds plug-in folders of small jars in temporary directories and checks two things: how
 * Plugin.load splits the jars into boot jars and class-loader jars, and how
 * ReflectionsClassScanner finds subtypes and annotated classes. The scanner searches the compiled
 * test classes and the plug-in folders. The annotations and classes declared here are scan
 * targets, while Handler, Base and Sub come from ContainerTest in the same package.
 */
package runtime.container

import java.io.File
import java.util.jar.JarEntry
import java.util.concurrent.Executors
import java.util.jar.JarOutputStream
import kotlin.io.path.createTempDirectory
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

@Retention(AnnotationRetention.RUNTIME)
annotation class Marked

@Marked
class MarkedComponent

/**
 * Inherited makes the mark visible on subclasses, so InheritedSub counts as marked though it has
 * no annotation of its own.
 */
@java.lang.annotation.Inherited
@Retention(AnnotationRetention.RUNTIME)
annotation class InheritedMark

@InheritedMark
open class InheritedBase

class InheritedSub : InheritedBase()

class ClassScannerTest {
    /**
     * Points at the location that holds the compiled test classes, so the scans can see the
     * classes declared in these tests.
     */
    private val testClasses = File(ClassScannerTest::class.java.protectionDomain.codeSource.location.toURI())

    /**
     * Writes a jar whose entries are the given name and text pairs; called with no pairs, it
     * writes an empty jar.
     */
    private fun jar(file: File, vararg entries: Pair<String, String>) {
        file.parentFile.mkdirs()
        JarOutputStream(file.outputStream()).use { out ->
            entries.forEach { (name, text) ->
                out.putNextEntry(JarEntry(name))
                out.write(text.toByteArray())
                out.closeEntry()
            }
        }
    }

    @Test
    fun `scans classes and loads a plug-in folder`() {
        val plugins = createTempDirectory("plugins").toFile()
        val dir = File(plugins, "myplugin")
        // The descriptor lists extra as an additional boot jar, and extra-1.jar is matched by that
        // name.
        jar(File(dir, "myplugin-core.jar"), "plugin.json" to """{"additionalBootJars":["extra"]}""")
        jar(File(dir, "extra-1.jar"))
        jar(File(dir, "other.jar"))
        jar(File(dir, "skipped.jar"))
        jar(File(dir, "lib/dep.jar"))

        val plugin = Plugin.load("myplugin", listOf(dir), setOf("skipped.jar"), javaClass.classLoader)
        assertEquals(setOf("extra"), plugin.descriptor.additionalBootJars)
        // Boot jars are the core jar followed by the jars the descriptor names, while other.jar
        // and lib/dep.jar go only to the class loader.
        assertEquals(listOf("myplugin-core.jar", "extra-1.jar"), plugin.bootJars.map { it.file.substringAfterLast('/') })
        val loaderJars = (plugin.classLoader as ChildFirstURLClassLoader).urLs.map { it.file.substringAfterLast('/') }.toSet()
        // skipped.jar, excluded by name, is in neither set, and dep.jar is picked up from the lib
        // subfolder.
        assertEquals(setOf("myplugin-core.jar", "extra-1.jar", "other.jar", "dep.jar"), loaderJars)

        val scanner = ReflectionsClassScanner("root", listOf(testClasses), plugins)
        // The root extension comes first, then one extension for each plug-in folder.
        assertEquals(listOf("root", "myplugin"), scanner.extensionNames)
        assertEquals(setOf(FirstHandler::class.java, SecondHandler::class.java), scanner.scanSubtypes(Handler::class.java))
        val annotated = scanner.scanAnnotatedExtensions(Marked::class.java)
        assertEquals(setOf(MarkedComponent::class.java), annotated["root"])
        assertEquals(setOf(Sub::class.java), CachingClassScanner(scanner).scanSubtypesRecursive(Base::class.java))
    }

    @Test
    fun `a plug-in without descriptor, and ref files`() {
        val plugins = createTempDirectory("plugins").toFile()
        jar(File(plugins, "plain/plain.jar"))
        val shared = File(plugins.parentFile, plugins.name + "-shared")
        jar(File(shared, "wanted/wanted.jar"))
        jar(File(shared, "unwanted/unwanted.jar"))
        // A file in the plug-in folder named after the shared folder plus .ref.txt brings in only
        // the subfolders it lists, so wanted appears and unwanted does not.
        File(plugins, "${shared.name}.ref.txt").writeText("wanted\n")

        val plain = Plugin.load("plain", listOf(File(plugins, "plain")), emptySet(), javaClass.classLoader)
        assertEquals(null, plain.descriptor.additionalBootJars)

        val scanner = ReflectionsClassScanner("root", emptyList(), plugins)
        assertEquals(setOf("root", "plain", "wanted"), scanner.extensionNames.toSet())
        // No class folders were passed, so the root extension has no urls.
        assertTrue(scanner.extensions.first().urls.isEmpty())
    }

    @Test
    fun `a parallel scan returns only the asked annotation, inherited ones through subclasses`() {
        val executor = Executors.newFixedThreadPool(2)
        try {
            val scanner = ReflectionsClassScanner("root", listOf(testClasses), createTempDirectory("plugins").toFile())
            // The parallel scan returns only classes carrying the requested annotation.
            assertEquals(setOf(MarkedComponent::class.java), scanner.scanAnnotatedExtensions(Marked::class.java, executor)["root"])
            assertEquals(setOf(InheritedBase::class.java, InheritedSub::class.java), scanner.scanAnnotatedExtensions(InheritedMark::class.java, executor)["root"])
        } finally {
            executor.shutdown()
        }
    }

    @Test
    fun `a plug-in folder whose path holds a space`() {
        // The temporary folder's name contains a space, and the descriptor is still read from the
        // jar inside it.
        val dir = File(createTempDirectory("my plugins").toFile(), "spaced")
        jar(File(dir, "spaced.jar"), "plugin.json" to """{"additionalBootJars":["extra"]}""")
        assertEquals(setOf("extra"), Plugin.load("spaced", listOf(dir), emptySet(), javaClass.classLoader).descriptor.additionalBootJars)
    }
}
