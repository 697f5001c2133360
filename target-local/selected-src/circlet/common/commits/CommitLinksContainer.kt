package circlet.common.commits

import circlet.platform.api.ARecord

/**
 * The record that holds the commits linked to an entity (the commits of an issue).
 */
interface CommitLinksContainer : ARecord
