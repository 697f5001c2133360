package circlet.platform.client.modifications

import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.jsonElement
import runtime.json.map
import runtime.persistence.Persistence

/**
 * The keys under which the modifications are kept, in order.
 */
class PersistedKeysList(val keys: Array<Int>)

internal fun printJson(list: PersistedKeysList): String = "{\"keys\":[${list.keys.joinToString(",")}]}"

internal fun parseKeys(text: String): PersistedKeysList =
    PersistedKeysList(jsonElement(text).asObject()["keys"]!!.asArray().map { it.asValue().intValue() }.toTypedArray())

/**
 * Deletes the modifications under [keys] and the list of keys.
 */
internal suspend fun clear(persistence: Persistence, keys: List<String>) {
    keys.forEach { persistence.delete(it) }
    persistence.delete("ind")
}
