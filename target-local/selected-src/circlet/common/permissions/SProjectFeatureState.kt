package circlet.common.permissions

import platform.db.annotations.DbSerializable

/**
 * Stored in the database, so renaming or removing fields affects data already persisted.
 */
@DbSerializable
data class SProjectFeatureState(
    val feature: ProjectFeature,
    val enabled: Boolean,
    val lastModifiedByPid: Long? = null,
    val lastModifiedAt: Long? = null
)
