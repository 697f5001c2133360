package circlet.pipelines.common.api

data class ParametersSnapshotAdditionalCheckoutRepo(val name: String, val cloneDir: String?)
