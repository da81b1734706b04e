/*
 * Shows a workout's segments as swipeable pages and uploads the workout to the connected device
 * when the user taps the workout button. Loading is asynchronous: loadWorkout asks DBService for
 * the drill, and the drillLoaded callback fills the pager and sets up the away-from-the-basket
 * popup. A tap may first open an away or music-link popup. An upload starts by writing a reset
 * command and raising the static drillReady flag. The broadcast receiver then sends the drill
 * packet on the next CURRENT_STATE_UPDATED broadcast and arms a timed retry that resends the reset
 * up to three times before reporting failure.
 */
package com.prilera.airborne_athletics_play_bold_android.Fragments;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilera.airborne_athletics_play_bold_android.Adapter.WorkoutPagerAdapter;
import com.prilera.airborne_athletics_play_bold_android.AnalyticsApplication;
import com.prilera.airborne_athletics_play_bold_android.BLEService.BLEService;
import com.prilera.airborne_athletics_play_bold_android.BLEService.Models.Type;
import com.prilera.airborne_athletics_play_bold_android.BLEService.PacketBuilder;
import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.DataModels.Drill;
import com.prilera.airborne_athletics_play_bold_android.DataModels.SegmentType;
import com.prilera.airborne_athletics_play_bold_android.Events.DishStatusEvent;
import com.prilera.airborne_athletics_play_bold_android.Events.VideoEvent;
import com.prilera.airborne_athletics_play_bold_android.Helpers.listener.DrillCallback;
import com.prilera.airborne_athletics_play_bold_android.Helpers.listener.ListInteractionListener;
import com.prilera.airborne_athletics_play_bold_android.MainActivity;
import com.prilera.airborne_athletics_play_bold_android.R;
import com.prilera.airborne_athletics_play_bold_android.VideoPlayerActivity;
import com.prilera.airborne_athletics_play_bold_android.api.AssignProgramMutation;
import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.ArrayList;
import java.util.Arrays;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives taps on the workout button through View.OnClickListener and the DBService load result
 * through DrillCallback; the loading and content container ids go to the base class.
 */
public class WorkoutPreviewFragment extends GenericSelectionBaseFragment implements View.OnClickListener, DrillCallback {

    public static final String TAG = "WorkoutPreviewFragment";

    /**
     * Static, so the upload state is shared by every instance of this screen; handler is created
     * on the thread that runs onCreate and runs the retry timeouts there.
     */
    static Handler handler;
    static Runnable sendDrill;
    /**
     * Set true only after a reset command has been written; the receiver consumes it to send the
     * drill once, and the retry timeout sets it again to allow another send.
     */
    static boolean drillReady;
    static boolean isConnected;

    private ListInteractionListener mListener;
    private WorkoutPagerAdapter mAdapter;
    private Drill drill;


    /**
     * Set when the user closes the away popup, so later taps on the workout button go straight on
     * to the next branch for the rest of this fragment's life.
     */
    private boolean hasExitedAway = false;



    private String workoutName;
    private String workoutId;

    private Button spotifyStartWorkout;
    private Button launchSpotify;
    private Button closeSpotify;
    private Button awayCloseButton;

    private Button workoutNow;

    private Tracker mTracker;

    private View awayPopup;
    private View awayBackdrop;
    private ImageView awayImageView;
    private Button watchAwayVideo;
    private Button workoutNowAway;

    private RelativeLayout spotifyPopup;

    private View ytView;

    private ViewPager mViewPager;
    static int index;
    static int packetIndex;
    static int max;
    private ArrayList<Integer> isBreak = new ArrayList<>();

    /**
     * Derived in checkAwayFromTheBasket from the first segment's image name; false until the drill
     * has loaded.
     */
    private boolean isAwayFromTheBasket;

    /**
     * Video id posted with a null URL from the away popup's watch button, so onVideoEvent plays it
     * in the embedded YouTube player.
     */
    private String awayVideoId = "P-Ct4BYrnDo";

    /**
     * Makes the music-link popup appear at most once per fragment instance, even if the link is
     * never clicked.
     */
    private boolean hasNotShownSpotify = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every popup starts hidden, and the workout button is enabled, each time the view is
        // built; the popup click handlers are attached later, in onClick.
        View rootView = inflater.inflate(R.layout.fragment_workout_preview, container, false);
        mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
        mViewPager.setClipToPadding(false);
        mViewPager.setPageMargin(20);

        spotifyPopup = (RelativeLayout) rootView.findViewById(R.id.spotify_popup);
        spotifyPopup.setVisibility(View.GONE);

        spotifyStartWorkout = (Button) rootView.findViewById(R.id.spotify_start_workout);
        launchSpotify = (Button) rootView.findViewById(R.id.launch_spotify);
        closeSpotify = (Button) rootView.findViewById(R.id.spotify_close);

        awayPopup = rootView.findViewById(R.id.away_popup);
        awayBackdrop = rootView.findViewById(R.id.away_backdrop);
        awayImageView = (ImageView) rootView.findViewById(R.id.away_image);
        workoutNow = (Button) rootView.findViewById(R.id.workout_now);
        watchAwayVideo = (Button) rootView.findViewById(R.id.watch_video_away);
        workoutNowAway = (Button) rootView.findViewById(R.id.workout_now_away);
        awayCloseButton = (Button) rootView.findViewById(R.id.away_close);

        awayPopup.setVisibility(View.GONE);
        awayBackdrop.setVisibility(View.GONE);
        workoutNow.setEnabled(true);

        ytView = rootView.findViewById(R.id.youtube_fragment);

        workoutNow.setOnClickListener(this);

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        // The tab layout follows the pager, so the pager needs an adapter (set in drillLoaded)
        // before any tabs show.
        tabLayout.setupWithViewPager(mViewPager, true);

        // Sends one screen-view hit each time the view is created.
        mTracker = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();
        Log.i(TAG, "Setting screen name: " + "Do Drill View");
        mTracker.setScreenName("Do Drill View");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading state is switched on here and switched off in drillLoaded once the pager has its
        // adapter.
        toggleLoading(true);

        if(getArguments() != null) {
            programId = getArguments().getString(getString(R.string.from_program_param), null);
            workoutId = getArguments().getString(getString(R.string.workout_id_param), null);
            workoutName = getArguments().getString(getString(R.string.workout_name_param), null);

            // The program id is kept for onClick, where it triggers the program assignment; the
            // dialog here only explains that first.
            if(programId != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.to_start_program_preamble);
                builder.setPositiveButton(R.string.ok, (di, i) -> {
                    di.dismiss();
                });
                builder.show();
            }
        }

        // The result arrives later through drillLoaded, so nothing here may assume drill or the
        // segments are set yet.
        loadWorkout();

        // Requires the workout name argument to be present and onAttach to have run; without the
        // name argument, workoutName is null here.
        mListener.setTitle(workoutName.toUpperCase());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ListInteractionListener, or this cast throws
        // ClassCastException at attach time.
        mListener = (ListInteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void loadWorkout() {
        // Passes this fragment as the DrillCallback; DBService keeps the loaded drill and segments
        // for drillLoaded to read back.
        DBService.getInstance(AnalyticsApplication.getInstance()).getDrill(workoutId, this);
    }

    @Override
    public void drillLoaded() {
        // Called on the thread the answer came on: the pager and the away setup run on the UI
        // thread, and not at all once this screen has gone.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
        if (getContext() == null) return;
        drill = DBService.getInstance(getContext().getApplicationContext()).getSelectedWorkout();
        ArrayList<SegmentType> segments = DBService.getInstance(getContext().getApplicationContext()).getSegments();

        // One page more than there are segments; for a workout with 4 segments the adapter gets 5
        // pages.
        mAdapter = new WorkoutPagerAdapter(getChildFragmentManager(), segments.size() + 1);

        Log.i(TAG, "Number of drills in workout: " + segments.size());

        mViewPager.setAdapter(mAdapter);

        // Needs at least one segment, since checkAwayFromTheBasket reads segments.get(0).
        checkAwayFromTheBasket(segments);

            toggleLoading(false);
        });
    }

    @Override
    protected int getLoadingViewResId() {
        // Both ids name containers in fragment_workout_preview that the base class is given to
        // switch between.
        return R.id.loading_container;
    }

    @Override
    protected int getContentViewResId() {
        return R.id.content_container;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistration in onStop, so the two event handlers run
        // only while the fragment is started.
        EventBus.getDefault().register(this);

        if(getContext() != null) {
            if(MainActivity.isConnected) {
                workoutNow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            } else {
                workoutNow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.darkGray));
            }

            // The button text is only set here; onDishStatusEvent later changes the colour but not
            // the text.
            if(MainActivity.bleService != null && MainActivity.bleService.workoutInProgress == true) {
                workoutNow.setText("WORKOUT IN PROGRESS...");
            } else {
                workoutNow.setText("WORKOUT NOW");
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDishStatusEvent(DishStatusEvent event) {
        if(getContext() != null) {
            if(event.isConnected) {
                workoutNow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            } else {
                workoutNow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.darkGray));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(VideoEvent event) {
        String videoId = event.videoId;
        String videoUrl = event.videoUrl;

        // A non-null URL opens the separate video player activity; with a null URL the video id is
        // played in the embedded player instead.
        if(videoUrl != null) {
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.putExtra(VideoPlayerActivity.VIDEO_URL, videoUrl);
            intent.putExtra(VideoPlayerActivity.VIDEO_NAME, event.videoName);
            startActivity(intent);
        } else {
            // The player fragment is added to the back stack, so Back removes it, and the
            // container view is made visible for it.
            YouTubePlayerSupportFragment youTubeFragment = YouTubePlayerSupportFragment.newInstance();
            getChildFragmentManager()
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.youtube_fragment, youTubeFragment)
                    .commit();

            ytView.setVisibility(View.VISIBLE);
            youTubeFragment.initialize("YOUR_YOUTUBE_API_KEY",
                    new YouTubePlayer.OnInitializedListener() {
                        @Override
                        public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                            YouTubePlayer youTubePlayer, boolean wasRestored) {
                            // Cueing only when not restored keeps a restored player from being
                            // reset to the start.
                            if (!wasRestored) {
                                youTubePlayer.setShowFullscreenButton(false);
                                youTubePlayer.cueVideo(videoId);
                            }
                        }
                        @Override
                        public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                            YouTubeInitializationResult error) {
                        }
                    });
        }

    }


    /**
     * Counts reset retries for the current upload; it is reset in onResume and controls both the
     * retry limit and the timeout length.
     */
    private int retryAttempt = 0;

    @Override
    public void onResume() {
        super.onResume();
        // A fresh visit to the screen starts with the full three retries and the shortest timeout.
        retryAttempt = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing this makes any pending retry timeout do nothing once the screen is paused.
        waiting = false;
    }

    /**
     * True from the moment a drill packet is sent; a timeout that fires while it is still true
     * counts as no answer from the device.
     */
    private boolean waiting = false;
    private static final int ZERO = 0;

    /**
     * Registered for two actions in setIntentFilter, but only CURRENT_STATE_UPDATED, while an
     * upload is armed, leads to any work.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Clearing drillReady first makes each armed upload send the packet once, even if more
            // state broadcasts arrive during the send.
            if(BLEService.CURRENT_STATE_UPDATED.equals(action) && drillReady == true) {
                drillReady = false;
                waiting = true;
                byte[] arr = PacketBuilder.BuildDrillPacket(drill);

                // Send the drill packet in chunks of at most 20 bytes
                try {
                    // Example with a 45-byte packet: i = 0 and i = 20 give full 20-byte chunks,
                    // [0,20) and [20,40); at i = 40 only 5 bytes remain, so end is 5 and the last
                    // chunk is [40,45).
                    for (int i = 0; i < arr.length; i = i + 20) {
                        int end;

                        // Shortens only the final chunk; when the length is an exact multiple of
                        // 20, every chunk has 20 bytes.
                        if (arr.length - i < 20) {
                            end = arr.length - i;
                        } else {
                            end = 20;
                        }

                        // end counts bytes from i, so the upper bound is i + end, not end alone.
                        byte[] b = Arrays.copyOfRange(arr, i, end + i);
                        MainActivity.bleService.WriteCharacteristic(b);
                        // Spaces the writes 20 ms apart; this runs on the thread that delivers the
                        // broadcast.
                        Thread.sleep(20);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Retry with a reset if the dish has not answered in time
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delay is read when the timeout is posted: 7000 ms for the first
                        // send, then 14000, 21000 and 28000 ms after one, two and three retries.
                        // The timeout that finds retryAttempt at 3 shows the failure dialog.
                        if(waiting == true) {
                            if(retryAttempt < 3) {
                                retryAttempt++;
                                // Each retry resends the reset command and re-arms drillReady, so
                                // the drill is sent again on the next CURRENT_STATE_UPDATED
                                // broadcast and a new, longer timeout is posted.
                                MainActivity.bleService.WriteCharacteristic(PacketBuilder.BuildCommandPacket(Type.Command.ctReset2));
                                try {
                                    Thread.sleep(300);
                                } catch(InterruptedException e) {
                                    e.printStackTrace();
                                }
                                Log.i(TAG, "Retry attempt: " + retryAttempt);
                                drillReady = true;
                            } else {
                                Log.i(TAG, "Retry failure");
                                // Hides the shared progress dialog opened by onClick before the
                                // failure alert is shown.
                                MainActivity.progressDialog.hide();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Unable to upload workout to Dr. Dish, please try again.")
                                        .setTitle("Upload Failed");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    }
                }, (retryAttempt + 1) * 7000);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so broadcasts still arrive while
        // the fragment is stopped but not yet destroyed.
        getContext().registerReceiver(broadcastReceiver,
                setIntentFilter());
        setHasOptionsMenu(false);
        index = 0;
        packetIndex = 0;
        // Each onCreate replaces the shared static handler and resets the shared index counters.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate before the fragment is torn down.
        getContext().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }


    private static IntentFilter setIntentFilter(){
        final IntentFilter filter = new IntentFilter();

        // Bluetooth adapter state changes are also delivered, but the receiver does nothing with
        // them.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BLEService.CURRENT_STATE_UPDATED);
        return filter;
    }

    public void checkAwayFromTheBasket(ArrayList<SegmentType> segments) {
        // Only the first segment's image name decides the away state; later segments are not
        // checked.
        String drillFilePath = segments.get(0).getSegment().getSegmentImageName();
        SharedPreferences pref = getContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // The UnderHoop test comes first, so a name such as "Drill_UnderHoop_LeftWing" counts as
        // under the hoop and stores no awayLocation.
        if(drillFilePath.contains("UnderHoop")) {
            isAwayFromTheBasket = false;
            editor.putBoolean("isAwayFromTheBasket", false);
            editor.apply();
        } else {
            isAwayFromTheBasket = true;
            editor.putBoolean("isAwayFromTheBasket", true);

            // Checked in this order and the first match wins; for example "Drill_LeftWing_3" fails
            // the UnderHoop, RightBaseline, LeftBaseline and RightWing tests, then sets the
            // left-wing image and stores "LeftWing".
            if (drillFilePath.contains("RightBaseline")) {
                awayImageView.setImageResource(R.drawable.right_baseline);
                editor.putString("awayLocation", "RightBaseline");
            } else if(drillFilePath.contains("LeftBaseline")) {
                awayImageView.setImageResource(R.drawable.left_baseline);
                editor.putString("awayLocation", "LeftBaseline");
            } else if (drillFilePath.contains("RightWing")) {
                awayImageView.setImageResource(R.drawable.right_wing);
                editor.putString("awayLocation", "RightWing");
            } else if (drillFilePath.contains("LeftWing")) {
                awayImageView.setImageResource(R.drawable.left_wing);
                editor.putString("awayLocation", "LeftWing");
            } else if (drillFilePath.contains("TopOfKey")) {
                awayImageView.setImageResource(R.drawable.top_of_key);
                editor.putString("awayLocation", "TopOfKey");
            } else {
                // With no known location, the popup is skipped on this screen, and the stored
                // "isAwayFromTheBasket" is false too, so no earlier "awayLocation" is used.
                isAwayFromTheBasket = false;
                editor.putBoolean("isAwayFromTheBasket", false);
            }
            editor.apply();
        }


    }

    private String programId;

    @Override
    public void onClick(View v) {
        // Taps do anything only while no drill upload is armed and the dish is connected. While
        // drillReady is still true from an earlier tap the tap is ignored; when disconnected, the
        // not-connected dialog is shown instead.
        if (drillReady == false && MainActivity.isConnected) {
            // A running workout takes priority over every popup: the tap only opens the workout
            // screen.
            if(MainActivity.bleService.workoutInProgress == true) {
                WorkoutFragment fragment = new WorkoutFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                // The back stack entry is named "2", so Back returns to this preview.
                transaction.replace(R.id.frame_container, fragment).addToBackStack(String.valueOf(2)).commit();
                getActivity().setTitle("WORKOUT IN PROGRESS");

            } else if (isAwayFromTheBasket == true && hasExitedAway == false) {
                // The popup and backdrop cover the screen, and the workout button is disabled
                // until the close button re-enables it.
                awayPopup.setVisibility(View.VISIBLE);
                awayBackdrop.setVisibility(View.VISIBLE);
                workoutNow.setEnabled(false);

                awayCloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the popup as dismissed, so the next tap on the workout button
                        // takes the branches below instead.
                        hasExitedAway = true;
                        awayPopup.setVisibility(View.GONE);
                        awayBackdrop.setVisibility(View.GONE);
                        workoutNow.setEnabled(true);
                    }
                });

                watchAwayVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts with a null URL, which sends onVideoEvent down its embedded-player
                        // path with the stored away video id.
                        EventBus.getDefault().post(new VideoEvent(awayVideoId, null, "Away From Basket"));

                    }
                });

                workoutNowAway.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the upload the same way as the final branch: progress dialog,
                        // reset command, then drillReady for the receiver.
                        SpannableString s = new SpannableString("Building Drill");
                        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blackTextColor)), 0, s.length(), 0);
                        MainActivity.progressDialog.setTitle(s);
                        MainActivity.progressDialog.show();


                        try {
                            // Write command
                            MainActivity.bleService.WriteCharacteristic(PacketBuilder.BuildCommandPacket(Type.Command.ctReset2));
                            // The 100 ms pause comes before drillReady is raised, so a state
                            // broadcast during the wait does not send the drill yet.
                            Thread.sleep(100);
                            drillReady = true;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(drill.getSpotifyUrl()) && hasNotShownSpotify == true && drill.isSpotifyLinkWasClicked() == false) {
                // Cleared before the popup opens, so later taps skip this branch even if the popup
                // is closed without opening the link.
                hasNotShownSpotify = false;
                // The workout button stays disabled while the popup is shown; the close and start
                // buttons re-enable it.
                workoutNow.setEnabled(false);
                awayBackdrop.setVisibility(View.VISIBLE);
                spotifyPopup.setVisibility(View.VISIBLE);

                closeSpotify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        awayBackdrop.setVisibility(View.GONE);
                        spotifyPopup.setVisibility(View.GONE);
                        workoutNow.setEnabled(true);
                    }
                });

                launchSpotify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Launch Spotify Button Tapped").build());

                        // After the link is opened, the launch button is darkened and the start
                        // button takes the rounded style.
                        launchSpotify.setBackgroundColor(Color.parseColor("#222222"));
                        spotifyStartWorkout.setBackgroundResource(R.drawable.rounded_button);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The drill's link is known to be non-empty here, because the branch
                        // condition checks it.
                        intent.setData(Uri.parse(drill.getSpotifyUrl()));
                        startActivity(intent);
                    }
                });

                spotifyStartWorkout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpannableString s = new SpannableString("Building Drill");
                        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blackTextColor)), 0, s.length(), 0);
                        MainActivity.progressDialog.setTitle(s);
                        MainActivity.progressDialog.show();

                        try {
                            // Write command
                            MainActivity.bleService.WriteCharacteristic(PacketBuilder.BuildCommandPacket(Type.Command.ctReset2));
                            Thread.sleep(100);
                            drillReady = true;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Re-enabled only after the reset write and the 100 ms pause, once
                        // drillReady has been raised.
                        workoutNow.setEnabled(true);
                    }
                });
            } else {
                // The default path, reached when connected, no workout is running and no popup
                // applies: it arms the upload at once.
                SpannableString s = new SpannableString("Building Drill");
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blackTextColor)), 0, s.length(), 0);
                MainActivity.progressDialog.setTitle(s);
                MainActivity.progressDialog.show();

                try {
                    // Write command
                    MainActivity.bleService.WriteCharacteristic(PacketBuilder.BuildCommandPacket(Type.Command.ctReset2));
                    Thread.sleep(100);
                    // From here the broadcast receiver sends the drill on the next
                    // CURRENT_STATE_UPDATED broadcast.
                    drillReady = true;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // This runs for every tap that passes the guard, including taps that only open a popup
            // or the in-progress workout. A failed assignment is reported.
            if(!TextUtils.isEmpty(programId)) {
                DBService.getInstance(AnalyticsApplication.getInstance()).assignProgram(programId, new ApolloCall.Callback<AssignProgramMutation.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response<AssignProgramMutation.Data> response) {
                        // A successful assignment makes the workout manager reload the user's
                        // program assignments.
                        AnalyticsApplication.getTmsWorkoutManager().refreshAssignments();
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException e) {
                        DBService.getInstance(AnalyticsApplication.getInstance()).sendErrorToListeners("Unable to assign program.");
                    }
                });
            }

        } else if (!MainActivity.isConnected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.notConnectedBody)
                    .setTitle(R.string.notConnectedTitle);
            // The Settings button hands control to the host activity's settings screen before the
            // dialog closes.
            builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((MainActivity) getActivity()).showSettingsScreen();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
