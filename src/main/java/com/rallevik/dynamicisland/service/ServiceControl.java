/*
 * Keeps an on-screen island overlay in step with the device's chosen media session and with
 * screen, power and configuration broadcasts. A receiver registered in onCreate turns those
 * broadcasts into calls on the island controller, and it defers rotation checks through the shared
 * handler. onServiceConnected reads the active media sessions. Each change to that list
 * reschedules a one-second debounced runnable, which picks a controller and registers a callback
 * on it. That callback and the screen-on path feed updateMetadata and updatePlaybackState, which
 * fill the media panel, while onStartCommand applies settings sent as intent extras and
 * controlListener sends play, skip and seek requests back to the session.
 */
package com.rallevik.dynamicisland.service;

import app.island.util.IslandUtils;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaController.Callback;
import android.media.session.MediaController.PlaybackInfo;
import android.media.session.MediaSessionManager;
import android.media.session.MediaSessionManager.OnActiveSessionsChangedListener;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.view.Surface;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import app.island.TextValueListener;
import app.island.PlayerView;
import app.island.view.NotificationOverlay;
import app.island.data.AppInfo;
import app.island2.IslandController;
import app.island2.IslandLayout;
import app.ads.UiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.rallevik.dynamicisland.R;

import java.util.Iterator;
import java.util.List;

public class ServiceControl extends AccessibilityService {
   /**
    * Handles broadcasts in two steps: the first switch maps each of the five registered actions to
    * a small code, and the second switch acts on that code.
    */
   public final class ScreenReceiver extends BroadcastReceiver {

      public void onReceive(Context context, Intent intent)
      {
         String action = intent.getAction();
         if (action != null) {
            // Any action not listed leaves the code at -1, which matches no case below, so the
            // broadcast has no effect.
            byte type = -1;
            switch (action) {
               case "android.intent.action.ACTION_POWER_CONNECTED":
                  type = 4;
                  break;
               case "android.intent.action.SCREEN_ON":
                  type = 2;
                  break;
               case "android.intent.action.ACTION_POWER_DISCONNECTED":
                  type = 1;
                  break;
               case "android.intent.action.CONFIGURATION_CHANGED":
                  type = 3;
                  break;
               case "android.intent.action.SCREEN_OFF":
                  type = 0;
                  break;
            }

            switch (type) {
               case 0:
                  // screenOn is cleared before the enabled check, so updateMetadata defers work
                  // (sets metadataPending) even while the island is disabled.
                  ServiceControl.this.screenOn = false;
                  if (!ServiceControl.this.isEnabled) {
                     return;
                  }

                  if (ServiceControl.this.islandController != null) {
                     ServiceControl.this.islandController.setActive(false);
                  }

                  return;
               case 1:
                  if (ServiceControl.this.islandController != null) {
                     // Power disconnected passes false as the first argument, and power connected
                     // (code 4) passes true.
                     ServiceControl.this.islandController.switchState(false, true);
                  }
                  return;
               case 2:
                  // Set before the replays below, so updateMetadata and updatePlaybackState draw
                  // instead of deferring again.
                  ServiceControl.this.screenOn = true;
                  if (ServiceControl.this.isEnabled && IslandUtils.hasOverlayPermission(ServiceControl.this)) {
                     if (ServiceControl.this.activeController != null && ServiceControl.this.islandController != null) {
                        // Replays only metadata that updateMetadata skipped while screenOn was
                        // false.
                        if (ServiceControl.this.metadataPending && ServiceControl.this.activeController.getMetadata() != null) {
                           ServiceControl.this.updateMetadata(ServiceControl.this.activeController.getMetadata());
                        }

                        // Playback state is refreshed on every screen-on, pending flag or not,
                        // because updatePlaybackState keeps no pending flag of its own.
                        if (ServiceControl.this.activeController != null && ServiceControl.this.activeController.getPlaybackState() != null) {
                           ServiceControl.this.updatePlaybackState(ServiceControl.this.activeController.getPlaybackState());
                        }
                     }

                     if (ServiceControl.this.islandController != null) {
                        ServiceControl.this.islandController.setActive(true);
                        // The island keeps its media content only when a session is chosen;
                        // otherwise stopPlayback runs right after activation.
                        if (ServiceControl.this.activeController != null) {
                           return;
                        }

                        ServiceControl.this.islandController.stopPlayback();
                     }
                  }

                  return;
               case 3:
                  if (!ServiceControl.this.isEnabled) {
                     return;
                  }

                  // Removing before posting debounces the check: a burst of configuration changes
                  // within 200 ms gives one rotation check, run after the last change.
                  ServiceControl.this.handler.removeCallbacks(ServiceControl.this.rotationCheck);
                  ServiceControl.this.handler.postDelayed(ServiceControl.this.rotationCheck, 200L);
                  return;
               case 4:
                  if (ServiceControl.this.islandController != null) {
                     ServiceControl.this.islandController.switchState(true, true);
                  }
                  return;
            }

         }
      }
   }

   public AudioManager audioManager;
   /**
    * Latest session list from the session manager, which updateSessionRunnable scans; it is set
    * before every post of that runnable.
    */
   public List<MediaController> activeSessions;
   /**
    * The one session whose controllerCallback is registered, or null when no usable session is
    * chosen.
    */
   public MediaController activeController;
   public MediaSessionManager sessionManager;
   public IslandController islandController;
   public Handler handler;
   public ServiceControl.ScreenReceiver screenReceiver;
   /**
    * Read from IslandUtils.isViewEnabled in onServiceConnected and again on start-command code 1.
    */
   public boolean isEnabled;
   /**
    * True when metadata arrived while the screen was off and still has to be applied on the next
    * SCREEN_ON.
    */
   public boolean metadataPending;
   /**
    * Starts true in onCreate, then follows SCREEN_ON and SCREEN_OFF broadcasts.
    */
   public boolean screenOn;
   public final Runnable rotationCheck = new Runnable() {
      public void run() {
         if (ServiceControl.this.islandController != null) {
            // Only ROTATION_0 shows the island; ROTATION_90, 180 and 270 all hide it.
            if (((WindowManager)ServiceControl.this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRotation() == Surface.ROTATION_0) {
               ServiceControl.this.islandController.show();
            } else {
               ServiceControl.this.islandController.hide();
            }

         }
      }
   };
   public final OnActiveSessionsChangedListener sessionsChangedListener = new OnActiveSessionsChangedListener() {
      // Stores the new list and pushes the rescan one second out, so several quick changes lead to
      // a single selection.
      public void onActiveSessionsChanged(List<MediaController> controllers) {
         ServiceControl.this.activeSessions = controllers;
         ServiceControl.this.handler.removeCallbacks(ServiceControl.this.updateSessionRunnable);
         ServiceControl.this.handler.postDelayed(ServiceControl.this.updateSessionRunnable, 1000L);
      }
   };

   /**
    * Accessibility events are ignored; all work comes from broadcasts, media session callbacks and
    * start commands.
    */
   @Override
   public void onAccessibilityEvent(AccessibilityEvent event) {

   }
   @Override
   public void onInterrupt() {
   }
   /**
    * Chooses which session drives the island, then pushes its current metadata and state to the
    * overlay.
    */
   public final Runnable updateSessionRunnable = new Runnable() {
      public void run() {
         if (ServiceControl.this.activeController != null) {
            // Unregistering first means the callback is never left registered on a controller that
            // is about to be replaced.
            ServiceControl.this.activeController.unregisterCallback(ServiceControl.this.controllerCallback);
         }

         Iterator<MediaController> iterator = ServiceControl.this.activeSessions.iterator();

         // Prefer a playing session, otherwise keep the first usable one
         while(iterator.hasNext()) {
            MediaController controller = iterator.next();
            if (controller.getPlaybackState() != null) {
               int state = controller.getPlaybackState().getState();
               // activeController is not cleared before the scan, so an existing choice is
               // replaced only by a playing session, and the last playing one wins. Example: with
               // no prior choice and the list [paused A, playing B, playing C], A is taken, then
               // B, then C.
               if (state != PlaybackState.STATE_NONE && state != -1 && state != PlaybackState.STATE_ERROR && (ServiceControl.this.activeController == null || state == PlaybackState.STATE_PLAYING)) {
                  ServiceControl.this.activeController = controller;
               }
            }
         }

         // Metadata is applied before playback state; if the session has no metadata, the state
         // update is skipped too.
         if (ServiceControl.this.activeController != null) {
            ServiceControl.this.activeController.registerCallback(ServiceControl.this.controllerCallback);
            if (ServiceControl.this.activeController.getMetadata() == null) {
               return;
            }

            ServiceControl.this.updateMetadata(ServiceControl.this.activeController.getMetadata());
            if (ServiceControl.this.activeController.getPlaybackState() == null) {
               return;
            }

            ServiceControl.this.updatePlaybackState(ServiceControl.this.activeController.getPlaybackState());
         } else if (ServiceControl.this.islandController != null) {
            ServiceControl.this.islandController.stopPlayback();
         }

      }
   };
   /**
    * Registered on activeController alone; each handler checks activeController again, so events
    * that arrive after it is cleared are dropped.
    */
   public final Callback controllerCallback = new Callback() {
      public void onAudioInfoChanged(PlaybackInfo info) {
         super.onAudioInfoChanged(info);
      }

      public void onMetadataChanged(MediaMetadata metadata) {
         super.onMetadataChanged(metadata);
         if (metadata != null) {
            if (ServiceControl.this.activeController == null) {
               return;
            }

            ServiceControl.this.updateMetadata(metadata);
         }

      }

      public void onPlaybackStateChanged(PlaybackState state) {
         super.onPlaybackStateChanged(state);
         if (state != null) {
            if (ServiceControl.this.activeController == null) {
               return;
            }

            ServiceControl.this.updatePlaybackState(state);
         }

      }

      // Clears the choice so that later events are ignored; a new session is picked only when the
      // sessions listener fires again.
      public void onSessionDestroyed() {
         super.onSessionDestroyed();
         if (ServiceControl.this.activeController != null) {
            ServiceControl.this.activeController.unregisterCallback(ServiceControl.this.controllerCallback);
            ServiceControl.this.activeController = null;
            if (ServiceControl.this.islandController != null) {
               ServiceControl.this.islandController.stopPlayback();
            }
         }

      }
   };
   /**
    * Turns commands from the island UI into transport controls. Commands act only when a session
    * with both transport controls and a playback state exists.
    */
   public final TextValueListener controlListener = new TextValueListener() {
      public void onTextChanged(String command) {
         if (command != null && ServiceControl.this.activeController != null && ServiceControl.this.activeController.getTransportControls() != null && ServiceControl.this.activeController.getPlaybackState() != null) {
            if (command.equals("data_play")) {
               // Toggle: a session in PLAYING is paused, and any other state (paused, stopped,
               // buffering and so on) gets play.
               if (ServiceControl.this.activeController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                  ServiceControl.this.activeController.getTransportControls().pause();
               } else {
                  ServiceControl.this.activeController.getTransportControls().play();
                  return;
               }
            } else {
               if (command.equals("data_pre")) {
                  ServiceControl.this.activeController.getTransportControls().skipToPrevious();
               } else {
                  // Any non-null command other than "data_play" and "data_pre" skips to the next
                  // track.
                  ServiceControl.this.activeController.getTransportControls().skipToNext();
               }

            }
         }
      }

      public void onValueChanged(long position) {
         if (ServiceControl.this.activeController != null && ServiceControl.this.activeController.getTransportControls() != null) {
            // TransportControls.seekTo takes a position in milliseconds, matching the duration
            // used as the seek bar maximum in updateMetadata.
            ServiceControl.this.activeController.getTransportControls().seekTo(position);
         }
      }
   };

   @SuppressLint({"WrongConstant"})
   public void onCreate() {
      super.onCreate();
      // Treated as on at creation, so metadata is drawn right away instead of being deferred.
      this.screenOn = true;
      this.screenReceiver = new ScreenReceiver();
      IntentFilter filter;
      (filter = new IntentFilter()).addAction("android.intent.action.SCREEN_ON");
      filter.addAction("android.intent.action.SCREEN_OFF");
      filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
      filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
      filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
      // Unregistered in onDestroy; the receiver must stay registered for the service's whole life.
      this.registerReceiver(this.screenReceiver, filter);
      // Created during onCreate, so it uses the main looper, and the posted runnables run on the
      // same thread as the receiver.
      this.handler = new Handler();
      this.audioManager = (AudioManager)this.getApplicationContext().getSystemService(AUDIO_SERVICE);
   }

   @SuppressLint({"WrongConstant"})
   public void onServiceConnected() {
      super.onServiceConnected();
      // Guards against registering the sessions listener twice if the service is connected again.
      if (this.sessionManager == null) {
         this.sessionManager = (MediaSessionManager)this.getApplicationContext().getSystemService(MEDIA_SESSION_SERVICE);
         // getActiveSessions needs the named notification-listener component to hold notification
         // access; without it the call throws SecurityException.
         ComponentName componentName = new ComponentName(this.getApplicationContext(), MyServiceNotification.class);
         try {
            this.activeSessions = this.sessionManager.getActiveSessions(componentName);
            this.handler.removeCallbacks(this.updateSessionRunnable);
            // The first selection uses the same one-second delay as later list changes.
            this.handler.postDelayed(this.updateSessionRunnable, 1000L);
            this.sessionManager.addOnActiveSessionsChangedListener(this.sessionsChangedListener, componentName);
         } catch (Exception e) {
            // Reset so that a later connection tries again instead of keeping a half-set-up
            // manager.
            this.sessionManager = null;
         }
      }
      this.isEnabled = IslandUtils.isViewEnabled(this);
      // Created after isEnabled is read; before this, the receiver and callbacks skip their island
      // calls through null checks.
      this.islandController = new IslandController(this);
   }

   public int onStartCommand(Intent intent, int flags, int startId)
   {
      if (intent != null && this.islandController != null) {
         // data_value carries the new setting, and data_notification picks which setting it is;
         // both default to -1.
         int value = intent.getIntExtra("data_value", -1);
         switch(intent.getIntExtra("data_notification", -1)) {
            case 1:
               this.isEnabled = IslandUtils.isViewEnabled(this);
               if (this.isEnabled) {
                  this.islandController.show();
               } else {
                  this.islandController.hide();
               }
               break;
            case 2:
               this.islandController.setAutoHide(IslandUtils.isAutoHide(this));
               this.islandController.show();
               break;
            case 3:
               // Codes 3 to 7 each put value into a different argument slot and pass -1 in the
               // other slots.
               this.islandController.setSize(value, -1);
               this.islandController.show();
               break;
            case 4:
               this.islandController.setSize(-1, value);
               this.islandController.show();
               break;
            case 5:
               this.islandController.setPosition(value, -1, -1);
               this.islandController.show();
               break;
            case 6:
               this.islandController.setPosition(-1, value, -1);
               this.islandController.show();
               break;
            case 7:
               this.islandController.setPosition(-1, -1, value);
               this.islandController.show();
               break;
            case 8:
               this.islandController.islandLayout.shrinkSpacer();
               break;
            case 9:
               this.islandController.islandLayout.expandSpacer();
               break;
            case 10: {
               IslandController controller = this.islandController;
               IslandLayout layout = controller.islandLayout;
               int height = controller.height;
               // A radius of half the height gives fully rounded ends; for example, a height of 60
               // gives a radius of 30.
               layout.centerView.setBackground(UiUtils.createRoundedShape(IslandUtils.getDynamicColor(layout.context), height / 2.0F));
               // The layout is pushed to the window manager only while the root view is attached,
               // and any failure there is swallowed.
               if (controller.attached) {
                  try {
                     controller.windowManager.updateViewLayout(controller.root, controller.layoutParams);
                  } catch (Exception e) {
                  }
               }
               this.islandController.show();
               break;
            }
            default:
               break;
         }
         return super.onStartCommand(intent, flags, startId);
      }

      // A null intent, or a start before onServiceConnected, skips all setting changes.
      return super.onStartCommand(null, flags, startId);
   }

   public void onDestroy() {
      // Matches the registration in onCreate. The sessions listener and controller callback from
      // onServiceConnected and the handler's pending runnables are released too.
      this.unregisterReceiver(this.screenReceiver);
      if (this.sessionManager != null) {
         this.sessionManager.removeOnActiveSessionsChangedListener(this.sessionsChangedListener);
      }

      if (this.activeController != null) {
         this.activeController.unregisterCallback(this.controllerCallback);
      }

      // A null token removes every pending runnable, including rotationCheck and
      // updateSessionRunnable.
      this.handler.removeCallbacksAndMessages(null);
      super.onDestroy();
   }

   /**
    * Fills the player and the disc icon from session metadata. Callers must make sure
    * activeController is non-null, because its package name and state are read without a check.
    */
   public void updateMetadata(MediaMetadata metadata) {
      if (this.screenOn) {
         this.metadataPending = false;
         IslandController controller;
         if ((controller = this.islandController) == null) {
            return;
         }

         MediaController mediaController = this.activeController;
         // The island is shown and an update is scheduled only when state 1 is first in the
         // pending list and the panel was not yet visible.
         controller.addState(1);
         if (controller.pendingStates.get(0).intValue() == 1 && !controller.mediaPanel.visible) {
            controller.show();
            controller.scheduleUpdate();
         }
         NotificationOverlay overlay = controller.mediaPanel;
         overlay.visible = true;
         PlayerView player = overlay.playerView;
         // Finds the launcher entry of the session's app, which supplies the icon below; a null
         // result falls back to the music icon.
         AppInfo appInfo = IslandUtils.findLauncherActivity(player.getContext(), mediaController.getPackageName());
         String title = metadata.getString("android.media.metadata.TITLE");
         String artist = metadata.getString("android.media.metadata.ARTIST");
         long duration = metadata.getLong("android.media.metadata.DURATION");
         // With no playback state the seek position starts at 0.
         long position = mediaController.getPlaybackState() != null ? mediaController.getPlaybackState().getPosition() : 0L;
         Bitmap albumArt = metadata.getBitmap("android.media.metadata.ALBUM_ART");
         if (albumArt == null) {
            albumArt = metadata.getBitmap("android.media.metadata.ART");
         }
         // Sizes scale with the shorter screen side. Example: 1080 gives an icon of (int)46.44 =
         // 46, a corner radius of 38.88, and album art of 1080 / 4 = 270.
         int screenWidth = UiUtils.getMinScreenDimension(player.getContext());
         float width = screenWidth;
         int iconSize = (int) (4.3F * width / 100.0F);
         float cornerRadius = width * 3.6F / 100.0F;
         ImageView albumView = player.albumArt;
         if (albumArt != null) {
            // The transparent background replaces the grey placeholder that the no-art path sets.
            albumView.setBackgroundColor(0);
            int artSize = screenWidth / 4;
            Glide.with(player.albumArt).load(albumArt).apply(new RequestOptions().override(artSize, artSize).transform(new CenterCrop(), new RoundedCorners((int) cornerRadius))).into(player.albumArt);
         } else {
            albumView.setImageResource(R.drawable.im_no_album);
            player.albumArt.setBackground(UiUtils.createRoundedShape(Color.parseColor("#efefef"), cornerRadius));
         }
         ImageView appIcon = player.iconView;
         if (appInfo != null) {
            // Integer math sets the icon's corner radius: 46 * 42 / 180 = 10.
            RequestOptions iconOptions = new RequestOptions().override(iconSize, iconSize).transform(new CenterCrop(), new RoundedCorners(iconSize * 42 / 180));
            if (appInfo.icon == null) {
               Glide.with(appIcon).load(R.drawable.music_icon).apply(iconOptions).into(appIcon);
            } else {
               try {
                  RequestManager requestManager = Glide.with(appIcon);
                  Drawable icon = appInfo.icon;
                  // Load the app's icon drawable directly, without disk caching
                  requestManager.load(icon).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).apply(iconOptions).into(appIcon);
               } catch (Exception e) {
               }
            }
         } else {
            Glide.with(appIcon).load(R.drawable.music_icon)
                    .apply(new RequestOptions().override(iconSize, iconSize).transform(new CenterCrop(), new RoundedCorners(iconSize * 42 / 180))).into(player.iconView);
         }
         TextView titleView = player.titleText;
         if (title != null) {
            titleView.setText(title);
            // A TextView needs to be selected for marquee scrolling to run, so long titles can
            // scroll.
            player.titleText.setSelected(true);
         } else {
            // Unknown-name and unknown-artist strings stand in for missing fields.
            titleView.setText(R.string.unknown_name);
         }
         TextView artistView = player.artistText;
         if (artist != null) {
            artistView.setText(artist);
            player.artistText.setSelected(true);
         } else {
            artistView.setText(R.string.unknown_artist);
         }
         // Duration from metadata sets the seek bar range, and the position comes from the current
         // playback state.
         player.seekBar.setMax(duration);
         player.seekBar.setPos(position);
         player.updateTimeLabels();
         overlay.info = IslandUtils.findLauncherActivity(overlay.context, mediaController.getPackageName());
         // The same artwork is loaded again and circle-cropped for the overlay's disc icon,
         // falling back to the music icon.
         Bitmap discArt = metadata.getBitmap("android.media.metadata.ALBUM_ART");
         if (discArt == null) {
            discArt = metadata.getBitmap("android.media.metadata.ART");
         }
         RequestOptions discOptions = new RequestOptions().transform(new CircleCrop());
         (discArt != null ? Glide.with(overlay.context).load(discArt) : Glide.with(overlay.context).load(Integer.valueOf(R.drawable.music_icon))).apply(discOptions)
                 .into(overlay.iconView);
      } else {
         // Only the flag is set; the SCREEN_ON path applies the controller's current metadata
         // later.
         this.metadataPending = true;
      }
   }

   /**
    * Refreshes the play button, seek position, wave and output icon from a playback state. Nothing
    * happens while the screen is off, and no pending flag is kept.
    */
   public void updatePlaybackState(PlaybackState state) {
      if (this.screenOn) {
         if (this.islandController == null) {
            return;
         }
         NotificationOverlay overlay = this.islandController.mediaPanel;
         boolean bluetoothA2dpOn = audioManager.isBluetoothA2dpOn();
         boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();
         PlayerView player = overlay.playerView;
         int playbackState = state.getState();
         long position = state.getPosition();
         // The button image changes only when the state code differs from the one the player last
         // stored.
         if (player.state != playbackState) {
            player.playButton.setImageResource(playbackState == PlaybackState.STATE_PLAYING ? R.drawable.ic_pause : R.drawable.ic_play);
            player.state = playbackState;
         }
         player.seekBar.setPos(position);
         player.updateTimeLabels();
         player.updateWave();
         // Bluetooth A2DP takes priority over a wired headset; if neither is active, the third
         // icon is shown.
         player.extraButton.setImageResource(bluetoothA2dpOn ? R.drawable.im_bluetooth_music
                  : wiredHeadsetOn ? R.drawable.im_phone_music : R.drawable.im_sound_music);
         // Removing before a possible repost leaves at most one progress tick pending, and ticks
         // stop as soon as the state is not PLAYING.
         player.handler.removeCallbacks(player.progressTask);
         if (player.playing && playbackState == PlaybackState.STATE_PLAYING) {
            player.handler.postDelayed(player.progressTask, 1000L);
         }
         // The disc animation and the wave follow playing; they are paused or stopped for every
         // other state.
         boolean playing = state.getState() == PlaybackState.STATE_PLAYING;
         overlay.playing = playing;
         if (playing) {
            overlay.iconView.animator.start();
            overlay.waveView.start();
         } else {
            overlay.iconView.animator.pause();
            overlay.waveView.stop();
         }
      }

   }
}
