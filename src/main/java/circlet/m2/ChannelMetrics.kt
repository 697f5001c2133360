/*
 * Times how long opening a chat channel takes and turns each recording into a metrics event.
 * ChannelMetrics hands out recorders, keeps them in activeBuilders while they run, and finishes
 * each through cancel or report, which the recorder calls back via the handlers given to it. A
 * recurrent health check, pinged whenever a recorder starts, reports recordings at least 100001 ms
 * old as hanging. Reports made before setMetrics are parked in pendingRecordings and replayed once
 * metrics arrive, and a focus property, if supplied, suppresses hanging events while the app is
 * out of focus.
 */
package circlet.m2

import circlet.client.api.metrics.ChatsEvents
import circlet.client.api.metrics.ChatsNavigationMethod
import circlet.platform.metrics.product.Metrics
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.TimeService
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.ui
import libraries.klogging.KLoggers

private val log = KLoggers.logger("chat/ChannelMetrics")

class ChannelMetrics(override val lifetime: Lifetime, private val timeService: TimeService) : Lifetimed {

    // Source of recorder ids, used only in log lines.
    private var lastId: Int = 0
    // Recorders still running; the health check keeps looping while this is non-empty.
    private val activeBuilders = ArrayList<ChannelMetricsRecorderImpl>()
    // Recorders reported while metrics was null, held until setMetrics replays them.
    private val pendingRecordings = ArrayList<ChannelMetricsRecorderImpl>()
    private var metrics: Metrics? = null
    // Each setFocusProvider call takes the next lifetime, which ends the one given to the previous
    // provider.
    private val focusProviderLifetimes = SequentialLifetimes(lifetime)
    // Null means no provider was set; report then treats the app as focused.
    private var isAppFocused: Property<Boolean>? = null
    // Runs healthCheck on the ui dispatcher when pinged from recorder.
    private val recurrentHealthCheck = CoroutineRecurrentAction(lifetime, ui) {
        if (log.isTraceEnabled) {
            log.trace("Starting channel metrics health check")
        }
        healthCheck()
        if (log.isTraceEnabled) {
            log.trace("Terminating channel metrics health check")
        }
    }

    fun setMetrics(metrics: Metrics) {
        this.metrics = metrics
        // Iterates a copy because report removes entries from pendingRecordings; with metrics now
        // set, each takes the normal reporting path.
        pendingRecordings.toList().forEach { report(it) }
    }

    fun setFocusProvider(isAppFocused: (Lifetimed) -> Property<Boolean>) {
        this.isAppFocused = isAppFocused(focusProviderLifetimes.next())
    }

    fun recorder(lifetime: Lifetime, method: ChatsNavigationMethod): ChannelMetricsRecorder {

        // These handlers cast back to the implementation class, so they rely on receiving the
        // record built below.
        fun cancelHandler(it: M2OpenChatRecord) {
            cancel(it as ChannelMetricsRecorderImpl)
        }

        fun reportHandler(it: M2OpenChatRecord) {
            report(it as ChannelMetricsRecorderImpl)
        }

        log.info { "recorder/$lastId start recording $method" }
        // lastId++ yields the current value before bumping it, so the first recorder gets id 0 and
        // the next gets 1.
        val builder = ChannelMetricsRecorderImpl(lifetime, method, timeService, lastId++, ::cancelHandler, ::reportHandler)
        activeBuilders.add(builder)
        // Starts or wakes the health check so the new recorder is watched for hanging.
        recurrentHealthCheck.ping()
        return builder
    }

    fun cancelAll() {
        // Iterates a copy so activeBuilders may change while recorders are cancelled.
        activeBuilders.toList().forEach { it.cancel() }
    }

    private suspend fun healthCheck() {
        while (activeBuilders.isNotEmpty()) {
            // One timestamp per scan; filter builds a new list, so report can remove from
            // activeBuilders while the matches are processed.
            val now = timeService.now()
            // recordings running for more than 100001 ms are reported as hanging
            activeBuilders
                .filter { now - it.startTime >= 100001L }
                .forEach { report(it) }
            // Waits one threshold period between scans; a recorder 40000 ms old at one scan is
            // caught at the next, about 140001 ms old. The loop ends once no recorders remain, and
            // a later recorder call pings it again.
            if (activeBuilders.isNotEmpty()) timeService.delay(100001)
        }
    }

    internal fun cancel(recorder: ChannelMetricsRecorderImpl) {
        // Marked done regardless of age.
        recorder.completed = true
        val now = timeService.now()
        // A recording already past the threshold stays in the lists, where the health check will
        // later report it.
        if (now - recorder.startTime < 100001L) {
            activeBuilders.remove(recorder)
            pendingRecordings.remove(recorder)
        }
        // LINK navigations and recordings with no channel type produce no cancel event.
        if (recorder.method != ChatsNavigationMethod.LINK) {
            val type = recorder.channelType
            if (type != null) {
                // Cancelled 2500 ms after start gives totalTime 2500.
                val totalDuration = now - recorder.startTime
                metrics?.event(ChatsEvents.ChatCancelled) {
                    it[this.channelTypePrefix] = type
                    it[this.navigationMethod] = recorder.method.value
                    it[this.fromCache] = recorder.channelFromCache
                    it[this.totalTime] = totalDuration
                }
                log.info { ("recorder/${recorder.id} ChatsEvents.ChatCancelled: type=${recorder.channelType}, method=${recorder.method.value}, fromCache=${recorder.channelFromCache}\n" +
                        "                        |totalTime=$totalDuration\n" +
                        "                    ").trimMargin() }
            }
        }
    }

    // Emits ChatHistoryActivated when the recording finished within the threshold, otherwise
    // ChatHistoryHanging; called by the recorder's handler, by the health check and by setMetrics.
    internal fun report(recorder: ChannelMetricsRecorderImpl) {
        // Local copy so the null check holds for the rest of the method.
        val metrics = metrics
        recorder.completed = true
        if (metrics != null) {
            val now = timeService.now()
            // A recording with no render time is measured up to now, so an unfinished one counts
            // as hanging once 100001 ms have passed.
            val finalTime = recorder.messagesAreRenderedTime ?: now
            if (finalTime - recorder.startTime < 100001L) {
                val type = recorder.channelType
                val contactResolvedTime = recorder.contactIsResolvedTime
                val channelPreparedTime = recorder.channelIsReadyTime
                val messagesRenderedTime = recorder.messagesAreRenderedTime
                // All four values are required; if any is missing nothing is sent, though the
                // recorder is still removed below.
                if (type == null || contactResolvedTime == null || channelPreparedTime == null || messagesRenderedTime == null) {
                    log.info {
                        ("recorder/${recorder.id} ChatsEvents.ChatHistoryActivated not recorded, missing some properties:\n" +
                                "                            |type=${type},\n" +
                                "                            |contactResolvedTime=${contactResolvedTime},\n" +
                                "                            |channelPreparedTime=${channelPreparedTime},\n" +
                                "                            |messagesAreRenderedTime=${messagesRenderedTime},\n" +
                                "                        ").trimMargin()
                    }
                } else {
                    // Start 1000, channel ready 1300, rendered 1800 give 300 to prepare, 500 to
                    // render and 800 total.
                    val timeToPrepareChannel = channelPreparedTime - recorder.startTime
                    val timeToRenderMessages = messagesRenderedTime - channelPreparedTime
                    val totalDuration = messagesRenderedTime - recorder.startTime
                    metrics.event(ChatsEvents.ChatHistoryActivated) {
                        it[this.channelTypePrefix] = type
                        it[this.navigationMethod] = recorder.method.value
                        it[this.fromCache] = recorder.channelFromCache
                        it[this.timeToPrepareChannel] = timeToPrepareChannel
                        it[this.timeToRenderMessages] = timeToRenderMessages
                        it[this.totalTime] = totalDuration
                    }
                    // Contact resolution time is only logged, never sent.
                    val timeToResolveContact = contactResolvedTime - recorder.startTime
                    log.info {
                        ("recorder/${recorder.id} ChatsEvents.ChatHistoryActivated: type=${recorder.channelType}, method=${recorder.method.value}, fromCache=${recorder.channelFromCache}\n" +
                                "                        |timeToResolveContact=$timeToResolveContact,\n" +
                                "                        |timeToPrepareChannel=$timeToPrepareChannel,\n" +
                                "                        |timeToRenderMessages=$timeToRenderMessages,\n" +
                                "                        |totalTime=$totalDuration\n" +
                                "                    ").trimMargin()
                    }
                }
            } else {
                // Both null (no provider) and true report; only a known false suppresses the
                // event.
                if (isAppFocused?.value != false) {
                    metrics.event(ChatsEvents.ChatHistoryHanging) {
                        it[this.channelTypePrefix] = recorder.channelType
                        it[this.navigationMethod] = recorder.method.value
                    }
                    log.info { "recorder/${recorder.id} ChatsEvents.ChatHistoryHanging: type=${recorder.channelType}, method=${recorder.method.value}" }
                } else {
                    log.info { "recorder/${recorder.id} Application was out of focus. Some hanging events were not reported. ChatsEvents.ChatHistoryHanging: type=${recorder.channelType}, key=${recorder.contactKey}, method=${recorder.method.value}" }
                }
            }
            // With metrics present, every outcome ends the recording.
            activeBuilders.remove(recorder)
            pendingRecordings.remove(recorder)
        } else {
            activeBuilders.remove(recorder)
            // Parked until setMetrics replays it; the health check no longer sees it.
            pendingRecordings.add(recorder)
        }
    }
}
