package circlet.pipelines.api.impl

import circlet.pipelines.api.ManagedK8sConditionDTO
import circlet.pipelines.api.ManagedK8sEventDTO
import circlet.pipelines.api.ManagedK8sPodDTO
import circlet.pipelines.api.ManagedK8sPvcDTO
import circlet.pipelines.api.ManagedK8sVolumeDTO
import circlet.platform.api.CallContext
import circlet.platform.api.aDateTime
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

// Top-level parsing functions that turn JSON elements into Kubernetes pipeline DTOs:
// conditions, pods, events, persistent volume claims and volumes.

private suspend fun JsonElement.parse_List_ManagedK8sConditionDTO(context: CallContext): List<ManagedK8sConditionDTO> {
    // Each element is parsed with the same context, and a failure on any element fails the whole
    // list.
    return this.asArray().map { it.parse_ManagedK8sConditionDTO(context) }
}

private suspend fun JsonElement.parse_ManagedK8sPodDTO(context: CallContext): ManagedK8sPodDTO {
    // Every field is required: `!!` throws NullPointerException when a key lookup yields null, so
    // one absent field fails the whole pod. Fields are read top to bottom, so the first missing
    // one is the one that throws.
    val transportNameElement = asObject()["name"] !!.asValue().stringValue()
    val transportConditionsElement = asObject()["conditions"] !!.parse_List_ManagedK8sConditionDTO(context)
    val transportPhaseElement = asObject()["phase"] !!.asValue().stringValue()
    val result = ManagedK8sPodDTO(
        name = transportNameElement,
        conditions = transportConditionsElement,
        phase = transportPhaseElement,
    )
    return result
}

private suspend fun JsonElement.parse_ManagedK8sEventDTO(context: CallContext): ManagedK8sEventDTO {
    val transportTypeElement = asObject()["type"] !!.asValue().stringValue()
    val transportReasonElement = asObject()["reason"] !!.asValue().stringValue()
    val transportMessageElement = asObject()["message"] !!.asValue().stringValue()
    // Both timestamps are read as Long numbers and passed to aDateTime.
    val transportFirstTimestampElement = asObject()["firstTimestamp"] !!.let { aDateTime(it.asValue().longValue()) }
    val transportLastTimestampElement = asObject()["lastTimestamp"] !!.let { aDateTime(it.asValue().longValue()) }
    // count is read as an Int, unlike capacityBytes below, which is read as a Long.
    val transportCountElement = asObject()["count"] !!.asValue().intValue()
    val result = ManagedK8sEventDTO(
        type = transportTypeElement,
        reason = transportReasonElement,
        message = transportMessageElement,
        firstTimestamp = transportFirstTimestampElement,
        lastTimestamp = transportLastTimestampElement,
        count = transportCountElement,
    )
    return result
}

private suspend fun JsonElement.parse_List_ManagedK8sEventDTO(context: CallContext): List<ManagedK8sEventDTO> {
    return this.asArray().map { it.parse_ManagedK8sEventDTO(context) }
}

private suspend fun JsonElement.parse_ManagedK8sPvcDTO(context: CallContext): ManagedK8sPvcDTO {
    val transportNameElement = asObject()["name"] !!.asValue().stringValue()
    val transportStorageClassNameElement = asObject()["storageClassName"] !!.asValue().stringValue()
    // Capacity is read as a Long, so sizes beyond the Int range, such as 5000000000 bytes, still
    // fit.
    val transportCapacityBytesElement = asObject()["capacityBytes"] !!.asValue().longValue()
    val transportPhaseElement = asObject()["phase"] !!.asValue().stringValue()
    val result = ManagedK8sPvcDTO(
        name = transportNameElement,
        storageClassName = transportStorageClassNameElement,
        capacityBytes = transportCapacityBytesElement,
        phase = transportPhaseElement,
    )
    return result
}

private suspend fun JsonElement.parse_ManagedK8sVolumeDTO(context: CallContext): ManagedK8sVolumeDTO {
    // The pvc object and both event arrays are required. An empty array gives an empty list, but a
    // missing key throws.
    val transportPVCElement = asObject()["pvc"] !!.parse_ManagedK8sPvcDTO(context)
    val transportPVCEventsElement = asObject()["pvcEvents"] !!.parse_List_ManagedK8sEventDTO(context)
    val transportPVEventsElement = asObject()["pvEvents"] !!.parse_List_ManagedK8sEventDTO(context)
    val result = ManagedK8sVolumeDTO(
        pvc = transportPVCElement,
        pvcEvents = transportPVCEventsElement,
        pvEvents = transportPVEventsElement,
    )
    return result
}

private suspend fun JsonElement.parse_List_ManagedK8sVolumeDTO(context: CallContext): List<ManagedK8sVolumeDTO> {
    return this.asArray().map { it.parse_ManagedK8sVolumeDTO(context) }
}
