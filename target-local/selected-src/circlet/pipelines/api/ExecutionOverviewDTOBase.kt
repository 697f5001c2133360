package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ExecutionOverviewDTOBase {
    interface WithEnvironment {
        val environment: List<Pair<String, String>>
    }

    interface WithFileArtifacts {
        val fileArtifactDetails: List<FileArtifactRuleDTO>?
        val fileCacheDetails: List<FileCacheRuleDTO>?
    }

    interface WithHostRequirements {
        val requirements: HostRequirementsDTO
    }

    interface ContainerBase : WithEnvironment {
        val image: String
        val memoryMb: ResourceValue
        val cpu: ResourceValue
        val args: List<String>
        val entryPoint: String?
    }
}
