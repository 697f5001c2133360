package circlet.pipelines.config.artifacts

data class RepoCredentials(val username: String, val password: String)
