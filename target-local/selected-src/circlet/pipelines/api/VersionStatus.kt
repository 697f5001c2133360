package circlet.pipelines.api

enum class VersionStatus
