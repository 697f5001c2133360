package circlet.pipelines.api.impl

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.PackageRepositoryMode
import circlet.client.api.packages.PackageType
import circlet.pipelines.api.ArtifactUsageType
import circlet.pipelines.api.SortOrderType
import circlet.pipelines.api.WorkerChangedEvent
import circlet.pipelines.api.WorkerDTO
import circlet.pipelines.api.WorkerSortOrder
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import com.fasterxml.jackson.databind.node.ArrayNode

import runtime.batch.Batch
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue

// JSON parsing and serialization for pipeline API types.

fun WorkerSortOrder.jsonify_WorkerSortOrder(
    `__builder`: JsonBuilderContext,
    `__registry`: ExtendableSerializationRegistry
) {
    val builder = `__builder`
    // simpleName!! throws for a class with no simple name, such as an anonymous one, so only named
    // subclasses can be written.
    builder.put("className", this::class.simpleName!!)
    when (this) {
        is WorkerSortOrder.AccessTime -> {
            // The "sort" context is opened before the null check, so a null sort leaves it empty
            // rather than skipping it.
            val `__builder` = builder.putContext("sort")
            this.sort?.let {
                val __builder = `__builder`
                it.`jsonify_SortOrderType`(__builder, `__registry`)
            }
        }

        is WorkerSortOrder.Name -> {
            val `__builder` = builder.putContext("sort")
            this.sort?.let {
                val __builder = `__builder`
                it.`jsonify_SortOrderType`(__builder, `__registry`)
            }
        }
    }
}

/**
 * "next" and "data" are required, and a missing key fails at !! with a NullPointerException. An
 * absent "totalCount" becomes null.
 */
internal suspend fun JsonElement.parse_Batch_String(context: CallContext): Batch<String> {
    val __context = context
    return Batch(
        run {
            val `next` = this.asObject()["next"]!!
            `next`.asValue().stringValue()

        },
        run {
            val `totalCount` = this.asObject()["totalCount"]
            `totalCount`?.asValue()?.intValue()
        },
        run {
            val `data` = this.asObject()["data"]!!
            `data`.parse_List_String(__context)
        }
    )
}

internal fun Batch<String>.jsonify_Batch_String(
    `__builder`: JsonBuilderContext,
    `__registry`: ExtendableSerializationRegistry
) {
    val builder = `__builder`
    run {
        val `node` = builder.__factory.arrayNode()
        // The array is attached before it is filled, so each pushed item lands in the output.
        builder.__node.set<ArrayNode>("data", `node`)
        val `builder` = JsonArrayBuilderContext(`node`, builder.__factory, builder.__mapper)
        this.data.forEach {
            val `_builder` = `builder`
            `_builder`.push(it)
        }
    }
    run {
        builder.put("next", this.next)
        // A null totalCount is left out, not written as null, and the parser reads a missing key
        // back as null.
        this.totalCount?.let { builder.put("totalCount", it) }
    }
}

internal suspend fun JsonElement.parse_WorkerChangedEvent(context: CallContext): WorkerChangedEvent {
    val __context = context
    return WorkerChangedEvent(
        run {
            val `worker` = this.asObject()["worker"]!!
            `worker`.parse_WorkerDTO(__context)
        }
    )
}

internal fun JsonElement.parse_ArtifactUsageType(context: CallContext): ArtifactUsageType {
    // valueOf throws IllegalArgumentException for any string that is not an exact constant name.
    // jsonify_ArtifactUsageType writes that name, so the two round-trip.
    return ArtifactUsageType.valueOf(this.asValue().stringValue())
}

internal fun ArtifactUsageType.jsonify_ArtifactUsageType(
    `__builder`: JsonValueBuilderContext,
    `__registry`: ExtendableSerializationRegistry
) {
    val `___builder` = `__builder`
    `___builder`.value(name)
}

private suspend fun JsonElement.parse_PackageType(context: CallContext): PackageType {
    val asObject = asObject()
    return context.registry.deserialize(asObject, context)
}

/**
 * tryDeserialize may yield null, unlike deserialize in parse_PackageType, and that null becomes
 * the repository's settings.
 */
private suspend fun JsonElement.parse_ES_PackageRepositorySettingsNullable(context: CallContext): ES_PackageRepositorySettings? {
    val asObject = asObject()
    return context.registry.tryDeserialize(asObject, context)
}

/**
 * Throws IllegalArgumentException when the string is not a PackageRepositoryMode constant name.
 */
private fun JsonElement.parse_PackageRepositoryMode(context: CallContext): PackageRepositoryMode {
    return PackageRepositoryMode.valueOf(asValue().stringValue())
}

/**
 * Required keys are id, type, public, cleanupEnabled, mode, archived and arenaId, each failing at
 * !! when absent. The keys name, description and settings may be missing.
 */
private suspend fun JsonElement.parse_PackageRepository(context: CallContext): PackageRepository {
    val __context = context
    return PackageRepository(
        run {
            val `id` = this.asObject()["id"]!!
            `id`.asValue().stringValue()
        },
        run {
            val `type` = this.asObject()["type"]!!
            `type`.parse_PackageType(__context)
        },
        run {
            val `name` = this.asObject()["name"]
            `name`?.asValue()?.stringValue()
        },
        run {
            val `description` = this.asObject()["description"]
            `description`?.asValue()?.stringValue()
        },
        run {
            val `public` = this.asObject()["public"]!!
            `public`.asValue().boolValue()
        },
        run {
            val `cleanupEnabled` = this.asObject()["cleanupEnabled"]!!
            `cleanupEnabled`.asValue().boolValue()
        },
        run {
            val `settings` = this.asObject()["settings"]
            `settings`?.parse_ES_PackageRepositorySettingsNullable(__context)
        },
        run {
            val `mode` = this.asObject()["mode"]!!
            `mode`.parse_PackageRepositoryMode(__context)
        },
        run {
            val `archived` = this.asObject()["archived"]!!
            `archived`.asValue().boolValue()
        },
        run {
            val `arenaId` = this.asObject()["arenaId"]!!
            `arenaId`.asValue().stringValue()
        }
    )
}

private suspend fun JsonElement.parse_Ref_PackageRepository(context: CallContext): Ref<PackageRepository> {
    return context.registry.deserializeRef(this, context) {
        parse_PackageRepository(it)
    }
}
