package circlet.code.api

enum class SafeMergeState {
    STARTING,
    RUNNING,
    FAILED,
    SUCCEEDED
}
