package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class SafeMergeCheck {
    data class External(val taskId: String) : SafeMergeCheck()
    data class Job(val executionId: String) : SafeMergeCheck()
}
