/*
 * Drives the main screen: the tab bar over the pager, the settings dialog, the options menu, the
 * database export, the new-app and rating prompts kept as counters in LITE_OPTION, and back to
 * exit. Each tab has a plain and an active icon and label, and assertActive checks that the active
 * pair shows and the label carries an animation. menu fills a RoboMenu through the activity's own
 * onCreateOptionsMenu, so tests pass real items to onOptionsItemSelected.
 */
package liston.shopping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

	void assertActive(int icon, int iconActive, int label, int labelActive) {
		assertEquals(View.INVISIBLE, view(icon).getVisibility());
		assertEquals(View.VISIBLE, view(iconActive).getVisibility());
		assertEquals(View.INVISIBLE, view(label).getVisibility());
		assertEquals(View.VISIBLE, view(labelActive).getVisibility());
		// A label animation still attached shows the switch animated it;
		// aTapOnTheActiveTabChangesNothing checks for its absence.
		assertNotNull(view(labelActive).getAnimation());
	}

	MenuItem menu(int id) {
		Menu menu = new RoboMenu(app);
		app.onCreateOptionsMenu(menu);
		return menu.findItem(id);
	}

	@Test
	public void tabsByTapAndBySwipe() {
		start();
		ViewPager pager = view(R.id.viewPager);
		view(R.id.icoFinalizadas).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertActive(R.id.icoFinalizadas, R.id.icoFinalizadasActive, R.id.tvMidespensa, R.id.tvMidespensaActive);
		// Leaving tab 0 shows its plain icon again.
		assertEquals(View.VISIBLE, view(R.id.icoEnLinea).getVisibility());
		view(R.id.tvCompartir).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertActive(R.id.icoInfoGrupo, R.id.icoInfoGrupoActive, R.id.tvCompartir, R.id.tvCompartirActive);
		// A page change made on the pager itself, with no tap, still updates the tab bar and hides
		// tab 2's active icon.
		pager.setCurrentItem(0, true);
		assertActive(R.id.icoEnLinea, R.id.icoEnLineaActive, R.id.tvMilista, R.id.tvMilistaActive);
		assertEquals(View.INVISIBLE, view(R.id.icoInfoGrupoActive).getVisibility());
	}

	@Test
	public void aTapOnTheActiveTabChangesNothing() {
		start();
		ViewPager pager = view(R.id.viewPager);
		Object adapter = pager.getAdapter();
		// Tapping the active tab's label and icon neither rebuilds the pager adapter nor animates
		// the label.
		view(R.id.tvMilista).performClick();
		view(R.id.icoEnLinea).performClick();
		assertSame(adapter, pager.getAdapter());
		assertNull(view(R.id.tvMilistaActive).getAnimation());
	}

	@Test
	public void settingsSaveTheSkinAndTheSoundAndRestartInThatSkin() {
		start();
		view(R.id.btnMenu).performClick();
		Dialog settings = dialog();
		click(settings, R.id.radio1);
		click(settings, R.id.cbsound);
		click(settings, R.id.btnguardarajustes);
		// After picking radio1 and toggling the sound box, both skin and sound are stored as 2.
		assertEquals("2,2", query("SELECT skin || ',' || sound FROM LITE_OPTION"));
		assertTrue(app.isFinishing());
		assertEquals(Liston.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Saving finishes the activity and starts it again; a new launch then shows
		// icoMagnetsEnLinea, a view of the second skin's layout.
		assertNotNull(launch().findViewById(R.id.icoMagnetsEnLinea));
	}

	@Test
	public void exportCopiesTheDatabase() throws Exception {
		start();
		app.onOptionsItemSelected(menu(R.id.menuajustes));
		// btn_traerbd copies alcarro.db byte for byte to Liston_DB/Liston_basic.backup under
		// external storage.
		click(dialog(), R.id.btn_traerbd);
		assertEquals("Backup saved in Liston_DB", ShadowToast.getTextOfLatestToast());
		File backup = new File(Environment.getExternalStorageDirectory(), "Liston_DB/Liston_basic.backup");
		assertArrayEquals(Files.readAllBytes(app.getDatabasePath("alcarro.db").toPath()), Files.readAllBytes(backup.toPath()));
	}

	@Test
	public void optionsMenuUpgradesSharesTheAppAndExits() {
		start();
		app.onOptionsItemSelected(menu(R.id.menuUpgrate));
		Intent upgrade = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, upgrade.getAction());
		assertEquals("market://details?id=liston.shopping", upgrade.getDataString());
		app.onOptionsItemSelected(menu(R.id.menuShareapp));
		// The share item starts a chooser whose EXTRA_INTENT holds the text intent.
		Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(app.getString(R.string.share_text_pie) + "\n" + app.getString(R.string.share_text_url),
				share.getStringExtra(Intent.EXTRA_TEXT));
		app.onOptionsItemSelected(menu(R.id.menuSalir));
		assertTrue(app.isFinishing());
	}

	/** Both prompts show: the new-app one once count2 passes 3, the rating one once count passes 75. */
	List<Dialog> prompts() {
		// Both counters are set past their thresholds before launch, so a single start shows both
		// prompts, the new-app one first in the shown list.
		start("UPDATE LITE_OPTION SET count=76, count2=4");
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		assertEquals("Take a look", ((Button) shown.get(0).findViewById(R.id.btn_valorar)).getText());
		assertEquals("Rate it", ((Button) shown.get(1).findViewById(R.id.btn_valorar)).getText());
		return shown;
	}

	@Test
	public void promptsOpenTheirLinksAndStop() {
		List<Dialog> prompts = prompts();
		click(prompts.get(0), R.id.btn_valorar);
		assertEquals(app.getString(R.string.share_text_url_upgrate2), shadowOf(app).getNextStartedActivity().getDataString());
		click(prompts.get(1), R.id.btn_valorar);
		assertEquals(app.getString(R.string.share_text_url), shadowOf(app).getNextStartedActivity().getDataString());
		// Following each link stores 9999 in its counter and closes its dialog.
		assertEquals("9999,9999", query("SELECT count || ',' || count2 FROM LITE_OPTION"));
		assertFalse(prompts.get(0).isShowing() || prompts.get(1).isShowing());
	}

	@Test
	public void notNowResetsTheRatingCountAndEndsTheNewAppPrompt() {
		List<Dialog> prompts = prompts();
		click(prompts.get(0), R.id.btn_no);
		click(prompts.get(1), R.id.btn_no);
		// Not now on the rating prompt resets count to 0 so counting starts over, while on the
		// new-app prompt it still stores 9999; neither opens a link.
		assertEquals("0,9999", query("SELECT count || ',' || count2 FROM LITE_OPTION"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void backTwiceCloses() {
		start();
		// The first back only warns with a toast; a second one soon after closes the activity.
		app.onBackPressed();
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(app.isFinishing());
		app.onBackPressed();
		assertTrue(app.isFinishing());
	}

	@Test
	public void aSecondBackAfterOneAndAHalfSecondsOnlyShowsTheToast() throws Exception {
		start();
		app.onBackPressed();
		// Sleeping 1.6 s lets the window lapse, so the second back counts as a first again and
		// only shows a second toast.
		Thread.sleep(1600);
		app.onBackPressed();
		assertFalse(app.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
