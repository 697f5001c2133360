package circlet.pipelines.api

data class FileArtifactsConfig(
    val repositoryName: String,
    val basePath: String
) {
    companion object {
        val default get() = Default
        /**
         * The base path is a template filled from run and job values, giving one folder per job
         * and run number.
         */
        private val Default = FileArtifactsConfig(
            "default-automation-files",
            "{{ run:job.repository }}/jobs/{{ dashify('{{ run:job.name }}') }}-{{ run:job.id }}/{{ run:number }}-{{ run:id }}"
        )

        /**
         * Each null argument falls back to its default separately, so a caller can override only
         * one of the two.
         */
        fun create(repositoryName: String?, basePath: String?): FileArtifactsConfig {
            return FileArtifactsConfig(repositoryName ?: default.repositoryName, basePath ?: default.basePath)
        }
    }
}
