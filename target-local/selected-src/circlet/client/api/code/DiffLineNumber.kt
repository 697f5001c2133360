package circlet.client.api.code

import runtime.json.JsonObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.jsonObjectNode
import runtime.json.stringValue

/**
 * A line of a diff: its number and the side it stands on. Lines order by number, then old side
 * before new; toString gives the side's letter and the number, e.g. "n10".
 */
data class DiffLineNumber(val number: Int, val type: Side) : Comparable<DiffLineNumber> {
    enum class Side(val letter: String) {
        OLD("o"),
        NEW("n"),
        EMPTY_OLD("e")
    }

    override fun compareTo(other: DiffLineNumber): Int =
        compareValuesBy(this, other, { it.number }, { it.type })

    override fun toString(): String = type.letter + number

    fun toJson(): JsonObject = jsonObjectNode {
        put("number", number)
        put("type", type.name)
    }

    companion object {
        fun old(number: Int) = DiffLineNumber(number, Side.OLD)

        fun new(number: Int) = DiffLineNumber(number, Side.NEW)

        fun new_(number: Int) = new(number)

        fun fromJson(json: JsonObject): DiffLineNumber =
            DiffLineNumber(json["number"]!!.asValue().intValue(), Side.valueOf(json["type"]!!.asValue().stringValue()))
    }
}
