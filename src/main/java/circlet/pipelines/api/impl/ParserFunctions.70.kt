package circlet.pipelines.api.impl

import circlet.pipelines.api.subscriptions.AutomationJobSubscriptionFilter
import circlet.pipelines.api.subscriptions.AutomationJobSubscriptionFilterIn
import circlet.pipelines.api.subscriptions.DeleteAllAutomationLegacyChannelsAction
import circlet.pipelines.api.subscriptions.DeleteAutomationLegacyChannelAction
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

/**
 * Writes keys in the order branchSpec, jobs, projects, repositoryName; a null optional field
 * leaves its key out entirely rather than writing null.
 */
fun AutomationJobSubscriptionFilter.jsonify_AutomationJobSubscriptionFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        this@jsonify_AutomationJobSubscriptionFilter.branchSpec?.let { 
            "branchSpec".putArray {
                for (branchSpecElement in it) {
                    push(branchSpecElement)
                }
            }
        }
        this@jsonify_AutomationJobSubscriptionFilter.jobs?.let { 
            "jobs".putArray {
                for (jobsElement in it) {
                    push(jobsElement)
                }
            }
        }
        // Project references are written by their selector
        "projects".putArray {
            for (projectsElement in this@jsonify_AutomationJobSubscriptionFilter.projects) {
                push(projectsElement.selector())
            }
        }
        this@jsonify_AutomationJobSubscriptionFilter.repositoryName?.let { __builder.put("repositoryName", it) }
    }
}

/**
 * A missing key or one holding null yields a null field, so absent and explicit null are not told
 * apart.
 */
suspend fun JsonElement.parse_AutomationJobSubscriptionFilterIn(context: CallContext): AutomationJobSubscriptionFilterIn {
    val projects = this.asObject()["projects"]?.parse_ListNullable_String(context)
    val repositoryName = this.asObject()["repositoryName"]?.asValue()?.stringValue()
    val branchSpec = this.asObject()["branchSpec"]?.parse_ListNullable_String(context)
    val jobs = this.asObject()["jobs"]?.parse_ListNullable_String(context)
    return AutomationJobSubscriptionFilterIn(projects, repositoryName, branchSpec, jobs)
}

/**
 * Here projects is nullable and already a list of strings, so it is omitted when null and pushed
 * unchanged.
 */
fun AutomationJobSubscriptionFilterIn.jsonify_AutomationJobSubscriptionFilterIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        this@jsonify_AutomationJobSubscriptionFilterIn.branchSpec?.let { 
            "branchSpec".putArray {
                for (branchSpecElement in it) {
                    push(branchSpecElement)
                }
            }
        }
        this@jsonify_AutomationJobSubscriptionFilterIn.jobs?.let { 
            "jobs".putArray {
                for (jobsElement in it) {
                    push(jobsElement)
                }
            }
        }
        this@jsonify_AutomationJobSubscriptionFilterIn.projects?.let { 
            "projects".putArray {
                for (projectsElement in it) {
                    push(projectsElement)
                }
            }
        }
        this@jsonify_AutomationJobSubscriptionFilterIn.repositoryName?.let { __builder.put("repositoryName", it) }
    }
}

/**
 * The element's content is never read; the action is built from its no-argument constructor.
 */
suspend fun JsonElement.parse_DeleteAllAutomationLegacyChannelsAction(context: CallContext): DeleteAllAutomationLegacyChannelsAction {
    return DeleteAllAutomationLegacyChannelsAction()
}

fun DeleteAllAutomationLegacyChannelsAction.jsonify_DeleteAllAutomationLegacyChannelsAction(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Only actionId is written.
    __builder.put("actionId", this.actionId)
}

suspend fun JsonElement.parse_DeleteAutomationLegacyChannelAction(context: CallContext): DeleteAutomationLegacyChannelAction {
    // Both keys are required: if either is absent, !! throws NullPointerException before the
    // action is built.
    val jobId = this.asObject()["jobId"]!!.asValue().stringValue()
    val projectId = this.asObject()["projectId"]!!.parse_ProjectIdentifier(context)
    return DeleteAutomationLegacyChannelAction(
            jobId,
            projectId
            )
}
