/*
 * Input subclasses add query fields. In M3uInput, packageId reads and writes catId, and groupName
 * reads and writes group.
 */
package app.viewmodel

import com.app.domain.base.VideoInput

class M3uInput : VideoInput() {
    var packageId by this::catId
    var group: String? = null
    var groupName by this::group
}

class VideoPageInput : VideoInput()

class EpisodePageModelInput : VideoInput() {
    var seasonId = 0L
}

class SeasonPageModelInput : VideoInput() {
    var seriesId = 0L
}
