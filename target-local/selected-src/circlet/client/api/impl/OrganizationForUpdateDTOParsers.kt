@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.OrganizationForUpdateDTO
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing OrganizationForUpdateDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun OrganizationForUpdateDTO.jsonify_OrganizationForUpdateDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    name?.let { name -> __builder.put("name", name) }
    slogan?.let { slogan -> __builder.put("slogan", slogan) }
    logoId?.let { logoId -> __builder.put("logoId", logoId) }
    timezone?.let { timezone -> __builder.put("timezone", timezone) }
    allowDomainsEmails?.let { allowDomainsEmails -> __builder.put("allowDomainsEmails", allowDomainsEmails) }
    domains?.let { domains -> __builder.putArray("domains") { domains.forEach { push(it) } } }
}
