/*
 * Reports a download that was not found with the given reason, as status 4 and progress 0; the
 * payload matches the failed notifier's.
 */
package downloader.plugin

internal class TrackProgressNotifyNotFound(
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
