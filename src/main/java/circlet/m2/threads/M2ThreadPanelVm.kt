/*
 * Holds the thread panel's state. Each open call starts a new thread lifetime, shows the head
 * message id at once and loads the thread's channel view model into threadVM asynchronously. close
 * ends that lifetime and clears both properties. The metrics recorder is swapped on every open and
 * close, and the one replaced is cancelled.
 */
package circlet.m2.threads

import circlet.m2.ChannelMetricsRecorder
import circlet.m2.ChannelsVm
import circlet.m2.channel.M2ChannelVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.MutableProperty
import runtime.reactive.SequentialLifetimes
import runtime.reactive.mutableProperty
import runtime.ui

/**
 * The panel beside a channel that shows one of its threads at a time: the open thread's head message
 * ([messageId]) and its channel ([threadVM], once opened). Opening another thread or closing ends the previous one.
 */
class M2ThreadPanelVm(override val lifetime: Lifetime, private val channelsVm: ChannelsVm) : Lifetimed {
    /**
     * next() ends the lifetime it handed out before, which cancels a threadPanel load that is
     * still running.
     */
    private val threadLifetimes = SequentialLifetimes(lifetime)
    private var metricsRecorder: ChannelMetricsRecorder? = null

    val messageId: MutableProperty<String?> = mutableProperty(null)
    val threadVM: MutableProperty<M2ChannelVm?> = mutableProperty(null)

    /** Opens [thread] (scrolled to [scrollTo]); [recorder] times the opening. */
    fun open(thread: M2ThreadPreviewVm, scrollTo: String? = null, recorder: ChannelMetricsRecorder? = null): Boolean {
        val threadLifetime = threadLifetimes.next()
        setMetricsRecorder(recorder)
        messageId.value = thread.message.id
        // Cleared before loading so the panel never shows the previous thread's channel under the
        // new head message.
        threadVM.value = null
        launch(threadLifetime, ui) {
            // Runs in the new thread lifetime and is cancelled with it when another open or a
            // close comes first.
            threadVM.value = channelsVm.threadPanel(threadLifetime, thread, scrollTo)
        }
        // Always returns true.
        return true
    }

    fun close() {
        // Ends the current thread lifetime without starting a new one.
        threadLifetimes.clear()
        setMetricsRecorder(null)
        messageId.value = null
        threadVM.value = null
    }

    /** The opening of the thread now shown is timed by [recorder]; the one it replaces is cancelled. */
    fun setMetricsRecorder(recorder: ChannelMetricsRecorder?) {
        // Compared by identity, so passing the recorder already held keeps it running. For
        // example, opening with A and then with B cancels A, and close then cancels B.
        if (metricsRecorder !== recorder) metricsRecorder?.cancel()
        metricsRecorder = recorder
    }
}
