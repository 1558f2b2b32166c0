package com.alsabex.commonui.views

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.PI
import kotlin.math.atan2

class SwipeDirectionListener(private val callback: (Direction) -> Boolean): GestureDetector.SimpleOnGestureListener() {
    enum class Direction {
        Up, Down, Left, Right;

        companion object {
            /**
             * @param firstAngle starting value of the range
             * @param angle the angle value
             * @param secondAngle endpoint of the range
             * @return true if angle is in the range of firstAngle <= angle < secondAngle.
             */
            fun inRange(angle: Double, firstAngle: Float, secondAngle: Float): Boolean {
                return angle >= firstAngle && angle < secondAngle
            }
        }
    }

        override fun onFling(downPoint: MotionEvent, upPoint: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val x1: Float = downPoint.x
            val y1: Float = downPoint.y
            val x2: Float = upPoint.x
            val y2: Float = upPoint.y

            //angle is calculated with respect to 0 degree on horizontal axis.
            val angle = atan2((y1 - y2).toDouble(), (x2 - x1).toDouble()) + PI
            // The +PI here and +180 below add 360 degrees in total, giving a range of [0, 360).
            // Screen y grows downward, so y1 - y2 makes an upward swipe positive: straight up
            // gives 90, straight right gives 0.
            val calculatedAngle = (angle * 180 / PI + 180) % 360
            // A boundary angle belongs to the range that starts at it: 45 is Up, 135 Left, 225
            // Down, 315 Right. A fling with no movement gives 0, so Right.
            val direction: Direction = when {
                Direction.inRange(calculatedAngle, 45f, 135f) -> Direction.Up
                Direction.inRange(calculatedAngle, 0f, 45f) || Direction.inRange(calculatedAngle, 315f, 360f) -> Direction.Right
                Direction.inRange(calculatedAngle, 225f, 315f) -> Direction.Down
                else -> Direction.Left
            }
            // Whatever the callback returns is what onFling reports as consumed.
            return callback(direction)
        }
}
