/*
 * Stand-in for the screen-scaling library's base activity (com.zhy.autolayout), written for this
 * project because no registry serves it. The real one scales layouts to the design size; here the
 * layouts are used as written, so it is the AppCompat activity unchanged.
 */
package com.zhy.autolayout;

import androidx.appcompat.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
