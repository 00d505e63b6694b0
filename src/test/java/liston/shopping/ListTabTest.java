/*
 * Exercises the list tab, listView1, where the asserts show TYPE 1 as an item to buy, 2 as crossed
 * off and 3 as in the pantry. Tests seed LITE_ITEM, tap rows and dialog buttons, then check the
 * stored types, the toasts, the sounds played and the rows shown. Names also flow into
 * LITE_SUG_PRODUCT_TRA, which holds suggestions per ID_IDIOM. add drives the add dialog for any
 * number of names.
 */
package liston.shopping;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Paint;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ListTabTest extends AppTest {

	/**
	 * Milk is to buy, Eggs crossed off and Rice already in the pantry.
	 */
	static final String ITEMS = "INSERT INTO LITE_ITEM (ITEM, TYPE) VALUES ('Milk', 1), ('Eggs', 2), ('Rice', 3)";

	/** Opens the add dialog and adds each name with "add and new". */
	Dialog add(String... names) {
		// Every name goes through the same dialog with "add and new", which keeps it open and
		// clears the field; the dialog is returned still showing.
		view(R.id.btnAddItem).performClick();
		Dialog add = dialog();
		for (String name : names) {
			((EditText) add.findViewById(R.id.etAddItem)).setText(name);
			click(add, R.id.btnAddAndNew);
		}
		return add;
	}

	@Test
	public void addItemsPickingASuggestion() {
		start("INSERT INTO LITE_SUG_PRODUCT_TRA (NAME, ID_IDIOM) VALUES ('Milk', 1)");
		Dialog add = add();
		AutoCompleteTextView name = add.findViewById(R.id.etAddItem);
		name.setText("Mi");
		name.showDropDown(); // the filter shows it on a device; here the dialog's window reads as hidden
		((ListPopupWindow) ReflectionHelpers.getField(name, "mPopup")).performItemClick(0);
		assertEquals("Milk", name.getText().toString());
		click(add, R.id.btnAddAndNew);
		assertTrue(add.isShowing());
		assertEquals("", name.getText().toString());
		assertTrue(Liston.mpItemadded.isPlaying());
		name.setText("Bread");
		click(add, R.id.btnAddAndClose);
		assertFalse(add.isShowing());
		assertEquals("Added: Bread", ShadowToast.getTextOfLatestToast());
		ListView list = view(R.id.listView1);
		assertEquals("Bread", text(list, 0, R.id.tvListItem));
		assertEquals("Milk", text(list, 1, R.id.tvListItem));
		// Both items are type 1, and Bread joins the language 1 suggestions after Milk, so a name
		// typed by hand becomes a suggestion too.
		assertEquals("1,1", query("SELECT type FROM LITE_ITEM"));
		assertEquals("Milk,Bread", query("SELECT NAME FROM LITE_SUG_PRODUCT_TRA WHERE ID_IDIOM=1"));
		// A tap on row 2, past the two items, shows a dialog other than the add one.
		row(list, 2).findViewById(R.id.tvListItem).performClick();
		assertNotSame(add, dialog());
		assertTrue(dialog().isShowing());
	}

	@Test
	public void crossOffAndBack() {
		start(ITEMS);
		ListView list = view(R.id.listView1);
		row(list, 0).findViewById(R.id.tvListItem).performClick();
		assertEquals("2", query("SELECT type FROM LITE_ITEM WHERE item='Milk'"));
		assertTrue(Liston.mpItemcrossed.isPlaying());
		// Crossed off, Milk now shows at row 1, struck through.
		TextView milk = row(list, 1).findViewById(R.id.tvListItem);
		assertEquals("Milk", milk.getText().toString());
		assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, milk.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
		milk.performClick();
		assertEquals("1", query("SELECT type FROM LITE_ITEM WHERE item='Milk'"));
		// Back at type 1, Milk returns to row 0 without the strike flag.
		milk = row(list, 0).findViewById(R.id.tvListItem);
		assertEquals("Milk", milk.getText().toString());
		assertEquals(0, milk.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
	}

	@Test
	public void editFromTheListRenamesTheSuggestionToo() {
		start(ITEMS, "INSERT INTO LITE_SUG_PRODUCT_TRA (NAME, ID_IDIOM) VALUES ('Milk', 1)");
		ListView list = view(R.id.listView1);
		row(list, 0).findViewById(R.id.tvListItem).performLongClick();
		Dialog edit = dialog();
		EditText name = edit.findViewById(R.id.etEditItem);
		assertEquals("Milk", name.getText().toString());
		name.setText("Oat milk");
		click(edit, R.id.btnEditSave);
		assertFalse(edit.isShowing());
		assertEquals("Oat milk", query("SELECT item FROM LITE_ITEM WHERE type=1"));
		// Saving renames the matching suggestion as well as the item.
		assertEquals("Oat milk", query("SELECT NAME FROM LITE_SUG_PRODUCT_TRA"));
		assertEquals("Oat milk", text(list, 0, R.id.tvListItem));
	}

	@Test
	public void moveOneToThePantry() {
		start(ITEMS);
		ListView list = view(R.id.listView1);
		// button1 moves that row's item alone to the pantry, where it joins Rice.
		row(list, 0).findViewById(R.id.button1).performClick();
		assertEquals("Milk moved to the pantry", ShadowToast.getTextOfLatestToast());
		assertEquals("Milk,Rice", query("SELECT item FROM LITE_ITEM WHERE type=3 ORDER BY item"));
		assertTrue(Liston.mpItemToStock.isPlaying());
		assertEquals("Eggs", text(list, 0, R.id.tvListItem));
		// The pantry tab's list shows the moved item as well.
		assertEquals("Milk", text(view(R.id.listView2), 0, R.id.tvStockItem));
	}

	@Test
	public void moveAllOnlyCrossedOffOrEverything() {
		start(ITEMS);
		view(R.id.btnToStockAll).performClick();
		Dialog clear = dialog();
		// radio0 starts checked and moves only crossed-off items: Eggs joins Rice, Milk stays.
		assertTrue(((RadioButton) clear.findViewById(R.id.radio0)).isChecked());
		click(clear, R.id.btnClear);
		assertFalse(clear.isShowing());
		assertEquals("Items moved to the pantry", ShadowToast.getTextOfLatestToast());
		assertEquals("Eggs,Rice", query("SELECT item FROM LITE_ITEM WHERE type=3 ORDER BY item"));
		assertEquals("Eggs", text(view(R.id.listView2), 0, R.id.tvStockItem));
		view(R.id.btnToStockAll).performClick();
		clear = dialog();
		// radio1 moves everything, leaving the list with only its empty-state row.
		click(clear, R.id.radio1);
		click(clear, R.id.btnClear);
		assertEquals("3,3,3", query("SELECT type FROM LITE_ITEM"));
		assertEquals("Your list is empty", text(view(R.id.listView1), 0, R.id.tvListItem));
	}

	@Test
	public void aNameOnTheListIsNotAddedTwiceAndOthersComeBack() {
		start(ITEMS);
		add("Milk");
		assertEquals("Already on your list: Milk", ShadowToast.getTextOfLatestToast());
		add("Eggs", "Rice");
		assertEquals("Rice back on the list", ShadowToast.getTextOfLatestToast());
		assertEquals("Eggs:1,Milk:1,Rice:1", query("SELECT item || ':' || type FROM LITE_ITEM ORDER BY item"));
		assertEquals("Your pantry is empty", text(view(R.id.listView2), 0, R.id.tvStockItem));
	}

	@Test
	public void namesAreCleanedAndEmptyOnesIgnored() {
		start();
		// The empty name adds nothing, the apostrophe becomes an acute accent, and "a-,-b" splits
		// on the comma into a and b without their dashes.
		add("", "Joe's", "a-,-b");
		assertEquals("Joe´s,a,b", query("SELECT item FROM LITE_ITEM ORDER BY id"));
	}

	@Test
	public void aSuggestionIsAddedOnceForEachLanguage() {
		// A Milk suggestion in language 2 does not stop a language 1 row being added, and adding
		// Milk again after the list is cleared adds no third suggestion.
		start("INSERT INTO LITE_SUG_PRODUCT_TRA (NAME, ID_IDIOM) VALUES ('Milk', 2)");
		add("Milk");
		sql("DELETE FROM LITE_ITEM");
		add("Milk");
		assertEquals("2,1", query("SELECT ID_IDIOM FROM LITE_SUG_PRODUCT_TRA WHERE NAME='Milk'"));
		assertEquals("Milk", query("SELECT item FROM LITE_ITEM"));
	}
}
