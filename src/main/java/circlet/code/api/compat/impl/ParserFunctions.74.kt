package circlet.code.api.compat.impl

import circlet.code.api.RepoCommitsSubscriptionFilter
import circlet.code.api.RepoCommitsSubscriptionFilterIn
import circlet.code.api.RepoCommitsSubscriptionFilterSpec
import circlet.code.api.RepoHeadsSubscriptionFilter
import circlet.code.api.RepoHeadsSubscriptionFilterIn
import circlet.code.api.RepositoryFilter
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Parse and jsonify functions for the repo commits and repo heads subscription filters and the repository filter.
suspend fun JsonElement.parse_RepoCommitsSubscriptionFilterIn(context: CallContext): RepoCommitsSubscriptionFilterIn {
    val project = this.asObject()["project"]?.asValue()?.stringValue()
    // repository is required, and a missing key throws NullPointerException. A missing project key
    // yields a null project.
    val repository = this.asObject()["repository"]!!.asValue().stringValue()
    // spec must be present. A missing key throws here, even though jsonify still writes a spec key
    // when spec is null.
    val spec = this.asObject()["spec"]!!.parse_RepoCommitsSubscriptionFilterSpec(context)
    return RepoCommitsSubscriptionFilterIn(
    project = project,
    repository = repository,
    spec = spec,
)}

fun RepoCommitsSubscriptionFilterIn.jsonify_RepoCommitsSubscriptionFilterIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // A null project omits the key entirely instead of writing a JSON null.
    project?.let{ property ->
        __builder.put("project", property)
    }
    __builder.put("repository", repository)
    with(__builder) {
        // The spec object is written even when spec is null, leaving it empty
        "spec".putValue {
            value {
                spec?.jsonify_RepoCommitsSubscriptionFilterSpec(this, __registry)
            }
        }
    }
}

fun RepoCommitsSubscriptionFilter.jsonify_RepoCommitsSubscriptionFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    project?.let{ property ->
        __builder.put("project", property.selector())
    }
    __builder.put("repository", repository)
    with(__builder) {
        // The spec object is written even when spec is null, leaving it empty
        "spec".putValue {
            value {
                spec?.jsonify_RepoCommitsSubscriptionFilterSpec(this, __registry)
            }
        }
    }
}

fun RepoCommitsSubscriptionFilterSpec.jsonify_RepoCommitsSubscriptionFilterSpec(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        "authors".putArray {
            for (it in authors) {
                push(it)
            }
        }
        "branchSpec".putArray {
            for (it in branchSpec) {
                push(it)
            }
        }
        "committers".putArray {
            for (it in committers) {
                push(it)
            }
        }
    }
    __builder.put("messageRegex", messageRegex)
    __builder.put("pathSpec", pathSpec)
}

suspend fun JsonElement.parse_RepoHeadsSubscriptionFilterIn(context: CallContext): RepoHeadsSubscriptionFilterIn {
    val project = this.asObject()["project"]?.asValue()?.stringValue()
    val repository = this.asObject()["repository"]!!.asValue().stringValue()
    return RepoHeadsSubscriptionFilterIn(
        project = project,
        repository = repository,
    )
}

fun RepoHeadsSubscriptionFilterIn.jsonify_RepoHeadsSubscriptionFilterIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    project?.let{ property ->
        __builder.put("project", property)
    }
    __builder.put("repository", repository)
}

suspend fun JsonElement.parse_RepoHeadsSubscriptionFilter(context: CallContext): RepoHeadsSubscriptionFilter {
    // Unlike the In variant, project is parsed as a project reference rather than a plain string,
    // and jsonify writes it back as its selector.
    val project = this.asObject()["project"]?.parse_RefNullable_PR_Project(context)
    val repository = this.asObject()["repository"]!!.asValue().stringValue()
    return RepoHeadsSubscriptionFilter(
        project = project,
        repository = repository,
    )
}

fun RepoHeadsSubscriptionFilter.jsonify_RepoHeadsSubscriptionFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    project?.let{ property ->
        __builder.put("project", property.selector())
    }
    __builder.put("repository", repository)
}

suspend fun JsonElement.parse_RepositoryFilter(context: CallContext): RepositoryFilter {
    // name is required, and a missing key throws NullPointerException.
    val name = this.asObject()["name"]!!.asValue().stringValue()
    return RepositoryFilter(
    name = name,
)}

fun RepositoryFilter.jsonify_RepositoryFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
}
