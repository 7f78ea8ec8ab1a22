// Stand-in for androidx.fragment.app.FragmentActivity (androidx fragment): an Activity that hosts
// fragments. Its FragmentManager follows the activity's lifecycle, and Back first pops the
// fragment back stack.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;

public class FragmentActivity extends Activity {
    final FragmentManager mFragments = new FragmentManager(this, null);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    /** The loaders of this activity, kept as long as the activity. */
    public LoaderManager getSupportLoaderManager() {
        return LoaderManager.getInstance(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.dispatchCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatchActivityCreated();
        mFragments.dispatchStart();
        getSupportLoaderManager().setStarted(true);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatchPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getSupportLoaderManager().setStarted(false);
        mFragments.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatchDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mFragments.popBackStackImmediate()) {
            return;
        }
        super.onBackPressed();
    }
}
