package circlet.pipelines.api.impl

import circlet.pipelines.api.ManagedEc2WorkerInstanceDetailsDTO
import circlet.pipelines.api.ManagedK8sPodDetailsDTO
import circlet.pipelines.api.ManagedK8sWorkerInstanceDetailsDTO
import circlet.pipelines.api.ManagedWorkerInstanceDetailsDTO
import circlet.pipelines.api.ManagedWorkerStepDTO
import circlet.platform.api.CallContext
import circlet.platform.api.aDateTime
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

// This part of the parser holds the suspend functions that turn JSON into the
// managed pod, worker instance, worker step and worker step list DTOs.
// Members used here but declared elsewhere in the class:
//   suspend fun JsonElement.parse_ManagedK8sPodDTO(context: CallContext): ManagedK8sPodDTO
//   suspend fun JsonElement.parse_List_ManagedK8sEventDTO(context: CallContext): List<ManagedK8sEventDTO>
//   suspend fun JsonElement.parse_List_ManagedK8sVolumeDTO(context: CallContext): List<ManagedK8sVolumeDTO>
private suspend fun JsonElement.parse_ManagedK8sPodDetailsDTO(context: CallContext): ManagedK8sPodDetailsDTO {
    // All three keys are required, and a missing one throws NullPointerException instead of giving
    // an empty list.
    return ManagedK8sPodDetailsDTO(asObject()["pod"]!!.parse_ManagedK8sPodDTO(context), asObject()["podEvents"]!!.parse_List_ManagedK8sEventDTO(context), asObject()["volumes"]!!.parse_List_ManagedK8sVolumeDTO(context))
}

/**
 * Inside each branch, a missing required key throws NullPointerException through !!. Only
 * podDetails may be absent.
 */
private suspend fun JsonElement.parse_ManagedWorkerInstanceDetailsDTONullable(context: CallContext): ManagedWorkerInstanceDetailsDTO? {
    val _className = asObject()["className"]?.asValue()?.stringValue()
    // The className field picks the subtype. A missing or unrecognised className yields null
    // instead of an error, so callers must handle null even when the object is present.
    when (_className) {
        "ManagedEc2WorkerInstanceDetailsDTO" -> return ManagedEc2WorkerInstanceDetailsDTO(asObject()["id"]!!.asValue().stringValue(), asObject()["externalId"]!!.asValue().stringValue(), asObject()["az"]!!.asValue().stringValue(), asObject()["drain"]!!.asValue().boolValue(), asObject()["deleted"]!!.asValue().boolValue())
        "ManagedK8sWorkerInstanceDetailsDTO" -> return ManagedK8sWorkerInstanceDetailsDTO(asObject()["id"]!!.asValue().stringValue(), asObject()["externalId"]!!.asValue().stringValue(), asObject()["drain"]!!.asValue().boolValue(), asObject()["deleted"]!!.asValue().boolValue(), asObject()["podDetails"]?.parse_ManagedK8sPodDetailsDTO(context))
        else -> return null
    }
}

private suspend fun JsonElement.parse_ManagedWorkerStepDTO(context: CallContext): ManagedWorkerStepDTO {
    // createdTime and lastSeenTime are read as long numbers and passed to aDateTime.
    return ManagedWorkerStepDTO(asObject()["graphExecutionId"]!!.asValue().stringValue(), asObject()["stepExecutionId"]!!.asValue().stringValue(), asObject()["workerId"]!!.asValue().stringValue(), asObject()["createdTime"]!!.let { aDateTime(it.asValue().longValue()) }, asObject()["lastSeenTime"]!!.let { aDateTime(it.asValue().longValue()) }, asObject()["status"]!!.asValue().stringValue())
}

private suspend fun JsonElement.parse_List_ManagedWorkerStepDTO(context: CallContext): List<ManagedWorkerStepDTO> {
    // Order follows the JSON array. One bad element fails the whole list, and an empty array gives
    // an empty list.
    return asArray().map { it.parse_ManagedWorkerStepDTO(context) }
}
