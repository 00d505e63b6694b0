/*
 * Base for the app's Robolectric tests, which seed and read the app's own SQLite file through
 * DatabaseHelper and launch Liston from the package's launcher intent. Work the app posts to the
 * main looper runs only when that looper idles, so the view, row and dialog helpers idle before
 * they read anything. Call start before view, since view reads the app field that start sets.
 */
package liston.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/** Starts Liston as a launcher does, on the app's own database, and drives it as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Liston app;

	/** The raw sounds play, as on a device. */
	@Before
	public void sounds() {
		// Every source reports a 100 ms duration and no preparation delay, so the app's players
		// can start and tests can assert isPlaying on them.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(100, 0));
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static Liston launch() {
		Intent launch = context().getPackageManager().getLaunchIntentForPackage("liston.shopping");
		Liston app = Robolectric.buildActivity(Liston.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return app;
	}

	/** Runs SQL on the app's database, such as the state left by earlier use. */
	static void sql(String... statements) {
		SQLiteDatabase db = new DatabaseHelper(context()).getWritableDatabase();
		for (String s : statements) db.execSQL(s);
		db.close();
	}

	static String query(String sql) {
		SQLiteDatabase db = new DatabaseHelper(context()).getWritableDatabase();
		Cursor c = db.rawQuery(sql, null);
		String out = "";
		while (c.moveToNext()) out += (out.isEmpty() ? "" : ",") + c.getString(0);
		c.close();
		db.close();
		return out;
	}

	/** A later start: the welcome is done. */
	Liston start(String... statements) {
		// new=3 skips both the welcome (new=1) and the upgrade step (new=2) at launch; it runs
		// before the test's statements, so those can still change LITE_OPTION.
		sql("UPDATE LITE_OPTION SET new=3");
		sql(statements);
		return app = launch();
	}

	<T extends View> T view(int id) {
		shadowOf(Looper.getMainLooper()).idle();
		return app.findViewById(id);
	}

	static View row(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position);
	}

	static String text(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	static Dialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
