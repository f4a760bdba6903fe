// Stand-in for the Flutter engine.
package io.flutter.embedding.engine

import android.app.Activity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.*
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine(private val activity: Activity) {
    val dartExecutor = BinaryMessenger()
    val plugins = Plugins()

    inner class Plugins {
        fun add(plugin: FlutterPlugin) {
            plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(activity.applicationContext, dartExecutor))
            // This attaches at once; the real engine attaches only while an activity is bound.
            if (plugin is ActivityAware) plugin.onAttachedToActivity(ActivityPluginBinding(activity))
        }
    }
}
