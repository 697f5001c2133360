package circlet.pipelines.api

enum class WorkerStatus
