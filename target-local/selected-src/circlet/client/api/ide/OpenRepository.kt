package circlet.client.api.ide

class OpenRepository(
    val projectId: String,
    val repositoryName: String,
    val localPath: String
)
