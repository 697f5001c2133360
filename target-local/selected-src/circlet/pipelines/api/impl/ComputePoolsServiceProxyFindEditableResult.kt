package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputePoolDTO
import circlet.platform.api.CallContext

import runtime.json.JsonElement

/**
 * Shares the findAll list parser, so editable pools come back in the same DTO shape.
 */
private suspend fun findEditablePayload(`json`: JsonElement, context: CallContext):
List<ComputePoolDTO> = (`json`).parse_List_ComputePoolDTO(context)
