package circlet.principals

import circlet.client.api.CPrincipal

/**
 * A principal offered by a project's principal selector, with the section it is listed under.
 */
data class ProjectPrincipal(val userPrincipal: CPrincipal, val section: ProjectPrincipalSelectorSection)
