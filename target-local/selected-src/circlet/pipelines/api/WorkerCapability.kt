package circlet.pipelines.api

enum class WorkerCapability
