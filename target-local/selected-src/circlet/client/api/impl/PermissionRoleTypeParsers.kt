@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.common.permissions.PermissionRoleType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

// Reading and writing PermissionRoleType as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_PermissionRoleType(context: CallContext): PermissionRoleType =
    PermissionRoleType.valueOf(asValue().stringValue())
