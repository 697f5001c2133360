package circlet.pipelines.config.artifacts

import java.nio.file.Path

/**
 * Represents the location where the DSL artifact originates from.
 */
sealed class AutomationArtifactsLocation(val description: String) {
    /**
     * The description embeds the path's string form after "local folder ".
     */
    data class LocalFolder(val path: Path) : AutomationArtifactsLocation("local folder " + path)
    object LocalM2Repository : AutomationArtifactsLocation("local .m2 repository")
    /**
     * The url doubles as the description; credentials default to none.
     */
    data class RemoteRepository(val url: String, val credentials: RepoCredentials? = null) :
        AutomationArtifactsLocation(url)

    companion object {
        val JB_SPACE_PUBLIC_MAVEN: RemoteRepository =
            RemoteRepository("https://maven.pkg.jetbrains.space/public/p/space/maven")


        val JB_TEAM_PUBLIC_MAVEN_SNAPSHOTS: RemoteRepository =
            RemoteRepository("https://packages.jetbrains.team/maven/p/crl/automation-snapshots")


        @Deprecated(
            "System maven routes are deprecated and will be removed in the future. " +
                    "Artifacts should be fetched using the maven repository and version information " +
                    "available at the API endpoint /api/http/projects/automation/dsl-evaluations/config."
        )
        /**
         * Built from the same helper, so it carries the same deprecation.
         */
        val JB_TEAM_SYSTEM_MAVEN: RemoteRepository =
            spaceSystemMaven("https://jetbrains.team")

        @Deprecated(
            "System maven routes are deprecated and will be removed in the future. " +
                    "Artifacts should be fetched using the maven repository and version information " +
                    "available at the API endpoint /api/http/projects/automation/dsl-evaluations/config."
        )
        fun spaceSystemMaven(spaceBaseUrl: String): RemoteRepository =
            RemoteRepository("$spaceBaseUrl/system/maven")

    }
}
