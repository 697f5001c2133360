package circlet.pipelines.api

enum class ExecutionState
