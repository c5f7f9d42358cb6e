/*
 * Checks that AdActivity, when started with a CONTROLLER_TYPE of RESIZE or UNKNOWN, is already
 * finishing once onCreate has run; the type name labels a failing assertion.
 */
package app.ads.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.activity.controller.BaseAdController.ControllerType;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Test
    public void controllerTypeWithoutAControllerFinishesAtOnce() {
        for (ControllerType type : new ControllerType[]{ControllerType.RESIZE, ControllerType.UNKNOWN}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class)
                    .putExtra("CONTROLLER_TYPE", type.getValue());
            assertTrue(type.name(), Robolectric.buildActivity(AdActivity.class, intent).create().get().isFinishing());
        }
    }
}
