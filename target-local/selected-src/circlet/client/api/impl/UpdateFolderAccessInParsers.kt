@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.UpdateFolderAccessIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing UpdateFolderAccessIn as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun UpdateFolderAccessIn.jsonify_UpdateFolderAccessIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    grant.let { grant -> __builder.putArray("grant") { grant.forEach { item -> pushValue { value { item.jsonify_FolderAccessRecipient(this, __registry) } } } } }
    revoke.let { revoke -> __builder.putArray("revoke") { revoke.forEach { item -> pushValue { value { item.jsonify_FolderAccessRecipient(this, __registry) } } } } }
    accessType?.let { accessType -> __builder.putValue("accessType") { value { accessType.jsonify_FolderSharingAccessType(this, __registry) } } }
}
