package circlet.pipelines.common.api

data class StepExecutionId(val value: Long)
