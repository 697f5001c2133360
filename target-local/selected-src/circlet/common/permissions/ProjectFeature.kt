package circlet.common.permissions

/**
 * The features a project can turn on or off.
 */
enum class ProjectFeature { REPOSITORIES, CODE_REVIEWS, JOBS, DEV_ENVIRONMENTS, ISSUES, DOCUMENTS, CHECKLISTS, DEPLOYMENTS, PACKAGES, SECRETS_AND_PARAMETERS }
