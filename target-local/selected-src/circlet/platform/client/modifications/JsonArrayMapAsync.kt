package circlet.platform.client.modifications

import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.map

/**
 * Reads each element of the array with [f], in order.
 */
internal suspend fun <T> JsonArray.mapAsync(f: suspend (JsonElement) -> T): List<T> = map { f(it) }
