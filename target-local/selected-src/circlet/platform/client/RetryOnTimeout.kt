package circlet.platform.client

import libraries.coroutines.extra.Lifetime
import runtime.RpcTimeoutException
import runtime.reactive.awaitValue

const val RPC_TIMEOUT_RETRIES = 3

/**
 * Runs [body]; when it times out and [retry] is set, waits until the transport is connected and
 * runs it again, up to [RPC_TIMEOUT_RETRIES] more times. The last timeout reaches the caller.
 */
suspend fun <T> retryOnTimeout(lifetime: Lifetime, transport: Transport, retry: Boolean, body: suspend () -> T): T {
    var retries = 0
    while (true) {
        try {
            return body()
        } catch (e: RpcTimeoutException) {
            if (!retry || retries >= RPC_TIMEOUT_RETRIES || lifetime.isTerminated) throw e
            retries++
            log.info { "Retrying after timeout ($retries): ${e.message}" }
            transport.connectionStatus.awaitValue { it is ConnectionStatus.Connected }
        }
    }
}
