package circlet.pipelines.api

enum class WorkerError
