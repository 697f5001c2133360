package circlet.rd.spaceport

import circlet.common.permissions.CreateDevEnvironments
import circlet.common.permissions.ProjectFeature
import circlet.common.permissions.ProjectRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightGroup
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType
import circlet.platform.api.annotations.HttpApiHiddenSubclass
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Project-level right; holding it requires CreateDevEnvironments, and only members and
 * applications can be granted it, under the dev environments feature.
 */
@HttpApiHiddenSubclass
@Suppress("ClassName")
object CreateDevConfigurations : RightImpl(
    RightType.Project,
    UniqueRightCode("Rd.DevConf.Create"),
    "Create dev configurations",
    requires = listOf(CreateDevEnvironments),
    group = RightGroup.DevEnvironments,
    scopes = setOf(RightFlags.Member, RightFlags.App),
    feature = ProjectFeature.DEV_ENVIRONMENTS,
), ProjectRight
