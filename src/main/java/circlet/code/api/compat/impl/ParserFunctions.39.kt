package circlet.code.api.compat.impl

import circlet.code.api.GitCommitWithGraph
import circlet.code.api.RepositoryInReview
import circlet.code.api.RevisionsInReview
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

/**
 * Writes a commit's fields as JSON keys in alphabetical order. The collection fields always
 * appear, as empty arrays when empty, except linkedIssues.
 */
internal fun GitCommitWithGraph.jsonify_GitCommitWithGraph(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) { val value = this
    run {
        val objContext = builder.putContext("commit")
        val obj = objContext.factory.objectNode()
        // This shadows the outer builder, so the nested writer fills only the "commit" object and
        // the later keys still go to the parent.
        val builder = JsonBuilderContext(obj, objContext.factory, objContext.mapper)
        // A null commit still produces the "commit" key, holding an empty object, because the
        // context is opened before the null check.
        value.commit?.let {
            it.jsonify_GitCommitInfo(builder, registry)
        }
        objContext.nodeSetter(obj)
    }

    run {
        val arr = builder.__factory.arrayNode()
        builder.__node.set("commitMessageUnfurls", arr)
        val arrBuilder = JsonArrayBuilderContext(arr, builder.__factory, builder.__mapper)
        for (item in value.commitMessageUnfurls) {
            run {
                val objContext = arrBuilder.pushContext()
                val obj = objContext.factory.objectNode()
                val builder = JsonBuilderContext(obj, objContext.factory, objContext.mapper)
                item.jsonify_Unfurl(builder, registry)
                objContext.nodeSetter(obj)
            }

        }
    }

    run {
        val arr = builder.__factory.arrayNode()
        builder.__node.set("deployments", arr)
        val arrBuilder = JsonArrayBuilderContext(arr, builder.__factory, builder.__mapper)
        for (item in value.deployments) {
            run {
                val objContext = arrBuilder.pushContext()
                val obj = objContext.factory.objectNode()
                val builder = JsonBuilderContext(obj, objContext.factory, objContext.mapper)
                // Each pair becomes its own JSON object rather than a two-element array.
                item.jsonify_Pair_String_StringNullable(builder, registry)
                objContext.nodeSetter(obj)
            }

        }
    }

    run {
        val arr = builder.__factory.arrayNode()
        builder.__node.set("issueIds", arr)
        val arrBuilder = JsonArrayBuilderContext(arr, builder.__factory, builder.__mapper)
        for (item in value.issueIds) {
            run {
                arrBuilder.push(item)
            }

        }
    }

    run {
        // Unlike "commit", a null layout leaves the "layout" key out entirely.
        value.layout?.let { layout ->
            val objContext = builder.putContext("layout")
            val obj = objContext.factory.objectNode()
            val builder = JsonBuilderContext(obj, objContext.factory, objContext.mapper)
            layout?.let {
                it.jsonify_GitGraphLayoutLine(builder, registry)
            }
            objContext.nodeSetter(obj)
        }

    }

    run {
        // A null list leaves the key out, while an empty list writes an empty array, so readers
        // can tell the two apart.
        value.linkedIssues?.let {
            val arr = builder.__factory.arrayNode()
            builder.__node.set("linkedIssues", arr)
            val arrBuilder = JsonArrayBuilderContext(arr, builder.__factory, builder.__mapper)
            for (item in it) {
                run {
                    val objContext = arrBuilder.pushContext()
                    val obj = objContext.factory.objectNode()
                    val builder = JsonBuilderContext(obj, objContext.factory, objContext.mapper)
                    item.jsonify_GenericIssueId(builder, registry)
                    objContext.nodeSetter(obj)
                }

            }
        }

    }

    run {
        val key = "repositoryName"
        val it = value.repositoryName
        builder.put(key, it)
    }

    run {
        val arr = builder.__factory.arrayNode()
        builder.__node.set("reviews", arr)
        val arrBuilder = JsonArrayBuilderContext(arr, builder.__factory, builder.__mapper)
        for (item in value.reviews) {
            run {
                // Only each review's selector value is written, not the review's own fields.
                arrBuilder.push(item.selector())
            }

        }
    }

    run {
        val key = "unreachable"
        val it = value.unreachable
        builder.put(key, it)
    }

}
internal fun RepositoryInReview.jsonify_RepositoryInReview(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) { val value = this
    run {
        val key = "deleted"
        val it = value.deleted
        builder.put(key, it)
    }

    run {
        val key = "name"
        val it = value.name
        builder.put(key, it)
    }

}
/**
 * Each commit goes through the same writer as a standalone one, so the nested objects have the
 * same shape.
 */
internal fun RevisionsInReview.jsonify_RevisionsInReview(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) { val value = this
    run {
        val arr = builder.__factory.arrayNode()
        builder.__node.set("commits", arr)
        val arrBuilder = JsonArrayBuilderContext(arr, builder.__factory, builder.__mapper)
        for (item in value.commits) {
            run {
                val objContext = arrBuilder.pushContext()
                val obj = objContext.factory.objectNode()
                val builder = JsonBuilderContext(obj, objContext.factory, objContext.mapper)
                item.jsonify_GitCommitWithGraph(builder, registry)
                objContext.nodeSetter(obj)
            }

        }
    }

    run {
        // A null repository still produces an empty "repository" object.
        val objContext = builder.putContext("repository")
        val obj = objContext.factory.objectNode()
        val builder = JsonBuilderContext(obj, objContext.factory, objContext.mapper)
        value.repository?.let {
            it.jsonify_RepositoryInReview(builder, registry)
        }
        objContext.nodeSetter(obj)
    }

}
