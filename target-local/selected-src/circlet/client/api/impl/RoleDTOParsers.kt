@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.RoleDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing RoleDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_RoleDTO(context: CallContext): RoleDTO =
    RoleDTO(
        roleId = asObject()["roleId"]!!.asValue().stringValue(),
        type = asObject()["type"]!!.parse_PermissionRoleType(context),
        code = asObject()["code"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        membersEditable = asObject()["membersEditable"]!!.asValue().boolValue(),
        rightsEditable = asObject()["rightsEditable"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )
