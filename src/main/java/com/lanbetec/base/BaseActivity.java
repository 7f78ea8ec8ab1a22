package com.lanbetec.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.util.ContextPreferences;

/**
 * Base of the app's screens. onCreate opens the preferences, sets the screen's layout, binds its
 * views (ButterKnife) and then runs the screen's init hook, so the hook can use prefs and the
 * bound views.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public ContextPreferences prefs;

    /** The screen's layout. */
    public abstract int getLayoutId();

    /** Sets the screen up; runs at the end of onCreate. */
    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new ContextPreferences(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    /** Opens the given screen on top of this one. */
    public void launchActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
