package com.belsaro.gcatalog.android.gui;

import androidx.fragment.app.Fragment;

/**
 * Pager page: onVisible and onHide follow the user-visible hint the pager sets on its current page.
 */
public abstract class PageFragment extends Fragment {

	private int mPageNumber;
	/**
	 * Starts false, so the first true hint calls onVisible.
	 */
	private boolean mVisibleToUser = false;

	public PageFragment(int pageNumber) {
		mPageNumber = pageNumber;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only a change fires a callback; repeated hints with the same value are ignored.
		if (mVisibleToUser != isVisibleToUser) {
			mVisibleToUser = isVisibleToUser;
			if (isVisibleToUser) onVisible();
			else onHide();
		}
	}

	public boolean isVisibleToUser() {
		return mVisibleToUser;
	}

	public void onVisible() {
	}

	public void onHide() {
	}
}
