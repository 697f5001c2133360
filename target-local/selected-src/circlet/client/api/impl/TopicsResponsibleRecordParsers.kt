@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TopicsResponsibleRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing TopicsResponsibleRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_TopicsResponsibleRecord(context: CallContext): TopicsResponsibleRecord =
    TopicsResponsibleRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        topics = asObject()["topics"]!!.parse_List_Ref_Topic(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
