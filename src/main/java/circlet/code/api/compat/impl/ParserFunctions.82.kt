package circlet.code.api.compat.impl

import circlet.code.api.CodeDiscussionSnippet
import circlet.code.api.SearchFileContentDetails
import circlet.code.api.UnfurlDetailsCodeReview
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

/**
 * Writes the snippet's fields into the builder's current object rather than creating a new one.
 * The caller supplies the enclosing "snippet" node.
 */
internal fun CodeDiscussionSnippet.PlainSnippet.jsonify_PlainSnippet(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit { val plainSnippet = this
    val arrayNode = builder.__factory.arrayNode()
    // "lines" is always written, as an empty array when the snippet has no lines.
    builder.__node.set("lines", arrayNode)
    val lines = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
    for (lines_i in (plainSnippet.lines)) {
        // Each element gets its own context from the array builder, and its object is attached
        // only after it is fully filled. The output array keeps the input list order.
        val lines_i_ctx = lines.pushContext()
        val lines_i_node = lines_i_ctx.factory.objectNode()
        val lines_i_builder = JsonBuilderContext(lines_i_node, lines_i_ctx.factory, lines_i_ctx.mapper)
        lines_i.jsonify_CodeLine(lines_i_builder, registry)
        lines_i_ctx.nodeSetter.invoke(lines_i_node)
    }
    
    val folds = plainSnippet.folds
    // A null folds list leaves the "folds" key out entirely, while an empty list writes an empty
    // array. Readers can therefore tell the two apart.
    if (folds != null) {
        val arrayNode_1 = builder.__factory.arrayNode()
        builder.__node.set("folds", arrayNode_1)
        val folds_1 = JsonArrayBuilderContext(arrayNode_1, builder.__factory, builder.__mapper)
        for (folds_i in folds) {
            val folds_i_ctx = folds_1.pushContext()
            val folds_i_node = folds_i_ctx.factory.objectNode()
            val folds_i_builder = JsonBuilderContext(folds_i_node, folds_i_ctx.factory, folds_i_ctx.mapper)
            folds_i.jsonify_CodeFold(folds_i_builder, registry)
            folds_i_ctx.nodeSetter.invoke(folds_i_node)
        }
        
    }
    
    val widgets = plainSnippet.widgets
    // Like folds: null omits the key, and an empty list gives an empty array.
    if (widgets != null) {
        val arrayNode_2 = builder.__factory.arrayNode()
        builder.__node.set("widgets", arrayNode_2)
        val widgets_1 = JsonArrayBuilderContext(arrayNode_2, builder.__factory, builder.__mapper)
        for (widgets_i in widgets) {
            val widgets_i_ctx = widgets_1.pushContext()
            val widgets_i_node = widgets_i_ctx.factory.objectNode()
            val widgets_i_builder = JsonBuilderContext(widgets_i_node, widgets_i_ctx.factory, widgets_i_ctx.mapper)
            widgets_i.jsonify_CodeMDWidget(widgets_i_builder, registry)
            widgets_i_ctx.nodeSetter.invoke(widgets_i_node)
        }
        
    }
    
}

public fun SearchFileContentDetails.jsonify_SearchFileContentDetails(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit { val searchFileContentDetails = this
    // The nested objects are always written; they stay empty when the value is null
    val file_ctx = builder.putContext("file")
    val file_node = file_ctx.factory.objectNode()
    val file_builder = JsonBuilderContext(file_node, file_ctx.factory, file_ctx.mapper)
    val file = searchFileContentDetails.file
    if (file != null) {
        file.jsonify_GitFile(file_builder, registry)
    }
    
    file_ctx.nodeSetter.invoke(file_node)
    // "line" and "repository" are written as plain values, not nested objects.
    builder.put("line", searchFileContentDetails.line)
    val projectKey_ctx = builder.putContext("projectKey")
    val projectKey_node = projectKey_ctx.factory.objectNode()
    val projectKey_builder = JsonBuilderContext(projectKey_node, projectKey_ctx.factory, projectKey_ctx.mapper)
    val projectKey = searchFileContentDetails.projectKey
    if (projectKey != null) {
        projectKey.jsonify_ProjectKey(projectKey_builder, registry)
    }
    
    projectKey_ctx.nodeSetter.invoke(projectKey_node)
    builder.put("repository", searchFileContentDetails.repository)
    val snippet_ctx = builder.putContext("snippet")
    val snippet_node = snippet_ctx.factory.objectNode()
    val snippet_builder = JsonBuilderContext(snippet_node, snippet_ctx.factory, snippet_ctx.mapper)
    val snippet = searchFileContentDetails.snippet
    if (snippet != null) {
        snippet.jsonify_PlainSnippet(snippet_builder, registry)
    }
    
    snippet_ctx.nodeSetter.invoke(snippet_node)
}

public suspend fun JsonElement.parse_UnfurlDetailsCodeReview(context: CallContext): UnfurlDetailsCodeReview { val unfurlDetailsCodeReview = this
    // "review" and "withBranchPair" are required: a missing key fails on !! with a
    // NullPointerException. Every other field becomes null when its key is absent.
    return UnfurlDetailsCodeReview((unfurlDetailsCodeReview.asObject().get("review")!!).parse_Ref_CodeReviewRecord(context), unfurlDetailsCodeReview.asObject().get("withIcon")?.asValue()?.boolValue(), unfurlDetailsCodeReview.asObject().get("withBranchPair")!!.asValue().boolValue(), unfurlDetailsCodeReview.asObject().get("defaultBranchInRepo")?.asValue()?.stringValue(), unfurlDetailsCodeReview.asObject().get("hideIfCannotResolve")?.asValue()?.boolValue(), unfurlDetailsCodeReview.asObject().get("reviewState")?.let({ it.parse_CodeReviewStateNullable(context) }), unfurlDetailsCodeReview.asObject().get("isMerged")?.asValue()?.boolValue())
}
