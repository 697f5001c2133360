package circlet.code.api.compat.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectReposRecord
import circlet.code.api.ExternalCodeReviewLink
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue


/**
 * Keys read with !! are required: a missing one throws NullPointerException and aborts the whole
 * parse. Keys read with ?. are optional and become null when absent.
 */
internal suspend fun JsonElement.parse_PR_RepositoryInfo(context: CallContext): PR_RepositoryInfo {
    val json = asObject()
    return PR_RepositoryInfo(
            id = json["id"]?.asValue()?.stringValue(),
            name = json["name"]!!.asValue().stringValue(),
            description = json["description"]!!.asValue().stringValue(),
            latestActivity = json["latestActivity"]?.parse_KDateTime(context),
            proxyPushNotification = json["proxyPushNotification"]?.parse_KDateTime(context),
            proxyPushNotificationBody = json["proxyPushNotificationBody"]?.asValue()?.stringValue(),
            state = json["state"]!!.parse_RepositoryState(context),
            initProgress = json["initProgress"]?.asValue()?.stringValue(),
            readmeName = json["readmeName"]?.asValue()?.stringValue(),
            monthlyActivity = json["monthlyActivity"]?.parse_RepositoryActivity(context),
            defaultBranch = json["defaultBranch"]?.parse_BranchInfo(context)
    )
}


/**
 * Keeps the array order; an empty array gives an empty list, and one malformed element fails the
 * whole list.
 */
internal suspend fun JsonElement.parse_List_PR_RepositoryInfo(context: CallContext): List<PR_RepositoryInfo> {
    return this.asArray().map { it.parse_PR_RepositoryInfo(context) }
}


/**
 * The id, arenaId and repos keys are all required.
 */
internal suspend fun JsonElement.parse_ProjectReposRecord(context: CallContext): ProjectReposRecord {
    val json = asObject()
    return ProjectReposRecord(
            id = json["id"]!!.asValue().stringValue(),
            arenaId = json["arenaId"]!!.asValue().stringValue(),
            repos = json["repos"]!!.parse_List_PR_RepositoryInfo(context)
    )
}


/**
 * The registry handles the reference, and parse_ProjectReposRecord is passed as the decoder it
 * uses for the record body.
 */
internal suspend fun JsonElement.parse_RefNullable_ProjectReposRecord(context: CallContext): Ref<ProjectReposRecord>? {
    return context.registry.tryDeserializeRef(this, context, JsonElement::parse_ProjectReposRecord)
}


/**
 * Both id and url are required.
 */
internal suspend fun JsonElement.parse_ExternalCodeReviewLink(context: CallContext): ExternalCodeReviewLink {
    val json = asObject()
    return ExternalCodeReviewLink(
            id = json["id"]!!.asValue().stringValue(),
            url = json["url"]!!.asValue().stringValue()
    )
}
