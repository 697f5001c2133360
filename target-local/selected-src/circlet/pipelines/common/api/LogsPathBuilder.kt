package circlet.pipelines.common.api

/**
 * The path under which the logs of an execution part are kept.
 */
class LogsPathBuilder(val path: String) {
    override fun toString(): String = path
}
