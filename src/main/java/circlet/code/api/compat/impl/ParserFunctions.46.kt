package circlet.code.api.compat.impl

import circlet.client.api.CodeFold
import circlet.client.api.CodeLine
import circlet.client.api.CodeMDWidget
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.code.InlineDiffLine
import runtime.json.JsonBuilderContext

/**
 * Writes the line's fields into the object the caller already has open. It opens no object of its
 * own, so it must run inside a value or object context.
 */
internal fun InlineDiffLine.jsonify_InlineDiffLine(jsonBuilder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val line = this
    with(jsonBuilder) {
        // A null list leaves the "deletes" key out entirely, but an empty list still writes an
        // empty array. The same holds for "inserts" and "syntax".
        line.deletes?.let { deletes ->
            putArray("deletes") {
                deletes.forEach { x ->
                    pushValue {
                        // Each range gets its own value context, so jsonify_TextRange fills one
                        // array element rather than the array itself.
                        value {
                            x.jsonify_TextRange(this, registry)
                        }
                    }
                }
            }
        }

        line.inserts?.let { inserts ->
            putArray("inserts") {
                inserts.forEach { x ->
                    pushValue {
                        value {
                            x.jsonify_TextRange(this, registry)
                        }
                    }
                }
            }
        }

        put("lineChar", line.lineChar)
        put("newFileOffset", line.newFileOffset)
        // Null line numbers drop their key instead of writing null. Both offsets are always
        // written.
        line.newLineNum?.let { put("newLineNum", it) }
        put("oldFileOffset", line.oldFileOffset)
        line.oldLineNum?.let { put("oldLineNum", it) }

        line.syntax?.let { syntax ->
            putArray("syntax") {
                syntax.forEach { x ->
                    pushValue {
                        value {
                            x.jsonify_SyntaxMarkup(this, registry)
                        }
                    }
                }
            }
        }

        put("text", line.text)
        line.type?.let { type ->
            putValue("type") {
                type.jsonify_DiffLineType(this, registry)
            }
        }
    }
}

internal fun CodeLine.jsonify_CodeLine(jsonBuilder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val line = this
    with(jsonBuilder) {
        // A null index is omitted, while offset and text are always present.
        line.index?.let { put("index", it) }
        put("offset", line.offset)

        line.syntax?.let { syntax ->
            putArray("syntax") {
                syntax.forEach { s ->
                    pushValue {
                        value {
                            s.jsonify_SyntaxMarkup(this, registry)
                        }
                    }
                }
            }
        }

        put("text", line.text)
    }
}

internal fun CodeFold.jsonify_CodeFold(jsonBuilder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val fold = this
    with(jsonBuilder) {
        // foldedSyntax is non-null, so this array is always written, even when empty.
        putArray("foldedSyntax") {
            fold.foldedSyntax.forEach { x ->
                pushValue {
                    value {
                        x.jsonify_SyntaxMarkup(this, registry)
                    }
                }
            }
        }

        put("foldedText", fold.foldedText)
        put("linesCount", fold.linesCount)
        put("startLine", fold.startLine)
    }
}

internal fun CodeMDWidget.jsonify_CodeMDWidget(jsonBuilder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val widget = this
    with(jsonBuilder) {
        put("linesCount", widget.linesCount)
        put("mdText", widget.mdText)
        put("startLine", widget.startLine)
    }
}
