package circlet.code.review

/**
 * The quality gate of a merge request whose merge rule is not empty.
 */
interface QualityGateVM
