package com.app.domain.base

/**
 * page counts from 0; a page starts at offset page * pageSize.
 */
open class VideoInput {
    var catId = 0L
    var page = 0
    var pageSize = 20
    var keyword: String? = null
}
