@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelTypeReviewDiscussion
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Reading and writing ChannelTypeReviewDiscussion as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelTypeReviewDiscussion(context: CallContext): ChannelTypeReviewDiscussion =
    ChannelTypeReviewDiscussion(

    )
