package com.welsaza.module.utils;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text span that forwards clicks to a View.OnClickListener.
 */
public class LinkClickable extends ClickableSpan {
    
    View.OnClickListener mListener;
    
    /**
     * The listener is stored unchecked, so a null one throws on the first click.
     */
    public LinkClickable(View.OnClickListener listener) {
        mListener = listener;
    }
    
    @Override
    public void onClick(View widget) {
        mListener.onClick(widget);
    }
}
