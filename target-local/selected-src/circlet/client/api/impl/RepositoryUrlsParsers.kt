@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.RepositoryUrls
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing RepositoryUrls as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_RepositoryUrls(context: CallContext): RepositoryUrls =
    RepositoryUrls(
        httpUrl = asObject()["httpUrl"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        sshUrl = asObject()["sshUrl"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
