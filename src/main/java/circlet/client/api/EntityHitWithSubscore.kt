/*
 * Implementers need supply only a Long sub-score.
 */
package circlet.client.api

/**
 * Details of a hit that carry the server's sub-score, which orders hits of equal weight and score.
 */
interface EntityHitWithSubscore {
    val subscore: Long
}
