package com.velvinex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.velvinex.AppTestBase;
import com.velvinex.alertness.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The update-software screen's image turns, a full turn each 3 s, without end. The screen is only
 * created and its animation driven frame by frame here: the host's view-animation runner would idle
 * through an endless animation for ever.
 */
public class UpdateSoftwareTest extends AppTestBase {

    @Test
    public void imageTurns() {
        VGSettingUpdateSoftwareActivity update = Robolectric.buildActivity(VGSettingUpdateSoftwareActivity.class).create().get();
        View image = update.findViewById(R.id.update_software_img);
        Animation turn = image.getAnimation();
        turn.initialize(100, 100, 100, 100);
        // frames 16 ms apart for 10 s: the angle wraps round once each 3 s turn
        Transformation t = new Transformation();
        float last = 0;
        int turns = 0;
        for (long ms = 0; ms <= 10000; ms += 16) {
            assertTrue(turn.getTransformation(ms, t));
            float[] point = {100, 50};
            t.getMatrix().mapPoints(point);
            float angle = ((float) Math.toDegrees(Math.atan2(point[1] - 50, point[0] - 50)) + 360) % 360;
            if (angle < last - 180) turns++;
            last = angle;
        }
        assertEquals(3, turns);
    }
}
