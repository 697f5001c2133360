package circlet.platform.client

import circlet.platform.api.RequestPacket
import circlet.platform.api.ResponsePacket
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job

/**
 * A call waiting for its answer: resumed by the answer, or by [timer] after [timeout] ms.
 */
internal class RpcRequest<T>(
    val packet: RequestPacket,
    val callback: CancellableContinuation<RpcResponse<T>>,
    val timer: Job?,
    val timeout: Int,
    val deadline: Long,
    val parser: suspend (ResponsePacket) -> T
)
