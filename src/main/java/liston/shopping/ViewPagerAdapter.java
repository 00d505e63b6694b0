/*
 * Supplies the pager's pages: position 0 builds ListaItem, 1 builds ListaItem2 and any other
 * position ListaItem3, each from the context kept at construction.
 */
package liston.shopping;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The three tabs of Liston, in order: my list, my pantry and share.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	private Context _context;

	public ViewPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		_context = context;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return ListaItem.newInstance(_context);
		case 1:
			return ListaItem2.newInstance(_context);
		default:
			return ListaItem3.newInstance(_context);
		}
	}

	@Override
	public int getCount() {
		// With a count of three, the default branch serves only position 2.
		return 3;
	}
}
