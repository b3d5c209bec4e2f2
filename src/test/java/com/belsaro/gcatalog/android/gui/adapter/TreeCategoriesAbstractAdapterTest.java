package com.belsaro.gcatalog.android.gui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeListView;
import com.belsaro.gcatalog.android.model.Categories;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TreeCategoriesAbstractAdapterTest {

	private GTreeListView list;
	private String clicked;

	// A > B > C, and D, in the DAO's order (parents first)
	@Before
	public void setUp() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		list = new GTreeListView(activity, null);
		TreeCategoriesAbstractAdapter adapter = new TreeCategoriesAbstractAdapter(activity, Arrays.asList(
				cat("A", 1, 0), cat("B", 2, 1), cat("C", 3, 2), cat("D", 4, 0)));
		adapter.setOnClickTreeListener((element, path) -> clicked = path);
		list.setAdapter(adapter);
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Categories cat(String name, int id, int parentId) {
		return new Categories(name, 1, 0, id, 0, parentId, 0, null, null);
	}

	private void click(int position) {
		list.performItemClick(list.getChildAt(position), position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String rows() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView top = list.getChildAt(i).findViewById(R.id.tree_list_description_top_level_item);
			TextView sub = list.getChildAt(i).findViewById(R.id.tree_list_description_sub_level_item);
			sb.append(top.getVisibility() == View.VISIBLE ? top.getText() : "-" + sub.getText());
		}
		return sb.toString();
	}

	@Test
	public void clickOnParentExpandsThenCollapses() {
		assertEquals("AD", rows());
		click(0);
		assertEquals("A-BD", rows());
		click(0);
		assertEquals("AD", rows());
	}

	@Test
	public void collapseHidesGrandchildrenAndClickGivesPath() {
		click(0);
		click(1);
		assertEquals("A-B-CD", rows());
		click(2);
		assertEquals("A > B > C", clicked);
		click(0);
		assertEquals("AD", rows());
		// Re-expanding shows only the direct children: B was collapsed with A
		click(0);
		assertEquals("A-BD", rows());
	}
}
