/*
 * Checks the home screen's entry points. The launcher intent must resolve to exactly one activity,
 * a HomeActivity, found through the package manager rather than by naming the class. The entries
 * are checked through the static fields they set on ChooseAlbumActivity before starting it, and
 * the permission answer through ChooseAlbumActivity.sHasPermission. These static fields persist
 * between tests, so each test first sets the value it expects to see overwritten.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import flc.ast.activity.ChooseAlbumActivity;
import flc.ast.activity.HomeActivity;
import flc.ast.activity.MyVideoActivity;
import vbnm.xiangce.shipin.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Starts the app as its launcher intent does and prints the texts the home screen shows. */
    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the package manager checks the manifest: exactly one launcher
        // activity, and asSubclass below fails if it is not a HomeActivity.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        Intent launch = new Intent(main).setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        HomeActivity home = (HomeActivity) Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(HomeActivity.class), launch).setup().get();
        StringBuilder texts = new StringBuilder();
        collect(home.getWindow().getDecorView(), texts);
        // The texts are only printed; the one assertion is that tvMyVideo exists.
        System.out.println("Screen: " + texts);
        assertNotNull(home.findViewById(R.id.tvMyVideo));
    }

    /** A template opens the album for its cut-out, "my videos" its list, a video tool the album in its mode. */
    @Test
    public void entriesOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView templates = home.findViewById(R.id.rvCut);
        // Row 6 may be off screen; scrolling and then idling lays it out, so its holder exists.
        templates.scrollToPosition(6);
        ShadowLooper.idleMainLooper();
        // Setting it true first proves that the template click resets it to false.
        ChooseAlbumActivity.sVideoType = true;
        templates.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertEquals(ChooseAlbumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ChooseAlbumActivity.sVideoType);
        assertEquals(10, ChooseAlbumActivity.sType);
        // Template 6 must pass on its position 6 and its background bj7 for the picker to forward.
        assertEquals(6, ChooseAlbumActivity.sTemplePosition);
        assertEquals(R.drawable.bj7, (int) ChooseAlbumActivity.sTempleBackground);
        home.findViewById(R.id.tvMyVideo).performClick();
        assertEquals(MyVideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The upend tool must open the picker in video mode with type 3, the type
        // videoPickReachesItsEditor uses.
        home.findViewById(R.id.tvUpend).performClick();
        assertEquals(ChooseAlbumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ChooseAlbumActivity.sVideoType);
        assertEquals(3, ChooseAlbumActivity.sType);
    }

    /** The media permission is asked for when missing; the album's flag follows the answer. */
    @Test
    public void mediaPermissionIsAskedAndKept() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        String[] asked = request.requestedPermissions;
        // A denial must clear the flag the picker reads.
        home.onRequestPermissionsResult(request.requestCode, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(ChooseAlbumActivity.sHasPermission);
        // new int[asked.length] is all zeros, and 0 is PERMISSION_GRANTED, so this answers every
        // permission as granted.
        home.onRequestPermissionsResult(request.requestCode, asked, new int[asked.length]);
        assertTrue(ChooseAlbumActivity.sHasPermission);
        // Once granted, a new home screen must not ask again but still set the flag, which is
        // cleared first to prove that.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        ChooseAlbumActivity.sHasPermission = false;
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertTrue(ChooseAlbumActivity.sHasPermission);
    }

    /**
     * Walks the views depth first; only the TextView's own visibility is checked, so visible text
     * inside a hidden group is still collected.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) texts.append('[').append(((TextView) view).getText()).append("] ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
