package circlet.pipelines.api.impl

import circlet.pipelines.api.DslEvaluationConfig
import circlet.pipelines.api.DslRuntimeInfo
import circlet.pipelines.api.MavenCoordinates
import circlet.pipelines.api.TracingLine
import circlet.pipelines.api.TracingSource
import circlet.pipelines.common.api.TraceLevel
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

// JSON parsing and serialization helpers for pipeline tracing and DSL configuration types.
private suspend fun JsonElement.parse_TracingSource(context: CallContext): TracingSource {
    // A missing className and an unrecognized one both fail with error() instead of falling back
    // to a default source.
    val className = get(asObject(this), "className")?.let { asValue(it) }?.let { stringValue(it) } ?: error("Class name is not found")
    return when (className) {
        "StepExecution" -> {
            // StepExecution requires both id and desc; a missing key throws NullPointerException
            // from `!!`.
            val id = get(asObject(this), "id")!!.let { asValue(it) }.let { stringValue(it) }
            val desc = get(asObject(this), "desc")!!.let { asValue(it) }.let { stringValue(it) }
            TracingSource.StepExecution(id, desc)
        }
        "GraphExecution" -> {
            TracingSource.GraphExecution
        }
        "Commit" -> {
            TracingSource.Commit
        }
        else -> error("Class name is not recognized")
    }

}

private fun JsonElement.parse_TraceLevel(context: CallContext): TraceLevel {
    // The level is stored as the enum constant name, so renaming a TraceLevel constant makes
    // valueOf throw IllegalArgumentException for lines already written.
    return TraceLevel.valueOf(asValue(this).let { stringValue(it) })
}

private suspend fun JsonElement.parse_TracingLine(context: CallContext): TracingLine {
    // All four fields are required; any absent key throws from `!!`.
    return TracingLine(get(asObject(this), "timestampMs")!!.let { asValue(it) }.let { longValue(it) }, get(asObject(this), "source")!!.parse_TracingSource(context), get(asObject(this), "level")!!.parse_TraceLevel(context), get(asObject(this), "message")!!.let { asValue(it) }.let { stringValue(it) })
}

/**
 * An empty array yields an empty list; one bad element fails the whole parse.
 */
suspend fun JsonElement.parse_List_TracingLine(context: CallContext): List<TracingLine> =
    asArray(this).map { it.parse_TracingLine(context) }

private fun TraceLevel.jsonify_TraceLevel(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit =
    __builder.value(name)

private fun TracingSource.jsonify_TracingSource(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The className tag is the subclass's simple name, and parse_TracingSource matches only
    // "StepExecution", "GraphExecution" and "Commit", so renaming a subclass breaks reading back
    // stored lines. simpleName is null for anonymous classes, so `!!` throws there.
    val `$before` = this::class.simpleName!!
    `$before`.let {
        it.let { __builder.put("className", it) }
    }
    when (this) {
        is TracingSource.Commit -> {}
        is TracingSource.GraphExecution -> {}
        is TracingSource.StepExecution -> run {
            desc.let {
                it.let { __builder.put("desc", it) }
            }
            id.let {
                it.let { __builder.put("id", it) }
            }
        }
    }
}

private fun TracingLine.jsonify_TracingLine(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    level.let {
        val `$thisJsonValueBuilder` =
            it.let { __builder.putContext("level") }
        it?.jsonify_TraceLevel(`$thisJsonValueBuilder`, __registry)
    }
    message.let {
        val `$thisJsonValueBuilder` =
            it.let { __builder.put("message", it) }
    }
    source.let {
        val `$thisJsonValueBuilder` =
            it.let { __builder.putContext("source") }
        run {
            // The source object is filled into a fresh node and becomes part of the output only
            // through the nodeSetter call below.
            val `$node` = `$thisJsonValueBuilder`.factory.objectNode()
            JsonBuilderContext(
                `$node`,
                `$thisJsonValueBuilder`.factory,
                `$thisJsonValueBuilder`.mapper
            ).also { `$objectBuilder` ->
                it?.jsonify_TracingSource(`$objectBuilder`, __registry)
                // Without this call, "source" stays an empty context and the serialized line has
                // no source.
                `$thisJsonValueBuilder`.nodeSetter(`$node`)
            }
        }
    }
    timestampMs.let {
        val `$thisJsonValueBuilder` =
            it.let { __builder.put("timestampMs", it) }
    }
}

fun List<TracingLine>.jsonify_List_TracingLine(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    run {
        val `$node` = __builder.factory.arrayNode()
        JsonArrayBuilderContext(
            `$node`,
            __builder.factory,
            __builder.mapper
        ).also { `$arrayBuilder` ->
            this.forEach { i ->
                i.let {
                    // Each element gets its own array slot before its object node is built and
                    // attached.
                    val `$thisJsonValueBuilder` =
                        `$arrayBuilder`.pushContext()

                    run {
                        val `$node` = `$thisJsonValueBuilder`.factory.objectNode()
                        JsonBuilderContext(
                            `$node`,
                            `$thisJsonValueBuilder`.factory,
                            `$thisJsonValueBuilder`.mapper
                        ).also { `$objectBuilder` ->
                            it.jsonify_TracingLine(`$objectBuilder`, __registry)
                            `$thisJsonValueBuilder`.nodeSetter(`$node`)
                        }
                    }
                }
            }
            // The array node is attached to the outer builder only here, after every element has
            // been pushed.
            __builder.nodeSetter(`$node`)
        }
    }
}

private suspend fun JsonElement.parse_MavenCoordinates(context: CallContext): MavenCoordinates {
    // groupId, artifactId and version are all required strings.
    return MavenCoordinates(get(asObject(this), "groupId")!!.let { asValue(it) }.let { stringValue(it) }, get(asObject(this), "artifactId")!!.let { asValue(it) }.let { stringValue(it) }, get(asObject(this), "version")!!.let { asValue(it) }.let { stringValue(it) })
}

private suspend fun JsonElement.parse_DslRuntimeInfo(context: CallContext): DslRuntimeInfo {
    return DslRuntimeInfo(get(asObject(this), "mavenRepoUrl")!!.let { asValue(it) }.let { stringValue(it) }, get(asObject(this), "mavenCoordinates")!!.parse_MavenCoordinates(context))
}

suspend fun JsonElement.parse_DslEvaluationConfig(context: CallContext): DslEvaluationConfig {
    return DslEvaluationConfig(get(asObject(this), "experimentalOptIns")!!.parse_List_String(context), get(asObject(this), "runtimeInfo")!!.parse_DslRuntimeInfo(context))
}
