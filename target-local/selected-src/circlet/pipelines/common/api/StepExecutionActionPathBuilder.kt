package circlet.pipelines.common.api

class StepExecutionActionPathBuilder(actionExecId: Long, prefix: String) : ContainsLogsPath {

    /**
     * Logs live under "logs/actionExecutions", while named services use "actionExecutions"
     * directly under the prefix; e.g. prefix "p" and id 5 give "p/logs/actionExecutions/5" and
     * "p/actionExecutions/5".
     */
    private val path = "${prefix}/logs/actionExecutions/${actionExecId}"
    private val namedServicesPath = "${prefix}/actionExecutions/${actionExecId}"

    override fun logs() : LogsPathBuilder = LogsPathBuilder(path)

    fun actionExecutionNamedService(serviceName: String) : ActionNamedServiceExecutionPathBuilder =
        ActionNamedServiceExecutionPathBuilder(serviceName, namedServicesPath)
}
