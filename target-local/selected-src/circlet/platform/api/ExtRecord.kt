package circlet.platform.api

/**
 * A record that extends the record [TParent] of another arena, under the same id.
 */
interface ExtRecord<TParent : ARecord> : ARecord
