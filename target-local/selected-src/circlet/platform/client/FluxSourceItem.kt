package circlet.platform.client

/**
 * What a durable initialized flux delivers: its initial value, then its updates.
 */
sealed class FluxSourceItem<out MessageT, out InitialT> {
    data class Init<out InitialT>(val value: InitialT) : FluxSourceItem<Nothing, InitialT>()
    data class Update<out MessageT>(val value: MessageT) : FluxSourceItem<MessageT, Nothing>()
}
