/*
 * An RPC answer: the parsed value, optional server stats, optional arena updates, and the raw
 * payload.
 */
package circlet.platform.client

import circlet.platform.api.ServerStats
import circlet.platform.api.services.ArenaResponse
import runtime.json.JsonElement

class RpcResponse<out T>(val value: T, val stats: ServerStats?, val updates: Array<ArenaResponse.Update>?, val payload: JsonElement)
