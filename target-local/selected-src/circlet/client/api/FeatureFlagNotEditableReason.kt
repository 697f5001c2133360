package circlet.client.api

/**
 * Why a user cannot switch a feature flag: the organization's plan or its administrators decide it.
 */
enum class FeatureFlagNotEditableReason { Plan, Organization }
