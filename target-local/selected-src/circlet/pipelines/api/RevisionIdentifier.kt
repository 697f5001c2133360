package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class RevisionIdentifier {
    data class ById(
        val id: String
    ) : RevisionIdentifier()

    data class ByVCS(
        val repositoryName: String,
        val commit: String
    ) : RevisionIdentifier()
}
