package circlet.pipelines.api.impl

import circlet.pipelines.api.JobPersonalSubscription
import circlet.pipelines.api.JobSubscription
import circlet.pipelines.api.ManualTriggerDTO
import circlet.pipelines.api.RemainTimeDTO
import circlet.pipelines.api.SafeMergeTriggerDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

public fun JobPersonalSubscription.jsonify_JobPersonalSubscription(`__builder`: JsonBuilderContext, `__registry`: ExtendableSerializationRegistry): Unit {
    val subscription = this
    val builder = `__builder`
    run {
        builder.put("archived", subscription.archived)
        builder.put("arenaId", subscription.arenaId)
        with(builder) {
            // The nested object is always written; it stays empty when there is no config.
            "config".putValue {
                value {
                    val config = subscription.config
                    if (config != null) {
                        config.jsonify_JobSubscriptionConfiguration(this, `__registry`)
                    }
                }
            }
        }

        builder.put("enabled", subscription.enabled)
        builder.put("id", subscription.id)
        builder.put("jobId", subscription.jobId)
        // Only the project's selector is written, not the whole project.
        builder.put("project", subscription.project.selector())
        val temporaryId = subscription.temporaryId
        // temporaryId is omitted when null, so readers must treat a missing key as null.
        if (temporaryId != null) run {
            builder.put("temporaryId", temporaryId)
        }

    }
}

public fun JobSubscription.jsonify_JobSubscription(`__builder`: JsonBuilderContext, `__registry`: ExtendableSerializationRegistry): Unit {
    val subscription = this
    val builder = `__builder`
    run {
        builder.put("archived", subscription.archived)
        builder.put("arenaId", subscription.arenaId)
        builder.put("id", subscription.id)
        builder.put("jobId", subscription.jobId)
        builder.put("project", subscription.project.selector())
        // The state key is always present and holds an empty object when there is no state.
        with(builder) {
            "state".putValue {
                value {
                    val state = subscription.state
                    if (state != null) run {
                        state.jsonify_JobSubscriptionState(this, `__registry`)
                    }

                }
            }
        }

        val temporaryId = subscription.temporaryId
        if (temporaryId != null) run {
            builder.put("temporaryId", temporaryId)
        }

    }
}

/**
 * Reads fields by key, so the order in which the jsonify function writes them does not matter.
 * triggerTime and commitDetails are required: a missing key throws a NullPointerException at the
 * !!. userId and serviceName may be absent and then come back as null.
 */
public suspend fun JsonElement.parse_ManualTriggerDTO(context: CallContext): ManualTriggerDTO {
    val json = this
    val triggerTime = json.asObject().get("triggerTime")!!.asValue().longValue()
    val commitDetails = json.asObject().get("commitDetails")!!.parse_TriggerCommitDetailsDTO(context)
    // An absent key and a present key both parse, but only the absent one yields null here.
    val userId = json.asObject().get("userId")?.asValue()?.stringValue()
    val serviceName = json.asObject().get("serviceName")?.asValue()?.stringValue()
    return ManualTriggerDTO(triggerTime, commitDetails, userId, serviceName)
}

/**
 * Null optional strings are left out rather than written as JSON null, which the parser reads back
 * as null.
 */
public fun ManualTriggerDTO.jsonify_ManualTriggerDTO(`__builder`: JsonBuilderContext, `__registry`: ExtendableSerializationRegistry): Unit {
    val trigger = this
    val builder = `__builder`
    run {
        val serviceName = trigger.serviceName
        if (serviceName != null) run {
            builder.put("serviceName", serviceName)
        }

        val userId = trigger.userId
        if (userId != null) run {
            builder.put("userId", userId)
        }

        // Like the config object in a subscription, this key is always written, as an empty object
        // when commitDetails is null.
        with(builder) {
            "commitDetails".putValue {
                value {
                    val commitDetails = trigger.commitDetails
                    if (commitDetails != null) run {
                        commitDetails.jsonify_TriggerCommitDetailsDTO(this, `__registry`)
                    }

                }
            }
        }

        builder.put("triggerTime", trigger.triggerTime)
    }
}

public fun RemainTimeDTO.jsonify_RemainTimeDTO(`__builder`: JsonBuilderContext, `__registry`: ExtendableSerializationRegistry): Unit {
    val remainTime = this
    val builder = `__builder`
    run {
        builder.put("executionId", remainTime.executionId)
        // newTime is always written and stays an empty object when no estimate is set.
        with(builder) {
            "newTime".putValue {
                value {
                    val newTime = remainTime.newTime
                    if (newTime != null) run {
                        newTime.jsonify_EstimationDTO(this, `__registry`)
                    }

                }
            }
        }

    }
}

/**
 * Same shape and rules as parse_ManualTriggerDTO: triggerTime and commitDetails must be present,
 * while userId and serviceName are optional.
 */
public suspend fun JsonElement.parse_SafeMergeTriggerDTO(context: CallContext): SafeMergeTriggerDTO {
    val json = this
    val triggerTime = json.asObject().get("triggerTime")!!.asValue().longValue()
    val commitDetails = json.asObject().get("commitDetails")!!.parse_TriggerCommitDetailsDTO(context)
    val userId = json.asObject().get("userId")?.asValue()?.stringValue()
    val serviceName = json.asObject().get("serviceName")?.asValue()?.stringValue()
    return SafeMergeTriggerDTO(triggerTime, commitDetails, userId, serviceName)
}

/**
 * Writes the same keys as jsonify_ManualTriggerDTO and follows the same null rules.
 */
public fun SafeMergeTriggerDTO.jsonify_SafeMergeTriggerDTO(`__builder`: JsonBuilderContext, `__registry`: ExtendableSerializationRegistry): Unit {
    val trigger = this
    val builder = `__builder`
    run {
        val serviceName = trigger.serviceName
        if (serviceName != null) run {
            builder.put("serviceName", serviceName)
        }

        val userId = trigger.userId
        if (userId != null) run {
            builder.put("userId", userId)
        }

        with(builder) {
            "commitDetails".putValue {
                value {
                    val commitDetails = trigger.commitDetails
                    if (commitDetails != null) run {
                        commitDetails.jsonify_TriggerCommitDetailsDTO(this, `__registry`)
                    }

                }
            }
        }

        builder.put("triggerTime", trigger.triggerTime)
    }
}
