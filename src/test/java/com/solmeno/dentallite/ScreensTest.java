/*
 * Robolectric tests of the result screen and the more-apps screen. The more-apps tests use the
 * local server's list of three apps and its image, and cover the listing, the paid mark, the image
 * load, opening an app, the progress dialog closing when the screen is left, and the screen having
 * no connection.
 */
package com.solmeno.dentallite;

import static com.solmeno.dentallite.StudyTimeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void resultShowsTheCountsAndDoneCloses() {
        ActivityResult result = Robolectric.buildActivity(ActivityResult.class, new Intent()
                .putExtra("total", "10").putExtra("right", "6").putExtra("wrong", "3").putExtra("skipped", "1"))
                .setup().get();
        // The score and the right count both show the number of right answers, and tv_max shows
        // the total.
        assertEquals("6", text(result, R.id.tv_score));
        assertEquals("10", text(result, R.id.tv_max));
        assertEquals("6", text(result, R.id.tv_right));
        assertEquals("3", text(result, R.id.tv_wrong));
        assertEquals("1", text(result, R.id.tv_skiped));
        result.findViewById(R.id.tv_done).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void moreAppsListsTheOtherAppsOpensOneAndClosesItsDialogWhenLeft() throws Exception {
        // Only the server is started here; the question bank stays empty.
        LocalServer.start();
        ActivityMoreApp more = Robolectric.buildActivity(ActivityMoreApp.class).setup().get();
        LocalServer.idle();
        GridView grid = (GridView) more.findViewById(R.id.gv_options);
        // Three apps are served, but the grid holds two, because the first entry, this app's own,
        // is left out.
        assertEquals(2, grid.getAdapter().getCount());
        View free = grid.getAdapter().getView(0, null, grid);
        assertEquals("Anatomy Quiz", ((TextView) free.findViewById(R.id.tv_text)).getText().toString());
        // App_Free "0" hides the paid mark, and "1" shows it.
        assertEquals(View.INVISIBLE, free.findViewById(R.id.iv_paid).getVisibility());
        View paid = grid.getAdapter().getView(1, null, grid);
        assertEquals("Pharmacology Quiz", ((TextView) paid.findViewById(R.id.tv_text)).getText().toString());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.iv_paid).getVisibility());
        // The image download already ran inline when getView was called, and idling delivers the
        // bitmap to the view.
        LocalServer.idle();
        assertNotNull(((ImageView) paid.findViewById(R.id.IV_BOOK_IMAGE)).getDrawable());
        // Clicking an app opens its App_URL with ACTION_VIEW.
        grid.performItemClick(paid, 1, 1);
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://apps.example/pharmacology", open.getDataString());

        // The screen's list download now waits in this list.
        List<Runnable> download = LocalServer.hold();
        ActivityController<ActivityMoreApp> left = Robolectric.buildActivity(ActivityMoreApp.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Leaving the screen while the download is held closes its progress dialog.
        left.pause().stop().destroy();
        assertTrue(!dialog.isShowing());
        // The held download then runs after the screen is gone.
        download.get(0).run();
        LocalServer.idle();
    }

    @Test
    public void moreAppsWithoutConnectionIsEmpty() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen never sets an adapter on its grid.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityMoreApp more = Robolectric.buildActivity(ActivityMoreApp.class).setup().get();
        assertNull(((GridView) more.findViewById(R.id.gv_options)).getAdapter());
    }
}
