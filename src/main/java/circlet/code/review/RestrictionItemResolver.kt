package circlet.code.review

/**
 * Tells the review form what the target branch's protection asks of a review (the quality gate of the repository's
 * protected branch).
 */
interface RestrictionItemResolver
