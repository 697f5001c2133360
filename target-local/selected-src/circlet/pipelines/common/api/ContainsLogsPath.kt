package circlet.pipelines.common.api

interface ContainsLogsPath {
    fun logs(): LogsPathBuilder
}
