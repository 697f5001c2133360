package circlet.pipelines.common.api

data class ContainerStepExecutionId(val value: Long)
