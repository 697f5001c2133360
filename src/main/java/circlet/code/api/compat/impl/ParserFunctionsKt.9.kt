package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewSubscriptionFilter
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

/**
 * Only "project" and "repository" may be absent; a missing list key or a missing "titleRegex"
 * throws a NullPointerException from the non-null assertion.
 */
suspend fun JsonElement.parse_CodeReviewSubscriptionFilter(context: CallContext): CodeReviewSubscriptionFilter {
    return CodeReviewSubscriptionFilter(
        this.asObject().get("project")?.parse_RefNullable_PR_Project(context),
        this.asObject().get("repository")?.asValue()?.stringValue(),
        this.asObject()["authors"]!!.parse_List_Ref_TD_MemberProfile(context),
        this.asObject()["participants"]!!.parse_List_Ref_TD_MemberProfile(context),
        this.asObject()["branchSpec"]!!.parse_List_String(context),
        this.asObject()["pathSpec"]!!.parse_List_String(context),
        this.asObject()["titleRegex"]!!.asValue().stringValue())
}

fun CodeReviewSubscriptionFilter.jsonify_CodeReviewSubscriptionFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        run {
            // Member references are written as their selectors
            "authors".putArray {
                // An empty list still writes an empty array, so the key the parser requires is
                // always present.
                for (__value in authors) {
                    push(__value.selector())
                }
            }
        }
        run {
            "branchSpec".putArray {
                for (__value in branchSpec) {
                    push(__value)
                }
            }
        }
        run {
            "participants".putArray {
                for (__value in participants) {
                    push(__value.selector())
                }
            }
        }
        run {
            "pathSpec".putArray {
                for (__value in pathSpec) {
                    push(__value)
                }
            }
        }
        run {
            val projectValue = project
            // Optional fields are omitted when null
            if (projectValue != null) __builder.put("project", projectValue.selector())
        }
        run {
            val repositoryValue = repository
            if (repositoryValue != null) __builder.put("repository", repositoryValue)
        }
        run {
            val titleRegexValue = titleRegex
            // Always written, unlike project and repository, which matches the parser treating
            // "titleRegex" as required.
            __builder.put("titleRegex", titleRegexValue)
        }
    }
}
