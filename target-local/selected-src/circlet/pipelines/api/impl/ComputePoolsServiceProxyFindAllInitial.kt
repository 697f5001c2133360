package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputePoolDTO
import circlet.platform.api.CallContext

import runtime.json.JsonElement

/**
 * Initial payload uses the same list parser as channel packets, so both give List<ComputePoolDTO>.
 */
private suspend fun findAllInitialPayload(`json`: JsonElement, context: CallContext):
List<ComputePoolDTO> = (`json`).parse_List_ComputePoolDTO(context)
