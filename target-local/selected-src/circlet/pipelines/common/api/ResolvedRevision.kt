package circlet.pipelines.common.api

data class ResolvedRevision(val ref: GitRef, val commit: String, val source: Source) {
    enum class Source {
        /**
         * Source decides where the checkout ref and commit come from when parameters are built.
         */
        HEAD_SNAPSHOT, CLONED, GIT_PUSH, MERGE_REQUEST_SOURCE, MERGE_REQUEST_TARGET, MANUAL_INPUT, SAFE_MERGE
    }
}
