package circlet.code.api.compat.impl

import circlet.code.api.CodeDiscussionSnippet
import circlet.code.api.CodeDiscussionSuggestedEdit
import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext

internal fun CodeDiscussionSnippet.jsonify_CodeDiscussionSnippet(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    // The discriminator is the Kotlin simple class name, so renaming a subclass changes the JSON;
    // `!!` throws for a class with no simple name, such as an anonymous object.
    builder.put("className", this::class.simpleName!!)
    // A subclass not matched below gets only its className.
    when (this) {
        is CodeDiscussionSnippet.InlineDiffSnippet -> {
            builder.putArray("lines") {
                lines.forEach { item ->
                    pushValue {
                        value {
                            item.jsonify_InlineDiffLine(this, registry)
                        }
                    }
                }
            }
        }

        is CodeDiscussionSnippet.PlainSnippet -> {
            builder.putArray("lines") {
                lines.forEach { item ->
                    pushValue {
                        value {
                            item.jsonify_CodeLine(this, registry)
                        }
                    }
                }
            }
            // A null folds list omits the key entirely, while an empty list writes an empty array.
            folds?.let { folds ->
                builder.putArray("folds") {
                    folds.forEach { item ->
                        pushValue {
                            value {
                                item.jsonify_CodeFold(this, registry)
                            }
                        }
                    }
                }
            }
            widgets?.let { widgets ->
                builder.putArray("widgets") {
                    widgets.forEach { item ->
                        pushValue {
                            value {
                                item.jsonify_CodeMDWidget(this, registry)
                            }
                        }
                    }
                }
            }
        }
    }
}

internal fun CodeDiscussionSuggestedEditState.jsonify_CodeDiscussionSuggestedEditState(
    builder: JsonValueBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    // Enum values are written by constant name, so renaming a constant changes the serialized
    // value.
    builder.value(name)
}

internal fun CodeDiscussionSuggestedEdit.jsonify_CodeDiscussionSuggestedEdit(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    // Keys are written in alphabetical order; null optional fields are left out rather than
    // written as null.
    builder.put("endLineIndexInclusive", endLineIndexInclusive)
    builder.put("filePath", filePath)
    builder.put("hasConflicts", hasConflicts)
    identicalContents?.let { identicalContents -> builder.put("identicalContents", identicalContents) }
    resolvedBy?.let { resolvedBy ->
        builder.putValue("resolvedBy") {
            value {
                resolvedBy?.jsonify_CPrincipal(this, registry)
            }
        }
    }
    builder.put("startLineIndex", startLineIndex)
    status?.let { status -> builder.putValue("status") { status?.jsonify_CodeDiscussionSuggestedEditState(this, registry) } }
    builder.put("suggestionCommitId", suggestionCommitId)
}
