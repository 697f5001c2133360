@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelTypeTeam
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Reading and writing ChannelTypeTeam as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelTypeTeam(context: CallContext): ChannelTypeTeam =
    ChannelTypeTeam(

    )
