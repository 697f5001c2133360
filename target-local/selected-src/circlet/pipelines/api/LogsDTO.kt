package circlet.pipelines.api

/**
 * allLogsReported defaults to true; set false when logs holds only part of the output.
 */
data class LogsDTO(val logs: List<LogDTO>, val allLogsReported: Boolean = true)
