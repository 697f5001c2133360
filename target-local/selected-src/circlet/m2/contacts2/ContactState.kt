package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ChannelMetricsRecorder
import runtime.reactive.Maybe

class ContactState(
    val result: Maybe<ChatContactRecord>,
    val request: ContactStateRequest,
    val selectionMethod: ContactSelectionMethod,
    val metricsRecorder: ChannelMetricsRecorder? = null,
    val scrollToThread: Boolean = true
) {
    /**
     * selectionMethod and scrollToThread are always carried over unchanged; only result, request
     * and the recorder can be replaced.
     */
    fun copy(result: Maybe<ChatContactRecord> = this.result, request: ContactStateRequest = this.request, metricsRecorder: ChannelMetricsRecorder? = this.metricsRecorder) = ContactState(result, request, selectionMethod, metricsRecorder, scrollToThread)

    companion object {
        fun empty() = ContactState(Maybe.None, ContactStateRequestImpl.none(), ContactSelectionMethod.OTHER)
    }

    /**
     * metricsRecorder is left out of equality, so states that differ only in their recorder
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ContactState

        if (result != other.result) return false
        if (request != other.request) return false
        if (selectionMethod != other.selectionMethod) return false
        if (scrollToThread != other.scrollToThread) return false

        return true
    }

    /**
     * Hashes the same four fields that equals compares, keeping equal states' hashes equal.
     */
    override fun hashCode(): Int {
        var result1 = result.hashCode()
        result1 = 31 * result1 + request.hashCode()
        result1 = 31 * result1 + selectionMethod.hashCode()
        result1 = 31 * result1 + scrollToThread.hashCode()
        return result1
    }
}
