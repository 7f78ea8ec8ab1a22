package com.lanbetec.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the app's tab fragments. onCreateView inflates the fragment's layout, binds its views
 * (ButterKnife) and returns what the setupViews hook makes of the view.
 */
public abstract class BaseFragment extends Fragment {

    /** The fragment's layout. */
    public abstract int getLayoutId();

    /** Sets the bound view up and returns the fragment's view. */
    public abstract View setupViews(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return setupViews(view);
    }

    /** Opens the given screen from this fragment's activity. */
    public void launchActivity(Class<?> activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** The value, or "" for null. */
    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
