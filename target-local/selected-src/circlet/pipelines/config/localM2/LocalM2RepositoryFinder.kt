package circlet.pipelines.config.localM2

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/**
 * Looks up the local Maven repository: the `maven.repo.local` system property first,
 * then the user's and `M2_HOME` settings.xml, falling back to `~/.m2/repository`
 */
internal fun findLocalM2RepoPathString(): String {
    // The first non-null source wins: the system property beats both settings files, and user
    // settings beat M2_HOME.
    return readFromSystemProperty()
        ?: parseFromUserHomeM2Settings()
        ?: parseFromM2HomeConfSettings()
        ?: "${System.getProperty("user.home")}/.m2/repository"
}

/**
 * A blank property counts as unset instead of naming an empty path.
 */
private fun readFromSystemProperty(): String? =
    System.getProperty("maven.repo.local")?.takeIf { it.isNotBlank() }

private fun parseFromUserHomeM2Settings(): String? {
    // Without user.home this source is skipped and the lookup moves on.
    val userHomeSettingsXml =
(System.getProperty("user.home")
            ?.let { home -> Paths.get("$home/.m2/settings.xml") }
            ?: return null)

    return parseLocalRepoIfExists(userHomeSettingsXml)
}

private fun parseFromM2HomeConfSettings(): String? {
    val m2HomeSettingsXml =
        System.getenv("M2_HOME")
            ?.takeIf { it.isNotBlank() }
            ?.let { m2Home -> Paths.get("$m2Home/conf/settings.xml") }
            ?: return null

    return parseLocalRepoIfExists(m2HomeSettingsXml)
}

/**
 * A missing file, or one with no localRepository element, yields null, so the next source is
 * tried.
 */
private fun parseLocalRepoIfExists(settingsXml: Path) =
    if (Files.exists(settingsXml))
        MavenSettingsXmlParser.parseLocalRepo(settingsXml)
    else
        null
