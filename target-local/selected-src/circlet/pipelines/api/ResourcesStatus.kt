package circlet.pipelines.api

enum class ResourcesStatus
