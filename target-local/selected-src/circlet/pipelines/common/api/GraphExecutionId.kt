package circlet.pipelines.common.api

data class GraphExecutionId(val value: Long)
