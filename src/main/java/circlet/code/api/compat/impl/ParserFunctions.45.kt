package circlet.code.api.compat.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.code.api.ChangeInReviewBatchWithAnchors
import circlet.code.api.CodeDiscussionAddedFeedEvent
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.code.DiffLineType
import runtime.code.SyntaxMarkup
import runtime.code.SyntaxMarkupType
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.get
import runtime.text.TextRange

fun ChangeInReviewBatchWithAnchors.jsonify_ChangeInReviewBatchWithAnchors(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    // Null codeIssues leaves the key out. An empty list still writes an empty array, and
    // discussions is always written.
    receiver.codeIssues?.let { codeIssues ->
        __builder.putArray("codeIssues") {
            codeIssues.forEach {
                pushValue {
                    value {
                        it.jsonify_PropagatedCodeIssue(this, __registry)
                    }
                }
            }
        }
    }
    __builder.putArray("discussions") {
        receiver.discussions.forEach {
            pushValue {
                value {
                    it.jsonify_PropagatedCodeDiscussion(this, __registry)
                }
            }
        }
    }
    // The payload object is always written, left empty when there is no batch
    __builder.putValue("payload") {
        value {
            receiver.payload?.let { it.jsonify_Batch_ChangeInReview(this, __registry) }
        }
    }
}

suspend fun JsonElement.parse_CodeDiscussionAddedFeedEvent(context: CallContext): CodeDiscussionAddedFeedEvent { val receiver = this
    return with(receiver) {
        asObject().let {
            // Both keys are required. A missing codeDiscussion or codeReview throws
            // NullPointerException instead of producing a partial event.
            val `$input$1` = it.get("codeDiscussion")!!
            val `codeDiscussion$prop` = (`$input$1`).parse_Ref_CodeDiscussionRecord(context)
            val `$input$2` = it.get("codeReview")!!
            val `codeReview$prop` = (`$input$2`).parse_Ref_CodeReviewRecord(context)
            CodeDiscussionAddedFeedEvent(`codeDiscussion$prop`, `codeReview$prop`)
        }
    }
}

fun CodeDiscussionAddedFeedEvent.jsonify_CodeDiscussionAddedFeedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    // Only each ref's selector is written, not the referenced record.
    __builder.put("codeDiscussion", receiver.codeDiscussion.selector())
    __builder.put("codeReview", receiver.codeReview.selector())
}

internal fun KDateTime.jsonify_KDateTime(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    __builder.put("value", receiver.value)
}

internal fun CPrincipalDetails.jsonify_CPrincipalDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    // The class name is written before the registry's fields so a reader can tell which details
    // subclass to build. simpleName is null for anonymous classes, so those throw here.
    __builder.put("className", receiver::class.simpleName!!)
    __registry.serialize(receiver, receiver::class, __builder)
}

internal fun CPrincipal.jsonify_CPrincipal(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    receiver.details?.let { details ->
        __builder.putValue("details") {
            value {
                details.let { it.jsonify_CPrincipalDetails(this, __registry) }
            }
        }
    }
    __builder.put("name", receiver.name)
}

internal fun TextRange.jsonify_TextRange(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    __builder.put("length", receiver.length)
    __builder.put("start", receiver.start)
}

internal fun SyntaxMarkupType.jsonify_SyntaxMarkupType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    // The enum goes out by constant name, so renaming a constant changes the wire value.
    __builder.value(receiver.name)
}

internal fun SyntaxMarkup.jsonify_SyntaxMarkup(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    // The range object is always written, and left empty when range is null. A null type drops the
    // "type" key entirely.
    __builder.putValue("range") {
        value {
            receiver.range?.let { it.jsonify_TextRange(this, __registry) }
        }
    }
    receiver.type?.let { type ->
        __builder.putValue("type") {
            type.let { it.jsonify_SyntaxMarkupType(this, __registry) }
        }
    }
}

internal fun DiffLineType.jsonify_DiffLineType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) { val receiver = this
    // Written by constant name, like SyntaxMarkupType.
    __builder.value(receiver.name)
}
