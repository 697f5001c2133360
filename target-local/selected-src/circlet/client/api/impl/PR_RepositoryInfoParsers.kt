@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing PR_RepositoryInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_PR_RepositoryInfo(context: CallContext): PR_RepositoryInfo =
    PR_RepositoryInfo(
        id = asObject()["id"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        latestActivity = asObject()["latestActivity"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        proxyPushNotification = asObject()["proxyPushNotification"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        proxyPushNotificationBody = asObject()["proxyPushNotificationBody"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        state = asObject()["state"]!!.parse_RepositoryState(context),
        initProgress = asObject()["initProgress"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        readmeName = asObject()["readmeName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        monthlyActivity = asObject()["monthlyActivity"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_RepositoryActivity(context) },
        defaultBranch = asObject()["defaultBranch"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_BranchInfo(context) }
    )
