package circlet.pipelines.config.localM2

/**
 * Thrown by [MavenSettingsXmlParser] to stop parsing once the local repository path is read.
 */
class LocalRepositoryFoundEarly(val repoPath: String) : RuntimeException(null, null, false, false)
