package circlet.platform.client

import circlet.platform.api.oauth.AuthFailedException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Follows one socket of [connection]: an open socket makes the connection Connected; a closed one
 * ends the cycle (the connection reconnects); a refused one makes it AuthFailed and ends the cycle
 * with [AuthFailedException].
 */
internal fun reconnectCycleObserver(connection: WebSocketStableConnection, cnt: CancellableContinuation<Unit>): (ConnectionHolderState) -> Unit = { state ->
    when (state) {
        ConnectionHolderState.Initial -> {}
        is ConnectionHolderState.Open -> connection.status.value = ConnectionStatus.Connected(state.socket)
        ConnectionHolderState.Closed -> {
            connection.status.value = ConnectionStatus.WaitingReconnection
            if (cnt.isActive) cnt.resume(Unit)
        }
        is ConnectionHolderState.AuthFailed -> {
            connection.status.value = ConnectionStatus.AuthFailed(state.message)
            if (cnt.isActive) cnt.resumeWithException(AuthFailedException(state.message))
        }
    }
}
