package circlet.code.api

enum class ExecutionStatus {
    FINISHED,
    SUCCEEDED
}
