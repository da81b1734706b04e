/*
 * Fragment that only inflates the empty-assignments layout and has no state or logic of its own.
 */
package com.prilera.airborne_athletics_play_bold_android.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilera.airborne_athletics_play_bold_android.R;

/**
 * Shown from the placeholder ASSIGNMENTS row: says there are no assignments.
 */
public class EmptyAssignmentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_empty_assignment, container, false);
    }
}
