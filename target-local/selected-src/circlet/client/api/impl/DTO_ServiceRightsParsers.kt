@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DTO_ServiceRights
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing DTO_ServiceRights as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DTO_ServiceRights(context: CallContext): DTO_ServiceRights =
    DTO_ServiceRights(
        serviceId = asObject()["serviceId"]!!.asValue().stringValue(),
        title = asObject()["title"]!!.asValue().stringValue(),
        rights = asObject()["rights"]!!.parse_List_DTO_Right(context)
    )
