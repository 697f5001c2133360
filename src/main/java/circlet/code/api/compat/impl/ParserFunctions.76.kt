package circlet.code.api.compat.impl

import circlet.client.api.RepositoryCommitRecord
import circlet.code.api.ReviewCreatedEvent
import circlet.code.api.ReviewFilter
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

/**
 * The registry's result, null included, is returned unchanged.
 */
internal suspend fun JsonElement.parse_RefNullable_RepositoryCommitRecord(context: CallContext): Ref<RepositoryCommitRecord>? { return context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_RepositoryCommitRecord(ctx) } }

fun ReviewCreatedEvent.jsonify_ReviewCreatedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        run {
            val commits = this@jsonify_ReviewCreatedEvent.commits
            // When commits is null the "commits" key is left out entirely rather than written as
            // null or an empty array.
            if (commits != null) {
                __builder.putArray("commits") {
                    for (item in commits) {
                        run {
                            pushValue {
                                value {
                                    item.jsonify_UnfurlDetailsCommit(this, __registry)
                                }
                            }
                        }

                    }
                }
            }
        }

    }

    run {
        run {
            val description = this@jsonify_ReviewCreatedEvent.description
            // A null description likewise omits the key.
            if (description != null) {
                __builder.putValue("description") {
                    value {
                        description.jsonify_CodeReviewDescription(this, __registry)
                    }
                }
            }
        }

    }

    run {
        run {
            // This array is always written, as [] when the list is empty, and each entry is only
            // the reference's selector.
            __builder.putArray("descriptionEditedByProfileIds") {
                for (item in this@jsonify_ReviewCreatedEvent.descriptionEditedByProfileIds) {
                    run {
                        push(item.selector())
                    }

                }
            }
        }

    }

    run {
        __builder.put("projectKey", projectKey)
    }

    run {
        __builder.put("reviewId", reviewId)
    }

    run {
        __builder.put("reviewNumber", reviewNumber)
    }

    run {
        run {
            __builder.putValue("reviewType") {
                // Unlike commits and description, putValue runs even when reviewType is null; the
                // value block then writes nothing.
                this@jsonify_ReviewCreatedEvent.reviewType?.jsonify_ReviewType(this, __registry)
            }
        }

    }

}


suspend fun JsonElement.parse_ReviewFilter(context: CallContext): ReviewFilter {
    return run { with(asObject()) { return ReviewFilter(get("ref")?.let { val v = it; v.parse_RefNullable_CodeReviewRecord(context) }) } }
}

fun ReviewFilter.jsonify_ReviewFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        run {
            val value = ref
            // A null ref omits "ref", and parse_ReviewFilter maps a missing "ref" back to null, so
            // the round trip holds.
            if (value != null) {
                val selector = value.selector()
                __builder.put("ref", selector)
            }
        }

    }

}


internal suspend fun JsonElement.parse_RepositoryCommitRecord(context: CallContext): RepositoryCommitRecord {
    // A missing id, repositoryId, repositoryName, revision, date or arenaId throws
    // NullPointerException via !!. Every other absent field becomes null.
    return run { with(asObject()) { return RepositoryCommitRecord(id = get("id")!!.asValue().stringValue(), repositoryId = get("repositoryId")!!.asValue().stringValue(), repositoryName = get("repositoryName")!!.asValue().stringValue(), revision = get("revision")!!.asValue().stringValue(), message = get("message")?.asValue()?.stringValue(), date = get("date")!!.let { val v = it; v.parse_KDateTime(context) }, authorName = get("authorName")?.asValue()?.stringValue(), authorEmail = get("authorEmail")?.asValue()?.stringValue(), committerName = get("committerName")?.asValue()?.stringValue(), committerEmail = get("committerEmail")?.asValue()?.stringValue(), authorProfile = get("authorProfile")?.let { val v = it; v.parse_RefNullable_TD_MemberProfile(context) }, temporaryId = get("temporaryId")?.asValue()?.stringValue(), arenaId = get("arenaId")!!.asValue().stringValue()) } }
}
