/*
 * Checks how the local Maven repository path is found and how settings.xml is read. Each test
 * points user.home at a fresh temporary folder and sets or clears the maven.repo.local property.
 * restore puts both back after each test, so the tests do not affect one another. The lookup order
 * shown is the property first, then the user settings file, then the default folder under home.
 * MavenSettingsXmlParser is also tested directly on a file with no local repository and on one
 * with an external entity.
 */
package circlet.pipelines.config

import circlet.pipelines.config.localM2.MavenSettingsXmlParser
import circlet.pipelines.config.localM2.findLocalM2RepoPathString
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import org.junit.jupiter.api.Assumptions.assumeTrue

class LocalM2RepositoryFinderTest {
    /**
     * A new folder per test instance; restore deletes it after each test.
     */
    private val home: Path = Files.createTempDirectory("m2home")
    /**
     * Captured when the instance is built, before any test changes the properties.
     */
    private val savedHome = System.getProperty("user.home")
    private val savedRepo = System.getProperty("maven.repo.local")

    @AfterTest
    fun restore() {
        System.setProperty("user.home", savedHome)
        // clearProperty is needed when nothing was saved, because System.setProperty does not
        // accept a null value.
        if (savedRepo == null) System.clearProperty("maven.repo.local") else System.setProperty("maven.repo.local", savedRepo)
        home.toFile().deleteRecursively()
    }

    private fun userSettings(xml: String) {
        // Writes home/.m2/settings.xml, the user settings file the lookup reads.
        home.resolve(".m2").createDirectories().resolve("settings.xml").writeText(xml)
    }

    @Test
    fun `the system property names the repository first`() {
        System.setProperty("user.home", home.toString())
        userSettings("<settings><localRepository>/from/settings</localRepository></settings>")
        System.setProperty("maven.repo.local", "/from/property")

        // The property wins even though the settings file names another path.
        assertEquals("/from/property", findLocalM2RepoPathString())
    }

    @Test
    fun `user settings come next, with properties substituted`() {
        System.setProperty("user.home", home.toString())
        // A blank property counts as unset, so the lookup goes on to the settings file.
        System.setProperty("maven.repo.local", " ")
        // The value is padded with newlines and spaces and uses ${user.home}; the expected result
        // is trimmed, with the placeholder replaced by the home folder.
        userSettings("<settings>\n  <localRepository>\n    \${user.home}/repo\n  </localRepository>\n</settings>")

        assertEquals("$home/repo", findLocalM2RepoPathString())
    }

    @Test
    fun `without settings the default under the home folder is used`() {
        // Skipped when M2_HOME is set, because the expected default is asserted only without it.
        assumeTrue(System.getenv("M2_HOME").isNullOrBlank())
        System.setProperty("user.home", home.toString())
        System.clearProperty("maven.repo.local")

        // No settings file exists in the fresh home, so the result is home/.m2/repository.
        assertEquals("$home/.m2/repository", findLocalM2RepoPathString())
    }

    @Test
    fun `settings without a local repository give nothing`() {
        val xml = home.resolve("settings.xml")
        xml.writeText("<settings><offline>true</offline></settings>")

        // A settings file without localRepository gives null rather than an empty string.
        assertNull(MavenSettingsXmlParser.parseLocalRepo(xml))
    }

    @Test
    fun `external entities are not read`() {
        val secret = home.resolve("secret.txt")
        secret.writeText("top-secret")
        val xml = home.resolve("settings.xml")
        // The document declares an entity pointing to a local file and uses it inside
        // localRepository.
        xml.writeText(
            """<?xml version="1.0"?>
            <!DOCTYPE settings [ <!ENTITY leak SYSTEM "${secret.toUri()}"> ]>
            <settings><localRepository>&leak;/repo</localRepository></settings>""".trimIndent()
        )

        // The parser still returns a value, but the file's text is not in it.
        assertFalse(MavenSettingsXmlParser.parseLocalRepo(xml)!!.contains("top-secret"))
    }
}
