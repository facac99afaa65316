package com.umeng.analytics.session;

class PreferenceStore$PrefsEditor$1 extends com.umeng.analytics.SafeRunnable {

	
	public final PreferenceStore.PrefsEditor editor;

	public PreferenceStore$PrefsEditor$1(PreferenceStore.PrefsEditor prefsEditor) {
		  this.editor = prefsEditor;
	}

	@Override
	public void safeRun() {
		// Uses a blocking commit rather than apply, so the write has finished when safeRun
		// returns.
		PreferenceStore.PrefsEditor.unwrap(editor).commit();
	}

}
