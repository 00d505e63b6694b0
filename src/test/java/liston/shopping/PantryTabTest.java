/*
 * Exercises the pantry tab, listView2, which shows items of TYPE 3: a tap sends an item back to
 * the list, a long press edits its name and the delete button removes it, asking first unless told
 * not to. Each test seeds Rice and Salt as ids 1 and 2, then checks the table, the toast, the
 * sound and the rows of both tabs.
 */
package liston.shopping;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PantryTabTest extends AppTest {

	static final String PANTRY = "INSERT INTO LITE_ITEM (ITEM, TYPE) VALUES ('Rice', 3), ('Salt', 3)";

	@Test
	public void aTapPutsTheItemBackOnTheList() {
		start(PANTRY);
		ListView pantry = view(R.id.listView2);
		row(pantry, 0).findViewById(R.id.tvStockItem).performClick();
		assertEquals("Rice back on the list", ShadowToast.getTextOfLatestToast());
		assertEquals("1", query("SELECT type FROM LITE_ITEM WHERE item='Rice'"));
		assertTrue(Liston.mpItemadded.isPlaying());
		// Salt moves up to row 0 and Rice heads the list tab.
		assertEquals("Salt", text(pantry, 0, R.id.tvStockItem));
		assertEquals("Rice", text(view(R.id.listView1), 0, R.id.tvListItem));
	}

	@Test
	public void editFromThePantryRenamesTheSuggestionToo() {
		start(PANTRY, "INSERT INTO LITE_SUG_PRODUCT_TRA (NAME, ID_IDIOM) VALUES ('Rice', 1)");
		ListView pantry = view(R.id.listView2);
		row(pantry, 0).findViewById(R.id.tvStockItem).performLongClick();
		Dialog edit = dialog();
		EditText name = edit.findViewById(R.id.etEditItem);
		assertEquals("Rice", name.getText().toString());
		name.setText("Brown rice");
		click(edit, R.id.btnEditSave);
		assertFalse(edit.isShowing());
		// Editing keeps the row's id and its pantry type, changing only the name.
		assertEquals("Brown rice:3", query("SELECT item || ':' || type FROM LITE_ITEM WHERE id=1"));
		assertEquals("Brown rice", query("SELECT NAME FROM LITE_SUG_PRODUCT_TRA"));
		assertEquals("Brown rice", text(pantry, 0, R.id.tvStockItem));
	}

	@Test
	public void deleteAsksFirst() {
		start(PANTRY);
		ListView pantry = view(R.id.listView2);
		row(pantry, 0).findViewById(R.id.btndelete).performClick();
		Dialog confirm = dialog();
		click(confirm, R.id.btnDeleteItem);
		assertFalse(confirm.isShowing());
		assertEquals("Rice deleted", ShadowToast.getTextOfLatestToast());
		assertTrue(Liston.mpItemdeleted.isPlaying());
		assertEquals("Salt", query("SELECT item FROM LITE_ITEM"));
		assertEquals("Salt", text(pantry, 0, R.id.tvStockItem));
	}

	@Test
	public void cancelKeepsTheItemAndASavedChoiceStopsAsking() {
		start(PANTRY);
		ListView pantry = view(R.id.listView2);
		row(pantry, 0).findViewById(R.id.btndelete).performClick();
		click(dialog(), R.id.btnDeleteCancel);
		assertEquals("Rice,Salt", query("SELECT item FROM LITE_ITEM"));
		row(pantry, 0).findViewById(R.id.btndelete).performClick();
		Dialog confirm = dialog();
		// Ticking cbSaveChoice before deleting stops later deletes from asking: the next tap
		// removes Salt at once and no new dialog opens, so dialog still returns this one.
		click(confirm, R.id.cbSaveChoice);
		click(confirm, R.id.btnDeleteItem);
		assertEquals("Salt", query("SELECT item FROM LITE_ITEM"));
		row(pantry, 0).findViewById(R.id.btndelete).performClick();
		assertSame(confirm, dialog());
		assertEquals("", query("SELECT item FROM LITE_ITEM"));
		// With nothing left, the pantry's first row shows the empty text.
		assertEquals("Your pantry is empty", text(pantry, 0, R.id.tvStockItem));
	}
}
