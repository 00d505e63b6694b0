package liston.shopping;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host stand-in: Robolectric's WebView has no engine to size it, so it never takes its frame or
 * measures the banner that Liston puts in it. This measures and places it as the view group that
 * it is, as a device does.
 */
@Implements(WebView.class)
public class BannerWebView extends ShadowWebView {

	@RealObject WebView real;

	@Implementation
	protected void onMeasure(int widthSpec, int heightSpec) {
		// Runs AbsoluteLayout's own onMeasure, past the shadow, so the banner child is measured
		// and sized.
		reflector(Group.class, real).onMeasure(widthSpec, heightSpec);
	}

	@Implementation
	protected boolean setFrame(int left, int top, int right, int bottom) {
		// View's own setFrame stores the bounds, so the WebView gets a real width and height for
		// its child.
		return reflector(Frame.class, real).setFrame(left, top, right, bottom);
	}

	@ForType(AbsoluteLayout.class)
	interface Group {
		@Direct
		void onMeasure(int widthSpec, int heightSpec);
	}

	@ForType(View.class)
	interface Frame {
		@Direct
		boolean setFrame(int left, int top, int right, int bottom);
	}
}
