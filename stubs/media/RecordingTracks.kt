// Stand-in for the media pipeline's recording pieces: its options, the set of tracks and the per-track clock.
package media

import track.TrackType

class RecordingOptions

class TrackSet(vararg types: TrackType) {
    @JvmField val types = types.toHashSet()

    fun has(type: TrackType) = type in types
}

class TrackClock(@JvmField val owner: Any?, @JvmField val kind: Int) {
    @JvmField var videoUs = 0L
    @JvmField var audioUs = 0L

    fun videoPosition(): Any? = videoUs

    fun audioPosition(): Any? = audioUs
}
