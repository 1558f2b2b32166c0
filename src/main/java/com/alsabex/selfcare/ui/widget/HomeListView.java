package com.alsabex.selfcare.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The list of fragment_base_layout. Set into a page that scrolls itself (expanded, embedded or
 * collapsed, as the screens call it), it takes the full height of its rows; scrollEnabled false
 * keeps it from scrolling, and while loadingState is set it takes no touches, until the first
 * adapter with the loaded rows arrives.
 */
public class HomeListView extends ListView {
    public boolean expanded;
    public boolean embedded;
    public boolean collapsed;
    public boolean scrollEnabled = true;
    public boolean loadingState;

    public HomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        loadingState = false;
        super.setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded || embedded || collapsed) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (loadingState) {
            return false;
        }
        if (!scrollEnabled && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
