// Stand-in for the media pipeline's track types.
package track

enum class TrackType { VIDEO, AUDIO }
