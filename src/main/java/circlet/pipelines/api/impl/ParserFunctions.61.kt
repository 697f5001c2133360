package circlet.pipelines.api.impl

import circlet.pipelines.api.ManagedK8sEventDTO
import circlet.pipelines.api.ManagedK8sPodDTO
import circlet.pipelines.api.ManagedK8sPodDetailsDTO
import circlet.pipelines.api.ManagedK8sPvcDTO
import circlet.pipelines.api.ManagedK8sVolumeDTO
import circlet.platform.api.getMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

// Private helpers that write Kubernetes pod, event, volume and persistent-volume-claim DTOs
// into JSON builders.
private fun jsonify_ManagedK8sPodDTO(
    pod: ManagedK8sPodDTO,
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    run {
        val arrayNode = builder.__factory.arrayNode()
        // The array is attached to the parent before it is filled, so "conditions" is always
        // present and an empty list is written as [].
        builder.__node.set<ArrayNode>("conditions", arrayNode)
        val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
        for (conditionsItem in pod.conditions) {
            val arrayValueItemBuilder = arrayBuilder.pushContext()
            val objectNode = arrayValueItemBuilder.factory.objectNode()
            val objectBuilder = JsonBuilderContext(objectNode, arrayValueItemBuilder.factory, arrayValueItemBuilder.mapper)
            jsonify_ManagedK8sConditionDTO(conditionsItem, objectBuilder, registry)
            // Each condition object is fully populated before it is handed to the array slot
            // reserved by pushContext.
            arrayValueItemBuilder.nodeSetter.invoke(objectNode)
        }
    }
    builder.put("name", pod.name)
    builder.put("phase", pod.phase)
}

private fun jsonify_ManagedK8sEventDTO(
    event: ManagedK8sEventDTO,
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    builder.put("count", event.count)
    // Both timestamps are written as the millisecond numbers from getMillis, not as date strings.
    builder.put("firstTimestamp", event.firstTimestamp.getMillis())
    builder.put("lastTimestamp", event.lastTimestamp.getMillis())
    builder.put("message", event.message)
    builder.put("reason", event.reason)
    builder.put("type", event.type)
}

private fun jsonify_ManagedK8sPvcDTO(
    pvc: ManagedK8sPvcDTO,
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    builder.put("capacityBytes", pvc.capacityBytes)
    builder.put("name", pvc.name)
    builder.put("phase", pvc.phase)
    builder.put("storageClassName", pvc.storageClassName)
}

/**
 * Writes the PV events, the claim, then the claim's events, in that key order; each event list
 * always appears, even when empty.
 */
private fun jsonify_ManagedK8sVolumeDTO(
    volume: ManagedK8sVolumeDTO,
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    run {
        val arrayNode = builder.__factory.arrayNode()
        builder.__node.set<ArrayNode>("pvEvents", arrayNode)
        val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
        for (pvEventsItem in volume.pvEvents) {
            val arrayValueItemBuilder = arrayBuilder.pushContext()
            val objectNode = arrayValueItemBuilder.factory.objectNode()
            val objectBuilder = JsonBuilderContext(objectNode, arrayValueItemBuilder.factory, arrayValueItemBuilder.mapper)
            jsonify_ManagedK8sEventDTO(pvEventsItem, objectBuilder, registry)
            arrayValueItemBuilder.nodeSetter.invoke(objectNode)
        }
    }
    run {
        val objectValueBuilder = builder.putContext("pvc")
        val objectNode = objectValueBuilder.factory.objectNode()
        val objectBuilder = JsonBuilderContext(objectNode, objectValueBuilder.factory, objectValueBuilder.mapper)
        // A null pvc still yields "pvc": {} because the empty object node is attached below either
        // way; consumers never see null or a missing key here.
        volume.pvc?.let {
            jsonify_ManagedK8sPvcDTO(it, objectBuilder, registry)
        }
        objectValueBuilder.nodeSetter.invoke(objectNode)
    }
    run {
        val arrayNode = builder.__factory.arrayNode()
        builder.__node.set<ArrayNode>("pvcEvents", arrayNode)
        val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
        for (pvcEventsItem in volume.pvcEvents) {
            val arrayValueItemBuilder = arrayBuilder.pushContext()
            val objectNode = arrayValueItemBuilder.factory.objectNode()
            val objectBuilder = JsonBuilderContext(objectNode, arrayValueItemBuilder.factory, arrayValueItemBuilder.mapper)
            jsonify_ManagedK8sEventDTO(pvcEventsItem, objectBuilder, registry)
            arrayValueItemBuilder.nodeSetter.invoke(objectNode)
        }
    }
}

/**
 * Writes the pod, its events, then every volume with its own nested PV and PVC event lists.
 */
private fun jsonify_ManagedK8sPodDetailsDTO(
    podDetails: ManagedK8sPodDetailsDTO,
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    run {
        val objectValueBuilder = builder.putContext("pod")
        val objectNode = objectValueBuilder.factory.objectNode()
        val objectBuilder = JsonBuilderContext(objectNode, objectValueBuilder.factory, objectValueBuilder.mapper)
        // As with pvc, a null pod is written as an empty object rather than omitted, so the "pod"
        // key is always present.
        podDetails.pod?.let {
            jsonify_ManagedK8sPodDTO(it, objectBuilder, registry)
        }
        objectValueBuilder.nodeSetter.invoke(objectNode)
    }
    run {
        val arrayNode = builder.__factory.arrayNode()
        // Attached before the loop like the other arrays, so an empty podEvents list still
        // produces [] rather than dropping the key.
        builder.__node.set<ArrayNode>("podEvents", arrayNode)
        val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
        for (podEventsItem in podDetails.podEvents) {
            val arrayValueItemBuilder = arrayBuilder.pushContext()
            val objectNode = arrayValueItemBuilder.factory.objectNode()
            val objectBuilder = JsonBuilderContext(objectNode, arrayValueItemBuilder.factory, arrayValueItemBuilder.mapper)
            jsonify_ManagedK8sEventDTO(podEventsItem, objectBuilder, registry)
            arrayValueItemBuilder.nodeSetter.invoke(objectNode)
        }
    }
    run {
        val arrayNode = builder.__factory.arrayNode()
        builder.__node.set<ArrayNode>("volumes", arrayNode)
        val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
        for (volumesItem in podDetails.volumes) {
            val arrayValueItemBuilder = arrayBuilder.pushContext()
            val objectNode = arrayValueItemBuilder.factory.objectNode()
            val objectBuilder = JsonBuilderContext(objectNode, arrayValueItemBuilder.factory, arrayValueItemBuilder.mapper)
            // Volume entries are written in list order; duplicates are kept as separate objects.
            jsonify_ManagedK8sVolumeDTO(volumesItem, objectBuilder, registry)
            arrayValueItemBuilder.nodeSetter.invoke(objectNode)
        }
    }
}
