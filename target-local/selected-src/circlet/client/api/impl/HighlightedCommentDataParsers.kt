@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.HighlightedCommentData
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing HighlightedCommentData as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HighlightedCommentData(context: CallContext): HighlightedCommentData =
    HighlightedCommentData(
        review = asObject()["review"]!!.parse_MarketplaceAppComment(context),
        replies = asObject()["replies"]!!.parse_List_MarketplaceAppComment(context)
    )
