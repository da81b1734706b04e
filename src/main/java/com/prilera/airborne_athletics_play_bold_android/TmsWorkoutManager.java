/*
 * Splits a person's assignments into two lookup maps: one keyed by program id for assignments that
 * have one, and one keyed by workout id for the rest. handleAssignments rebuilds both maps from a
 * full list, and the getters and lookups read them afterwards. refreshAssignments only starts a
 * DBService request and does not change the maps itself. The map getters return the live maps, so
 * callers see later rebuilds and can change their contents.
 */
package com.prilera.airborne_athletics_play_bold_android;

import android.text.TextUtils;

import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.api.PersonQuery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TmsWorkoutManager {
    private Map<String, PersonQuery.AssignmentsToThisPerson> loadedProgramAssignments = new HashMap<>();
    private Map<String, PersonQuery.AssignmentsToThisPerson> loadedWorkoutAssignments = new HashMap<String, PersonQuery.AssignmentsToThisPerson>();
    private boolean bProgramsAvailable = false;

    public Map<String, PersonQuery.AssignmentsToThisPerson> getLoadedProgramAssignments() {
        return loadedProgramAssignments;
    }

    public Map<String, PersonQuery.AssignmentsToThisPerson> getLoadedWorkoutAssignments() {
        return loadedWorkoutAssignments;
    }

    public PersonQuery.AssignmentsToThisPerson getAssignmentForProgramId(String id) {
        return loadedProgramAssignments.get(id);
    }

    public PersonQuery.AssignmentsToThisPerson getAssignmentForWorkoutId(String id) {
        return loadedWorkoutAssignments.get(id);
    }

    /**
     * An unknown id, a missing program, or a null or empty segment list all give false.
     */
    public boolean hasValidAssignmentForProgramId(String id) {
        boolean bValid = false;
        PersonQuery.AssignmentsToThisPerson assignment = getAssignmentForProgramId(id);
        if (assignment != null && assignment.program() != null && assignment.programAssignmentSegments() != null && !assignment.programAssignmentSegments().isEmpty()) {
            bValid = true;
        }
        return bValid;
    }

    public boolean areProgramsAvailable() {
        return bProgramsAvailable;
    }

    public void handleAssignments(List<PersonQuery.AssignmentsToThisPerson> assignments) {
        // Clearing first means a null or empty list leaves both maps empty instead of keeping
        // stale entries.
        loadedProgramAssignments.clear();
        loadedWorkoutAssignments.clear();
        if (assignments != null) {
            for (PersonQuery.AssignmentsToThisPerson assignment :
                    assignments) {
                // TextUtils.isEmpty treats null and "" alike, so those assignments go to the
                // workout map keyed by workoutId. That key may itself be null, and a duplicate id
                // overwrites the earlier entry.
                if (!TextUtils.isEmpty(assignment.programId())) {
                    getLoadedProgramAssignments().put(assignment.programId(), assignment);
                } else {
                    loadedWorkoutAssignments.put(assignment.workoutId(), assignment);
                }
            }
        }
    }
    public void refreshAssignments() {
        // Needs AnalyticsApplication.onCreate to have run, because it takes its context from
        // getInstance.
        DBService.getInstance(AnalyticsApplication.getInstance()).getMobilePerson();
    }
}
