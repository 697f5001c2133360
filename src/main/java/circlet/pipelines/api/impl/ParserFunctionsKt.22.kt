package circlet.pipelines.api.impl

import circlet.pipelines.api.subscriptions.AutomationJobSubscriptionFilter
import circlet.pipelines.api.subscriptions.AutomationJobEvent
import circlet.platform.api.CallContext
import circlet.platform.api.millis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

fun AutomationJobEvent.jsonify_AutomationJobEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        val it = this@jsonify_AutomationJobEvent

        val _endTime = it.endTime
        if (_endTime != null) {
            "endTime".putValue {
                value {
                    val _endTime2 = _endTime
                    _endTime2.jsonify_KMod_ADateTime(this, __registry)
                }
            }
        }
        __builder.put("executionId", it.executionId)
        __builder.put("executionNumber", it.executionNumber)
        val _failureReasons = it.failureReasons
        if (_failureReasons != null) {
            "failureReasons".putValue {
                value {
                    val _failureReasons2 = _failureReasons
                    _failureReasons2.jsonify_KMod_List_FailureConditionType(this, __registry)
                }
            }
        }
        __builder.put("jobName", it.jobName)
        "meta".putValue {
            value {
                val _meta = it.meta
                if (_meta != null) {
                    _meta.jsonify_KMetaMod(this, __registry)
                }
            }
        }
        // Only the project's selector is written, not the full project object.
        __builder.put("project", it.project.selector())
        val _repositories = it.repositories
        if (_repositories != null) {
            "repositories".putArray {
                // Entries keep the list's order in the JSON array.
                _repositories.forEach { _repositories2 ->
                    pushValue {
                        value {
                            _repositories2.jsonify_GitCheckout(this, __registry)
                        }
                    }
                }
            }
        }
        __builder.put("repositoryName", it.repositoryName)
        val _startTime = it.startTime
        if (_startTime != null) {
            "startTime".putValue {
                value {
                    val _startTime2 = _startTime
                    _startTime2.jsonify_KMod_ADateTime(this, __registry)
                }
            }
        }
        val _status = it.status
        if (_status != null) {
            "status".putValue {
                value {
                    val _status2 = _status
                    _status2.jsonify_KMod_JobExecutionStatus(this, __registry)
                }
            }
        }
        val _stoppedBy = it.stoppedBy
        if (_stoppedBy != null) {
            "stoppedBy".putValue {
                value {
                    val _stoppedBy2 = _stoppedBy
                    _stoppedBy2.jsonify_KMod_CPrincipal(this, __registry)
                }
            }
        }
        "trigger".putValue {
            value {
                val _trigger = it.trigger
                if (_trigger != null) {
                    _trigger.jsonify_JobExecutionTrigger(this, __registry)
                }
            }
        }
        // Written as a plain millisecond number, unlike endTime and startTime, which use the
        // date-time serializer.
        __builder.put("triggerTime", it.triggerTime.millis)
    }
}

suspend fun JsonElement.parse_AutomationJobSubscriptionFilter(context: CallContext): AutomationJobSubscriptionFilter {
    return AutomationJobSubscriptionFilter(
            projects = this.asObject()["projects"]!!.parse_List_Ref_PR_Project(context),
            repositoryName = (this.asObject().get("repositoryName")?.asValue()?.let { it.stringValue() }),
            branchSpec = (this.asObject().get("branchSpec")?.let { it.parse_ListNullable_String(context) }),
            jobs = (this.asObject().get("jobs")?.let { it.parse_ListNullable_String(context) })
    )
}
