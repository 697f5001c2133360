/*
 * Registers how advanced-search hits become item mappers, and looks one up for a given hit. The
 * trait inspects the hit's details type: application details build an ApplicationSearchItemMapper,
 * and profile details go through ProfileItemMapperFactory. Both receive the
 * AdvancedSearchItemContext that carries the hit and search context.
 */
package circlet.advancedSearch

import circlet.client.api.ApplicationHitDetails
import circlet.client.api.EntityHit
import circlet.client.api.EntityHitDetails
import circlet.client.api.ProfileHitDetails
import circlet.platform.client.resolve
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.TraitWithContext



/**
 * The trait's extension key is the hit's EntityHitDetails. The context supplies the enclosing
 * EntityHit and the workspace that each inspector needs.
 */
val AdvancedSearchItemEP: TraitWithContext<AdvancedSearchItemMapper, EntityHitDetails, AdvancedSearchItemContext> by ExtensionsContainer.createContextTrait("AdvancedSearch.ItemMapper") {
    with(it) {
        inspectors.addInspector<ApplicationHitDetails> { hit, ctx ->
            ApplicationSearchItemMapper(resolve(hit.ref), hit, ctx.hit, ctx.searchContext.workspace)
        }
        inspectors.addInspector<ProfileHitDetails> { hit, ctx ->
            ProfileItemMapperFactory.invoke(hit, ctx)
        }
    }
    AdvancedSearchItemRegistrar(it)
}

/**
 * Returns null when no inspector matches the details type. In that case it logs an error with the
 * trait id and the details' class name, or NULL when details are absent.
 */
fun advancedSearchItemEP(hit: EntityHit, context: SearchContext): AdvancedSearchItemMapper? {
    val mapper = AdvancedSearchItemEP.getExtension(AdvancedSearchItemContext(hit, context), hit.details)
    if (mapper == null) {
        log.error("${AdvancedSearchItemEP.id} not found for ${hit.details?.let { it::class.simpleName } ?: "NULL"}")
    }
    return mapper
}
