package circlet.pipelines.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.KMetaMod
import circlet.pipelines.api.subscriptions.GitCheckout
import circlet.pipelines.api.subscriptions.JobExecutionStatus
import circlet.pipelines.api.subscriptions.JobExecutionTrigger
import circlet.pipelines.common.api.FailureConditionType
import circlet.platform.api.millis
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext

// jsonify helpers that write KMod, enum, principal, checkout and trigger values into a JSON builder.
private fun jsonify_FailureConditionType(failureConditionType: FailureConditionType, __builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    // Enums are written by constant name, so renaming a constant changes the serialized value.
    __builder.value(failureConditionType.name)
}

private fun jsonify_KMod_ADateTime(reference: KMod<KotlinXDateTime>, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    // A null side of the change is left out rather than written as null, so a value that was only
    // set has just "new". Both sides are written as epoch milliseconds.
    if (reference.new != null) {
        __builder.put("new", reference.new!!.millis)
    }
    if (reference.old != null) {
        __builder.put("old", reference.old!!.millis)
    }
}

private fun jsonify_KMod_List_FailureConditionType(reference: KMod<List<FailureConditionType>>, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    if (reference.new != null) {
        // The array is placed under "new" before it is filled. Each element gets its own value
        // context from pushContext.
        val _arrayNode = __builder.__factory.arrayNode()
        __builder.__node.set("new", _arrayNode)
        val __builder0 = JsonArrayBuilderContext(_arrayNode, __builder.__factory, __builder.__mapper)
        reference.new!!.forEach { it ->
            val __builder1 = __builder0.pushContext()
            jsonify_FailureConditionType(it, __builder1, __registry)
        }
    }
    if (reference.old != null) {
        val _arrayNode = __builder.__factory.arrayNode()
        __builder.__node.set("old", _arrayNode)
        val __builder0 = JsonArrayBuilderContext(_arrayNode, __builder.__factory, __builder.__mapper)
        reference.old!!.forEach { it ->
            val __builder1 = __builder0.pushContext()
            jsonify_FailureConditionType(it, __builder1, __registry)
        }
    }
}

private fun jsonify_KMetaMod(reference: KMetaMod, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    __builder.put("method", reference.method)
    run {
        // The "principal" key is always written. A null principal yields an empty object instead
        // of an omitted key.
        val __builder0 = __builder.putContext("principal")
        val __obj = __builder0.factory.objectNode()
        val __builder1 = JsonBuilderContext(__obj, __builder0.factory, __builder0.mapper)
        if (reference.principal != null) {
            jsonify_CPrincipal(reference.principal!!, __builder1, __registry)
        }
        // attach the filled object as the value of "principal"
        __builder0.nodeSetter(__obj)
    }
    // The timestamp is required and is written as epoch milliseconds.
    __builder.put("timestamp", reference.timestamp.millis)
}

fun jsonify_GitCheckout(reference: GitCheckout, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    // Only cloneDir is optional; the other checkout fields are always written.
    if (reference.cloneDir != null) {
        __builder.put("cloneDir", reference.cloneDir!!)
    }
    __builder.put("commit", reference.commit)
    __builder.put("isDefault", reference.isDefault)
    __builder.put("name", reference.name)
    __builder.put("ref", reference.ref)
}

private fun jsonify_JobExecutionStatus(jobExecutionStatus: JobExecutionStatus, __builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    __builder.value(jobExecutionStatus.name)
}

private fun jsonify_KMod_JobExecutionStatus(reference: KMod<JobExecutionStatus>, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    if (reference.new != null) {
        run {
            val __builder0 = __builder.putContext("new")
            if (reference.new != null) {
                jsonify_JobExecutionStatus(reference.new!!, __builder0, __registry)
            }
        }
    }
    if (reference.old != null) {
        run {
            val __builder0 = __builder.putContext("old")
            if (reference.old != null) {
                jsonify_JobExecutionStatus(reference.old!!, __builder0, __registry)
            }
        }
    }
}

private fun jsonify_KMod_CPrincipal(reference: KMod<CPrincipal>, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    if (reference.new != null) {
        run {
            // Unlike the KMetaMod principal, "new" and "old" are omitted entirely when null, not
            // written as empty objects.
            val __builder0 = __builder.putContext("new")
            val __obj = __builder0.factory.objectNode()
            val __builder1 = JsonBuilderContext(__obj, __builder0.factory, __builder0.mapper)
            if (reference.new != null) {
                jsonify_CPrincipal(reference.new!!, __builder1, __registry)
            }
            __builder0.nodeSetter(__obj)
        }
    }
    if (reference.old != null) {
        run {
            val __builder0 = __builder.putContext("old")
            val __obj = __builder0.factory.objectNode()
            val __builder1 = JsonBuilderContext(__obj, __builder0.factory, __builder0.mapper)
            if (reference.old != null) {
                jsonify_CPrincipal(reference.old!!, __builder1, __registry)
            }
            __builder0.nodeSetter(__obj)
        }
    }
}

private fun jsonify_JobExecutionTrigger(jobExecutionTrigger: JobExecutionTrigger, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    // The simple class name is the only type tag in the output, so renaming a trigger subclass
    // changes the JSON. An anonymous subclass has no simple name, and the !! then throws.
    val __cl = jobExecutionTrigger::class.simpleName!!
    __builder.put("className", __cl)
    // A subtype with no branch here, like Schedule, gets only "className".
    when(jobExecutionTrigger) {
        is JobExecutionTrigger.CodeReviewOpened -> {
            __builder.put("reviewId", jobExecutionTrigger.reviewId)
        }

        is JobExecutionTrigger.CodeReviewClosed -> {
            __builder.put("reviewId", jobExecutionTrigger.reviewId)
        }

        is JobExecutionTrigger.GitBranchDeleted -> {
            val _arrayNode = __builder.__factory.arrayNode()
            __builder.__node.set("branches", _arrayNode)
            // Branch names are pushed as plain values, not objects.
            val __builder1 = JsonArrayBuilderContext(_arrayNode, __builder.__factory, __builder.__mapper)
            jobExecutionTrigger.branches.forEach { it ->
                __builder1.push(it)
            }
        }

        is JobExecutionTrigger.GitPush -> {
            __builder.put("commit", jobExecutionTrigger.commit)
        }

        is JobExecutionTrigger.Manual -> {
            run {
                // As in jsonify_KMetaMod, a null principal still writes "principal" as an empty
                // object.
                val __builder0 = __builder.putContext("principal")
                val __obj = __builder0.factory.objectNode()
                val __builder1 = JsonBuilderContext(__obj, __builder0.factory, __builder0.mapper)
                if (jobExecutionTrigger.principal != null) {
                    jsonify_CPrincipal(jobExecutionTrigger.principal!!, __builder1, __registry)
                }
                __builder0.nodeSetter(__obj)
            }
        }

        is JobExecutionTrigger.SafeMerge -> {
            run {
                val __builder0 = __builder.putContext("principal")
                val __obj = __builder0.factory.objectNode()
                val __builder1 = JsonBuilderContext(__obj, __builder0.factory, __builder0.mapper)
                if (jobExecutionTrigger.principal != null) {
                    jsonify_CPrincipal(jobExecutionTrigger.principal!!, __builder1, __registry)
                }
                __builder0.nodeSetter(__obj)
            }
        }

        is JobExecutionTrigger.Schedule -> {}
    }
}
