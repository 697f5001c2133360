@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.RecentlyPushedBranch
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

// Reading and writing RecentlyPushedBranch as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_RecentlyPushedBranch(context: CallContext): RecentlyPushedBranch =
    RecentlyPushedBranch(
        project = asObject()["project"]!!.parse_ProjectKey(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        branch = asObject()["branch"]!!.parse_BranchInfo(context),
        pushedAt = asObject()["pushedAt"]!!.asValue().longValue()
    )
