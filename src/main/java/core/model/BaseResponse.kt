package core.model

/**
 * What a list's view model reads its data through (an API config or a repository).
 */
interface BaseResponse
