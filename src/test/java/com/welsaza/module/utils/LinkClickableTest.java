/*
 * Checks that LinkClickable passes the View it is clicked on, unchanged, to the listener given to
 * its constructor.
 */
package com.welsaza.module.utils;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LinkClickableTest {

    @Test
    public void handsClicksToItsListener() {
        // A one-element array lets the lambda record the clicked View.
        final View[] clicked = new View[1];
        final View widget = new View(RuntimeEnvironment.getApplication());
        new LinkClickable(v -> clicked[0] = v).onClick(widget);
        assertSame(widget, clicked[0]);
    }
}
