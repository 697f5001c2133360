@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Model
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing HA_Model as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HA_Model(context: CallContext): HA_Model =
    HA_Model(
        dto = asObject()["dto"]!!.parse_List_Ref_HA_Dto(context),
        enums = asObject()["enums"]!!.parse_List_Ref_HA_Enum(context),
        urlParams = asObject()["urlParams"]!!.parse_List_Ref_HA_UrlParameter(context),
        resources = asObject()["resources"]!!.parse_List_Ref_HA_Resource(context)
    )
