@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.OrgDomainDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing OrgDomainDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_OrgDomainDTO(context: CallContext): List<OrgDomainDTO> =
    asArray().map { it.parse_OrgDomainDTO(context) }

suspend fun JsonElement.parse_OrgDomainDTO(context: CallContext): OrgDomainDTO =
    OrgDomainDTO(
        domain = asObject()["domain"]!!.asValue().stringValue(),
        orgUrl = asObject()["orgUrl"]!!.asValue().stringValue(),
        expireAt = asObject()["expireAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) }
    )
