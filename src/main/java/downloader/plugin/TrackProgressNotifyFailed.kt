/*
 * Reports a failed download with a caller-supplied reason, sending status 4 and progress 0 through
 * the plugin's notifyProgress channel call.
 */
package downloader.plugin

internal class TrackProgressNotifyFailed(
    private val plugin: NativeFlutterDownloaderPlugin,
    private val downloadId: Long?,
    private val reason: String
) {
    suspend operator fun invoke() {
        plugin.channel.invokeMethod("notifyProgress", mapOf(
            "downloadId" to downloadId,
            "progress" to 0,
            "status" to 4,
            "reason" to reason
        ))
    }
}
