package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isArray
import runtime.json.map
import runtime.json.stringValue

/**
 * Unknown names map to null instead of letting valueOf throw, so a type name not in this enum
 * still parses.
 */
internal fun JsonElement.parse_SyntaxMarkupTypeNullable(context: CallContext): SyntaxMarkupType? {
    val s = asValue().stringValue()
    val values = runtime.code.SyntaxMarkupType.values().map { it.name }
    return if (s in values) runtime.code.SyntaxMarkupType.valueOf(s) else null
}

internal suspend fun JsonElement.parse_TextRange(context: CallContext): runtime.text.TextRange {
    var item: Int
    // "start" and "length" are required; a missing key throws NullPointerException at !!.
    item = this.asObject()["start"]!!.asValue().intValue()
    val field_start: Int = item

    item = this.asObject()["length"]!!.asValue().intValue()
    val field_length: Int = item

    return runtime.text.TextRange(field_start, field_length)
}

internal suspend fun JsonElement.parse_SyntaxMarkup(context: CallContext): runtime.code.SyntaxMarkup {
    var item: runtime.code.SyntaxMarkupType?
    item = this.asObject()["type"]?.parse_SyntaxMarkupTypeNullable(context)
    val field_type: runtime.code.SyntaxMarkupType? = item

    var item2: runtime.text.TextRange
    item2 = this.asObject()["range"]!!.parse_TextRange(context)
    val field_range: runtime.text.TextRange = item2

    return runtime.code.SyntaxMarkup(field_type, field_range)
}

internal suspend fun JsonElement.parse_ListNullable_SyntaxMarkup(context: CallContext): List<runtime.code.SyntaxMarkup>? {
    // Any element that is not an array yields null rather than an error.
    if (!isArray) return null

    return asArray().map { it.parse_SyntaxMarkup(context) }
}

internal suspend fun JsonElement.parse_ListNullable_TextRange(context: CallContext): List<runtime.text.TextRange>? {
    if (!isArray) return null

    return asArray().map { it.parse_TextRange(context) }
}

internal suspend fun JsonElement.parse_InlineDiffLine(context: CallContext): runtime.code.InlineDiffLine {
    var item: String
    item = this.asObject()["text"]!!.asValue().stringValue()
    val field_text: String = item

    var item2: runtime.code.DiffLineType?
    item2 = this.asObject()["type"]?.parse_DiffLineTypeNullable(context)
    val field_type: runtime.code.DiffLineType? = item2

    var item3: Int?
    item3 = this.asObject()["oldLineNum"]?.let {
        it.asValue()?.let {
            it.intValue()
        }
    }
    val field_oldLineNum: Int? = item3

    item3 = this.asObject()["newLineNum"]?.let {
        it.asValue()?.let {
            it.intValue()
        }
    }
    val field_newLineNum: Int? = item3

    var item4: Int
    // Both offsets are required, unlike the line numbers; a missing key throws.
    item4 = this.asObject()["oldFileOffset"]!!.asValue().intValue()
    val field_oldFileOffset: Int = item4

    item4 = this.asObject()["newFileOffset"]!!.asValue().intValue()
    val field_newFileOffset: Int = item4

    var item5: List<runtime.code.SyntaxMarkup>?
    item5 = this.asObject()["syntax"]?.parse_ListNullable_SyntaxMarkup(context)
    val field_syntax: List<runtime.code.SyntaxMarkup>? = item5

    var item6: List<runtime.text.TextRange>?
    item6 = this.asObject()["deletes"]?.parse_ListNullable_TextRange(context)
    val field_deletes: List<runtime.text.TextRange>? = item6

    item6 = this.asObject()["inserts"]?.parse_ListNullable_TextRange(context)
    val field_inserts: List<runtime.text.TextRange>? = item6

    // Arguments are positional, so their order must match the InlineDiffLine constructor's
    // parameter order.
    return runtime.code.InlineDiffLine(field_text, field_type, field_oldLineNum, field_newLineNum, field_oldFileOffset, field_newFileOffset, field_syntax, field_deletes, field_inserts)
}
