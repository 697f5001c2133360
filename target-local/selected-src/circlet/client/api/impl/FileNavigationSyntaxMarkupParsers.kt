@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.FileNavigationSyntaxMarkup
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading and writing FileNavigationSyntaxMarkup as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_FileNavigationSyntaxMarkup(context: CallContext): FileNavigationSyntaxMarkup =
    FileNavigationSyntaxMarkup(
        markup = asObject()["markup"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_NavigationSyntaxMarkup(context) },
        unavailabilityReason = asObject()["unavailabilityReason"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_FileNavigationUnavailabilityReason(context) }
    )
