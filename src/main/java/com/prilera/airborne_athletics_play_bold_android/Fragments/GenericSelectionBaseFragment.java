/*
 * Base for fragments that swap a loading view with a content view: subclasses supply both view
 * ids, and toggleLoading shows one and hides the other, doing nothing while there is no view.
 */
package com.prilera.airborne_athletics_play_bold_android.Fragments;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class GenericSelectionBaseFragment extends Fragment {
    protected abstract int getLoadingViewResId();
    protected abstract int getContentViewResId();

    protected void toggleLoading(boolean loadingVisible) {
        if (this.getView() == null) {
            return;
        }

        this.getView().findViewById(this.getLoadingViewResId()).setVisibility(loadingVisible ? View.VISIBLE : View.GONE);
        this.getView().findViewById(this.getContentViewResId()).setVisibility(loadingVisible ? View.GONE : View.VISIBLE);
    }
}
