package circlet.rd.api

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RdProjectSettings(
    val projectIdentifier: ProjectIdentifier,
    val generateDevfilesWhenNotSpecified: Boolean
) {
    companion object {
        /**
         * New settings start with devfile generation off until a project opts in.
         */
        fun default(projectId: ProjectIdentifier): RdProjectSettings {
            return RdProjectSettings(
                projectIdentifier = projectId,
                generateDevfilesWhenNotSpecified = false
            )
        }
    }

    /**
     * A null argument leaves that setting unchanged, since the update carries only the fields
     * meant to change.
     */
    fun forUpdate(generateDevfilesWhenNotSpecified: Boolean?): RdProjectSettingsUpdate {
        return RdProjectSettingsUpdate(
            projectIdentifier = projectIdentifier,
            generateDevfilesWhenNotSpecified = generateDevfilesWhenNotSpecified
        )
    }
}
