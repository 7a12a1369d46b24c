/*
 * Preference subclass whose ten overrides each return the superclass result unchanged, so it
 * behaves like a plain Preference. Its only constructor is protected and passes a null Context to
 * Preference, so only subclasses or code in this package can create instances.
 */
package com.galvavio.utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;

public class IQPreference extends  Preference {

	@Override
	public Context getContext() {
		return super.getContext();
	}

	@Override
	public String getDependency() {
		return super.getDependency();
	}

	@Override
	public SharedPreferences.Editor getEditor() {
		return super.getEditor();
	}

	@Override
	public Intent getIntent() {
		return super.getIntent();
	}

	@Override
	public String getKey() {
		return super.getKey();
	}

	@Override
	public int getLayoutResource() {
		return super.getLayoutResource();
	}

	@Override
	public int getOrder() {
		return super.getOrder();
	}

	@Override
	public CharSequence getTitle() {
		return super.getTitle();
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		return super.getView(convertView, parent);
	}

	@Override
	public int getWidgetLayoutResource() {
		return super.getWidgetLayoutResource();
	}
	protected IQPreference() {
		super(null);
	}
}
