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

fun jsonify_ChangeInReviewBatchWithAnchors(receiver: ChangeInReviewBatchWithAnchors, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Null codeIssues leaves the key out. An empty list still writes an empty array, and
    // discussions is always written.
    receiver.codeIssues?.let { codeIssues ->
        __builder.putArray("codeIssues") {
            codeIssues.forEach {
                pushValue {
                    value {
                        jsonify_PropagatedCodeIssue(it, this, __registry)
                    }
                }
            }
        }
    }
    __builder.putArray("discussions") {
        receiver.discussions.forEach {
            pushValue {
                value {
                    jsonify_PropagatedCodeDiscussion(it, this, __registry)
                }
            }
        }
    }
    // The payload object is always written, left empty when there is no batch
    __builder.putValue("payload") {
        value {
            receiver.payload?.let { jsonify_Batch_ChangeInReview(it, this, __registry) }
        }
    }
}

suspend fun parse_CodeDiscussionAddedFeedEvent(receiver: JsonElement, context: CallContext): CodeDiscussionAddedFeedEvent {
    return with(receiver) {
        asObject().let {
            // Both keys are required. A missing codeDiscussion or codeReview throws
            // NullPointerException instead of producing a partial event.
            val `$input$1` = it.get("codeDiscussion")!!
            val `codeDiscussion$prop` = parse_Ref_CodeDiscussionRecord(`$input$1`, context)
            val `$input$2` = it.get("codeReview")!!
            val `codeReview$prop` = parse_Ref_CodeReviewRecord(`$input$2`, context)
            CodeDiscussionAddedFeedEvent(`codeDiscussion$prop`, `codeReview$prop`)
        }
    }
}

fun jsonify_CodeDiscussionAddedFeedEvent(receiver: CodeDiscussionAddedFeedEvent, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Only each ref's selector is written, not the referenced record.
    __builder.put("codeDiscussion", receiver.codeDiscussion.selector())
    __builder.put("codeReview", receiver.codeReview.selector())
}

private fun jsonify_KDateTime(receiver: KDateTime, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("value", receiver.value)
}

private fun jsonify_CPrincipalDetails(receiver: CPrincipalDetails, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The class name is written before the registry's fields so a reader can tell which details
    // subclass to build. simpleName is null for anonymous classes, so those throw here.
    __builder.put("className", receiver::class.simpleName!!)
    __registry.serialize(receiver, receiver::class, __builder)
}

private fun jsonify_CPrincipal(receiver: CPrincipal, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    receiver.details?.let { details ->
        __builder.putValue("details") {
            value {
                details.let { jsonify_CPrincipalDetails(it, this, __registry) }
            }
        }
    }
    __builder.put("name", receiver.name)
}

private fun jsonify_TextRange(receiver: TextRange, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("length", receiver.length)
    __builder.put("start", receiver.start)
}

private fun jsonify_SyntaxMarkupType(receiver: SyntaxMarkupType, __builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The enum goes out by constant name, so renaming a constant changes the wire value.
    __builder.value(receiver.name)
}

private fun jsonify_SyntaxMarkup(receiver: SyntaxMarkup, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The range object is always written, and left empty when range is null. A null type drops the
    // "type" key entirely.
    __builder.putValue("range") {
        value {
            receiver.range?.let { jsonify_TextRange(it, this, __registry) }
        }
    }
    receiver.type?.let { type ->
        __builder.putValue("type") {
            type.let { jsonify_SyntaxMarkupType(it, this, __registry) }
        }
    }
}

private fun jsonify_DiffLineType(receiver: DiffLineType, __builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Written by constant name, like SyntaxMarkupType.
    __builder.value(receiver.name)
}
