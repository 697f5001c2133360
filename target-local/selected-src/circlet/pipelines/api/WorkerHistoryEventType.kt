package circlet.pipelines.api

enum class WorkerHistoryEventType
