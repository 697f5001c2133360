@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.UpdateDocumentAccessIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing UpdateDocumentAccessIn as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun UpdateDocumentAccessIn.jsonify_UpdateDocumentAccessIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    grant.let { grant -> __builder.putArray("grant") { grant.forEach { item -> pushValue { value { item.jsonify_DocumentAccessRecipient(this, __registry) } } } } }
    revoke.let { revoke -> __builder.putArray("revoke") { revoke.forEach { item -> pushValue { value { item.jsonify_DocumentAccessRecipient(this, __registry) } } } } }
    accessType?.let { accessType -> __builder.putValue("accessType") { value { accessType.jsonify_DocumentSharingAccessType(this, __registry) } } }
}
