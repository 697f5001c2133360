package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.IdeFeed
import circlet.rd.api.IdeType
import circlet.rd.api.RdInstanceType
import circlet.rd.api.ide.versions.IdeVersionDetails
import circlet.rd.api.ide.versions.IdeVersionQuality
import circlet.rd.api.ide.versions.VerifiedPreferredIdeVersion
import runtime.batch.Batch
import runtime.json.JsonElement

// The readers RdConfigServiceProxy passes to its calls and to the IDE types channel.

internal fun availableVersionQualitiesHandler(): suspend (JsonElement, CallContext) -> List<IdeVersionQuality> =
    { json, context -> json.parse_List_IdeVersionQuality(context) }

internal fun fetchIdeVersionsHandler(): suspend (JsonElement, CallContext) -> Batch<IdeVersionDetails> =
    { json, context -> json.parse_Batch_IdeVersionDetails(context) }

internal fun findLatestBuildHandler(): suspend (JsonElement, CallContext) -> IdeVersionDetails =
    { json, context -> json.parse_IdeVersionDetails(context) }

internal fun getIdeTypesHandler(): suspend (JsonElement, CallContext) -> List<IdeType> =
    { json, context -> json.parse_List_IdeType(context) }

internal fun getIdeTypesFluxInitialHandler(): suspend (JsonElement, CallContext) -> List<IdeType> = getIdeTypesHandler()

/**
 * Each update of the channel is the whole list again.
 */
internal fun getIdeTypesFluxChannelHandler(proxy: RdConfigServiceProxy): suspend CallContext.(JsonElement) -> List<IdeType> =
    { json -> json.parse_List_IdeType(this) }

internal fun getInstanceTypesHandler(): suspend (JsonElement, CallContext) -> List<RdInstanceType> =
    { json, context -> json.parse_List_RdInstanceType(context) }

internal fun getPreferredIdeVersionHandler(): suspend (JsonElement, CallContext) -> VerifiedPreferredIdeVersion =
    { json, context -> json.parse_VerifiedPreferredIdeVersion(context) }

internal fun listIdeFeedsHandler(): suspend (JsonElement, CallContext) -> List<IdeFeed> =
    { json, context -> json.parse_List_IdeFeed(context) }
