@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PersonalProjectPinsRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing PersonalProjectPinsRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_PersonalProjectPinsRecord(context: CallContext): PersonalProjectPinsRecord =
    PersonalProjectPinsRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        featurePins = asObject()["featurePins"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_ProjectFeaturePins(context) },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
