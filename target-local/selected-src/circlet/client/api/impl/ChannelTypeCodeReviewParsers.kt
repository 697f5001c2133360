@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelTypeCodeReview
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Reading and writing ChannelTypeCodeReview as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelTypeCodeReview(context: CallContext): ChannelTypeCodeReview =
    ChannelTypeCodeReview(

    )
