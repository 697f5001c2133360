package runtime.code

import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.jsonElement
import runtime.json.jsonObjectNode
import runtime.json.stringValue
import runtime.json.text
import runtime.text.TextRange
import runtime.text.textRangeFromUrlString
import runtime.text.toUrlString

data class SymbolDefinitionLocation(
        val path: String,
        val range: TextRange
) {
    companion object {
        /**
         * Both "path" and "range" must be present; a missing key throws a NullPointerException
         * through the non-null assertions.
         */
        fun fromJson(json: String): SymbolDefinitionLocation {
            val obj = jsonElement(json).asObject()
            return SymbolDefinitionLocation(obj["path"]!!.asValue().stringValue(), textRangeFromUrlString(obj["range"]!!.asValue().stringValue()))
        }
    }

    /**
     * The range is written in its URL string form so that fromJson can read it back with
     * textRangeFromUrlString.
     */
    fun toJson(): String {
        return jsonObjectNode {
            put("path", path)
            put("range", range.toUrlString())
        }.text()
    }
}
