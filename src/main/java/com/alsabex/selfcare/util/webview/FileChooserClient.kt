/*
 * Bridges a WebView file input to an outside picker. onShowFileChooser stores the page's callback,
 * builds a GET_CONTENT chooser and hands it, with any needed permissions, to intentFileChooser.
 * The owner must then route the activity result to handleActivityResult and the permission result
 * to handlePermissionResult. Both deliver the chosen URIs, or null, through the stored callback.
 */
package com.alsabex.selfcare.util.webview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.FileProvider
import timber.log.Timber
import java.io.File

/**
 * Client component for opening attachments using a webview.
 * Optionally offers a camera capture next to the file chooser.
 */
class FileChooserClient(
    private val context: Context,
    private val useCamera: Boolean,
    private val intentFileChooser: (Intent, Array<String>) -> Unit
) : WebChromeClient() {

    /**
     * Held from onShowFileChooser until a result arrives. It is typed as a wildcard, so results
     * are cast before delivery, and a failed cast falls back to null.
     */
    var filePathCallback: ValueCallback<*>? = null

    var cameraImageUri: Uri? = null

    fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // Only this request code is handled; results under other codes leave the callback
            // unanswered.
            48879 -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Timber.d("Process attachment")
                        // Multiple selections arrive as clipData; with two items, fileArray holds
                        // both URIs in order.
                        val size =  intent?.clipData?.itemCount ?: 0;
                        if (size > 0) {
                            val fileArray: Array<Uri> = Array(size) {i ->  intent!!.clipData!!.getItemAt(i).uri}
                            (filePathCallback as? ValueCallback<Array<Uri>>)?.onReceiveValue(fileArray)
                        } else {
                            // without returned data, fall back to the camera output URI
                            val filePath = intent?.data ?: cameraImageUri
                            // A camera capture written to EXTRA_OUTPUT returns no data, so
                            // cameraImageUri is sent instead.
                            if (filePath != null && filePathCallback != null) {
                                (filePathCallback as? ValueCallback<Array<Uri>>)?.onReceiveValue(arrayOf(filePath))
                            } else {
                                filePathCallback?.onReceiveValue(null)
                            }
                        }
                    } catch (e: ClassCastException) {
                        Timber.e(e, "Fallback!")
                        filePathCallback?.onReceiveValue(null)
                    }
                } else { // traverse back if user cancel file selection
                    Timber.d("Result cancelled")
                    filePathCallback?.onReceiveValue(null)
                }
            }
        }
    }

    fun handlePermissionResult(permissions: Array<out String>, grantResults: IntArray) {
        // If the permission was denied, file select cancel message will be sent to the web side.
        val result = grantResults.firstOrNull() ?: PackageManager.PERMISSION_DENIED
        if (result != PackageManager.PERMISSION_GRANTED) {
            filePathCallback?.onReceiveValue(null)
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        callback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Without a callback there is nothing to deliver the selection to.
        if (callback == null) {
            return false
        }
        filePathCallback = callback
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // Read non-empty accept types from params
        val mimeTypes = fileChooserParams?.acceptTypes?.let {
            val list = mutableListOf<String>()
            for (type in it) {
                if (type.isNotEmpty()) list.add(type)
            }
            list.toList()
        }.orEmpty()
        if (mimeTypes.size <= 1) {
            intent.type = mimeTypes.firstOrNull()?.takeIf { '/' in it } ?: "*/*"
        } else {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
            intent.type = "*/*"
        }
        //Multi Select Support
        if (fileChooserParams != null
            && fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE
        ) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.type = mimeTypes.singleOrNull()?.takeIf { '/' in it } ?: "*/*"
        }
        if (useCamera) {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The leading slash is appended to filesDir, not treated as a root, giving
            // filesDir/Circles/Images/.temp. Each open creates a new cam_*.jpg there.
            val profileImagesDir = File(context.filesDir, "/Circles/Images/.temp");
            if (profileImagesDir.exists() == false) profileImagesDir.mkdirs();
            val f = File.createTempFile("cam_", ".jpg", profileImagesDir);
            // The authority must match a FileProvider declared for this package. The write grant
            // lets the camera app fill the file.
            cameraImageUri = FileProvider.getUriForFile(context, context.packageName + ".ui.profile.GenericFileProvider", f)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val intentArray: Array<Intent?> = arrayOf(cameraIntent)
            // Create the chooser that framework will launch.
            val chooserIntent = Intent.createChooser(intent, fileChooserParams?.title)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
            // The CAMERA entry tells the owner what to request before launching; the file-only
            // chooser needs none.
            intentFileChooser(chooserIntent, arrayOf(Manifest.permission.CAMERA))
        } else {
            val chooserIntent = Intent.createChooser(intent, fileChooserParams?.title)
            intentFileChooser(chooserIntent, arrayOf())
        }
        return true
    }
}
