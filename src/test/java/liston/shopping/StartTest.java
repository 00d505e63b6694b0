/*
 * Checks what one launch does to the screen and to LITE_OPTION. The list tab opens padded with
 * rows, the banner holder gets one ad view, and count rises by one. The new flag picks the
 * first-start welcome (1) or the upgrade step (2); both replace the launcher shortcut and leave
 * new at 3.
 */
package liston.shopping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

	@Test
	public void startShowsTheListTabPaddedTo8RowsAndTheBanner() {
		start();
		ListView list = view(R.id.listView1);
		// An empty list still yields 8 adapter rows, the first holding the empty text.
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("Your list is empty", text(list, 0, R.id.tvListItem));
		assertEquals(View.VISIBLE, view(R.id.tvMilistaActive).getVisibility());
		assertSame(Liston.tf, ((TextView) view(R.id.tvMilistaActive)).getTypeface());
		assertTrue(Liston.banner2.getChildAt(0) instanceof AdView);
		// Each launch adds one to count, which the rating prompt reads.
		assertEquals("1", query("SELECT count FROM LITE_OPTION"));
		// Pausing and resuming another instance twice still leaves the static banner holder with
		// one child, so resuming does not stack ad views.
		Robolectric.buildActivity(Liston.class).setup().pause().resume().pause().resume();
		assertEquals(1, Liston.banner2.getChildCount());
	}

	@Test
	public void firstStartWelcomeStoresTheChosenSkinAndRestarts() {
		app = launch();
		Dialog welcome = dialog();
		assertTrue(welcome.isShowing());
		click(welcome, R.id.radio1);
		click(welcome, R.id.btnWelcomeFinish);
		// radio1 stores skin 2, and new moves from 1 to 3 so later starts skip the welcome.
		assertEquals("2,3", query("SELECT skin || ',' || new FROM LITE_OPTION"));
		assertShortcutReplaced();
		assertTrue(app.isFinishing());
		Intent restart = shadowOf(app).getNextStartedActivity();
		assertEquals(Liston.class.getName(), restart.getComponent().getClassName());
		assertNotNull(launch().findViewById(R.id.icoMagnetsEnLinea));
	}

	@Test
	public void upgradeStartSetsNew3AndReplacesTheShortcut() {
		sql("UPDATE LITE_OPTION SET new=2");
		app = launch();
		assertEquals("3", query("SELECT new FROM LITE_OPTION"));
		assertShortcutReplaced();
		assertNull(ShadowDialog.getLatestDialog());
	}

	private void assertShortcutReplaced() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The old shortcut is removed first, then one named ListOn is installed.
		assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", sent.get(0).getAction());
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(1).getAction());
		assertEquals("ListOn", sent.get(1).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
	}
}
