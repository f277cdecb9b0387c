/*
 * Hosts a stack of views inside one tab: each pushed view becomes the content view, and back
 * presses pop views until the stack is empty. A further back press then switches the tab host to
 * tab 2. The stack and the instance are static, so onCreate must run before pushView or goBack is
 * used.
 */
package cn.lanmevex.hipiaoclient;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Stack;

public class CityManagerActivity extends ActivityGroup {
	public static Stack viewStack;

	public static CityManagerActivity instance;

	/**
	 * Example: with stack [A, B], one call shows A. A second call empties the stack and leaves A
	 * on screen. A third call switches tabs.
	 */
	public void goBack() {
		if (viewStack.size() > 0) {
			viewStack.remove(viewStack.size() - 1);
			if (viewStack.size() == 0) {
				// 栈已空，此时不需要再进行setContentView
			} else {
				setContentView((View) viewStack.get(viewStack.size() - 1));
			}
		} else {
			TabHostActivity.tabHost.setCurrentTab(2);
		}
	}

	public void pushView(View view) {
		viewStack.add(view);
		setContentView(view);
	}

	public void onBackPressed() {
		instance.goBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		viewStack = new Stack();
		instance = this;
		Intent intent = new Intent(this, ProvinceActivity.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		pushView(getLocalActivityManager().startActivity("tab2", intent)
				.getDecorView());
	}

	/**
	 * Each resume clears the stack and pushes the province decor view, so the stack holds a
	 * single view on every return to this screen.
	 */
	protected void onResume() {
		viewStack.clear();
		Intent intent = new Intent(this, ProvinceActivity.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		pushView(getLocalActivityManager().startActivity("tab2", intent)
				.getDecorView());
		super.onResume();

	}

}
