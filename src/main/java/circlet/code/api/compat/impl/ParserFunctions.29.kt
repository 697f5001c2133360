package circlet.code.api.compat.impl

import circlet.client.api.DTO_Right
import circlet.client.api.DTO_Role
import circlet.client.api.GitMergeStatus
import circlet.client.api.GitMergedFile
import circlet.code.api.DiscussionEventWithDiscussion
import circlet.code.api.MergeRequestFiles
import circlet.code.api.QualityGatePermission
import circlet.common.permissions.PermissionRoleType
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagDate
import runtime.featureFlags.FeatureFlagStatus
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.get

// Parsers and JSON writers for code review and feature flag types.

public suspend fun JsonElement.parse_DiscussionEventWithDiscussion(
    context: CallContext
): DiscussionEventWithDiscussion {
    // "payload" and "discussions" are required: if either key is absent, `!!` throws
    // NullPointerException before any parsing starts.
    val files: MergeRequestFiles = asObject()["payload"]!!.parse_MergeRequestFiles(context)
    val discussions = asObject()["discussions"]!!.parse_List_PropagatedCodeDiscussion(context)
    // "codeIssues" is optional; a missing field gives null
    val codeIssues = asObject()["codeIssues"]?.parse_ListNullable_PropagatedCodeIssue(context)
    return DiscussionEventWithDiscussion(files, discussions, codeIssues)
}

/**
 * Writes "data" and "next" for every batch, but adds "totalCount" only when it is non-null. A null
 * count leaves the key out rather than writing null.
 */
public fun Batch<GitMergedFile>.jsonify_Batch_GitMergedFile(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        "data".putArray {
            // The items keep their batch order, and an empty batch still writes "data" as an empty
            // array.
            for (file in this@jsonify_Batch_GitMergedFile.data) {
                pushValue {
                    value {
                        file.jsonify_GitMergedFile(this, __registry)
                    }
                }
            }
        }
        put("next", this@jsonify_Batch_GitMergedFile.next)
    }
    val totalCount = this.totalCount
    if (totalCount != null) {
        with(__builder) {
            put("totalCount", totalCount)
        }
    }
}

internal fun GitMergeStatus.jsonify_GitMergeStatus(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // The value is the constant's name, so renaming a constant changes the JSON value.
    __builder.value(name)
}

internal fun QualityGatePermission.jsonify_QualityGatePermission(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.value(name)
}

internal fun FeatureFlagDate.jsonify_FeatureFlagDate(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        // The date is written as three separate numeric fields, not as one formatted string.
        put("day", this@jsonify_FeatureFlagDate.day)
        put("month", this@jsonify_FeatureFlagDate.month)
        put("year", this@jsonify_FeatureFlagDate.year)
    }
}

internal fun FeatureFlagStatus.jsonify_FeatureFlagStatus(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.value(name)
}

internal fun FeatureFlag.jsonify_FeatureFlag(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // Keys are written in alphabetical order. A null "issueNumber" or "since" leaves that key out,
    // unlike "status".
    with(__builder) {
        put("description", this@jsonify_FeatureFlag.description)
    }
    val issueNumber = this.issueNumber
    if (issueNumber != null) {
        with(__builder) {
            put("issueNumber", issueNumber)
        }
    }
    with(__builder) {
        put("name", this@jsonify_FeatureFlag.name)
        put("owner", this@jsonify_FeatureFlag.owner)
    }
    val since = this.since
    if (since != null) {
        with(__builder) {
            "since".putValue {
                value {
                    since.jsonify_FeatureFlagDate(this, __registry)
                }
            }
        }
    }
    val status = this.status
    // the "status" field is always written, its value only when present
    with(__builder) {
        "status".putValue {
            if (status != null) {
                status.jsonify_FeatureFlagStatus(this, __registry)
            }
        }
    }
}

internal fun DTO_Right.jsonify_DTO_Right(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        put("code", this@jsonify_DTO_Right.code)
        put("typeCode", this@jsonify_DTO_Right.typeCode)
    }
}

internal fun DTO_Role.jsonify_DTO_Role(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // Keys are written in alphabetical order. A null "category", "code" or "featureFlag" leaves
    // that key out, while the other fields are always written.
    val category = this.category
    if (category != null) {
        with(__builder) {
            put("category", category)
        }
    }
    val code = this.code
    if (code != null) {
        with(__builder) {
            put("code", code)
        }
    }
    with(__builder) {
        put("editable", this@jsonify_DTO_Role.editable)
    }
    val featureFlag = this.featureFlag
    if (featureFlag != null) {
        with(__builder) {
            "featureFlag".putValue {
                value {
                    featureFlag.jsonify_FeatureFlag(this, __registry)
                }
            }
        }
    }
    with(__builder) {
        put("fullTitle", this@jsonify_DTO_Role.fullTitle)
        put("resetToDefaultsAvailable", this@jsonify_DTO_Role.resetToDefaultsAvailable)
    }
    with(__builder) {
        "rights".putArray {
            // Each right becomes an object with "code" and "typeCode", in list order. An empty
            // list writes an empty array.
            for (right in this@jsonify_DTO_Role.rights) {
                pushValue {
                    value {
                        right.jsonify_DTO_Right(this, __registry)
                    }
                }
            }
        }
        put("roleId", this@jsonify_DTO_Role.roleId)
        put("title", this@jsonify_DTO_Role.title)
    }
}

internal fun PermissionRoleType.jsonify_PermissionRoleType(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.value(name)
}
