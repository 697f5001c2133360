package circlet.pipelines.common.api

class WorkerPathBuilder(val workerIdOrClientId: String, prefix: String? = null) : ContainsLogsPath {
    /**
     * Example: prefix "a", id "w1" gives "a/worker/w1"; null prefix gives "worker/w1" with no
     * leading slash.
     */
    private val path = buildString {
        if (prefix != null) {
            append(prefix)
            append('/')
        }
        append("worker/")
        append(workerIdOrClientId)
    }

    override fun logs() = LogsPathBuilder(path)
}
