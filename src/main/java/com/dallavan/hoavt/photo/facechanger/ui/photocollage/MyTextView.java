/*
 * Subclass of AppCompatTextView that adds only the constructor used when it is inflated from
 * layout XML.
 */
package com.dallavan.hoavt.photo.facechanger.ui.photocollage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
