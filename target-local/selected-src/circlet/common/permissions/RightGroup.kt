package circlet.common.permissions

/**
 * The group a right is listed under.
 */
enum class RightGroup { CodeReview, VcsRepositories, DirectMessages, DevEnvironments }
