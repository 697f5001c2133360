/*
 * Queues exception reports, keeps them in an optional persistent list, and posts them one at a
 * time as form fields to the configured URL from coroutines on the ui dispatcher. The constructor
 * restores stored reports into the in-memory queue, and submitReport appends to both the queue and
 * the store. sendNextReportIfNeeded takes the head, waits a backoff delay, posts it, and calls
 * itself again from a finally block, so the queue drains one report after another. A report leaves
 * the store after a status-200 response or after its tenth failed attempt.
 */
package circlet.exceptionsHandler

import circlet.platform.client.modifications.DefaultModificationsPersistence
import circlet.platform.client.modifications.ModificationsListPersistence

import kotlin.math.min
import kotlin.math.pow

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers

import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asArray
import runtime.json.elements
import runtime.json.get
import runtime.json.getBoolean
import runtime.json.getString
import runtime.json.jsonArrayNode
import runtime.json.jsonObjectNode
import runtime.net.Http
import runtime.persistence.Persistence
import runtime.ui

class ExceptionAnalyzerService(
    override val lifetime: Lifetime,
    private val config: Configuration,
    private val http: Http,
    private val persistence: Persistence?
) : Lifetimed {
    private val log = KLoggers.logger(ExceptionAnalyzerService::class)

    /**
     * Pending reports in send order: the send coroutine takes from the head and puts failed
     * reports back at the tail.
     */
    private val reportsToSend = mutableListOf<ProcessingReport>()
    /**
     * Set only after a report has been taken and cleared in the finally block, so an empty queue
     * leaves it false.
     */
    private var reportSending = false

    /**
     * Stays null when no Persistence is given, and also until init's coroutine has run, so every
     * ?. call on it is skipped and reports live only in memory.
     */
    private var modificationsStorage: ModificationsListPersistence<Report>? = null

    init {
        launch(lifetime, ui) {
            try {
                modificationsStorage = persistence?.let {
                    DefaultModificationsPersistence.create(
                        it,
                        this@ExceptionAnalyzerService::serializeReport,
                        this@ExceptionAnalyzerService::deserializeReport
                    )
                }
                // Restored reports start again at attempt 0, because storage keeps only the Report
                // and not the attempt count.
                reportsToSend.addAll(modificationsStorage?.restore()?.map { ProcessingReport(it.entry) } ?: emptyList())
                sendNextReportIfNeeded()
            } catch (t: Throwable) {
                log.warn(t) { "Unable to restore report items from persistence" }
            }
        }
    }

    /**
     * The report goes into the in-memory queue before the store, and sending starts only if no
     * send is running.
     */
    fun submitReport(report: Report) {
        try {
            reportsToSend.add(ProcessingReport(report))
            modificationsStorage?.add(report)
            sendNextReportIfNeeded()
        } catch (t: Throwable) {
            log.warn(t) { "Unable to store report into persistence" }
        }
    }

    private fun sendNextReportIfNeeded() {
        if (reportSending) {
            return
        }

        launch(lifetime, ui) {
            // Returning on an empty queue ends the chain that the finally block below keeps
            // restarting.
            val toSend = reportsToSend.removeFirstOrNull() ?: return@launch
            reportSending = true

            // Exponential backoff in seconds, capped at 2^10
            val exp = 2.0.pow(min(toSend.attempt, 10)).toInt()
            // Example: attempt 0 gives exp 1 and delay(1000), and attempt 3 gives exp 8 and
            // delay(8000). A report is dropped at attempt 10, so the largest exp reached is 2^9 =
            // 512. Even a first send waits once.
            delay(1000 * exp)

            try {
                try {
                    val content = reportContent(toSend.report)
                    log.debug { "Exception Analyzer report submitted:\n${content.map { "${it.key}: ${it.value}" }}" }
                    val response = http.doFormPost(
                        config.reportUrl,
                        content,
                        mapOf("Content-Encoding" to "gzip")
                    )
                    // Any status other than 200 is thrown, so the catch below handles it the same
                    // way as a network failure.
                    if (response.statusCode != 200) {
                        throw ExceptionAnalyzerServiceError("Unable to upload report with status code: ${response.statusCode}, ${response.statusText}, text: ${response.text}")
                    }
                    modificationsStorage?.remove(listOf(toSend.report))
                } catch (t: Throwable) {
                    log.warn(t) { "Unable to send report" }
                    // Example: a report failing on its tenth try reaches attempt 10 and is removed
                    // from the store instead of being queued again, so it is posted at most ten
                    // times.
                    toSend.attempt++
                    if (toSend.attempt < 10) {
                        // Appended at the tail, so any reports queued after it are sent before its
                        // retry.
                        reportsToSend.add(toSend)
                    } else {
                        try {
                            modificationsStorage?.remove(listOf(toSend.report))
                        } catch (t: Throwable) {
                            log.warn(t) { "Unable to remove report item from persistence" }
                        }
                    }
                }
            } finally {
                reportSending = false
                // Runs after both success and failure; because the flag was just cleared, this
                // call launches a new coroutine for the next report.
                sendNextReportIfNeeded()
            }
        }
    }

    /**
     * Fixed client fields are written first, optional ones only when non-null, and customFields
     * last, so a custom key such as "os.name" overrides the earlier value.
     */
    private fun reportContent(report: Report): Map<String, String> {
        val result = mutableMapOf<String, String>()
        result["protocol.version"] = "1.1"
        result["os.name"] = config.osVersion
        config.javaVersion?.let { result["java.version"] = it }
        config.javaVendor?.let { result["java.vm.vendor"] = it }
        result["app.name"] = config.appName
        result["app.name.full"] = config.appNameFull
        result["app.name.version"] = config.appNameVersion
        result["app.eap"] = config.eap.toString()
        result["app.internal"] = config.internal.toString()
        result["app.build"] = config.appBuild
        result["app.version.major"] = config.appMajorVersion
        result["app.version.minor"] = config.appMinorVersion
        config.appBuildDate?.let { result["app.build.date"] = it }
        config.appBuildDateRelease?.let { result["app.build.date.release"] = it }
        result["app.product.code"] = config.appProductCode
        result["app.build.number"] = config.appBuildNumber
        result["user.login"] = "idea_anonymous"
        result["user.password"] = "guest"
        report.errorGroupName?.let { result["issue.group"] = it }
        report.lastAction?.let { result["last.action"] = it }
        report.previousException?.let { result["previous.exception"] = it.toString() }
        report.errorMessage?.let { result["error.message"] = it }
        report.errorStacktrace?.let { result["error.stacktrace"] = it }
        report.errorDescription?.let { result["error.description"] = it }
        report.errorReacted?.let { result["error.redacted"] = it.toString() }
        result.putAll(report.customFields)
        return result
    }

    data class Report(
        val errorGroupName: String?,
        val errorMessage: String?,
        val errorStacktrace: String?,
        val errorDescription: String?,
        val errorReacted: Boolean?,
        val lastAction: String?,
        val previousException: String?,
        val customFields: Map<String, String>
    )

    data class Configuration(
        val osVersion: String,
        val javaVersion: String?,
        val javaVendor: String?,
        val appName: String,
        val appNameFull: String,
        val appNameVersion: String,
        val eap: Boolean,
        val internal: Boolean,
        val appBuild: String,
        val appMajorVersion: String,
        val appMinorVersion: String,
        val appBuildDate: String?,
        val appBuildDateRelease: String?,
        val appProductCode: String,
        val appBuildNumber: String,
        /** Where reports go; a setting of the host (the stand-in for the vendor's tracker in runs and tests). */
        val reportUrl: String
    )

    /**
     * attempt counts failed posts and is changed by the send coroutine; serializeReport does not
     * store it.
     */
    class ProcessingReport(val report: Report, var attempt: Int = 0)

    class ExceptionAnalyzerServiceError(message: String, cause: Throwable? = null) : Throwable(message, cause)

    /**
     * customFields is written as an array of key/value objects, which deserializeReport turns back
     * into a map.
     */
    fun serializeReport(report: Report): JsonElement =
        jsonObjectNode {
            put("errorGroupName", report.errorGroupName)
            put("errorMessage", report.errorMessage)
            put("errorStacktrace", report.errorStacktrace)
            put("errorDescription", report.errorDescription)
            put("errorReacted", report.errorReacted)
            put("lastAction", report.lastAction)
            put("previousException", report.previousException)
            put("customFields", jsonArrayNode {
                report.customFields.forEach {
                    push {
                        put("key", it.key)
                        put("value", it.value)
                    }
                }
            })
        }

    /**
     * Throws if the element is not an object, if customFields is missing, or if any entry lacks a
     * key or a value; the other fields are read as nullable values.
     */
    fun deserializeReport(jsonElement: JsonElement): Report =
        with(jsonElement as JsonObject) {
            Report(
                getString("errorGroupName"),
                getString("errorMessage"),
                getString("errorStacktrace"),
                getString("errorDescription"),
                getBoolean("errorReacted"),
                getString("lastAction"),
                getString("previousException"),
                get("customFields")!!.asArray().elements().map { with(it as JsonObject) { getString("key")!! to getString("value")!! } }.toMap()
            )
        }
}
