package circlet.pipelines.common.api

class ActionNamedServiceExecutionPathBuilder(serviceName: String, prefix: String) : ContainsLogsPath {
    private val path = "$prefix/services/$serviceName"

    override fun logs(): LogsPathBuilder = LogsPathBuilder(path)
}
