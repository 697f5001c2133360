/*
 * Records one chat opening. The start time is taken when the recorder is built, contactIsResolved
 * and channelIsReady stamp only their first call, and messagesAreRendered completes the record
 * once and reports it. A cancel before completion hands the record to the cancel callback; after
 * completion it does nothing, so a lifetime that ends after rendering reports nothing more.
 */
package circlet.m2

import circlet.client.api.metrics.ChatsNavigationMethod
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLoggers
import runtime.TimeService

private val log = KLoggers.logger("chat/ChannelMetricsRecorder")

/**
 * One recording of [ChannelMetrics]: steps are stamped with [timeService]; [cancel] hands it to [onCancel], the
 * rendered messages hand it to [onReport]. Ending [lifetime] before that cancels it.
 */
class ChannelMetricsRecorderImpl(
    lifetime: Lifetime,
    override val method: ChatsNavigationMethod,
    private val timeService: TimeService,
    override val id: Int,
    private val onCancel: (M2OpenChatRecord) -> Unit,
    private val onReport: (M2OpenChatRecord) -> Unit
) : ChannelMetricsRecorder, M2OpenChatRecord {
    override val startTime: Long = timeService.now()
    var completed: Boolean = false
    override var channelType: String? = null
    override var contactKey: String? = null
    override var channelFromCache: Boolean = false
    override var contactIsResolvedTime: Long? = null
    override var channelIsReadyTime: Long? = null
    override var messagesAreRenderedTime: Long? = null

    init {
        lifetime.add { cancel() }
    }

    override fun trace(step: String) {
        // Logs the milliseconds since start, e.g. start 1000 and now 1250 logs "recorder/7 250ms
        // step"; the check skips building the string when tracing is off.
        if (log.isTraceEnabled) log.trace("recorder/$id ${timeService.now() - startTime}ms $step")
    }

    override fun contactIsResolved(channelType: String, contactKey: String) {
        this.channelType = channelType
        this.contactKey = contactKey
        if (contactIsResolvedTime == null) contactIsResolvedTime = timeService.now()
    }

    fun channelIsReady(fromCache: Boolean) {
        channelFromCache = fromCache
        if (channelIsReadyTime == null) channelIsReadyTime = timeService.now()
    }

    fun messagesAreRendered() {
        // Guards against a second report: only the first call sets the render time and calls
        // onReport.
        if (completed) return
        completed = true
        messagesAreRenderedTime = timeService.now()
        onReport(this)
    }

    override fun cancel() {
        if (!completed) onCancel(this)
    }

    override fun isCompleted(): Boolean = completed
}
