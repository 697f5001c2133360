package circlet.code.review

/**
 * A safe merge in progress (no result yet) with the models of its checks.
 */
interface SafeMergeInfo
