/*
 * A View subclass that adds nothing beyond forwarding its Context constructor.
 */
package com.velvinex.component;

import android.content.Context;
import android.view.View;

public class VGBaseView extends View {
    public VGBaseView(Context context) {
        super(context);
    }
}
