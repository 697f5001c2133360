/*
 * Checks artifact resolution through two Ivy resolvers, one over the local Maven repository and
 * one over a flat folder. The companion object prepares a temporary directory once for the whole
 * class. It points the Ivy home and the local Maven repository there and writes one jar, so every
 * test resolves against the same files. Results are read from the resolve report, where a missing
 * module or version shows as an error of the report and not as an exception.
 */
package circlet.pipelines.config

import circlet.pipelines.config.ivy.resolver.localFolderResolver
import circlet.pipelines.config.ivy.resolver.localM2Resolver
import circlet.pipelines.config.ivy.resolver.resolveArtifact
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class IvyResolverTest {
    companion object {
        /**
         * Created once per class; every file the tests read lives under it.
         */
        private val root: Path = Files.createTempDirectory("ivy-test")
        private val m2: Path = root.resolve("m2")

        init {
            // Ivy keeps its cache under ivy.home; the local repository is looked up once, on first use
            System.setProperty("ivy.home", root.resolve("ivy-home").toString())
            System.setProperty("maven.repo.local", m2.toString())
            // Lays out org.example:lib:1.0 in the Maven layout: the group as folders, then the
            // module, the version, and a file named module-version.jar.
            m2.resolve("org/example/lib/1.0").createDirectories().resolve("lib-1.0.jar").writeText("jar content")
        }
    }

    @Test
    fun `an artifact in the local Maven repository resolves`() {
        val report = localM2Resolver.resolveArtifact("org.example", "lib", "1.0")

        assertFalse(report.hasError())
        val artifacts = report.allArtifactsReports
        assertEquals(listOf("lib"), artifacts.map { it.artifact.name })
        // The report's local file is the jar written above, so its text reads back unchanged.
        assertEquals("jar content", artifacts.single().localFile.readText())
    }

    @Test
    fun `a missing artifact is an error of the report`() {
        assertTrue(localM2Resolver.resolveArtifact("org.example", "other", "1.0").hasError())
        // Both an unknown module and a known module at another version fail.
        assertTrue(localM2Resolver.resolveArtifact("org.example", "lib", "2.0").hasError())
    }

    @Test
    fun `a flat folder resolves by module name only`() {
        val folder = root.resolve("flat").createDirectories()
        folder.resolve("core.jar").writeText("core")

        // The flat folder resolver ignores group and version: core.jar matches module core for any
        // group and version.
        val report = localFolderResolver(folder).resolveArtifact("any.group", "core", "9.9")

        assertFalse(report.hasError())
        assertEquals("core", report.allArtifactsReports.single().localFile.readText())
    }
}
