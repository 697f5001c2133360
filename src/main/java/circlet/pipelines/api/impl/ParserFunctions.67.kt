package circlet.pipelines.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.KMetaMod
import circlet.pipelines.api.subscriptions.GitCheckout
import circlet.pipelines.api.subscriptions.JobExecutionStatus
import circlet.pipelines.api.subscriptions.JobExecutionTrigger
import circlet.pipelines.common.api.FailureConditionType
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.aDateTime
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.isArray
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

private suspend fun JsonElement.parse_KMetaMod(context: CallContext): KMetaMod {
    // Every field read with !! is required, and a missing key throws NullPointerException.
    val principal = this.asObject()["principal"]!!.parse_CPrincipal(context)
    val timestamp: KotlinXDateTime = aDateTime((this.asObject()["timestamp"]!!).asValue().longValue())
    val method: String = (this.asObject()["method"]!!).asValue().stringValue()
    return KMetaMod(principal, timestamp, method)
}

private suspend fun JsonElement.parse_JobExecutionTrigger(context: CallContext): JobExecutionTrigger {
    val className = this.asObject()["className"]?.asValue()?.stringValue()
    // The "className" field picks the subtype; a missing or unrecognised name fails via error()
    // with IllegalStateException.
    when(className) {
        null -> error("Class name is not found")
        "Manual" -> {
            val principal = this.asObject()["principal"]!!.parse_CPrincipal(context)
            return JobExecutionTrigger.Manual(principal)
        }
        "Schedule" -> return JobExecutionTrigger.Schedule
        "CodeReviewClosed" -> {
            val reviewId: String = (this.asObject()["reviewId"]!!).asValue().stringValue()
            return JobExecutionTrigger.CodeReviewClosed(reviewId)
        }
        "CodeReviewOpened" -> {
            val reviewId: String = (this.asObject()["reviewId"]!!).asValue().stringValue()
            return JobExecutionTrigger.CodeReviewOpened(reviewId)
        }
        "SafeMerge" -> {
            val principal = this.asObject()["principal"]!!.parse_CPrincipal(context)
            return JobExecutionTrigger.SafeMerge(principal)
        }
        "GitBranchDeleted" -> {
            val branches = this.asObject()["branches"]!!.parse_List_String(context)
            return JobExecutionTrigger.GitBranchDeleted(branches)
        }
        "GitPush" -> {
            val commit: String = (this.asObject()["commit"]!!).asValue().stringValue()
            return JobExecutionTrigger.GitPush(commit)
        }
        else -> error("Class name is not recognized")
    }
}

private fun JsonElement.parse_JobExecutionStatusNullable(context: CallContext): JobExecutionStatus? {
    val stringValue: String = this.asValue().stringValue()
    val allValues = JobExecutionStatus.values()
    // Unknown status names become null instead of throwing, so statuses the client doesn't know
    // yet still parse; valueOf is only reached for a known name.
    return if(stringValue in allValues.map { it.name }) {
        val stringValue1 = JobExecutionStatus.valueOf(stringValue)
        stringValue1
    }
    else {  // wasn't found
        null
    }
}

private suspend fun JsonElement.parse_KMod_JobExecutionStatus(context: CallContext): KMod<JobExecutionStatus?> {
    // A missing "old" or "new" key gives null, which is how a one-sided change is carried.
    val old: JobExecutionStatus? = (this.asObject()["old"]?.let { it.parse_JobExecutionStatusNullable(context) })
    val new: JobExecutionStatus? = (this.asObject()["new"]?.let { it.parse_JobExecutionStatusNullable(context) })
    return KMod<JobExecutionStatus?>(old, new)
}

private fun JsonElement.parse_FailureConditionType(context: CallContext): FailureConditionType {
    val stringValue: String = this.asValue().stringValue()
    // Unlike the status parser, an unrecognised name makes valueOf throw IllegalArgumentException.
    val stringValue1 = FailureConditionType.valueOf(stringValue)
    return stringValue1
}

private suspend fun JsonElement.parse_ListNullable_FailureConditionType(context: CallContext): List<FailureConditionType>? {
    // A value that is not an array, such as JSON null, yields a null list; an unknown name inside
    // an array still throws.
    val array = if (this.isArray()) this.asArray() else null
    return if(array == null) {
        null
    }
    else {
        array.map { it.parse_FailureConditionType(context) }
    }
}

private suspend fun JsonElement.parse_KMod_List_FailureConditionType(context: CallContext): KMod<List<FailureConditionType>?> {
    val old: List<FailureConditionType>? = (this.asObject()["old"]?.let { it.parse_ListNullable_FailureConditionType(context) })
    val new: List<FailureConditionType>? = (this.asObject()["new"]?.let { it.parse_ListNullable_FailureConditionType(context) })
    return KMod<List<FailureConditionType>?>(old, new)
}

private suspend fun JsonElement.parse_KMod_CPrincipal(context: CallContext): KMod<CPrincipal?> {
    val old: CPrincipal? = (this.asObject()["old"]?.let { it.parse_CPrincipal(context) })
    val new: CPrincipal? = (this.asObject()["new"]?.let { it.parse_CPrincipal(context) })
    return KMod<CPrincipal?>(old, new)
}

private suspend fun JsonElement.parse_KMod_ADateTime(context: CallContext): KMod<KotlinXDateTime?> {
    // Both sides are read as epoch longs through aDateTime; a missing key gives null rather than a
    // default time.
    val old: KotlinXDateTime? = (this.asObject()["old"]?.let { aDateTime(it.asValue().longValue()) })
    val new: KotlinXDateTime? = (this.asObject()["new"]?.let { aDateTime(it.asValue().longValue()) })
    return KMod<KotlinXDateTime?>(old, new)
}

suspend fun JsonElement.parse_GitCheckout(context: CallContext): GitCheckout {
    val isDefault: Boolean = (this.asObject()["isDefault"]!!).asValue().boolValue()
    val name: String = (this.asObject()["name"]!!).asValue().stringValue()
    // Only cloneDir may be absent; the other checkout fields are required.
    val cloneDir = this.asObject()["cloneDir"]?.asValue()?.stringValue()
    val ref: String = (this.asObject()["ref"]!!).asValue().stringValue()
    val commit: String = (this.asObject()["commit"]!!).asValue().stringValue()
    return GitCheckout(isDefault, name, cloneDir, ref, commit)
}
