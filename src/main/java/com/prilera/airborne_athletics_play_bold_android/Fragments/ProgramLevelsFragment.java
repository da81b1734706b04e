/*
 * Shows three level tiles, labelled LEVEL 1 to LEVEL 3, and opens a ProgramsFragment for the
 * tapped level. Each tile maps to one Difficulty value, Beginner, Intermediate or Advanced, which
 * showProgramsForLevel passes as an ordinal argument and also uses to pick one of the three public
 * program lists. Those lists start empty and are filled from outside this class before a tile is
 * tapped. onActivityCreated asks the shared workout manager to refresh assignments.
 */
package com.prilera.airborne_athletics_play_bold_android.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilera.airborne_athletics_play_bold_android.AnalyticsApplication;
import com.prilera.airborne_athletics_play_bold_android.R;
import com.prilera.airborne_athletics_play_bold_android.api.WorkoutCategoriesQuery;
import com.prilera.airborne_athletics_play_bold_android.api.type.Difficulty;

import java.util.ArrayList;
import java.util.List;

public class ProgramLevelsFragment extends Fragment {

    /**
     * Public lists handed to ProgramsFragment at tap time; whatever they hold then is what the new
     * screen receives.
     */
    public List<WorkoutCategoriesQuery.WorkoutProgram> mHighSchoolProgramList = new ArrayList<>();
    public List<WorkoutCategoriesQuery.WorkoutProgram> mCollegeProgramList = new ArrayList<>();
    public List<WorkoutCategoriesQuery.WorkoutProgram> mProfessionalProgramList = new ArrayList<>();
    private Button exploreTraining;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Called in onActivityCreated, after the view exists, with no arguments and no use of a
        // result here.
        AnalyticsApplication.getTmsWorkoutManager().refreshAssignments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_program_levels, container, false);

        RelativeLayout high_school = (RelativeLayout) rootView.findViewById(R.id.high_school);
        TextView highSchoolText = (TextView) rootView.findViewById(R.id.high_school_text);
        highSchoolText.setText("LEVEL 1");
        high_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LEVEL 1 maps to Beginner, LEVEL 2 to Intermediate and LEVEL 3 to Advanced; the
                // tiles' ids do not decide the level, these calls do.
                showProgramsForLevel(Difficulty.Beginner);
            }
        });

        RelativeLayout college = (RelativeLayout) rootView.findViewById(R.id.college);
        TextView collegeText = (TextView) rootView.findViewById(R.id.college_text);
        collegeText.setText("LEVEL 2");
        college.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgramsForLevel(Difficulty.Intermediate);
            }
        });

        RelativeLayout professional = (RelativeLayout) rootView.findViewById(R.id.professional);
        TextView professionalText = (TextView) rootView.findViewById(R.id.professional_text);
        professionalText.setText("LEVEL 3");
        professional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgramsForLevel(Difficulty.Advanced);
            }
        });


        return rootView;
    }

    private void showProgramsForLevel(Difficulty level) {
        ProgramsFragment newFragment = new ProgramsFragment();
        Bundle args = new Bundle();
        // The ordinal is the constant's position in the Difficulty declaration, so reordering
        // those constants changes the number ProgramsFragment receives for the same level.
        args.putInt(getString(R.string.difficulty_param), level.ordinal());

        // Any Difficulty constant other than these three sets no list on the new fragment.
        switch (level) {
            case Beginner:
                newFragment.setProgramList(mHighSchoolProgramList);
                break;
            case Intermediate:
                newFragment.setProgramList(mCollegeProgramList);
                break;
            case Advanced:
                newFragment.setProgramList(mProfessionalProgramList);
                break;
        }

        newFragment.setArguments(args);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        transaction.setCustomAnimations(R.anim.enter, R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit);


        // Replace whatever is in the frame_container view with this fragment,
        // and add the transaction to the back stack
        transaction.replace(R.id.frame_container, newFragment);
        // Adding to the back stack lets a back press return to the level tiles, with the pop
        // animations set above.
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();
    }

    /**
     * The pause and resume overrides only call through to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
