package liston.shopping;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: opens Liston from its launcher intent on a fresh database, with the raw
 * sounds playing, and writes its main window to target/liston.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

	@Test
	public void start() throws Exception {
		// launch, not start: the row keeps new=1, so this is a fresh install's first window.
		View window = launch().getWindow().getDecorView();
		// NATIVE graphics mode draws real pixels; the window must be laid out for a nonzero size.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		try (FileOutputStream png = new FileOutputStream("target/liston.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}
}
