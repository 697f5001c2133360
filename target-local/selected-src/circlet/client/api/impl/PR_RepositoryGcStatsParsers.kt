@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PR_RepositoryGcStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.unwrap

// Reading and writing PR_RepositoryGcStats as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_PR_RepositoryGcStats(context: CallContext): PR_RepositoryGcStats =
    PR_RepositoryGcStats(
        lastGc = asObject()["lastGc"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() },
        looseObjects = asObject()["looseObjects"]!!.asValue().intValue()
    )
