// Stand-in for the Flutter engine.
package io.flutter.embedding.engine.plugins

interface FlutterPlugin {
    /**
     * The real interface also requires onDetachedFromEngine.
     */
    fun onAttachedToEngine(binding: FlutterPluginBinding)

    class FlutterPluginBinding(
        val applicationContext: android.content.Context,
        val binaryMessenger: io.flutter.plugin.common.BinaryMessenger
    )
}
