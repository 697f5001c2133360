package circlet.code.api

import circlet.client.api.ProjectKey

/** The merge request key in the modern form that parseReviewKey reads: "<project>-MR-<number>". */
fun ProjectKey.toMergeRequestId(number: Int): String = "$key-MR-$number"
