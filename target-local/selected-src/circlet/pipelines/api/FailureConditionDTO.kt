package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class FailureConditionDTO {
}

object TimeOutDTO : FailureConditionDTO()

object NonZeroExitCodeDTO : FailureConditionDTO()

object TestFailedDTO : FailureConditionDTO()

object OutOfMemoryDTO : FailureConditionDTO()
