package circlet.code.api.compat.impl

import circlet.client.api.ExternalIssueId
import circlet.client.api.GenericIssueId
import circlet.client.api.GitGraphEdgeLineStyle
import circlet.client.api.GitGraphEdgeType
import circlet.client.api.GitGraphLayoutEdge
import circlet.client.api.GitGraphLayoutLine
import circlet.client.api.GitGraphLayoutNode
import circlet.client.api.SpaceIssueId
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext

internal fun GitGraphLayoutEdge.jsonify_GitGraphLayoutEdge(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit { val layoutEdge = this
    
    builder.put("color", layoutEdge.color)
    
    builder.put("from", layoutEdge.from)
    
    builder.put("hasArrow", layoutEdge.hasArrow)
    
    run {
        // The "style" context is requested before the null check, so it is requested even when
        // style is null. The nested serializer runs only for a non-null style.
        val ctx = builder.putContext("style")
        run {
            val entity = layoutEdge.style
            if (entity != null) {
                entity.jsonify_GitGraphEdgeLineStyle(ctx, registry)
            }
        }
    }
    
    builder.put("to", layoutEdge.to)
    
    run {
        val ctx = builder.putContext("type")
        run {
            val entity = layoutEdge.type
            if (entity != null) {
                entity.jsonify_GitGraphEdgeType(ctx, registry)
            }
        }
    }
    
    
}

internal fun GitGraphLayoutNode.jsonify_GitGraphLayoutNode(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit { val layoutNode = this
    
    builder.put("color", layoutNode.color)
    
    builder.put("pos", layoutNode.pos)
    
    
}

internal fun GitGraphLayoutLine.jsonify_GitGraphLayoutLine(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit { val layoutLine = this
    
    run {
        val array = builder.__factory.arrayNode()
        // The array is attached before it is filled, so an empty edges list still produces an
        // empty "edges" array.
        builder.__node.set<ArrayNode>("edges", array)
        val arrBuilder = JsonArrayBuilderContext(array, builder.__factory, builder.__mapper)
        for (elem in layoutLine.edges) {
            val ctx = arrBuilder.pushContext()
            val objectNode = ctx.factory.objectNode()
            val objectBuilder = JsonBuilderContext(objectNode, ctx.factory, ctx.mapper)
            elem.jsonify_GitGraphLayoutEdge(objectBuilder, registry)
            // Each element object is fully built before the slot's setter stores it.
            ctx.nodeSetter(objectNode)
        }
    }
    
    run {
        val array = builder.__factory.arrayNode()
        builder.__node.set<ArrayNode>("nodes", array)
        val arrBuilder = JsonArrayBuilderContext(array, builder.__factory, builder.__mapper)
        for (elem in layoutLine.nodes) {
            val ctx = arrBuilder.pushContext()
            val objectNode = ctx.factory.objectNode()
            val objectBuilder = JsonBuilderContext(objectNode, ctx.factory, ctx.mapper)
            elem.jsonify_GitGraphLayoutNode(objectBuilder, registry)
            ctx.nodeSetter(objectNode)
        }
    }
    
    
}

internal fun GenericIssueId.jsonify_GenericIssueId(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit { val genericIssueId = this
    
    // The simple class name is written first as the subtype tag. An anonymous or local-object
    // subtype has no simple name, so `!!` throws there.
    builder.put("className", genericIssueId::class.simpleName!!)
    
    // Only the two listed subtypes add fields. Any other subtype falls through with just
    // "className", since a `when` statement need not be exhaustive.
    when (genericIssueId) {
        is ExternalIssueId -> {
            builder.put("externalTrackerProjectId", genericIssueId.externalTrackerProjectId)
            
            builder.put("id", genericIssueId.id)
            
        }
        is SpaceIssueId -> {
            builder.put("id", genericIssueId.id)
            
        }
    }
    
    
    
    
}
