/*
 * Builds a ReviewIdentifier from a review's id, both for a record and for a reference.
 */
package circlet.code.api

import circlet.client.api.ReviewIdentifier
import circlet.platform.api.Ref
import kotlin.jvm.JvmName

/** The identifier the API takes for a review the client already holds. */
fun CodeReviewRecord.getIdentifier(): ReviewIdentifier = ReviewIdentifier.Id(id)

/**
 * The JVM name keeps this Ref extension from clashing with other Ref extensions of the same name
 * after type erasure.
 */
@JvmName("getReviewIdentifier")
fun Ref<CodeReviewRecord>.getIdentifier(): ReviewIdentifier = ReviewIdentifier.Id(id)
