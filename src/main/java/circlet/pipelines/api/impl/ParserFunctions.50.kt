package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.ComputePoolIdentifier
import circlet.pipelines.api.JobPersonalSubscription
import circlet.pipelines.api.JobSubscriptionConfiguration
import circlet.pipelines.api.JobSubscriptionEventType
import circlet.pipelines.common.api.ComputePoolScope
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.isArray
import runtime.json.map
import runtime.json.stringValue

/**
 * Every field except "temporaryId" is required, and a missing key throws NullPointerException from
 * the non-null assertion.
 */
public suspend fun JsonElement.parse_JobPersonalSubscription(context: CallContext): JobPersonalSubscription {
    val id_r = asObject().get("id")
    val id_r_nn = id_r!!
    val id = id_r_nn.asValue().stringValue()
    val jobId_r = asObject().get("jobId")
    val jobId_r_nn = jobId_r!!
    val jobId = jobId_r_nn.asValue().stringValue()
    val project_r = asObject().get("project")
    val project_r_nn = project_r!!
    val project = project_r_nn.parse_Ref_PR_Project(context)
    val config_r = asObject().get("config")
    val config_r_nn = config_r!!
    val config = config_r_nn.parse_JobSubscriptionConfiguration(context)
    val enabled_r = asObject().get("enabled")
    val enabled_r_nn = enabled_r!!
    val enabled = enabled_r_nn.asValue().boolValue()
    // "temporaryId" may be absent, which gives null rather than an error.
    val temporaryId_r = asObject().get("temporaryId")
    val temporaryId_r_s = if (temporaryId_r != null) temporaryId_r.asValue() else null
    val temporaryId_r_ss = if (temporaryId_r_s != null) temporaryId_r_s.stringValue() else null
    return JobPersonalSubscription(id, jobId, project, config, enabled, temporaryId_r_ss)
}

public suspend fun JsonElement.parse_Ref_JobPersonalSubscription(context: CallContext): Ref<JobPersonalSubscription> {
    return context.registry.deserializeRef<JobPersonalSubscription>(this, context, JsonElement::parse_JobPersonalSubscription)
}

public fun Ref<JobPersonalSubscription>.jsonify_Ref_JobPersonalSubscription(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    with (__builder) {
        // Only the selector is written, not the referenced subscription's fields.
        value(this@jsonify_Ref_JobPersonalSubscription.selector())
    }
}

public suspend fun JsonElement.parse_RefNullable_JobPersonalSubscription(context: CallContext): Ref<JobPersonalSubscription>? {
    // Unlike parse_Ref_JobPersonalSubscription, this returns null when no reference can be read.
    return context.registry.tryDeserializeRef(this, context, JsonElement::parse_JobPersonalSubscription)
}

private fun JobSubscriptionEventType.jsonify_JobSubscriptionEventType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    val tmp_0 = this.name
    with (__builder) {
        value(tmp_0)
    }
}

fun JobSubscriptionConfiguration.jsonify_JobSubscriptionConfiguration(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with (__builder) {
        "allRuns".putValue {
            val tmp_0 = this@jsonify_JobSubscriptionConfiguration.allRuns
            // A null event type writes no value under this key.
            if (tmp_0 != null) {
                tmp_0.jsonify_JobSubscriptionEventType(this, __registry)
            }
        }
        "containsMyCommit".putValue {
            val tmp_1 = this@jsonify_JobSubscriptionConfiguration.containsMyCommit
            if (tmp_1 != null) {
                tmp_1.jsonify_JobSubscriptionEventType(this, __registry)
            }
        }
        "runByMe".putValue {
            val tmp_2 = this@jsonify_JobSubscriptionConfiguration.runByMe
            if (tmp_2 != null) {
                tmp_2.jsonify_JobSubscriptionEventType(this, __registry)
            }
        }
    }
}

public suspend fun JsonElement.parse_ComputePoolIdentifier(context: CallContext): ComputePoolIdentifier {
    var tmp_0: ComputePoolIdentifier
    // "className" selects which identifier subtype to build
    val className_r = asObject().get("className")
    val className_r_s = if (className_r != null) className_r.asValue() else null
    val className_r_ss = if (className_r_s != null) className_r_s.stringValue() else null
    if (className_r_ss == "Id") {
        val id_r = asObject().get("id")
        val id_r_nn = id_r!!
        tmp_0 = ComputePoolIdentifier.Id(id_r_nn.asValue().stringValue())
    } else {
        if (className_r_ss == "Key") {
            val value_r = asObject().get("value")
            val value_r_nn = value_r!!
            // Only "value" is read back, so the "fieldName" and "key" entries written for a Key
            // are dropped when parsing.
            tmp_0 = ComputePoolIdentifier.Key(value_r_nn.asValue().stringValue())
        } else {
            // A missing "className" and an unknown one fail with different messages, so the two
            // cases can be told apart.
            if (className_r_ss == null) {
                throw IllegalStateException("Class name is not found".toString())
            } else {
                throw IllegalStateException("Class name is not recognized".toString())
            }
        }
    }
    val tmp_1 = tmp_0
    return tmp_1
}

fun ComputePoolIdentifier.jsonify_ComputePoolIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val identifier = this
    // The simple class name is written as "className" and parse_ComputePoolIdentifier matches it
    // against "Id" and "Key", so renaming either subclass breaks reading back stored JSON. The
    // non-null assertion throws for a class with no simple name, such as an anonymous one.
    val tmp_1 = identifier::class.simpleName
    val tmp_2 = tmp_1!!
    val tmp_3 = identifier is ComputePoolIdentifier.Id
    with (__builder) {
        put("className", tmp_2)
        if (tmp_3) {
            val tmp_4 = identifier as ComputePoolIdentifier.Id
            put("fieldName", tmp_4.fieldName)
            val tmp_5 = identifier as ComputePoolIdentifier.Id
            put("id", tmp_5.id)
        } else {
            val tmp_6 = identifier is ComputePoolIdentifier.Key
            if (tmp_6) {
                val tmp_7 = identifier as ComputePoolIdentifier.Key
                put("fieldName", tmp_7.fieldName)
                "key".putValue {
                    value {
                        val tmp_8 = identifier as ComputePoolIdentifier.Key
                        val tmp_9 = tmp_8.key
                        if (tmp_9 != null) {
                            tmp_9.jsonify_ComputePoolKey(this, __registry)
                        }
                    }
                }
                val tmp_10 = identifier as ComputePoolIdentifier.Key
                put("value", tmp_10.value)
            }
        }
    }
}

fun Collection<String>.jsonify_Collection_String(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    with (__builder) {
        array {
            // Items are written in the collection's iteration order, and an empty collection gives
            // an empty array.
            val tmp_2 = this@jsonify_Collection_String.iterator()
            while (tmp_2.hasNext()) {
                val tmp_3 = tmp_2.next()
                push(tmp_3)
            }
        }
    }
}

private fun JsonElement.parse_ComputePoolScope(context: CallContext): ComputePoolScope {
    val tmp_0 = asValue().stringValue()
    // valueOf is case-sensitive and throws IllegalArgumentException for any name that is not a
    // ComputePoolScope constant. It matches enum names written with name.
    val tmp_1 = ComputePoolScope.valueOf(tmp_0)
    return tmp_1
}

private suspend fun JsonElement.parse_ListNullable_ProjectIdentifier(context: CallContext): List<ProjectIdentifier>? {
    var tmp_0: List<ProjectIdentifier>? = null
    // Anything that is not an array, such as a JSON null, yields a null list rather than an error.
    // An empty array yields an empty list.
    val tmp_1 = if (isArray()) asArray() else null
    if (tmp_1 != null) {
        tmp_0 = tmp_1.map { it.parse_ProjectIdentifier(context) }
    }
    return tmp_0
}
