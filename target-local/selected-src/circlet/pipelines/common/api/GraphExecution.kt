package circlet.pipelines.common.api

data class GraphExecution(val id: Long)
