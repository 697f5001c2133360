package circlet.code.api

import circlet.client.api.ProjectKey

/** The commit-set review key in the modern form that parseReviewKey reads: "<project>-CR-<number>". */
fun ProjectKey.toReviewId(number: Int): String = "$key-CR-$number"
