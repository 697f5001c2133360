package circlet.client.api.ide

/** A part of an IDE connection's state as the server keeps it (see OpenRepositoriesIdeStatePart). */
interface IdeStatePart
