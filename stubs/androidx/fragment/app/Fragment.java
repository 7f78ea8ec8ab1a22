// Stand-in for androidx.fragment.app.Fragment (androidx fragment). Its FragmentManager moves it
// through its lifecycle; its view is created by onCreateView, put into its container, and taken
// out again when the fragment is detached, removed or its host stops existing.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

public class Fragment {
    int mState = FragmentManager.INITIALIZING;
    boolean mAdded;
    boolean mDetached;
    int mBackStackNesting;
    int mContainerId;
    int mFragmentId;
    String mTag;
    Bundle mArguments;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    View mView;
    ViewGroup mContainer;
    boolean mUserVisibleHint = true;

    public Fragment() {
    }

    // ----- host and arguments

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(mHost, this);
            mChildFragmentManager.dispatchState(childState());
        }
        return mChildFragmentManager;
    }

    /** The loaders of this fragment, kept as long as the fragment. */
    public LoaderManager getLoaderManager() {
        return LoaderManager.getInstance(this);
    }

    public final LayoutInflater getLayoutInflater() {
        return onGetLayoutInflater(null);
    }

    /** The inflater that onCreateView gets. */
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return requireActivity().getLayoutInflater();
    }

    public View getView() {
        return mView;
    }

    public final String getTag() {
        return mTag;
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The stub only stores the flag. In the library, setting it to false on a fragment that
        // has not yet started also defers that fragment's start until the hint turns true again.
        mUserVisibleHint = isVisibleToUser;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    // ----- lifecycle callbacks

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    // ----- driven by the FragmentManager

    private int childState() {
        return Math.min(mState, FragmentManager.RESUMED);
    }

    private void dispatchChild(int state) {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.dispatchState(state);
        }
    }

    void performCreate(FragmentActivity host) {
        mHost = host;
        if (mChildFragmentManager != null) {
            mChildFragmentManager.host = host;
        }
        onAttach(host);
        // Every saved-state Bundle the stub passes is null, here and to onCreateView,
        // onViewCreated and onActivityCreated. The library passes the fragment's saved state when
        // the fragment is being recreated.
        onCreate(null);
        dispatchChild(FragmentManager.CREATED);
    }

    void performCreateView(ViewGroup container) {
        mContainer = container;
        mView = onCreateView(onGetLayoutInflater(null), container, null);
        if (mView != null) {
            if (container != null) {
                container.addView(mView);
            }
            onViewCreated(mView, null);
        }
        onViewReady();
        onActivityCreated(null);
        dispatchChild(FragmentManager.ACTIVITY_CREATED);
    }

    /** After the view is made and before onActivityCreated: where a dialog takes the view. */
    void onViewReady() {
    }

    void performStart() {
        onStart();
        getLoaderManager().setStarted(true);
        dispatchChild(FragmentManager.STARTED);
    }

    void performResume() {
        onResume();
        dispatchChild(FragmentManager.RESUMED);
    }

    void performPause() {
        dispatchChild(FragmentManager.STARTED);
        onPause();
    }

    void performStop() {
        getLoaderManager().setStarted(false);
        dispatchChild(FragmentManager.ACTIVITY_CREATED);
        onStop();
    }

    void performDestroyView() {
        dispatchChild(FragmentManager.CREATED);
        onDestroyView();
        if (mView != null && mContainer != null) {
            mContainer.removeView(mView);
        }
        mView = null;
        mContainer = null;
    }

    void performDestroy() {
        dispatchChild(FragmentManager.INITIALIZING);
        onDestroy();
        onDetach();
        mHost = null;
    }
}
