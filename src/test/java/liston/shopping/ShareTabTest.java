/*
 * Exercises the share tab: share sends the to-buy items as text through a chooser, and import
 * reads a shared list from the clipboard into a dialog of tickable rows. share returns the sent
 * text after checking the chooser title; paste sets the clipboard, taps import and returns the
 * latest dialog. FOOTER holds the closing lines that each shared text in these tests ends with.
 */
package liston.shopping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShareTabTest extends AppTest {

	static final String FOOTER = "ListOn, the shopping list for Android\nhttps://play.google.com/store/apps/details?id=liston.shopping";

	String share() {
		view(R.id.btshare).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	/** Copies the text to the clipboard and taps import. */
	Dialog paste(String text) {
		app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("list", text));
		view(R.id.btn_copyshare).performClick();
		return dialog();
	}

	@Test
	public void shareSendsTheSortedListItems() {
		start("INSERT INTO LITE_ITEM (ITEM, TYPE) VALUES ('b', 1), ('a-x', 1), ('c', 2), ('d', 3)");
		// Only type 1 items go out, sorted by name, each after a dash, and the dash inside a-x is
		// sent as an underscore.
		assertEquals("My shopping list:\n-a_x\n-b\n" + FOOTER, share());
	}

	@Test
	public void anEmptyListSendsTheEmptyListText() {
		start();
		assertEquals("My shopping list:\nYour list is empty\n" + FOOTER, share());
	}

	@Test
	public void importAddsTheTickedItemsOrPutsThemBack() {
		start("INSERT INTO LITE_ITEM (ITEM, TYPE) VALUES ('Eggs', 3)");
		Dialog imports = paste("My shopping list:\n-Milk\n-Eggs\n" + FOOTER);
		ListView items = imports.findViewById(R.id.lv_import);
		// Only Milk and Eggs are read as items; the header and footer lines are not.
		assertEquals(2, items.getAdapter().getCount());
		assertEquals("Eggs", text(items, 1, R.id.tv_tvimport));
		click(imports, R.id.btn_si_import);
		assertFalse(imports.isShowing());
		// Both rows start ticked: Milk is inserted, and Eggs, in the pantry, is set back to type 1
		// rather than added twice.
		assertEquals("Eggs:1,Milk:1", query("SELECT item || ':' || type FROM LITE_ITEM ORDER BY item"));
		assertEquals("Eggs", text(view(R.id.listView1), 0, R.id.tvListItem));
		assertEquals("Your pantry is empty", text(view(R.id.listView2), 0, R.id.tvStockItem));
	}

	@Test
	public void dashesSurviveTheTripAndAnUntickedItemStaysOut() {
		start("INSERT INTO LITE_ITEM (ITEM, TYPE) VALUES ('a-x', 1), ('b', 1)");
		String shared = share();
		sql("DELETE FROM LITE_ITEM");
		Dialog imports = paste(shared);
		// Unticking row 1, b, keeps it out, and a_x in the shared text comes back as a-x.
		row(imports.findViewById(R.id.lv_import), 1).findViewById(R.id.tv_chekimport).performClick();
		click(imports, R.id.btn_si_import);
		assertEquals("a-x", query("SELECT item FROM LITE_ITEM"));
	}

	@Test
	public void theQuotedFormIsRead() {
		start();
		// Items may also sit between single quotes after the header line.
		click(paste("My list:'-x\n-y\n'\nListOn"), R.id.btn_si_import);
		assertEquals("x,y", query("SELECT item FROM LITE_ITEM ORDER BY item"));
	}

	@Test
	public void shortOrUnmarkedTextIsRefused() {
		start();
		// Text this short is refused as an empty clipboard, and text without the shared header and
		// footer as not a list; no import dialog opens for either.
		paste("-Milk");
		assertEquals("The clipboard is empty", ShadowToast.getTextOfLatestToast());
		paste("Milk, eggs and rice");
		assertEquals("The clipboard does not hold a shared list", ShadowToast.getTextOfLatestToast());
		assertNull(dialog());
	}

	@Test
	public void helpOpensAndOkCloses() {
		start();
		view(R.id.btn_help).performClick();
		Dialog help = dialog();
		assertTrue(help.isShowing());
		click(help, R.id.btn_ok);
		assertFalse(help.isShowing());
	}
}
