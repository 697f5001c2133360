package circlet.platform.api

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * A flux subscription: the value at the time it began, then the updates.
 */
data class InitializedChannel<out MessageT, out InitialT>(val channel: ReceiveChannel<MessageT>, val initial: InitialT)
