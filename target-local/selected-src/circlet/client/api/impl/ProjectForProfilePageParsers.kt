@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProjectForProfilePage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.map

// Reading and writing ProjectForProfilePage as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Array_ProjectForProfilePage(context: CallContext): Array<ProjectForProfilePage> =
    asArray().map { it.parse_ProjectForProfilePage(context) }.toTypedArray()

suspend fun JsonElement.parse_ProjectForProfilePage(context: CallContext): ProjectForProfilePage =
    ProjectForProfilePage(

    )
