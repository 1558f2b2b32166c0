/*
 * Scans QR and Code 39 codes with an embedded ZXing camera view. The first new result triggers a
 * beep and shows the frame with its result points drawn in yellow. The text is then returned to
 * the caller under "barcode_result" and the activity finishes. Camera permission is requested in
 * onCreate. A denial opens a dialog, while a grant resumes the scanner. New Relic tracing brackets
 * onCreate, and start and stop are reported to its application state monitor.
 */
package com.alsabex.selfcare.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alsabex.selfcare.au.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

@Instrumented
class BarCodeCaptureActivity : AppCompatActivity(), TraceFieldInterface {

    private lateinit var  barcodeView: DecoratedBarcodeView
    private lateinit var  beepManager: com.google.zxing.client.android.BeepManager
    /**
     * Holds the last accepted scan text, so repeated reports of the same code are dropped.
     */
    private var barcodeResult: String = ""
    /**
     * The request code sent with the camera permission request. onRequestPermissionsResult matches
     * on it.
     */
    val permissionRequestCode = 10201

    private val resultListener = object : com.journeyapps.barcodescanner.BarcodeCallback {
        override fun barcodeResult(result: com.journeyapps.barcodescanner.BarcodeResult) {
            // Continuous decoding can report the same code many times. Results with null text or
            // text equal to the last accepted one return early.
            if (result.result.text == null || result.result.text.equals(barcodeResult)) {
                // Prevent duplicate scans
                return
            }
            barcodeResult = result.result.text
            synchronized(beepManager) {
                if (beepManager.isBeepEnabled) {
                    beepManager.playBeepSoundAndVibrate()
                }
            }
            val imgView = findViewById<ImageView>(R.id.barcodePreview)
            var barcode = result.bitmap
            // The overlay is drawn only when there are result points and a frame bitmap. Otherwise
            // the raw bitmap, possibly null, is shown.
            if (result.result.resultPoints != null && result.result.resultPoints.size > 0 && barcode != null) {
                // Drawing happens on a new ARGB_8888 copy, so the scanner's own bitmap is not
                // changed.
                val bmp = Bitmap.createBitmap(barcode.width, barcode.height,
                    Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bmp)
                canvas.drawBitmap(barcode, 0f, 0f, null)
                val paint = Paint()
                paint.color = Color.YELLOW

                // Two points are joined by one 4px yellow line. Every coordinate is halved, so a
                // point at (200, 120) is drawn at (100, 60).
                if (result.result.resultPoints.size == 2) {
                    paint.strokeWidth = 4.0f
                    canvas.drawLine(result.result.resultPoints[0].x / 2.0f, result.result.resultPoints[0].y / 2.0f, result.result.resultPoints[1].x / 2.0f, result.result.resultPoints[1].y / 2.0f, paint)
                } else if (result.result.resultPoints.size == 4 && (result.result.barcodeFormat === BarcodeFormat.UPC_A || result.result.barcodeFormat === BarcodeFormat.EAN_13)) {
                    // UPC-A and EAN-13 give four points: draw them as two lines
                    canvas.drawLine(result.result.resultPoints[0].x / 2.0f, result.result.resultPoints[0].y / 2.0f, result.result.resultPoints[1].x / 2.0f, result.result.resultPoints[1].y / 2.0f, paint)
                    canvas.drawLine(result.result.resultPoints[2].x / 2.0f, result.result.resultPoints[2].y / 2.0f, result.result.resultPoints[3].x / 2.0f, result.result.resultPoints[3].y / 2.0f, paint)
                } else {
                    // Any other point count or format draws each non-null point as a 10px dot.
                    paint.strokeWidth = 10.0f
                    for (point in result.result.resultPoints) {
                        if (point != null) {
                            canvas.drawPoint(point.x / 2.0f, point.y / 2.0f, paint)
                        }
                    }
                }
                barcode = bmp
            }
            // The preview is set just before finish(), so it is visible only briefly.
            imgView.setImageBitmap(barcode)
            val resultIntent = Intent()
            // The caller reads the scanned text from this extra together with RESULT_OK.
            resultIntent.putExtra("barcode_result", barcodeResult)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }

        override fun possibleResultPoints(resultPoints: List<com.google.zxing.ResultPoint>) { }
    }

    companion object {
        /**
         * Passed as the dialog theme override. A value of 0 keeps the activity's own theme.
         */
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and exitMethod at the end closes the traced
        // section.
        TraceMachine.startTracing("BarCodeCaptureActivity")
        TraceMachine.enterMethod(null, "BarCodeCaptureActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.continuous_scan)

        barcodeView = findViewById(R.id.barcode_scanner)

        // Only QR and Code 39 are decoded. Other barcode formats are never reported.
        val formats = listOf(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39)
        barcodeView.barcodeView?.decoderFactory = com.journeyapps.barcodescanner.DefaultDecoderFactory(formats)
        // Reads any scan settings carried by the launching intent before continuous decoding
        // starts.
        barcodeView.initializeFromIntent(intent)
        barcodeView.decodeContinuous(resultListener)

        beepManager = com.google.zxing.client.android.BeepManager(this)

        // request camera permission if not given
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The camera is resumed in onResume. If permission arrives later,
            // onRequestPermissionsResult resumes it again.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), permissionRequestCode)
        }
        TraceMachine.exitMethod()
    }

    override fun onResume() {
        super.onResume()

        barcodeView.barcodeView.resume()
    }

    override fun onPause() {
        super.onPause()

        barcodeView.barcodeView.pause()
    }

    override fun onRequestPermissionsResult(requestCode_: Int, permissions: Array<out String>, grantResults: IntArray) {
        if(requestCode_ == permissionRequestCode) {
            // An empty grantResults array, as from a cancelled request, counts as a denial.
            val good = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
             if(good) {
                barcodeView.barcodeView.resume()
            }
            else {
                // The dialog offers Yes and No listeners built with this activity. Cancelling it
                // only closes the dialog.
                val builder = MaterialAlertDialogBuilder(this, defaultValue)
                builder.setCancelable(true)
                builder.setMessage(R.string.read_camera_permission_disabled)
                builder.setPositiveButton(android.R.string.yes, CameraPermissionClickListener(this,this))
                builder.setNegativeButton(android.R.string.no, ActivityFinishClickListener(this))
                builder.create().show()
            }
        }
        else {
            // Results for other request codes are passed on to the default handling.
            super.onRequestPermissionsResult(requestCode_, permissions, grantResults)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The scanner view gets the first chance at each key. Keys it does not consume fall
        // through to the default handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    fun pause(view: View) {
        barcodeView.barcodeView.pause()
    }

    fun resume(view: View) {
        barcodeView.barcodeView.resume()
    }

    /**
     * Decodes a single result with the same listener, so the duplicate check, result intent and
     * finish still apply.
     */
    fun triggerScan(view: View) {
        barcodeView.decodeSingle(resultListener)
    }

    override fun onStart() {
        super.onStart()
        // Reports activity start and stop to New Relic's application state monitor alongside the
        // normal lifecycle.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    // Required by TraceFieldInterface
    override fun _nr_setTrace(trace: Trace?) { }
}
