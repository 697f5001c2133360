package circlet.platform.client

import circlet.platform.api.ResponsePacket
import runtime.reactive.Result

internal class PushHandler<T>(val parser: suspend (ResponsePacket) -> T, val handler: suspend (Result<T>) -> Unit)
