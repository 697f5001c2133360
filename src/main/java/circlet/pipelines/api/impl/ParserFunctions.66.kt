package circlet.pipelines.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2EmailNotificationType
import circlet.client.api.NotificationFilter
import circlet.pipelines.api.ScheduleTriggerDTO
import circlet.pipelines.api.m2.AutomationJobFeedChannelType
import circlet.pipelines.api.m2.M2ChannelAutomationJobFeedInfo
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

/**
 * Both keys are required. A missing triggerTime or commitDetails throws a NullPointerException
 * instead of giving a default.
 */
suspend fun JsonElement.parse_ScheduleTriggerDTO(context: CallContext): ScheduleTriggerDTO {
    return ScheduleTriggerDTO(
            triggerTime = (this.asObject().get("triggerTime")!!.asValue().longValue()),
            commitDetails = (this.asObject().get("commitDetails")!!).let { it.parse_TriggerCommitDetailsDTO(context) })
}

fun ScheduleTriggerDTO.jsonify_ScheduleTriggerDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
        // The nested object is always written, even when there are no commit details
        "commitDetails".putValue {
            value {
                this@jsonify_ScheduleTriggerDTO.commitDetails?.let { it.jsonify_TriggerCommitDetailsDTO(this, __registry) }
            }
        }
        put("triggerTime", this@jsonify_ScheduleTriggerDTO.triggerTime)
    }
}

suspend fun JsonElement.parse_AutomationJobFeedChannelType(context: CallContext): AutomationJobFeedChannelType {
    // The type has no fields, so the JSON content is never inspected and any element yields a new
    // instance.
    return AutomationJobFeedChannelType()
}

/**
 * Writes nothing, matching the field-less parse.
 */
fun AutomationJobFeedChannelType.jsonify_AutomationJobFeedChannelType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
    }
}

private fun JsonElement.parse_NotificationFilter(context: CallContext): NotificationFilter {
    // valueOf throws IllegalArgumentException for any string that is not an exact constant name.
    // The matching writer emits the name, so values written here parse back.
    return NotificationFilter.valueOf(this.asValue().stringValue())
}

private fun JsonElement.parse_M2EmailNotificationType(context: CallContext): M2EmailNotificationType {
    return M2EmailNotificationType.valueOf(this.asValue().stringValue())
}

/**
 * filter, push and email are required, and a missing key fails on `!!`. subscribed and
 * threadsSubscribed are optional and become null when absent.
 */
private suspend fun JsonElement.parse_ChannelSpecificDefaults(context: CallContext): ChannelSpecificDefaults {
    return ChannelSpecificDefaults(
            subscribed = (this.asObject().get("subscribed")?.asValue()?.boolValue()),
            filter = (this.asObject().get("filter")!!).let { it.parse_NotificationFilter(context) },
            push = (this.asObject().get("push")!!.asValue().boolValue()),
            email = (this.asObject().get("email")!!).let { it.parse_M2EmailNotificationType(context) },
            threadsSubscribed = (this.asObject().get("threadsSubscribed")?.asValue()?.boolValue()))
}

/**
 * Only repoName may be absent and becomes null. The other keys are required.
 */
suspend fun JsonElement.parse_M2ChannelAutomationJobFeedInfo(context: CallContext): M2ChannelAutomationJobFeedInfo {
    return M2ChannelAutomationJobFeedInfo(
            jobSubscription = (this.asObject().get("jobSubscription")!!).let { it.parse_Ref_JobSubscription(context) },
            jobName = (this.asObject().get("jobName")!!.asValue().stringValue()),
            repoName = (this.asObject().get("repoName")?.asValue()?.stringValue()),
            notificationDefaults = (this.asObject().get("notificationDefaults")!!).let { it.parse_ChannelSpecificDefaults(context) })
}

private fun M2EmailNotificationType.jsonify_M2EmailNotificationType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
        this.value(this@jsonify_M2EmailNotificationType.name)
    }
}

private fun NotificationFilter.jsonify_NotificationFilter(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
        this.value(this@jsonify_NotificationFilter.name)
    }
}

private fun ChannelSpecificDefaults.jsonify_ChannelSpecificDefaults(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
        "email".putValue {
            this@jsonify_ChannelSpecificDefaults.email?.let { it.jsonify_M2EmailNotificationType(this, __registry) }
        }
        "filter".putValue {
            this@jsonify_ChannelSpecificDefaults.filter?.let { it.jsonify_NotificationFilter(this, __registry) }
        }
        put("push", this@jsonify_ChannelSpecificDefaults.push)
        // subscribed and threadsSubscribed are left out when null. The parser reads a missing key
        // back as null, so the round trip holds.
        this@jsonify_ChannelSpecificDefaults.subscribed?.let { put("subscribed", it) }
        this@jsonify_ChannelSpecificDefaults.threadsSubscribed?.let { put("threadsSubscribed", it) }
    }
}

fun M2ChannelAutomationJobFeedInfo.jsonify_M2ChannelAutomationJobFeedInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
        put("jobName", this@jsonify_M2ChannelAutomationJobFeedInfo.jobName)
        // The reference is stored as its selector, not as an inlined object.
        put("jobSubscription", this@jsonify_M2ChannelAutomationJobFeedInfo.jobSubscription.selector())
        "notificationDefaults".putValue {
            value {
                this@jsonify_M2ChannelAutomationJobFeedInfo.notificationDefaults?.let { it.jsonify_ChannelSpecificDefaults(this, __registry) }
            }
        }
        this@jsonify_M2ChannelAutomationJobFeedInfo.repoName?.let { put("repoName", it) }
        // These two flags are only written. parse_M2ChannelAutomationJobFeedInfo never reads them,
        // so a round trip through JSON does not carry them.
        put("canHavePinnedMessages", this@jsonify_M2ChannelAutomationJobFeedInfo.canHavePinnedMessages)
        put("canHaveThreads", this@jsonify_M2ChannelAutomationJobFeedInfo.canHaveThreads)
    }
}
