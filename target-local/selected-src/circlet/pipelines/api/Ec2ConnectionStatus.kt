package circlet.pipelines.api

enum class Ec2ConnectionStatus
