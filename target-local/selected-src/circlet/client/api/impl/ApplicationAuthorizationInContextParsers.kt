@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map
import runtime.json.unwrap

// Reading and writing ApplicationAuthorizationInContext as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ApplicationAuthorizationInContext(context: CallContext): ApplicationAuthorizationInContext =
    ApplicationAuthorizationInContext(
        application = asObject()["application"]!!.parse_Ref_ES_App(context),
        applicationMetadata = asObject()["applicationMetadata"]!!.parse_Ref_ES_AppMetadata(context),
        context = asObject()["context"]!!.parse_PermissionContextApi(context),
        rights = asObject()["rights"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_RightDTO(context) },
        allowedOperations = asObject()["allowedOperations"]!!.parse_List_String(context)
    )

suspend fun JsonElement.parse_List_ApplicationAuthorizationInContext(context: CallContext): List<ApplicationAuthorizationInContext> =
    asArray().map { it.parse_ApplicationAuthorizationInContext(context) }
