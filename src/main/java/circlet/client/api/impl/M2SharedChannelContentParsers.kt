@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.M2SharedChannelContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading M2SharedChannelContent as JSON: objects by field name, enums by name.

suspend fun JsonElement.parse_M2SharedChannelContent(context: CallContext): M2SharedChannelContent =
    M2SharedChannelContent(
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        iconId = asObject()["iconId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        access = asObject()["access"]!!.parse_M2_Access(context),
        canEdit = asObject()["canEdit"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )
